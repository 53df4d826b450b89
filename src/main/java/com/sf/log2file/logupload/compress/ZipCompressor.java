/*
 * Writes one zip archive from one or more files or folders. Each public entry point opens a
 * ZipOutputStream on the target, wraps it in a writable channel, and allocates one 2048-byte
 * buffer that every copied file reuses. Work flows into compresFile, which recurses through
 * folders, and then into the private compress, which copies one file's bytes into its own entry.
 * Closing the channel also closes the zip stream and finishes the archive; the finally block
 * repeats the closes quietly so an exception still releases the file.
 */
package com.sf.log2file.logupload.compress;

import android.text.TextUtils;

import com.sf.log2file.logupload.util.HelpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * @description 文件压缩，采用zip方案
 */
public class ZipCompressor implements IFileCompressor {

	@Override
	public void compress(File zipFile, List<File> files) throws IOException {
		// A null or empty list returns before the target is opened, so no zip file is created or
		// overwritten.
		if(files == null || files.isEmpty()){
			return;
		}
		ZipOutputStream mZipOutStream = null;
		WritableByteChannel mZipOutChannel = null;
		try {
			mZipOutStream = new ZipOutputStream(new FileOutputStream(zipFile));
			mZipOutChannel = Channels.newChannel(mZipOutStream);
			ByteBuffer buffer = ByteBuffer.allocate(0x800);
			for (File file : files) {
				// Each top-level item goes in under its bare name, so a folder "logs" holding
				// "a.txt" yields entries "logs/" and "logs/a.txt" on Android, where File.separator
				// is "/"; two items with the same name make ZipOutputStream throw a
				// duplicate-entry ZipException.
				compresFile(zipFile, file, file.getName(), mZipOutStream, mZipOutChannel, buffer);
			}
			mZipOutChannel.close();
		} finally {
			HelpUtil.closeSilently(mZipOutChannel);
			HelpUtil.closeSilently(mZipOutStream);
		}
	}

	@Override
	public void compress(File zipFile, File[] files) throws IOException {
		if(files == null || files.length == 0){
			return;
		}
		ZipOutputStream mZipOutStream = null;
		WritableByteChannel mZipOutChannel = null;
		try {
			mZipOutStream = new ZipOutputStream(new FileOutputStream(zipFile));
			mZipOutChannel = Channels.newChannel(mZipOutStream);
			ByteBuffer buffer = ByteBuffer.allocate(0x800);
			for (File file : files) {
				compresFile(zipFile, file, file.getName(), mZipOutStream, mZipOutChannel, buffer);
			}
			mZipOutChannel.close();
		} finally {
			HelpUtil.closeSilently(mZipOutChannel);
			HelpUtil.closeSilently(mZipOutStream);
		}
	}

	@Override
	public void compress(String zipPath, String sourcePath, String entryName) throws IOException {
		File zipFile = new File(zipPath);
		File sourceFile = new File(sourcePath);
		compress(zipFile, sourceFile, entryName);
	}

	@Override
	public void compress(File zipFile, File sourceFile, String entryName) throws IOException {
		ZipOutputStream mZipOutStream = null;
		WritableByteChannel mZipOutChannel = null;
		try {
			mZipOutStream = new ZipOutputStream(new FileOutputStream(zipFile));
			mZipOutChannel = Channels.newChannel(mZipOutStream);
			ByteBuffer buffer = ByteBuffer.allocate(0x800);
			// A null or empty entryName falls back to the source's own name, e.g. source
			// /data/logs with entryName "" gives the top entry "logs/".
			compresFile(zipFile, sourceFile, TextUtils.isEmpty(entryName) ? sourceFile.getName() : entryName, mZipOutStream,
					mZipOutChannel, buffer);
			mZipOutChannel.close();
		} finally {
			HelpUtil.closeSilently(mZipOutChannel);
			HelpUtil.closeSilently(mZipOutStream);
		}
	}

	/**
	 * 压缩并生成 zip 包. 该函数可以压缩文件夹或者文件。
	 * 
	 * @param zipFile
	 *            目标zip文件（遍历时跳过）
	 * @param file
	 *            文件夹或者文件
	 * @param entryName
	 *            压缩指定的文件路径
	 * @param mZipOutStream
	 * @param mZipOutChannel
	 * @param buffer
	 * @throws IOException
	 */
	private void compresFile(File zipFile, File file, String entryName, ZipOutputStream mZipOutStream,
			WritableByteChannel mZipOutChannel, ByteBuffer buffer) throws IOException {
		if (file.isFile()) {
			compress(mZipOutStream, mZipOutChannel, file, entryName, buffer);
		} else {
			// Folders get their own entry ending in the separator, so even an empty folder is
			// recorded in the archive.
			ZipEntry entry = new ZipEntry(entryName + File.separator);// 单独增加一个文件夹记录（会记录相对路径）
			mZipOutStream.putNextEntry(entry);

			// listFiles returns null for an unreadable folder; both null and empty stop here with
			// only the folder entry written.
			File[] fileArray = file.listFiles();
			if (fileArray == null || fileArray.length == 0) {
				return;
			}
			for (File childFile : fileArray) {
				// The target zip is skipped by absolute path, so an archive written inside the
				// folder being packed does not try to include itself.
				if (!childFile.getAbsolutePath().equals(zipFile.getAbsolutePath())) {
					compresFile(zipFile, childFile, entryName + File.separator + childFile.getName(), mZipOutStream,
							mZipOutChannel, buffer);
				}
			}
		}
	}

	/**
	 * 执行压缩.每次压缩后到对应的zip
	 * 
	 * @param file
	 * @param entryName
	 * @param zipOutStream
	 * @param outChannel
	 * @param buffer
	 * @throws IOException
	 */
	private void compress(ZipOutputStream zipOutStream, WritableByteChannel outChannel, File file, String entryName, ByteBuffer buffer) throws IOException {
		FileChannel inputChannel = null;
		FileInputStream inputStream = null;
		// putNextEntry also closes the previous entry, so entries never need closing one by one.
		zipOutStream.putNextEntry(new ZipEntry(entryName));
		try {
			inputStream = new FileInputStream(file);
			inputChannel = inputStream.getChannel();
			// Clearing first matters because the buffer is shared between files; read returns -1
			// at end of file to end the loop, and each chunk is flipped so write sends exactly the
			// bytes just read.
			buffer.clear();
			while (inputChannel.read(buffer) > 0) {
				buffer.flip();
				outChannel.write(buffer);
				buffer.clear();
			}
		} finally {
			HelpUtil.closeSilently(inputStream);
			HelpUtil.closeSilently(inputChannel);
		}
	}
}
