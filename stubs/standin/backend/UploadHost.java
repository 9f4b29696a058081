/*
 * Stand-in for the app's server: the Qiniu upload host (hlhx.upload.host). The served Qiniu SDK
 * 7.0.9 form-uploads a picture (multipart POST with token, key, file, crc32) and trusts only an
 * answer carrying the header "X-Reqid" spelt exactly so, which the JDK's HttpServer can't send
 * (it re-cases header names); so this small host speaks plain HTTP/1.1 on its own loopback port.
 * It answers {"key":..,"hash":..} and serves every kept picture back at GET /<key>.
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class UploadHost {
    private final StandinServer owner;
    private ServerSocket server;

    UploadHost(StandinServer owner) { this.owner = owner; }

    String open() {
        try {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "standin-upload-client");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-upload");
        t.setDaemon(true);
        t.start();
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    void close() { try { if (server != null) server.close(); } catch (IOException ignored) { } }

    private void serve(Socket s) {
        try (Socket sock = s; InputStream in = sock.getInputStream(); OutputStream out = sock.getOutputStream()) {
            String[] head = new String(readHead(in), StandardCharsets.ISO_8859_1).split("\r\n");
            String[] line = head[0].split(" ");
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < head.length; i++) {
                int c = head[i].indexOf(':');
                if (c > 0) headers.put(head[i].substring(0, c).trim().toLowerCase(), head[i].substring(c + 1).trim());
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) body = readChunked(in);
            else body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            StandinServer.Raw raw;
            if ("POST".equals(line[0])) {
                raw = Trade.qiniuUpload(owner, headers.get("content-type"), body);
            } else {
                byte[] f;
                synchronized (owner.store) { f = owner.store.files.get(line[1].split("\\?")[0].substring(1)); }
                raw = f == null ? new StandinServer.Raw(404, "text/plain", new byte[0]) : new StandinServer.Raw(200, StandinServer.imageType(f), f);
            }
            StringBuilder sb = new StringBuilder("HTTP/1.1 " + raw.code + (raw.code == 200 ? " OK" : " Error") + "\r\n");
            sb.append("Content-Type: ").append(raw.type).append("\r\nContent-Length: ").append(raw.data.length).append("\r\nConnection: close\r\n");
            for (Map.Entry<String, String> h : raw.headers.entrySet()) sb.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            out.write(sb.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(raw.data);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int n = 0;
        for (int c; (c = in.read()) >= 0; ) {
            b.write(c);
            n = (c == '\r' || c == '\n') ? n + 1 : 0;
            if (n == 4) break;
        }
        return b.toByteArray();
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        while (true) {
            String size = new String(readLine(in), StandardCharsets.ISO_8859_1).split(";")[0].trim();
            int n = Integer.parseInt(size, 16);
            if (n == 0) { readLine(in); return b.toByteArray(); }
            b.write(in.readNBytes(n));
            readLine(in);
        }
    }

    private static byte[] readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') b.write(c);
        return b.toByteArray();
    }
}
