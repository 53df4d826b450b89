/*
 * Checks that confirming a CarTypeLengthChooseDialog without moving its wheels gives the select
 * listener the type and length from the first base_car_type_length entry.
 */
package com.sf.commui.view.wheelView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sf.commui.R;
import com.sf.leafnet.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CarTypeLengthChooseDialogTest {

    @Test
    public void confirmGivesTypeAndLengthOfSelectedPair() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Splits the first entry at "/": an entry "A/B" gives type "A" and length "B", the pair
        // the listener must receive.
        String[] pair = activity.getResources().getStringArray(R.array.base_car_type_length)[0].split("/");
        // A two-slot array lets the lambda store both results, because locals captured by a lambda
        // must be effectively final.
        final String[] chosen = new String[2];
        CarTypeLengthChooseDialog dialog = new CarTypeLengthChooseDialog(activity);
        dialog.setOnSelectListener((carType, carLength) -> {
            chosen[0] = carType;
            chosen[1] = carLength;
        });
        dialog.show();
        ShadowLooper.idleMainLooper();

        AppHost.tapView(dialog.findViewById(R.id.tv_dialog_submit));
        assertEquals(pair[0], chosen[0]);
        assertEquals(pair[1], chosen[1]);
    }
}
