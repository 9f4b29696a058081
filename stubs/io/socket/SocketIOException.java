// Stand-in for the old socket.io Java client (io.socket.SocketIOException): a connection failure.
package io.socket;

public class SocketIOException extends Exception {
    public SocketIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
