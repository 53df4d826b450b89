/*
 * Shows a bottom sheet listing department codes, with a button that switches between a plain
 * picking mode and a set-common mode. In picking mode a row tap flips that bean's checked flag and
 * reports the position to the listener straight away. In set-common mode the adapter's select
 * callback goes through updateSelectTag, which keeps at most one row checked and remembers it in
 * selectPosition. A second press of the mode button reports that position with the flag true and
 * shows a toast. Rows change the checked flags on the beans of the list the caller passed in.
 */
package com.sf.leafnet.view.custom;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.CommonDeptAdapter;
import com.sf.leafnet.bean.DeptCodeBean;

import java.util.ArrayList;
import java.util.List;

public class PopBottomCommonDeptDialog extends DialogFragment {

    private final static String TAG="BottomPopDialog";
    private TextView tvPopTitle;
    private final String title;
    private ImageView ivClose;
    private ListView lvContentList;

    private TextView tvSelectSet;

    private CommonDeptAdapter deptAdapter;

    /**
     * Holds the constructor's list itself, so row taps and updateSelectTag flip the checked flags
     * on the caller's beans directly.
     */
    private List<DeptCodeBean> codeBeanList =new ArrayList<>();

    /**
     * True from the first press of the mode button until a completion succeeds. While it is true,
     * row taps are ignored and the adapter shows its set-common controls.
     */
    private boolean isSetCommon=false;
    private String selectContent;
    /**
     * Stays -1 until updateSelectTag checks a row. Unchecking that row later leaves the old index
     * here, which is why the completion step also tests isChecked on it.
     */
    private int selectPosition=-1;

    private final FragmentActivity mContext;
    private final OnDialogListener mDialogListener;


    public PopBottomCommonDeptDialog(FragmentActivity context, String title, List<DeptCodeBean> list, OnDialogListener listener){
        this.mDialogListener=listener;
        this.mContext=context;
        this.title=title;
        this.codeBeanList=list;
    }

    /**
     * The framework re-creates the sheet through this after a rotation or a restore. What the
     * constructor took is not kept then, so onCreate closes it.
     */
    public PopBottomCommonDeptDialog() {
        this(null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the window transparent, animated and pinned to the bottom edge. The width is
        // widened later in onActivityCreated.
        Window window = getDialog().getWindow();
        if(window!=null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.dialog_pop_animation);
            window.setGravity(Gravity.BOTTOM);
        }
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_dept_select, container, true);
        ivClose = rootView.findViewById(R.id.ivClose);
        TextView tvPopTitle = rootView.findViewById(R.id.tvPopTitle);
        // A blank title leaves the layout's own title text in place.
        if(StringUtil.isNotBlank(title)){
            tvPopTitle.setText(title);
        }

        tvSelectSet = rootView.findViewById(R.id.tvSelectSet);

        lvContentList = rootView.findViewById(R.id.lvContentList);
        // Selections reported by the adapter go to updateSelectTag, not to the listener. Only the
        // list view's item click reports straight to mDialogListener.
        deptAdapter = new CommonDeptAdapter(mContext, new CommonDeptAdapter.OnItemSelectListener() {
            @Override
            public void setItemSelectListener(int position, boolean selected) {
                updateSelectTag(position);
            }
        });
        lvContentList.setAdapter(deptAdapter);
        initListener();
        // Neither cancel nor an outside touch closes the sheet, and key events with code 4 are
        // consumed by returning true. That leaves the close icon as the sheet's own way to close
        // itself.
        if(getDialog()!=null){
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == 4;
                }
            });
        }
        // Fills the rows from the constructor's list in picking mode, after the listeners are in
        // place.
        deptAdapter.replaceList(codeBeanList);
        return rootView;
    }


    private void initListener(){
        //关闭dialog
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onDismiss, which posts the dismissal to the main thread instead of
                // dismissing inside the click.
                onDismiss();
            }
        });

        tvSelectSet.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                //设置常用目的地
                if(!isSetCommon){
                    // First press: enters set-common mode, redraws every row with the set-common
                    // controls, and relabels the button with the complete-edit text.
                    isSetCommon=true;
                    deptAdapter.setShowSetCommon(true);
                    deptAdapter.replaceList(codeBeanList);
                    tvSelectSet.setText(UiUtils.getString(R.string.main_menu_complete_edit));
                } else {
                    //完成设置
                    if(selectPosition>-1&&codeBeanList.get(selectPosition).isChecked()){
                        // With no listener nothing happens here, and the sheet stays in set-common
                        // mode.
                        if (mDialogListener != null) {
                            deptAdapter.setShowSetCommon(false);
                            deptAdapter.replaceList(codeBeanList);
                            // Reported while isSetCommon is still true, so the listener always
                            // receives true from this path. The flag is cleared only afterwards.
                            mDialogListener.setSelectContent(selectPosition,isSetCommon);
                            tvSelectSet.setText(UiUtils.getString(R.string.select_dept_manage));
                            isSetCommon=false;
                            // The tag is read after the listener call. A non-blank tag gives the
                            // cancel-success toast; a blank one gives the set-success toast.
                            if(StringUtil.isNotBlank(codeBeanList.get(selectPosition).getCommonTag())){
                                ToastUtil.showToast(UiUtils.getString(R.string.select_dept_cancel_success));
                            }else {
                                ToastUtil.showToast(UiUtils.getString(R.string.select_dept_set_success));
                            }

                        }
                    } else {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, false, false);
                        ToastUtil.showToast(UiUtils.getString(R.string.select_dept_tip_set_common_tip));
                    }
                }
            }
        });
        lvContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isSetCommon){
                    return;
                }
                // Positions at or past the list size are ignored.
                if(position<codeBeanList.size()){
                    // Flips only the tapped row, without clearing the others, so several rows can
                    // be checked in this mode. The position is then reported with false.
                    codeBeanList.get(position).setChecked(!codeBeanList.get(position).isChecked());
                    if (mDialogListener != null) {
                        mDialogListener.setSelectContent(position,isSetCommon);
                    }
                }
            }
        });
    }

    //更新选择标签
    private void updateSelectTag(int position){
        // The tapped row's state is saved, every row is cleared, and the tapped row gets the
        // opposite of its saved state. Example with row 1 checked: tapping row 3 clears row 1,
        // checks row 3 and sets selectPosition to 3. Tapping row 3 again leaves no row checked,
        // and selectPosition is still 3.
        boolean select=codeBeanList.get(position).isChecked();
        for (DeptCodeBean deptCode:codeBeanList) {
            deptCode.setChecked(false);
        }
        codeBeanList.get(position).setChecked(!select);
        if(codeBeanList.get(position).isChecked()){
            this.selectPosition=position;
        }
        // Redraws every row from the updated beans.
        deptAdapter.replaceList(codeBeanList);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置宽度
        Window window = getDialog().getWindow();
        // Stretches the window to the full screen width; the bottom gravity set in onCreateView
        // keeps it at the lower edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void onDismiss() {
        // Posting defers the dismissal until the current event has returned.
        // dismissAllowingStateLoss still works if the fragment state has already been saved.
        UiUtils.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        });
    }


    //回调
    public interface OnDialogListener {
        /**
         * Receives the row position, and true when it comes from completing set-common mode or
         * false when it comes from a plain row tap.
         */
        void setSelectContent(int content, boolean isSetCommon);
    }


    public  void show() {
        // Uses the activity passed to the constructor; an instance built by the no-argument
        // constructor has none.
        super.show(mContext.getSupportFragmentManager(),TAG);
    }
}
