/*
 * Collects a new mission's name, type, dates, comments and location in a form and uploads it
 * through CreateMissionPresenter. Every handler writes into one LocalMission draft. The location
 * comes from one of three options: a chosen site, a typed address, or the device's last known
 * location. For the last two, AirspaceMapPresenter runs a forward or reverse lookup. The flags
 * submitPending, awaitingLocation and lookupByAddress decide whether submit uploads at once or
 * leaves the upload to the lookup's success or failure callback.
 */
package com.velladex.groundcontrol.ui.activity.mission

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.api.entity.location.LatLng
import com.velladex.groundcontrol.api.entity.location.LocationInfo
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.SiteListUpdateEvent
import com.velladex.groundcontrol.domain.entity.MissionType
import com.velladex.groundcontrol.domain.entity.Site
import com.velladex.groundcontrol.domain.entity.mission.LocalMission
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceView
import com.velladex.groundcontrol.ui.adapter.option.OptionItem
import com.velladex.groundcontrol.ui.dialog.AppDatePickerDialog
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.OptionsDialog
import com.velladex.groundcontrol.util.DateUtils
import com.velladex.groundcontrol.util.prefs.AppPreferences
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the view for two presenters: CreateMissionPresenter supplies mission types, sites and
 * upload results, and AirspaceMapPresenter reports lookup results through showLocation,
 * showSearchFailure and showErrorMessage.
 */
class CreateMissionActivity : AppCompatActivity(), CreateMissionView, AirspaceView {
    private val tag = CreateMissionActivity::class.java.simpleName

    @Inject
    lateinit var presenter: CreateMissionPresenter

    @Inject
    lateinit var settings: AppPreferences

    @Inject
    lateinit var uiEventBus: EventPublisher

    @Inject
    lateinit var mapPresenter: AirspaceMapPresenter

    @BindView(R.id.create_mission_progress)
    lateinit var progress: View

    @BindView(R.id.create_mission_button)
    lateinit var createMissionButton: Button

    @BindView(R.id.create_mission_cancel_button)
    lateinit var cancelButton: Button

    @BindView(R.id.create_mission_close)
    lateinit var closeButton: ImageView

    @BindView(R.id.mission_name)
    lateinit var missionName: TextView

    @BindView(R.id.mission_type_container)
    lateinit var missionTypeContainer: View

    @BindView(R.id.mission_type)
    lateinit var missionType: TextView

    @BindView(R.id.mission_start_date)
    lateinit var startDate: TextView

    @BindView(R.id.mission_end_date)
    lateinit var endDate: TextView

    @BindView(R.id.mission_location_option_current)
    lateinit var optionCurrentLocation: RadioButton

    @BindView(R.id.mission_location_option_choose_site)
    lateinit var optionChooseSite: RadioButton

    @BindView(R.id.mission_location_option_input_address)
    lateinit var optionInputAddress: RadioButton

    @BindView(R.id.mission_location_detail_container)
    lateinit var missionLocationDetailsContainer: View

    @BindView(R.id.mission_option_label)
    lateinit var missionOptionLabel: TextView

    @BindView(R.id.mission_site)
    lateinit var missionSite: TextView

    @BindView(R.id.mission_site_choose_label)
    lateinit var missionSiteChooseLabel: TextView

    @BindView(R.id.mission_input_address)
    lateinit var missionInputAddress: EditText

    @BindView(R.id.mission_comments)
    lateinit var comments: EditText

    /**
     * The single draft that every handler fills in; the date pickers change its startCalendar and
     * endCalendar directly, and submit uploads this same object.
     */
    private var mission = LocalMission()

    /**
     * Both option lists are rebuilt on each resume and handed to OptionsDialog; filterSites
     * reorders siteOptions in place.
     */
    private val missionTypeOptions: MutableList<OptionItem> = arrayListOf()
    private val siteOptions: MutableList<OptionItem> = arrayListOf()

    private var locationClient: FusedLocationProviderClient? = null

    /**
     * Tells showLocation how to read a lookup result: true means an address search, so coordinates
     * are taken from it, and false means a reverse lookup, so the address is taken.
     */
    private var lookupByAddress = false
    /**
     * Set by submit and never cleared, so after the first submit any later lookup result or
     * failure uploads the mission.
     */
    private var submitPending = false

    // True while a location lookup is expected to trigger the upload itself
    private var awaitingLocation = false

    /**
     * Injection runs in the constructor, before onCreate, so the injected fields are set before
     * any lifecycle callback uses them.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_mission)
        ButterKnife.bind(this)
        // The location client must exist before setupViews, because setting up the
        // current-location option already asks for the last known location.
        initLocationClient()
        setupViews()
    }

    override fun onPause() {
        // Detaching here and reattaching in onResume keeps presenter and bus callbacks from
        // reaching a paused activity.
        presenter.unsubscribe()
        uiEventBus.unsubscribe(this)
        mapPresenter.unsubscribe()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        uiEventBus.subscribe(this)

        // setView is called before the loads so that they have a view to report to.
        presenter.apply {
            setView(this@CreateMissionActivity)
            loadMissionTypes()
            loadSites()
        }
        mapPresenter.attachView(this@CreateMissionActivity)
    }

    @Subscribe
    fun onSiteListUpdateEvent(event: SiteListUpdateEvent) {
        // Reloads only when no sites are held yet, so an update that arrives after sites have
        // loaded does not undo the order applied by filterSites.
        if (siteOptions.isEmpty()) {
            presenter.loadSites()
        }
    }

    override fun showLocation(location: LocationInfo) {
        // During an address search the typed address is kept and only coordinates are taken;
        // during a reverse lookup the coordinates already stored by applyLocation are kept and
        // only the address is filled.
        if (lookupByAddress) {
            mission.latitude = location.geometry.location.lat.toString()
            mission.longitude = location.geometry.location.lng.toString()
        } else {
            mission.address = joinAddressParts(
                location.getStreet(),
                location.getCity(),
                location.getState(),
                location.getCountry(),
                location.getZip())
        }
        // Clears the flag before uploading, because the lookup this callback ends is the last step
        // of the submit.
        awaitingLocation = false
        if (submitPending) {
            presenter.uploadMission(mission)
        }
    }

    /**
     * Search failures and errors both end in onLocationFailed, so a failed lookup still uploads a
     * pending mission with whatever location fields it already holds.
     */
    override fun showSearchFailure(reason: String?) {
        onLocationFailed(reason)
    }

    override fun showErrorMessage(reason: String?) {
        onLocationFailed(reason)
    }

    override fun showMissionTypes(types: List<MissionType>) {
        missionTypeOptions.clear()
        types.forEach {
            // The option value is the capitalized type, and choosing it in setupTypeSelector
            // copies that value into mission.missionType.
            val option = OptionItem(it.label, it.type.capitalize(), false)
            if (it.type == mission.missionType) {
                option.checked = true
            }
            missionTypeOptions.add(option)
        }
    }

    override fun showSites(sites: List<Site>) {
        siteOptions.clear()
        sites.forEach {
            val siteName = it.name ?: ""
            val siteType = it.type ?: ""
            // The value is the lowercased site type, which filterSites compares against the
            // lowercased mission type; data keeps the Site so the selector can copy its address
            // and coordinates.
            val option = OptionItem(siteName.capitalize(), siteType.lowercase(Locale.getDefault()), false)
            option.data = it
            if (siteName == mission.siteName) {
                option.checked = true
            }
            siteOptions.add(option)
        }
    }

    override fun onMissionCreated() {
        progress.visibility = View.GONE
        finish()
    }

    /**
     * A null reason shows no dialog, but the progress view is hidden either way so the form can be
     * used again.
     */
    override fun onError(reason: String?) {
        if (reason != null) {
            Log.e(tag, "Error: $reason")

            val dialog = InfoDialogFragment().apply {
                setTitleRes(baseContext, R.string.error)
                setText(reason)
                setPositiveAction(this@CreateMissionActivity.getString(R.string.app_ok), null)
            }

            dialog.show(supportFragmentManager, "info_dialog")
        }
        progress.visibility = View.GONE
    }

    /**
     * Sets the date, then shifts it by dayOffset days, and Calendar rolls months and years as
     * needed. For example, 1 March 2024 with offset -1 gives 29 February 2024.
     */
    private fun setDateText(
        calendar: Calendar,
        view: TextView,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        dayOffset: Int) {

        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, monthOfYear)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset)
        view.text = DateUtils.formatCalendarDate(calendar)
    }

    @SuppressWarnings("MissingPermission")
    private fun requestCurrentLocation(lookupAddress: Boolean) {
        // Set before the permission check so that a lookup started from the cached-location path
        // counts as pending; it is reset when neither permission is granted.
        awaitingLocation = true

        val permission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION)

        val rawPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION)

        // Either fine or coarse permission is enough to read the last known location.
        if (permission == PackageManager.PERMISSION_GRANTED ||
            rawPermission == PackageManager.PERMISSION_GRANTED) {

            val lastLocation = locationClient?.lastLocation

            // Uses an already finished task at once and returns. A finished task with a null
            // result falls through to the listener, whose null is handled by applyLocation.
            if (lastLocation?.isComplete == true) {
                lastLocation.result?.run {
                    this@CreateMissionActivity.applyLocation(this, lookupAddress)
                    return
                }
            }
            // Queries lastLocation again and waits for it; when it arrives, applyLocation stores
            // it and may start a reverse lookup.
            locationClient?.lastLocation?.addOnSuccessListener {
                this.applyLocation(it, lookupAddress)
            }
        } else {
            awaitingLocation = false
        }
    }

    /**
     * A null location changes no fields; with lookupAddress it counts as a failed lookup. With
     * lookupAddress, the reverse lookup's result (or failure) becomes the step that completes a
     * pending submit.
     */
    private fun applyLocation(location: Location?, lookupAddress: Boolean) {
        location?.let {
            mission.latitude = location.latitude.toString()
            mission.longitude = location.longitude.toString()
            if (lookupAddress) {
                mapPresenter.searchByLocation(baseContext, LatLng(it.latitude, it.longitude))
                awaitingLocation = true
            }
        }
        if (location == null && lookupAddress) {
            onLocationFailed(null)
        }
    }

    private fun filterSites(missionType: String) {
        // sortedWith is stable, so sites of other types keep their order. For mission type
        // "Survey", sites with value "survey" move to the end and all others stay in front in
        // their previous order.
        val sortedList = siteOptions
            .sortedWith(OptionNameComparator(missionType.lowercase(Locale.getDefault())))
            .toList()
        siteOptions.clear()
        siteOptions.addAll(sortedList)
    }

    /**
     * Stops at the first missing field. As a side effect it copies the name, the comments, the
     * request dates and any typed address into the mission, and submit relies on these.
     */
    private fun validateForm(): Boolean {
        var valid: Boolean
        var value: String

        // Blank or whitespace-only names fail, and the stored name is trimmed.
        value = missionName.text.toString()
        valid = value.trim().isNotEmpty()
        if (valid) {
            mission.name = value.trim()
            mission.comment = comments.text.toString()
        } else {
            return false
        }

        // The type can only be set through the type selector dialog, so an untouched selector
        // fails validation.
        valid = mission.missionType?.isNotEmpty() == true
        if (!valid) {
            return false
        }

        value = startDate.text.toString()
        valid = value.trim().isNotEmpty()
        if (valid) {
            // The date text is only checked for being non-empty; the ISO value is formatted from
            // the calendar the pickers maintain.
            mission.startDate = DateUtils.formatCalendarIso(mission.startCalendar)
        } else {
            return false
        }

        value = endDate.text.toString()
        valid = value.trim().isNotEmpty()
        if (valid) {
            mission.endDate = DateUtils.formatCalendarIso(mission.endCalendar)
        } else {
            return false
        }

        // Only the displayed site name is checked; the site's address and coordinates were already
        // copied when it was picked.
        if (optionChooseSite.isChecked) {
            value = missionSite.text.toString()
            valid = value.isNotEmpty()
            if (!valid) {
                return false
            }
        }

        if (optionInputAddress.isChecked) {
            value = missionInputAddress.text.toString()
            valid = value.isNotEmpty()
            if (valid) {
                // Stored here so that submit can pass it to the address search.
                mission.address = value
            } else {
                return false
            }
        }

        return true
    }

    /**
     * message is a string resource id shown under the "invalid" title.
     */
    private fun showErrorDialog(message: Int) {
        val dialog = InfoDialogFragment().apply {
            setTitleRes(baseContext, R.string.invalid)
            setTextRes(baseContext, message)
            setPositiveAction(this@CreateMissionActivity.getString(R.string.app_ok), null)
        }
        dialog.show(supportFragmentManager, "info_dialog")
    }

    /**
     * The site name and its choose label are hidden, and the address field is shown in the details
     * area.
     */
    private fun showAddressInput() {
        missionLocationDetailsContainer.visibility = View.VISIBLE

        missionOptionLabel.setText(R.string.mission_address)
        missionSite.visibility = View.GONE
        missionSiteChooseLabel.visibility = View.GONE
        missionInputAddress.visibility = View.VISIBLE
    }

    /**
     * The site name and its choose label are shown, and the address field is hidden in the details
     * area.
     */
    private fun showSiteInput() {
        missionLocationDetailsContainer.visibility = View.VISIBLE

        missionOptionLabel.setText(R.string.mission_site)
        missionSite.visibility = View.VISIBLE
        missionSiteChooseLabel.visibility = View.VISIBLE
        missionInputAddress.visibility = View.GONE
    }

    private fun submit() {
        // A start date after the end date blocks submission before any progress is shown; if
        // startCalendar is null, the check is skipped.
        if (mission.startCalendar?.after(mission.endCalendar) == true) {
            showErrorDialog(R.string.error_start_date_exceed_end_date)
            return
        }

        progress.visibility = View.VISIBLE
        submitPending = true

        // Clears any flag left by the setup-time location request, which sets awaitingLocation but
        // never resets it when no reverse lookup runs; otherwise the final check could skip the
        // upload.
        awaitingLocation = false

        // Requests a fresh location with reverse lookup; if permission is missing,
        // awaitingLocation stays false and the mission uploads at once with the coordinates
        // captured during setup, if any.
        if (optionCurrentLocation.isChecked) {
            mission.siteName = null
            requestCurrentLocation(true)
            lookupByAddress = false
        } else if (optionInputAddress.isChecked) {
            // Coordinates and site are cleared so that only the address search supplies
            // coordinates; if that search fails, the mission uploads without them.
            mission.apply {
                latitude = null
                longitude = null
                siteName = null
            }
            val address = mission.address
            if (address != null) {
                lookupByAddress = true
                mapPresenter.searchByAddress(baseContext, address)
                awaitingLocation = true
            }
        }

        // Reached without a pending lookup when a site was chosen, when permission is missing, or
        // when there is no address, so the upload happens here instead of in a callback.
        if (!awaitingLocation) {
            presenter.uploadMission(mission)
        }
    }

    /**
     * Empty or null parts are skipped, and the later parts are joined with ", ". For example, "a",
     * null, "b", "", "c" gives "a, b, c".
     */
    private fun joinAddressParts(
        street: String?,
        city: String?,
        state: String?,
        country:  String?,
        zip: String?): String {

        val sb = StringBuilder()

        if (!TextUtils.isEmpty(street)) {
            sb.append(street)
        }
        if (!TextUtils.isEmpty(city)) {
            sb.append(", ").append(city)
        }
        if (!TextUtils.isEmpty(state)) {
            sb.append(", ").append(state)
        }
        if (!TextUtils.isEmpty(country)) {
            sb.append(", ").append(country)
        }
        if (!TextUtils.isEmpty(zip)) {
            sb.append(", ").append(zip)
        }

        return sb.toString()
    }

    /**
     * Releases the pending lookup and, if a submit is waiting, uploads anyway, so a lookup failure
     * never blocks creation.
     */
    private fun onLocationFailed(reason: String?) {
        reason?.let {
            Log.e(tag, "Error when getting place $reason")
        }
        awaitingLocation = false
        if (submitPending) {
            presenter.uploadMission(mission)
        }
    }

    private fun initLocationClient() {
        locationClient = LocationServices.getFusedLocationProviderClient(baseContext)
    }

    private fun setupButtons() {
        // validateForm also copies form values into the mission, so it must run before submit.
        createMissionButton.setOnClickListener {
            if (validateForm()) {
                submit()
            } else {
                showErrorDialog(R.string.error_fill_out_fields)
            }
        }

        cancelButton.setOnClickListener {
            finish()
        }
    }

    private fun setupCloseButton() {
        closeButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Starts at today so the field is never blank at first.
     */
    private fun setupEndDatePicker() {
        val today = Calendar.getInstance()

        val year = today.get(Calendar.YEAR)
        val monthOfYear = today.get(Calendar.MONTH)
        val dayOfMonth = today.get(Calendar.DAY_OF_MONTH)

        this.setDateText(mission.endCalendar, endDate, year, monthOfYear, dayOfMonth, 0)

        endDate.setOnClickListener {
            val datePicker = AppDatePickerDialog()
            datePicker.setCalendar(mission.endCalendar)
            datePicker.setListener(object : AppDatePickerDialog.DateSetListener {
                override fun onDateSelected(year: Int, monthOfYear: Int, dayOfMonth : Int) {
                    setDateText(mission.endCalendar, endDate, year, monthOfYear, dayOfMonth, 0)
                    // Fills an empty start date with the day before the chosen end date.
                    if (startDate.text.toString().isEmpty()) {
                        setDateText(mission.startCalendar, startDate, year, monthOfYear, dayOfMonth, -1)
                    }
                }
            })

            datePicker.show(supportFragmentManager, "")
        }
    }

    private fun setupSiteSelector() {
        missionSite.setOnClickListener {
            // Does nothing until sites have loaded, since the dialog would have no options.
            if (siteOptions.isEmpty()) return@setOnClickListener

            val dialog = OptionsDialog().apply {
                setTitle(this@CreateMissionActivity.getString(R.string.select_mission_site))
                setOptions(siteOptions)
                setOkListener(object: OptionsDialog.OnOkClickListener {
                    override fun onOkClick(checkedOption: OptionItem) {
                        // Picking a site copies its address and coordinates into the mission, so
                        // the choose-site path needs no lookup at submit time.
                        mission.siteName = checkedOption.name
                        val site = checkedOption.data
                        if (site is Site) {
                            mission.address = joinAddressParts(
                                site.street1,
                                site.city,
                                site.state,
                                site.country,
                                site.zip)
                            mission.latitude = site.latitude
                            mission.longitude = site.longitude
                        }
                        missionSite.text = mission.siteName
                    }
                })
            }

            dialog.show(supportFragmentManager, "")
        }
    }

    private fun setupTypeSelector() {
        missionType.setOnClickListener {
            val dialog = OptionsDialog().apply {
                setTitle(this@CreateMissionActivity.getString(R.string.select_mission_type))
                setOptions(missionTypeOptions)
                setOkListener(object : OptionsDialog.OnOkClickListener {
                    override fun onOkClick(checkedOption: OptionItem) {
                        // The site list is reordered right after a type is chosen, so the next
                        // site dialog reflects the new type.
                        mission.missionType = checkedOption.value
                        missionType.text = mission.missionType
                        mission.missionType?.run {
                            filterSites(this)
                        }
                    }
                })
            }

            dialog.show(supportFragmentManager, "")
        }
    }

    private fun setupSiteOption() {
        optionChooseSite.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                showSiteInput()
            }
        }
        setupSiteSelector()
    }

    private fun setupAddressOption() {
        optionInputAddress.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                showAddressInput()
            }
        }
    }

    private fun setupLocationOption() {
        optionCurrentLocation.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                missionLocationDetailsContainer.visibility = View.GONE
            }
        }
        // Prefills the mission's coordinates from the last known location without an address
        // lookup, so a later submit that cannot get a fresh location still has them.
        requestCurrentLocation(false)
    }

    private fun setupOptions() {
        setupLocationOption()
        setupSiteOption()
        setupAddressOption()
    }

    private fun setupStartDatePicker() {
        val today = Calendar.getInstance()

        val year = today.get(Calendar.YEAR)
        val monthOfYear = today.get(Calendar.MONTH)
        val dayOfMonth = today.get(Calendar.DAY_OF_MONTH)

        // Starts at today so the field is never blank at first.
        this.setDateText(mission.startCalendar, startDate, year, monthOfYear, dayOfMonth, 0)

        startDate.setOnClickListener {
            val datePicker = AppDatePickerDialog()
            datePicker.setCalendar(mission.startCalendar)
            datePicker.setListener(object : AppDatePickerDialog.DateSetListener {
                override fun onDateSelected(year: Int, monthOfYear: Int, dayOfMonth : Int) {
                    setDateText(mission.startCalendar, startDate, year, monthOfYear, dayOfMonth, 0)
                    // Fills an empty end date with the day after the chosen start date.
                    if (endDate.text.toString().isEmpty()) {
                        setDateText(mission.endCalendar, endDate, year, monthOfYear, dayOfMonth, 1)
                    }
                }
            })

            datePicker.show(supportFragmentManager, "")
        }
    }

    /**
     * Setup order matters only in that setupOptions triggers the early location request, which
     * needs the client created in onCreate.
     */
    private fun setupViews() {
        setupCloseButton()
        setupTypeSelector()
        setupStartDatePicker()
        setupEndDatePicker()
        setupOptions()
        setupButtons()
    }

    // Orders options whose value equals the given name after all others
    private class OptionNameComparator(private val name: String): Comparator<OptionItem> {
        override fun compare(lhs: OptionItem, rhs: OptionItem): Int {
            // Booleans compare with false before true, so an option whose value matches gets true
            // and sorts after one that does not; two matching or two non-matching options compare
            // as equal.
            return compareValues(lhs.value == name, rhs.value == name)
        }
    }
}
