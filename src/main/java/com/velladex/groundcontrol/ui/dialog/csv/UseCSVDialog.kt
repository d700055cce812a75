/*
 * Shows plans read from a CSV file in a list where each row's flight type and camera can be
 * changed through an OptionsDialog before saving. Changes go straight into the Mission objects and
 * reach the list through the adapter's replaceFlightPlan; saving goes through the presenter, which
 * reports back through the UseKmlView callbacks. setPlans must fill the list before onCreateDialog
 * builds the adapter, and the presenter is attached only between onResume and onPause. One action
 * button moves the dialog through its states: create plans, done after saving, or pick another
 * file when the list is empty.
 */
package com.velladex.groundcontrol.ui.dialog.csv

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType
import com.velladex.groundcontrol.domain.entity.Camera
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.adapter.CSVFlightPlansAdapter
import com.velladex.groundcontrol.ui.adapter.option.OptionItem
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.OptionsDialog
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlDialog
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlView
import com.velladex.groundcontrol.util.AppInfoHelper
import javax.inject.Inject

/**
 * The CSV twin of UseKmlDialog: the user picks a flight type and camera for each plan read from a
 * CSV file, then saves them. An empty list's action button asks for another file.
 */
class UseCSVDialog : DialogFragment(),
                     UseKmlView,
                     CSVFlightPlansAdapter.OnFlightPlanActionListener {

    @Inject lateinit var presenter: UseCSVPresenter

    @Inject lateinit var uiEventBus: EventPublisher

    @BindView(R.id.text_flight_plans_saved) lateinit var flightPlansSavedLabel: TextView
    @BindView(R.id.use_csv_flight_plans_no_items) lateinit var noFlightPlansLabel: TextView
    @BindView(R.id.button_use_csv_action_text) lateinit var actionButtonText: TextView
    @BindView(R.id.use_csv_flight_plans) lateinit var flightPlansList: RecyclerView
    @BindView(R.id.button_use_csv_action_icon) lateinit var actionButtonIcon: ImageView
    @BindView(R.id.button_use_csv_action_container) lateinit var actionButtonContainer: View
    @BindView(R.id.use_csv_close) lateinit var closeButton: ImageView

    private val flightPlans = ArrayList<Mission>()
    /**
     * Holds each drone camera's option row, keyed by camera; it is rebuilt on each onCreateDialog
     * and shared by every camera picker, whose checked flags are reset on each use.
     */
    private val cameraOptions = HashMap<Camera, OptionItem>()
    private var adapter: CSVFlightPlansAdapter? = null
    /**
     * Set once a save has succeeded; from then on the action button only closes the dialog.
     */
    private var plansSaved = false

    init {
        // Injection happens in the constructor, so presenter and uiEventBus are set before any
        // lifecycle callback.
        GroundControlApplication.graph.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        cameraOptions.clear()
        // The option value falls back to an empty string because OptionItem needs a non-null
        // value.
        AppInfoHelper.loadDroneCameras(context).forEach { camera ->
            cameraOptions[camera] = OptionItem(camera.name, camera.name ?: "", false)
        }

        val alertBuilder = AlertDialog.Builder(context, R.style.FragmentDialogStyle)
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_use_csv, null)
        alertBuilder.setView(v)
        ButterKnife.bind(this, v)

        closeButton.setOnClickListener { dismiss() }
        setupFlightPlansList()
        setupActionButton()

        return alertBuilder.create()
    }

    override fun onStart() {
        super.onStart()
        // A tap outside does not close the dialog, so the choices made so far stay.
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        // AlertDialog can set these flags for a custom view, which would keep the keyboard from
        // the EditText name fields in the rows; clearing them lets those fields take input.
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onResume() {
        super.onResume()
        presenter.setView(this)
    }

    override fun onPause() {
        presenter.unsubscribe()
        super.onPause()
    }

    /**
     * Refills the list the adapter is built on; call it before the dialog is shown.
     */
    fun setPlans(csvPlans: List<Mission>) = this.apply {
        flightPlans.clear()
        flightPlans.addAll(csvPlans)
    }

    override fun onFlightPlansLoaded(flightPlans: List<Mission>) {
        // After a save, the button switches to Done and the rows are redrawn from the adapter's
        // own list.
        plansSaved = true
        flightPlansSavedLabel.visibility = View.VISIBLE
        updateActionButtonText()
        adapter?.notifyDataSetChanged()
    }

    override fun onError(error: String?) {
        showInfoDialog(R.string.error, error)
    }

    override fun onOpenPlan(mission: Mission?) {
        mission ?: return
        context?.let { ctx -> FlightPlanActivity.start(ctx, mission.uuid) }
        dismiss()
    }

    override fun onCameraClicked(mission: Mission?) {
        mission ?: return
        // Options are re-marked on every call, and each one is checked only when its name equals
        // the mission camera's name.
        val options = cameraOptions.values
            .onEach { it.checked = it.name == mission.camera?.name }
            .sortedWith(UseKmlDialog.CameraOptionComparator())
        showOptions(R.string.select_camera, options) { checkedOption ->
            cameraOptions.keys.firstOrNull { it.name == checkedOption.name }?.let { mission.camera = it }
            adapter?.replaceFlightPlan(mission, mission)
        }
    }

    override fun onMissionTypeClicked(mission: Mission?) {
        mission ?: return
        // The checked option follows the mission's class: a FlightPlan is Grid and a
        // WaypointMission2 is Waypoint.
        val options = listOf(
            OptionItem(getString(R.string.grid), WaypointFlightType.GRID.typeName, mission is FlightPlan),
            OptionItem(getString(R.string.waypoint), WaypointFlightType.WAYPOINT.typeName, mission is WaypointMission2)
        ).sortedWith(UseKmlDialog.FlightTypeOptionComparator())
        showOptions(R.string.select_mission_type, options) { checkedOption ->
            val flightType = WaypointFlightType.values().firstOrNull { it.typeName == checkedOption.value }
            flightType?.let { mission.convertToType(it) }?.apply {
                camera = mission.camera
                type = flightType.typeName
                missionName = mission.missionName
                adapter?.replaceFlightPlan(mission, this)
            }
        }
    }

    override fun onListChanged() {
        // An empty list turns the button into the file-picker action, matching the empty branch of
        // its click listener; a non-empty list only hides the icon.
        if (adapter?.itemCount == 0) {
            flightPlansList.visibility = View.GONE
            noFlightPlansLabel.visibility = View.VISIBLE
            actionButtonText.setText(R.string.use_csv)
            actionButtonIcon.setImageResource(R.drawable.ic_folder_white)
            actionButtonIcon.visibility = View.VISIBLE
        } else {
            flightPlansList.visibility = View.VISIBLE
            noFlightPlansLabel.visibility = View.GONE
            actionButtonIcon.visibility = View.GONE
        }
    }

    private fun showOptions(titleRes: Int, options: List<OptionItem>, onOk: (OptionItem) -> Unit) {
        // Shown in the child fragment manager, so the options dialog belongs to this dialog; onOk
        // runs with the option that was checked at OK.
        OptionsDialog()
            .setTitle(getString(titleRes))
            .setOptions(options)
            .setOkListener(object : OptionsDialog.OnOkClickListener {
                override fun onOkClick(checkedOption: OptionItem) = onOk(checkedOption)
            })
            .show(childFragmentManager, "options_dialog")
    }

    private fun setupFlightPlansList() {
        // With no context no adapter is built, and the action button then does nothing.
        val ctx = context ?: return
        adapter = CSVFlightPlansAdapter(ctx, flightPlans, this)
        flightPlansList.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        flightPlansList.adapter = adapter
        flightPlansList.setHasFixedSize(true)
    }

    private fun setupActionButton() {
        updateActionButtonText()
        actionButtonContainer.setOnClickListener {
            val adapter = adapter
            // The order matters. A saved state wins over everything, so after saving the button
            // only closes the dialog. An empty list opens the file picker through the event bus.
            // Saving needs a camera on every plan; otherwise an error dialog asks to fill the
            // fields.
            when {
                plansSaved -> dismiss()
                adapter == null -> Unit
                adapter.itemCount == 0 -> {
                    uiEventBus.postOpenCsvFilePicker()
                    dismiss()
                }
                adapter.allHaveCamera() -> presenter.savePlans(adapter.flightPlans)
                else -> showInfoDialog(R.string.invalid, getString(R.string.error_fill_out_fields))
            }
        }
    }

    private fun updateActionButtonText() {
        actionButtonText.setText(if (plansSaved) R.string.done else R.string.create_plans)
    }

    private fun showInfoDialog(titleRes: Int, text: String?) {
        val ctx = context ?: return
        InfoDialogFragment().apply {
            setTitleRes(ctx, titleRes)
            // A null error text falls back to a generic message.
            setText(text ?: ctx.getString(R.string.something_went_wrong))
            setPositiveAction(this@UseCSVDialog.getString(R.string.app_ok), null)
        }.show(childFragmentManager, "info_dialog")
    }
}
