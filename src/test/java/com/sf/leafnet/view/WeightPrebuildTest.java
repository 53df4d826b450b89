package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.SystemApp;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import server.Store;

/**
 * Job 64 from the Work tab: Key account's weight prebuild bags (bigCustomerAdvanceBag/*): a new bag number
 * bound, changed and given an RFID; a bag's row opened and a waybill deleted from it; an RFID another bag
 * holds refused; checked bags built or cleared; with the plan switch, a plan batch's flow taking a waybill.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightPrebuildTest {

    private static final String WAYBILL = "012123456789";
    private static final String BAG = "945123456725";
    private static final String OTHER_BAG = "945123456734";
    private static final String RFID = "FC010020240115103045001ABCDE01FF";
    private static final int BY_RULES = 0;
    private static final int BY_PRODUCT = 3;

    /** A scanned unknown bag number gets its destination, then is bound; on its page another number replaces it and an RFID is bound. */
    @Test
    public void aNewBagNumberIsBoundChangedAndGivenAnRfid() {
        AppHost host = open(store -> { }, BY_PRODUCT);
        Handheld.scan(host, BAG);
        assertEquals(host.describe(), WeightPrebuildFillDestActivity.class, host.top().getClass());
        host.tap(host.top().findViewById(R.id.llLimitSelect)).settle().tap("T4").settle()
                .tap(host.top().findViewById(R.id.tvPreNext)).settle();
        assertEquals(host.describe(), WeightPrebuildAddWaybillActivity.class, host.top().getClass());
        JsonObject bag = bags(host).get(0);
        assertEquals(BAG, bag.get("bagNo").getAsString());
        assertEquals("HT4", bag.get("destCode").getAsString());

        Handheld.scan(host, OTHER_BAG);
        confirm(host);
        assertEquals(OTHER_BAG, bag.get("bagNo").getAsString());
        assertEquals(OTHER_BAG, BuildTestEnv.text(host.top(), R.id.tvUnitNumber));
        Handheld.scan(host, RFID);
        host.settle();
        assertEquals(RFID, bag.get("rfid").getAsString());
        assertEquals(RFID, BuildTestEnv.text(host.top(), R.id.tvAssetNumber));
    }

    /** A bag's row opens its page; the waybill scanned again there is deleted from the bag. */
    @Test
    public void aBagsRowOpensItAndAWaybillScannedAgainIsDeleted() {
        AppHost host = open(store -> store.add("bigCustomerAdvanceBags", bag("TB1", BAG, WAYBILL)), BY_PRODUCT);
        host.tap(row(host, 1).findViewById(R.id.ll_item_right)).settle();
        assertEquals(host.describe(), WeightPrebuildAddWaybillActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("012 123 456 789"));

        weigh(host);
        Handheld.scan(host, WAYBILL);
        confirm(host);
        assertEquals(0, bags(host).get(0).getAsJsonArray("waybillInfoList").size());
        assertFalse(host.describe(), host.screen().contains("012 123 456 789"));
    }

    /** The one checked bag is refused an RFID that another open bag holds. */
    @Test
    public void anRfidAnotherBagHoldsIsRefused() {
        AppHost host = open(store -> {
            store.add("bigCustomerAdvanceBags", bag("TB1", BAG, WAYBILL)).addProperty("rfid", RFID);
            store.add("bigCustomerAdvanceBags", bag("TB2", OTHER_BAG, "012123456798"));
        }, BY_PRODUCT);
        host.tap(row(host, 2).findViewById(R.id.ll_checkbox)).settle();
        Handheld.scan(host, RFID);
        confirm(host);
        assertEquals(RFID + " is already bound to TB1", host.toast());
        assertFalse(bags(host).get(1).has("rfid"));
    }

    /** All bags ticked by the select-all row are built with one slide. */
    @Test
    public void checkedBagsAreBuiltTogether() {
        AppHost host = open(store -> {
            store.add("bigCustomerAdvanceBags", bag("TB1", BAG, WAYBILL));
            store.add("bigCustomerAdvanceBags", bag("TB2", OTHER_BAG, "012123456798"));
        }, BY_PRODUCT);
        row(host, 2);
        host.tap(host.top().findViewById(R.id.ll_temp_bag_list_footer)).settle();
        Handheld.slide(host, R.id.unlockView);
        host.settle();
        assertEquals(host.describe(), WeightPrebuildSuccessActivity.class, host.top().getClass());
        assertEquals(1, bags(host).get(0).get("bagStatus").getAsInt());
        assertEquals(1, bags(host).get(1).get("bagStatus").getAsInt());
    }

    /** The menu's Clear removes the checked bag, and the list comes back empty. */
    @Test
    public void theCheckedBagIsCleared() {
        AppHost host = open(store -> store.add("bigCustomerAdvanceBags", bag("TB1", BAG, WAYBILL)), BY_PRODUCT);
        host.tap(row(host, 1).findViewById(R.id.ll_checkbox)).settle();
        host.tap(host.top().findViewById(R.id.iv_old_net_pre_build_bag_more)).settle()
                .tap(host.top().getString(R.string.weight_prebuild_pop_clear)).settle();
        confirm(host);
        assertTrue(bags(host).isEmpty());
        assertTrue(host.top().findViewById(R.id.rl_empty_layout).isShown());
    }

    /** With the plan switch on, the chosen plan batch takes a weighed waybill into the bag of its flow. */
    @Test
    public void aPlanBatchTakesAWaybillIntoItsFlowsBag() {
        AppHost host = open(store -> {
            store.add("switches", json("{'deptCode':'755W','bigCustomerAdvBagCompassSwitch':1}"));
            store.add("prebuildPlans", json("{'deptCode':'755W','id':7,'planName':'Plan A','advanceBuildBagDetailList':"
                    + "[{'bagDestDeptCode':'020A','bagTimeLimitCode':'T4','waybillDestDeptCode':'020','waybillTimeLimitCode':'T4'}]}"));
            store.add("bigCustomerWeightPlans", json("{'orgCode':'755W','customerName':'Customer A','planDeptCode':'755W','planVersion':1,"
                    + "'customerPlanBatchVoList':[{'batchCode':'0800','recommendFlag':'1',"
                    + "'flows':[{'destCodes':['021W'],'bagDestCode':'021WA','bagNoMark':'SH'}]}]}"));
        }, BY_RULES);
        host.tap("Customer A").settle().tap("Build").settle();
        weigh(host);
        BuildTestEnv.route(host.server(), WAYBILL, "021W", "021");
        Handheld.scan(host, WAYBILL);
        host.settle();

        JsonObject bag = bags(host).get(0);
        assertEquals("021WA", bag.get("destCode").getAsString());
        assertEquals("0800", bag.get("batchCode").getAsString());
        assertEquals(WAYBILL, bag.getAsJsonArray("waybillInfoList").get(0).getAsJsonObject().get("waybillNo").getAsString());
        assertEquals("021WA", BuildTestEnv.text(host.top(), R.id.tv_bag_dest_code));
    }

    /** A batch picked under one plan, then another plan chosen: Build takes the new plan's batch. */
    @Test
    public void anotherPlanChosenAfterABatchBuildsWithItsOwnBatch() {
        AppHost host = open(store -> {
            store.add("switches", json("{'deptCode':'755W','bigCustomerAdvBagCompassSwitch':1}"));
            store.add("prebuildPlans", json("{'deptCode':'755W','id':7,'planName':'Plan A','advanceBuildBagDetailList':"
                    + "[{'bagDestDeptCode':'020A','bagTimeLimitCode':'T4','waybillDestDeptCode':'020','waybillTimeLimitCode':'T4'}]}"));
            store.add("bigCustomerWeightPlans", json("{'orgCode':'755W','customerName':'Customer A','planDeptCode':'755W','planVersion':1,"
                    + "'customerPlanBatchVoList':[{'batchCode':'0800','recommendFlag':'1',"
                    + "'flows':[{'destCodes':['021W'],'bagDestCode':'021WA','bagNoMark':'SH'}]},{'batchCode':'1000',"
                    + "'flows':[{'destCodes':['021W'],'bagDestCode':'021WA','bagNoMark':'SH'}]}]}"));
            store.add("bigCustomerWeightPlans", json("{'orgCode':'755W','customerName':'Customer B','planDeptCode':'755W','planVersion':1,"
                    + "'customerPlanBatchVoList':[{'batchCode':'1400','recommendFlag':'1',"
                    + "'flows':[{'destCodes':['021W'],'bagDestCode':'021WA','bagNoMark':'SH'}]}]}"));
        }, BY_RULES);
        host.tap("Customer A").settle().tap("1000").settle();
        host.tap(host.top().getString(com.sf.leafnet.oldnet.R.string.pbw_select_plan_extend)).settle();
        host.tap("Customer B").settle().tap("Build").settle();
        weigh(host);
        BuildTestEnv.route(host.server(), WAYBILL, "021W", "021");
        Handheld.scan(host, WAYBILL);
        host.settle();

        JsonObject bag = bags(host).get(0);
        assertEquals("1400", bag.get("batchCode").getAsString());
    }

    /** Job 35 from the Work tab (the plain prebuild's bag page): a scanned RFID is bound to the open product bag. */
    @Test
    public void aPrebuildBagsPageBindsAScannedRfid() {
        com.sf.basebiz.utils.RepeatScanUtils.reset();
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), WAYBILL, "755B", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_pre_build_unit)).settle()
                .tap(host.top().findViewById(com.sf.leafnet.buildunit.R.id.tv_build)).settle();
        android.app.Dialog types = ShadowDialog.getLatestDialog();
        host.tap(((android.widget.RadioGroup) types.findViewById(com.sf.commui.R.id.rg_group)).getChildAt(BY_PRODUCT))
                .tap(types.findViewById(com.sf.commui.R.id.tv_confirm)).settle();
        Handheld.scan(host, WAYBILL);
        ListView list = host.top().findViewById(com.sf.leafnet.buildunit.R.id.lv_bag_list);
        host.until(() -> list.getChildCount() == 2 && list.getChildAt(1).getHeight() > 0, 20000);
        host.tap(list.getChildAt(1).findViewById(com.sf.leafnet.buildunit.R.id.ll_item_right))
                .until(() -> host.top() instanceof com.sf.leafnet.buildunit.view.PrebuildAddWaybillActivity, 20000);
        Handheld.scan(host, RFID);
        host.settle();

        assertEquals(RFID, host.server().store().find("prebuildBags", new JsonObject()).get(0).get("rfid").getAsString());
        assertTrue(host.describe(), host.screen().stream().anyMatch(line -> line.endsWith(RFID)));
    }

    /** Logs in with the Key account right (and what seed puts in the backend), and opens the prebuild screen of that bag type. */
    private static AppHost open(Consumer<Store> seed, int type) {
        com.sf.basebiz.utils.RepeatScanUtils.reset(); // as on another handheld: the last scan of an earlier test is no repeat
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("workAuthorities", json("{'deptCode':'755W','empCode':'10001'}"));
        store.add("nsCfgs", json("{'nsCode':'945','nsTypeCode':'CONTAINER_01_000'}")); // package numbers
        seed.accept(store);
        StartJobsTest.logIn(host);
        if (type == BY_RULES) { // the rules are the local tables the sync brings down
            host.tap("Mine").settle().tap(host.top().getString(com.sf.leafnet.R.string.main_drawer_menu_sync_str)).settle();
            host.tap("Work").settle();
        }
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_payment_customer)).settle();
        host.tap(host.top().getString(R.string.old_net_prebuild_title_single_mode)).settle();
        host.tap(host.top().getResources().getStringArray(R.array.old_net_prebuild_bag_type_list)[type]).settle();
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.tv_confirm)).settle();
        assertEquals(host.describe(), WeightPrebuildUnitOrWaybillActivity.class, host.top().getClass());
        return host;
    }

    /** An open product bag of outlet 755W holding the waybill, as the backend keeps it. */
    private static JsonObject bag(String tempBagNo, String bagNo, String waybillNo) {
        return json("{'tempBagNo':'" + tempBagNo + "','bagNo':'" + bagNo + "','destCode':'HT4','limitTypeCode':'T4','bagNoMark':'T4',"
                + "'buildBagType':'4','orgCode':'755W','bagStatus':0,'tempBagFlag':1,'waybillCount':1,"
                + "'waybillInfoList':[{'waybillNo':'" + waybillNo + "','weight':'2.5','tempBagNo':'" + tempBagNo + "'}]}");
    }

    private static java.util.List<JsonObject> bags(AppHost host) {
        return host.server().store().find("bigCustomerAdvanceBags", new JsonObject());
    }

    /** The bag list's row (0 is the select-all header) once it shows. */
    private static View row(AppHost host, int position) {
        ListView list = host.top().findViewById(R.id.lv_bag_list);
        host.until(() -> list.getChildCount() > position && list.getChildAt(position).getHeight() > 0, 20000);
        return list.getChildAt(position);
    }

    /** The weight line's dialog (Bluetooth switched on in the quick settings) takes a typed 2.5 kg. */
    private static void weigh(AppHost host) {
        SystemApp.bluetoothOn(host.top());
        host.tap(host.top().findViewById(R.id.tv_bt_and_input)).settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input_no)).setText("2.5");
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)).settle();
    }

    private static void confirm(AppHost host) {
        host.until(() -> BuildTestEnv.twoButtonDialog() != null, 20000);
        host.tap(BuildTestEnv.twoButtonDialog().findViewById(com.sf.commui.R.id.btnConfirm)).settle();
    }

    private static <T extends JsonElement> T json(String text) {
        @SuppressWarnings("unchecked")
        T parsed = (T) JsonParser.parseString(text.replace('\'', '"'));
        return parsed;
    }
}
