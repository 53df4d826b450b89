/*
 * Fixed lookup from preset lock codes to Bluetooth MAC addresses, filled once by a static block
 * when the class loads. Callers pass a code to getMacAddress, which reads the shared map and
 * returns the paired address or null. The table is the only state. It is one public static map
 * that any code can also read or change directly, so an edit there affects every later lookup.
 */
package com.sf.leafnet.autowarehouse.util;

import java.util.HashMap;

/**
 * Has only static members, so no instance is needed. The table is ready before the first call to
 * getMacAddress because static initialisation runs on first use of the class.
 */
public class LockMap {

    /**
     * A plain HashMap with no locking added by this class, so any outside code that writes to it
     * must arrange its own. Keys are case-sensitive and must match exactly, including leading
     * zeros.
     */
    public static final HashMap<String, String> lockMap = new HashMap<String, String>();

    static {
        // Entries run from code 1 to code 120. Each key is the same two-letter prefix followed by
        // the number zero-padded to ten digits; for example, code 7 is the prefix plus 0000000007.
        // Values are six colon-separated hex pairs.
        lockMap.put("SF0000000001", "3C:A3:08:91:17:B9");
        lockMap.put("SF0000000002", "3C:A3:08:91:24:F4");
        // Every address in the table starts with one of two four-byte prefixes, mixed throughout,
        // so the order here means nothing beyond the code number.
        lockMap.put("SF0000000003", "34:15:13:20:0A:40");
        lockMap.put("SF0000000004", "3C:A3:08:91:2C:EC");
        lockMap.put("SF0000000005", "3C:A3:08:91:2C:D1");
        lockMap.put("SF0000000006", "3C:A3:08:91:2C:F6");
        lockMap.put("SF0000000007", "3C:A3:08:91:2C:FF");
        lockMap.put("SF0000000008", "3C:A3:08:91:31:A9");
        lockMap.put("SF0000000009", "3C:A3:08:91:17:D8");
        lockMap.put("SF0000000010", "34:15:13:20:10:CC");
        lockMap.put("SF0000000011", "3C:A3:08:91:24:E0");
        lockMap.put("SF0000000012", "3C:A3:08:91:37:16");
        lockMap.put("SF0000000013", "34:15:13:20:0D:0C");
        lockMap.put("SF0000000014", "34:15:13:20:10:84");
        lockMap.put("SF0000000015", "3C:A3:08:91:20:74");
        lockMap.put("SF0000000016", "34:15:13:20:0D:5B");
        lockMap.put("SF0000000017", "3C:A3:08:91:37:70");
        lockMap.put("SF0000000018", "3C:A3:08:91:24:ED");
        lockMap.put("SF0000000019", "34:15:13:20:10:A2");
        lockMap.put("SF0000000020", "34:15:13:20:14:35");
        lockMap.put("SF0000000021", "3C:A3:08:91:24:FC");
        lockMap.put("SF0000000022", "3C:A3:08:91:20:7B");
        lockMap.put("SF0000000023", "34:15:13:20:0D:57");
        lockMap.put("SF0000000024", "3C:A3:08:91:31:9B");
        lockMap.put("SF0000000025", "3C:A3:08:91:37:41");
        lockMap.put("SF0000000026", "34:15:13:20:10:FD");
        lockMap.put("SF0000000027", "3C:A3:08:91:31:EA");
        lockMap.put("SF0000000028", "34:15:13:20:0A:72");
        lockMap.put("SF0000000029", "3C:A3:08:91:31:A1");
        lockMap.put("SF0000000030", "3C:A3:08:91:31:A3");
        lockMap.put("SF0000000031", "3C:A3:08:91:20:24");
        lockMap.put("SF0000000032", "3C:A3:08:91:0B:E0");
        lockMap.put("SF0000000033", "3C:A3:08:91:20:66");
        lockMap.put("SF0000000034", "3C:A3:08:91:31:E1");
        lockMap.put("SF0000000035", "3C:A3:08:91:37:09");
        lockMap.put("SF0000000036", "3C:A3:08:91:24:FF");
        lockMap.put("SF0000000037", "34:15:13:20:14:45");
        lockMap.put("SF0000000038", "3C:A3:08:91:2C:E1");
        lockMap.put("SF0000000039", "3C:A3:08:91:24:8E");
        lockMap.put("SF0000000040", "3C:A3:08:91:24:B1");
        lockMap.put("SF0000000041", "3C:A3:08:91:20:41");
        lockMap.put("SF0000000042", "34:15:13:20:0A:53");
        lockMap.put("SF0000000043", "3C:A3:08:91:20:4A");
        lockMap.put("SF0000000044", "3C:A3:08:91:37:43");
        lockMap.put("SF0000000045", "3C:A3:08:91:0F:C2");
        lockMap.put("SF0000000046", "3C:A3:08:91:0B:AE");
        lockMap.put("SF0000000047", "3C:A3:08:91:20:60");
        lockMap.put("SF0000000048", "3C:A3:08:91:31:F5");
        lockMap.put("SF0000000049", "3C:A3:08:91:31:CD");
        lockMap.put("SF0000000050", "34:15:13:20:10:8C");
        lockMap.put("SF0000000051", "3C:A3:08:91:37:17");
        lockMap.put("SF0000000052", "3C:A3:08:91:31:B2");
        lockMap.put("SF0000000053", "34:15:13:20:14:0D");
        lockMap.put("SF0000000054", "3C:A3:08:91:31:C9");
        lockMap.put("SF0000000055", "3C:A3:08:91:31:FB");
        lockMap.put("SF0000000056", "3C:A3:08:91:31:DA");
        lockMap.put("SF0000000057", "3C:A3:08:91:2C:B8");
        lockMap.put("SF0000000058", "3C:A3:08:91:31:81");
        lockMap.put("SF0000000059", "3C:A3:08:91:17:91");
        lockMap.put("SF0000000060", "34:15:13:20:0D:61");
        lockMap.put("SF0000000061", "3C:A3:08:91:37:0F");
        lockMap.put("SF0000000062", "3C:A3:08:91:31:E6");
        lockMap.put("SF0000000063", "3C:A3:08:91:24:CA");
        lockMap.put("SF0000000064", "3C:A3:08:91:0F:D4");
        lockMap.put("SF0000000065", "3C:A3:08:91:24:B7");
        lockMap.put("SF0000000066", "3C:A3:08:91:0B:F3");
        lockMap.put("SF0000000067", "3C:A3:08:91:31:C0");
        lockMap.put("SF0000000068", "3C:A3:08:91:20:7A");
        lockMap.put("SF0000000069", "3C:A3:08:91:20:7E");
        lockMap.put("SF0000000070", "3C:A3:08:91:31:E8");
        lockMap.put("SF0000000071", "3C:A3:08:91:31:95");
        lockMap.put("SF0000000072", "34:15:13:20:0A:3C");
        lockMap.put("SF0000000073", "3C:A3:08:91:37:57");
        lockMap.put("SF0000000074", "3C:A3:08:91:07:77");
        lockMap.put("SF0000000075", "34:15:13:20:10:B1");
        lockMap.put("SF0000000076", "3C:A3:08:91:17:C5");
        lockMap.put("SF0000000077", "3C:A3:08:91:20:15");
        lockMap.put("SF0000000078", "34:15:13:20:10:94");
        lockMap.put("SF0000000079", "3C:A3:08:91:2C:E4");
        lockMap.put("SF0000000080", "3C:A3:08:91:31:FA");
        lockMap.put("SF0000000081", "3C:A3:08:91:24:B8");
        lockMap.put("SF0000000082", "3C:A3:08:91:17:E1");
        lockMap.put("SF0000000083", "34:15:13:20:0D:13");
        lockMap.put("SF0000000084", "3C:A3:08:91:37:5D");
        lockMap.put("SF0000000085", "3C:A3:08:91:20:52");
        lockMap.put("SF0000000086", "3C:A3:08:91:07:6B");
        lockMap.put("SF0000000087", "3C:A3:08:91:31:C1");
        lockMap.put("SF0000000088", "34:15:13:20:0D:3B");
        lockMap.put("SF0000000089", "3C:A3:08:91:31:CB");
        lockMap.put("SF0000000090", "3C:A3:08:91:0B:AA");
        lockMap.put("SF0000000091", "3C:A3:08:91:24:A4");
        lockMap.put("SF0000000092", "3C:A3:08:91:31:D8");
        lockMap.put("SF0000000093", "34:15:13:20:0D:01");
        lockMap.put("SF0000000094", "3C:A3:08:91:24:87");
        lockMap.put("SF0000000095", "3C:A3:08:91:24:8D");
        lockMap.put("SF0000000096", "3C:A3:08:91:20:32");
        lockMap.put("SF0000000097", "34:15:13:20:0D:2A");
        lockMap.put("SF0000000098", "3C:A3:08:91:31:A4");
        lockMap.put("SF0000000099", "3C:A3:08:91:24:C2");
        lockMap.put("SF0000000100", "34:15:13:20:10:F1");
        lockMap.put("SF0000000101", "3C:A3:08:91:24:D9");
        lockMap.put("SF0000000102", "3C:A3:08:91:24:C4");
        lockMap.put("SF0000000103", "3C:A3:08:91:37:0C");
        lockMap.put("SF0000000104", "34:15:13:20:10:AF");
        lockMap.put("SF0000000105", "3C:A3:08:91:31:93");
        lockMap.put("SF0000000106", "3C:A3:08:91:20:6F");
        lockMap.put("SF0000000107", "3C:A3:08:91:24:BE");
        lockMap.put("SF0000000108", "3C:A3:08:91:31:B8");
        lockMap.put("SF0000000109", "3C:A3:08:91:37:4F");
        lockMap.put("SF0000000110", "34:15:13:20:0D:12");
        lockMap.put("SF0000000111", "34:15:13:20:10:BC");
        lockMap.put("SF0000000112", "3C:A3:08:91:0B:CE");
        lockMap.put("SF0000000113", "3C:A3:08:91:37:25");
        lockMap.put("SF0000000114", "3C:A3:08:91:24:A3");
        lockMap.put("SF0000000115", "3C:A3:08:91:20:20");
        lockMap.put("SF0000000116", "34:15:13:20:0D:5D");
        lockMap.put("SF0000000117", "3C:A3:08:91:0F:93");
        lockMap.put("SF0000000118", "34:15:13:20:0D:43");
        lockMap.put("SF0000000119", "34:15:13:20:0D:79");
        // Last entry. A new lock needs another put with the next code. Putting an existing code
        // again silently replaces its earlier address, since HashMap keeps only the last value put
        // for a key.
        lockMap.put("SF0000000120", "3C:A3:08:91:0F:83");
    }

    /**
     * 根据锁的预置编号返回对应的mac地址
     *
     * @param lockCode 锁的预置编号
     * @return 对应的mac地址，没有时为null
     */
    public static String getMacAddress(String lockCode) {
        // Direct map read: a stored code returns its address, so the code ending 0000000007 gives
        // the seventh entry's address. Any other string returns null, including a lowercase
        // prefix, a code without zero padding, a number above 120, or a null argument. Callers
        // must check for null before using the result.
        return lockMap.get(lockCode);
    }

}
