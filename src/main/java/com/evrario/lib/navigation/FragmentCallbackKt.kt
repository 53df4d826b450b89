/*
 * Lets a fragment reach the fragment that opened it. createUniqueId stamps an ID into a fragment's
 * arguments. A fragment whose arguments hold a SourceFragmentInfo with that ID finds it through
 * findSource, which searches the activity's fragments depth first. sfCallback then returns that
 * fragment as the requested type. The source must be stamped and still active when the search
 * runs, or the result is null.
 */
package com.evrario.lib.navigation

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManagerHelper

const val ARG_KEY_FRAGMENT_UNIQUE_ID = "SF_FRAGMENT_UNIQUE_ID"
const val ARG_KEY_SOURCE_FRAGMENT_INFO = "SOURCE_FRAGMENT_INFO"

/**
 * 获取Host Fragment持有的指定接口， 接口和本身的关系为is A
 */
fun <Callback : Any> Fragment.sfCallback(clazz: Class<Callback>): Callback? {
    val sourceFragment = findSource() ?: return null
    // A match means the class, or one of its superclasses, is the requested type or directly
    // declares it as an interface; the cast itself is unchecked.
    return if (matchTargetClass(sourceFragment::class.java, clazz)) {
        sourceFragment as Callback
    } else {
        null
    }
}

/**
 * 沿父类链检查类本身或其直接实现的接口是否为目标类
 */
private fun <Callback> matchTargetClass(any: Class<*>, target: Class<Callback>): Boolean {
    try {
        if (any == Any::class.java) return false
        if (any == Any::class.java) return false
        if (any == target) return true
        if (any.genericInterfaces.contains(target)) return true
    } catch (e: Exception) {
        return false
    }
    // Recursion climbs superclasses until Object, which gives false; interfaces inherited through
    // other interfaces are not followed.
    return matchTargetClass(any.superclass, target)
}


/**
 * 标注当前Fragment唯一ID
 */
fun Fragment.createUniqueId() {
    // The ID joins the class name, a random double below 1000 and the current millis; calling this
    // again overwrites the earlier ID.
    val arg = "${javaClass.simpleName}-${Math.random() * 1000}-${System.currentTimeMillis()}"
    val bundle = Bundle()
    bundle.putString(ARG_KEY_FRAGMENT_UNIQUE_ID, arg)
    if (arguments == null) {
        arguments = bundle
    } else {
        arguments?.putAll(bundle)
    }
}

/**
 * 获取当前Fragment唯一ID
 */
fun Fragment.uniqueId(): String {
    val t = try {
        this.arguments?.getString(ARG_KEY_FRAGMENT_UNIQUE_ID) ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
    Log.e("FragmentCallback", "1 uniqueId isNull ${t == null}, value ${t}")

    return if (t.isEmpty()) "" else t
}

/**
 * 获取当前Fragment源头信息
 */
private fun Fragment.sourceInfo(): SourceFragmentInfo? {
    val sourceInfo = arguments?.getSerializable(ARG_KEY_SOURCE_FRAGMENT_INFO)
    return if (sourceInfo is SourceFragmentInfo) {
        sourceInfo
    } else {
        null
    }
}


/**
 * 获取源头Fragment
 */
fun Fragment.findSource(): Fragment? {
    val sourceInfo = sourceInfo() ?: return null
    // requireActivity throws if this fragment is not attached.
    return dfsFragment(requireActivity().supportFragmentManager, sourceInfo.uniqueId)
}

/**
 * 深度遍历所有Fragment,寻找源头Fragment
 */
fun dfsFragment(fragmentManager: FragmentManager, tag: String): Fragment? {
    var find: Fragment? = null
    // The search is pre-order: each active fragment is checked before its children, and the first
    // match at any depth ends it.
    for (fragment in FragmentManagerHelper.supportActive(fragmentManager)) {
        if (fragment == null) continue
        try {
            val t = fragment.uniqueId()
            Log.e("FragmentCallback", "2 uniqueId isNull ${t == null}, value ${t}")

            if (t == tag) {
                return fragment
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("FragmentCallback", "蹦到这了")
            // An exception while reading an ID ends the search at this level.
            return find
        }
        find = dfsFragment(fragment.childFragmentManager, tag)
        if (find != null) break
    }
    return find
}
