// Stands in for the synthetic view properties of the removed Kotlin Android Extensions compiler plugin
// (kotlinx.android.synthetic), layout act_recycle_pkg_detail: one property per id, looked up by findViewById.

package kotlinx.android.synthetic.main.act_recycle_pkg_detail

import com.sf.leafnet.R

/**
 * The plugin's Activity properties cache each found view in a map and give null for an id the
 * layout lacks. These look the view up on every read and throw NullPointerException through !!
 * when it is missing.
 */
val android.app.Activity.btn_add_waybill: android.widget.Button
    get() = findViewById<android.widget.Button>(R.id.btn_add_waybill)!!

val android.app.Activity.cl_task_detail_bottom: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cl_task_detail_bottom)!!

val android.app.Activity.iv_reveicer_mobile_hidden: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.iv_reveicer_mobile_hidden)!!

val android.app.Activity.ll_task_finish: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.ll_task_finish)!!

val android.app.Activity.rv_recycle_box: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_recycle_box)!!

val android.app.Activity.rv_recycle_box_bottom: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_recycle_box_bottom)!!

val android.app.Activity.tv_exception_reason: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_exception_reason)!!

val android.app.Activity.tv_note: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_note)!!

val android.app.Activity.tv_origin_main_waybill: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_origin_main_waybill)!!

val android.app.Activity.tv_receiver_addr: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_receiver_addr)!!

val android.app.Activity.tv_recycle_box_number: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_recycle_box_number)!!

val android.app.Activity.tv_recycle_box_number_bottom: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_recycle_box_number_bottom)!!

val android.app.Activity.tv_return_waybill_no: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_return_waybill_no)!!

val android.app.Activity.tv_reveicer: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_reveicer)!!

val android.app.Activity.tv_reveicer_mobile: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_reveicer_mobile)!!

val android.app.Activity.tv_task_type: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_task_type)!!
