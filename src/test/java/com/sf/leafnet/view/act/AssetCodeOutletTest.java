/*
 * Runs the asset binding flow against a stub backend. A waybill scan on the first screen leads to
 * the asset-code screen. There an asset scan is committed and its dialog confirmed, and the
 * server's "packRecords" collection must then hold the waybill with the asset code.
 */
package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.view.OutletTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

/** Job 70: binding packaging-asset codes to a waybill. */
@RunWith(RobolectricTestRunner.class)
public class AssetCodeOutletTest {

    /**
     * Built by joining two literals; the assertions expect exactly this string back as the first
     * element of the stored record's "asset" array.
     */
    private static final String ASSET = "FAF0F1" + "00000000000000000000000001";

    @Test
    public void anAssetCodeIsBoundToTheScannedWaybill() {
        StubServer server = OutletTestEnv.start();
        BindAssetScanWaybillActivity waybillScreen = OutletTestEnv.open(BindAssetScanWaybillActivity.class, null);
        Handheld.scan(waybillScreen, "012123456789");
        BindAssetCodeScanActivity assetScreen = OutletTestEnv.follow(waybillScreen, BindAssetCodeScanActivity.class);

        Handheld.scan(assetScreen, ASSET);
        AppHost.tapView(assetScreen.findViewById(R.id.tvCommit));
        // The commit only reaches the server once this dialog is accepted; without it, awaitStored
        // would find nothing to return.
        OutletTestEnv.confirmDialog();
        // Blocks until the stub server has stored at least one "packRecords" entry, so get(0)
        // below reads a record that exists.
        List<JsonObject> records = OutletTestEnv.awaitStored(server, "packRecords");

        assertEquals("012123456789", records.get(0).get("waybillNo").getAsString());
        assertEquals(ASSET, records.get(0).getAsJsonArray("asset").get(0).getAsString());
    }
}
