/*
 * Describes the histogram widget's appearance to the UI library: a main ViewAppearance tied to the
 * widget_histogram layout, plus element appearances for the five chart views and the close button.
 * All entries are built once in the companion object, so every HistogramAppearances instance
 * returns the same objects.
 */
package com.velladex.groundcontrol.ui.view.camera.widget.histogram

import com.velladex.groundcontrol.R

import dji.ux.model.base.Appearance
import dji.ux.model.base.BaseWidgetAppearances
import dji.ux.model.base.ImageAppearance
import dji.ux.model.base.ViewAppearance

class HistogramAppearances : BaseWidgetAppearances() {

    override fun getMainAppearance(): ViewAppearance {
        return HistogramAppearances.mainAppearance
    }

    override fun getElementAppearances(): Array<Appearance> {
        return HistogramAppearances.elementAppearances
    }

    companion object {
        /**
         * The five chart entries reuse the main appearance's numbers with their own view ids, and
         * the close button has its own.
         */
        private val mainAppearance =
            ViewAppearance(0, 0, 150, 75, R.layout.widget_histogram)
        private val lightAppearance =
            ViewAppearance(0, 0, 150, 75, R.id.fpv_camera_chart_line_light)
        private val redAppearance =
            ViewAppearance(0, 0, 150, 75, R.id.fpv_camera_chart_line_red)
        private val greenAppearance =
            ViewAppearance(0, 0, 150, 75, R.id.fpv_camera_chart_line_green)
        private val blueAppearance =
            ViewAppearance(0, 0, 150, 75, R.id.fpv_camera_chart_line_blue)
        private val alphaAppearance =
            ViewAppearance(0, 0, 150, 75, R.id.fpv_camera_chart_line_alpha)
        private val closeButtonAppearance =
            ImageAppearance(0, 0, 40, 40, R.id.close_btn)
        /**
         * Listed in the same order the widget sets up its charts, with the close button last.
         */
        private val elementAppearances = arrayOf<Appearance>(
            lightAppearance,
            redAppearance,
            greenAppearance,
            blueAppearance,
            alphaAppearance,
            closeButtonAppearance
        )
    }
}
