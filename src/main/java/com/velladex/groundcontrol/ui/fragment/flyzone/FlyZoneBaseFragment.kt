/*
 * The base for the fly-zone tabs. onCreateView binds the shared layout and wires the button to
 * onActionButtonClick, onResume calls loadZones when an aircraft is connected, and subclasses push
 * results back through showZones or showError. runOnUi lets manager callbacks reach the views from
 * any thread.
 */
package com.velladex.groundcontrol.ui.fragment.flyzone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.data.flyzone.FlyZone
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.ui.adapter.FlyZonesAdapter
import javax.inject.Inject

/**
 * One tab of the fly-zones panel: the zone list, a text shown when it is empty and one action
 * button. Subclasses load the zones from their DjiFlyZoneManager and say what the button does.
 */
abstract class FlyZoneBaseFragment : Fragment() {

    @Inject
    lateinit var djiManager: DjiManager

    @BindView(R.id.fly_zones_list)
    lateinit var flyZonesList: RecyclerView
    @BindView(R.id.no_zones)
    lateinit var noZones: TextView
    @BindView(R.id.fly_zones_action_button_container)
    lateinit var flyZonesButtonContainer: View
    @BindView(R.id.fly_zones_action_button)
    lateinit var flyZoneButton: Button

    /**
     * Created with the fragment and kept across view recreation; onCreateView reattaches it to
     * each new list.
     */
    protected val adapter = FlyZonesAdapter(listOf())

    protected abstract fun loadZones()

    protected abstract fun onActionButtonClick()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fly_zones, container, false)
        ButterKnife.bind(this, view)
        flyZonesList.layoutManager = LinearLayoutManager(context)
        flyZonesList.adapter = adapter
        flyZoneButton.setOnClickListener { onActionButtonClick() }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The manager answers only for a connected aircraft.
        if (djiManager.isConnected()) {
            loadZones()
        } else {
            // showZones sets the empty text itself, so the not-connected text has to be set after
            // it to be the one shown.
            showZones(listOf())
            noZones.setText(R.string.drone_not_connected)
        }
    }

    /**
     * Manager callbacks may arrive off the main thread.
     */
    protected fun runOnUi(action: () -> Unit) {
        // The action is dropped when the fragment has no activity, and skipped when its view is
        // gone by the time it runs, since the bound views then belong to a destroyed layout.
        activity?.runOnUiThread { if (view != null) action() }
    }

    protected fun showZones(zones: List<FlyZone>) {
        adapter.setZones(zones)
        // The empty text is reset on every call, which replaces a not-connected message once zones
        // load.
        noZones.setText(R.string.fly_zones_empty)
        noZones.visibility = if (zones.isEmpty()) View.VISIBLE else View.GONE
    }

    protected fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
