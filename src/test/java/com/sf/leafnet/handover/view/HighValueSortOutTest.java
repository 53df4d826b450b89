/*
 * Drives the high-value sort screen under Robolectric against a stub backend. openFromMenu seeds a
 * route and an AOI collector into the server's store, opens the menu activity and builds the sort
 * activity from the intent that the menu tap started. Each test then scans codes with Handheld and
 * waits with HandoverTestEnv.await until the server holds a record or a view shows a text. Only
 * then does it assert on the views and on the stored sort.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Job 31 (sort out): the high-value menu's sort entry opens the sort screen; a scanned waybill
 * shows the collector and the sort area of its AOI, and its sort reaches the backend. A scanned
 * high-value bag lists its waybills and counts those sorted; a bag not built as high-value is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HighValueSortOutTest {

    /**
     * Serves both as the route key seeded in openFromMenu and as the scanned code, so the sort
     * reaches AOI-7 through that route.
     */
    private static final String WAYBILL = "012123456789";
    private static final String COLLECTOR = "00123456";
    /**
     * builtBag gives this bag buildBagType 3 and two waybills, WAYBILL among them, so its count
     * starts at 0/2.
     */
    private static final String HV_BAG = "945123456789";
    private static final String COMMON_BAG = "945123456798";

    @Test
    public void scannedWaybillShowsItsCollectorsAreaAndIsSorted() {
        StubServer server = HandoverTestEnv.start();
        HighValueSortOutActivity sort = openFromMenu(server);
        Handheld.scan(sort, WAYBILL);

        // Waits for a stored sort whose cellNo is A12, the areaCode seeded for AOI-7; the views
        // and record are read only after this wait.
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "aoiSorts", "cellNo", "A12").isEmpty());
        assertEquals(COLLECTOR, text(sort, R.id.tv_intelligent_sort_grid_no));
        assertEquals("A12", text(sort, R.id.tv_intelligent_sort_destination));
        // The stored sort carries the scanned waybill first in waybillNos, with the collector and
        // AOI taken from the seeded collector record.
        JsonObject sorted = HandoverTestEnv.held(server, "aoiSorts", "cellNo", "A12").get(0);
        assertEquals(WAYBILL, sorted.getAsJsonArray("waybillNos").get(0).getAsString());
        assertEquals(COLLECTOR, sorted.get("realCollectorCode").getAsString());
        assertEquals("AOI-7", sorted.get("aoiAreaId").getAsString());
    }

    @Test
    public void highValueBagListsItsWaybillsAndCountsTheSortedOnes() {
        StubServer server = HandoverTestEnv.start();
        server.store().add("commonBags", builtBag(COMMON_BAG, "1", "012987654324"));
        // The two bags differ in buildBagType (1 against 3) and in their waybill lists, and only
        // the type-3 bag is taken.
        server.store().add("commonBags", builtBag(HV_BAG, "3", WAYBILL, "012987654324"));
        HighValueSortOutActivity sort = openFromMenu(server);

        Handheld.scan(sort, COMMON_BAG);
        // The refusal comes as the latest TwoButtonDialog; its content must name the bag, and its
        // confirm is tapped before the next scan.
        HandoverTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);
        TwoButtonDialog refused = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) refused.findViewById(R.id.tvContent)).getText().toString().contains(COMMON_BAG));
        AppHost.tapView(refused.findViewById(com.sf.commui.R.id.btnConfirm));

        Handheld.scan(sort, HV_BAG);
        HandoverTestEnv.await(() -> text(sort, R.id.tvWaybillCont).startsWith("0/2"));
        // Sorting a waybill of the scanned bag raises the sorted count from 0/2 to 1/2 and shows
        // the same area A12.
        Handheld.scan(sort, WAYBILL);
        HandoverTestEnv.await(() -> text(sort, R.id.tvWaybillCont).startsWith("1/2"));
        assertEquals("A12", text(sort, R.id.tv_intelligent_sort_destination));
    }

    /** Holds the waybill's route and its AOI's collector and area, then opens the sort entry of the menu. */
    private static HighValueSortOutActivity openFromMenu(StubServer server) {
        JsonObject route = new JsonObject();
        route.addProperty("waybillNo", WAYBILL);
        route.addProperty("destAoiCode", "AOI-7");
        server.store().add("waybillRoutes", route);
        JsonObject collector = new JsonObject();
        collector.addProperty("aoiAreaId", "AOI-7");
        collector.addProperty("empCode", COLLECTOR);
        collector.addProperty("empName", "Li Lei");
        collector.addProperty("areaCode", "A12");
        server.store().add("aoiCollectors", collector);
        // the operator's post opens the high-value sort entry
        HandoverTestEnv.allowEntry("HV_SORT");
        HVMainActivity menu = Robolectric.buildActivity(HVMainActivity.class,
                new Intent("com.sf.leafnet.handover.view.HVMainActivity")).setup().get();
        AppHost.tapView(((GridView) menu.findViewById(R.id.gvMenu)).getChildAt(0));
        // Under Robolectric the menu tap only records the started intent, so the sort activity is
        // built from that intent by hand.
        return Robolectric.buildActivity(HighValueSortOutActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds a bag with bagStatus 2, the given buildBagType and one waybillInfoList entry per
     * number, in order; no numbers give an empty list.
     */
    private static JsonObject builtBag(String bagNo, String buildBagType, String... waybillNos) {
        JsonObject bag = new JsonObject();
        bag.addProperty("bagNo", bagNo);
        bag.addProperty("bagStatus", 2);
        bag.addProperty("buildBagType", buildBagType);
        JsonArray waybills = new JsonArray();
        for (String no : waybillNos) {
            JsonObject waybill = new JsonObject();
            waybill.addProperty("waybillNo", no);
            waybills.add(waybill);
        }
        bag.add("waybillInfoList", waybills);
        return bag;
    }

    private static String text(HighValueSortOutActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
