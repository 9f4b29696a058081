// Stand-in for the old socket.io Java client (io.socket.SocketIO): a small client speaking a plain line
// protocol (not socket.io) to the call-event part of the stand-in backend.
//
// Protocol:
// - connect(url, callback): url is http://host[:port][/path]; the client opens a plain TCP connection to
//   host:port (port defaults to 80; the path is ignored). There is no handshake: once connected, the client
//   calls callback.onConnect().
// - Both ways, each message is one line of UTF-8 JSON ending in "\n":  {"name":"<event>","args":[...]}
// - emit(event, args...) sends {"name":event,"args":[...]}; a JSONObject or JSONArray argument goes as itself,
//   String/Number/Boolean as JSON values, null as null, anything else as its toString() string.
//   The app sends {"name":"join","args":["<roomId>"]} on every connect (roomId is the topic id).
// - A server line {"name":"<event>","args":[...]} becomes callback.on(event, null, args...), each arg a
//   JSONObject, JSONArray, String, Number, Boolean or null. The app reads args[0] as a JSON object with the
//   fields event, pro_u_id, no_contents, client_u_id, tp_id (e.g. "event":"tp_ok").
//   A server line {"message":"text"} becomes onMessage(String, null), {"message":{...}} onMessage(JSONObject, null).
//   Lines that are not JSON objects are skipped. No acknowledgements: the IOAcknowledge handed on is null.
// - If the connection cannot be made, callback.onError(SocketIOException). If the server closes it or it
//   breaks, callback.onDisconnect().
// - disconnect() closes the connection without calling onDisconnect. reconnect() closes any connection without
//   calling onDisconnect and connects again on a new thread (same url and callback): onConnect on success,
//   onError on failure, never onDisconnect at once (the app calls reconnect() from onDisconnect()).
package io.socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;

public class SocketIO {
    private String host;
    private int port;
    private IOCallback callback;
    private Socket socket;
    private OutputStream out;

    public SocketIO() {
    }

    public void connect(String url, IOCallback callback) throws MalformedURLException {
        URL u = new URL(url);
        synchronized (this) {
            this.host = u.getHost();
            this.port = u.getPort() != -1 ? u.getPort() : 80;
            this.callback = callback;
        }
        open();
    }

    public void reconnect() {
        close();
        open();
    }

    public void disconnect() {
        close();
    }

    public void emit(String event, Object... args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                if (arg == null) {
                    array.put(JSONObject.NULL);
                } else if (arg instanceof JSONObject || arg instanceof JSONArray || arg instanceof String
                        || arg instanceof Number || arg instanceof Boolean) {
                    array.put(arg);
                } else {
                    array.put(arg.toString());
                }
            }
        }
        String line;
        try {
            line = new JSONObject().put("name", event).put("args", array).toString() + "\n";
        } catch (JSONException e) {
            return;
        }
        synchronized (this) {
            if (out == null) {
                return;
            }
            try {
                out.write(line.getBytes("UTF-8"));
                out.flush();
            } catch (IOException e) {
                // a broken connection shows up on the reading side
            }
        }
    }

    private void open() {
        final IOCallback cb;
        final String h;
        final int p;
        synchronized (this) {
            cb = callback;
            h = host;
            p = port;
        }
        if (cb == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                BufferedReader in;
                try {
                    s.connect(new InetSocketAddress(h, p), 10000);
                    in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    synchronized (SocketIO.this) {
                        socket = s;
                        out = s.getOutputStream();
                    }
                } catch (IOException e) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                    cb.onError(new SocketIOException("cannot connect to " + h + ":" + p, e));
                    return;
                }
                cb.onConnect();
                read(s, in, cb);
            }
        }, "SocketIO-" + h + ":" + p).start();
    }

    private void read(Socket s, BufferedReader in, IOCallback cb) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                handle(line, cb);
            }
        } catch (IOException e) {
            // treated like the server closing the connection
        }
        boolean dropped;
        synchronized (this) {
            // a connection closed by disconnect() or reconnect() is no longer the current one
            dropped = socket == s;
            if (dropped) {
                socket = null;
                out = null;
            }
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        if (dropped) {
            cb.onDisconnect();
        }
    }

    private void handle(String line, IOCallback cb) {
        JSONObject json;
        try {
            json = new JSONObject(line);
        } catch (JSONException e) {
            return;
        }
        if (json.has("name")) {
            JSONArray array = json.optJSONArray("args");
            Object[] args = new Object[array == null ? 0 : array.length()];
            for (int i = 0; i < args.length; i++) {
                Object arg = array.opt(i);
                args[i] = arg == JSONObject.NULL ? null : arg;
            }
            cb.on(json.optString("name"), null, args);
        } else if (json.has("message")) {
            Object message = json.opt("message");
            if (message instanceof JSONObject) {
                cb.onMessage((JSONObject) message, null);
            } else {
                cb.onMessage(String.valueOf(message), null);
            }
        }
    }

    private synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
            out = null;
        }
    }
}
