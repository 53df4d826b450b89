/*
 * Dialog for picking one bound lock to report as damaged or missing. It sorts every bound lock
 * whose status is not CLOSE into two lists: locks whose MAC is among the currently scanned locks
 * go to damaged, the rest to missing, and each lock is indexed by its code. It inflates one
 * single-choice row per non-blank code. Confirm passes the chosen LockDetail and its type, DAMAGE
 * or MISSING, to OnSelectCallBack; cancel calls onCancel.
 */
package com.sf.leafnet.electroniclock.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.electroniclock.bean.LockDetail;
import com.sf.leafnet.electroniclock.moudle.interf.LockManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportLockDialog extends Dialog implements View.OnClickListener {

    private List<String> brokenList;
    private List<String> missList;

    /**
     * Maps lock code to LockDetail for every listed lock; if two locks share a code, the later one
     * wins.
     */
    private Map<String,LockDetail> itemIndicatorMap;

    private TextView tvConfirm;
    private ViewGroup brokenContainer;
    private ViewGroup missContainer;

    /**
     * Set by the last tapped row; while it is null, confirm finds no detail and does nothing.
     */
    private String curSelectLockCode;
    private String curSelectType;
    private final String MISSING = "MISSING";
    private final  String DAMAGE = "DAMAGE";
    /**
     * Radio image of the current row, switched back to off when another row is tapped.
     */
    private ImageView mLastSelectedImageView;

    private OnSelectCallBack callBack;

    public ReportLockDialog(Context context, OnSelectCallBack selectCallBack) {
        super(context);
        callBack = selectCallBack;
        View view = View.inflate(context, R.layout.bt_report_lock, null);
        view.setBackground(getContext().getResources().getDrawable(R.drawable.btlocker_edt_bg_shape));
        // initData must run before initView, which builds rows from the lists and hides the title
        // of an empty section.
        initData();
        initView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        onWindowAttributesChanged(layoutParams);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager!=null){
            Display display = windowManager.getDefaultDisplay();
            // Uses the full display width, applied only when the WindowManager is available.
            layoutParams.width = display.getWidth();
            window.setWindowAnimations(R.style.dialog_base_animation);
            window.setAttributes(layoutParams);
        }
    }

    //初始化数据，按照编号存储，并以此区分，缺失和破损
    private void initData() {
        itemIndicatorMap = new HashMap<>();
        brokenList = new ArrayList<>();
        missList = new ArrayList<>();
        Collection<LockDetail> bindLocks = LockManager.getInstance().getBindLocks();
        // With no bound locks both lists stay empty, so both section titles are hidden.
        if (bindLocks == null) return;

        for (LockDetail lockDetail : bindLocks) {
            if (lockDetail!=null &&  !"CLOSE".equals(lockDetail.getCurrentRequireStatus())){
                // The scan is matched by MAC while the lists hold codes: a lock seen in the scan
                // counts as damaged, an unseen one as missing.
                if (LockManager.getInstance().getCurScannedLocks().contains(lockDetail.getLockMac())) {
                    brokenList.add(lockDetail.getLockCode());
                }else {
                    missList.add(lockDetail.getLockCode());
                }
                itemIndicatorMap.put(lockDetail.getLockCode(),lockDetail);
            }
        }
    }

    private void initView(View contentView) {
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        contentView.findViewById(R.id.tv_broken_title).setVisibility(brokenList.isEmpty() ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.tv_miss_title).setVisibility(missList.isEmpty() ? View.GONE : View.VISIBLE);
        brokenContainer = contentView.findViewById(R.id.ll_broken);
        missContainer = contentView.findViewById(R.id.ll_miss);
        for (int i = 0; i < brokenList.size(); i++) {
            // Blank codes get no row, but they are still kept in the map.
            if (StringUtil.isNotBlank(brokenList.get(i))){
                addItemView(brokenList.get(i),brokenContainer,DAMAGE);
            }
        }
        for (int i = 0; i < missList.size(); i++) {
            if (StringUtil.isNotBlank(missList.get(i))){
                addItemView(missList.get(i),missContainer,MISSING);
            }
        }
    }


    private void addItemView(final String lockCode, ViewGroup root,final String selectType){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.report_lock_item, root, false);
        TextView tvLockcode = view.findViewById(R.id.bt_lock_code);
        tvLockcode.setText(lockCode);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curSelectLockCode = lockCode;
                curSelectType = selectType;

                if (mLastSelectedImageView != null){
                    mLastSelectedImageView.setImageResource(R.mipmap.bt_prt_radio_off);
                }
                mLastSelectedImageView = view.findViewById(R.id.bt_iv_selector);
                mLastSelectedImageView.setImageResource(R.mipmap.bt_prt_radio_on);
                // Recolours the confirm text once a choice exists; before that, confirm finds no
                // detail and has no effect.
                tvConfirm.setTextColor(getContext().getResources().getColor(R.color.Color_Q));
            }
        });
        root.addView(view);
    }



    public interface OnSelectCallBack{

        void onSelectItem(LockDetail lockCode,String type);

        void onCancel();


    }

    @Override
    public void onClick(View v) {
        // With no callback set, neither button does anything and the dialog stays open.
        if (callBack !=null){
            if (v.getId() == R.id.tv_confirm){
                LockDetail lockDetail = itemIndicatorMap.get(curSelectLockCode);
                // The dialog dismisses only when the selected code maps to a detail.
                if (lockDetail!=null){
                    callBack.onSelectItem(itemIndicatorMap.get(curSelectLockCode),curSelectType);
                    this.dismiss();
                }
            }else if (v.getId() == R.id.tv_cancel){
                callBack.onCancel();
                this.dismiss();
            }
        }

    }
}
