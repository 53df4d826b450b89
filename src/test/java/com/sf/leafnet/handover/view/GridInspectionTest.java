package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.StubServer;

/**
 * Job 24: the outlet's sort plans are listed with their temp bags, and a plan opens its cells.
 */
@RunWith(RobolectricTestRunner.class)
public class GridInspectionTest {

    @Test
    public void aPlanOpensWithTheTempBagsOfItsCells() {
        StubServer server = HandoverTestEnv.start();
        JsonObject bag = new JsonObject();
        bag.addProperty("bagId", "TB0001");
        bag.addProperty("cellNo", "12");
        bag.addProperty("waybillCellCount", 3);
        JsonArray bags = new JsonArray();
        bags.add(bag);
        JsonObject plan = new JsonObject();
        plan.addProperty("orgCode", HandoverTestEnv.ORG);
        plan.addProperty("sortPlanName", "Morning round");
        plan.addProperty("waybillSortPlanCount", 3);
        plan.add("tempBagInfos", bags);
        server.store().add("gridPlans", plan);
        GridInspectionMainActivity main = Robolectric.buildActivity(GridInspectionMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GridInspectionMainActivity.class)).setup().get();
        RecyclerView plans = main.findViewById(R.id.recyclerview);
        HandoverTestEnv.await(() -> plans.getAdapter().getItemCount() == 1);
        plans.measure(0, 0);
        plans.layout(0, 0, 480, 800);
        plans.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent cells = shadowOf(main).getNextStartedActivity();
        assertEquals(GridInspectionGridListActivity.class.getName(), cells.getComponent().getClassName());
        ArrayList<GridInspectionPlanBean.GridInspectionGridBean> grid =
                (ArrayList<GridInspectionPlanBean.GridInspectionGridBean>) cells.getSerializableExtra("childgridlists");
        assertEquals("TB0001", grid.get(0).getBagId());
        assertEquals("12", grid.get(0).getCellNo());
    }
}
