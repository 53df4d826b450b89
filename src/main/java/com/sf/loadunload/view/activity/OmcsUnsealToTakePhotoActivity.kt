/*
 * mPhotoList serves as both the grid's data and the source of the upload. An empty placeholder
 * bean sits at its end until maxPictureSize photos exist, and tapping that placeholder opens the
 * camera. onActivityResult inserts each new photo before the placeholder, and onClickDelete
 * removes a photo and restores the placeholder. refreshButtonState runs after every change and
 * enables completion only when a real photo path exists. upload sends each path separately and
 * counts the callbacks on the UI thread, and it moves on only when every upload has succeeded.
 */
package com.sf.loadunload.view.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sf.basebiz.bean.OmcsPhotoUploadBean
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.image.PhotoUtils
import com.sf.baseutils.FastClickUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.GridViewForScrollView
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.sf.loadunload.adapter.SealTakePhotoAdapter
import com.sf.loadunload.bean.VehicleCheckPhotoBean
import com.sf.scan.view.MvvmBaseScanActivity
import java.io.File

/**
 * 解封车第二步：解封后给车厢拍照上传，完成后进入解封成功页
 */
class OmcsUnsealToTakePhotoActivity : MvvmBaseScanActivity<BaseViewModel>(), AdapterView.OnItemClickListener,
    SealTakePhotoAdapter.OnClickDeleteListener {

    private val maxPictureSize = 2 // 最大照片数（含末尾的拍照占位）
    private var mPhotoList: MutableList<VehicleCheckPhotoBean> = ArrayList()
    private var mPhotoAdapter: SealTakePhotoAdapter? = null
    /**
     * The Uri from the last camera launch; onActivityResult resolves the photo's path from it.
     */
    private var mImageUri: Uri? = null
    /**
     * Blocks a second camera launch until a result with request code 1001 arrives.
     */
    private var isCanCamera = true
    private var btnComplete: Button? = null
    private var requireId: String? = null
    private var notZoneAddr: String? = null
    private var vehiclePlate: String? = null

    override fun onGetHeadContentView(): Int = R.layout.layout_unseal_step

    override fun onContentView(): Int = R.layout.act_omcs_unseal_take_photo

    override fun onPrepareView() {
        super.onPrepareView()
        // These extras are forwarded to every upload and to the success screen; any of them may be
        // null.
        requireId = intent.getStringExtra("key_requireid")
        notZoneAddr = intent.getStringExtra("key_zone_addr")
        vehiclePlate = intent.getStringExtra("key_vehicle_plate")
        // Without a plate, only the plain title is shown.
        if (TextUtils.isEmpty(vehiclePlate)) {
            setBarTitle(getString(R.string.vehicle_unseal_act_title))
        } else {
            setHandoverTitle(getString(R.string.vehicle_unseal_act_title), vehiclePlate)
        }
        // Scanning has no role here, so the scan callbacks below are empty.
        hideScanLayout()
        initStepView()
        // Seeds the placeholder, so the grid starts with a single empty cell.
        mPhotoList.add(VehicleCheckPhotoBean())
        mPhotoAdapter = SealTakePhotoAdapter(this)
        mPhotoAdapter?.replaceList(mPhotoList)
        mPhotoAdapter?.setOnClickDeleteListener(this)
        val gvImages = findViewById<View>(R.id.gv_images) as GridViewForScrollView
        gvImages.adapter = mPhotoAdapter
        gvImages.onItemClickListener = this
        btnComplete = findViewById<View>(R.id.btn_complete_upload) as Button
        btnComplete?.setOnClickListener { upload() }
        // Starts disabled because the list holds only the placeholder.
        refreshButtonState()
    }

    /**
     * 第一步（解封）已完成，第二步（拍照）进行中
     */
    private fun initStepView() {
        // Step 1 is drawn grey and smaller (x70), and step 2 darker and larger (x90), with an
        // in-progress icon; any view missing from the head layout is skipped.
        val imageStep1 = findViewById<View>(R.id.imageStep1) as ImageView?
        val imageStep2 = findViewById<View>(R.id.imageStep2) as ImageView?
        (findViewById<View>(R.id.tvStep1) as TextView?)?.setTextColor(resources.getColor(R.color.color999999))
        (findViewById<View>(R.id.tvStep2) as TextView?)?.setTextColor(resources.getColor(R.color.color_FF232323))
        val size1 = resources.getDimensionPixelOffset(R.dimen.x70)
        val size2 = resources.getDimensionPixelOffset(R.dimen.x90)
        imageStep1?.layoutParams?.let { resize(imageStep1, it, size1) }
        imageStep2?.layoutParams?.let { resize(imageStep2, it, size2) }
        imageStep2?.let { Glide.with(this).load(R.mipmap.ic_seal_doing).into(it) }
    }

    /**
     * The same LayoutParams object is changed and set back so the view lays itself out again.
     */
    private fun resize(view: View, lp: ViewGroup.LayoutParams, size: Int) {
        lp.width = size
        lp.height = size
        view.layoutParams = lp
    }

    override fun onRequestData() {}

    override fun discernSuccess(result: String?) {}

    override fun discernFailure(errorCode: Int) {}

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 只有末尾的占位格可以拍照
        if (position != mPhotoList.size - 1 || !TextUtils.isEmpty(mPhotoList[position].localUrl)) return
        if (!FastClickUtils.isFastClick()) return
        // The gate is closed here and reopened only in onActivityResult for request code 1001; a
        // result under another code leaves it closed.
        if (isCanCamera) {
            isCanCamera = false
            mImageUri = PhotoUtils.checkPermissionToCamera(this)
        }
    }

    override fun onClickDelete(position: Int) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= mPhotoList.size) return
        mPhotoList.removeAt(position)
        // Restores the placeholder when it was lost: deleting position 0 from [photo1, photo2]
        // leaves [photo2], so a placeholder is appended; deleting position 0 from [photo1,
        // placeholder] leaves [placeholder], so nothing is added.
        if (mPhotoList.isEmpty() || !TextUtils.isEmpty(mPhotoList[mPhotoList.size - 1].localUrl)) {
            mPhotoList.add(VehicleCheckPhotoBean())
        }
        mPhotoAdapter?.replaceList(mPhotoList)
        refreshButtonState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the camera request is handled here.
        if (requestCode != 1001) return
        isCanCamera = true
        // A cancelled capture reopens the camera gate but changes nothing else.
        if (resultCode != RESULT_OK) return
        val imagePath = PhotoUtils.getImagePathFromUri(this, mImageUri)
        // An empty path, or one that points to no file, adds nothing, but the grid and button are
        // still refreshed.
        if (!TextUtils.isEmpty(imagePath) && File(imagePath).exists()) {
            val bean = VehicleCheckPhotoBean()
            bean.localUrl = imagePath
            // 新照片放在占位格之前，满了就去掉占位格
            mPhotoList.add(mPhotoList.size - 1, bean)
            // With a maximum of 2, a second photo gives [photo1, photo2, placeholder], which is
            // cut to [photo1, photo2], so no placeholder remains and no further photo can be
            // taken.
            if (mPhotoList.size > maxPictureSize) {
                // A new list replaces the old one instead of viewing it, and the adapter is given
                // this new instance below.
                mPhotoList = mPhotoList.subList(0, maxPictureSize).toMutableList()
            }
        }
        mPhotoAdapter?.replaceList(mPhotoList)
        refreshButtonState()
    }

    /**
     * Placeholders have a null or empty localUrl, so this returns real photos only.
     */
    private fun photoPaths(): List<String> = mPhotoList.mapNotNull { it.localUrl }.filter { it.isNotEmpty() }

    private fun refreshButtonState() {
        // Enabled only with at least one photo; with only the placeholder, the list of paths is
        // empty.
        btnComplete?.isEnabled = photoPaths().isNotEmpty()
    }

    private fun upload() {
        if (!FastClickUtils.isNotFastClick()) return
        val paths = photoPaths()
        if (paths.isEmpty()) return
        showLoadingDialog("")
        // Captured by every callback and changed only inside runOnUiThread, so the main thread
        // applies the updates one at a time.
        var doneCount = 0
        var failedCount = 0
        for (path in paths) {
            val bean = OmcsPhotoUploadBean()
            bean.requireId = requireId
            bean.notZoneAddr = notZoneAddr
            bean.imageType = 1
            // Each upload carries the size of the whole batch; for example, two photos give 2 on
            // both uploads.
            bean.imageNum = paths.size
            bean.operateEmpName = UserInfo.getUserName()
            PhotoUtils.uploadPic(path, bean, object : PhotoUtils.OnReportFccvListener {
                override fun onSuccess(taskId: Int, result: Any?) {
                    onUploaded(false)
                }

                override fun onFailed(taskId: Int, errorCode: String?, msg: String?) {
                    onUploaded(true)
                }

                private fun onUploaded(failed: Boolean) {
                    runOnUiThread {
                        // With 2 paths, the first callback leaves doneCount at 1 and returns; the
                        // second reaches 2 and finishes the batch.
                        doneCount++
                        if (failed) failedCount++
                        if (doneCount < paths.size || isFinishing) return@runOnUiThread
                        hideLoadingDialog()
                        if (failedCount == 0) {
                            jumpToSuccess()
                        } else {
                            // After any failure the screen stays open; tapping again resends every
                            // path, including those that already succeeded.
                            ToastUtil.showToast(R.string.unseal_photo_upload_fail)
                        }
                    }
                }
            })
        }
    }

    private fun jumpToSuccess() {
        // The screen opens through an implicit intent by action name; the extras repeat the plate,
        // request id and zone address this screen received.
        val intent = Intent("com.sf.loadunload.view.activity.OmcsUnsealSuccessActivity")
        intent.putExtra("seal_or_unseal", "unseal")
        intent.putExtra("key_vehicle_plate", vehiclePlate)
        intent.putExtra("key_requireid", requireId)
        intent.putExtra("key_zone_addr", notZoneAddr)
        startActivity(intent)
        // This screen closes, so going back from the success screen does not return to it.
        finish()
    }
}
