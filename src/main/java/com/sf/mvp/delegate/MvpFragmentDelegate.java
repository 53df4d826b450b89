/*
 * Declares the Fragment lifecycle hooks a delegate receives, from attach through view creation to
 * view destruction and detach. The type parameters bind the delegate to one view type and the
 * presenter type for that view.
 */
package com.sf.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface MvpFragmentDelegate<V extends MvpIView,P extends MvpIPresenter<V>> {

    void     onActivityCreated(Bundle savedInstanceState);

    void     onAttach(Activity activity);

    void     onCreate(Bundle savedInstanceState);

    void     onDestroy();

    void     onDestroyView();

    void     onDetach();

    void     onPause();

    void     onResume();

    void     onSaveInstanceState(Bundle outState);

    void     onStart();

    void     onStop();
    
    void     onViewCreated(View view,Bundle savedInstanceState);
}
