/*
 * Runs three scan screen variants on a Robolectric handheld that is set up before each test: an
 * MVP activity, an MVP fragment and an MVVM activity. ScanScreen records every successful scan in
 * order, so tests read results by index. ScanPage records the view its presenter is attached to.
 * MvvmScanScreen only supplies a layout. The tests cover broadcast and key scans, a fragment
 * back-stack round trip, the collapse button and permission requests.
 */
package com.sf.scan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.mvp.CommonMvpContract;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan screen on a handheld terminal with a keyboard scanner: the scan service's broadcast and
 * the scanner's key strokes both reach the screen's scan callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+qwerty") // the handheld, with a keyboard scanner
public class BaseScanActivityTest {

    public static class ScanScreen extends BaseScanActivity<CommonMvpContract.View, CommonMvpContract.Presenter>
            implements CommonMvpContract.View {
        /**
         * discernSuccess fills this in arrival order, so the broadcast result is expected at index
         * 0 and the key-stroke result at index 1.
         */
        final List<String> scanned = new ArrayList<>();

        @Override
        protected void discernSuccess(String result) {
            scanned.add(result);
        }

        @Override
        protected void discernFailure(int msg) {
        }

        @Override
        protected int onContentView() {
            return com.sf.basebiz.R.layout.base_fragment;
        }
    }

    public static class ScanPage extends BaseScanFragment<CommonMvpContract.View, CommonMvpContract.Presenter>
            implements CommonMvpContract.View {
        /**
         * attachView sets this and detachView clears it, so after a back-stack round trip it is
         * non-null only if the presenter was attached again.
         */
        CommonMvpContract.View presenterView;

        @Override
        public CommonMvpContract.Presenter createPresenter() {
            return new CommonMvpContract.Presenter() {
                @Override
                public void attachView(CommonMvpContract.View view) {
                    presenterView = view;
                }

                @Override
                public void detachView(boolean retainInstance) {
                    presenterView = null;
                }
            };
        }

        @Override
        protected void discernSuccess(String result) {
        }

        @Override
        protected void discernFailure(int msg) {
        }

        @Override
        public int onContentView() {
            return com.sf.basebiz.R.layout.base_fragment;
        }
    }

    public static class MvvmScanScreen extends MvvmBaseScanActivity<BaseViewModel> {
        @Override
        protected void discernSuccess(String result) {
        }

        @Override
        protected void discernFailure(int state) {
        }

        @Override
        protected int onContentView() {
            return com.sf.basebiz.R.layout.base_fragment;
        }
    }

    /**
     * Marks the device as a handheld with the camera off before each test, the setting under which
     * the scans below are expected to reach the callback.
     */
    @Before
    public void handheldTerminal() {
        DeviceUtil.initPhoneIsInnerMachine();
        DeviceUtil.isOpenCamera(false);
    }

    @Test
    public void broadcastAndScanKeysReachTheScanCallback() {
        ScanScreen screen = Robolectric.buildActivity(ScanScreen.class).setup().get();

        Intent scan = new Intent("com.android.server.scannerservice.broadcast");
        // The payload carries spaces and a trailing newline, and the assertion shows they are
        // dropped: " 0121 2345 6789\n" arrives as 012123456789.
        scan.putExtra("scannerdata", " 0121 2345 6789\n");
        screen.sendBroadcast(scan);
        // The broadcast is delivered through the main looper, so the looper must be idled before
        // the callback has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("012123456789", screen.scanned.get(0));

        for (char c : "945123456789".toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so adding the digit's value gives its key
            // code; for example, '4' becomes KEYCODE_0 + 4, which is KEYCODE_4. Each digit is sent
            // only as a key release.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        // Enter, sent as a key press, ends the typed code, so the twelve digits before it come
        // back as one scan.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("945123456789", screen.scanned.get(1));
        assertEquals(2, screen.scanned.size());
    }

    @Test
    public void scanPageKeepsItsPresenterAfterComingBackFromTheBackStack() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScanPage page = new ScanPage();
        // commitNow attaches the page at once, so its presenter is created and attached before the
        // replace below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        // commit only queues the replace; executing it now takes the page off screen before the
        // pop brings it back.
        host.getSupportFragmentManager().executePendingTransactions();
        host.getSupportFragmentManager().popBackStackImmediate();

        assertSame(page, page.presenterView);
    }

    @Test
    public void mvvmScanScreenTakesACollapseListener() {
        MvvmScanScreen screen = Robolectric.buildActivity(MvvmScanScreen.class).setup().get();

        // The test passes as long as setting a listener and showing the button throw nothing; no
        // click is made.
        screen.setCollapseListener(view -> { });
        screen.showCollapseButton();
    }

    /**
     * An MVVM screen's first request for a permission never asked for brings up the system's
     * dialog; once denied for good, the next request leads to the app's settings.
     */
    @Test
    public void mvvmScreenFirstPermissionRequestShowsTheSystemDialog() {
        MvvmScanScreen screen = Robolectric.buildActivity(MvvmScanScreen.class).setup().get();

        screen.permissionRequests(screen, android.Manifest.permission.READ_CONTACTS, null);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // getLastRequestedPermission may return null, and the null check turns that into a plain
        // assertion failure instead of an exception.
        assertEquals(android.Manifest.permission.READ_CONTACTS, asked == null ? null : asked.requestedPermissions[0]);
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());

        // Nothing was granted in between, so this second request for the same permission is
        // expected to open the app's settings screen.
        screen.permissionRequests(screen, android.Manifest.permission.READ_CONTACTS, null);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
