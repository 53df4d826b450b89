/*
 * Supplies the long link's endpoints: per-host IP lookup, port, host and IP lists, and debug host.
 */
package com.tencent.mars.link;

import java.util.List;

public interface ServerProfile {

    public List<String> getIpsByHost(String host);

    public int port();

    public String[] longLinkHosts();

    public String[] longLinkIps();

    public String longLinkDebugHost();
}
