package network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.ubt.alaeat.customer.Constants;

/**
 * The one place the app's HTTP calls go through. Calls block the caller's thread. The base URL is
 * Constants.getApiBaseUrl() unless the system property "api.base.url" names another server.
 */
public final class ApiClient {

    public static String baseUrl() {
        return System.getProperty("api.base.url", Constants.getApiBaseUrl());
    }

    /** GETs path and returns the answer's body. */
    public static String get(String path) throws IOException {
        return send("GET", path, null, null);
    }

    /** POSTs a JSON text to path and returns the answer's body. */
    public static String postJson(String path, String json) throws IOException {
        return send("POST", path, "application/json; charset=utf-8",
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    /** POSTs the raw bytes of file to path and returns the answer's body. */
    public static String postFile(String path, File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return send("POST", path, "application/octet-stream", in);
        }
    }

    private static String send(String method, String path, String type, InputStream body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try {
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type);
                try (OutputStream out = c.getOutputStream()) {
                    copy(body, out);
                }
            }
            if (c.getResponseCode() >= 300) {
                throw new IOException("HTTP " + c.getResponseCode() + " for " + path);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                copy(in, answer);
            }
            return answer.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
