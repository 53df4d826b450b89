/*
 * Tests that the micro-warehouse web page loads from its configured URL with the token, the HHT6
 * system tag and the employee code as query parameters. A scanned waybill is then passed into the
 * page as a JavaScript call.
 */
package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.oldnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 67: the micro-warehouse page, signed in with the operator's token and fed by scans. */
@RunWith(RobolectricTestRunner.class)
public class MicroWarehouseOutletTest {

    @Test
    public void thePageOpensWithTheTokenAndReceivesScannedWaybills() {
        OutletTestEnv.start();
        // Set before the screen opens, because the first load's URL is checked straight after
        // opening and must carry TK42.
        UserInfo.setToken("TK42");
        MicroWarehouseActivity screen = OutletTestEnv.open(MicroWarehouseActivity.class, null);
        WebView page = screen.findViewById(R.id.wv_micro);

        assertEquals(BuildConfigUtils.getMicroWarehouseUrl() + "?token=TK42&fromSys=HHT6&uid=" + OutletTestEnv.EMP,
                shadowOf(page).getLastLoadedUrl());
        Handheld.scan(screen, "012123456789");
        // The scan is loaded into the same WebView as a javascript: URL, so it replaces the page
        // URL as the last loaded one.
        assertEquals("javascript:callSuccess('012123456789')", shadowOf(page).getLastLoadedUrl());
    }
}
