package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** Job 42: put waybills on a school shelf, from the Work tab's school-shelf entry. */
@RunWith(RobolectricTestRunner.class)
public class SchoolShelfTest {

    @Test
    public void scanShelfThenWaybillPutsTheWaybillOnTheShelf() {
        StubServer server = BuildTestEnv.start();
        ActivityController<SchoolShelfListActivity> menu = Robolectric.buildActivity(SchoolShelfListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolShelfListActivity.class)).setup();
        AppHost.tapView(menu.get().findViewById(R.id.tv_shelf));
        assertEquals(BuildShelfInfoEditActivity.class.getName(), BuildTestEnv.awaitStarted(menu.get()).getComponent().getClassName());
        menu.pause().stop();

        // the shelf details as the edit screen keeps them once the operator has filled them in
        PreferenceUtils.putString("key_build_shelf_dept_code", BuildTestEnv.ORG);
        PreferenceUtils.putString("key_build_shelf_address", "Dorm 3 gate");
        PreferenceUtils.putString("key_build_shelf_phone", "13800000000");
        PreferenceUtils.putString("key_build_shelf_time", "18:30");
        Intent fromEdit = new Intent(RuntimeEnvironment.getApplication(), BuildShelfNumberInputActivity.class);
        fromEdit.putExtra("key_build_shelf_code_type", false);
        ActivityController<BuildShelfNumberInputActivity> number = Robolectric.buildActivity(BuildShelfNumberInputActivity.class, fromEdit).setup();
        Handheld.scan(number.get(), "123");
        assertEquals(number.get().getString(R.string.build_shelf_input_error), BuildTestEnv.latestToast());
        Handheld.scan(number.get(), "12-3");
        Intent waybills = BuildTestEnv.awaitStarted(number.get());
        number.pause().stop();

        BuildShelfWaybillInputActivity screen = Robolectric.buildActivity(BuildShelfWaybillInputActivity.class, waybills).setup().get();
        assertEquals("12-3", BuildTestEnv.text(screen, R.id.tvShelfNumber));
        Handheld.scan(screen, "012123456789");
        ListView list = screen.findViewById(R.id.lvWaybill);
        BuildTestEnv.await(() -> list.getAdapter().getCount() == 1);

        assertEquals(1, list.getAdapter().getCount());
        JsonObject shelved = server.store().find("schoolShelfWaybills", new JsonObject()).get(0);
        assertEquals("012123456789", shelved.get("waybillNo").getAsString());
        assertEquals("12-3", shelved.get("pocketNo").getAsString());
        assertEquals("Dorm 3 gate", shelved.get("place").getAsString());
        assertEquals("18:30", shelved.get("pickOffTime").getAsString());
    }
}
