package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Job 31 (the to-deliver list): the high-value contents the outlet still has to hand over are
 * listed and counted; another outlet's are not.
 */
@RunWith(RobolectricTestRunner.class)
public class HighValueDeliveryListTest {

    @Test
    public void theOutletsHighValueContentsAreListed() {
        StubServer server = HandoverTestEnv.start();
        server.store().add("easyStolenContents", content(HandoverTestEnv.ORG, "012123456789"));
        server.store().add("easyStolenContents", content(HandoverTestEnv.ORG, "012987654324"));
        server.store().add("easyStolenContents", content("021A", "012123456798"));
        HVWillDeliveryListActivity screen = Robolectric.buildActivity(HVWillDeliveryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HVWillDeliveryListActivity.class)).setup().get();

        RecyclerView list = screen.findViewById(R.id.rv);
        HandoverTestEnv.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(true, ((TextView) screen.findViewById(R.id.tv_total)).getText().toString().contains("2"));
    }

    private static JsonObject content(String org, String no) {
        JsonObject content = new JsonObject();
        content.addProperty("orgCode", org);
        content.addProperty("contentNo", no);
        content.addProperty("contentType", "1");
        return content;
    }
}
