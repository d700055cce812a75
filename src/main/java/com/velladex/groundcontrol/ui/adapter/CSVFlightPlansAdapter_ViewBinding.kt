/*
 * Binds the CSV adapter's two row types. Each constructor finds the row's views by id inside
 * source and stores them in the view holder's fields, so the holder can use them as soon as it is
 * built. findRequiredViewAsType throws, naming the field, when an id is missing or the view has
 * another type.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.velladex.groundcontrol.R

// Named as ButterKnife looks them up for the nested view holder classes
class `CSVFlightPlansAdapter$NotSavedViewHolder_ViewBinding` @UiThread constructor(target: CSVFlightPlansAdapter.NotSavedViewHolder, source: View) : Unbinder {
    init {
        target.icon = Utils.findRequiredViewAsType(source, R.id.plan_mode_icon, "field 'icon'", ImageView::class.java)
        // The not-saved row's name is an EditText so it can be typed in the list, while the saved
        // row's name is a TextView.
        target.name = Utils.findRequiredViewAsType(source, R.id.kml_flight_plane_name, "field 'name'", EditText::class.java)
        target.flightPlanMissionType = Utils.findRequiredViewAsType(source, R.id.flight_plan_mission_type, "field 'flightPlanMissionType'", TextView::class.java)
        target.camera = Utils.findRequiredViewAsType(source, R.id.kml_flight_plan_camera, "field 'camera'", TextView::class.java)
        target.deleteButton = Utils.findRequiredViewAsType(source, R.id.kml_flight_plan_delete, "field 'deleteButton'", ImageView::class.java)
    }

    /**
     * Nothing is cleared, so the holder keeps its views after unbind.
     */
    override fun unbind() {
    }
}

class `CSVFlightPlansAdapter$SavedViewHolder_ViewBinding` @UiThread constructor(target: CSVFlightPlansAdapter.SavedViewHolder, source: View) : Unbinder {
    init {
        target.icon = Utils.findRequiredViewAsType(source, R.id.flight_plan_saved_icon, "field 'icon'", ImageView::class.java)
        target.name = Utils.findRequiredViewAsType(source, R.id.flight_plan_saved_name, "field 'name'", TextView::class.java)
        target.openFlightPlanButton = Utils.findRequiredViewAsType(source, R.id.flight_plan_saved_open, "field 'openFlightPlanButton'", ImageView::class.java)
    }

    override fun unbind() {
    }
}
