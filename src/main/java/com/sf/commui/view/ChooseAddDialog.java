/*
 * Shows a full-width list dialog anchored to the bottom of the screen. The list is built from
 * strings and has a footer row for adding entries and an operate button that toggles the adapter's
 * delete mode. The constructor does all the setup and shows the dialog at once, so callers set the
 * title, footer text or operate visibility while it is already on screen. Row taps, footer taps
 * and delete requests from DialogComonChooseAdapter all go to the one OnItemClickListener passed
 * in. This class does not edit mItemData after building it.
 */
package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.commui.R;
import com.sf.commui.adapter.DialogComonChooseAdapter;
import com.sf.commui.bean.DialogComonChooseBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener, DialogComonChooseAdapter.OnDeleteLisenter {
    private TextView mTvTitle;
    private TextView mTvOperate;
    private TextView mTvFooter;
    private ImageView mIvClose;
    private BaseListView mLvItem;
    private LinearLayout mLlFooter;
    private OnItemClickListener mItemListener;
    private View mDialogView;
    private Context mContext;
    private List<DialogComonChooseBean> mItemData;
    private DialogComonChooseAdapter mChooseAdapter;

    private View footerView;

    /**
     * The listener must be stored before initView runs, because initView shows the dialog and
     * wires click handlers that read it. A null listener is allowed and makes every forwarded
     * event a no-op.
     */
    public ChooseAddDialog(Context context, List<String> chooseItem, OnItemClickListener listener) {
        super(context, R.style.normal_dialog);
        this.mItemListener =listener;
        initView(context,chooseItem);
    }

    /**
     * 初始化dialog界面
     *
     * @param context
     * @param chooseItem
     */
    private void initView(Context context, List<String> chooseItem) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        if (mDialogView == null){
            mDialogView = View.inflate(mContext, R.layout.dialog_comon_choose_layout,null);
        }
        setContentView(mDialogView);
        mIvClose = (ImageView)mDialogView.findViewById(R.id.iv_comon_choose_close);
        mTvTitle = (TextView)mDialogView.findViewById(R.id.tv_comon_choose_title);
        mTvOperate = (TextView)mDialogView.findViewById(R.id.tv_comon_choose_operate);
        mLvItem = (BaseListView)mDialogView.findViewById(R.id.lv_comon_choose_choose);

        // The footer is a separately inflated view appended as the list's last row. Its inner
        // LinearLayout gets the click that triggers jumpSetting.
        footerView = View.inflate(context,R.layout.footer_dialog_choose, null);

        mLlFooter = (LinearLayout)footerView.findViewById(R.id.ll_footer);
        mTvFooter = (TextView)footerView.findViewById(R.id.tv_footer_add);

        // Each string becomes one DialogComonChooseBean in the same order, so row positions match
        // indexes in chooseItem. An empty list yields only the footer row.
        mItemData = new ArrayList<>();
        for (int i=0;i<chooseItem.size();i++){
            DialogComonChooseBean item = new DialogComonChooseBean();
            item.setChooseItem(chooseItem.get(i));
            mItemData.add(item);
        }

        // Passing this as the adapter's delete callback routes the adapter's delete actions into
        // deleteItem below.
        mChooseAdapter = new DialogComonChooseAdapter(mContext,mItemData,this);
        mLvItem.setAdapter(mChooseAdapter);
        mLvItem.addFooterView(footerView);

        // The window fills the screen width, has no window background so the layout's own
        // background shows, sits at the bottom and uses the dialog_pop_animation style.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口水平方向距离屏幕的间距
        params.horizontalMargin = 0;
        //设置窗口垂直方向距离屏幕的间距
        params.verticalMargin = 0;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_pop_animation);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        mLlFooter.setOnClickListener(this);
        mLvItem.setOnItemClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvOperate.setOnClickListener(this);
        if (!isShowing()) {
            show();
        }
        show();
    }

    /**
     * 设置操作按钮是否可见
     *
     * @param visible
     */
    public void setOperateTextVisible(int visible){
        if (mTvOperate != null){
            mTvOperate.setVisibility(visible);
        }
    }

    /**
     * 移除footerview
     */
    public void removeFooterView() {
        // Once removed, the add row and its jumpSetting click are gone from the list; nothing in
        // this class adds it back.
        if (mLvItem != null && footerView != null)
            mLvItem.removeFooterView(footerView);
    }

    /**
     * 设置dialog界面的标题
     *
     * @param title  标题
     */
    public void setDialogTitle(String title) {
        if(mTvTitle != null && title != null){
            mTvTitle.setText(title);
        }
    }

    /**
     * 设置添加的提示语
     * @param footerText
     */
    public void setFooterText(String footerText){
        if (mTvFooter != null && footerText != null){
            mTvFooter.setText(footerText);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_comon_choose_close) {
            dismiss();
        } else if (id == R.id.ll_footer) {
            if (mItemListener != null){
                mItemListener.jumpSetting();
            }
        } else if (id == R.id.tv_comon_choose_operate) {
            // The button's current label acts as the mode flag. If it reads the edit string, the
            // adapter switches to delete mode and the button shows the cancel string; any other
            // label switches delete mode off and restores the edit string.
            if (mTvOperate.getText().toString().trim().equals(mContext.getString(R.string.dialog_edit))) {
                mTvOperate.setText(mContext.getString(R.string.dialog_comm_cancel_str));
                mChooseAdapter.setShowDelete(true);
            } else {
                mTvOperate.setText(mContext.getString(R.string.dialog_edit));
                mChooseAdapter.setShowDelete(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position and id are passed through unchanged from the ListView.
        if (mItemListener != null){
            mItemListener.onClick(adapterView, view, position, id);
        }
    }

    @Override
    public void deleteItem(int position) {
        // Only forwards the position; this dialog does not remove the entry from mItemData itself.
        if (mItemListener != null) {
            mItemListener.deleteItem(position);
        }
    }

    /**
     * Callback for row taps, the footer's add action and delete requests coming from the adapter.
     */
    public interface OnItemClickListener {
        void onClick(AdapterView<?> adapterView, View view, int position, long id);
        void jumpSetting();
        void deleteItem(int position);
    }

}
