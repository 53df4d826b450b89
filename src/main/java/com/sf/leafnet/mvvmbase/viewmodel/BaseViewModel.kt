/*
 * Base ViewModel that exposes loading, lazy-refresh and toast-text events as UnPeekLiveData fields
 * for a view to observe. Its helper methods post true or false, Unit, or text to them, and
 * clearObservers drops the forever observers on the loading and refresh events.
 */
package com.sf.leafnet.mvvmbase.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData

import kotlin.Unit

abstract class BaseViewModel : ViewModel(), ILoadingEvent, IRefreshEvent {
    override val showLoadingEvent: UnPeekLiveData<Boolean> = UnPeekLiveData()
    override val lazyRefreshEvent: UnPeekLiveData<Unit?> = UnPeekLiveData()
    val netRequestExceptionEvent: UnPeekLiveData<String> = UnPeekLiveData()

    fun showLoading() {
        showLoadingEvent.postValue(true)
    }

    fun dismissLoading() {
        showLoadingEvent.postValue(false)
    }

    fun lazyRefresh() {
        lazyRefreshEvent.postValue(Unit)
    }

    open fun clearObservers(owner: LifecycleOwner) {
        showLoadingEvent.removeForeverObserver()
        lazyRefreshEvent.removeForeverObserver()
    }

    fun toast(text: String?) { // toast提示
        // A null text is posted as an empty string, so observers never receive null.
        netRequestExceptionEvent.postValue(text ?: "")
    }
}
