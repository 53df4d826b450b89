/*
 * Walks the cached common-icon resource directory and records each .txt file found there in the
 * data map, keyed by the file's base name. The map is changed in place and returned, so later
 * steps see these entries alongside the print data.
 */
package com.elmelix.feature.pretreatment;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.update.res.ResInfoCache;
import com.elmelix.utils.PLFileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Map;

public class CommonImgConvert implements FuncAdapter {
    private final AbsDataProvider dataProvider;
    private FileFilter txtFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return pathname.getName().endsWith(".txt");
        }
    };

    public CommonImgConvert(AbsDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> dataMap) {
        saveFiled(PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), ResInfoCache.getCommonIconRes()),
                dataMap,
                "");
        return dataMap;
    }


    /**
     * Recurses into subdirectories with "dirname/" as the prefix, so sub/a.txt yields a -> sub/a.
     * Only the immediate directory name is kept, because each call builds the prefix from the
     * item's own name, and a later file with the same base name overwrites an earlier one.
     */
    private void saveFiled(File file, Map<String, Object> dataMap, String alias) {
        if (file.isDirectory()) {
            File[] parent = file.listFiles();
            for (File item : parent) {
                if (item.isDirectory()) {
                    saveFiled(item, dataMap, item.getName() + "/");
                } else {

                    if (item != null && item.getName().endsWith(".txt")) {
                        String name = item.getName().replace(".txt", "");
                        dataMap.put(name, alias + name);
                    }
                }
            }
        }
    }
}
