// Stands in for the synthetic view properties of the removed Kotlin Android Extensions compiler plugin
// (kotlinx.android.synthetic), layout act_theme: one property per id, looked up by findViewById.

package kotlinx.android.synthetic.main.act_theme

import com.sf.leafnet.R

val android.app.Activity.rv_theme: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_theme)!!
