package com.sf.network.http.multipart;

/**
 * A file (or a byte range of it) sent as one part of a multipart form.
 */
public class HttpTaskFilePart {

    private final String filePath;
    private final String fileName;
    private final long offset;
    private final long length;

    /**
     * @param filePath local file to read
     * @param fileName file name sent with the part
     * @param offset   first byte to send
     * @param length   number of bytes to send
     */
    public HttpTaskFilePart(String filePath, String fileName, long offset, long length) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.offset = offset;
        this.length = length;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getOffset() {
        return offset;
    }

    public long getLength() {
        return length;
    }
}
