/*
 * Shows a bottom-anchored, full-width sheet that lists choices in a ListView and calls the
 * listener when a row is tapped. Either a row tap or the close icon closes it, and the back key is
 * ignored. setTitleText, setSelectValue and setSubItemColor must be called before show(), because
 * onCreateView reads those fields when it builds the list. show() and onDismiss() post their
 * fragment work to a main-looper handler and log any exception instead of throwing it.
 */
package com.sf.commui.view;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.commui.R;
import com.sf.commui.adapter.DialogBottomPopAdapter;
import com.sf.commui.bean.DialogBottomPopBean;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class UEBottomPopDialog extends DialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "UEBottomPopDialog";
    /**
     * 标题
     */
    private String mTitle;
    /**
     * When non-empty, this list replaces mDialogData with beans built in onCreateView.
     */
    private final List<String> itemList;
    private List<DialogBottomPopBean> mDialogData;
    private final FragmentActivity mContext;
    private final OnItemClickListener mItemListener;
    /**
     * Stays 0 unless the six-argument constructor sets it, and is passed to the adapter as its
     * type.
     */
    private int showAdapterType;
    private String mSelectValue;
    /**
     * -1 is passed to the adapter as is when no color is set.
     */
    private int mSubItemColor =-1;
    private Handler ueBottom = new Handler(Looper.getMainLooper());

    public UEBottomPopDialog(FragmentActivity context, String title, List<String> bottomList, OnItemClickListener itemListener) {
        this.mItemListener = itemListener;
        this.itemList = bottomList;
        this.mContext = context;
        this.mTitle = title;
    }

    public UEBottomPopDialog(FragmentActivity context, String title, List<String> bottomList, List<DialogBottomPopBean> dialogList, int showAdapterType, OnItemClickListener itemListener) {
        this.mItemListener = itemListener;
        this.itemList = bottomList;
        this.mContext = context;
        this.mTitle = title;
        this.mDialogData = dialogList;
        this.showAdapterType = showAdapterType;
    }

    public UEBottomPopDialog(FragmentActivity context, String title, List<String> bottomList, List<DialogBottomPopBean> dialogList, OnItemClickListener itemListener) {
        this.mItemListener = itemListener;
        this.itemList = bottomList;
        this.mContext = context;
        this.mTitle = title;
        this.mDialogData = dialogList;
    }

    public UEBottomPopDialog(FragmentActivity context, List<String> bottomList, OnItemClickListener itemListener) {
        this.mItemListener = itemListener;
        this.itemList = bottomList;
        this.mContext = context;
    }

    /**
     * The framework re-creates the sheet through this after a rotation or a restore. The choices
     * and the listener are not kept then, so onCreate closes it.
     */
    public UEBottomPopDialog() {
        this(null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is null only through the no-argument constructor. The dismiss allows state loss
        // because state may already be saved.
        if (mContext == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window dialogWindow;
        if ( (dialogWindow = getDialog().getWindow()) != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.setWindowAnimations(R.style.dialog_pop_animation);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_pop_new, container,true);
        TextView mTitleText = view.findViewById(R.id.tv_dialog_pop_title);
        ImageView mIvClose = view.findViewById(R.id.iv_close);
        ListView lv_bottom = view.findViewById(R.id.lv_dialog_pop);

        // Only an exact match is highlighted. For example, items ["A","B"] with select value "B"
        // give highlight flags 0 and 1.
        if (itemList != null && !itemList.isEmpty()) {
            mDialogData = new ArrayList<>();
            for(int i = 0;i<itemList.size();i++){
                DialogBottomPopBean dpbBean = new DialogBottomPopBean();
                dpbBean.setDialogItem(itemList.get(i));
                dpbBean.setShowHighlight(TextUtils.equals(mSelectValue, itemList.get(i)) ? 1 :0);
                mDialogData.add(dpbBean);
            }

        }
        DialogBottomPopAdapter BottomPopAdapter = new DialogBottomPopAdapter(mContext,mDialogData);
        lv_bottom.setAdapter(BottomPopAdapter);
        BottomPopAdapter.setmType(showAdapterType);
        BottomPopAdapter.setSubItemColor(mSubItemColor);
        // The title is parsed as HTML. An empty title keeps the layout's text.
        if(!TextUtils.isEmpty(mTitle)) mTitleText.setText(Html.fromHtml(mTitle));

        if (getDialog() != null){
            getDialog().setCanceledOnTouchOutside(true);
            // Back is consumed, so only an outside touch, a row or the close icon closes the
            // sheet.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                        return true;
                    else
                        return false;
                }
            });
        }
        lv_bottom.setOnItemClickListener(this);
        mIvClose.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width is widened to MATCH_PARENT here, while bottom gravity was set in onCreateView.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    /**
     * The listener runs first, and the close is then posted instead of run directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mItemListener != null) {
            mItemListener.onClick(parent, view, position, id);
        }
        onDismiss();
    }

    /**
     * 底部弹窗子项被单击的监听接口
     *
     */
    public interface OnItemClickListener {
        public void onClick(AdapterView<?> parent, View view, int position,
                            long id);
    }

    public void setTitleText(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setSelectValue(String mSelectValue) {
        this.mSelectValue = mSelectValue;
    }

    public void setSubItemColor(int mSubItemColor) {
        this.mSubItemColor = mSubItemColor;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            onDismiss();
        }
    }

    /**
     * Posting defers the dismiss until the current work on the main thread ends. An exception from
     * dismiss is logged rather than thrown.
     */
    public void onDismiss(){
        ueBottom.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (Exception e) {
                    Log.e(TAG, " onDismiss UEBottom: "+e);
                }
            }
        });
    }

    /**
     * Removing in its own transaction first lets a repeated show add this instance again under the
     * same tag. With the no-argument constructor mContext is null, and the resulting exception is
     * logged.
     */
    public void show(){
        ueBottom.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mContext.getSupportFragmentManager().beginTransaction().remove(UEBottomPopDialog.this).commitAllowingStateLoss();
                    mContext.getSupportFragmentManager().beginTransaction().add(UEBottomPopDialog.this, "UEBottomPopDialog").commitAllowingStateLoss();
                } catch (Exception e) {
                    Log.e(TAG, " show UEBottom: "+e);
                }
            }
        });
    }
}
