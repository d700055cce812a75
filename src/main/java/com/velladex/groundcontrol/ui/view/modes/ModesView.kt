/*
 * Drives a panel of flight-mode tiles in which any mode can be marked as a favorite and one mode
 * at a time can be selected for the connected aircraft. Construction injects dependencies,
 * inflates and binds the layout, then initView wires listeners, restores favorites and switch
 * states from AppPreferences, and applies the stored selection only when djiCameraModes reports a
 * connection. A tile tap writes a FlyMode into selectedManualFlightMode and calls
 * refreshModeState, which undoes the old selection's visuals and then applies or clears the stored
 * one. The preference and the selectedMode field together hold the selection state. Bus
 * subscriptions held between attach and detach update the instruction message and enable or
 * disable tile taps on connect and disconnect; on detach, any POI or pole mission still selected
 * is released.
 */
package com.velladex.groundcontrol.ui.view.modes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.ToggleButton
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.ViewIds.*
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.ActiveTrackCannotConfirmEvent
import com.velladex.groundcontrol.dji.ActiveTrackStateStatusEvent
import com.velladex.groundcontrol.dji.CancelPoiMissionEvent
import com.velladex.groundcontrol.dji.CancelPoleMissionEvent
import com.velladex.groundcontrol.dji.DjiCameraModes
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneDisconnectedEvent
import com.velladex.groundcontrol.dji.IsNotFlyingEvent
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.util.prefs.AppPreferences
import com.velladex.groundcontrol.util.preferences.entity.FlyMode
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * All actions relating to the modes in the fly screen.
 */
class ModesView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Subscribes this view between attach and detach, alongside the bus obtained from
     * djiCameraModes.djiManager.
     */
    @Inject
    lateinit var uiEventBus: EventPublisher
    /**
     * Holds the persistent side of the view: favorites, the selected manual flight mode, the
     * tripod flag, the three composition switches and the profile flags that decide which tiles
     * get selection listeners.
     */
    @Inject
    lateinit var sharedPreferencesModule: AppPreferences
    /**
     * Serves both as the connection check that gates selection and as the target of the per-mode
     * calls made when a mode is applied.
     */
    @Inject
    lateinit var djiCameraModes: DjiCameraModes

    /**
     * Shown when POI is applied, hidden when that selection is reset, and stopped and hidden on
     * detach.
     */
    @BindView(R.id.poi_mission_view)
    lateinit var poiMissionView: PoiMissionView

    /**
     * Shown when pole is applied, hidden when that selection is reset, and reset and hidden on
     * detach.
     */
    @BindView(R.id.pole_mission_view)
    lateinit var poleMissionView: PoleMissionView

    /**
     * Each of the seven favorite toggles mirrors the visibility of its mode's bottom image. The
     * toggle methods read that visibility, not isChecked, to decide which way to flip.
     */
    @BindView(R.id.poi_favorite_button)
    lateinit var poiFavoriteButton: ToggleButton

    @BindView(R.id.pole_favorite_button)
    lateinit var poleFavoriteButton: ToggleButton

    @BindView(R.id.profile_favorite_button)
    lateinit var profileFavoriteButton: ToggleButton

    @BindView(R.id.spotlight_favorite_button)
    lateinit var spotlightFavoriteButton: ToggleButton

    @BindView(R.id.spotlight_pro_favorite_button)
    lateinit var spotlightFavoriteProButton: ToggleButton

    @BindView(R.id.trace_favorite_button)
    lateinit var traceFavoriteButton: ToggleButton

    @BindView(R.id.tripod_favorite_button)
    lateinit var tripodFavoriteButton: ToggleButton

    /**
     * Stays null until loadSlideAnimation runs in initView; after that it is replayed on
     * modes_linear after every favorite toggle.
     */
    private var slideAnimation: Animation? = null

    /**
     * The mode this view last applied; null means nothing is applied. It lags the preference, and
     * setSelectedMode compares the stored value against it to tell a new choice from a repeated
     * tap on the same tile.
     */
    private var selectedMode: FlyMode? = null

    /**
     * Told true when a mode instruction is shown and false when a selection is reset or the menu
     * is dismissed. It stays null until setOnModeSelection is called, and the safe calls are
     * skipped in the meantime.
     */
    private var onModeSelection: ToggleListener? = null
    /**
     * Invoked when a selection is cleared, either by a repeated tap or by the instruction's cancel
     * button.
     */
    private var onClearTrackingView: ActionListener? = null

    init {
        // Injection runs first because initView reads the injected preferences and camera modes.
        // inflate and ButterKnife.bind must come next, before initView touches the bound favorite
        // buttons and the inflated child views.
        GroundControlApplication.graph.inject(this)
        inflate(context, R.layout.view_fly_screen_modes, this)
        ButterKnife.bind(this)
        initView()
    }

    /**
     * Runs on disconnect. It clears the visuals of the applied mode and swaps every tile and
     * bottom image to no-op listeners, so taps do nothing until onDroneConnectedEvent reinstalls
     * real ones. It also closes the list. selectedMode itself is left as it was.
     */
    private fun dismissModeMenu() {
        resetSelectedMode()
        setupModeClickListeners()
        onModeSelection?.onToggle(false)
        requireViewById<ScrollView>(scroll_container).visibility = View.GONE
    }

    /**
     * Each listener here is a stateless singleton object whose onClick body is empty, so the tiles
     * stay clickable but do nothing.
     */
    private fun setupModeClickListeners() {
        requireViewById<FrameLayout>(tripod_layout).setOnClickListener(TripodLayoutClickListener)
        requireViewById<FrameLayout>(spotlight_layout).setOnClickListener(SpotlightLayoutClickListener)
        requireViewById<FrameLayout>(spotlight_pro_layout).setOnClickListener(SpotlightProLayoutClickListener)
        requireViewById<FrameLayout>(profile_layout).setOnClickListener(ProfileLayoutClickListener)
        requireViewById<FrameLayout>(trace_layout).setOnClickListener(TraceLayoutClickListener)
        requireViewById<FrameLayout>(poi_layout).setOnClickListener(PoiLayoutClickListener)
        requireViewById<FrameLayout>(pole_layout).setOnClickListener(PoleLayoutClickListener)
        requireViewById<ImageView>(tripod_layout_bottom).setOnClickListener(TripodBottomClickListener)
        requireViewById<ImageView>(spotlight_layout_bottom).setOnClickListener(SpotlightBottomClickListener)
        requireViewById<ImageView>(spotlight_pro_layout_bottom).setOnClickListener(SpotlightProBottomClickListener)
        requireViewById<ImageView>(profile_layout_bottom).setOnClickListener(ProfileBottomClickListener)
        requireViewById<ImageView>(trace_layout_bottom).setOnClickListener(TraceBottomClickListener)
        requireViewById<ImageView>(poi_layout_bottom).setOnClickListener(PoiBottomClickListener)
        requireViewById<ImageView>(pole_layout_bottom).setOnClickListener(PoleBottomClickListener)
    }

    /**
     * Paints a tile and its bottom image with the gray top-rounded background.
     * setSelectedBackground is the counterpart; within this view these two methods are the only
     * code that sets tile backgrounds.
     */
    private fun setDeselectedBackground(
        imageButton: FrameLayout,
        imageView: ImageView
    ) {
        imageButton.background =
            ContextCompat.getDrawable(context, R.drawable.bg_rounded_corners_top_gray)
        imageView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_rounded_corners_top_gray)
    }

    /**
     * The clear*Favorite helpers hide the mode's bottom image and uncheck its toggle. They leave
     * the stored favorites list alone; the toggle methods update that list separately.
     */
    private fun clearPoiFavorite() {
        val poiImageView = requireViewById<ImageView>(poi_layout_bottom)
        hideView(poiImageView)
        poiFavoriteButton.isChecked = false
    }

    private fun clearPoleFavorite() {
        val poleImageView = requireViewById<ImageView>(pole_layout_bottom)
        hideView(poleImageView)
        poleFavoriteButton.isChecked = false
    }

    private fun clearProfileFavorite() {
        val profileImageView = requireViewById<ImageView>(profile_layout_bottom)
        hideView(profileImageView)
        profileFavoriteButton.isChecked = false
    }

    /**
     * Undoes the visuals of selectedMode without changing the field or the preference, so a
     * following setSelectedMode can still detect a repeated tap. POI and pole also hide their
     * mission panels here.
     */
    private fun resetSelectedMode() {
        selectedMode?.let {
            when (it) {
                FlyMode.SPOTLIGHT_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(spotlight_layout)
                    val imageView = requireViewById<ImageView>(spotlight_layout_bottom)
                    setDeselectedBackground(imageButton, imageView)
                }
                FlyMode.SPOTLIGHT_PRO_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(spotlight_pro_layout)
                    val imageView = requireViewById<ImageView>(spotlight_pro_layout_bottom)
                    setDeselectedBackground(imageButton, imageView)
                }
                FlyMode.PROFILE_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(profile_layout)
                    val imageView = requireViewById<ImageView>(profile_layout_bottom)
                    setDeselectedBackground(imageButton, imageView)
                }
                FlyMode.TRACE_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(trace_layout)
                    val imageView = requireViewById<ImageView>(trace_layout_bottom)
                    setDeselectedBackground(imageButton, imageView)
                }
                FlyMode.POI_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(poi_layout)
                    val imageView = requireViewById<ImageView>(poi_layout_bottom)
                    setDeselectedBackground(imageButton, imageView)
                    poiMissionView.hideView()
                }
                FlyMode.POLE_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(pole_layout)
                    val imageView = requireViewById<ImageView>(pole_layout_bottom)
                    setDeselectedBackground(imageButton, imageView)
                    poleMissionView.hide()
                }
                FlyMode.TRIPOD_MODE -> {
                    //Nothing to do
                }
            }
            // Runs for every non-null selection, tripod included, so the instruction panel is
            // hidden and onModeSelection gets false even when the branch above did nothing.
            hideModeInstruction()
            onModeSelection?.onToggle(false)
        }
    }

    private fun clearSpotlightFavorite() {
        val spotlightImageView = requireViewById<ImageView>(spotlight_layout_bottom)
        hideView(spotlightImageView)
        spotlightFavoriteButton.isChecked = false
    }

    private fun clearSpotlightProFavorite() {
        val spotlightProImageView = requireViewById<ImageView>(spotlight_pro_layout_bottom)
        hideView(spotlightProImageView)
        spotlightFavoriteProButton.isChecked = false
    }

    private fun clearTraceFavorite() {
        val traceImageView = requireViewById<ImageView>(trace_layout_bottom)
        hideView(traceImageView)
        traceFavoriteButton.isChecked = false
    }

    private fun clearTripodFavorite() {
        val tripodImageView = requireViewById<ImageView>(tripod_layout_bottom)
        hideView(tripodImageView)
        tripodFavoriteButton.isChecked = false
    }

    /**
     * Runs the action only if djiCameraModes.djiManager.isConnected() is true. When disconnected
     * the action is skipped, not deferred; onDroneConnectedEvent does the equivalent work later.
     */
    private fun runIfCameraConnected(action: () -> Unit) {
        if(djiCameraModes.djiManager.isConnected()) {
            action()
        }
    }

    /**
     * The set*Favorite helpers are the inverse of clear*Favorite: the bottom image becomes visible
     * and the toggle checked, again without touching preferences.
     */
    private fun setPoiFavorite() {
        val poiImageView = requireViewById<ImageView>(poi_layout_bottom)
        showView(poiImageView)
        poiFavoriteButton.isChecked = true
    }

    private fun setPoleFavorite() {
        val poleImageView = requireViewById<ImageView>(pole_layout_bottom)
        showView(poleImageView)
        poleFavoriteButton.isChecked = true
    }

    private fun setProfileFavorite() {
        val profileImageView = requireViewById<ImageView>(profile_layout_bottom)
        showView(profileImageView)
        profileFavoriteButton.isChecked = true
    }

    private fun setSpotlightFavorite() {
        val spotlightImageView = requireViewById<ImageView>(spotlight_layout_bottom)
        showView(spotlightImageView)
        spotlightFavoriteButton.isChecked = true
    }

    private fun setSpotlightProFavorite() {
        val spotlightImageView = requireViewById<ImageView>(spotlight_pro_layout_bottom)
        showView(spotlightImageView)
        spotlightFavoriteProButton.isChecked = true
    }

    private fun setTraceFavorite() {
        val traceImageView = requireViewById<ImageView>(trace_layout_bottom)
        showView(traceImageView)
        traceFavoriteButton.isChecked = true
    }

    private fun setTripodFavorite() {
        val tripodImageView = requireViewById<ImageView>(tripod_layout_bottom)
        showView(tripodImageView)
        tripodFavoriteButton.isChecked = true
    }

    /**
     * mode_instruction is looked up as a LinearLayout here and as an ActiveTrackInstruction
     * elsewhere, so that view must satisfy both casts or requireViewById's cast fails.
     */
    private fun hideModeInstruction() {
        val instructionLayout = requireViewById<LinearLayout>(mode_instruction)
        instructionLayout.visibility = View.GONE
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    private fun loadSlideAnimation() {
        slideAnimation = AnimationUtils.loadAnimation(context, R.anim.app_slide_left)
    }

    /**
     * Wires the listeners that work whether or not an aircraft is connected: the list toggle, the
     * seven favorite toggles and the three composition switches. Tile selection listeners are
     * added only when connected.
     */
    private fun initListeners() {
        // Flips the mode list between VISIBLE and GONE. Any state other than VISIBLE, such as
        // INVISIBLE, counts as hidden and becomes VISIBLE.
        requireViewById<FrameLayout>(modes_button_container).setOnClickListener {
            requireViewById<ScrollView>(scroll_container).visibility =
                if (requireViewById<ScrollView>(scroll_container).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        tripodFavoriteButton.setOnClickListener { toggleTripodSelection() }
        spotlightFavoriteButton.setOnClickListener { toggleSpotlightMode() }
        spotlightFavoriteProButton.setOnClickListener { toggleSpotlightProMode() }
        profileFavoriteButton.setOnClickListener { toggleProfileMode() }
        traceFavoriteButton.setOnClickListener { toggleTraceMode() }
        poiFavoriteButton.setOnClickListener { togglePoiMode() }
        poleFavoriteButton.setOnClickListener { togglePoleMode() }

        // Each switch writes straight to its preference on every checked change, including changes
        // that updateSwitchStates makes in code.
        requireViewById<Switch>(spotlight_composition_switch).setOnCheckedChangeListener { _, isEnabled ->
            sharedPreferencesModule.isSpotlightEnabled = isEnabled
        }
        requireViewById<Switch>(spotlight_pro_composition_switch).setOnCheckedChangeListener { _, isEnabled ->
            sharedPreferencesModule.isSpotlightProEnabled = isEnabled
        }
        requireViewById<Switch>(trace_composition_switch).setOnCheckedChangeListener { _, isEnabled ->
            sharedPreferencesModule.isBackupTrace = isEnabled
        }

        runIfCameraConnected(::initModeSelectionListeners)

    }

    /**
     * Installs the real selection listeners on each tile and on its bottom image. Tripod toggles
     * isTripodActive instead of storing a mode, and POI and pole are wired without any condition.
     * Spotlight, spotlight pro, profile and trace are wired only when the matching flag on
     * sharedPreferencesModule.profile is true; otherwise they keep whatever listener they had,
     * such as the no-op ones installed on disconnect.
     */
    private fun initModeSelectionListeners() {
        requireViewById<FrameLayout>(tripod_layout).setOnClickListener { toggleTripodMode() }
        if(sharedPreferencesModule.profile.spotlight) {
            requireViewById<FrameLayout>(spotlight_layout).setOnClickListener {
                sharedPreferencesModule.selectedManualFlightMode = FlyMode.SPOTLIGHT_MODE
                refreshModeState()
            }
        }
        if(sharedPreferencesModule.profile.spotlightPro) {
            requireViewById<FrameLayout>(spotlight_pro_layout).setOnClickListener {
                sharedPreferencesModule.selectedManualFlightMode = FlyMode.SPOTLIGHT_PRO_MODE
                refreshModeState()
            }
        }
        if(sharedPreferencesModule.profile.profile) {
            requireViewById<FrameLayout>(profile_layout).setOnClickListener {
                sharedPreferencesModule.selectedManualFlightMode = FlyMode.PROFILE_MODE
                refreshModeState()
            }
        }
        if(sharedPreferencesModule.profile.trace) {
            requireViewById<FrameLayout>(trace_layout).setOnClickListener {
                sharedPreferencesModule.selectedManualFlightMode = FlyMode.TRACE_MODE
                refreshModeState()
            }
        }
        // Example: with nothing selected, a POI tap stores POI_MODE and refreshModeState applies
        // it, opening poiMissionView. A second tap stores POI_MODE again, setSelectedMode finds it
        // equal to selectedMode, and the selection is cleared.
        requireViewById<FrameLayout>(poi_layout).setOnClickListener {
            sharedPreferencesModule.selectedManualFlightMode = FlyMode.POI_MODE
            refreshModeState()
        }
        requireViewById<FrameLayout>(pole_layout).setOnClickListener {
            sharedPreferencesModule.selectedManualFlightMode = FlyMode.POLE_MODE
            refreshModeState()
        }

        // The bottom images repeat the tile handlers, so a tap on either part of a tile has the
        // same effect.
        requireViewById<ImageView>(tripod_layout_bottom).setOnClickListener { toggleTripodMode() }
        if(sharedPreferencesModule.profile.spotlight) {
            requireViewById<ImageView>(spotlight_layout_bottom).setOnClickListener {
                sharedPreferencesModule.selectedManualFlightMode = FlyMode.SPOTLIGHT_MODE
                refreshModeState()
            }
        }
        if(sharedPreferencesModule.profile.spotlightPro) {
            requireViewById<ImageView>(spotlight_pro_layout_bottom).setOnClickListener {
                sharedPreferencesModule.selectedManualFlightMode = FlyMode.SPOTLIGHT_PRO_MODE
                refreshModeState()
            }
        }
        if(sharedPreferencesModule.profile.profile) {
            requireViewById<ImageView>(profile_layout_bottom).setOnClickListener {
                sharedPreferencesModule.selectedManualFlightMode = FlyMode.PROFILE_MODE
                refreshModeState()
            }
        }
        if(sharedPreferencesModule.profile.trace) {
            requireViewById<ImageView>(trace_layout_bottom).setOnClickListener {
                sharedPreferencesModule.selectedManualFlightMode = FlyMode.TRACE_MODE
                refreshModeState()
            }
        }
        requireViewById<ImageView>(poi_layout_bottom).setOnClickListener {
            sharedPreferencesModule.selectedManualFlightMode = FlyMode.POI_MODE
            refreshModeState()
        }
        requireViewById<ImageView>(pole_layout_bottom).setOnClickListener {
            sharedPreferencesModule.selectedManualFlightMode = FlyMode.POLE_MODE
            refreshModeState()
        }
    }

    /**
     * Order matters: listeners are installed before updateSwitchStates sets the switches, so those
     * changes made in code pass through the switch listeners and write the same values back into
     * preferences.
     */
    private fun initView() {
        initListeners()
        loadSlideAnimation()
        restoreFavoriteStates()
        updateSwitchStates()
        // The stored selection is applied here only when connected; otherwise
        // onDroneConnectedEvent applies it later.
        runIfCameraConnected(::setSelectedMode)
    }

    private fun isViewVisible(view: View): Boolean {
        return view.visibility == View.VISIBLE
    }

    /**
     * Tripod is a flag kept apart from the single selected mode. This flips isTripodActive,
     * repaints the tripod tile and forwards the new state to djiCameraModes.setTripodMode, and it
     * never goes through selectedMode.
     */
    private fun toggleTripodMode() {
        if (sharedPreferencesModule.isTripodActive) {
            sharedPreferencesModule.isTripodActive = false
            val imageButton = requireViewById<FrameLayout>(tripod_layout)
            val imageView = requireViewById<ImageView>(tripod_layout_bottom)
            setDeselectedBackground(imageButton, imageView)
            djiCameraModes.setTripodMode(false)
        } else {
            sharedPreferencesModule.isTripodActive = true
            val imageButton = requireViewById<FrameLayout>(tripod_layout)
            val imageView = requireViewById<ImageView>(tripod_layout_bottom)
            setSelectedBackground(imageButton, imageView)
            djiCameraModes.setTripodMode(true)
        }
    }

    private fun setSelectedBackground(
        imageButton: FrameLayout,
        imageView: ImageView
    ) {
        imageButton.background =
            ContextCompat.getDrawable(context, R.drawable.bg_clicked_mode)
        imageView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_clicked_mode)
    }

    /**
     * Applies the stored mode as the current selection, or clears the selection when the stored
     * mode equals selectedMode. It only paints the new tile, so callers that change the selection
     * run resetSelectedMode first to repaint the previous one.
     */
    private fun setSelectedMode() {
        val flyMode = sharedPreferencesModule.selectedManualFlightMode
        // This equality check is what makes a tile act as a toggle. Example: selectedMode is
        // TRACE_MODE and the user taps trace again, storing TRACE_MODE. The values match, so the
        // stored choice is cleared, selectedMode becomes null and onClearTrackingView fires.
        if (flyMode == selectedMode) {
            sharedPreferencesModule.clearSelectedManualFlightMode()
            selectedMode = null
            onClearTrackingView?.onAction()
            return
        }

        // A different stored mode replaces selectedMode. Spotlight, spotlight pro, profile and
        // trace show the instruction panel with their own icon. POI and pole open their mission
        // views and close the list at once. If the stored value is null, selectedMode becomes null
        // and the block below is skipped.
        selectedMode = flyMode
        selectedMode?.let {
            when (it) {
                FlyMode.SPOTLIGHT_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(spotlight_layout)
                    val imageView = requireViewById<ImageView>(spotlight_layout_bottom)
                    setSelectedBackground(imageButton, imageView)
                    showModeInstruction(
                        R.drawable.ic_mode_spotlight,
                        R.string.active_track_message
                    )
                    djiCameraModes.onStop()
                }
                FlyMode.SPOTLIGHT_PRO_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(spotlight_pro_layout)
                    val imageView = requireViewById<ImageView>(spotlight_pro_layout_bottom)
                    setSelectedBackground(imageButton, imageView)
                    showModeInstruction(
                        R.drawable.ic_mode_spotlight_pro,
                        R.string.active_track_message
                    )
                    djiCameraModes.onDestroy()
                }
                FlyMode.PROFILE_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(profile_layout)
                    val imageView = requireViewById<ImageView>(profile_layout_bottom)
                    setSelectedBackground(imageButton, imageView)
                    showModeInstruction(R.drawable.ic_mode_profile, R.string.active_track_message)
                    djiCameraModes.onStart()
                }
                FlyMode.TRACE_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(trace_layout)
                    val imageView = requireViewById<ImageView>(trace_layout_bottom)
                    setSelectedBackground(imageButton, imageView)
                    showModeInstruction(R.drawable.ic_mode_trace, R.string.active_track_message)
                    djiCameraModes.onCreate()
                }
                FlyMode.POI_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(poi_layout)
                    val imageView = requireViewById<ImageView>(poi_layout_bottom)
                    setSelectedBackground(imageButton, imageView)
                    djiCameraModes.onResume()
                    poiMissionView.showView()
                    hideScrollContainer()
                }
                FlyMode.POLE_MODE -> {
                    val imageButton = requireViewById<FrameLayout>(pole_layout)
                    val imageView = requireViewById<ImageView>(pole_layout_bottom)
                    setSelectedBackground(imageButton, imageView)
                    djiCameraModes.onPause()
                    poleMissionView.show()
                    hideScrollContainer()
                }
                FlyMode.TRIPOD_MODE -> {
                    //Nothing to do
                }
            }
            // Reached for every non-null mode, tripod included, so the list closes after each
            // selection.
            val scrollContainer = requireViewById<ScrollView>(scroll_container)
            hideView(scrollContainer)
        }
    }

    /**
     * Shows mode_instruction with the mode's icon and message and sets up its cancel button.
     * onModeSelection is told true last, after the panel has been filled.
     */
    private fun showModeInstruction(
        @DrawableRes iconId: Int,
        @StringRes message: Int
    ) {
        val instructionLayout = requireViewById<LinearLayout>(mode_instruction)
        instructionLayout.visibility = View.VISIBLE
        // The cancel listener is replaced on each call. It captures this call's message, so after
        // status events have overwritten the panel text, a cancel puts the original text back.
        requireViewById<ActiveTrackInstruction>(mode_instruction).setCancelListener(
            object : ActiveTrackInstruction.CancelListener {
                override fun onCancel() {
                    // The preference is cleared before refreshModeState. As long as the cleared
                    // value differs from selectedMode, the refresh deselects the tile through the
                    // new-value path rather than the repeated-tap path, which is why
                    // onClearTrackingView is called explicitly below.
                    sharedPreferencesModule.clearSelectedManualFlightMode()
                    refreshModeState()
                    hideModeInstruction()
                    djiCameraModes.stopActiveTrackMission()
                    onClearTrackingView?.onAction()
                    requireViewById<ActiveTrackInstruction>(mode_instruction).setMessage(
                        context.resources.getString(
                            message
                        )
                    )
                }
            })
        requireViewById<ActiveTrackInstruction>(mode_instruction)
            .setMessage(context.resources.getString(message))
        requireViewById<ActiveTrackInstruction>(mode_instruction)
            .setIcon(ContextCompat.getDrawable(context, iconId))
        onModeSelection?.onToggle(true)
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * The single route for tile taps and cancel: reset the old visuals, apply or clear the stored
     * mode, then repaint tripod from isTripodActive, because the two earlier steps never touch the
     * tripod tile.
     */
    private fun refreshModeState() {
        resetSelectedMode()
        setSelectedMode()
        updateTripodBackground()
    }

    /**
     * isSelected and isChecked are both set from the same three preferences, so the two states
     * agree on each switch.
     */
    private fun updateSwitchStates() {
        requireViewById<View>(spotlight_composition_switch).isSelected =
            sharedPreferencesModule.isSpotlightEnabled
        requireViewById<View>(spotlight_pro_composition_switch).isSelected =
            sharedPreferencesModule.isSpotlightProEnabled
        requireViewById<View>(trace_composition_switch).isSelected =
            sharedPreferencesModule.isBackupTrace
        requireViewById<Switch>(spotlight_composition_switch).isChecked =
            sharedPreferencesModule.isSpotlightEnabled
        requireViewById<Switch>(spotlight_pro_composition_switch).isChecked =
            sharedPreferencesModule.isSpotlightProEnabled
        requireViewById<Switch>(trace_composition_switch).isChecked =
            sharedPreferencesModule.isBackupTrace
    }

    /**
     * Rebuilds every favorite indicator from the stored flyModes list. All seven are cleared, then
     * each listed mode is set again, so a mode listed twice ends up in the same state.
     */
    private fun restoreFavoriteStates() {
        val savedModes = sharedPreferencesModule.flyModes
        // An empty list returns without clearing anything. Example: POI is the only favorite and
        // the user unchecks it. togglePoiMode has already hidden it and removed it, the list is
        // now empty, and this early return leaves that explicit clear as the only change.
        if (savedModes.isEmpty()) return

        clearAllFavorites()

        savedModes.forEach { flyMode ->
            when (flyMode) {
                FlyMode.TRIPOD_MODE -> setTripodFavorite()
                FlyMode.SPOTLIGHT_MODE -> setSpotlightFavorite()
                FlyMode.SPOTLIGHT_PRO_MODE -> setSpotlightProFavorite()
                FlyMode.PROFILE_MODE -> setProfileFavorite()
                FlyMode.TRACE_MODE -> setTraceFavorite()
                FlyMode.POI_MODE -> setPoiFavorite()
                FlyMode.POLE_MODE -> setPoleFavorite()
            }
        }
    }

    /**
     * Each favorite toggle reads the bottom image's visibility as the current state and flips the
     * view and the stored list together. It then resyncs every indicator from preferences and
     * replays the slide animation on the list.
     */
    private fun togglePoiMode() {
        if (isViewVisible(requireViewById<View>(poi_layout_bottom))) {
            clearPoiFavorite()
            sharedPreferencesModule.removeFlyMode(FlyMode.POI_MODE)
        } else {
            setPoiFavorite()
            sharedPreferencesModule.addFlyMode(FlyMode.POI_MODE)
        }
        // Resyncs all seven indicators from the saved list after this one change.
        restoreFavoriteStates()
        // slideAnimation is loaded in initView, which runs before any click can arrive.
        requireViewById<LinearLayout>(modes_linear).startAnimation(slideAnimation)
    }

    private fun togglePoleMode() {
        if (isViewVisible(requireViewById<View>(pole_layout_bottom))) {
            clearPoleFavorite()
            sharedPreferencesModule.removeFlyMode(FlyMode.POLE_MODE)
        } else {
            setPoleFavorite()
            sharedPreferencesModule.addFlyMode(FlyMode.POLE_MODE)
        }
        restoreFavoriteStates()
        requireViewById<LinearLayout>(modes_linear).startAnimation(slideAnimation)
    }

    private fun toggleProfileMode() {
        if (isViewVisible(requireViewById<View>(profile_layout_bottom))) {
            clearProfileFavorite()
            sharedPreferencesModule.removeFlyMode(FlyMode.PROFILE_MODE)
        } else {
            setProfileFavorite()
            sharedPreferencesModule.addFlyMode(FlyMode.PROFILE_MODE)
        }
        restoreFavoriteStates()
        requireViewById<LinearLayout>(modes_linear).startAnimation(slideAnimation)
    }

    private fun toggleSpotlightMode() {
        if (isViewVisible(requireViewById<View>(spotlight_layout_bottom))) {
            clearSpotlightFavorite()
            sharedPreferencesModule.removeFlyMode(FlyMode.SPOTLIGHT_MODE)
        } else {
            setSpotlightFavorite()
            sharedPreferencesModule.addFlyMode(FlyMode.SPOTLIGHT_MODE)
        }
        restoreFavoriteStates()
        requireViewById<LinearLayout>(modes_linear).startAnimation(slideAnimation)
    }

    private fun toggleSpotlightProMode() {
        if (isViewVisible(requireViewById<View>(spotlight_pro_layout_bottom))) {
            clearSpotlightProFavorite()
            sharedPreferencesModule.removeFlyMode(FlyMode.SPOTLIGHT_PRO_MODE)
        } else {
            setSpotlightProFavorite()
            sharedPreferencesModule.addFlyMode(FlyMode.SPOTLIGHT_PRO_MODE)
        }
        restoreFavoriteStates()
        requireViewById<LinearLayout>(modes_linear).startAnimation(slideAnimation)
    }

    private fun toggleTraceMode() {
        if (isViewVisible(requireViewById<View>(trace_layout_bottom))) {
            clearTraceFavorite()
            sharedPreferencesModule.removeFlyMode(FlyMode.TRACE_MODE)
        } else {
            setTraceFavorite()
            sharedPreferencesModule.addFlyMode(FlyMode.TRACE_MODE)
        }
        restoreFavoriteStates()
        requireViewById<LinearLayout>(modes_linear).startAnimation(slideAnimation)
    }

    /**
     * Flips only tripod's favorite status; toggleTripodMode is the separate method that flips the
     * active tripod flag.
     */
    private fun toggleTripodSelection() {
        if (isViewVisible(requireViewById<View>(tripod_layout_bottom))) {
            clearTripodFavorite()
            sharedPreferencesModule.removeFlyMode(FlyMode.TRIPOD_MODE)
        } else {
            setTripodFavorite()
            sharedPreferencesModule.addFlyMode(FlyMode.TRIPOD_MODE)
        }
        restoreFavoriteStates()
        requireViewById<LinearLayout>(modes_linear).startAnimation(slideAnimation)
    }

    /**
     * Called only from onDetachedFromWindow. When POI is the applied mode, it clears the stored
     * mode so the next setSelectedMode does not find POI stored, then stops and hides the mission.
     */
    private fun releasePoiMission() {
        if(selectedMode == FlyMode.POI_MODE) {
            sharedPreferencesModule.clearSelectedManualFlightMode()
            poiMissionView.stopMission()
            poiMissionView.hideView()
        }
    }

    /**
     * The pole counterpart: when pole is applied, it clears the stored mode, then resets and hides
     * the mission view.
     */
    private fun releasePoleMission() {
        if(selectedMode == FlyMode.POLE_MODE) {
            sharedPreferencesModule.clearSelectedManualFlightMode()
            poleMissionView.reset()
            poleMissionView.hide()
        }
    }

    /**
     * Used by restoreFavoriteStates before the saved list is applied again; it changes views only,
     * not preferences.
     */
    private fun clearAllFavorites() {
        clearTripodFavorite()
        clearSpotlightFavorite()
        clearSpotlightProFavorite()
        clearTraceFavorite()
        clearPoiFavorite()
        clearPoleFavorite()
        clearProfileFavorite()
    }

    /**
     * Public, so other views can close the list; POI and pole selection call it too.
     */
    fun hideScrollContainer() {
        requireViewById<ScrollView>(scroll_container).visibility = View.GONE
    }

    /**
     * Keeps the tripod tile in step with isTripodActive after each refresh, because reset and
     * apply skip tripod.
     */
    private fun updateTripodBackground() {
        if(sharedPreferencesModule.isTripodActive) {
            val imageButton = requireViewById<FrameLayout>(tripod_layout)
            val imageView = requireViewById<ImageView>(tripod_layout_bottom)
            setSelectedBackground(imageButton, imageView)
        } else {
            val imageButton = requireViewById<FrameLayout>(tripod_layout)
            val imageView = requireViewById<ImageView>(tripod_layout_bottom)
            setDeselectedBackground(imageButton, imageView)
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one. setOnModeSelection below
     * works the same way.
     */
    fun setOnClearTrackingView(onClearTrackingView: ActionListener) {
        this.onClearTrackingView = onClearTrackingView
    }

    fun setOnModeSelection(onModeSelection: ToggleListener) {
        this.onModeSelection = onModeSelection
    }

    @Subscribe
    fun onActiveTrackStatusEvent(activeTrackStateStatusEvent: ActiveTrackStateStatusEvent) {
        post {
            requireViewById<ActiveTrackInstruction>(mode_instruction).setMessage(
                context.resources.getString(
                    activeTrackStateStatusEvent.message
                )
            )
        }
    }

    /**
     * Registration here is paired with the unregistration in onDetachedFromWindow, so this view
     * receives events only while attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        djiCameraModes.djiManager.getEventBusInstance().register(this);
        uiEventBus.subscribe(this)
    }

    /**
     * Simulates a tap on the POI bottom image. While connected, that runs the POI selection
     * handler: if POI is already applied the repeat clears it, otherwise POI becomes selected.
     * When the installed listener is a no-op, or none is set, the click changes nothing.
     */
    @Subscribe
    fun onCancelPoiMission(event: CancelPoiMissionEvent) {
        requireViewById<ImageView>(poi_layout_bottom).performClick()
    }

    @Subscribe
    fun onCancelPoleMission(event: CancelPoleMissionEvent) {
        requireViewById<ImageView>(pole_layout_bottom).performClick()

    }

    /**
     * Same pattern as the status event; the string resource for the message comes from the event.
     */
    @Subscribe
    fun onCannotConfirmEvent(activeTrackCannotConfirmEvent: ActiveTrackCannotConfirmEvent) {
        post {
            requireViewById<ActiveTrackInstruction>(mode_instruction).setMessage(
                context.resources.getString(
                    activeTrackCannotConfirmEvent.message
                )
            )
        }
    }

    /**
     * Leaves both buses first, then releases any applied POI or pole mission, and calls super
     * last.
     */
    override fun onDetachedFromWindow() {
        djiCameraModes.djiManager.getEventBusInstance().unregister(this);
        uiEventBus.unsubscribe(this)
        releasePoiMission()
        releasePoleMission()
        super.onDetachedFromWindow()
    }

    /**
     * On connect, applies the stored selection and then installs the real tile listeners, which
     * replace the no-op ones set on disconnect.
     */
    @Subscribe
    fun onDroneConnectedEvent(droneConnectedEvent: DroneConnectedEvent) {
        post {
            // If the stored mode still equals selectedMode from before the disconnect, this call
            // takes the repeated-tap path and clears the selection.
            setSelectedMode()
            initModeSelectionListeners()
        }
    }

    /**
     * dismissModeMenu hides the list and disables tile taps until the next connect.
     */
    @Subscribe
    fun onDroneDisconnectedEvent(droneDisconnectEvent: DroneDisconnectedEvent) {
        post {
            dismissModeMenu()
        }
    }

    /**
     * Shows the event's string resource in the instruction panel, posted to the UI thread like the
     * other status handlers.
     */
    @Subscribe
    fun onIsNotFlyingEvent(isNotFlyingEvent: IsNotFlyingEvent) {
        post {
            requireViewById<ActiveTrackInstruction>(mode_instruction).setMessage(
                context.resources.getString(
                    isNotFlyingEvent.message
                )
            )
        }
    }

    /**
     * Placeholder listener installed by setupModeClickListeners; its empty onClick means a tap on
     * the tripod tile does nothing while disconnected. The thirteen objects below follow the same
     * pattern for the other tiles and bottom images.
     */
    private object TripodLayoutClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object SpotlightLayoutClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object SpotlightProLayoutClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object ProfileLayoutClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object TraceLayoutClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object PoiLayoutClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object PoleLayoutClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object TripodBottomClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object SpotlightBottomClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object SpotlightProBottomClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object ProfileBottomClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object TraceBottomClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object PoiBottomClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object PoleBottomClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }
}
