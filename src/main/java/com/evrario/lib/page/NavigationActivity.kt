/*
 * Hosts a NavHostFragment that shows a navigation graph chosen by the intent extras sent from
 * StartFragment. onCreate adds the host fragment first and commits it immediately, so that
 * initFrag can take its NavController and inflate the graph. When a resId extra is present, the
 * activity navigates straight to that destination and treats it as the page to leave on back.
 * Otherwise the graph opens at its start destination, with the bundle as its arguments.
 */
package com.evrario.lib.page

import android.os.Bundle
import android.util.Log
import android.view.Window
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.qihoo360.replugin.loader.a.PluginAppCompatXActivity
import com.evrario.lib.navigation.R

class NavigationActivity : PluginAppCompatXActivity() {
    /**
     * Sentinel for a missing Int extra; both navigateId and resId fall back to it.
     */
    private val defaultId = -1
    private var navController: NavController? = null
    private var routeResId: Int = -1
    private var containerFragment: NavHostFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nav_layout)
        instanceFragment()
        initFrag()
    }

    private fun initFrag() {
        try {
            val id = intent.getIntExtra("navigateId", defaultId)
            if (id == defaultId) {
                Toast.makeText(this, "需要设置路由管理资源", Toast.LENGTH_LONG).show()
                finish()
                return
            }
            routeResId = intent.getIntExtra("resId", defaultId)

            val bundle = intent.getBundleExtra("fragmentArgs")

            navController = containerFragment?.navController
            // With resId set, the graph is installed first and navigate then pushes that
            // destination with the bundle, so the graph's start destination sits beneath it on the
            // back stack.
            val navGraph = navController?.navInflater?.inflate(id)
            if (routeResId != defaultId) {
                navController?.graph = navGraph!!
                navController?.navigate(routeResId, bundle)
            } else {
                navController?.setGraph(navGraph!!, bundle)
            }
        } catch (e: Exception) {
            // Inflate or navigate failures are logged and the activity closes rather than staying
            // open with an empty host.
            Log.e("NavigationActivity", " Exception : ${e.localizedMessage}")
            finish()
        }
    }

    private fun instanceFragment() {
        val bundle = intent.getBundleExtra("fragmentArgs")
        containerFragment = NavHostFragment().apply {
            arguments = bundle
        }
        //        我们使用 NavHost 进行管理页面交互  故需要在页面加载时 创建 NavHost

        supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fg_container_load, containerFragment!!, "NavHostFragment").commitNowAllowingStateLoss()
    }

    override fun onBackPressed() {
        //        如果我们是 加载 app 传入了 routeId 说明我们可能是需要展示一个局部的页面 然后返回
        //        否则就是 自己本身也有页面可以处理的自己处理
        if (routeResId != defaultId && navController?.currentDestination?.id == routeResId) {
            // Example: launched with resId pointing at a detail page, back pressed on that page
            // closes the activity instead of popping to the start destination beneath it.
            finish()
            return
        }

        // Otherwise back pops inside the graph; only when nothing is left to pop does the default
        // handling run, followed by finish.
        if (navController?.popBackStack() == true) {
            return
        }

        super.onBackPressed()
        finish()
    }
}
