/*
 * Delivers a weight to the caller's OnGetWeightListener from a Bluetooth scale, a typed value, a
 * light-weight volume entry or an SKU code. showScanAndInputDialog builds the dialog's fragments
 * and scanners for the current user type. On dismiss, the first non-blank result among scanner
 * MAC, light weight, typed weight and SKU code is reported. For a Bluetooth choice, a scanner
 * waits for that MAC, a reader is picked by the found device type, and the shared IScalesCallback
 * turns connect, read and error events into listener calls. setWeightData has to run first,
 * because the default user type 0 makes the dialog refuse to open.
 */
package com.sf.leafnet.scales;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WeightData;
import com.sf.basebiz.utils.BlueUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.LightWeightCache;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.LoadingDialog;
import com.sf.leafnet.autowarehouse.BigCustomerBlueUtils;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.device.BlueDeviceMessage;
import com.sf.leafnet.scales.fragment.InputFragment;
import com.sf.leafnet.scales.fragment.LightWeightFragment;
import com.sf.leafnet.scales.fragment.SKUCustomCodeInputFragment;
import com.sf.leafnet.scales.fragment.ScannerFragment;
import com.sf.leafnet.ttsvoice.TtsVoiceHelper;
import com.tencent.mars.xlog.Log;

public final class ScalesDLGManager {
    /**
     * Static, so the name picked in any instance's dialog carries over to later instances. It is
     * rewritten on every dismiss from the scanner fragment, and is empty when no scanner fragment
     * exists. startReceiveBlueData reads it to decide whether to start a Holi or XSLB reader.
     */
    private static String mBluetoothName = "";//已选择蓝牙称的名称
    //已连接设备的MAC地址
    private static String macAddress = "";

    public int getScaleFlag() {
        return scaleFlag;
    }

    /**
     * Stays -1 until showScanAndInputDialog stores the caller's flag or onConnected stores the
     * flag the connected scale reports. startReceiveBlueData does not update it. sendWeighResult
     * maps only the exact value 2 to SCALE_TYPE_HOLI.
     */
    private int scaleFlag = -1;
    //已发现设备的类型
    private int deviceType = -1;

    /**
     * Returns -1 until a scanner finds the target device. After that it holds that device's
     * wantScalesType: 0 selected the Holi reader, 2 the low-energy scanner, and any other value
     * the ZICOX implementation.
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the static MAC recorded in onDiscoverDevice, shared across instances; it is empty
     * until a device has been found.
     */
    public String getMacAddress() {
        return macAddress;
    }

    private Context context;
    /**
     * Created only in the user-type-1 branch of showScanAndInputDialog. It is shown while a
     * Bluetooth scale connects and dismissed on connect or error.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Classic scanner built for user type 1; it waits for devices recorded as type 2, or not
     * recorded at all, in the scanner fragment.
     */
    private IScalesScanner scalesScanner;
    /**
     * Holi or XSLB reader. It is built by startReceiveBlueData from the flag bits, by the dialog
     * when the Holi bit is set, or lazily when a found device reports type 0.
     */
    private IScalesReader scalesReader;
    /**
     * Built only when BLE is enabled. It is cast both to BlueScalesScanner and to IScalesReader,
     * so the same object finds and then reads low-energy scales.
     */
    private IScalesScanner blueLeScanner = null;//低功耗蓝牙
    /**
     * All results and status changes go through this field, read at the moment of each event, so
     * replacing it redirects later events.
     */
    private OnGetWeightListener onGetWeightListener;
    private IScalesCallback iScalesCallback;
    /**
     * Serves as both scanner and reader for ZICOX scales; created only when the ZICOX flag bit is
     * set.
     */
    private ZICOXScalesImpl zicoxImpl;
    private long toastShowTime;
    public String volume;
    /**
     * Copied from the light-weight fragment when the dialog is dismissed with a light weight.
     */
    private int lightCoefficient;//轻抛系数
    private String volumeSKU;

    /**
     * onRead rejects readings strictly above this value; a reading of exactly 100 passes.
     */
    private float MAX_WEIGH_VALUE = 100;

    public String getVolume() {
        return volume;
    }

    /**
     * Blank input is stored as the empty string. onDismiss assigns the field directly and skips
     * this normalization.
     */
    public void setVolume(String volume) {
        if (StringUtil.isNotBlank(volume)) {
            this.volume = volume;
        } else {
            this.volume = "";
        }
    }

    public int getLightCoefficient() {
        return lightCoefficient;
    }

    public void setLightCoefficient(int lightCoefficient) {
        this.lightCoefficient = lightCoefficient;
    }

    public String getVolumeSKU() {
        return volumeSKU;
    }

    public void setVolumeSKU(String volumeSKU) {
        this.volumeSKU = volumeSKU;
    }

    /**
     * Replaced by each call that reaches the dialog step; setSelectItem forwards to the latest
     * one.
     */
    public ScannerAndInputDialog mScannerAndInputDialog;

    /**
     * 释放扫描及读取资源
     */
    public void release(Context context) {
        // Each resource is stopped or disconnected and then nulled, so repeated calls do nothing
        // more. The callback, listener and loading dialog are left in place.
        if (this.scalesScanner != null) {
            this.scalesScanner.stopScan(context);
            this.scalesScanner.disConnect();
            this.scalesScanner = null;
        }
        if (this.scalesReader != null) {
            this.scalesReader.disConnectSocket();
            this.scalesReader = null;
        }
        if (this.blueLeScanner != null) {
            this.blueLeScanner.stopScan(context);
            this.blueLeScanner.disConnect();
            this.blueLeScanner = null;
        }
        if (null != zicoxImpl) {
            zicoxImpl.stopScan(context);
            zicoxImpl.disConnect();
            zicoxImpl = null;
        }
    }

    /**
     * 用户类型，是呼吸灯轻抛还是故障称重
     */
    private int mUserType = 0;
    /**
     * Attached only to light-weight results on dismiss; it is null after the one-argument
     * setWeightData.
     */
    private RlsWaybillBean mCurRlsWaybillBean;

    /**
     * 无运单的情况
     */
    public void setWeightData(int userType) {
        // Use 1 (USER_TYPE_BT_INPUT) or 2 (USER_TYPE_LIGHT). Any other value makes
        // showScanAndInputDialog show a toast and open nothing.
        mUserType = userType;
        mCurRlsWaybillBean = null;
    }

    /**
     * 设置重量数据
     */
    public void setWeightData(int userType, RlsWaybillBean waybillBean) {
        mUserType = userType;
        mCurRlsWaybillBean = waybillBean;
    }

    /**
     * Connects straight to a scale without the dialog. Bits are tested in the order Holi, ZICOX,
     * XSLB, so only one reader is built. For example, flag 0x06 yields the Holi reader even though
     * the ZICOX bit is set.
     */
    public void startReceiveBlueData(Context context, OnGetWeightListener onGetWeightListener, int scaleFlag) {
        // Both readers are disconnected and cleared first, so a reader from an earlier call is
        // never reused or left connected.
        if (scalesReader != null) {
            scalesReader.disConnectSocket();
        }
        scalesReader = null;
        if (zicoxImpl != null) {
            zicoxImpl.stopScan(context);
            zicoxImpl.disConnect();
        }
        zicoxImpl = null;
        if ((scaleFlag & FLAG_HOLI_SCALES) == FLAG_HOLI_SCALES) {
            scalesReader = new HoliScalesReader();
        } else if ((scaleFlag & FLAG_ZICOX_SCALES) == FLAG_ZICOX_SCALES) {
            zicoxImpl = new ZICOXScalesImpl();
        } else if ((scaleFlag & FLAG_XSLB_SCALES) == FLAG_XSLB_SCALES) {
            scalesReader = new BlueScalesScanner(context);
        }
        // When none of the three bits is set, both readers stay cleared and context, listener and
        // callback are left untouched.
        if (null != scalesReader || null != zicoxImpl) {
            this.context = context;
            this.onGetWeightListener = onGetWeightListener;
            PreferenceUtils.putString("key_scale_asset_no", "");//清除上次的资产值
            initIScalesCallback(context, this.onGetWeightListener);
            // ZICOX scans, records the MAC it waits for, then receives from the device, MAC and
            // name currently held in BigCustomerBlueUtils.
            if (zicoxImpl != null) {
                zicoxImpl.startScan(context);
                zicoxImpl.setmWaitMac(BigCustomerBlueUtils.MAC);
                zicoxImpl.startReceiving(context, BigCustomerBlueUtils.BLUEDEVICE, BigCustomerBlueUtils.MAC, BigCustomerBlueUtils.DEVNAME, iScalesCallback);
            } else if ((scalesReader == null || TextUtils.isEmpty(mBluetoothName)
                    || !mBluetoothName.startsWith("FAYA") && !mBluetoothName.startsWith("XS"))
                    && scaleFlag != FLAG_XSLB_SCALES) {
                // Reached only for a Holi or XSLB reader. It starts when the last chosen name is
                // empty or begins with neither FAYA nor XS, and the flag is not exactly
                // FLAG_XSLB_SCALES. So flag 0x08 builds a BlueScalesScanner but never starts it
                // here, while 0x0A builds a Holi reader that starts when the name is empty.
                scalesReader.startReceiving(context, BigCustomerBlueUtils.BLUEDEVICE,
                        BigCustomerBlueUtils.MAC, BigCustomerBlueUtils.DEVNAME, iScalesCallback);
            }

        }
    }

    /**
     * 显示弹窗，通用显示方法
     */
    public void showScanAndInputDialog(Context context, OnGetWeightListener onGetWeightListener, int scaleFlag) {
        // A null context returns before any state changes.
        if (context == null) {
            return;
        }
        // These assignments and the callback setup happen before the user type is checked, so they
        // persist even when the toast branch refuses to open the dialog.
        this.scaleFlag = scaleFlag;
        this.context = context;
        this.onGetWeightListener = onGetWeightListener;
        PreferenceUtils.putString("key_scale_asset_no", "");//清除上次的资产值
        initIScalesCallback(context, this.onGetWeightListener);
        InputFragment finalInputFragment = null;
        ScannerFragment finalScannerFragment = null;
        LightWeightFragment finalLightWeightFragment = null;
        SKUCustomCodeInputFragment finalCodeInputFragment = null;
        if (mUserType == 1) {
            // User type 1 covers Bluetooth or typed weight. Everything from an earlier session is
            // released first, then the fragments and fresh scanners are built.
            ScalesDLGManager.this.release(context);
            finalInputFragment = new InputFragment();
            finalScannerFragment = new ScannerFragment();
            finalCodeInputFragment = new SKUCustomCodeInputFragment();
            // An SKU code entered in the fragment goes straight to onGetSKUWeight while the dialog
            // is still open.
            finalCodeInputFragment.setActionListener(new SKUCustomCodeInputFragment.OnSKUEditTextActionListener() {
                @Override
                public void onSKUEditTextActionListener(String code) {
                    if (ScalesDLGManager.this.onGetWeightListener != null) {
                        ScalesDLGManager.this.onGetWeightListener.onGetSKUWeight(code);
                    }
                }
            });
            mLoadingDialog = new LoadingDialog(context);
            scalesScanner = new ScalesScanner();
            // Without the Holi bit no reader is built here; onDiscoverDevice creates one lazily
            // for type 0 devices.
            if ((scaleFlag & FLAG_HOLI_SCALES) == FLAG_HOLI_SCALES) {
                scalesReader = new HoliScalesReader();
            }
            // With BLE off, no low-energy scanner exists; a device recorded as type 2 then only
            // gets a toast asking for another scale.
            if (BlueUtils.isBleEnable(context)) {
                blueLeScanner = new BlueScalesScanner(context);
            } else {
                Log.i("BtLockerTag", "LE blue is not enable!");
            }
            finalScannerFragment.setDeskScalesScanner(scalesScanner);
            // With other flags, zicoxImpl stays null after the release above, and the scanner
            // fragment gets no ZICOX scanner.
            if ((scaleFlag & FLAG_ZICOX_SCALES) == FLAG_ZICOX_SCALES) {
                zicoxImpl = new ZICOXScalesImpl();
                finalScannerFragment.setZICOXScalesScanner(zicoxImpl);
            }
        } else if (mUserType == 2) {
            // User type 2 builds only the light-weight fragment. The other three stay null, and
            // their getters in the dismiss listener return empty values.
            finalLightWeightFragment = new LightWeightFragment();
        } else {
            ToastUtil.showToast("请选择称重类型!");
            return;
        }
        // Not cancelable, so a back press or an outside touch does not close it.
        mScannerAndInputDialog = new ScannerAndInputDialog();
        mScannerAndInputDialog.setCancelable(false);
        // A context that is not a FragmentActivity throws ClassCastException here. It is logged,
        // and init still runs on the dialog.
        try {
            mScannerAndInputDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
        } catch (Exception e) {
            Log.e("ScalesDLGManager", " swScanAndInputDialog : " + e);
        }

        // The fragment locals are reassigned in the branches and so are not effectively final;
        // these copies let the anonymous listener capture them.
        LightWeightFragment finalLightWeightFragment1 = finalLightWeightFragment;
        SKUCustomCodeInputFragment finalCodeInputFragment1 = finalCodeInputFragment;
        ScannerFragment finalScannerFragment1 = finalScannerFragment;
        InputFragment finalInputFragment1 = finalInputFragment;
        // Each private getter returns an empty string, or 0, when its fragment was not built for
        // the current user type.
        mScannerAndInputDialog.init(new DialogInterface.OnDismissListener() {

            private String getBluetoothMac() {
                if (finalScannerFragment1 != null) {
                    return finalScannerFragment1.getCurSelectMac();
                }
                return "";
            }

            private String getBluetoothName() {
                if (finalScannerFragment1 != null) {
                    return finalScannerFragment1.getCurSelectName();
                }
                return "";
            }

            private String getInputWeight() {
                if (finalInputFragment1 != null) {
                    return finalInputFragment1.getValue();
                }
                return "";
            }

            private String getLightVolume() {
                if (finalLightWeightFragment1 != null) {
                    return finalLightWeightFragment1.getVolume();
                }
                return "";
            }

            private int getLightCoefficient() {
                if (finalLightWeightFragment1 != null) {
                    return finalLightWeightFragment1.getLightCoefficient();
                }
                return 0;
            }

            private String getLightWeight() {
                if (finalLightWeightFragment1 != null) {
                    return finalLightWeightFragment1.getCurWeightingResult();
                }
                return "";
            }

            private String getCustomCode() {
                if (finalCodeInputFragment1 != null) {
                    return finalCodeInputFragment1.getCustomCode();
                }
                return "";
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                String bluetoothMac = getBluetoothMac();
                mBluetoothName = getBluetoothName();
                String inputWeight = getInputWeight();
                String lightWeight = getLightWeight();
                String customCode = getCustomCode();
                // Results are checked in a fixed order and the first non-blank one wins: a
                // selected MAC, then light weight, then typed weight, then SKU code. When all are
                // blank, nothing is reported.
                final WeightData weightData = new WeightData();
                if (StringUtil.isNotBlank(bluetoothMac)) {// MAC地址不为空，说明是通过蓝牙称重
                    weightData.setWeight(null);
                    weightData.setTag(OnGetWeightListener.TAG_BT_SCALES);
                    weightData.setWeightType(OnGetWeightListener.WEIGHT_TYPE_BLUE);
                    // The listener first gets a Bluetooth-tagged result with a null weight; actual
                    // readings follow later through the callback's onRead.
                    ScalesDLGManager.this.onGetWeightListener.onGetValue(weightData);
                    bluetoothGetValue(bluetoothMac, weightData);
                } else if (StringUtil.isNotBlank(lightWeight)) {//呼吸灯称重
                    // Written straight to the fields, so setVolume's normalization is skipped; the
                    // volume and weight are also stored in LightWeightCache.
                    ScalesDLGManager.this.volume = getLightVolume();
                    ScalesDLGManager.this.lightCoefficient = getLightCoefficient();
                    LightWeightCache.setLastInputVolume(volume);
                    LightWeightCache.setLastVolumeWeight(lightWeight);
                    weightData.setWeight(lightWeight);
                    weightData.setTag(OnGetWeightListener.TAG_LIGHT_INPUT);
                    weightData.setWeightType(OnGetWeightListener.WEIGHT_TYPE_INPUT);
                    weightData.setDetailScaleType(OnGetWeightListener.SCALE_TYPE_LIGHT);
                    weightData.setCurWaybillBean(mCurRlsWaybillBean);
                    ScalesDLGManager.this.onGetWeightListener.onGetValue(weightData);
                } else if (StringUtil.isNotBlank(inputWeight)) {//输入式重量不为空,重量直接回调
                    weightData.setWeight(inputWeight);
                    weightData.setTag(OnGetWeightListener.TAG_INPUT);
                    weightData.setWeightType(OnGetWeightListener.WEIGHT_TYPE_INPUT);
                    weightData.setDetailScaleType(OnGetWeightListener.SCALE_TYPE_INPUT);
                    ScalesDLGManager.this.onGetWeightListener.onGetValue(weightData);
                    // The typed weight is spoken only when the voice switch is nonzero.
                    if (CheckOpenUtils.getInstance().getVoiceSpeakSwitch() != 0) {
                        TtsVoiceHelper.speakInKg(context, inputWeight);
                    }
                } else if (StringUtil.isNotBlank(customCode)) {//SKU体积标准
                    // The SKU result carries an empty weight and does not include the code.
                    weightData.setWeight("");
                    weightData.setTag(OnGetWeightListener.TAG_SKU);
                    ScalesDLGManager.this.onGetWeightListener.onGetValue(weightData);
                }
            }

            // Shows the loading dialog and reports STATUS_START_CONNECTING on the UI thread. It
            // then picks the scanner from the fragment's devTypeRecorder entry for the MAC: 1 uses
            // ZICOX; 2 uses the classic scanner and also starts the low-energy scanner aimed at
            // that MAC; a missing or other entry uses the classic scanner.
            private void bluetoothGetValue(String bluetoothMac, WeightData weightData) {
                UiUtils.postTaskSafely(() -> {
                    mLoadingDialog.show(context.getString(R.string.bt_scales_connecting_tips), false);
                    ScalesDLGManager.this.onGetWeightListener.onConnectStatusChange(OnGetWeightListener.STATUS_START_CONNECTING);//开始连接
                });
                IScalesScanner curConnectScannerImpl = null;
                if (finalScannerFragment1 != null && finalScannerFragment1.devTypeRecorder.containsKey(bluetoothMac)
                        && finalScannerFragment1.devTypeRecorder.get(bluetoothMac) == 1) {
                    curConnectScannerImpl = zicoxImpl;
                } else if (finalScannerFragment1 != null && finalScannerFragment1.devTypeRecorder.containsKey(bluetoothMac)
                        && finalScannerFragment1.devTypeRecorder.get(bluetoothMac) == 2) {
                    curConnectScannerImpl = scalesScanner;
                    if (blueLeScanner != null) {
                        ((BlueScalesScanner) blueLeScanner).setConnectMacAddress(bluetoothMac);
                        blueLeScanner.startScan(context);
                    } else {
                        ToastUtil.showToast("此设备无法连接低功耗蓝牙称，请重新扫描选择其他蓝牙称");
                    }
                } else {
                    curConnectScannerImpl = scalesScanner;
                }
                // When the target appears, onDiscoverDevice chooses a reader by wantScalesType and
                // starts it with the shared callback.
                curConnectScannerImpl.waitForTarget(bluetoothMac, new IScanCallback() {
                    @Override
                    public void onDiscoverDevice(BluetoothDevice bluetoothDevice,
                                                 String macAddr, String devName, int wantScalesType) {
                        //根据设备类型选择对应的读取实现
                        IScalesReader curAuthScalesReader = null;
                        // Type 0 uses the Holi reader, creating one if none exists. Type 2 gives
                        // the found device to the low-energy scanner, which then reads. Any other
                        // type uses zicoxImpl.
                        if (wantScalesType == 0) {
                            if (scalesReader == null) {
                                scalesReader = new HoliScalesReader();
                            }
                            curAuthScalesReader = scalesReader;
                        } else if (wantScalesType == 2) {
                            BlueDeviceMessage blueDeviceMessage = new BlueDeviceMessage();
                            blueDeviceMessage.setDevice(bluetoothDevice);
                            ((BlueScalesScanner) blueLeScanner).setFindWaitBlueDeviceMessage(blueDeviceMessage);
                            curAuthScalesReader = (IScalesReader) blueLeScanner;
                        } else {
                            curAuthScalesReader = zicoxImpl;
                        }
                        // Recorded before reading starts, so getDeviceType and getMacAddress
                        // reflect the last found device even if the connection then fails.
                        deviceType = wantScalesType;
                        macAddress = macAddr;
                        startRevData(curAuthScalesReader, bluetoothDevice, macAddr, devName, context);
                    }

                    // A scan failure dismisses the loading dialog, shows a failure toast and
                    // reports STATUS_DISCONNECTED, all posted to the UI thread.
                    @Override
                    public void onError(int errorCode) {
                        UiUtils.postTaskSafely(() -> {
                            mLoadingDialog.dismiss();
                            ToastUtil.showToast(R.string.bt_connect_bt_fail);
                            ScalesDLGManager.this.onGetWeightListener.onConnectStatusChange(OnGetWeightListener.STATUS_DISCONNECTED);
                        });

                    }
                });

            }

        }, finalInputFragment1, finalScannerFragment1, finalLightWeightFragment1, finalCodeInputFragment1);
    }

    /**
     * Every reader gets the single iScalesCallback, so all scale types report through the same
     * listener paths.
     */
    private void startRevData(IScalesReader curAuthScalesReader, BluetoothDevice bluetoothDevice, String macAddress, String devName, Context context) {
        curAuthScalesReader.startReceiving(context, bluetoothDevice, macAddress, devName, iScalesCallback);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public OnGetWeightListener getOnGetWeightListener() {
        return onGetWeightListener;
    }

    public void setOnGetWeightListener(OnGetWeightListener onGetWeightListener) {
        this.onGetWeightListener = onGetWeightListener;
    }

    /**
     * 初始化IScalesCallback
     */
    private void initIScalesCallback(Context context, final OnGetWeightListener onGetWeightListener) {
        // The callback is built once and then reused. It reads the current listener field, so a
        // listener given later through showScanAndInputDialog, startReceiveBlueData or
        // setOnGetWeightListener receives Bluetooth connect, read and error events.
        if (iScalesCallback != null) {
            return;
        }
        iScalesCallback = new IScalesCallback() {
            @Override
            public void onStartConnect(String strDesc) {

            }

            @Override
            public void onConnected(BluetoothDevice bluetoothDevice, String bluetoothName, String bluetoothMac, int scaleFlag) {
                // Overwrites the caller's flag with the one the connected scale reports; later
                // readings use it to choose the scale type string.
                ScalesDLGManager.this.scaleFlag = scaleFlag;
                // 此处的目的是隐藏连接蓝牙称的进度对话框，重新设置TAG
                UiUtils.postTaskSafely(() -> {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    ToastUtil.showToast(R.string.bt_connect_bt_success);
                    ScalesDLGManager.this.onGetWeightListener.onConnectStatusChange(OnGetWeightListener.STATUS_CONNECTED);
                    WeightData weightData = new WeightData();
                    weightData.setTag(OnGetWeightListener.TAG_BT_SCALES);
                    // A result is sent only when a newly built WeightData's default weight type
                    // equals WEIGHT_TYPE_BT_LIGHT. Otherwise, connecting reports only the status
                    // change.
                    if (weightData.getWeightType() == OnGetWeightListener.WEIGHT_TYPE_BT_LIGHT) {
                        weightData.setWeight("");
                        weightData.setDetailScaleType(ScalesDLGManager.this.scaleFlag == 2 ? OnGetWeightListener.SCALE_TYPE_HOLI : OnGetWeightListener.SCALE_TYPE_ZCOIX);
                        ScalesDLGManager.this.onGetWeightListener.onGetValue(weightData);
                    }
                    // The device is saved through BigCustomerBlueUtils only when its MAC is
                    // non-empty.
                    if (bluetoothMac != null && !TextUtils.isEmpty(bluetoothMac)) {
                        BigCustomerBlueUtils.saveBlueDate(bluetoothDevice, bluetoothName, bluetoothMac, scaleFlag);
                    }
                });
            }

            // Unlike connect and error events, readings are not posted to the UI thread; the
            // listener runs on whichever thread delivers them.
            @Override
            public void onRead(String weighData) {
                String weightStr = "";
                try {
                    // 重量最大值100，大于这个重量则弹框提示重量太重，拒绝称重
                    // 防止秤不标准，返回的无效的很大的重量值
                    // 如500kg，600kg
                    float tmpWeightValue = Float.parseFloat(weighData);
                    // Readings are parsed as floats, so "12.50" is sent as "12.5". For "150", an
                    // empty weight is sent, a toast is shown and an error sound plays. Text that
                    // fails to parse, or null, is caught and also sent as an empty weight.
                    if (tmpWeightValue > MAX_WEIGH_VALUE) {
                        toastShowTime = System.currentTimeMillis();
                        sendWeighResult("");
                        ToastUtil.showToast(UiUtils.getString(R.string.bt_max_weigh_hint));
                        SoundManager.playSoundByMedia(R.raw.error, false);
                        return;
                    } else {
                        weightStr = String.valueOf(tmpWeightValue);
                    }
                } catch (Exception e) {
                }
                sendWeighResult(weightStr);
            }

            // The scale type is SCALE_TYPE_HOLI only when scaleFlag is exactly 2. The values -1, 4
            // and a combined flag such as 6 all give SCALE_TYPE_ZCOIX.
            private void sendWeighResult(String weightStr) {
                WeightData weightData = new WeightData();
                weightData.setTag(OnGetWeightListener.TAG_BT_SCALES);
                weightData.setWeight(weightStr);
                weightData.setDetailScaleType(ScalesDLGManager.this.scaleFlag == 2 ? OnGetWeightListener.SCALE_TYPE_HOLI : OnGetWeightListener.SCALE_TYPE_ZCOIX);
                ScalesDLGManager.this.onGetWeightListener.onGetValue(weightData);
            }

            // Connection errors dismiss any showing loading dialog and report STATUS_DISCONNECTED
            // on the UI thread.
            @Override
            public void onError(int error) {
                UiUtils.postTaskSafely(() -> {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    ScalesDLGManager.this.onGetWeightListener.onConnectStatusChange(OnGetWeightListener.STATUS_DISCONNECTED);
                });
            }
        };
    }

    /**
     * 设置当前选中的Item
     */
    public void setSelectItem(int item) {
        // Ignored until a dialog has been shown.
        if (mScannerAndInputDialog != null) {
            mScannerAndInputDialog.setSelectItem(item);
        }
    }

   public interface OnGetWeightListener {
        /**
         * Values passed to setWeightData; any other user type makes the dialog refuse to open.
         */
        int USER_TYPE_BT_INPUT = 1;//蓝牙称/输入称重弹框
        int USER_TYPE_LIGHT = 2;//呼吸灯轻抛弹框

        /**
         * Weight types set on WeightData: dismiss-time Bluetooth results use WEIGHT_TYPE_BLUE,
         * while light and typed results use WEIGHT_TYPE_INPUT.
         */
        int WEIGHT_TYPE_BLUE = 0;
        int WEIGHT_TYPE_INPUT = 1;
        int WEIGHT_TYPE_BT_LIGHT = 2;

        /**
         * 标签为3，呼吸灯轻抛输入
         */
        String SCALE_TYPE_LIGHT = "3";
        /**
         * 固定赋值："1"
         */
        String SCALE_TYPE_HOLI = "1";
        /**
         * 固定赋值："2"
         */
        String SCALE_TYPE_ZCOIX = "2";
        /**
         * 标签为1，输入式称重
         * 固定赋值："4"
         */
        String SCALE_TYPE_INPUT = "4";

        /**
         * 设备连接状态
         */
        int STATUS_START_CONNECTING = 0;
        int STATUS_CONNECTED = 1;
        int STATUS_DISCONNECTED = 2;

        //蓝牙称
        int TAG_BT_SCALES = 2;
        //呼吸灯轻抛输入
        int TAG_LIGHT_INPUT = 3;
        //仅电子秤称重输入
        int TAG_INPUT = 1;
        //蓝牙称、呼吸等轻抛
        int TAG_BT_AND_LIGHT = 4;
        int TAG_INPUT_AND_LIGHT = 5;
        //SKU取体积标准条码
        int TAG_SKU = 6;
        int TAG_SKU_AND_LIGHT = 7;
        int TAG_NONE=0;

        /**
         * 获取重量结果回调
         */
        void onGetValue(String weight, int weightType, String scaleType);

        /**
         * Receives pending, rejected and read Bluetooth results as well as light, typed and SKU
         * results, each tagged with one of the TAG constants.
         */
        void onGetValue(WeightData weightData);

        /**
         * 设备连接状态改变
         * 0: 开始连接; 1: 连接成功；2：连接失败
         */
        void onConnectStatusChange(int status);

        /**
         * 获取SKU编码结果
         */
        void onGetSKUWeight(String code);
    }

    public void disconnect() {
    }

    // 标记符识别 HOLI电子秤
    public static final int FLAG_HOLI_SCALES = 0x02;
    // 标记符识别 ZICOX电子秤
    public static final int FLAG_ZICOX_SCALES = 0x04;
    //标记符识别 XSLB电子秤
    public static final int FLAG_XSLB_SCALES = 0x08;
}
