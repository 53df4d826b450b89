/*
 * Robolectric tests of the feedback screen: two build FeedbackConsultActivity directly against a
 * StubServer, and one reaches the suggestion box from the app's start through AppHost. The two
 * direct tests share the same setup: the stub server is started and reset, then the app context,
 * request manager, HTTP task manager (OkHttp3 engine), package name, department and employee code
 * are set before the activity is built. After a submit they poll with await, because the stored
 * "appLogs" entry and the cleared text box only appear after background and main-looper work has
 * run.
 */
package com.sf.feedback.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.commui.view.NewSingleBtnDialog;
import com.sf.feedback.R;
import com.sf.feedback.constant.FbUserInfo;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Supplier;

import server.StubServer;

/**
 * Job 78: feedback written on the feedback screen reaches the backend with the sender, and the
 * text box is cleared once it is acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void submittedFeedbackReachesTheBackend() {
        StubServer server = StubServer.start();
        // Clearing the store matters because the assertions read entry 0 of "appLogs", which must
        // be this test's submission.
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        // All of these settings are in place before buildActivity below, so the screen finds them
        // already set when it is created.
        LeafnetAppContext.init(app);
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        HttpTaskManager.getInstance().init(app,
                new HttpConfig.Builder().builderDebug(false).builderIgnoreCert(false).builderEngineType(HttpConfig.ENGINE_OKHTTP3).build(), null);
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        UserInfo.setDeptCode("755A");
        // This employee code is what the stored exceptionDetail is later expected to contain.
        FbUserInfo.setEmpCode("01234567");

        // setup() drives the activity through create, start and resume, so its views exist for
        // findViewById.
        FeedbackConsultActivity screen = Robolectric.buildActivity(FeedbackConsultActivity.class).setup().get();
        EditText description = screen.findViewById(R.id.et_feedback_description);
        description.setText("scanner freezes");
        AppHost.tapView(screen.findViewById(R.id.btn_feedback_submit));

        // The store and the text box are both checked in the same poll, so the wait ends only
        // after the log is stored and the box has been emptied.
        await(() -> !server.store().find("appLogs", new JsonObject()).isEmpty() && description.getText().length() == 0);
        List<JsonObject> logs = server.store().find("appLogs", new JsonObject());
        String detail = logs.get(0).get("exceptionDetail").getAsString();
        // The detail is passed as the failure message, so a failing run prints the stored text.
        assertTrue(detail, detail.contains("01234567") && detail.contains("scanner freezes"));
        assertEquals("feedback_function", logs.get(0).get("exceptionType").getAsString());
    }

    @Test
    public void poorNetworkFeedbackAsksTheNetworkTypeAndShowsTheItContact() {
        StubServer server = StubServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        HttpTaskManager.getInstance().init(app,
                new HttpConfig.Builder().builderDebug(false).builderIgnoreCert(false).builderEngineType(HttpConfig.ENGINE_OKHTTP3).build(), null);
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        UserInfo.setDeptCode("755A");
        FbUserInfo.setEmpCode("01234567");

        FeedbackConsultActivity screen = Robolectric.buildActivity(FeedbackConsultActivity.class).setup().get();
        RecyclerView types = screen.findViewById(R.id.rv_feedback_type);
        // The third row of the type list is tapped; with it chosen, the stored exceptionType is
        // expected to be "feedback_net".
        AppHost.tapView(types.getChildAt(2).findViewById(R.id.fl_item));
        EditText description = screen.findViewById(R.id.et_feedback_description);
        description.setText("pages time out");
        AppHost.tapView(screen.findViewById(R.id.btn_feedback_submit));
        // Posted main-thread work is run here so the network-type popup is already showing when
        // getLatestPopupWindow reads it.
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow netTypes = shadowOf(app).getLatestPopupWindow();
        assertTrue("no network type asked", netTypes != null && netTypes.isShowing());
        // Confirm is tapped without changing the popup's selection, and the stored exceptionTitle
        // is then expected to read "WiFi".
        AppHost.tapView(netTypes.getContentView().findViewById(R.id.tvConfirm));
        await(() -> !server.store().find("appLogs", new JsonObject()).isEmpty()
                && ShadowDialog.getLatestDialog() instanceof NewSingleBtnDialog && ShadowDialog.getLatestDialog().isShowing());
        JsonObject log = server.store().find("appLogs", new JsonObject()).get(0);
        assertEquals("feedback_net", log.get("exceptionType").getAsString());
        assertEquals("WiFi", log.get("exceptionTitle").getAsString());
    }

    /**
     * The condition is polled for up to 10000 ms, with the main looper drained and the thread
     * yielding between checks. The final assertTrue evaluates the condition once more, so a
     * condition that becomes true right at the deadline still passes. If the condition is true on
     * the first check, no looper work runs at all.
     */
    private static void await(Supplier<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.get() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", condition.get());
    }

    /** Job 75: on Suggestions (from Mine), Submit with no type chosen asks for one; once a type is chosen the box asks for the feedback. */
    @Test
    public void suggestionBoxAsksForTheFeedbackOnceATypeIsChosen() {
        // Starts from the app's launch and logs in, so the screen is reached through real
        // navigation.
        final AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        host.tap("Mine").settle().tap(host.top().getString(R.string.main_drawer_menu_suggestion_str)).settle();
        host.tap(host.top().getString(R.string.suggestion_submit)).settle();
        // With no type chosen, Submit is expected to toast the type hint, not to send anything.
        assertEquals(host.top().getString(R.string.suggestion_type_hint_suggest), host.toast());
        host.tap(host.top().getString(R.string.suggestion_type_option_complaint)).settle();
        // The expected screen entry is the description hint wrapped in square brackets.
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.other_description) + "]"));
    }
}
