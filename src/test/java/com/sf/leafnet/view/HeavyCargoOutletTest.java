package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.oldnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

/** Job 62: heavy cargo, adding a joint task for a known courier. */
@RunWith(RobolectricTestRunner.class)
public class HeavyCargoOutletTest {

    @Test
    public void aJointTaskIsAddedForTheCourierTheServerKnows() {
        StubServer server = OutletTestEnv.start();
        JsonObject courier = new JsonObject();
        // the code as the back end keeps it (the screen asks with the normalised code)
        courier.addProperty("empNum", StringUtil.normEmpCode("00012345"));
        courier.addProperty("name", "Li Lei");
        server.store().add("users", courier);

        AddNewHeavyJointTaskActivity screen = OutletTestEnv.open(AddNewHeavyJointTaskActivity.class, null);
        ((EditText) screen.findViewById(R.id.ed_employee_code)).setText("00012345");
        ((EditText) screen.findViewById(R.id.ed_count)).setText("3");
        screen.findViewById(R.id.tv_commit).performClick();
        OutletTestEnv.confirmDialog();
        List<JsonObject> tasks = OutletTestEnv.awaitStored(server, "deadWeightTasks");
        OutletTestEnv.await(screen::isFinishing);

        assertEquals("00012345", tasks.get(0).get("handoverNo").getAsString());
        assertEquals("Li Lei", tasks.get(0).get("handoverName").getAsString());
        assertEquals(3, tasks.get(0).get("num").getAsInt());
        assertEquals(OutletTestEnv.ORG, tasks.get(0).get("deptCode").getAsString());
    }
}
