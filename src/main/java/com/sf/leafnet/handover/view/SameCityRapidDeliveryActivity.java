/*
 * Menu screen for same-city rapid delivery with two entries, grouped handover and group result
 * query. Each entry is shown only when its position switch is on, off by default, and a tap opens
 * its own activity.
 */
package com.sf.leafnet.handover.view;

import android.view.View;
import android.widget.LinearLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.PositionControl;
import com.sf.leafnet.handover.R;

public class SameCityRapidDeliveryActivity extends BaseActivity {
    private LinearLayout mllSameCityGroup;//分组交件
    private LinearLayout mllSameCityGroupResult;//分组结果查询

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.same_city_title);
        mllSameCityGroup = findViewById(R.id.same_city_group);
        mllSameCityGroupResult = findViewById(R.id.same_city_group_result);

        // The switches are read once in onPrepareView, so a change takes effect only when the
        // screen is recreated.
        if (PositionControl.isSwitchEntry("CITYEXPRESS_GROUPING", false)) {
            mllSameCityGroup.setVisibility(View.VISIBLE);
        } else {
            mllSameCityGroup.setVisibility(View.GONE);
        }

        if (PositionControl.isSwitchEntry("CITYEXPRESS_GROUPINGRESULTS", false)) {
            mllSameCityGroupResult.setVisibility(View.VISIBLE);
        } else {
            mllSameCityGroupResult.setVisibility(View.GONE);
        }

        //分组提货
        mllSameCityGroup.setOnClickListener(new View.OnClickListener() {
            // The listener is set even when the entry is hidden; a GONE view receives no taps, so
            // hiding is enough to block the entry.
            @Override
            public void onClick(View v) {
                startActivity(SameCityShipmentGroupActivity.class);
            }
        });

        //分组提货清单
        mllSameCityGroupResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SameCityShipmentGroupResultActivity.class);
            }
        });
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_same_city_rapid_delivery;
    }

    @Override
    protected void onRequestData() {

    }
}
