/*
 * Drives CancelOrderInterceptUtils on a Robolectric scan screen, with the weak-intercept switch
 * stored in preferences. The intercept is invoked twice for the same waybill, which carries one
 * "canceledType" intercept. Each call raises a dialog, a button on it is pressed, and the callback
 * records the isIntercept flag it receives. The recorded order therefore maps each button to its
 * outcome. Only the six-argument extranBean overload records anything.
 */
package com.sf.basebiz.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.baseutils.PreferenceUtils;
import com.sf.scan.view.BaseScanActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The cancelled-order intercept: a waybill whose order was cancelled, scanned in a scene the intercept applies to. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderInterceptUtilsTest {

    /** With the weak switch on, the force-process button lets the waybill pass and the other button holds it. */
    @Test
    public void weakInterceptLetsTheForcedWaybillPass() {
        // The switch is written to preferences before the screen is built and before the intercept
        // reads it.
        PreferenceUtils.putInt("cancelOrderSwitch", CancelOrderInterceptUtils.FLAG_WEAK_INTERCEPT);
        BaseScanActivityTest.ScanScreen screen = Robolectric.buildActivity(BaseScanActivityTest.ScanScreen.class).setup().get();
        InterceptBean cancelled = new InterceptBean();
        // This type is what marks the intercept as a cancelled order.
        cancelled.setType("canceledType");
        RlsWaybillBean waybill = new RlsWaybillBean();
        waybill.setIntercepts(Collections.singletonList(cancelled));
        // Holds the flags in call order: first call first.
        final List<Boolean> intercepted = new ArrayList<>();
        InterceptUtils.ICallBack callBack = new InterceptUtils.ICallBack() {
            @Override
            void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                            boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                intercepted.add(isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
            }
        };

        // Both calls use the same arguments, so the pressed button is the only thing that differs
        // between them.
        CancelOrderInterceptUtils.tryCancelOrderIntercept(screen, waybill, 2, callBack);
        press(com.sf.commui.R.id.btnCancel); // Proceed anyway
        CancelOrderInterceptUtils.tryCancelOrderIntercept(screen, waybill, 2, callBack);
        press(com.sf.commui.R.id.btnConfirm); // Set aside
        // The recorded flags are false then true: the first button let the waybill pass and the
        // second held it.
        assertEquals(java.util.Arrays.asList(false, true), intercepted);
    }

    /**
     * Clicks a button on the most recently shown dialog, then drains the looper so the click's
     * callback has run before the next intercept call or assertion.
     */
    private static void press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
