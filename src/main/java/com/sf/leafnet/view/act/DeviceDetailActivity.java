/*
 * Shows one device's details and lets the user rename it through its note field. The device
 * arrives as a Serializable Intent extra. Pressing an IME submit action, or confirming the dialog
 * that onBack shows for unsaved edits, writes the new note into mCurrentDevice and asks the
 * presenter to save it. onModifyDeviceResult closes the screen on success. On failure it restores
 * the previous note from mLastNote.
 */
package com.sf.leafnet.view.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InputFilterUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.EquipmentBean;
import com.sf.leafnet.presenter.impl.DeviceDetailPresenter;
import com.sf.leafnet.presenter.intfc.DeviceDetailContract;

/**
 * 设备详情页面
 */
public class DeviceDetailActivity extends BaseActivity<DeviceDetailContract.View, DeviceDetailContract.Presenter> implements DeviceDetailContract.View {

    private EditText mEditDeviceName;
    private TextView mTvDeviceType;
    private TextView mTvLastLoginTime;
    /**
     * Changed optimistically before each save request, so it may briefly hold an unsaved note.
     */
    private EquipmentBean mCurrentDevice;
    /**
     * The note as it was before the latest save attempt, used to roll back on failure.
     */
    private String mLastNote;

    private static final String DEVICE_DETAIL_KEY = "device_detail_key";
    /**
     * Launch helper. The bean is stored as a Serializable extra and read back the same way in
     * onRequestData.
     */
    public static void start(Context context, EquipmentBean equipmentBean) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.putExtra(DEVICE_DETAIL_KEY, equipmentBean);
        context.startActivity(intent);
    }

    @Override
    public DeviceDetailContract.Presenter createPresenter() {
        return new DeviceDetailPresenter();
    }

    @Override
    protected void onPrepareView() {
       initView();
    }

    @Override
    protected void onRequestData() {
        EquipmentBean deviceBean = (EquipmentBean) getIntent().getSerializableExtra(DEVICE_DETAIL_KEY);
        mCurrentDevice = deviceBean;
        // Listeners are installed only for a non-null bean. This lets the editor listener and the
        // result callback use mCurrentDevice without a null check.
        if (deviceBean != null){
            // The note fills the editable name, the equipment id fills the type view, and the last
            // modify date fills the last-login view.
            initData(deviceBean.getNote(),deviceBean.getEquipmentId(), deviceBean.getLastModifyDt());
            initListener();
        }else{
            ToastUtil.showToast(getString(R.string.device_no_login_device_info));
            finish();
        }
    }

    private void initView(){
        setBarTitle(getString(R.string.device_detail));
        mEditDeviceName = findViewById(R.id.ed_device_name);
        mTvDeviceType = findViewById(R.id.tv_device_type);
        mTvLastLoginTime = findViewById(R.id.tv_last_login_time);
    }

    private void initData(String name , String type, String lastTime){
        mEditDeviceName.setText(name);
        mTvDeviceType.setText(type);
        mTvLastLoginTime.setText(lastTime);
    }

    private void initListener(){
        mEditDeviceName.setFilters(new InputFilter[]{
                InputFilterUtils.getEmojiInputFiler(),
                InputFilterUtils.getEmojiTextInputFiler(),
                new InputFilter.LengthFilter(20) //最大输入长度
        });
        mEditDeviceName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSubmit = false;
                // Done, Next and Send all count as submit. For a hardware Enter only the key-down
                // event counts, so one press does not submit twice.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    isSubmit = true;
                }
                String newName = mEditDeviceName.getText().toString();
                // A save is sent only when the text differs from the stored note. Returning true
                // consumes every editor action, including ones that did not submit.
                if (isSubmit && !TextUtils.equals(newName, mCurrentDevice.getNote())){
                    mLastNote = mCurrentDevice.getNote();
                    mCurrentDevice.setNote(newName);
                    getPresenter().modifyDevice(mCurrentDevice);
                }
                return true;
            }
        });
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_device_detail;
    }

    @Override
    public void onModifyDeviceResult(boolean isOk, BaseException errorMsg) {
        hideLoadingDialog();
        if (isOk){
            finish();
        }else{
            // Rolling back means the unsaved text again differs from the note, so a later back
            // press prompts again.
            mCurrentDevice.setNote(mLastNote);
            if (errorMsg != null){
                ToastUtil.showToast(errorMsg.getErrMsg());
            }
        }

    }

    @Override
    protected boolean onBack() {
        final String name = mEditDeviceName.getText().toString();
        // An unchanged name goes straight to the base back handling. Otherwise the dialog decides,
        // and false is returned.
        if (!TextUtils.equals(name, mCurrentDevice.getNote())){
            new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int whichViewId, Dialog dialog) {
                    // View id 1 saves and then waits for onModifyDeviceResult to close the screen.
                    // Any other id closes without saving.
                    if (whichViewId == 1){
                        showLoadingDialog();
                        mLastNote = mCurrentDevice.getNote();
                        mCurrentDevice.setNote(name);
                        getPresenter().modifyDevice(mCurrentDevice);
                    }else{
                        finish();
                    }
                }
            }, getString(R.string.settings_act_dialog_title_str),
                    getString(R.string.device_data_modify_hint),
                    false,
                    getString(R.string.main_commit_btn),
                    getString(R.string.text_cancel));
        }else{
            return super.onBack();
        }
        return false;
    }

}
