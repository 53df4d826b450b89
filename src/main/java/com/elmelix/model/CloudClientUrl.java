/*
 * Describes one request that cannot change once built. The nested Builder collects the method,
 * address, headers and body, and build() copies them into the final fields. The getters give
 * defaults for an absent body or header set.
 */
package com.elmelix.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * One request of the cloud print server: method, address, headers and body.
 */
public class CloudClientUrl {

    private final String method;
    private final String url;
    private final Headers headers;
    private final String body;

    private CloudClientUrl(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    /**
     * The address is parsed at each call, so a malformed url only fails here and not in build().
     */
    public URL toURL() throws MalformedURLException {
        return new URL(url);
    }

    public String getMethod() {
        return method;
    }

    public String getBody() {
        // An unset body reads as "", so callers can write it without a null check.
        return body == null ? "" : body;
    }

    public Map<String, String> getHeaders() {
        return headers == null ? Collections.<String, String>emptyMap() : headers.getHeaders();
    }

    public static class Builder {
        /**
         * GET unless method() is called; build() checks no field.
         */
        private String method = "GET";
        private String url;
        private Headers headers;
        private String body;

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public CloudClientUrl build() {
            return new CloudClientUrl(this);
        }
    }
}
