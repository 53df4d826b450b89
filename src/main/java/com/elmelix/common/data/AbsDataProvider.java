/*
 * Builds and caches a per-version icon mapping from field name to a map of lower-cased code to
 * resource path. On a cache miss, getMappingDic reads imageMapping.json through
 * UpdateSingleManager and parses it into ImgConfigBean entries, which assembleDic groups and then
 * overlays with files found in the common icon cache directory. Fields with no code, and every
 * overlay entry, are recorded in nonCodeFieldList, which is shared across versions and never
 * cleared. Subclasses supply template loading.
 */
package com.elmelix.common.data;

import android.text.TextUtils;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.bean.ImgConfigBean;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.UpdateSingleManager;
import com.elmelix.update.res.ResInfoCache;
import com.elmelix.utils.PLFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbsDataProvider {

    /**
     * Grows during assembleDic and changeChildValues, and getNonCodeFieldList returns this same
     * set, so callers see later additions.
     */
    private final Set<String> nonCodeFieldList = new HashSet<>();
    /**
     * Keyed by the resource version string; each version is parsed once and kept for the life of
     * this instance.
     */
    private final HashMap<String, ClassifyData<HashMap<String, HashMap<String, String>>>> mResCache
            = new HashMap<>();

    public abstract ClassifyData<String> getTemplateContent(String actionId, String tempDataId);

    public void preloadMapping() {
        getMappingDic();
    }

    public ClassifyData<HashMap<String, HashMap<String, String>>> getMappingDic() {
        String currentVersion = ResInfoCache.getCurrentVersion();
        ClassifyData<HashMap<String, HashMap<String, String>>> classifyData;
        // Locks on DataProvider.class rather than this, so all provider instances share one lock
        // while each keeps its own cache map.
        synchronized (DataProvider.class) {
            classifyData = mResCache.get(currentVersion);
        }
        if (classifyData == null) {
            // The second lookup under the lock stops two threads that both missed from reading and
            // parsing the file twice.
            synchronized (DataProvider.class) {
                // double check
                classifyData = mResCache.get(currentVersion);
                if (classifyData != null) {
                    return classifyData;
                }
                ClassifyData<String> resFile
                        = UpdateSingleManager.getInstance()
                        .getResFile("imageMapping.json", MemorySysCode.getSysCode());
                HashMap<String, HashMap<String, String>> assembleDic = assembleDic(
                        CloudPrintDataUtils.json2Array(resFile.data, ImgConfigBean.class));
                classifyData =
                        new ClassifyData<HashMap<String, HashMap<String, String>>>(resFile.isUpdate, assembleDic);
                // Stored under the version read at entry, even if the current version changed
                // while the file was loading.
                mResCache.put(currentVersion, classifyData);

                PrintLogger.d("从文件中读取配置文件");
            }
        }
        // Runs on both paths, so a fresh load logs both the file message and this one.
        PrintLogger.d("从缓存中读取配置文件");
        return classifyData;
    }

    public Set<String> getNonCodeFieldList() {
        return nonCodeFieldList;
    }

    public HashMap<String, HashMap<String, String>> assembleDic(List<ImgConfigBean> config) {
        HashMap<String, HashMap<String, String>> disDic = new HashMap<>();
        for (ImgConfigBean bean : config) {
            String filed = bean.field;
            String code = bean.code;
            HashMap<String, String> filedDic = disDic.get(filed);
            if (filedDic == null) {
                filedDic = new HashMap<>();
                disDic.put(filed, filedDic);
            }
            // A blank code falls back to the field name, e.g. field "Sign" with code "" is stored
            // under key "sign" and "Sign" is marked as code-less.
            if (TextUtils.isEmpty(code)) {
                code = filed;
                nonCodeFieldList.add(filed);
            }
            // A repeated field and lower-cased code pair keeps the path of the last entry.
            filedDic.put(code.toLowerCase(), bean.resourcePath);
        }
        //更换图标
        changeCommonIcon(disDic);
        return disDic;
    }

    private void changeCommonIcon(HashMap<String, HashMap<String, String>> disDic) {
        // The overlay directory is the common icon resource name plus "CN" inside the resource
        // cache directory.
        File commonIconFile = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(),
                ResInfoCache.getCommonIconRes() + File.separator + "CN");
        if (commonIconFile.exists() && commonIconFile.isDirectory()) {
            File[] fileArray = commonIconFile.listFiles();
            for (File classFile : fileArray) {
                if (classFile.exists()) {
                    // Each top-level entry name, minus ".txt", names a field map, which is created
                    // if imageMapping.json had none.
                    String classfield = classFile.getName().replace(".txt", "");
                    HashMap<String, String> classDic = disDic.get(classfield);
                    if (classDic == null) {
                        classDic = new HashMap<>();
                        disDic.put(classfield, classDic);
                    }
                    // A folder "sign" holding "a.txt" yields disDic["sign"]["a"] = "sign" +
                    // separator + "a".
                    if (classFile.isDirectory()) {
                        File[] fileIcons = classFile.listFiles();
                        for (File file : fileIcons) {
                            if (file != null && file.exists() && file.getName().endsWith(".txt")) {
                                String field = file.getName().replace(".txt", "");
                                String path = classfield + File.separator + field;
                                changeChildValues(classDic, field, path);
                            }
                        }
                    } else {
                        // A plain file "sign.txt" maps disDic["sign"]["sign"] to "sign", with no
                        // extension in the path.
                        changeChildValues(classDic, classfield, classfield);
                    }
                }
            }
        }
    }

    /**
     * Overwrites any imageMapping.json path under the same lower-cased key, and records the field
     * as code-less.
     */
    private void changeChildValues(HashMap<String, String> fieldDic, String field, String path) {
        if (!nonCodeFieldList.contains(field)) {
            nonCodeFieldList.add(field);
        }
        fieldDic.put(field.toLowerCase(), path);
    }
}
