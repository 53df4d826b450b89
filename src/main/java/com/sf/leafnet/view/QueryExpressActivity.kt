/*
 * Shows the details of one waybill and lets the user reveal masked contact data on demand. The
 * waybill can come from a scan, from typing, from a remembered number, or from another screen.
 * Input goes through onHandleData to the presenter, whose callbacks queryResult, queryImageResult,
 * decryptWaybillDataResult and querySubMainListResult fill the screen; onHandleData refuses input
 * while its requesting flag is set. Receiver and sender phone, landline and address fields start
 * masked, and each eye or call icon sends a (field kind, action position) pair to
 * decryptWaybillData. processDecryptData routes the decrypted reply back to the matching field or
 * to a call dialog. After a successful query, bean and queryBean hold the same result object, and
 * revealed values are written back into it. Recently queried numbers are kept per department in
 * preferences and offered as suggestions while typing.
 */
package com.sf.leafnet.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.sf.basebiz.bean.CallNetworkBean
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.AesUtils
import com.sf.basebiz.utils.AppBaseUtils
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.PositionControl
import com.sf.basebiz.utils.RepeatScanUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.SoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.utils.Watermark
import com.sf.basebiz.utils.exception.BackReasonUtil
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.PreferenceUtils
import com.sf.baseutils.StringUtil
import com.sf.baseutils.StringUtil.isNotBlank
import com.sf.baseutils.StringUtil.isTextEmpty
import com.sf.baseutils.plugin.PluginUtils
import com.sf.commui.adapter.PhotoGridViewAdapter
import com.sf.commui.utils.SplitNumberUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.EditTextDialog
import com.sf.commui.view.LabelFlowLayout
import com.sf.commui.view.NoScrollGridView
import com.sf.commui.view.SFScannedEditText
import com.sf.commui.view.SingleCheckDialog
import com.sf.commui.view.TwoButtonDialog
import com.sf.guide.Guide
import com.sf.guide.OnKnowListener
import com.sf.leafnet.query.R
import com.sf.leafnet.query.adapter.HistoryQueryWaybillAdapter
import com.sf.leafnet.query.adapter.PackageServicesAdapter
import com.sf.leafnet.query.bean.MaterielDetailInfo
import com.sf.leafnet.query.bean.QueryResultBean
import com.sf.leafnet.query.bean.SubMomWaybillDetail
import com.sf.leafnet.query.bean.UisqsResp
import com.sf.leafnet.query.bean.WaybillFeeInfo
import com.sf.leafnet.query.presenter.impl.QueryExpressPresent
import com.sf.leafnet.query.presenter.intfc.QueryExpressConstract
import com.sf.leafnet.query.util.ExpQueryGatherUtils
import com.sf.leafnet.query.util.LabelUtils
import com.sf.leafnet.query.util.QueryUtils
import com.sf.leafnet.query.util.SafetyDialogUtils
import com.sf.replugin.service.RePluginHostEvent
import com.sf.scan.view.BaseScanActivity
import com.elmelix.utils.PhoneNumberUtil

import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The view side of QueryExpressConstract. BaseScanActivity delivers scanner output to
 * discernSuccess, and every click registered with this in onPrepareView is sorted out by view id
 * in onClick.
 */
class QueryExpressActivity : BaseScanActivity<QueryExpressConstract.View, QueryExpressConstract.Presenter>(), QueryExpressConstract.View, View.OnClickListener {
    /**
     * Works both as the displayed mask and as a state marker. onClick compares phone and landline
     * text with it to choose between reveal and re-mask, and it tests address text for the "*"
     * characters it contains.
     */
    private val TAG_HIDE = "******"
    /**
     * Joined with UserInfo.getDeptCode() to form the preferences key, so each department reads and
     * writes its own history list.
     */
    val SP_KEY_HISTORY_WAYBILL_PREFIX = "history_waybill_"
    /**
     * Key handed to AesUtils.decrypt in decryptWaybillDataResult for every encrypted value the
     * presenter returns.
     */
    val ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER"
    private var slLayout: NestedScrollView? = null
    private var tvExpressNo: TextView? = null
    private var tvStatusType: TextView? = null
    private var llExceptStatus: LinearLayout? = null
    private var rlCourier: RelativeLayout? = null
    private var rlExceptType: RelativeLayout? = null
    private var tvCourier: TextView? = null
    private var tvCodeInfoNum: TextView? = null
    private var rlCodeInfoNum: RelativeLayout? = null
    private var tvReasonDetail: TextView? = null
    private var tvReasonNum: TextView? = null
    private var tvRlsInfo: TextView? = null
    private var rlSisp: RelativeLayout? = null
    private var tvReceiptPhoneName: TextView? = null
    private var tvReceiptPhoneNumber: TextView? = null
    private var ivShowReceiverNumber: ImageView? = null
    private var ivReceiptPhone: ImageView? = null
    private var tvReceiverTelNumber: TextView? = null
    private var ivShowReceiverTelNumber: ImageView? = null
    private var ivCallReceiverTel: ImageView? = null
    private var rlReceiptTel: View? = null
    private var tvReceiptAddress: TextView? = null
    private var ivShowReceiverAddr: ImageView? = null
    private var rlSendTerm: RelativeLayout? = null
    private var llSendLayout: LinearLayout? = null
    private var tvSendPhoneName: TextView? = null
    private var tvSendPhoneNumber: TextView? = null
    private var tvSendAddress: TextView? = null
    private var ivSendPhone: ImageView? = null
    private var ivSendPhoneNumber: ImageView? = null
    private var tvSenderTelNumber: TextView? = null
    private var ivCallSenderTel: ImageView? = null
    private var ivShowSenderTelNumber: ImageView? = null
    private var rlSendTel: View? = null
    private var tvSendThing: TextView? = null
    private var tvPaymentType: TextView? = null
    private var tvProductType: TextView? = null
    private var tvActualWeight: TextView? = null
    private var tvCargoTypeName: TextView? = null
    private var tvVolume: TextView? = null
    private var tvFeeWeight: TextView? = null
    private var tvFeeWeightTop: TextView? = null
    private var mQueryAddServices: ListView? = null
    private var mQueryAddServicesAdapter: QueryAddServicesAdapter? = null
    private var mLvAddService: LinearLayout? = null
    private var rlEmpty: RelativeLayout? = null
    private var flowLayout: LabelFlowLayout? = null
    private var ivExpressType: ImageView? = null
    private var ivDownOrUp: ImageView? = null
    private var llWayBillPics: LinearLayout? = null
    private var llWayBillPicsContent: LinearLayout? = null
    private var tvMotherSon: TextView? = null
    private var ivShowSendAddr: ImageView? = null
    private var tvShowSenderTips: TextView? = null
    /**
     * Input box for typed or scanned numbers. It is hidden when the page opens with a waybill from
     * the intent, because that page only shows the given waybill.
     */
    private var edtCInputUnit: SFScannedEditText? = null
    private var checkDialog: SingleCheckDialog? = null
    /**
     * Error dialog built by a failed queryResult. While it is showing, onHandleData rejects new
     * input with an error beep.
     */
    private var mCommonDlg: TwoButtonDialog? = null
    /**
     * Read from the intent extra "key_query_waybill_no". When it is non-empty the page is in
     * single-waybill mode: input is hidden, scanning is off, and an invalid number or a dismissed
     * error dialog calls finish().
     */
    private var mWaybillNoFromLastPage: String? = null
    private var mQueryExpressPackageListView: ListView? = null
    private var mPkgMaterielAdapter: PackageServicesAdapter? = null
    private var mLayoutPkgMateriel: View? = null
    private var tvShowFeeList: TextView? = null
    private var tvShowWaybillPics: TextView? = null
    private var llDelHistoryWaybill: LinearLayout? = null
    private var delHistoryWaybillIv: ImageView? = null
    private var mHistoryQueryWaybillAdapter: HistoryQueryWaybillAdapter? = null
    /**
     * Last successful result, assigned in refreshUiByData. The masking helpers read it and rewrite
     * its consigneeAddr and deliveryAddr before showing them.
     */
    private var bean: QueryResultBean? = null
    private var mRvHistoryWaybill: RecyclerView? = null

    /**
     * Assigned the same object as bean in queryResult. It is passed to
     * presenter.decryptWaybillData and receives the decrypted values.
     */
    private var queryBean: QueryResultBean? = null
    /**
     * Arrow icons are loaded lazily on first use and shared by the fee-list toggle and the photo
     * toggle.
     */
    private var drawableDown: Drawable? = null
    private var drawableUp: Drawable? = null
    /**
     * Read from the intent extra "intent_key_submom_waybill_query". When present, the page acts as
     * a mother-son detail view: input is hidden, a different title is set, mIsActSonMother is
     * raised, and the number is queried at once.
     */
    private var mStartWaybill: String? = null
    private var decryptDlg: EditTextDialog? = null
    /**
     * Packaging material entries from the last result. Expanding the fee list shows the materials
     * block only when this list is non-null and non-empty.
     */
    private var materielInfo: List<MaterielDetailInfo>? = ArrayList()
    /**
     * Waybill number taken from the result bean. It is used for reporting, data gathering, the
     * SISP screen and the call record.
     */
    private var mWaybill: String? = null
    /**
     * When true, tvMotherSon stays hidden, so a page already opened as mother-son detail does not
     * offer a further jump.
     */
    private var mIsActSonMother = false
    /**
     * Newest first, trimmed to 10 entries on each save, loaded from preferences in onPrepareView.
     * Null entries are skipped when filtering and deduplicating.
     */
    private var mHistoryWaybills: MutableList<String?> = ArrayList()
    /**
     * Set just before a history pick writes into the edit text. The TextWatcher then ignores that
     * one change instead of reopening the suggestion panel.
     */
    private var mHistoryItemClickFlag = false
    /**
     * Waybill numbers for which a decrypt reason was accepted in this activity instance. Later
     * decrypts on the same number skip the reason dialog and send a null reason.
     */
    private var mDecryptWithReasonWaybillList: MutableList<String> = ArrayList()

    /**
     * Stays null until onRequestData creates it. queryResult clears and refills this same list,
     * and QueryAddServicesAdapter reads it on every getCount and getView.
     */
    private var feeInfoList: MutableList<WaybillFeeInfo>? = null

    override fun onContentView(): Int {
        return R.layout.activity_query_express
    }

    override fun createPresenter(): QueryExpressConstract.Presenter {
        return QueryExpressPresent()
    }

    /**
     * Scanner results are queried with input type "1". Typed entry uses "0", and pages opened with
     * a waybill pass null, which skips input gathering in onHandleData.
     */
    override fun discernSuccess(result: String) {
        onHandleData(result, "1")
    }

    override fun discernFailure(errorType: Int) {}
    /**
     * On every resume, scanning is disabled again when the page was opened for a given waybill,
     * either mother-son or from the previous page.
     */
    override fun onResume() {
        super.onResume()

        if (mStartWaybill != null) {
            setScanEnable(false)
        }

        if (!TextUtils.isEmpty(mWaybillNoFromLastPage)) {
            setScanEnable(false)
        }
    }

    /**
     * Finds the views, wires the listeners and sets icon visibility from position permissions. It
     * then loads the search history and starts the first query when the intent carries a waybill.
     */
    override fun onPrepareView() {
        super.onPrepareView()

        SafetyDialogUtils.getInstance().initSafetySdk()

        setBarTitle(R.string.old_net_express_query)
        setBackKeyEnable(PluginUtils.isShunZhuan())

        if (intent != null) {
            // mWaybillNoFromLastPage is read before the mother-son extra. It drives the
            // single-waybill branch further down, after the detail views have been found.
            mWaybillNoFromLastPage = intent.getStringExtra("key_query_waybill_no")
        }
        edtCInputUnit = findViewById(R.id.edtCInputUnit)
        tvMotherSon = findViewById(R.id.tvMotherSon)
        mStartWaybill = intent.getStringExtra("intent_key_submom_waybill_query")
        // Mother-son mode queries immediately with a null input type, so no input-method gathering
        // is sent for it.
        if (mStartWaybill != null) {
            edtCInputUnit?.visibility = View.GONE
            setBarTitle(R.string.oldnet_query_mother_son_details_titile)
            mIsActSonMother = true
            onHandleData(mStartWaybill, null)
        }

        // A number confirmed in the input box hides the suggestion panel and is queried with input
        // type "0".
        edtCInputUnit?.setKeyListener { et, text ->
            llDelHistoryWaybill?.visibility = View.GONE //扫描后自动隐藏该布局
            onHandleData(text, "0")
        }
        //限制运单号长度
        edtCInputUnit?.editText?.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        // LengthFilter caps the text at 16 characters. The second filter returns an upper-cased
        // copy of each inserted piece, and a non-null return from an InputFilter replaces the
        // inserted text.
        edtCInputUnit?.editText?.filters = arrayOf(InputFilter.LengthFilter(16), InputFilter { source, start, end, dest, dstart, dend -> source.toString().uppercase(Locale.getDefault()) })

        rlEmpty = findViewById(R.id.rlEmpty)
        slLayout = findViewById(R.id.slLayout)
        flowLayout = findViewById(R.id.flowLayout)
        tvFeeWeight = findViewById(R.id.tvFeeWeight)
        tvFeeWeightTop = findViewById(R.id.tvFeeWeightTop)
        ivExpressType = findViewById(R.id.ivExpressType)
        tvExpressNo = findViewById(R.id.tvExpressNo)
        tvStatusType = findViewById(R.id.tvStatusType)
        llExceptStatus = findViewById(R.id.llExceptStatus)
        rlCourier = findViewById(R.id.rlCourier)
        rlExceptType = findViewById(R.id.rlExceptType)
        tvCourier = findViewById(R.id.tvCourier)
        tvReasonDetail = findViewById(R.id.tvReasonDetail)
        tvReasonNum = findViewById(R.id.tvReasonNum)
        tvRlsInfo = findViewById(R.id.tvRlsInfo)
        rlSisp = findViewById(R.id.rlSisp)

        tvReceiptPhoneName = findViewById(R.id.tvReceiptPhoneName)
        tvReceiptPhoneNumber = findViewById(R.id.tvReceiptPhoneNumber)
        ivShowReceiverNumber = findViewById(R.id.ivShowReceiverNumber)
        ivReceiptPhone = findViewById(R.id.ivReceiptPhone)
        tvReceiverTelNumber = findViewById(R.id.tvReceiptTelNumber)
        ivShowReceiverTelNumber = findViewById(R.id.ivShowReceiverTelNumber)
        ivCallReceiverTel = findViewById(R.id.ivCallReceiptTel)
        rlReceiptTel = findViewById(R.id.rlReceiptTel)

        tvReceiptAddress = findViewById(R.id.tvReceiptAddress)
        ivShowReceiverAddr = findViewById(R.id.ivShowReceiverAddr)
        ivShowSendAddr = findViewById(R.id.ivShowSendAddr)
        tvShowSenderTips = findViewById(R.id.tv_show_sender_tips)
        rlSendTerm = findViewById(R.id.rlSendTerm)
        ivDownOrUp = findViewById(R.id.ivDownOrUp)
        llSendLayout = findViewById(R.id.llSendLayout)
        tvSendPhoneName = findViewById(R.id.tvSendPhoneName)
        tvSendPhoneNumber = findViewById(R.id.tvSendPhoneNumber)
        tvSendAddress = findViewById(R.id.tvSendAddress)
        ivSendPhone = findViewById(R.id.ivSendPhone)
        ivSendPhoneNumber = findViewById(R.id.ivSendPhoneNumber)
        tvSenderTelNumber = findViewById(R.id.tvSendTelNumber)
        ivCallSenderTel = findViewById(R.id.ivCallSendTel)
        ivShowSenderTelNumber = findViewById(R.id.ivSendTelNumber)
        rlSendTel = findViewById(R.id.rlSendTel)
        tvSendThing = findViewById(R.id.tvSendThing)
        tvPaymentType = findViewById(R.id.tvPaymentType)
        tvProductType = findViewById(R.id.tvProductType)
        tvActualWeight = findViewById(R.id.tvActualWeight)
        tvCargoTypeName = findViewById(R.id.tvCargoTypeName)

        tvVolume = findViewById(R.id.tvVolume)
        tvCodeInfoNum = findViewById(R.id.tvCodeInfoNum)
        rlCodeInfoNum = findViewById(R.id.rlCodeInfoNum)

        rlSendTerm?.setOnClickListener(this)
        tvMotherSon?.setOnClickListener(this)

        // The empty placeholder stays visible and the detail scroll view stays gone until
        // queryResult succeeds.
        rlEmpty?.visibility = View.VISIBLE
        slLayout?.visibility = View.GONE
        mQueryAddServices = findViewById(R.id.query_add_services)
        mLvAddService = findViewById(R.id.lv_add_service)
        llWayBillPics = findViewById(R.id.llWayBillPics)
        llWayBillPicsContent = findViewById(R.id.llWayBillPicsContent)
        delHistoryWaybillIv = findViewById(R.id.iv_del_history)
        llDelHistoryWaybill = findViewById(R.id.ll_search)
        // The reveal (eye) icons depend on couldCheckPhoneNumForPosition, and the call icons on
        // the INQUIRING_CALL switch. INVISIBLE rather than GONE keeps their space in the row
        // layout.
        ivShowReceiverNumber?.visibility = if (AppBaseUtils.couldCheckPhoneNumForPosition()) View.VISIBLE else View.INVISIBLE
        ivSendPhoneNumber?.visibility = if (AppBaseUtils.couldCheckPhoneNumForPosition()) View.VISIBLE else View.INVISIBLE

        ivShowSendAddr?.setOnClickListener(this)

        // The receiver address eye starts hidden. queryResult shows it only when
        // couldCheckAddressForPosition allows.
        ivShowReceiverAddr?.visibility = View.GONE
        ivShowReceiverAddr?.setOnClickListener(this)
        ivShowReceiverNumber?.setOnClickListener(this)
        ivReceiptPhone?.setOnClickListener(this)
        ivShowReceiverTelNumber?.setOnClickListener(this)
        ivCallReceiverTel?.setOnClickListener(this)
        ivShowReceiverTelNumber?.visibility = if (AppBaseUtils.couldCheckPhoneNumForPosition()) View.VISIBLE else View.INVISIBLE
        ivShowSenderTelNumber?.visibility = if (AppBaseUtils.couldCheckPhoneNumForPosition()) View.VISIBLE else View.INVISIBLE
        ivReceiptPhone?.visibility = if (PositionControl.isSwitchEntry("INQUIRING_CALL", false)) View.VISIBLE else View.INVISIBLE
        ivSendPhone?.visibility = if (PositionControl.isSwitchEntry("INQUIRING_CALL", false)) View.VISIBLE else View.INVISIBLE
        ivCallReceiverTel?.visibility = if (PositionControl.isSwitchEntry("INQUIRING_CALL", false)) View.VISIBLE else View.INVISIBLE
        ivCallSenderTel?.visibility = if (PositionControl.isSwitchEntry("INQUIRING_CALL", false)) View.VISIBLE else View.INVISIBLE

        ivSendPhoneNumber?.setOnClickListener(this)
        ivSendPhone?.setOnClickListener(this)
        ivShowSenderTelNumber?.setOnClickListener(this)
        ivCallSenderTel?.setOnClickListener(this)

        // Single-waybill mode hides input, turns scanning off, hides the empty placeholder and
        // queries the passed number with a null input type.
        if (!TextUtils.isEmpty(mWaybillNoFromLastPage)) {
            edtCInputUnit?.visibility = View.GONE
            setScanEnable(false)
            onHandleData(mWaybillNoFromLastPage, null)
            rlEmpty?.visibility = View.GONE
        }

        tvShowFeeList = findViewById(R.id.tvShowFeeList)
        tvShowFeeList?.setOnClickListener(this)

        tvShowWaybillPics = findViewById(R.id.tvShowPhotos)
        tvShowWaybillPics?.setOnClickListener(this)

        mRvHistoryWaybill = findViewById(R.id.rv_history_emp)
        mRvHistoryWaybill?.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        mHistoryQueryWaybillAdapter = HistoryQueryWaybillAdapter(this)
        mRvHistoryWaybill?.adapter = mHistoryQueryWaybillAdapter
        // The flag is raised before setText, so the watcher skips the change that setText
        // triggers. The pick is then queried through discernSuccess and counts as input type "1".
        mHistoryQueryWaybillAdapter?.setOnItemClickListener { position, text ->
            mHistoryItemClickFlag = true

            llDelHistoryWaybill?.visibility = View.GONE

            edtCInputUnit?.editText?.setText(text)
            discernSuccess(text)
        }

        // History is stored as a JSON array under the prefix plus the department code. A missing
        // or empty value leaves mHistoryWaybills empty.
        val json = PreferenceUtils.getString(SP_KEY_HISTORY_WAYBILL_PREFIX + UserInfo.getDeptCode())
        if (!TextUtils.isEmpty(json)) {
            val list: List<String> = GsonUtil.json2Array(
                json, object : TypeToken<ArrayList<String?>?>() {})
            mHistoryWaybills.addAll(list)
        }

        //添加运单号编辑框监听 - 历史查询
        edtCInputUnit?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Suggestions are stored numbers that contain the typed text anywhere. For example,
            // "456" matches "1234567890" but not "9876". Empty text, or no match, hides the panel.
            override fun afterTextChanged(s: Editable) {
                // 选择后直接开始搜索
                if (mHistoryItemClickFlag) {
                    mHistoryItemClickFlag = false
                    return
                }

                val key = s.toString()
                if (TextUtils.isEmpty(key)) {
                    llDelHistoryWaybill?.visibility = View.GONE
                    return
                }

                val filterHistoryWaybill: MutableList<String> = ArrayList()
                for (str in mHistoryWaybills) {
                    val isOk = str?.contains(key) == true
                    if (isOk) {
                        filterHistoryWaybill.add(str!!)
                    }
                }

                if (filterHistoryWaybill.isNotEmpty()) {
                    mHistoryQueryWaybillAdapter?.setData(filterHistoryWaybill)
                    llDelHistoryWaybill?.visibility = View.VISIBLE
                } else {
                    llDelHistoryWaybill?.visibility = View.GONE
                }
            }
        })

        //删除历史搜索运单号历史搜索结果
        delHistoryWaybillIv?.setOnClickListener {
            mHistoryWaybills.clear()
            mHistoryQueryWaybillAdapter?.setData(mHistoryWaybills)
            llDelHistoryWaybill?.visibility = View.GONE

            PreferenceUtils.putString(SP_KEY_HISTORY_WAYBILL_PREFIX + UserInfo.getDeptCode(), GsonUtil.array2Json(mHistoryWaybills))
        }

        // Long-pressing the number copies it with every space removed. A grouped display such as
        // "1234 5678" is copied as "12345678".
        tvExpressNo?.setOnLongClickListener {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text",
                tvExpressNo?.text.toString().replace(" ".toRegex(), ""))
            clipboard.setPrimaryClip(clip)
            ToastUtil.showToast(getString(R.string.copy_success))
            true
        }

        setRightListener()
    }

    private fun setRightListener() {
        setRightIcon(R.mipmap.ic_more) { showOperatePop() }
    }

    /**
     * 更多功能弹窗
     */
    private fun showOperatePop() {
        // The popup is a third of the screen wide, and its height of -2 is WRAP_CONTENT. On a
        // 1080px screen it is 360 wide with xoff 540 - 180 = 360 from the anchor. The window is
        // dimmed to 0.7 while the popup is open and restored to 1 on dismiss. Each item starts its
        // activity and then dismisses the popup.
        val button = getRightIcon()
        val inflate = View.inflate(this, R.layout.pop_query, null)
        //设置宽高
        var width = 0
        val metric = resources.displayMetrics
        width = metric.widthPixels / 3
        //宽度，高度
        var height = -2
        val popupWindow = PopupWindow(inflate, width, height)
        //布局中的控件
        val intercept = inflate.findViewById<TextView>(R.id.tv_pop_intercept)
        val container = inflate.findViewById<TextView>(R.id.tv_pop_container)
        val setting = inflate.findViewById<TextView>(R.id.tv_float_setting)
        //设置背景
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        //设置可以触摸弹出框以外的区域
        popupWindow.isOutsideTouchable = true
        //设置弹出框可触摸
        popupWindow.isTouchable = true
        backgroundAlpha(0.7f)
        //关闭时恢复背景透明度
        popupWindow.setOnDismissListener { backgroundAlpha(1f) }
        val xoff = metric.widthPixels / 2 - popupWindow.getWidth() / 2
        //以某个控件的x和y的偏移量位置开始显示窗口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(button, xoff, 0, 8)
        } else {
            popupWindow.showAsDropDown(button, xoff, 0)
        }
        intercept.setOnClickListener {
            startActivity(QueryInterceptActivity::class.java)
            popupWindow.dismiss()
        }
        container.setOnClickListener {
            startActivity(QueryContainerActivity::class.java)
            popupWindow.dismiss()
        }

        setting.setOnClickListener {
            startActivity(QueryPageSettingActivity::class.java)
            popupWindow.dismiss()
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        // Window alpha runs from 0.0 to 1.0 and applies to the whole activity window, which gives
        // the dimming behind the popup.
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }

    fun onHandleData(str: String?, inputType: String?) {
        // Repeated scans reported by RepeatScanUtils, and any input while a query is running, are
        // dropped without feedback.
        if (RepeatScanUtils.isRepeatScan(str) || isRequesting) {
            return
        }
        // While the failure dialog is up, new input only beeps, so the user must dismiss it before
        // the next lookup.
        if (mCommonDlg != null && mCommonDlg!!.isShowing) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false)
            return
        }
        SafetyDialogUtils.getInstance().hideSafetyMessage()
        // Raw input is parsed by WayBillUtils, and only the parsed entity.waybill is validated and
        // queried.
        var entity = WayBillUtils.parseWayBill(str)
        // The fee section from the previous result is hidden before the new query. queryResult
        // shows it again only if the new result has fee entries.
        if (feeInfoList != null && feeInfoList!!.isNotEmpty()) {
            mLvAddService?.visibility = View.GONE
        }
        if (WayBillUtils.isWaybillNo(entity.waybill)) {
            showLoadingDialog(getString(R.string.old_net_loading_msg))
            setRequesting(true)
            // Details and images are requested together and come back separately through
            // queryResult and queryImageResult.
            presenter.queryWaybill(entity.waybill, inputType)
            presenter.queryWaybillImages(entity.waybill)
            // 上报采集 选择输入的方式
            if (inputType != null)
            {
                ExpQueryGatherUtils.inputWaybill(entity.waybill, inputType)
            }
        } else {
            SoundManager.playSoundByMedia(R.raw.error, true)
            // Single-waybill mode has no input box to retry from, so an invalid number shows a
            // toast and closes the page.
            if (!TextUtils.isEmpty(mWaybillNoFromLastPage)) {
                ToastUtil.showToast(R.string.query_detail_waybill_error_tip)
                finish()
            } else {
                SafetyDialogUtils.getInstance().showSafetyMessage(
                    this, getString(R.string.query_express_input_error))
            }
        }
    }

    //保存运单记录
    private fun saveHistoryWaybillIfNeed(inputWaybill: String?) {
        // A number counts as already saved when it equals, or is a substring of, a stored entry.
        // With "1234567890" stored, input "4567" is not added. New numbers go to the front, the
        // list is cut to 10, and it is written to preferences on every call.
        var isHave = false
        for (wb in mHistoryWaybills) {
            if (wb == null) {
                continue
            }
            isHave = wb == inputWaybill || (inputWaybill != null && wb.contains(inputWaybill))
            if (isHave) {
                break
            }
        }
        if (!isHave) {
            mHistoryWaybills.add(0, inputWaybill)
        }

        //保存最近10条数据
        if (mHistoryWaybills.size > 10) {
            mHistoryWaybills = mHistoryWaybills.subList(0, 10)
        }

        PreferenceUtils.putString(SP_KEY_HISTORY_WAYBILL_PREFIX + UserInfo.getDeptCode(), GsonUtil.array2Json(mHistoryWaybills))
    }

    override fun queryResult(bean: QueryResultBean?, waybill: String?, ex: BaseException?) {
        hideLoadingDialog()
        this.setRequesting(false)

        // History is saved before the result is checked, so numbers whose lookup failed are
        // remembered as well.
        saveHistoryWaybillIfNeed(waybill)

        // 成功数据
        if (null != bean && null == ex) {
            // processAddress builds the display addresses first. refreshUiByData then re-masks the
            // receiver address through setReceiveAddress.
            processAddress(bean)
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                PlayBeenEnum.SCAN_SUCCESS, true, false)
            rlEmpty?.visibility = View.GONE
            slLayout?.visibility = View.VISIBLE
            ivShowSendAddr?.visibility = if (AppBaseUtils.couldCheckAddressForPosition()) View.VISIBLE else View.GONE
            tvShowSenderTips?.visibility = View.GONE
            ivShowReceiverAddr?.visibility = if (AppBaseUtils.couldCheckAddressForPosition()) View.VISIBLE else View.GONE
            refreshUiByData(bean, waybill)

            // feeInfoList is cleared and refilled in place, and the adapter is notified. The list
            // height is then recomputed, so every fee row shows at full height inside the outer
            // scroll view.
            feeInfoList?.clear()

            queryBean = bean
            materielInfo = bean.materielInfo
            if (bean.feeInfoList.isNotEmpty() && bean.feeInfoList.size != 0) {
                mLvAddService?.visibility = View.VISIBLE
                feeInfoList?.addAll(bean.feeInfoList)
            }
            mQueryAddServicesAdapter?.notifyDataSetChanged()
            mPkgMaterielAdapter?.replaceList(materielInfo)
            setListViewHeightBasedOnChildren(mQueryAddServices)
        } else {
            // 失败数据处理
            rlEmpty?.visibility = View.VISIBLE
            slLayout?.visibility = View.GONE
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                PlayBeenEnum.SCAN_ERROR, true, false)
            // A failure with an exception whose errCode equals the checked code shows the
            // custom-card intercept tip instead of a dialog. Other errors open a TwoButtonDialog
            // with errMsg, and in single-waybill mode its listener closes the page. A failure
            // without an exception only shows the placeholder and beeps.
            if (null != ex) {
                // 未开通定制卡权限，弹窗提示
                if (TextUtils.equals(ex.errCode, "30809019")) {
                    showCustomCardInterceptTip()
                    return
                }
                mCommonDlg = TwoButtonDialog(this, { _, _ ->
                    // 从上个页面带入单号查询时关闭当前页面
                    if (!TextUtils.isEmpty(mWaybillNoFromLastPage)) {
                        finish()
                    }
                }, ex.errMsg, true)
            }
        }
    }

    override fun queryContainerResult(waybillList: List<String>?, data: String?, ex: BaseException?) {}

    override fun queryImageResult(uisqsResp: UisqsResp?) {
        // Rows from the previous waybill are removed and the section is collapsed before
        // rebuilding. The section is hidden when the image map is null or the response reports
        // itself empty.
        llWayBillPicsContent?.removeAllViews()
        expandWaybillPhoto(false)

        if (uisqsResp?.waybillImages == null || uisqsResp.isEmpty) {
            llWayBillPics?.visibility = View.GONE
        } else {
            llWayBillPics?.visibility = View.VISIBLE
            processImages(uisqsResp.waybillImages)
        }
    }

    private fun showCustomCardInterceptTip() {
        SafetyDialogUtils.getInstance().showSafetyMessage(this, getString(R.string.query_express_card_intercept))
    }

    /**
     * With receiver parts "P", "C", "A" and "12 Road", consigneeAddr becomes "PCA12 Road". The
     * sender address always ends in TAG_HIDE instead of its street detail.
     */
    private fun processAddress(bean: QueryResultBean) {
        //收件人地址=省+市+县/区+详细地址
        bean.consigneeAddr = bean.receiverProvince + bean.receiverCity + bean.receiverArea + bean.receiverAddr
        //寄件人地址=省+市+县/区+****
        bean.deliveryAddr = bean.senderProvince + bean.senderCity + bean.senderArea + TAG_HIDE
    }

    /**
     * Each image type with a name from WaybillImageTypeEnum and a non-empty URL list gets one row:
     * a label plus a five-column grid with 8px spacing. Tapping a photo opens the preview at that
     * index over the whole list of that type. Content stays GONE until the user expands it.
     */
    private fun processImages(waybillImages: HashMap<String, List<String>>) {
        for ((type, value) in waybillImages) {
            val typeName = WaybillImageTypeEnum.getWaybillImageTypeName(type)
            if (TextUtils.isEmpty(typeName) || value.isNullOrEmpty()) {
                continue
            }

            val itemView: View = LayoutInflater.from(this).inflate(R.layout.item_waybill_pic_layout, null)
            // 照片类型
            val picTypeName = itemView.findViewById<TextView>(R.id.pic_type_name)
            picTypeName.text = typeName
            // 设置照片列表
            val picGridView = itemView.findViewById<NoScrollGridView>(R.id.pic_grid)
            picGridView.horizontalSpacing = 8
            picGridView.verticalSpacing = 8
            picGridView.numColumns = 5
            picGridView.stretchMode = GridView.STRETCH_COLUMN_WIDTH
            val pictureGridViewAdapter = PhotoGridViewAdapter(this, value)
            picGridView.adapter = pictureGridViewAdapter

            pictureGridViewAdapter.setOnItemClickListener { item, position ->
                QueryImagePagerActivity.jumpToPicturePreview(this@QueryExpressActivity, position, value as ArrayList<String>, typeName!!)
            }

            llWayBillPicsContent?.addView(itemView)
            llWayBillPicsContent?.visibility = View.GONE
        }
    }

    /**
     * Creates the add-service and packaging adapters and binds them to their lists. The
     * add-service adapter has no data of its own and reads feeInfoList directly.
     */
    private fun refreshAdapter() {
        // 附加服务
        mQueryAddServicesAdapter = QueryAddServicesAdapter()
        mQueryAddServices?.adapter = mQueryAddServicesAdapter

        // 包材物料
        mQueryExpressPackageListView = findViewById(R.id.pkg_materiel_list)
        mPkgMaterielAdapter = PackageServicesAdapter(this)
        mQueryExpressPackageListView?.adapter = mPkgMaterielAdapter
        mLayoutPkgMateriel = findViewById(R.id.ll_pkg_materiel)
    }

    /**
     * feeInfoList is created before refreshAdapter, so the new adapter and later queryResult calls
     * work on a real list.
     */
    override fun onRequestData() {
        super.onRequestData()
        feeInfoList = ArrayList()
        refreshAdapter()

        //如果弹框已显示过，不再弹
        if (getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).getInt(UserInfo.getEmpCode(), 0) >= 1) {

            if (!TextUtils.isEmpty(UserInfo.getEmpCode())) {
                tvMotherSon?.post { Watermark().show(this, UserInfo.getEmpCode())}
            }

        } else {
            Guide()
                .showImageGuide(
                    this,
                    R.layout.layout_query_tips,
                    intArrayOf(R.id.tv_know),
                    UserInfo.getEmpCode(),
                object : OnKnowListener {

                    override fun onKnow(position: Int) {
                        if (!TextUtils.isEmpty(UserInfo.getEmpCode())) {
                            tvMotherSon?.post { Watermark().show(this@QueryExpressActivity, UserInfo.getEmpCode()) }
                        }

                    }

                })
        }
    }

    /**
     * 根据返回数据刷新页面信息
     * @param bean
     * @param waybillNo
     */
    private fun refreshUiByData(bean: QueryResultBean?, waybillNo: String?) {
        this.bean = bean
        mWaybill = bean!!.waybillNo

        //标签
        LabelUtils.showLabel(mContext, bean.labels, flowLayout)

        // 快递单号 子母单图标
        if (bean.subMomWaybillInfo != null) {
            val mainWaybill = bean.subMomWaybillInfo!!.mainWaybillNo
            if (waybillNo == mainWaybill) {
                tvExpressNo?.text = StringUtil.splitNumber(mainWaybill)
                ivExpressType?.setBackgroundResource(R.mipmap.ic_mu)
                if (!mIsActSonMother) {
                    tvMotherSon?.visibility = View.VISIBLE
                }
            } else {
                tvExpressNo?.text = StringUtil.splitNumber(waybillNo)
                ivExpressType?.setBackgroundResource(R.mipmap.ic_zi)
                if (!mIsActSonMother) {
                    tvMotherSon?.visibility = View.VISIBLE
                }
            }
            tvMotherSon?.text = String.format(mContext.getString(R.string.oldnet_query_mother_son_details), (bean.subMomWaybillInfo!!.subWaybillNos.size + 1).toString() + "")
        } else {
            tvMotherSon?.visibility = View.GONE
            tvExpressNo?.text = StringUtil.splitNumber(mWaybill)
            ivExpressType?.setBackgroundResource(R.mipmap.ic_jian)
        }

        // 运单状态
        llExceptStatus?.visibility = View.GONE
        val labels = bean.labels
        val builder = StringBuilder()
        for (bean in labels) {
            if ("COD".equals(bean.displayName, ignoreCase = true)) {
                builder.append(" ").append(bean.feeAmt)
                llExceptStatus?.visibility = View.VISIBLE
                rlCodeInfoNum?.visibility = View.VISIBLE
            }
        }
        tvCodeInfoNum?.text = builder.toString()
        // Statuses "2" and "3" show the courier name and code, and "4" shows a retention reason.
        // Any other code leaves the status text empty.
        when (bean.waybillType) {
            "1" -> tvStatusType?.text = UiUtils.getString(R.string.waybill_status_undelivery)
            "2" -> {
                tvStatusType?.text = UiUtils.getString(R.string.waybill_status_delivery)
                llExceptStatus?.visibility = View.VISIBLE
                rlCourier?.visibility = View.VISIBLE
                rlExceptType?.visibility = View.GONE
                tvCourier?.text = bean.deliverEmpName + " " + bean.deliverEmpCode
            }
            "3" -> {
                tvStatusType?.text = UiUtils.getString(R.string.waybill_status_posted)
                llExceptStatus?.visibility = View.VISIBLE
                rlCourier?.visibility = View.VISIBLE
                rlExceptType?.visibility = View.GONE
                tvCourier?.text = bean.deliverEmpName + " " + bean.deliverEmpCode
            }
            "4" -> {
                tvStatusType?.text = UiUtils.getString(R.string.waybill_status_retention)
                llExceptStatus?.visibility = View.VISIBLE
                rlCourier?.visibility = View.GONE
                rlExceptType?.visibility = View.VISIBLE
                // Without stayWhyCode the reason row is hidden. Otherwise the text is
                // stayWhyCodeDesc rendered as HTML when present, else the BackReasonUtil lookup of
                // the code, else that lookup formatted together with expectTime.
                if (TextUtils.isEmpty(bean.stayWhyCode)) {
                    rlExceptType?.visibility = View.GONE
                } else {
                    tvReasonNum?.text = bean.stayWhyCode
                    if (isNotBlank(bean.stayWhyCodeDesc)) {
                        tvReasonDetail?.text = Html.fromHtml(bean.stayWhyCodeDesc)
                    } else if (TextUtils.isEmpty(bean.expectTime)) {
                        tvReasonDetail?.text = BackReasonUtil.queryForCodeAll(bean.stayWhyCode)
                    } else {
                        val reasonDetail = getString(R.string.query_except_reason_detail)
                        val detail = String.format(reasonDetail,
                            BackReasonUtil.queryForCodeAll(bean.stayWhyCode),
                            bean.expectTime)
                        tvReasonDetail?.text = Html.fromHtml(detail)
                    }
                }
            }
            else -> tvStatusType?.text = ""
        }

        //本部门返回的差异化服务轨迹
        if (!CheckOpenUtils.getInstance().sispSwitch
            && bean.sispInfoList != null && bean.sispInfoList.size != 0) {
            //list不为null，不为空数组才显示图标
            rlSisp?.visibility = View.VISIBLE
            rlSisp?.setOnClickListener {
                val sispInfoIntent = Intent(mContext, QuerySISPInfoActivity::class.java)
                sispInfoIntent.putParcelableArrayListExtra(
                    "key_sisp_list", bean.sispInfoList)
                sispInfoIntent.putParcelableArrayListExtra(
                    "key_sisp_remark_list", bean.sispRemarkInfoList)
                sispInfoIntent.putExtra("key_sisp_remark_waybill", mWaybill)
                mContext.startActivity(sispInfoIntent)
            }
            if (bean.sispInfoList[0] != null) {
                val tvRoute = findViewById<TextView>(R.id.tvRoute)
                tvRoute.text = bean.sispInfoList[0].note
            }
        } else {
            rlSisp?.visibility = View.GONE
        }
        //路由信息
        tvRlsInfo?.text = buildRouteInfo(bean.routeLable)

        // 收件人
        tvReceiptPhoneName?.text = if (QueryUtils.isPreNotPassWaybill(bean.waybillTag)) TAG_HIDE else bean.consigneeContact
        // Receiver mobile and landline always start as TAG_HIDE, because blank input in hide mode
        // yields the mask. The landline row is hidden when consigneePhone is null or empty.
        setReceivePhoneNum("", true)
        setReceiveTelNum("", true)
        rlReceiptTel?.visibility = if (bean.consigneePhone.isNullOrEmpty()) View.GONE else View.VISIBLE
        val isEmp = isTextEmpty(tvReceiptPhoneNumber?.text.toString().trim { it <= ' ' })
        if (isEmp) {
            ivShowReceiverNumber?.visibility = View.INVISIBLE
            ivReceiptPhone?.visibility = View.INVISIBLE
        } else {
            ivShowReceiverNumber?.visibility = if (AppBaseUtils.couldCheckPhoneNumForPosition()) View.VISIBLE else View.INVISIBLE
            ivReceiptPhone?.visibility = if (PositionControl.isSwitchEntry("INQUIRING_CALL", false)) View.VISIBLE else View.INVISIBLE
        }

        // Hide mode ignores the address argument and rebuilds consigneeAddr as province, city and
        // area plus TAG_HIDE.
        setReceiveAddress(bean.receiverAddr, true)

        // 寄件人
        setSenderName(bean.deliveryContact, bean.hiddenSenderAddressFlag)
        setSendPhoneNum("", true)
        setSendTelNum("", true)
        rlSendTel?.visibility = if (!TextUtils.isEmpty(bean.deliveryPhone)) View.VISIBLE else View.GONE
        // A selected arrow marks the sender section as expanded, matching the toggle in onClick.
        ivDownOrUp?.isSelected = true
        if (isTextEmpty(tvSendPhoneNumber?.text.toString().trim { it <= ' ' })) {
            ivSendPhoneNumber?.visibility = View.INVISIBLE
            ivSendPhone?.visibility = View.INVISIBLE
        } else {
            ivSendPhoneNumber?.visibility = if (AppBaseUtils.couldCheckPhoneNumForPosition()) View.VISIBLE else View.INVISIBLE
            ivSendPhone?.visibility = if (PositionControl.isSwitchEntry("INQUIRING_CALL", false)) View.VISIBLE else View.INVISIBLE
        }

        setSendAddress(bean.senderAddr, true)

        //物品信息
        var contentName = bean.contentName
        if (!isTextEmpty(contentName) && contentName.length > 6) {
            val subApp = contentName.substring(0, 5)
            contentName = "$subApp..."
            tvSendThing?.setBackgroundResource(R.drawable.item_selector_bg_color)
            tvSendThing?.setOnClickListener { ToastUtil.showToast(bean.contentName) }
        }
        tvSendThing?.text = contentName
        tvPaymentType?.text = bean.paymentTypeName

        // A missing weightUnit defaults to "Kg", so a quantity of "2.5" displays as "2.5Kg".
        val size = (if (TextUtils.isEmpty(bean.weightUnit)) "Kg" else bean.weightUnit)
        if (!isTextEmpty(bean.realWeightQty)) {
            tvActualWeight?.text = bean.realWeightQty + size
        }

        if (!isTextEmpty(bean.weightQty)) {
            tvFeeWeightTop?.text = bean.weightQty + size
            tvFeeWeight?.text = bean.weightQty + (if (TextUtils.isEmpty(bean.weightUnit)) "Kg" else bean.weightUnit)
        }
        //体积
        var volume: String
        // Length, width and height are formatted into one string. The empty-volume text replaces
        // it when any of the three renders as an empty string.
        volume = String.format(getString(R.string.except_route_break_info), bean.length.toString(), bean.width.toString(), bean.high.toString())
        if (isTextEmpty(bean.length.toString()) || isTextEmpty(bean.width.toString()) || isTextEmpty(bean.high.toString())) {
            volume = getString(R.string.except_route_break_volume_is_empty)
        }
        tvVolume?.text = volume
        tvProductType?.text = bean.productCode
        tvCargoTypeName?.text = bean.cargoTypeName
    }

    /**
     * A null label gives "*-*-*-*". On success the four codes are joined with "-", each blank code
     * becoming "*": "A", null, "B", " " gives "A-*-B-*". On failure the errorMessage is shown, or
     * the placeholder if it is null.
     */
    private fun buildRouteInfo(routeLableBean: QueryResultBean.RouteLableBean?) : String {
        if(routeLableBean == null){
            return "*-*-*-*"
        }
        if(routeLableBean.isSuccess){
            val sourceTransferCode = buildArguments(routeLableBean.sourceTransferCode)
            val destTransferCode = buildArguments(routeLableBean.destTransferCode)
            val destDeptCode = buildArguments(routeLableBean.destDeptCode)
            val destTeamCode = buildArguments(routeLableBean.destTeamCode)
            return StringBuffer().append(sourceTransferCode).append("-").append(destTransferCode).append("-")
                .append(destDeptCode).append("-").append(destTeamCode).toString()
        } else {
            return routeLableBean.errorMessage?.toString() ?: "*-*-*-*"
        }
    }

    /**
     * Any value that isNotBlank rejects (null, empty or whitespace) becomes a single "*".
     */
    private fun buildArguments(sourceTransfer: String?): String {
        return if(!isNotBlank(sourceTransfer)){
            "*"
        } else {
            return sourceTransfer!!
        }
    }

    override fun onClick(view: View) {
        // Toggles the sender details. The arrow's selected state follows visibility, with selected
        // meaning expanded.
        if (view.id == R.id.rlSendTerm) {
            if (llSendLayout != null && llSendLayout!!.visibility == View.GONE) {
                ivDownOrUp?.isSelected = true
                llSendLayout?.visibility = View.VISIBLE
            } else {
                ivDownOrUp?.isSelected = false
                llSendLayout?.visibility = View.GONE
            }
        } else if (view.id == R.id.ivShowReceiverNumber) {
            // When QueryUtils returns a disallow tip for the waybill tag, the tip is toasted and
            // nothing is revealed.
            val tag = QueryUtils.getDisallowTipsForTag(queryBean?.waybillTag)
            if (!TextUtils.isEmpty(tag)) {
                ToastUtil.showToast(tag)
                return
            }
            if (StringUtil.isNotBlank(tvReceiptPhoneNumber?.text.toString())) {
                // Text equal to TAG_HIDE means masked, so the mobile is decrypted as type 1, place
                // 1. History waybills first go through the reason dialog. In callPhoneDecrypt, the
                // second argument is "0" when revealing and "1" when re-masking; the third is "1"
                // for receiver fields and "0" for sender fields.
                if (TAG_HIDE == tvReceiptPhoneNumber?.text.toString()) {
                    if (isQueryWithHistoryWaybill()) {
                        showDecryptReasonDialog(queryBean, 1, 1,true)
                        return
                    }
                    showLoadingDialog()
                    presenter.decryptWaybillData(queryBean, 1, 1, null)
                    presenter.reportShowPhoneNo(mWaybill)
                    ExpQueryGatherUtils.lookPhone(mWaybill, bean?.consigneeMobile)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"0", "1")
                } else {
                    // Re-masks the field: a null number in hide mode leaves TAG_HIDE, so the next
                    // tap decrypts again.
                    setReceivePhoneNum(null, true)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"1","1")
                }
            }
        } else if (view.id == R.id.ivReceiptPhone) {
            // The call icon decrypts the mobile with place 5. The reply opens the call dialog
            // instead of showing the number.
            if (isQueryWithHistoryWaybill()) {
                showDecryptReasonDialog(queryBean, 1, 5, false)
                return
            }
            showLoadingDialog()
            presenter.decryptWaybillData(queryBean, 1, 5, null)
        } else if (view.id == R.id.ivSendPhoneNumber) {
            if (StringUtil.isNotBlank(tvSendPhoneNumber?.text.toString())) {
                if (TAG_HIDE == tvSendPhoneNumber?.text.toString()) {
                    if (isQueryWithHistoryWaybill()) {
                        showDecryptReasonDialog(queryBean, 2, 3,true)
                        return
                    }
                    showLoadingDialog()
                    presenter.decryptWaybillData(queryBean, 2, 3, null)
                    presenter.reportShowPhoneNo(mWaybill)
                    ExpQueryGatherUtils.lookPhone(mWaybill, bean?.deliveryMobile)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"0", "0")
                } else {
                    // The final setSendPhoneNum with blank input leaves the field at TAG_HIDE, so
                    // the next tap takes the decrypt path again.
                    tvSendPhoneNumber?.text = SplitNumberUtil.splitPhone(StringUtil.hidePhoneNum(bean?.deliveryMobile))
                    ivSendPhoneNumber?.isSelected = false
                    setSendPhoneNum("", true)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"1", "0")
                }
            }
        } else if (view.id == R.id.ivSendPhone) {
            if (isQueryWithHistoryWaybill()) {
                showDecryptReasonDialog(queryBean, 2, 6,false)
                return
            }
            showLoadingDialog()
            presenter.decryptWaybillData(queryBean, 2, 6, null)
        } else if (view.id == R.id.ivShowReceiverTelNumber) {
            val tag = QueryUtils.getDisallowTipsForTag(queryBean?.waybillTag)
            if (!TextUtils.isEmpty(tag)) {
                ToastUtil.showToast(tag)
                return
            }
            if (StringUtil.isNotBlank(tvReceiverTelNumber?.text.toString())) {
                if (TAG_HIDE == tvReceiverTelNumber?.text.toString()) {
                    if (isQueryWithHistoryWaybill()) {
                        showDecryptReasonDialog(queryBean, 5, 8,true)
                        return
                    }
                    showLoadingDialog()
                    presenter.decryptWaybillData(queryBean, 5, 8, null)
                    presenter.reportShowPhoneNo(mWaybill)
                    ExpQueryGatherUtils.lookPhone(mWaybill, bean?.consigneePhone)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"0", "1")
                } else {
                    setReceiveTelNum("", true)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"1", "1")
                }
            }
        } else if (view.id == R.id.ivCallReceiptTel) {
            if (isQueryWithHistoryWaybill()) {
                showDecryptReasonDialog(queryBean, 5, 9,false)
                return
            }
            showLoadingDialog()
            presenter.decryptWaybillData(queryBean, 5, 9, null)
        } else if (view.id == R.id.ivSendTelNumber) {
            if (StringUtil.isNotBlank(tvSenderTelNumber?.text.toString())) {
                if (TAG_HIDE == tvSenderTelNumber?.text.toString()) {
                    if (isQueryWithHistoryWaybill()) {
                        showDecryptReasonDialog(queryBean, 6, 7,true)
                        return
                    }
                    showLoadingDialog()
                    presenter.decryptWaybillData(queryBean, 6, 7, null)
                    presenter.reportShowPhoneNo(mWaybill)
                    ExpQueryGatherUtils.lookPhone(mWaybill, bean?.deliveryPhone)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"0", "0")
                } else {
                    tvSenderTelNumber?.text = SplitNumberUtil.splitPhone(StringUtil.hidePhoneNum(bean?.deliveryPhone))
                    ivShowSenderTelNumber?.isSelected = false
                    setSendTelNum("", true)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"1", "0")
                }
            }
        } else if (view.id == R.id.ivCallSendTel) {
            if (isQueryWithHistoryWaybill()) {
                showDecryptReasonDialog(queryBean, 6, 10,false)
                return
            }
            showLoadingDialog()
            presenter.decryptWaybillData(queryBean, 6, 10, null)
        } else if (view.id == R.id.tvMotherSon) {
            // Requests the mother-son list by main waybill number, or null when the result has no
            // mother-son info. querySubMainListResult handles the reply.
            showLoadingDialog()
            presenter.querySubMainList(if (bean?.subMomWaybillInfo != null) bean?.subMomWaybillInfo?.mainWaybillNo else null)
        } else if (view.id == R.id.ivShowReceiverAddr) {
            val tag = QueryUtils.getDisallowTipsForTag(queryBean?.waybillTag)
            if (!TextUtils.isEmpty(tag)) {
                ToastUtil.showToast(tag)
                return
            }
            // A "*" in consigneeAddr means the detail is still masked, so it is decrypted as type
            // 3, place 2. Otherwise the address is masked again.
            if (bean?.consigneeAddr != null && bean!!.consigneeAddr.contains("*")) {
                if (isQueryWithHistoryWaybill()) {
                    showDecryptReasonDialog(queryBean,3, 2,false)
                    return
                }
                showLoadingDialog()
                presenter.decryptWaybillData(queryBean, 3, 2, null)
                ExpQueryGatherUtils.lookAddress(mWaybill,"1")
            } else {
                setReceiveAddress("", true)
            }
        } else if (view.id == R.id.ivShowSendAddr) {
            // Revealing the sender address also unmasks the sender name before the request.
            // Re-masking shortens the name again and hides the sender tip.
            if (bean?.deliveryAddr != null && bean!!.deliveryAddr.contains("*")) {
                if (isQueryWithHistoryWaybill()) {
                    showDecryptReasonDialog(queryBean, 4, 4,false)
                    return
                }
                setSenderName(queryBean?.deliveryContact, false)
                showLoadingDialog()
                presenter.decryptWaybillData(queryBean, 4, 4, null)
                ExpQueryGatherUtils.lookAddress(mWaybill,"2")
            } else {
                setSenderName(queryBean?.deliveryContact, true)
                tvShowSenderTips?.visibility = View.GONE
                setSendAddress("", true)
            }
        } else if (view.id == R.id.tvShowFeeList) {
            // The state is read from the button text: showing layout_extend means collapsed.
            // setBounds is required because setCompoundDrawables draws a drawable at its existing
            // bounds. Packaging materials appear only when materielInfo has entries.
            if (TextUtils.equals(getString(R.string.layout_extend), tvShowFeeList?.text)) {
                tvShowFeeList?.text = getString(R.string.layout_pick)
                if (drawableUp == null) {
                    drawableUp = UiUtils.getDrawable(R.mipmap.ic_arrow_up)
                }
                drawableUp?.setBounds(0, 0, drawableUp!!.minimumWidth, drawableUp!!.minimumHeight)
                tvShowFeeList?.setCompoundDrawables(null, null, drawableUp, null)

                mQueryAddServices?.visibility = View.VISIBLE
                if (materielInfo != null && !materielInfo!!.isEmpty()) {
                    mLayoutPkgMateriel?.visibility = View.VISIBLE
                } else {
                    mLayoutPkgMateriel?.visibility = View.GONE
                }
            } else {
                tvShowFeeList?.text = getString(R.string.layout_extend)
                if (drawableDown == null) {
                    drawableDown = UiUtils.getDrawable(R.mipmap.ic_arrow_down)
                }
                drawableDown?.setBounds(0, 0, drawableDown!!.minimumWidth, drawableDown!!.minimumHeight)
                tvShowFeeList?.setCompoundDrawables(null, null, drawableDown, null)

                mQueryAddServices?.visibility = View.GONE
                mLayoutPkgMateriel?.visibility = View.GONE
            }
        } else if (view.id == R.id.tvShowPhotos) {
            // Uses the same text test as the fee list: the label layout_extend means the photos
            // are collapsed, so a tap expands them.
            val isExpand = TextUtils.equals(getString(R.string.layout_extend), tvShowWaybillPics?.text)
            expandWaybillPhoto(isExpand)
        }
    }

    /**
     * Sets the label, arrow and content visibility together, keeping the text that onClick tests
     * in step with what is shown.
     */
    private fun expandWaybillPhoto(isExpand: Boolean) {
        if (isExpand) {
            tvShowWaybillPics?.text = getString(R.string.layout_pick)
            if (drawableUp == null) {
                drawableUp = UiUtils.getDrawable(R.mipmap.ic_arrow_up)
            }
            drawableUp?.setBounds(0, 0, drawableUp!!.minimumWidth, drawableUp!!.minimumHeight)
            tvShowWaybillPics?.setCompoundDrawables(null, null, drawableUp, null)
            llWayBillPicsContent?.visibility = View.VISIBLE
        } else {
            tvShowWaybillPics?.text = getString(R.string.layout_extend)
            if (drawableDown == null) {
                drawableDown = UiUtils.getDrawable(R.mipmap.ic_arrow_down)
            }
            drawableDown?.setBounds(0, 0, drawableDown!!.minimumWidth, drawableDown!!.minimumHeight)
            tvShowWaybillPics?.setCompoundDrawables(null, null, drawableDown, null)
            llWayBillPicsContent?.visibility = View.GONE
        }
    }

    /**
     * The loading dialog closes in every case. An error shows its message, and blank data changes
     * nothing. Otherwise the value is AES-decrypted and applied on the UI thread.
     */
    override fun decryptWaybillDataResult(decryptData: String?, decryptPosition: Int, ex: BaseException?) {
        hideLoadingDialog()
        if (ex != null) {
            SafetyDialogUtils.getInstance().showSafetyMessage(this, ex.errMsg)
            return
        }
        if (isNotBlank(decryptData)) {
            val result = AesUtils.decrypt(decryptData, ENCRYPT_KEY)
            runOnUiThread { processDecryptData(decryptPosition, result) }
        }
    }

    /**
     * The position picks the field and the action. Positions 1–4, 7 and 8 show the value;
     * positions 5, 6, 9 and 10 strip the mask and open a call dialog. Values are stored on
     * queryBean, and the call cases read them back through bean, which is the same object after a
     * successful query.
     */
    private fun processDecryptData(decryptPosition: Int, result: String?) {
        when (decryptPosition) {
            1 -> {
                // 收件人手机号码
                queryBean?.consigneeMobileDecrypt = result
                setReceivePhoneNum(queryBean?.consigneeMobileDecrypt, false)
            }
            2 -> {
                // 收件人地址
                queryBean?.receiverAddrDecrypt = result
                setReceiveAddress(queryBean?.receiverAddrDecrypt, false)
            }
            3  -> {
                // 寄件人手机号码
                queryBean?.deliveryMobileDecrypt = result
                setSendPhoneNum(queryBean?.deliveryMobileDecrypt, false)
            }
            4  -> {
                // 寄件人地址
                queryBean?.senderAddrDecrypt = result
                setSendAddress(queryBean?.senderAddrDecrypt, false)
                // 设置地址显示
                tvShowSenderTips?.visibility = if (bean?.hiddenSenderAddressFlag != null && bean?.hiddenSenderAddressFlag == true) View.VISIBLE else View.GONE

            }
            5  -> {
                // 收件人电话解密
                queryBean?.consigneeMobileDecrypt = result

                val receiptNum = PhoneNumberUtil.maskRemoval(bean?.consigneeMobileDecrypt)
                showCallPhoneDialog(receiptNum)
            }
            6  -> {
                // 寄件人电话解密
                queryBean?.deliveryMobileDecrypt = result

                var sendNumber = PhoneNumberUtil.maskRemoval(bean?.deliveryMobileDecrypt)
                showCallPhoneDialog(sendNumber)
            }
            7  -> {
                // 寄件人电话(座机)解密
                queryBean?.deliveryTelDecrypt = result
                setSendTelNum(queryBean?.deliveryTelDecrypt, false)
            }
            8  -> {
                // 收件人电话(座机)解密
                queryBean?.consigneeTelDecrypt = result
                setReceiveTelNum(queryBean?.consigneeTelDecrypt, false)
            }
            9  -> {
                // 收件人电话(座机)解密
                queryBean?.consigneeTelDecrypt = result
                val pickNum = PhoneNumberUtil.maskRemoval(bean?.consigneeTelDecrypt)
                showCallPhoneDialog(pickNum)
            }
            10 -> {
                // 寄件人电话(座机)解密
                queryBean?.deliveryTelDecrypt = result

                val sendPickNum = PhoneNumberUtil.maskRemoval(bean?.deliveryTelDecrypt)
                showCallPhoneDialog(sendPickNum)
            }
        }
    }

    /**
     * In hide mode, "P", "C", "A" becomes "PCA******". A reveal with a blank address shows only
     * province, city and area. With no bean the text is set to null.
     */
    private fun setReceiveAddress(address: String?, isNeedHide: Boolean) {
        if (isNeedHide) {
            ivShowReceiverAddr?.isSelected = false
            if (null != bean) {
                bean!!.consigneeAddr = (bean!!.receiverProvince.toString() + bean!!.receiverCity
                        + bean!!.receiverArea + TAG_HIDE)
            }
        } else {
            ivShowReceiverAddr?.isSelected = true
            if (isNotBlank(address)) {
                if (null != bean) {
                    bean!!.consigneeAddr = (bean!!.receiverProvince.toString() + bean!!.receiverCity
                            + bean!!.receiverArea + address)
                }
            } else {
                if (null != bean) {
                    bean!!.consigneeAddr = (bean!!.receiverProvince.toString() + bean!!.receiverCity
                            + bean!!.receiverArea)
                }
            }
        }
        tvReceiptAddress?.text = bean?.consigneeAddr
    }

    private fun setSendAddress(sender: String?) {
        tvSendAddress?.text = sender
    }

    // 显示收件人地址
    private fun setReceiveAddress(receiver: String?) {
        tvReceiptAddress?.text = receiver
    }

    /**
     * A null isNeedHide takes the reveal branch, like false, because only true masks.
     */
    private fun setSendAddress(senderAddr: String?, isNeedHide: Boolean?) {
        if (isNeedHide == true) {
            ivShowSendAddr?.isSelected = false
            if (null != bean) {
                bean!!.deliveryAddr = (bean!!.senderProvince.toString() + bean!!.senderCity
                        + bean!!.senderArea + TAG_HIDE)
            }
        } else {
            ivShowSendAddr?.isSelected = true
            if (isNotBlank(senderAddr)) {
                if (null != bean) {
                    bean!!.deliveryAddr = (bean!!.senderProvince.toString() + bean!!.senderCity
                            + bean!!.senderArea + senderAddr)
                }
            } else {
                if (null != bean) {
                    bean!!.deliveryAddr = (bean!!.senderProvince.toString() + bean!!.senderCity
                            + bean!!.senderArea)
                }
            }
        }
        tvSendAddress?.text = bean?.deliveryAddr
    }

    /**
     * 电话号设置加解密
     */
    private fun setReceivePhoneNum(phoneNum: String?, isNeedHide: Boolean) {
        if (isNeedHide) {
            ivShowReceiverNumber?.isSelected = false
            if (isNotBlank(phoneNum)) {
                tvReceiptPhoneNumber?.text = SplitNumberUtil.splitPhone(StringUtil.hidePhoneNum(PhoneNumberUtil.maskRemoval(phoneNum)))
            } else {
                tvReceiptPhoneNumber?.text = TAG_HIDE
            }
        } else {
            ivShowReceiverNumber?.isSelected = true
            if (isNotBlank(phoneNum)) {
                if (isQueryWithOtherDept()) {
                    tvReceiptPhoneNumber?.text = SplitNumberUtil.splitPhone(StringUtil.hidePhoneNum(PhoneNumberUtil.maskRemoval(phoneNum)))
                } else {
                    tvReceiptPhoneNumber?.text = SplitNumberUtil.splitPhone(PhoneNumberUtil.maskRemoval(phoneNum))
                }
            } else {
                tvReceiptPhoneNumber?.text = ""
            }
        }
    }

    /**
     * 座机添加加解密
     * 如果是其他部门 就要加**
     */
    private fun setReceiveTelNum(phoneNum: String?, isNeedHide: Boolean) {
        if (isNeedHide) {
            ivShowReceiverTelNumber?.isSelected = false
            if (isNotBlank(phoneNum)) {
                tvReceiverTelNumber?.text = StringUtil.hidePhoneNum(phoneNum)
            } else {
                tvReceiverTelNumber?.text = TAG_HIDE
            }
        } else {
            ivShowReceiverTelNumber?.isSelected = true
            if (isNotBlank(phoneNum)) {
                tvReceiverTelNumber?.text = phoneNum
                if (isQueryWithOtherDept()) {
                    tvReceiverTelNumber?.text = StringUtil.hidePhoneNum(phoneNum)
                } else {
                    tvReceiverTelNumber?.text = phoneNum
                }
            } else {
                tvReceiverTelNumber?.text = ""
            }
        }
    }

    /**
     * "Wang" becomes "W**" in hide mode. An empty name with hide requested, or a null isNeedHide,
     * leaves the current text unchanged.
     */
    private fun setSenderName(name: String?, isNeedHide: Boolean?) {
        if (!TextUtils.isEmpty(name) && isNeedHide == true) {
            val displayName = StringBuffer()
            displayName.append(if (name == null) "" else name[0].toString()).append("**")
            tvSendPhoneName?.text = displayName
        } else if (isNeedHide == false) {
            tvSendPhoneName?.text = name
        }
    }

    /**
     * Same rules as setReceivePhoneNum. A null isNeedHide takes the reveal branch.
     */
    private fun setSendPhoneNum(phoneNum: String?, isNeedHide: Boolean?) {
        if (isNeedHide == true) {
            ivSendPhoneNumber?.isSelected = false
            if (isNotBlank(phoneNum)) {
                tvSendPhoneNumber?.text = SplitNumberUtil.splitPhone(StringUtil.hidePhoneNum(PhoneNumberUtil.maskRemoval(phoneNum)))
            } else {
                tvSendPhoneNumber?.text = TAG_HIDE
            }
        } else {
            ivSendPhoneNumber?.isSelected = true
            if (isNotBlank(phoneNum)) {
                if (isQueryWithOtherDept()) {
                    tvSendPhoneNumber?.text = SplitNumberUtil.splitPhone(StringUtil.hidePhoneNum(PhoneNumberUtil.maskRemoval(phoneNum)))
                } else {
                    tvSendPhoneNumber?.text = SplitNumberUtil.splitPhone(PhoneNumberUtil.maskRemoval(phoneNum))
                }
            } else {
                tvSendPhoneNumber?.text = ""
            }
        }
    }

    /**
     * Sender counterpart of setReceiveTelNum, with the same other-department masking on reveal.
     */
    private fun setSendTelNum(phoneNum: String?, isNeedHide: Boolean) {
        if (isNeedHide) {
            ivShowSenderTelNumber?.isSelected = false
            if (isNotBlank(phoneNum)) {
                tvSenderTelNumber?.text = StringUtil.hidePhoneNum(phoneNum)
            } else {
                tvSenderTelNumber?.text = TAG_HIDE
            }
        } else {
            ivShowSenderTelNumber?.isSelected = true
            if (isNotBlank(phoneNum)) {
                tvSenderTelNumber?.text = phoneNum
                if (isQueryWithOtherDept()) {
                    tvSenderTelNumber?.text = StringUtil.hidePhoneNum(phoneNum)
                } else {
                    tvSenderTelNumber?.text = phoneNum
                }
            } else {
                tvSenderTelNumber?.text = ""
            }
        }
    }

    /**
     * Only numbers passing isMobile or isSpecialPlane get a dialog, which shows the number masked.
     * Button 1 first commits a SISP remark containing the employee code, then asks the host,
     * through RePluginHostEvent, to place the call with a CallNetworkBean as JSON. Other numbers
     * only get an error toast.
     */
    private fun showCallPhoneDialog(phoneNum: String) {
        // 如果手机或者特殊号码，显示打电话按钮
        if (isMobile(phoneNum) || isSpecialPlane(phoneNum)) {
            TwoButtonDialog(mContext, { which, _ ->
                if (which == 1) {
                    presenter.commitSisp(String.format(getString(R.string.query_call_record_remark),
                            UserInfo.getEmpCode()), mWaybill, UserInfo.getEmpCode())
                    RePluginHostEvent.getInstance().sendDataService("call_network_service",
                        "callPhone", GsonUtil.bean2Json(
                            CallNetworkBean(mWaybill,"", "waybill_query", phoneNum)))
                }
            }, null, StringUtil.hidePhoneNum(phoneNum), getString(R.string.exception_call_phone_right))
        } else {
            ToastUtil.showToast(R.string.phone_error_notice)
        }
    }

    /**
     * 是否为特殊号码
     */
    private fun isSpecialPlane(phoneNum: String): Boolean {
        // Accepts numbers 11 to 13 characters long that start with "0" or "1". "010123456789" (12
        // characters) passes; "212345678901" does not.
        return (phoneNum.length == 11 || phoneNum.length == 12 || phoneNum.length == 13)
                && (phoneNum.startsWith("0") || phoneNum.startsWith("1"))
    }

    override fun querySubMainListResult(list: List<SubMomWaybillDetail>?, ex: BaseException?) {
        // A non-empty list opens the list screen. An exception toasts its message, and an empty
        // list with no exception shows the failure message; both failure paths beep.
        hideLoadingDialog()
        if (list != null && list.isNotEmpty()) {
            // 查询子母单跳转详情
            gotoSubMainActivity(list)
        } else if (ex != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(ex.errMsg)
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            SafetyDialogUtils.getInstance().showSafetyMessage(
                this, getString(R.string.query_sub_main_detail_fail))
        }
    }

    /**
     * 查询子母单跳转列表
     * @param list
     */
    private fun gotoSubMainActivity(list: List<SubMomWaybillDetail>) {
        // Nothing happens when bean is null. The list is copied into an ArrayList so it can go
        // into the Bundle as Serializable. Sub numbers and the main number are added only when the
        // sub list exists.
        val intent = Intent(mContext, QuerySonMotherWaybillListActivity::class.java)
        val listBundle = Bundle()
        if (bean != null) {
            val submainList = ArrayList(list)
            if (bean?.subMomWaybillInfo?.subWaybillNos != null) {
                intent.putStringArrayListExtra("intent_key_submom_waybill", bean?.subMomWaybillInfo?.subWaybillNos as ArrayList<String?>)
                intent.putExtra("intent_key_submom_waybill_mother", bean?.subMomWaybillInfo?.mainWaybillNo)
            }
            listBundle.putSerializable("submainList", submainList)
            intent.putExtra("listBundle", listBundle)
            mContext.startActivity(intent)
        }
    }

    // 查询历史运单时，需填写解密理由；同一运单已填写过则直接解密
    private fun showDecryptReasonDialog(queryBean: QueryResultBean?, type: Int, decryptPlace: Int,
                                        isNeedFor: Boolean) {
        // A reason is asked for only once per waybill in this activity. Confirming with fewer than
        // 5 characters shows a toast and keeps the dialog open: "lost" is rejected, "recheck"
        // accepted. The number is recorded before decrypting, and cancelling dismisses without
        // decrypting.
        if (mDecryptWithReasonWaybillList.contains(queryBean?.waybillNo)) {
            uploadReasonAndDecrypt(queryBean, type, decryptPlace, isNeedFor, null)
            return
        }
        // 之前没有输入过理由，需要输入
        decryptDlg = EditTextDialog(this, object : EditTextDialog.OnSelectListener {
            override fun onSelectPosition(isCancel: Boolean, inputContent: String) {
                if (!isCancel) {
                    if (TextUtils.isEmpty(inputContent) || inputContent.length < 5) {
                        // 输入为空或过短
                        ToastUtil.showToast(UiUtils.getString(R.string.query_history_dlg_input_invalid))
                        return
                    } else if (null != queryBean && !TextUtils.isEmpty(queryBean.waybillNo)) {
                        // 添加至缓存列表中
                        val wb = queryBean.waybillNo
                        mDecryptWithReasonWaybillList.add(wb)
                    }
                    uploadReasonAndDecrypt(queryBean, type, decryptPlace, isNeedFor, inputContent)
                    decryptDlg?.dismiss()
                } else {
                    // 直接取消本次查历史单
                    decryptDlg?.dismiss()
                }
            }
            override fun onEditTextResult(str: String?) {}
        }, false, 30)

        decryptDlg?.setTitle(UiUtils.getString(R.string.query_history_dlg_title))
        decryptDlg?.setEditTextHint(UiUtils.getString(R.string.query_history_dlg_hint))

        decryptDlg?.setImageViewVisibility()
        decryptDlg?.show()
    }

    /**
     * 上传解密理由，直接解密
     * @param queryBean
     * @param type
     * @param decryptPlace
     * @param isNeedFor
     * @param inputContent
     */
    private fun uploadReasonAndDecrypt(queryBean: QueryResultBean?, type: Int, decryptPlace: Int,
                                       isNeedFor: Boolean, inputContent: String?) {
        // type is the field kind: 1 receiver mobile, 2 sender mobile, 3 receiver address, 4 sender
        // address, 5 receiver landline, 6 sender landline. decryptPlace passes through to
        // processDecryptData. isNeedFor is true only from the eye icons and adds view reporting.
        // Reason gathering uses "2" for receiver fields and "1" for sender fields.
        when (type) {
            1 -> {
                // 收件人电话
                showLoadingDialog()
                presenter.decryptWaybillData(queryBean, type, decryptPlace, inputContent)
                if (isNeedFor) {
                    presenter.reportShowPhoneNo(mWaybill)
                    ExpQueryGatherUtils.lookPhone(mWaybill, queryBean?.consigneeMobile)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"0", "1")
                }
                // 提交采集记录
                ExpQueryGatherUtils.gatherDecryptOutDeptPhone(mWaybill, "2", inputContent)
            }
            2 -> {
                // 寄件人电话
                showLoadingDialog()
                presenter.decryptWaybillData(queryBean, type, decryptPlace, inputContent)
                if (isNeedFor) {
                    presenter.reportShowPhoneNo(mWaybill)
                    ExpQueryGatherUtils.lookPhone(mWaybill, queryBean?.deliveryMobile)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"0", "0")
                }
                // 提交采集记录
                ExpQueryGatherUtils.gatherDecryptOutDeptPhone(mWaybill, "1", inputContent)
            }
            3 -> {
                // 收件人地址
                showLoadingDialog()
                presenter.decryptWaybillData(queryBean, type, decryptPlace, inputContent)
                ExpQueryGatherUtils.lookAddress(mWaybill,"1")
                ExpQueryGatherUtils.gatherDecryptOutDeptAddr(mWaybill, "2", inputContent)
            }

            4 -> {
                // 寄件人地址
                setSenderName(this.queryBean?.deliveryContact, false)
                showLoadingDialog()
                presenter.decryptWaybillData(queryBean, type, decryptPlace, inputContent)
                ExpQueryGatherUtils.lookAddress(mWaybill,"2")
                ExpQueryGatherUtils.gatherDecryptOutDeptAddr(mWaybill, "1", inputContent)
            }
            5 -> {
                // 收件人座机
                showLoadingDialog()
                presenter.decryptWaybillData(queryBean, type, decryptPlace, inputContent)
                if (isNeedFor) {
                    presenter.reportShowPhoneNo(mWaybill)
                    ExpQueryGatherUtils.lookPhone(mWaybill, queryBean?.consigneePhone)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"0", "1")
                }
                // 提交采集功能
                ExpQueryGatherUtils.gatherDecryptOutDeptPhone(mWaybill, "2", inputContent)

             }

            6 -> {
                // 寄件人座机
                showLoadingDialog()
                presenter.decryptWaybillData(queryBean, type, decryptPlace, inputContent)
                if (isNeedFor) {
                    presenter.reportShowPhoneNo(mWaybill)
                    ExpQueryGatherUtils.lookPhone(mWaybill, queryBean?.deliveryPhone)
                    ExpQueryGatherUtils.callPhoneDecrypt(mWaybill,"0", "0")
                }
                ExpQueryGatherUtils.gatherDecryptOutDeptPhone(mWaybill, "1", inputContent)
            }
        }
    }

    /**
     * 查无部门归属的运单
     */
    private fun isQueryNoDeptWaybill(): Boolean {
        return bean != null && bean?.queryWaybillFlag == 1
    }

    /**
     * 查无部门归属/非本部门的运单
     */
    private fun isQueryWithOtherDept(): Boolean {
        // Flag 1 or 2 keeps revealed mobile and landline numbers partly masked in the setters.
        // With no bean it returns false.
        return if (bean != null) bean?.queryWaybillFlag == 1 || bean?.queryWaybillFlag == 2 else false
    }

    /**
     * 查历史运单
     */
    private fun isQueryWithHistoryWaybill(): Boolean {
        // Flag 3 routes every reveal and call through showDecryptReasonDialog.
        return bean != null && bean?.queryWaybillFlag == 3
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any message SafetyDialogUtils is showing when the page is destroyed.
        SafetyDialogUtils.getInstance().hideSafetyMessage()
    }

    private fun isMobile(mobile: String): Boolean {
        // Requires "1", one character from the bracket set, one digit, then 4 to 8 digits: 7 to 11
        // characters in all. "13812345678" matches; "23812345678" does not.
        val pattern: Pattern = Pattern.compile("^1[3|4|5|6|7|8|9][0-9]\\d{4,8}$")
        val matcher: Matcher = pattern.matcher(mobile)
        return matcher.matches()
    }

    /**
     * Has no data of its own and reads the activity's feeInfoList, so clearing and refilling that
     * list and notifying updates the rows.
     */
    inner class QueryAddServicesAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return if (feeInfoList == null) 0 else feeInfoList!!.size
        }

        override fun getItem(position: Int): WaybillFeeInfo? {
            return feeInfoList?.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Inflates a fresh row on every call. The name is greyed when present, and the fee is
            // feeNum followed by the unit string, so 12 shows as "12" plus the unit.
            val itemView: View = LayoutInflater.from(mContext).inflate(R.layout.item_query_add_services, null)
            val tvName = itemView.findViewById<TextView>(R.id.item_tv_service_name)
            val tvFee = itemView.findViewById<TextView>(R.id.item_tv_service_fee)
            if (!TextUtils.isEmpty(feeInfoList?.get(position)?.feeTypeName)) {
                tvName.text = feeInfoList?.get(position)?.feeTypeName
                tvName.setTextColor(UiUtils.getResources().getColor(R.color.color999999))
            }
            if (!TextUtils.isEmpty(feeInfoList?.get(position)?.feeNum.toString())) {
                tvFee.text = ("" + feeInfoList?.get(position)?.feeNum + resources.getString(R.string.query_add_services_company))
            }
            return itemView
        }
    }

    /**
     * Sets the list's height to the sum of its rows plus the dividers between them. Three rows of
     * 40px with a 2px divider give 120 + 2 × 2 = 124. measure(0, 0) passes UNSPECIFIED specs, so
     * each row reports its natural height.
     */
    private fun setListViewHeightBasedOnChildren(listView: ListView?) {
        if (listView == null) return
        val listAdapter = listView.adapter ?: return
        var totalHeight = 0
        val count = listAdapter.count
        for (i in 0 until count) {
            val listItem = listAdapter.getView(i, mContentView, listView)
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight
        }
        val params = listView.layoutParams
        params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1)
        listView.layoutParams = params
    }

}
