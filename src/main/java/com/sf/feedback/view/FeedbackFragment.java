/*
 * A feedback screen that collects a type, a time and a description and posts them as a JSON report
 * to the crash-upload service. initData builds the four type entries and the bottom network popup
 * before initView binds the views, so the adapter and popup exist by the time clicks arrive.
 * Submitting shows a loading dialog and asks the plugin host to upload logs. Separately, a
 * thread-pool task builds the report in genExceptionBean and posts it. Choosing the network-poor
 * type first routes through the WiFi/4G popup, and a successful report then also shows the contact
 * returned by the server.
 */
package com.sf.feedback.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.LoadingDialog;
import com.sf.commui.view.NewSingleBtnDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.WheelView;
import com.sf.commui.view.wheelView.SelectTimeDialog;
import com.sf.feedback.R;
import com.sf.feedback.adapter.FeedbackTypeAdapter;
import com.sf.feedback.adapter.LogDateAdapter;
import com.sf.feedback.bean.ExceptionBean;
import com.sf.feedback.bean.FeedbackTypeBean;
import com.sf.feedback.bean.ITPersonalInfoBean;
import com.sf.feedback.bean.LogDateBean;
import com.sf.feedback.constant.FbUserInfo;
import com.sf.feedback.utils.FbUploadXLogUtil;
import com.sf.feedback.utils.FeedbackUtils;
import com.sf.feedback.utils.PingUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.replugin.interfaces.HostCallBack;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FeedbackFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "FeedbackFragment";
    /**
     * Matches the index of the network-poor entry, which initData adds third (index 2), so
     * position 2 in the type grid is the one that opens the popup and the contact dialog.
     */
    private static final int NET_ANOMALY_ID = 2; //网络异常id
    private RecyclerView mRvFeedbackType;
    private LinearLayout mLlFeedback;
    private TextView mTvCurrentTime, mTvCount;
    private EditText mEditDescription;
    /**
     * Type code sent as the report's exception type. It is kept in step with the grid selection by
     * the click listener and also decides whether getCurrentNetInfo collects anything.
     */
    private String mFeedbackType;
    private FeedbackTypeAdapter mAdapter;
    private List<FeedbackTypeBean> mFeedbackList;
    /**
     * Time string placed first in the report detail. It starts as the current time and is replaced
     * by the time chosen in SelectTimeDialog.
     */
    private String mFeedbackTime;
    private SelectTimeDialog mSellectDialog;
    private Button mBtnSubmit;
    private PopupWindow mPopupWindow;
    private WheelView mWheelView;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    /**
     * Backing items of the popup wheel. The wheel's selected index is looked up in this list, so
     * the two must stay in the same order.
     */
    private List<String> mList;
    private LoadingDialog loadingDialog;
    private TwoButtonDialog mChooseLogDateDlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initView, because initView hands mFeedbackList to the adapter
        // and initData creates the popup used by later clicks.
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        initData();
        initView(view);
        return view;
    }


    private void initData() {
        // Default time when the user never opens the time picker.
        mFeedbackTime = DateUtil.getCurrentTime(DateUtil.getCurrentTime());

        mFeedbackList = new ArrayList<>();

        FeedbackTypeBean feedbackTypeBean = new FeedbackTypeBean();
        feedbackTypeBean.setFeedbackType(getString(R.string.type_dysfunction));
        // Only the first entry starts selected, matching the "feedback_function" default that
        // initView assigns to mFeedbackType.
        feedbackTypeBean.setSelect(true);

        FeedbackTypeBean feedbackTypeBean1 = new FeedbackTypeBean();
        feedbackTypeBean1.setFeedbackType(getString(R.string.type_bad_experience));
        feedbackTypeBean1.setSelect(false);

        FeedbackTypeBean feedbackTypeBean2 = new FeedbackTypeBean();
        feedbackTypeBean2.setFeedbackType(getString(R.string.type_other));
        feedbackTypeBean2.setSelect(false);

        FeedbackTypeBean netPoorBean = new FeedbackTypeBean();
        netPoorBean.setFeedbackType(getString(R.string.type_net_poor));
        netPoorBean.setSelect(false);

        // The add order sets the grid positions used by the switch in initView and by
        // NET_ANOMALY_ID: 0 dysfunction, 1 bad experience, 2 network poor, 3 other. Note that
        // network poor comes before other, unlike the order in which the beans are built.
        mFeedbackList.add(feedbackTypeBean);
        mFeedbackList.add(feedbackTypeBean1);
        mFeedbackList.add(netPoorBean);
        mFeedbackList.add(feedbackTypeBean2);

        createPopupWindow();
    }

    private void showDialog() {
        // A new dialog is built only when none exists or the old one is closed, so a second tap
        // while it is open reuses the visible one.
        if (mSellectDialog == null || !mSellectDialog.isShowing()) {
            mSellectDialog = new SelectTimeDialog(getActivity());
            mSellectDialog.setOnSelectTimeListener(new SelectTimeDialog.OnSelectTimeListener() {
                @Override
                public void onSelectTime(long time) {
                    Date date = new Date(time);
                    // Two formats are kept apart: format1 goes into the uploaded detail, and
                    // format9 is only what the user sees.
                    mFeedbackTime = DateUtil.getDateFormat1().format(date);
                    mTvCurrentTime.setText(DateUtil.getDateFormat9().format(date));
                }
            });
        }
        mSellectDialog.show();
    }

    private void initView(View view) {
        mRvFeedbackType = view.findViewById(R.id.rv_feedback_type);
        mLlFeedback = view.findViewById(R.id.ll_feedback_time);
        mTvCurrentTime = view.findViewById(R.id.tv_current_time);
        mEditDescription = view.findViewById(R.id.et_feedback_description);
        mTvCount = view.findViewById(R.id.tv_description_count);
        mBtnSubmit = view.findViewById(R.id.btn_feedback_submit);
        mLlFeedback.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        // Four columns hold all four type entries in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRvFeedbackType.setLayoutManager(layoutManager);
        mAdapter = new FeedbackTypeAdapter(getActivity(), mFeedbackList);
        mRvFeedbackType.setAdapter(mAdapter);

        mFeedbackType = "feedback_function";

        // Shows a count of 0 before any text is typed.
        mTvCount.setText(String.format(getString(R.string.feedback_description_hint), "0"));

        mAdapter.setmTypeClickLisener(new FeedbackTypeAdapter.onTypeClickListener() {
            @Override
            public void typeClickListener(int position) {
                // Single-choice selection: every entry is cleared except the tapped position, so
                // exactly one bean is selected afterwards.
                for (int i = 0; i < mFeedbackList.size(); i++) {
                    if (i == position) {
                        mFeedbackList.get(i).setSelect(true);
                    } else {
                        mFeedbackList.get(i).setSelect(false);
                    }

                    mAdapter.notifyDataSetChanged();
                }

                // Each position sets the matching hint and type code. A position outside 0 to 3
                // leaves the previous type in place.
                switch (position) {
                    case 0:
                        mEditDescription.setHint(getString(R.string.dysfunction_description));
                        mFeedbackType = "feedback_function";
                        break;
                    case 1:
                        mEditDescription.setHint(getString(R.string.bad_experience_description));
                        mFeedbackType = "feedback_experience";
                        break;
                    case 2:
                        mEditDescription.setHint(getString(R.string.bad_net_poor_description));
                        mFeedbackType = "feedback_net";
                        break;
                    case 3:
                        mEditDescription.setHint(getString(R.string.other_description));
                        mFeedbackType = "feedback_other";
                        break;

                }
            }
        });

        mEditDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before counting. For example, "a b c" shows 3, not 5.
                String textContent = s.toString().replace(" ", "");
                mTvCount.setText(String.format(getString(R.string.feedback_description_hint), textContent.length() + ""));
                // The counter turns red only at exactly 100 counted characters and goes back to
                // the normal colour for any other length.
                if (textContent.length() == 100) {
                    mTvCount.setTextColor(Color.RED);
                } else {
                    mTvCount.setTextColor(getResources().getColor(R.color.Color_O));
                }
            }
        });
    }

    private void createPopupWindow() {
        // The popup holds the WiFi/4G wheel plus confirm and cancel, and both buttons are routed
        // through this fragment's onClick.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.view_net_select, null);
        mPopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // Being focusable and touchable outside lets a tap outside or the back key dismiss it,
        // which then runs the alpha reset below.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBgAlpha(1f);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.bottom_pop_anim);

        mWheelView = popView.findViewById(R.id.net_type_view);
        mWheelView.setDividerColor(ContextCompat.getColor(getContext(), R.color.coloraeaeae));
        mList = new ArrayList<String>(2);
        mList.add("WiFi");
        mList.add("4G");
        mWheelView.setItems(mList);
        mWheelView.setTextColor(ContextCompat.getColor(getContext(), R.color.coloraeaeae), ContextCompat.getColor(getContext(), R.color.Color_I));
        mWheelView.setTextSize(20f);

        mTvConfirm = popView.findViewById(R.id.tvConfirm);
        mTvCancel = popView.findViewById(R.id.tvCancel);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * Changes the dim level of the whole host activity window, not only this fragment. The dismiss
     * listener sets it back to 1 (fully opaque).
     */
    private void setBgAlpha(float f) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_feedback_time) {
            showDialog();
        } else if (id == R.id.btn_feedback_submit) {
            uploadFeedback();
        } else if (id == R.id.tvConfirm) {
            // Confirm passes the current selection id on as the upload entry. When it equals
            // NET_ANOMALY_ID, the success path shows the contact dialog.
            showChooseLogDateDlg(mAdapter.getSelectedItemId());
            mPopupWindow.dismiss();
        } else if (id == R.id.tvCancel) {
            mPopupWindow.dismiss();
        }
    }

    private void uploadFeedback() {
        // The network-poor type stops here and waits for a choice in the popup. Its upload only
        // starts from the confirm button, while every other type uploads at once with entry 0.
        if (mAdapter.getSelectedItemId() == NET_ANOMALY_ID) {
            mPopupWindow.showAtLocation(mBtnSubmit, Gravity.BOTTOM, 0, 0);
            return;
        }
        uploadLogInfo(0);
    }

    /**
     * Builds a list of the last seven days, newest first, for a log-date picker inside v. It
     * returns null when there is no view.
     */
    private LogDateAdapter initContentLayout(View v) {
        if (v == null) {
            return null;
        }

        RecyclerView rvLogDate = v.findViewById(R.id.rv_log_date);
        List<LogDateBean> list = new ArrayList<>();
        // Index 0 is today and each step goes one day further back, so i = 6 is six days ago.
        for (int i = 0; i < 7; i++) {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.DAY_OF_MONTH, -i);

            LogDateBean logDateBean = new LogDateBean();
            logDateBean.setDate(DateUtil.getTime(instance.getTimeInMillis(), DateUtil.getDateFormat2()));

            // Only the two newest days (today and yesterday) start checked.
            if (i < 2) {
                logDateBean.setChecked(true);
            }

            list.add(logDateBean);
        }
        LogDateAdapter logDateAdapter = new LogDateAdapter(getContext(), list);
        rvLogDate.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvLogDate.setAdapter(logDateAdapter);
        return logDateAdapter;
    }

    /**
     * Just forwards the selection id as the entry of a normal log upload.
     */
    private void showChooseLogDateDlg(int selectedItemId) {
        uploadLogInfo(selectedItemId);
    }


    private void uploadLogInfo(final int entryId) {
        // The loading dialog stays up until hideDialogAndEnabledBtn runs from either HTTP
        // callback.
        showLoadingDialog(getString(R.string.log_uploading));

        // 通知宿主执行日志上传
        RePluginHostEvent.Companion.getInstance().sendAppServiceDataCallback("upload_log", null, new HostCallBack() {
            @Override
            public void onFailure(String msg) {
                Log.i(TAG, "sendAppServiceDataCallback onFailure: ");
            }

            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "sendAppServiceDataCallback onSuccess: ");
            }
        });

        // The report is built and posted inside this scheduled task. That means genExceptionBean
        // and getCurrentNetInfo, including the ping, run in it rather than in the click handler.
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                onLogUploadEnd(entryId, "");
            }
        }, "uploadEmailInfo");
    }

    private void onLogUploadEnd(int entry, String data) {
        // Endpoint path appended to the configured crash-upload base URL.
        String url = BuildConfigUtils.getUploadCrashUrl() + "checkup/uploadAppLogV1";
        String jsonStr = GsonUtil.bean2Json(genExceptionBean(data));
        Log.i(TAG, "onLogUploadEnd: ");
        ComRequestManager.sendPostHttpRequest(url, jsonStr.getBytes(), new ICallBack2() {
            @Override
            public void onSuccess(int code, List<ExtraBean> extraList, Object result) {
            }

            @Override
            public void onSuccess(final int code, final Object result) {
                android.util.Log.i(TAG, "reportExceptionInfo success --> " + result);
                // The response may arrive after the screen has closed. With no activity there is
                // nothing to update, so the callback returns early.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogAndEnabledBtn();
                        Log.i(TAG, "uploadExceptionInfo success=" + result);
                        String trim = mEditDescription.getText().toString().trim();
                        // Only the confirm path with the network-poor id reaches this. A submit
                        // with entry 0 never shows the contact dialog.
                        if (entry == NET_ANOMALY_ID) {
                            showITtelDialog(result);
                            String select = mList.get(mWheelView.getSelectedIndex());
                        }
                        // The description is cleared only on success, so after a failure the user
                        // can resubmit the same text.
                        mEditDescription.setText("");
                    }
                });
            }

            @Override
            public void onFailed(int httpCode, final String errorCode, final String errorMsg) {
                android.util.Log.e(TAG, "reportExceptionInfo faild. errorCode --> " + errorCode + " | msg --> " + errorMsg);
                Log.e(TAG, "uploadExceptionInfo onFailed msg=" + errorMsg + ",errorCode=" + errorCode);
                // Failure shows the server's code and message as a toast and closes the loading
                // dialog, keeping the typed text.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(errorCode + " " + errorMsg);
                        hideDialogAndEnabledBtn();
                    }
                });

            }
        });
    }

    /**
     * Fills the bean from FbUploadXLogUtil with the selected type and a comma-separated detail.
     * The detail is time, employee code, mobile, an empty field, the network choice with the
     * description, then a CRLF and the network dump. For example, time T, code E, mobile M, choice
     * "4G" and text " slow " give "T,E,M,,4G slow" followed by CRLF and the getCurrentNetInfo
     * output.
     */
    protected ExceptionBean genExceptionBean(String uploadUrl) {
        ExceptionBean eb = FbUploadXLogUtil.getExceptionBean(uploadUrl);

        String networkInfo = "";
        // For the network-poor type, the wheel's current choice becomes both the title and a
        // prefix to the description.
        if (mAdapter.getSelectedItemId() == NET_ANOMALY_ID) {
            String selectM = mList.get(mWheelView.getSelectedIndex());
            networkInfo = String.format("%s ", selectM);
            eb.setExceptionTitle(mList.get(mWheelView.getSelectedIndex()));
        }

        eb.setExceptionType(mFeedbackType);

        eb.setExceptionDetail(
                mFeedbackTime + "," + FbUserInfo.getEmpCode() + "," + FbUserInfo.getEmpMobile() +
                        "," + "," + networkInfo + mEditDescription.getText().toString().trim() + "\r\n" + getCurrentNetInfo());
        return eb;
    }

    private String getCurrentNetInfo() {
        // Network details are gathered only for the "feedback_net" type. Every other type adds an
        // empty string after the CRLF.
        if (!mFeedbackType.equals("feedback_net")) {
            return "";
        }

        WifiInfo wifiInfo;
        StringBuffer sb = new StringBuffer();
        ConnectivityManager cm = (ConnectivityManager) LeafnetAppContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // Only an active WiFi connection fills the buffer. Mobile data, or no active network,
        // gives an empty string even for network feedback.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {//WIFI
            WifiManager wifiManager = (WifiManager) LeafnetAppContext.getAppContext()
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiManager.getConnectionInfo();
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();//获取网关

            String ssid = wifiInfo.getSSID();
            int ip = wifiInfo.getIpAddress();
            String mac = wifiInfo.getMacAddress();

            // The ping must finish before PingUtils.pingBuffer is read on the next line, since the
            // result is taken from that shared buffer.
            PingUtils.ping(PingUtils.getHost(FeedbackUtils.getUrlFeedbackBase()), 3);
            StringBuffer buff = PingUtils.pingBuffer;

            sb.append("PING:").append(buff.toString()).append("\r\n");
            sb.append("SSID:").append(ssid).append("\r\n");
            sb.append("MAC:").append(mac).append("\r\n");
            sb.append(getString(R.string.feedback_net_strength) + ":").append(wifiInfo.getRssi()).append("\r\n");
            // IP, mask and gateway are held as ints and are turned into dotted text by DeviceUtil.
            sb.append("IP:").append(DeviceUtil.intIP2StringIP(ip)).append("\r\n");
            sb.append(getString(R.string.feedback_net_mask) + ":").append(DeviceUtil.intIP2StringIP(dhcpInfo.netmask)).append("\r\n");
            sb.append("gateway:").append(DeviceUtil.intIP2StringIP(dhcpInfo.gateway)).append("\r\n");
        }

        return sb.toString();
    }


    /**
     * 显示IT人员姓名和电话的弹窗
     */
    private void showITtelDialog(Object resultInfo) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ITPersonalInfoBean bean;
                try {
                    // The server result is mapped onto the name and telephone fields. If parsing
                    // or building the dialog throws, the error is only logged and no dialog
                    // appears.
                    bean = GsonUtil.obj2Bean(resultInfo,
                            ITPersonalInfoBean.class);
                    NewSingleBtnDialog msgDialog = new NewSingleBtnDialog(getActivity(), false,
                            bean.getName() + " " + bean.getTel(),
                            new NewSingleBtnDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    msgDialog.show();
                    // The button title is set after show().
                    msgDialog.setSingleBtnTitle(
                            getActivity().getResources().getString(R.string.feedback_net_except_tips));
                } catch (Exception e) {
                    Log.e(TAG, "parse json exception: " + e);
                }
            }
        });
    }

    public void showLoadingDialog(final String text) {

        // The dialog is created lazily once and then reused for every upload.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipping show when the dialog is already visible means repeated submits do not
                // stack dialogs.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show(text, false);
                }
            }
        });

    }

    private void hideDialogAndEnabledBtn() {
        // The guard matters because the method is called from network callbacks that can outlive
        // the activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Closes a still-visible loading dialog when the fragment is destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }


    public void hideLoadingDialog() {
        // Posts to the UI thread even when already on it, so the dismiss runs in a later loop
        // pass.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 弹窗选择数据适配器
     */
    static class NetTypeAdapter extends BaseAdapter {

        private Context mContext;
        private List<String> items = new ArrayList<String>(2);
        /**
         * Holds the position drawn in black, with -1 meaning none. Despite the name, it stores an
         * index, not a colour.
         */
        private int slectedTextColor = -1;

        public NetTypeAdapter(Context context) {
            mContext = context;
            // Fixed two-item list. Positions 0 and 1 are what getSelectedType maps back to names.
            items.add("WiFi");
            items.add("4G");
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when given one and inflates only when none is available.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.item_net_type, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.tvNetType);
            tv.setText(items.get(position));

            // Only the highlighted position is black, and every other row uses the grey divider
            // colour.
            if (position == slectedTextColor) {
                tv.setTextColor(Color.BLACK);
            } else {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.coloraeaeae));
            }

            return convertView;
        }

        /**
         * Stores the chosen index and redraws the rows so the highlight moves.
         */
        public void setItemTextColor(int slectedId) {
            slectedTextColor = slectedId;
            notifyDataSetChanged();
        }

        /**
         * Returns "WiFi" for index 0 and "4G" for index 1. It returns null while nothing is chosen
         * (-1) or for any other value.
         */
        public String getSelectedType() {
            if (slectedTextColor == 0) {
                return "WiFi";
            } else if (slectedTextColor == 1) {
                return "4G";
            }
            return null;
        }
    }

}
