package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Job 34: build an AOI bag, from the legacy bag screen's AOI entry. */
@RunWith(RobolectricTestRunner.class)
public class BuildAoiTest {

    private static final String BAG = "945123456734";

    @Test
    public void scanPackageThenWaybillTakesTheAoiCollectorAndSlideBuildsTheBag() {
        StubServer server = BuildTestEnv.start();
        BuildTestEnv.route(server, "012123456789", BuildTestEnv.ORG, "755").addProperty("destAoiCode", "AOI-7");
        BuildTestEnv.aoiCollector(server, "AOI-7", "00012345", "Wang Wu");

        BuildAoiActivity screen = Robolectric.buildActivity(BuildAoiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuildAoiActivity.class)).setup().get();
        BuildTestEnv.scan(screen, BAG);
        BuildTestEnv.await(() -> !BuildTestEnv.text(screen, R.id.tv_package_no).isEmpty());
        BuildTestEnv.scan(screen, "012123456789");
        RecyclerView list = screen.findViewById(R.id.ry_waybill);
        BuildTestEnv.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // the collector of the waybill's AOI becomes the bag's destination
        assertEquals("00012345", BuildTestEnv.text(screen, R.id.edt_emp_code));

        ((SlideToUnlockView) screen.findViewById(R.id.unlockView)).getCallBack().onUnlocked();
        BuildTestEnv.confirmLatestDialog();
        Intent affirm = BuildTestEnv.awaitStarted(screen);

        assertEquals(BuildAffirmActivity.class.getName(), affirm.getComponent().getClassName());
        JsonObject bag = server.store().find("aoiBags", new JsonObject()).get(0);
        assertEquals(BAG, bag.get("bagNo").getAsString());
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals("00012345", bag.get("mainCollectorCode").getAsString());
        assertEquals("[\"012123456789\"]", bag.get("waybillNos").toString());
    }
}
