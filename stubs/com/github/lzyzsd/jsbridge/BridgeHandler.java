// Stands in for JsBridge's BridgeHandler (com.github.lzyzsd:jsbridge): a named native handler that
// the page calls.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * @param data     what the page sent (JSON text, or null)
     * @param function answers the page; null when the page wants no answer
     */
    void handler(String data, CallBackFunction function);
}
