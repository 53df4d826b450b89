/*
 * A callback contract reports success with a URL, or failure with a code, a message and URLs.
 */
package com.sf.basebiz.leafnetrequtils;

import java.util.List;

public interface ICallBack {
    void onSuccess(int taskId, String json, String url);

    void onFailed(int taskId, String code, String msg, List<String> urls);
}
