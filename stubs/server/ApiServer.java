/*
 * Stand-in for the app's API server (outside code that can't be had): a small HTTP server on
 * 127.0.0.1 with a free port. It stores uploads in a temp folder and serves them back, records
 * notice reports, and serves the post settings a test sets.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ApiServer {
    private HttpServer http;
    private Path dir;
    private final List<JSONObject> reports = new ArrayList<>();
    private volatile String postSetting;

    public ApiServer start() throws IOException {
        dir = Files.createTempDirectory("api-files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // POST /upload: body = the file's bytes; answers {"url": ".../files/<stored name>"}
        http.createContext("/upload", ex -> {
            Path f = Files.createTempFile(dir, "up", ".bin");
            try (InputStream in = ex.getRequestBody()) {
                Files.write(f, in.readAllBytes());
            }
            JSONObject answer = new JSONObject().fluentPut("url", baseUrl() + "/files/" + f.getFileName());
            reply(ex, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
        // GET /files/<name>: the stored bytes, 404 for unknown names
        http.createContext("/files/", ex -> {
            Path f = dir.resolve(ex.getRequestURI().getPath().substring(7)).normalize();
            boolean found = dir.equals(f.getParent()) && Files.isRegularFile(f);
            reply(ex, found ? 200 : 404, found ? Files.readAllBytes(f) : new byte[0]);
        });
        // POST /notice/report: JSON body {"noticeId":..,"sessionId":..} is recorded
        http.createContext("/notice/report", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                synchronized (reports) {
                    reports.add(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
            reply(ex, 200, "{}".getBytes(StandardCharsets.UTF_8));
        });
        // GET /post/setting: the JSON set by setPostSetting, 404 when none is set
        http.createContext("/post/setting", ex -> {
            String s = postSetting;
            reply(ex, s == null ? 404 : 200, s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8));
        });
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The notice reports received so far, oldest first. */
    public List<JSONObject> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public void setPostSetting(String json) {
        postSetting = json;
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
