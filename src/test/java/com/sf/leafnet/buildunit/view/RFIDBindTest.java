/*
 * Drives two RFID-binding flows against a stub server and checks both the screens reached and what
 * the server stored. The first test builds the check and bind activities directly with
 * Robolectric. It hands the Intent the check screen started to the bind screen, stopping the check
 * screen first. The second test starts from the app's login through AppHost. It seeds a morning
 * task, a built bag and a switch record in the server's store, then follows the loading screen
 * until the scanned tag lands on the bag.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** Job 39: bind an RFID tag to a built package, from the Work tab's RFID entry. */
@RunWith(RobolectricTestRunner.class)
public class RFIDBindTest {

    /**
     * Package number of the seeded built bag; the bind request's bagNo is expected to equal it.
     */
    private static final String BAG = "945123456789";
    /**
     * Tag value scanned in both flows; it is expected to be echoed into tvDestination and kept as
     * the bag's rfid.
     */
    private static final String RFID = "FC010020240115103045001ABCDE01FF";

    @Test
    public void scanBuiltPackageThenTagBindsTheTagToThePackage() {
        StubServer server = BuildTestEnv.start();
        // The returned record is read again after the bind, so the final assertion relies on it
        // being the stored object the server updates.
        JsonObject bag = BuildTestEnv.builtBag(server, BAG, "755W", "012123456789", "012123456798");

        ActivityController<RFIDCheckPackageNoActivity> checkScreen = Robolectric.buildActivity(RFIDCheckPackageNoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RFIDCheckPackageNoActivity.class)).setup();
        RFIDCheckPackageNoActivity check = checkScreen.get();
        // a waybill number is not a package number
        Handheld.scan(check, "012123456789");
        assertEquals(check.getString(R.string.prebuild_scan_valid_bag), BuildTestEnv.latestToast());

        Handheld.scan(check, BAG);
        // The Intent the check screen fired is reused unchanged to build the bind screen, so its
        // extras reach that screen as they would in the app.
        Intent bind = BuildTestEnv.awaitStarted(check);
        assertEquals(PackageBindRFIDActivity.class.getName(), bind.getComponent().getClassName());
        // The check screen is paused and stopped before the bind screen is built, as when one
        // activity covers another.
        checkScreen.pause().stop();

        PackageBindRFIDActivity screen = Robolectric.buildActivity(PackageBindRFIDActivity.class, bind).setup().get();
        // 755W is the cage number given to builtBag, so seeing it shows the bind screen loaded the
        // scanned bag.
        assertEquals("755W", BuildTestEnv.text(screen, R.id.tvCageNumber));
        Handheld.scan(screen, RFID);
        assertEquals(RFID, BuildTestEnv.text(screen, R.id.tvDestination));
        // Sliding the unlock view submits the bind; it should start the finish screen and post
        // buildRfid2BuiltBag, both checked below.
        Handheld.slide(screen.findViewById(R.id.unlockView));

        Intent finish = BuildTestEnv.awaitStarted(screen);
        assertEquals(RFIDBindFinishActivity.class.getName(), finish.getComponent().getClassName());
        // get(0) takes the first recorded request on that path; only its bagNo is checked here,
        // while the tag is checked on the stored bag.
        JsonObject sent = server.received("/iss-pkg/commonBuildBag/buildRfid2BuiltBag").get(0).json();
        assertEquals(BAG, sent.get("bagNo").getAsString());
        assertEquals(RFID, bag.get("rfid").getAsString());
    }

    /**
     * Job 22 from the Work tab with RFID binding at loading switched on: a built bag without an RFID
     * scanned on a morning task asks for one; the RFID scanned is tied to the bag, which is loaded.
     */
    @Test
    public void fromWorkTabABagLoadedOnAMorningTaskTakesTheRfidScanned() {
        // The store entries below are added before logIn, so the screens that fetch them after
        // login find them.
        AppHost host = StartJobsTest.onFile();
        JsonObject task = new JsonObject();
        task.addProperty("taskCode", "MORNINGAAA");
        task.addProperty("limit", "1");
        task.add("unloadList", new JsonArray());
        task.add("sealCodeList", new JsonArray());
        task.addProperty("sealed", false);
        task.addProperty("lastNode", false);
        host.server().store().add("morningTasks", task);
        JsonObject bag = BuildTestEnv.builtBag(host.server(), BAG, "755W", "012123456789");
        bag.addProperty("orgCode", "755W");
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        // A switch record for dept 755W with loadBindRFIDSwitch 1 is the switched-on case the
        // Javadoc names.
        switches.addProperty("loadBindRFIDSwitch", 1);
        host.server().store().add("switches", switches);
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_morning_handover)).settle();
        // Waits up to 30000 ms for the loading activity to reach the top after the task code is
        // scanned.
        Handheld.scan(host, "MORNINGAAA").until(() -> host.top() instanceof com.sf.leafnet.handover.view.MorningDispatchLoadActivity, 30000);
        Handheld.scan(host, BAG).settle();
        // The RFID edit tip on screen shows the bag scan asked for a tag instead of finishing at
        // once.
        assertTrue(host.describe(), host.screen().contains(host.top().getString(com.sf.leafnet.handover.R.string.rfid_bind_edit_tip)));

        Handheld.scan(host, RFID);
        // Waits up to 20 s for rfid to appear on the seeded bag record, then settles pending UI
        // work.
        host.until(() -> bag.has("rfid"), 20000).settle();
        assertEquals(RFID, bag.get("rfid").getAsString());
        // This flow posts to buildReplaceRfid2BuiltBag, not the bind path of the first test.
        assertEquals(BAG, host.server().received("/iss-pkg/commonBuildBag/buildReplaceRfid2BuiltBag").get(0).json().get("bagNo").getAsString());
        // Screen texts may group digits with spaces, so each is compared with spaces removed; the
        // bag number appearing shows it was loaded.
        host.until(() -> host.screen().stream().anyMatch(text -> text.replace(" ", "").equals(BAG)), 20000);
        assertTrue(host.describe(), host.screen().stream().anyMatch(text -> text.replace(" ", "").equals(BAG)));
    }
}
