/*
 * Checks that a UEBottomPopDialog is not restored when its activity is recreated, as on a screen
 * rotation: showing it adds one fragment, and after recreation the fragment manager holds none.
 */
package com.sf.commui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UEBottomPopDialogTest {

    @Test
    public void aSheetShowingWhenTheScreenTurnsCloses() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The click listener does nothing, because only the sheet's lifecycle is under test.
        new UEBottomPopDialog(screen.get(), Arrays.asList("A4", "A5"), (parent, view, position, id) -> { }).show();
        ShadowLooper.idleMainLooper();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());

        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
