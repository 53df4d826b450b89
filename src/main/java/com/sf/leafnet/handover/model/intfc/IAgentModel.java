package com.sf.leafnet.handover.model.intfc;

import rx.Observable;

/**
 * Agent operations: listing agents, deleting one by record id, and confirming delivery through an
 * agent for a waybill in a task.
 */
public interface IAgentModel {
    /**
     * 查询代理人列表
     * @return
     */
    Observable<Object> queryAgent();

    /**
     * 删除代理人
     * @param id 记录id
     * @return
     */
    Observable<Object> delAgent(Long id);

    /**
     * 确认代理交付
     * @param taskCode
     * @param agentNo
     * @param waybillNo
     * @param agentTel
     * @return
     */
    Observable<Object> confirmProxyDeliv(String taskCode, String agentNo,
                                         String waybillNo, String agentTel);
}
