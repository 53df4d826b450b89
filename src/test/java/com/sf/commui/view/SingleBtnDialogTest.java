/*
 * Checks that tapping a SingleBtnDialog's submit button dismisses the dialog when no listener was
 * given.
 */
package com.sf.commui.view;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.sf.commui.R;
import com.sf.leafnet.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SingleBtnDialogTest {

    @Test
    public void theButtonClosesADialogGivenNoListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleBtnDialog dialog = new SingleBtnDialog(activity, 0, "The lock is not reachable");
        dialog.show();
        // Runs the main-thread work queued by show so the dialog's views are in place before the
        // tap reaches them.
        ShadowLooper.idleMainLooper();

        AppHost.tapView(dialog.findViewById(R.id.submit));
        assertFalse(dialog.isShowing());
    }
}
