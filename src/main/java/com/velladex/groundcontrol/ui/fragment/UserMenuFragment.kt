/*
 * A side menu panel that offers DJI account login or logout, a manual flight log entry, stored
 * media and simulator start, plus a button that logs out of the app. Dependencies are injected at
 * construction. In onCreateView the labels load and the views bind before the menu list is built.
 * Most menu actions hide the panel with an animated fragment transaction and tell the host
 * activity through OnVisibilityChangeListener. From onAttach to onDetach the fragment listens on
 * the DJI manager's event bus, and drone events re-evaluate the stored media item's visibility on
 * the UI thread.
 */
package com.velladex.groundcontrol.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneDiagnosticsStateChangeEvent
import com.velladex.groundcontrol.dji.DroneDisconnectedEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.dji.account.UserAccountHelper
import com.velladex.groundcontrol.ui.activity.login.LoginActivity
import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogActivity
import com.velladex.groundcontrol.ui.activity.media.StoredMediaActivity
import com.velladex.groundcontrol.ui.adapter.usermenu.UserMenuItem
import com.velladex.groundcontrol.ui.adapter.usermenu.UserMenuItemClickListener
import com.velladex.groundcontrol.ui.adapter.usermenu.UserMenuItemsAdapter
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.StartSimulationDialog
import com.velladex.groundcontrol.util.SidePanelReset
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.error.DJIError
import dji.common.model.LocationCoordinate2D
import dji.common.useraccount.UserAccountState
import dji.common.util.CommonCallbacks
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

class UserMenuFragment : Fragment(), StartSimulationDialog.StartSimulationListener {

    /**
     * The host activity receives panel show and hide notifications only if it implements this
     * interface, which onAttach checks.
     */
    interface OnVisibilityChangeListener {
        fun onVisibilityChanged(visibility: Boolean)
    }

    @BindView(R.id.user_menu_panel_list)
    internal lateinit var userMenuPanelList: RecyclerView

    @BindView(R.id.user_menu_panel_log_out)
    internal lateinit var logoutButton: Button

    @Inject
    lateinit var prefs: AppPreferences
    @Inject
    lateinit var djiAccountManager: UserAccountHelper
    @Inject
    lateinit var logoutUtil: SidePanelReset
    @Inject
    lateinit var djiManager: DjiManager

    /**
     * Stays null until setupRecyclerView runs, so refreshAccountItem and refreshDjiStatus do
     * nothing before the view is created.
     */
    private var adapter: UserMenuItemsAdapter? = null
    /**
     * Both labels are set in loadDjiLabels during onCreateView, and getDjiAccountLabel reads them,
     * so any call before that throws UninitializedPropertyAccessException.
     */
    lateinit var djiLoginLabel: String
    lateinit var djiLogoutLabel: String

    private var visibilityListener: OnVisibilityChangeListener? = null
    /**
     * Kept so refreshDjiStatus can find this item's position in the adapter's list after a drone
     * event.
     */
    private var storedMediaItem: UserMenuItem? = null

    /**
     * Injecting here rather than in onAttach makes djiManager ready before onAttach registers with
     * its event bus.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    /*
     *  Private Methods
     */
    private fun getDjiAccountLabel() = if (djiAccountManager.isAccountStateKnown) {
        // A known account state counts as logged in, so the item offers logout; otherwise it
        // offers login.
        djiLogoutLabel
    } else {
        djiLoginLabel
    }

    private fun buildMenuItems(): List<UserMenuItem> {
        val items = mutableListOf<UserMenuItem>()

        // This item must stay first, because refreshAccountItem updates position 0.
        val dji = UserMenuItem(getDjiAccountLabel(), object : UserMenuItemClickListener {
            override fun onClick() {
                if (djiAccountManager.isAccountStateKnown) {
                    djiAccountManager.logout()
                } else {
                    onDjiAccountClicked()
                }

                // Login runs asynchronously, so the panel hides at once, and the new label appears
                // only when showFragment refreshes it.
                hideFragment()
            }
        }, true)

        items.add(dji)

        val addLog = UserMenuItem(getString(R.string.add_flight_log), object : UserMenuItemClickListener {
            override fun onClick() {
                val accessToken = prefs.getAccessToken()
                // With no token, or the token "free", an upgrade notice shows and the panel stays
                // open. Only other tokens open the flight log screen.
                if (accessToken == null || accessToken == "free") {
                    val dialog = InfoDialogFragment()
                    dialog.setText(getString(R.string.upgrade_message))
                    // The OK button's listener does nothing.
                    dialog.setPositiveAction(getString(R.string.app_ok), View.OnClickListener { })
                    dialog.show(childFragmentManager, null)
                } else {
                    startActivity(Intent(context, ManualFlightLogActivity::class.java))
                    hideFragment()
                }
            }
        }, true)

        items.add(addLog)

        // Unlike the other items, this one passes false as the third argument. refreshDjiStatus
        // later sets its visible flag from media download mode support.
        val stored = UserMenuItem(getString(R.string.stored_media), object : UserMenuItemClickListener {
            override fun onClick() {
                val bundle = Bundle()
                bundle.putBoolean("start_fly_activity", false)

                startActivity(Intent(context, StoredMediaActivity::class.java).putExtras(bundle))
                hideFragment()
            }
        }, false)

        items.add(stored)

        // The simulator dialog opens with the current fly-zone limitation; without an aircraft, the
        // failure shows instead.
        val simulator = UserMenuItem(getString(R.string.start_simulator), object : UserMenuItemClickListener {
            override fun onClick() {
                djiManager.fetchSimulatorFlyZoneLimitation(object : CommonCallbacks.CompletionCallbackWith<Boolean> {
                    override fun onSuccess(flyZoneLimitation: Boolean?) {
                        // A null result is treated as limitation enabled, so the dialog starts
                        // with it on.
                        showStartSimulationDialog(flyZoneLimitation ?: true)
                    }

                    override fun onFailure(error: DJIError?) {
                        error?.let { showError(it) }
                    }
                })

                // The panel hides before the asynchronous fetch returns, so the dialog or error
                // appears after the panel has gone.
                hideFragment()
            }
        }, true)

        items.add(simulator)

        storedMediaItem = stored

        return items
    }

    private fun loadDjiLabels() {
        djiLoginLabel = getString(R.string.user_menu_dji_login)
        djiLogoutLabel = getString(R.string.user_menu_dji_logout)
    }

    private fun onDjiAccountClicked() {
        // In local data mode the account item explains that mode instead of starting a DJI login.
        if (prefs.isLocalDataMode) {
            context?.let { context ->
                djiAccountManager.showLocalDataInfo(context, childFragmentManager)
            }
        } else {
            context?.let { context ->
                djiAccountManager.login(false, context,
                        object : CommonCallbacks.CompletionCallbackWith<UserAccountState> {
                            // Success needs no action here, because the label refreshes the next
                            // time the panel is shown.
                            override fun onSuccess(userAccountState: UserAccountState?) {
                            }

                            override fun onFailure(error: DJIError?) {
                                error?.let { showError(it) }
                            }
                        })
            }
        }

    }

    private fun showStartSimulationDialog(flyZoneLimitation: Boolean) {
        // The fetch callback can arrive after detach, when context is null, and then no dialog is
        // shown.
        context?.let { context ->
            val dialog = StartSimulationDialog().setFlyZoneLimitation(flyZoneLimitation).setListener(this)
            // If an aircraft location is available, it pre-fills the dialog's start point.
            // Otherwise the dialog keeps its own default.
            djiManager.getAircraftLocation()?.let { dialog.setLocation(LocationCoordinate2D(it.latitude, it.longitude)) }
            dialog.show(context)
        }
    }

    private fun showError(error: DJIError) {
        val dialog = InfoDialogFragment()
        dialog.setText(error.description)
        dialog.show(childFragmentManager, "info_dialog")
    }

    /**
     * Shared by onFlyZoneLimitationChanged and onStartSimulation. A null error means success and
     * shows nothing.
     */
    private val simulatorCallback = object : CommonCallbacks.CompletionCallback<DJIError?> {
        override fun onResult(error: DJIError?) {
            error?.let { showError(it) }
        }
    }

    private fun setupRecyclerView() {
        adapter = UserMenuItemsAdapter(buildMenuItems())
        userMenuPanelList.layoutManager = LinearLayoutManager(userMenuPanelList.context, LinearLayoutManager.VERTICAL, false)
        userMenuPanelList.setHasFixedSize(false)
        userMenuPanelList.adapter = adapter
    }

    private fun setupLogoutButton() {
        logoutButton.setOnClickListener {
            // The side panel is reset before the login screen starts.
            logoutUtil.resetSidePanel()

            val loginIntent = Intent(context, LoginActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return
                // to this screen after logout.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }

            startActivity(loginIntent)
            activity?.finish()
        }
    }

    private fun setupViews() {
        setupRecyclerView()
        setupLogoutButton()
    }

    private fun refreshAccountItem() {
        // Position 0 holds the DJI account item, because buildMenuItems adds it first.
        val item = adapter?.getItem(0)
        item?.itemText = getDjiAccountLabel()
        adapter?.notifyItemChanged(0)
    }

    private fun refreshDjiStatus() {
        // EventBus delivers by default on the posting thread, which may be a background thread, so
        // the adapter updates are moved to the main thread. Without an activity the refresh is
        // skipped.
        activity?.runOnUiThread {
            storedMediaItem?.let { item ->
                storedMediaItem?.visible = djiManager.isMediaDownloadModeSupported()
                adapter?.let { a ->
                    a.items?.indexOf(item)?.let { index ->
                        a.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /*
     *  Public Methods
     */
    fun hideFragment() {
        // With no activity, every safe call here does nothing, but the listener below is still
        // told the panel is hidden.
        val beginTransaction = activity?.supportFragmentManager?.beginTransaction()
        beginTransaction?.setCustomAnimations(R.anim.app_fade_in, R.anim.app_fade_out)
        beginTransaction?.hide(this)
        beginTransaction?.commit()

        visibilityListener?.onVisibilityChanged(false)
    }

    fun showFragment() {
        // The account label is refreshed before showing, because login or logout may have finished
        // while the panel was hidden.
        refreshAccountItem()

        visibilityListener?.onVisibilityChanged(true)

        val beginTransaction = activity?.supportFragmentManager?.beginTransaction()
        beginTransaction?.setCustomAnimations(R.anim.app_fade_in, R.anim.app_fade_out)
        beginTransaction?.show(this)
        beginTransaction?.commit()
    }

    /*
     *  Overridden Methods
     */
    override fun onFlyZoneLimitationChanged(flyZoneLimitation: Boolean) {
        // Called back by StartSimulationDialog. Errors from the DJI call surface through
        // simulatorCallback.
        djiManager.setSimulatorFlyZoneLimitation(flyZoneLimitation, simulatorCallback)
    }

    override fun onStartSimulation(location: LocationCoordinate2D) {
        djiManager.startSimulator(location, simulatorCallback)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is optional, and a host that does not implement it gets no visibility
        // callbacks.
        if (activity is OnVisibilityChangeListener) {
            visibilityListener = activity as OnVisibilityChangeListener
        }

        // Registration lasts from attach to detach, beyond the view's lifetime. This is why
        // refreshDjiStatus guards the adapter with null checks.
        djiManager.getEventBusInstance().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_user_menu_panel, container, false)

        // Must run before setupViews, because buildMenuItems reads the labels.
        loadDjiLabels()

        // Binding comes before setupViews, since both setup methods use the bound views.
        ButterKnife.bind(this, view)
        setupViews()

        return view
    }

    override fun onDetach() {
        // Unregistering here pairs with the registration in onAttach and stops events from
        // reaching a detached fragment.
        djiManager.getEventBusInstance().unregister(this)
        super.onDetach()
    }

    /*
     *  Event Bus Methods
     */
    @Subscribe
    @Suppress("unused")
    fun onDjiConnectedEvent(droneConnectedEvent: DroneConnectedEvent) {
        // All four drone events lead to the same refresh, because each can change media download
        // mode support.
        refreshDjiStatus()
    }

    @Subscribe
    @Suppress("unused")
    fun onDjiDisconnectedEvent(droneDisconnectedEvent: DroneDisconnectedEvent) {
        refreshDjiStatus()
    }

    @Subscribe
    @Suppress("unused")
    fun onDroneDiagnosticsStateChangeEvent(droneDiagnosticsStateChangeEvent: DroneDiagnosticsStateChangeEvent) {
        refreshDjiStatus()
    }

    @Subscribe
    @Suppress("unused")
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        refreshDjiStatus()
    }

}
