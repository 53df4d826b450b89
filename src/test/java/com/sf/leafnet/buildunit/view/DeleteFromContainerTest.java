package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** Job 38: take a waybill out of a built bag, from the Work tab's container-delete entry. */
@RunWith(RobolectricTestRunner.class)
public class DeleteFromContainerTest {

    private static final String BAG = "945123456798";

    @Test
    public void scanBagThenWaybillDeletesTheWaybillFromTheBag() {
        StubServer server = BuildTestEnv.start();
        JsonObject bag = BuildTestEnv.builtBag(server, BAG, "755W", "012123456789", "012123456798");

        ActivityController<DeleteFromContainerInitActivity> init = Robolectric.buildActivity(DeleteFromContainerInitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeleteFromContainerInitActivity.class)).setup();
        BuildTestEnv.scan(init.get(), BAG);
        Intent detail = BuildTestEnv.awaitStarted(init.get());
        assertEquals(DeleteFromContainerDetailActivity.class.getName(), detail.getComponent().getClassName());
        init.pause().stop();

        DeleteFromContainerDetailActivity screen = Robolectric.buildActivity(DeleteFromContainerDetailActivity.class, detail).setup().get();
        ListView list = screen.findViewById(R.id.lvExpress);
        assertEquals(2, list.getAdapter().getCount());
        // a waybill that is not in the bag is refused before anything is sent
        BuildTestEnv.scan(screen, "012123456707");
        assertEquals(String.format(screen.getString(R.string.dc_not_in_list), "012123456707"), BuildTestEnv.latestToast());

        BuildTestEnv.scan(screen, "012123456789");
        BuildTestEnv.confirmLatestDialog();
        BuildTestEnv.await(() -> list.getAdapter().getCount() == 1);

        JsonObject sent = server.received("/iss-pkg/deleteFromContainer/deleteFromContainer").get(0).json();
        assertEquals("012123456789", sent.get("waybillNo").getAsString());
        assertEquals(BAG, sent.get("containerNo").getAsString());
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(bag.toString().contains("012123456789"));
    }
}
