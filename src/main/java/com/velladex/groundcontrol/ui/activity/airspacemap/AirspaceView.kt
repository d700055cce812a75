package com.velladex.groundcontrol.ui.activity.airspacemap

import com.velladex.groundcontrol.api.entity.location.LocationInfo

interface AirspaceView {
  fun showLocation(locationInfo: LocationInfo)
  fun showErrorMessage(message: String?)
  /**
   * The message may be null, because a throwable need not carry one.
   */
  fun showSearchFailure(message: String?)
}
