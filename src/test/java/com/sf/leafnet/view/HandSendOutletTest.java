package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sf.leafnet.oldnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StubServer;

/** Job 59: hand-send tasks, dispatching a joint task to a rider. */
@RunWith(RobolectricTestRunner.class)
public class HandSendOutletTest {

    @Test
    public void aJointTaskIsDispatchedToTheRidersPhone() {
        StubServer server = OutletTestEnv.start();
        HandSendDispatchKnightActivity screen = OutletTestEnv.open(HandSendDispatchKnightActivity.class, jointTask());

        ((EditText) screen.findViewById(R.id.etPhoneNo)).setText("13800000000");
        screen.findViewById(R.id.btnConfirm).performClick();
        OutletTestEnv.confirmDialog();
        List<JsonObject> dispatched = OutletTestEnv.awaitStored(server, "riderJointTasks");
        OutletTestEnv.await(screen::isFinishing);

        assertEquals("13800000000", dispatched.get(0).get("telephone").getAsString());
        assertEquals("755J001", dispatched.get(0).getAsJsonArray("destCodes").get(0).getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPhoneNumberThatIsNotElevenDigitsIsRefused() {
        StubServer server = OutletTestEnv.start();
        HandSendDispatchKnightActivity screen = OutletTestEnv.open(HandSendDispatchKnightActivity.class, jointTask());

        ((EditText) screen.findViewById(R.id.etPhoneNo)).setText("1380000");
        screen.findViewById(R.id.btnConfirm).performClick();
        OutletTestEnv.idle();

        assertTrue(server.received("/iss-handover/handSend/assignRiderJointTask").isEmpty());
        assertTrue(!screen.isFinishing());
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    /** What the joint-task list hands on when a task is tapped. */
    private static Intent jointTask() {
        return new Intent(RuntimeEnvironment.getApplication(), HandSendDispatchKnightActivity.class)
                .putExtra("key_joint_name", "Joint A")
                .putExtra("key_joint_address", "1 Long Road")
                .putExtra("key_joint_point_code", "755J001");
    }
}
