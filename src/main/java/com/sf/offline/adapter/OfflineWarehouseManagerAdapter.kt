/*
 * Renders the handover list, where a row with an employee code is a header for the rows after it
 * and other rows show a serial number and waybill count. Binding reads the flag set by setSelect
 * to show or hide each row's select button. Tapping that button flips the row's flag, and on a
 * header it spreads to the rows below, then refreshes the list. Tapping the image or arrow builds
 * a JSON payload from the row's scan entries and shows it as a QR code in a dialog.
 */
package com.sf.offline.adapter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.QRCodeUtil
import com.sf.baseutils.StringUtil
import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.offline.R
import com.sf.offline.bean.LeaveWarehourseBean

class OfflineWarehouseManagerAdapter(
        context: Context,
        entitys: MutableList<LeaveWarehourseBean>
) : SimpleTypeAdapter<LeaveWarehourseBean>(context, entitys) {

    /**
     * This is read only while binding, and setSelect does not notify the adapter, so a change
     * shows only after the list is rebound.
     */
    private var showSelect: Boolean = false

    override fun layoutId(): Int {
        return R.layout.item_offline_delete
    }

    fun setSelect(showDelete: Boolean) {
        showSelect = showDelete
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, pos: Int) {
        val btnSelect = holder.getViewForId<Button>(R.id.btn_select)
        val tvDevery = holder.getViewForId<TextView>(R.id.tv_divery)
        val tvNumber = holder.getViewForId<TextView>(R.id.tv_number)
        val tvNumberPiece = holder.getViewForId<TextView>(R.id.tv_number_piece)
        val imgTwoPair = holder.getViewForId<ImageView>(R.id.img_two_pair)
        val imgArrow = holder.getViewForId<ImageView>(R.id.img_arrow_offline)
        val cl_waybill_count = holder.getViewForId<ConstraintLayout>(R.id.cl_waybill_count)

        val warehourseBean = lists[pos]
        // Any non-null code, even a blank one, takes this header branch, while selectForEmpCode
        // cascades only for a non-blank code.
        if (warehourseBean.empCode != null) {
            cl_waybill_count.visibility = View.GONE
            tvDevery.visibility = View.VISIBLE
            tvDevery.text = String.format(UiUtils.getString(R.string.offline_emp_code_title), warehourseBean.empCode)
        } else {
            cl_waybill_count.visibility = View.VISIBLE
            tvDevery.visibility = View.GONE
            tvNumber.text = warehourseBean.seriaNo.toString()
            // The count is put into an HTML-formatted string resource, so markup in that resource
            // is rendered.
            tvNumberPiece.text = Html.fromHtml(
                    String.format(
                            UiUtils.getString(R.string.offline_delete_select_count),
                            warehourseBean.waybillCount.toString()
                    )
            )
        }
        btnSelect.visibility = if (showSelect) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Selection is set again on every bind because holder views are reused across positions.
        btnSelect.isSelected = warehourseBean.isSelect

        imgTwoPair.setOnClickListener { view -> showQrCode(warehourseBean) }
        imgArrow.setOnClickListener { view -> showQrCode(warehourseBean) }
        btnSelect.setOnClickListener {
            // This flips the bean's own flag, and selectForEmpCode then writes the same value at
            // pos and below.
            warehourseBean.isSelect = !warehourseBean.isSelect
            selectForEmpCode(warehourseBean.empCode, warehourseBean.isSelect, pos)
        }
    }

    /**
     * For example, with rows [header A, child, child, header B], selecting pos 0 sets rows 0 to 2
     * and stops at row 3, while selecting a child changes only that row.
     */
    private fun selectForEmpCode(empCode: String?, select: Boolean, pos: Int) {
        lists[pos].isSelect = select
        //向下选中该工号下的条目，直到下一个工号
        if (StringUtil.isNotBlank(empCode)) {
            for (i in pos + 1 until lists.size) {
                if (StringUtil.isNotBlank(lists[i].empCode)) {
                    break
                } else {
                    lists[i].isSelect = select
                }
            }
        }
        // The whole list is refreshed because the cascade may have changed many rows.
        notifySimpleDataAll()
    }


    private fun showQrCode(leavehourse: LeaveWarehourseBean) {
        // This ends as the ext2 of the last entity. With an empty, non-null list it stays "", the
        // waybill list is empty, and the dialog is still built.
        var destCode: String? = ""
        val waybillList = mutableListOf<String>()
        // When entities is null, only a toast is shown and no dialog is built.
        if (null == leavehourse.entities) {
            ToastUtil.showToast(R.string.offline_batch_no_data)
        } else {
            for (entity in leavehourse.entities!!) {
                destCode = entity.ext2
                waybillList.add(entity.scanCode)
            }
            val toEmpQrCode = ToEmpQrCode(destCode, waybillList)
            // This serializes k1 as the destination code and k2 as every scanCode, in entity
            // order.
            val qrCodeText = GsonUtil.bean2Json(toEmpQrCode)
            val view = LayoutInflater.from(context).inflate(R.layout.dlg_offline_qrcode, null, false)
            val title = UiUtils.getString(R.string.offline_task_code)
            val content = UiUtils.getString(R.string.offline_emp_handover_waybill)
            val ivQrCode = view.findViewById<ImageView>(R.id.iv_qrcode)
            val tvTaskCode = view.findViewById<TextView>(R.id.task_code)
            val taskHandler = view.findViewById<TextView>(R.id.task_handle)
            val qrCodeWidth = UiUtils.getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.x680)
            val dlgWidth = UiUtils.getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.x780)
            // The QR bitmap is square, with both sides set by the x680 dimension.
            val qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrCodeText, qrCodeWidth, qrCodeWidth)
            // Any bitmap the image view already holds is recycled before the new one is set.
            val bitmapDrawable = ivQrCode.drawable as BitmapDrawable?
            if (bitmapDrawable != null && bitmapDrawable.bitmap != null) {
                bitmapDrawable.bitmap.recycle()
            }

            ivQrCode.setImageBitmap(qrCodeBitmap)
            tvTaskCode.text = title
            taskHandler.text = content
            // The click handler is empty, so the dialog only displays the code, and it uses the
            // inflated view and the x780 width.
            val dialog = TwoButtonDialog(context, { _, _ -> }, " ", "",
                    title, true,
                    UiUtils.getString(R.string.offline_batch_good), "",
                    0, view, dlgWidth)
            dialog.setTitleGone()
            dialog.setHozMargin(UiUtils.getResources().getDimensionPixelSize(R.dimen.x90))
        }
    }

}
