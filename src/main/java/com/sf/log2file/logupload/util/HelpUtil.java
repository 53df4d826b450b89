/*
 * Static helpers for the upload code: silent stream closing, date formatting and age checks,
 * recursive file deletion, and conversion between JSON text and string maps. parseTime returns
 * null on failure and isDaysAgo answers false for null, so the two can be chained without a null
 * check.
 */
package com.sf.log2file.logupload.util;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.io.Closeable;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpUtil {
	private static final String TAG = "HelpUtil";

    public static void closeSilently(Closeable stream){
        try{
            if(stream != null){
                stream.close();
            }
        }catch(Exception e){
            Log.e(TAG, "closeSilently exception"+e);
        }
    }

    public static String formatNow(String format){
        // A fresh formatter is built on each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static Date parseTime(String format, String time){
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(time);
        }catch(Exception e){
            Log.e(TAG, "parseTime exception"+e);
            return null;
        }
    }

    public static boolean isDaysAgo(Date time, int max){
        if(time == null){
            return false;
        }
        try{
            Calendar now = Calendar.getInstance();
            Calendar logTime = Calendar.getInstance();
            logTime.setTimeInMillis(time.getTime());
            // Moves now back by max days; for example, max 7 at noon on the 10th gives noon on the
            // 3rd. The result is true only if the log time is strictly earlier, so a time exactly
            // max days old gives false.
            now.add(Calendar.DAY_OF_YEAR, -max);
            return now.after(logTime);
        }catch(Exception e){
            Log.e(TAG, "isDaysAgo exception"+e);
            return false;
        }
    }

    /**
     * With selfDel true, only regular files are removed and every directory in the tree is kept.
     * With selfDel false, the whole tree is removed, root included.
     */
    public static void delete(File file, boolean selfDel){
        if(file == null || !file.exists()){
            return;
        }
        if(file.isFile()){
            file.delete();
            return;
        }
        // Children are deleted before their directory because File.delete fails on a non-empty
        // directory. listFiles returns null when the directory can't be listed.
        File[] files = file.listFiles();
        if(files == null){
            if(!selfDel){
                file.delete();
            }
            return;
        }
        for(File f : files){
            delete(f, selfDel);
        }

        if(!selfDel){
            file.delete();
        }
    }

    public static Map<String, String> json2MapStr(String jsonStr){
        if(TextUtils.isEmpty(jsonStr)){
            return null;
        }
        Map<String, String> map;
        try{
            JSONObject json = new JSONObject(jsonStr);

            Iterator<String> iter = json.keys();

            map = new HashMap<>();

            while(iter.hasNext()){
                String k = iter.next();
                // Each value is stored via toString, so nested objects or arrays become their JSON
                // text and numbers their decimal form.
                map.put(k, json.get(k).toString());
            }
            return map;
        }catch (JSONException e){
            Log.e(TAG, "json2MapStr exception"+e);
            return null;
        }
    }

    public static String mapStr2Json(Map<String, String> map){
        if(map == null){
            return null;
        }
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }
}
