/*
 * Checks that several bottom-sheet dialog fragments, each shown on a plain FragmentActivity, are
 * gone once that activity is re-created as on a screen turn. Each test passes turnWith a factory
 * that builds one sheet for the activity it is given. turnWith shows the sheet, checks that
 * exactly one fragment is present, re-creates the activity, and then expects no fragments at all.
 */
package com.sf.leafnet.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.view.PopBottomPrintPaperCheckDialog;
import com.sf.basebiz.view.PopBottomSelectDialog;
import com.sf.leafnet.buildbag.bean.MixBuildBagConfigQueryResp;
import com.sf.leafnet.buildbag.view.BottomPopPlanDialog;
import com.sf.leafnet.buildbag.view.BottomPopWithoutPlanDialog;
import com.sf.leafnet.buildsort.view.dialog.BindCageAssetDialog;
import com.sf.leafnet.buildsort.view.dialog.BottomPopDialog;
import com.sf.leafnet.widget.BuildSortPlanSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.function.Function;

/** A bottom sheet showing when the screen turns closes; the screen itself is re-created. */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetsTurnTest {

    @Test
    public void containerSheet() {
        turnWith(screen -> new BottomPopDialog(screen, "Containers", new ArrayList<>(), null));
    }

    @Test
    public void cageAssetDialog() {
        turnWith(screen -> new BindCageAssetDialog(screen, "Cage", null, null));
    }

    @Test
    public void bagPlanSheet() {
        turnWith(screen -> new BottomPopPlanDialog(screen, new MixBuildBagConfigQueryResp(), null));
    }

    @Test
    public void bagWithoutPlanSheet() {
        turnWith(screen -> new BottomPopWithoutPlanDialog(screen, null));
    }

    @Test
    public void departmentSheet() {
        turnWith(screen -> new PopBottomCommonDeptDialog(screen, "Departments", new ArrayList<>(), null));
    }

    @Test
    public void sortPlanSheet() {
        turnWith(screen -> new BuildSortPlanSelectDialog(screen, new ArrayList<>(), "Plans", null));
    }

    @Test
    public void choiceSheet() {
        turnWith(screen -> new PopBottomSelectDialog(screen, false, false, "Choices", new ArrayList<>(), null));
    }

    @Test
    public void paperSheet() {
        turnWith(screen -> new PopBottomPrintPaperCheckDialog(screen, 0, "Paper", null));
    }

    /**
     * The factory is called with the live activity, so each sheet is built against the screen it
     * is shown on. The tag "sheet" is the only name the fragment gets.
     */
    private static void turnWith(Function<FragmentActivity, DialogFragment> sheet) {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        sheet.apply(screen.get()).show(screen.get().getSupportFragmentManager(), "sheet");
        // show() only schedules the fragment transaction, so the main looper must run before the
        // manager lists the sheet; without this the count would be 0.
        ShadowLooper.idleMainLooper();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());

        // Destroys the activity and builds a new instance; from here screen.get() returns the new
        // one.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        // An empty list means the sheet was not restored into the re-created activity's fragment
        // manager.
        assertTrue(screen.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
