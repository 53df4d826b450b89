// Part of the backend stand-in (stubs/server): one request as the server received it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Parses one HTTP/1.1 request from the connection's stream: the request line, then headers up to a
 * blank line, then a body read by chunked framing or by content-length (none when neither is
 * sent), gunzipped when gzip-encoded, then split into path, decoded query, cookies and form
 * fields. It does less than HTTP/1.1 asks: a repeated header keeps only its first value, other
 * content encodings stay undecoded, and chunk trailers are read and dropped.
 */
public final class StubRequest {

    public final String method;
    public final String path;
    /** Query parameters, decoded. */
    public final Map<String, String> query;
    /** Header names in lower case, first value. */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    /** The body as text (gunzipped when sent gzip-encoded). */
    public final String body;
    /** Fields of a form-encoded body. */
    public final Map<String, String> form;

    private StubRequest(String method, String path, String rawQuery, String body, String contentType) {
        this.method = method;
        this.path = path;
        this.query = parseForm(rawQuery);
        this.body = body;
        this.form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? parseForm(body) : new LinkedHashMap<String, String>();
    }

    /** Reads one HTTP/1.1 request; null when the connection closed first. */
    static StubRequest read(InputStream in) throws IOException {
        String requestLine = readLine(in);
        if (requestLine == null || requestLine.isEmpty()) {
            return null;
        }
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        Map<String, String> headers = new LinkedHashMap<>();
        Map<String, String> cookies = new LinkedHashMap<>();
        for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            headers.putIfAbsent(name, value);
            if (name.equals("cookie")) {
                for (String pair : value.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
        byte[] body;
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                out.write(readBytes(in, size));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
            body = out.toByteArray();
        } else {
            String length = headers.get("content-length");
            body = readBytes(in, length == null ? 0 : Integer.parseInt(length));
        }
        if ("gzip".equalsIgnoreCase(headers.get("content-encoding"))) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        int queryStart = target.indexOf('?');
        StubRequest request = new StubRequest(parts[0], queryStart < 0 ? target : target.substring(0, queryStart),
                queryStart < 0 ? null : target.substring(queryStart + 1), new String(body, StandardCharsets.UTF_8), headers.get("content-type"));
        request.headers.putAll(headers);
        request.cookies.putAll(cookies);
        return request;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c == -1) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private static byte[] readBytes(InputStream in, int count) throws IOException {
        byte[] bytes = new byte[count];
        for (int read = 0, n; read < count; read += n) {
            if ((n = in.read(bytes, read, count - read)) == -1) {
                throw new IOException("body cut short");
            }
        }
        return bytes;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The body parsed as a JSON object; an empty object when it is no JSON object. */
    public JsonObject json() {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
