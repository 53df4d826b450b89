/*
 * Shows a full-width panel at the bottom of the screen for one intercepted waybill. It lists the
 * piece count, which is the sub-waybills plus the main waybill, along with the formatted waybill
 * number and a destination made from the sort code and a department or city code. The caller
 * builds it with an activity, the intercept bean, the waybill entity and a listener, then calls
 * show. onCreateView styles the window, binds the views, wires the clicks and fills the text. Back
 * key and outside touch are blocked, so it closes through the close icon or through the caller.
 */
package com.sf.leafnet.buildsort.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.baseutils.StringUtil;
import com.sf.commui.R;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildsort.bean.InterceptWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

public class BottomPopBuildDialog extends DialogFragment {
    private static final String TAG = "BottomPopBuildDialog";

    private ImageView ivClose;
    private TextView tvTotal;
    private TextView tvScanCount;
    private TextView tvWaybill;
    private TextView tvDest;
    private TextView tvBuild;

    private final OnDialogListener mDialogListener;
    private final FragmentActivity mContext;
    private final InterceptWaybillBean waybillBean;
    private final WaybillEntity entity;

    public BottomPopBuildDialog(FragmentActivity mActivity, InterceptWaybillBean waybillBean, WaybillEntity waybillEntity, OnDialogListener listener) {
        this.mDialogListener = listener;
        this.mContext = mActivity;
        this.waybillBean = waybillBean;
        this.entity = waybillEntity;
    }

    /**
     * The framework re-creates the panel through this after a rotation or a restore. The waybill
     * and the listener are not kept then, so onCreate closes it.
     */
    public BottomPopBuildDialog() {
        this(null, null, null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the no-argument constructor leaves mContext null. Such an instance is dismissed at
        // once, and state loss is allowed because this can run during a restore.
        if (mContext == null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The window is made transparent so the layout's own background shows. It is given the pop
        // animation and is pinned to the bottom.
        Window window = getDialog().getWindow();
        if (null != window) {
            //去掉窗口背景
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setWindowAnimations(R.style.dialog_pop_animation);
            window.setGravity(Gravity.BOTTOM);
        }
        View view = LayoutInflater.from(mContext).inflate(com.sf.leafnet.buildsort.R.layout.dialog_bottom_pop_build, container, true);

        ivClose =view.findViewById(com.sf.leafnet.buildsort.R.id.ivClose);

        tvTotal =view.findViewById(com.sf.leafnet.buildsort.R.id.tvTotal);
        tvDest =view.findViewById(com.sf.leafnet.buildsort.R.id.tvDest);
        tvScanCount =view.findViewById(com.sf.leafnet.buildsort.R.id.tvScanCount);
        tvWaybill =view.findViewById(com.sf.leafnet.buildsort.R.id.tvWaybill);
        tvBuild =view.findViewById(com.sf.leafnet.buildsort.R.id.tvBuild);

        // Listeners are wired and text is filled only after every view above is found, because
        // both steps dereference those views.
        initListener();

        updateView();
        // Returning true for KEYCODE_BACK consumes that key. Any other key returns false and falls
        // through to normal handling.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //屏蔽物理返回键
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return view;
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        // OnSingleClickListener is used here instead of a plain listener, so a repeated tap goes
        // through its handling rather than straight to toBuild.
        tvBuild.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(mDialogListener != null){
                    String deptCode = entity.getDeptCode();
                    // A blank department code, such as empty or spaces, switches to the city code.
                    // The city code is passed even when it is blank too.
                    if(!StringUtil.isNotBlank(deptCode)){
                        deptCode = entity.getCityCode();
                    }
                    mDialogListener.toBuild(deptCode);
                }
            }
        });
    }

    private void updateView(){
        // Both counts are the sub-waybill list size plus one for the main waybill, so two
        // sub-waybills give 3. The formatted text goes through Html.fromHtml, so any markup in the
        // resource string is rendered.
        String str = String.format(getString(com.sf.leafnet.buildsort.R.string.pbc_intercept_build_total), waybillBean.getSubWaybillList().size() + 1);
        tvTotal.setText(Html.fromHtml(str));

        String scanText = String.format(getString(com.sf.leafnet.buildsort.R.string.pbc_intercept_build_scan), waybillBean.getSubWaybillList().size() + 1);
        tvScanCount.setText(Html.fromHtml(scanText));
        tvWaybill.setText(SplitNumberUtil.splitNumber(waybillBean.getWaybillNo(), 3));
        // The destination is the sort code, then a dash and the department code, or else a dash
        // and the city code, or else the sort code alone. For example, sort code A1 with a blank
        // department and city C2 gives A1-C2.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(entity.getSortCode());
        if (StringUtil.isNotBlank(entity.getDeptCode())) {
            stringBuilder.append("-");
            stringBuilder.append(entity.getDeptCode());
        } else if (StringUtil.isNotBlank(entity.getCityCode())) {
            stringBuilder.append("-");
            stringBuilder.append(entity.getCityCode());
        }
        tvDest.setText(stringBuilder.toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Widening the window to MATCH_PARENT here makes the bottom panel span the screen width.
        Window win = this.getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
    }

    /**
     * Dismissal is posted to the main looper, so it runs after the current click handler returns
     * and can be requested from any thread.
     */
    public void onDismiss() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BottomPopBuildDialog.this.dismiss();
            }
        });
    }

    /**
     * The panel is shown under TAG through the activity's support fragment manager, which needs
     * the full constructor because mContext must not be null.
     */
    public void show() {
        super.show(mContext.getSupportFragmentManager(), TAG);

    }

    /**
     * destCode is the department code, or the city code when the department code is blank.
     */
    public interface OnDialogListener {
        void toBuild(String destCode);

    }

}
