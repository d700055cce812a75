/*
 * Lists the fly zones unlocked on the connected aircraft and lets the user enable one custom
 * unlock zone at a time. Results arrive through the AircraftFlyZoneListener callbacks and are
 * moved to the main thread by runOnUi. A successful enable triggers a fresh fetch.
 */
package com.velladex.groundcontrol.ui.fragment.flyzone

import android.os.Bundle
import android.view.View
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager
import com.velladex.groundcontrol.data.flyzone.FlyZone
import dji.common.flightcontroller.flyzone.CustomUnlockZone
import javax.inject.Inject

/**
 * The zones unlocked on the aircraft and its custom unlock zones. Custom zones show no box, so the
 * button offers the first one not enabled yet; it is hidden while there is none.
 */
class FlyZoneAircraftFragment : FlyZoneBaseFragment(), DjiFlyZoneManager.AircraftFlyZoneListener {

    @Inject
    lateinit var djiFlyZoneManager: DjiFlyZoneManager

    private var customZone: CustomUnlockZone? = null

    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flyZoneButton.setText(R.string.fly_zones_enable)
        flyZonesButtonContainer.visibility = View.GONE
    }

    override fun onResume() {
        // The listener is set before super.onResume, whose loadZones call starts the fetch whose
        // results come back here.
        djiFlyZoneManager.setAircraftListener(this)
        super.onResume()
    }

    override fun loadZones() {
        djiFlyZoneManager.fetchUnlockedZones()
    }

    override fun onActionButtonClick() {
        customZone?.let { djiFlyZoneManager.enableCustomUnlockZone(it) }
    }

    override fun onAircraftZonesUpdated(zones: List<FlyZone>) {
        runOnUi {
            showZones(zones)
            // Only a zone that carries a custom zone and is not yet enabled qualifies; with none,
            // the button is hidden and a click does nothing.
            customZone = zones.firstOrNull { it.customZone != null && !it.enabled }?.customZone
            flyZonesButtonContainer.visibility = if (customZone != null) View.VISIBLE else View.GONE
        }
    }

    override fun onEnableSucceeded() {
        runOnUi { loadZones() }
    }

    override fun onError(message: String) {
        runOnUi { showError(message) }
    }
}
