/*
 * Starts NavigationActivity in a new task, passing a navigation graph id, an optional start
 * destination id and an optional argument bundle as extras. The extras use the keys navigateId,
 * resId and fragmentArgs, which the activity reads back. The Int overloads take resource ids
 * directly. The String overloads first look the names up by reflection in the app's generated R
 * classes, found from the context's package name, and then build the same intent. Leaving out
 * resId lets the activity open the graph at its own start destination.
 */
package com.evrario.lib.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import com.evrario.lib.page.NavigationActivity

object StartFragment {
    fun safeNavigatePageForRes(context: Context, args: Bundle? = null, @IdRes navigateId: Int, @IdRes resId: Int) {
        val intent = Intent(context, NavigationActivity::class.java).apply {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as an
            // application context, start the activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("resId", resId)
            putExtra("fragmentArgs", args)
            putExtra("navigateId", navigateId)
        }
        context.startActivity(intent)
    }

    fun safeNavigatePage(context: Context, args: Bundle? = null, @IdRes navigateId: Int) {
        val intent = Intent(context, NavigationActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("fragmentArgs", args)
            putExtra("navigateId", navigateId)
        }
        context.startActivity(intent)
    }

    fun safeNavigatePageForRes(context: Context, args: Bundle? = null, navigateId: String, resId: String) {
        // Navigation graph ids are static fields of R$navigation, and get(null) reads a static
        // field; a name with no matching field throws NoSuchFieldException.
        val navigationIdClazz = Class.forName(context.packageName + ".R\$navigation")
        val findNavigationId = navigationIdClazz.getField(navigateId)
        val realNavigationId = findNavigationId.get(null) as Int

        val idClazz = Class.forName(context.packageName + ".R\$id")
        val findResId = idClazz.getDeclaredField(resId)
        val realResId = findResId.get(null) as Int

        val intent = Intent(context, NavigationActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("resId", realResId)
            putExtra("fragmentArgs", args)
            putExtra("navigateId", realNavigationId)
        }
        context.startActivity(intent)
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun safeNavigatePage(context: Context, args: Bundle? = null, navigateId: String) {
        val navigationIdClazz = Class.forName(context.packageName + ".R\$navigation")
        val findNavigationId = navigationIdClazz.getField(navigateId)
        val realNavigationId = findNavigationId.get(null) as Int

        val intent = Intent(context, NavigationActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("fragmentArgs", args)
            putExtra("navigateId", realNavigationId)
        }
        context.startActivity(intent)
    }
}
