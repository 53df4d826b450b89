// Stand-in for sfRetrofit's SFRetrofit: turns a service interface (@POST methods returning io.reactivex.Observable) into HttpRequestTasks sent through HttpTaskManager.
package sfRetrofit;

import android.content.Context;

import com.sf.network.http.HttpRequestListener;
import com.sf.network.http.HttpRequestTask;
import com.sf.network.http.HttpTaskManager;
import com.sf.network.http.engine.HttpNet;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import sfRetrofit.http.FieldMap;
import sfRetrofit.http.FieldMapObject;
import sfRetrofit.http.Header;
import sfRetrofit.http.HeaderMap;
import sfRetrofit.http.POST;
import sfRetrofit.http.QueryMap;
import sfRetrofit.util.GsonUtil;

/**
 * A call sends the method's fields as one JSON body, with the interceptors' headers, when the
 * Observable is subscribed. The answer comes on the main thread: the converted body, or an
 * Exception whose message is the failure code and whose cause's message is the failure text.
 */
public final class SFRetrofit {

    private final HttpUrl baseUrl;
    private final DefaultConverterFactory converter;
    private final List<Interceptor> interceptors;
    private final Context context;

    private SFRetrofit(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.converter = builder.converter == null ? new DefaultConverterFactory() : builder.converter;
        this.interceptors = new ArrayList<>(builder.interceptors);
        this.context = builder.context;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return call(method, args == null ? new Object[0] : args);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Observable<Object> call(Method method, Object[] args) {
        POST post = method.getAnnotation(POST.class);
        if (post == null) {
            throw new IllegalArgumentException("no @POST on " + method);
        }
        final Type resultType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Object> objFields = new LinkedHashMap<>();
        final Map<String, String> extraHeaders = new HashMap<>();
        Map<String, String> query = new LinkedHashMap<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (args[i] == null) {
                    continue;
                }
                if (annotation instanceof FieldMap) {
                    fields.putAll((Map<String, String>) args[i]);
                } else if (annotation instanceof FieldMapObject) {
                    objFields.putAll((Map<String, Object>) args[i]);
                } else if (annotation instanceof HeaderMap) {
                    extraHeaders.putAll((Map<String, String>) args[i]);
                } else if (annotation instanceof Header) {
                    extraHeaders.put(((Header) annotation).value(), String.valueOf(args[i]));
                } else if (annotation instanceof QueryMap) {
                    query.putAll((Map<String, String>) args[i]);
                }
            }
        }
        final String url = baseUrl.resolve(post.value(), query);
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                send(url, fields, objFields, extraHeaders, resultType, emitter);
            }
        });
    }

    private void send(String url, Map<String, String> fields, Map<String, Object> objFields,
                      Map<String, String> extraHeaders, final Type resultType, final ObservableEmitter<Object> emitter) {
        HashMap<String, String> headers = new HashMap<>();
        for (Interceptor interceptor : interceptors) {
            HashMap<String, String> added = interceptor.chainHeaderRequest();
            if (added != null) {
                headers.putAll(added);
            }
        }
        headers.putAll(extraHeaders);
        Map<String, Object> body = new LinkedHashMap<String, Object>(fields);
        body.putAll(objFields);
        final HttpRequestTask[] holder = new HttpRequestTask[1];
        final HttpRequestTask task = new HttpRequestTask.Builder()
                .builderContext(context)
                .builderHeaders(headers)
                .builderContent(GsonUtil.map2Json(body).getBytes(StandardCharsets.UTF_8))
                .builderMethod(HttpNet.HttpMethod.METHOD_POST)
                .builderUrl(url)
                .builderTaskId(UUID.randomUUID().hashCode())
                .builderListener(new HttpRequestListener() {
                    @Override
                    public boolean onSuccess(int taskId, String response) {
                        for (Interceptor interceptor : interceptors) {
                            interceptor.chainResponse(holder[0], Response.ok, response);
                        }
                        Object value;
                        try {
                            value = converter.convert(response, resultType);
                        } catch (RuntimeException e) {
                            emitter.tryOnError(e);
                            return false;
                        }
                        emitter.onNext(value);
                        emitter.onComplete();
                        return true;
                    }

                    @Override
                    public void onFailed(int taskId, int errorCode, String errorMsg) {
                        for (Interceptor interceptor : interceptors) {
                            interceptor.chainResponse(holder[0], errorCode, errorMsg);
                        }
                        emitter.tryOnError(new Exception(String.valueOf(errorCode), new Exception(errorMsg)));
                    }
                })
                .build();
        holder[0] = task;
        for (Interceptor interceptor : interceptors) {
            interceptor.chainRequest(task, fields, objFields);
        }
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                task.cancel();
            }
        });
        HttpTaskManager.getInstance().startHttpTask(task);
    }

    public static final class Builder {
        private HttpUrl baseUrl;
        private DefaultConverterFactory converter;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Context context;

        public Builder baseUrl(HttpUrl baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addConverterFactory(DefaultConverterFactory converter) {
            this.converter = converter;
            return this;
        }

        /** Interceptors run in the order they are added. */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder baseContext(Context context) {
            this.context = context;
            return this;
        }

        public SFRetrofit build() {
            return new SFRetrofit(this);
        }
    }
}
