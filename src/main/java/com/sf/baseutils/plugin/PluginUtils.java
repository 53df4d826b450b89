/*
 * Records which host app this code runs in, based on the package name, as static flags. initPlugin
 * must run before the getters; until then every flag is false. The if-else chain stops at the
 * first matching package, and an unknown package changes nothing.
 */
package com.sf.baseutils.plugin;

import android.content.Context;

public class PluginUtils {

    private static boolean sPlugin = false;
    private static boolean sFengyuan = false;
    private static boolean sSorting = false;
    private static boolean isShunZhuan = false;
    private static boolean isSite = false;

    public static final String LEAFNET_APP_KEY = "YOUR_LEAFNET_APP_KEY";

    private static int FENGYUAN = 1;
    private static int leafnet = 2;
    private static int exception = 3;

    public static boolean isPlugin() {
        return sPlugin;
    }

    /**
     * A branch only sets the flags it names, so any other flag keeps its earlier value. For
     * example, "com.sf.freight.ca" sets plugin and Fengyuan to true and ShunZhuan to false, and
     * leaves Sorting and Site as they were.
     */
    public static void initPlugin(Context context) {
        // Calling equals on getPackageName() needs a non-null context, which every later branch
        // also uses.
        if (context.getPackageName().equals("com.sf.leafnet")) {
            sPlugin = false;
        } else if ("com.sf.leafnetnext".equals(context.getPackageName())) {
            sPlugin = true;
            sFengyuan = false;
            isShunZhuan = false;
        } else if ("com.elmelix.next".equals(context.getPackageName())) {
            sFengyuan = true;
            sPlugin = true;
            isShunZhuan = false;
        } else if ("com.sf.freight.ca".equals(context.getPackageName())) {
            sFengyuan = true;
            sPlugin = true;
            isShunZhuan = false;
        } else if ("com.sf.freight.sorting".equals(context.getPackageName())) {
            sSorting = true;
            sPlugin = true;
            isShunZhuan = false;
        } else if ("com.sf.zygl.appbox".equals(context.getPackageName())|| "com.sf.awsm".equals(context.getPackageName())) {
            isShunZhuan = true;
            sPlugin = true;
            sFengyuan = false;
        } else if ("com.elmelix.cras".equals(context.getPackageName())) {
            isSite = true;
            sPlugin = true;
        }
    }

    public static boolean isFengyuan() {
        return sFengyuan;
    }

    public static boolean isSorting() {
        return sSorting;
    }

    public static boolean isShunZhuan() {
        return isShunZhuan;
    }

    public static boolean isSite() {
        return isSite;
    }
}
