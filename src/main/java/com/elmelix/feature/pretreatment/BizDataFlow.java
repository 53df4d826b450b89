/*
 * Wraps one value so a chain of map calls can pass it through successive Function steps; end
 * returns whatever the last step produced.
 */
package com.elmelix.feature.pretreatment;

import org.json.JSONException;

public class BizDataFlow<T>{

    T source;

    public BizDataFlow(T t) {
        this.source = t;
    }

    public static <T> BizDataFlow<T> create(T t) {
        return new BizDataFlow<>(t);
    }

    public final <R> BizDataFlow<R> map(Function<? super T, ? extends R> mapper) throws JSONException {
        R apply = mapper.apply(source);
        return BizDataFlow.create(apply);
    }

    public T end(){
        return source;
    }
}
