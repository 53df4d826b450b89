/*
 * Supplies the long-link connection library with server hosts, a port and a debug host, all parsed
 * once from TcpConfig. The config host string is split into a host list and a port in the
 * constructor. Each call to longLinkIps keeps IP-looking entries as they are, resolves the other
 * entries through DNS, and returns the result in random order. In debug mode only the first
 * configured host is kept.
 */
package com.sf.network.model;

import com.sf.network.TcpConfig;
import com.sf.utils.StringUtils;
import com.tencent.mars.link.ServerProfile;
import com.tencent.mars.xlog.SfLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>mqtt链接对象
 */
public class MqttServerProfie implements ServerProfile {

    private static final String TAG = "MqttServerProfie";
    Pattern ipPattern = Pattern.compile("(\\d*\\.){3}\\d*");
    private int port;
    private String[] hostsList;
    private boolean isDebug;
    private String debugIp;

    /**
     * isDebug must be set before parseHost runs, because parseHost reads it to decide whether to
     * trim the host list.
     */
    public MqttServerProfie(TcpConfig tcpConfig) {
        isDebug = tcpConfig.isDebug();
        parseHost(tcpConfig.getHost());
        debugIp = tcpConfig.getDebugIp();
    }

    private void parseHost(String originalHost) {
        if (StringUtils.isEmpty(originalHost)) {
            throw new RuntimeException("config host is null");
        } else {
            String[] hosts = originalHost.split(":");
            if (hosts.length != 2) {
                throw new RuntimeException("config host is invalid! example:127.0.0.1,192.1658.1.1:8080");
            } else {
                String host = hosts[0];
                if (StringUtils.isEmpty(host)) {
                    throw new RuntimeException("host is null! example:127.0.0.1,192.1658.1.1:8080");
                } else {
                    if (host.contains(",")) {
                        String[] splitHosts = host.split(",");
                        this.hostsList = splitHosts;
                        if (originalHost == null || splitHosts.length <= 0) {
                            throw new RuntimeException("longLinkReleaseHosts is null!");
                        }
                        // debug 模式只使用第一个地址
                        if (isDebug){
                            this.hostsList =new String[]{splitHosts[0]};
                        }
                    } else {
                        this.hostsList =new String[]{host};
                    }
                    // A non-numeric port makes Integer.parseInt throw NumberFormatException from
                    // the constructor.
                    this.port = Integer.parseInt(hosts[1]);
                }
            }

        }
    }


    @Override
    public String[] longLinkHosts() {
        return hostsList;
    }

    @Override
    public String[] longLinkIps() {
        if(hostsList==null) return null;
        List<String> ips = new ArrayList<>(hostsList.length);
        for(String host:hostsList){
            Matcher matcher = ipPattern.matcher(host);
            // Entries in which the pattern finds three dot-separated digit groups are used as they
            // are; other entries are resolved, and hosts that fail to resolve add nothing.
            if(matcher.find()){
                ips.add(host);
            }else {//如果不是IP 就解析成IP
                List<String> ipList = getIpsByHost(host);
                if(ipList!=null){
                    ips.addAll(ipList);
                }
            }
        }
        // The order changes on every call, so repeated connection attempts do not always start
        // with the same address.
        Collections.shuffle(ips);//打乱顺序
        String[] ipArray = new String[ips.size()];
        SfLog.d(TAG,"解析:host:%s",ips);
        return ips.toArray(ipArray);
    }

    @Override
    public List<String> getIpsByHost(String host) {
        List<String> ip = null;
        try {
            InetAddress[] allByName = Inet4Address.getAllByName(host);
            ip = new ArrayList<>(allByName.length);
            for (InetAddress inetAddress : allByName) {
                String hostAddress = inetAddress.getHostAddress();
                ip.add(hostAddress);
            }
            SfLog.d(TAG, "解析:host:%s>>ip:%s",host,ip);
            return ip;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int port() {
        return port;
    }

    @Override
    public String longLinkDebugHost() {
        SfLog.d(TAG, "use  debugIp:%s", debugIp);
        return debugIp;
    }
}
