// Stands in for the synthetic view properties of the removed Kotlin Android Extensions compiler plugin
// (kotlinx.android.synthetic), layout fg_high_unload: one property per id, looked up by findViewById.

package kotlinx.android.synthetic.main.fg_high_unload.view

import com.sf.highvlaue.R

/**
 * The plugin's View properties also call findViewById on each read, but give null for a missing
 * id; here !! throws NullPointerException instead.
 */
val android.view.View.bar_title: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.bar_title)!!

val android.view.View.title_bar_left_layout: android.view.View
    get() = findViewById<android.view.View>(R.id.title_bar_left_layout)!!

val android.view.View.ryUnlod: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.ryUnlod)!!

val android.view.View.tvCarNo: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvCarNo)!!

val android.view.View.tvDriver: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvDriver)!!

val android.view.View.tvExceptReason: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvExceptReason)!!

val android.view.View.tvExceptReasonDesc: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvExceptReasonDesc)!!

val android.view.View.tvForceHandover: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvForceHandover)!!

val android.view.View.tvHandle: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvHandle)!!

val android.view.View.tvRealCount: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvRealCount)!!

val android.view.View.tvTaskCommitTime: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvTaskCommitTime)!!

val android.view.View.tvTaskTime: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvTaskTime)!!

val android.view.View.llBottom: android.view.View
    get() = findViewById<android.view.View>(R.id.llBottom)!!
