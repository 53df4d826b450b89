package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.Handheld;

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

    private static final String BAG = "945123456789";
    private static final String RFID = "FC010020240115103045001ABCDE01FF";

    @Test
    public void scanBuiltPackageThenTagBindsTheTagToThePackage() {
        StubServer server = BuildTestEnv.start();
        JsonObject bag = BuildTestEnv.builtBag(server, BAG, "755W", "012123456789", "012123456798");

        ActivityController<RFIDCheckPackageNoActivity> checkScreen = Robolectric.buildActivity(RFIDCheckPackageNoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RFIDCheckPackageNoActivity.class)).setup();
        RFIDCheckPackageNoActivity check = checkScreen.get();
        // a waybill number is not a package number
        Handheld.scan(check, "012123456789");
        assertEquals(check.getString(R.string.prebuild_scan_valid_bag), BuildTestEnv.latestToast());

        Handheld.scan(check, BAG);
        Intent bind = BuildTestEnv.awaitStarted(check);
        assertEquals(PackageBindRFIDActivity.class.getName(), bind.getComponent().getClassName());
        checkScreen.pause().stop();

        PackageBindRFIDActivity screen = Robolectric.buildActivity(PackageBindRFIDActivity.class, bind).setup().get();
        assertEquals("755W", BuildTestEnv.text(screen, R.id.tvCageNumber));
        Handheld.scan(screen, RFID);
        assertEquals(RFID, BuildTestEnv.text(screen, R.id.tvDestination));
        Handheld.slide(screen.findViewById(R.id.unlockView));

        Intent finish = BuildTestEnv.awaitStarted(screen);
        assertEquals(RFIDBindFinishActivity.class.getName(), finish.getComponent().getClassName());
        JsonObject sent = server.received("/iss-pkg/commonBuildBag/buildRfid2BuiltBag").get(0).json();
        assertEquals(BAG, sent.get("bagNo").getAsString());
        assertEquals(RFID, bag.get("rfid").getAsString());
    }
}
