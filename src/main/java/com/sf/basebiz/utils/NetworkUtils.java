/*
 * Reports whether a URL exactly equals an entry in a fixed one-item list; prefixes and substrings
 * do not match.
 */
package com.sf.basebiz.utils;

import java.util.Arrays;
import java.util.List;

public class NetworkUtils {

    private static final  List<String> whiteListUrlsForTimeGather = Arrays
            .asList("health");

    public static boolean isUrlInWhiteListForTimeGather(String url) {
        return whiteListUrlsForTimeGather.contains(url);
    }

}
