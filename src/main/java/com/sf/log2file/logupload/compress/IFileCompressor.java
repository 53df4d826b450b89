/*
 * Contract for packing log files or folders into one zip archive, from a list, an array, or a
 * single source with a chosen entry name.
 */
package com.sf.log2file.logupload.compress;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * @description 文件压缩接口
 */
public interface IFileCompressor {

    void compress(File zipFile, List<File> files) throws IOException;

    void compress(File zipFile, File[] files) throws IOException;

    void compress(String zipPath, String sourcePath, String entryName) throws IOException;

    void compress(File zipFile, File file, String entryName) throws IOException;
}
