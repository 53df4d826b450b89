package com.caldalor.scan.b;

import java.util.ArrayList;
import java.util.List;

/**
 * 图像缓冲区池：最多缓存maxCount个缓冲区，取出的缓冲区至少有所需长度
 */
class ByteArrayPool {

    private final int mMaxCount;
    private final List<byte[]> mBuffers = new ArrayList<>();

    ByteArrayPool(int maxCount) {
        mMaxCount = maxCount;
    }

    synchronized byte[] getBuf(int len) {
        for (int i = 0; i < mBuffers.size(); i++) {
            if (mBuffers.get(i).length >= len) {
                return mBuffers.remove(i);
            }
        }
        return new byte[len];
    }

    synchronized void returnBuf(byte[] buf) {
        // A buffer handed back twice is kept once, so it is never given out to two users.
        if (buf == null || mBuffers.size() >= mMaxCount || mBuffers.contains(buf)) {
            return;
        }
        mBuffers.add(buf);
    }
}
