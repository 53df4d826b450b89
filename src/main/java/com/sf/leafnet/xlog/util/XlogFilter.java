/*
 * As a FileFilter, accepts only regular files whose names end in .xlog; a directory with such a
 * name is rejected.
 */
package com.sf.leafnet.xlog.util;

import java.io.File;
import java.io.FileFilter;

/**
 * 过滤出 xlog 日志文件（*.xlog）
 */
public class XlogFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".xlog");
    }
}
