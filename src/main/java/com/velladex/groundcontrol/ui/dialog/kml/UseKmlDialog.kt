/*
 * Shows a list of missions handed in through setFlightPlans and lets the user change each one's
 * flight type and camera through OptionsDialog pickers before saving them. setFlightPlans fills
 * the list before the dialog is created. onCreateDialog then loads the camera options, inflates
 * and binds the layout, and gives the list to a KmlFlightPlansAdapter, whose row callbacks come
 * back into this class. The action button behaves according to state. After a successful save it
 * dismisses. With an empty list it asks for a KML file. Otherwise it saves through the presenter,
 * provided every plan has a camera. The presenter is attached in onResume and detached in onPause,
 * so save results that arrive while paused are dropped.
 */
package com.velladex.groundcontrol.ui.dialog.kml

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
import com.velladex.groundcontrol.ui.adapter.KmlFlightPlansAdapter
import com.velladex.groundcontrol.ui.adapter.option.OptionItem
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.OptionsDialog
import com.velladex.groundcontrol.util.AppInfoHelper
import javax.inject.Inject

class UseKmlDialog : DialogFragment(),
                     UseKmlView,
                     KmlFlightPlansAdapter.FlightPlanActionListener {

    /**
     * Injected in the init block and attached as this dialog's view on each resume.
     */
    @Inject lateinit var presenter: UseKmlPresenter

    @Inject lateinit var uiEventBus: EventPublisher

    /**
     * Bound by ButterKnife in onCreateDialog, so reading any bound view before that throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.text_flight_plans_saved) lateinit var flightPlansSavedLabel: TextView
    @BindView(R.id.use_kml_flight_plans_no_items) lateinit var noFlightPlansLabel: TextView
    @BindView(R.id.button_use_kml_action_text) lateinit var actionButtonText: TextView
    @BindView(R.id.use_kml_flight_plans) lateinit var flightPlansList: RecyclerView
    @BindView(R.id.button_use_kml_action_icon) lateinit var actionButtonIcon: ImageView
    @BindView(R.id.button_use_kml_action_container) lateinit var actionButtonContainer: View
    @BindView(R.id.use_kml_close) lateinit var closeButton: ImageView

    /**
     * Handed to the adapter when the dialog is created, so fill it through setFlightPlans before
     * showing the dialog, because nothing here notifies the adapter of later changes.
     */
    private val flightPlans = ArrayList<Mission>()
    /**
     * Keyed by camera, and the same OptionItem objects are reused by every camera picker, which is
     * why their checked flags are rewritten on each open.
     */
    private val cameraOptions = HashMap<Camera, OptionItem>()
    private var adapter: KmlFlightPlansAdapter? = null
    /**
     * Becomes true once a save succeeds, after which the action button reads Done and only
     * dismisses.
     */
    private var plansSaved = false

    /**
     * Runs at construction, so the injected fields are set before any lifecycle callback.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Camera options are reloaded on every dialog creation, before setupViews wires the
        // pickers that read them.
        loadCameraOptions()

        val alertBuilder = AlertDialog.Builder(context, R.style.FragmentDialogStyle)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.dialog_use_kml, null)
        alertBuilder.setView(v)
        // Binding must follow inflation and precede setupViews, which uses the bound views.
        ButterKnife.bind(this, v)

        setupViews()

        return alertBuilder.create()
    }

    override fun onStart() {
        super.onStart()

        // Taps outside do not dismiss the dialog, so edits are not lost to a stray touch, while
        // the close and action buttons still dismiss it.
        dialog?.setCanceledOnTouchOutside(false)

        val window = dialog?.window
        window?.clearFlags(
            // lets the dialog's window take keyboard input
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called on the main thread after the presenter saves. Saving writes fields such as userUid
     * and the database id onto the same plan objects, so the list is redrawn.
     */
    override fun onFlightPlansLoaded(flightPlans: List<Mission>) {
        plansSaved = true
        flightPlansSavedLabel.visibility = View.VISIBLE
        updateActionButtonText()
        adapter?.notifyDataSetChanged()
    }

    /**
     * The picker pre-checks the option matching the plan's current class.
     */
    override fun onMissionTypeClick(flightPlan: Mission) {
        val optionsDialog = OptionsDialog()
        optionsDialog.setTitle(getString(R.string.select_mission_type))
        optionsDialog.setOptions(flightTypeOptionsFor(flightPlan))
        optionsDialog.setOkListener(object : OptionsDialog.OnOkClickListener {
            override fun onOkClick(checkedOption: OptionItem) {
                // Null, from a failed conversion or an unknown value, leaves the row as it was.
                val convertedPlan = copyPlanForOption(flightPlan, checkedOption)

                if (convertedPlan != null) {
                    // Conversion yields a new object, so the old instance is swapped for it in the
                    // adapter.
                    adapter?.replaceFlightPlan(flightPlan, convertedPlan)
                }
            }
        })
        optionsDialog.show(childFragmentManager, "options_dialog")
    }

    override fun onCameraClick(flightPlan: Mission) {
        val optionsDialog = OptionsDialog()
        optionsDialog.setTitle(getString(R.string.select_camera))
        optionsDialog.setOptions(cameraOptionsFor(flightPlan))
        optionsDialog.setOkListener(object : OptionsDialog.OnOkClickListener {
            override fun onOkClick(checkedOption: OptionItem) {
                // The camera is set on the existing object in place, so the plan is replaced with
                // itself just to refresh its row.
                setCameraFromOption(flightPlan, checkedOption)
                adapter?.replaceFlightPlan(flightPlan, flightPlan)
            }
        })
        optionsDialog.show(childFragmentManager, "options_dialog")
    }

    /**
     * With no adapter, isAdapterEmpty is false and the non-empty branch runs. When the list
     * empties, the action button turns into the folder-icon prompt for choosing a KML file.
     */
    override fun onFlightPlanRemoved() {
        if (isAdapterEmpty()) {
            flightPlansList.visibility = View.GONE
            noFlightPlansLabel.visibility = View.VISIBLE
            actionButtonText.setText(R.string.use_kml)
            actionButtonIcon.setImageResource(R.drawable.ic_folder_white)
            actionButtonIcon.visibility = View.VISIBLE
        } else {
            flightPlansList.visibility = View.VISIBLE
            noFlightPlansLabel.visibility = View.GONE
            actionButtonIcon.visibility = View.GONE
        }
    }

    override fun onOpenFlightPlan(flightPlan: Mission) {
        // Without a context, no activity is started, but the dialog is still dismissed.
        context?.let { ctx -> FlightPlanActivity.start(ctx, flightPlan.uuid) }
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with unsubscribe in onPause, so the presenter only calls back while this dialog is
        // resumed.
        presenter.setView(this)
    }

    override fun onPause() {
        presenter.unsubscribe()
        super.onPause()
    }

    override fun onError(error: String?) {
        // A null message is replaced with a generic text by showInfoDialog.
        showInfoDialog(R.string.error, error)
    }

    /**
     * Returns this dialog so the call can be chained before show.
     */
    fun setFlightPlans(kmlPlans: List<Mission>) = this.apply {
        flightPlans.clear()
        flightPlans.addAll(kmlPlans)
    }

    private fun loadCameraOptions() {
        cameraOptions.clear()
        // Name and value are both the camera name. setCameraFromOption matches by name, so cameras
        // sharing a name resolve to the first one found.
        AppInfoHelper.loadDroneCameras(context)
            .forEach { camera ->
                val option = OptionItem(camera.name, camera.name ?: "", false)
                cameraOptions[camera] = option
            }
    }

    /**
     * Returns a new list sorted by name, but its items are the same objects stored in
     * cameraOptions.
     */
    private fun cameraOptionsFor(flightPlan: Mission): List<OptionItem> =
        cameraOptions.values
            .apply {
                // This rewrites checked on the shared items each call. Only the plan's current
                // camera is checked, and none is checked if it has no camera or one not listed.
                forEach { it.checked = it.name == flightPlan.camera?.name }
            }
            .sortedWith(CameraOptionComparator())

    /**
     * Exactly one option is checked for a FlightPlan or a WaypointMission2, and neither for any
     * other Mission subtype. The order follows the translated display names.
     */
    private fun flightTypeOptionsFor(flightPlan: Mission): List<OptionItem> =
        listOf(
            OptionItem(
                getString(R.string.grid),
                WaypointFlightType.GRID.typeName,
                flightPlan is FlightPlan
            ),
            OptionItem(
                getString(R.string.waypoint),
                WaypointFlightType.WAYPOINT.typeName,
                flightPlan is WaypointMission2
            )
        ).sortedWith(FlightTypeOptionComparator())

    private fun setupFlightPlansList() {
        // Without a context, adapter stays null. The action button's last branch then does
        // nothing, and isAdapterEmpty reports false.
        val ctx = context ?: return
        adapter = KmlFlightPlansAdapter(ctx, flightPlans, this)
        flightPlansList.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        flightPlansList.adapter = adapter
        flightPlansList.setHasFixedSize(true)
    }

    // Converts the plan to the chosen flight type, carrying over its camera and mission name.
    private fun copyPlanForOption(flightPlan: Mission, option: OptionItem): Mission? =
        if (option.value == WaypointFlightType.GRID.typeName) {
            // The converted object takes the original's camera and name, and its type is written
            // to match the chosen option.
            flightPlan.convertToType(WaypointFlightType.GRID)?.apply {
                camera = flightPlan.camera
                type = WaypointFlightType.GRID.typeName
                missionName = flightPlan.missionName
            }
        } else if (option.value == WaypointFlightType.WAYPOINT.typeName) {
            flightPlan.convertToType(WaypointFlightType.WAYPOINT)?.apply {
                camera = flightPlan.camera
                type = WaypointFlightType.WAYPOINT.typeName
                missionName = flightPlan.missionName
            }
        } else {
            // An unrecognised option value produces no plan, and the caller then leaves the row
            // unchanged.
            null
        }

    /**
     * The first camera whose name equals the option's name is assigned, and the return exits the
     * whole method. If no name matches, the plan's camera is left as it was.
     */
    private fun setCameraFromOption(flightPlan: Mission, option: OptionItem) {
        cameraOptions.keys.forEach { camera ->
            if (camera.name == option.name) {
                flightPlan.camera = camera
                return
            }
        }
    }

    /**
     * True only when an adapter exists and holds zero items. A null adapter gives false.
     */
    private fun isAdapterEmpty(): Boolean =
        adapter?.itemCount == 0

    private fun setupActionButton() {
        updateActionButtonText()
        actionButtonContainer.setOnClickListener {
            // The order of branches matters. plansSaved is checked first, so after a save the
            // button only closes. With no plans loaded, it posts the file-picker event and closes.
            // With, say, three plans of which one lacks a camera, it shows an invalid-input dialog
            // and saves nothing.
            when {
                plansSaved -> dismiss()
                isAdapterEmpty() -> {
                    uiEventBus.postOpenKmlFilePicker()
                    dismiss() }
                else -> {
                    adapter?.let { adapter ->
                        if (adapter.hasAllCameras()) {
                            // Runs asynchronously, and the outcome comes back through
                            // onFlightPlansLoaded or onError.
                            presenter.savePlans(adapter.flightPlans)
                        } else {
                            showInfoDialog(R.string.invalid, context?.getString(R.string.error_fill_out_fields))
                        }
                    }
                }
            }
        }
    }

    private fun setupCloseButton() {
        closeButton.setOnClickListener { dismiss() }
    }

    /**
     * Before any save the label reads Create plans. onFlightPlanRemoved may later replace it with
     * Use KML when the list empties.
     */
    private fun updateActionButtonText() {
        if (plansSaved) {
            actionButtonText.setText(R.string.done)
        } else {
            actionButtonText.setText(R.string.create_plans)
        }
    }

    private fun setupViews() {
        setupCloseButton()
        setupFlightPlansList()
        setupActionButton()
    }

    private fun showInfoDialog(titleRes: Int, text: String?) {
        // Without a context, no dialog is shown.
        val ctx = context ?: return
        val dialogText = text ?: ctx.getString(R.string.something_went_wrong)
        InfoDialogFragment().apply {
            setTitleRes(ctx, titleRes)
            setText(dialogText)
            setPositiveAction(this@UseKmlDialog.getString(R.string.app_ok), null)
        }.show(childFragmentManager, "info_dialog")
    }

    /**
     * compareValues puts options with a null name before all others.
     */
    class CameraOptionComparator : java.util.Comparator<OptionItem> {
        override fun compare(a: OptionItem, b: OptionItem): Int =
            compareValues(a.name, b.name)
    }

    /**
     * Sorts the two flight types by their translated names, so their order can differ between
     * locales.
     */
    class FlightTypeOptionComparator : java.util.Comparator<OptionItem> {
        override fun compare(a: OptionItem, b: OptionItem): Int =
            compareValues(a.name, b.name)
    }
}
