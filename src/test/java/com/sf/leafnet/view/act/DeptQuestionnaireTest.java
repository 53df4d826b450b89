/*
 * Checks the questionnaire web screen's photo round trip under Robolectric. The page's JavaScript
 * interface asks for a picture, and the test answers the camera activity with a real temporary
 * JPEG path, then answers the preview activity. It finally reads the last URL loaded into the
 * WebView and expects a single-line acceptAppData script.
 */
package com.sf.leafnet.view.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.sf.leafnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The outlet questionnaire's page asks for a photo; the photo taken and confirmed goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class DeptQuestionnaireTest {

    @Test
    public void aConfirmedPhotoReachesThePageInOneScriptLine() throws Exception {
        DeptQuestionnaireHTML5Activity screen = Robolectric.buildActivity(DeptQuestionnaireHTML5Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeptQuestionnaireHTML5Activity.class)
                        .putExtra(DeptQuestionnaireHTML5Activity.URL, "http://127.0.0.1/questionnaire?id=1")).setup().get();
        File photo = File.createTempFile("question", ".jpg");
        // A blank 320 by 240 RGB image written as JPEG gives the screen a real, decodable file at
        // the path handed back below.
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        // The inner interface is created on the activity itself, as the page's bridge would call
        // it, with "1-1" passed as the page passes it.
        screen.new SendParameterInterface().goToPictureActivity("1-1"); // as the page asks
        // Results must come in this order: receiving the camera result starts the preview, so the
        // second getNextStartedActivityForResult returns the preview intent, not the camera one.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("key_images_path", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("picturePath", photo.getPath()));

        // The script reaches the page as a javascript: URL, so the last URL the shadow WebView
        // loaded is the script itself.
        String script = shadowOf((WebView) screen.findViewById(R.id.wv)).getLastLoadedUrl();
        // The length bound rules out an acceptAppData call whose payload is empty or nearly so.
        assertTrue(script, script.startsWith("javascript:acceptAppData('") && script.length() > 200);
        // a line break inside the quoted string ends the script before acceptAppData runs
        assertFalse(script, script.contains("\n"));
    }
}
