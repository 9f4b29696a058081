/*
 * Stand-in for the app's server: the call-event room (the real one is socket.io). It serves the
 * line protocol of the socket.io client stand-in (stubs/io/socket/SocketIO.java) on its own
 * loopback port: one JSON object per line, {"name":..,"args":[..]} both ways. A client joins a
 * room (the topic id) with {"name":"join","args":["<room>"]}; the backend sends each call event
 * as {"name":"<event>","args":[{"event":..,"tp_id":..,"pro_u_id":..,"client_u_id":..,"no_contents":..}]}.
 * Events sent while nobody has joined the room wait for the first client that joins it.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CallRoom {
    private final Map<String, List<Socket>> rooms = new HashMap<>();
    private final Map<String, List<String>> pending = new HashMap<>();
    private final List<Socket> clients = new ArrayList<>();
    private ServerSocket server;

    /** Opens the room's port; returns the URL the app's socket client connects to. */
    String open() {
        try {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread t = new Thread(this::acceptLoop, "standin-callroom");
        t.setDaemon(true);
        t.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                synchronized (this) { clients.add(s); }
                Thread t = new Thread(() -> read(s), "standin-callroom-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject msg;
                try {
                    JsonElement e = JsonParser.parseString(line);
                    if (!e.isJsonObject()) continue;
                    msg = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    continue;
                }
                JsonArray args = msg.has("args") && msg.get("args").isJsonArray() ? msg.getAsJsonArray("args") : new JsonArray();
                if (msg.has("name") && "join".equals(msg.get("name").getAsString()) && args.size() > 0) join(args.get(0).getAsString(), s);
            }
        } catch (IOException ignored) {
        } finally {
            drop(s);
        }
    }

    private synchronized void join(String room, Socket s) {
        List<Socket> members = rooms.computeIfAbsent(room, k -> new ArrayList<>());
        if (!members.contains(s)) members.add(s);
        List<String> waiting = pending.remove(room);
        if (waiting != null) for (String line : waiting) write(s, line);
    }

    private synchronized void drop(Socket s) {
        clients.remove(s);
        for (List<Socket> members : rooms.values()) members.remove(s);
        try { s.close(); } catch (IOException ignored) { }
    }

    /** Sends a call event to every client in the room (the topic id). */
    synchronized void emit(String room, String event, Map<String, Object> payload) {
        Map<String, Object> arg = Api.m("event", event);
        arg.putAll(payload);
        String line = StandinServer.GSON.toJson(Api.m("name", event, "args", List.of(arg)));
        List<Socket> members = rooms.get(room);
        if (members == null || members.isEmpty()) {
            pending.computeIfAbsent(room, k -> new ArrayList<>()).add(line);
            return;
        }
        for (Socket s : new ArrayList<>(members)) write(s, line);
    }

    private void write(Socket s, String line) {
        try {
            OutputStream out = s.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            for (List<Socket> members : rooms.values()) members.remove(s);
        }
    }

    synchronized int size(String room) { List<Socket> m = rooms.get(room); return m == null ? 0 : m.size(); }

    synchronized void close() {
        try { if (server != null) server.close(); } catch (IOException ignored) { }
        for (Socket s : new ArrayList<>(clients)) try { s.close(); } catch (IOException ignored) { }
        clients.clear();
        rooms.clear();
    }
}
