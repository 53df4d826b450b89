/*
 * Declares the Boolean event a view observes to show or hide loading.
 */
package com.sf.leafnet.mvvmbase.viewmodel

import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData

interface ILoadingEvent {
    val showLoadingEvent: UnPeekLiveData<Boolean>
}
