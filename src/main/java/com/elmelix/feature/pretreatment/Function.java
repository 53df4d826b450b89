/*
 * Converts one value into another, allowing the conversion to fail with a JSONException.
 */
package com.elmelix.feature.pretreatment;

import org.json.JSONException;

public interface Function<T, R> {
    R apply(T data) throws JSONException;
}
