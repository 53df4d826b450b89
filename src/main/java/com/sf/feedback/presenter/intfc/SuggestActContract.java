/*
 * Declares the view and presenter pair for the suggestion screen; the presenter calls the view to
 * show and hide loading, toggle input and close the page.
 */
package com.sf.feedback.presenter.intfc;

import com.sf.feedback.bean.SuggestionType;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface SuggestActContract {
    interface View extends MvpIView {
         void finishPage();
        void showLoadingView(int msgId);

        void enableOperation(boolean enable);

        void hideLoadingView();
    }

    interface Presenter extends MvpIPresenter<SuggestActContract.View> {
        void reportAction(SuggestionType type,String SuggestionDesc);
    }
}
