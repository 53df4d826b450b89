/*
 * Extension functions that navigate from the wrapped fragment (origin). In-graph navigation puts a
 * SourceFragmentInfo into the argument bundle under SOURCE_FRAGMENT_INFO, then logs and drops
 * navigation failures. Page navigation starts NavigationActivity and passes the ids as extras.
 * String overloads look up resource names by reflection on the app's R classes and hand off to the
 * Int overloads.
 */
package com.evrario.lib.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.evrario.lib.common.wrapper.ExtensionWrapper
import com.evrario.lib.page.NavigationActivity

fun ExtensionWrapper<Fragment>.safeNavigate(
    directions: NavDirections,
    sharedSourceInfo: Boolean = false
) {
    // With sharedSourceInfo the origin passes on the source info it was given, so the destination
    // sees the same source; if origin has no arguments or no such entry, null is stored under the
    // key.
    try {
        //在navigate方法前的一次性生效来源info，会在此判定并添加到args中传递
        val sourceInfo = if (sharedSourceInfo) {
            // get then
            origin.arguments?.getSerializable("SOURCE_FRAGMENT_INFO")
        } else {
            // find or create then
            var uniqueId = origin.uniqueId()
            // An id must exist before it is wrapped: when uniqueId() is null or empty,
            // createUniqueId() is called and the id is read again.
            if (uniqueId.isNullOrEmpty()) {
                origin.createUniqueId()
                uniqueId = origin.uniqueId()
            }
            SourceFragmentInfo(uniqueId)
        }
        val directionArgs = directions.arguments
        directionArgs.putSerializable("SOURCE_FRAGMENT_INFO", sourceInfo)
        // Navigates by actionId with the bundle that now carries the source info;
        // findNavController() throws IllegalStateException when no NavController is found, and
        // that, like IllegalArgumentException for an unknown destination, is logged and dropped.
        origin.findNavController()
            .navigate(directions.actionId, directionArgs)
    } catch (e: IllegalArgumentException) {
        Log.e("safeNavigate", "IllegalArgumentException")
        e.printStackTrace()
    } catch (e: IllegalStateException) {
        Log.e("safeNavigate", "IllegalStateException")
        e.printStackTrace()
    }
}

fun ExtensionWrapper<Fragment>.safeNavigate(
    @IdRes resId: Int,
    args: Bundle? = null,
    sharedSourceInfo: Boolean = false
) {
    try {
        // Without caller args a fresh Bundle is used; otherwise the caller's own bundle receives
        // the source-info entry.
        val tempArgs = args ?: Bundle()
        //在navigate方法前的一次性生效来源info，会在此判定并添加到args中传递
        val sourceInfo = if (sharedSourceInfo) {
            // get then
            origin.arguments?.getSerializable("SOURCE_FRAGMENT_INFO")
        } else {
            // find or create then
            var uniqueId = origin.uniqueId()
            if (uniqueId.isNullOrEmpty()) {
                origin.createUniqueId()
                uniqueId = origin.uniqueId()
            }
            SourceFragmentInfo(uniqueId)
        }
        tempArgs.putSerializable("SOURCE_FRAGMENT_INFO", sourceInfo)
        origin.findNavController()
            .navigate(resId, tempArgs)
    } catch (e: IllegalArgumentException) {
        Log.e("safeNavigate", "IllegalArgumentException")
        e.printStackTrace()
    } catch (e: IllegalStateException) {
        Log.e("safeNavigate", "IllegalStateException")
        e.printStackTrace()
    }
}

/**
 * Returns popBackStack()'s result, or false when any exception is thrown.
 */
fun ExtensionWrapper<Fragment>.pollBackStack(): Boolean {
    return try {
        origin.findNavController()
            .popBackStack()
    } catch (e: Exception) {
        Log.e("safeNavigate", "exception : ${e.localizedMessage}")
        false
    }
}


@Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
fun ExtensionWrapper<Fragment>.safeNavigatePageForRes(
    context: Context,
    resId: String,
    args: Bundle? = null,
    navigateId: String
) {
    // Reads the public static field named navigateId in <package>.R$navigation; a missing class or
    // field throws the declared exceptions to the caller.
    val navigateIdInt = Class.forName("${context.packageName}.R\$navigation")
        .getField(navigateId).get(null) as Int
    val resIdInt = Class.forName("${context.packageName}.R\$id").getDeclaredField(resId)
        .get(null) as Int
    safeNavigatePageForRes(context, resIdInt, args, navigateIdInt)
}

fun ExtensionWrapper<Fragment>.safeNavigatePageForRes(
    context: Context,
    @IdRes resId: Int,
    args: Bundle? = null,
    @IdRes navigateId: Int
) {
    val i = Intent(context, NavigationActivity::class.java).apply {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context; assigning
        // flags replaces any others.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra("resId", resId)
        putExtra("fragmentArgs", args)
        putExtra("navigateId", navigateId)
    }
    context.startActivity(i)
}

@Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
fun ExtensionWrapper<Fragment>.safeNavigatePage(
    context: Context,
    args: Bundle? = null,
    navigateId: String
) {
    val navigateIdInt = Class.forName("${context.packageName}.R\$navigation")
        .getField(navigateId).get(null) as Int
    safeNavigatePage(
        context, args, navigateIdInt
    )
}

fun ExtensionWrapper<Fragment>.safeNavigatePage(
    context: Context,
    args: Bundle? = null,
    @IdRes navigateId: Int
) {
    // Same as the ForRes overload but without the resId extra.
    val i = Intent(context, NavigationActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra("fragmentArgs", args)
        putExtra("navigateId", navigateId)
    }
    context.startActivity(i)
}

@Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
fun ExtensionWrapper<Fragment>.safeNavigate(
    context: Context,
    resIdName: String,
    args: Bundle? = null,
    sharedSourceInfo: Boolean = false
) {
    // The reflective lookup is outside any try, so name errors reach the caller, while navigation
    // errors are swallowed by the called overload.
    val resIdInt = Class.forName("${context.packageName}.R\$id").getDeclaredField(resIdName)
        .get(null) as Int
    safeNavigate(resIdInt, args, sharedSourceInfo)
}
