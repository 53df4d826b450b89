/*
 * A non-cancellable dialog that shows a title, a list of ExhibitionItemBean rows with a coloured
 * count and optional unit text, an optional extra hint and two buttons. Its views and adapter are
 * set up in onCreate, which Dialog runs on first show or create, so the setters that touch views
 * or the adapter need that to have happened first. Button clicks are only forwarded to
 * OnExhibitionListener; the dialog never dismisses itself, so the listener or caller has to.
 */
package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.commui.R;
import com.sf.commui.bean.ExhibitionItemBean;
import com.sf.commui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ExhibitionDialog
 * @Description: 列表信息展示弹框
 */
public class ExhibitionDialog extends Dialog {

    private TextView mTvLeft, mTvRight, mTitle, mExtraText;//左右按钮,标题
    private LinearLayout mExtraLayout;
    private ListView mListView;//列表
    private Context mContext;
    private MyAdapter mAdapter;

    private OnExhibitionListener mListener;

    public ExhibitionDialog(Context context) {
        this(context, 0);
    }

    /**
     * The theme argument is not passed on; every instance uses R.style.CustomDialog.
     */
    public ExhibitionDialog(Context context, int themeResId) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exhibition_dialog);

        mTvLeft = (TextView) findViewById(R.id.tv_cancel);
        mListView = (ListView) findViewById(R.id.listView);
        mTvRight = (TextView) findViewById(R.id.tv_confirm);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mExtraLayout = (LinearLayout) findViewById(R.id.exhibition_layout_extra);
        mExtraText = (TextView) findViewById(R.id.tv_hint_extra);

        // Back key and outside touches cannot close the dialog, so it ends only when code
        // dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setListener();
        initData();
    }

    private void initData() {
        mAdapter = new MyAdapter(mContext);
        mListView.setAdapter(mAdapter);
    }

    private void setListener() {
        //左右按钮响应
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightButtonClick();
                }
            }
        });

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLiftButtonClick();
                }
            }
        });
    }

    /**
     * 设置Title
     */
    public void setTitle(String title) {
        // An empty or null title shows a toast and keeps the current title; setLeftText and
        // setRightText follow the same rule.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        mTitle.setText(title);
    }


    /**
     * 设置右侧按钮文字颜色
     */
    public void setSubmitTextColor(int colorInt) {
        mTvRight.setTextColor(colorInt);
    }

    /**
     * 设置左侧按钮文字
     */
    public void setLeftText(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        mTvLeft.setText(str);
    }

    /**
     * 设置额外提示，为空时隐藏
     */
    public void setExtraText(String text) {
        // Empty or null text clears the hint and hides its whole layout with GONE, so it takes no
        // space.
        if (!TextUtils.isEmpty(text)) {
            mExtraText.setText(text);
            mExtraLayout.setVisibility(View.VISIBLE);
        } else {
            mExtraText.setText("");
            mExtraLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 设置ListView内容
     */
    public void setListViewData(List<ExhibitionItemBean> list) {
        // The adapter's current list is emptied in place before it is replaced. The adapter then
        // keeps a copy of the passed list, not the list itself.
        if (mAdapter.getmList() != null) {
            mAdapter.mList.clear();
        }

        // A null list throws NullPointerException in the ArrayList copy constructor.
        mAdapter.setmList(new ArrayList<>(list));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置右侧按钮文字
     */
    public void setRightText(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        mTvRight.setText(str);

    }

    /**
     * 设置是否展示单位文字内容
     */
    public void setShowUnitText(boolean isShow) {
        // Only the flag changes; rows pick it up the next time getView binds them, since no
        // refresh is requested here.
        mAdapter.setShowUnit(isShow);
    }

    public void setOnExhibitionListener(OnExhibitionListener listener) {
        this.mListener = listener;
    }

    public interface OnExhibitionListener {
        //左按钮点击回调
        void onLiftButtonClick();

        //右按钮点击回调
        void onRightButtonClick();
    }

    /**
     * Binds mList to rows of item_exhibition_dia_listview; item ids are simply the positions.
     */
    class MyAdapter extends BaseAdapter {
        public List<ExhibitionItemBean> mList = new ArrayList<>();
        private Context context;
        private boolean showUnitText = true;

        public MyAdapter(Context context) {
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
            // Rows are recycled: a new row is inflated only when none is offered, and its
            // ViewHolder is kept in the tag so later binds skip the lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_exhibition_dia_listview, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvLeftText.setText(mList.get(position).getLeftText());
            holder.tvRightText.setText(String.valueOf(mList.get(position).getCount()));

            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, such as an empty one, so each bean needs a form like "#RRGGBB".
            holder.tvRightText.setTextColor(Color.parseColor(mList.get(position).getColor()));
            // Visibility is set on every bind because a recycled row keeps whatever state its
            // previous item left.
            if (showUnitText) {
                holder.tvUnitText.setVisibility(View.VISIBLE);
            } else {
                holder.tvUnitText.setVisibility(View.GONE);
            }

            return convertView;
        }

        public List<ExhibitionItemBean> getmList() {
            // Falls back to a new empty list when mList is null, so callers always get a list.
            return mList == null ? new ArrayList<>() : mList;
        }

        public void setmList(List<ExhibitionItemBean> list) {
            this.mList = list;
        }

        public void setShowUnit(boolean isShow) {
            this.showUnitText = isShow;
        }

        /**
         * Holds the row's label, count and unit views, found once when the row is inflated.
         */
        class ViewHolder {
            TextView tvLeftText, tvRightText, tvUnitText;

            public ViewHolder(View view) {
                tvLeftText = (TextView) view.findViewById(R.id.tv_leftText);
                tvRightText = (TextView) view.findViewById(R.id.tv_count);
                tvUnitText = (TextView) view.findViewById(R.id.tv_other);
            }

        }

    }
}
