package com.sf.leafnet.print.template;

import android.content.Context;

import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a printer command template from res/raw, one list entry per line. Templates hold printer
 * commands with {@code <<key>>} placeholders that the template classes fill.
 */
public class RawFileLoader {

    private static final String TAG = "RawFileLoader";

    /**
     * @param context the context whose resources hold the file; null uses the application context
     * @return the lines of the file, without line ends; empty when the file cannot be read
     */
    public static List<String> loadRawFileContent(Context context, int resId) {
        List<String> lines = new ArrayList<>();
        Context ctx = context != null ? context : LeafnetAppContext.getAppContext();
        try (InputStream in = ctx.getResources().openRawResource(resId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "loadRawFileContent " + resId + ": " + e);
        }
        return lines;
    }
}
