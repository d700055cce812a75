/*
 * Binds an AdvisoriesView's done label, its advisories RecyclerView and four ruleset SwitchCompat
 * toggles from a source view, calling the imported Butter Knife Utils class directly.
 */
package com.velladex.groundcontrol.ui.view.bottompanel.advisories;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class AdvisoriesView_ViewBinding implements Unbinder {
  @UiThread
  public AdvisoriesView_ViewBinding(AdvisoriesView target, View source) {
    target.advisoriesDone = Utils.findRequiredViewAsType(source, R.id.advisories_done, "field 'advisoriesDone'", TextView.class);
    target.advisoriesList = Utils.findRequiredViewAsType(source, R.id.advisories_list, "field 'advisoriesList'", RecyclerView.class);
    // All four ruleset switches must be SwitchCompat instances. A missing id or a view of another
    // class makes the lookup throw, and the switches after it stay unset.
    target.rulesetPart107 = Utils.findRequiredViewAsType(source, R.id.advisory_part_107, "field 'rulesetPart107'", SwitchCompat.class);
    target.ruleset333Exemption = Utils.findRequiredViewAsType(source, R.id.advisory_333_exemption, "field 'ruleset333Exemption'", SwitchCompat.class);
    target.rulesetHobby = Utils.findRequiredViewAsType(source, R.id.advisory_hobby, "field 'rulesetHobby'", SwitchCompat.class);
    target.rulesetRecommended = Utils.findRequiredViewAsType(source, R.id.advisory_recommended, "field 'rulesetRecommended'", SwitchCompat.class);
  }

  /**
   * The body is empty, so calling unbind leaves all six fields holding their views.
   */
  @Override
  public void unbind() {
  }
}
