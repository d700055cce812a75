package com.velladex.groundcontrol.ui.fragment.flightplan.settings

import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiDisconnectedEvent
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.ui.dialog.FlightPlanSavedInfoDialog
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.SaveMissionView
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

abstract class MissionSettingsBaseFragment : Fragment(), SaveMissionView {

    private val logTag: String = WaypointFlightCreationFragment::class.java.simpleName

    @Inject
    lateinit var djiManager: DjiManager

    @BindView(R.id.mission_settings_save_button)
    lateinit var saveButton: Button

    @Inject
    lateinit var flightPlansManager: FlightPlanController

    @Inject
    lateinit var presenter: FlightPlanPresenter

    @BindView(R.id.mission_settings_title)
    lateinit var title: TextView

    /**
     * Injection runs at construction, so injected fields are set before any lifecycle callback
     * uses them.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * When not connected, the button keeps whatever label the layout gave it.
     */
    private fun setupSaveButton() {
        if (djiManager.isConnected()) {
            showSaveAndFlyLabel()
        }

        saveButton.setOnClickListener {
            // A null plan from the subclass means the click saves nothing.
            buildFlightPlan()?.let { flightPlan ->
                presenter.saveMission(flightPlan)
            }
        }
    }

    abstract fun buildFlightPlan(): Mission?

    protected open fun showSaveAndFlyLabel() {
        // Posting runs the text change on the UI thread, so event subscribers can call this from
        // any thread.
        saveButton.post { saveButton.setText(R.string.save_and_fly) }
    }

    protected open fun showSaveFlightLabel() {
        saveButton.post { saveButton.setText(R.string.save_flight) }
    }

    protected open fun setupTitleClick() {
        title.setOnClickListener {
            fragmentManager?.popBackStack()
        }
    }

    protected open fun initViews() {
        setupTitleClick()
        setupSaveButton()
    }

    /**
     * When connected, the saved mission is finished and the parent moves to the pre-flight check.
     * The parent must be a FlightPlanNavPanelFragment or the cast throws.
     */
    override fun onSaveSuccess() {
        if (!djiManager.isConnected()) {
            val successDialog = FlightPlanSavedInfoDialog()
            successDialog.show(childFragmentManager, null)
        } else {
            flightPlansManager.finishMission()
            (parentFragment as FlightPlanNavPanelFragment).showPreFlightCheck()
        }
    }


    /**
     * Disconnect and drone-off both fall back to the save-only label.
     */
    @Subscribe
    fun onDjiDisconnectedEvent(djiDisconnectedEvent: DjiDisconnectedEvent) {
        showSaveFlightLabel()
    }

    @Subscribe
    fun onDroneConnectedEvent(droneConnectedEvent: DroneConnectedEvent) {
        showSaveAndFlyLabel()
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        showSaveFlightLabel()
    }

    override fun onError(message: String?) {
        Log.d(logTag, "Error when try to save wp mission $message")
    }

    /**
     * Reverse of onResume: unsubscribe and notify the subclass before the base pause.
     */
    override fun onPause() {
        presenter.unsubscribe()
        onPresenterDetached()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
        onPresenterAttached()
    }

    abstract fun onPresenterAttached()

    abstract fun onPresenterDetached()

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
