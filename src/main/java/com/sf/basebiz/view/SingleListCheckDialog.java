/*
 * Shows a centred dialog with a ListView of SingleCheckItemBean rows and lets the user tick one
 * row in single mode or any number of rows otherwise. Ticks are written straight into the caller's
 * beans through setCheck, and the same list is handed back to the inner SingleCheckAdapter and
 * redrawn after each tap. The confirm button is enabled and recoloured whenever at least one bean
 * is checked. Confirm and cancel clicks go to OnExhibitionListener, and the caller reads the
 * ticked beans with getChooseContent. The views are only looked up in onCreate, so setTitle,
 * setLeftText, setRightText and the notice setters need the dialog to have been created first.
 */
package com.sf.basebiz.view;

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

import com.sf.basebiz.R;
import com.sf.basebiz.bean.SingleCheckItemBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：列表选择弹窗，支持单选与多选
 */
public class SingleListCheckDialog extends Dialog {

    private final Context mContext;
    private TextView tvNotice, tvCancel, tvConfirm, tvTitle;
    private SingleCheckAdapter checkAdapter;
    /**
     * When it is null, taps on confirm and cancel do nothing.
     */
    private OnExhibitionListener mListener;
    /**
     * Replaced in the constructor by the caller's list, whose beans are then ticked in place.
     */
    private List<SingleCheckItemBean> itemBeanList = new ArrayList<>();
    private boolean mIsSingleCheck = false;

    public SingleListCheckDialog(Context context, List<SingleCheckItemBean> list, boolean isSingleCheck) {
        this(context, 0, list, isSingleCheck);
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and sets the window attributes to
     * full width and centred.
     */
    private SingleListCheckDialog(Context context, int themeResId, final List<SingleCheckItemBean> itemBeanList, boolean isSingleCheck) {
        super(context, R.style.CustomDialog);
        mContext = context;
        this.itemBeanList = itemBeanList;
        mIsSingleCheck = isSingleCheck;

        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;  // 宽度设置为全屏
        params.gravity = Gravity.CENTER;  // 居中显示
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views are found, the adapter receives the list before it is attached,
        // the height is sized from the item count, and then the click handlers and the initial
        // confirm state are set.
        setContentView(R.layout.single_check_dialog);
        tvNotice = findViewById(R.id.tvNotice);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvTitle = findViewById(R.id.tvTitle);
        // Confirm starts in the Color_L colour; isSelectContent below recolours it if a bean
        // arrives already checked.
        tvConfirm.setTextColor(mContext.getResources().getColor(R.color.Color_L));
        checkAdapter = new SingleCheckAdapter(mContext);
        ListView lvCheckList = findViewById(R.id.lvCheckList);
        setListViewData(itemBeanList);
        lvCheckList.setAdapter(checkAdapter);
        setListViewHeight(lvCheckList, itemBeanList.size());
        //条目选择
        lvCheckList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example, single mode: A is checked and B is tapped, so all rows are cleared and
                // B becomes true. Tapping A while it is checked clears everything and leaves
                // nothing selected. In multi mode only the tapped row flips.
                boolean isCheck = itemBeanList.get(position).isCheck();
                if (mIsSingleCheck) {
                    for (int r = 0; r < itemBeanList.size(); r++) {
                        itemBeanList.get(r).setCheck(false);
                    }
                }
                itemBeanList.get(position).setCheck(!isCheck);
                isSelectContent();
                // The same list is pushed back so the adapter redraws the new ticks.
                setListViewData(itemBeanList);
            }
        });
        setListener();
        isSelectContent();
    }

    private void setListViewHeight(ListView listView, int size) {
        // The cast requires the ListView's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Three or more items get the fixed x576 height so the list scrolls; for example, 5 items
        // are fixed and 2 items wrap to their content.
        if (size >= 3) {
            params.height = (int) UiUtils.getResources().getDimension(R.dimen.x576);
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    private void isSelectContent() {
        // Any checked bean enables confirm with Color_Q; none disables it with Color_L.
        boolean isContentSelect = false;
        for (int r = 0; r < itemBeanList.size(); r++) {
            if (itemBeanList.get(r).isCheck()) {
                isContentSelect = true;
                break;
            }
        }
        tvConfirm.setEnabled(isContentSelect);
        if (isContentSelect) {
            tvConfirm.setTextColor(UiUtils.getColor(R.color.Color_Q));
        } else {
            tvConfirm.setTextColor(UiUtils.getColor(R.color.Color_L));
        }
    }

    private void setListViewData(List<SingleCheckItemBean> list) {
        // Hands over the same list instance and notifies the adapter so the rows rebind.
        checkAdapter.setmList(list);
        checkAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        // Neither button closes the dialog itself; that is left to the listener.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightButtonClick();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLiftButtonClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        // An empty title only shows a toast, and the current title stays unchanged.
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
        tvCancel.setText(leftText);
    }

    public void setRightText(String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        tvConfirm.setText(rightText);
        // In single mode this disables confirm until the next tap; in multi mode it enables
        // confirm even when nothing is ticked.
        if (mIsSingleCheck) {
            tvConfirm.setTextColor(UiUtils.getColor(R.color.Color_L));
        } else {
            tvConfirm.setTextColor(UiUtils.getColor(R.color.Color_Q));
        }
        tvConfirm.setEnabled(!mIsSingleCheck);
    }

    public void setNoticeMsg(String noticeMsg) {
        // An empty message hides the notice line as well as showing the toast.
        if (TextUtils.isEmpty(noticeMsg)) {
            tvNotice.setVisibility(View.GONE);
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        tvNotice.setText(noticeMsg);
    }

    public ArrayList<SingleCheckItemBean> getChooseContent() {
        // Builds a new list of the checked bean objects in list order; it is empty if nothing is
        // ticked.
        ArrayList<SingleCheckItemBean> checkItemBeanList = new ArrayList<>();
        for (SingleCheckItemBean itemBean : itemBeanList) {
            if (itemBean.isCheck()) {
                checkItemBeanList.add(itemBean);
            }
        }
        return checkItemBeanList;
    }

    public void setNoticeMsgVisibility(boolean isVisibility) {
        if (isVisibility) {
            tvNotice.setVisibility(View.VISIBLE);
        } else {
            tvNotice.setVisibility(View.GONE);
        }
    }

    public interface OnExhibitionListener {
        void onLiftButtonClick();
        void onRightButtonClick();
    }

    public void setOnExhibitionListener(OnExhibitionListener onExhibitionListener) {
        this.mListener = onExhibitionListener;
    }

    /**
     * Binds each bean to a radio row whose icon and text colour follow isCheck.
     */
    class SingleCheckAdapter extends BaseAdapter {

        private final Context context;
        /**
         * Replaced wholesale by setmList with the dialog's own list.
         */
        public List<SingleCheckItemBean> mList = new ArrayList<>();

        private SingleCheckAdapter(Context context) {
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
            ViewHolder viewHolder;
            // Rows are recycled: a new view is inflated only when none is offered, and its
            // ViewHolder is kept in the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_single_check_dialog, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvMainContent.setText(mList.get(position).getMainShowContent());
            // The typeface is reset on every bind because a recycled view may arrive with another
            // style.
            viewHolder.tvMainContent.setTypeface(null, Typeface.NORMAL);

            if (mList.get(position).isCheck()) {
                viewHolder.tvMainContent.setTextColor(UiUtils.getColor(R.color.Color_Q));
                viewHolder.ivRadio.setImageResource(R.mipmap.ic_radio_on);
            } else {
                viewHolder.tvMainContent.setTextColor(UiUtils.getColor(R.color.color232323));
                viewHolder.ivRadio.setImageResource(R.mipmap.ic_radio_off);
            }
            // The sub line is made visible first and hidden only when empty, so a recycled row
            // does not stay hidden.
            viewHolder.tvSubContent.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mList.get(position).getSubContent())) {
                viewHolder.tvSubContent.setVisibility(View.GONE);
            }
            viewHolder.tvSubContent.setText(mList.get(position).getSubContent());
            return convertView;
        }

        public List<SingleCheckItemBean> getmList() {
            // Returns an empty list instead of null.
            return mList == null ? new ArrayList<>() : mList;
        }

        public void setmList(List<SingleCheckItemBean> mList) {
            this.mList = mList;
        }

        class ViewHolder {
            ImageView ivRadio;
            TextView tvMainContent, tvSubContent;

            private ViewHolder(View view) {
                ivRadio = view.findViewById(R.id.ivRadio);
                tvMainContent = view.findViewById(R.id.tvMainContent);
                tvSubContent = view.findViewById(R.id.tvSubContent);
            }
        }
    }

}
