/*
 * A popup menu of string items shown under an anchor view, which passes item taps to a listener
 * supplied by the caller. All setup happens in the constructor. It builds the list, moves the
 * inflated layout into a PopupWindow one third of the screen wide, shows that popup as a drop-down
 * and also shows this dialog. The cancel text closes both the popup and the dialog through
 * onDismiss, which is posted to the main thread. Item taps close nothing on their own. The title
 * and cancel setters work once the constructor returns, because the views are bound by then.
 */
package com.sf.leafnet.handover.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.DialogBottomPopAdapter;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.leafnet.handover.R;

import java.util.ArrayList;
import java.util.List;

public class PopMenuBottomDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView mTvDialogTitle;
    private View mDialogView;
    private TextView mTvCancel;
    /**
     * May be null, in which case item taps are ignored.
     */
    private final OnItemClickListener mItemListener;
    private Context mContext;
    private PopupWindow mPopupWindow;

    public PopMenuBottomDialog(Context context, List<String> lists, View view, OnItemClickListener itemListener) {
        super(context, R.style.normal_dialog);
        mItemListener = itemListener;
        initView(context, lists, view);
    }

    private void initView(Context context, List<String> lists, View view) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        if (mDialogView == null) {
            mDialogView = View.inflate(context, R.layout.dialog_bottom_pop, null);
        }
        setContentView(mDialogView);
        mTvDialogTitle = mDialogView.findViewById(R.id.tv_dialog_pop_title);
        mTvCancel = mDialogView.findViewById(R.id.tv_dialog_pop_cancel);
        ListView listView = mDialogView.findViewById(R.id.lv_dialog_pop);
        List<DialogBottomPopBean> beanList = new ArrayList<>();
        // Wraps the strings in beans in the given order, so the position passed to the listener is
        // an index into lists.
        for (int i = 0; i < lists.size(); i++) {
            DialogBottomPopBean dialogBottomPopBean = new DialogBottomPopBean();
            dialogBottomPopBean.setDialogItem(lists.get(i));
            beanList.add(dialogBottomPopBean);
        }
        DialogBottomPopAdapter adapter = new DialogBottomPopAdapter(context, beanList);
        listView.setAdapter(adapter);
        DisplayMetrics dm = UiUtils.getResources().getDisplayMetrics();
        // The popup is one third of the screen width. Example: a 1080 px screen gives a 360 px
        // popup.
        PopupWindow popupWindow = new PopupWindow(mDialogView, dm.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow = popupWindow;
        ColorDrawable transparent = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(transparent);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The back key does not cancel the dialog; closing goes through onDismiss.
        this.setCancelable(false);

        // Puts the popup's centre at the screen centre when the anchor's left edge is at x 0.
        // Example: a 1080 px screen and 360 px popup give 540 − 180 = 360.
        int offX = dm.widthPixels / 2 - popupWindow.getWidth() / 2;

        ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);

        // The layout was detached from the dialog's content just before this, because a view can
        // have only one parent and the popup adds it to its own window.
        popupWindow.showAsDropDown(view, offX, 0, 8);
        listView.setOnItemClickListener(this);
        mTvCancel.setOnClickListener(this);

        if (!isShowing()) {
            show();
        }

        show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mItemListener != null) {
            mItemListener.onClick(parent, view, position, id);
        }
    }

    public void setTitleVisibility(boolean visible) {
        mTvDialogTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String content) {
        mTvDialogTitle.setText(content);
    }

    public void setCancelVisibility(boolean visible) {
        mTvCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dialog_pop_cancel) {
            onDismiss();
        }
    }

    /**
     * Posts to the main looper so both dismissals run on the UI thread even when called from
     * another thread; the popup is closed before the dialog.
     */
    public void onDismiss() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismiss();
                PopMenuBottomDialog.this.dismiss();
            }
        });
    }

    /**
     * Receives the raw AdapterView callback arguments; position matches the index in the
     * constructor's list.
     */
    public interface OnItemClickListener {
        void onClick(AdapterView<?> parent, View view, int position, long id);
    }
}
