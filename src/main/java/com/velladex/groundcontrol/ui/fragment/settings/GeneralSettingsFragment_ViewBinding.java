/*
 * Binds the general settings screen's views to a GeneralSettingsFragment by resource id, all in
 * the constructor. The fields come in groups for max altitude, rth altitude, max distance, two
 * battery warning thresholds, units, local data mode, RTK and the action on lost remote
 * connection. Most numeric groups pair a description TextView with an EditText for the value and a
 * trailing TextView.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class GeneralSettingsFragment_ViewBinding implements Unbinder {
  /**
   * A missing id or a wrong widget type at any step throws from Butter Knife with the quoted field
   * name. Fields bound before the failure stay set, and the later ones stay unassigned.
   */
  @UiThread
  public GeneralSettingsFragment_ViewBinding(GeneralSettingsFragment target, View source) {
    target.maxAltitudeDescription = Utils.findRequiredViewAsType(source, R.id.max_altitude_description, "field 'maxAltitudeDescription'", TextView.class);
    // The value fields are typed EditText, so the view at each value id must be an EditText or a
    // subclass. No text is read or parsed here.
    target.maxAltitudeValue = Utils.findRequiredViewAsType(source, R.id.max_altitude_value, "field 'maxAltitudeValue'", EditText.class);
    target.maxAltitudeNotation = Utils.findRequiredViewAsType(source, R.id.max_altitude_notation, "field 'maxAltitudeNotation'", TextView.class);
    target.rthAltitudeDescription = Utils.findRequiredViewAsType(source, R.id.rth_altitude_description, "field 'rthAltitudeDescription'", TextView.class);
    target.rthAltitudeValue = Utils.findRequiredViewAsType(source, R.id.rth_altitude_value, "field 'rthAltitudeValue'", EditText.class);
    target.rthAltitudeNotation = Utils.findRequiredViewAsType(source, R.id.rth_altitude_notation, "field 'rthAltitudeNotation'", TextView.class);
    target.maxDistanceDescription = Utils.findRequiredViewAsType(source, R.id.max_distance_description, "field 'maxDistanceDescription'", TextView.class);
    target.maxDistanceValue = Utils.findRequiredViewAsType(source, R.id.max_distance_value, "field 'maxDistanceValue'", EditText.class);
    target.maxDistanceNotation = Utils.findRequiredViewAsType(source, R.id.max_distance_nocation, "field 'maxDistanceNotation'", TextView.class);
    target.maxDistanceEnabledDescription = Utils.findRequiredViewAsType(source, R.id.enable_max_distance_description, "field 'maxDistanceEnabledDescription'", TextView.class);
    target.maxDistanceEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.enable_max_distance, "field 'maxDistanceEnabledSwitch'", SwitchCompat.class);
    target.lowBatteryWarningThresholdDescription = Utils.findRequiredViewAsType(source, R.id.low_battery_warning_threshold_description, "field 'lowBatteryWarningThresholdDescription'", TextView.class);
    target.lowBatteryWarningThresholdValue = Utils.findRequiredViewAsType(source, R.id.low_battery_warning_threshold_value, "field 'lowBatteryWarningThresholdValue'", EditText.class);
    target.lowBatteryWarningThresholdPercent = Utils.findRequiredViewAsType(source, R.id.low_battery_warning_threshold_percent, "field 'lowBatteryWarningThresholdPercent'", TextView.class);
    target.seriousLowBatteryWarningThresholdDescription = Utils.findRequiredViewAsType(source, R.id.serious_low_battery_warning_threshold_description, "field 'seriousLowBatteryWarningThresholdDescription'", TextView.class);
    // The serious low battery group has an extra sub-description TextView that the plain low
    // battery group lacks.
    target.seriousLowBatteryWarningThresholdSubDescription = Utils.findRequiredViewAsType(source, R.id.serious_low_battery_warning_threshold_sub_description, "field 'seriousLowBatteryWarningThresholdSubDescription'", TextView.class);
    target.seriousLowBatteryWarningThresholdValue = Utils.findRequiredViewAsType(source, R.id.serious_low_battery_warning_threshold_value, "field 'seriousLowBatteryWarningThresholdValue'", EditText.class);
    target.seriousLowBatteryWarningThresholdPercent = Utils.findRequiredViewAsType(source, R.id.serious_low_battery_warning_threshold_percent, "field 'seriousLowBatteryWarningThresholdPercent'", TextView.class);
    // Only the imperial radio button is bound. Any other unit option in the layout has no field
    // here, and metres per second is a separate switch rather than a radio option.
    target.settingsImperial = Utils.findRequiredViewAsType(source, R.id.settings_imperial, "field 'settingsImperial'", RadioButton.class);
    target.enableMetersPerSecond = Utils.findRequiredViewAsType(source, R.id.enable_meters_per_second, "field 'enableMetersPerSecond'", SwitchCompat.class);
    // The local data mode and RTK toggles are AppCompat's SwitchCompat, so the layout must use
    // that widget rather than the platform Switch for the cast to pass.
    target.localDataModeEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.local_data_mode, "field 'localDataModeEnabledSwitch'", SwitchCompat.class);
    target.rtkEnabledDescription = Utils.findRequiredViewAsType(source, R.id.enable_rtk_description, "field 'rtkEnabledDescription'", TextView.class);
    target.rtkEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.enable_rtk, "field 'rtkEnabledSwitch'", SwitchCompat.class);
    target.rcConnectionLostBehaviorDescription = Utils.findRequiredViewAsType(source, R.id.rc_connection_lost_behavior_description, "field 'rcConnectionLostBehaviorDescription'", TextView.class);
    target.rcConnectionLostBehaviorSubDescription = Utils.findRequiredViewAsType(source, R.id.rc_connection_lost_behavior_sub_description, "field 'rcConnectionLostBehaviorSubDescription'", TextView.class);
    // The three lost-connection radio buttons are bound separately with no group object, so
    // whatever keeps them mutually exclusive lies in the layout or the fragment.
    target.settingsHoverOption = Utils.findRequiredViewAsType(source, R.id.settings_hover, "field 'settingsHoverOption'", RadioButton.class);
    target.settingsLandOption = Utils.findRequiredViewAsType(source, R.id.settings_land, "field 'settingsLandOption'", RadioButton.class);
    target.settingsRthOption = Utils.findRequiredViewAsType(source, R.id.settings_rht, "field 'settingsRthOption'", RadioButton.class);
  }

  /**
   * Does nothing, and the fields set by the constructor keep their views after this returns.
   */
  @Override
  public void unbind() {
  }
}
