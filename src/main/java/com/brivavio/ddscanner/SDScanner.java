/*
 * Decodes barcodes from NV21 camera preview frames and from bitmaps using zxing, through one
 * process-wide instance. multiDecodeImage returns results only after open(width, height) and
 * startScan(); close() and stopScan() turn it off again. setParams with param 5 chooses between
 * the whole frame and the rectangle stored by setDecoderRegion, and open resets that rectangle to
 * the full frame. The frame methods are synchronized and share one MultiFormatReader. decodeImage
 * builds its own reader and reads no instance state.
 */
package com.brivavio.ddscanner;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 相机扫码引擎：解码相机预览帧（NV21）与图片中的条码。
 * Stands in for the scanner vendor's native engine; frames and pictures are decoded by zxing's
 * readers, which read every format, so the engine's symbology switches have no effect here.
 */
public class SDScanner {

    /**
     * setParams项：区域模式，7解整帧，8只解setDecoderRegion设定的区域
     */
    private static final int PARAM_REGION_MODE = 5;
    /**
     * Region-mode value that makes multiDecodeImage crop to the stored region; any other value,
     * such as the default 7, decodes the whole frame.
     */
    private static final int REGION_MODE_CROP = 8;

    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    private static volatile SDScanner sInstance;

    /**
     * Shared by every frame decode and reset after each one.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private int width;
    private int height;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int regionMode = 7;
    private boolean opened;
    private boolean scanning;

    private SDScanner() {
    }

    /**
     * The context is not used; every caller gets the same lazily created instance.
     */
    public static SDScanner getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SDScanner.class) {
                if (sInstance == null) {
                    sInstance = new SDScanner();
                }
            }
        }
        return sInstance;
    }

    /**
     * 按预览帧尺寸打开解码器，解码区域恢复为整帧
     */
    public synchronized void open(int width, int height) {
        // The frame size also sets the minimum buffer length in multiDecodeImage, which is
        // width*height luminance bytes.
        this.width = width;
        this.height = height;
        left = 0;
        top = 0;
        right = width;
        bottom = height;
        opened = true;
    }

    public synchronized void close() {
        opened = false;
        scanning = false;
    }

    /**
     * 解码区域（right、bottom不含），空区域不生效
     */
    public synchronized void setDecoderRegion(int left, int top, int right, int bottom) {
        // An empty or inverted rectangle, such as left 100 with right 100, is ignored and the
        // previous region stays.
        if (left < right && top < bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public synchronized void setParams(int param, int value) {
        // Other params are ignored.
        if (param == PARAM_REGION_MODE) {
            regionMode = value;
        }
    }

    public synchronized void startScan() {
        scanning = true;
    }

    public synchronized void stopScan() {
        scanning = false;
    }

    /**
     * 解码一帧预览图像
     *
     * @return 最多maxNum个条码内容；未打开、未开始扫码或未解出时为null
     */
    public synchronized String[] multiDecodeImage(byte[] data, int maxNum) {
        // Only the Y plane is read, so width*height bytes are enough; a 640x480 frame needs
        // 307200.
        if (!opened || !scanning || data == null || data.length < width * height) {
            return null;
        }
        int l = 0;
        int t = 0;
        int r = width;
        int b = height;
        // Crop mode clamps the stored region to the frame. A region from 600 to 800 on a 640-wide
        // frame becomes 600 to 640, a 40-pixel window, and a region wholly outside the frame
        // returns null.
        if (regionMode == REGION_MODE_CROP) {
            l = Math.max(0, left);
            t = Math.max(0, top);
            r = Math.min(width, right);
            b = Math.min(height, bottom);
            if (l >= r || t >= b) {
                return null;
            }
        }
        // The window is passed as an offset plus a size, which is why right and bottom are
        // exclusive.
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, l, t, r - l, b - t, false);
        try {
            Result[] results = new GenericMultipleBarcodeReader(mReader)
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)));
            // Results beyond maxNum are dropped, keeping the order the reader returned.
            String[] texts = new String[Math.min(maxNum, results.length)];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = results[i].getText();
            }
            return texts;
        } catch (NotFoundException e) {
            return null;
        } finally {
            // The reset runs on success and on NotFoundException, so the next frame starts from a
            // cleared reader.
            mReader.reset();
        }
    }

    /**
     * 解码图片中的条码
     *
     * @return 条码内容，未解出时为null
     */
    public String decodeImage(Bitmap bitmap) {
        // The whole bitmap is copied to ARGB ints for RGBLuminanceSource; TRY_HARDER searches
        // longer, and only the first code found is returned.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
