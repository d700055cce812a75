/*
 * Provides three map control buttons that turn clicks into events on the injected UI event
 * publisher, so the map itself reacts elsewhere. Dependencies are injected before the layout is
 * inflated and bound. Click listeners are attached only after binding, since they reference the
 * bound image views.
 */
package com.velladex.groundcontrol.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.util.prefs.AppPreferences

import javax.inject.Inject

class MapActionButtons(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    @Inject
    lateinit var uiEventBus: EventPublisher
    @Inject
    lateinit var prefs: AppPreferences

    @BindView(R.id.action_switch_map_mode)
    lateinit var actionSwitchMapMode: ImageView
    @BindView(R.id.action_move_to_current_location)
    lateinit var actionMoveToCurrentLocation: ImageView
    @BindView(R.id.action_switch_visibility_current_location)
    lateinit var actionSwitchVisibilityCurrentLocation: ImageView

    init {
        GroundControlApplication.graph.inject(this)

        View.inflate(context, R.layout.view_map_buttons, this)
        ButterKnife.bind(this)

        setupButtons()
    }

    /**
     * Hides the visibility toggle and restores the default move icon. Nothing in this class makes
     * the toggle visible again.
     */
    fun resetLocationButtons() {
        actionSwitchVisibilityCurrentLocation.visibility = View.GONE
        actionMoveToCurrentLocation.setImageResource(R.drawable.bg_move_to_current_location)
    }

    private fun setupSwitchMapModeButton() {
        actionSwitchMapMode.setOnClickListener({
            uiEventBus.postSwitchMapMode()
        })
    }

    private fun setupMoveButton() {
        actionMoveToCurrentLocation.setOnClickListener {
            uiEventBus.postMoveToCurrentLocation()
        }
    }

    private fun setupVisibilityButton() {
        // The stored preference is flipped before the event is published, so a listener that reads
        // prefs sees the new state, for example true becoming false.
        actionSwitchVisibilityCurrentLocation.setOnClickListener {
            val prefVal = prefs.isMyLocationEnabled
            prefs.isMyLocationEnabled = !prefVal
            uiEventBus.postSwitchVisibilityCurrentLocation()
        }
    }

    fun setupButtons() {
        setupSwitchMapModeButton()
        setupMoveButton()
        setupVisibilityButton()
    }
}
