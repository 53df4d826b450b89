/*
 * Checks that a picture avatar laid out at 40x40 paints a bitmap given after layout, both as it is
 * and after switching to a rounded-rectangle shape. Native graphics mode makes draw write real
 * pixels, so the centre pixel can be read back.
 */
package com.evrario.lib.sfdesign.avatar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SFPictureAvatarTest {

    @Test
    public void aPictureSetAfterLayoutIsDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SFPictureAvatar avatar = new SFPictureAvatar(activity);
        // Exact 40x40 specs and a layout give the view its final size before the picture arrives,
        // which is the order under test.
        avatar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        avatar.layout(0, 0, 40, 40);

        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        avatar.setImageBitmap(picture);

        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(shown));
        // Reads the centre pixel, away from every edge, so the check holds however the 10x10
        // picture is scaled to fill the view.
        assertEquals(Color.RED, shown.getPixel(20, 20));
    }

    @Test
    public void aShapeChosenAfterLayoutIsDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SFPictureAvatar avatar = new SFPictureAvatar(activity);
        avatar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        avatar.layout(0, 0, 40, 40);
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        avatar.setImageBitmap(picture);

        // The shape changes after both layout and the picture. A corner radius of 4 leaves the
        // centre inside the shape.
        avatar.mode(new SFPictureAvatar.Mode.RoundRect(4f));

        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(20, 20));
    }
}
