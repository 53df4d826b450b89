package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.leafnet.buildunit.BuildTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** Job 44: the special-goods zone's special box: a box being built opens for more waybills, a built one shows as built. */
@RunWith(RobolectricTestRunner.class)
public class SpecialBoxTest {

    private static final String OPEN_BOX = "945123456798";
    private static final String BUILT_BOX = "945123456804";

    @Test
    public void scanBoxOpensTheBoxBeingBuiltAndShowsTheBuiltOne() {
        StubServer server = BuildTestEnv.start();
        JsonObject open = BuildTestEnv.builtBag(server, OPEN_BOX, "020W", "012123456789");
        open.addProperty("bagStatus", 1);
        open.addProperty("buildBagType", "1");
        BuildTestEnv.builtBag(server, BUILT_BOX, "020W", "012123456798").addProperty("buildBagType", "1");

        ActivityController<SpecBuildUnitInitActivity> controller = Robolectric.buildActivity(SpecBuildUnitInitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecBuildUnitInitActivity.class)).setup();
        SpecBuildUnitInitActivity screen = controller.get();
        BuildTestEnv.scan(screen, OPEN_BOX);
        Intent next = BuildTestEnv.awaitStarted(screen);
        assertEquals(SpecBuildAddWaybillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OPEN_BOX, RefactorBuildBagCache.getCommonBuildBagInfo().getBagNo());

        BuildTestEnv.scan(screen, BUILT_BOX);
        next = BuildTestEnv.awaitStarted(screen);
        assertEquals(SpecBuildSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("KeyBuildStatus"));
    }
}
