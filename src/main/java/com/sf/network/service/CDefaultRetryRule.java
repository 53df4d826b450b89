/*
 * Remembers the latest alias, tags and push start or stop request so that retry() can replay them
 * on the given client. Each setter adjusts the other fields, so only the newest push request is
 * kept, and a stop request also drops the alias and tags.
 */
package com.sf.network.service;

import com.sf.network.ITcpClient;
import com.sf.utils.LogUtils;
import com.sf.utils.StringUtils;

public class CDefaultRetryRule {
    private String lastTags;
    private String lastAlias;
    /**
     * After any setter, at most one of these two flags is true, because each push setter clears
     * the other one.
     */
    private boolean isPushStartRequest;
    private boolean isPushStopRequest;
    private final ITcpClient tcpClint;

    public CDefaultRetryRule(ITcpClient tcpClint) {
        this.tcpClint = tcpClint;
    }

    /**
     * New tags cancel any pending push start or stop, so retry() will not replay it after this
     * call.
     */
    public void setLastTags(String lastTags) {
        this.lastTags = lastTags;
        this.isPushStopRequest = false;
        this.isPushStartRequest = false;
    }

    public void setLastAlias(String lastAlias) {
        this.lastAlias = lastAlias;
        this.isPushStartRequest = false;
        this.isPushStopRequest = false;
    }

    public void setLastPushStartRequest(boolean lastStartRequest) {
        this.isPushStartRequest = lastStartRequest;
        this.isPushStopRequest = false;
    }

    /**
     * A stop wipes the alias and tags too, so a later retry() replays only the stop.
     */
    public void setLastPushStopRequest(boolean lastStopRequest) {
        this.isPushStopRequest = lastStopRequest;
        this.isPushStartRequest = false;
        this.lastAlias = null;
        this.lastTags = null;
    }

    public void retry() {
        LogUtils.d("StatusManager.retry，如果失败重试 lastAlias=" + lastAlias + " lastTags=" + lastTags + " isPushStartRequest=" + isPushStartRequest + " isPushStopRequest=" + isPushStopRequest);
        // Empty or null values are skipped. The null callbacks mean the results of replayed calls
        // are not observed here.
        if (!StringUtils.isEmpty(lastAlias)) {
            tcpClint.bindAlias(lastAlias, null);
        }
        if (!StringUtils.isEmpty(lastTags)) {
            tcpClint.bindTags(lastTags, null);
        }
        if (isPushStartRequest) {
            tcpClint.startPush(null);
        } else if (isPushStopRequest) {
            tcpClint.stopPush(null);
        }
    }

}
