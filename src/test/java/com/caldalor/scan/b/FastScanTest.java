/*
 * Drives the camera scanner with a synthetic preview frame and a scanner-service broadcast, and
 * checks that both codes reach the IScanResult callback in order. A second test renders a QR code
 * and a Code 128 bitmap and decodes them with zxing. The camera shadow must be active before
 * FastScan opens the camera; the class-level Config makes it so. The main looper is idled so that
 * the broadcast is delivered.
 */
package com.caldalor.scan.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.caldalor.scan.b.inter.IScanResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 86: the camera fast-scan path and the scan key's broadcast hand a code to the caller;
 * QrCodeGenerator makes codes that zxing reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FastScanTest.ZoomCamera.class)
public class FastScanTest {

    /**
     * Robolectric's camera has no zoom; the scanners' cameras have.
     */
    @Implements(Camera.class)
    public static class ZoomCamera extends ShadowCamera {
        /**
         * Fills in zoom parameters only when zoom-ratios is missing, so a zoom the scanner sets
         * later is kept across calls. The three ratios match max-zoom 2, that is indices 0 to 2.
         */
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            if (parameters.get("zoom-ratios") == null) {
                parameters.set("zoom-supported", "true");
                parameters.set("max-zoom", "2");
                parameters.set("zoom-ratios", "100,150,200");
                parameters.set("zoom", "0");
            }
            return parameters;
        }
    }

    @Test
    public void cameraFrameAndScanKeyReachTheCallback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90;
        // Registers camera id 0 with Robolectric so there is a camera to open.
        ShadowCamera.addCameraInfo(0, info);
        final List<String> codes = new ArrayList<>();
        FastScan scan = new FastScan(context, new IScanResult() {
            @Override
            public void onSuccess(String result) {
                codes.add(result);
            }

            @Override
            public void onFailed(String error) {
                fail(error);
            }
        });
        scan.onCreate(new int[]{261, 262});
        scan.onResume(new SurfaceView(context));

        // A preview frame (NV21) of the size the camera was set to, with a Code 128 label on it.
        int w = FastScanUtil.getInstacne().getWidth();
        int h = FastScanUtil.getInstacne().getHeight();
        // NV21 holds a full luma plane of w*h bytes and interleaved chroma of half that. For
        // 640x480 that is 307200 + 153600 = 460800 bytes. Luma 255 is white and chroma 128 is
        // neutral, so the frame starts as a plain white page.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        // The label spans three quarters of the width and a third of the height. Offset by w/8
        // across and h/3 down, it sits centred horizontally in the middle third, with its dark
        // modules written as luma 0.
        BitMatrix label = new com.google.zxing.MultiFormatWriter().encode("SF1234567890", BarcodeFormat.CODE_128, w * 3 / 4, h / 3);
        for (int y = 0; y < label.getHeight(); y++) {
            for (int x = 0; x < label.getWidth(); x++) {
                if (label.get(x, y)) {
                    frame[(y + h / 3) * w + x + w / 8] = 0;
                }
            }
        }
        scan.onPreviewFrame(frame, null);
        // Expects the code to be delivered within onPreviewFrame itself, with no looper idling.
        assertEquals(Arrays.asList("SF1234567890"), codes);

        // The scan key's scanner takes over: its broadcast is handed on, camera frames no longer are.
        scan.openRedScan();
        // The same frame, fed after openRedScan, must add nothing, so the list still holds one
        // code until the broadcast arrives.
        scan.onPreviewFrame(frame, null);
        context.sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "SF0987654321"));
        // Delivers the queued broadcast on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("SF1234567890", "SF0987654321"), codes);
    }

    @Test
    public void generatedQrCodeAndBarcodeReadBack() throws Exception {
        assertEquals("https://example.com/waybill/SF1234567890", read(QrCodeGenerator.makeQr("https://example.com/waybill/SF1234567890", 300, null)));
        assertEquals("SF1234567890", read(QrCodeGenerator.makeBarCode("SF1234567890", 400, 120)));
    }

    /**
     * Decodes a bitmap with zxing: ARGB pixels become luminance, are binarised, then are tried
     * against every supported format. decode throws when nothing is found, which fails the test.
     */
    private static String read(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
