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
 * One entry point per receiving type. Each takes an instance that already exists and returns
 * nothing, so the work lands on the passed object rather than producing a new one. A type missing
 * from this list has no way in through this interface and needs its own method here before it can
 * be wired this way.
 */
interface AppComponent {
    /**
     * Parameters are non-null Kotlin types, so a Kotlin caller cannot pass null here or to any
     * sibling. Each call is meant for one concrete instance, and anything in the target that reads
     * what this call supplies must run after it.
     */
    fun injectLoginActivity(target: LoginActivity)
    fun injectFlightPathPlanner(target: FlightPathPlanner)

    /**
     * Each method has its own name instead of sharing one overloaded name, so the caller always
     * picks the entry point explicitly. A subclass instance passed to a method typed for its
     * parent is seen only through that parent type, so members declared only on the subclass are
     * out of reach of that call.
     */
    fun injectContourEditor(target: ContourEditor)
    fun injectLoggerUtil(target: LoggerUtil)
    fun injectFlightPlanHelper(target: FlightPlanHelper)
    fun injectChecklistState(target: ChecklistState)
    /**
     * The Android framework instantiates activities, fragments and views itself, not the caller.
     * That is why these have to be handed in after creation instead of receiving their
     * dependencies through a constructor.
     */
    fun injectSidePanelFragment(target: SidePanelFragment)
    fun injectOpenedFlightPlanPresenter(target: OpenedFlightPlanPresenter)
    fun injectMainPresenter2(target: MainPresenter2)
    fun injectMissionPresenter(target: MissionPresenter)
    fun injectChecklistFragment(target: ChecklistFragment)
    fun injectChecklistPresenter(target: ChecklistPresenter)
    fun injectDalreraBottomPanel(target: DalreraBottomPanel)
    fun injectAirspaceMapActivity(target: AirspaceMapActivity)
    fun injectSidePanelReset(target: SidePanelReset)
    fun injectAirspaceMapPresenter(target: AirspaceMapPresenter)
    /**
     * The parameter is typed as the class named in the method, so a caller holding a more specific
     * fragment type still reaches this method only through that declared type.
     */
    fun injectFlyZoneBaseFragment(target: FlyZoneBaseFragment)
    fun injectTrackingRenderView(target: TrackingRenderView)
    fun injectFlyZoneNearbyFragment(target: FlyZoneNearbyFragment)
    fun injectFlyZoneAircraftFragment(target: FlyZoneAircraftFragment)
    fun injectTrackingPresenter(target: TrackingPresenter)
    fun injectFlyZonesPanelFragment(target: FlyZonesPanelFragment)
    /**
     * Non-UI classes such as managers, builders and repositories follow the same
     * after-construction pattern. Whoever creates the instance is responsible for making this call
     * before using it.
     */
    fun injectDjiFlyZoneManager(target: DjiFlyZoneManager)
    fun injectAppMediaManager(target: AppMediaManager)
    fun injectMainActivity(target: MainActivity)
    fun injectSplashActivity(target: SplashActivity)
    fun injectStoredMediaActivity(target: StoredMediaActivity)
    fun injectDetailedFileInfoActivity(target: DetailedFileInfoActivity)
    fun injectDroneBatteryView(target: DroneBatteryView)
    fun injectDroneSpeedView(target: DroneSpeedView)
    fun injectAppAltitudeWidget(target: AppAltitudeWidget)
    fun injectAppDistanceHomeWidget(target: AppDistanceHomeWidget)
    fun injectAppPreFlightCheckView(target: AppPreFlightCheckView)
    fun injectPhotoAdvancedCameraSettings(target: PhotoAdvancedCameraSettings)
    fun injectGimbalAttitudeView(target: GimbalAttitudeView)
    fun injectFlyFragment(target: FlyFragment)
    fun injectBaseSettingsFragment(target: BaseSettingsFragment)
    fun injectEnvSwitchDialogFragment(target: EnvSwitchDialogFragment)
    /**
     * Like the other entry points, this one acts on the given instance only. Separate instances
     * each need their own call.
     */
    fun injectS3Worker(target: S3Worker)
    fun injectMissionBuilder(target: MissionBuilder)
    fun injectDjiCameraModes(target: DjiCameraModes)
    fun injectMissionValuesConverterUtil(target: MissionValuesConverterUtil)
    fun injectMissionV2Builder(target: MissionV2Builder)
    fun injectMapActionButtons(target: MapActionButtons)
    fun injectFlightInfoView(target: FlightInfoView)
    fun injectMissionFragment(target: MissionFragment)
    fun injectMissionChooseFragment(target: MissionChooseFragment)
    fun injectMissionChoosePresenter(target: MissionChoosePresenter)
    fun injectWaypointFlightCreationFragment(target: WaypointFlightCreationFragment)
    fun injectFlightPlanChooseFragment(target: FlightPlanChooseFragment)
    fun injectUserMenuFragment(target: UserMenuFragment)
    fun injectMissionSettingsBaseFragment(target: MissionSettingsBaseFragment)
    fun injectLocalMissionSyncManager(target: LocalMissionSyncManager)
    fun injectBaseMediaFragment(target: BaseMediaFragment)
    fun injectVideoPlaybackFragment(target: VideoPlaybackFragment)
    fun injectPhotoFragment(target: PhotoFragment)
    fun injectManageFlightFragment(target: ManageFlightFragment)
    fun injectSavedFlightPlansFragment(target: SavedFlightPlansFragment)
    fun injectNearbyFlightPlansFragment(target: NearbyFlightPlansFragment)
    fun injectMissionsSyncManager(target: MissionsSyncManager)
    fun injectNearbyFlightPlansPresenter(target: NearbyFlightPlansPresenter)
    fun injectCreateMissionActivity(target: CreateMissionActivity)
    fun injectCreateMissionPresenter(target: CreateMissionPresenter)
    fun injectPoiMissionView(target: PoiMissionView)
    /**
     * The parameter is typed as this class, so callers holding an instance of any of its subtypes
     * can pass it here, but only this class's members are visible through the call.
     */
    fun injectBaseDroneVideoAndMapWidgetFragment(target: BaseDroneVideoAndMapWidgetFragment)
    fun injectPoleMissionView(target: PoleMissionView)
    fun injectUseKmlDialog(target: UseKmlDialog)
    fun injectUseKmlPresenter(target: UseKmlPresenter)
    fun injectUseCSVDialog(target: UseCSVDialog)
    fun injectUseCSVPresenter(target: UseCSVPresenter)
    fun injectFlightPlanActivity(target: FlightPlanActivity)
    fun injectFlightPlanPresenter(target: FlightPlanPresenter)
    fun injectFlightPlanMarkersManager(target: FlightPlanMarkersManager)
    fun injectWindSpeedFormatter(target: WindSpeedFormatter)
    fun injectCameraZoomView(target: CameraZoomView)
    fun injectModesView(target: ModesView)
    fun injectGridFlightSettingsFragment(target: GridFlightSettingsFragment)
    fun injectWaypointSettingsFragment(target: WaypointSettingsFragment)
    fun injectPoiSettingsFragment(target: PoiSettingsFragment)
    fun injectOptionView(target: OptionView)
    fun injectStatusBarView(target: StatusBarView)
    fun injectGridFlightAdvancedSettingsFragment(target: GridFlightAdvancedSettingsFragment)
    fun injectWaypointListFragment(target: WaypointListFragment)
    fun injectWaypointAutoCaptureFragment(target: WaypointAutoCaptureFragment)
    fun injectWaypointActionFragment(target: WaypointActionFragment)
    fun injectAddActionFragment(target: AddActionFragment)
    fun injectBaseActionFragment(target: BaseActionFragment)
    fun injectFlightDetailsFragment(target: FlightDetailsFragment)
    fun injectFlightLocationFragment(target: FlightLocationFragment)
    fun injectThermalSettingsFragment(target: ThermalSettingsFragment)
    fun injectThermalSettingsView(target: ThermalSettingsView)
    fun injectPreFlightCheckFragment(target: PreFlightCheckFragment)
    fun injectPreFlightCheckPresenter(target: PreFlightCheckPresenter)
    fun injectFlightPlanNavPanelFragment(target: FlightPlanNavPanelFragment)
    fun injectWaypointFlightManager(target: WaypointFlightManager)
    fun injectGridFlightManager(target: GridFlightManager)
    fun injectManualFlightLogActivity(target: ManualFlightLogActivity)
    fun injectManualFlightLogPresenter(target: ManualFlightLogPresenter)
    fun injectDroneStateManager(target: DroneStateManager)
    fun injectLoginPresenter(target: LoginPresenter)
    fun injectDjiManager(target: DjiManager)
    fun injectManualFlightLogSynchronizationManager(target: ManualFlightLogSynchronizationManager)
    fun injectDronesSynchronizationManager(target: DronesSynchronizationManager)
    fun injectPilotsSynchronizationManager(target: PilotsSynchronizationManager)
    fun injectMissionTypesSynchronizationManager(target: MissionTypesSynchronizationManager)
    fun injectNoteTypesSynchronizationManager(target: NoteTypesSynchronizationManager)
    fun injectAccessoriesSynchronizationManager(target: AccessoriesSynchronizationManager)
    fun injectFlightPlansSynchronizationManager(target: FlightPlansSynchronizationManager)
    fun injectFlightPlanListPresenter(target: FlightPlanListPresenter)
    fun injectFlightPlanController(target: FlightPlanController)
    fun injectDjiAircraftController(target: DjiAircraftController)
    /**
     * Repository implementations are listed by their concrete class rather than an interface. A
     * caller must pass the concrete type, and code holding only an interface reference cannot use
     * this method without a cast.
     */
    fun injectManualFlightLogRepositoryImpl(target: ManualFlightLogRepositoryImpl)
    fun injectMissionV2ValuesConverter(target: MissionV2ValuesConverter)
    fun injectDroneRepositoryImpl(target: DroneRepositoryImpl)
    fun injectAuthRepositoryImpl(target: AuthRepositoryImpl)
    fun injectFlightPlanRepositoryImpl(target: FlightPlanRepositoryImpl)
    fun injectMissionRepositoryImpl(target: MissionRepositoryImpl)
    fun injectSiteListRepository(target: SiteListRepository)
    fun injectPilotListRepository(target: PilotListRepository)
    fun injectSiteSyncManager(target: SiteSyncManager)
    fun injectWaypointGimbalManager(target: WaypointGimbalManager)
    fun injectAccessoryRepositoryImpl(target: AccessoryRepositoryImpl)
}
