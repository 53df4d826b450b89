/*
 * Shows a list of load plans in a dialog with one acknowledge button that dismisses it. The
 * layout, list and adapter are created in onCreate, which runs on the first show. Rows render the
 * plan text as HTML; only the first row shows a destination title, and only the last row hides its
 * divider.
 */
package com.sf.leafnet.handover.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.LoadPlanBean;

import java.util.List;

public class LoadPlanDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvConfirm;
    private ListView lvList;
    private MyAdapter mAdapter;

    public LoadPlanDialog(Context context) {
        this(context, 0);
    }

    public LoadPlanDialog(Context context, int style) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load_plan_layout);
        tvConfirm = findViewById(R.id.tvKnow);
        lvList = findViewById(R.id.lvList);
        mAdapter = new MyAdapter(mContext);
        lvList.setAdapter(mAdapter);
        tvConfirm.setOnClickListener(this);
    }

    public void setListViewData(List<LoadPlanBean> list) {
        // mAdapter stays null until onCreate runs, so data passed before the dialog is first shown
        // is dropped, not kept for later.
        if (mAdapter != null) {
            mAdapter.replaceList(list);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvKnow) {
            this.dismiss();
        }
    }

    class MyAdapter extends CommonBaseAdapter<LoadPlanBean> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getViewChild(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_load_plan, null);
                holder.tvLoadPlanTitle = convertView.findViewById(R.id.tvLoadPlanTitle);
                holder.tvLoadPlan = convertView.findViewById(R.id.tvLoadPlan);
                holder.vLine = convertView.findViewById(R.id.vLine);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LoadPlanBean bean = mList.get(position);
            // The title is hidden on every bind because a recycled row view may still be visible
            // from position 0. Only row 0 turns it back on, using its own destination code.
            holder.tvLoadPlanTitle.setVisibility(View.GONE);
            holder.tvLoadPlanTitle.setText(String.format(context.getString(R.string.load_plan_title_str), bean.getDestCode()));
            if (position == 0) {
                holder.tvLoadPlanTitle.setVisibility(View.VISIBLE);
            }
            // The load plan text is parsed as HTML, so any tags in it render as formatting instead
            // of showing literally.
            holder.tvLoadPlan.setText(Html.fromHtml(bean.getLoadPlan()));
            // The divider is hidden only on the last row: with 3 plans, rows 0 and 1 show it and
            // row 2 doesn't.
            if (position + 1 == mList.size()) {
                holder.vLine.setVisibility(View.GONE);
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvLoadPlanTitle;
            TextView tvLoadPlan;
            View vLine;
        }
    }
}
