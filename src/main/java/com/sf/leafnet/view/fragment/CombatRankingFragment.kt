/*
 * Shows a month's area ranking in a list and reloads it from the presenter each time the fragment
 * resumes. The month comes from the fragment arguments. Each load shows a loading dialog, and the
 * presenter answers through getAreaRankInfoResult. That callback hides the dialog, then either
 * fills the adapter or, on error, sounds an error beep and builds a retry dialog that repeats the
 * same request.
 */
package com.sf.leafnet.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import com.sf.basebiz.base.BaseFragment
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.OnSingleClickListener
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.R
import com.sf.leafnet.adapter.CombatRankingAdapter
import com.sf.leafnet.bean.CombatRankingBean
import com.sf.leafnet.presenter.impl.CombatRankingPresenter
import com.sf.leafnet.presenter.intfc.CombatRankingContract
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.navigation.pollBackStack

class CombatRankingFragment : BaseFragment<CombatRankingContract.View, CombatRankingContract.Presenter>(),
    CombatRankingContract.View {

    private var ivBack: ImageView?=null
    private var lvRanking: ListView?=null
    private var rankingAdapter: CombatRankingAdapter?=null
    /**
     * Month sent with every ranking request; it stays null if the arguments lack the
     * combat_rank_month key, and null is passed on as is.
     */
    private var requestMonth: String?=null
    /**
     * Kept so a still-showing dialog from an earlier failure is dismissed before a new one
     * replaces it.
     */
    private var commonDialog: TwoButtonDialog?=null

    override fun onPrepareView() {
        super.onPrepareView()
        ivBack = rootView.findViewById(R.id.ic_back)
        ivBack?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                sf.pollBackStack()
            }
        })

        lvRanking = rootView.findViewById(R.id.lvRanking)

        // The adapter must exist before any result arrives, because getAreaRankInfoResult
        // dereferences it with !!.
        rankingAdapter = CombatRankingAdapter(mContext)
        lvRanking?.adapter = rankingAdapter
    }

    override fun onGetContentView(): Int {
        return R.layout.frg_combat_ranking
    }

    override fun createPresenter(): CombatRankingContract.Presenter {
        return CombatRankingPresenter()
    }

    /**
     * The loading dialog is hidden first on both paths, so it never stays up after a reply.
     */
    override fun getAreaRankInfoResult(rankingBeanList: List<CombatRankingBean>?, ex: BaseException?) {
        hideLoadingDialog()
        if (ex != null){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true, false)
            showErrorDialog(ex.errMsg)
            return
        }
        // On success the whole list is replaced, so each reload drops the previous month's rows
        // instead of appending.
        rankingAdapter!!.replaceList(rankingBeanList)
    }

    private fun showErrorDialog(message: String){
        // Only a dialog that is still showing needs dismissing; a closed one is simply
        // overwritten.
        if(commonDialog != null && commonDialog!!.isShowing){
            commonDialog!!.dismiss()
        }
        commonDialog =  TwoButtonDialog(mContext,
            { op, dialog ->
                if (op == 1) {
                    // The retry repeats the same month request and shows the loading dialog again,
                    // so the next result hides it as usual.
                    showLoadingDialog()
                    presenter.getAreaRankInfo(requestMonth)
                }
            },
            UiUtils.getString(R.string.settings_act_dialog_title_str),
            message,
            UiUtils.getString(R.string.combat_ranking_continue))
    }

    override fun onResume() {
        super.onResume()
        showLoadingDialog()
        // Runs on every resume, so returning to this screen always refetches the ranking.
        presenter.getAreaRankInfo(requestMonth)
    }

    override fun onPrepareData(bundle: Bundle?) {
        // The passed bundle is ignored and the month is read from arguments instead.
        requestMonth  = arguments?.getString("combat_rank_month")
    }

    override fun showErrorMsg(errorCode: String, errorMsg: String) {
        ToastUtil.showToast(errorMsg)
    }

}
