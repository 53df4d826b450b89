// Stand-in for sfRetrofit's Interceptor: hooks SFRetrofit calls for each request it sends.
package sfRetrofit;

import com.sf.network.http.HttpRequestTask;

import java.util.HashMap;
import java.util.Map;

public interface Interceptor {

    /** Headers to add to the next request; null adds none. */
    HashMap<String, String> chainHeaderRequest();

    /** The request is about to be sent, with its @FieldMap and @FieldMapObject fields (never null). */
    void chainRequest(HttpRequestTask task, Map<String, String> data, Map<String, Object> objData);

    /**
     * The answer: status {@link Response#ok} with the body, or the HttpRequestListener failure code
     * with its message.
     */
    void chainResponse(HttpRequestTask task, int status, String response);
}
