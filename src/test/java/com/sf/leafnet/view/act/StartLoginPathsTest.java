/*
 * Each test first runs StartJobsTest.onFile, which seeds employee 10001 (password pass1234) at
 * outlet 755W, then enters the app another way than the launcher's login form: an intent sent
 * through open(), a UI path, or a scan. Every step waits on a condition with a time limit before
 * it asserts, and the checks read the top activity, the signed-in fields kept in UserInfo, and
 * what the server received or now holds in its store.
 */
package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.caslogin.CasLoginFilter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.QRCodeInfo;
import com.sf.leafnet.buildunit.view.BuildUnitInitActivity;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StubServer;

/** The other ways in from the launcher: a third-party ticket (job 3), temporary employee and password reset (job 5), deep link (job 6). */
@RunWith(RobolectricTestRunner.class)
public class StartLoginPathsTest {

    /**
     * Starts the intent from the application context rather than from an activity, so
     * FLAG_ACTIVITY_NEW_TASK is required; addFlags changes the caller's own intent.
     */
    private static void open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Test
    public void thirdPartyTicketSignsInAndAnUnknownOneFallsBackToLogin() {
        final AppHost host = StartJobsTest.onFile();
        host.launch();
        // The first login page is kept so the wait below can tell a newly opened LoginActivity
        // apart from it.
        final Activity login = host.top();
        Application app = RuntimeEnvironment.getApplication();

        // A ticket the server does not know must not sign in; the splash page hands over to a
        // fresh login page instead.
        open(new Intent(app, SplashActivity.class).putExtra("sgs_app_tgc", "TGT-unknown"));
        host.until(() -> host.top() instanceof LoginActivity && host.top() != login, 30000).settle();
        assertTrue(host.top() instanceof LoginActivity);
        assertNotSame(login, host.top());

        // the ticket another app got when the employee signed in there
        String tgc = new CasLoginFilter(StubServer.baseUrl(), StubServer.baseUrl() + "/").login("10001", "pass1234", false).optString("TGC");
        // The real ticket from the direct CAS login is handed to the splash page just as another
        // app would pass it.
        open(new Intent(app, SplashActivity.class).putExtra("sgs_app_tgc", tgc));
        host.until(() -> host.top() instanceof MainActivity, 60000).settle();
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals("10001", UserInfo.getEmpCode());
        assertEquals("755W", UserInfo.getDeptCode());
        // The count covers every request to this path since the host was made, across both
        // openings, not only the last one.
        assertEquals(1, host.server().received("/user/cas/login").size());
    }

    @Test
    public void tempEmployeeSignsInOnTheScannedShareCode() {
        // a handheld with a scanner: the login page offers the temporary-employee entry
        RepeatScanUtils.reset();
        final AppHost host = StartJobsTest.onFile();
        host.launch();
        // The temporary-employee entry is only offered on a handheld with a scanner, which is why
        // the repeat-scan state was reset before launching.
        host.tap(host.top().getString(R.string.login_temp_employee_str)).settle();
        host.type(host.top().getString(R.string.temp_employee_hint_name), "Wang Wu")
                .type(host.top().getString(R.string.temp_employee_hint_id), "110101800101123")
                .tap(host.top().getString(R.string.temp_employee_next)).settle();
        assertEquals(TempEmployeeScanActivity.class, host.top().getClass());

        // the code the formal employee's share page shows
        QRCodeInfo shared = new QRCodeInfo();
        shared.setEmployeeID("10001");
        shared.setDeptCode("755W");
        shared.setOrgCode("755W");
        shared.setCity("755");
        shared.setToken("TK-shared");
        // The shared code is the bean turned into JSON by GsonUtil and then passed through
        // LoginUtils.encode; Handheld.scan then feeds that string to the scan page as if it had
        // been scanned.
        Handheld.scan(host, LoginUtils.encode(GsonUtil.bean2Json(shared)));
        host.until(() -> host.top() instanceof MainActivity, 60000).settle();

        assertEquals(MainActivity.class, host.top().getClass());
        // The extra defaults to false, so a main page opened without it fails this check.
        assertTrue(host.top().getIntent().getBooleanExtra("isTempEmployee", false));
        assertEquals("Wang Wu", UserInfo.getTempEmpName());
        // The query with no fields reads the whole collection, so exactly one shared-user record
        // must have been added, and it must name the sharing employee and the temporary name.
        List<JsonObject> added = host.server().store().find("sharedUsers", new JsonObject());
        assertEquals(1, added.size());
        assertEquals("10001", added.get(0).get("shardUserId").getAsString());
        assertEquals("Wang Wu", added.get(0).get("tmpUserName").getAsString());
    }

    @Test
    public void passwordResetBySmsCodeLetsTheNewPasswordSignIn() {
        final AppHost host = StartJobsTest.onFile();
        // the reset screen takes employee numbers of 6 to 8 digits
        JsonObject user = host.server().store().find("users", new JsonObject()).get(0).deepCopy();
        // The seeded user is deep-copied so its original record is left unchanged, and the copy is
        // given a seven-digit number, because 10001 has only five digits.
        user.addProperty("empNum", "1000123");
        host.server().store().add("users", user);
        host.launch();
        host.tap(host.top().getString(R.string.login_retrieve_pwd)).settle();
        assertEquals(RetrievePwdActivity.class, host.top().getClass());
        host.type(host.top().getString(R.string.login_hint_emp_code), "1000123")
                .tap(host.top().getString(R.string.retrieve_pwd_get_code))
                .until(() -> !host.server().store().find("smsCodes", new JsonObject()).isEmpty(), 20000);
        // The code is read back from the server's store, because the test cannot receive the SMS.
        String code = host.server().store().find("smsCodes", new JsonObject()).get(0).get("smsCode").getAsString();
        host.type(host.top().getString(R.string.retrieve_pwd_hint_code), code)
                .type(host.top().getString(R.string.retrieve_pwd_hint_new_pwd), "newpass99")
                .tap(host.top().getString(R.string.retrieve_pwd_submit))
                .until(() -> host.top() instanceof LoginActivity, 20000).settle();
        // The success toast must be shown once the reset screen has closed and the login page is
        // back.
        assertEquals(host.top().getString(R.string.retrieve_pwd_act_toast_reset_pwd_success), host.toast());

        // Signing in with the new password shows that the reset changed the stored password for
        // 1000123.
        host.type(host.top().getString(R.string.login_hint_emp_code), "1000123")
                .type(host.top().getString(R.string.login_hint_password), "newpass99")
                .tap(host.top().getString(R.string.login_btn_login))
                .until(() -> host.top() instanceof MainActivity, 60000).settle();
        assertEquals(MainActivity.class, host.top().getClass());
    }

    /**
     * Another app's link in a fresh process, where nothing has started the launcher or signed in
     * (this test runs first in its JVM): the main page the system brings back with its saved state
     * leads to the login page, while the link opens its target with the user it names.
     */
    @Test
    public void deepLinkToBuildUnitInAFreshProcessOpensItWithTheGivenUser() {
        final AppHost host = StartJobsTest.onFile();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(app, MainActivity.class)
                .putExtra("target", "buildUnit")
                .putExtra("cityCode", "020")
                .putExtra("orgCode", "020A")
                .putExtra("empCode", "20002")
                .putExtra("token", "TK-link");
        // the system restores the main page the link once opened, with its saved state
        Robolectric.buildActivity(MainActivity.class, new Intent(link)).setup(new Bundle());
        // Restoring with a saved Bundle and no sign-in must send the user to the login page
        // without recording any failure.
        host.until(() -> host.top() instanceof LoginActivity, 30000).settle();
        assertTrue(host.describe() + host.failures(), host.top() instanceof LoginActivity && host.failures().isEmpty());

        // The same intent is then opened as a new task, and this time the user it names is taken
        // from its extras.
        open(link);
        host.until(() -> host.top() instanceof BuildUnitInitActivity, 30000).settle();
        assertEquals(host.describe(), BuildUnitInitActivity.class, host.top().getClass());
        // orgCode 020A from the link lands as the department code, and the link's empCode and
        // token are used as they are.
        assertEquals("20002", UserInfo.getEmpCode());
        assertEquals("020A", UserInfo.getDeptCode());
        assertEquals("TK-link", UserInfo.getToken());
    }

    /** Job 5: Forgot password with an employee number no user holds is refused in the backend's words; no code is kept, no user made. */
    @Test
    public void passwordResetRefusesAnUnknownEmployeeNumber() {
        final AppHost host = StartJobsTest.onFile();
        host.launch();
        host.tap(host.top().getString(R.string.login_retrieve_pwd)).settle();
        // The expected text is the server's refusal shown word for word as the toast.
        String refusal = "This employee number does not exist";
        host.type(host.top().getString(R.string.login_hint_emp_code), "7777777")
                .tap(host.top().getString(R.string.retrieve_pwd_get_code))
                .until(() -> refusal.equals(host.toast()), 20000);
        assertEquals(refusal, host.toast());
        // No SMS code may have been stored, and no user under 7777777 may have been created as a
        // side effect.
        assertTrue(host.server().store().find("smsCodes", new JsonObject()).isEmpty());
        JsonObject unknown = new JsonObject();
        unknown.addProperty("empNum", "7777777");
        assertTrue(host.server().store().find("users", unknown).isEmpty());
    }
}
