/*
 * Maps unload-type display strings to numeric types, rewrites the list of supported unload
 * options, and sets the intercept scene code used for header checks from an unload type. Each
 * setter maps type 1, type 2 and every other value to its own fixed scene code through
 * HeaderSupplementUtils.setInterceptScene.
 */
package com.sf.basebiz.utils

import android.text.TextUtils

import com.sf.basebiz.R
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils

/*
* 卸载类型工具类
* */
object UnloadTypeUtils {
    /**
     * 返回卸载类型： 0 默认类型，1分拣卸载、2集包卸载
     * */
    fun getUnloadType(typeDesc: String): Int {
        // Matches exact resource text, so typeDesc must equal the current localized string;
        // delivery and sort both give 1, and an unmatched or empty string gives 0.
        return when {
            TextUtils.equals(typeDesc, UiUtils.getString(R.string.unload_collect)) -> 2
            TextUtils.equals(typeDesc, UiUtils.getString(R.string.unload_delivery)) -> 1
            TextUtils.equals(typeDesc, UiUtils.getString(R.string.unload_sort)) -> 1
            else -> 0
        }
    }

    //处理卸载支持的类型
    fun updateChooseList(orgList: List<String>, orgString: String): List<String> {
        // An empty input returns a new empty list rather than orgList itself.
        if(orgList.isEmpty()){
            return arrayListOf()
        }
        val workUnloadSupList = arrayListOf<String>()
        workUnloadSupList.addAll(orgList)
        // Example: orgList [A, X, B] with orgString X gives [A, collect, delivery, B]. Only the
        // first X is replaced, and a list without X comes back as an unchanged copy.
        var indexOfStringAll = workUnloadSupList.indexOf(orgString)
        if (indexOfStringAll > -1) {
            workUnloadSupList.remove(orgString)
            workUnloadSupList.add(indexOfStringAll, UiUtils.getString(R.string.unload_collect))
            indexOfStringAll += 1
            workUnloadSupList.add(indexOfStringAll, UiUtils.getString(R.string.unload_delivery))
        }
        return workUnloadSupList
    }

    //扫大票或者贴大票时候，使用不同的安全码校验场景

    fun setOMCSUnloadHeaderHV(unloadType: Int) {
        when (unloadType) {
            1 -> {
                HeaderSupplementUtils.setInterceptScene("11102")
            }
            2 -> {
                HeaderSupplementUtils.setInterceptScene("11105")
            }
            else -> {
                HeaderSupplementUtils.setInterceptScene("11003")
            }
        }
    }

    fun setUnloadHeader(unloadType: Int) {
        when (unloadType) {
            1 -> {
                HeaderSupplementUtils.setInterceptScene("11101")
            }
            2 -> {
                HeaderSupplementUtils.setInterceptScene("11103")
            }
            else -> {
                HeaderSupplementUtils.setInterceptScene("11001")
            }
        }
    }

    fun setOMCSUnloadHeader(unloadType: Int) {
        when (unloadType) {
            1 -> {
                HeaderSupplementUtils.setInterceptScene("11100")
            }
            2 -> {
                HeaderSupplementUtils.setInterceptScene("11104")
            }
            else -> {
                HeaderSupplementUtils.setInterceptScene("11000")
            }
        }
    }

}
