/*
 * Drives jobs of the signed-in main shell through AppHost, which taps by text or view, settles the
 * UI, and exposes the stub server's Store and the requests it received. Most tests seed the Store
 * through signIn before login, so the app finds switches, menu codes, sites and records on its
 * first loads. A few tests seed after login and rely on a later screen or sync to fetch the data.
 * Assertions read both the visible text list from screen() and the Store, so each check covers the
 * UI and what was uploaded. HostServiceCenter.REQUESTS is shared, so the routing test clears it
 * before its taps.
 */
package com.sf.leafnet.view.act;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qihoo360.replugin.HostServiceCenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import server.Store;

/** Jobs of the signed-in shell (7, 8, 9, 75, 77, 81, 82), each from the Work or Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /** Lets seed fill the backend stand-in, then signs in: the switches and the post's menu codes come down. */
    private static AppHost signIn(Consumer<Store> seed) {
        // The seed runs between the pre-login host and logIn, so whatever the login loads is
        // already in the Store.
        final AppHost host = StartJobsTest.onFile();
        seed.accept(host.server().store());
        return StartJobsTest.logIn(host);
    }

    /**
     * Pairs alternate arguments as key and value, e.g. record("a", "1", "b", "2") gives
     * {"a":"1","b":"2"}. Every value goes in as a string, and an odd count throws on the last key.
     * Numeric fields are added with addProperty after the call, as positionControl does.
     */
    private static JsonObject record(String... keyValues) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            record.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return record;
    }

    /** The outlet's switches with position control on, and the menu codes its posts may open. */
    private static void positionControl(Store store, String... menuCodes) {
        // Keyed by "755W", the outlet the Mine tab shows for the signed-in user in the
        // outlet-switch test.
        JsonObject switches = record("deptCode", "755W");
        // Both flags are added as the number 1, not the string "1", which is why they are set
        // after record().
        switches.addProperty("position_control_switch", 1);
        switches.addProperty("change_outlets_cn", 1);
        store.add("switches", switches);
        // One "appMenus" record per code; called with no codes, as in
        // outletSetCommonOnWorkBeforeMine, only the switches are stored.
        for (String code : menuCodes) {
            store.add("appMenus", record("menuCode", code));
        }
    }

    /** Job 8: an entry taken off the Work grid and put back through "more functions"; each order is uploaded. */
    @Test
    public void workGridCustomizedAndUploaded() {
        // Only these three codes are seeded, so the Work grid holds these three entries.
        final AppHost host = signIn(store -> positionControl(store, "KUAI_DOU", "FREIGHT_BIG", "STUDY"));
        String kuaidou = host.top().getString(R.string.title_kuai_dou);
        host.tap(host.top().getString(R.string.main_menu_edit)).settle();
        RecyclerView grid = host.top().findViewById(R.id.gv_menu);
        // The kuaidou entry is found by its caption among the grid's laid-out children, not by
        // position, and only its delete badge is tapped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (kuaidou.contentEquals(((TextView) item.findViewById(R.id.tv_describe)).getText())) {
                host.tap(item.findViewById(R.id.iv_del_menu)).settle();
                break;
            }
        }
        host.tap(host.top().getString(R.string.main_menu_complete_edit)).settle();
        assertFalse(host.screen().contains(kuaidou));
        // The employee code 10001 is the signed-in user's, and get(0) reads the config uploaded on
        // Done.
        JsonObject grid1 = host.server().store().find("iconConfigs", record("empCode", "10001")).get(0);
        // After the removal the visible list keeps freightbig then study, and kuaidou moves to the
        // hidden list; each list ends with a trailing comma.
        assertEquals("freightbig,study,", grid1.get("iconConfig").getAsString());
        assertEquals("kuaidou,", grid1.get("hiddenIconConfig").getAsString());

        host.tap(host.top().getString(R.string.main_menu_more_funs)).settle();
        assertEquals(EditMainMenuActivity.class, host.top().getClass());
        host.tap(host.top().getString(R.string.main_menu_add)).settle();
        JsonObject grid2 = host.server().store().find("iconConfigs", record("empCode", "10001")).get(0);
        // Added back from more functions, kuaidou goes to the end of the visible list and the
        // hidden list becomes the empty string.
        assertEquals("freightbig,study,kuaidou,", grid2.get("iconConfig").getAsString());
        assertEquals("", grid2.get("hiddenIconConfig").getAsString());
        // back on the work page, which gets the editor's result, the grid shows the entry again
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        assertTrue(host.describe(), host.screen().contains(kuaidou));
    }

    /** Job 9: the outlet switched on the venue page (from Mine) and from the account's outlets (from Work). */
    @Test
    public void outletSwitchedFromMineAndWork() {
        // Seeds the venue menu code, a second dept 755X for the venue search to find, and site
        // 755W with child 755WA for the Work tab's outlet list.
        final AppHost host = signIn(store -> {
            positionControl(store, "CHANGEOFVENUE");
            store.add("depts", record("deptCode", "755X"));
            JsonObject site = record("empCode", "10001", "code", "755W", "name", "Outlet 755W");
            JsonArray children = new JsonArray();
            children.add(record("code", "755WA", "name", "Sub A"));
            site.add("childSiteList", children);
            store.add("netSites", site);
        });
        host.tap("Mine").settle().tap("755W").settle();
        assertEquals(ChangeOfVenueActivity.class, host.top().getClass());
        host.type(host.top().getString(R.string.change_venue_code_hint), "755");
        ((EditText) host.top().findViewById(R.id.ed_venue_code)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle().tap("755X").settle().tap(host.top().findViewById(R.id.tv_commit)).settle();
        assertEquals("755X", UserInfo.getOrgCode());
        // Exactly one match request: the search submitted by Done.
        assertEquals(1, host.server().received("/iss-common/checkup/matchOrgCodeByInput").size());

        host.tap("Work").settle();
        // shownOutlet reads the header of the current tab, so a switch made from Mine must also
        // reach Work's header.
        assertEquals("755X", shownOutlet(host));
        host.tap(host.top().findViewById(R.id.tv_current_net)).settle();
        assertTrue(host.screen().containsAll(asList("755W", "755WA")));
        host.tap("755WA").settle();
        assertEquals("755WA", UserInfo.getOrgCode());
        // One site query, from opening the outlet list on Work.
        assertEquals(1, host.server().received("/iss-common/checkup/queryNetSiteInfo").size());
        assertEquals("755WA", shownOutlet(host));
        // Mine's header must follow a switch made from Work too; the tab is changed before reading
        // it.
        assertEquals("755WA", shownOutlet(host.tap("Mine").settle()));
    }

    /** Job 9: an outlet set as common on Work before Mine was ever shown: the switch completes and the outlet list marks it common. */
    @Test
    public void outletSetCommonOnWorkBeforeMine() {
        // The second switches record turns the outlet-change flag on for 755WA as well as for
        // 755W.
        final AppHost host = signIn(store -> {
            positionControl(store);
            JsonObject switches = record("deptCode", "755WA");
            switches.addProperty("change_outlets_cn", 1);
            store.add("switches", switches);
            JsonObject site = record("empCode", "10001", "code", "755W", "name", "Outlet 755W");
            JsonArray children = new JsonArray();
            children.add(record("code", "755WA", "name", "Sub A"));
            site.add("childSiteList", children);
            store.add("netSites", site);
        });
        // The outlet list is opened from Work before the Mine tab has been shown.
        host.tap(host.top().findViewById(R.id.tv_current_net)).settle();
        // Kept as a reference to the frontmost view so its rows can be reached after the taps
        // below change the screen.
        View outlets = AppHost.front(host.top().getWindow().getDecorView());
        String done = host.top().getString(R.string.main_menu_complete_edit);
        // Set mode, then Done with nothing marked common, must give the tip toast checked next.
        host.tap(outlets.findViewById(R.id.tvSelectSet)).settle().tap(done).settle();
        assertEquals(host.top().getString(R.string.select_dept_tip_set_common_tip), host.toast());
        // Row 1 of the list is the child outlet 755WA; its set-common button, then Done, switches
        // to it.
        host.tap(((ListView) outlets.findViewById(R.id.lvContentList)).getChildAt(1).findViewById(R.id.tvSetCommon)).settle().tap(done).settle();
        assertEquals("755WA", UserInfo.getOrgCode());
        // The switch is also persisted under the "SWITCHDEPTCODE" preference, read with "" as the
        // default.
        assertEquals("755WA", PreferenceUtils.getString("SWITCHDEPTCODE", ""));
        List<String> shown = host.tap(host.top().findViewById(R.id.tv_current_net)).settle().screen();
        // lastIndexOf takes the last place "755WA" appears on screen, which the test expects to be
        // the list row followed by the common label.
        assertEquals(host.describe(), host.top().getString(R.string.dept_common), shown.get(shown.lastIndexOf("755WA") + 1));
    }

    /** The outlet the header of the main page's showing tab (Work or Mine) names. */
    private static String shownOutlet(AppHost host) {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; findViewByPosition on
        // its layout manager gives the current page's view. If that page is not laid out it
        // returns null and the next line throws.
        ViewPager2 pager = host.top().findViewById(R.id.vp_main);
        View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
        return ((TextView) page.findViewById(R.id.tv_current_net)).getText().toString();
    }

    /**
     * Job 75: the Mine tab shows the combat value and its rank, each beside its caption (as are the score details; the rank opens the area's
     * ranking), syncs the switches and opens the network check, its domain row captioned; a check pings the domain typed
     * and shows its verdict, and "Slide to submit" uploads it to the backend stand-in.
     */
    @Test
    public void mineTabCombatValueSyncAndNetworkCheck() {
        // These records are added before Mine is first tapped, which is when the combat value
        // below is read.
        final AppHost host = StartJobsTest.logIn();
        host.server().store().add("combatValues", record("empCode", "10001", "scoreMon", "88.56", "scoreRank", "3.0", "opSkillScore", "12.5"));
        // Two users in area 755 and one in area 020; the ranking later must list only the 755
        // ones.
        host.server().store().add("users", record("empNum", "10002", "fullName", "Lead User", "areaCode", "755"));
        host.server().store().add("combatValues", record("empCode", "10002", "scoreMon", "95.10", "scoreRank", "1.0"));
        host.server().store().add("users", record("empNum", "20001", "fullName", "Other Area", "areaCode", "020"));
        host.server().store().add("combatValues", record("empCode", "20001", "scoreMon", "99.00", "scoreRank", "1.0"));
        host.tap("Mine").settle();
        TextView combatValue = host.top().findViewById(R.id.tv_combat_value);
        // scoreMon "88.56" shows as "88.5": it is cut to one decimal, not rounded to 88.6.
        assertEquals(host.top().getString(R.string.combat_mine_fragment_title_format, "88.5"), combatValue.getText().toString());

        // Counted before the tap, so the check proves one more switch query however many the login
        // sent.
        int switchLoads = host.server().received("/iss-common/checkup/queryDeptAllSwitch").size();
        host.tap(host.top().getString(R.string.main_drawer_menu_sync_str)).settle();
        assertEquals(switchLoads + 1, host.server().received("/iss-common/checkup/queryDeptAllSwitch").size());
        // the sync done, the tab shows its time
        String synced = ((TextView) host.top().findViewById(R.id.tv_sync_time)).getText().toString();
        // The time is two digits, a colon, two digits after "Data synced ".
        assertTrue(synced, synced.matches("Data synced \\d\\d:\\d\\d"));

        host.tap(combatValue).settle();
        assertTrue(host.failures().isEmpty());
        // scoreRank "3.0" shows as "3", and the integer part of 88.56 shows as "88".
        assertEquals("3", ((TextView) host.top().findViewById(R.id.text_rank_number)).getText().toString());
        assertEquals("88", ((TextView) host.top().findViewById(R.id.text_value_integer)).getText().toString());
        // each value read after its caption
        List<String> shown = host.screen();
        // screen() keeps on-screen order, so the caption must be the entry just before the value.
        assertEquals(host.describe(), host.top().getString(R.string.combat_value_caption), shown.get(shown.indexOf("88") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.combat_rank_label), shown.get(shown.indexOf("3") - 1));
        // the score details: each score after its caption
        host.tap(host.top().getString(R.string.combat_view_detail_label)).settle();
        shown = host.screen();
        assertEquals(host.describe(), host.top().getString(R.string.combat_operate_skill_label), shown.get(shown.indexOf("12.5") - 1));
        host.tap(host.top().findViewById(R.id.ic_back)).settle();
        // the rank opens the ranking of the user's area (755), its colleagues only
        host.tap(host.top().findViewById(R.id.text_rank_number)).settle();
        // "Test User" is not seeded here; the ranking shows it alongside Lead User, both in area
        // 755.
        assertTrue(host.describe(), host.screen().containsAll(asList("Lead User", "Test User")));
        assertFalse(host.screen().contains("Other Area"));
        // Two backs leave the ranking and the combat screen for Mine, where the network check
        // entry is.
        host.back().settle().back().settle().tap(host.top().getString(R.string.network_title)).settle();
        assertEquals(CheckNetworkActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.network_check_domain_caption)));

        // a check of a domain typed over the first address offered (the backend stand-in's), with 10 pings
        host.type("127.0.0.1", "localhost").tap(host.top().getString(R.string.network_check_start)).settle().tap("10")
                .until(() -> host.top().findViewById(R.id.tv_domain).isShown(), 60000);
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.network_state_1)));
        // The IP line may end at the colon or carry one dotted address.
        assertTrue(host.describe(), host.screen().stream().anyMatch(line -> line.matches("IP address:( [0-9.]+)?")));
        // "Slide to submit": the backend stand-in keeps the result, the typed domain's pings among its rows
        Handheld.slide(host, R.id.unlockView);
        // The upload finishes asynchronously, so the Store is polled for up to 30000 ms before its
        // first appLogs record is read.
        host.until(() -> !host.server().store().find("appLogs", new JsonObject()).isEmpty(), 30000);
        assertTrue(host.server().store().find("appLogs", new JsonObject()).get(0).get("exceptionDetail").getAsString().contains("PING localhost"));
    }

    /** Job 75: a month chosen on the combat value's screen shows that month's values. */
    @Test
    public void combatValueShowsTheChosenMonthsValues() {
        // Both month strings use the same DateUtil format, so they match the incMon the app sends.
        // After the add, month is left one month back, and the picker label for it uses
        // getDateFormat25. In January, Calendar.add rolls back to December of the year before.
        java.util.Calendar month = java.util.Calendar.getInstance();
        String thisMonth = com.sf.baseutils.DateUtil.getTime(month.getTimeInMillis(), com.sf.baseutils.DateUtil.getDateFormat26());
        month.add(java.util.Calendar.MONTH, -1);
        String lastMonth = com.sf.baseutils.DateUtil.getTime(month.getTimeInMillis(), com.sf.baseutils.DateUtil.getDateFormat26());
        final AppHost host = signIn(store -> {
            JsonObject switches = record("deptCode", "755W");
            // Stored as the number 2 for the outlet 755W.
            switches.addProperty("combatSelectMonthSwitch", 2);
            store.add("switches", switches);
            store.add("combatValues", record("empCode", "10001", "incMon", lastMonth, "scoreMon", "70.25", "scoreRank", "5.0"));
            store.add("combatValues", record("empCode", "10001", "incMon", thisMonth, "scoreMon", "88.56", "scoreRank", "3.0"));
        });
        host.tap("Mine").settle().tap(host.top().findViewById(R.id.tv_combat_value)).settle();
        // Before a month is chosen the screen shows this month's 88.56, whose integer part is 88.
        assertEquals("88", ((TextView) host.top().findViewById(R.id.text_value_integer)).getText().toString());
        host.tap(host.top().findViewById(R.id.tvSelectMoth)).settle()
                .tap(com.sf.baseutils.DateUtil.getTime(month.getTimeInMillis(), com.sf.baseutils.DateUtil.getDateFormat25())).settle();
        List<server.StubRequest> asked = host.server().received("/iss-common/warehouseScoreLevelRank/queryWarehouseScoreLevelRank");
        // Only the last rank request is checked, since earlier ones are for the default month.
        assertEquals(lastMonth, asked.get(asked.size() - 1).json().get("incMon").getAsString());
        // Last month's 70.25 gives the integer part "70".
        assertEquals(host.describe(), "70", ((TextView) host.top().findViewById(R.id.text_value_integer)).getText().toString());
    }

    /** Job 7: with the monitor switched on, the Kanban tab's exception tasks show the outlet's exception counts. */
    @Test
    public void monitorTabShowsTheOutletsExceptionCounts() {
        final AppHost host = signIn(store -> {
            JsonObject switches = record("deptCode", "755W");
            switches.addProperty("show_next_dept", 1);
            store.add("switches", switches);
            JsonObject summary = record("deptCode", "755W", "deptName", "Outlet 755W North");
            summary.addProperty("exceptionTaskCount", 12);
            summary.addProperty("assistTaskCount", 5);
            store.add("exceptionSummaries", summary);
        });
        // The counts 12 and 5 are seeded as numbers and must appear as text next to the outlet
        // name.
        host.tap("Kanban").settle().tap(host.top().findViewById(R.id.tv_task_exception)).settle();
        assertTrue(host.describe(), host.screen().containsAll(asList("Outlet 755W North", "12", "5")));
    }

    /** Job 7: Mine's sync brings down the prebuild rule tables the backend holds now; the prebuild screens use them. */
    @Test
    public void syncBringsDownThePrebuildRules() {
        final AppHost host = signIn(store -> positionControl(store, "ADVANCE_BUILDBAG", "WAYBILL_ADVANCE_BUILDBAG", "ADVANCE_BUILDBAG_OPERATION"));
        // These rule tables are seeded after login, so only the Mine sync below can bring them
        // down.
        Store store = host.server().store();
        JsonObject plan = record("deptCode", "755W", "planName", "Plan A");
        plan.addProperty("id", 7);
        JsonArray details = new JsonArray();
        details.add(record("bagDestDeptCode", "020A", "bagTimeLimitCode", "T4", "waybillDestDeptCode", "020", "waybillTimeLimitCode", "T4"));
        plan.add("advanceBuildBagDetailList", details);
        store.add("prebuildPlans", plan);
        // The distance rule runs from city 755 to 020 with bag destination 020A and T4, matching
        // the plan detail above.
        store.add("prebuildDistanceRules", record("srcCityCode", "755", "destCityCode", "020", "bagDestCode", "020A", "bagLimitTypeCode", "T4"));

        host.tap("Mine").settle().tap(host.top().getString(R.string.main_drawer_menu_sync_str)).settle();
        host.tap("Work").settle().tap(host.top().getString(R.string.title_pre_build_unit)).settle();
        host.tap(host.top().findViewById(com.sf.leafnet.buildunit.R.id.tv_sort)).settle();
        assertEquals(com.sf.leafnet.buildunit.view.PrebuildSortSettingActivity.class, host.top().getClass());
        // Back from the sort settings, then Build opens the bag-type dialog read next.
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle()
                .tap(host.top().findViewById(com.sf.leafnet.buildunit.R.id.tv_build)).settle();
        // The shadow returns the most recently shown dialog, which the build tap opened.
        android.app.Dialog types = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The third radio button (index 2) is chosen, then confirmed.
        host.tap(((android.widget.RadioGroup) types.findViewById(com.sf.commui.R.id.rg_group)).getChildAt(2))
                .tap(types.findViewById(com.sf.commui.R.id.tv_confirm)).settle();
        // That choice must reach the next screen as bag type "5" in its intent.
        assertEquals("5", host.top().getIntent().getStringExtra("key_pre_bag_type"));
    }

    /** Job 77: a login device unbound under account security; a shared account's temporary user stopped. */
    @Test
    public void accountSafetyAndSharedAccount() {
        final AppHost host = StartJobsTest.logIn();
        Store store = host.server().store();
        store.add("equipments", record("account", "10001", "equipmentId", "HHT-0001", "note", "Scanner A"));
        JsonObject tmpUser = record("shardUserId", "10001", "tmpUserName", "Wang Wu", "tmpUserId", "T-1");
        // Status is the number 0 here; stopping the user must change it to 1.
        tmpUser.addProperty("status", 0);
        store.add("sharedUsers", tmpUser);

        host.tap("Mine").settle().tap(host.top().getString(R.string.main_drawer_menu_setting_str)).settle()
                .tap(host.top().getString(R.string.setting_safe_account)).settle()
                .tap(host.top().getString(R.string.setting_login_device_manager)).settle();
        assertTrue(host.screen().contains("Scanner A"));
        // Unbinding must drop both the row and the Store record.
        host.tap(host.top().getString(R.string.device_unbind)).settle();
        assertFalse(host.screen().contains("Scanner A"));
        assertTrue(store.find("equipments", new JsonObject()).isEmpty());

        // Three title-bar backs leave device manager, account security and settings in turn to
        // reach the share-account entry.
        for (int i = 0; i < 3; i++) {
            host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        }
        host.tap(host.top().getString(R.string.main_drawer_menu_share_account)).settle();
        // One temporary user is seeded, so the count reads "1".
        assertEquals("1", ((TextView) host.top().findViewById(R.id.tv_num)).getText().toString());
        host.tap(host.top().getString(R.string.share_account_detail_title)).settle();
        assertTrue(host.screen().contains("Wang Wu"));
        host.tap(host.top().findViewById(R.id.cb_choose)).settle().tap(host.top().findViewById(R.id.btn_stop_auth)).settle()
                .tap("OK").settle();
        // Stopping authorisation sets the stored status from 0 to 1.
        assertEquals(1, store.find("sharedUsers", record("tmpUserId", "T-1")).get(0).get("status").getAsInt());
        assertTrue(host.screen().contains(host.top().getString(R.string.share_account_detail_status2)));
    }

    /** Job 77: back from a device's details when the device list comes back unreadable, the list shows no row it no longer holds. */
    @Test
    public void deviceListEmptiesWhenItsReloadFails() {
        final AppHost host = StartJobsTest.logIn();
        host.server().store().add("equipments", record("account", "10001", "equipmentId", "HHT-0001", "note", "Scanner A"));
        host.tap("Mine").settle().tap(host.top().getString(R.string.main_drawer_menu_setting_str)).settle()
                .tap(host.top().getString(R.string.setting_safe_account)).settle()
                .tap(host.top().getString(R.string.setting_login_device_manager)).settle()
                .tap("Scanner A").settle();
        assertTrue(host.describe(), host.top() instanceof DeviceDetailActivity);
        // meanwhile the backend's record of the device changes to one the list cannot read
        Store store = host.server().store();
        // The readable record is removed first, so only the unreadable one is left for the reload.
        store.remove("equipments", store.find("equipments", new JsonObject()).get(0));
        JsonObject unreadable = record("account", "10001", "equipmentId", "HHT-0001");
        // "note" becomes an object instead of a string, which is what makes the record unreadable
        // to the list.
        unreadable.add("note", record("text", "Scanner A"));
        store.add("equipments", unreadable);

        // Going back makes the list load again, now from the unreadable record.
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        assertTrue(host.describe(), host.top() instanceof DevicesManagerActivity);
        assertFalse(host.describe(), host.screen().contains("Scanner A"));
    }

    /** Jobs 81 and 82: the Work entries of H5 micro-apps and native / React-Native plug-ins go to the host. */
    @Test
    public void workEntriesRouteToTheHost() {
        // Five menu codes are seeded; the hand-task code is not among them, so its entry must be
        // missing.
        AppHost host = signIn(store -> positionControl(store, "VEHICLE_OPEREATION", "FAKEREPORT", "FREIGHT_BIG", "KUAI_DOU", "STUDY"));
        assertTrue(host.screen().containsAll(asList(
                host.top().getString(R.string.title_vehicle_operation), host.top().getString(R.string.title_study))));
        // entries the post may not open are not on the grid
        assertFalse(host.screen().contains(host.top().getString(R.string.title_hand_task)));
        // Cleared so only the five taps below add requests.
        HostServiceCenter.REQUESTS.clear();
        for (int title : new int[]{R.string.title_vehicle_operation, R.string.title_fake_report, R.string.freight_big,
                R.string.title_kuai_dou, R.string.title_study}) {
            host.tap(host.top().getString(title)).settle();
        }
        List<String> routes = new ArrayList<>();
        for (HostServiceCenter.Request request : HostServiceCenter.REQUESTS) {
            // Only requests to "leafnet_app_service" count; any other service's requests are
            // dropped.
            if ("leafnet_app_service".equals(request.serviceName)) {
                routes.add(request.serviceFunc + " " + request.params);
            }
        }
        // One request per tap, in tap order, as service function and params joined by a space.
        assertEquals(asList("h5MicroService carMap", "h5MicroService FalseReport", "StartPlugin freightKz",
                "StartPlugin leafnetother/kuaidou", "start_reactNative xmfStudy"), routes);
        // Routing to the host opens no screen of the app, so MainActivity stays on top.
        assertEquals(MainActivity.class, host.top().getClass());
    }

    /** Job 76: Settings' floating QR code switch, tapped, turns the stored setting off, and on again. */
    @Test
    public void settingsFloatQrSwitchTurnsTheStoredSettingOffAndOn() {
        final AppHost host = StartJobsTest.logIn();
        host.tap("Mine").settle().tap(host.top().getString(R.string.main_drawer_menu_setting_str)).settle();
        View floatQr = host.top().findViewById(R.id.switch_float_qr);
        // Read with default true, so this also passes when nothing is stored yet.
        assertTrue(PreferenceUtils.getBoolean("float_qr_switch", true));
        host.tap(floatQr).settle();
        assertFalse(PreferenceUtils.getBoolean("float_qr_switch", true));
        host.tap(floatQr).settle();
        // Read with default false here, so only a stored true passes.
        assertTrue(PreferenceUtils.getBoolean("float_qr_switch", false));
    }

    /** Job 76: Settings' floating QR code row, tapped beside its switch, turns the stored setting off and the switch with it. */
    @Test
    public void settingsFloatQrRowTurnsTheStoredSettingOff() {
        final AppHost host = StartJobsTest.logIn();
        host.tap("Mine").settle().tap(host.top().getString(R.string.main_drawer_menu_setting_str)).settle();
        assertTrue(PreferenceUtils.getBoolean("float_qr_switch", true));
        // The tap hits the row's text, not the switch view itself.
        host.tap(host.top().getString(R.string.settings_float_qr)).settle();
        assertFalse(PreferenceUtils.getBoolean("float_qr_switch", true));
        // The switch widget's state must follow the stored setting to Off.
        assertEquals(com.evrario.lib.sfdesign.sfswitch.State.Off,
                ((com.evrario.lib.sfdesign.sfswitch.Switch) host.top().findViewById(R.id.switch_float_qr)).getState());
    }

    /** Job 8: on the Work tab, Edit, an entry held and dragged two places on, Done: the grid shows the new order and the stand-in keeps it. */
    @Test
    public void workGridEntryHeldAndDraggedTwoPlacesOn() {
        final AppHost host = signIn(store -> positionControl(store, "KUAI_DOU", "FREIGHT_BIG", "STUDY"));
        List<String> titles = asList(host.top().getString(R.string.title_kuai_dou), host.top().getString(R.string.freight_big),
                host.top().getString(R.string.title_study));
        host.tap(host.top().getString(R.string.main_menu_edit)).settle();
        RecyclerView grid = host.top().findViewById(R.id.gv_menu);
        // The first entry (kuaidou) is held, and the third is the drop target.
        View held = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        int[] from = new int[2];
        int[] to = new int[2];
        held.getLocationInWindow(from);
        third.getLocationInWindow(to);
        // The press starts at the held entry's centre, and the drag ends at three quarters down
        // the third entry, past its midpoint. For example, a top of 300 and a height of 80 give
        // 360.
        Handheld.holdAndDrag(grid.getRootView(), from[0] + held.getWidth() / 2f, from[1] + held.getHeight() / 2f, to[1] + third.getHeight() * 3 / 4f);
        host.settle().tap(host.top().getString(R.string.main_menu_complete_edit)).settle();

        List<String> shown = host.screen();
        // New order: freight, study, then kuaidou moved two places on.
        assertTrue(host.describe(), shown.indexOf(titles.get(1)) < shown.indexOf(titles.get(2)) && shown.indexOf(titles.get(2)) < shown.indexOf(titles.get(0)));
        assertEquals("freightbig,study,kuaidou,", host.server().store().find("iconConfigs", record("empCode", "10001")).get(0).get("iconConfig").getAsString());
    }

    /** Job 8: on the Work tab, a finger scrolling up from a grid entry scrolls the page; the grid does not go into edit mode. */
    @Test
    public void workPageScrolledFromAGridEntryStaysOutOfEditMode() {
        final AppHost host = StartJobsTest.logIn();
        RecyclerView grid = host.top().findViewById(R.id.gv_menu);
        View entry = grid.getChildAt(0);
        int[] before = new int[2];
        entry.getLocationInWindow(before);
        // A plain drag up 200 px from the entry's centre, with no hold first.
        Handheld.drag(grid.getRootView(), before[0] + entry.getWidth() / 2f, before[1] + entry.getHeight() / 2f, before[1] - 200);
        int[] after = new int[2];
        entry.getLocationInWindow(after);
        // A smaller y after the drag means the page itself scrolled.
        assertTrue(host.describe(), after[1] < before[1]);
        List<String> shown = host.settle().screen();
        // Edit is still offered and Done is not, so edit mode never started.
        assertTrue(host.describe(), shown.contains(host.top().getString(R.string.main_menu_edit)) && !shown.contains(host.top().getString(R.string.main_menu_complete_edit)));
    }
}
