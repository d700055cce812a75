/*
 * Full-screen overlay for entering a pole id. It shows the stored id from preferences, saves a
 * valid number back when the set button is pressed, and posts a cancel event on the bus. It
 * registers on the DJI manager's event bus only while it is attached to a window, and show and
 * hide switch its visibility.
 */
package com.velladex.groundcontrol.ui.view.modes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.AltitudeChangeEvent
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DronePositionHolder
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.util.prefs.AppPreferences

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class PoleMissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        val tag = PoleMissionView::class.java.simpleName
        GroundControlApplication.graph.inject(this)

        View.inflate(getContext(), R.layout.view_pole_mission, this)
        ButterKnife.bind(this)
        setupViews()
    }

    @Inject
    lateinit var djiManager: DjiManager

    @Inject
    lateinit var uiEventBus: EventPublisher

    @Inject
    lateinit var prefs: AppPreferences

    @BindView(R.id.set_pole_container)
    lateinit var setPoleSection: View

    @BindView(R.id.set_pole)
    lateinit var setPoleButton: Button

    @BindView(R.id.pole_id)
    lateinit var poleIDEdit: EditText

    @BindView(R.id.set_pole_cancel)
    lateinit var cancelSetPoleButton: Button

    fun reset() {
    }

    private fun setupViews() {
        setupCancelButton()
        setupSetPoleButton()
        initPoleIdField()
        // Consume all clicks so the views in the background do not receive click events
        setOnClickListener { }
    }

    private fun setupCancelButton() {
        cancelSetPoleButton.setOnClickListener {
            // Cancel only posts a cancel-pole-mission event; it does not hide this view itself.
            uiEventBus.postCancelPoleMission()
        }
    }

    private fun initPoleIdField() {
        // Shows the stored id as text in the same field that the set button parses.
        poleIDEdit.setText(prefs.poleMissionId.toString())
    }

    private fun setupSetPoleButton() {
        setPoleButton.setOnClickListener {
            // Empty, non-numeric or out-of-range text leaves the stored id unchanged.
            val poleId = poleIDEdit.text.toString().toIntOrNull()
            if (poleId != null) {
                // The id is saved before the connection check, so it is kept even when no drone is
                // connected.
                prefs.poleMissionId = poleId
                if (djiManager.isConnected()) {
                }
            }
        }
    }

    fun hide() {
        // GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    @Subscribe
    fun onAltitudeChangeEvent(altitudeChangeEvent: AltitudeChangeEvent) {
        post {
        }
    }

    @Subscribe
    fun onFlightStateChangeEvent(droneLocation: DronePositionHolder) {
        post {

        }
    }

    override fun onDetachedFromWindow() {
        // Unregistering here pairs with the registration in onAttachedToWindow, so the @Subscribe
        // handlers receive bus events only while the view is attached.
        djiManager.getEventBusInstance().unregister(this)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        djiManager.getEventBusInstance().register(this)
    }

}
