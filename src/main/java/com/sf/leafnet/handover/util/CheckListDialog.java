/*
 * Shows a dialog that lists ChangeVehicleTaskCodeBean rows, each with a radio icon, which the user
 * taps to check or uncheck in single-select or multi-select mode. The caller then reads back the
 * checked rows. The constructor only stores the list and the mode; views are looked up in
 * onCreate, so the title, button-text and notice setters work only after the dialog has been
 * created, as by show(). A tap flips the check flag on the bean itself, recomputes the confirm
 * button's enabled state and color, and refreshes the adapter. Both buttons only forward to an
 * OnExhibitionListener, so the caller decides when to dismiss and calls getChooseTaskCode to
 * collect the result.
 */
package com.sf.leafnet.handover.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ChangeVehicleTaskCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用dialog
 */
public class CheckListDialog extends Dialog {

    private Context mContext;
    private TextView tvNotice;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;
    private OnExhibitionListener mListener;
    private DestLogoAdapter mLogoAdapter;

    /**
     * The constructor replaces this empty list with the caller's list, so taps change the caller's
     * beans in place. The adapter is handed this same list, so it draws whatever check flags are
     * set here.
     */
    private List<ChangeVehicleTaskCodeBean> mLoadBeanList = new ArrayList<>();
    private ListView lvDestLogo;
    /**
     * When true, at most one row is checked at a time; when false, any number may be checked.
     */
    private boolean mIsSingleCheck = false;

    private CheckListDialog(Context context, int themeResId, List<ChangeVehicleTaskCodeBean> bccodeBeanList, boolean isSingleCheck) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.mLoadBeanList = bccodeBeanList;
        mIsSingleCheck = isSingleCheck;
        // Makes the window full width and centers it. getWindow() is usable before onCreate, so
        // this can run in the constructor.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
    }

    /**
     * Creates a new instance of <code>CheckListDialog</code>.
     */
    public CheckListDialog(Context context, List<ChangeVehicleTaskCodeBean> bccodeBeanList, boolean isSingleCheck) {
        this(context, 0, bccodeBeanList, isSingleCheck);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.check_dialog);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        tvLeft = (TextView) findViewById(R.id.tv_cancel);
        tvRight = (TextView) findViewById(R.id.tv_confirm);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Confirm starts in the unselected color Color_L. isSelectVehicleLogo and setRightText
        // later switch it between Color_L and Color_Q.
        tvRight.setTextColor(mContext.getResources().getColor(R.color.Color_L));
        mLogoAdapter = new DestLogoAdapter(mContext);
        lvDestLogo = (ListView) findViewById(R.id.lvDestLogo);
        // The adapter receives the list before setAdapter, so the first layout already shows every
        // row.
        setListViewData(mLoadBeanList);
        lvDestLogo.setAdapter(mLogoAdapter);
        //按照item个数设置listview的高度
        setListViewHeight(lvDestLogo, mLoadBeanList.size());

        lvDestLogo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The old state must be read before the single-select reset clears it. Example
                // with rows A (checked) and B: tapping A gives isOld=true, clears all rows and
                // sets A to false, so nothing is checked and confirm is disabled. Tapping B
                // instead gives isOld=false, clears all rows and sets B to true.
                boolean isOld = mLoadBeanList.get(position).isCheck();
                if (mIsSingleCheck) {  //单选：将所有都设置未选中，再将当个item选中
                    for (int i = 0; i < mLoadBeanList.size(); i++) {
                        mLoadBeanList.get(i).setCheck(false);
                    }
                    mLoadBeanList.get(position).setCheck(!isOld);
                } else {  //多选
                    mLoadBeanList.get(position).setCheck(!isOld);
                }
                //判断有没有选中状态
                isSelectVehicleLogo();

                // Passing the same list again mainly triggers notifyDataSetChanged, which redraws
                // the radio icons and text colors.
                setListViewData(mLoadBeanList);
            }
        });

        setListener();
    }

    //按照item个数设置listview的高度
    private void setListViewHeight(ListView listView, int titleCount) {
        // The cast assumes the ListView's parent in check_dialog is a LinearLayout. Three or more
        // rows get the fixed height x576 so the list scrolls inside the dialog (five rows fill
        // that height); one or two rows wrap their content.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        if (titleCount >= 3) {
            params.height = (int) UiUtils.getResources().getDimension(R.dimen.x576);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    //根据是否有选中项更新确认按钮的可用状态和颜色
    private void isSelectVehicleLogo() {
        // Confirm is enabled only while at least one row is checked. The loop stops at the first
        // checked row it finds.
        boolean hasVehicleLogo = false;
        for (ChangeVehicleTaskCodeBean taskCodeBean : mLoadBeanList) {
            if (taskCodeBean.isCheck()) {
                hasVehicleLogo = true;
                break;
            }
        }

        tvRight.setEnabled(hasVehicleLogo);
        if (hasVehicleLogo) {
            tvRight.setTextColor(UiUtils.getColor(R.color.Color_Q));
        } else {
            tvRight.setTextColor(UiUtils.getColor(R.color.Color_L));
        }
    }

    private void setListViewData(List<ChangeVehicleTaskCodeBean> list) {
        mLogoAdapter.setmList(list);
        mLogoAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. With none set, a button press does nothing, and
                // neither button dismisses the dialog itself.
                if (mListener != null) {
                    mListener.onRightButtonClick();
                }
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLiftButtonClick();
                }
            }
        });
    }


    /**
     * An empty title keeps the current text and shows a generic toast instead. tvTitle is null
     * until onCreate has run.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        tvTitle.setText(title);
    }

    public void setLeftText(String leftText) {
        if (TextUtils.isEmpty(leftText)) {
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        tvLeft.setText(leftText);
    }

    /**
     * Besides setting the text, this resets the confirm state. Single-select disables confirm and
     * colors it Color_L until a row is tapped; multi-select enables it with Color_Q even when
     * nothing is checked. Calling this after rows were checked overrides the state computed from
     * those checks.
     */
    public void setRightText(String rightTxt) {
        if (TextUtils.isEmpty(rightTxt)) {
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        tvRight.setText(rightTxt);
        //单选
        if (mIsSingleCheck) {

            tvRight.setTextColor(UiUtils.getColor(R.color.Color_L));
        } else {//多选
            tvRight.setTextColor(UiUtils.getColor(R.color.Color_Q));
        }
        tvRight.setEnabled(!mIsSingleCheck);

    }

    public void setNoticeMsg(String noticeMsg) {
        // An empty message hides the notice and toasts. A non-empty message sets the text but
        // leaves visibility as it is; setNoticeMsgVisibility controls visibility.
        if (TextUtils.isEmpty(noticeMsg)) {
            tvNotice.setVisibility(View.GONE);
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        tvNotice.setText(noticeMsg);
    }

    /**
     * Returns a new list holding the checked bean objects themselves, in display order. The list
     * is empty if nothing is checked.
     */
    public ArrayList<ChangeVehicleTaskCodeBean> getChooseTaskCode() {
        ArrayList<ChangeVehicleTaskCodeBean> list = new ArrayList<>();
        for (ChangeVehicleTaskCodeBean taskCodeBean : mLoadBeanList) {
            if (taskCodeBean.isCheck()) {
                list.add(taskCodeBean);
            }
        }
        return list;
    }

    public void setNoticeMsgVisibility(boolean isShow) {
        if (isShow) {
            tvNotice.setVisibility(View.VISIBLE);
        } else {
            tvNotice.setVisibility(View.GONE);
        }
    }

    public void setOnExhibitionListener(OnExhibitionListener listener) {
        this.mListener = listener;
    }

    public interface OnExhibitionListener {

        /**
         * right button  click listener
         */
        public void onRightButtonClick();

        /**
         * left button click listener
         */
        public void onLiftButtonClick();

    }

    /**
     * An inner adapter that renders each bean as a row with a radio icon, the destination code, an
     * optional zone address line and the task code.
     */
    class DestLogoAdapter extends BaseAdapter {
        private Context context;
        public List<ChangeVehicleTaskCodeBean> mList = new ArrayList<>();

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
            ViewHolder holder = null;
            // Inflated rows keep their ViewHolder in the view tag, so recycled rows skip the
            // findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_check_dialog, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvDestCode.setText(mList.get(position).getDestCode());
            holder.tvDestCode.setTypeface(null, Typeface.NORMAL);

            // Every branch sets both the color and the icon, so a recycled row never keeps the
            // previous row's check state.
            if (mList.get(position).isCheck()) {
                holder.tvDestCode.setTextColor(UiUtils.getColor(R.color.Color_Q));
                holder.ivRadio.setImageResource(R.mipmap.ic_radio_on);
            } else {
                holder.tvDestCode.setTextColor(UiUtils.getColor(R.color.Color_L));
                holder.ivRadio.setImageResource(R.mipmap.ic_radio_off);
            }

            //非集中代办点数据显示外发地级和网点
            if (TextUtils.isEmpty(mList.get(position).getNotZoneAddr())) {
                holder.tvOutAddress.setVisibility(View.GONE);
            } else {
                // The address line appears only when getNotZoneAddr is non-empty. The format
                // string receives the zone code first, then that address.
                holder.tvOutAddress.setVisibility(View.VISIBLE);
                String address = String.format(UiUtils.getString(R.string.change_vehicle_format), mList.get(position).getZoneCode(), mList.get(position).getNotZoneAddr());
                holder.tvOutAddress.setText(address);
            }
            holder.tvOutAddress.setTypeface(null, Typeface.NORMAL);
            holder.tvVehicleLogo.setText(SplitNumberUtil.splitNumber(mList.get(position).getTaskCode(), 3));
            return convertView;
        }

        class ViewHolder {
            ImageView ivRadio;
            TextView tvDestCode;
            TextView tvOutAddress;
            TextView tvVehicleLogo;

            private ViewHolder(View view) {
                ivRadio = (ImageView) view.findViewById(R.id.ivRadio);
                tvDestCode = (TextView) view.findViewById(R.id.tvDestCode);
                tvVehicleLogo = (TextView) view.findViewById(R.id.tvVehicleLogo);
                tvOutAddress = (TextView) view.findViewById(R.id.tvOutAddress);
            }
        }

        public List<ChangeVehicleTaskCodeBean> getmList() {
            // Returns a fresh empty list when mList is null, without storing it.
            return mList == null ? new ArrayList<>() : mList;
        }

        /**
         * Stores the reference itself, so later changes to the beans show up after the next
         * notifyDataSetChanged.
         */
        public void setmList(List<ChangeVehicleTaskCodeBean> mList) {
            this.mList = mList;
        }
    }
}
