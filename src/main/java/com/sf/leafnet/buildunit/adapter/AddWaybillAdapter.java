/*
 * Shows each scanned code in a list row, with a label that depends on the code's kind and the code
 * itself formatted by SplitNumberUtil.splitNumber with 3. Rows whose item is flagged as scanned
 * are drawn larger, bold and in Color_P, and all other rows are smaller, normal weight and in
 * Color_L. The list and the delay value go to the base adapter when it is built, and layoutId
 * supplies the row layout.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.adapter.SimpleTypeSortNoSameAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.WaybillInfo;

import java.util.List;

public class AddWaybillAdapter extends SimpleTypeSortNoSameAdapter<WaybillInfo> {
    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        WaybillInfo bean = (WaybillInfo) mLists.get(position);
        TextView tvWaybill = (TextView) holder.getViewForId(R.id.tv_waybill);
        // Holders are reused across rows, so the typeface is reset before the new item is styled.
        tvWaybill.setTypeface(null, Typeface.NORMAL);
        // The checks run in order: a value that passes the package-number test gets the bag label
        // even if it would also pass the cage test. Anything that passes neither test is labelled
        // as a waybill.
        if (WayBillUtils.isPackageNo(bean.getWaybill())) {
            tvWaybill.setText(String.format("%s %s", context.getResources().getString(R.string.item_ui_adapter_scan_bag), SplitNumberUtil.splitNumber(bean.getWaybill(),3)));
        } else if (HandoverStringUtil.isCageExpressCode(bean.getWaybill())) {
            tvWaybill.setText(String.format("%s %s", context.getResources().getString(R.string.item_ui_adapter_scan_cage), SplitNumberUtil.splitNumber(bean.getWaybill(),3)));
        } else {
            tvWaybill.setText(String.format("%s %s", context.getResources().getString(R.string.item_ui_adapter_scan_waybill), SplitNumberUtil.splitNumber(bean.getWaybill(),3)));
        }

        // Both branches set colour, fake-bold and size, so a reused row never keeps the look of
        // the item it showed before.
        if (bean.isScan()) {
            tvWaybill.getPaint().setFakeBoldText(true);
            tvWaybill.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x52));
            tvWaybill.setTextColor(context.getResources().getColor(R.color.Color_P));
        } else {
            tvWaybill.setTextColor(context.getResources().getColor(R.color.Color_L));
            tvWaybill.getPaint().setFakeBoldText(false);
            tvWaybill.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x48));
        }
        tvWaybill.setTypeface(null);
    }

    /**
     * delayRemoveSecond is passed to the base adapter unchanged; this class never reads it.
     */
    public AddWaybillAdapter(Context context, List<WaybillInfo> list, int delayRemoveSecond) {
        super(context, list, delayRemoveSecond);
    }

    @Override
    public int layoutId() {
        return R.layout.waybill_item_bag;
    }
}
