/*
 * Sends a form-encoded POST and returns the response body as a string. Keys and values are joined
 * exactly as given, so callers must encode them. The same charset converts the body to bytes,
 * labels the Content-Type header and decodes the reply.
 */
package com.brivavio.ddscanner.activate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 表单POST；参数值由调用方编码，这里只按charset转为字节
 */
public class HttpHelper {

    private String charset = "utf-8";

    public void setCharsetToEncode(String charset) {
        this.charset = charset;
    }

    public String doPost(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Empty params send an empty body; pairs follow the map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(entry.getKey()).append('=').append(entry.getValue());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each give up after 10 seconds with an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(charset));
            out.close();
            // Any status other than 200 becomes an IOException, so a caller only ever receives a
            // body from a successful reply.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString(charset);
        } finally {
            // The disconnect runs even when writing or reading throws.
            conn.disconnect();
        }
    }
}
