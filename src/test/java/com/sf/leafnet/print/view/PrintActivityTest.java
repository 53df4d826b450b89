/*
 * Starts PrintActivity with one of three extras (a temporary waybill, a PrintInfo reprint or a
 * grid number) and checks what the host's printer, registered before each test, receives.
 * pickPrinter(Activity) taps the screen's title-bar search, builds the DiscoverDevActivity it
 * asked for from the captured intent, accepts the Bluetooth prompt and waits for a found device.
 * It then taps that device and hands the search's result back to the print screen, which starts
 * the print. The label is written off the main thread, so printed() polls until the output stops
 * growing. A last test checks that declining the search's Bluetooth prompt brings no second
 * prompt.
 */
package com.sf.leafnet.print.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.HostPrinter;
import com.sf.leafnet.print.model.PrintTempWaybillInfo;
import com.sf.leafnet.view.OutletTestEnv;
import com.sf.leafnet.xlog.LeafnetAppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 57: PrintActivity prints the waybill it is started for on the Bluetooth printer the user picks
 * from the app's printer search; the printer (the host's) receives the label the template makes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintActivityTest {

    /**
     * The address the host printer is registered under, which the printer search later lists.
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    /**
     * Set afresh before each test, so labels from one test never appear in the next.
     */
    private HostPrinter printer;

    @Before
    public void printer() {
        Application app = RuntimeEnvironment.getApplication();
        // The app context is set up with the application before any screen is built.
        LeafnetAppContext.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        printer = AppHost.printer("HM-A300", PRINTER);
    }

    @Test
    public void temporaryWaybillPrintsItsLabel() throws Exception {
        PrintTempWaybillInfo temp = new PrintTempWaybillInfo();
        temp.setWaybillNo("SF1000000000019");
        temp.setWeight("1.5");
        temp.setDeptCode("755A");
        temp.setReportEmpCode("01234567");
        temp.setPrintEmpCode("07654321");
        temp.setDepositum("0");
        temp.setMailingDesc("文件");
        // The temporary waybill travels as a serializable extra under the key the screen reads for
        // this case.
        Intent intent = startIntent().putExtra("except_temp_waybill", temp);
        pickPrinter(Robolectric.buildActivity(PrintActivity.class, intent).setup().get());

        String label = printed();
        // The label opens with an escape prefix ahead of the form header; the PrintInfo case below
        // expects the same prefix.
        assertTrue(label, label.startsWith("\u001b@! 0 200 200 "));
        assertTrue(label, label.contains("BARCODE 128 1 1 80 24 16 SF1000000000019\n"));
        assertTrue(label, label.contains("01234567\n"));
        // The mailing description keeps its Chinese text through encoding to the printer.
        assertTrue(label, label.contains("文件\n"));
        assertTrue(label, label.endsWith("FORM\nPRINT\n"));
    }

    @Test
    public void reprintOfAWaybillPrintsItsElectronicLabel() throws Exception {
        // GsonUtil parses the reprint payload into PrintInfo, with the waybill and consignee
        // address nested under waybillResp.
        PrintInfo info = GsonUtil.json2Bean("{\"flag\":\"2\",\"waybillResp\":{\"waybillno\":\"SF1000000000027\","
                + "\"mainWaybillNo\":\"SF1000000000027\",\"limitTypeCode\":\"T4\",\"limitName\":\"标快\",\"feeAmt\":\"18\","
                + "\"paymentTypeCode\":\"1\",\"awsmExcWaybillAddressRes\":{\"consigneeContacts\":\"李四\","
                + "\"consigneeMobile\":\"13912345678\",\"consigneeProvinceName\":\"广东省\",\"consigneeCityName\":\"深圳市\","
                + "\"consigneeCountyName\":\"南山区\",\"consigneeAddress\":\"科技园2号\",\"consigneeLocationCode\":\"755\","
                + "\"destDeptCode\":\"755A\",\"destTeamCode\":\"001\"}}}", PrintInfo.class);
        Intent intent = startIntent().putExtra("transfer_key_bean", info);
        pickPrinter(Robolectric.buildActivity(PrintActivity.class, intent).setup().get());

        String label = printed();
        assertTrue(label, label.startsWith("\u001b@! 0 200 200 "));
        assertTrue(label, label.contains("BARCODE 128 1 1 80 24 16 SF1000000000027\n"));
        // Only the first character of the consignee's name is asserted to appear in the label.
        assertTrue(label, label.contains("李"));
        assertTrue(label, label.endsWith("FORM\nPRINT\n"));
    }

    @Test
    public void gridNumberReprintOpensThePrintScreen() {
        Intent intent = startIntent().putExtra(com.sf.leafnet.print.Const.PRINT_GRID, "A0123");
        PrintActivity screen = Robolectric.buildActivity(PrintActivity.class, intent).setup().get();
        // Idling runs the work the screen posted while starting, before the test checks whether it
        // closed itself.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!screen.isFinishing());
    }

    @Test
    public void decliningTheBluetoothPromptOnThePrinterSearchDoesNotAskAgain() {
        DiscoverDevActivity search = Robolectric.buildActivity(DiscoverDevActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscoverDevActivity.class)).setup().get();
        // Waits until the search has asked for Bluetooth to be enabled; Robolectric records that
        // request instead of showing it.
        OutletTestEnv.await(() -> shadowOf(search).peekNextStartedActivityForResult() != null);
        Intent prompt = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());

        // The cancel result is delivered as the user declining, and the idle lets any follow-up
        // request be queued before the final check.
        shadowOf(search).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        OutletTestEnv.idle();

        assertNull(shadowOf(search).peekNextStartedActivityForResult());
    }

    private static Intent startIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), PrintActivity.class);
    }

    /**
     * On a print screen the user taps its search (the title bar's right entry); the search asks to
     * turn Bluetooth on, the user accepts, and picks the host's printer among those found.
     */
    public static void pickPrinter(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.tapView(screen.findViewById(com.sf.basebiz.R.id.title_bar_right_layout));
        // Robolectric only records the started search, so the test builds that activity itself
        // from the recorded intent.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        DiscoverDevActivity found = Robolectric.buildActivity(DiscoverDevActivity.class, search).setup().get();
        OutletTestEnv.acceptBluetoothPrompt(found);
        ViewGroup devices = found.findViewById(com.sf.leafnet.electroniclock.R.id.bht_prt_dis_dev_container);
        // Up to 1000 looper idles, until a found device row appears; if none appears,
        // getChildAt(0) yields null and the tap fails.
        for (int i = 0; i < 1000 && devices.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppHost.tapView(devices.getChildAt(0));
        // Passing the search's result code and intent back to the print screen is what carries the
        // picked printer and starts printing.
        shadowOf(screen).receiveResult(search, shadowOf(found).getResultCode(), shadowOf(found).getResultIntent());
    }

    /** From the app's start: on the print screen showing, the user taps its search and picks the first printer found. */
    public static AppHost pickPrinter(AppHost host) {
        // Unlike the Activity overload, the host runs the started search itself. This version only
        // waits up to 20000 ms for a device row and taps the first one.
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_right_layout)).settle();
        ViewGroup found = host.top().findViewById(com.sf.leafnet.electroniclock.R.id.bht_prt_dis_dev_container);
        return host.until(() -> found.getChildCount() > 0, 20000).tap(found.getChildAt(0));
    }

    /** What the printer received, once the print thread is done. */
    private String printed() throws InterruptedException {
        // Polls up to 250 times, 20 ms apart, and stops once two reads in a row give the same
        // non-zero total length. For example, lengths 0, 120, 240, 240 stop on the fourth read. If
        // nothing arrives, the loop runs out and an empty string is returned.
        int size = -1;
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            int now = String.join("", printer.printed()).length();
            if (now == size && size > 0) {
                break;
            }
            size = now;
        }
        return String.join("", printer.printed());
    }
}
