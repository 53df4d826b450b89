/*
 * Reuses all the agent-delivery logic for receipts, swapping only the model for
 * AgentReceiptModelImpl.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.leafnet.handover.model.impl.AgentReceiptModelImpl;

public class AgentReceiptPresenter extends AgentDeliveryPresenter {

    public AgentReceiptPresenter() {
        mModel = new AgentReceiptModelImpl();
    }
}
