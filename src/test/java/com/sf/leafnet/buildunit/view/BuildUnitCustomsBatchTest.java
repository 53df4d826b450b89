/*
 * One Robolectric test drives Build unit from the Work tab with the customs-batch switch on and
 * one customs batch held by the server. After a bag number is scanned, the destination selector
 * opens a list screen built from the batches. Picking a row returns to the add-waybill screen with
 * that batch's destination filled in. The test also checks that the app fetched the customs list.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Build unit with customs batches in use (a department switch): the bag's destination is picked from the customs batches the backend holds. */
@RunWith(RobolectricTestRunner.class)
public class BuildUnitCustomsBatchTest {

    /**
     * The switch and the batch record are both seeded before login.
     */
    @Test
    public void fromWorkTabTheBagsDestinationIsPickedFromTheCustomsBatchesHeld() {
        AppHost host = StartJobsTest.onFile();
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("customBatchSwitch", 1);
        host.server().store().add("switches", switches);
        // The batch's lastThreeCodeOfCustomsBatch is what the list screen is expected to show;
        // destDeptCode and export form the row the test taps.
        JsonObject batch = new JsonObject();
        batch.addProperty("destDeptCode", "886A");
        batch.addProperty("export", "E");
        batch.addProperty("customBatch", "CB00123");
        batch.addProperty("lastThreeCodeOfCustomsBatch", "123");
        batch.addProperty("customType", 1);
        host.server().store().add("customBatches", batch);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        Handheld.scan(host, "945123456725");
        host.until(() -> host.top() instanceof BuildAddWaybillActivity, 20000);

        // tap() returns the host, so the wait for the list screen chains straight onto it.
        host.tap(host.top().findViewById(R.id.llDestSelect)).until(() -> host.top() instanceof SelectDestBagCodeActivity, 20000).settle();
        assertTrue(host.describe(), host.screen().contains("123"));
        // The row is found by the dest_batch_code format filled with 886A and E, so a change to
        // that resource's format changes which text is tapped.
        host.tap(host.top().getString(R.string.dest_batch_code, "886A", "E"))
                .until(() -> host.top() instanceof BuildAddWaybillActivity, 20000).settle();
        assertEquals(host.describe(), "886A", BuildTestEnv.text(host.top(), R.id.edtDestinationNumber));
        // getAllTheCustomsList must have been requested at least once.
        assertTrue(!host.server().received("/iss-pkg/extraBuildBag/getAllTheCustomsList").isEmpty());
    }
}
