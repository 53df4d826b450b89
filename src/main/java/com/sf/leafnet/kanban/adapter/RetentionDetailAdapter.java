/*
 * Lists retention detail items in a RecyclerView and adds one blank 100dp spacer row after the
 * last item. getItemCount reports one more than the data size, and getItemViewType marks that
 * extra position as type 1. onCreateViewHolder and onBindViewHolder branch on that type, so only
 * type 0 rows read from mDatas. Each text field falls back to "--" when it is empty or zero.
 * Tapping a waybill number opens QueryExpressActivity when KanbanUtils.isQueryExpressVisible()
 * allows it.
 */
package com.sf.leafnet.kanban.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.utils.DpUtil;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.TimeUtils;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.bean.RetentionDetailListBean;
import com.sf.leafnet.kanban.utils.KanbanUtils;
import com.sf.leafnet.view.QueryExpressActivity;

import java.util.ArrayList;
import java.util.List;

public class RetentionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The adapter owns this list; setDatas copies entries into it, so the caller's list object is
     * not kept.
     */
    private List<RetentionDetailListBean.ItemBean> mDatas;

    public RetentionDetailAdapter(Context context, List<RetentionDetailListBean.ItemBean> datas) {
        mContext = context;
        mDatas = new ArrayList<>();
        setDatas(datas);
    }

    /**
     * Clears, refills and then redraws every row. The constructor also calls it, so datas must not
     * be null there either: ArrayList.addAll throws on null after the old entries are already
     * cleared.
     */
    public void setDatas(List<RetentionDetailListBean.ItemBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the item layout; any other type builds a plain View as bottom space,
        // full width and 100dp high.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.rv_item_retention_detail, parent, false);
            return new ViewHolder(view);
        } else {
            View view = new View(mContext);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    DpUtil.dp2px(mContext, 100)));
            return new SpaceViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the data, the one getItemCount adds, is the spacer. For
        // example, with 3 items, positions 0 to 2 are type 0 and position 3 is type 1.
        if (position == mDatas.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The spacer has nothing to bind, so only type 0 casts to ViewHolder and reads mDatas.
        // Calling mDatas.get at the spacer position would be one past the end.
        if (type == 0) {
            ViewHolder viewHolder = (ViewHolder) holder;
            RetentionDetailListBean.ItemBean item = mDatas.get(position);
            if (!TextUtils.isEmpty(item.getWaybillNo())) {
                viewHolder.tvWaybillNo.setText(item.getWaybillNo());
            } else {
                viewHolder.tvWaybillNo.setText("--");
            }
            if (!TextUtils.isEmpty(item.getNewestStayCauseCode())) {
                viewHolder.tvReasonCode.setText(item.getNewestStayCauseCode());
            } else {
                viewHolder.tvReasonCode.setText("--");
            }
            if (!TextUtils.isEmpty(item.getNewestStayStatus())) {
                viewHolder.tvState.setText(item.getNewestStayStatus());
            } else {
                viewHolder.tvState.setText("--");
            }
            // Times equal to 0 count as missing and show "--", as in the first retention time
            // check below.
            if (item.getNewestStayTime() != 0) {
                viewHolder.tvNewestRetentionTime.setText(TimeUtils.millis2String(item.getNewestStayTime()));
            } else {
                viewHolder.tvNewestRetentionTime.setText("--");
            }
            if (item.getFirstStayTime() != 0) {
                viewHolder.tvFirstRetentionTime.setText(TimeUtils.millis2String(item.getFirstStayTime()));
            } else {
                viewHolder.tvFirstRetentionTime.setText("--");
            }
            if (!TextUtils.isEmpty(item.getOriginalStayDuration())) {
                viewHolder.tvOriginRetentionTime.setText(item.getOriginalStayDuration());
            } else {
                viewHolder.tvOriginRetentionTime.setText("--");
            }
            if (!TextUtils.isEmpty(item.getServiceProdName())) {
                viewHolder.tvServerProd.setText(item.getServiceProdName());
            } else {
                viewHolder.tvServerProd.setText("--");
            }

            // The listener captures this bind's item, so a recycled holder opens the waybill of
            // the row it currently shows.
            viewHolder.tvWaybillNo.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (KanbanUtils.isQueryExpressVisible()) {
                        Intent intent = new Intent(view.getContext(), QueryExpressActivity.class);
                        intent.putExtra("key_query_waybill_no", item.getWaybillNo());
                        view.getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the spacer row, so even an empty list shows one blank row.
        return mDatas.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWaybillNo;
        private TextView tvReasonCode;
        private TextView tvState;
        private TextView tvNewestRetentionTime;
        private TextView tvFirstRetentionTime;
        private TextView tvOriginRetentionTime;
        private TextView tvServerProd;

        public ViewHolder(View itemView) {
            super(itemView);
            tvWaybillNo = (TextView) itemView.findViewById(R.id.tv_waybill_no);
            tvReasonCode = (TextView) itemView.findViewById(R.id.tv_reason_code);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            tvNewestRetentionTime = (TextView) itemView.findViewById(R.id.tv_newest_retention_time);
            tvFirstRetentionTime = (TextView) itemView.findViewById(R.id.tv_first_retention_time);
            tvOriginRetentionTime = (TextView) itemView.findViewById(R.id.tv_origin_retention_time);
            tvServerProd = (TextView) itemView.findViewById(R.id.tv_server_prod);
        }
    }

    /**
     * Wraps the blank bottom view created in onCreateViewHolder; it is never bound to data.
     */
    class SpaceViewHolder extends RecyclerView.ViewHolder {
        private View spaceView;

        public SpaceViewHolder(View view) {
            super(view);
            spaceView = view;
        }
    }
}
