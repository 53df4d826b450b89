package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.qihoo360.replugin.HostServiceCenter;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

/** Job 62: heavy cargo, adding a joint task for a known courier; the heavy cargo and high-value (job 31) menus. */
@RunWith(RobolectricTestRunner.class)
public class HeavyCargoOutletTest {

    @Test
    public void aJointTaskIsAddedForTheCourierTheServerKnows() {
        StubServer server = OutletTestEnv.start();
        JsonObject courier = new JsonObject();
        // the code as the back end keeps it (the screen asks with the normalised code)
        courier.addProperty("empNum", StringUtil.normEmpCode("00012345"));
        courier.addProperty("name", "Li Lei");
        server.store().add("users", courier);

        AddNewHeavyJointTaskActivity screen = OutletTestEnv.open(AddNewHeavyJointTaskActivity.class, null);
        ((EditText) screen.findViewById(R.id.ed_employee_code)).setText("00012345");
        ((EditText) screen.findViewById(R.id.ed_count)).setText("3");
        AppHost.tapView(screen.findViewById(R.id.tv_commit));
        OutletTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);
        assertEquals("Hand the task over to employee 00012345, Li Lei?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.tvContent)).getText().toString());
        OutletTestEnv.confirmDialog();
        List<JsonObject> tasks = OutletTestEnv.awaitStored(server, "deadWeightTasks");
        OutletTestEnv.await(screen::isFinishing);

        assertEquals("00012345", tasks.get(0).get("handoverNo").getAsString());
        assertEquals("Li Lei", tasks.get(0).get("handoverName").getAsString());
        assertEquals(3, tasks.get(0).get("num").getAsInt());
        assertEquals(OutletTestEnv.ORG, tasks.get(0).get("deptCode").getAsString());
    }

    /** A count of zero written with leading zeros is refused like "0", so no task with count 0 is uploaded. */
    @Test
    public void aZeroCountWrittenWithLeadingZerosIsRefused() {
        StubServer server = OutletTestEnv.start();
        JsonObject courier = new JsonObject();
        courier.addProperty("empNum", StringUtil.normEmpCode("00012345"));
        courier.addProperty("name", "Li Lei");
        server.store().add("users", courier);

        AddNewHeavyJointTaskActivity screen = OutletTestEnv.open(AddNewHeavyJointTaskActivity.class, null);
        ((EditText) screen.findViewById(R.id.ed_employee_code)).setText("00012345");
        ((EditText) screen.findViewById(R.id.ed_count)).setText("00");
        AppHost.tapView(screen.findViewById(R.id.tv_commit));
        OutletTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);

        assertEquals(screen.getString(R.string.heavy_joint_task_count_total_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.tvContent)).getText().toString());
    }

    /** From the Work tab: the wooden frame plan opens the scanned waybill with its package as the backend holds it, and is committed with its photos. */
    @Test
    public void woodenFramePlanOpensTheScannedWaybillsPackage() {
        JsonObject waybill = heavyWaybill();
        waybill.addProperty("packageWidth", 80.0);
        waybill.addProperty("packageHigh", 60.0);
        waybill.addProperty("packageType", "Carton");
        AppHost host = woodenFramePlan(waybill);
        Handheld.scan(host, "012000000107");

        assertEquals(OldNetWoodenFramePlanActivity.class, host.top().getClass());
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.old_net_wooden_frame).getVisibility());
        assertTrue(host.screen().containsAll(Arrays.asList("[120]", "[80]", "[60]", "Carton")));

        // committed by its supplier with the four photos the plan asks for
        host.tap(host.top().findViewById(R.id.old_net_supplier_linear));
        GridView photos = host.top().findViewById(R.id.grid_image_list_view);
        for (int i = 0; i < photos.getChildCount(); i++) {
            host.tap(photos.getChildAt(i).findViewById(R.id.image_photo)).settle();
            host.tap(host.top().findViewById(com.sf.leafnet.camera.R.id.ib_shutter)).settle();
        }
        host.tap(host.top().findViewById(R.id.old_net_wooden_frame_submit_button)).settle();
        host.tap(host.top().getString(R.string.old_net_comfirm))
                .until(() -> host.top().findViewById(R.id.old_net_wooden_frame).getVisibility() == View.GONE, 30000);

        assertEquals(View.GONE, host.top().findViewById(R.id.old_net_wooden_frame).getVisibility()); // the plan done
        // its success step shows in place of the form, so the plan cannot be submitted twice
        assertTrue(AppHost.reach(host.top().findViewById(R.id.old_net_wooden_frame_success)));
        assertFalse(AppHost.reach(host.top().findViewById(R.id.old_net_wooden_frame_submit_button)));
        JsonObject plan = host.server().store().find("deadweightCounts", waybillNo("012000000107")).get(0);
        assertEquals("|120CM|80CM|60CM|576000.0CM\u00b3", plan.get("packBeforeInfo").getAsString());
        JsonArray taken = host.server().store().find("pictures", waybillNo("012000000107")).get(0).getAsJsonArray("picInfos");
        assertEquals(4, taken.size());
        assertTrue(taken.get(3).getAsJsonArray().size() > 0);
    }

    /** The wooden frame plan asks about a waybill marked for repackaging; once the repackaging is cancelled the waybill opens as any other. */
    @Test
    public void woodenFramePlanCancelsTheRepackagingOfAMarkedWaybill() {
        JsonObject waybill = heavyWaybill();
        waybill.addProperty("wantedCode", "2016");
        AppHost host = woodenFramePlan(waybill);
        Handheld.scan(host, "012000000107").settle();
        host.tap(host.top().getString(R.string.wood_repeat_confirm_dialog_left))
                .until(() -> !host.server().received("/iss-handover/dt900Service/cancelWaybillNeedRepackage").isEmpty(), 30000).settle();

        Handheld.scan(host, "012000000107").settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no longer asked about
        assertTrue(host.screen().contains("[120]"));
    }

    /**
     * Jobs 31 and 62 from the app's start, with the post's menus the backend gives: every entry of
     * the High value and Heavy cargo menus opens its screen (the new heavy cargo entry its plug-in),
     * and the heavy QR page is left by its back control.
     */
    @Test
    public void everyEntryOfTheHighValueAndHeavyCargoMenusOpens() {
        AppHost host = StartJobsTest.onFile();
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("position_control_switch", 1);
        switches.addProperty("woodenFrame", 1);
        host.server().store().add("switches", switches);
        for (String menu : new String[]{"HIGH_VALUE", "HV_SORT", "HV_EMP", "HV_JOINT", "HV_DETAIL", "HV_IN_STORAGE", "HV_BUILD",
                "HV_CAGE", "HEAVYCARGO", "heavy_plugin", "HEAVYCARGO_WOODENPACKAGING", "HEAVYCARGO_TRANSFERCODE",
                "HEAVYCARGO_HEAVYCARGOCONNECTION", "HEAVYCARGO_HEAVY_TRANSFER", "HEAVYCARGO_BUILD_BAG"}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("menuCode", menu);
            host.server().store().add("appMenus", entry);
        }
        StartJobsTest.logIn(host);

        host.tap(host.top().getString(com.sf.leafnet.R.string.high_value_main_title)).settle();
        opens(host, com.sf.leafnet.handover.R.string.hv_handover_sort, com.sf.leafnet.handover.view.HighValueSortOutActivity.class);
        opens(host, com.sf.leafnet.handover.R.string.hv_handover_epm, com.sf.leafnet.handover.view.HighValueHandoverScanActivity.class);
        opens(host, com.sf.leafnet.handover.R.string.hv_handover_joint, com.sf.leafnet.handover.view.HighValueHandoverScanActivity.class);
        opens(host, com.sf.leafnet.handover.R.string.high_value_will_delivery_list, com.sf.leafnet.handover.view.HVWillDeliveryListActivity.class);
        opens(host, com.sf.leafnet.handover.R.string.high_value_in_storage, com.sf.leafnet.handover.view.HighValueHandoverScanActivity.class);
        opens(host, com.sf.leafnet.handover.R.string.high_value_build_bag, com.sf.leafnet.buildunit.view.HighValueBuildInitActivity.class);
        opens(host, com.sf.leafnet.handover.R.string.high_value_build_cage, com.sf.leafnet.buildunit.view.HighValueBuildInitActivity.class);
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();

        host.tap(host.top().getString(com.sf.leafnet.R.string.title_heavy)).settle();
        opens(host, R.string.old_net_wooden_frame_titile, OldNetWoodenFramePlanActivity.class);
        opens(host, R.string.heavy_joint_task, HeavyJointTaskActivity.class);
        opens(host, R.string.heavy_transfer_title, HeavyShipmentTransferActivity.class);
        opens(host, R.string.heavy_build_title, com.sf.leafnet.buildunit.view.HeavyBuildWithHCBoxInitActivity.class);
        host.tap(host.top().getString(R.string.oldnet_heavy_qrcode_title)).settle();
        assertEquals(HeavyQRCodeActivity.class, host.top().getClass());
        host.tap(host.top().getString(R.string.oldnet_heavy_qrcode_back)).settle();
        assertEquals(host.describe(), HeavyCargoActivity.class, host.top().getClass());
        HostServiceCenter.REQUESTS.clear();
        host.tap(host.top().getString(R.string.old_net_heavy_cargo_new)).settle();
        assertTrue(HostServiceCenter.REQUESTS.stream().anyMatch(request -> String.valueOf(request.params).contains("feeder")));
    }

    /** On a menu: the entry of that title is tapped, its screen opens, and the user goes back to the menu by its title bar. */
    private static void opens(AppHost host, int title, Class<?> screen) {
        Class<?> menu = host.top().getClass();
        host.tap(host.top().getString(title)).settle();
        assertEquals(host.describe(), screen, host.top().getClass());
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        assertEquals(host.describe(), menu, host.top().getClass());
    }

    private static JsonObject waybillNo(String waybillNo) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("waybillNo", waybillNo);
        return criteria;
    }

    /** A heavy waybill 120 cm long that the backend holds for the wooden frame plan. */
    private static JsonObject heavyWaybill() {
        JsonObject waybill = new JsonObject();
        waybill.addProperty("waybillNo", "012000000107");
        waybill.addProperty("packageLong", 120.0);
        waybill.addProperty("serviceFlag", true);
        waybill.addProperty("deadWeightFlag", true);
        return waybill;
    }

    /** From the app's start, with the wooden frame switch on and waybill held: the Heavy cargo menu's wooden frame plan. */
    private static AppHost woodenFramePlan(JsonObject waybill) {
        AppHost host = StartJobsTest.onFile();
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("woodenFrame", 1);
        host.server().store().add("switches", switches);
        host.server().store().add("deadweightWaybills", waybill);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_heavy)).settle();
        host.tap(host.top().getString(R.string.old_net_wooden_frame_titile)).settle();
        return host;
    }
}
