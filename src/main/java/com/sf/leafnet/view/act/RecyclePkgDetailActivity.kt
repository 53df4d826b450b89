/*
 * Shows the detail of one recycle-package task. The task id, status and name arrive as Intent
 * extras, and onRequestData shows a loading dialog and asks the presenter for the detail, which
 * answers through onGetRecyclePkgDetailSuccess or onGetRecyclePkgDetailFail. The success callback
 * replaces mDetailInfo, puts recycleBoxList into the top list and returnBoxNo into the bottom
 * list, fills the text views and keeps recyclePackCount. The add-waybill button and the
 * reveal-phone icon read mDetailInfo, so until the detail arrives they see the empty bean created
 * with the field.
 */
package com.sf.leafnet.view.act

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.base.BaseActivity
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.SplitNumberUtil
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.R
import com.sf.leafnet.adapter.RecyclePkgAdapter
import com.sf.leafnet.bean.RecyclePkgDetailBean
import com.sf.leafnet.bean.RecyclePkgListBean
import com.sf.leafnet.databinding.ActRecyclePkgDetailBinding
import com.sf.leafnet.presenter.impl.RecyclePkgDetailPresenter
import com.sf.leafnet.presenter.intfc.RecyclePkgDetailContract
import com.sf.leafnet.query.util.ExpQueryGatherUtils
import kotlinx.android.synthetic.main.act_recycle_pkg_detail.*

class RecyclePkgDetailActivity :
    BaseActivity<RecyclePkgDetailContract.View, RecyclePkgDetailContract.Presenter>(),
    RecyclePkgDetailContract.View {

    var mBinding: ActRecyclePkgDetailBinding? = null
    // Starts as an empty bean so the binding and click handlers have an object before loading. It
    // is bound only once, in onPrepareView, and the success callback later overwrites it with the
    // server bean, which may be null.
    private var mDetailInfo: RecyclePkgDetailBean? = RecyclePkgDetailBean()

    // 任务状态：10 未完成，20 已完成
    var mTaskStatus = 0
    var mTaskId = 0L
    var mTaskName: String? = null
    // Stays 0 until the detail loads, then holds recyclePackCount; it is sent to the add-waybill
    // screen as "return_num".
    var mReturnBoxNum = 0
    var topRvAdapter: RecyclePkgAdapter? = null
    var bottomRvAdapter: RecyclePkgAdapter? = null

    override fun onPrepareView() {
        mBinding = DataBindingUtil.bind(mContentView)
        mBinding?.bean = mDetailInfo
        mBinding?.executePendingBindings()

        // A missing extra gives 0 for status and id, so the status check below takes its last
        // branch and hides all three views.
        mTaskStatus = intent.getIntExtra(EXTRA_KEY_TASK_STATUS, 0)
        mTaskId = intent.getLongExtra(EXTRA_KEY_TASK_ID, 0)
        mTaskName = intent.getStringExtra(EXTRA_KEY_TASK_NAME)
        setBarTitle(mTaskName)

        // Both adapters start on this same empty list; the success callback later gives each
        // adapter its own list.
        var datas = ArrayList<RecyclePkgListBean>()
        //配置RV
        topRvAdapter = RecyclePkgAdapter(this)
        topRvAdapter!!.setData(datas)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_recycle_box.layoutManager = layoutManager
        rv_recycle_box.adapter = topRvAdapter

        bottomRvAdapter = RecyclePkgAdapter(this)
        bottomRvAdapter!!.setData(datas)
        val layoutManagerBottom = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_recycle_box_bottom.layoutManager = layoutManagerBottom
        rv_recycle_box_bottom.adapter = bottomRvAdapter


        //根据外部传进来的状态，初始化界面
        if (mTaskStatus == 20) { //已完成
            ll_task_finish.visibility = View.VISIBLE
            cl_task_detail_bottom.visibility = View.VISIBLE
            btn_add_waybill.visibility = View.GONE
        } else {
            ll_task_finish.visibility = View.GONE
            cl_task_detail_bottom.visibility = View.GONE
            if (mTaskStatus == 10) { //未完成
                btn_add_waybill.visibility = View.VISIBLE
            } else {
                btn_add_waybill.visibility = View.GONE
            }
        }

        //点击跳转到新建运单页面
        btn_add_waybill.setOnClickListener {
            val intent = Intent(mContext, RecyclePkgAddNewWaybillActivity::class.java)
            intent.putExtra("return_num", mReturnBoxNum)
            intent.putExtra("task_id", mTaskId)
            intent.putExtra("task_name", mTaskName)
            // The cast to ArrayList<*> lets putExtra take the list as a Serializable extra; a
            // missing list is sent as an empty one.
            intent.putExtra(
                "abnormal_reason",
                (mDetailInfo?.taskDetailVo?.abnormalCauseList ?: arrayListOf()) as ArrayList<*>
            )
            intent.putExtra(
                "recycle_box_list",
                (mDetailInfo?.taskDetailVo?.recycleBoxList ?: arrayListOf()) as ArrayList<*>
            )
            startActivity(intent)
            // Closes this screen after starting the next one, so the back key from the new-waybill
            // screen does not return here.
            this@RecyclePkgDetailActivity.finish()
        }
        //展示真实手机号
        iv_reveicer_mobile_hidden.setOnClickListener { showRealMobile() }
    }

    /**
     * 展示正常手机号
     */
    fun showRealMobile() {
        val tvMobile = findViewById<TextView>(R.id.tv_reveicer_mobile)
        // Before the detail loads this shows null and reports a null phone.
        tvMobile.text = mDetailInfo?.taskDetailVo?.receivePhone
        iv_reveicer_mobile_hidden.visibility = View.GONE
        //查看时，直接聚合
        ExpQueryGatherUtils.lookPhone(
            mDetailInfo?.taskDetailVo?.originMainWaybill,
            mDetailInfo?.taskDetailVo?.receivePhone
        )
    }

    // The dialog shown here is hidden by either presenter callback.
    override fun onRequestData() {
        showLoadingDialog()
        loadData()
    }

    private fun loadData() {
        presenter.getRecyclePkgDetail(mTaskId.toString())
    }

    override fun onGetContentView(): Int {
        return R.layout.act_recycle_pkg_detail
    }

    override fun createPresenter(): RecyclePkgDetailContract.Presenter {
        return RecyclePkgDetailPresenter()
    }

    override fun onGetRecyclePkgDetailSuccess(bean: RecyclePkgDetailBean?) {
        hideLoadingDialog()
        mDetailInfo = bean

        //配置退货包裹列表
        var datas = ArrayList<RecyclePkgListBean>()
        // Each box number becomes one row, so a list of "A" and "B" gives two rows; a null list
        // leaves the top list empty.
        bean?.taskDetailVo?.recycleBoxList?.let { it ->
            for (data in it) {
                val recyclePkgListBean = RecyclePkgListBean()
                recyclePkgListBean.no = data
                datas.add(recyclePkgListBean)
            }
        }
        topRvAdapter?.setData(datas)

        //配置返回（新）退货箱号列表
        var datas2 = ArrayList<RecyclePkgListBean>()
        bean?.taskDetailVo?.returnBoxNo?.let { it ->
            for (data in it) {
                val recyclePkgListBean = RecyclePkgListBean()
                recyclePkgListBean.no = data
                datas2.add(recyclePkgListBean)
            }
        }
        bottomRvAdapter?.setData(datas2)

        tv_task_type.text = bean?.taskName
        tv_origin_main_waybill.text = bean?.taskDetailVo?.originMainWaybill
        // The count is the size of recycleBoxList, or 0 when the list is missing.
        tv_recycle_box_number.text = String.format(
            getString(R.string.tip_total_count),
            bean?.taskDetailVo?.recycleBoxList?.size ?: 0
        )
        tv_note.text = bean?.note
        tv_reveicer.text = bean?.taskDetailVo?.receiver

        //展示处理后的手机号
        if (StringUtil.isNotBlank(bean?.taskDetailVo?.receivePhone)) {
            tv_reveicer_mobile.text =
                SplitNumberUtil.splitPhone(StringUtil.hideMobileNum(bean?.taskDetailVo?.receivePhone))
        } else {
            tv_reveicer_mobile.text = "******"
        }

        tv_receiver_addr.text = bean?.taskDetailVo?.receiveAddr
        tv_return_waybill_no.text = bean?.taskDetailVo?.returnWaybillNo

        //仅在任务完成时才展示
        tv_recycle_box_number_bottom.text = String.format(
            getString(R.string.tip_total_count),
            bean?.taskDetailVo?.returnBoxNo?.size ?: 0
        )

        //转换退回原因
        var abnormalReason: String? = ""
        // Finds the entry whose key equals abnormalCause: if abnormalCause is "2", the value of
        // the entry keyed "2" is shown and copied into exceptionReason. When several entries
        // match, the last one wins, and with no match the reason stays empty.
        bean?.taskDetailVo?.abnormalCauseList?.forEach {
            it.let {
                if (it.key == bean?.taskDetailVo?.abnormalCause) {
                    abnormalReason = it.value
                    bean?.taskDetailVo?.exceptionReason = abnormalReason
                }
            }
        }

        tv_exception_reason.text = abnormalReason

        // Kept for the add-waybill extras; 0 when the count is missing.
        mReturnBoxNum = bean?.taskDetailVo?.recyclePackCount ?: 0
    }

    // mDetailInfo keeps its earlier value, so the buttons still use the empty bean.
    override fun onGetRecyclePkgDetailFail(msg: String?) {
        hideLoadingDialog()
        ToastUtil.showToast(msg)
    }

    companion object {
        const val EXTRA_KEY_TASK_STATUS = "task_status"
        const val EXTRA_KEY_TASK_ID = "task_id"
        const val EXTRA_KEY_TASK_NAME = "task_name"
    }
}
