/*
 * Checks that LabelFlowLayout lays out a child added without explicit layout params. The label is
 * attached inside an activity and the main looper runs so layout happens; a positive width shows
 * the child was measured and placed.
 */
package com.sf.commui.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LabelFlowLayoutTest {

    @Test
    public void aLabelAddedWithoutParamsIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LabelFlowLayout labels = new LabelFlowLayout(activity);
        activity.setContentView(labels);
        TextView label = new TextView(activity);
        label.setText("Fragile");
        labels.addView(label);
        ShadowLooper.idleMainLooper();

        assertTrue(label.getWidth() > 0);
    }
}
