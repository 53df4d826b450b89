/*
 * Holds two child pages in a vertical pager: a scan page at index 0 and a work page at index 1,
 * with the work page selected by default. The child fragments are created once in initView and
 * kept in mFrags. The public update methods forward calls to them through null-safe references, so
 * they do nothing before the view is prepared. Page changes start or stop the scan page's refresh
 * and hide or show the bottom bar. Vertical swiping is allowed only when the HANDOVER_SELFENTRY
 * position switch is on, and it is re-checked when permissions change.
 */
package com.sf.leafnet.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.sf.basebiz.base.BaseFragment
import com.sf.basebiz.utils.PositionControl
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.R
import com.sf.leafnet.adapter.WorkPageAdapter
import com.sf.leafnet.dbres.entity.ActivePageEntity
import com.sf.leafnet.presenter.impl.WorkPagerPresenter
import com.sf.leafnet.presenter.intfc.WorkPagerContract
import com.sf.leafnet.utils.BasicUtils
import com.sf.leafnet.view.custom.DirectionalViewPager

/**
 * 使用viewpage的onPageSelection状态
 */
class WorkPagerFragment : BaseFragment<WorkPagerContract.View, WorkPagerContract.Presenter>() {

    // 垂直viewpager
    var mVpWork: DirectionalViewPager? = null

    // 数据源
    var mAdapter: WorkPageAdapter? = null

    /**
     * Its order gives the page indices: the scan fragment is added first (index 0) and the work
     * fragment second (index 1).
     */
    private var mFrags = arrayListOf<Fragment>()

    // 扫码界面
    private var mAutoInWarehouseFrag: AutoInWarehouseFragment? = null

    // 工作界面
    private var mWorkFrag: WorkFragment? = null

    /**
     * Tracks the selected page so onVisibleChanged can tell whether the work page is in front.
     */
    private var mCurrentPageIndex: Int = 0// 被选选中的page

    override fun onGetContentView(): Int {
        return R.layout.frag_work_pager
    }

    override fun onPrepareData(bundle: Bundle?) {}

    override fun onPrepareView() {
        super.onPrepareView()
        initView(rootView)

    }

    private fun initView(root: View?) {

        // Without a root view nothing is created, and every forwarding method below stays a no-op.
        if (root == null) return

        mVpWork = root?.findViewById(R.id.vp_work) as DirectionalViewPager?
        mAdapter = WorkPageAdapter(childFragmentManager, mFrags)
        mVpWork?.setAdapter(mAdapter)

        mAutoInWarehouseFrag = AutoInWarehouseFragment()
        mWorkFrag = WorkFragment()

        mFrags.add(mAutoInWarehouseFrag as Fragment)
        mFrags.add(mWorkFrag as Fragment)

        mAdapter?.setData(mFrags)

        // With a limit equal to the page count (2), both child fragments stay alive while the
        // other page is shown.
        mVpWork?.setOffscreenPageLimit(mFrags.size)
        // Turning off state saving stops the pager from restoring an earlier page over the default
        // selection set next.
        mVpWork?.isSaveEnabled = false
        // Index 1 is the work page. The listener is attached only afterwards, so this first
        // selection does not trigger the scan refresh or the bottom-bar events.
        mVpWork?.currentItem = mFrags.size - 1 // 默认选中最后一页
        mCurrentPageIndex = mFrags.size - 1

        // When the switch is off, vertical swiping is disabled, so the scan page cannot be reached
        // by swiping.
        if (PositionControl.isSwitchEntry("HANDOVER_SELFENTRY", false)) {
            mVpWork?.setVerticalScrollEnabled(true)
        } else {
            mVpWork?.setVerticalScrollEnabled(false)
        }

        addListener()
    }

    private fun addListener() {

        mVpWork?.setOnPageChangedListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                mCurrentPageIndex = position
                // Index 0 is the scan page: its refresh runs only while it is selected and is
                // cancelled as soon as any other page is chosen.
                if (position == 0) {
                    // 刷新扫码界面
                    mAutoInWarehouseFrag?.scheduleRefresh()
                    // 隐藏底部标签页
                    BasicUtils.sendHideBottomBarEvent()
                } else {
                    // 停止刷新扫码界面
                    mAutoInWarehouseFrag?.cancelRefresh()
                    // 显示底部标签页
                    BasicUtils.sendShowBottomBarEvent()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


            }

        })


    }

    /**
     * 权限修改完成后，调用该方法适配界面
     */
    fun onPositionControlUpdate() {

        // Uses the same switch check as initView, so a permission change can enable or disable
        // swiping to the scan page.
        if (PositionControl.isSwitchEntry("HANDOVER_SELFENTRY", false)) {
            mVpWork?.setVerticalScrollEnabled(true)
        } else {
            mVpWork?.setVerticalScrollEnabled(false)
        }

        // After a permission update the pager always goes back to the work page.
        mVpWork?.currentItem = mFrags.size - 1 // 默认选中最后一页
        mCurrentPageIndex = mFrags.size - 1
    }

    override fun createPresenter(): WorkPagerContract.Presenter {
        return WorkPagerPresenter()
    }

    override fun showErrorMsg(errorCode: String?, errorMsg: String?) {
        ToastUtil.showToast(errorMsg)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun updateViewOnPositionChange() {
        // The work page is updated first. The out-machine check can then only disable vertical
        // swiping, overriding the HANDOVER_SELFENTRY setting, and never re-enables it.
        mWorkFrag?.updateViewOnPositionChange()
        //外单禁止自动入仓
        if (BasicUtils.isOutMachine()) {
            mVpWork?.setVerticalScrollEnabled(false)
        }
    }

    fun updatePushMessageView() {
        mWorkFrag?.updatePushMessageView()
    }

    fun updateWeatherWarning() {
        mWorkFrag?.updateWeatherWarning()
    }

    fun resetIconSeqs(iconConfig: String?, hiddenConfig: String?) {
        mWorkFrag?.resetIconSeqs(iconConfig, hiddenConfig)
    }

    // 更新小红点
    fun refreshExceptionDot() {
        mWorkFrag?.refreshExceptionDot()
    }

    fun refreshFakeReport() {
        mWorkFrag?.refreshFakeReport()
    }

    //小黄点
    fun updateRightDotView() {
        mWorkFrag?.updateRightDotView()
    }

    // 二维码页面需要对外提供更新二维码的方法
    fun scheduleQrRefresh() {
        // Schedules the scan page refresh even when that page is not selected.
        mAutoInWarehouseFrag?.scheduleRefresh()
    }

    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        super.onVisibleChanged(isVisibleToUser)
        if(isVisibleToUser){
            // Visibility is forwarded only when the work page (last index) is current, and only
            // for becoming visible; hiding is not forwarded.
            if(mCurrentPageIndex == mFrags.size-1){
                mWorkFrag?.onVisibleChanged(true)
             }
        }
     }

    // 销毁timer
    fun cancelMessageSchedule(){
       mWorkFrag?.cancelSchedule()
    }

    // 是否展示任务榜小红点
    fun setShowTaskMarketDot(show:Boolean){
           mWorkFrag?.setShowTaskMarketDot(show)
    }

    fun onMenuIconChange() {
        mWorkFrag?.onMenuIconChange()
    }

    /**
     * 更新主页中心活动图标
     */
    fun nofityActivePage(list : List<ActivePageEntity>?){
        mWorkFrag?.nofityActivePage(list)
    }
    /**
     * 设置当前网点
     */
    fun setCurrentNet(deptCode: String?) {
           mWorkFrag?.setCurrentNet(deptCode)
    }

}
