/*
 * Collects a manual flight log from a form and hands it to the presenter to save. Picker dialogs
 * write each choice straight into the single ManualFlightLog the activity holds, while name,
 * duration and coordinates are copied in only when Save is pressed. On every onResume the
 * presenter is attached and asked to load data, and it answers through the ManualFlightLogView
 * callbacks, which rebuild the option lists and mark the entry matching the log's current value.
 * Save checks required fields, then duration, latitude and longitude, and calls
 * saveManualFlightLog only when all pass. onSaved then closes the screen.
 */
package com.velladex.groundcontrol.ui.activity.manualflightlog

import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.entity.Accessory
import com.velladex.groundcontrol.domain.entity.Drone
import com.velladex.groundcontrol.domain.entity.ManualFlightLog
import com.velladex.groundcontrol.domain.entity.MissionType
import com.velladex.groundcontrol.domain.entity.Pilot
import com.velladex.groundcontrol.domain.entity.mission.Mission
import com.velladex.groundcontrol.ui.adapter.option.OptionItem
import com.velladex.groundcontrol.ui.dialog.AppDatePickerDialog
import com.velladex.groundcontrol.ui.dialog.AppDatePickerDialog.DateSetListener
import com.velladex.groundcontrol.ui.dialog.AppTimePickerDialog
import com.velladex.groundcontrol.ui.dialog.AppTimePickerDialog.TimeSetListener
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.OptionsDialog
import com.velladex.groundcontrol.ui.dialog.OptionsDialog.OnOkClickListener
import com.velladex.groundcontrol.util.DateUtils
import com.velladex.groundcontrol.util.TimeZoneUtil
import com.velladex.groundcontrol.util.prefs.AppPreferences
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the presenter's view: the show* overrides receive loaded data, and onSaved or onError
 * report the save result.
 */
class ManualFlightLogActivity : AppCompatActivity(), ManualFlightLogView {

  init {
    // Injection runs in the constructor, so presenter and prefs are set before onCreate and before
    // any presenter callback.
    GroundControlApplication.graph.inject(this)
  }

  @Inject lateinit var presenter: ManualFlightLogPresenter
  @Inject lateinit var prefs: AppPreferences

  /**
   * Both patterns are set by loadPatterns in onCreate; being lateinit, reading either before then
   * throws.
   */
  private lateinit var droneNamePattern: String
  private lateinit var logExceedMaxMinutesPattern: String
  /**
   * One log lives as long as the activity, and every dialog listener mutates this same instance.
   */
  private val flightLog = ManualFlightLog()

  @BindView(R.id.manual_flight_log_cancel) lateinit var actionCancel: TextView
  @BindView(R.id.manual_flight_log_save_log) lateinit var actionSaveLog: TextView

  @BindView(R.id.aircraft) lateinit var aircraft: TextView

  @BindView(R.id.associated_mission_id) lateinit var associatedMissionId: TextView

  @BindView(R.id.date_and_time) lateinit var dateAndTime: TextView

  @BindView(R.id.duration) lateinit var duration: EditText

  @BindView(R.id.flight_location) lateinit var flightLocation: TextView

  @BindView(R.id.flight_name) lateinit var flightName: TextView

  @BindView(R.id.manual_flight_log_latitude) lateinit var latitude: EditText

  @BindView(R.id.manual_flight_log_longitude) lateinit var longitude: EditText

  @BindView(R.id.mission_type) lateinit var missionType: TextView

  @BindView(R.id.payload) lateinit var payload: TextView

  @BindView(R.id.payload_operator) lateinit var payloadOperator: TextView

  @BindView(R.id.pilot) lateinit var pilot: TextView

  @BindView(R.id.time_zone) lateinit var timeZone: TextView

  /**
   * Each list is cleared and refilled by its show* callback, so repeated resumes replace entries
   * rather than append them. The dialogs receive these same list objects.
   */
  private val missionTypeOptions: MutableList<OptionItem> = ArrayList()
  private val missionOptions: MutableList<OptionItem> = ArrayList()
  private val pilotOptions: MutableList<OptionItem> = ArrayList()
  private val payloadOperatorOptions: MutableList<OptionItem> = ArrayList()
  private val droneOptions: MutableList<OptionItem> = ArrayList()
  private val accessoryOptions: MutableList<OptionItem> = ArrayList()

  /**
   * Used where the OK button only needs to dismiss the dialog.
   */
  private object NoOpClickListener : OnClickListener {
    override fun onClick(v: View?) = Unit
  }

  private class OptionLabelComparator<T> : Comparator<T> {
    /**
     * Both arguments are cast to OptionItem, so this works only on OptionItem lists; compareValues
     * orders a null name before any non-null one.
     */
    override fun compare(a: T?, b: T?): Int = compareValues((a as OptionItem).name, (b as OptionItem).name)
  }

  // Valid durations are 1..166 minutes; an empty duration is not valid either.
  private fun validateDuration(): Boolean {
    // An empty duration returns false without a dialog; in the save path hasRequiredFields has
    // already rejected it by this point.
    if (!TextUtils.isEmpty(flightLog.duration)) {
      val minutes = Integer.parseInt(flightLog.duration)
      // For example "0" or "200" shows the dialog and returns false, while "45" returns true.
      if (minutes == 0 || minutes > 166) {
        val invalid = InfoDialogFragment()
        invalid.setTitleRes(baseContext, R.string.invalid)
        val message = logExceedMaxMinutesPattern.format(167)
        invalid.setText(message)
        invalid.setPositiveAction(
            getString(R.string.app_ok), object : OnClickListener {
              // Pressing OK empties the field and puts focus back on it.
              override fun onClick(p0: View?) = clearDuration()
            })
        invalid.show(supportFragmentManager, "")
        return false
      }
      return true
    }
    return false
  }

  private fun validateLatitude(): Boolean {
    val latitude = flightLog.latitude
    // An empty latitude is accepted, so coordinates are optional. The range is inclusive: -90 and
    // 90 pass, 90.5 fails.
    if (!TextUtils.isEmpty(latitude) && flightLog.latitude != null) {
      val number = flightLog.latitude!!.toDouble()
      if (number < -90 || number > 90) {
        val invalid = InfoDialogFragment()
        invalid.setTitleRes(baseContext, R.string.invalid)
        invalid.setText(getString(R.string.latitude_error))
        invalid.setPositiveAction(
            getString(R.string.app_ok), object : OnClickListener {
              override fun onClick(p0: View?) {
                // The qualified this is needed because the local val latitude shadows the EditText
                // field inside this listener.
                this@ManualFlightLogActivity.latitude.requestFocus()
              }
            })
        invalid.show(supportFragmentManager, "")
        return false
      }
    }
    return true
  }

  private fun validateLongitude(): Boolean {
    val longitude = flightLog.longitude
    if (!TextUtils.isEmpty(longitude) && flightLog.longitude != null) {
      val number = longitude!!.toDouble()
      // Same inclusive rule as latitude with ±180: -180 passes, 180.1 fails, and empty text is
      // accepted.
      if (number < -180 || number > 180) {
        val invalid = InfoDialogFragment()
        invalid.setTitleRes(baseContext, R.string.invalid)
        invalid.setText(getString(R.string.longitude_error))
        invalid.setPositiveAction(
            getString(R.string.app_ok), object : OnClickListener {
              override fun onClick(p0: View?) {
                this@ManualFlightLogActivity.longitude.requestFocus()
              }
            })
        invalid.show(supportFragmentManager, "")
        return false
      }
    }
    return true
  }

  private fun bindCancelAction() {
    actionCancel.setOnClickListener(object : OnClickListener {
      override fun onClick(p0: View?) = finish()
    })
  }

  private fun bindSaveLogAction() {
    actionSaveLog.setOnClickListener(object : OnClickListener {
      override fun onClick(p0: View?) {
        // Text fields are copied into the log first, so the checks below see the current input.
        readFieldsIntoLog()

        // Missing required fields produce one generic dialog, and the range checks are skipped.
        if (!hasRequiredFields()) {
          val fillOutFields = InfoDialogFragment()
          fillOutFields.setTitleRes(baseContext, R.string.invalid)
          fillOutFields.setTextRes(baseContext, R.string.fill_out_fields_error)
          fillOutFields.setPositiveAction(getString(R.string.app_ok), NoOpClickListener)
          fillOutFields.show(supportFragmentManager, "")
          return
        } else if (validateForm()) {
          // The outcome comes back through onSaved or onError.
          presenter.saveManualFlightLog(baseContext, flightLog)
        }
      }
    })
  }

  private fun bindAircraftField() {
    aircraft.setOnClickListener(object : OnClickListener {
      override fun onClick(p0: View?) {
        val dialog = OptionsDialog()
        dialog.setTitle(getString(R.string.select_aircraft))
        dialog.setOptions(droneOptions)
        dialog.setOkListener(object : OnOkClickListener {
          override fun onOkClick(checkedOption: OptionItem) {
            // The log keeps the option value, which showDrones sets to the drone's accessoryId,
            // while the label shows its name.
            flightLog.aircraft = checkedOption.value
            aircraft.text = checkedOption.name
          }
        })
        dialog.show(supportFragmentManager, "")
      }
    })
  }

  private fun bindAssociatedMissionField() {
    associatedMissionId.setOnClickListener(object : OnClickListener {
      override fun onClick(p0: View?) {
        val dialog = OptionsDialog()
        dialog.setTitle(getString(R.string.select_associated_mission_id))
        dialog.setOptions(missionOptions)
        dialog.setOkListener(object : OnOkClickListener {
          override fun onOkClick(checkedOption: OptionItem) {
            flightLog.associatedMissionId = checkedOption.value
            associatedMissionId.text = checkedOption.name
          }
        })
        dialog.show(supportFragmentManager, "")
      }
    })
  }

  private fun bindDateAndTimeField() {
    // The initial text comes from the log's calendar, before the user picks anything.
    dateAndTime.text = DateUtils.formatCalendarDateTime(flightLog.calendar)
    dateAndTime.setOnClickListener(object : OnClickListener {
      override fun onClick(p0: View?) {
        val dialog = AppDatePickerDialog()
        dialog.setCalendar(flightLog.calendar)
        dialog.setListener(object : DateSetListener {
          override fun onDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int) {
            flightLog.calendar[Calendar.YEAR] = year
            flightLog.calendar[Calendar.MONTH] = monthOfYear
            flightLog.calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            // The date picker is followed by the time picker.
            showTimePicker()
            dateAndTime.text = DateUtils.formatCalendarDateTime(flightLog.calendar)
          }
        })
        dialog.show(supportFragmentManager, "")
      }
    })
  }

  private fun bindFlightLocationField() {
    flightLocation.setOnClickListener(object : OnClickListener {
      override fun onClick(p0: View?) {
        val countryOptionDialog = OptionsDialog()
        countryOptionDialog.setTitle(getString(R.string.select_country))
        // The list is rebuilt on every click, so its checked entry follows the current location.
        countryOptionDialog.setOptions(loadCountryOptions())
        countryOptionDialog.setOkListener(object : OnOkClickListener {
          override fun onOkClick(checkedOption: OptionItem) {
            flightLog.location = checkedOption.value
            flightLocation.text = checkedOption.name
          }
        })
        countryOptionDialog.show(supportFragmentManager, "")
      }
    })
  }

  private fun bindMissionTypeField() {
    missionType.setOnClickListener(object : OnClickListener {
      override fun onClick(p0: View?) {
        val missionTypeDialog = OptionsDialog()
        missionTypeDialog.setTitle(getString(R.string.select_mission_type))
        missionTypeDialog.setOptions(missionTypeOptions)
        missionTypeDialog.setOkListener(object : OnOkClickListener {
          override fun onOkClick(checkedOption: OptionItem) {
            flightLog.missionType = checkedOption.value
            // The label shows the stored value, which showMissionTypes sets to the capitalized
            // type rather than the type's label.
            missionType.text = flightLog.missionType
          }
        })
        missionTypeDialog.show(supportFragmentManager, "")
      }
    })
  }

  private fun bindPayloadField() {
    payload.setOnClickListener(object : OnClickListener {
      override fun onClick(p0: View?) {
        val dialog = OptionsDialog()
        dialog.setTitle(getString(R.string.select_payload))
        dialog.setOptions(accessoryOptions)
        dialog.setOkListener(object : OnOkClickListener {
          override fun onOkClick(checkedOption: OptionItem) {
            // Only one payload is kept, as a single-element list; showAccessories looks only at
            // its first element.
            flightLog.payload = listOf(checkedOption.value)
            payload.text = checkedOption.name
          }
        })
        dialog.show(supportFragmentManager, "")
      }
    })
  }

  private fun bindPayloadOperatorField() {
    payloadOperator.setOnClickListener(object : OnClickListener {
      override fun onClick(p0: View?) {
        val dialog = OptionsDialog()
        dialog.setTitle(getString(R.string.select_payload_operator))
        dialog.setOptions(payloadOperatorOptions)
        dialog.setOkListener(object : OnOkClickListener {
          override fun onOkClick(checkedOption: OptionItem) {
            flightLog.payloadOperator = checkedOption.value
            payloadOperator.text = checkedOption.name
          }
        })
        dialog.show(supportFragmentManager, "")
      }
    })
  }

  private fun bindPilotField() {
    pilot.setOnClickListener(object : OnClickListener {
      override fun onClick(p0: View?) {
        val tags = OptionsDialog()
        tags.setTitle(getString(R.string.select_pilot))
        tags.setOptions(pilotOptions)
        tags.setOkListener(object : OnOkClickListener {
          override fun onOkClick(checkedOption: OptionItem) {
            flightLog.pilot = checkedOption.value
            pilot.text = checkedOption.name
          }
        })
        tags.show(supportFragmentManager, "")
      }
    })
  }

  private fun bindTimeZoneField() {
    // The time zone name is stored in the log's note field. The default zone is kept if it is in
    // the user's list, otherwise the list's first entry is used.
    flightLog.note = TimeZoneUtil.getDefaultTimeZoneName()
    val timeZones = TimeZoneUtil.getUserTimeZoneNames()
    if (!timeZones.contains(flightLog.note!!)) {
      flightLog.note = timeZones[0]
    }
    timeZone.text = flightLog.note
    timeZone.setOnClickListener(object : OnClickListener {
      override fun onClick(view: View?) {
        val timeZoneDialog = OptionsDialog()
        timeZoneDialog.setTitle(getString(R.string.select_time_zone))
        // These options carry an empty value, which is why onOkClick stores the option name.
        timeZoneDialog.setOptions(buildOptionsFromStrings(timeZones))
        timeZoneDialog.setOkListener(object : OnOkClickListener {
          override fun onOkClick(checkedOption: OptionItem) {
            flightLog.note = checkedOption.name
            timeZone.text = checkedOption.name
          }
        })
        timeZoneDialog.show(supportFragmentManager, "")
      }
    })
  }

  /**
   * Each bind attaches a click listener; the date and time zone binds also write initial values
   * into the log and onto the screen.
   */
  private fun bindAllFields() {
    bindMissionTypeField()
    bindDateAndTimeField()
    bindTimeZoneField()
    bindFlightLocationField()
    bindAssociatedMissionField()
    bindPilotField()
    bindPayloadOperatorField()
    bindAircraftField()
    bindPayloadField()
    bindCancelAction()
    bindSaveLogAction()
  }

  private fun clearDuration() {
    flightLog.duration = ""
    duration.setText("")
    duration.requestFocus()
  }

  private fun readFieldsIntoLog() {
    // tenantUid is left unchanged when no user is stored.
    prefs.getUser()?.let {
      flightLog.tenantUid = it.tenantUid
    }

    flightLog.name = flightName.text.toString().trim()
    // The date is read back from the displayed text, so it carries whatever form
    // DateUtils.formatCalendarDateTime produces.
    flightLog.date = dateAndTime.text.toString().trim()
    flightLog.duration = duration.text.toString().trim()
    flightLog.latitude = latitude.text.toString().trim()
    flightLog.longitude = longitude.text.toString().trim()
  }

  private fun showTimePicker() {
    val timePicker = AppTimePickerDialog()
    timePicker.setCalendar(flightLog.calendar)
    timePicker.setListener(object : TimeSetListener {
      override fun onTimeSelected(hour: Int, minute: Int) {
        flightLog.calendar[Calendar.HOUR_OF_DAY] = hour
        flightLog.calendar[Calendar.MINUTE] = minute
        dateAndTime.text = DateUtils.formatCalendarDateTime(flightLog.calendar)
      }
    })
    timePicker.show(supportFragmentManager, "")
  }

  /**
   * && stops at the first failure, so only one dialog shows: a bad duration together with a bad
   * latitude reports only the duration.
   */
  private fun validateForm(): Boolean = (validateDuration() && validateLatitude() && validateLongitude())

  /**
   * Associated mission, payload, payload operator and coordinates are not required; the time zone
   * is required through note.
   */
  private fun hasRequiredFields() = (!TextUtils.isEmpty(flightLog.name) && !TextUtils.isEmpty(flightLog.missionType) &&
      !TextUtils.isEmpty(flightLog.date) && !TextUtils.isEmpty(flightLog.note) && !TextUtils.isEmpty(flightLog.duration) &&
      !TextUtils.isEmpty(flightLog.location) && !TextUtils.isEmpty(flightLog.pilot) && !TextUtils.isEmpty(flightLog.aircraft))

  private fun loadCountryOptions(): List<OptionItem> {
    val options = ArrayList<OptionItem>()
    for (isoCode in Locale.getISOCountries()) {
      // A Locale with an empty language gives the country name in the device's default locale, for
      // example "DE" shows as "Germany" on an English device.
      val locale = Locale("", isoCode)
      val option = OptionItem(locale.displayCountry, isoCode, false)
      // Both tests compare against the same two-letter code that is stored as the option value.
      if (locale.country == flightLog.location || isoCode == flightLog.location) {
        option.checked = true
      }
      options.add(option)
    }
    if (options.size > 1) {
      options.sortWith(OptionLabelComparator())
    }
    return options
  }

  private fun bindPresenter() {
    // Location results come back through showLocation and showIsoCountry; the list loads return
    // through the matching show* overrides.
    presenter.loadMissionTypes()
    presenter.requestLastLocation(this)
    presenter.showLastLocation(this)
    presenter.loadMissions()
    presenter.loadPilots()
    presenter.loadDrones()
    presenter.loadAccessories()
  }

  override fun showLocation(location: Location) {
    // Overwrites anything typed in the coordinate fields whenever the presenter reports a
    // location.
    latitude.setText(location.latitude.toString())
    longitude.setText(location.longitude.toString())
  }

  override fun showMissionTypes(missionTypes: List<MissionType>) {
    missionTypeOptions.clear()

    for (missionType in missionTypes) {
      // The value is the capitalized type, so a type "survey" is stored as "Survey".
      val option = OptionItem(missionType.label, missionType.type.capitalize(), false)
      if (missionType.type == flightLog.missionType) {
        option.checked = true
      }
      missionTypeOptions.add(option)
    }
  }

  override fun showMissions(missions: List<Mission>) {
    // The mission saved in preferences is used only while the user has not chosen one.
    if (TextUtils.isEmpty(flightLog.associatedMissionId)) {
      flightLog.associatedMissionId = prefs.missionId
    }

    missionOptions.clear()
    var selectedMissionOption: OptionItem? = null

    for (mission in missions) {
      val missionName = mission.name ?: ""
      val missionId = mission.missionId ?: ""
      val missionOption = OptionItem(missionName, missionId, false)

      // Blank ids never match, so a mission without an id cannot be preselected.
      if (!TextUtils.isEmpty(flightLog.associatedMissionId) && flightLog.associatedMissionId == missionId) {
        missionOption.checked = true
        selectedMissionOption = missionOption
      }

      // This runs after the match test, so a selected mission with a blank name shows "-" on the
      // screen.
      if (TextUtils.isEmpty(missionOption.name)) {
        missionOption.name = "-"
      }

      missionOptions.add(missionOption)
    }

    if (selectedMissionOption != null) {
      associatedMissionId.text = selectedMissionOption.name
    }
  }

  override fun showPilots(pilots: List<Pilot>) {
    // Defaults the pilot to the signed-in user's uid, which is then compared with each pilotId
    // below.
    if (TextUtils.isEmpty(flightLog.pilot)) {
      val user = prefs.getUser()
      if (user != null) {
        val fullName = "${user.firstName} ${user.lastName}"
        flightLog.pilot = user.uid
      }
    }

    pilotOptions.clear()
    payloadOperatorOptions.clear()
    // The "None" entry has an empty value, so choosing it clears the operator; it is never marked
    // checked.
    payloadOperatorOptions.add(OptionItem("None", "", false))

    var selectedPilotOption: OptionItem? = null
    var selectedOperatorOption: OptionItem? = null

    for (pilot in pilots) {
      val fullName = pilot.firstName + " " + pilot.lastName
      val pilotOption = OptionItem(fullName, "", false)
      val operatorOption = OptionItem(fullName, "", false)

      // A pilot without a pilotId keeps an empty value in both lists.
      pilot.pilotId?.let {
        pilotOption.value = it
        operatorOption.value = it
      }

      if (!TextUtils.isEmpty(flightLog.pilot) && pilot.pilotId == flightLog.pilot) {
        pilotOption.checked = true
        selectedPilotOption = pilotOption
      }

      flightLog.payloadOperator?.let {
        if (it.isNotEmpty() && pilot.pilotId == it) {
          operatorOption.checked = true
          selectedOperatorOption = operatorOption
        }
      }

      pilotOptions.add(pilotOption)
      payloadOperatorOptions.add(operatorOption)
    }

    // Null when nothing matched, which leaves the label empty.
    pilot.text = selectedPilotOption?.name
    payloadOperator.text = selectedOperatorOption?.name
  }

  override fun showDrones(drones: List<Drone>) {
    droneOptions.clear()

    for (drone in drones) {
      var droneName = drone.model ?: ""
      if (!TextUtils.isEmpty(drone.externalId)) {
        // Model and externalId are passed in that order to the string resource pattern; without an
        // externalId only the model is shown.
        droneName = droneNamePattern.format(drone.model, drone.externalId)
      }
      // Drones with no accessoryId are left out of the list.
      drone.accessoryId?.let {
        val droneOption = OptionItem(droneName, it, false)
        if (flightLog.aircraft == droneOption.value) {
          droneOption.checked = true
        }
        droneOptions.add(droneOption)
      }
    }
  }

  override fun showAccessories(accessories: List<Accessory>) {
    accessoryOptions.clear()

    for (accessory in accessories) {
      val name = accessory.model ?: ""
      val id = accessory.accessoryId ?: ""
      val option = OptionItem(name, id, false)
      // Only the first payload entry is compared, matching the single-element list written by
      // bindPayloadField.
      if (!flightLog.payload.isEmpty() && flightLog.payload[0] == option.value) {
        option.checked = true
      }
      accessoryOptions.add(option)
    }
  }

  override fun showIsoCountry(countryCode: String) {
    flightLog.location = countryCode
    // The country code is stored, and its display name in the default locale is shown.
    flightLocation.text = Locale("", flightLog.location).displayCountry
  }

  override fun onSaved() = finish()

  override fun onError(message: String?) {
    // The message is ignored and a generic toast is shown.
    Toast.makeText(baseContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
  }

  private fun buildOptionsFromStrings(values: List<String>): List<OptionItem> {
    val options: MutableList<OptionItem> = ArrayList()
    for (value in values) {
      val option = OptionItem(value, "", false)
      // Marks the entry equal to the stored time zone name.
      if (value == flightLog.note) {
        option.checked = true
      }
      options.add(option)
    }
    return options
  }

  private fun loadPatterns() {
    droneNamePattern = resources.getString(R.string.drone_name_pattern)
    // Both strings are read once here and later used as format patterns in showDrones and
    // validateDuration.
    logExceedMaxMinutesPattern = getString(R.string.log_exceed_max_minutes)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_manual_flight_log)
    // Views must be bound before bindAllFields, which sets their listeners and text.
    ButterKnife.bind(this)
    loadPatterns()
    bindAllFields()
  }

  override fun onResume() {
    super.onResume()
    // The view is attached before the loads start, so results can reach it; every resume reloads
    // all lists.
    presenter.attachView(this)
    bindPresenter()
  }

  override fun onPause() {
    // Unsubscribing on pause stops presenter results from arriving while the screen is not in the
    // foreground.
    presenter.unsubscribe()
    super.onPause()
  }
}
