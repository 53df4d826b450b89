/*
 * Checks the shelf flow under Robolectric: a two-digit shelf input is refused with a hint, a
 * three-digit one starts the add-waybill screen, and a waybill scanned there is listed and stored
 * on the stub server under a shelf number made of the org code followed by those digits.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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

/** Job 43: put waybills on a Hong Kong warehouse shelf, from the Work tab's warehouse-shelf entry. */
@RunWith(RobolectricTestRunner.class)
public class HkShelfTest {

    @Test
    public void scanShelfNumberThenWaybillPutsTheWaybillOnTheShelf() {
        StubServer server = BuildTestEnv.start();
        BuildTestEnv.route(server, "012123456789", BuildTestEnv.ORG, "755");

        ActivityController<BuildHkShelfActivity> shelf = Robolectric.buildActivity(BuildHkShelfActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuildHkShelfActivity.class)).setup();
        // A two-character input is refused with the toast asking for the last three digits.
        Handheld.scan(shelf.get(), "12");
        assertEquals(shelf.get().getString(R.string.build_hk_shelf_input_last_3_num), BuildTestEnv.latestToast());
        Handheld.scan(shelf.get(), "003");
        // Robolectric only records the started intent, so it is captured and used to build the add
        // screen by hand.
        Intent add = BuildTestEnv.awaitStarted(shelf.get());
        shelf.pause().stop();

        AddWaybillToHkShelfActivity screen = Robolectric.buildActivity(AddWaybillToHkShelfActivity.class, add).setup().get();
        // The shelf number shown is the org code with 003 appended.
        assertEquals(BuildTestEnv.ORG + "003", BuildTestEnv.text(screen, R.id.tv_shelf_context));
        Handheld.scan(screen, "012123456789");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The row appears asynchronously, so the test polls for one item.
        BuildTestEnv.await(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(1, list.getAdapter().getItemCount());
        // The first stored shelf record pairs that shelf number with the waybill.
        JsonObject shelved = server.store().find("hkShelfWaybills", new JsonObject()).get(0);
        assertEquals(BuildTestEnv.ORG + "003", shelved.get("shelfNo").getAsString());
        assertEquals("012123456789", shelved.get("waybillNo").getAsString());
    }
}
