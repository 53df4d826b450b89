package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** Job 41: build a son-mother bag, from the legacy bag screen's son-mother entry. */
@RunWith(RobolectricTestRunner.class)
public class SubMainBuildBagTest {

    private static final String MOM = "012123456707";
    private static final String SON = "012123456716";

    @Test
    public void scanMotherThenSonThenSlideBuildsTheBagOfAllPieces() {
        StubServer server = BuildTestEnv.start();
        BuildTestEnv.sonMotherRoute(server, MOM, MOM);
        BuildTestEnv.sonMotherRoute(server, SON, MOM);
        BuildTestEnv.route(server, "012123456789", BuildTestEnv.ORG, "755");

        ActivityController<SubMainBuildBagInitActivity> init = Robolectric.buildActivity(SubMainBuildBagInitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubMainBuildBagInitActivity.class)).setup();
        // a plain waybill is no son-mother piece
        BuildTestEnv.scan(init.get(), "012123456789");
        BuildTestEnv.await(() -> init.get().getString(R.string.sub_main_waybill_build_unit_fail)
                .equals(BuildTestEnv.latestToast()));
        assertEquals(init.get().getString(R.string.sub_main_waybill_build_unit_fail), BuildTestEnv.latestToast());

        BuildTestEnv.scan(init.get(), MOM);
        BuildTestEnv.confirmLatestDialog();
        Intent add = BuildTestEnv.awaitStarted(init.get());
        assertEquals(SubMainBuildAddWaybillActivity.class.getName(), add.getComponent().getClassName());
        init.pause().stop();

        SubMainBuildAddWaybillActivity screen = Robolectric.buildActivity(SubMainBuildAddWaybillActivity.class, add).setup().get();
        ListView list = screen.findViewById(R.id.lvWaybill);
        assertEquals(2, list.getAdapter().getCount());
        BuildTestEnv.scan(screen, SON);
        BuildTestEnv.await(() -> "1".equals(((WaybillEntity) list.getAdapter().getItem(1)).getIsUpload()));
        screen.onUnlocked();
        Intent finish = BuildTestEnv.awaitStarted(screen);

        assertEquals(SubMainBuildFinishActivity.class.getName(), finish.getComponent().getClassName());
        JsonObject bag = server.store().find("subMomBags", new JsonObject()).get(0);
        assertEquals(MOM, bag.get("momWaybillNo").getAsString());
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals(2, bag.getAsJsonArray("waybillInfoList").size());
        bag.getAsJsonArray("waybillInfoList").forEach(w -> assertEquals(1, w.getAsJsonObject().get("scanFlag").getAsInt()));
    }
}
