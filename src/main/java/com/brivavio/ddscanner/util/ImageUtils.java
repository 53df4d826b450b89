/*
 * Crops an NV21 frame to a rectangle and returns a smaller NV21 frame.
 */
package com.brivavio.ddscanner.util;

public class ImageUtils {

    /**
     * 从NV21（YUV420SP）图像中裁出[left,right]x[top,bottom]（含边界）的区域，仍为NV21。
     * 色度按2x2块采样，起点取偶数，宽高取偶数。
     */
    public static byte[] cutYuv420(byte[] data, int left, int top, int right, int bottom, int width, int height) {
        // An even start and an even size keep each chroma pair aligned with its 2x2 luma block.
        // For example, left 3 and right 10 become left 2 and width 8.
        left &= ~1;
        top &= ~1;
        int w = (right - left + 1) & ~1;
        int h = (bottom - top + 1) & ~1;
        byte[] out = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            System.arraycopy(data, (top + y) * width + left, out, y * w, w);
        }
        // The interleaved chroma rows start after the full Y plane and are width bytes apart;
        // copying w bytes from left takes w/2 chroma pairs.
        int uv = width * height;
        for (int y = 0; y < h / 2; y++) {
            System.arraycopy(data, uv + (top / 2 + y) * width + left, out, w * h + y * w, w);
        }
        return out;
    }
}
