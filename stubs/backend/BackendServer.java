/*
 * Stand-in for the backend server (a small working replacement, not the real service): a JDK
 * HttpServer that answers DoctorApi's operations at /api/<operation> from state held in memory,
 * seeded from the seed-*.json files beside this class, and serves uploaded and seeded files at
 * /files/<name>. Verification codes, which the real server sends by SMS, go to its log.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    /** One operation: reads the request, changes the store and returns the reply. */
    public interface Op {
        JsonObject handle(Request r) throws Exception;
    }

    public final Store store = new Store();
    public final File filesDir;
    private final Map<String, Op> ops = new HashMap<String, Op>();
    private final HttpServer http;

    public BackendServer(int port) throws IOException {
        filesDir = Files.createTempDirectory("backend-files").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::api);
        http.createContext("/files/", this::file);
        store.load("seed-questions.json");
        AccountOps.register(this);
        QuestionOps.register(this);
        ConsultOps.register(this);
        ChatOps.register(this);
        TemplateOps.register(this);
        InfoOps.register(this);
        PollingOps.register(this);
        SettingsOps.register(this);
        HomeOps.register(this);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        log("listening on " + server.base());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address DoctorApi posts to. */
    public String base() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The address at which a stored file is served. */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    public void op(String name, Op op) {
        ops.put(name, op);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    public static JsonObject ok(Object data) {
        JsonObject reply = reply("1", "成功");
        if (data != null) reply.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return reply;
    }

    public static JsonObject fail(String status, String msg) {
        return reply(status, msg);
    }

    private static JsonObject reply(String status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        JsonObject reply;
        try {
            Request r = new Request(this, ex);
            log(name + " " + r.params);
            Op op = ops.get(name);
            synchronized (store) {
                reply = op == null ? fail("0", "未知的接口：" + name) : op.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("0", "服务器错误：" + e);
        }
        send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes("UTF-8"));
    }

    private void file(HttpExchange ex) throws IOException {
        File f = new File(filesDir, new File(ex.getRequestURI().getPath()).getName());
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** Stores bytes under a new name with the given ending and returns its address. */
    public String saveFile(byte[] data, String ending) throws IOException {
        String name = System.currentTimeMillis() + "_" + store.nextId("file") + ending;
        FileOutputStream out = new FileOutputStream(new File(filesDir, name));
        out.write(data);
        out.close();
        return fileUrl(name);
    }

    /** The form or multipart fields of one request; files are stored and given as addresses. */
    public static class Request {
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, String> files = new HashMap<String, String>();
        public final BackendServer server;

        Request(BackendServer server, HttpExchange ex) throws IOException {
            this.server = server;
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(ex.getRequestBody());
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                for (String pair : new String(body, "UTF-8").split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The doctor whose token this request carries, or null. */
        public JsonObject doctor() {
            return server.store.doctorByToken(param("token"));
        }

        private void parseMultipart(byte[] body, String boundary) throws IOException {
            String text = new String(body, "ISO-8859-1");
            String sep = "--" + boundary;
            for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                String name = between(headers, "name=\"", "\"");
                String filename = between(headers, "filename=\"", "\"");
                if (filename != null) {
                    int dot = filename.lastIndexOf('.');
                    files.put(name, server.saveFile(content.getBytes("ISO-8859-1"), dot < 0 ? "" : filename.substring(dot)));
                } else if (name != null) {
                    params.put(name, new String(content.getBytes("ISO-8859-1"), "UTF-8"));
                }
            }
        }

        private static String between(String s, String from, String to) {
            int a = s.indexOf(from);
            if (a < 0) return null;
            a += from.length();
            return s.substring(a, s.indexOf(to, a));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Starts the stand-in alone: java backend.BackendServer [port], 8686 by default. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
    }
}
