/*
 * Declares requests to query agents, confirm a proxy delivery and delete an agent. The view
 * callbacks carry results but no exception parameter.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.leafnet.handover.bean.QueryAgentResultBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface AgentDeliveryConstract {
    interface Presenter extends MvpIPresenter<View> {
        void queryAgent();
        void confirmProxyDeliv(String waybillNo,String mobile,String expiryData,String agentCode);
        /**
         * The list position passed here is also the only parameter of delSuccess.
         */
        void delAgent(Long id,int position);
    }

    interface View extends MvpIView {
        void queryAgentSuccess(List<QueryAgentResultBean> list);
        void confirmProxyDelivSuccess();
        void delSuccess(int position);
    }
}
