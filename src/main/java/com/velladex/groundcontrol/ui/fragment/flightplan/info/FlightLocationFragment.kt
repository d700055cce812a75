/*
 * Lets the user choose a flight location either by searching an address or by typing latitude and
 * longitude, and shows one of two input containers at a time. An address search is handed to the
 * parent nav panel fragment, which answers through the SearchCallback methods; those only clear
 * the searching state. A lat/long entry is range-checked and its latitude clamped before the point
 * goes to the parent, and then the parent is asked to show the mission fragment. The map camera
 * target is recorded when the view is built and compared again on pause. If the camera moved and
 * the plan is new, the mission is marked visible.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.info

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import javax.inject.Inject

class FlightLocationFragment : Fragment(), FlightPlanActivity.SearchCallback {

    @BindView(R.id.mission_location_address) lateinit var address: EditText
    @BindView(R.id.mission_location_address_container) lateinit var addressContainer: View
    @BindView(R.id.mission_location_latitude) lateinit var latitude: EditText
    @BindView(R.id.mission_location_lat_long_container) lateinit var latitudeLongitudeContainer: View
    @BindView(R.id.mission_location_longitude) lateinit var longitude: EditText
    @BindView(R.id.mission_location_search) lateinit var searchButton: ImageView
    @BindView(R.id.mission_location_searching) lateinit var seachingLabel: View
    @BindView(R.id.mission_location_lat_long_1) lateinit var useLatLong1: TextView
    @BindView(R.id.mission_location_lat_long_2) lateinit var useLatLong2: TextView
    @BindView(R.id.mission_location_next) lateinit var nextButton: Button
    @BindView(R.id.mission_location_title) lateinit var title: TextView
    @BindView(R.id.longitude_error) lateinit var longitudeError: TextView
    @BindView(R.id.latitude_error) lateinit var latitudeError: TextView

    @Inject lateinit var flightPlansManager: FlightPlanController

    /**
     * Camera target recorded by rememberCameraTarget. If it stays null because no map or camera
     * position existed then, onPause treats any current target as a move.
     */
    private var lastCameraTarget : LatLng? = null
    /**
     * Lives on the fragment instance rather than the view, so restoreInputMode can reapply the
     * chosen input mode each time the view is recreated.
     */
    private var addressMode = true

    /**
     * Returns null once the fragment is detached. If the host is not a FlightPlanActivity, the
     * cast throws.
     */
    private val map: GoogleMap?
        get() {
            val activity = activity
            if (activity != null) {
                return (activity as FlightPlanActivity).googleMap
            } else {
                return null
            }
        }

    private fun notifyNavPanel() {
        val f = parentFragment as FlightPlanNavPanelFragment
        f.showMissionFragment()
    }

    private fun showLatLongMode() {
        addressMode = false
        addressContainer.visibility = View.GONE
        latitudeLongitudeContainer.visibility = View.VISIBLE
    }

    /**
     * Bounds are inclusive, so 90.0 passes and 90.5 fails. As a side effect it shows or hides the
     * latitude error label.
     */
    private fun validateLatitude(dLatitude: Double): Boolean {
        var valid = true
        if (dLatitude < -90 || dLatitude > 90) {
            latitudeError.visibility = View.VISIBLE
            valid = false
        } else {
            latitudeError.visibility = View.GONE
        }
        return valid
    }

    private fun validateLongitude(dLongitude: Double): Boolean {
        var valid = true
        if (dLongitude < -180 || dLongitude > 180) {
            longitudeError.visibility = View.VISIBLE
            valid = false
        } else {
            longitudeError.visibility = View.GONE
        }
        return valid
    }

    /**
     * Injection runs at construction, before any lifecycle callback, so flightPlansManager is
     * already set when onPause reads it.
     */
    init {
        GroundControlApplication
                .graph
                .inject(this)
    }

    /**
     * The error message is not shown; only the searching indicator and the Next button are
     * restored.
     */
    override fun onSearchFailed(errorMessage: String?) {
        hideSearching()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mission_location, container, false)
        ButterKnife.bind(this,view)
        initViews()
        return view
    }

    /**
     * rememberCameraTarget runs on every view creation, which resets the baseline that onPause
     * compares against.
     */
    protected fun initViews() {
        bindTitle()
        bindSearchButton()
        bindUseLatLongButtons()
        bindNextButton()
        restoreInputMode()
        rememberCameraTarget()
    }

    /**
     * Coordinates are compared exactly. For example, a baseline of (10.0, 20.0) and a current
     * target of (10.0, 20.0001) count as a move.
     */
    override fun onPause() {
        super.onPause()
        val map = map
        if(map != null) {
            val cameraPosition: CameraPosition? = map.cameraPosition
            if(cameraPosition != null && cameraPosition.target != null) {
                val currentTarget = LatLng(cameraPosition.target.latitude,
                        cameraPosition.target.longitude)
                if (lastCameraTarget == null || currentTarget.latitude != lastCameraTarget!!.latitude
                        || currentTarget.longitude != lastCameraTarget!!.longitude) {
                    if(flightPlansManager!!.isNewPlan()) {
                        flightPlansManager.setMissionVisible(true)
                    }
                }
            }
        }
    }

    private fun rememberCameraTarget() {
        val map = map
        if(map != null) {
            val cameraPosition: CameraPosition? = map.cameraPosition
            if(cameraPosition != null && cameraPosition.target != null) {
                lastCameraTarget = LatLng(cameraPosition.target.latitude,
                        cameraPosition.target.longitude)
            }
        }
    }

    private fun bindNextButton() {
        nextButton.setOnClickListener(View.OnClickListener { submitLatLong() })
    }

    private fun bindSearchButton() {
        searchButton.setOnClickListener(View.OnClickListener { submitAddress() })
    }

    private fun bindTitle() {
        title.setOnClickListener(View.OnClickListener { fragmentManager?.popBackStack() })
    }

    /**
     * useLatLong1 switches to lat/long entry, and useLatLong2 switches back to address entry.
     */
    private fun bindUseLatLongButtons() {
        useLatLong1.setOnClickListener(View.OnClickListener { showLatLongMode() })
        useLatLong2.setOnClickListener(View.OnClickListener { showAddressMode() })
    }

    private fun showAddressMode() {
        addressMode = true
        addressContainer.visibility = View.VISIBLE
        latitudeLongitudeContainer.visibility = View.GONE
    }

    private fun restoreInputMode() {
        if (addressMode) {
            showAddressMode()
        } else {
            showLatLongMode()
        }
    }

    /**
     * If the lat/long container is hidden or either field is empty, no location is selected, but
     * control still reaches notifyNavPanel.
     */
    private fun submitLatLong() {
        val latitude = latitude.text.toString()
        val longitude = longitude.text.toString()
        if (latitudeLongitudeContainer.visibility == View.VISIBLE 
                && !TextUtils.isEmpty(latitude)
                && !TextUtils.isEmpty(longitude)) {
            var dLatitude = latitude.toDoubleOrNull()
            val dLongitude = longitude.toDoubleOrNull()
            // The non-short-circuit `and` runs both validators, so both error labels update even
            // when the latitude fails. Text that does not parse, such as "abc", returns without
            // showing any error label.
            if (dLatitude == null || dLongitude == null || !(validateLatitude(dLatitude) and validateLongitude(dLongitude))) {
                return
            }
            // Clamp the latitude to the range the map can display
            if(dLatitude > 85.0) {
                dLatitude = 85.0
            }
            if(dLatitude < -85.0) {
                dLatitude = -85.0
            }
            (parentFragment as FlightPlanNavPanelFragment).
                    selectLocation(LatLng(dLatitude, dLongitude))
        }
        // This runs after a selection and also when the guard above fails, but not after a parse
        // or range failure, which returns earlier.
        notifyNavPanel()
    }

    /**
     * Shows the searching label and disables Next until onLocationFound or onSearchFailed calls
     * hideSearching. This fragment is passed as the callback.
     */
    private fun submitAddress() {
        val searchQuery = address.text.toString()
        if (addressContainer.visibility == View.VISIBLE && !TextUtils.isEmpty(searchQuery)) {
            seachingLabel.visibility = View.VISIBLE
            nextButton.isEnabled = false
            (parentFragment as FlightPlanNavPanelFragment).
                    lookupAddress(searchQuery, this)
        }
    }

    /**
     * The found location is not used here; the method only restores the input UI.
     */
    override fun onLocationFound(location: com.velladex.groundcontrol.api.entity.location.LatLng) {
        hideSearching()
    }

    /**
     * Reverses the UI changes made by submitAddress.
     */
    private fun hideSearching() {
        seachingLabel.visibility = View.GONE
        nextButton.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
