// Stand-in for sfRetrofit's HttpUrl: a base URL, on okhttp3.HttpUrl.
package sfRetrofit;

import java.util.Map;

public final class HttpUrl {

    private final okhttp3.HttpUrl url;

    private HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** null when url is not a valid http(s) URL. */
    public static HttpUrl parse(String url) {
        okhttp3.HttpUrl parsed = url == null ? null : okhttp3.HttpUrl.parse(url);
        return parsed == null ? null : new HttpUrl(parsed);
    }

    /** path resolved against this URL, with the query parameters added. */
    String resolve(String path, Map<String, String> query) {
        okhttp3.HttpUrl.Builder builder = url.newBuilder(path);
        if (builder == null) {
            throw new IllegalArgumentException("bad path " + path + " for " + url);
        }
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
