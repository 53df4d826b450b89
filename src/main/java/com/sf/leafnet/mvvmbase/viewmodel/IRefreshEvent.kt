/*
 * Declares a nullable-Unit event that carries only a refresh signal.
 */
package com.sf.leafnet.mvvmbase.viewmodel

import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData

import kotlin.Unit

/**
 * 懒加载刷新事件
 */
interface IRefreshEvent {
    val lazyRefreshEvent: UnPeekLiveData<Unit?>
}
