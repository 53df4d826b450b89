package com.sf.network.http.engine;

import com.sf.network.http.HttpRequestTask;

/**
 * An HTTP engine: sends a task and reports its outcome to the task's listener.
 */
public interface HttpNet {

    enum HttpMethod {
        METHOD_GET,
        METHOD_POST
    }

    String getEngineName();

    void execute(HttpRequestTask task);
}
