// Stands in for the synthetic view properties of the removed Kotlin Android Extensions compiler plugin
// (kotlinx.android.synthetic), layout lib_sfdesign_stepper_view_stepper: one property per id, looked up by findViewById.

package kotlinx.android.synthetic.main.lib_sfdesign_stepper_view_stepper.view

import com.evrario.lib.sfdesign.stepper.R

val android.view.View.minusIv: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.minusIv)!!

val android.view.View.plusIv: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.plusIv)!!

val android.view.View.countEt: android.widget.EditText
    get() = findViewById<android.widget.EditText>(R.id.countEt)!!

val android.view.View.countTv: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.countTv)!!

val android.view.View.fixSizeTv: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.fixSizeTv)!!
