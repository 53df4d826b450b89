// Stand-in for sfRetrofit's DefaultConverterFactory: turns a response body into the type a service method returns, with Gson.
package sfRetrofit;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class DefaultConverterFactory {

    private final Gson gson = new Gson();

    /** The body itself for String, else the body parsed as JSON into type. */
    public Object convert(String body, Type type) {
        if (type == String.class) {
            return body;
        }
        return gson.fromJson(body, type);
    }
}
