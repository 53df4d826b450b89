/*
 * Screen for removing scanned waybills or packages from a bag (type 0) or a cage (type 1) whose
 * number arrives in the intent. Each valid, non-repeated scan is added both to the adapter rows
 * and to a plain string list, and the delete button shows the count. Pressing it posts the bag
 * number and a snapshot of the scanned numbers to buildBag/deleteFromPocket on an io thread and
 * handles the Boolean reply on the main thread. A true reply sets result 102 with the snapshot
 * rows for the caller, which start launches with request code 101, and closes the screen. The
 * pending HTTP task is cancelled in onDestroy.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.AddWaybillAdapter;
import com.sf.leafnet.buildunit.bean.WaybillInfo;
import com.sf.network.http.HttpRequestTask;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BagDeleteWaybillListActivity extends BaseScanActivity
{

    /**
     * Rows shown by the adapter; every row added here is also appended to scanWaybill.
     */
    private ArrayList<WaybillInfo> lists;
    private String mBagNo;
    private int operateType;
    private AddWaybillAdapter mAddWaybillAdapter;
    private RecyclerView mRecyclerView;
    private Button mBtnDelete;
    /**
     * The plain waybill strings sent to the server, kept in scan order alongside lists.
     */
    private ArrayList<String> scanWaybill;
    private TextView mTvBuildBag;
    private SFScannedEditText mSfInput;
    private TextView mTvShelf;
    /**
     * Kept so onDestroy can cancel a request still in progress.
     */
    private HttpRequestTask requestTask;

    /**
     * Reuses AddWaybillToBagActivity's extra keys; the caller receives the result under request
     * code 101.
     */
    public static void start(Activity context, String mBagNo, int functionType)
    {
        Intent intent = new Intent(context, BagDeleteWaybillListActivity.class);
        intent.putExtra(AddWaybillToBagActivity.sBagNo, mBagNo);
        intent.putExtra(AddWaybillToBagActivity.FUNCTIONTYPE, functionType);
        context.startActivityForResult(intent, 101);
    }

    @Override
    protected int onContentView()
    {
        return R.layout.activity_add_bag;
    }

    @Override
    protected void onRequestData()
    {
        // Views are looked up here, before initData and initClickListener use them.
        super.onRequestData();
        mRecyclerView = findViewById(R.id.recyclerview);
        mTvBuildBag = findViewById(R.id.tv_build_bag);
        mBtnDelete = findViewById(R.id.btn_delete);
        mSfInput = findViewById(R.id.sf_input);
        mTvShelf = findViewById(R.id.tv_shelf);
        // The button becomes visible now but stays disabled until setButtonCount sees a count
        // above zero.
        mBtnDelete.setVisibility(View.VISIBLE);
        initData();
        initClickListener();
    }

    private void initData()
    {
        lists = new ArrayList<>();
        scanWaybill = new ArrayList<>();
        mAddWaybillAdapter = new AddWaybillAdapter(this, lists, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setAdapter(mAddWaybillAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mBagNo = getIntent().getStringExtra(AddWaybillToBagActivity.sBagNo);
        operateType = getIntent().getIntExtra(AddWaybillToBagActivity.FUNCTIONTYPE, 0);
        mTvBuildBag.setText(mBagNo);
        setButtonCount(0);
        // An operateType other than 0 or 1 leaves the default title and label untouched.
        if (operateType == 0)
        {
            setBarTitle(getString(R.string.activity_bag_delete));
            mTvShelf.setText(getString(R.string.activity_bag));
        } else if (operateType == 1)
        {
            setBarTitle(getString(R.string.activity_cage_delete));
            mTvShelf.setText(getString(R.string.activity_cage));
        }
    }

    private void initClickListener()
    {
        mBtnDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                deleteList();
            }
        });

        mSfInput.setKeyListener(new CustomKeyboardManager.ISFCallBack()
        {
            @Override
            public void onKeyDown(EditText editText, String inputTxt)
            {
                onHandlerData(inputTxt);
            }
        });
    }

    @Override
    protected void discernSuccess(String result)
    {
        if (RepeatScanUtils.isRepeatScan(result))
        {
            return;
        }
        onHandlerData(result);
    }

    @Override
    protected void discernFailure(int errorCode)
    {

    }

    private void onHandlerData(String result)
    {

        // 获取运单号
        String waybill = WayBillUtils.parseWayBill(result).getWaybill();
        // 检查运单号
        if (!WayBillUtils.isWaybillNo(waybill) && !WayBillUtils.isPackageNo(waybill))
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.build_unit_activity_add_waybill_activity);
            return;
        }
        Log.i(TAG, " result = " + result);
        // A number already in lists plays the repeat sound and toast instead of being added again.
        if (!isRepeat(waybill))
        {
            addData(waybill);
        } else
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            ToastUtil.showToast(R.string.activity_bag_repeat);
        }
    }

    private void addData(String waybill)
    {
        // Clears the flag on earlier rows so only the newest row is marked as scanned.
        resetList();
        WaybillInfo info = new WaybillInfo(waybill, true);
        lists.add(info);
        scanWaybill.add(waybill);
        mAddWaybillAdapter.notifyDataAllSortNoRepeat();
        // The label tracks the list size, so the third accepted scan shows 3 and enables the
        // button.
        setButtonCount(lists.size());
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
    }

    private void setButtonCount(int count)
    {
        Log.i(TAG, " waybill count = " + count);
        if (count == 0)
        {
            mBtnDelete.setEnabled(false);
        } else
        {
            mBtnDelete.setEnabled(true);
        }
        // The count is formatted into the affirm-button text as a string.
        mBtnDelete.setText(String.format(getString(R.string.activity_bag_affirm), String.valueOf(count)));
    }

    /**
     * 清空扫描
     * false - 清空
     */
    private void resetList()
    {
        for (WaybillInfo info : lists)
        {
            info.setScan(false);
        }
    }

    /**
     * 判断运单是否已经添加
     *
     * @param waybill 运单号
     * @return 是否已添加
     */
    private boolean isRepeat(String waybill)
    {
        for (WaybillInfo info : lists)
        {
            if (waybill.equals(info.getWaybill()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onBack()
    {
        return super.onBack();
    }

    private void deleteList()
    {
        // Disabled while the request is running to block a second submit; onError and onNext
        // enable it again.
        mBtnDelete.setEnabled(false);
        Log.i(TAG, " list delete = " + scanWaybill.toString());
        // Snapshots taken so scans made during the request change neither what is sent nor what is
        // returned to the caller.
        final ArrayList<String> sendWaybill = new ArrayList<>(scanWaybill);
        final ArrayList<WaybillInfo> sendLists = new ArrayList<>(lists);
        Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                Map params = new HashMap();
                params.put("pocketNo", mBagNo);
                params.put("waybillNoList", sendWaybill);
                // Assigned on the io thread inside the subscribe call; onDestroy reads it to
                // cancel.
                requestTask = ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl()
                                + "buildBag/deleteFromPocket",
                        params, new ICallBack2()
                        {
                            @Override
                            public void onSuccess(int code, List<ExtraBean> extraBeans, Object data)
                            {

                            }

                            @Override
                            public void onSuccess(int code, Object data)
                            {
                                try
                                {
                                    // Null data becomes an error; otherwise the payload is
                                    // converted with Gson to a Boolean and emitted once.
                                    if (data != null)
                                    {
                                        Boolean result = GsonUtil.obj2Bean(data, Boolean.class);
                                        subscriber.onNext(result);
                                        subscriber.onCompleted();
                                    } else
                                    {
                                        subscriber.onError(new BaseException());
                                    }
                                } catch (Exception e)
                                {
                                    Log.e(TAG, "exception: " + e);
                                    subscriber.onError(new BaseException());
                                } finally
                                {
                                    // Unsubscribes after delivering the value or the error, so
                                    // each press handles only one reply.
                                    if (!subscriber.isUnsubscribed())
                                    {
                                        subscriber.unsubscribe();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int code, String failedCause, String failedMsg)
                            {
                                // The failure message becomes the toast text through getMessage in
                                // onError.
                                subscriber.onError(new BaseException(failedMsg));
                            }
                        });
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        mBtnDelete.setEnabled(true);
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean)
                    {
                        mBtnDelete.setEnabled(true);
                        // A false reply shows the failure toast and keeps the screen and its list,
                        // so the user can retry.
                        if (aBoolean)
                        {
                            ToastUtil.showToast(R.string.activity_bag_delete_success);
                            // lists is replaced with the snapshot so the returned rows match
                            // exactly what was sent, without later scans.
                            lists = sendLists;
                            preActivity();
                            finish();

                        } else
                        {
                            ToastUtil.showToast(R.string.activity_bag_delete_failure);
                        }
                    }
                });
    }

    private void preActivity()
    {
        // 返回的Intent
        Intent backIntent = new Intent();
        backIntent.putExtra(AddWaybillToBagActivity.sBagNoList, lists);
        // Result code 102 with the rows under sBagNoList; this is the only place a result is set,
        // so back navigation returns none.
        setResult(102, backIntent);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (requestTask != null)
        {
            // Cancels a pending delete request when the screen is destroyed.
            requestTask.cancel();
        }
    }
}
