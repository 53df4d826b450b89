// Stands in for the synthetic view properties of the removed Kotlin Android Extensions compiler plugin
// (kotlinx.android.synthetic), layout act_recycle_pkg_add_new_waybill: one property per id, looked up by findViewById.

package kotlinx.android.synthetic.main.act_recycle_pkg_add_new_waybill

import com.sf.leafnet.R

val android.app.Activity.btn_commit: android.widget.Button
    get() = findViewById<android.widget.Button>(R.id.btn_commit)!!

val android.app.Activity.et_box_no: android.widget.EditText
    get() = findViewById<android.widget.EditText>(R.id.et_box_no)!!

val android.app.Activity.et_waybill_no: android.widget.EditText
    get() = findViewById<android.widget.EditText>(R.id.et_waybill_no)!!

val android.app.Activity.rv_box_no: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_box_no)!!
