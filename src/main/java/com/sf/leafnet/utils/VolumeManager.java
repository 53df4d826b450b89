/*
 * Collects files to reclaim, with their sizes, into one map keyed by absolute path. It takes every
 * file under plugin_extra/jar whose path contains ".jar", plus every direct entry of an app folder
 * on external storage. calcFileSize fills the map and sums it. deleteApkAndJar deletes only the
 * paths gathered by an earlier calcFileSize call. getInstance returns one shared instance held by
 * a holder class that loads lazily.
 */
package com.sf.leafnet.utils;

import android.os.Build;
import android.os.Environment;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.xlog.AppContext;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VolumeManager {

    private final String TAG;
    /**
     * Maps each path to its size in bytes. Putting a path again overwrites its entry, so repeated
     * scans never double count.
     */
    private Map<String, Long> volume;

    private static class VolumeManagerHelper {
        private static final VolumeManager instance = new VolumeManager();
    }

    public VolumeManager() {
        TAG = "VolumeManager";
        volume = new HashMap<>();
    }

    public static VolumeManager getInstance(){
        return VolumeManagerHelper.instance;
    }

    /**
     * 删除 apk 和 jar文件
     */
    public void deleteApkAndJar(DeleteFileListener deleteFileListener) {
        // Deletes every collected path. When a listener is given, the map is cleared and
        // deleteSuccess called if every delete succeeded, otherwise deleteFailure is called.
        boolean allDeleted = true;
        // Missing files are skipped and count as success. A delete that returns false marks the
        // whole run as failed.
        for (Map.Entry<String, Long> entry : volume.entrySet()) {
            File shouldBeDelete = new File(entry.getKey());
            boolean isDelete;
            if (shouldBeDelete.exists()) {
                isDelete = shouldBeDelete.delete();
                Log.i(TAG, " deleteApkAndJar success : " + isDelete);
                if (!isDelete) {
                    allDeleted = false;
                }
            }
        }
        // The map is cleared only when a listener is given and every delete succeeded; otherwise
        // the paths stay for another attempt.
        if (null != deleteFileListener) {
            if (allDeleted) {
                deleteFileListener.deleteSuccess();
                volume.clear();
            } else {
                deleteFileListener.deleteFailure();
            }
        }
    }

    public long calcFileSizeForM() {
        // Integer division truncates: 5,767,168 bytes gives 5, and anything under 1,048,576 gives
        // 0.
        return calcFileSize() / (1024 * 1024);
    }

    public long calcFileSize() {
        String data = AppContext.getAppContext().getFilesDir() + File.separator + "plugin_extra" + File.separator + "jar";
        File file = new File(data);
        File[] files = file.listFiles();
        if(null != files){
            for (File f : files) {
                jarsPathVolume(f);
            }
        }

        // Below Android 10 the shared express/app folder is scanned; from Android 10 on, the app's
        // own external folder named app is scanned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            waitDeleteBelow29();
        } else {
            waitDelete29();
        }
        return calcVolume();
    }

    private Long calcVolume() {
        Long vol = (long) 0;
        for (Map.Entry<String, Long> entry : volume.entrySet()) {
            vol = vol + entry.getValue();
        }
        return vol;
    }

    private void jarsPathVolume(File fileJars) {
        Log.i(TAG, " jarsPathVolume : " + fileJars.getAbsolutePath());
        if (fileJars.isDirectory()) {
            File[] fileRecessionJars = fileJars.listFiles();
            // An empty or unlistable directory adds nothing.
            if (null == fileRecessionJars || fileRecessionJars.length == 0) {
                Log.i(TAG, " fileJars : break ");
                return;
            }
            for (File cell : fileRecessionJars) {
                jarsPathVolume(cell);
            }
        } else {
            if (fileJars.isFile()) {
                // The test matches ".jar" anywhere in the path, not only as the extension.
                if (fileJars.getAbsolutePath().contains(".jar")) {
                    volume.put(fileJars.getAbsolutePath(), fileJars.length());
                }
            }
        }
    }

    /**
     * sdk 低于 29 时收集待删除的文件
     */
    private void waitDeleteBelow29() {
        waitDeleteFileToPath(Environment.getExternalStorageDirectory() + "/express/app/");
    }

    /**
     * sdk 不低于 29 时收集待删除的文件
     */
    private void waitDelete29() {
        waitDeleteFileToPath(AppContext.getAppContext().getExternalFilesDir("app").getAbsolutePath());
    }

    private void waitDeleteFileToPath(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        // Only direct children are taken, with no recursion. A directory entry is stored with
        // whatever length File reports for it.
        for (File file : files) {
            if (null == file || StringUtil.isTextEmpty(file.getAbsolutePath())) {
                continue;
            }
            volume.put(file.getAbsolutePath(), file.length());
            Log.i(TAG, " file : " + file.getAbsolutePath());
        }
    }

    public interface DeleteFileListener {
        /**
         * 文件删除成功
         */
        void deleteSuccess();

        /**
         * 文件删除失败
         */
        void deleteFailure();
    }

}
