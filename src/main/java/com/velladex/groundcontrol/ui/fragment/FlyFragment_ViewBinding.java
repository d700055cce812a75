/*
 * Binds the fly screen's twenty-one views from a root view to fields of the fragment, covering the
 * status bar, camera feed and its settings panels, radar, tracking overlay, gimbal attitude, mode
 * selector, zoom and thermal settings. Every lookup except the back button is required and stops
 * binding with an exception when the id is absent or the type does not match. Nothing is released
 * on unbind.
 */
package com.velladex.groundcontrol.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.ThermalSettingsView;
import com.velladex.groundcontrol.ui.view.camera.AppCameraSettingAdvancedPanel;
import com.velladex.groundcontrol.ui.view.camera.widget.AppManualFocusWidget;
import com.velladex.groundcontrol.ui.view.camera.widget.GimbalAttitudeView;
import com.velladex.groundcontrol.ui.view.camera.widget.histogram.AppHistogramWidget;
import com.velladex.groundcontrol.ui.view.modes.ModesView;
import com.velladex.groundcontrol.ui.view.statusbar.StatusBarView;
import com.velladex.groundcontrol.ui.view.tracking.TrackingRenderView;

import dji.ux.panel.CameraSettingExposurePanel;
import dji.ux.widget.FPVWidget;
import dji.ux.widget.RadarWidget;
import dji.ux.widget.controls.CameraControlsWidget;

public final class FlyFragment_ViewBinding implements Unbinder {
  /**
   * Assignments run top to bottom, so a failing lookup leaves every field after it unset; the
   * quoted string serves only as the field name in that failure's message.
   */
  @UiThread
  public FlyFragment_ViewBinding(FlyFragment target, View source) {
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.fly_status_bar, "field 'statusBar'", StatusBarView.class);
    // Optional lookup: if the layout has no view with this id, actionBack is set to null instead
    // of failing, so any use of it must handle null.
    target.actionBack = Utils.findOptionalViewAsType(source, R.id.back, "field 'actionBack'", ImageView.class);
    // cameraHudInfoView, showMapView and cameraZoomView are fetched as plain View with no type
    // check.
    target.cameraHudInfoView = Utils.findRequiredView(source, R.id.camera_config_view, "field 'cameraHudInfoView'");
    target.flyInfoView = Utils.findRequiredViewAsType(source, R.id.fly_info_container, "field 'flyInfoView'", RelativeLayout.class);
    // fpvWidget, radar, cameraCapturePanel and cameraSettingsExposurePanel are DJI UX library
    // widgets; the typed lookup fails if the layout holds a different class at these ids.
    target.fpvWidget = Utils.findRequiredViewAsType(source, R.id.fpv_widget, "field 'fpvWidget'", FPVWidget.class);
    target.showMapView = Utils.findRequiredView(source, R.id.view_show_map, "field 'showMapView'");
    target.focusManualWidget = Utils.findRequiredViewAsType(source, R.id.focus_manual_widget, "field 'focusManualWidget'", AppManualFocusWidget.class);
    target.radar = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radar'", RadarWidget.class);
    target.trackingRenderView = Utils.findRequiredViewAsType(source, R.id.tracking_view, "field 'trackingRenderView'", TrackingRenderView.class);
    target.histogram = Utils.findRequiredViewAsType(source, R.id.histogram, "field 'histogram'", AppHistogramWidget.class);
    target.cameraCapturePanel = Utils.findRequiredViewAsType(source, R.id.CameraCapturePanel, "field 'cameraCapturePanel'", CameraControlsWidget.class);
    target.showAdvancedCameraSettings = Utils.findRequiredViewAsType(source, R.id.show_advanced_camera_settings, "field 'showAdvancedCameraSettings'", ToggleButton.class);
    target.showAdvancedCameraSettingsContainer = Utils.findRequiredViewAsType(source, R.id.advanced_camera_settings_container, "field 'showAdvancedCameraSettingsContainer'", FrameLayout.class);
    target.cameraSettingsExposurePanel = Utils.findRequiredViewAsType(source, R.id.camera_settings_exposure_panel, "field 'cameraSettingsExposurePanel'", CameraSettingExposurePanel.class);
    target.widgetCameraExposureStatusImageView = Utils.findRequiredViewAsType(source, R.id.widget_camera_exposure_status_background, "field 'widgetCameraExposureStatusImageView'", ImageView.class);
    target.cameraSettingsAdvancedPanel = Utils.findRequiredViewAsType(source, R.id.camera_settings_advanced_panel, "field 'cameraSettingsAdvancedPanel'", AppCameraSettingAdvancedPanel.class);
    target.gimbalAttitudeView = Utils.findRequiredViewAsType(source, R.id.gimbal_attitude_view, "field 'gimbalAttitudeView'", GimbalAttitudeView.class);
    target.modesView = Utils.findRequiredViewAsType(source, R.id.modes, "field 'modesView'", ModesView.class);
    target.storageButton = Utils.findRequiredViewAsType(source, R.id.storage_button, "field 'storageButton'", ImageView.class);
    target.cameraZoomView = Utils.findRequiredView(source, R.id.camera_zoom_view, "field 'cameraZoomView'");
    target.thermalSettingsView = Utils.findRequiredViewAsType(source, R.id.thermal_settings_view, "field 'thermalSettingsView'", ThermalSettingsView.class);
  }

  /**
   * Empty unbind: the fragment's fields keep their view references after it is called.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
