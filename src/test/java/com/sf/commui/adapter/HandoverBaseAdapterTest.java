/*
 * Checks HandoverBaseAdapter over a list of BaseListBean rows that the caller owns. It verifies
 * that the adapter reads the same list the caller keeps changing, how setStatusCurrentScan moves
 * the current-scan status from one row to another, and that a row's view shows the express number.
 */
package com.sf.commui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sf.commui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HandoverBaseAdapterTest {

    /**
     * Builds a row with only the express number and scan status set.
     */
    private static BaseListBean bean(String no, String status) {
        BaseListBean bean = new BaseListBean();
        bean.setExpressNo(no);
        bean.setExpressStatus(status);
        return bean;
    }

    @Test
    public void keepsCallersListAndMovesCurrentScan() {
        List<BaseListBean> list = new ArrayList<>();
        list.add(bean("A", BaseListBean.SCAN_CURRENT));
        list.add(bean("B", BaseListBean.SCAN_NOT));
        HandoverBaseAdapter adapter = new HandoverBaseAdapter(RuntimeEnvironment.getApplication(), list);

        // the list handed in is the adapter's backing list: a row the screen adds shows up
        list.add(bean("C", BaseListBean.SCAN_NOT));
        assertEquals(3, adapter.getCount());
        assertSame(list, adapter.getAllItems());

        // Marking B as current turns the previously current A into already-scanned. The row count
        // stays the same and B stays at position 1 as the same object.
        adapter.setStatusCurrentScan("B");
        assertEquals(3, adapter.getCount());
        assertEquals(BaseListBean.SCAN_ALREADY, list.get(0).getExpressStatus());
        assertEquals(BaseListBean.SCAN_CURRENT, list.get(1).getExpressStatus());
        assertSame(list.get(1), adapter.getItem(1));
    }

    @Test
    public void showsANumberOfOneGroupAsItIs() {
        List<BaseListBean> list = new ArrayList<>();
        list.add(bean("123", BaseListBean.SCAN_NOT));
        HandoverBaseAdapter adapter = new HandoverBaseAdapter(RuntimeEnvironment.getApplication(), list);

        // A null convertView makes the adapter inflate a new row, with a FrameLayout standing in
        // as the parent.
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        // A one-group number such as "123" is shown exactly as given.
        assertEquals("123", ((TextView) row.findViewById(R.id.tv_express_no)).getText().toString());
    }
}
