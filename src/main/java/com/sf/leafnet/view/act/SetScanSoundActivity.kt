/*
 * Lists one row per ScanSoundEnum constant and uses ScanSoundManager both to preview a sound and
 * to store the chosen one. onPrepareView binds the layout and connects the adapter's two
 * callbacks. onRequestData rebuilds mItems and checks the row whose resource id equals the
 * manager's current default. Both callbacks index mItems by adapter position, so the adapter's
 * rows must stay in the same order as that list.
 */
package com.sf.leafnet.view.act

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.utils.ScanSoundEnum
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.leafnet.R
import com.sf.leafnet.adapter.ScanSoundAdapter
import com.sf.leafnet.bean.ScanSoundItemBean
import com.sf.leafnet.databinding.ActivitySetScanSoundBinding
import com.sf.leafnet.presenter.intfc.SetScanSoundContract

/**
 * The sound of a successful scan: one row per sound; a tap plays it, the check mark makes it the
 * sound every scan plays from then on.
 */
class SetScanSoundActivity : BaseActivity<SetScanSoundContract.View, SetScanSoundContract.Presenter>(),
    SetScanSoundContract.View {

    private var mBinding: ActivitySetScanSoundBinding? = null
    private var mAdapter: ScanSoundAdapter? = null
    /**
     * Row models in enum order; a position from the adapter is an index into this list, so it must
     * be filled before any row can be clicked.
     */
    private val mItems = mutableListOf<ScanSoundItemBean>()

    override fun onGetContentView(): Int = R.layout.activity_set_scan_sound

    override fun onPrepareView() {
        setBarTitle(R.string.set_scan_sound_title)
        mBinding = DataBindingUtil.bind(mContentView)
        mAdapter = ScanSoundAdapter(this)
        mBinding?.rvScanSoundList?.layoutManager = LinearLayoutManager(this)
        mBinding?.rvScanSoundList?.adapter = mAdapter
        mAdapter?.mListener = object : ScanSoundAdapter.OnClickListener {
            override fun onItemClick(item: Int?) {
                // A tap only plays the sound; nothing is stored and the check marks stay where
                // they were.
                item?.let { ScanSoundManager.getInstance().playSampleSuccessSound(mItems[it].soundResId) }
            }

            override fun onCheckClick(item: Int?) {
                item?.let { select(it) }
            }
        }
    }

    override fun onRequestData() {
        // Read once per load, so a row is checked only when its resource matches what the manager
        // currently holds.
        val selected = ScanSoundManager.getInstance().defaultSuccessResId
        // Cleared first so that loading again does not append a second copy of every row.
        mItems.clear()
        for (sound in ScanSoundEnum.values()) {
            val item = ScanSoundItemBean()
            item.soundTitle = sound.soundTitle
            item.soundResId = sound.soundResId
            // If the stored id matches no enum entry, the list shows with no row checked.
            item.check = sound.soundResId == selected
            mItems.add(item)
        }
        // The adapter receives the same list instance that the callbacks later index.
        mAdapter?.setData(mItems)
    }

    private fun select(position: Int) {
        // Stores the choice first, then plays it, so the sample heard is the one now in effect.
        ScanSoundManager.getInstance().setSuccessSound(mItems[position].soundResId)
        ScanSoundManager.getInstance().playSampleSuccessSound(mItems[position].soundResId)
        // Resets every flag in one pass, so exactly one row ends up checked; for example, position
        // 2 of 4 gives false, false, true, false.
        mItems.forEachIndexed { index, item -> item.check = index == position }
        // The list is passed again after its flags change, so the adapter can show the new check
        // state.
        mAdapter?.setData(mItems)
    }
}
