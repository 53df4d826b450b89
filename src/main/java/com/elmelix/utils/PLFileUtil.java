/*
 * Manages the on-device resource cache. It resolves the cache root, which is a configured path or
 * the app data directory, each with the clp_res subdirectory, and it names downloaded zip or txt
 * packages. It also measures, copies and deletes file trees and computes MD5 hex digests.
 * zipUncompress extracts an archive but refuses any file entry whose canonical path leaves the
 * output directory. saveEncryptRulesTpDb reads a downloaded JSON rules file, replaces the rule
 * rows in TemplateDatabaseHelper with one row per content code, and hands the remaining fields to
 * ResInfoCache. Every member is static and keeps no state of its own between calls.
 */
package com.elmelix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.elmelix.cloudprint.InitConfig;
import com.elmelix.common.util.GsonUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.db.TemplateDatabaseHelper;
import com.elmelix.db.bean.EncryptRulesInfo;
import com.elmelix.feature.bean.EncryptBean;
import com.elmelix.feature.bean.EncryptRulesBean;
import com.elmelix.update.res.ResInfoCache;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PLFileUtil
{
    private static final String TAG = "PLFileUtil-";

    /**
     * Copy buffer size in bytes used by copyFileUsingStream.
     */
    public static final int BUFFER_SIZE = 16384;

    /**
     * Read buffer size in bytes used when hashing a stream in getMD5.
     */
    public static final int MD5_FILE_BUF_LENGTH = 102400;

    /**
     * Name of the subdirectory under the cache root that holds the resource files.
     */
    public static final String RES_DIR = "clp_res";

    /**
     * 默认的离线文件存放的目录
     * 
     * @param context
     * @return
     */
    public static File getResCacheDirectory(Context context)
    {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Without application info no root can be chosen, so callers must handle a null result.
        if (applicationInfo == null)
        {
            return null;
        }

        String defaultPath = applicationInfo.dataDir;
        // A non-empty cache path from InitConfig takes precedence over the app data directory.
        if (!StringUtil.isEmpty(InitConfig.getCachePath()))
        {
            defaultPath = InitConfig.getCachePath();
        }
        return new File(defaultPath, RES_DIR);
    }

    /**
     * 获取离线文件
     * 
     * @param context
     * @param fileName
     * @return
     */
    public static File getResCacheDirectory(Context context, String fileName)
    {
        if (context.getApplicationInfo() == null)
        {
            return null;
        }

        // Creates the parent directories of the target, including any subdirectories named inside
        // fileName, but not the target itself, so the returned File may not exist yet.
        ensureFileDirectory(new File(getResCacheDirectory(context), fileName));
        return new File(getResCacheDirectory(context), fileName);
    }

    /**
     * 获取离线文件zip包
     * 
     * @param context
     * @param fileName
     * @param version
     * @param urlFileName
     * @return
     */
    public static File getResZipFile(Context context, String fileName, String version, String urlFileName)
    {
        // ensureFileDirectory creates the parent of its argument, so this call makes the directory
        // that holds clp_res.
        ensureFileDirectory(getResCacheDirectory(context));
        String postfix = ".zip";

        // The extension follows the download URL. For fileName "tpl", version "3" and urlFileName
        // "a.txt" the result is clp_res/tpl_3.txt, while any other or empty urlFileName gives
        // tpl_3.zip.
        if (!StringUtil.isEmpty(urlFileName) && urlFileName.endsWith(".txt"))
        {
            postfix = ".txt";
        }

        return new File(getResCacheDirectory(context), fileName + "_" + version + postfix);
    }

    /**
     * 获取文件或文件夹大小
     * 
     * @param file
     * @return
     */
    public static long getFileOrDirectorySize(File file)
    {
        long size = 0;
        // A null or missing file counts as zero bytes.
        if (file == null || !file.exists())
        {
            return size;
        }
        if (file.isFile())
        {
            return file.length();
        }

        File[] files = file.listFiles();

        // listFiles returns null when the directory cannot be read, so such a directory
        // contributes zero.
        if (files == null)
        {
            return size;
        }

        for (File f : files)
        {
            // Recurses into subdirectories and sums only the lengths of regular files, so
            // directory entries themselves add nothing.
            if (f.isDirectory())
            {
                size += getFileOrDirectorySize(f);
            }
            else
            {
                size += f.length();
            }
        }

        return size;
    }

    /**
     * 安全的删除文件，如果立即删除失败，则会在程序退出时自动删除
     */
    public static final boolean safeDeleteFile(File file)
    {
        boolean deleted = true;

        // A null file, like an already missing one, counts as deleted and returns true.
        if (file == null)
        {
            return deleted;
        }

        Log.i(TAG, "safeDeleteFile, try to delete path: " + file.getPath());
        if (file.exists())
        {
            deleted = file.delete();

            if (!deleted)
            {
                // 如果无法删除，则可能是文件被占用，尝试退出程序时删除文件
                Log.e(TAG, "Failed to delete file, try to delete when exit. path: " + file.getPath());
                // On failure the path is registered for deletion at JVM exit and the method
                // returns false.
                file.deleteOnExit();
            }
        }

        return deleted;
    }

    /**
     * 删除文件
     */
    public final static boolean deleteDir(String path)
    {
        // A null path returns false without touching the file system.
        if (path == null)
        {
            return false;
        }

        return deleteDir(new File(path));
    }

    /**
     * 删除某个文件及目录
     */
    public final static boolean deleteDir(File dir)
    {
        // Returns false only when dir is null or missing. Once dir exists the result is true, even
        // if some deletions failed.
        if (null == dir || !dir.exists())
        {
            return false;
        }

        if (dir.isFile())
        {
            safeDeleteFile(dir);
        }
        else if (dir.isDirectory())
        {
            File[] files = dir.listFiles();

            // If the directory cannot be listed, neither it nor its contents are deleted.
            if (files != null)
            {
                int count = files.length;

                // Children are removed depth-first before the directory itself, because
                // File.delete fails on a non-empty directory.
                for (int index = 0; index < count; ++index)
                {
                    deleteDir(files[index]);
                }
                // 删除文件夹
                safeDeleteFile(dir);
            }
        }

        return true;
    }

    /**
     * <文件拷贝>
     * 
     * @param source
     * @param dest
     * @throws IOException
     */
    public static void copyFileUsingStream(File source, File dest) throws IOException
    {
        // 创建父文件夹
        File parent = dest.getParentFile();
        // Missing parent directories of dest are created so the output stream can open.
        if (parent != null && (!parent.exists()))
        {
            parent.mkdirs();
        }

        FileInputStream is = null;
        FileOutputStream os = null;
        try
        {
            is = new FileInputStream(source);
            // Append is false, so an existing dest is truncated and overwritten.
            os = new FileOutputStream(dest, false);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = is.read(buffer)) > 0)
            {
                os.write(buffer, 0, len);
            }
        }
        finally
        {
            // Both streams are closed even when the copy throws, and the IOException still reaches
            // the caller.
            PLFileUtil.closeQuietly(is);
            PLFileUtil.closeQuietly(os);
        }
    }

    /**
     * 函数名称: getMD5 功能描述: 根据输入流的内容生成MD5信息 返回值: String
     * */
    public static final String getMD5(InputStream fis)
    {
        // Returns null for a null stream. The stream is read to its end but not closed here, so
        // the caller keeps ownership of it.
        if (fis == null)
        {
            return null;
        }

        try
        {
            BufferedInputStream in = new BufferedInputStream(fis);

            MessageDigest messagedigest = MessageDigest.getInstance("MD5");

            StringBuilder sb = new StringBuilder(32);

            // The digest is fed in chunks of up to MD5_FILE_BUF_LENGTH bytes, so memory use does
            // not grow with the input size.
            byte[] buffer = new byte[MD5_FILE_BUF_LENGTH];
            int length = -1;
            while ((length = in.read(buffer)) != -1)
            {
                messagedigest.update(buffer, 0, length);
            }

            byte[] md = messagedigest.digest();

            for (int i = 0; i < md.length; ++i)
            {
                int temp = md[i] & 0XFF;

                // Adding 0x100 forces three hex digits, so dropping the first one keeps a leading
                // zero: byte 0x0a becomes 0x10a, then "10a", then "0a". The 16 digest bytes give a
                // 32-character lowercase string.
                sb.append(Integer.toString(temp + 0X100, 0X10).substring(1));
            }

            return sb.toString();
        }
        catch (Exception e)
        {
            // Any failure, such as an unavailable MD5 algorithm or a read error, yields null
            // rather than an exception.
            return null;
        }
    }

    /**
     * 函数名称: getMD5
     * 功能描述: 根据文件的内容生成文件的MD5信息
     * 返回值: String
     * */
    public static String getMD5(File file)
    {
        String md5 = null;

        // A null or missing file yields null, as does any error while opening or reading the file.
        if (file == null || !file.exists())
        {
            return md5;
        }

        FileInputStream fileInputStream = null;
        try
        {
            fileInputStream = new FileInputStream(file);
            md5 = getMD5(fileInputStream);
            fileInputStream.close();
        }
        catch (Exception e)
        {
            md5 = null;

            if (fileInputStream != null)
            {
                try
                {
                    fileInputStream.close();
                }
                catch (IOException e1)
                {
                }
            }
        }
        finally
        {
            if (fileInputStream != null)
            {
                try
                {
                    fileInputStream.close();
                }
                catch (IOException e)
                {
                    // nothing
                }
            }
        }

        return md5;
    }

    /**
     * 对流进行Close操作
     * 
     * @param resource
     */
    public static void closeQuietly(Closeable resource)
    {
        // A null resource is ignored and a close failure is only logged as a warning, which makes
        // this usable inside finally blocks.
        if (resource == null)
        {
            return;
        }

        try
        {
            resource.close();
        }
        catch (IOException e)
        {
            Log.w(TAG, "Failed to close resource", e);
        }
    }

    /**
     * 对ZIP流进行Close操作
     * 
     * @param resource
     */
    public static void closeZip(ZipFile resource)
    {
        // Same contract as closeQuietly, applied to a ZipFile.
        if (resource == null)
        {
            return;
        }

        try
        {
            resource.close();
        }
        catch (IOException e)
        {
            Log.w(TAG, "Failed to close resource", e);
        }
    }

    /**
     * 确保文件目录
     * 
     * @param resourceFile
     */
    public static void ensureFileDirectory(File resourceFile)
    {
        // Creates every missing ancestor directory of resourceFile but not resourceFile itself. A
        // null argument is ignored.
        if (resourceFile == null)
        {
            return;
        }

        File parentFile = resourceFile.getParentFile();

        if (!parentFile.exists())
        {
            parentFile.mkdirs();
        }
    }

    /**
     * Copies the bytes of oldName into newName through a 1 KB buffer. Errors while opening or
     * copying propagate as exceptions.
     */
    public static void moveFile(String oldName, String newName) throws Exception
    {
        File newFile = new File(newName);
        //判断newName是不是一个目录
        if (newFile.isDirectory())
        {
            //判断目录是否存在，不存在创建目录
            if (!newFile.exists())
            {
                newFile.mkdir();
            }
        }
        else
        {
            if (!newFile.getParentFile().exists())
            {
                // mkdir creates only this one missing parent level, not any intermediate
                // directories.
                newFile.getParentFile().mkdir();
            }
            newFile.createNewFile();
        }
        // 输入输出流
        FileInputStream inputStream = new FileInputStream(oldName);
        FileOutputStream outputStream = null;
        try
        {
            outputStream = new FileOutputStream(newName);
            byte[] bytes = new byte[1024];
            int length;
            while ((length = inputStream.read(bytes)) != -1)
            {
                outputStream.write(bytes, 0, length);
            }
        }
        finally
        {
            PLFileUtil.closeQuietly(outputStream);
            PLFileUtil.closeQuietly(inputStream);
        }
    }

    /**
     * 保存脱敏规则表到本地数据库
     * @param filePath 脱敏文件
     * @throws Exception
     */
    public static void saveEncryptRulesTpDb(String filePath) throws Exception
    {
        File txtFile = new File(filePath);
        // A missing file aborts before the database is touched.
        if (!txtFile.exists())
        {
            throw new Exception("脱敏文件未查询到，请重新下载！");
        }
        // The whole file is read into memory and then decoded with the platform default charset.
        InputStream inputStream = new FileInputStream(filePath);
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int length;
        while ((length = inputStream.read(bytes)) != -1)
        {
            arrayOutputStream.write(bytes, 0, length);
        }
        inputStream.close();
        String json = new String(arrayOutputStream.toByteArray());
        if (StringUtil.isEmpty(json))
        {
            throw new Exception("脱敏数据未查询到，请重新下载！");
        }
        // The JSON is parsed with fastjson. A null bean or a null rule list aborts before any
        // stored rules are cleared.
        EncryptBean encryptBean = JSONObject.parseObject(json, EncryptBean.class);
        if(encryptBean == null || encryptBean.getEncryptRules() == null){
            throw new Exception("脱敏数据解析失败，请重试！");
        }
        // Existing rules are cleared first, so after the loop the table holds only the rules from
        // this file.
        TemplateDatabaseHelper.getInstance().clearEncryptInfo();
        for (EncryptRulesBean info : encryptBean.getEncryptRules())
        {
            String contentCode = info.getContentCode();
            // Rules without a content code are skipped.
            if(StringUtil.isEmpty(contentCode)){
                continue;
            }
            // A comma-separated code is stored as one row per code, with the other fields copied.
            // For example, contentCode "A,B" becomes two rows with codes A and B that share the
            // dimension, encrypt codes and issue data.
            if(contentCode.contains(",")) {
                // 拆成多条记录存入本地数据库
                String[] codeArr = contentCode.split(",");
                for (String code : codeArr) {
                    EncryptRulesInfo rulesInfo = new EncryptRulesInfo();
                    rulesInfo.setContentCode(code);
                    rulesInfo.setDimensionCode(info.getDimensionCode());
                    rulesInfo.setDimensionName(info.getDimensionName());
                    rulesInfo.setEncryptCodes(info.getEncryptCodes());
                    rulesInfo.setIssueRange(info.getIssueRange());
                    rulesInfo.setIssueCityCodes(info.getIssueCityCodes());
                    TemplateDatabaseHelper.getInstance().insertOrUpdate(rulesInfo);
                }
            }else{
                EncryptRulesInfo rulesInfo = new EncryptRulesInfo();
                rulesInfo.setContentCode(info.getContentCode());
                rulesInfo.setDimensionCode(info.getDimensionCode());
                rulesInfo.setDimensionName(info.getDimensionName());
                rulesInfo.setEncryptCodes(info.getEncryptCodes());
                rulesInfo.setIssueRange(info.getIssueRange());
                rulesInfo.setIssueCityCodes(info.getIssueCityCodes());
                TemplateDatabaseHelper.getInstance().insertOrUpdate(rulesInfo);
            }
        }
        // encryptRules已存入数据库，保存其余字段前清空这字段
        encryptBean.setEncryptRules(null);
        // Gson serializes the bean without its rule list, and the resulting JSON is handed to
        // ResInfoCache.
        ResInfoCache.saveEncryptOtherBean(GsonUtils.bean2Json(encryptBean));
    }

    /**
     * Extracts every entry of zipFileName under outputDirectoryPath and creates directories as
     * needed. It throws if the archive is missing or if any file entry would resolve outside the
     * output directory.
     */
    public static void zipUncompress(String zipFileName, String outputDirectoryPath)
            throws Exception {

        File zipFile = new File(zipFileName);
        //判断压缩源是否存在
        if (!zipFile.exists()) {
            throw new Exception(zipFile.getPath() + "所指文件不存在");
        }

        // The canonical base ends with a separator so the prefix test rejects sibling paths. With
        // base /data/out/, the path /data/out2/x fails, although it would pass a test against
        // /data/out.
        String outputBasePath = new File(outputDirectoryPath + "/").getCanonicalPath();
        if (!outputBasePath.endsWith(File.separator)) {
            outputBasePath = outputBasePath + File.separator;
        }

        ZipFile zf = new ZipFile(zipFile);
        try {
        //枚举所有压缩对象
        for (Enumeration entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            if (entry.isDirectory()) {
                File dir = new File(outputDirectoryPath + "/" + entry.getName());
                // Directory entries that resolve outside the base are silently skipped rather than
                // rejected.
                if (dir.getCanonicalPath().startsWith(outputBasePath)) {
                    dir.mkdirs();
                }
            } else {
                //输入实体文件位置
                File file = new File(outputDirectoryPath + "/" + entry.getName());
                // A file entry that escapes the base, such as ../x, stops extraction. Files
                // already written by earlier entries stay on disk.
                if (!file.getCanonicalPath().startsWith(outputBasePath)) {
                    PLFileUtil.closeZip(zf);
                    throw new Exception(entry.getName() + "不在解压目录内");
                }
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // An existing file at this path is truncated by the output stream and overwritten.
                file.createNewFile();
                //输入输出流
                InputStream in = zf.getInputStream(entry);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    byte[] bytes = new byte[1024];
                    int length ;
                    while ((length = in.read(bytes)) != -1) {
                        out.write(bytes, 0, length);
                    }
                } finally {
                    // Each entry's streams are closed before the next entry is processed.
                    PLFileUtil.closeQuietly(out);
                    PLFileUtil.closeQuietly(in);
                }
            }
        }
        } finally {
            // The archive is closed whether extraction completes or throws.
            PLFileUtil.closeZip(zf);
        }
    }
}
