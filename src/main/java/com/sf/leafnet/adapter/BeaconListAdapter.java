/*
 * Shows beacons in a RecyclerView and hands the tapped Beacon to a registered listener. Each row
 * shows an exception icon and a state icon with a label. setData replaces the adapter's own list
 * with the caller's entries and refreshes. Each bind attaches a new click listener that captures
 * that row's beacon.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.R;
import com.sf.leafnet.bean.Beacon;

import java.util.ArrayList;
import java.util.List;

public class BeaconListAdapter extends RecyclerView.Adapter<BeaconListAdapter.ViewHolder> {

    /**
     * The adapter owns this list and setData copies into it, so later changes to the caller's list
     * are not seen until setData runs again.
     */
    private List<Beacon> mBeaconList = new ArrayList<>();
    private Context mContext;
    private OnBeaconListItemClickListener mListener;

    public BeaconListAdapter(Context context, List<Beacon> dataList) {
        mContext = context;
        setData(dataList);
    }

    /**
     * Null or empty input leaves the list empty, and the view still refreshes.
     */
    public void setData(List<Beacon> dataList) {
        mBeaconList.clear();
        if (dataList != null && dataList.size() > 0) {
            mBeaconList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setOnBeaconListItemClickListener(OnBeaconListItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_item_beacon, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mBeaconList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Beacon beacon = mBeaconList.get(position);
        holder.itemView.setTag(beacon);
        // A beacon state of 0 hides the exception icon, and any other value shows it.
        if (beacon.getBeaconState() == 0) {//未异常
            holder.ivException.setVisibility(View.GONE);
        } else {
            holder.ivException.setVisibility(View.VISIBLE);
        }
        // Waybill states 1, 2 and 3 select the temp-save, let-go and return icon and text. For any
        // other value neither is set, so the row keeps what its recycled holder showed before.
        if (beacon.getWaybillState() == 1) {//暂存
            holder.ivBeacon.setImageResource(R.mipmap.ic_temp_save);
            holder.tvStatus.setText(R.string.waybill_temp_save);
        } else if (beacon.getWaybillState() == 2) {//已放行
            holder.ivBeacon.setImageResource(R.mipmap.ic_let_go);
            holder.tvStatus.setText(R.string.waybill_let_go);
        } else if (beacon.getWaybillState() == 3) {//已退回
            holder.ivBeacon.setImageResource(R.mipmap.ic_return);
            holder.tvStatus.setText(R.string.waybill_return);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if (mListener != null) {
                    mListener.onItemClick(beacon);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivBeacon;
        public ImageView ivException;//异常
        public TextView tvStatus;//状态

        public ViewHolder(View itemView) {
            super(itemView);
            ivBeacon = itemView.findViewById(R.id.iv_beacon);
            tvStatus = itemView.findViewById(R.id.tv_state);
            ivException = itemView.findViewById(R.id.iv_exception);
        }
    }

    public interface OnBeaconListItemClickListener {
        void onItemClick(Beacon data);
    }
}
