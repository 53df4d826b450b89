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
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView qr = host.findViewById(R.id.iv_qrcode);
        Bitmap first = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertTrue(decode(first).contains("\"deptCode\":\"755A\""));

        host.findViewById(R.id.btn_refresh).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap() != first);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
