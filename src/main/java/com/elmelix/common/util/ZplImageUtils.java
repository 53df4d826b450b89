/*
 * Builds ZPL image commands for a template item. getRawImageData tries a language-specific cache
 * file first, then a resource store entry, with a fallback that converts the value itself.
 * getInvRawImageData reads either the value or a cache file. Converted text that starts with ^GF
 * is a single graphic. Text that starts with { is a JSON object of size-keyed variants, and
 * getNearestImage picks the one whose area is closest to the item's. The chosen graphic is wrapped
 * in ^FO with the scaled left and top and ends with ^FS. Failures caught along the way are logged
 * and return an empty string.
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

import org.json.JSONException;
import org.json.JSONObject;

public class ZplImageUtils {
    private static final String TAG = "ZplImageUtils-";

    /**
     * 原始图片数据获取,默认存在本地缓存文件存在类型中,否则使用client中图片
     */
    public static String getRawImageData(TemplateItem templateItem, String value, String cacheFileTypeName) {
        String imageName = value.trim();
        String lang = "CN";
        // A type name made only of separators splits into an empty array; the index exception is
        // swallowed and CN is kept.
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
                if (templateItem.getCmdWidth() > 0) {
                    width = (int) templateItem.getCmdWidth();
                }
                if (templateItem.getCmdHeight() > 0) {
                    height = (int) templateItem.getCmdHeight();
                }
                InputStream inStream = new FileInputStream(iconCacheFile);
                String imageContent = ServerUtils.readStreamToString(inStream, "UTF-8");
                String lableString = ImageUtils.convertImageToCommand(imageContent, width, height, "ZPL");
                // The command width and height overrides reach only the converter; variant
                // selection still uses the template's own width and height.
                return parseImgRawData(templateItem, templateItem.getWidth(), templateItem.getHeight(), lableString);
            } catch (FileNotFoundException e) {
                PrintLogger.d(TAG + String.format("[公共图片数据获取失败][value = %s, Exception = %s]", imageName, e.getLocalizedMessage()));
                return "";
            }
        } else { // 本地缓存不存在，查询Client文件
            // TC/phone is read from the zplImages folder instead of the type name folder.
            String cacheName = cacheFileTypeName + File.separator + imageName + ".txt";
            if (imageName.equalsIgnoreCase("TC/phone")) {
                cacheName = "zplImages" + File.separator + imageName + ".txt";
            }
            try {
                String data = (String) UpdateSingleManager.getInstance().getResFile(cacheName, MemorySysCode.getSysCode()).data;
                // If that fallback produces no command, the empty store data is parsed below,
                // which returns an empty string.
                if (StringUtil.isEmpty(data) && templateItem.getValueType() == 10086) { //兜底获取：无数据时直接由value生成指令
                    int width = (int) templateItem.getWidth();
                    int height = (int) templateItem.getHeight();
                    String lableString = parseImgRawData(templateItem, templateItem.getWidth(), templateItem.getHeight(),
                            ImageUtils.convertImageToCommand(imageName, width, height, "ZPL"));
                    if (!StringUtil.isEmpty(lableString)) {
                        return lableString;
                    }
                }
                return parseImgRawData(templateItem, templateItem.getWidth(), templateItem.getHeight(), data);
            } catch (Exception e) {
                PrintLogger.d(TAG + String.format("[图片数据获取失败] [value = %s, Exception = %s]", imageName, e.getLocalizedMessage()));
                return "";
            }
        }
    }

    /**
     * 发票图片获取,从本地缓存文件读取
     */
    public static String getInvRawImageData(TemplateItem templateItem, String value) {
        String imageName = value.trim();
        // This path applies no command width or height overrides.
        int width = (int) templateItem.getWidth();
        int height = (int) templateItem.getHeight();

        String imageUrl = imageName.trim();
        if (templateItem.getValueType() == 1) { // value字段即为图片数据，直接生成CMD
            String lableString = ImageUtils.convertImageToCommand(imageUrl, width, height, "ZPL");
            return parseImgRawData(templateItem, templateItem.getWidth(), templateItem.getHeight(), lableString);
        } else {
            // There is no assets fallback here: a missing file throws FileNotFoundException and
            // ends as a logged empty string.
            File fileLoc = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), ResInfoCache.getIconRes() + "/" + imageUrl + ".txt");

            String data;
            String lableString;
            try {
                InputStream inStream = new FileInputStream(fileLoc);
                data = ServerUtils.readStreamToString(inStream, "UTF-8");
                // 调用Client方法生成对应CMD
                lableString = ImageUtils.convertImageToCommand(data, width, height, "ZPL");
                return parseImgRawData(templateItem, templateItem.getWidth(), templateItem.getHeight(), lableString);
            } catch (Exception e) {
                PrintLogger.d(TAG + String.format("[图片数据获取失败] [value = %s, Exception = %s]", imageUrl, e.getLocalizedMessage()));
                return "";
            }
        }
    }

    /**
     * 图片数据解析
     */
    private static String parseImgRawData(TemplateItem templateItem, double width, double height, String data) {
        if (TextUtils.isEmpty(data)) { //值可能为空
            return "";
        }
        if (data.startsWith("^GF")) { //单个图片
            return handleSingleImgData(templateItem.getLeft(), templateItem.getTop(), data);
        } else if (data.startsWith("{")) { // 多个图片
            return handleMultiImgData(templateItem, width, height, data);
        }
        // A payload that is neither ^GF-prefixed nor a JSON object produces no command.
        return "";
    }

    /**
     * 处理多个图片
     */
    private static String handleMultiImgData(TemplateItem templateItem, double width, double height, String data) {
        // A chosen variant that does not start with ^GF, including the empty string returned after
        // a JSONException, is discarded.
        String nearestImage = getNearestImage(templateItem.getRotation(), width, height, data);
        if (nearestImage.startsWith("^GF")) {
            // Example: left 10 and top 5 give ^FO78,40, then the graphic, then ^FS and a newline.
            return image((int) (templateItem.getLeft() * 7.8), (int) (templateItem.getTop() * 8.0), nearestImage);
        } else {
            return "";
        }
    }

    /**
     * 处理单个图片
     */
    private static String handleSingleImgData(double l, double t, String data) {
        return image((int) (l * 7.8), (int) (t * 8.0), data);
    }

    /**
     * 转换最后png图片的打印命令
     */
    private static String image(int x, int y, String data) {
        // Blank graphic text produces no command.
        if (StringUtil.isBlank(data)) {
            return "";
        }
        String str = "^FO%d,%d%s^FS\n";
        return String.format(str, x, y, data);
    }


    /**
     * 获取最近的Image大小的String
     *
     * @param rotation 旋转角度
     * @param width    宽
     * @param height   高
     * @param json     JSON字符串
     */
    public static String getNearestImage(int rotation, double width, double height, String json) {
        // The area is truncated to an int, e.g. 40.5 by 30 gives 1215.
        int area = (int) (width * height);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String key = null;
            int minDis = Integer.MAX_VALUE;
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String k = iterator.next();
                String[] split = k.split("-");
                // Unrotated items use only keys with at most two dash-separated parts, and rotated
                // items only keys with three or more.
                if (rotation == 0) { //两维数组
                    if (split.length > 2) {
                        continue;
                    }
                } else {
                    if (split.length < 3) { //三维数据
                        continue;
                    }
                }
                // The first two parts are multiplied and compared with the area, and the first key
                // wins a tie. A non-numeric part throws NumberFormatException, which is not a
                // JSONException and so leaves this method.
                if (minDis > Math.abs(Integer.parseInt(split[1]) * Integer.parseInt(split[0]) - area)) {
                    minDis = Math.abs(Integer.parseInt(split[1]) * Integer.parseInt(split[0]) - area);
                    key = k;
                }
            }
            return jsonObject.optString(key);
        } catch (JSONException e) {
            PrintLogger.e(TAG + "[多个图片解析失败handleMultiImgData][Exception = %s]", e);
        }
        return "";
    }
}
