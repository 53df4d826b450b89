/*
 * Turns raw business data into a list of print-command JSON strings along two paths, an older
 * engine path and a newer token-based path. The static block tries once to load the native library
 * and records whether that worked. Each getCommand method reads the current MemorySysCode, then
 * returns a cold Observable that runs on an io thread and delivers on the Android main thread. On
 * success it emits one list and starts a separate thread that sends tracking data through
 * burdened(), using a new BurdenedManager each time and one shared listener that only logs.
 */
package com.elmelix.cloudprint;

import com.elmelix.cloudprint.command.engine.CommandDataEngine;
import com.elmelix.cloudprint.rawdata.engine.RawDataEngine;
import com.elmelix.common.bean.CommandContent;
import com.elmelix.common.bean.RawDataEntity;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.feature.BizDataToken;
import com.elmelix.feature.DataAssembleEntry;
import com.elmelix.feature.convert.ConvertEntry;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.BurdenedManager;
import com.elmelix.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloudPrintService {
    private static final String TAG = "CloudPrintService-";
    /**
     * Starts true and is set to false only when loading the library throws. Nothing else changes
     * it.
     */
    private static AtomicBoolean isSoSupportMobile;

    static {
        isSoSupportMobile = new AtomicBoolean(true);
        try {
            // Runs once, when the class is first initialized. The UnsatisfiedLinkError is caught
            // so the class still loads and callers can check isSoSupportMobile().
            System.loadLibrary("ztengine");
        } catch (UnsatisfiedLinkError e) {
            PrintLogger.d(TAG + "[加载so失败] e = " + e.getLocalizedMessage());
            isSoSupportMobile.set(false);
        }
    }

    /**
     * so库是否可用
     * @return true ： 可用;  false 不可用
     */
    public static boolean isSoSupportMobile() {
        // SDK版本小于23时直接返回true
        if(StringUtils.getSDKVersionNumber() <= 22){
            return true;
        }
        // On SDK 23 and above this reports the load result. For example, on SDK 28 with a failed
        // load it returns false.
        return isSoSupportMobile.get();
    }

    public static Observable<List<String>> getCommandContents(String rawBusinessData, AbsDataProvider dataProvider) {
        final String json = rawBusinessData;
        final String sysCode = MemorySysCode.getSysCode();
        // Nothing runs until subscribe. Each new subscription runs the engine again and starts
        // another tracking thread.
        return Observable.create(
                new ObservableOnSubscribe<List<String>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<String>> e) {
                        PrintLogger.d(TAG + "[getCommand start]" + "threadname = " + Thread.currentThread().getName());
                        // The engine answers through exactly one of the callbacks below, and the
                        // emitter is driven from whatever thread that callback runs on.
                        RawDataEngine.createTempBizData(json, dataProvider,
                                new RawDataEngine.CombineTempBizDataListener() {
                                    @Override
                                    public void onSuccess(final RawDataEntity rawDataEntity) {
                                        PrintLogger.d(TAG + "[getCommand end]" + "threadname = %s" + Thread.currentThread().getName());
                                        // The old path builds commands from the entity's template
                                        // contents, image parent path, command type and printer
                                        // type.
                                        List<CommandContent> commandContents = CommandDataEngine.getCommandContents(rawDataEntity.templateContents, rawDataEntity.imgParentPath, rawDataEntity.commandType, rawDataEntity.printerType);

                                        // Commands are serialized one by one in order, so the list
                                        // has one JSON string per command. An empty command list
                                        // emits an empty list.
                                        List<String> commandJsons = new ArrayList<>();
                                        for (CommandContent commandContent : commandContents) {
                                            commandJsons.add(CloudPrintDataUtils.bean2Json(commandContent));
                                        }
                                        // Commands are emitted before the tracking thread starts,
                                        // so the caller never waits for tracking. onComplete is
                                        // never called, and errors from the engine end with
                                        // onError.
                                        e.onNext(commandJsons);

                                        // 开启线程提交埋点数据
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // MemorySysCode is read when the request is made,
                                                // so a newer request cannot change the value used.
                                                CloudPrintService.burdened(sysCode, json, rawDataEntity.tempVersion, rawDataEntity.documentData);
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void onFail(String errorMsg) {
                                        PrintLogger.d(TAG + "[getCommand onFail]" + errorMsg);
                                        // A failed engine step comes out as an error, so the
                                        // listener's onFailed is called.
                                        e.onError(new Exception(errorMsg));
                                    }
                                });
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 指令换取服务
     * @param rawBusinessData 业务数据单据
     * @param dataProvider 数据提供者
     */
    public static Observable<List<String>> getCommandContentsNew(String rawBusinessData, AbsDataProvider dataProvider) {
        final String json = rawBusinessData;
        final String sysCode = MemorySysCode.getSysCode();
        // As on the old path, failures end with onError, and a success emits one list without
        // onComplete.
        return Observable.create(
                (ObservableOnSubscribe<List<String>>) e -> {
                    PrintLogger.d(TAG + "[getCommand start] thread name = " + Thread.currentThread().getName());
                    // The token parses the raw data up front. If the token is unusable, an error
                    // is emitted before any data assembly or tracking happens.
                    BizDataToken bizToken = new BizDataToken(rawBusinessData);

                    // 判断业务token解析是否异常，不可用
                    if(!bizToken.isAvailable()) {
                        e.onError(new Exception("业务数据解析异常."));
                        return;
                    }

                    // Assembly reports back through the same listener type as the old engine, so
                    // both paths handle success and failure the same way.
                    new DataAssembleEntry(bizToken, dataProvider).doWork(new RawDataEngine.CombineTempBizDataListener() {
                        @Override
                        public void onSuccess(final RawDataEntity rawDataEntity) {
                            try {
                                PrintLogger.d(TAG + "[getCommand end]thread name = " + Thread.currentThread().getName());
                                // Unlike the old path, conversion uses the template contents
                                // together with the parsed token, not the path and type fields of
                                // the entity.
                                List<CommandContent> commandContents = ConvertEntry.convert(rawDataEntity.templateContents, bizToken);

                                List<String> commandJsons = new ArrayList<>();
                                for (CommandContent commandContent : commandContents) {
                                    commandJsons.add(CloudPrintDataUtils.bean2Json(commandContent));
                                }

                                e.onNext(commandJsons);
                            } catch (Exception e1) {
                                // Any conversion or serialization exception reaches the caller
                                // only as a fixed message, and the cause is only printed. The
                                // tracking thread below starts whether or not this block
                                // succeeded.
                                e.onError(new Exception("业务数据解析异常."));
                                e1.printStackTrace();
                            }

                            // 提交埋点数据
                            new Thread(() -> CloudPrintService.burdened(sysCode, json, rawDataEntity.tempVersion, rawDataEntity.documentData)).start();
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            PrintLogger.d(TAG + "[getCommand onFail]" + errorMsg);
                            // The engine's own errorMsg is only logged. The subscriber always gets
                            // the same fixed message.
                            e.onError(new Exception("业务数据解析异常."));
                        }
                    });
                }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    // 埋点组件回调
     static BurdenedManager.BurdenedListener burdenedListener = new BurdenedManager.BurdenedListener() {
        // This single static listener is attached to every BurdenedManager created in burdened(),
        // so results from all requests are logged in the same way.
        @Override
        public void onBurdenedSuccess() {
            PrintLogger.d(TAG + "埋点请求接口成功：");
        }

        @Override
        public void onBurdenedFail(String errCode, String errorMsg, List<Map<String, Object>> reqList) {
            PrintLogger.d(TAG + "埋点请求接口失败：" + "errCode = " + errCode + "   errorMsg= " + errorMsg);
        }
    };

    /**
     * 提交埋点数据流程
     * @param sysCode          获取打印指令的sysCode
     * @param rawBusinessData  初始业务数据
     * @param tempVersion      tempVersion
     * @param documentData     DocumentData
     */
    public static void burdened(String sysCode, String rawBusinessData, String tempVersion, Map<String, String> documentData) {
        // A new manager for each call means concurrent tracking threads never share a manager
        // instance.
        BurdenedManager burdenedManager = new BurdenedManager();
        // The listener is set before the request is sent so its success or failure can be
        // reported.
        burdenedManager.setBurdenedListener(burdenedListener);
        burdenedManager.burdened(sysCode, rawBusinessData, tempVersion, documentData);
    }
}
