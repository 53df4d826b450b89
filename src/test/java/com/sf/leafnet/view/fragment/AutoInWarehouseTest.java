package com.sf.leafnet.view.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sf.basebiz.constant.UserInfo;
import com.sf.leafnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 72: the self-warehousing page shows a QR code that carries the outlet's department code,
 * and the refresh button draws a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoInWarehouseTest {

    @Test
    public void qrCodeCarriesTheDepartmentAndRefreshes() throws Exception {
        UserInfo.setOrgCode("755A");
        UserInfo.setDeptCode("755A");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AutoInWarehouseFragment page = new AutoInWarehouseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.scheduleRefresh();
        ImageView qr = host.findViewById(R.id.iv_qrcode);
        // the code is drawn off the main thread: wait until the page shows it
        String shown = null;
        for (long end = System.currentTimeMillis() + 30000; shown == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = qr.getDrawable() instanceof BitmapDrawable ? decode(((BitmapDrawable) qr.getDrawable()).getBitmap()) : null;
        }
        assertTrue(String.valueOf(shown), String.valueOf(shown).contains("\"deptCode\":\"755A\""));
        Bitmap first = ((BitmapDrawable) qr.getDrawable()).getBitmap();

        host.findViewById(R.id.btn_refresh).performClick();
        for (long end = System.currentTimeMillis() + 30000; ((BitmapDrawable) qr.getDrawable()).getBitmap() == first
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap() != first);
    }

    /** The text of the QR code the bitmap shows, or null while it shows none. */
    private static String decode(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (com.google.zxing.NotFoundException e) {
            return null;
        }
    }
}
