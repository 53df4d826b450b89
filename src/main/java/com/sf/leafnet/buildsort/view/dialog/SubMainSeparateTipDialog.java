/*
 * Warns about splitting cages under a main waybill and lists their details. Each list row can
 * expand or collapse its waybill numbers. A row with a checkbox adds or removes this main waybill
 * number from a "no tip" list kept by PreBuildContainerUtils. Both buttons only report the choice
 * to the listener as onToLoad(true) for cancel or onToLoad(false) for OK, and neither one
 * dismisses the dialog itself.
 */
package com.sf.leafnet.buildsort.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.adapter.BuildContainerAdapter;
import com.sf.leafnet.buildsort.bean.ZmjPlaceCageDetailResp;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;

public class SubMainSeparateTipDialog extends Dialog {

    private final Context mContext;
    private final ZmjPlaceCageDetailResp cageDetailResp;
    private TextView tvDialogCancel;
    private TextView tvDialogOK;
    private TextView tvTip;
    private TextView tvTipTitle;
    private CheckBox cbNoTip;
    private RecyclerView recyItem;
    private OnToLoadListener mListener;
    private RelativeLayout rlAllCheck;

    public SubMainSeparateTipDialog(Context context, ZmjPlaceCageDetailResp cageDetailResp) {
        super(context);
        this.mContext = context;
        this.cageDetailResp = cageDetailResp;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        // show() runs in the constructor, so onCreate has already bound the views when the
        // constructor returns, and the text setters can be called right away.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sub_main_separate_tip);
        tvTipTitle = findViewById(R.id.tvTipTitle);
        tvTip = findViewById(R.id.tvTip);
        recyItem = findViewById(R.id.recyItem);
        rlAllCheck = findViewById(R.id.rlAllCheck);
        cbNoTip = findViewById(R.id.cbNoTip);
        rlAllCheck.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The whole row flips the checkbox, and the no-tip list is updated from the new
                // checked state, keyed by the main waybill number.
                cbNoTip.setChecked(!cbNoTip.isChecked());
                String key = cageDetailResp.getMainWaybillNo();
                if (cbNoTip.isChecked()) {
                    PreBuildContainerUtils.addToNoTipList(key);
                } else {
                    PreBuildContainerUtils.removeWaybillFromNoTipList(key);
                }
            }
        });
        tvDialogCancel = findViewById(R.id.tvDialogCancel);
        tvDialogOK = findViewById(R.id.tvDialogOK);
        tvDialogCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.onToLoad(true);
                }
            }
        });
        tvDialogOK.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.onToLoad(false);
                }
            }
        });
        recyItem.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        // The adapter works on the response's own detail list, so changes made in freshItem show
        // up in it directly.
        BuildContainerAdapter containerAdapter = new BuildContainerAdapter(mContext, cageDetailResp.getZmjPlaceDetails());
        recyItem.setAdapter(containerAdapter);
        containerAdapter.notifySimpleDataAll();
        containerAdapter.setOnFreshItemListener(new BuildContainerAdapter.OnFreshItemListener() {
            @Override
            public void freshItem(int position, boolean showWaybillNo) {
                // Saves the expand state on the tapped detail, then redraws every row.
                cageDetailResp.getZmjPlaceDetails().get(position).setShowWaybillList(showWaybillNo);
                containerAdapter.notifySimpleDataAll();
            }
        });
        setCanceledOnTouchOutside(false);
        // Back and outside touches are ignored, so the dialog stays open until the listener's
        // owner closes it.
        setCancelable(false);
    }

    public void setTipText(String content) {
        // Blank content is ignored and the layout's text stays; other content is parsed as HTML so
        // markup can style the tip.
        if (StringUtil.isNotBlank(content)) {
            tvTip.setText(Html.fromHtml(content));
        }
    }

    public void setTipTitleText(String content) {
        if (StringUtil.isNotBlank(content)) {
            tvTipTitle.setText(content);
        }
    }

    public void setOKText(String content) {
        if (StringUtil.isNotBlank(content)) {
            tvDialogOK.setText(content);
        }
    }

    public interface OnToLoadListener {
        void onToLoad(boolean isCancel);
    }

    public void setListener(OnToLoadListener mListener) {
        this.mListener = mListener;
    }
}
