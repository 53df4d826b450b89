/*
 * Builds request headers: the Builder collects name-value pairs in insertion order, and setHeader
 * with a name already present replaces its value in place. build() fixes the result as a read-only
 * map.
 */
package com.elmelix.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers, in the order they were set.
 */
public class Headers {

    private final Map<String, String> headers;

    private Headers(Map<String, String> headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder setHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Headers build() {
            // The copy lets the builder keep changing without altering a Headers already built.
            return new Headers(new LinkedHashMap<>(headers));
        }
    }
}
