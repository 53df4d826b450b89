/*
 * Checks package numbering of a bag opened on an RFID pocket, starting from the app's start.
 * Results are read from the stub server's store and its recorded requests. openRfidBag brings each
 * test to the same point, an open bag found in commonBags by its rfid, before the test scans a
 * package number. criteria builds the single-key JsonObject used both as a store query and as a
 * seeded record.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start, a bag opened on an RFID pocket takes a package number scanned on it when
 * the number is still free; a number another bag holds is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class RfidPocketNumberTest {

    private static final String RFID = "FC010020240115103045001ABCDE01FF";
    private static final String WAYBILL = "012123456789";
    /**
     * FREE has no bag in the store; HELD is given to a seeded bag in the refusal test.
     */
    private static final String FREE = "945123456789";
    private static final String HELD = "945123456725";

    @Test
    public void aFreePackageNumberScannedOnTheRfidBagNumbersIt() {
        AppHost host = openRfidBag();
        // Waits until the bag found by its rfid gains a bagNo after the scan.
        Handheld.scan(host, FREE).until(() -> host.server().store().find("commonBags", criteria("rfid", RFID)).get(0).has("bagNo"), 20000);
        assertEquals(FREE, host.server().store().find("commonBags", criteria("rfid", RFID)).get(0).get("bagNo").getAsString());
        // The checkBagNo request is expected to carry the scanned number before it is kept on the
        // bag.
        assertEquals(FREE, host.server().received("/iss-pkg/cellTempBag/checkBagNo").get(0).json().get("bagNo").getAsString());
        // The screen groups the number in threes with spaces, so the expected text is spaced.
        assertTrue(host.describe(), host.until(() -> host.screen().contains("945 123 456 789"), 20000).screen().contains("945 123 456 789"));
    }

    @Test
    public void aPackageNumberAnotherBagHoldsIsRefused() {
        AppHost host = openRfidBag();
        JsonObject other = criteria("bagNo", HELD);
        // The seeded record holds HELD as its bagNo, with bagStatus 2 and an empty waybill list.
        other.addProperty("bagStatus", 2);
        other.add("waybillInfoList", new com.google.gson.JsonArray());
        host.server().store().add("commonBags", other);
        String refused = "package number " + HELD + " is in use";
        // latestToast may be null before any toast, so String.valueOf turns it into the text null
        // instead of throwing.
        Handheld.scan(host, HELD).until(() -> String.valueOf(AppHost.latestToast()).contains(refused), 20000);
        assertTrue(host.describe(), String.valueOf(AppHost.latestToast()).contains(refused));
        // The RFID bag still has no bagNo, so the refused number was not written.
        assertFalse(host.server().store().find("commonBags", criteria("rfid", RFID)).get(0).has("bagNo"));
    }

    /** The build unit from the Work tab, an RFID pocket scanned and a waybill put in the bag it opens. */
    private static AppHost openRfidBag() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), WAYBILL, "755B", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        Handheld.scan(host, RFID).until(() -> host.top() instanceof BuildAddWaybillActivity, 20000);
        // Waits for both the bag record in commonBags and the spaced waybill on screen, so the
        // tests' later get(0) finds a record.
        Handheld.scan(host, WAYBILL).until(() -> !host.server().store().find("commonBags", criteria("rfid", RFID)).isEmpty()
                && host.screen().contains("012 123 456 789"), 20000);
        assertTrue(host.describe(), host.screen().contains("012 123 456 789"));
        return host;
    }

    /**
     * Builds a one-property object; used as a store query it matches records with that key and
     * value, and it also serves as the seed of another bag.
     */
    private static JsonObject criteria(String key, String value) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty(key, value);
        return criteria;
    }
}
