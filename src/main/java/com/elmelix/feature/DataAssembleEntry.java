/*
 * Runs template assembly for one print request in parallel and reports one combined result. doWork
 * splits the items, gives each group its own result holder and pool thread, and uses a
 * CyclicBarrier whose action gathers the groups once every group has arrived. The constructor asks
 * the data provider to preload its mapping before any work starts.
 */
package com.elmelix.feature;

import com.elmelix.cloudprint.rawdata.engine.RawDataEngine;
import com.elmelix.common.bean.CombineDataEntity;
import com.elmelix.common.bean.RawDataEntity;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.feature.bean.ItemBizData;
import com.elmelix.log.PrintLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataAssembleEntry {
    private final BizDataToken bizDataToken;
    private final AbsDataProvider mDataProvider;

    public DataAssembleEntry(BizDataToken token, AbsDataProvider dataProvider) {
        bizDataToken = token;
        mDataProvider = dataProvider;
        dataProvider.preloadMapping();


    }

    public void doWork(RawDataEngine.CombineTempBizDataListener listener) {
        if (!bizDataToken.isAvailable()) {
            listener.onFail("业务数据解析异常");
            return;
        }

        List<List<ItemBizData>> bizDatas = bizDataToken.split();
        if (bizDatas.isEmpty()) {
            listener.onFail("业务数据解析异常");
            return;
        }

        List<CombineDataEntity> entities = new ArrayList<>();

        for (int i = 0; i < bizDatas.size(); i++) {
            entities.add(new CombineDataEntity(i, new ArrayList<>()));
        }

        // One thread per group; split caps groups at eight, so the pool has at most eight threads.
        final ExecutorService threadPoolExecutor = Executors.newFixedThreadPool(bizDatas.size());
        // 所有分组处理完成后汇总结果
        final CyclicBarrier cyclicBarrier = new CyclicBarrier(bizDatas.size(), () -> {
            threadPoolExecutor.shutdown();
            RawDataEntity entity = new RawDataEntity();
            entity.commandType = bizDataToken.getCommandType();
            entity.printerType = bizDataToken.getPrinterType();
            entity.imgParentPath = bizDataToken.getImgParentPath();
            entity.documentData = bizDataToken.getDocumentData();
            entity.tempVersion = bizDataToken.getTempVersion();
            // Groups are added in index order; any group with no content fails the whole request
            // and skips onSuccess.
            for (CombineDataEntity combineEntity : entities) {
                if (combineEntity.templateContents != null && combineEntity.templateContents.size() > 0) {
                    entity.addItemGroup(combineEntity.templateContents);
                } else {
                    listener.onFail("业务数据解析异常");
                    return;
                }
            }
            listener.onSuccess(entity);
        });
        // 分发数据
        for (int i = 0; i < bizDatas.size(); i++) {
            List<ItemBizData> subBizData = bizDatas.get(i);
            CombineDataEntity coEntity = entities.get(i);
            threadPoolExecutor.execute(new AssembleWorker(cyclicBarrier, subBizData, bizDataToken, mDataProvider, coEntity));
        }
        // doWork returns here without waiting, and the outcome arrives later through the listener.
        PrintLogger.d("交给线程池处理等待执行结果.");
    }
}
