/*
 * Reads weights from a classic Bluetooth scale over an RFCOMM socket. startReceiving connects on a
 * ThreadPoolManager task, then loops one read at a time until mIsFinished is set. Device names
 * containing BTD are parsed by doProcessData from '='-separated reversed fields, and others by
 * doReceiveData from newline-ended text frames. Parsed weights and errors are posted to the
 * IScalesCallback on the context's main looper. mDataBuilder and mWeight carry partial data
 * between reads; disConnectSocket, or any read failure through closeSocket, sets mIsFinished and
 * ends the loop.
 */
package com.sf.leafnet.scales;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.leafnet.print.template.StringUtil;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * 新外设读取
 */
class HoliScalesReader implements IScalesReader {

    /**
     * Latest complete frame or formatted weight awaiting delivery; it is cleared once posted.
     */
    private String mWeight;
    /**
     * volatile so that a disConnectSocket call on another thread is seen by the read loop.
     */
    private volatile boolean mIsFinished;

    private BluetoothSocket socket;
    private IScalesCallback mCallBack;
    /**
     * A read takes at most this many bytes; frames may span reads, hence mDataBuilder.
     */
    private static final int BUFFER_SIZE = 36;

    /**
     * 新外设 数据拼接
     */
    private StringBuilder mDataBuilder = new StringBuilder();


    //瑶华新增
    private static final String YAOHUA_BALANCE_INIT_DATA = "000.000";
    /**
     * Static, so all instances share the BTD duplicate check; it starts at, and is reset to, the
     * scale's initial value.
     */
    private static String lastWeight = YAOHUA_BALANCE_INIT_DATA;

    /**
     * Skipped when the context has been collected; otherwise onError is posted to the main looper,
     * and mCallBack is read when the task runs.
     */
    private void onFail(WeakReference<Context> contextHolder, int code) {
        if (contextHolder.get() == null) {
            return;
        }

        Handler handler = new Handler(contextHolder.get().getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {


                if (mCallBack != null) {
                    mCallBack.onError(code);
                }

            }
        });
    }


    @Override
    public void startReceiving(Context context, BluetoothDevice remoteDevice, String deviceAddress, String deviceName, IScalesCallback scalesCallback) {
        //外设埋点
        SfGatherUtils.gathBlueScale("FLAG_HOLI_SCALES", HoliScalesReader.class.getSimpleName(), deviceName, deviceAddress);

        WeakReference<Context> contextHolder = new WeakReference<>(context);
        this.mCallBack = scalesCallback;
        // Reset so that a reader stopped by disConnectSocket can start again.
        mIsFinished = false;
        // Connecting and reading block, so both run on a pool task.
        ThreadPoolManager.getInstance().schedule(() -> {
            if (remoteDevice != null) {
                if (mCallBack != null) {
                    mCallBack.onStartConnect(remoteDevice.getAddress());
                }

                try {
                    // Calls the hidden createRfcommSocket through reflection on fixed channel 1,
                    // with no service lookup; any failure lands in the catch below.
                    socket = (BluetoothSocket) BluetoothDevice.class.getMethod("createRfcommSocket", int.class).invoke(remoteDevice, 1);

                    // connect() blocks until it is connected or throws.
                    if (socket != null && !socket.isConnected()) {
                        socket.connect();
                        Log.i("BtLockerTag", "connect success!");

                        UiUtils.getMainThreadHandler().post(() -> {
                            if (mCallBack != null) {
                                mCallBack.onConnected(remoteDevice, deviceName, remoteDevice.getAddress(), 2);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("BtLockerTag", "createRfcommSocket error: " + e);
                    // On a connect failure the socket is closed, CONNECT_FAIL is reported and no
                    // reading starts.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException closeError) {
                            Log.e("BtLockerTag", "socket close error: " + closeError);
                        }
                    }
                    onFail(contextHolder, IScalesCallback.ERROR_CONNECT_FAIL);
                    return;
                }
            }

            // With a null remoteDevice no connect is tried, and whatever socket the field already
            // holds is used.
            if (socket != null) {
                try {
                    InputStream mInputSocket = socket.getInputStream();
                    byte[] buffer = new byte[BUFFER_SIZE];
                    while (!mIsFinished) {
                        //判断外设型号
                        if (StringUtil.isNotBlank(deviceName) && deviceName.contains("BTD")) {
                            // A false return means the read failed and closeSocket already set
                            // mIsFinished, so the failure is reported once and the loop ends.
                            if (!doProcessData(contextHolder, mInputSocket, buffer)) {
                                onFail(contextHolder, IScalesCallback.ERROR_READ_FAIl);
                            }

                        } else {
                            if (!doReceiveData(contextHolder, mInputSocket, buffer)) {
                                onFail(contextHolder, IScalesCallback.ERROR_READ_FAIl);
                            }

                        }

                    }


                    // Reached after disConnectSocket or a read failure ends the loop.
                    closeSocket();
                } catch (Exception e) {
                    Log.e("BtLockerTag", " socket IOException error: " + e);
                    onFail(contextHolder, IScalesCallback.ERROR_READ_FAIl);
                }
            } else {
                Log.e("BtLockerTag", "socket error already connected or socket is null!");
                closeSocket();
                onFail(contextHolder, IScalesCallback.ERROR_READ_FAIl);
            }
        }, "startReceiving");
    }

    /**
     * Text protocol: bytes accumulate until '\n' completes a frame. Only the last complete frame
     * in one read is kept, so reading "1.20\n1.25\n" parses just 1.25. It returns false only after
     * an exception, with the socket already closed.
     */
    private boolean doReceiveData(WeakReference<Context> contextHolder, InputStream mInputSocket, byte[] buffer) {
        // IO 异常则表示socket关闭
        try {
            int bytes = mInputSocket.read(buffer);
            if (bytes > 0) {
                // 解析buffer数据，\n是一组数据的结束，如果未出现结束符，就不是一组数据
                for (int i = 0; i < bytes; i++) {
                    if (buffer[i] == '\n') {
                        mWeight = mDataBuilder.toString();
                        mDataBuilder = new StringBuilder();
                    } else {
                        // Each byte maps to one char; no charset decoding is applied.
                        mDataBuilder.append((char) buffer[i]);
                    }
                }
                // 如果不为空，则发送结果
                if (!TextUtils.isEmpty(mWeight)) {
                    String weightData = getDataFromRemoteSocket(mWeight);
                    // 结束这组数据
                    mWeight = null;
                    if (!TextUtils.isEmpty(weightData)) {
                        if (mCallBack != null) {
                            // With the context collected the value is dropped, but reading
                            // continues.
                            if (contextHolder.get() == null) {
                                return true;
                            }
                            Handler handler = new Handler(contextHolder.get().getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("BtLockerTag", "weight result(kg):" + weightData);
                                    String showWeight = "";
                                    // Every numeric value beeps and is forwarded, with no
                                    // duplicate check; a non-numeric value sends an empty string.
                                    boolean isNumber = isNumeric(weightData);
                                    if (isNumber) {
                                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                                        showWeight = weightData;
                                    }

                                    mCallBack.onRead(showWeight);
                                }
                            });
                        }
                    }
                }
            }



        } catch (Exception e) {
            Log.e("BtLockerTag", "doReceiveData error! :  " + e);
            closeSocket();
            return false;
        }
        return true;
    }

    /**
     * Matches an optional leading minus, one or more digits, any single optional character, then
     * one or more digits. 12 and -1.5 match, but a single digit such as 5 does not.
     */
    private static final Pattern PATTERN = Pattern.compile("-?[0-9]+.?[0-9]+");

    /**
     * Blank input is not numeric. BlueScalesScanner's reader listener also uses this.
     */
    public static boolean isNumeric(String string) {

        if (StringUtil.isBlank(string)) {
            return false;
        }

        return PATTERN.matcher(string).matches();
    }

    /**
     * Extracts the weight from a text frame. When the frame has kg, a space and a 'g' past index
     * 7, the text from index 7 up to 'k' is taken, so "WEIGHT 001.25kg" gives "001.25"; status
     * markers, commas, plus signs, a missing dot or a leading dot give "". Otherwise everything
     * from 'k' on is cut, so "1.25kg" gives "1.25", and non-numeric text gives "". Blank input is
     * returned unchanged.
     */
    private static synchronized String getDataFromRemoteSocket(String data) {
        if (StringUtil.isNotBlank(data)) {

            if (data.contains("kg") && data.contains(" ") && data.indexOf('g') > 7) {
                data = data.substring(7, data.indexOf('k')).trim();

                if (data.contains("OL") || data.contains("ST") || data.contains("US") || data.contains("NT") || data.contains("GS") || data.contains(",") || data.contains("+")) {
                    return "";
                }

                if (data.isEmpty() || data.charAt(0) == '.' || !data.contains(".")) {
                    return "";
                }

                return data;
            } else if (data.indexOf('k') != -1) {
                data = data.substring(0, data.indexOf('k')).trim();
            }


            if (!isNumeric(data.trim())) {
                return "";
            }


        }

        return data;

    }

    @Override
    public void disConnectSocket() {
        // The flag is set first, so the loop stops after the current read.
        mIsFinished = true;
        closeSocket();
    }



    /**
     * Only a connected socket is closed, but mIsFinished is always set, so any call ends the read
     * loop.
     */
    private void closeSocket() {
        Log.i("BtLockerTag", "closeSocket");
        if (socket != null && socket.isConnected()) {
            try {
                if (socket.getInputStream() != null) {
                    socket.getInputStream().close();
                }

                if (socket.getOutputStream() != null) {
                    socket.getOutputStream().close();
                }


                socket.close();

            } catch (IOException e) {
                Log.e("BtLockerTag", "socket close error: " + e);
            }
        }

        mIsFinished = true;
    }

    /**
     * '=' protocol for BTD devices. Data accumulates until splitting on '=' gives at least three
     * parts. For example, "=052.100=052.100=" splits into "", "052.100" and "052.100"; the first
     * 7-character part reversed is 001.250, which is formatted to 1.25 and sent if it differs from
     * lastWeight. It returns false only after an IOException, with the socket already closed.
     */
    private synchronized boolean doProcessData(WeakReference<Context> contextHolder, InputStream mInputSocket, byte[] buffer) {
        // IO 异常则表示socket关闭
        try {
            int bytes = mInputSocket.read(buffer);
            if (bytes > 0) {
                for (int i = 0; i < bytes; i++) {
                    mDataBuilder.append((char) buffer[i]);
                }

                String melodyTune = mDataBuilder.toString();
                String[] melodys = melodyTune.split("=");
                if (melodys == null || melodys.length < 3) {
                    return true;
                }

                String data = getPossibleValue(melodys);
                // Reset once a frame set is consumed, even when no value was found.
                mDataBuilder = new StringBuilder();

                if (StringUtil.isBlank(data)) {
                    return true;
                }

                // The initial value is recorded and an empty reading is sent, bypassing the
                // duplicate check.
                if (data.equals(YAOHUA_BALANCE_INIT_DATA)) {
                    lastWeight = data;
                    sendWeightResult(contextHolder, true);
                    return true;
                }

                if (lastWeight.equals(data)) {
                    return true;
                } else {
                    lastWeight = data;
                }

                mWeight = getDataFromYaoHua(data);

                // Values that round to zero, such as 000.004, are not sent. For zero or
                // non-numeric data the formatter returns an empty string, which sendWeightResult
                // also skips.
                if (mWeight.equals("0.00")) {
                    return true;
                }

                sendWeightResult(contextHolder, false);
            }
        } catch (IOException e) {
            Log.e("BtLockerTag", "doReceiveData error!");
            closeSocket();
            return false;
        }
        return true;
    }

    /**
     * clearLastValue sends "" even without a weight. mWeight is cleared on the calling thread when
     * the result is posted.
     */
    private void sendWeightResult(WeakReference<Context> contextHolder, boolean clearLastValue) {
        if ((!TextUtils.isEmpty(mWeight) && mCallBack != null) || clearLastValue) {
            if (contextHolder.get() == null) {
                return;
            }
            // Captured before the field is cleared, because the task runs later on the main
            // looper.
            final String weight = mWeight;
            // 结束这组数据
            mWeight = null;
            Handler handler = new Handler(contextHolder.get().getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("BtLockerTag", "yh- weight result(kg):" + weight);
                    if (clearLastValue) {
                        mCallBack.onRead("");
                    } else {
                        //屏蔽声波
                        mCallBack.onRead(weight);
                    }
                }
            });
        }
    }

    /**
     * Positive numeric text is formatted to two decimals, so 001.250 gives 1.25; blank,
     * non-numeric, zero or negative input gives an empty string.
     */
    private static String getDataFromYaoHua(String data) {
        if (StringUtil.isNotBlank(data)) {
            if (isNumeric(data)) {
                Float after = Float.valueOf(data);
                if (after > 0) {
                    return String.format("%.2f", Float.valueOf(data));
                }
            }
        }

        return "";
    }

    /**
     * 新外设获取数据为7位长度，但是数据位数翻转了
     */
    private static String getPossibleValue(final String[] melodys) {
        // Later parts are ignored, and if no part has length 7 the result is empty; for example,
        // 052.100 becomes 001.250.
        if (melodys == null || melodys.length <= 0) {
            return "";
        }

        for (int i = 0; i < melodys.length; i++) {
            if (melodys[i].length() == 7) {
                return new StringBuilder(melodys[i]).reverse().toString();
            }
        }

        return "";
    }
}
