/*
 * Gives the camera advanced settings panel an accent-colored tab indicator with a transparent
 * image, applied once the parent's initView has run.
 */
package com.velladex.groundcontrol.ui.view.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.velladex.groundcontrol.R
import dji.ux.panel.CameraSettingAdvancedPanel

class AppCameraSettingAdvancedPanel(context: Context, attrs: AttributeSet) :
    CameraSettingAdvancedPanel(context, attrs) {

    init {
        val tag = AppCameraSettingAdvancedPanel::class.java.simpleName
    }

    protected fun styleTabIndicator() {
        val indicator = requireViewById<ImageView>(R.id.camera_tab_indicator)
        indicator.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorAccent))
        indicator.setImageResource(android.R.color.transparent)
    }

    protected fun refreshTabIndicator() {
        styleTabIndicator()
    }

    override fun initView(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        super.initView(context, attrs, defStyleAttr)
        // Runs after super.initView so the lookup sees whatever views the parent set up;
        // requireViewById throws if no view has that id.
        refreshTabIndicator()
    }
}
