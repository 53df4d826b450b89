/*
 * Base MVP fragment that requires its host activity to implement FragmentInteraction and keeps it
 * in listterner, so subclasses can ask the host to show dialogs, toggle loading or handle
 * messages.
 */
package com.sf.except.index;

import android.app.Activity;

import com.sf.basebiz.base.BaseFragment;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public abstract class BaseExceptFragment<V extends MvpIView, P extends MvpIPresenter<V>> extends BaseFragment<V,P> {


    public FragmentInteraction listterner;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof FragmentInteraction){
            listterner = (FragmentInteraction)activity;
        }else{
            // Attaching to any other activity fails at once, so listterner is non-null after a
            // successful attach.
            throw  new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    public interface FragmentInteraction {

        void showDialog(String title,String waybillNo);

        void onShowOrMissDialog(boolean isShowLoading);

        boolean onFragmentProcess(Object msg);

    }


    public void setWaybill(String waybillNo) {


    }
}
