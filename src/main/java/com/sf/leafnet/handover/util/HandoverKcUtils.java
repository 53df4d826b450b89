/*
 * Routes the result of a Kc task query from the handover scan screen to one follow-up screen.
 * onQueryKcTaskResult re-enables scanning, then picks a destination from KcTaskUtils checks on the
 * response. Each goto helper builds an Intent carrying the response under the "kc_task_response"
 * extra and starts it from the scan activity.
 */
package com.sf.leafnet.handover.util;

import android.content.Intent;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.KcTaskResponseBean;
import com.sf.leafnet.handover.view.HandoverScanActivity;
import com.sf.leafnet.handover.view.KcVehicleLoadActivity;
import com.sf.leafnet.handover.view.KcVehicleUnloadActivity;
import com.sf.leafnet.handover.view.KcVehicleUnsealActivity;

public class HandoverKcUtils {

    private static final String TAG = "HandoverScanActivity";

    // 处理特快任务查询结果
    public static void onQueryKcTaskResult(KcTaskResponseBean kcTaskResponseBean, BaseException exception, HandoverScanActivity handoverScanActivity) {
        // The static flag is set before any check, so scanning resumes even when the response is
        // null or no screen is opened.
        HandoverScanActivity.canScan = true;
        if (kcTaskResponseBean != null) {
            // The origin branch can only open the load screen, never unseal or unload.
            if (KcTaskUtils.isOriginDept(kcTaskResponseBean)) { //原寄地网点
                if (KcTaskUtils.isExistKcLoadTask(kcTaskResponseBean)) {
                    gotoKcVehicleLoad(kcTaskResponseBean, handoverScanActivity);
                }
            } else {    //非原寄地网点
                // Unsealing takes priority, so a response that needs unsealing and also has an
                // unload task opens the unseal screen.
                if (KcTaskUtils.isHaveToUnseal(kcTaskResponseBean)) {   //需拆封
                    gotoKcUnseal(kcTaskResponseBean, handoverScanActivity);
                } else { //若有待卸车任务，则进入特快卸车页面
                    // Unload is checked before load, so when both tasks exist the unload screen
                    // wins.
                    if (KcTaskUtils.isExistKcUnloadTask(kcTaskResponseBean)) {
                        gotoKcVehicleUnload(kcTaskResponseBean, handoverScanActivity);
                    } else if (KcTaskUtils.isExistKcLoadTask(kcTaskResponseBean)) { //若有待装车任务，则进入特快装车页面
                        gotoKcVehicleLoad(kcTaskResponseBean, handoverScanActivity);
                    }
                }
            }
        }
    }

    // 进入特快装车页面
    private static void gotoKcVehicleLoad(KcTaskResponseBean kcTaskResponseBean, HandoverScanActivity handoverScanActivity) {
        Intent intent = new Intent(handoverScanActivity, KcVehicleLoadActivity.class);
        // Receiving screens must read the same key to get the response back.
        intent.putExtra("kc_task_response", kcTaskResponseBean);
        handoverScanActivity.startActivity(intent);
    }

    // 进入特快卸车页面
    private static void gotoKcVehicleUnload(KcTaskResponseBean kcTaskResponseBean, HandoverScanActivity handoverScanActivity) {
        Intent intent = new Intent(handoverScanActivity, KcVehicleUnloadActivity.class);
        intent.putExtra("kc_task_response", kcTaskResponseBean);
        handoverScanActivity.startActivity(intent);
    }

    /**
     * Opens the unseal screen, passing the response under the same extra key as the other helpers.
     */
    private static void gotoKcUnseal(KcTaskResponseBean kcTaskResponseBean, HandoverScanActivity handoverScanActivity) {
        Intent intent = new Intent(handoverScanActivity, KcVehicleUnsealActivity.class);
        intent.putExtra("kc_task_response", kcTaskResponseBean);
        handoverScanActivity.startActivity(intent);
    }

}
