/*
 * Shows a centred, full-width confirmation dialog whose body is a list of strings, with a title,
 * optional notice and tip lines, and left and right buttons. The constructor takes the string
 * list, and onCreate binds it to the inner adapter and finds every view. For that reason the text
 * setters work only once the dialog has been created, for example after show(). Button clicks are
 * passed to the OnExhibitionListener if one is set; the click handlers do not dismiss the dialog.
 */
package com.sf.leafnet.handover.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.handover.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 车身标识列表弹框
 */
public class VehicleLogoListDialog extends Dialog {
    private TextView tvTip;  // 提示消息
    private TextView tvTitle;
    private TextView tvNotice;
    private TextView tvLeft;
    private TextView tvRight;
    private DestLogoAdapter mLogoAdapter;
    private Context mContext;
    private OnExhibitionListener mListener;
    private ListView lvDestLogo;
    /**
     * Replaced by the constructor's list, and the adapter later holds that same list object.
     */
    private List<String> mLoadBeanList = new ArrayList<>();

    private VehicleLogoListDialog(Context context, int theme, List<String> beanList) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.mLoadBeanList = beanList;
        Window window = getWindow();
        // The window's attributes are edited in place so the dialog takes the full screen width
        // and stays centred.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//弹框宽度占满全屏
        lp.gravity = Gravity.CENTER;
    }


    public VehicleLogoListDialog(Context context, List<String> beanList) {
        this(context, 0, beanList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_dialog);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        tvLeft = (TextView) findViewById(R.id.tv_cancel);
        tvRight = (TextView) findViewById(R.id.tv_confirm);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The confirm text starts in Color_L; setRightText later switches it to Color_P.
        tvRight.setTextColor(mContext.getResources().getColor(R.color.Color_L));
        tvTip = (TextView) findViewById(R.id.tvTip); //提示语句
        // The adapter must exist before setListViewData runs, because that method reads and fills
        // it.
        mLogoAdapter = new DestLogoAdapter(mContext);
        // 列表项不少于7个时固定列表高度
        lvDestLogo = (ListView) findViewById(R.id.lvDestLogo);
        // 设置lv高度
        setListViewHeight(lvDestLogo, mLoadBeanList.size());
        // 设置lv数据
        setListViewData(mLoadBeanList);
        lvDestLogo.setAdapter(mLogoAdapter);
        setListener();
    }

    private void setListViewHeight(ListView listView, int size) {
        // Assumes the list view's parent is a LinearLayout, or the cast fails. The params are
        // changed in place before the adapter is set, so the first layout already uses them.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Example: 3 items wrap their content, while 7 or more take the fixed x576 height and
        // scroll inside it.
        if (size >= 7) {
            layoutParams.height = (int) UiUtils.getResources().getDimension(R.dimen.x576);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    private void setListViewData(List<String> beanList) {
        // On first use this empties the adapter's own starting list, which beanList then replaces.
        if (mLogoAdapter.getmList() != null) {
            mLogoAdapter.mList.clear();
        }
        mLogoAdapter.setmList(beanList);
        mLogoAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing and the dialog stays open.
                if (mListener != null) {
                    mListener.onRightButtonClick();
                }
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftButtonClick();
                }
            }
        });
    }

    /**
     * tvTitle is assigned only in onCreate, so this and the other setters need the dialog to be
     * created first.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftText(String leftText) {
        tvLeft.setText(leftText);
    }

    public void setRightText(String rightText) {
        tvRight.setText(rightText);
        tvRight.setTextColor(UiUtils.getColor(R.color.Color_P));
    }

    public void setNoticeMsg(String msg) {
        // Null or empty text hides the notice line instead of showing a blank one.
        if (TextUtils.isEmpty(msg)) {
            tvNotice.setVisibility(View.GONE);
            return;
        }
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText(msg);
    }

    public void setTipMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            tvTip.setVisibility(View.GONE);
            return;
        }
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(msg);
    }

    public void setLeftButtonVisibility(boolean isShow) {
        if (isShow) {
            tvLeft.setVisibility(View.VISIBLE);
        } else {
            tvLeft.setVisibility(View.GONE);
        }
    }


    //目的标识
    class DestLogoAdapter extends BaseAdapter {
        private Context context;
        /**
         * Public so the dialog can clear it directly; setmList swaps in the caller's list object.
         */
        public List<String> mList = new ArrayList<>();


        private DestLogoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled rows through the holder kept as the view's tag. Gravity and colour
            // are set on every bind, so reused rows look the same as new ones.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_check_dialog, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvVehicleLogo.setGravity(Gravity.CENTER);
            holder.tvVehicleLogo.setText(mList.get(position));
            holder.tvVehicleLogo.setTextColor(UiUtils.getColor(R.color.Color_Q));
            return convertView;
        }

        public List<String> getmList() {
            if (mList == null) {
                return new ArrayList<>();
            }
            return mList;
        }

        public void setmList(List<String> mList) {
            this.mList = mList;
        }

        class ViewHolder {
            public TextView tvVehicleLogo;
            LinearLayout llChoose;

            private ViewHolder(View itemView) {
                llChoose = (LinearLayout) itemView.findViewById(R.id.llChoose);
                // The choose area is hidden once for each inflated row, so the list shows text
                // only.
                llChoose.setVisibility(View.GONE);
                tvVehicleLogo = (TextView) itemView.findViewById(R.id.tvVehicleLogo);

            }
        }
    }

    public void setOnExhibitionListener(OnExhibitionListener listener) {
        this.mListener = listener;
    }

    public interface OnExhibitionListener {
        void onRightButtonClick();

        void onLeftButtonClick();
    }

}
