/*
 * Lets the user scan entries to remove from a cage build and returns them to the screen that
 * opened it. The caller starts it through startOfflineCageBuildDeleteActivity with REQUEST_DELETE
 * and a cage number. If that cage number is empty, the first accepted scan must be a cage code;
 * after that, only waybill, package and bag numbers are accepted. Each accepted number is put at
 * the front of mEntityList, counted by kind, shown in the list and passed to the presenter. The
 * delete button returns the cage number and the whole list as the result, then closes the screen.
 */
package com.sf.offline.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIView;
import com.sf.offline.R;
import com.sf.offline.adapter.CageBuildAdapter;
import com.sf.offline.presenter.impl.OfflineCageBuildPresenter;
import com.sf.offline.utils.OfflineCageBuildBean;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线笼包建包撤销页面
 *
 */

public class OfflineCageBuildDeleteActivity extends BaseScanActivity<MvpIView, OfflineCageBuildPresenter> implements View.OnClickListener
{
    /**
     * Request code the caller must check in onActivityResult to recognise this screen's result;
     * startOfflineCageBuildDeleteActivity always uses it.
     */
    public static final int REQUEST_DELETE = 0;

    /**
     * Result extra keys the caller reads: RESULT_DATA holds the scanned list and RESULT_CAGE_NO
     * holds the cage number that list belongs to.
     */
    public static final String RESULT_DATA = "result_data";
    public static final String RESULT_CAGE_NO = "result_cage_no";

    private static final  String CAGE_NO = "cage_no";//笼车号
    /**
     * Takes an Activity rather than a Context because the screen is started for a result, which
     * arrives in the caller's onActivityResult under REQUEST_DELETE.
     */
    public static void startOfflineCageBuildDeleteActivity(Activity activity, String cageNo)
    {
        Intent intent = new Intent(activity, OfflineCageBuildDeleteActivity.class);

        intent.putExtra(CAGE_NO, cageNo);

        activity.startActivityForResult(intent,REQUEST_DELETE);
    }

    private EditText edtCInput;
    private TextView mTvNumber;

    private TextView tvCageNumber;
    private ListView lvWaybill;
    private CageBuildAdapter mBuildAdapter;
    private Button deleteBtn;
    /**
     * Scanned entries, newest first. It is created as an ArrayList and never reassigned, which the
     * cast in onClick relies on.
     */
    private List<OfflineCageBuildBean> mEntityList = new ArrayList<>();
    /**
     * Per-kind tallies shown by setScanNumber; each is raised when a non-cage entry of that kind
     * is added.
     */
    private int mWaybillCount = 0;
    private int mPackageCount = 0;
    private int mBagCount = 0;

    @Override
    protected int onContentView()
    {
        return R.layout.activity_cage_build_delete_offline;
    }

    @Override
    protected void onPrepareView()
    {
        super.onPrepareView();

        setBarTitle(R.string.cage_build_title_right);
        mTvNumber = (TextView)findViewById(R.id.tv_number);
        edtCInput = (EditText) findViewById(R.id.edtCInput);
        // Changes only the content type, so the soft keyboard opens in number mode without
        // touching other field state.
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Lets typed input stand in for a scan: send, done, next, or an Enter key-down with
        // non-blank text goes through the same discernSuccess path as the scanner.
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                String content = v.getText().toString().trim();
                boolean isSearch = (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT)
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (KeyEvent.ACTION_DOWN == event.getAction()));

                if (isSearch && StringUtil.isNotBlank(content))
                {
                    discernSuccess(content);

                }
                // Returns true for every action, including blank input, so the editor never runs
                // its default handling.
                return true;
            }
        });
        // Upper-cases every inserted piece of text, so typed "ab1" is checked as "AB1".
        edtCInput.setFilters(new InputFilter[]{new InputFilter()
        {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Limits the accepted characters to those listed in the char_letter_digit string resource.
        edtCInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));
        tvCageNumber = (TextView) findViewById(R.id.tvCageNumber);
        lvWaybill = (ListView) findViewById(R.id.lvWaybill);
        mBuildAdapter = new CageBuildAdapter(mContext);
        lvWaybill.setAdapter(mBuildAdapter);

        deleteBtn = (Button) findViewById(R.id.btn_delete);
        deleteBtn.setOnClickListener(this);
        //获取页面传参，集中赋值到 tvCageNumber
        if (getIntent() != null){
            String cageNo = getIntent().getStringExtra(CAGE_NO);
            if (!TextUtils.isEmpty(cageNo)){
                tvCageNumber.setText(cageNo); //将传过来的值，赋值给 tvCageNumber 的值
            }
        }
        // Brings the button and count text in line with the starting state: the button is disabled
        // because the list is empty, and every count is zero.
        checkDeleteBtn();
        setScanNumber();
    }

    @Override
    protected void discernSuccess(String sCode)
    {
        // Drops a code that RepeatScanUtils reports as a repeat, before any parsing or feedback.
        if(RepeatScanUtils.isRepeatScan(sCode)){
            return;
        }
        // The current cage number decides which codes are accepted: once it is set, only entries
        // pass; while it is empty, only a cage code passes.
        String cageNo = (tvCageNumber.getText() == null) ? "" : tvCageNumber.getText().toString().trim();
        //将获取的二维码 截取 单号范围
        String cageWayBill = WayBillUtils.parseWayBill(sCode).getWaybill();
        //如果已有笼车号
        if(!TextUtils.isEmpty(cageNo)){
            //只接受运单号、包裹号、集包袋号
            if(!WayBillUtils.isWaybillNo(cageWayBill) && !WayBillUtils.isPackageNo(cageWayBill)
                        && !WayBillUtils.isBagNo(cageWayBill)){
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.cage_build_add_error_offline));
                return;
            }
        }else{
            // With no cage number yet, anything other than a cage code is rejected, so the first
            // accepted scan always sets the cage number.
            if(!HandoverStringUtil.isCageExpressCode(cageWayBill)){
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.build_cage_offline_scan_tip));
                return;
            }
        }

        // A cage code is stored as the cage number and changes the hint to ask for entries. It is
        // never added to the list or sent to the presenter below.
        if (HandoverStringUtil.isCageExpressCode(cageWayBill))
        {
            tvCageNumber.setText(cageWayBill);
            edtCInput.setHint(R.string.cage_build_add_offline);
        }
        // The code is parsed again so the bean holds the same waybill value that was checked
        // above.
        WaybillEntity entity = WayBillUtils.parseWayBill(sCode);
        OfflineCageBuildBean bean = new OfflineCageBuildBean();
        bean.setWaybillNo(entity.getWaybill());
        // Duplicates are found through OfflineCageBuildBean equality against entries already
        // scanned here. A cage code is checked too, although it is never added.
        if(mEntityList.contains(bean)){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            //重复扫描提示
            ToastUtil.showToast(R.string.repeat_scan);
            return;
        }
        // Every bean from this screen carries operation code "22" and the current time.
        bean.setOpCode("22");
        bean.setScanTime(DateUtil.getCurrentTime());
        if (!HandoverStringUtil.isCageExpressCode(cageWayBill))
        {
            // New entries go to the front so the latest scan shows first; the adapter receives the
            // whole list again after each change.
            mEntityList.add(0,bean);
            mBuildAdapter.replaceList(mEntityList);
            // Counts the first matching kind, checked in package, bag, waybill order; the check at
            // the top already required one of them to match.
            if(WayBillUtils.isPackageNo(entity.getWaybill())){
                mPackageCount++;
            }else if(WayBillUtils.isBagNo(entity.getWaybill())){
                mBagCount++;
            }else if(WayBillUtils.isWaybillNo(entity.getWaybill())){
                mWaybillCount++;
            }
            setScanNumber();
            // Reads the cage number back from the view, which now holds either the passed-in value
            // or the cage code scanned earlier.
            String cageWayBillNo = tvCageNumber.getText().toString().trim();

            ((OfflineCageBuildPresenter) getPresenter()).onCageBuild(bean,"",cageWayBillNo);
        }
        // Success feedback also follows a cage code scan. checkDeleteBtn then enables the button
        // once a cage number and at least one entry exist.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        checkDeleteBtn();
    }

    @Override
    protected void discernFailure(int errorCode)
    {

    }

    /**
     * Deleting needs both a cage number and at least one scanned entry; if either is missing, the
     * button stays disabled.
     */
    private void checkDeleteBtn()
    {
        deleteBtn.setEnabled(!TextUtils.isEmpty(tvCageNumber.getText().toString().trim())
                    && !mEntityList.isEmpty());
    }

    /**
     * Fills the format resource with the counts in waybill, package, bag order and renders the
     * result as HTML, so markup in the string styles the numbers.
     */
    private void setScanNumber()
    {
        mTvNumber.setText(Html.fromHtml(String.format(getString(R.string.build_shelf_waybill_count_offline),
                String.valueOf(mWaybillCount),String.valueOf(mPackageCount),String.valueOf(mBagCount))));
    }

    @Override
    public void onClick(View v)
    {
        // Returns the cage number with the list so the caller can ignore a result scanned against
        // another cage. The list travels as a Serializable extra, hence the cast to ArrayList.
        String cageNo = tvCageNumber.getText().toString().trim();
        Intent result = new Intent();
        result.putExtra(RESULT_CAGE_NO, cageNo);
        result.putExtra(RESULT_DATA, (ArrayList<OfflineCageBuildBean>)mEntityList);
        // RESULT_OK tells the caller to apply the deletion. Leaving with back sends no data, so
        // nothing is removed.
        setResult(RESULT_OK, result);
        finish();

    }
}
