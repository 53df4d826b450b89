/*
 * Holds connection settings: host, application id, debug flag and debug IP. getProfile turns this
 * object into the server profile the network layer takes.
 */
package com.sf.network;

import com.sf.network.model.MqttServerProfie;
import com.tencent.mars.link.ServerProfile;

public class TcpConfig {
    private String host;
    private int appid;
    private boolean debug;

    private String debugIp;

    public String getDebugIp() {
        return debugIp;
    }

    public void setDebugIp(String debugIp) {
        this.debugIp = debugIp;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getAppid() {
        return this.appid;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return this.host;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * A new MqttServerProfie is built from this config on every call.
     */
    public ServerProfile getProfile() {
        return new MqttServerProfie(this);
    }
}
