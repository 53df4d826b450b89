/*
 * Checks under Robolectric that a ScanEditTextDialog built for an activity already told to finish
 * still puts the text given to setTitle into its tvTitle view.
 */
package com.sf.commui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.sf.commui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanEditTextDialogTest {

    @Test
    public void aDialogBuiltAsItsScreenFinishesTakesItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity finishes before the dialog exists, which is the case under test; nothing
        // calls show, so isShowing must stay false.
        activity.finish();

        ScanEditTextDialog dialog = new ScanEditTextDialog(activity, null);
        dialog.setTitle("Scan the bag");

        assertEquals("Scan the bag", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(dialog.isShowing());
    }
}
