package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.sf.leafnet.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.service.AppTaskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

/**
 * Job 79: a message the backend holds for the outlet comes in with the background service's
 * message round, is kept in the message table, runs on the Work tab's message bar and opens in
 * the message list; the banner held for the outlet is fetched and shown right after a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkMessageBarTest {

    @Test
    public void outletMessageRunsOnWorkBarAndOpensInMessageList() {
        AppHost host = StartJobsTest.logIn();
        JsonObject message = new JsonObject();
        message.addProperty("deptCode", "755W");
        message.addProperty("msgTitle", "Dock 3");
        message.addProperty("msgContent", "Closed for repairs");
        message.addProperty("msgType", "1");
        message.addProperty("msgPromptingMode", "0");
        host.server().store().add("appMessages", message);
        Robolectric.buildService(AppTaskService.class).create().startCommand(0, 1);

        // the round's answer is kept in the message table, and the Work tab, showing, puts its bar up
        host.until(() -> host.screen().contains("Dock 3:Closed for repairs"), 20000);
        assertTrue(host.describe(), host.screen().contains("Dock 3:Closed for repairs"));
        host.tap("Dock 3:Closed for repairs").until(() -> host.top() instanceof MessageDetailActivity, 10000).settle();
        assertTrue(host.describe(), host.top() instanceof MessageDetailActivity
                && host.screen().containsAll(java.util.Arrays.asList("Dock 3", "Closed for repairs")));
    }

    /**
     * A sign-in from the login page is a first login: the service fetches the banners at once, not
     * 12 hours on, and the banner held for the outlet shows on the Work tab with its image.
     */
    @Test
    public void aHeldBannerShowsRightAfterSignIn() throws Exception {
        final AppHost host = StartJobsTest.onFile();
        heldActivity(host, 7, 0, "Spring sale", -86400000L, 86400000L);
        StartJobsTest.logIn(host);

        host.until(() -> bannerImage(host) != null, 20000).settle();
        assertEquals(1, host.server().received("/iss-common/appStartResource/activities").size());
        assertEquals(android.view.View.VISIBLE, host.top().findViewById(R.id.active_view).getVisibility());
        assertEquals(64, bannerImage(host).getWidth()); // the held image, not the placeholder
        assertEquals(32, bannerImage(host).getHeight());
    }

    /**
     * Of three activity dialogs held for the outlet, the one in force shows once after a sign-in: one
     * window, and its Confirm closes it.
     */
    @Test
    public void theActivityDialogInForceShowsOnceAfterSignIn() throws Exception {
        final AppHost host = StartJobsTest.onFile();
        long day = 86400000L;
        heldActivity(host, 21, 1, "Summer sale", -day, day);
        heldActivity(host, 22, 1, "Spring sale", -3 * day, -2 * day);
        heldActivity(host, 23, 1, "Autumn sale", 2 * day, 3 * day);
        StartJobsTest.signIn(host);

        host.until(() -> host.screen().contains("Summer sale"), 20000).settle();
        assertEquals(host.describe(), 1, activityDialogs());
        host.tap(host.top().getString(R.string.text_confirm)).settle();
        assertEquals(host.describe(), 0, activityDialogs());
    }

    /**
     * The activity dialog's link to another host opens as a plain web page, not as one of the
     * backend's pages with the user's sign-in token, even when its address names the backend's service.
     */
    @Test
    public void anActivityLinkToAnotherHostOpensWithoutTheSignInToken() throws Exception {
        final AppHost host = StartJobsTest.onFile();
        heldActivity(host, 24, 1, "Winter sale", -86400000L, 86400000L);
        host.server().store().find("appActivities", new JsonObject()).get(0)
                .addProperty("activeHref", "http://elsewhere.example/o2o-dds-iss/sale?id=24");
        StartJobsTest.signIn(host);

        host.until(() -> host.screen().contains("Winter sale"), 20000).settle();
        host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_active_page_iv))
                .until(() -> host.top() instanceof ActivePageWebActivity || host.top() instanceof HTML5Activity, 10000);
        assertTrue(host.describe(), host.top() instanceof ActivePageWebActivity);
    }

    /** On a handheld with a 48 dp on-screen navigation bar and no keyboard shown, a key pressed on an activity page reaches the page. */
    @Test
    public void aKeyReachesTheActivityPageAboveANavigationBar() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(720 - 48); // the app's area ends above the bar
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), ActivePageWebActivity.class)
                .putExtra("web_url", "http://127.0.0.1/sale").putExtra("web_title", "Sale");
        ActivePageWebActivity page = Robolectric.buildActivity(ActivePageWebActivity.class, intent).setup().get();

        page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_5));
        android.webkit.WebView web = page.findViewById(R.id.active_page_wb);
        assertEquals("javascript: pressNumber('" + android.view.KeyEvent.KEYCODE_5 + "')", shadowOf(web).getLastLoadedUrl());
    }

    /** How many activity dialogs show on the handheld. */
    private static long activityDialogs() {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof com.sf.leafnet.view.custom.ActivePageDialog && dialog.isShowing()).count();
    }

    /** An activity (type 0 a banner, 1 a dialog) held for the outlet, in force from now + from to now + to, with its image. */
    private static void heldActivity(AppHost host, int id, int type, String name, long from, long to) throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        JsonObject file = new JsonObject();
        file.addProperty("path", "/activities/" + id + ".png");
        file.addProperty("data", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
        host.server().store().add("files", file);
        JsonObject activity = new JsonObject();
        activity.addProperty("deptCode", "755W");
        activity.addProperty("id", id);
        activity.addProperty("activeType", type);
        activity.addProperty("activeStatus", 1);
        activity.addProperty("effectiveDate", System.currentTimeMillis() + from);
        activity.addProperty("failureDate", System.currentTimeMillis() + to);
        activity.addProperty("activeName", name);
        activity.addProperty("content", "/activities/" + id + ".png");
        host.server().store().add("appActivities", activity);
    }

    /** The picture the Work tab's banner shows, or null while it shows none from a download. */
    private static android.graphics.Bitmap bannerImage(AppHost host) {
        android.view.View item = host.top().findViewById(R.id.main_active_page_img_item);
        if (item == null || !(((android.widget.ImageView) item).getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
            return null;
        }
        return ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) item).getDrawable()).getBitmap();
    }
}
