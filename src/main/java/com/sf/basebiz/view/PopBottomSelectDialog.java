/*
 * Shows a full-width sheet anchored to the bottom of the screen that lists PopBottomDialogBean
 * rows, lets the user pick at most one, and hands the picked row's mainContent to OnDialogListener
 * when the confirm button is tapped. The caller's list is shared: taps flip isCheck on those beans
 * in place and push the same list back into PopBottomSelectAdapter to redraw it, while
 * selectContent holds the current pick. When isShowDialog is on and some row has a nonblank
 * contentExtend2, choosing a different row tagged NEXT or PRE first goes through a
 * TwoButtonDialog, and its answer decides which row ends up checked. The back key and outside taps
 * do not close the sheet, but the close icon does, through onDismiss.
 */
package com.sf.basebiz.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.adapter.PopBottomSelectAdapter;
import com.sf.basebiz.bean.PopBottomDialogBean;
import com.sf.basebiz.utils.BuildNoOperateUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.R;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * Description: 批次选择列表通用dialog
 */

public class PopBottomSelectDialog extends DialogFragment {

    /**
     * Used as the fragment tag when show() adds the sheet to the activity's fragment manager.
     */
    private static final  String TAG = "BottomPopDialog";

    private TextView tvSelect;
    private ImageView ivClose;
    private ListView lvContentList;
    /**
     * Set from the constructor; when false, rows tagged NEXT or PRE are selected directly with no
     * confirmation prompt.
     */
    private boolean isShowDialog = false;
    /**
     * Holds the one confirmation prompt; a prompt that is still showing is dismissed before the
     * next one is built.
     */
    private TwoButtonDialog commonDialog;
    private PopBottomSelectAdapter selectAdapter;
    /**
     * Empty until a tap picks a row; the confirm click then falls back to the first bean that was
     * checked when the list came in.
     */
    private String selectContent;// 选中内容
    /**
     * Supplies inflation, the adapter's context and the fragment manager; it is null only when the
     * no-argument constructor is used.
     */
    private final FragmentActivity mContext;
    /**
     * The caller's list itself: isCheck is rewritten on these beans as the user taps.
     */
    private final List<PopBottomDialogBean> dialogBeanList;
    private final OnDialogListener mDialogListener;
    private final String title;
    private final boolean isTextViewCenter;

    /**
     * Only stores its arguments; views are built later in onCreateView.
     */
    public PopBottomSelectDialog(FragmentActivity context, boolean isShowDialog, boolean isTextViewCenter,
                                 String title, List<PopBottomDialogBean> dataList, OnDialogListener dialogListener) {
        super();
        this.mDialogListener = dialogListener;
        this.mContext = context;
        this.title = title;
        this.dialogBeanList = dataList;
        this.isTextViewCenter = isTextViewCenter;
        this.isShowDialog = isShowDialog;
    }

    /**
     * The framework re-creates the sheet through this after a rotation or a restore. What the
     * constructor took is not kept then, so onCreate closes it.
     */
    public PopBottomSelectDialog() {
        this(null, false, false, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window styling is applied before inflation: a transparent background, the slide
        // animation and bottom gravity.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.dialog_pop_animation);//动画效果
            window.setGravity(Gravity.BOTTOM);//底部显示
        }
        View view = LayoutInflater.from(mContext).inflate(com.sf.basebiz.R.layout.dialog_pop_bottom_select, container, true);

        ivClose = view.findViewById(com.sf.basebiz.R.id.ivClose);

        TextView tvPopTitle = view.findViewById(com.sf.basebiz.R.id.tvPopTitle);
        if (StringUtil.isNotBlank(title)) {
            tvPopTitle.setText(title);
        }

        lvContentList = view.findViewById(com.sf.basebiz.R.id.lvContentList);
        // The adapter gets the centring flag now, but receives the rows only at the end of
        // onCreateView.
        selectAdapter = new PopBottomSelectAdapter(mContext);
        lvContentList.setAdapter(selectAdapter);
        selectAdapter.setCenter(isTextViewCenter);

        tvSelect = view.findViewById(com.sf.basebiz.R.id.tvSelect);
        // The confirm button starts disabled, and updateSelectStatus can only turn it on, never
        // off.
        tvSelect.setEnabled(false);
        initListener();
        updateSelectStatus();

        //无操作提示
        TextView tvNoOperateTip = view.findViewById(com.sf.basebiz.R.id.tvNoOperateTip);
        // When BuildNoOperateUtils reports its batch tag set, the tip line is shown and the
        // confirm button gets the no-operate label.
        if (BuildNoOperateUtils.isHasNoOperateGetBatchTag()) {
            tvNoOperateTip.setVisibility(View.VISIBLE);
            tvSelect.setText(UiUtils.getString(com.sf.basebiz.R.string.no_operate_confirm));
        }

        if (getDialog() != null) {
            // Not cancelable, no outside-touch cancel, and a key listener that consumes BACK: only
            // the close icon or the caller can close the sheet.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            return true;//屏蔽返回按钮
                    }
                    return false;
                }
            });
        }

        // The rows are pushed last, after listeners and button state are set, so the first draw
        // shows the preset isCheck values.
        selectAdapter.replaceList(dialogBeanList);
        return view;
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the no-operate batch tag held by BuildNoOperateUtils before closing.
                BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
                onDismiss();
            }
        });

        tvSelect.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mDialogListener != null) {
                    //未修改直接确定
                    if (TextUtils.isEmpty(selectContent)) {
                        // Example: the sheet opens with bean 2 already checked and the user taps
                        // confirm without touching the list; selectContent is empty, so this loop
                        // reports bean 2's mainContent. If no bean is checked, the empty value is
                        // reported.
                        for (int i = 0; i < dialogBeanList.size(); i++) {
                            if (dialogBeanList.get(i).isCheck) {
                                selectContent = dialogBeanList.get(i).mainContent;
                                break;
                            }
                        }
                    }
                    // The sheet stays open after reporting; closing it is left to the listener or
                    // the caller.
                    mDialogListener.setSelectContent(selectContent);

                }
            }
        });

        lvContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!dialogBeanList.isEmpty()) {
                    // 合包超时批次不可选
                    if(position < dialogBeanList.size() && TextUtils.equals(dialogBeanList.get(position).itemTag, "OV")){
                        ToastUtil.showToast(UiUtils.getString(com.sf.basebiz.R.string.batch_over_time));
                        return;
                    }
                    // Remembers which row was checked before this tap while clearing every row, so
                    // no row is checked until a branch below sets one.
                    int tempCheckIndex = -1;
                    for (int i = 0; i < dialogBeanList.size(); i++) {
                        if (dialogBeanList.get(i).isCheck) {
                            tempCheckIndex = i;
                        }
                        dialogBeanList.get(i).isCheck = false;
                    }
                    if (position < dialogBeanList.size()) {
                        // Tapping the already-checked row clears the pick. Example: row 1 is
                        // checked and row 1 is tapped, so tempCheckIndex is 1, all rows are
                        // cleared, selectContent becomes null, and confirm is disabled.
                        if (position != tempCheckIndex) {
                            int checkRemanIndex = checkListHasRemand();
                            //NEXT 批次更换弹窗 曾经有过有待批次，拦截 取消操作
                            if (isShowDialog && checkRemanIndex != -1 && position != checkRemanIndex) {
                                if (TextUtils.equals(dialogBeanList.get(position).itemTag, "NEXT")) {
                                    showNoRemandBatchTip(position, tempCheckIndex, getDemandBatch());
                                    return;
                                } else if (TextUtils.equals(dialogBeanList.get(position).itemTag, "PRE")) {
                                    showRemandPreBatchTip(position, tempCheckIndex, dialogBeanList.get(position).contentExtend1);
                                    return;
                                }
                            }
                            dialogBeanList.get(position).isCheck = true;
                            selectContent = dialogBeanList.get(position).mainContent;
                        } else {
                            selectContent = null;
                        }
                    } else {
                        // A position past the end of the list leaves nothing selected.
                        selectContent = null;
                    }
                }
                // Confirm is enabled exactly when selectContent is nonblank.
                tvSelect.setEnabled(StringUtil.isNotBlank(selectContent));
                selectAdapter.replaceList(dialogBeanList);
            }
        });
    }

    //检查列表有无有待批次
    private int checkListHasRemand() {
        // Returns the index of the first bean with a nonblank contentExtend2, or -1 for a null or
        // empty list. Example: contentExtend2 values of blank, "x", "y" give 1.
        if (dialogBeanList == null || dialogBeanList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < dialogBeanList.size(); i++) {
            if (StringUtil.isNotBlank(dialogBeanList.get(i).contentExtend2)) {
                return i;
            }
        }
        return -1;
    }

    //获取列表有待批次编码
    private String getDemandBatch() {
        // Uses the same scan as checkListHasRemand, but returns that bean's contentExtend1, which
        // is filled into the NEXT prompt text.
        if (dialogBeanList == null || dialogBeanList.isEmpty()) {
            return null;
        }

        for (PopBottomDialogBean bean : dialogBeanList) {
            if (StringUtil.isNotBlank(bean.contentExtend2)) {
                return bean.contentExtend1;
            }
        }
        return null;
    }

    // 没有需求，切换下一批次提示
    private void showNoRemandBatchTip(int position, int tempCheckIndex, String demanBatch){
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // The tip text is the pbc_batch_select_tip resource formatted with the code returned by
        // getDemandBatch.
        String tipStr = String.format(getString(com.sf.basebiz.R.string.pbc_batch_select_tip), demanBatch);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // which == 1 checks the tapped row; any other value re-checks the row that was
                // checked before the tap, or leaves none checked if there was none.
                if (1 == which) {
                    // 选择当前批次
                    dialogBeanList.get(position).isCheck = true;
                    selectContent = dialogBeanList.get(position).mainContent;
                } else {
                    if (tempCheckIndex == -1) {
                        selectContent = null;
                    }else{
                        dialogBeanList.get(tempCheckIndex).isCheck = true;
                        selectContent = dialogBeanList.get(tempCheckIndex).mainContent;
                    }
                }
                // Applies the same confirm-state and redraw step as a direct tap, now that a row
                // may be checked again.
                tvSelect.setEnabled(StringUtil.isNotBlank(selectContent));
                selectAdapter.replaceList(dialogBeanList);
            }
        }, tipStr);
    }

    //已有待批次，切换上一批次提示
    private void showRemandPreBatchTip(int position,int tempCheckIndex,String preBatchCode){
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // The PRE prompt formats the tapped row's contentExtend1 into both placeholders of the
        // resource string.
        String tipStr = String.format(getString(com.sf.basebiz.R.string.pbc_pre_batch_select_tip), preBatchCode, preBatchCode);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Same outcome rules as the NEXT prompt: 1 takes the tapped row, anything else
                // restores the earlier pick.
                if (1 == which) {
                    // 选择当前批次
                    dialogBeanList.get(position).isCheck = true;
                    selectContent = dialogBeanList.get(position).mainContent;
                } else {
                    if (tempCheckIndex != -1) {
                        dialogBeanList.get(tempCheckIndex).isCheck = true;
                        selectContent = dialogBeanList.get(tempCheckIndex).mainContent;
                    } else {
                        selectContent = null;
                    }
                }
                tvSelect.setEnabled(StringUtil.isNotBlank(selectContent));
                selectAdapter.replaceList(dialogBeanList);
            }
        }, tipStr);
    }

    private void updateSelectStatus(){
        // For a null or empty list the button is disabled; otherwise it is enabled only if some
        // bean arrives already checked.
        if (dialogBeanList == null || dialogBeanList.isEmpty()) {
            tvSelect.setEnabled(false);
        } else {
            for (PopBottomDialogBean dialogBean : dialogBeanList) {
                if (dialogBean.isCheck) {
                    tvSelect.setEnabled(true);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置宽度为屏宽
        Window window = getDialog().getWindow();
        // The width is stretched to the screen here, after the dialog window exists.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }


    /**
     * Posts dismiss to the main looper, so the dismissal runs after the current click handling and
     * can be requested from any thread.
     */
    public void onDismiss() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    public void show() {
        // Needs the activity passed to the constructor, since it supplies the fragment manager.
        super.show(mContext.getSupportFragmentManager(), TAG);
    }

    public interface OnDialogListener {
        /**
         * Receives the chosen mainContent, or an empty value if nothing was checked.
         */
        void setSelectContent(String content);
    }

}
