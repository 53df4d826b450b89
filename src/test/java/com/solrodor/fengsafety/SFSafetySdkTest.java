/*
 * Checks the safety SDK's message dialog in Robolectric. The first test initialises the SDK with
 * the application alone, then expects the activity set up afterwards to be the one the SDK hands
 * back, and the dialog to open over it with the given text. The second shows two messages from one
 * dialog object and closes them in reverse order.
 */
package com.solrodor.fengsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sf.leafnet.host.AppHost;
import com.solrodor.fengsafety.view.SFSafetyDialog;
import com.solrodor.sdk_sfsafety.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SFSafetySdkTest {

    /**
     * A plain AppCompat activity that only gives the dialogs a window to open over.
     */
    public static class HostActivity extends AppCompatActivity {
    }

    @Test
    public void dialogShowsOverTheNextResumedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        SFSafetySdk.getInstance().init(new SFSafetySdkInitBean.Builder().builderContext(app).build());

        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Init was given only the application, so this check passes only if the SDK picked up the
        // activity that started after init.
        assertSame(activity, SFSafetySdk.getInstance().getSFSafetySdkInitBean().getActivity());

        new SFSafetyDialog(SFSafetySdk.getInstance().getSFSafetySdkInitBean().getActivity())
                .show("waybill intercepted");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(activity, dialog.getOwnerActivity());
        assertEquals("waybill intercepted",
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    /** Two messages shown one over the other: OK on each closes that one, so the screen is free again. */
    @Test
    public void okOnTheEarlierOfTwoMessagesClosesIt() {
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        SFSafetyDialog safetyDialog = new SFSafetyDialog(activity);
        safetyDialog.show("waybill intercepted");
        Dialog first = ShadowDialog.getLatestDialog();
        // A second show on the same object must open a new dialog, since first and second are
        // checked below as separate dialogs.
        safetyDialog.show("waybill intercepted again");
        Dialog second = ShadowDialog.getLatestDialog();

        AppHost.tapView(second.findViewById(R.id.ok_btn));
        assertFalse(second.isShowing());
        // Closing the later dialog must leave the earlier one open; it needs its own OK.
        assertTrue(first.isShowing());
        AppHost.tapView(first.findViewById(R.id.ok_btn));
        assertFalse(first.isShowing());
    }
}
