package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import server.StubServer;

/** Job 36: build a cage: scan the cage card, then waybills, set the destination and complete it. */
@RunWith(RobolectricTestRunner.class)
public class CageBuildTest {

    /** A cage vehicle card: 381 numbers are cage vehicles, the last digit checks the ones before. */
    private static final String CAGE_ID = "381000000019";
    private static final String WAYBILL = "012123456789";

    @Test
    public void scanCageCardThenWaybillAndCompleteSubmitsTheCage() {
        StubServer server = BuildTestEnv.start();
        NsCfgUtils.cache(Arrays.asList(new NsCfgDto("945", "CONTAINER_01_000", null, null),
                new NsCfgDto("381", "OTHER_01_007", null, null)));
        BuildTestEnv.route(server, WAYBILL, "020W", "020");

        // the cage menu's "build cage" entry
        CageBuildUtils.setCageBuildType(1);
        ActivityController<CageBuildInitActivity> initController = Robolectric.buildActivity(CageBuildInitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CageBuildInitActivity.class)).setup();
        CageBuildInitActivity init = initController.get();
        BuildTestEnv.scan(init, CAGE_ID);
        Intent next = BuildTestEnv.awaitStarted(init);
        assertEquals(CageBuildScanCodeActivity.class.getName(), next.getComponent().getClassName());
        JsonObject cage = server.store().find("tempCages", new JsonObject()).get(0);
        assertEquals(CAGE_ID, cage.get("cageAssetId").getAsString());
        initController.pause().stop();

        CageBuildScanCodeActivity screen = Robolectric.buildActivity(CageBuildScanCodeActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.edtDestination)).setText("020W");
        BuildTestEnv.scan(screen, WAYBILL);
        BuildTestEnv.awaitRequest(server, "/iss-pkg/tempCageRefactor/addTempCageContent", 1);
        ListView scanned = screen.findViewById(R.id.lvWaybill);
        BuildTestEnv.await(() -> scanned.getAdapter().getCount() == 1);
        JsonObject sent = server.received("/iss-pkg/tempCageRefactor/addTempCageContent").get(0).json();
        assertEquals(cage.get("cageNo").getAsString(), sent.get("cageNo").getAsString());
        assertEquals("020W", sent.get("cageDestCode").getAsString());

        // the slide at the bottom completes the cage
        screen.onUnlocked();
        Intent done = BuildTestEnv.awaitStarted(screen);
        assertEquals(CageBuildCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(1, cage.get("cageStatus").getAsInt());
        assertEquals("[\"" + WAYBILL + "\"]", cage.get("waybillNoList").toString());
    }
}
