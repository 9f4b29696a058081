// Stand-in for the old socket.io Java client (io.socket.IOAcknowledge): the acknowledgement handed along with
// an incoming event. The stand-in protocol (see SocketIO) has no acknowledgements, so none is ever handed
// out (callbacks get null).
package io.socket;

public interface IOAcknowledge {
}
