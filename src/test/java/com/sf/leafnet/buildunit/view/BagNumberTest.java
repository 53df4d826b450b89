/*
 * Robolectric tests that start the app from its on-file state against a stub server and open or
 * renumber bags. Each test seeds the server's store with routes, switches or work authorities,
 * logs in, taps labelled tiles, and feeds barcodes through the simulated handheld. Assertions
 * check the requests the server received and the JSON records in its store. The tests rely on
 * those records being updated in place: a bag fetched before a scan is polled afterwards for its
 * new number.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.WeightingBuildPkgActivity;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 33 and 64 from the Work tab: a bag opened from a waybill alone, and a bag being built given another package number. */
@RunWith(RobolectricTestRunner.class)
public class BagNumberTest {

    /**
     * The renumbering tests open a bag under BAG and then expect it to carry NEW_BAG after the
     * second package number is scanned and confirmed.
     */
    private static final String BAG = "945123456725";
    private static final String NEW_BAG = "945123456734";
    /**
     * Every test routes or scans this one waybill; route() has to be given it before the scan so
     * the app's lookup of it is answered.
     */
    private static final String WAYBILL = "012123456789";

    /** With temporary bags switched on for the outlet, a waybill no bag holds, confirmed, opens a bag of its own holding it. */
    @Test
    public void aWaybillNoBagHoldsOpensATemporaryBagOfItsOwn() {
        // onFile gives a fresh host, and all seeding below happens before logIn, as in every test
        // here.
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), WAYBILL, "755B", "755");
        // The switch record is keyed by deptCode 755W; the value 1 for createTempBagSwitch is what
        // the test's doc calls temporary bags switched on.
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("createTempBagSwitch", 1);
        host.server().store().add("switches", switches);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        // The waybill is scanned first, with no bag number, so the app asks before opening a bag
        // for it; confirmLatestDialog accepts that dialog.
        Handheld.scan(host, WAYBILL);
        BuildTestEnv.confirmLatestDialog();
        // Reaching the add-waybill screen within 20000 is the sign that the bag was opened.
        host.until(() -> host.top() instanceof BuildAddWaybillActivity, 20000);

        // host.describe() is the failure message, so a failed count shows the screen's state; the
        // bag must be opened by exactly one buildTempBagByWaybillNo call.
        assertEquals(host.describe(), 1, host.server().received("/iss-pkg/commonBuildBag/buildTempBagByWaybillNo").size());
        // An empty JsonObject as the filter matches every commonBags record, and get(0) takes the
        // first, which here is the only bag opened.
        JsonObject bag = host.server().store().find("commonBags", new JsonObject()).get(0);
        assertTrue(bag.toString(), bag.getAsJsonArray("waybillInfoList").toString().contains(WAYBILL));
        // The bag is expected at status 1, unlike the 2 that the AOI test checks after its slide
        // builds a bag.
        assertEquals(1, bag.get("bagStatus").getAsInt());
    }

    /** A bag being built under a package number, another package number scanned and confirmed: the bag takes that number. */
    @Test
    public void anotherPackageNumberScannedOnABagBeingBuiltRenumbersIt() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), WAYBILL, "755B", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        // A bag number scanned first leads straight to the add-waybill screen, with no dialog,
        // unlike the waybill-first case above.
        Handheld.scan(host, BAG);
        host.until(() -> host.top() instanceof BuildAddWaybillActivity, 20000);
        Handheld.scan(host, WAYBILL);
        // The bag only appears in the store once a waybill has gone into it, so the test polls for
        // a non-empty list before reading it.
        host.until(() -> !host.server().store().find("commonBags", new JsonObject()).isEmpty(), 20000).settle();
        // This reference is kept and read again after the renumbering, because the store changes
        // the record itself.
        JsonObject bag = host.server().store().find("commonBags", new JsonObject()).get(0);

        Handheld.scan(host, NEW_BAG);
        // Scanning a different package number on a bag being built raises a dialog, and the
        // renumbering only happens once it is confirmed.
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> NEW_BAG.equals(bag.get("bagNo").getAsString()), 20000).settle();
        assertEquals(host.describe(), NEW_BAG, bag.get("bagNo").getAsString());
        // The first changeBagNo request must name the bag's previous number, BAG, as oldBagNo.
        assertEquals(BAG, host.server().received("/iss-pkg/commonBuildBag/changeBagNo").get(0).json().get("oldBagNo").getAsString());
        // Spaces are removed before comparing because the screen may show the number grouped in
        // parts.
        assertTrue(host.describe(), host.screen().stream().anyMatch(text -> text.replace(" ", "").equals(NEW_BAG)));
    }

    /** Key account, weighing package: a package number scanned on the bag being weighed gives the bag that number. */
    @Test
    public void aKeyAccountBagTakesAnotherPackageNumberScanned() {
        AppHost host = StartJobsTest.onFile();
        // A work-authority record for department 755W and employee 10001 is seeded before login;
        // the key-account entry is then tapped by its title.
        host.server().store().add("workAuthorities", JsonParser.parseString("{\"deptCode\":\"755W\",\"empCode\":\"10001\"}").getAsJsonObject());
        StartJobsTest.logIn(host);
        // These taps use string resources from the main app and the oldnet module, not from this
        // module's R.
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_payment_customer)).settle();
        host.tap(host.top().getString(com.sf.leafnet.oldnet.R.string.weighting_package)).settle();
        Handheld.scan(host, BAG);
        host.until(() -> host.top() instanceof WeightingBuildPkgActivity, 20000);
        // tv_bt_and_input opens an input dialog; 2.5 goes into its number field and its confirm is
        // tapped before any waybill is scanned.
        host.tap(host.top().findViewById(com.sf.leafnet.oldnet.R.id.tv_bt_and_input)).settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.sf.leafnet.oldnet.R.id.edit_input_no)).setText("2.5");
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.leafnet.oldnet.R.id.tv_confirm)).settle();
        Handheld.scan(host, WAYBILL);
        // The record is read from bigCustomerBags, not commonBags, and without a wait, so the
        // waybill scan must already have been handled.
        JsonObject bag = host.server().store().find("bigCustomerBags", new JsonObject()).get(0);

        Handheld.scan(host, NEW_BAG);
        host.until(() -> NEW_BAG.equals(bag.get("bagNo").getAsString()), 20000).settle();
        assertEquals(host.describe(), NEW_BAG, bag.get("bagNo").getAsString());
        // Exactly one bigCustomerBag changeBagNo request is expected for the one renumbering.
        assertEquals(1, host.server().received("/iss-pkg/bigCustomerBag/changeBagNo").size());
        // The check uses contains rather than equals because the shown text may hold more than the
        // number.
        assertTrue(host.describe(), host.screen().stream().anyMatch(text -> text.replace(" ", "").contains(NEW_BAG)));
    }
}
