// Stands in for the sign-in SDK's reply callback.
package com.solrodor.sdk_login.net;

public interface HttpReply<T> {

    void onFinished(T t);

    void onError(Exception e);
}
