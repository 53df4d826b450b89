/*
 * Collects a seal-strip exception report, made of one reason and up to two photos, and uploads
 * each photo together with a shared report bean. onPrepareView reads the launch extras, builds the
 * reason list from a string array, and sets up the photo grid with one empty placeholder entry. A
 * grid tap on the last cell opens the camera through PhotoUtils, and onActivityResult for request
 * code 1001 inserts the captured file before the placeholder. onClickDelete and onActivityResult
 * both edit the shared mPhotoList, then call refreshButtonState to gate the complete button.
 * onClick builds the bean, resolves the error zone code, uploads every photo and counts the
 * callbacks to decide when to finish.
 */
package com.sf.leafnet.handover.view

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.bean.CarriagePhotoBean
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.image.PhotoUtils
import com.sf.basebiz.net.exception.BaseException
import com.sf.baseutils.FastClickUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.GridViewForScrollView
import com.sf.leafnet.handover.R
import com.sf.leafnet.handover.adapter.SealTakePhotoAdapter
import com.sf.leafnet.handover.adapter.VehicleTailAdapter
import com.sf.leafnet.handover.bean.TailCargoTypeBean
import com.sf.leafnet.handover.bean.VehicleCheckPhotoBean
import com.sf.leafnet.handover.presenter.impl.SealStripExceptionUploadPresenter
import com.sf.leafnet.handover.presenter.intfc.SealStripExceptionUploadContract
import kotlinx.android.synthetic.main.act_upload_sealing_strip_exception.*
import java.io.File

class SealStripExceptionUploadActivity : BaseActivity<SealStripExceptionUploadContract.View, SealStripExceptionUploadContract.Presenter>(),
    View.OnClickListener, AdapterView.OnItemClickListener, SealTakePhotoAdapter.OnClickDeleteListener, SealStripExceptionUploadContract.View {

    /**
     * Intent extra keys that the launching screen must fill; onPrepareView reads each one, and any
     * missing extra leaves its field null.
     */
    companion object {
        val EXTRA_KEY_REQUIRE_ID = "require_id"
        val EXTRA_KEY_LINE_CODE = "line_code"
        val EXTRA_KEY_PLATE_CODE = "plate_code"
        val EXTRA_KEY_VEHICLE_NOS = "vehicle_nos"
        val EXTRA_KEY_LINE_ZONE_INFO = "line_zone_info"
        val EXTRA_KEY_SRC_DEPT = "src_dept"
    }

    /**
     * Number of grid entries needed to enable the complete button, counting the trailing
     * placeholder, and the cap that onActivityResult trims the list to.
     */
    private val maxPictureSize = 2
    var mRequireId: String? = null
    var mLineCode: String? = null
    var mLineZoneInfo: String? = null
    var mSrcDeptCode: String? = null
    var mVehicleNos: MutableList<String>? = null
    var mChinesePlateCode: String? = null
    /**
     * Reason text sent as the report reason; it holds either the picked preset tip or, when
     * "others" is active, the typed text.
     */
    private var mCurrentSelDesc: String? = null
    /**
     * Grid model whose last entry is an empty placeholder (no local URL) until two photos are
     * held; var because onActivityResult can reassign it to a trimmed sublist.
     */
    private var mPhotoList: MutableList<VehicleCheckPhotoBean> = ArrayList()
    private val mExceptionDetail = mutableListOf<TailCargoTypeBean>()
    private var tailAdapter: VehicleTailAdapter? = null
    var mPhotoAdapter: SealTakePhotoAdapter? = null
    /**
     * Blocks a second camera launch until onActivityResult for 1001 resets it.
     */
    private var isCanCamera = true
    /**
     * Uri of the latest camera capture, read back in onActivityResult and used to delete that file
     * when the grid is emptied.
     */
    private var mImageUri: Uri? = null

    override fun onGetContentView(): Int = R.layout.act_upload_sealing_strip_exception

    override fun onRequestData() {

    }

    override fun onPrepareView() {
        setBarTitle(R.string.title_upload_seal_strip_exception)
        mRequireId = intent.getStringExtra(EXTRA_KEY_REQUIRE_ID)
        mLineCode = intent.getStringExtra(EXTRA_KEY_LINE_CODE)
        mLineZoneInfo = intent.getStringExtra(EXTRA_KEY_LINE_ZONE_INFO)
        mSrcDeptCode = intent.getStringExtra(EXTRA_KEY_SRC_DEPT)
        mChinesePlateCode = intent.getStringExtra(EXTRA_KEY_PLATE_CODE)
        // Unchecked cast: the extra must be a serializable list of strings or null.
        mVehicleNos = intent.getSerializableExtra(EXTRA_KEY_VEHICLE_NOS) as MutableList<String>?

        val tipStringArray = resources.getStringArray(R.array.seal_strip_exception_desc)

        // One bean per preset reason, in string-array order, so adapter positions index straight
        // into tipStringArray.
        for (tip in tipStringArray) {
            val bean = TailCargoTypeBean().apply { setDesc(tip) }
            mExceptionDetail += bean
        }

        tailAdapter = VehicleTailAdapter(this, mExceptionDetail)
        tailAdapter?.setOnClickItemLister { _, pos ->
            if (getString(R.string.tip_seal_strip_exception_others) == tipStringArray[pos]) {
                et_other_reason.isEnabled = true
                et_other_reason.hint = resources.getString(R.string.hint_describe_seal_strip_exception)
                et_other_reason.visibility = View.VISIBLE
            } else {
                mCurrentSelDesc = tipStringArray[pos]
                // The field is disabled before setText("") because clearing the text fires
                // afterTextChanged, and refreshButtonState would otherwise overwrite the tip just
                // stored with an empty string.
                et_other_reason.isEnabled = false
                et_other_reason.visibility = View.GONE
                et_other_reason.hint = ""
                et_other_reason.setText("")
            }
            refreshButtonState()
        }
        et_other_reason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                refreshButtonState()
            }
        })

        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_exception_detail.layoutManager = linearLayoutManager

        rv_exception_detail.adapter = tailAdapter
        val decoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val pos = parent.getChildAdapterPosition(view)
                outRect.right = 0;
                outRect.left = 0;
                // Gives the first row a y40 top gap and every later row a y50 gap, with no side or
                // bottom offsets.
                if (pos == 0) {
                    outRect.top = resources.getDimensionPixelOffset(R.dimen.y40)
                } else {
                    outRect.top = resources.getDimensionPixelOffset(R.dimen.y50)
                }
                outRect.bottom = 0;
            }
        }
        rv_exception_detail.addItemDecoration(decoration)

        //照片处理
        if (mPhotoList.isEmpty()) {
            mPhotoList.add(VehicleCheckPhotoBean())
        }
        mPhotoAdapter = SealTakePhotoAdapter(this)
        mPhotoAdapter!!.replaceList(mPhotoList)
        mPhotoAdapter!!.setOnClickDeleteListener(this)
        gv_images.adapter = mPhotoAdapter
        gv_images.onItemClickListener = this

        initListener()
    }

    private fun initListener() {
        btn_complete_upload.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.btn_complete_upload -> {
                // Drops taps that FastClickUtils reports as too quick.
                if (!FastClickUtils.isNotFastClick()) {
                    return
                }
                showLoadingDialog()
                val pushImages = ArrayList<String>()
                // Skips the placeholder and any entry without a local path, so only captured files
                // are uploaded.
                for (photoBean in mPhotoList) {
                    if (TextUtils.isEmpty(photoBean.getLocalUrl())) {
                        continue
                    }
                    pushImages += (photoBean.getLocalUrl())
                }
                // Reads the typed reason again at submit time, since the text may have changed
                // after the last refresh.
                if (et_other_reason.isEnabled) {
                    mCurrentSelDesc = et_other_reason.text.toString()
                }
                val commitBean = CarriagePhotoBean().apply {
                    setRequireId(mRequireId)
                    setLineCode(mLineCode)
                    setImageType(2)
                    setReportReason(mCurrentSelDesc)
                    setChinaPlateSerial(mChinesePlateCode)
                    setVehicleNoList(mVehicleNos ?: ArrayList())
                    setOperateEmpName(UserInfo.getUserName())
                }
                var errorZoneCode = ""
                // mLineZoneInfo is a comma list in which each dept code follows its zone code. For
                // "Z1,D1,Z2,D2" with user dept D2, the match is at index 3, so Z2 is used. A match
                // at index 0 or no match leaves this empty and falls back to mSrcDeptCode.
                // dropLastWhile strips empty trailing pieces left by a trailing comma.
                if (!TextUtils.isEmpty(mLineZoneInfo)) {
                    val split = mLineZoneInfo?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    // 找到匹配的部门 取前一个zonecode
                    if (split != null) {
                        for (deptIndex in split.indices) {
                            if (TextUtils.equals(UserInfo.getDeptCode(), split[deptIndex])) {
                                val zoneIndex = deptIndex - 1
                                if (zoneIndex >= 0) {
                                    errorZoneCode = split[zoneIndex]
                                }
                                break
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(errorZoneCode)) {
                    commitBean.setErrorZoneCode(errorZoneCode)
                } else {
                    commitBean.setErrorZoneCode(mSrcDeptCode)
                }

                // Each photo is uploaded separately with the same bean; the counters track
                // finished callbacks so that only the last one reacts.
                var uploadCount = 0
                var errorCount = 0
                for (picPath in pushImages) {
                    PhotoUtils.uploadPic(picPath, commitBean, object : PhotoUtils.OnReportFccvListener {
                        override fun onSuccess(taskId: Int, urls: Any?) {
                            // The counters are incremented in the callback itself and compared
                            // later on the UI thread, where uploadCount must equal
                            // pushImages.size.
                            uploadCount++
                            if (!isFinishing && !isDestroyed) {
                                runOnUiThread {
                                    if (uploadCount == pushImages.size) {
                                        hideLoadingDialog()
                                        // The screen closes only if no upload failed. If the final
                                        // callback succeeds after an earlier failure, the dialog
                                        // hides with no toast and the screen stays open.
                                        if (errorCount == 0) {
                                            ToastUtil.showToast(R.string.tip_upload_seal_strip_exception_success)
                                            finish()
                                        }
                                    }
                                }
                            }
                        }

                        override fun onFailed(taskId: Int, errCode: String?, errMsg: String?) {
                            uploadCount++
                            errorCount++
                            if (!isFinishing && !isDestroyed) {
                                runOnUiThread {
                                    // The failure toast shows only when the failing callback is
                                    // the last one to arrive.
                                    if (uploadCount == pushImages.size) {
                                        hideLoadingDialog()
                                        ToastUtil.showToast(R.string.tip_upload_seal_strip_exception_fail)
                                    }
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    override fun createPresenter(): SealStripExceptionUploadContract.Presenter = SealStripExceptionUploadPresenter()

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Only a tap on the last cell opens the camera. With [photo, placeholder], position 1
        // qualifies and position 0 does nothing.
        val showAddImg = mPhotoList.size - 1 >= position
        if (showAddImg) {
            if (mPhotoList.size - 1 == position) {
                // Proceeds only when FastClickUtils.isFastClick() returns true and no camera
                // launch is pending.
                if (!FastClickUtils.isFastClick() || !isCanCamera) {
                    return
                }
                isCanCamera = false
                val morePictureSize = maxPictureSize - mPhotoList.size + 1
                val photoList = ArrayList<String>(morePictureSize)
                for (i in 0 until morePictureSize) {
                    photoList += ""
                }
                // Keeps the capture Uri so onActivityResult can resolve the saved file path.
                mImageUri = PhotoUtils.checkPermissionToCamera(this)
            }
        }
    }

    override fun onClickDelete(position: Int) {
        // Out-of-range positions skip the removal but still refresh the button and the grid.
        if (position in 0 until mPhotoList.size) {
            mPhotoList.removeAt(position)
            // After trimming, the list can be two real photos. Deleting one leaves [photo], so the
            // placeholder is appended again to restore the add tile.
            if (mPhotoList.size == 1 && !TextUtils.isEmpty(mPhotoList[0].getLocalUrl())) {
                mPhotoList.add(VehicleCheckPhotoBean())
            }
        }
        // An emptied list gets a fresh placeholder, and the file behind the latest capture Uri is
        // deleted.
        if (mPhotoList.isEmpty()) {
            mPhotoList.add(VehicleCheckPhotoBean())
            mImageUri?.let { uri ->
                var filePath = PhotoUtils.getImagePathFromUri(this, uri)
                PhotoUtils.deleteFile(filePath)
            }
            mImageUri = null
        }
        refreshButtonState()
        mPhotoAdapter!!.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Camera result code, the same one expected from PhotoUtils.checkPermissionToCamera.
            // isCanCamera is reset even when the capture was cancelled.
            1001 -> {
                isCanCamera = true
                if (resultCode == Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_OK) {
                        var filePath = PhotoUtils.getImagePathFromUri(this, mImageUri)
                        val imageList = ArrayList<String>().apply {
                            add(filePath)
                        }
                        if (mPhotoList.isEmpty()) {
                            mPhotoList.add(VehicleCheckPhotoBean())
                        }
                        if (imageList.isNotEmpty()) {
                            for (path in imageList) {
                                // A path is added only if it resolves to an existing file, so a
                                // cancelled or failed save leaves the list unchanged.
                                if (!TextUtils.isEmpty(path) && File(path).exists()) {
                                    // Inserting at size-1 keeps the placeholder last. For example,
                                    // [placeholder] becomes [p1, placeholder].
                                    mPhotoList.add(mPhotoList.size - 1, VehicleCheckPhotoBean().apply {
                                        setLocalUrl(path)
                                    })
                                }
                            }
                        }
                        val activitySize = mPhotoList.size
                        // A second photo gives [p1, p2, placeholder], size 3. Keeping the first
                        // two drops the placeholder, so the add tile disappears.
                        if (activitySize > maxPictureSize) {
                            mPhotoList = mPhotoList.subList(0, maxPictureSize)
                        }
                        mPhotoAdapter!!.replaceList(mPhotoList)
                        refreshButtonState()
                    }
                }
            }
        }
    }

    private fun refreshButtonState() {
        if (et_other_reason.isEnabled) {
            mCurrentSelDesc = et_other_reason.text.toString()
        }
        // Enabled when the list holds two entries and the reason is not blank. Two entries means
        // either one photo plus the placeholder or two photos.
        btn_complete_upload.isEnabled = mPhotoList.size == maxPictureSize && StringUtil.isNotBlank(mCurrentSelDesc)
    }

    /**
     * Presenter result callback: on success it closes the screen, and on failure it toasts the
     * exception message, or an empty string when there is none.
     */
    override fun onUploadResult(success: Boolean, exception: BaseException?) {
        hideLoadingDialog()
        if (success) {
            ToastUtil.showToast(R.string.tip_upload_seal_strip_exception_success)
            finish()
        } else {
            val errDesc = exception?.getErrMsg() ?: ""
            ToastUtil.showToast(errDesc)
        }
    }
}
