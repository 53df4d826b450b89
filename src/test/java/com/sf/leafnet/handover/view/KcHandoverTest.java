/*
 * Runs KC transports through the app from the hub against a stub backend. Each test seeds a
 * kcTasks record through openHub's store callback and scans the transport id, and the task's
 * fields pick the first screen: with isSeal 1 and a seal list the unseal screen, otherwise the
 * unload screen, or the load screen when only a load task is seeded. The test then scans, slides
 * the unlock views and taps captions read from string resources. Finally it checks the records the
 * backend stored and the task as the backend updated it; scanTask and list build the JSON the
 * seeds share.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * Job 28, from the hub: a KC transport passing through the outlet is unsealed, unloaded at one
 * key, loaded (its summary counting what was loaded), sealed again and finished; a KCTMS waybill
 * handover is scanned and submitted. A KC unload and load take only the orders of their own task.
 */
@RunWith(RobolectricTestRunner.class)
public class KcHandoverTest {

    /**
     * Scanned at the hub to open the transport; also the key for finding the task in kcTasks.
     */
    private static final String TRANSPORT = "KC1234567890";
    /**
     * The seal on the first test's task, scanned to unseal; the second test uses it as a code that
     * is none of the transport's orders.
     */
    private static final String SEAL_IN = "121123456789";
    /**
     * Scanned when sealing again; afterwards the task's sealCodeList must hold only this code.
     */
    private static final String SEAL_OUT = "121123456798";
    /**
     * Containers of the unload task (601) and the load task (602); stored unload and load records
     * carry them as taskCode.
     */
    private static final String CONTAINER_IN = "333000000001";
    private static final String CONTAINER_OUT = "333000000002";
    private static final String UNLOADED = "012000000107";
    private static final String LOADED_1 = "012000000116";
    private static final String LOADED_2 = "012000000125";

    @Test
    public void aTransitTransportIsUnsealedUnloadedLoadedAndSealed() {
        // Task type 2 is the unload scan task and type 1 the load, as the later assertions on
        // CONTAINER_IN and CONTAINER_OUT show.
        AppHost host = HandoverTestEnv.openHub(store -> {
            JsonObject task = new JsonObject();
            task.addProperty("transportId", TRANSPORT);
            task.addProperty("nodeType", 2); // a transit outlet
            // isSeal 1 with a seal list makes the transport scan open the unseal screen; the other
            // seeds lack both and open the unload screen directly.
            task.addProperty("isSeal", 1);
            task.add("sealCodeList", list(SEAL_IN));
            JsonArray scanTasks = new JsonArray();
            scanTasks.add(scanTask(601, 2, CONTAINER_IN, UNLOADED));
            scanTasks.add(scanTask(602, 1, CONTAINER_OUT, LOADED_1, LOADED_2));
            task.add("scanTaskList", scanTasks);
            store.add("kcTasks", task);
        });
        StubServer server = host.server();
        Handheld.scan(host, TRANSPORT);
        assertEquals(KcVehicleUnsealActivity.class, host.top().getClass());
        // When the scan input is blank, its hint shows in brackets in the screen text.
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.vehicle_unseal_act_edit_text_hint) + "]"));
        // Scanning the seal and sliding unlockView unseals; the success screen's unload button
        // then opens the unload.
        Handheld.scan(host, SEAL_IN);
        Handheld.slide(host, R.id.unlockView);
        host.tap(host.top().getString(R.string.unseal_task_suc_btn_unload)).settle();
        // nothing scanned yet: the title bar's one-key unload takes every order off the unload containers
        host.tap(host.top().getString(R.string.omcs_unload_vehicle_act_all_unload)).settle();
        // Confirms the one-key unload in its dialog before moving on to the load.
        host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm)).settle();
        host.tap(host.top().getString(R.string.omcs_unload_vehicle_act_start_load)).settle();
        // Both orders of the load container are scanned, which is what makes the summary's waybill
        // count 2.
        Handheld.scan(host, LOADED_1);
        Handheld.scan(host, LOADED_2);
        Handheld.slide(host, R.id.unlockView);
        // the summary: no bag, the two waybills loaded, none left
        List<String> summary = host.screen();
        // lastIndexOf finds the bag caption nearest the end; the three entries after it must read
        // 0, the waybill caption, 2, e.g. [..., bag, 0, waybill, 2].
        int bags = summary.lastIndexOf(host.top().getString(R.string.handover_bag_text));
        assertEquals(Arrays.asList("0", host.top().getString(R.string.handover_waybill_text), "2"), summary.subList(bags + 1, bags + 4));
        host.tap(host.top().getString(R.string.handover_comfirm)).settle();
        // After confirming the summary, sealing scans SEAL_OUT and slides, and the achieve button
        // ends back on the hand-over scan screen.
        host.tap(host.top().getString(R.string.vehicle_seal_act_title)).settle();
        Handheld.scan(host, SEAL_OUT);
        Handheld.slide(host, R.id.unlockView);
        host.tap(host.top().getString(R.string.handover_act_btn_achieve_text)).settle();

        assertEquals(HandoverScanActivity.class, host.top().getClass());
        // Expects one unseal, the unloaded order under its container, both loaded orders under
        // CONTAINER_OUT, and one seal.
        assertEquals(1, HandoverTestEnv.held(server, "kcUnseals", "sealCode", SEAL_IN).size());
        assertEquals(CONTAINER_IN, HandoverTestEnv.held(server, "kcUnloads", "contentNo", UNLOADED).get(0).get("taskCode").getAsString());
        assertEquals(2, HandoverTestEnv.held(server, "kcLoads", "taskCode", CONTAINER_OUT).size());
        assertEquals(1, HandoverTestEnv.held(server, "kcSeals", "sealCode", SEAL_OUT).size());
        JsonObject task = HandoverTestEnv.held(server, "kcTasks", "transportId", TRANSPORT).get(0);
        // The stored seal list equals a one-element array, so the old seal was replaced rather
        // than kept beside the new one.
        assertEquals(list(SEAL_OUT), task.get("sealCodeList"));
        // Each scan task was seeded with taskStatus 1, so reading 3 for each shows that both moved
        // on.
        for (com.google.gson.JsonElement scanTask : task.getAsJsonArray("scanTaskList")) {
            assertEquals(3, scanTask.getAsJsonObject().get("taskStatus").getAsInt()); // both finished
        }
    }

    @Test
    public void aKcUnloadAndLoadTakeOnlyTheOrdersOfTheirOwnTask() {
        AppHost host = HandoverTestEnv.openHub(store -> {
            JsonObject task = new JsonObject();
            task.addProperty("transportId", TRANSPORT);
            task.addProperty("nodeType", 2); // a transit outlet, the transport not sealed
            JsonArray scanTasks = new JsonArray();
            scanTasks.add(scanTask(601, 2, CONTAINER_IN, UNLOADED));
            scanTasks.add(scanTask(602, 1, CONTAINER_OUT, LOADED_1));
            task.add("scanTaskList", scanTasks);
            store.add("kcTasks", task);
        });
        Handheld.scan(host, TRANSPORT);
        // Without isSeal, the transport scan skips unsealing and lands on the unload screen.
        assertEquals(KcVehicleUnloadActivity.class, host.top().getClass());
        // a seal code is none of the transport's orders, and an order of the load task none of the unload's
        refused(host, SEAL_IN, "kcUnloads");
        refused(host, LOADED_1, "kcUnloads");
        // The unload's own order is taken and stored under the unload container, unlike the two
        // refused codes.
        Handheld.scan(host, UNLOADED);
        assertEquals(CONTAINER_IN, HandoverTestEnv.held(host.server(), "kcUnloads", "contentNo", UNLOADED).get(0).get("taskCode").getAsString());
        // the unload finished, the load takes only the load task's orders
        Handheld.slide(host, R.id.v_slide_commit_un);
        host.tap(host.top().getString(R.string.omcs_unload_vehicle_act_start_load)).settle();
        // The order already unloaded is refused by the load, while the load's own order is stored
        // under CONTAINER_OUT.
        refused(host, UNLOADED, "kcLoads");
        Handheld.scan(host, LOADED_1);
        assertEquals(CONTAINER_OUT, HandoverTestEnv.held(host.server(), "kcLoads", "contentNo", LOADED_1).get(0).get("taskCode").getAsString());
    }

    @Test
    public void aKcUnloadWhoseFinishTheBackendRefusesStaysOpenAndIsFinishedOnASecondSlide() {
        AppHost host = HandoverTestEnv.openHub(store -> {
            JsonObject task = new JsonObject();
            task.addProperty("transportId", TRANSPORT);
            task.addProperty("nodeType", 2); // a transit outlet, the transport not sealed
            JsonArray scanTasks = new JsonArray();
            scanTasks.add(scanTask(601, 2, CONTAINER_IN, UNLOADED));
            task.add("scanTaskList", scanTasks);
            store.add("kcTasks", task);
        });
        StubServer server = host.server();
        Handheld.scan(host, TRANSPORT);
        assertEquals(KcVehicleUnloadActivity.class, host.top().getClass());
        Handheld.scan(host, UNLOADED);
        // the backend no longer holds the transport when the unload is finished: it refuses the finish
        JsonObject task = HandoverTestEnv.held(server, "kcTasks", "transportId", TRANSPORT).get(0);
        // The same task object is removed and later re-added, so the second slide meets the task
        // exactly as seeded.
        server.store().remove("kcTasks", task);
        Handheld.slide(host, R.id.v_slide_commit_un);
        // The refused finish leaves the unload screen open and stores no finish record.
        assertEquals(host.describe(), KcVehicleUnloadActivity.class, host.top().getClass());
        assertTrue(HandoverTestEnv.held(server, "kcFinishes", "transportId", TRANSPORT).isEmpty());
        // once it holds the transport again, a second slide finishes the unload
        server.store().add("kcTasks", task);
        // The second slide on the same screen finishes the unload, opens the complete screen and
        // stores exactly one finish.
        Handheld.slide(host, R.id.v_slide_commit_un);
        assertEquals(host.describe(), KcVehicleCompleteActivity.class, host.top().getClass());
        assertEquals(1, HandoverTestEnv.held(server, "kcFinishes", "transportId", TRANSPORT).size());
    }

    @Test
    public void aKcLoadTaskWithoutContainersOpensItsScreenAndTakesNoScan() {
        AppHost host = HandoverTestEnv.openHub(store -> {
            JsonObject task = new JsonObject();
            task.addProperty("transportId", TRANSPORT);
            task.addProperty("nodeType", 2); // a transit outlet, the transport not sealed
            JsonArray scanTasks = new JsonArray();
            JsonObject load = scanTask(602, 1, CONTAINER_OUT, LOADED_1);
            // JsonObject.add replaces the one container that scanTask built, leaving the load task
            // with no container and so no order.
            load.add("containerCodeList", new JsonArray());
            scanTasks.add(load);
            task.add("scanTaskList", scanTasks);
            store.add("kcTasks", task);
        });
        Handheld.scan(host, TRANSPORT);
        // A transport whose only scan task is a load opens the load screen directly.
        assertEquals(host.describe(), KcVehicleLoadActivity.class, host.top().getClass());
        // with no container to file it under, the scan is refused and the screen is not left loading
        Handheld.scan(host, LOADED_1);
        assertEquals(host.describe(), KcVehicleLoadActivity.class, host.top().getClass());
        // The loading text must not show, and no load record may exist for the refused order.
        assertFalse(host.describe(), host.screen().contains(host.top().getString(R.string.now_loading)));
        assertTrue(HandoverTestEnv.held(host.server(), "kcLoads", "contentNo", LOADED_1).isEmpty());
    }

    /** Scans code, which the backend refuses with its message: nothing of it is kept in collection. */
    private static void refused(AppHost host, String code, String collection) {
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of throwing.
        Handheld.scan(host, code).until(() -> String.valueOf(AppHost.latestToast()).contains(code), 30000);
        assertTrue(host.describe(), String.valueOf(AppHost.latestToast()).contains(code));
        // The refused code must leave no record under contentNo in the given collection.
        assertTrue(HandoverTestEnv.held(host.server(), collection, "contentNo", code).isEmpty());
    }

    @Test
    public void aKctmsWaybillHandoverIsScannedAndSubmitted() {
        // The handover lists two needed orders but only LOADED_2 is scanned, so the submit must
        // carry that order alone.
        AppHost host = HandoverTestEnv.openHub(store -> {
            JsonObject handover = new JsonObject();
            handover.addProperty("handoverCode", "KCTMS202400001");
            handover.add("needHandoverContentNoList", list(LOADED_1, LOADED_2));
            handover.addProperty("supplierHandoverName", "Li Si");
            store.add("kcWaybillHandovers", handover);
        });
        Handheld.scan(host, "KCTMS202400001");
        assertEquals(KcWaybillScanActivity.class, host.top().getClass());
        // The supplier's name from the handover record is shown on the scan screen.
        assertTrue(host.screen().contains("Li Si"));
        Handheld.scan(host, LOADED_2);
        Handheld.slide(host, R.id.unlockView);
        host.tap("OK").settle();

        assertEquals(KcWaybillSubmitSuccessActivity.class, host.top().getClass());
        JsonObject submitted = HandoverTestEnv.held(host.server(), "kcHandoverSubmits", "handoverCode", "KCTMS202400001").get(0);
        assertEquals(list(LOADED_2), submitted.get("contentNoList"));
    }

    /**
     * Builds a scan task holding one container whose order list has one unscanned entry per
     * waybill, under unload node 021A. Its taskStatus starts at 1, and no waybills give an empty
     * order list.
     */
    private static JsonObject scanTask(int id, int type, String container, String... waybills) {
        JsonArray orders = new JsonArray();
        for (String waybill : waybills) {
            JsonObject order = new JsonObject();
            order.addProperty("orderId", waybill);
            order.addProperty("type", 10); // a waybill
            order.addProperty("hadScan", false);
            orders.add(order);
        }
        JsonObject code = new JsonObject();
        code.addProperty("containerCode", container);
        code.addProperty("unloadNodeCode", "021A");
        code.add("orderList", orders);
        JsonArray containers = new JsonArray();
        containers.add(code);
        JsonObject scanTask = new JsonObject();
        scanTask.addProperty("scanTaskId", id);
        scanTask.addProperty("taskType", type);
        scanTask.addProperty("taskStatus", 1); // not started
        scanTask.add("containerCodeList", containers);
        return scanTask;
    }

    /**
     * Builds a JSON string array in the given order; JsonArray equality compares elements, so
     * list(SEAL_OUT) matches a stored one-element array.
     */
    private static JsonArray list(String... items) {
        JsonArray array = new JsonArray();
        for (String item : items) {
            array.add(item);
        }
        return array;
    }
}
