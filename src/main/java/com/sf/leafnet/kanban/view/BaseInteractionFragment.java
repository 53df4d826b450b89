/*
 * Base fragment for kanban screens that requires its host activity to implement
 * FragmentInteraction. It stores that activity as listener so the fragment can pass data to it and
 * show or hide dialogs. Subclasses override onRefreshData to reload with a KanbanCommonReqBean.
 */
package com.sf.leafnet.kanban.view;

import android.app.Activity;
import android.os.Bundle;

import com.sf.basebiz.base.BaseFragment;
import com.sf.leafnet.kanban.bean.KanbanCommonReqBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public abstract class BaseInteractionFragment<V extends MvpIView, P extends MvpIPresenter<V>> extends BaseFragment<V, P> {

    /**
     * 宿主Activity实现的交互接口
     */
    public FragmentInteraction listener;

    /**
     * 接口和显示控制
     */
    public interface FragmentInteraction {
        // 是否处理数据，以及处理结果
        boolean onFragmentProcess(Object object);
        // 显示或隐藏弹出窗
        void onShowOrMissDialog(boolean isShow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes null rather than savedInstanceState, so the base class never receives restored
        // state when the fragment is recreated.
        super.onCreate(null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that lacks the interface throws IllegalArgumentException, so
        // listener is always set once attach succeeds.
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        } else {
            listener = (FragmentInteraction) activity;
        }
    }


    /**
     * 子类重写该方法刷新页面
     * @param commonReqBean 差异部分属性，提取出来供子类使用
     */
    public void onRefreshData(KanbanCommonReqBean commonReqBean){}

}
