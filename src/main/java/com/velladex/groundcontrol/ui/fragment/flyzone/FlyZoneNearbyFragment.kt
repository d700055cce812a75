/*
 * Lists the fly zones near the aircraft and sends the ticked ones to the manager in a single
 * unlock call. The fragment is the manager's listener only from onResume to onPause. Each callback
 * moves its work onto the UI thread through runOnUi. The list stored there on each load is what
 * the unlock button reads, and the button stays disabled until the adapter reports a selection.
 */
package com.velladex.groundcontrol.ui.fragment.flyzone

import android.os.Bundle
import android.view.View
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager
import com.velladex.groundcontrol.data.flyzone.FlyZone
import com.velladex.groundcontrol.ui.adapter.FlyZonesAdapter
import javax.inject.Inject

/**
 * Authorization and restricted zones around the aircraft; the ticked ones are unlocked together.
 */
class FlyZoneNearbyFragment : FlyZoneBaseFragment(),
    DjiFlyZoneManager.FlyZoneListener,
    FlyZonesAdapter.FlyZoneSelectionListener {

    @Inject
    lateinit var djiFlyZoneManager: DjiFlyZoneManager

    /**
     * Starts empty and is replaced as a whole, never merged, on every load.
     */
    private var zones: List<FlyZone> = listOf()

    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flyZoneButton.setText(R.string.fly_zones_unlock)
        flyZoneButton.isEnabled = false
        adapter.selectionListener = this
    }

    override fun onResume() {
        djiFlyZoneManager.setFlyZoneListener(this)
        super.onResume()
    }

    override fun onPause() {
        djiFlyZoneManager.setFlyZoneListener(null)
        super.onPause()
    }

    override fun loadZones() {
        djiFlyZoneManager.fetchSurroundingZones()
    }

    override fun onActionButtonClick() {
        val ids = ArrayList<Int>()
        // Keeps list order: with zones 4, 7 and 9 where 4 and 9 are ticked, the manager gets [4,
        // 9].
        zones.filter { it.selected }.forEach { ids.add(it.id) }
        djiFlyZoneManager.unlockFlyZones(ids)
    }

    override fun onSelectionChanged(selected: Boolean) {
        flyZoneButton.isEnabled = selected
    }

    override fun onSurroundingZonesLoaded(zones: List<FlyZone>) {
        runOnUi {
            this.zones = zones
            showZones(zones)
        }
    }

    override fun onUnlockSucceeded() {
        // A tab switch does not resume the Aircraft tab again, so its own manager (each tab has
        // one) fetches its list here.
        runOnUi {
            loadZones()
            // If no Aircraft tab has been created under the same manager, the filter is empty and
            // nothing is refetched.
            parentFragmentManager.fragments.filterIsInstance<FlyZoneAircraftFragment>()
                .forEach { it.djiFlyZoneManager.fetchUnlockedZones() }
        }
    }

    override fun onError(message: String) {
        runOnUi { showError(message) }
    }
}
