// Stand-in for sfRetrofit's GsonUtil: JSON helpers on Gson.
package sfRetrofit.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

public final class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String map2Json(Map<String, Object> map) {
        return GSON.toJson(map);
    }

    public static String map2StringJson(Map<String, String> map) {
        return GSON.toJson(map);
    }

    /**
     * obj (a parsed JSON value, or JSON text) as a cls; null when it does not fit.
     */
    public static <T> T obj2Bean(Object obj, Class<T> cls) {
        if (obj == null) {
            return null;
        }
        try {
            return GSON.fromJson(obj instanceof String ? (String) obj : GSON.toJson(obj), cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
