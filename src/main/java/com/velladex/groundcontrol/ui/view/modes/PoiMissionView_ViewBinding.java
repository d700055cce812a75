/*
 * Wires a PoiMissionView to its layout by id: two section containers, seven buttons, three text
 * views and a speed SeekBar. The two section containers are fetched as plain views with no type
 * check, while every other lookup also checks the widget class. Any missing id or wrong type makes
 * the constructor throw, so the layout and these fields must be changed together.
 */
package com.velladex.groundcontrol.ui.view.modes;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class PoiMissionView_ViewBinding implements Unbinder {
  @UiThread
  public PoiMissionView_ViewBinding(PoiMissionView target, View source) {
    // The set-point section is kept as a plain View, so any widget type at this id passes.
    target.setPoiSection = Utils.findRequiredView(source, R.id.set_poi_container, "field 'setPoiSection'");
    target.cancelSetPoiButton = Utils.findRequiredViewAsType(source, R.id.set_poi_cancel, "field 'cancelSetPoiButton'", Button.class);
    target.setPoiButton = Utils.findRequiredViewAsType(source, R.id.set_poi, "field 'setPoiButton'", Button.class);
    // The mission management section is likewise untyped, unlike the buttons inside it.
    target.managePoiMissionSection = Utils.findRequiredView(source, R.id.manage_poi_mission_container, "field 'managePoiMissionSection'");
    target.startPoiMissionCancelButton = Utils.findRequiredViewAsType(source, R.id.start_poi_mission_cancel, "field 'startPoiMissionCancelButton'", Button.class);
    target.startPoiMissionButton = Utils.findRequiredViewAsType(source, R.id.start_poi_mission, "field 'startPoiMissionButton'", Button.class);
    // The stop, pause and resume buttons are bound independently, so each must exist even if only
    // some are shown at a time.
    target.poiMissionStopButton = Utils.findRequiredViewAsType(source, R.id.poi_mission_stop, "field 'poiMissionStopButton'", Button.class);
    target.poiMissionPauseButton = Utils.findRequiredViewAsType(source, R.id.poi_mission_pause, "field 'poiMissionPauseButton'", Button.class);
    target.poiMissionResumeButton = Utils.findRequiredViewAsType(source, R.id.poi_mission_resume, "field 'poiMissionResumeButton'", Button.class);
    // Radius, altitude and speed are bound as separate TextViews, and nothing here links the speed
    // label to the slider below.
    target.radiusValue = Utils.findRequiredViewAsType(source, R.id.poi_mission_radius, "field 'radiusValue'", TextView.class);
    target.altitudeValue = Utils.findRequiredViewAsType(source, R.id.poi_mission_altitude, "field 'altitudeValue'", TextView.class);
    target.speedValue = Utils.findRequiredViewAsType(source, R.id.poi_mission_speed_value, "field 'speedValue'", TextView.class);
    // The slider must be a SeekBar; a different widget at this id fails the type check.
    target.speedSlider = Utils.findRequiredViewAsType(source, R.id.poi_mission_speed, "field 'speedSlider'", SeekBar.class);
  }

  /**
   * Has nothing to release, and leaves all thirteen fields set.
   */
  @Override
  public void unbind() {
  }
}
