// Stands in for the synthetic view properties of the removed Kotlin Android Extensions compiler plugin
// (kotlinx.android.synthetic), layout lib_sfd_view_sf_badge: one property per id, looked up by findViewById.

package kotlinx.android.synthetic.main.lib_sfd_view_sf_badge.view

import com.evrario.lib.sfdesign.R

val android.view.View.vBadge: com.evrario.lib.sfdesign.badge.Badge
    get() = findViewById<com.evrario.lib.sfdesign.badge.Badge>(R.id.vBadge)!!

val android.view.View.flTitle: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.flTitle)!!

val android.view.View.ivIcon: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.ivIcon)!!

val android.view.View.tvDesc: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvDesc)!!
