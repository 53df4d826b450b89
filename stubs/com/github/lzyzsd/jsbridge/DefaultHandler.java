// Stands in for JsBridge's DefaultHandler (com.github.lzyzsd:jsbridge): takes the page's messages
// that name no registered handler.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    /** Answers with an empty response, so the page's callback still runs. */
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
