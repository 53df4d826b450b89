/*
 * The tests drive the waybill query screen and its page settings against StubServer. Each seeds
 * the server's store collections (expressInfos, waybillRoutes, waybillImages), scans through
 * Handheld, and then checks what the screen shows or what requests the server received. The first
 * test builds the screen directly and relies on start() for the request managers and user codes.
 * The others sign in through StartJobsTest and open the Work tab's route tile, so their setup
 * comes from that path. Answers arrive on other threads, so the helper await() pumps the main
 * looper until a condition holds.
 */
package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrario.lib.sfdesign.sfswitch.State;
import com.evrario.lib.sfdesign.sfswitch.Switch;
import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.loadplugin.LoadingPluginTest;
import com.sf.leafnet.query.R;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import server.StubServer;

/**
 * Job 58: a scanned waybill is queried and its route, left by earlier scans, is shown; a waybill
 * the backend does not know shows the empty state. The input says what to scan.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryExpressTest {

    /**
     * WAYBILL is the number the tests seed in the store. UNKNOWN differs only in its last two
     * digits and is never added to any collection, so a query for it finds no record.
     */
    private static final String WAYBILL = "012123456789";
    private static final String UNKNOWN = "012123456798";

    /**
     * Both scans go to the same screen instance, so the second check also proves that the route
     * view is hidden again when the empty state replaces it.
     */
    @Test
    public void scannedWaybillShowsItsRouteAndUnknownOneTheEmptyState() {
        // start() must run before the screen is built, because it resets the store and sets the
        // request managers and user codes that the screen's query relies on.
        StubServer server = start();
        // This is the waybill's info record. The route text that the screen shows comes from the
        // separate waybillRoutes record, which is matched by the same waybillNo.
        JsonObject info = new JsonObject();
        info.addProperty("waybillNo", WAYBILL);
        info.addProperty("consigneeContact", "Receiver");
        server.store().add("expressInfos", info);
        JsonObject scan = new JsonObject();
        scan.addProperty("waybillNo", WAYBILL);
        scan.addProperty("opCode", "30");
        scan.addProperty("note", "Arrived at 755A");
        server.store().add("waybillRoutes", scan);

        // The screen is built directly, so there is no sign-in. setup() runs create, start and
        // resume before the first scan.
        QueryExpressActivity screen = Robolectric.buildActivity(QueryExpressActivity.class).setup().get();
        Handheld.scan(screen, WAYBILL);
        // The result view only turns visible once the answer has been handled on the main looper,
        // so the test waits here instead of asserting right after the scan.
        await(() -> screen.findViewById(R.id.slLayout).getVisibility() == View.VISIBLE);
        assertEquals("Arrived at 755A", ((TextView) screen.findViewById(R.id.tvRoute)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.rlEmpty).getVisibility());

        Handheld.scan(screen, UNKNOWN);
        // The wait requires two query requests as well as the empty state, which ties it to the
        // answer for UNKNOWN and not to the earlier one.
        await(() -> server.received("/iss-common/expressQueryService/queryExpressInfoV10").size() == 2
                && screen.findViewById(R.id.rlEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.slLayout).getVisibility());
        // the backend's own word on the waybill it does not know
        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.tvContent);
        assertTrue(message.getText().toString().contains(UNKNOWN));
    }

    /** From the Work tab's route tile: the waybill input says what to scan. */
    @Test
    public void theRouteQueryInputShowsItsHint() {
        // This signs in through StartJobsTest and taps the tile titled main_act_route_str.
        // settle() lets the new screen come up before host.top() is read.
        AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_route_str)).settle();
        assertEquals(QueryExpressActivity.class, host.top().getClass());
        // host.screen() lists the shown texts, and the hint is expected as its own bracketed
        // entry. describe() supplies the failure message.
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.query_express_scan_hint) + "]"));
    }

    /**
     * From the Work tab's route tile: a scanned waybill's weights, cargo type, receiver, address, courier and route label read after their captions, its fee
     * rows wait for Show more, each Show more says what it shows, and the masked mobile and address can be revealed; a held waybill's reason code and route label read after their captions.
     */
    @Test
    public void theRouteQueryShowsEachWeightBesideItsCaption() {
        // The store is seeded on this host's server before the later logIn call, so every record
        // is in place when the query runs.
        AppHost host = StartJobsTest.onFile();
        JsonObject info = new JsonObject();
        info.addProperty("waybillNo", WAYBILL);
        // These two weights are expected on screen as 2.4Kg and 2.5Kg, with the unit appended.
        info.addProperty("realWeightQty", "2.4");
        info.addProperty("weightQty", "2.5");
        info.addProperty("cargoTypeName", "Documents");
        info.addProperty("consigneeContact", "Ann Lee");
        info.addProperty("receiverProvince", "Guangdong");
        info.addProperty("receiverCity", "Shenzhen");
        info.addProperty("receiverArea", "Nanshan");
        // This waybill has type 2 and no stay reason. The held waybill further down has type 4
        // with stayWhyCode fields.
        info.addProperty("waybillType", "2");
        info.addProperty("deliverEmpName", "Bo Chan");
        info.addProperty("deliverEmpCode", "20001");
        // There is a single fee row. Its name, Insurance, must stay hidden until Show more is
        // tapped.
        JsonObject fee = new JsonObject();
        fee.addProperty("feeTypeName", "Insurance");
        fee.addProperty("feeNum", 3.0);
        com.google.gson.JsonArray fees = new com.google.gson.JsonArray();
        fees.add(fee);
        info.add("feeInfoList", fees);
        host.server().store().add("expressInfos", info);
        // A type 46 photo record for the waybill. The scan below waits for the photos caption,
        // which needs this record to be found.
        JsonObject photo = new JsonObject();
        photo.addProperty("waybillNo", WAYBILL);
        photo.addProperty("type", "46");
        photo.addProperty("url", "http://127.0.0.1/1.jpg");
        host.server().store().add("waybillImages", photo);
        JsonObject scan = new JsonObject();
        scan.addProperty("waybillNo", WAYBILL);
        scan.addProperty("note", "Arrived at 755W");
        host.server().store().add("waybillRoutes", scan);
        // A second waybill with a reason code and a routeLable object but no waybillRoutes record.
        // Its four label codes are expected joined with hyphens, as 592WA-021WC-021B-T02.
        JsonObject held = new JsonObject();
        held.addProperty("waybillNo", "012987654324");
        held.addProperty("waybillType", "4");
        held.addProperty("stayWhyCode", "R01");
        held.addProperty("stayWhyCodeDesc", "Customer away");
        JsonObject label = new JsonObject();
        label.addProperty("success", true);
        label.addProperty("sourceTransferCode", "592WA");
        label.addProperty("destTransferCode", "021WC");
        label.addProperty("destDeptCode", "021B");
        label.addProperty("destTeamCode", "T02");
        held.add("routeLable", label);
        host.server().store().add("expressInfos", held);
        // logIn(host) signs in on the same host whose store was seeded above, then opens the route
        // tile.
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.main_act_route_str)).settle();
        String photos = host.top().getString(R.string.query_express_photos_caption);
        // Waits up to 30000 ms until both the actual weight and the photos caption are shown, so
        // that the list read next holds the whole result.
        Handheld.scan(host, WAYBILL).until(() -> host.screen().contains("2.4Kg") && host.screen().contains(photos), 30000);
        // Each caption check below reads the entry just before a value in this ordered list. For
        // example, if shown holds [..., caption, "Ann Lee", ...], then indexOf("Ann Lee") - 1
        // picks the caption. A value that is missing gives -1, and get(-2) throws.
        java.util.List<String> shown = host.screen();
        // the fee rows wait for Show more
        assertTrue(host.describe(), !shown.contains("Insurance"));
        assertEquals(host.describe(), host.top().getString(R.string.query_express_receiver_caption), shown.get(shown.indexOf("Ann Lee") - 1));
        String chargeable = host.top().getString(R.string.query_express_fee_weight_caption);
        // indexOf finds the first 2.5Kg and lastIndexOf the last one. Both entries must follow the
        // chargeable-weight caption.
        assertEquals(host.describe(), chargeable, shown.get(shown.indexOf("2.5Kg") - 1));
        assertEquals(host.describe(), chargeable, shown.get(shown.lastIndexOf("2.5Kg") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.query_express_actual_weight_caption), shown.get(shown.indexOf("2.4Kg") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.query_express_cargo_type_caption), shown.get(shown.indexOf("Documents") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.query_express_courier_caption), shown.get(shown.indexOf("Bo Chan 20001") - 1));
        // The first waybill has no routeLable, and its label row is expected to read *-*-*-*.
        assertEquals(host.describe(), host.top().getString(R.string.query_express_route_label_caption), shown.get(shown.indexOf("*-*-*-*") - 1));
        // layout_extend is the Show more text. Its first occurrence must follow the fee list
        // caption and its last must follow the photos caption.
        String more = host.top().getString(R.string.layout_extend);
        assertEquals(host.describe(), host.top().getString(R.string.query_express_fee_list_caption), shown.get(shown.indexOf(more) - 1));
        assertEquals(host.describe(), photos, shown.get(shown.lastIndexOf(more) - 1));
        // the receiver's masked address reads after its caption; the icons that reveal the mobile and the address take a tap, each asking the backend for what it hides
        String address = shown.stream().filter(text -> text.startsWith("GuangdongShenzhenNanshan")).findFirst().orElse("none");
        assertEquals(host.describe(), host.top().getString(R.string.query_express_receiver_address_caption), shown.get(shown.indexOf(address) - 1));
        host.tap(host.top().findViewById(R.id.ivShowReceiverNumber)).settle();
        host.tap(host.top().findViewById(R.id.ivShowReceiverAddr)).settle();
        // Collects the dataType of each decrypt request in arrival order. The mobile tap is
        // expected to send 1 and the address tap 3, in that order.
        java.util.List<String> asked = new java.util.ArrayList<>();
        host.server().received("/iss-common/expressQueryService/decryptDataFadV4").forEach(request -> asked.add(request.json().get("dataType").getAsString()));
        assertEquals(java.util.Arrays.asList("1", "3"), asked);
        // The held waybill is scanned on the same screen. The wait is for its reason code, R01.
        Handheld.scan(host, "012987654324").until(() -> host.screen().contains("R01"), 30000);
        shown = host.screen();
        assertEquals(host.describe(), host.top().getString(R.string.retention_detail_reason_caption), shown.get(shown.indexOf("R01") - 1));
        // a waybill with no route records still shows its route label
        assertEquals(host.describe(), host.top().getString(R.string.query_express_route_label_caption), shown.get(shown.indexOf("592WA-021WC-021B-T02") - 1));
    }

    /**
     * Resets the store, then sets LeafnetAppContext, both request managers, the package name, and
     * the org, dept and employee codes, so a screen opened directly can send its queries. The
     * server is returned for seeding.
     */
    static StubServer start() {
        StubServer server = StubServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        HttpTaskManager.getInstance().init(app,
                new HttpConfig.Builder().builderDebug(false).builderIgnoreCert(false).builderEngineType(HttpConfig.ENGINE_OKHTTP3).build(), null);
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        UserInfo.setOrgCode("755A");
        UserInfo.setDeptCode("755A");
        UserInfo.setEmpCode("01234567");
        DeviceUtil.initPhoneIsInnerMachine();
        return server;
    }

    /**
     * Idles the main looper between checks so that answers posted from server threads get handled.
     * After 10000 ms the loop ends, and the condition is checked one final time, failing with
     * "timed out". The condition must therefore be safe to call repeatedly.
     */
    static void await(Supplier<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.get() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", condition.get());
    }

    /** Job 58: from the route query's menu, Page settings: each of the six switches takes a tap, and the query list they make is uploaded. */
    @Test
    public void pageSettingsSwitchesTakeTaps() {
        // The test signs in, opens the route tile, then opens Page settings from the title bar's
        // right-hand menu.
        AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_route_str)).settle()
                .tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_right_layout)).settle().tap("Page settings").settle();
        assertEquals(QueryPageSettingActivity.class, host.top().getClass());
        // Each of the six switches is tapped once. Every tap is expected to upload the query list,
        // which gives six uploads to CommonInfo.
        for (int id : new int[]{R.id.switch_zhuangche, R.id.switch_rucang, R.id.switch_paijian, R.id.switch_xieche,
                R.id.switch_fenjian, R.id.switch_jianbao}) {
            host.tap(host.top().findViewById(id)).settle();
        }
        // received lists the requests to that path in arrival order, so uploads.get(5) is the
        // sixth upload, made after all six switches were turned on.
        java.util.List<server.StubRequest> uploads = host.server().received("/oss/10001/CommonInfo");
        assertEquals(6, uploads.size());
        // The list is read as raw JSON text, so each screen name is checked with contains instead
        // of being parsed.
        String queryList = uploads.get(5).json().getAsJsonObject("floatQueryBean").get("queryList").toString();
        for (String screen : new String[]{"view.LoadVehicleActivity", "StorageWarehouseActivity", "DeliveryListActivity",
                "RfOmcsUnloadVehicleActivity", "SortActivity", "BuildBagActivity"}) {
            assertTrue(queryList, queryList.contains(screen));
        }
    }

    /** Job 58: the page settings chosen are kept for the employee and read back at the next plug-in start; switched off, dropped. */
    @Test
    public void pageSettingsChosenAreReadBackAtTheNextPluginStart() {
        final AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        // Only two of the six switches are turned on in the first plug-in session.
        openPageSettings(host).tap(host.top().findViewById(R.id.switch_zhuangche)).settle()
                .tap(host.top().findViewById(R.id.switch_jianbao)).settle();
        // pluginStart restarts plug-in 10001 on the same host. The settings screen is then opened
        // again so the stored states can be read back.
        openPageSettings(LoadingPluginTest.pluginStart(host, "10001"));
        assertEquals(State.On, ((Switch) host.top().findViewById(R.id.switch_zhuangche)).getState());
        assertEquals(State.On, ((Switch) host.top().findViewById(R.id.switch_jianbao)).getState());
        // A switch that was never tapped reads Off, which shows the read-back works per switch and
        // does not turn everything on.
        assertEquals(State.Off, ((Switch) host.top().findViewById(R.id.switch_rucang)).getState());
        // both off again: the employee's list is dropped
        host.tap(host.top().findViewById(R.id.switch_zhuangche)).settle().tap(host.top().findViewById(R.id.switch_jianbao)).settle()
                .until(() -> !host.server().store().find("commonInfos", new JsonObject()).get(0).getAsJsonObject("commonInfo").has("floatQueryBean"), 10000);
        // Checks the stored record again after the wait: the first commonInfos record must no
        // longer hold floatQueryBean.
        assertFalse(host.server().store().find("commonInfos", new JsonObject()).get(0).getAsJsonObject("commonInfo").has("floatQueryBean"));
    }

    /**
     * Goes from the Work tab through the route tile, the title bar's right-hand menu and Page
     * settings. It returns the host so calls can be chained.
     */
    private static AppHost openPageSettings(AppHost host) {
        return host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_route_str)).settle()
                .tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_right_layout)).settle().tap("Page settings").settle();
    }
}
