/*
 * Assembles one group of items on a worker thread. It builds one AssembleUnit, makes each item of
 * its group into the shared entity's template contents, and then waits at the barrier, so every
 * party of the barrier is released together once all groups have arrived.
 */
package com.elmelix.feature;

import com.elmelix.common.bean.CombineDataEntity;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.feature.bean.ItemBizData;
import com.elmelix.log.PrintLogger;

import java.util.List;
import java.util.concurrent.CyclicBarrier;

/**
 * Assembles one group of items into its entity, then waits at the barrier for the other groups.
 */
public class AssembleWorker implements Runnable {
    private static final String TAG = "AssembleWorker-";

    private final CyclicBarrier barrier;
    private final List<ItemBizData> items;
    private final BizDataToken bizDataToken;
    private final AbsDataProvider dataProvider;
    private final CombineDataEntity entity;

    public AssembleWorker(CyclicBarrier barrier, List<ItemBizData> items, BizDataToken bizDataToken,
                          AbsDataProvider dataProvider, CombineDataEntity entity) {
        this.barrier = barrier;
        this.items = items;
        this.bizDataToken = bizDataToken;
        this.dataProvider = dataProvider;
        this.entity = entity;
    }

    @Override
    public void run() {
        try {
            // One unit serves the whole group, and each item is made into the same
            // entity.templateContents list.
            AssembleUnit unit = new AssembleUnit(bizDataToken, dataProvider);
            for (ItemBizData item : items) {
                unit.make(item, entity.templateContents);
            }
        } catch (Exception e) {
            // One failed item empties the group, which fails the whole job.
            PrintLogger.e(TAG + "数据组装失败", e);
            entity.templateContents.clear();
        } finally {
            try {
                // Waiting in finally means the barrier is reached even after a failure; skipping
                // it would leave the other parties blocked.
                barrier.await();
            } catch (Exception e) {
                PrintLogger.e(TAG + "等待其他分组失败", e);
            }
        }
    }
}
