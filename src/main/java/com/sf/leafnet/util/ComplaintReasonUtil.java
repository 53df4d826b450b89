/*
 * Builds ten complaint-reason form views, keyed by the codes "1" to "10", and wires their inputs
 * so that edits and choices flow back to a host through two listener interfaces. initView must run
 * first: it inflates every layout, fills both maps and assigns the field references that every
 * other public method uses. Tapping a scene row starts TypeSelectActivity for a result, using the
 * row's code as the request code. The host then calls setComplaintSceneText or setFillCaseText to
 * show the choice, which also switches which sub-fields are visible. Each text edit is reported
 * with a numeric field flag from 100 to 110, and the five measurement fields are first trimmed to
 * at most one decimal place.
 */
package com.sf.leafnet.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.util.problemexpress.selecttype.TypeSelectActivity;
import com.sf.leafnet.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

public class ComplaintReasonUtil {
    /**
     * Maps reason code "1" to "10" to its inflated view. It is cleared and refilled on each
     * initView call.
     */
    private Map<String,View> map=new HashMap<>();
    /**
     * Safe-check rows of reasons 7 to 10. Each starts hidden and is shown only by
     * setSafeCheckStatus for its own code.
     */
    private RelativeLayout rlSafeCheck7;

    private RelativeLayout rlSafeCheck8;
    private RelativeLayout rlSafeCheck9;
    private RelativeLayout rlSafeCheck10;

    private RelativeLayout rlWeight;
    private RelativeLayout rlVolume;
    private RelativeLayout rlWorth;
    /**
     * Values passed to SafeCheckListener: "1" when the rejected option is tapped, "2" when the
     * detained option is tapped.
     */
    public static final String SAFE_CHECK_FLAG_ONE ="1";
    public static final String SAFE_CHECK_FLAG_TWO ="2";
    /**
     * Each input is assigned while its reason view is inflated, so it is null before initView and
     * refers to the newest inflated copy after it.
     */
    private EditText etCorrectDestination;
    private EditText etWrongDestination;
    private EditText etRelateWaybill;
    private EditText etDestinationCode;
    private EditText etWrongSendCode;
    private EditText etWeight;
    private EditText etLength;
    private EditText etWidth;
    private EditText etHeight;
    private EditText etWorth;
    /**
     * Labels that show the chosen scene name for reasons 3 to 10. Each is registered in sceneMap
     * under the same number that its row uses as request code.
     */
    private TextView tvScene3;
    private TextView tvScene4;
    private TextView tvScene5;
    private TextView tvScene6;
    private TextView tvScene7;
    private TextView tvScene8;
    private TextView tvScene9;
    private TextView tvScene10;

    /**
     * Detail block of reason 3. It stays hidden until a scene is set for code 3.
     */
    private LinearLayout llSceneView;

    private RelativeLayout rlUnqualifiedReason;
    private TextView tvUnqualifiedReason;

    private TextView tvRejected7;
    private TextView tvDetained7;
    private TextView tvRejected8;
    private TextView tvDetained8;
    private TextView tvRejected9;
    private TextView tvDetained9;
    private TextView tvRejected10;
    private TextView tvDetained10;

    /**
     * Both listeners must be set before any input reaches them, because the watchers and click
     * handlers call them directly.
     */
    private TextChangedListener textChangedListener;
    private SafeCheckListener safeCheckListener;

    /**
     * Maps intent code 3 to 10 to the scene label that setComplaintSceneText writes to.
     */
    private Map<Integer, TextView> sceneMap =new HashMap<>();

    /**
     * The reason views must be built before the sceneMap entries, because the tvScene fields are
     * assigned only inside those builders. Reversing the order would store nulls.
     */
    public void initView(Context mContext){
        map.clear();
        map.put("1",getComplaintReason1(mContext));
        map.put("2",getComplaintReason2(mContext));
        map.put("3",getComplaintReason3(mContext));
        map.put("4",getComplaintReason4(mContext));
        map.put("5",getComplaintReason5(mContext));
        map.put("6",getComplaintReason6(mContext));
        map.put("7",getComplaintReason7(mContext));
        map.put("8",getComplaintReason8(mContext));
        map.put("9",getComplaintReason9(mContext));
        map.put("10",getComplaintReason10(mContext));

        sceneMap.put(3, tvScene3);
        sceneMap.put(4, tvScene4);
        sceneMap.put(5, tvScene5);
        sceneMap.put(6, tvScene6);
        sceneMap.put(7, tvScene7);
        sceneMap.put(8, tvScene8);
        sceneMap.put(9, tvScene9);
        sceneMap.put(10, tvScene10);
    }

    /**
     * Two destination inputs, reported with flags 100 and 101 and no decimal check.
     */
    private View getComplaintReason1(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.old_net_view_operation_type_1,null);
        etCorrectDestination = view.findViewById(R.id.old_net_et_correct_destination);
        etWrongDestination = view.findViewById(R.id.old_net_et_wrong_destination);
        etCorrectDestination.addTextChangedListener(new MyTextWatcher(etCorrectDestination,100,false));
        etWrongDestination.addTextChangedListener(new MyTextWatcher(etWrongDestination,101,false));
        return view;
    }

    /**
     * One related-waybill input, reported with flag 103.
     */
    private View getComplaintReason2(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.old_net_view_operation_type_2,null);
        etRelateWaybill = view.findViewById(R.id.et_relate_waybill);
        etRelateWaybill.addTextChangedListener(new MyTextWatcher(etRelateWaybill,103,false));
        return view;
    }

    /**
     * The scene row opens the selector with request code 3. Flags 104 and 105 report the two code
     * inputs.
     */
    private View getComplaintReason3(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.old_net_view_operation_type_3,null);
        RelativeLayout rlComplaintScene3 = view.findViewById(R.id.rl_complaint_scene3);
        setIntent(mContext,rlComplaintScene3,3);
        tvScene3 = view.findViewById(R.id.tv_complaint_scene3);
        llSceneView = view.findViewById(R.id.ll_scene_view);
        llSceneView.setVisibility(View.GONE);
        etDestinationCode = view.findViewById(R.id.et_destination_code);
        etWrongSendCode = view.findViewById(R.id.et_wrong_send_code);
        etDestinationCode.addTextChangedListener(new MyTextWatcher(etDestinationCode,104,false));
        etWrongSendCode.addTextChangedListener(new MyTextWatcher(etWrongSendCode,105,false));
        return view;
    }

    /**
     * Only a scene row with request code 4; there are no sub-fields to toggle later.
     */
    private View getComplaintReason4(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.old_net_view_operation_type_4,null);
        RelativeLayout rlComplaintScene4 = view.findViewById(R.id.rl_complaint_scene4);
        setIntent(mContext,rlComplaintScene4,4);
        tvScene4 = view.findViewById(R.id.tv_complaint_scene4);
        return view;

    }

    /**
     * The weight, volume and worth rows start hidden until setSceneViewStatus5 picks one. Its five
     * numeric inputs (flags 106 to 110) pass through checkDecimal on every change.
     */
    private View getComplaintReason5(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.old_net_view_operation_type_5,null);
        RelativeLayout rlComplaintScene5 = view.findViewById(R.id.rl_complaint_scene5);
        setIntent(mContext,rlComplaintScene5,5);
        tvScene5 = view.findViewById(R.id.tv_complaint_scene5);
        rlWeight = view.findViewById(R.id.rl_weight);
        rlVolume = view.findViewById(R.id.rl_volume);
        rlWorth = view.findViewById(R.id.rl_worth);
        rlWeight.setVisibility(View.GONE);
        rlVolume.setVisibility(View.GONE);
        rlWorth.setVisibility(View.GONE);
        etWeight = view.findViewById(R.id.et_weight);
        etLength = view.findViewById(R.id.et_length);
        etWidth = view.findViewById(R.id.et_width);
        etHeight = view.findViewById(R.id.et_height);
        etWorth = view.findViewById(R.id.et_worth);
        etWeight.addTextChangedListener(new MyTextWatcher(etWeight,106,true));
        etLength.addTextChangedListener(new MyTextWatcher(etLength,107,true));
        etWidth.addTextChangedListener(new MyTextWatcher(etWidth,108,true));
        etHeight.addTextChangedListener(new MyTextWatcher(etHeight,109,true));
        etWorth.addTextChangedListener(new MyTextWatcher(etWorth,110,true));
        return view;
    }

    /**
     * Has two selector rows: the scene row with request code 6, and the hidden unqualified-reason
     * row with request code 16. The result for code 16 is shown through setFillCaseText, not
     * through sceneMap.
     */
    private View getComplaintReason6(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.old_net_view_operation_type_6,null);
        RelativeLayout rlComplaintScene6 = view.findViewById(R.id.rl_complaint_scene6);
        setIntent(mContext,rlComplaintScene6,6);
        tvScene6 = view.findViewById(R.id.tv_complaint_scene6);
        rlUnqualifiedReason = view.findViewById(R.id.rl_unqualified_reason);
        rlUnqualifiedReason.setVisibility(View.GONE);
        setIntent(mContext,rlUnqualifiedReason,16);
        tvUnqualifiedReason = view.findViewById(R.id.tv_unqualified_reason);
        return view;
    }

    /**
     * The safe-check row starts hidden with neither option selected.
     */
    private View getComplaintReason7(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.old_net_view_operation_type_7,null);
        RelativeLayout rlComplaintScene7 = view.findViewById(R.id.rl_complaint_scene7);
        setIntent(mContext,rlComplaintScene7, 7);
        tvScene7 = view.findViewById(R.id.tv_complaint_scene7);
        rlSafeCheck7 = view.findViewById(R.id.rl_safe_check);
        rlSafeCheck7.setVisibility(View.GONE);
        tvRejected7 = view.findViewById(R.id.tv_rejected);
        tvDetained7 = view.findViewById(R.id.tv_detained);
        tvRejected7.setSelected(false);
        tvDetained7.setSelected(false);
        setSafeCheckClickListener(tvRejected7,tvDetained7);
        return view;
    }

    /**
     * Reuses the reason-7 layout, so the view ids are the same. Each inflation is a separate view
     * tree, so these lookups bind to this copy only. The scene row uses request code 8.
     */
    private View getComplaintReason8(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.old_net_view_operation_type_7,null);
        RelativeLayout rlComplaintScene7 = view.findViewById(R.id.rl_complaint_scene7);
        setIntent(mContext,rlComplaintScene7,8);
        tvScene8 = view.findViewById(R.id.tv_complaint_scene7);
        rlSafeCheck8 = view.findViewById(R.id.rl_safe_check);
        rlSafeCheck8.setVisibility(View.GONE);
        tvRejected8 = view.findViewById(R.id.tv_rejected);
        tvDetained8 = view.findViewById(R.id.tv_detained);
        setSafeCheckClickListener(tvRejected8,tvDetained8);
        return view;
    }

    /**
     * Same layout and wiring as reason 8, with request code 9.
     */
    private View getComplaintReason9(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.old_net_view_operation_type_7,null);
        RelativeLayout rlComplaintScene7 = view.findViewById(R.id.rl_complaint_scene7);
        setIntent(mContext,rlComplaintScene7,9);
        tvScene9 = view.findViewById(R.id.tv_complaint_scene7);
        rlSafeCheck9 = view.findViewById(R.id.rl_safe_check);
        rlSafeCheck9.setVisibility(View.GONE);
        tvRejected9 = view.findViewById(R.id.tv_rejected);
        tvDetained9 = view.findViewById(R.id.tv_detained);
        setSafeCheckClickListener(tvRejected9,tvDetained9);
        return view;
    }

    /**
     * Same layout and wiring as reason 8, with request code 10.
     */
    private View getComplaintReason10(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.old_net_view_operation_type_7,null);
        RelativeLayout rlComplaintScene7 = view.findViewById(R.id.rl_complaint_scene7);
        setIntent(mContext,rlComplaintScene7,10);
        tvScene10 = view.findViewById(R.id.tv_complaint_scene7);
        rlSafeCheck10 = view.findViewById(R.id.rl_safe_check);
        rlSafeCheck10.setVisibility(View.GONE);
        tvRejected10 = view.findViewById(R.id.tv_rejected);
        tvDetained10 = view.findViewById(R.id.tv_detained);
        setSafeCheckClickListener(tvRejected10,tvDetained10);
        return view;
    }

    /**
     * Returns null for any code outside "1" to "10", or before initView has run.
     */
    public View getViewByCode(String code){
        return map.get(code);
    }

    /**
     * intentCode must be a key of sceneMap (3 to 10); any other value makes get return null and
     * setText fail. Example: intentCode 5 with sceneCode "9" shows only the volume row and clears
     * the five inputs, and the safe-check step does nothing.
     */
    public void setComplaintSceneText(String sceneCodeName,String sceneCode,int intentCode){
        sceneMap.get(intentCode).setText(sceneCodeName);

        if(intentCode==3){
            llSceneView.setVisibility(View.VISIBLE);
        }else if(intentCode==5){
            setSceneViewStatus5(sceneCode);
        }else if(intentCode==6){
            setSceneViewStatus6(sceneCode);
        }

        setSafeCheckStatus(intentCode);
    }

    /**
     * Writes the selected text into the unqualified-reason label of reason 6.
     */
    public void setFillCaseText(String cansText){
        tvUnqualifiedReason.setText(cansText);
    }

    /**
     * Code "8" shows weight, "9" shows volume, "10" shows worth, and "11" hides all three. Any
     * other code leaves visibility unchanged. The inputs are cleared in every case.
     */
    public void setSceneViewStatus5(String code){
        if("8".equals(code)){
            rlWeight.setVisibility(View.VISIBLE);
            rlVolume.setVisibility(View.GONE);
            rlWorth.setVisibility(View.GONE);
        }else if("9".equals(code)){
            rlWeight.setVisibility(View.GONE);
            rlVolume.setVisibility(View.VISIBLE);
            rlWorth.setVisibility(View.GONE);
        }else if("10".equals(code)){
            rlWeight.setVisibility(View.GONE);
            rlVolume.setVisibility(View.GONE);
            rlWorth.setVisibility(View.VISIBLE);
        }else if("11".equals(code)){
            rlWeight.setVisibility(View.GONE);
            rlVolume.setVisibility(View.GONE);
            rlWorth.setVisibility(View.GONE);
        }
        setScene5EtEmpty();
    }

    /**
     * Each setText("") fires that field's MyTextWatcher, so the text listener receives flags 106
     * to 110 with empty strings and must already be set. Clearing focus moves the cursor out of
     * these fields.
     */
    public void setScene5EtEmpty(){
        etWeight.setText("");
        etLength.setText("");
        etWidth.setText("");
        etHeight.setText("");
        etWorth.setText("");
        etWeight.clearFocus();
        etLength.clearFocus();
        etWidth.clearFocus();
        etHeight.clearFocus();
        etWorth.clearFocus();
    }

    /**
     * Only "14" shows the reason row; "12" and "13" hide it, and other codes leave it as it is.
     * The label is always cleared so that a reason chosen for an earlier scene does not stay on
     * screen.
     */
    public void setSceneViewStatus6(String code){
        if("12".equals(code)){
            rlUnqualifiedReason.setVisibility(View.GONE);
        }else if("13".equals(code)){
            rlUnqualifiedReason.setVisibility(View.GONE);
        }else if("14".equals(code)){
            rlUnqualifiedReason.setVisibility(View.VISIBLE);
        }
        tvUnqualifiedReason.setText("");
    }

    /**
     * For codes 7 to 10, shows that reason's safe-check row and deselects both options, so each
     * new scene needs a fresh choice. Any other code changes nothing.
     */
    public void setSafeCheckStatus(int intentCode){
        if(7==intentCode) {
            rlSafeCheck7.setVisibility(View.VISIBLE);
            tvRejected7.setSelected(false);
            tvDetained7.setSelected(false);
        }else if(8==intentCode) {
            rlSafeCheck8.setVisibility(View.VISIBLE);
            tvRejected8.setSelected(false);
            tvDetained8.setSelected(false);
        }else if(9==intentCode){
            rlSafeCheck9.setVisibility(View.VISIBLE);
            tvRejected9.setSelected(false);
            tvDetained9.setSelected(false);
        }else if(10==intentCode) {
            rlSafeCheck10.setVisibility(View.VISIBLE);
            tvRejected10.setSelected(false);
            tvDetained10.setSelected(false);
        }
    }

    /**
     * flag serves as both the "problem_select_type" extra and the request code, so the result
     * handler can tell which row was tapped. mContext must be an Activity or the cast fails.
     */
    public void setIntent(Context mContext, View view, int flag){
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent it = new Intent();
                it.setClass(mContext, TypeSelectActivity.class);
                it.putExtra("problem_select_type",flag);
                ((Activity)mContext).startActivityForResult(it,flag);
            }
        });
    }

    /**
     * The two options act as a radio pair: tapping one selects it, deselects the other, and then
     * reports "1" or "2".
     */
    public void setSafeCheckClickListener(TextView rejected,TextView detained){

        rejected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejected.setSelected(true);
                detained.setSelected(false);
                safeCheckListener.onSafeCheck(SAFE_CHECK_FLAG_ONE);
            }
        });
        detained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detained.setSelected(true);
                rejected.setSelected(false);
                safeCheckListener.onSafeCheck(SAFE_CHECK_FLAG_TWO);
            }
        });
    }

    public void setTextChangedListener(TextChangedListener dataReceiver){
        this.textChangedListener = dataReceiver;
    }

    public void setSafeCheckListener(SafeCheckListener dataReceiver){
        this.safeCheckListener = dataReceiver;
    }

    /**
     * Each instance belongs to one input and reports its flag together with the input's full
     * current text on every change.
     */
    public class MyTextWatcher implements TextWatcher {
        private EditText editText;
        private int etFlag;
        private boolean isCheckDecimal;

        public MyTextWatcher(EditText editText,int etFlag,boolean isCheckDecimal) {
            this.editText = editText;
            this.etFlag = etFlag;
            this.isCheckDecimal = isCheckDecimal;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // checkDecimal may call setText, which runs this method again for the corrected text.
            // The report below reads editText rather than s, so it also carries the corrected
            // value.
            if(isCheckDecimal){
                checkDecimal(s,editText);
            }
            String str = editText.getText().toString();
            textChangedListener.afterTextChange(etFlag,str);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public interface  TextChangedListener{
        void afterTextChange(int etFlag, String str);
    }

    public interface  SafeCheckListener{
        void onSafeCheck(String num);
    }

    /***
     * 校正指定输入框中的小数输入，小数点后只保留1位
     */
    public void checkDecimal(CharSequence s,EditText editText) {
        // Runs three corrections in order: limit to one decimal place, prefix a lone dot with 0,
        // then drop digits after a leading 0.
        checkLimit(s,editText);
        checkFirstDot(s,editText);
        checkFirstZero(s,editText);
    }

    /**
     * Example: for "12.345" the dot is at index 2 and 6 - 1 - 2 = 3 is more than 1. The text is
     * cut to "12.3" and the cursor moves to its end.
     */
    public void checkLimit(CharSequence s,EditText editText){
        if (s.toString().contains(".")) {//如果此时输入框存在小数点
            //如果小数点之后位数大于1，则只保留1位小数
            if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                //截取只保留1位小数的字串
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 1 + 1);
                //更新编辑框数据
                editText.setText(s);
                //把光标移到末尾，防止光标乱窜
                editText.setSelection(s.length());
            }
        }
    }

    /**
     * Example: "." becomes "0." and the cursor sits at 2, after the dot. substring(0) returns the
     * whole trimmed text.
     */
    public void checkFirstDot(CharSequence s,EditText editText){
        //只输入了 . 时，自动在前面补0，变为 0.
        if (".".equals(s.toString().trim().substring(0))) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
    }

    /**
     * Example: "07" has a second character that is not a dot, so it becomes "0" with the cursor at
     * 1. "0.5" is kept. An empty text fails startsWith and is left alone.
     */
    public void checkFirstZero(CharSequence s,EditText editText){
        //第一位为0且第二位不是小数点时，只保留开头的0
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!".".equals(s.toString().substring(1, 2))) {
                s = s.subSequence(0, 1);
                editText.setText(s);
                editText.setSelection(1);
            }
        }

    }

    /**
     * These getters return the inputs from the latest initView call, or null before it has run.
     */
    public EditText getEtCorrectDestination() {
        return etCorrectDestination;
    }

    public EditText getEtWrongDestination() {
        return etWrongDestination;
    }

    public EditText getEtRelateWaybill() {
        return etRelateWaybill;
    }

    public EditText getEtDestinationCode() {
        return etDestinationCode;
    }

    public EditText getEtWrongSendCode() {
        return etWrongSendCode;
    }

    public EditText getEtWeight() {
        return etWeight;
    }

    public EditText getEtWidth() {
        return etWidth;
    }

    public EditText getEtLength() {
        return etLength;
    }

    public EditText getEtHeight() {
        return etHeight;
    }

    public EditText getEtWorth() {
        return etWorth;
    }

    /**
     * Scene labels of reasons 3 and 5, also reachable through sceneMap.
     */
    public TextView getTvScene3() {
        return tvScene3;
    }

    public TextView getTvScene5() {
        return tvScene5;
    }
}
