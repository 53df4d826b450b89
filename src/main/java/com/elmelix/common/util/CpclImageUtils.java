/*
 * Builds CPCL image commands for a template item. Image text comes from a language-specific cache
 * file if one exists, otherwise from a resource store (getRawImageData), or from a cache file or
 * bundled asset (getInvRawImageData). ImageUtils converts that text for the item's size.
 * parseImgRawData then accepts either one "bytes:" payload or a JSON object of size-keyed
 * variants, choosing the variant whose area is closest to the item's. imgDataConvert writes a
 * single EG line at the scaled left and top. Failures caught along the way are logged and return
 * an empty string.
 */
package com.elmelix.common.util;

import android.text.TextUtils;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.UpdateSingleManager;
import com.elmelix.update.res.ResInfoCache;
import com.elmelix.utils.ImageUtils;
import com.elmelix.utils.PLFileUtil;
import com.elmelix.utils.ServerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONObject;

public class CpclImageUtils {
    private static final String TAG = "CpclImageUtils-";

    /**
     * 原始图片数据获取,默认存在本地缓存文件存在类型中,否则使用client中图片
     */
    public static String getRawImageData(TemplateItem templateItem, String value, String cacheFileTypeName) {
        // Template coordinates are scaled and truncated, e.g. left 10 gives x 76 and top 10 gives
        // y 72.
        int l = (int) (templateItem.getLeft() * 7.6);
        int t = (int) (templateItem.getTop() * 7.2);
        String imageName = value.trim();
        String lang = "CN";
        // A type name made only of separators splits into an empty array; the resulting index
        // exception is swallowed and CN is kept.
        try {
            if (!StringUtil.isEmpty(cacheFileTypeName)) {
                // The language folder is the last path segment of the type name, e.g. images/EN
                // gives EN.
                String[] split = cacheFileTypeName.split(File.separator);
                lang = split[split.length - 1];
            }
        } catch (Exception e) {
            //ignore
        }
        String cacheFilePath = ResInfoCache.getCommonIconRes() + File.separator + lang + File.separator + imageName + ".txt";
        File iconCacheFile = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), cacheFilePath);
        if (iconCacheFile.exists()) {
            try {
                int width = (int) templateItem.getWidth();
                int height = (int) templateItem.getHeight();
                // A positive command width or height replaces the template size passed to the
                // converter; the scaled position does not change.
                if (templateItem.getCmdWidth() > 0) {
                    width = (int) templateItem.getCmdWidth();
                }
                if (templateItem.getCmdHeight() > 0) {
                    height = (int) templateItem.getCmdHeight();
                }
                InputStream inStream = new FileInputStream(iconCacheFile);
                String imageContent = ServerUtils.readStreamToString(inStream, "UTF-8");
                String lableString = ImageUtils.convertImageToCommand(imageContent, width, height, "CPCL");
                return parseImgRawData(templateItem, l, t, lableString);
            } catch (FileNotFoundException e) {
                PrintLogger.d(TAG + String.format("[公共图片数据获取失败][value = %s, Exception = %s]", imageName, e.getLocalizedMessage()));
                return "";
            }
        } else { // 本地缓存不存在，查询Client文件
            // The store key is the type name plus the image name, except that TC/phone is read
            // from the cpclImages folder.
            String cacheName = cacheFileTypeName + File.separator + imageName + ".txt";
            if (imageName.equalsIgnoreCase("TC/phone")) {
                cacheName = "cpclImages" + File.separator + imageName + ".txt";
            }
            try {
                String data = (String) UpdateSingleManager.getInstance().getResFile(cacheName, MemorySysCode.getSysCode()).data;
                // With empty store data and value type 10086, the trimmed value is converted at
                // the template size. If that produces no command, the empty store data is parsed
                // below, which returns an empty string.
                if (StringUtil.isEmpty(data) && templateItem.getValueType() == 10086) { //兜底获取：无数据时直接由value生成指令
                    int width = (int) templateItem.getWidth();
                    int height = (int) templateItem.getHeight();
                    String lableString = parseImgRawData(templateItem, l, t, ImageUtils.convertImageToCommand(imageName, width, height, "CPCL"));
                    if (!StringUtil.isEmpty(lableString)) {
                        return lableString;
                    }
                }
                return parseImgRawData(templateItem, l, t, data);
            } catch (Exception e) {
                PrintLogger.d(TAG + String.format("[图片数据获取失败][value = %s, Exception = %s]", imageName, e.getLocalizedMessage()));
                return "";
            }
        }
    }

    /**
     * 发票图片获取,优先读取本地缓存,不存在时读取assets中的图片
     */
    public static String getInvRawImageData(TemplateItem templateItem, String value, String cacheFileTypeName) {
        int l = (int) (templateItem.getLeft() * 7.6);
        int t = (int) (templateItem.getTop() * 7.2);
        // This path applies no command width or height overrides.
        int width = (int) templateItem.getWidth();
        int height = (int) templateItem.getHeight();

        String imageName = value.trim();
        if (templateItem.getValueType() == 1) { // value字段即为图片数据，直接生成CMD
            String lableString = ImageUtils.convertImageToCommand(imageName, width, height, "CPCL");
            return parseImgRawData(templateItem, l, t, lableString);
        } else {
            // local
            String fileOutDir = ResInfoCache.getIconRes() + "/" + imageName + ".txt";
            File fileLoc = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), fileOutDir);

            String lableString;
            String data;
            try {
                // The cached icon file takes priority; the bundled icon/<name>.txt asset is opened
                // only when that file is missing.
                if (!fileLoc.exists()) {
                    InputStream inStream = InitConfig.getAppContext().getAssets().open("icon/" + imageName + ".txt");
                    data = ServerUtils.readStreamToString(inStream, "UTF-8");
                } else {
                    InputStream inStream = new FileInputStream(fileLoc);
                    data = ServerUtils.readStreamToString(inStream, "UTF-8");
                }
                // 调用Client方法生成对应CMD
                lableString = ImageUtils.convertImageToCommand(data, width, height, "CPCL");
            } catch (Exception e) {
                // A missing asset, a read error or a conversion error all end here as a logged
                // empty string.
                PrintLogger.d(TAG + String.format("[图片数据获取失败][value = %s, Exception = %s]", imageName, e.getLocalizedMessage()));
                return "";
            }
            return parseImgRawData(templateItem, l, t, lableString);
        }
    }

    /**
     * 图片数据解析,兼容多图片和单图片
     */
    private static String parseImgRawData(TemplateItem templateItem, int l, int t, String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        if (data.startsWith("bytes:")) { //单个图片
            return handleSingleImgData(l, t, data);
        } else if (data.startsWith("{")) { //多个图片
            return handleMultiImgData(templateItem, l, t, data);
        }
        // A payload that is neither "bytes:"-prefixed nor a JSON object produces no command.
        return "";
    }

    /**
     * 处理多个图片，选取尺寸最接近的一张
     */
    private static String handleMultiImgData(TemplateItem templateItem, int l, int t, String data) {
        String imgData = "";
        // Each key is a dash-separated size; its first two parts are multiplied and compared with
        // this area. Example: for a 40 by 30 item (area 1200), keys 40-30 and 50-30 give distances
        // 0 and 300, so 40-30 is chosen.
        int area = (int) (templateItem.getWidth() * templateItem.getHeight());
        try {
            JSONObject json = new JSONObject(data);
            String key = null;
            int minDis = Integer.MAX_VALUE;
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String k = iterator.next();
                String[] split = k.split("-");
                // Unrotated items use only keys with at most two parts, and rotated items only
                // keys with three or more.
                if (templateItem.getRotation() == 0) { //两维数组
                    if (split.length > 2) {
                        continue;
                    }
                } else {
                    if (split.length < 3) { //三维数据
                        continue;
                    }
                }
                // A non-numeric size part throws NumberFormatException, which ends the whole
                // selection in the catch below.
                int distance = Math.abs(Integer.parseInt(split[1]) * Integer.parseInt(split[0]) - area);
                // The strict comparison keeps the first key seen when two keys tie.
                if (minDis > distance) {
                    minDis = distance;
                    key = k;
                }
            }
            imgData = json.optString(key);
            return handleSingleImgData(l, t, imgData);
        } catch (Exception e) {
            PrintLogger.e("CpclImageUtils-[多个图片解析失败handleMultiImgData] [Exception = %s]", e);
        }
        return "";
    }

    /**
     * 处理单个图片
     */
    private static String handleSingleImgData(int l, int t, String data) {
        //去掉"bytes:"前缀后按空格分割
        String[] split = data.substring("bytes:".length()).split(" ");
        // After the prefix the text must split on single spaces into exactly three parts, e.g.
        // "bytes:10 20 ABC" gives 10, 20 and ABC.
        return imgDataConvert(l, t, split);
    }

    /**
     * 转换最后png图片的打印命令
     */
    private static String imgDataConvert(int l, int t, String[] split) {
        // Any other part count, or a blank third part, produces no command.
        if (split == null || split.length != 3 || CloudPrintUtils.isEmpty(split[2])) {
            return "";
        }
        // Example: parts 10, 20 and ABC at x 76, y 72 give "EG 10 20 76 72 ABC" followed by a
        // newline.
        return "EG " + split[0] + " " + split[1] + " " + l + " " + t + " " + split[2] + "\n";
    }
}
