// Stands in for the synthetic view properties of the removed Kotlin Android Extensions compiler plugin
// (kotlinx.android.synthetic), layout act_upload_sealing_strip_exception: one property per id, looked up by findViewById.

package kotlinx.android.synthetic.main.act_upload_sealing_strip_exception

import com.sf.leafnet.handover.R

val android.app.Activity.et_other_reason: android.widget.EditText
    get() = findViewById<android.widget.EditText>(R.id.et_other_reason)!!

val android.app.Activity.rv_exception_detail: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_exception_detail)!!

val android.app.Activity.gv_images: android.widget.GridView
    get() = findViewById<android.widget.GridView>(R.id.gv_images)!!

val android.app.Activity.btn_complete_upload: android.widget.Button
    get() = findViewById<android.widget.Button>(R.id.btn_complete_upload)!!
