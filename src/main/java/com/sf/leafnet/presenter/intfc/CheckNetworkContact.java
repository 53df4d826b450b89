/*
 * The presenter checks command support, pings an address, times a curl command and resolves a host
 * to an IP. The view receives the verdicts, one trace row at a time, and a final count.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.TracertBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface CheckNetworkContact {

    interface View extends MvpIView {
        //校验cmd是否支持回调
        void verifySupportCmdResult(boolean supported,String command,int count, StringBuffer stringBuffer);
        //校验地址是否可以访问的结果，成功还是失败
        void checkCurlTimeResult(boolean success,String msg);
        //开始路由追踪
        void refreshRecyclerView(TracertBean bean);
        //路由追踪完成结果
        void traceCompeted(int lastCount);
    }

    interface Presenter extends MvpIPresenter<View> {
        //校验cmd是否支持
        void verifySupportCmd(String cmd);
        //ping操作
        void isNetworkOnline(String address);
        //curl 测速
        void checkCurlTime(String cmd);
        /**
         * Unlike the other presenter calls, this returns its result directly as a String rather
         * than through a view callback.
         */
        String parseHostGetIPAddress(String address);

        void setPingCount(int count);
    }
}
