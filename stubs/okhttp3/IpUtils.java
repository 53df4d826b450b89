// Stand-in for the IpUtils helper of the maker's OkHttp build: keeps the address lines of recent calls, by msgid.
package okhttp3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IpUtils {

    private static final int MAX_CALLS = 16;
    private static final Map<String, List<String>> IP_INFO = new ConcurrentHashMap<>();

    private IpUtils() {
    }

    /** Adds an address line to the call tagged msgId; the kept lines are dropped once 16 calls are held. */
    public static void addIpInfo(String msgId, String ipInfo) {
        if (msgId == null) {
            return;
        }
        if (IP_INFO.size() >= MAX_CALLS && !IP_INFO.containsKey(msgId)) {
            IP_INFO.clear();
        }
        List<String> lines = IP_INFO.get(msgId);
        if (lines == null) {
            lines = new ArrayList<>();
            IP_INFO.put(msgId, lines);
        }
        synchronized (lines) {
            lines.add(ipInfo);
        }
    }
}
