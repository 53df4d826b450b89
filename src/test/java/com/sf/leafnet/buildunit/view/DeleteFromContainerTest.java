/*
 * Drives the container-delete screens under Robolectric against a stub server and checks that a
 * scanned waybill leaves a bag or cage, both in the screen's list and in the server's stored
 * record. The first test builds each activity by hand from the intent the previous screen started.
 * The other two log in through the app host and reach the screens by tapping menu entries, so the
 * seeded store data must be in place before login. Assertions read the list adapter, the store's
 * JSON records and the request bodies the stub server logged for each endpoint.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** Job 38: take a waybill out of a built bag or a cage, from the Work tab's container-delete entry. */
@RunWith(RobolectricTestRunner.class)
public class DeleteFromContainerTest {

    /**
     * Bag number seeded into the stub server and scanned first; the delete request's containerNo
     * must equal it.
     */
    private static final String BAG = "945123456798";

    @Test
    public void scanBagThenWaybillDeletesTheWaybillFromTheBag() {
        StubServer server = BuildTestEnv.start();
        // Seeds a built bag holding two waybills; the returned record is read again at the end, so
        // the test expects the server to change this same object when the waybill is deleted.
        JsonObject bag = BuildTestEnv.builtBag(server, BAG, "755W", "012123456789", "012123456798");

        // setup() takes the activity through create, start and resume, so the scanner input
        // reaches a live screen.
        ActivityController<DeleteFromContainerInitActivity> init = Robolectric.buildActivity(DeleteFromContainerInitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeleteFromContainerInitActivity.class)).setup();
        Handheld.scan(init.get(), BAG);
        // The init screen answers the bag scan by starting the detail screen; Robolectric only
        // records that intent, so it is captured here and used to build the next activity by hand.
        Intent detail = BuildTestEnv.awaitStarted(init.get());
        assertEquals(DeleteFromContainerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The init screen is paused and stopped as if it had gone to the back before the detail
        // screen is built.
        init.pause().stop();

        DeleteFromContainerDetailActivity screen = Robolectric.buildActivity(DeleteFromContainerDetailActivity.class, detail).setup().get();
        ListView list = screen.findViewById(R.id.lvExpress);
        // Both seeded waybills are listed before any deletion.
        assertEquals(2, list.getAdapter().getCount());
        // a waybill that is not in the bag is refused before anything is sent
        Handheld.scan(screen, "012123456707");
        // A waybill that is not in the bag gives the dc_not_in_list format string filled with the
        // scanned number, and the list keeps its two rows.
        assertEquals(String.format(screen.getString(R.string.dc_not_in_list), "012123456707"), BuildTestEnv.latestToast());

        Handheld.scan(screen, "012123456789");
        // The delete only goes ahead once the confirmation dialog raised by the scan is accepted.
        BuildTestEnv.confirmLatestDialog();
        // The row is removed asynchronously, so the test polls until the count drops from 2 to 1.
        BuildTestEnv.await(() -> list.getAdapter().getCount() == 1);

        // The first request logged on the bag delete endpoint carries the waybill and the bag
        // number.
        JsonObject sent = server.received("/iss-pkg/deleteFromContainer/deleteFromContainer").get(0).json();
        assertEquals("012123456789", sent.get("waybillNo").getAsString());
        assertEquals(BAG, sent.get("containerNo").getAsString());
        assertEquals(1, list.getAdapter().getCount());
        // The seeded record no longer holds the deleted number, so the server's store changed, not
        // only the screen's list.
        assertFalse(bag.toString().contains("012123456789"));
    }

    /** From the Work tab: a waybill scanned is found in its cage and taken out of it. */
    @Test
    public void fromWorkTabAWaybillIsDeletedFromItsCage() {
        // Starts the app host with a fresh stub server; the cage has to be stored before logging
        // in.
        AppHost host = StartJobsTest.onFile();
        JsonObject cage = new JsonObject();
        cage.addProperty("cageNo", "L9901");
        cage.addProperty("cageDestCode", "020W");
        cage.addProperty("operateDeptCode", "755W");
        cage.addProperty("cageStatus", 1);
        JsonArray waybills = new JsonArray();
        waybills.add("012123456789");
        waybills.add("012123456798");
        cage.add("waybillNoList", waybills);
        // add returns the stored record, which is read after the delete to check its
        // waybillNoList.
        JsonObject held = host.server().store().add("tempCages", cage);
        StartJobsTest.logIn(host);
        // Opens the container-delete entry by its title text on the current top screen.
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_container_delete)).settle();
        // No container number is scanned here: the waybill alone must lead to the detail screen of
        // the cage holding it, waited for up to 20000 ms.
        Handheld.scan(host, "012123456789");
        host.until(() -> host.top() instanceof DeleteFromContainerDetailActivity, 20000);
        BuildTestEnv.confirmLatestDialog();
        ListView list = host.top().findViewById(R.id.lvExpress);
        host.until(() -> list.getAdapter().getCount() == 1, 20000);

        // Only the second waybill remains in the held cage, compared as a JSON array string.
        assertEquals("[\"012123456798\"]", held.get("waybillNoList").toString());
        // The request's containerNo is the cage number, found from the waybill, on the same
        // endpoint as the bag case.
        assertEquals("L9901", host.server().received("/iss-pkg/deleteFromContainer/deleteFromContainer").get(0).json().get("containerNo").getAsString());
    }

    /**
     * Job 37 from the Work tab: Cage operate, Build container: with plan P1 picked a waybill goes
     * into the bag container of its flow; the container's row in the build list opens its detail,
     * where the waybill scanned again and confirmed is taken out of the container.
     */
    @Test
    public void fromWorkTabAWaybillScannedAgainInTheContainerDetailIsTakenOut() throws InterruptedException {
        AppHost host = StartJobsTest.onFile();
        JsonObject flow = new JsonObject();
        flow.addProperty("containerFlow", "12");
        flow.addProperty("containerMark", "755W-12");
        flow.addProperty("containerType", 1);
        JsonArray dests = new JsonArray();
        dests.add("755W");
        flow.add("destCodes", dests);
        JsonArray flows = new JsonArray();
        flows.add(flow);
        JsonObject plan = new JsonObject();
        plan.addProperty("orgCode", "755W");
        plan.addProperty("planName", "P1");
        plan.addProperty("planDeptCode", "755W");
        plan.addProperty("batchType", "1");
        plan.addProperty("planVersion", 3);
        plan.add("flows", flows);
        // Plan P1 has a single flow, 12, whose destination list holds 755W, the destination the
        // route below gives the waybill.
        host.server().store().add("containerPlans", plan);
        BuildTestEnv.route(host.server(), "012123456789", "755W", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_cage_operate)).settle();
        host.tap(host.top().getString(R.string.bc_title)).settle();
        // Taps the first item of the menu grid, then the plan by its name P1.
        host.tap(BuildTestEnv.row(host.top().findViewById(com.sf.basebiz.R.id.gvMenu), 0)).settle();
        host.tap("P1").settle();
        Handheld.scan(host, "012123456789").settle();
        // The first stored staging container must hold just the scanned waybill after the build
        // scan.
        JsonObject container = host.server().store().find("stagingContainers", new JsonObject()).get(0);
        assertEquals("[\"012123456789\"]", container.get("waybillNoList").toString());

        // Opens the container list dialog and taps the mark in its first row; the confirmation
        // that follows leads to the container's detail screen.
        host.tap(host.top().findViewById(com.sf.leafnet.buildsort.R.id.llShowDetail)).settle();
        host.tap(BuildTestEnv.row(host.frontWindow().findViewById(com.sf.leafnet.buildsort.R.id.lvDialogList), 0).findViewById(com.sf.leafnet.buildsort.R.id.tvContainerMark)).settle();
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof com.sf.leafnet.buildsort.view.ContainerBuildDetailActivity, 20000).settle();
        Thread.sleep(1600); // the operator scans it again a moment later
        Handheld.scan(host, "012123456789");
        BuildTestEnv.confirmLatestDialog();
        // The container record is read live, so the test waits until its waybill list is empty
        // after the confirmed delete.
        host.until(() -> container.getAsJsonArray("waybillNoList").size() == 0, 20000).settle();
        assertEquals("[]", container.get("waybillNoList").toString());
        // Unlike the other two tests this delete goes to the advance-build endpoint, with the
        // stored container's number.
        assertEquals(container.get("containerNo").getAsString(), host.server()
                .received("/iss-pkg/advanceBuildContainer/deleteFromContainer").get(0).json().get("containerNo").getAsString());
        // No text on screen, with spaces removed, may still equal the waybill number; describe()
        // supplies the failure message.
        assertFalse(host.describe(), host.screen().stream().anyMatch(text -> text.replace(" ", "").equals("012123456789")));
    }
}
