/*
 * Receives either the resulting command list or a failure message with JSON text.
 */
package com.elmelix.lib.cloudprint.listener;

import java.util.List;

public interface GetCommandListener {

    void onSuccess(List<String> commands);

    void onFailed(String msg, String jsonStr);
}
