/*
 * Runs command-line network probes (ping, curl, or a caller-given command) on background threads
 * and turns their text output into status codes for the view. Each ping or curl run reads the
 * process output line by line and posts every line to the view through one main-looper Handler. It
 * then posts a final check that parses the whole output and calls a single view result method. The
 * lastLine field is shared by all runs: each run clears it at start, the worker updates it per
 * line, and the final check reads it when the posted task runs on the main thread. Command
 * verification instead drains stdout and stderr on a separate pool, and each stream reports its
 * own result.
 */
package com.sf.leafnet.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.baseutils.StringUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.leafnet.bean.TracertBean;
import com.sf.leafnet.presenter.intfc.CheckNetworkContact;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CheckNetworkPresenter extends SimpleBasePresenter<CheckNetworkContact.View> implements CheckNetworkContact.Presenter {

    private static final String TAG = "CheckNetworkPresenter";
    /**
     * Selectors for getRTT: each value minus one is the index of the number it picks from the
     * min/avg/max/mdev summary.
     */
    private static final int TYPE_MIN = 1;
    private static final int TYPE_AVG = 2;
    private static final int TYPE_MAX = 3;
    private static final int TYPE_MDEV = 4;
    /**
     * Used for both ping -c and -w, so by default ping stops after 10 replies or 10 seconds,
     * whichever comes first.
     */
    private int pingCount = 10;

    /**
     * Created lazily on first use and then kept; every view callback in this class is posted
     * through it so the view is only touched on the main thread.
     */
    private static Handler mHandler;

    /**
     * Used only to drain process streams in processInputStream. It keeps 6 threads and grows
     * toward 10 only once the 1024-slot queue is full. Extra threads end after 5 idle seconds. A
     * task beyond that capacity is rejected with an exception under the executor's default policy.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            6, 10, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>(1024)
    );


    private static Handler getHandlerInstance() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }


    @Override
    public void setPingCount(int count) {
        // Zero and negative counts are ignored, leaving the previous value.
        if (0 < count) {
            pingCount = count;
        }
    }

    /**
     * 域名判断，网路监测
     */
    @Override
    public void isNetworkOnline(String netUrl) {

        String finalNetUrl;
        finalNetUrl = netUrl;

        ThreadPoolManager.getInstance().schedule(() -> {

            java.lang.Process p = null;
            Runtime runtime = Runtime.getRuntime();
            try {
                lastLine = "";
                // Passing an argument array runs ping directly with no shell, and the "--" keeps a
                // host that begins with a dash from being read as an option; a null URL becomes
                // the text "null".
                p = runtime.exec(new String[]{
                        "ping",
                        "-c", String.format(Locale.getDefault(), "%d", pingCount),
                        "-w", String.format(Locale.getDefault(), "%d", pingCount),
                        "--", String.valueOf(finalNetUrl).trim()
                });
                //获取程序的执行结果
                InputStream input = p.getInputStream();
                // Reading until end of stream collects the whole report, including the statistics
                // block that the final check parses.
                BufferedReader br = new BufferedReader(new InputStreamReader(input));
                String line;
                StringBuffer traceContent = new StringBuffer();
                while ((line = br.readLine()) != null) {
                    TracertBean data = new TracertBean(line);
                    data.setTraceContent(line);
                    // Each line goes to the view as soon as it is read; the view is checked on the
                    // main thread because it may detach while ping is still running.
                    getHandlerInstance().post(() -> {
                        if (mView == null) return;
                        mView.refreshRecyclerView(data);
                    });
                    // After the loop this holds the final output line, normally the rtt summary.
                    lastLine = line;
                    traceContent.append(line);
                    traceContent.append("\n");
                }
                //执行命令结束，退出
                int value = p.waitFor();
                // lastLine is read from the field when this posted task runs, not when it is
                // posted; checkOverNew reports exit status 2 as status 4.
                getHandlerInstance().post(() -> checkOverNew(lastLine, value, traceContent));
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
                // A failed start or an interrupted wait reports exit -1 with no output, which
                // checkOverNew turns into status 4.
                getHandlerInstance().post(() -> checkOverNew("", -1, null));
                if ((e instanceof InterruptedException)) {
                    // Restores the interrupt flag that catching InterruptedException cleared, so
                    // the pool thread still sees it.
                    Thread.currentThread().interrupt();
                }
            } finally {
                if (p != null) {
                    // Destroying here frees the process even when reading or waiting failed.
                    p.destroy();
                }
                runtime.gc();
            }
        }, finalNetUrl);
    }


    /**
     * Cuts out the text between "received," and the next "packet" in a ping summary. For "10
     * packets transmitted, 8 received, 20% packet loss, time 9012ms" the first cut gives
     * "received, 20% packet loss, ...". In that text "packet" is at 14, so substring(9, 14)
     * returns " 20% ". Cutting at "received," first keeps the earlier "packets" from matching.
     * Without "received," indexOf gives -1, substring throws, and null is returned.
     */
    private String analysePackageLoss(String trace) {
        try {
            if (trace != null) {
                int index = trace.indexOf("received,");
                trace = trace.substring(index);
                index = trace.indexOf("packet");
                trace = trace.substring(9, index);
                return trace;
            } else return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Strips the percent sign and parses what analysePackageLoss found, so " 20% " gives 20.0
     * because parseFloat ignores surrounding spaces. The result is -1 when no loss figure can be
     * read, for example when other words sit between "received," and "packet".
     */
    public float getPacketLossFloat(String trace) {
        String loss = analysePackageLoss(trace);
        if (loss != null) {
            try {
                loss = loss.replace("%", "");
                float packetLoss = Float.parseFloat(loss);
                return packetLoss;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Reads one rounded number from a line such as "rtt min/avg/max/mdev = 10.1/20.6/35.0/5.2 ms".
     * Skipping 19 characters from the label (16 for the label plus " = ") leaves
     * "10.1/20.6/35.0/5.2 ms". Splitting on "/" then gives min 10, avg 21 and max 35 after
     * rounding. An unknown type or any parsing failure gives -1.
     */
    public static int getRTT(String trace, int type) {
        if (!StringUtil.isNotBlank(trace)) {
            return -1;
        }
        try {
            int index = trace.indexOf("min/avg/max/mdev");
            trace = trace.substring(index + 19);
            String[] snoArr = trace.split("/");
            switch (type) {
                case TYPE_MIN:
                    return Math.round(Float.parseFloat(snoArr[0]));
                case TYPE_AVG:
                    return Math.round(Float.parseFloat(snoArr[1]));
                case TYPE_MAX:
                    return Math.round(Float.parseFloat(snoArr[2]));
                case TYPE_MDEV:
                    return Math.round(Float.parseFloat(snoArr[3]));
                default:
                    return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 该值为传递过来的ping内容数据的最后一行数据
     */
    private String lastLine;


    /**
     * 根据丢包率和 rtt min/avg/max 判断网络状态
     */
    private void checkOverNew(String lastLine, int value, StringBuffer traceContent) {
        // Set when any packet was lost; a loss of -1, meaning unreadable, leaves it false.
        boolean isTrace = false;
        Log.i(TAG, "checkOver lastLine: " + lastLine + "  exitValue : ");
        if (mView == null) return;
        // Exit status 2 is reported as 4 without looking at the output.
        if (value == 2) {
            mView.traceCompeted(4);//domain error
        } else {
            if (traceContent != null && traceContent.length() > 0) {
                float packetLoss = getPacketLossFloat(traceContent.toString());
                if (Float.compare(packetLoss, 0) > 0) {

                    isTrace = true;

                }
                boolean lastHalfLoss = false;
                // Loss of 20% or more counts as heavy and turns the fluctuation result 5 into the
                // stutter result 3 below.
                if (Float.compare(packetLoss, 20) >= 0) {//“25%ping不通”算50%的网络外丢包
                    lastHalfLoss = true;
                }

                // Total loss reports 4.
                if (Float.compare(packetLoss, 100) == 0) {

                    mView.traceCompeted(4);//断网
                    return;

                }

                // Rounded values are compared, so an average of 200.4 ms becomes 200 and still
                // counts as normal; any figure that cannot be read reports 4.
                int rtt_min = getRTT(traceContent.toString(), TYPE_MIN);
                int rtt_max = getRTT(traceContent.toString(), TYPE_MAX);
                int rtt_avg = getRTT(traceContent.toString(), TYPE_AVG);
                if (rtt_min == -1 || rtt_max == -1 || rtt_avg == -1) {
                    //网络或者web端有问题
                    mView.traceCompeted(4);
                    return;
                }
                // With an average up to 200, no loss gives 1, loss below 20% gives 5 and heavier
                // loss gives 3; for example 10% loss at 21 ms gives 5, and 30% at 150 ms gives 3.
                if (rtt_avg <= 200) {//小于200，网络正常

                    if (!isTrace) {
                        mView.traceCompeted(1);//正常且不间歇卡
                    } else {
                        if (!lastHalfLoss && packetLoss != -1) {
                            mView.traceCompeted(5);//正常波动
                        } else {
                            mView.traceCompeted(3);//正常间歇卡
                        }
                    }
                } else if (rtt_avg > 400) {//大于400，可能会有不稳定的情况
                    // Above 400 only the loss decides, so even 0% loss gives 5, while 20% or more
                    // gives 3.
                    if (!lastHalfLoss && packetLoss != -1) {
                        mView.traceCompeted(5);//正常波动
                    } else {
                        mView.traceCompeted(3);//正常间歇卡
                    }

                } else {//在200-400，网络卡，延迟，可能会通可能会卡

                    // Averages from 201 to 400 give 5 whatever the loss below 100%.
                    mView.traceCompeted(5);//正常波动

                }
            } else {

                // No output at all, as on the exception path, counts as offline.
                mView.traceCompeted(4);//断网

            }
        }
    }

    private void checkOver(String trace, int value, StringBuffer traceContent) {
        Log.i(TAG, "checkOver lastLine: " + trace + "  exitValue : ");
        if (mView == null) return;
        if (value == 2) {
            mView.traceCompeted(4);//domain error
        } else if (traceContent.indexOf("100% packet loss") != -1) mView.traceCompeted(4);//断网
        else if (traceContent.indexOf("75% packet loss") != -1 || traceContent.indexOf("50% packet loss") != -1)
            mView.traceCompeted(3);//间歇卡
        else if (traceContent.indexOf("25% packet loss") != -1)
            mView.traceCompeted(2);//网络延迟 domain bad
        else {
            String[] snoArr = trace.split("/");

            double time = 0;
            try {
                time = Double.parseDouble(snoArr[5]);
            } catch (Exception e) {
                Log.e(TAG, "checkOver parseDouble error: " + e);
            }
            if (time <= 100) mView.traceCompeted(1);//正常
            else mView.traceCompeted(2);//网络延迟

        }
    }

    @Override
    public String parseHostGetIPAddress(String host) {
        return null;
    }

    /**
     * 使用命令路由追踪时，验证此设备运行此命令是否可以采取路由追踪
     *
     * @param cmd
     */
    @Override
    public void verifySupportCmd(String cmd) {
        ThreadPoolManager.getInstance().schedule(() -> {

            java.lang.Process p = null;
            Runtime runtime = Runtime.getRuntime();
            boolean exited = false;
            try {
                lastLine = "";
                // exec(String) splits cmd on whitespace and runs it without a shell, so quotes and
                // pipes are not interpreted.
                p = runtime.exec(cmd);
                InputStream input = p.getInputStream();
                InputStream error = p.getErrorStream();
                // Both streams are drained concurrently on the shared executor so neither can fill
                // up and stall the command; each reader posts its own result when its stream ends,
                // so one call can produce several view callbacks in no fixed order.
                processInputStream(cmd, input);
                processInputStream(cmd, error);
                //执行命令结束，退出
                int value = p.waitFor();
                // Marks a normal exit so the finally block leaves the process alone while the
                // reader tasks may still be running.
                exited = true;
                if (value != 0) {
                    // Only exit status 1 adds an extra failure result; other non-zero statuses
                    // rely on the readers' results.
                    if (p.exitValue() == 1) {
                        supportCmdResult(cmd, 2, new StringBuffer("cmd execute error"));
                    }
                }
            } catch (IOException | InterruptedException e) {
                Log.d(TAG, " verifySupportCmd e : " + e);
                if (e.getMessage() != null) {
                    // When the program cannot be started, exec throws with a message containing
                    // "Cannot run program", which supportCmdResult reports as unsupported with
                    // code -1.
                    supportCmdResult(cmd, -2, new StringBuffer(e.getMessage()));
                } else {
                    supportCmdResult(cmd, -2, new StringBuffer("not know exception"));
                }
                if ((e instanceof InterruptedException)) {
                    Thread.currentThread().interrupt();
                }
            } finally {
                // After a normal exit the readers close their own streams.
                if (p != null && !exited) {
                    p.destroy();
                }
                runtime.gc();
            }
        }, cmd);
    }

    /**
     * Classifies one result on the main thread. Errcode 2 always means unsupported with code 2.
     * Otherwise null or empty text is unsupported with code 1, and text with any of the listed
     * failure phrases is unsupported with code -1. Text naming both the command and "--help" is
     * supported with code 0, and any other text is supported with the given errcode.
     */
    private void supportCmdResult(String cmd, int errcode, StringBuffer message) {
        getHandlerInstance().post(() -> {
            if (errcode == 2) {
                if (mView != null) {
                    mView.verifySupportCmdResult(false, cmd, 2, message);
                }
            } else if (mView != null) {
                if (message != null && message.length() > 0) {
                    if (message.toString().contains("not found")
                            || message.toString().contains("Cannot run program")
                            || message.toString().contains("Permission denied")
                            || message.toString().contains("not know exception")
                            || message.toString().contains("cmd execute error")) {
                        mView.verifySupportCmdResult(false, cmd, -1, message);
                    } else {
                        if (message.toString().contains(cmd) && message.toString().contains("--help")) {
                            mView.verifySupportCmdResult(true, cmd, 0, message);
                        } else {
                            mView.verifySupportCmdResult(true, cmd, errcode, message);
                        }
                    }
                } else {
                    mView.verifySupportCmdResult(false, cmd, 1, message);
                }
            }
        });
    }

    @Override
    public void checkCurlTime(String requestUrl) {
        ThreadPoolManager.getInstance().schedule(() -> {

            java.lang.Process p = null;
            Runtime runtime = Runtime.getRuntime();
            try {
                lastLine = "";
                // The backslash-n pairs reach curl as two characters, which curl's -w expands to
                // newlines, so each timing arrives as its own line; time_total has no newline
                // after it but readLine still returns it as the last line.
                String writeOut = "time_namelookup:%{time_namelookup}\\n" +
                        "time_connect:%{time_connect}\\n" +
                        "time_appconnect:%{time_appconnect}\\n" +
                        "time_redirect:%{time_redirect}\\n" +
                        "time_pretransfer:%{time_pretransfer}\\n" +
                        "time_starttransfer:%{time_starttransfer}\\n" +
                        "time_total:%{time_total}";
                // -o /dev/null discards the body, -s hides progress and error text, -L follows
                // redirects, and "--" stops the URL being read as an option.
                String[] cmdNew = new String[]{
                        "curl", "-w", writeOut, "-o", "/dev/null", "-s", "-L",
                        "--", String.valueOf(requestUrl).trim()
                };
                p = runtime.exec(cmdNew);
                //获取程序的执行结果
                InputStream input = p.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(input));
                String line;
                StringBuffer traceContent = new StringBuffer();
                while ((line = br.readLine()) != null) {
                    TracertBean data = new TracertBean(line);
                    // curl reports these timings in seconds, hence the appended unit.
                    data.setTraceContent(line + " s");
                    getHandlerInstance().post(() -> {
                        if (mView == null) return;
                        mView.refreshRecyclerView(data);
                    });
                    lastLine = line;
                    traceContent.append(line);
                    traceContent.append("\n");
                }
                //执行命令结束，退出
                int value = p.waitFor();
                // The view gets success only when curl exits 0 and printed at least the last
                // timing line; otherwise it gets everything curl printed.
                getHandlerInstance().post(() -> checkCurlCmdOver(lastLine, value, traceContent));
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
                // The exception's message becomes the failure text, or a fixed placeholder when it
                // has none.
                getHandlerInstance().post(() -> {
                    if (e.getMessage() != null) {
                        checkCurlCmdOver("", -1, new StringBuffer(e.getMessage()));
                    } else {
                        checkCurlCmdOver("", -1, new StringBuffer("not know exception"));
                    }
                });
                if ((e instanceof InterruptedException)) {
                    Thread.currentThread().interrupt();
                }
            } finally {
                if (p != null) {
                    p.destroy();
                }
                runtime.gc();
            }
        }, requestUrl);
    }

    /**
     * Success needs exit status 0 and a non-empty last line.
     */
    private void checkCurlCmdOver(String lastLine, int exitValue, StringBuffer traceContent) {
        if (mView == null) return;
        if (exitValue == 0 && !TextUtils.isEmpty(lastLine)) mView.checkCurlTimeResult(true, null);
        else {
            if (traceContent != null) {
                mView.checkCurlTimeResult(false, traceContent.toString());
            } else {
                mView.checkCurlTimeResult(false, null);
            }
        }
    }

    /**
     * Reads one process stream to its end on the executor and sends the collected text to
     * supportCmdResult with errcode 0. It sends errcode 2 instead when the stream was empty or
     * reading failed, so an empty stderr alone yields an unsupported result.
     */
    private void processInputStream(final String cmd, final InputStream inputStream) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer traceContent = new StringBuffer();
                boolean isVisit = false;
                // try-with-resources closes the reader, and with it the stream, once reading ends
                // or fails.
                try (BufferedReader br = new BufferedReader(
                        new InputStreamReader(inputStream))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        isVisit = true;
                        TracertBean data = new TracertBean(line);
                        data.setTraceContent(line);
                        traceContent.append(line);
                        traceContent.append("\n");
                    }
                    if (isVisit && traceContent.length() > 0) {
                        supportCmdResult(cmd, 0, traceContent);
                    } else {
                        supportCmdResult(cmd, 2, traceContent);
                    }
                } catch (IOException e) {
                    if (e.getMessage() != null) {
                        supportCmdResult(cmd, 2, new StringBuffer(e.getMessage()));
                    } else {
                        supportCmdResult(cmd, 2, new StringBuffer("not know exception"));
                    }
                }
            }
        });
    }
}
