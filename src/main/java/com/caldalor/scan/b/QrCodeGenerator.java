/*
 * Builds code images. makeQr fills QRCodeParams with the text, pixel size and optional logo, and
 * hands them to EncodingHandler.createQRCode. makeBarCode encodes CODE_128 through
 * MultiFormatWriter and paints the resulting BitMatrix into an ARGB_8888 bitmap.
 */
package com.caldalor.scan.b;

import android.graphics.Bitmap;

import com.caldalor.scan.b.writer.MultiFormatWriter;
import com.brivavio.ddscanner.qr.BarcodeFormat;
import com.brivavio.ddscanner.qr.BitMatrix;
import com.brivavio.ddscanner.qr.EncodingHandler;
import com.brivavio.ddscanner.qr.QRCodeParams;
import com.brivavio.ddscanner.qr.WriterException;

public class QrCodeGenerator {


    /**
     * 生成二维码
     */
    public static Bitmap makeQr(String url, int length, Bitmap logo){
        QRCodeParams mParm = new QRCodeParams();
        mParm.setVersion(0);
        mParm.setTxt(url);
        mParm.setSize(length);
        mParm.setLogo(logo);
        return EncodingHandler.createQRCode(mParm);
    }

    public static Bitmap makeBarCode(String url, int length, int widthth){
        Bitmap bitmap = null;
            MultiFormatWriter mWriter =  new MultiFormatWriter();
            try {
                BitMatrix bm = mWriter.encode(url, BarcodeFormat.CODE_128, length, widthth);
                int w = bm.getWidth();
                int h = bm.getHeight();
                // Row-major layout, one int per matrix cell: for w = 300, cell (5, 2) lands at
                // index 2 * 300 + 5 = 605.
                int[] pixels = new int[w * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        if (bm.get(x, y)) {
                            // Set cells become opaque black, unset cells opaque white.
                            pixels[y * w + x] = 0xff000000;
                        } else {
                            pixels[y * w + x] = 0xffffffff;
                        }
                    }
                }

                // The bitmap uses the matrix's own width and height, which are not necessarily the
                // requested ones.
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                //按矩阵实际宽高写入像素
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            } catch (WriterException e) {
                e.printStackTrace();
            }
            return bitmap;
    }
}
