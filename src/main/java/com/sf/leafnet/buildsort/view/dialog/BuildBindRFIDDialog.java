/*
 * Lets the user bind a scanned or typed code to one container chosen from a list. Tapping a row
 * makes it the only checked entry and records its position. Pressing done, next, send or Enter in
 * the input sends the trimmed text through onHandleData to the registered listener, along with
 * that position. updateUI then stores an accepted code on the container at that position, as rfid
 * or cageAssetId depending on its type, and clears the selection. The container list is the
 * caller's own list, and its isChecked flags are changed in place.
 */
package com.sf.leafnet.buildsort.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.adapter.PreBuildBindRFIDAdapter;
import com.sf.leafnet.buildsort.bean.ContainerInfo;

import java.util.List;
import java.util.Locale;

public class BuildBindRFIDDialog extends Dialog {
    private TextView tvTip;
    private EditText edRFIDInput;
    private PreBuildBindRFIDAdapter bindRFIDAdapter;
    public static final int PACKAGE_OUT_CAGE = 0;
    public static final int PACKAGE_IN_CAGE = 1;
    private int titleSelectType = PACKAGE_IN_CAGE; //默认打包内笼
    private final Context mContext;
    /**
     * Stays -1 until a row is tapped, and keeps the last tapped position even after that row is
     * unchecked, so isSelectItem is what tells whether a selection exists.
     */
    private int curCheckPosition = -1;
    private boolean isSelectItem = false;
    private OnEditTextChangeListener mListener;
    private final List<ContainerInfo> containerBeanList;


    public BuildBindRFIDDialog(Context context, List<ContainerInfo> containerBeanList) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        // Asks for a full-width, centered window by editing the attributes object returned by the
        // window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        this.containerBeanList = containerBeanList;
        // Clears every checked flag on the caller's objects so the dialog opens with nothing
        // selected.
        for (ContainerInfo bean : containerBeanList) {
            bean.isChecked = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_build_bind_rfid);
        ImageView ivCancel = findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        TextView tvPackageOutCageTitle = findViewById(R.id.tvPackageOutCageTitle);
        edRFIDInput = findViewById(R.id.edRFIDInput);
        edRFIDInput.clearFocus();
        // Changes only the input type reported to the keyboard; the key listener set next limits
        // typed characters to those in the filter string resource.
        edRFIDInput.setRawInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);//设置为密码类型
        edRFIDInput.setKeyListener(DigitsKeyListener.getInstance(mContext.getString(R.string.pbc_input_filter_code)));
        // Turns typed or pasted text into uppercase before it enters the field.
        InputFilter allCaps = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String upper = source.subSequence(start, end).toString().toUpperCase();
                // Returning null tells the framework to keep the source text unchanged, which
                // happens when it is already uppercase.
                if (upper.equals(source.subSequence(start, end).toString())) {
                    return null;
                }
                // Spans are copied only when uppercasing keeps the same length, because span
                // offsets refer to positions in the original text.
                if (source instanceof Spanned && upper.length() == end - start) {
                    SpannableString spannable = new SpannableString(upper);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, spannable, 0);
                    return spannable;
                }
                return upper;
            }
        };
        // Filters run in array order, so text is uppercased first and then cut to at most 36
        // characters.
        edRFIDInput.setFilters(new InputFilter[]{allCaps, new InputFilter.LengthFilter(36)});
        edRFIDInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                String content = textView.getText().toString().trim();
                // A physical Enter is handled only on key down, so a press and release submits the
                // text once, not twice.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        (null != keyEvent && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                    if (StringUtil.isNotBlank(content)) {
                        onHandleData(content);
                        // The field is cleared only after nonblank text has been passed on; blank
                        // input is left in place.
                        edRFIDInput.setText("");
                    }

                }


                // Returns true for every action, including ones that did not submit, so the editor
                // treats each one as consumed.
                return true;
            }
        });

        ListView listView = findViewById(R.id.lvPackageList);
        bindRFIDAdapter = new PreBuildBindRFIDAdapter(mContext, containerBeanList);
        listView.setAdapter(bindRFIDAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: for example, if row 0 is checked and row 2 is tapped, row 0 is
                // unchecked and row 2 becomes checked; tapping row 2 again unchecks it.
                for (int i = 0; i < containerBeanList.size(); i++) {
                    if (i != position) {
                        containerBeanList.get(i).isChecked = false;
                    }
                }
                containerBeanList.get(position).isChecked = !containerBeanList.get(position).isChecked;
                bindRFIDAdapter.replaceList(containerBeanList);
                // The tip asks for a scan while a row is checked and returns to the bind hint when
                // the row is unchecked.
                if (containerBeanList.get(position).isChecked) {
                    setTipTextAndColor(UiUtils.getString(R.string.pbc_build_scan_id), -1);
                } else {
                    setTipTextAndColor(UiUtils.getString(R.string.pbc_build_bind_id_tip), -1);
                }

                curCheckPosition = position;
                isSelectItem = containerBeanList.get(position).isChecked;
            }
        });
        tvTip = findViewById(R.id.tvTip);
        setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close the dialog, so ivCancel is the only way out from
        // within it.
        setCancelable(false);
        // The title is filled with the number of containers in the list.
        tvPackageOutCageTitle.setText(String.format(Locale.getDefault(), UiUtils.getString(R.string.pbc_bind_title), containerBeanList.size()));
        bindRFIDAdapter.replaceList(containerBeanList);
        setTipTextAndColor(UiUtils.getString(R.string.pbc_bind_id_tip_choose), -1);
    }

    public void setTipTextAndColor(String tip, int colorId) {
        tvTip.setText(tip);
        // The default gray is set on every call so a color from an earlier tip does not carry
        // over; a colorId of zero or below, such as -1, keeps the gray.
        tvTip.setTextColor(UiUtils.getColor(R.color.color666666));
        if (colorId > 0) {
            tvTip.setTextColor(UiUtils.getColor(colorId));
        }
    }

    public void setEditHint(String tip) {
        if (StringUtil.isNotBlank(tip)) {
            edRFIDInput.setHint(tip);
        }
    }


    /**
     * Requires curCheckPosition to be a valid index, which is true only after a row has been
     * tapped.
     */
    public void updateUI(String rfid) {
        //更新完显示UI
        if (containerBeanList.get(curCheckPosition).containerType == PACKAGE_IN_CAGE) {
            containerBeanList.get(curCheckPosition).rfid = rfid;
        } else {
            containerBeanList.get(curCheckPosition).cageAssetId = rfid;
        }

        containerBeanList.get(curCheckPosition).isChecked = false;
        isSelectItem = false;
        bindRFIDAdapter.replaceList(containerBeanList);
    }

    public void onHandleData(String content) {
        //判断是否已选中条目
        if (!isSelectItem) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(UiUtils.getString(R.string.pbc_bind_id_tip_choose));
            return;
        }
        if (null != mListener) {
            mListener.onOnEditTextChange(content, curCheckPosition);
        }

    }

    public interface OnEditTextChangeListener {
        void onOnEditTextChange(String content, int curCheckPosition);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnExhibitionListener(OnEditTextChangeListener listener) {
        mListener = listener;
    }
}
