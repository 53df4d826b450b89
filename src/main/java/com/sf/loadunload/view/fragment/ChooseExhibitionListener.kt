/*
 * Handles the two buttons of a single-choice dialog that lists unload modes. The left button only
 * closes the dialog. The right button writes the chosen label's sort type into the intent, closes
 * the dialog and hands the intent to ColdtrayEmpUtils for the jump. It then finishes the hosting
 * activity and records the choice.
 */
package com.sf.loadunload.view.fragment

import android.content.Intent
import android.text.TextUtils
import com.sf.basebiz.utils.ColdtrayEmpUtils
import com.sf.basebiz.utils.SfGatherUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.utils.UnloadTypeUtils
import com.sf.commui.view.SingleCheckDialog
import com.sf.loadunload.R

/**
 * 卸车类型选择：按选中的卸车方式带上 sortUnloadType 进入卸车
 */
class ChooseExhibitionListener(
    private val dialog: SingleCheckDialog,
    private val intent: Intent,
    private val unloadList: List<String>,
    private val fragment: UnloadTaskListFragment
) : SingleCheckDialog.OnExhibitionListener {

    override fun onLiftButtonClick(p: Int) {
        dialog.dismiss()
    }

    override fun onRightButtonClick(p: Int) {
        // 未选或越界时弹框不关
        if (p < 0 || p >= unloadList.size) return
        val label = unloadList[p]
        intent.putExtra("sortUnloadType", UnloadTypeUtils.getUnloadType(label))
        // The recorded code is "2" for the fengchao label, which also puts unloadTag 3, "0" for
        // the sort label and "1" for any other label; picking the sort label, for example, records
        // "0".
        val unloadType = when {
            TextUtils.equals(label, UiUtils.getString(R.string.omcs_task_unload_fengchao)) -> {
                intent.putExtra("unloadTag", 3)
                "2"
            }
            TextUtils.equals(label, UiUtils.getString(R.string.omcs_task_unload_sort)) -> "0"
            else -> "1"
        }
        dialog.dismiss()
        ColdtrayEmpUtils.setTaskType(2)
        ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(fragment.mContext, intent)
        // The activity is null once the fragment is detached, and then nothing is finished.
        fragment.activity?.finish()
        SfGatherUtils.getInstance().unloadOperateSelectResultGather(unloadType, javaClass.simpleName)
    }
}
