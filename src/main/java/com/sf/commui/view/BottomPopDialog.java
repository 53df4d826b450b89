/*
 * Bottom-anchored list of text options that shows itself from its constructor. Each string in data
 * is wrapped in a DialogBottomPopBean and handed to DialogBottomPopAdapter to fill the ListView. A
 * row tap is forwarded to the caller's OnItemClickListener, and the cancel text closes the dialog
 * through a main-thread post. The title views are bound in the constructor, so setTitleVisibility
 * and setTitleText work any time after construction.
 */
package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.commui.R;
import com.sf.commui.adapter.DialogBottomPopAdapter;
import com.sf.commui.bean.DialogBottomPopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用从底部弹出弹窗
 *
 */
public class BottomPopDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Context mContext;  //上下文，为使用者传递进来
    private View mDialogView;  //dialog View
    private TextView mTvDialogTitle;  //dialog 标题栏
    private TextView mTvCancel;  //dialog 取消栏
    private ListView mLvDialog;  //dialog 列表
    private DialogBottomPopAdapter mDialogPopAdapter;
    private List<DialogBottomPopBean> mDialogData;
    private OnItemClickListener mItemListener;

    /**
     * Building the object shows the dialog, so it must be constructed with a context that can host
     * a window. data must be non-null, and a null listener only disables row callbacks.
     */
    public BottomPopDialog(Context context, List<String> data,OnItemClickListener listener) {
        super(context, R.style.normal_dialog);
        mItemListener = listener;
        initView(context, data);
    }

    private void initView(Context context, List<String> data) {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        //初始化Dialog view
        if (mDialogView == null) {
            mDialogView = View.inflate(mContext, R.layout.dialog_bottom_pop, null);
        }
        setContentView(mDialogView);
        //初始化控件
        mTvDialogTitle = mDialogView.findViewById(R.id.tv_dialog_pop_title);
        mTvCancel = mDialogView.findViewById(R.id.tv_dialog_pop_cancel);
        mLvDialog = mDialogView.findViewById(R.id.lv_dialog_pop);
        // A new list is built on each call. Order is kept and duplicates become separate rows.
        mDialogData = new ArrayList<>();
        //将数据添加到ListView中
        for (int i = 0; i < data.size(); i++) {
            DialogBottomPopBean certificatesListBean = new DialogBottomPopBean();
            certificatesListBean.setDialogItem(data.get(i));
            mDialogData.add(certificatesListBean);
        }
        // 设置数据
        mDialogPopAdapter = new DialogBottomPopAdapter(context, mDialogData);
        mLvDialog.setAdapter(mDialogPopAdapter);
        // 获得dialog的window窗口
        Window window = getWindow();
        // 设置window属性
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度充满全屏
        params.horizontalMargin = 0f;// 去除左右的默认边距
        params.verticalMargin = 0f;// 去除上下的默认边距
        window.setBackgroundDrawable(null);// 去除背景图片
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_pop_animation);
        window.setGravity(Gravity.BOTTOM);// 从底部过渡
        setCancelable(false);
        setCanceledOnTouchOutside(true);    //true:点击外部时 dismiss
        mLvDialog.setOnItemClickListener(this);
        mTvCancel.setOnClickListener(this);
        if (!isShowing()) {
            show();
        }
        show();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the original data list, since no headers are added. Tapping the third
        // row passes 2, which matches data.get(2). The dialog stays open after the tap.
        if (mItemListener != null){
            mItemListener.onClick(parent, view, position ,id);
        }
    }

    /**
     * 设置标题是否显示
     *
     */
    public void setTitleVisibility(boolean visible) {
        // GONE also removes the space the title takes up in the layout.
        mTvDialogTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题文字
     *
     */
    public void setTitleText(String title) {
        mTvDialogTitle.setText(title);
    }

    /**
     * item 选项点击监听
     *
     */
    public interface OnItemClickListener{
        public void onClick(AdapterView<?> parent, View view, int position ,long id);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel view is registered with this listener, so other ids are ignored.
        if (id == R.id.tv_dialog_pop_cancel) {  //取消
            onDismiss();
        }
    }

    /**
     * 关闭弹窗
     *
     */
    public void onDismiss() {
        // Posting to the main looper lets onDismiss be called from any thread. The dialog closes
        // on a later loop pass, not before this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
