/*
 * Declares the one shared entry point through which many of the app's Android screens, fragments,
 * dialogs, views, presenters, flight and camera helpers, sync managers and repositories are handed
 * their dependencies. Every member is an `inject` overload that takes a single non-null target and
 * returns nothing, so a call can only act on the object passed in. The interface holds no state of
 * its own, and nothing in it fixes when or how often a call happens. The order of the declarations
 * has no effect on which overload a call reaches.
 */
package com.velladex.groundcontrol.di

import com.velladex.groundcontrol.accessory.AccessoryRepositoryImpl
import com.velladex.groundcontrol.auth.AuthRepositoryImpl
import com.velladex.groundcontrol.drone.DroneRepositoryImpl
import com.velladex.groundcontrol.flightplan.FlightPlanRepositoryImpl
import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepositoryImpl
import com.velladex.groundcontrol.injection.fifth.MissionRepositoryImpl
import com.velladex.groundcontrol.injection.eighth.PilotListRepository
import com.velladex.groundcontrol.injection.sixth.SiteListRepository
import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager
import com.velladex.groundcontrol.data.manualflightlog.AccessoriesSynchronizationManager
import com.velladex.groundcontrol.data.manualflightlog.DronesSynchronizationManager
import com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager
import com.velladex.groundcontrol.data.manualflightlog.MissionTypesSynchronizationManager
import com.velladex.groundcontrol.data.manualflightlog.NoteTypesSynchronizationManager
import com.velladex.groundcontrol.data.manualflightlog.PilotsSynchronizationManager
import com.velladex.groundcontrol.data.mission.MissionsSyncManager
import com.velladex.groundcontrol.data.sync.LocalMissionSyncManager
import com.velladex.groundcontrol.data.sync.SiteSyncManager
import com.velladex.groundcontrol.dji.DjiAircraftController
import com.velladex.groundcontrol.dji.DjiCameraModes
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneStateManager
import com.velladex.groundcontrol.dji.MissionBuilder
import com.velladex.groundcontrol.dji.MissionV2Builder
import com.velladex.groundcontrol.dji.MissionV2ValuesConverter
import com.velladex.groundcontrol.dji.MissionValuesConverterUtil
import com.velladex.groundcontrol.dji.WaypointGimbalManager
import com.velladex.groundcontrol.manager.AppMediaManager
import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager
import com.velladex.groundcontrol.manager.WindSpeedFormatter
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager
import com.velladex.groundcontrol.manager.flightplan.GridFlightManager
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager
import com.velladex.groundcontrol.repository.s3.S3Worker
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapActivity
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanListPresenter
import com.velladex.groundcontrol.ui.activity.flightplan.OpenedFlightPlanPresenter
import com.velladex.groundcontrol.ui.activity.login.LoginActivity
import com.velladex.groundcontrol.ui.activity.login.LoginPresenter
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.activity.main.MainPresenter2
import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogActivity
import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogPresenter
import com.velladex.groundcontrol.ui.activity.media.DetailedFileInfoActivity
import com.velladex.groundcontrol.ui.activity.media.StoredMediaActivity
import com.velladex.groundcontrol.ui.activity.mission.CreateMissionActivity
import com.velladex.groundcontrol.ui.activity.mission.CreateMissionPresenter
import com.velladex.groundcontrol.ui.activity.splash.SplashActivity
import com.velladex.groundcontrol.ui.dialog.EnvSwitchDialogFragment
import com.velladex.groundcontrol.ui.dialog.csv.UseCSVDialog
import com.velladex.groundcontrol.ui.dialog.csv.UseCSVPresenter
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlDialog
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlPresenter
import com.velladex.groundcontrol.ui.fragment.FlyFragment
import com.velladex.groundcontrol.ui.fragment.ThermalSettingsFragment
import com.velladex.groundcontrol.ui.fragment.UserMenuFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChooseFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.ManageFlightFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChooseFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChoosePresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.SavedFlightPlansFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightDetailsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightLocationFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.WaypointFlightCreationFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightAdvancedSettingsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightSettingsBaseFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightSettingsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.AddActionFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PoiSettingsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointActionFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointAutoCaptureFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointListFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointSettingsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action.BaseActionFragment
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneAircraftFragment
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneBaseFragment
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneNearbyFragment
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZonesPanelFragment
import com.velladex.groundcontrol.ui.fragment.map.BaseDroneVideoAndMapWidgetFragment
import com.velladex.groundcontrol.ui.fragment.media.BaseMediaFragment
import com.velladex.groundcontrol.ui.fragment.media.PhotoFragment
import com.velladex.groundcontrol.ui.fragment.media.VideoPlaybackFragment
import com.velladex.groundcontrol.ui.fragment.settings.BaseSettingsFragment
import com.velladex.groundcontrol.ui.fragment.settings.camera.PhotoAdvancedCameraSettings
import com.velladex.groundcontrol.ui.fragment.sidepanel.SidePanelFragment
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistFragment
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistPresenter
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionPresenter
import com.velladex.groundcontrol.ui.view.CameraZoomView
import com.velladex.groundcontrol.ui.view.FlightInfoView
import com.velladex.groundcontrol.ui.view.MapActionButtons
import com.velladex.groundcontrol.ui.view.ThermalSettingsView
import com.velladex.groundcontrol.ui.view.bottompanel.DalreraBottomPanel
import com.velladex.groundcontrol.ui.view.camera.widget.GimbalAttitudeView
import com.velladex.groundcontrol.ui.view.metrics.AppAltitudeWidget
import com.velladex.groundcontrol.ui.view.metrics.AppDistanceHomeWidget
import com.velladex.groundcontrol.ui.view.modes.ModesView
import com.velladex.groundcontrol.ui.view.modes.PoiMissionView
import com.velladex.groundcontrol.ui.view.modes.PoleMissionView
import com.velladex.groundcontrol.ui.view.option.OptionView
import com.velladex.groundcontrol.ui.view.statusbar.AppPreFlightCheckView
import com.velladex.groundcontrol.ui.view.statusbar.DroneBatteryView
import com.velladex.groundcontrol.ui.view.statusbar.DroneSpeedView
import com.velladex.groundcontrol.ui.view.statusbar.StatusBarView
import com.velladex.groundcontrol.ui.view.tracking.TrackingPresenter
import com.velladex.groundcontrol.ui.view.tracking.TrackingRenderView
import com.velladex.groundcontrol.util.ChecklistState
import com.velladex.groundcontrol.util.FlightPlanHelper
import com.velladex.groundcontrol.util.SidePanelReset
import com.velladex.groundcontrol.util.contour.ContourEditor
import com.velladex.groundcontrol.util.contour.FlightPathPlanner
import com.velladex.groundcontrol.util.logging.LoggerUtil

/**
 * There is no generic or catch-all overload, so an object can be passed only if its static type is
 * listed here or is a subtype of a listed type. A new target therefore needs both an import above
 * and its own overload below. Two overloads with the same parameter type would be conflicting
 * overloads and would not compile.
 */
interface AppComponent {
    /**
     * An Android activity is constructed by the framework rather than by app code, so it cannot
     * receive values through constructor arguments it chooses. An overload like this one lets the
     * activity be handed values after it already exists.
     */
    fun inject(target: LoginActivity)
    /**
     * The parameter is non-null, so Kotlin code cannot pass a null planner. A nullable reference
     * must be unwrapped or checked before the call will compile.
     */
    fun inject(target: FlightPathPlanner)

    /**
     * All share the one overloaded name, so the declared type at the call site picks the entry
     * point. A subclass instance passed to a method typed for its
     * parent is seen only through that parent type, so members declared only on the subclass are
     * out of reach of that call.
     */
    fun inject(target: ContourEditor)
    /**
     * Nothing in this signature records whether a target has already been passed. Calling `inject`
     * twice on the same object is legal, and what a repeat call does depends only on the
     * implementation.
     */
    fun inject(target: LoggerUtil)
    fun inject(target: FlightPlanHelper)
    fun inject(target: ChecklistState)
    /**
     * A side panel fragment and the presenters and fragments listed after it each have their own
     * overload. Passing one of them does nothing for any other object it holds, so each object
     * that needs values must be passed separately.
     */
    fun inject(target: SidePanelFragment)
    fun inject(target: OpenedFlightPlanPresenter)
    fun inject(target: MainPresenter2)
    fun inject(target: MissionPresenter)
    fun inject(target: ChecklistFragment)
    fun inject(target: ChecklistPresenter)
    /**
     * This is the type the bottom panel is declared with and the type a call must match; any
     * differently named view it may wrap is not covered by this entry.
     */
    fun inject(target: DalreraBottomPanel)
    fun inject(target: AirspaceMapActivity)
    fun inject(target: SidePanelReset)
    fun inject(target: AirspaceMapPresenter)
    /**
     * If the nearby or aircraft fragment extends this base type, the overload is chosen from the
     * static type. For example, `inject(this)` written inside the base class's own code reaches
     * this overload even when the running object is the nearby fragment.
     */
    fun inject(target: FlyZoneBaseFragment)
    fun inject(target: TrackingRenderView)
    fun inject(target: FlyZoneNearbyFragment)
    fun inject(target: FlyZoneAircraftFragment)
    fun inject(target: TrackingPresenter)
    fun inject(target: FlyZonesPanelFragment)
    /**
     * Managers listed among the UI types still go through the same overload mechanism; being a
     * non-UI class gives them no separate path.
     */
    fun inject(target: DjiFlyZoneManager)
    fun inject(target: AppMediaManager)
    fun inject(target: MainActivity)
    fun inject(target: SplashActivity)
    fun inject(target: StoredMediaActivity)
    fun inject(target: DetailedFileInfoActivity)
    /**
     * Android views are often inflated from layout XML, where the framework calls the constructor
     * itself. An overload lets a view created that way still be handed values afterwards.
     */
    fun inject(target: DroneBatteryView)
    fun inject(target: DroneSpeedView)
    fun inject(target: AppAltitudeWidget)
    fun inject(target: AppDistanceHomeWidget)
    fun inject(target: AppPreFlightCheckView)
    fun inject(target: PhotoAdvancedCameraSettings)
    fun inject(target: GimbalAttitudeView)
    fun inject(target: FlyFragment)
    /**
     * The base settings fragment appears without any of its subclasses here, so a subclass
     * instance can only reach this entry, through the base type.
     */
    fun inject(target: BaseSettingsFragment)
    fun inject(target: EnvSwitchDialogFragment)
    fun inject(target: S3Worker)
    /**
     * The builder and its V2 counterpart are distinct types and each needs its own overload. An
     * object of one cannot be passed where the other is expected unless one is a subtype of the
     * other.
     */
    fun inject(target: MissionBuilder)
    fun inject(target: DjiCameraModes)
    fun inject(target: MissionValuesConverterUtil)
    fun inject(target: MissionV2Builder)
    fun inject(target: MapActionButtons)
    fun inject(target: FlightInfoView)
    fun inject(target: MissionFragment)
    fun inject(target: MissionChooseFragment)
    fun inject(target: MissionChoosePresenter)
    fun inject(target: WaypointFlightCreationFragment)
    fun inject(target: FlightPlanChooseFragment)
    fun inject(target: UserMenuFragment)
    /**
     * When both a base type and a subtype have overloads, Kotlin picks the most specific one that
     * matches the argument's static type. For a reference declared as the base type, that is this
     * overload, whatever the runtime class.
     */
    fun inject(target: MissionSettingsBaseFragment)
    fun inject(target: LocalMissionSyncManager)
    /**
     * The base media fragment and the photo and video fragments after it are separate entries. A
     * call made through a reference typed as the base fragment lands here and not on the more
     * specific overloads.
     */
    fun inject(target: BaseMediaFragment)
    fun inject(target: VideoPlaybackFragment)
    fun inject(target: PhotoFragment)
    fun inject(target: ManageFlightFragment)
    fun inject(target: SavedFlightPlansFragment)
    fun inject(target: NearbyFlightPlansFragment)
    fun inject(target: MissionsSyncManager)
    fun inject(target: NearbyFlightPlansPresenter)
    fun inject(target: CreateMissionActivity)
    fun inject(target: CreateMissionPresenter)
    fun inject(target: PoiMissionView)
    /**
     * A call from code in this base fragment that passes `this` reaches this overload, regardless
     * of which concrete fragment is running.
     */
    fun inject(target: BaseDroneVideoAndMapWidgetFragment)
    fun inject(target: PoleMissionView)
    /**
     * Each dialog and its presenter are listed separately, so passing the dialog does not reach
     * the presenter's own overload, and the reverse is also true.
     */
    fun inject(target: UseKmlDialog)
    fun inject(target: UseKmlPresenter)
    fun inject(target: UseCSVDialog)
    fun inject(target: UseCSVPresenter)
    fun inject(target: FlightPlanActivity)
    fun inject(target: FlightPlanPresenter)
    fun inject(target: FlightPlanMarkersManager)
    fun inject(target: WindSpeedFormatter)
    fun inject(target: CameraZoomView)
    fun inject(target: ModesView)
    /**
     * The grid settings fragment, its advanced variant and their listed base type each have an
     * entry. The one a call reaches is set by the static type at the call site, as in the base
     * fragment example above.
     */
    fun inject(target: GridFlightSettingsFragment)
    fun inject(target: WaypointSettingsFragment)
    fun inject(target: PoiSettingsFragment)
    fun inject(target: OptionView)
    fun inject(target: StatusBarView)
    fun inject(target: GridFlightAdvancedSettingsFragment)
    fun inject(target: GridFlightSettingsBaseFragment)
    /**
     * The waypoint list, auto-capture and action fragments are separate entries, so passing one
     * never covers another, even if they share a screen.
     */
    fun inject(target: WaypointListFragment)
    fun inject(target: WaypointAutoCaptureFragment)
    fun inject(target: WaypointActionFragment)
    fun inject(target: AddActionFragment)
    /**
     * The base action fragment is listed with no action subtypes, so any subclass reaches only
     * this base entry, through the base type.
     */
    fun inject(target: BaseActionFragment)
    fun inject(target: FlightDetailsFragment)
    fun inject(target: FlightLocationFragment)
    fun inject(target: ThermalSettingsFragment)
    fun inject(target: ThermalSettingsView)
    fun inject(target: PreFlightCheckFragment)
    fun inject(target: PreFlightCheckPresenter)
    fun inject(target: FlightPlanNavPanelFragment)
    /**
     * The waypoint and grid flight managers are independent overloads, so a value needed by both
     * must be supplied on two separate calls.
     */
    fun inject(target: WaypointFlightManager)
    fun inject(target: GridFlightManager)
    fun inject(target: ManualFlightLogActivity)
    fun inject(target: ManualFlightLogPresenter)
    fun inject(target: DroneStateManager)
    fun inject(target: LoginPresenter)
    fun inject(target: DjiManager)
    /**
     * Each synchronization manager has a distinct parameter type. A shared supertype would not be
     * enough here, because there is no overload for it.
     */
    fun inject(target: ManualFlightLogSynchronizationManager)
    fun inject(target: DronesSynchronizationManager)
    fun inject(target: PilotsSynchronizationManager)
    fun inject(target: MissionTypesSynchronizationManager)
    fun inject(target: NoteTypesSynchronizationManager)
    fun inject(target: AccessoriesSynchronizationManager)
    fun inject(target: FlightPlansSynchronizationManager)
    fun inject(target: FlightPlanListPresenter)
    fun inject(target: FlightPlanController)
    fun inject(target: DjiAircraftController)
    /**
     * These overloads name the concrete `Impl` classes. A reference held as some other declared
     * type must be converted to the listed class before it can be passed, or the call will not
     * compile.
     */
    fun inject(target: ManualFlightLogRepositoryImpl)
    fun inject(target: MissionV2ValuesConverter)
    fun inject(target: DroneRepositoryImpl)
    fun inject(target: AuthRepositoryImpl)
    fun inject(target: FlightPlanRepositoryImpl)
    fun inject(target: MissionRepositoryImpl)
    /**
     * Repositories from the numbered injection packages are handled in the same way as the other
     * targets, with the parameter type alone selecting the entry.
     */
    fun inject(target: SiteListRepository)
    fun inject(target: PilotListRepository)
    fun inject(target: SiteSyncManager)
    fun inject(target: WaypointGimbalManager)
    /**
     * This is the last overload. A new target may be declared anywhere in the interface body,
     * since the order of declarations does not affect how a call is resolved.
     */
    fun inject(target: AccessoryRepositoryImpl)
}
