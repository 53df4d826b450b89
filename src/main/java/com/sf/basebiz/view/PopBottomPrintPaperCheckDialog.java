/*
 * Shows a bottom sheet that asks which paper to print on before printing. Two rows act as a radio
 * pair setting paperType to "0" for waybill paper or "1" for label paper, and a tap on the
 * selected row clears it. The confirm text is enabled only while one row is selected, and tapping
 * it passes paperType to OnDialogListener.startToPrint. A "no tip" checkbox, or its row, writes
 * "noTip" or an empty string to the preference key_print_paper_type_check. Back and outside
 * touches are ignored, so only the close icon or the owner ends the sheet.
 */
package com.sf.basebiz.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.R;

public class PopBottomPrintPaperCheckDialog extends DialogFragment {
    private static final String TAG = "BottomPopDialog";
    private final FragmentActivity mContext;
    private final OnDialogListener mDialogListener;
    private ImageView ivClose;
    private LinearLayout llWaybillPaper;
    private ImageView ivWaybillRadio;
    private LinearLayout llLabelPaper;
    private ImageView ivLabelRadio;
    private LinearLayout llNoTipRadio;
    private CheckBox ckNoTip;
    /**
     * The two paper flags are never both true; each row's handler clears the other one.
     */
    private boolean isWaybillCheck = false;
    private boolean isLabelCheck = false;
    private boolean isNoTipCheck = false;
    private TextView tvSelect;
    /**
     * It is null until a row is first chosen. It keeps the last choice after that row is cleared,
     * but the confirm text is disabled then, so the value passed to startToPrint always matches
     * the row still selected.
     */
    private String paperType = null;
    private final String title;

    public PopBottomPrintPaperCheckDialog(FragmentActivity context, int type, String title, OnDialogListener listener) {
        mDialogListener = listener;
        mContext = context;
        this.title = title;
    }

    /**
     * The framework re-creates the sheet through this after a rotation or a restore. What the
     * constructor took is not kept then, so onCreate closes it.
     */
    public PopBottomPrintPaperCheckDialog() {
        this(null, 0, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismissAllowingStateLoss does not throw when the fragment's state has already been
        // saved, which can be the case during a restore.
        if (mContext == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is styled before the content is inflated: a transparent background so only
        // the layout's own shape shows, the pop animation style, and anchoring to the bottom edge.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.dialog_pop_animation);
            window.setGravity(Gravity.BOTTOM);
        }
        View inflate = LayoutInflater.from(mContext)
                .inflate(com.sf.basebiz.R.layout.dialog_pop_bottom_print_paper_check, container, true);
        ivClose = (ImageView) inflate.findViewById(com.sf.basebiz.R.id.ivClose);
        TextView tvTitle = (TextView) inflate.findViewById(com.sf.basebiz.R.id.tvPopTitle);
        // A null or blank title leaves the text the layout defines.
        if (StringUtil.isNotBlank(title)) {
            tvTitle.setText(title);
        }

        llWaybillPaper = (LinearLayout) inflate.findViewById(com.sf.basebiz.R.id.llWaybillPaper);
        ivWaybillRadio = (ImageView) inflate.findViewById(com.sf.basebiz.R.id.ivWaybillRadio);
        llLabelPaper = (LinearLayout) inflate.findViewById(com.sf.basebiz.R.id.llLabelPaper);
        ivLabelRadio = (ImageView) inflate.findViewById(com.sf.basebiz.R.id.ivLabelRadio);
        llNoTipRadio = (LinearLayout) inflate.findViewById(com.sf.basebiz.R.id.llNoTipRadio);
        ckNoTip = (CheckBox) inflate.findViewById(com.sf.basebiz.R.id.ckNoTip);

        TextView tvWaybillType = inflate.findViewById(com.sf.basebiz.R.id.tvWaybillType);
        String waybillStr = UiUtils.getString(com.sf.basebiz.R.string.print_waybill_paper);
        SpannableString waybillSpanStr = new SpannableString(waybillStr);
        // The size span covers characters 3 to the end, so the first three characters keep the
        // TextView's size. For a 10-character string, characters 3 to 9 get the x36 size. The
        // string must be at least 3 characters long, or setSpan throws.
        waybillSpanStr.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(com.sf.basebiz.R.dimen.x36)), 3, waybillStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvWaybillType.setText(waybillSpanStr);

        TextView tvLabelType = inflate.findViewById(com.sf.basebiz.R.id.tvLabelType);
        String labelStr = UiUtils.getString(com.sf.basebiz.R.string.print_label_paper);
        SpannableString labelSpanStr = new SpannableString(labelStr);
        labelSpanStr.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(com.sf.basebiz.R.dimen.x36)), 3, labelStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLabelType.setText(labelSpanStr);

        tvSelect = (TextView) inflate.findViewById(com.sf.basebiz.R.id.tvSelect);
        // It stays disabled until a paper row is selected, so startToPrint cannot receive a null
        // paperType from this screen.
        tvSelect.setEnabled(false);

        initListener();

        if (getDialog() != null) {
            // Together with the key listener, this makes the sheet close only through ivClose or
            // code that calls dismiss.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Both the down and up events of the back key are consumed; every other key is
                    // passed on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        return inflate;
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });

        llWaybillPaper.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Tracing the radio pair: select waybill and then label, and the label handler
                // clears isWaybillCheck and sets paperType to "1". Tap label again, and both flags
                // are false while paperType stays "1".
                isWaybillCheck = !isWaybillCheck;
                if (isWaybillCheck) {
                    ivLabelRadio.setImageResource(com.sf.basebiz.R.mipmap.ic_radio_off);
                    ivWaybillRadio.setImageResource(com.sf.basebiz.R.mipmap.ic_radio_on);
                    isLabelCheck = false;
                    paperType = "0";
                } else {
                    ivWaybillRadio.setImageResource(com.sf.basebiz.R.mipmap.ic_radio_off);
                }

                tvSelect.setEnabled(isLabelCheck || isWaybillCheck);
            }
        });

        llLabelPaper.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                isLabelCheck = !isLabelCheck;
                if (isLabelCheck) {
                    ivLabelRadio.setImageResource(com.sf.basebiz.R.mipmap.ic_radio_on);
                    ivWaybillRadio.setImageResource(com.sf.basebiz.R.mipmap.ic_radio_off);
                    isWaybillCheck = false;
                    paperType = "1";
                } else {
                    ivLabelRadio.setImageResource(com.sf.basebiz.R.mipmap.ic_radio_off);
                }

                tvSelect.setEnabled(isLabelCheck || isWaybillCheck);
            }
        });

        llNoTipRadio.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The new state is taken by inverting the checkbox's current state rather than
                // isNoTipCheck. setChecked below then fires the change listener, which writes the
                // same preference value a second time.
                isNoTipCheck = !ckNoTip.isChecked();
                if (isNoTipCheck) {
                    PreferenceUtils.putString("key_print_paper_type_check", "noTip");
                } else {
                    PreferenceUtils.putString("key_print_paper_type_check", "");
                }
                ckNoTip.setChecked(isNoTipCheck);
            }
        });


        ckNoTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This path runs when the checkbox itself is tapped, and also after the row
                // handler calls setChecked.
                isNoTipCheck = isChecked;
                if (isNoTipCheck) {
                    PreferenceUtils.putString("key_print_paper_type_check", "noTip");
                } else {
                    PreferenceUtils.putString("key_print_paper_type_check", "");
                }
            }
        });

        tvSelect.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener is null when the framework re-creates the sheet with the
                // no-argument constructor. The sheet does not dismiss itself after startToPrint;
                // the listener decides that.
                if (mDialogListener != null) {
                    mDialogListener.startToPrint(paperType);
                }
            }
        });
    }

    /**
     * 对话框宽度铺满屏幕
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has set bottom gravity, so together they give a full-width
        // sheet along the bottom edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void onDismiss() {
        // Posting to the main thread handler lets callers on any thread use this; dismiss then
        // runs later on the main looper, not at once.
        UiUtils.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    public void show() {
        // It needs the activity passed to the four-argument constructor; the support fragment
        // manager of that activity hosts the sheet under TAG.
        super.show(mContext.getSupportFragmentManager(), TAG);
    }

    public interface OnDialogListener {

        /**
         * From this dialog, paperType is always "0" for waybill paper or "1" for label paper.
         */
        void startToPrint(String paperType);
    }
}
