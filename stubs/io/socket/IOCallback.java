// Stand-in for the old socket.io Java client (io.socket.IOCallback): what the client hears from the server.
package io.socket;

import org.json.JSONObject;

public interface IOCallback {
    void onDisconnect();

    void onConnect();

    void onMessage(String data, IOAcknowledge ack);

    void onMessage(JSONObject json, IOAcknowledge ack);

    void on(String event, IOAcknowledge ack, Object... args);

    void onError(SocketIOException socketIOException);
}
