package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sf.leafnet.R;
import com.sf.leafnet.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start of the app from its launcher, against the backend stand-in (jobs 1, 2, 7 and 76). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** Launches the app with employee 10001 on file at outlet 755W and logs in from the login page. */
    static AppHost logIn() {
        return logIn(onFile());
    }

    /**
     * Launches the app on the given host and logs in as employee 10001 from the login page; the main
     * page's first prompt, if it asks for the float window permission, the user answers with Cancel.
     */
    public static AppHost logIn(final AppHost host) {
        signIn(host);
        if (host.screen().contains(host.top().getString(R.string.title_float_window_permission))) {
            host.tap(host.top().getString(R.string.cancel)).settle();
        }
        return host;
    }

    /** Launches the app on the given host and logs in as employee 10001 from the login page, up to the main page and its first prompt. */
    public static AppHost signIn(final AppHost host) {
        host.launch().until(() -> !(host.top() instanceof SplashActivity), 30000);
        assertEquals(LoginActivity.class, host.top().getClass());

        host.type(host.top().getString(R.string.login_hint_emp_code), "10001")
                .type(host.top().getString(R.string.login_hint_password), "pass1234")
                .tap(host.top().getString(R.string.login_btn_login))
                .until(() -> host.top() instanceof MainActivity, 60000)
                .settle();
        return host;
    }

    /** A host whose backend stand-in holds only employee 10001 (password pass1234) and outlet 755W. */
    public static AppHost onFile() {
        final AppHost host = new AppHost();
        host.server().reset();
        JsonObject user = new JsonObject();
        user.addProperty("empNum", "10001");
        user.addProperty("fullName", "Test User");
        user.addProperty("deptCode", "755W");
        user.addProperty("netCode", "755W");
        user.addProperty("deptName", "Outlet 755W");
        user.addProperty("distCode", "755");
        user.addProperty("areaCode", "755");
        user.addProperty("password", "pass1234");
        host.server().store().add("users", user);
        JsonObject dept = new JsonObject();
        dept.addProperty("deptCode", "755W");
        host.server().store().add("depts", dept);
        return host;
    }

    @Test
    public void launchLogsInAndShowsMainShellWithWorkGrid() {
        AppHost host = logIn();
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(host.failures().isEmpty());
        // the four tabs, the outlet on duty and the Work grid with its entries
        assertTrue(host.screen().containsAll(java.util.Arrays.asList("Work", "Exception", "Kanban", "Mine", "755W")));
        assertTrue(host.screen().contains(host.top().getString(R.string.main_menu_more_funs)));
        assertEquals(1, host.server().received("/apis-auth/login/casLogin").size());
        assertTrue(host.server().received("/iss-common/appIconConfig/queryConfigByEmpCode").size() > 0);
    }

    /** The main page's first prompt takes the finger from the page under it; back closes it, then gives the exit tip. */
    @Test
    public void firstPromptTakesTheFingerBackClosesItThenGivesTheExitTip() {
        final AppHost host = signIn(onFile());
        ViewPager2 pages = host.top().findViewById(R.id.vp_main);
        host.tap(((TabLayout) host.top().findViewById(R.id.tabbar_bottom)).getTabAt(3).view).settle();
        assertEquals(0, pages.getCurrentItem());
        String prompt = host.top().getString(R.string.title_float_window_permission);
        assertTrue(host.screen().contains(prompt));
        host.back().settle();
        assertFalse(host.screen().contains(prompt));
        host.back().settle();
        assertEquals(host.top().getString(R.string.main_act_exit_tip_msg), host.toast());
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLoginWithTheCodesMessage() {
        final AppHost host = onFile();
        host.launch();
        host.type(host.top().getString(R.string.login_hint_emp_code), "10001")
                .tap(host.top().getString(R.string.login_btn_login)).settle();
        assertEquals(host.top().getString(R.string.login_login_toast_user_empty_str), host.toast());

        final String refused = host.top().getString(com.sf.basebiz.R.string.cas_pw_error);
        host.type(host.top().getString(R.string.login_hint_password), "wrong999")
                .tap(host.top().getString(R.string.login_btn_login))
                .until(() -> String.valueOf(host.toast()).contains(refused), 30000).settle();
        assertTrue(host.toast(), host.toast().contains(refused));
        assertEquals(LoginActivity.class, host.top().getClass());
        assertTrue(host.server().received("/apis-auth/login/casLogin").isEmpty());
    }

    @Test
    public void settingsLogOutLeadsBackToLogin() {
        AppHost host = logIn();
        host.tap("Mine").settle();
        host.tap(host.top().getString(R.string.main_drawer_menu_setting_str)).settle();
        assertEquals(SettingsActivity.class, host.top().getClass());
        host.tap(host.top().getString(R.string.settings_logout)).settle();
        host.tap("OK").until(() -> host.top() instanceof LoginActivity, 20000).settle();
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    /** Settings: deleting the invalid packages, one of which is a folder that still holds a file, closes the wait and says so. */
    @Test
    public void settingsDeleteOfPackagesThatStayClosesTheWaitAndSaysSo() throws Exception {
        AppHost host = logIn();
        java.io.File folder = new java.io.File(host.top().getExternalFilesDir("app"), "old");
        assertTrue(folder.mkdirs() && new java.io.File(folder, "old.apk").createNewFile());
        host.tap("Mine").settle();
        host.tap(host.top().getString(R.string.main_drawer_menu_setting_str)).settle();
        host.tap(host.top().getString(R.string.settings_delete_apk)).settle();
        final String failed = host.top().getString(R.string.main_delete_apk_fail);
        host.until(() -> failed.equals(host.toast()), 20000).settle();
        assertEquals(failed, host.toast());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Job 76: Settings' device find shows the device the backend holds under the scanned asset number. */
    @Test
    public void settingsDeviceFindShowsTheHeldDevice() {
        final AppHost host = onFile();
        JsonObject device = new JsonObject();
        device.addProperty("asset", "AS0000000042");
        device.addProperty("deviceType", "HHT7-X");
        device.addProperty("operateEmpCode", "20002");
        device.addProperty("orgCode", "755B");
        host.server().store().add("deviceAssets", device);
        logIn(host);
        host.tap("Mine").settle();
        host.tap(host.top().getString(R.string.main_drawer_menu_setting_str)).settle();
        host.tap(host.top().getString(R.string.settings_device_find)).settle();
        host.type(host.top().getString(R.string.device_find_scan_hint), "AS0000000042");
        ((android.widget.EditText) host.top().findViewById(R.id.devices_asset_find_scan_text)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        host.until(() -> host.screen().contains("755B"), 20000);
        // the held device, and the handheld kind the screen reads from its type
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("HHT7-X", "20002", "755B", "AS0000000042",
                host.top().getString(R.string.main_devices_find_asset_seven_gun))));
        // each value read after its caption
        java.util.List<String> shown = host.screen();
        assertEquals(host.describe(), host.top().getString(R.string.main_devices_find_type_caption), shown.get(shown.indexOf("HHT7-X") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.main_devices_find_org_caption), shown.get(shown.indexOf("755B") - 1));
    }

    /** A screen's permission check tells a permission the app was not given as denied, and one it holds as granted. */
    @Test
    public void permissionCheckTellsAMissingPermissionAsDenied() {
        final AppHost host = onFile();
        host.launch().until(() -> !(host.top() instanceof SplashActivity), 30000);
        com.sf.basebiz.base.BaseActivity<?, ?> login = (com.sf.basebiz.base.BaseActivity<?, ?>) host.top();
        final java.util.List<String> told = new java.util.ArrayList<>();
        com.sf.basebiz.utils.OnPermissionListener listener = new com.sf.basebiz.utils.OnPermissionListener() {
            @Override
            public void checkPermission() {
                told.add("check");
            }

            @Override
            public void permissionGranted() {
                told.add("granted");
            }

            @Override
            public void permissionDenied() {
                told.add("denied");
            }
        };
        login.permissionCheck(login, listener, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_CONTACTS);
        login.permissionCheck(login, listener, android.Manifest.permission.CAMERA);
        assertEquals(java.util.Arrays.asList("denied", "granted"), told);
    }

    /**
     * A screen's first request for a permission the app was never given brings up the system's
     * permission dialog; once the user has denied it for good, the next request leads to the app's settings.
     */
    @Test
    public void aFirstPermissionRequestShowsTheSystemDialog() {
        final AppHost host = onFile();
        host.launch().until(() -> !(host.top() instanceof SplashActivity), 30000);
        com.sf.basebiz.base.BaseActivity<?, ?> login = (com.sf.basebiz.base.BaseActivity<?, ?>) host.top();
        login.permissionRequests(login, android.Manifest.permission.READ_CONTACTS, null);
        host.settle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(login).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_CONTACTS, asked == null ? null : asked.requestedPermissions[0]);
        assertFalse(host.unresolved().stream().anyMatch(intent -> android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())));

        // denied for good: the system shows no dialog again, so the request leads to the settings
        login.permissionRequests(login, android.Manifest.permission.READ_CONTACTS, null);
        host.settle();
        assertTrue(host.unresolved().stream().anyMatch(intent -> android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())));
    }
}
