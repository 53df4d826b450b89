package com.sf.leafnet.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sf.basebiz.constant.UserInfo;
import com.sf.leafnet.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.SelfWarehousingQRcodeActivity;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        for (long end = System.currentTimeMillis() + 30000; !(qr.getDrawable() instanceof BitmapDrawable)
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertTrue(String.valueOf(shown), String.valueOf(shown).contains("\"deptCode\":\"755A\""));
        Bitmap first = ((BitmapDrawable) qr.getDrawable()).getBitmap();

        AppHost.tapView(host.findViewById(R.id.btn_refresh));
        for (long end = System.currentTimeMillis() + 30000; ((BitmapDrawable) qr.getDrawable()).getBitmap() == first
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap() != first);
    }

    /** From the app's start: a finger drags the work page down and the QR page above it turns in. */
    @Test
    public void draggingTheWorkPageDownTurnsToTheQrPage() {
        AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        ViewPager pages = host.top().findViewById(R.id.vp_work);
        assertEquals(1, pages.getCurrentItem());

        // from near the top of the work page to most of the way down it
        int[] at = new int[2];
        pages.getLocationInWindow(at);
        Handheld.drag(host.top().getWindow().getDecorView(), at[0] + pages.getWidth() / 2f, at[1] + 30, at[1] + pages.getHeight() * 3 / 4f);
        host.settle();
        assertEquals(0, pages.getCurrentItem());
    }

    /** From the app's start, on the Kanban tab: the floating QR entry shows, and a tap on it opens the QR page. */
    @Test
    public void theFloatingQrEntryOfTheKanbanTabOpensTheQrPage() {
        AppHost host = StartJobsTest.signIn(StartJobsTest.onFile());
        // the user lets the app draw over other apps when it asks
        host.tap(host.top().getString(R.string.to_open_float_window_permission)).settle();
        host.tap("Kanban").settle();
        // the windows the app added through the window manager, besides its screen
        List<View> entries = new ArrayList<>();
        WindowManager windows = (WindowManager) host.top().getSystemService(android.content.Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (window instanceof ImageView) {
                entries.add(window);
            }
        }
        assertEquals(1, entries.size());

        host.tap(entries.get(0)).settle();
        assertEquals(SelfWarehousingQRcodeActivity.class, host.top().getClass());
    }

    /** The text of the QR code the bitmap shows (the code alone, as drawn), or null if it shows none. */
    private static String decode(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (com.google.zxing.NotFoundException e) {
            return null;
        }
    }
}
