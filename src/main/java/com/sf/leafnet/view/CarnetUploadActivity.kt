/*
 * Lets the user attach photos for each required customs document group on a waybill and then
 * submit them all. The groups come from a JSON list in the launching intent, plus one fixed extra
 * group. Each group is kept at the same index in two lists: the adapter's row items, which show
 * the photos, and mCarnetUploadBean.imageList, which holds the uploaded URLs. A photo tap records
 * the group, slot and adapter. The chosen camera, gallery or preview action then uses that stored
 * slot. Images are compressed off the main thread and uploaded through the presenter. Its success
 * callback writes the returned URL back into the slot and re-checks whether submit can be enabled.
 */
package com.sf.leafnet.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.bean.CarnetInterceptInfo
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.image.ImageMenuFragment
import com.sf.basebiz.image.ImagePreviewHelper
import com.sf.basebiz.image.PhotoUtils
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.SfGatherUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.view.SpacesItemDecoration
import com.sf.baseutils.FastClickUtils
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.adapter.CarnetPhotoAdapter
import com.sf.leafnet.adapter.CarnetUploadAdapter
import com.sf.leafnet.bean.CarnetPhotoRvItemBean
import com.sf.leafnet.bean.CarnetUploadBean
import com.sf.leafnet.bean.CarnetUploadRvItemBean
import com.sf.leafnet.bean.ExamplePicType
import com.sf.leafnet.camera.utils.Jump2CameraUtils
import com.sf.leafnet.camera.view.activity.SinglePreviewActivity
import com.sf.leafnet.oldnet.R
import com.sf.leafnet.oldnet.databinding.ActCarnetUploadBinding
import com.sf.leafnet.presenter.impl.CarnetUploadPresenter
import com.sf.leafnet.presenter.intfc.CarnetUploadContract
import com.evrario.lib.sfdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.sfdesign.dialog.ButtonStatus
import com.evrario.lib.sfdesign.dialog.SFDialog
import java.io.File
import java.util.Collections
import java.util.Comparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Works as the MVP view for CarnetUploadContract. It also receives photo taps from the nested
 * photo adapters and choices from the image menu fragment.
 */
class CarnetUploadActivity : BaseActivity<CarnetUploadContract.View, CarnetUploadContract.Presenter>(),
    CarnetUploadContract.View, CarnetPhotoAdapter.OnPhotoClickListener, ImageMenuFragment.OnImageMenuClickListener {
    /**
     * Set in onPrepareView; every access is null-safe, so calls made before binding do nothing.
     */
    private var mBinding: ActCarnetUploadBinding? = null
    private var mAdapter: CarnetUploadAdapter? = null
    /**
     * Shared with the layout through data binding. Its imageList must stay index-aligned with
     * mAdapter.items, because checkUploadEnable, onUploadPicSucc and uploadImgOnOpeResult look up
     * both lists by the same group index.
     */
    private val mCarnetUploadBean = CarnetUploadBean()

    /**
     * The group and slot of the last tapped photo. Upload callbacks and the preview action read
     * these later, so a new tap before an upload returns changes which slot gets the result.
     */
    private var mCurrentClickGroupPos: Int = 0
    private var mCurrentClickChildPos: Int = 0
    private var mCurrentClickApdater: CarnetPhotoAdapter? = null
    private var mImgMenu: ImageMenuFragment? = null
    /**
     * Set only when the 4405 permission is granted and the camera is launched. getImgPath reads it
     * for request code 1001.
     */
    private var mImageUri: Uri? = null
    private var mUploadStartTime: Long = 0L
    private var mPhotoGuider: CarnetTakePhotoGuider? = null
    /**
     * Reset in onRequestData. It counts only the upload failures that onUploadPicFail recognises,
     * and is passed to the presenter and to the OCR gather event.
     */
    private var mUploadPicFailedCount = 0
    /**
     * Runs before onRequestData fills the bean and adapter, so it only wires the binding, the list
     * and the listeners.
     */
    override fun onPrepareView() {
        setBarTitle(R.string.carnet_upload)
        mBinding = DataBindingUtil.bind(mContentView)
        mBinding?.uploadBean = mCarnetUploadBean
        // Styling is deferred by 100 ms on the content view. The span offsets are fixed character
        // positions in the carnet_warm_context string, so that text must be at least 55 characters
        // long or setSpan throws.
        mContentView.postDelayed({
            var typeFaceSpan = SpannableString(getString(R.string.carnet_warm_context))
            // Characters 22 to 35, 43 to 48 and 50 to 54 are made bold here, and the same three
            // ranges are coloured below.
            typeFaceSpan.setSpan(StyleSpan(Typeface.BOLD), 22, 36, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            typeFaceSpan.setSpan(StyleSpan(Typeface.BOLD), 43, 49, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            typeFaceSpan.setSpan(StyleSpan(Typeface.BOLD), 50, 55, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            typeFaceSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_EE4659)), 22, 36, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            typeFaceSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_EE4659)), 43, 49, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            typeFaceSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_EE4659)), 50, 55, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            mBinding?.tvWarmContext?.setText(typeFaceSpan)
            mBinding?.tvLabelWaybill?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mBinding?.tvWaybill?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }, 100)
        // 列表嵌套在页面中，禁止自身纵向滚动
        val layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean = false
        }
        mBinding?.rvCarnet?.layoutManager = layoutManager
        // The adapter is given this activity, which is also attached as mPhotoClickListener in
        // addListener. Photo taps in any group then reach onPhotoClick.
        mAdapter = CarnetUploadAdapter(this)
        mBinding?.rvCarnet?.adapter = mAdapter
        mBinding?.rvCarnet?.addItemDecoration(SpacesItemDecoration(this.mContext.resources.getDimensionPixelSize(R.dimen.x20)))
        addListener()
    }

    private fun addListener() {
        // The confirm dialog is the only path to uploadCarnet. The button's enabled state comes
        // from uploadBtnEnable through binding, not from this listener.
        mBinding?.btnCommit?.setOnClickListener { v -> showConfirmDlg() }
        mAdapter?.mPhotoClickListener = this
        // The guide opens only when FastClickUtils.isFastClick() returns true. The guider is
        // created on first use and reused afterwards.
        mBinding?.llGuide?.setOnClickListener {
            if (!FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            if (mPhotoGuider == null) {
                mPhotoGuider = CarnetTakePhotoGuider()
            }
            mPhotoGuider?.showGuideDlg(this)
        }
    }

    /**
     * Turns the intent extras into rows. Entries are sorted by needNums, highest first. Each entry
     * with needNums >= 0 is built from its first cert detail, but only entries with needNums > 0
     * are kept. For example, needNums values [0, 2, 1] sort to [2, 1, 0], giving two rows plus the
     * fixed other-documents row.
     */
    override fun onRequestData() {
        mUploadPicFailedCount =0
        var waybill = intent.getStringExtra(KEY_WAYBILL)
        var monWaybill = intent.getStringExtra(KEY_MON_WAYBILL)
        // A missing or unparsable extra leaves infos null. Only the other-documents group is shown
        // then.
        var infos = GsonUtil.json2Array<CarnetInterceptInfo>(intent.getStringExtra(KEY_CARNET_UPLOAD_INFO), object : TypeToken<List<CarnetInterceptInfo>>() {})
        var uploadInfos = ArrayList<CarnetUploadRvItemBean>()
        val imageList = ArrayList<CarnetUploadBean.CarnetClassifyBean>()
        if (infos != null) {
            Collections.sort(infos, CarnetInterceptInfoComparator())
            for (carnetInfo in infos) {
                if (carnetInfo.needNums >= 0) {
                    val carnetUpload = CarnetUploadRvItemBean()
                    // An entry with no cert details keeps the bean's default type, name and image
                    // limits.
                    if (carnetInfo?.cusCertsDetailDtolist != null && carnetInfo.cusCertsDetailDtolist.size > 0) {
                        carnetUpload.type = (carnetInfo?.cusCertsDetailDtolist!![0] as CarnetInterceptInfo.CusCertsDetailDto).certNameId
                        carnetUpload.name = (carnetInfo?.cusCertsDetailDtolist!![0] as CarnetInterceptInfo.CusCertsDetailDto).certName
                        carnetUpload.minImgCount = (carnetInfo?.cusCertsDetailDtolist!![0] as CarnetInterceptInfo.CusCertsDetailDto).certAmount
                        carnetUpload.maxImgCount = (carnetInfo?.cusCertsDetailDtolist!![0] as CarnetInterceptInfo.CusCertsDetailDto).certMaxAmount
                    }
                    carnetUpload.necessaryFlag = carnetInfo.needNums
                    carnetUpload.photos = ArrayList()
                    // Each group starts with a single add-photo tile. Real photos are inserted
                    // before it, so it stays last until the group is full.
                    val photoAddBean = CarnetPhotoRvItemBean()
                    photoAddBean.isAddPic = true
                    photoAddBean.resId = R.mipmap.ic_seal_takephoto
                    carnetUpload.photos?.add(photoAddBean)
                    if (carnetUpload.necessaryFlag > 0) {
                        uploadInfos.add(carnetUpload)
                        // This classify bean is added at the same index as its row, which keeps
                        // the two lists aligned.
                        val imageBean = CarnetUploadBean.CarnetClassifyBean()
                        imageBean.imageType = carnetUpload.type
                        imageBean.necessaryFlag = carnetUpload.necessaryFlag
                        imageBean.imageUrlList = ArrayList()
                        imageList.add(imageBean)
                    }
                }
            }
        }

        // Appended after the sorted groups, so the other-documents group is always the last row
        // and the last imageList entry.
        initOtherCarnet(uploadInfos, imageList)
        mAdapter?.items?.addAll(uploadInfos)
        mCarnetUploadBean.imageList = imageList

        mCarnetUploadBean.waybillNo = waybill
        mCarnetUploadBean.monWaybillNo = monWaybill
        mBinding?.uploadBean = mCarnetUploadBean
    }

    /**
     * 其他单证的添加要写死
     * @param uploadInfos ArrayList<CarnetUploadRvItemBean>
     */
    private fun initOtherCarnet(uploadInfos: ArrayList<CarnetUploadRvItemBean>, imageList: ArrayList<CarnetUploadBean.CarnetClassifyBean>) {
        // Needs at least 1 and at most 20 photos. Its necessaryFlag of 4 is positive, so
        // checkUploadEnable requires a photo here before submit.
        val otherCarnet = CarnetUploadRvItemBean()
        otherCarnet.name = getString(R.string.carnet_other_upload)
        otherCarnet.minImgCount = 1
        otherCarnet.maxImgCount = 20
        otherCarnet.necessaryFlag = 4
        otherCarnet.type = ExamplePicType.OTHER.type
        val photoAddBean = CarnetPhotoRvItemBean()
        photoAddBean.isAddPic = true
        photoAddBean.resId = R.mipmap.ic_seal_takephoto
        otherCarnet.photos = ArrayList()
        otherCarnet.photos?.add(photoAddBean)


        uploadInfos.add(otherCarnet)
        val imageBean = CarnetUploadBean.CarnetClassifyBean()
        imageBean.imageType = otherCarnet.type
        imageBean.necessaryFlag = otherCarnet.necessaryFlag
        imageBean.imageUrlList = ArrayList()
        imageList.add(imageBean)
    }

    override fun onGetContentView(): Int {
        return R.layout.act_carnet_upload
    }

    override fun createPresenter(): CarnetUploadContract.Presenter {
        return CarnetUploadPresenter()
    }

    /**
     * A picture left by the camera preview screen is uploaded first, whatever the request code.
     * Otherwise, gallery (1000) or camera (1001) results are handled only when resultCode is -1,
     * Activity.RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (StringUtil.isNotBlank(SinglePreviewActivity.uploadPicture())) {
            val imagePath = SinglePreviewActivity.uploadPicture()
            uploadPicture(imagePath, null)
            return
        }
        if ((requestCode == 1000 || requestCode == 1001) && resultCode == -1) {
            onFileChooserResult(data, requestCode)
        }
    }

    /**
     * Stores the tap target so the menu actions and the later upload callbacks act on this slot.
     * Whether the slot is the add tile decides which menu options are built.
     */
    override fun onPhotoClick(groupPos: Int, childPos: Int, adapter: CarnetPhotoAdapter) {
        mCurrentClickGroupPos = groupPos
        mCurrentClickChildPos = childPos
        mCurrentClickApdater = adapter
        var type: CarnetPhotoRvItemBean = adapter.items[childPos] as CarnetPhotoRvItemBean
        showImgOpeDlg(type.isAddPic)
    }

    private fun showImgOpeDlg(isAddPic: Boolean) {
        // The third argument is false for the add tile and true for an existing photo.
        mImgMenu = ImageMenuFragment.newInstance(true, true, !isAddPic)
        mImgMenu?.setOnImageMenuClickListener(this)
        mImgMenu?.show(fragmentManager, "imageMenuFragment")
    }

    /**
     * For the add tile, the new photo goes before the tile, and the tile is dropped once the group
     * is full. Take maxImgCount 2: [add] becomes [p1, add], then [p1, p2, add], and the tile at
     * index 2 is removed, leaving [p1, p2]. The URL is inserted at the tapped index, which for the
     * add tile equals the current photo count. For an existing photo, the URL at that index is
     * replaced instead.
     */
    override fun onUploadPicSucc(path: String, savedUrl: String) {
        hideLoadingDialog()
        val items = mAdapter?.items
        val rvBean = items?.get(mCurrentClickGroupPos)
        val currentChoose = rvBean?.photos?.get(mCurrentClickChildPos)
        currentChoose?.url = path
        if (currentChoose != null && currentChoose.isAddPic) {
            val photoBeanRv = CarnetPhotoRvItemBean()
            photoBeanRv.url = path
            //下标小于初始的最大值(不包括默认新增那个)
            if ((rvBean?.photos?.size?.minus(1) ?: -1) < rvBean!!.maxImgCount) {
                rvBean?.photos?.add(rvBean?.photos?.size?.minus(1) ?: -1, photoBeanRv)
            }
            //当前集合大小超过初始最大值
            if (rvBean.photos != null && rvBean.photos!!.size > rvBean.maxImgCount) {
                rvBean.photos?.removeAt(rvBean.maxImgCount)
            }
            mCarnetUploadBean.imageList?.get(mCurrentClickGroupPos)?.imageUrlList?.add(mCurrentClickChildPos, savedUrl)
        } else {
            if (currentChoose != null) {
                rvBean?.photos?.set(mCurrentClickChildPos, currentChoose)
            }
            mCarnetUploadBean.imageList?.get(mCurrentClickGroupPos)?.imageUrlList?.set(mCurrentClickChildPos, savedUrl)
        }
        // The row is written back so the adapter list holds the updated bean before the enable
        // check runs.
        items?.set(mCurrentClickGroupPos, rvBean!!)
        checkUploadEnable()
    }

    /**
     * Only error code 31909002 and codes starting with 110 count as upload failures here. Both
     * play the scan-error sound. The 110 codes show their message in a dialog, while the other
     * shows a fixed toast. Any other error is just shown as a toast and is not counted.
     */
    override fun onUploadPicFail(ex: BaseException?) {
        hideLoadingDialog()
        if (ex?.errCode == "31909002" || ex?.errCode?.startsWith("110")==true) {
            mUploadPicFailedCount++
            if (ex?.errCode?.startsWith("110")==true) {
                showUploadFail(ex?.errMsg)
            }else{
                ToastUtil.showToast(UiUtils.getString(R.string.carnet_upload_pic_error_msg))
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false)
            return
        }
        ToastUtil.showToast(ex?.errMsg)
    }

    /**
     * Closes the submit confirmation first, so the two dialogs do not stack. The server message is
     * rendered as HTML.
     */
    private fun showUploadFail(errorMsg: String?) {
        if (mConfirmDlg?.isShowing == true) {
          mConfirmDlg?.dismiss()
        }
        SFDialog.createMessageBuilder(this)
            .title(UiUtils.getString(R.string.hand_send_joint_tip_title))
            .htmlMessage(errorMsg)
            .addButton(ButtonMessageWrapper(UiUtils.getString(R.string.confirm), ButtonStatus.ButtonStatusTheme, 0L, { dialog -> dialog.dismiss() }))
            .build()
            .show()
    }

    /**
     * The elapsed time runs from the confirm tap to this callback. After the success screen opens,
     * this activity finishes, so the user cannot resubmit from it.
     */
    override fun onUploadCarnetSucc() {
        hideLoadingDialog()
        gatherUpload(System.currentTimeMillis() - mUploadStartTime)
        startActivity(CarnetUploadSuccessActivity::class.java)
        finish()
    }

    override fun onUploadCarnetFail(msg: String?) {
        hideLoadingDialog()
        ToastUtil.showToast(msg)
    }

    /**
     * Dismisses a still-open confirm dialog so it does not outlive the destroyed activity window.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mConfirmDlg != null && mConfirmDlg!!.isShowing()) {
            mConfirmDlg!!.dismiss()
        }
    }

    private var mConfirmDlg: TwoButtonDialog? = null
    /**
     * The callback acts only when which is 1. It then shows loading, stamps the start time used by
     * gatherUpload, submits the whole bean and records the OCR gather event.
     */
    private fun showConfirmDlg() {
        mConfirmDlg = TwoButtonDialog(
            this,
            { which, dialog ->
                if (which == 1) {
                    showLoadingDialog()
                    mUploadStartTime = System.currentTimeMillis()
                    getPresenter().uploadCarnet(mCarnetUploadBean)
                    gaterImgOcrScanData()
                }
            },
            "",
            UiUtils.getString(R.string.old_net_wooden_comfirm_commit),
            false,
            UiUtils.getString(R.string.confirm),
            UiUtils.getString(R.string.cancel)
        )
    }

    /**
     * Submit stays enabled unless some group with a positive necessaryFlag has fewer URLs than its
     * row's minImgCount. For example, a group with minImgCount 2 and one uploaded URL disables it.
     * Every kept group has a positive flag, so each group's minimum is checked.
     */
    private fun checkUploadEnable() {
        var enable: Boolean = true
        if (mCarnetUploadBean.imageList == null) {
            mCarnetUploadBean.uploadBtnEnable.set(false)
            return
        }
        for ((index, bean) in mCarnetUploadBean.imageList!!.withIndex()) {
            val rvItemBean = mAdapter?.items?.get(index)
            if (bean.necessaryFlag > 0 && rvItemBean != null && bean.imageUrlList.size < rvItemBean.minImgCount) {
                enable = false
                break
            }
        }
        mCarnetUploadBean.uploadBtnEnable.set(enable)
    }

    /**
     * 单证图片OCR识别打点
     */
    private fun gaterImgOcrScanData() {
        // The bill is marked "1" only after more than three counted failures. Four failures give
        // "1", and three give "0".
        var isExceptionBill = if (mUploadPicFailedCount > 3) { "1" } else { "0" }
        SfGatherUtils.getInstance()
            .onGatherCarnetImgOcrScanData(
                mCarnetUploadBean.waybillNo,
                mUploadPicFailedCount.toString(),
                isExceptionBill,
                CarnetUploadActivity@this::class.java.toString()
            )
    }

    /**
     * Builds two lists with one entry per group: the certificate types and the URL counts as
     * strings. A group with a null imageType adds a count but no type.
     */
    private fun gatherUpload(spendTime: Long) {
        var list = mCarnetUploadBean.imageList ?: return
        var certs = ArrayList<String>()
        var imageCount = ArrayList<String>()
        list.forEach {

            it.imageType?.let { imageType -> certs.add(imageType) }
            imageCount.add(it.imageUrlList.size.toString())
        }
        SfGatherUtils.getInstance().onGatherCarnetBillUpload(mCarnetUploadBean.waybillNo, certs, imageCount, CarnetUploadActivity@ this::class.java.toString(), spendTime)
    }


    /**
     * Requests the upload only when at least one URI came back. An empty path is passed so
     * uploadPicture takes the URI branch.
     */
    private fun onFileChooserResult(data: Intent?, requestCode: Int) {
        val imgPath = getImgPath(data, requestCode)
        if (imgPath != null && imgPath.isNotEmpty()) { // 获取图片路径成功
            uploadPicture("", imgPath)
        }
    }

    /**
     * Takes either a direct file path, from the camera preview, or the first of the picked URIs,
     * which is resolved to a path. The file name, real size and compressed bytes are read on the
     * IO dispatcher. The presenter call is then made back on the main thread.
     */
    private fun uploadPicture(imagePath: String?, results: Array<Uri>?) {

        var imgUri: Uri? = null
        val imgPath: String
        if (StringUtil.isNotBlank(imagePath)) {
            imgPath = imagePath!!
            imgUri = Uri.parse(imagePath)
        } else {
            imgUri = results?.get(0)
            imgPath = PhotoUtils.getImagePathFromUri(mContext, imgUri)
        }
        showLoadingDialog(getString(R.string.carnet_img_compressing))

        // 在IO线程压缩图片，再回到主线程上传
        GlobalScope.launch(Dispatchers.IO) {
            val file = File(imgPath)
            val size = PhotoUtils.getImgRealSize(imgPath)
            val bytes = PhotoUtils.compressTo200KB(imgPath)
            withContext(Dispatchers.Main) {
                uploadImgOnOpeResult(file.absolutePath, file.name, size, bytes)
            }
        }
    }


    /**
     * For a gallery result, a single data URI replaces any multi-select clip data, so one image is
     * returned even if several were picked. For other request codes, the URI saved when the camera
     * launched is returned, or null if there is none.
     */
    private fun getImgPath(data: Intent?, requestCode: Int): Array<Uri>? {
        var results: Array<Uri>? = null
        if (requestCode == 1000) {
            data?.let {
                val dataString = data.getDataString()
                val clipData = it.clipData
                if (clipData != null) {
                    results = Array(clipData.getItemCount()) { i ->
                        clipData.getItemAt(i).uri
                    }
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        } else {
            mImageUri?.let {
                results = arrayOf(it)
            }
        }
        return results
    }

    /**
     * A null size hides the compressing dialog before the upload starts. The file type comes from
     * the tapped group's imageType, or is empty when imageList has no entry at that index.
     */
    internal fun uploadImgOnOpeResult(path: String, name: String, size: String?, base64: ByteArray) {
        if (size == null) {
            hideLoadingDialog()
        }
        var fileType = if (mCarnetUploadBean.imageList == null || mCarnetUploadBean.imageList!!.isEmpty()) "" else {
            if (mCarnetUploadBean.imageList!!.size > mCurrentClickGroupPos) {
                mCarnetUploadBean.imageList!![mCurrentClickGroupPos].imageType
            } else {
                ""
            }
        }
        getPresenter().uploadPic(mCarnetUploadBean.waybillNo, name, path, size, fileType, base64,mUploadPicFailedCount)
    }

    /**
     * Repeats the action that was waiting for permission. 4404 opens the gallery with request
     * 1000, and 4405 launches the camera with request 1001 and saves its URI. A denied permission
     * does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 4404) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhotoUtils.selectImage(this, 1000)
            }
        } else if (requestCode == 4405) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mImageUri = PhotoUtils.takePhotoNoUseFileProvider(this, 1001)
            }
        }
    }

    /**
     * Menu types: 2 picks from the gallery after checking storage permission, 1 opens the in-app
     * camera with request 1001, and 4 previews the stored URL of the tapped photo. Camera shots
     * come back through SinglePreviewActivity.uploadPicture in onActivityResult.
     */
    override fun onImageMenuClicked(type: Int) {
        mImgMenu?.dismiss()
        when (type) {
            2 -> {
                val permissionCheck = ContextCompat.checkSelfPermission(
                    mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        4404
                    )
                } else {
                    PhotoUtils.selectImage(this, 1000)
                }
            }
            1 -> {
                Jump2CameraUtils.setTakePictureType("carnet_upload")
                var cardTypes = arrayListOf<String>()
                cardTypes.add(UiUtils.getString(R.string.title_take_carnet_title))
                Jump2CameraUtils.startActForResult(this, 1001, true, cardTypes, "com.sf.leafnet.camera.view.activity.SinglePreviewActivity")

            }
            4 -> {
                ImagePreviewHelper.getInstance().setImageUri(mAdapter?.items?.get(mCurrentClickGroupPos)?.photos?.get(mCurrentClickChildPos)?.url)
                ImagePreviewHelper.getInstance().showImagePreview(this)
            }
        }
    }

    /**
     * Orders entries by needNums from highest to lowest, and equal values compare as 0.
     * Collections.sort is stable, so equal entries keep their JSON order.
     */
    class CarnetInterceptInfoComparator : Comparator<CarnetInterceptInfo> {
        override fun compare(o1: CarnetInterceptInfo, o2: CarnetInterceptInfo): Int {
            return if (o1.needNums > o2.needNums) {
                -1
            } else if (o1.needNums == o2.needNums) {
                0
            } else {
                1
            }
        }
    }

    /**
     * Intent extra keys read in onRequestData. KEY_CARNET_UPLOAD_INFO carries a JSON array of
     * CarnetInterceptInfo.
     */
    companion object {
        const val KEY_CARNET_UPLOAD_INFO = "carnet_upload_info"
        const val TAG = "CarnetUploadActivity"
        const val KEY_WAYBILL = "waybill"
        const val KEY_MON_WAYBILL = "monWaybill"
    }
}
