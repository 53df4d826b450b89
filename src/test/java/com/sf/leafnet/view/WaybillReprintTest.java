/*
 * The tests seed StubServer with one waybill's print info and a cloud print template. They then
 * drive the supplementary or on-site print screen until a HostPrinter at a fixed address has
 * received text containing the waybill number. The @Before method starts and seeds the server,
 * grants the Bluetooth permissions and registers the printer before each test. Tests that open
 * screens directly call started() first, which sets up the cloud print SDK and waits for the
 * template update. The photo test instead signs in through StartJobsTest and seeds that host's
 * server.
 */
package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elmelix.cloudprint.CloudPrintManager;
import com.elmelix.update.listener.TemplateUpdateListener;
import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.cloudprint.CloudPrintLeafnetManager;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.HostPrinter;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.print.constants.PrinterConstants;
import com.sf.leafnet.print.view.PrintActivityTest;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.leafnet.xlog.LeafnetAppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Supplier;

import server.StubServer;

/**
 * Job 57, reprints of exception waybills: the supplementary print screen (also after a
 * problem-parcel photo) and the on-site (red-dashed) print screen fetch the waybill's print info
 * from the server and the printer picked from the app's printer search receives the label the cloud
 * print template makes.
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillReprintTest {

    private static final String WAYBILL = "012123456789";
    /**
     * The address under which AppHost.printer registers the printer that the app's printer search
     * finds.
     */
    private static final String PRINTER = "00:11:22:33:44:55";
    /**
     * The template has a single item, a barcode whose value is masterWaybillNo, which the print
     * info sets to WAYBILL.
     */
    private static final String TEMPLATE = "{%- macro master() %}\n"
            + "{\"area\":\"master\",\"page\":{\"width\":76,\"height\":130,\"cmdLvel\":0,\"isOnePage\":0},\"items\":[\n"
            + "{\"type\":\"barcode\",\"codeType\":\"code128Auto\",\"left\":4,\"top\":10,\"width\":60,\"height\":12,\"value\":\"{{ masterWaybillNo }}\"}]}\n"
            + "{%- endmacro -%}";

    private StubServer server;
    private HostPrinter printer;

    /**
     * Runs before each test, so every test gets a freshly reset store and the same registered
     * printer.
     */
    @Before
    public void printerAndServer() throws Exception {
        server = StubServer.start();
        server.reset();
        held(server);
        // a printer in the handheld's reach, not yet chosen
        Application app = RuntimeEnvironment.getApplication();
        // The Bluetooth connect and scan permissions are granted so the app can search for the
        // printer and reach it.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        printer = AppHost.printer("HM-A300", PRINTER);
    }

    /** The waybill's print info, and the waybill template published for cloud print. */
    private static void held(StubServer server) {
        // The print info is written as one JSON string. WAYBILL is its waybill, its main waybill
        // and the sole entry of waybillNos, so the print screen's list is expected to show one
        // group.
        server.store().add("printInfos", GsonUtil.json2Bean("{\"waybillNo\":\"" + WAYBILL + "\",\"flag\":\"2\",\"waybillResp\":{"
                + "\"waybillno\":\"" + WAYBILL + "\",\"mainWaybillNo\":\"" + WAYBILL + "\",\"waybillNos\":[\"" + WAYBILL + "\"],"
                + "\"feeAmt\":\"18\",\"serviceFees\":[{\"feeTypeCode\":\"156\",\"feeAmt\":\"6\"}]}}", JsonObject.class));
        // The template record carries the cloud print system code and the standard template code,
        // which the SDK's update reads.
        JsonObject template = new JsonObject();
        template.addProperty("sysCode", PrinterConstants.CLOUD_PRINT_SYS_CODE);
        template.addProperty("templateCode", PrinterConstants.TEMPLATE_XG_105_STANDARD);
        template.addProperty("templateName", "standard waybill");
        template.addProperty("templateType", "STANDARD");
        template.addProperty("version", "1");
        template.addProperty("content", TEMPLATE);
        server.store().add("cloudPrintTemplates", template);
    }

    /** What the app's start does for the screens these tests open directly: the SDK set up and the templates updated. */
    private static void started() {
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        UserInfo.setToken("token");
        UserInfo.setEmpCode("01234567");
        // initCloudPrint runs before the listener is set and before update is called.
        CloudPrintLeafnetManager.initCloudPrint(app);
        // A one-element array lets the anonymous listener set a value that this method then reads.
        // The value holds the success flag and the message.
        final String[] updated = new String[1];
        CloudPrintManager.setTemplateUpdateListener(new TemplateUpdateListener() {
            @Override
            public void onTemplateUpdate(String templateCode, String version) {
            }

            @Override
            public void onTemplateUpdateFinish(boolean isSuccess, String msg) {
                updated[0] = isSuccess + " " + msg;
            }
        });
        CloudPrintManager.update(BuildConfigUtils.getVersionName());
        // Blocks until onTemplateUpdateFinish runs. A failed update also ends the wait, and shows
        // up later when nothing is printed.
        await(() -> updated[0] != null);
    }

    /** Job 60 then 57: a problem-parcel photo of a parcel bearing another company's logo leads to its supplementary print. */
    @Test
    public void problemParcelPhotoLeadsToItsSupplementaryPrint() {
        // The host's server is seeded with held() before logIn, so the print info and template are
        // there when the print screen asks.
        AppHost host = StartJobsTest.onFile();
        held(host.server());
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_terminal_shot)).settle()
                .tap("Problem express photo").settle()
                .tap(host.top().findViewById(R.id.rl_problem_reason)).settle().tap("Packing").settle().tap("Confirm").settle()
                .tap(host.top().findViewById(R.id.rl_complaint_scene4)).settle().tap("Other company logo").settle().tap("Confirm").settle();
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.old_net_intput_waybillNo) + "]"));
        Handheld.scan(host, WAYBILL);
        host.tap(host.top().findViewById(R.id.old_net_take_photo_button)).settle();
        // the camera takes the two shots the screen asks for
        host.tap(host.top().findViewById(com.sf.leafnet.camera.R.id.ib_shutter)).settle();
        host.tap(host.top().findViewById(com.sf.leafnet.camera.R.id.ib_shutter)).settle();
        // Submitting waits up to 20000 ms for TakePhotoCompleteActivity to come to the top.
        host.tap(host.top().getString(R.string.old_net_submit_btn)).until(() -> host.top() instanceof TakePhotoCompleteActivity, 20000);
        host.tap(host.top().findViewById(R.id.bt_re_print_waybill)).settle();
        ExpandableListView list = host.top().findViewById(R.id.expandlvWarehouse);
        // The list fills from the server's answer, so the test waits until it shows one group.
        host.until(() -> list.getExpandableListAdapter().getGroupCount() == 1, 20000);
        host.tap(host.top().findViewById(R.id.cb_total));
        // the print button counts the waybills and pieces chosen
        String print = ((TextView) host.top().findViewById(R.id.btnPrint)).getText().toString();
        // The pattern requires one waybill and a positive piece count, for example "Print
        // (waybills: 1, pieces: 1)".
        assertTrue(print, print.matches("Print \\(waybills: 1, pieces: [1-9]\\d*\\)"));
        host.tap(print).settle();
        // pickPrinter chooses the registered printer from the app's printer search.
        PrintActivityTest.pickPrinter(host).settle();

        assertPrinted();
        // the printing placeholder leaves the print's status, its type and Done in sight
        List<String> shown = host.settle().screen();
        assertTrue(host.describe(), shown.containsAll(List.of(host.top().getString(R.string.bt_prt_tips_printing),
                host.top().getString(R.string.except_supplement_print_waybill), "Done")));
        host.tap("Done").settle();
        assertEquals(host.top().getString(R.string.bt_prt_tips_print_complete), host.toast());
        assertTrue(host.describe(), host.top() instanceof OldNetTerminalPhotoActivity);
        // The stored photo record lists two image ids, matching the two shutter taps, and two
        // files are stored.
        List<JsonObject> photos = host.server().store().find("photoInspections", new JsonObject());
        assertEquals(WAYBILL, photos.get(0).get("waybillNo").getAsString());
        assertEquals(2, photos.get(0).getAsJsonArray("imgIds").size());
        assertEquals(2, host.server().store().find("ossFiles", new JsonObject()).size());
    }

    @Test
    public void supplementaryPrintOfAScannedWaybillReachesThePrinter() throws Exception {
        // started() must come first, because this screen is built directly without the app's
        // start.
        started();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WaybillSupplementPrintActivity.class)
                .putExtra(WaybillSupplementPrintActivity.WAYBILL_KEY, WAYBILL);
        WaybillSupplementPrintActivity screen = Robolectric.buildActivity(WaybillSupplementPrintActivity.class, start).setup().get();
        ExpandableListView list = screen.findViewById(R.id.expandlvWarehouse);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        AppHost.tapView(screen.findViewById(R.id.cb_total));
        AppHost.tapView(screen.findViewById(R.id.btnPrint));

        // The print button starts the success screen, and open() builds that screen and picks the
        // printer on it.
        open(shadowOf(screen).getNextStartedActivity());
        assertPrinted();
    }

    @Test
    public void onSitePrintFlushesTheRedDashedLineThenPrints() throws Exception {
        started();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WaybillCustomPrintActivity.class).putExtra("waybill", WAYBILL);
        WaybillCustomPrintActivity screen = Robolectric.buildActivity(WaybillCustomPrintActivity.class, start).setup().get();
        AppHost.tapView(screen.findViewById(R.id.btnCustomPrint));
        // The wait ends once the screen asks for a result. The flush request checked next must by
        // then carry the employee code set in started().
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);

        assertEquals("01234567", server.received("/iss-intercept/forExceptionService/redFlushIN156").get(0).json().get("empCode").getAsString());
        open(shadowOf(screen).getNextStartedActivityForResult().intent);
        assertPrinted();
    }

    /**
     * Asserts that the intent targets the success screen, builds that screen from the same intent,
     * and picks the printer there.
     */
    private static void open(Intent next) {
        assertEquals(WaybillSupplementPrintSuccessActivity.class.getName(), next.getComponent().getClassName());
        PrintActivityTest.pickPrinter(Robolectric.buildActivity(WaybillSupplementPrintSuccessActivity.class, next).setup().get());
    }

    private void assertPrinted() {
        // Joins every chunk the printer received and looks for the waybill between a space and a
        // newline, so a number split across chunks still matches.
        await(() -> String.join("", printer.printed()).contains(" " + WAYBILL + "\n"));
    }

    /**
     * The same looper-pumping wait as in the query tests, with a 20000 ms deadline.
     */
    private static void await(Supplier<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.get() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", condition.get());
    }
}
