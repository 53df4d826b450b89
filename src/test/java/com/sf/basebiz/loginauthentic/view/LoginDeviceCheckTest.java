/*
 * Drives two login flows on Robolectric against a StubServer. The first is a launcher sign-in that
 * detours through the SMS device check. The second is a signed-in phone change that uses the
 * country picker. Each step waits on the main looper, either through the local await or through
 * AppHost's until, and then checks two things: what the screen shows, and what the stub server
 * recorded or stored (requests, issued codes, user records). setUp runs before each test. It
 * starts and empties the server and initialises the request manager, the CAS login and the
 * employee code that the phone-change request must carry.
 */
package com.sf.basebiz.loginauthentic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.basebiz.R;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.loginauthentic.bean.CountryBean;
import com.sf.basebiz.loginauthentic.thirdcas.CasService;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.act.MainActivity;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Job 5: the SMS device check from the login page, and the phone change with the country picker.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDeviceCheckTest {

    /**
     * Stub backend for the phone-change test, which reads both its recorded requests and its
     * stored verify codes.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        // The server is reset right after start so records left by an earlier test cannot show up
        // as the first element these tests read with get(0).
        server = StubServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        CasService.initCasLogin(app);
        // The verifyCode request later has to carry this code as its account field, so it is set
        // before any screen sends it.
        UserInfo.setEmpCode("E001");
    }

    /**
     * Polls the condition for up to 10 seconds. Each pass drains the main looper so posted
     * callbacks run, then yields so the network threads can move on. It ends with an assertion, so
     * a timeout fails the test instead of returning quietly.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * From the launcher: a user whose record binds another handheld is sent to the device check,
     * gets the code for the phone on record, commits it, and signs in on this device.
     */
    @Test
    public void userOfAnotherDeviceGoesThroughTheDeviceCheckAndIn() {
        // user is the live record in the host's server store, not a copy. Marking it as bound to
        // another handheld before launch is what sends the sign-in to the device check, and the
        // mobile set here is what the check screen masks.
        final AppHost host = StartJobsTest.onFile();
        JsonObject user = host.server().store().find("users", new JsonObject()).get(0);
        user.addProperty("deviceId", "another-handheld");
        user.addProperty("mobile", "13812345678");
        host.launch();
        // Field hints and button labels are read from the running app's resources, because
        // host.type and host.tap find views by their visible text.
        final String empCode = host.top().getString(com.sf.leafnet.R.string.login_hint_emp_code);
        final String password = host.top().getString(com.sf.leafnet.R.string.login_hint_password);
        final String logIn = host.top().getString(com.sf.leafnet.R.string.login_btn_login);
        final String confirm = host.top().getString(com.sf.leafnet.R.string.login_device_comfirm_hint);
        // Types the employee number and password, taps log in, then waits up to 30 seconds for the
        // device-confirm prompt to appear.
        host.type(empCode, "10001").type(password, "pass1234").tap(logIn)
                .until(() -> host.screen().contains(confirm), 30000);
        // Confirming the prompt opens LoginDeviceCheckActivity; settle lets it finish drawing
        // before its text is read.
        host.tap(host.top().getString(com.sf.leafnet.R.string.text_confirm))
                .until(() -> host.top() instanceof LoginDeviceCheckActivity, 30000).settle();
        // The screen shows the number on record masked to its first three and last four digits:
        // 13812345678 becomes "138 **** 5678".
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("138 **** 5678",
                host.top().getString(R.string.login_device_not_receive_msg))));

        final String sent = host.top().getString(R.string.login_device_msg_has_sent_hint);
        // After the code is requested, the test waits until the sent hint appears, so the code
        // should be in the store before it is read.
        host.tap("Get code").until(() -> host.screen().contains(sent), 20000);
        // The code is read from the stub's casCodes store, because the test cannot know in advance
        // which code the server issued.
        String code = host.server().store().find("casCodes", new JsonObject()).get(0).get("code").getAsString();
        ((EditText) host.top().findViewById(R.id.et_verification)).setText(code);
        final String ok = host.top().getString(R.string.login_device_check_ok);
        // Submitting the right code ends with the check-ok toast, which is the signal that the
        // device is now bound.
        host.tap("Submit").until(() -> ok.equals(host.toast()), 20000);
        assertEquals(ok, host.toast());

        // back on the login page, the handheld signs in again with the account it keeps
        host.until(() -> host.top() instanceof MainActivity, 60000).settle();
        // Ending on MainActivity shows the handheld signed in again without the user typing the
        // account a second time.
        assertEquals(MainActivity.class, host.top().getClass());
        // The server's rebinding of the record is visible here because user refers to the same
        // stored JsonObject.
        assertNotEquals("another-handheld", user.get("deviceId").getAsString());
    }

    /**
     * Signed in: the picker sets the area code, accountMgt/verifyCode sends a code for the new
     * number, and the code the server holds changes the phone and closes the screen.
     */
    @Test
    public void changePhoneWithPickedCountrySendsAndCommitsTheCode() {
        // ChangePhoneActivity.start is given a plain Activity so the started intent can be
        // captured and the screen built from it by hand.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChangePhoneActivity.start(caller, "13800000000", true);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ChangePhoneActivity screen = Robolectric.buildActivity(ChangePhoneActivity.class, started).setup().get();
        // Drains work that the screen posted during setup before the test taps anything.
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the country row starts the picker for a result; the picker is built from that
        // recorded intent.
        AppHost.tapView(screen.findViewById(R.id.tv_country_content));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.ry_country);
        AppHost.runMainThread(); // the picker's list draws
        // The picker lists five countries. Position 1 is the one whose bean carries "+852", as the
        // assertion below confirms.
        assertEquals(5, list.getAdapter().getItemCount());
        AppHost.tapView(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 200, and that same code is passed back into the
        // screen so it accepts the pick.
        assertEquals(200, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("+852", ((CountryBean) picked.getSerializableExtra(SelectCountryActivity.SELECT_COUNTRY_AREA)).getCountryCode());
        // Delivers the picked country to the screen. Its area code "+852" later goes out in the
        // request as "852", without the plus.
        shadowOf(screen).receiveResult(pick, 200, picked);

        ((EditText) screen.findViewById(R.id.edit_input_extra)).setText("91234567");
        View next = screen.findViewById(R.id.btn_next);
        // next is checked before the tap; a disabled button would leave await waiting for a
        // fragment that never arrives.
        assertTrue(next.isEnabled());
        AppHost.tapView(next);
        // A successful verifyCode call replaces the fm_layout container with
        // ValidateDeviceFragment. Waiting for that swap also waits for the request.
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fm_layout) instanceof ValidateDeviceFragment);
        // Takes the body of the first recorded verifyCode request; the reset in setUp makes it the
        // one sent just now.
        JsonObject sent = server.received("/iss-common/accountMgt/verifyCode").get(0).json();
        assertEquals("E001", sent.get("account").getAsString());
        assertEquals("91234567", sent.get("commonPhone").getAsString());
        assertEquals("852", sent.get("areaCode").getAsString());

        // Looks up the issued code by the new phone number, so a code for any other number is not
        // picked up.
        JsonObject criteria = new JsonObject();
        criteria.addProperty("commonPhone", "91234567");
        List<JsonObject> codes = server.store().find("verifyCodes", criteria);
        // The validate fragment reuses the ids edit_input_extra and btn_next, so they are looked
        // up inside the fragment's own view.
        View validate = screen.getSupportFragmentManager().findFragmentById(R.id.fm_layout).getView();
        ((EditText) validate.findViewById(R.id.edit_input_extra)).setText(codes.get(0).get("verifyCode").getAsString());
        View commit = validate.findViewById(R.id.btn_next);
        assertTrue(commit.isEnabled());
        AppHost.tapView(commit);
        // Committing the right code finishes the screen, and after that the stored employee mobile
        // is the new number.
        await(screen::isFinishing);
        assertEquals("91234567", UserInfo.getEmpMobile());
    }
}
