/*
 * Collects a seal-strip exception report: the user picks a reason from a string-array list, or
 * types one when the "others" entry is chosen, and takes photos. Each photo is then uploaded in
 * its own call with the same report bean. mPhotoList keeps an empty VehicleCheckPhotoBean
 * placeholder last until it is trimmed to maxPictureSize; tapping the last grid cell starts the
 * camera, and onActivityResult inserts the new photo before that placeholder. refreshButtonState
 * runs after each change of reason, text or photos. onPrepareView must run first, since it binds
 * the views, reads the intent extras and seeds the placeholder.
 */
package com.sf.loadunload.view.activity

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sf.basebiz.bean.OmcsPhotoUploadBean
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.image.PhotoUtils
import com.sf.baseutils.FastClickUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.mvvmbase.view.activity.MvvmBaseActivity
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.sf.loadunload.adapter.SealTakePhotoAdapter
import com.sf.loadunload.adapter.VehicleTailAdapter
import com.sf.loadunload.bean.TailCargoTypeBean
import com.sf.loadunload.bean.VehicleCheckPhotoBean
import com.sf.loadunload.databinding.ActUnloadSealcodeIssueBinding
import java.io.File

/**
 * 上报异常封条
 */
class SealStripExceptionUploadActivity : MvvmBaseActivity<BaseViewModel>(), View.OnClickListener, AdapterView.OnItemClickListener, SealTakePhotoAdapter.OnClickDeleteListener {
    /**
     * Bound in onPrepareView from mContentView; the null-safe calls elsewhere mean no view is
     * touched if binding failed.
     */
    var binding: ActUnloadSealcodeIssueBinding? = null
    /**
     * Counts list entries including the placeholder, so the size check in refreshButtonState is
     * met by one photo plus the placeholder or by two photos.
     */
    private val maxPictureSize = 2// 最大照片数
    /**
     * Entries with a localUrl are real photos; one without is the camera placeholder, kept as the
     * last entry.
     */
    private var mPhotoList: MutableList<VehicleCheckPhotoBean> = ArrayList()

    /**
     * 页面图片上传适配器
     */
    var mPhotoAdapter: SealTakePhotoAdapter? = null
    /**
     * Set when the camera is launched and read back in onActivityResult; its file is deleted when
     * the last photo is removed.
     */
    private var mImageUri: Uri? = null

    private var tailAdapter: VehicleTailAdapter? = null
    /**
     * One bean per entry of seal_strip_exception_desc, in array order, so adapter positions match
     * array indexes.
     */
    private val mExceptionDetail: MutableList<TailCargoTypeBean> = ArrayList()
    /**
     * Blocks a second camera launch until onActivityResult for request code 1001 resets it.
     */
    private var isCanCamera = true
    var mRequireId: String? = null
    /**
     * Sent as reportReason; set from the chosen list entry, or copied from etOtherReason whenever
     * that field is enabled.
     */
    private var mCurrentSelDesc: String? = null
    var mChinesePlateCode:String? = null
    var notZoneAddr: String? = null


    override fun onGetContentView(): Int {
        return R.layout.act_unload_sealcode_issue
    }

    /**
     * Only the upload button is handled; every photo path gets its own PhotoUtils.uploadPic call,
     * and the result is reported once all callbacks have arrived.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.btn_complete_upload -> {
                    // Ignores taps that FastClickUtils treats as too fast, so one tap starts one
                    // batch.
                    if (!FastClickUtils.isNotFastClick()) {
                        return
                    }
                    showLoadingDialog()
                    // Shared by all callbacks of this batch; each callback adds one, so two photos
                    // need two callbacks before anything is shown.
                    var uploadImageCount = 0
                    var failedImageCount = 0
                    val pathList:MutableList<String> = ArrayList()
                    // Skips the placeholder, which has no localUrl.
                    mPhotoList?.let {
                        it.forEach {
                            if (!TextUtils.isEmpty(it.localUrl)){
                                pathList.add(it.localUrl!!)
                            }
                        }
                    }
                    // Reads the typed reason again so text entered after the last
                    // refreshButtonState call is still sent.
                    if (binding?.etOtherReason !=null && binding?.etOtherReason!!.isEnabled()){
                        mCurrentSelDesc = binding?.etOtherReason?.text.toString();
                    }
                        // One bean is shared by every upload call in the loop; only the file path
                        // differs.
                        val omcsPhotoUploadBean = OmcsPhotoUploadBean()
                        omcsPhotoUploadBean.requireId = mRequireId
                        omcsPhotoUploadBean.notZoneAddr = notZoneAddr
                        omcsPhotoUploadBean.imageType = 2
                        omcsPhotoUploadBean.reportReason = mCurrentSelDesc
                    omcsPhotoUploadBean.operateEmpName = UserInfo.getUserName()
                    for (link in pathList){
                        PhotoUtils.uploadPic(link, omcsPhotoUploadBean,object : PhotoUtils.OnReportFccvListener{
                            override fun onSuccess(taskId: Int, result: Any?) {
                                // Counted before the lifecycle check, so no dialog or toast is
                                // touched once the activity is finishing or destroyed.
                                uploadImageCount++
                                if (this@SealStripExceptionUploadActivity.isFinishing || this@SealStripExceptionUploadActivity.isDestroyed)
                                    return
                                runOnUiThread {
                                    // Only the callback that completes the tally shows the result:
                                    // success toast and finish if no failure was counted,
                                    // otherwise the failure toast with the page kept open.
                                    if (uploadImageCount == pathList.size) {
                                        hideLoadingDialog()
                                        if (failedImageCount == 0) {
                                            ToastUtil.showToast(R.string.tip_upload_seal_strip_exception_success)
                                            finish()
                                        } else {
                                            ToastUtil.showToast(R.string.tip_upload_seal_strip_exception_fail)
                                        }
                                    }
                                }
                            }

                            // Counts both the attempt and the failure; the callback that completes
                            // the tally shows the failure toast.
                            override fun onFailed(taskId: Int, errorCode: String?, msg: String?) {
                                uploadImageCount++
                                failedImageCount++
                                if (this@SealStripExceptionUploadActivity.isFinishing || this@SealStripExceptionUploadActivity.isDestroyed)
                                    return
                                runOnUiThread {
                                    if (uploadImageCount == pathList.size) {
                                        hideLoadingDialog()
                                        ToastUtil.showToast(R.string.tip_upload_seal_strip_exception_fail)
                                        return@runOnUiThread
                                    }
                                }
                            }
                        })
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Positions past the list end are ignored and only the last cell opens the camera; with
     * [photo, placeholder], position 1 launches and position 0 does nothing.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (mPhotoList != null) {
            if (mPhotoList!!.size - 1 < position) {
                return
            } else if (mPhotoList!!.size - 1 == position) {
                // Returns when FastClickUtils.isFastClick reports false, so only taps passing that
                // check continue.
                if (!FastClickUtils.isFastClick())
                    return
                if (isCanCamera) {
                    isCanCamera = false
                    // With one photo plus the placeholder, maxCount is 2 - 2 + 1 = 1.
                    val maxCount = maxPictureSize - mPhotoList!!.size + 1
                    val imgPaths: MutableList<String> = ArrayList(maxCount)
                    for (i in 0 until maxCount)
                        imgPaths.add("")// 占位
                    // 调用系统拍照
                    mImageUri = PhotoUtils.checkPermissionToCamera(this)
                }
            }
        }
    }

    override fun onClickDelete(position: Int) {
        if (position >= 0 && position < mPhotoList!!.size) {
            mPhotoList!!.removeAt(position)
            // Deleting one of two photos leaves a single photo, so a placeholder is appended to
            // offer the camera again.
            if (mPhotoList!!.size == 1 && !TextUtils.isEmpty(mPhotoList!![0].localUrl)) run { mPhotoList!!.add( VehicleCheckPhotoBean()) }
        }
        // 集合为null重新赋值
        if (mPhotoList == null) {
            mPhotoList = ArrayList()
        }
        // 如果删除到0张照片时再添加占位图
        if (mPhotoList!!.isEmpty()) {
            // When nothing is left, the placeholder is restored, the file behind the last camera
            // Uri is deleted and the Uri is cleared.
            mPhotoList!!.add( VehicleCheckPhotoBean())
            mImageUri?.let {
                PhotoUtils.deleteFile(PhotoUtils.getImagePathFromUri(this, it))
            }
            mImageUri = null
        }
        refreshButtonState()
        mPhotoAdapter!!.notifyDataSetChanged()
    }

    override fun onRequestData() {}
    /**
     * Binding comes first, then extras, the reason list, the text watcher and the photo grid,
     * since the later steps use binding and mPhotoList.
     */
    override fun onPrepareView() {
        binding = mContentView?.let { DataBindingUtil.bind(it) }
        setBarTitle(R.string.title_upload_seal_strip_exception)
        mRequireId = intent.getStringExtra(EXTRA_KEY_REQUIRE_ID)
        notZoneAddr = intent.getStringExtra(EXTRA_KEY_NOTZONEADDR)
        mChinesePlateCode = intent.getStringExtra(EXTRA_KEY_PLATE_CODE)
        val exceptionDescArray = resources.getStringArray(R.array.seal_strip_exception_desc)
        for (desc in exceptionDescArray){
            val trailerCargoTypeBean = TailCargoTypeBean()
            trailerCargoTypeBean.desc = desc
            mExceptionDetail.add(trailerCargoTypeBean)
        }
        tailAdapter = VehicleTailAdapter(this, mExceptionDetail)
        tailAdapter!!.setOnClickItemLister { datas, position ->
            val isOthers = resources.getString(R.string.tip_seal_strip_exception_others) == exceptionDescArray[position]
            // The "others" entry is matched by its text against tip_seal_strip_exception_others;
            // it shows the text field and leaves mCurrentSelDesc to be filled from that field by
            // refreshButtonState.
            if (isOthers) {
                binding?.etOtherReason?.isEnabled = true
                binding?.etOtherReason?.hint = resources.getString(R.string.hint_describe_seal_strip_exception)
                binding?.etOtherReason?.visibility = View.VISIBLE
            } else {
                mCurrentSelDesc = exceptionDescArray[position]
                binding?.etOtherReason?.isEnabled = false
                binding?.etOtherReason?.visibility = View.GONE
                binding?.etOtherReason?.hint = ""
                // Clearing the text fires afterTextChanged, but the field is already disabled, so
                // mCurrentSelDesc keeps the chosen entry.
                binding?.etOtherReason?.setText("") // 避免用户操作太快焦点未切换
            }
            refreshButtonState() // 刷新按钮状态
        }
        // 原因输入监听
        binding?.etOtherReason?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Keeps mCurrentSelDesc and the button in step with each edit of the other-reason
            // text.
            override fun afterTextChanged(s: Editable) {
                refreshButtonState()
            }
        })
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding?.rvExceptionDetail?.layoutManager = layoutManager
        binding?.rvExceptionDetail?.adapter = tailAdapter
        binding?.rvExceptionDetail?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildAdapterPosition(view)
                outRect.right = 0
                outRect.left = 0
                // First row gets the y40 top gap and later rows y50; there is no side or bottom
                // offset.
                if (itemPosition == 0) {
                    outRect.top = resources.getDimensionPixelOffset(R.dimen.y40)
                } else {
                    outRect.top = resources.getDimensionPixelOffset(R.dimen.y50)
                }
                outRect.bottom = 0
            }
        })
        // Seeds the placeholder so the grid shows a camera cell from the start.
        if (mPhotoList!!.isEmpty()) {
            mPhotoList!!.add( VehicleCheckPhotoBean())
        }
        mPhotoAdapter = SealTakePhotoAdapter(this)
        mPhotoAdapter!!.replaceList(mPhotoList)
        mPhotoAdapter?.setOnClickDeleteListener(this)
        binding?.gvImages?.adapter = mPhotoAdapter
        binding?.gvImages?.onItemClickListener = this
        initListener()
    }

    private fun initListener() {
        binding?.btnCompleteUpload?.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // isCanCamera is reset before the result check, so a cancelled capture still allows
        // another try.
        if (requestCode == 1001) {
            // 设置是否可点击相机
            isCanCamera = true
            if (resultCode != RESULT_OK)
                return
            if (resultCode == RESULT_OK) {
                val imagePath = PhotoUtils.getImagePathFromUri(this, mImageUri)   // 拍照获取到的照片地址
                var filePaths:MutableList<String> = ArrayList<String>()
                filePaths.add(imagePath)
                if (mPhotoList == null) {
                    mPhotoList = ArrayList()
                }
                if (mPhotoList!!.isEmpty()) {
                    mPhotoList!!.add(VehicleCheckPhotoBean())
                }
                if (filePaths.isNotEmpty()) {
                    for (file2 in filePaths) {
                        if (!TextUtils.isEmpty(file2) && File(file2).exists()) {
                            val vehicleCheckPhotoBean = VehicleCheckPhotoBean()
                            vehicleCheckPhotoBean.localUrl = file2
                            // Inserts at size - 1 so the placeholder stays last; an empty or
                            // missing file adds nothing.
                            mPhotoList!!.add(mPhotoList!!.size - 1, vehicleCheckPhotoBean)
                        }
                    }
                }
                // A second photo gives [photo, photo, placeholder], size 3, which is cut to the
                // first two entries, dropping the placeholder.
                val listSize = mPhotoList!!.size
                if (listSize <= maxPictureSize) {
                } else {
                    //取前maxPictureSize张
                    mPhotoList = mPhotoList!!.subList(0, maxPictureSize)
                }
                // mPhotoList may now be a subList view, so the adapter is handed the current
                // reference.
                mPhotoAdapter!!.replaceList(mPhotoList)
                refreshButtonState()
            }
        }
    }

    /**
     * 刷新按钮状态
     */
    private fun refreshButtonState() {
        // Copies the typed reason first so the check below sees the current text.
        if (binding?.etOtherReason?.isEnabled == true) {
            mCurrentSelDesc = binding?.etOtherReason?.text.toString()
        }
        // The button is enabled only when the list size equals maxPictureSize and the reason is
        // not blank.
        val picEnable = mPhotoList!!.size == maxPictureSize
        binding?.btnCompleteUpload?.isEnabled = picEnable && StringUtil.isNotBlank(mCurrentSelDesc)
    }

    /**
     * Keys of the Intent extras read in onPrepareView for the require id, plate code and
     * notZoneAddr.
     */
    companion object {
        val EXTRA_KEY_REQUIRE_ID = "require_id"
        /**
         * 车牌号
         */
        val EXTRA_KEY_PLATE_CODE = "plate_code"
        val EXTRA_KEY_NOTZONEADDR = "notZoneAddr"
    }
}
