package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Store;
import server.StubServer;

/** Job 64: big-customer weighing, receiving a scanned waybill with the weight keyed in; opening Key account (jobs 30, 64); a key-account bag and cage. */
@RunWith(RobolectricTestRunner.class)
public class WeighingOutletTest {

    private static final String BAG = "945123456789";
    private static final String WAYBILL = "012123456789";
    private static final String CAGE_CARD = "381000000019";

    @Test
    public void aWaybillIsReceivedWithTheKeyedInWeight() {
        StubServer server = OutletTestEnv.start();
        RefactorWeightReceiveActivity screen = OutletTestEnv.open(RefactorWeightReceiveActivity.class, null);
        // the scan input says what it takes
        assertEquals(screen.getString(R.string.old_net_act_edit_text_hint_other),
                String.valueOf(((EditText) screen.findViewById(R.id.editInput).findViewById(R.id.edit_input_no)).getHint()));

        // the weight line asks to turn Bluetooth on, then opens the scale dialog; its fixed-weight page takes a typed weight
        AppHost.tapView(screen.findViewById(R.id.tv_bt_and_input));
        OutletTestEnv.acceptBluetoothPrompt(screen);
        OutletTestEnv.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_input_no) != null);
        Dialog scale = ShadowDialog.getLatestDialog();
        ((EditText) scale.findViewById(R.id.edit_input_no)).setText("2.5");
        AppHost.tapView(scale.findViewById(R.id.tv_confirm));
        OutletTestEnv.idle();

        Handheld.scan(screen, "012123456789");
        List<JsonObject> received = OutletTestEnv.awaitStored(server, "weighingReceives");

        JsonObject weighing = received.get(0).getAsJsonObject("weighingReceiveReq");
        assertEquals("012123456789", weighing.get("waybillNo").getAsString());
        assertEquals(2.5, weighing.get("weight").getAsDouble(), 0.001);
    }

    /** More than ten packing materials confirmed: "Choose again" in the warning leaves the material page open to change them. */
    @Test
    public void chooseAgainOverTooManyPackingMaterialsKeepsTheirPageOpen() {
        OutletTestEnv.start();
        com.sf.baseutils.PreferenceUtils.putBoolean("two_much_material", true);
        com.sf.basebiz.bean.MaterialBean material = new com.sf.basebiz.bean.MaterialBean();
        material.setMaterialCode("M01");
        material.setMaterialName("Carton");
        com.sf.basebiz.bean.MaterialScanRvItemBean row = new com.sf.basebiz.bean.MaterialScanRvItemBean();
        row.setMaterialBean(material);
        row.setCount(11);
        java.util.ArrayList<com.sf.basebiz.bean.MaterialScanRvItemBean> chosen = new java.util.ArrayList<>();
        chosen.add(row);
        com.sf.leafnet.view.act.MaterialCodeScanActivity screen = OutletTestEnv.open(com.sf.leafnet.view.act.MaterialCodeScanActivity.class,
                new android.content.Intent().putExtra("choosed_material", chosen));

        AppHost.tapView(screen.findViewById(com.sf.leafnet.R.id.btn_confirm));
        OutletTestEnv.tapInDialog(com.sf.commui.R.id.btnCancel); // "Choose again"
        assertTrue(!screen.isFinishing());
    }

    /** From the Work tab: a key-account bag is weighed and built, then put in a cage that is built to a transfer department. */
    @Test
    public void aKeyAccountBagAndCageAreKept() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("workAuthorities", json("{'deptCode':'755W','empCode':'10001'}"));
        store.add("nsCfgs", json("{'nsCode':'945','nsTypeCode':'CONTAINER_01_000'}")); // package numbers
        store.add("nsCfgs", json("{'nsCode':'381','nsTypeCode':'OTHER_01_007'}")); // cage cards
        store.add("transferDepts", json("{'orgCode':'755W','deptCode':'021WA'}"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_payment_customer)).settle();

        // the bag: its package number, a waybill with the keyed-in weight, its destination
        host.tap(host.top().getString(R.string.weighting_package)).settle();
        Handheld.scan(host, BAG);
        host.tap(host.top().findViewById(R.id.tv_bt_and_input)).settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input_no)).setText("2.5");
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)).settle();
        Handheld.scan(host, WAYBILL);
        ((EditText) host.top().findViewById(R.id.etDestCode)).setText("021A");
        Handheld.slide(host, R.id.unlockView);
        assertEquals(WeightingPackageSuccessActivity.class, host.top().getClass());
        List<String> shown = host.screen();
        assertEquals(host.describe(), host.top().getString(R.string.weighting_package_success_dest), shown.get(shown.indexOf("021A") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.weighting_package_success_no), shown.get(shown.indexOf(BAG) - 1));
        host.tap(host.top().findViewById(R.id.btnAchieve)).settle();

        // the cage: a new H cage on the card, the transfer department, the first limit, the bag
        host.tap(host.top().getString(R.string.weight_cage)).settle();
        Handheld.scan(host, CAGE_CARD);
        host.tap(host.top().getString(R.string.weight_cage_h_cage)).settle();
        host.tap(host.top().findViewById(R.id.tvCageDest)).settle();
        host.tap("021WA").tap(host.top().findViewById(R.id.tvContinue)).settle();
        host.tap(host.top().findViewById(R.id.tvLimitCode)).settle();
        host.tap(host.top().getResources().getStringArray(R.array.weight_build_cage_limit_list)[0]).settle();
        Handheld.scan(host, BAG);
        Handheld.slide(host, R.id.unlockView);

        assertEquals(WeightCageBuildFinishActivity.class, host.top().getClass());
        JsonObject bag = store.find("bigCustomerBags", json("{'bagNo':'" + BAG + "'}")).get(0);
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals("021A", bag.get("bagDestCode").getAsString());
        assertEquals(json("[{'waybillNo':'" + WAYBILL + "','weight':'2.5','productName':''}]"), bag.get("waybillInfoList"));
        JsonObject cage = store.find("bigCustomerCages", json("{'cageAssetId':'" + CAGE_CARD + "'}")).get(0);
        assertEquals(1, cage.get("cageStatus").getAsInt());
        assertEquals("021WA", cage.get("cageDestCode").getAsString());
        assertEquals(1, cage.get("bagNum").getAsInt());
        assertEquals(BAG, cage.getAsJsonArray("contentVoList").get(0).getAsJsonObject().get("contentNo").getAsString());
    }

    /** From the Work tab: another package number scanned on a key-account bag's page becomes the bag's number. */
    @Test
    public void aKeyAccountBagTakesAnotherPackageNumber() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("workAuthorities", json("{'deptCode':'755W','empCode':'10001'}"));
        store.add("nsCfgs", json("{'nsCode':'945','nsTypeCode':'CONTAINER_01_000'}")); // package numbers
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_payment_customer)).settle();
        host.tap(host.top().getString(R.string.weighting_package)).settle();
        // no cage yet: no blank cage row or tip above or below the input
        assertTrue(host.describe(), !AppHost.reach(host.top().findViewById(R.id.rlOtherInfo)) && !AppHost.reach(host.top().findViewById(R.id.scan_tip_text_view)));
        Handheld.scan(host, BAG);
        assertEquals(host.describe(), WeightingBuildPkgActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.old_net_act_edit_text_hint_other) + "]"));
        // no cage: no blank cage row; the packing material reads after its caption
        List<String> shown = host.screen();
        assertTrue(host.describe(), !AppHost.reach(host.top().findViewById(R.id.rlCageID)));
        assertEquals(host.describe(), host.top().getString(R.string.label_package_material), shown.get(shown.indexOf(host.top().getString(R.string.none)) - 1));
        Handheld.scan(host, "945123456725");
        host.settle();

        assertEquals("945123456725", store.find("bigCustomerBags", new JsonObject()).get(0).get("bagNo").getAsString());
        assertEquals("945123456725", ((android.widget.TextView) host.top().findViewById(R.id.etPackage)).getText().toString());
    }

    /** From the Work tab: weight prebuild by destination takes a weighed T77 waybill into the open bag of its destination. */
    @Test
    public void weightPrebuildByDestinationTakesAWeighedWaybillIntoItsBag() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("workAuthorities", json("{'deptCode':'755W','empCode':'10001'}"));
        com.sf.leafnet.buildunit.BuildTestEnv.route(host.server(), WAYBILL, "021W", "021").addProperty("sortCode", "T77");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_payment_customer)).settle();
        host.tap(host.top().getString(R.string.old_net_prebuild_title_single_mode)).settle();
        host.tap(host.top().getResources().getStringArray(R.array.old_net_prebuild_bag_type_list)[1]).settle();
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.tv_confirm)).settle();
        assertEquals(WeightPrebuildUnitOrWaybillActivity.class, host.top().getClass());

        // the weight line: with Bluetooth switched on in the quick settings, its dialog takes a typed weight
        com.sf.leafnet.host.SystemApp.bluetoothOn(host.top());
        host.tap(host.top().findViewById(R.id.tv_bt_and_input)).settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input_no)).setText("2.5");
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)).settle();
        Handheld.scan(host, WAYBILL);

        JsonObject bag = store.find("bigCustomerAdvanceBags", new JsonObject()).get(0);
        assertEquals(0, bag.get("bagStatus").getAsInt());
        assertEquals(WAYBILL, bag.getAsJsonArray("waybillInfoList").get(0).getAsJsonObject().get("waybillNo").getAsString());
        assertEquals("2", bag.get("buildBagType").getAsString());
    }

    private static <T extends com.google.gson.JsonElement> T json(String text) {
        @SuppressWarnings("unchecked")
        T parsed = (T) JsonParser.parseString(text.replace('\'', '"'));
        return parsed;
    }

    /**
     * Jobs 30 and 64 from the app's start: Key account asks whether the employee may work at the
     * outlet; without the right the employee asks for it, waits for the audit, and once the backend
     * has granted it the key-account screen opens.
     */
    @Test
    public void keyAccountOpensOnceTheAskedApprovalIsGranted() {
        final AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        final String keyAccount = host.top().getString(com.sf.leafnet.R.string.title_payment_customer);
        host.tap(keyAccount).settle();
        assertTrue(host.describe(), host.screen().contains(host.top().getString(com.sf.leafnet.R.string.work_state_rest_without_ask, "10001")));
        host.tap(host.top().getString(com.sf.leafnet.R.string.work_state_ask_opt)).settle();
        assertEquals(host.top().getString(com.sf.leafnet.R.string.work_state_sumbit_auditing), host.toast());
        host.tap(keyAccount).settle();
        assertEquals(host.top().getString(com.sf.leafnet.R.string.work_state_wait_for_auditing), host.toast());

        JsonObject granted = host.server().store().find("workApprovals", new JsonObject()).get(0).deepCopy();
        granted.addProperty("auditState", 2);
        host.server().store().add("workApprovals", granted);
        host.tap(keyAccount).until(() -> host.top() instanceof BigCustomerMainActivity, 20000);
        assertEquals(host.describe(), BigCustomerMainActivity.class, host.top().getClass());
    }
}
