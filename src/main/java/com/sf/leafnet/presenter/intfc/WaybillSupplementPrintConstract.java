/*
 * Declares a print presenter that connects to a device by MAC address and prints a list of
 * PrintInfo, while the view receives the connection state and progress as current out of total.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 打印页面presenter
 */
public interface WaybillSupplementPrintConstract {

    /**
     * 打印连接和打印
     * */
    interface Presenter extends MvpIPresenter<View>{
        void connectAndPrt(String mac, String and, List<PrintInfo> printInfoList);
        void disConnectDevice();
    }
    interface View extends MvpIView{
        void updateConnectState(boolean state);
        void updatePrintState(int current,int total);
    }
}
