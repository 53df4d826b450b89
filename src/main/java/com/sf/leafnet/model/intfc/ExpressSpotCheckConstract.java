/*
 * An empty MVP contract: Presenter is bound to this contract's View, and neither adds methods.
 */
package com.sf.leafnet.model.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ExpressSpotCheckConstract {


    interface Presenter extends MvpIPresenter<View>{

    }

    interface View extends MvpIView{

    }
}
