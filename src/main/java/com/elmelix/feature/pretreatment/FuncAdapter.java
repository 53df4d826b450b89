package com.elmelix.feature.pretreatment;

import java.util.Map;

/**
 * A pre-processing step that works on the print data map and cannot fail with JSONException.
 */
public interface FuncAdapter extends Function<Map<String, Object>, Map<String, Object>> {
    @Override
    Map<String, Object> apply(Map<String, Object> dataMap);
}
