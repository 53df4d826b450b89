/*
 * Confirmation dialog that lists HTML-formatted strings, with a title, an optional notice and tip,
 * and a left and a right button. The list is handed in at construction and bound to the inner
 * BaseAdapter during onCreate; the list gets a fixed height when it holds more than one entry.
 * Views are looked up only in onCreate, so the text setters must run after the dialog has been
 * created, typically after show(). Button clicks go to an OnExhibitionListener when one is set,
 * and these click handlers never dismiss the dialog.
 */
package com.sf.leafnet.handover.util;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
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
import com.sf.commui.view.HIDCommonHandleDialog;
import com.sf.leafnet.handover.R;

import java.util.ArrayList;
import java.util.List;

public class SubMainSeparationDialog extends HIDCommonHandleDialog {

    private TextView tvTitle;
    private TextView tvNotice;
    private TextView tvTip;
    private TextView tvLeft;
    private TextView tvRight;
    private StringAdapter mAdapter;
    /**
     * The constructor replaces this with the caller's list, and onCreate hands that same object to
     * the adapter, so both refer to one list.
     */
    private List<String> mInfoList = new ArrayList<>();
    private final Context mContext;
    private OnExhibitionListener mListener;


    private SubMainSeparationDialog(Context context, int themeResId, List<String> infoList) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.mInfoList = infoList;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
    }

    public SubMainSeparationDialog(Context context, List<String> infoList) {
        this(context, 0, infoList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_dialog);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvLeft = (TextView) findViewById(R.id.tv_cancel);
        tvRight = (TextView) findViewById(R.id.tv_confirm);
        tvRight.setTextColor(mContext.getResources().getColor(R.color.Color_P));
        // The adapter must exist before setListViewData, which dereferences mAdapter; a null
        // infoList would fail at size() a few lines below.
        mAdapter = new StringAdapter(mContext);
        ListView listView = (ListView) findViewById(R.id.lvDestLogo);
        setListViewData(mInfoList);
        listView.setAdapter(mAdapter);
        setListViewHeight(listView, mInfoList.size());
        setListener();
    }

    private void setListViewHeight(ListView listView, int size) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // With two or more entries the list gets the fixed x366 height so extra rows scroll inside
        // it; with zero or one it wraps its content. For example, 3 entries give x366 and 1 entry
        // gives wrap.
        if (size > 1) {
            layoutParams.height = (int) UiUtils.getResources().getDimension(R.dimen.x366);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void setListViewData(List<String> infoList) {
        mAdapter.setmList(infoList);
        mAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before setOnExhibitionListener, or with a null listener, are ignored.
                if (mListener != null) {
                    mListener.onRightButtonClick();
                }
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onLiftButtonClick();
                }
            }
        });
    }


    /**
     * A null or empty title leaves the layout's text unchanged. This overload takes String and
     * sits alongside Dialog's own setTitle(CharSequence).
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        tvTitle.setText(title);
    }

    public void setLeftText(String buttonLeft) {
        if (TextUtils.isEmpty(buttonLeft)) {
            return;
        }
        tvLeft.setText(buttonLeft);
    }

    public void setRightText(String buttonRight) {
        if (TextUtils.isEmpty(buttonRight)) {
            return;
        }
        tvRight.setText(buttonRight);
    }

    public void setNoticeMsg(String noticeMsg) {
        // Unlike setTipMsg, a later non-empty message does not make the notice visible again once
        // it is hidden; setNoticeMsgVisibility(true) does that.
        if (TextUtils.isEmpty(noticeMsg)) {
            tvNotice.setVisibility(View.GONE);
            return;
        }
        // Html.fromHtml renders tags in the message, so plain text that contains < or & has to be
        // escaped by the caller.
        tvNotice.setText(Html.fromHtml(noticeMsg));
    }

    public void setTipMsg(String tipMsg) {
        if (TextUtils.isEmpty(tipMsg)) {
            tvTip.setVisibility(View.GONE);
            return;
        }
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(Html.fromHtml(tipMsg));
    }

    public void setNoticeMsgVisibility(boolean visible) {
        if (visible) {
            tvNotice.setVisibility(View.VISIBLE);
        } else {
            tvNotice.setVisibility(View.GONE);
        }
    }


    public void setOnExhibitionListener(OnExhibitionListener mListener) {
        this.mListener = mListener;
    }

    public interface OnExhibitionListener {
        void onRightButtonClick();

        void onLiftButtonClick();
    }


    /**
     * Shows each string as HTML in an item_check_dialog row, and reuses row views through a
     * ViewHolder kept in the view's tag.
     */
    class StringAdapter extends BaseAdapter {
        public List<String> mList = new ArrayList<>();
        private final Context context;

        private StringAdapter(Context mContext) {
            this.context = mContext;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder in the tag, which saves the
            // findViewById lookups on each bind.
            if (view == null) {
                view = View.inflate(context, R.layout.item_check_dialog, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The choose area is hidden on every bind, so rows in this dialog are display-only.
            holder.llChoose.setVisibility(View.GONE);
            holder.tvVehicleLogo.setText(Html.fromHtml(mList.get(i)));

            return view;
        }

        public List<String> getmList() {
            // mList is null only after setmList(null); in that case a fresh empty list is returned
            // and not stored.
            if (mList == null) {
                return new ArrayList<>();
            }
            return mList;
        }

        public void setmList(List<String> mList) {
            // Stores the reference without copying. After a change the caller must call
            // notifyDataSetChanged, as setListViewData does.
            this.mList = mList;
        }


        class ViewHolder {
            LinearLayout llChoose;
            TextView tvVehicleLogo;

            private ViewHolder(View view) {
                llChoose = (LinearLayout) view.findViewById(R.id.llChoose);
                tvVehicleLogo = (TextView) view.findViewById(R.id.tvVehicleLogo);
            }
        }
    }

}
