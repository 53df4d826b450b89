// Stand-in for sfRetrofit's Response: the status SFRetrofit gives interceptors for a 2xx answer.
package sfRetrofit;

public final class Response {

    public static final int ok = 200;

    private Response() {
    }
}
