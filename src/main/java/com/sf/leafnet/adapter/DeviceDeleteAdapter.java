/*
 * Lists devices as swipe-to-delete rows. Each row's content area is stretched to the screen width
 * inside a horizontal scroll view, so scrolling reveals a delete button beside it. The adapter
 * tracks the one row currently scrolled open in preScrollView, and when another row opens,
 * restoreOrigin scrolls the previous one back. Taps on the delete button and on the content area
 * are passed by position to OnItemClickListener.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.view.RecyclerHorizontalScrollView;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.EquipmentBean;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class DeviceDeleteAdapter extends SimpleTypeAdapter<EquipmentBean> {

    /**
     * Position of the row last scrolled fully open, or -1 before any row has opened; restoreOrigin
     * does not reset it.
     */
    private int preScrollPosition = -1;

    private OnItemClickListener listener;

    private RecyclerHorizontalScrollView preScrollView;

    private RecyclerView dRecyclerView;

    /**
     * Read once in the constructor and used as the content width of every row.
     */
    private int screenWidth = 0;

    public DeviceDeleteAdapter(Context context, List<EquipmentBean> list) {
        super(context, list);
        screenWidth = DeviceUtil.getScreenWidth(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        // 这里有个小坑，在复用的时候，注意position 是会改变的，在复用的时候，需要用到这个位置，尽量使用getAdapterPosition 来获取
        final int curPosition = holder.getAdapterPosition();
        Button btnDelete = (Button) holder.getViewForId(R.id.btn_delete);
        final RelativeLayout rlMatch = (RelativeLayout) holder.getViewForId(R.id.rl_match);
        final RecyclerHorizontalScrollView scrollView =
                (RecyclerHorizontalScrollView) holder.getViewForId(R.id.recycler_scrollview);
        TextView tvDeviceName = (TextView) holder.getViewForId(R.id.tv_device_name);
        // 有备注时显示备注，否则显示设备编号
        tvDeviceName.setText(StringUtil.isNotBlank(mLists.get(curPosition).getNote()) ?
                mLists.get(curPosition).getNote() : mLists.get(curPosition).getEquipmentId());
        // 内容区域占满屏幕宽度，删除按钮在右侧滑出
        ViewGroup.LayoutParams layoutParams = rlMatch.getLayoutParams();
        layoutParams.width = screenWidth;
        rlMatch.setLayoutParams(layoutParams);

        // The listener is set again on each bind, so it always refers to this row's current scroll
        // view and position.
        scrollView.setOnDeleteStateListener(scrollState -> {
            Log.i(TAG, " onBindViewHolder : " + scrollState);
            if (scrollState == RecyclerHorizontalScrollView.FILL_SCROLL) {
                // 如果出现过上一个
                if (preScrollPosition != -1 && preScrollView != scrollView) {
                    // 把上一个页面恢复到原来的样子，也就是复位
                    restoreOrigin();
                }
                // Records the newly opened row so that the next row to open can close it.
                preScrollPosition = curPosition;
                preScrollView = scrollView;
            }
        });

        // curPosition is fixed at bind time, so both click handlers report the position the row
        // had when it was last bound.
        btnDelete.setOnClickListener(v -> {
            if (DeviceDeleteAdapter.this.listener != null) {
                DeviceDeleteAdapter.this.listener.onBtnDeleteClickListener(curPosition);
            }
        });
        rlMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDetailClickListener(curPosition);
                }
                Log.i(TAG, " onBindViewHolder : " + curPosition);
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.item_devices;
    }

    /**
     * 恢复到之前的位置
     */
    public void restoreOrigin() {
        // If no row has ever opened, there is nothing to close. Otherwise the state is set to
        // NO_SCROLL before scrolling to 0,0, which hides the delete button again.
        if(preScrollView == null) {
            return;
        }
        preScrollView.setScrollState(RecyclerHorizontalScrollView.NO_SCROLL);
        preScrollView.scrollTo(0,0);
    }

    public interface OnItemClickListener {
        void onBtnDeleteClickListener(int position);
        void onDetailClickListener(int position);
    }


}
