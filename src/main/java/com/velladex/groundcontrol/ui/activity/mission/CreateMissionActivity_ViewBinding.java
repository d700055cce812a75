/*
 * Looks up every widget of the create-mission screen inside an inflated root view and assigns each
 * to the matching package-visible field of a CreateMissionActivity, all within the constructor.
 * The source view must already contain each referenced id, because every lookup is the required
 * variant. Once construction returns, the activity can use all eighteen fields.
 */
package com.velladex.groundcontrol.ui.activity.mission;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velladex.groundcontrol.R;

public final class CreateMissionActivity_ViewBinding implements Unbinder {
  /**
   * Marked for the main thread, where Android view hierarchies are meant to be accessed.
   */
  @UiThread
  public CreateMissionActivity_ViewBinding(CreateMissionActivity target, View source) {
    // findRequiredViewAsType fetches the view by id and casts it to the given class. In
    // ButterKnife, a missing view or a wrong type throws an IllegalStateException whose message
    // includes the quoted field description, here field 'closeButton'.
    target.closeButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.create_mission_close, "field 'closeButton'", ImageView.class);
    target.missionName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_name, "field 'missionName'", TextView.class);
    // Bound through findRequiredView with no cast, so the field receives a plain View. The
    // location detail container and the progress view are bound the same way.
    target.missionTypeContainer = butterknife.internal.Utils.findRequiredView(source, R.id.mission_type_container, "field 'missionTypeContainer'");
    target.missionType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_type, "field 'missionType'", TextView.class);
    target.startDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_start_date, "field 'startDate'", TextView.class);
    target.endDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_end_date, "field 'endDate'", TextView.class);
    target.optionCurrentLocation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_location_option_current, "field 'optionCurrentLocation'", RadioButton.class);
    target.optionChooseSite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_location_option_choose_site, "field 'optionChooseSite'", RadioButton.class);
    target.optionInputAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_location_option_input_address, "field 'optionInputAddress'", RadioButton.class);
    target.missionLocationDetailsContainer = butterknife.internal.Utils.findRequiredView(source, R.id.mission_location_detail_container, "field 'missionLocationDetailsContainer'");
    target.missionOptionLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_option_label, "field 'missionOptionLabel'", TextView.class);
    target.missionSite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_site, "field 'missionSite'", TextView.class);
    target.missionSiteChooseLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_site_choose_label, "field 'missionSiteChooseLabel'", TextView.class);
    target.missionInputAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_input_address, "field 'missionInputAddress'", EditText.class);
    target.comments = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mission_comments, "field 'comments'", EditText.class);
    target.createMissionButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.create_mission_button, "field 'createMissionButton'", Button.class);
    target.cancelButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.create_mission_cancel_button, "field 'cancelButton'", Button.class);
    target.progress = butterknife.internal.Utils.findRequiredView(source, R.id.create_mission_progress, "field 'progress'");
  }

  /**
   * Has an empty body, so the fields assigned in the constructor stay set after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
