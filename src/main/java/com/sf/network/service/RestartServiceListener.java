/*
 * Callback that receives the host string to use when the push service has to be restarted.
 */
package com.sf.network.service;

public interface RestartServiceListener {
    void onRestartServiceListener(String hosts);
}
