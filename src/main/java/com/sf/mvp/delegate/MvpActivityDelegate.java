/*
 * Declares the Activity lifecycle hooks a delegate receives. The type parameters tie the delegate
 * to one view type and the presenter type for that view.
 */
package com.sf.mvp.delegate;

import android.os.Bundle;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface MvpActivityDelegate<V extends MvpIView,P extends MvpIPresenter<V>> {

    void	onContentChanged();

    void	onCreate(Bundle savedInstanceState);

    void onDestroy();

    void	onPause();

    void	onPostCreate(Bundle savedInstanceState);

    void	onRestart();

    void	onResume();

    void	onSaveInstanceState(Bundle outState);

    void	onStart();

    void	onStop();
}
