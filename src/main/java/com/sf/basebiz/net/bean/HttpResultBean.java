package com.sf.basebiz.net.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The JSON envelope every backend answer comes in: success flag, error code and message, the
 * payload in obj, the son-mother extra list and the intercept info the server attached.
 */
public class HttpResultBean {
    private boolean success;
    private String errorCode;
    private String errorMessage;
    @JsonAdapter(Payload.class)
    private Object obj;
    private List<ExtraBean> extra = new ArrayList<>();
    private InterceptOnlineInfo interceptInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public List<ExtraBean> getExtra() {
        return extra;
    }

    public void setExtra(List<ExtraBean> extra) {
        this.extra = extra;
    }

    public InterceptOnlineInfo getInterceptInfo() {
        return interceptInfo;
    }

    public void setInterceptInfo(InterceptOnlineInfo interceptInfo) {
        this.interceptInfo = interceptInfo;
    }

    /**
     * The payload as its readers take it: a boolean, string or number as such, an object as a Map
     * and an array as a List, each of which prints as the JSON it came as (readers keep and parse
     * its toString()).
     */
    static final class Payload implements JsonDeserializer<Object> {
        @Override
        public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            Object value = context.deserialize(json, Object.class);
            if (json.isJsonArray()) {
                return new JsonList((Collection<?>) value, json.toString());
            }
            return json.isJsonObject() ? new JsonMap((Map<String, ?>) value, json.toString()) : value;
        }
    }

    static final class JsonList extends ArrayList<Object> {
        private final transient String json;

        JsonList(Collection<?> items, String json) {
            super(items);
            this.json = json;
        }

        @Override
        public String toString() {
            return json;
        }
    }

    static final class JsonMap extends LinkedHashMap<String, Object> {
        private final transient String json;

        JsonMap(Map<String, ?> entries, String json) {
            super(entries);
            this.json = json;
        }

        @Override
        public String toString() {
            return json;
        }
    }
}
