package com.velladex.groundcontrol.di;

import android.content.Context;

import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager;
import com.velladex.groundcontrol.data.manualflightlog.AccessoriesSynchronizationManager;
import com.velladex.groundcontrol.data.manualflightlog.DronesSynchronizationManager;
import com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager;
import com.velladex.groundcontrol.data.manualflightlog.MissionTypesSynchronizationManager;
import com.velladex.groundcontrol.data.manualflightlog.NoteTypesSynchronizationManager;
import com.velladex.groundcontrol.data.manualflightlog.PilotsSynchronizationManager;
import com.velladex.groundcontrol.data.mission.MissionsSyncManager;
import com.velladex.groundcontrol.data.sync.LocalMissionSyncManager;
import com.velladex.groundcontrol.data.sync.SiteSyncManager;
import com.velladex.groundcontrol.datasource.accessories.AccessoriesRepository;
import com.velladex.groundcontrol.auth.AuthRepository;
import com.velladex.groundcontrol.datasource.drones.DronesRepository;
import com.velladex.groundcontrol.datasource.flightplans.FlightPlansRepository;
import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepository;
import com.velladex.groundcontrol.datasource.missions.MissionsRepository;
import com.velladex.groundcontrol.datasource.sites.SitesRepository;
import com.velladex.groundcontrol.datasource.users.UseAndroidView;
import com.velladex.groundcontrol.di.module.AppModule;
import com.velladex.groundcontrol.di.module.AppModule_ProvideAppDatabaseFactory;
import com.velladex.groundcontrol.di.module.ApplicationModule;
import com.velladex.groundcontrol.di.module.ApplicationModule_ProvideContextFactory;
import com.velladex.groundcontrol.di.module.MappersModule;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideChecklistRepositoryFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideCreateMissionPresenterFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideFlightPlanChooseHelperFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideFlightPlanChoosePresenterFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideFlightPlanMapperFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideFlightPlanPresenterFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideLocationHelperFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideLoginPresenterFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideManualFlightLogPresenterFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideMissionPresenterFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideMissionValidatorFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideNearbyFlightPlansPresenterFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvidePreFlightCheckPresenterFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideSavedFlightPlansPresenterFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideTrackingPresenterFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideUseCSVPresenterFactory;
import com.velladex.groundcontrol.di.module.MappersModule_ProvideUseKmlPresenterFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideAccessoriesSynchronizationManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideAppMediaManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideDjiCameraModesFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideDjiManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideDjiSettingsManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideDjiUserAccountManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideDroneEventSourceFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideDroneStateManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideDronesSynchronizationManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideFlightPlanManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideFlightPlanStorageFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideFlightPlansSynchronizationManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideFlyZoneManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideGridFlightManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideLocalMissionSyncManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideManualFlightLogSynchronizationManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideMapOverlayManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideMissionTypesSynchronizationManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideMissionsSyncManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideNoteTypesSynchronizationManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvidePilotsSynchronizationManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideSiteSyncManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideUnitsManagerFactory;
import com.velladex.groundcontrol.di.module.PreferencesModule_ProvideWaypointManagerFactory;
import com.velladex.groundcontrol.di.module.S3Module;
import com.velladex.groundcontrol.di.module.S3Module_ProvideAccessoriesApiFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideAccessoriesRepositoryFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideAppSettingsFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideAuthApiFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideAuthRepositoryFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideDronesApiFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideDronesRepositoryFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideFlightPlansApiFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideFlightPlansRepositoryFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideManualFlightLogApiFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideManualFlightLogRepositoryFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideMissionsApiFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideMissionsRepositoryFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideS3RepositoryFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideSitesApiFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideSitesRepositoryFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideUseAndroidViewFactory;
import com.velladex.groundcontrol.di.module.S3Module_ProvideUsersApiFactory;
import com.velladex.groundcontrol.di.module.SyncModule;
import com.velladex.groundcontrol.di.module.SyncModule_ProvideAppEventBusFactory;
import com.velladex.groundcontrol.di.module.SyncModule_ProvideDroneStateSourceFactory;
import com.velladex.groundcontrol.di.module.SyncModule_ProvideDroneStateTrackerFactory;
import com.velladex.groundcontrol.di.module.SyncModule_ProvideDroneStatusSourceFactory;
import com.velladex.groundcontrol.di.module.SyncModule_ProvideDroneStatusTrackerFactory;
import com.velladex.groundcontrol.di.module.SyncModule_ProvideFlightPlanUtilsFactory;
import com.velladex.groundcontrol.di.module.SyncModule_ProvideGeometryUtilsFactory;
import com.velladex.groundcontrol.di.module.SyncModule_ProvideMissionStateHolderFactory;
import com.velladex.groundcontrol.di.module.SyncModule_ProvideStorageManagerFactory;
import com.velladex.groundcontrol.di.module.SyncModule_ProvideUserSessionManagerFactory;
import com.velladex.groundcontrol.dji.DjiCameraModes;
import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.dji.DjiSettingsManager;
import com.velladex.groundcontrol.dji.DroneEventSource;
import com.velladex.groundcontrol.dji.DroneEventSource_MembersInjector;
import com.velladex.groundcontrol.dji.DroneStateManager;
import com.velladex.groundcontrol.dji.DroneStateManager_MembersInjector;
import com.velladex.groundcontrol.dji.DroneStateSource;
import com.velladex.groundcontrol.dji.DroneStateSource_MembersInjector;
import com.velladex.groundcontrol.dji.DroneStateTracker;
import com.velladex.groundcontrol.dji.DroneStateTracker_MembersInjector;
import com.velladex.groundcontrol.dji.DroneStatusSource;
import com.velladex.groundcontrol.dji.DroneStatusSource_MembersInjector;
import com.velladex.groundcontrol.dji.DroneStatusTracker;
import com.velladex.groundcontrol.dji.DroneStatusTracker_MembersInjector;
import com.velladex.groundcontrol.dji.account.DjiUserAccountManager;
import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.events.AppEventBus;
import com.velladex.groundcontrol.manager.AppMediaManager;
import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager;
import com.velladex.groundcontrol.manager.MapOverlayManager;
import com.velladex.groundcontrol.manager.UnitsManager;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanManager;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanStorage;
import com.velladex.groundcontrol.manager.flightplan.GridFlightManager;
import com.velladex.groundcontrol.manager.flightplan.WaypointManager;
import com.velladex.groundcontrol.manager.flightplan.WaypointManager_MembersInjector;
import com.velladex.groundcontrol.network.api.AccessoriesApi;
import com.velladex.groundcontrol.network.api.AuthApi;
import com.velladex.groundcontrol.network.api.DronesApi;
import com.velladex.groundcontrol.network.api.FlightPlansApi;
import com.velladex.groundcontrol.network.api.ManualFlightLogApi;
import com.velladex.groundcontrol.network.api.MissionsApi;
import com.velladex.groundcontrol.network.api.SitesApi;
import com.velladex.groundcontrol.network.api.UsersApi;
import com.velladex.groundcontrol.repository.s3.S3Repository;
import com.velladex.groundcontrol.repository.s3.S3Worker;
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapActivity;
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter;
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity;
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanDetailsPresenter;
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanPresenter;
import com.velladex.groundcontrol.ui.activity.login.LoginActivity;
import com.velladex.groundcontrol.ui.activity.login.LoginPresenter;
import com.velladex.groundcontrol.ui.activity.main.MainActivity;
import com.velladex.groundcontrol.ui.activity.main.MainPresenter;
import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogActivity;
import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogPresenter;
import com.velladex.groundcontrol.ui.activity.media.DetailedFileInfoActivity;
import com.velladex.groundcontrol.ui.activity.media.StoredMediaActivity;
import com.velladex.groundcontrol.ui.activity.mission.CreateMissionActivity;
import com.velladex.groundcontrol.ui.activity.mission.CreateMissionPresenter;
import com.velladex.groundcontrol.ui.activity.splash.SplashActivity;
import com.velladex.groundcontrol.ui.dialog.EnvSwitchDialogFragment;
import com.velladex.groundcontrol.ui.dialog.csv.UseCSVDialog;
import com.velladex.groundcontrol.ui.dialog.csv.UseCSVPresenter;
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlDialog;
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlPresenter;
import com.velladex.groundcontrol.ui.fragment.FlyFragment;
import com.velladex.groundcontrol.ui.fragment.ThermalSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.UserMenuFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChooseFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChoosePresenter;
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.ManageFlightFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChooseFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChoosePresenter;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.SavedFlightPlansFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansPresenter;
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightDetailsFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightLocationFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckPresenter;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.WaypointFlightCreationFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightAdvancedSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.AddActionFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PoiSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointActionFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointAutoCaptureFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointListFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action.BaseActionFragment;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneAircraftFragment;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneBaseFragment;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneNearbyFragment;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZonesPanelFragment;
import com.velladex.groundcontrol.ui.fragment.map.BaseDroneVideoAndMapWidgetFragment;
import com.velladex.groundcontrol.ui.fragment.media.BaseMediaFragment;
import com.velladex.groundcontrol.ui.fragment.media.PhotoFragment;
import com.velladex.groundcontrol.ui.fragment.media.VideoPlaybackFragment;
import com.velladex.groundcontrol.ui.fragment.settings.BaseSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.settings.camera.PhotoAdvancedCameraSettings;
import com.velladex.groundcontrol.ui.fragment.sidepanel.SidePanelFragment;
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistFragment;
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistRepository;
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment;
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionPresenter;
import com.velladex.groundcontrol.ui.view.CameraZoomView;
import com.velladex.groundcontrol.ui.view.FlightInfoView;
import com.velladex.groundcontrol.ui.view.MapActionButtons;
import com.velladex.groundcontrol.ui.view.ThermalSettingsView;
import com.velladex.groundcontrol.ui.view.bottompanel.DalreraBottomPanel;
import com.velladex.groundcontrol.ui.view.camera.widget.GimbalAttitudeView;
import com.velladex.groundcontrol.ui.view.metrics.AppAltitudeWidget;
import com.velladex.groundcontrol.ui.view.metrics.AppDistanceHomeWidget;
import com.velladex.groundcontrol.ui.view.modes.ModesView;
import com.velladex.groundcontrol.ui.view.modes.PoiMissionView;
import com.velladex.groundcontrol.ui.view.modes.PoleMissionView;
import com.velladex.groundcontrol.ui.view.option.OptionView;
import com.velladex.groundcontrol.ui.view.statusbar.AppPreFlightCheckView;
import com.velladex.groundcontrol.ui.view.statusbar.DroneBatteryView;
import com.velladex.groundcontrol.ui.view.statusbar.DroneSpeedView;
import com.velladex.groundcontrol.ui.view.statusbar.StatusBarView;
import com.velladex.groundcontrol.ui.view.tracking.TrackingPresenter;
import com.velladex.groundcontrol.ui.view.tracking.TrackingRenderView;
import com.velladex.groundcontrol.util.FlightPlanUtils;
import com.velladex.groundcontrol.util.MissionStateHolder;
import com.velladex.groundcontrol.util.UserSessionManager;
import com.velladex.groundcontrol.util.UserSessionManager_MembersInjector;
import com.velladex.groundcontrol.util.files.reader.FileLoader;
import com.velladex.groundcontrol.util.files.reader.FileParser;
import com.velladex.groundcontrol.util.logging.LoggerUtil;
import com.velladex.groundcontrol.util.settings.AppSettings;
import com.velladex.groundcontrol.util.storage.StorageManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for the whole app. Each binding wired in initialize is wrapped in DoubleCheck, so
 * it is built on the first get() and the same instance is returned for the life of this component.
 * Bindings reached through a module's static provide call are asked of the module on every
 * injection and are not cached here. Two components built from the same modules each hold their
 * own set of cached instances.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * These providers are assigned once, in initialize, which the constructor always runs. After
   * construction none of them is null and none is replaced.
   */
  private Provider<DjiManager> djiManagerProvider;
  private Provider<Context> contextProvider;
  private Provider<FlightPlansSynchronizationManager> flightPlansSynchronizationManagerProvider;
  private Provider<MissionsSyncManager> missionsSyncManagerProvider;
  private Provider<SiteSyncManager> siteSyncManagerProvider;
  private Provider<ManualFlightLogSynchronizationManager> manualFlightLogSynchronizationManagerProvider;
  private Provider<AppSettings> appSettingsProvider;
  private Provider<DroneStateManager> droneStateManagerProvider;
  private Provider<FlightPlanManager> flightPlanManagerProvider;
  private Provider<AppDatabase> appDatabaseProvider;
  private Provider<FlightPlanUtils> flightPlanUtilsProvider;
  private Provider<DjiUserAccountManager> djiUserAccountManagerProvider;
  private Provider<AppEventBus> appEventBusProvider;
  private Provider<MapOverlayManager> mapOverlayManagerProvider;
  private Provider<FlightPlanStorage> flightPlanStorageProvider;
  private Provider<GridFlightManager> gridFlightManagerProvider;
  private Provider<StorageManager> storageManagerProvider;
  private Provider<AppMediaManager> appMediaManagerProvider;
  private Provider<DjiSettingsManager> djiSettingsManagerProvider;
  private Provider<WaypointManager> waypointManagerProvider;
  private Provider<UnitsManager> unitsManagerProvider;
  private Provider<UserSessionManager> userSessionManagerProvider;
  private Provider<MissionStateHolder> missionStateHolderProvider;
  private Provider<DjiCameraModes> djiCameraModesProvider;
  private Provider<AuthApi> authApiProvider;
  private Provider<FlightPlansApi> flightPlansApiProvider;
  private Provider<MissionsApi> missionsApiProvider;
  private Provider<UsersApi> usersApiProvider;
  private Provider<ManualFlightLogApi> manualFlightLogApiProvider;
  private Provider<AccessoriesApi> accessoriesApiProvider;
  private Provider<DronesApi> dronesApiProvider;
  private Provider<SitesApi> sitesApiProvider;
  private Provider<DroneStateSource> droneStateSourceProvider;
  private Provider<DroneStatusSource> droneStatusSourceProvider;
  private Provider<DroneStateTracker> droneStateTrackerProvider;
  private Provider<DroneStatusTracker> droneStatusTrackerProvider;
  private Provider<DroneEventSource> droneEventSourceProvider;
  private Provider<LocalMissionSyncManager> localMissionSyncManagerProvider;
  private Provider<PilotsSynchronizationManager> pilotsSynchronizationManagerProvider;
  private Provider<MissionTypesSynchronizationManager> missionTypesSynchronizationManagerProvider;
  private Provider<NoteTypesSynchronizationManager> noteTypesSynchronizationManagerProvider;
  private Provider<AccessoriesSynchronizationManager> accessoriesSynchronizationManagerProvider;
  private Provider<DronesSynchronizationManager> dronesSynchronizationManagerProvider;
  /**
   * These four modules are kept because the per-call bindings in the private helpers and injectors
   * read them after construction. ApplicationModule and AppModule are needed only while initialize
   * wires their providers, so they are not stored.
   */
  private final MappersModule mappersModule;
  private final S3Module s3Module;
  private final SyncModule syncModule;
  private final PreferencesModule preferencesModule;

  /**
   * Only Builder.build() reaches this, after it has rejected a missing ApplicationModule or
   * AppModule and created defaults for the other four. initialize takes all six modules as
   * arguments because two of them are not kept as fields.
   */
  private AppComponentImpl(ApplicationModule application, AppModule appModule, S3Module s3Module, MappersModule mappersModule, SyncModule syncModule, PreferencesModule preferencesModule) {
    this.mappersModule = mappersModule;
    this.s3Module = s3Module;
    this.syncModule = syncModule;
    this.preferencesModule = preferencesModule;
    initialize(application, appModule, s3Module, mappersModule, syncModule, preferencesModule);
  }

  /**
   * ApplicationModule and AppModule must be set on the returned builder before build(). The other
   * modules are optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached. Each call goes to MappersModule with the Context singleton. ChecklistFragment,
   * MainPresenter and UserSessionManager each trigger their own call, so whether they share one
   * repository depends on the module.
   */
  private ChecklistRepository checklistRepository() {
    return MappersModule_ProvideChecklistRepositoryFactory.provideChecklistRepository(mappersModule, contextProvider.get());
  }

  /**
   * Same per-call behaviour as checklistRepository(). It feeds ChecklistRepository and LoggerUtil.
   * The get() on contextProvider builds the Context singleton if nothing has asked for it yet.
   */
  private S3Repository s3Repository() {
    return S3Module_ProvideS3RepositoryFactory.provideS3Repository(s3Module, contextProvider.get());
  }

  /**
   * Order matters. A provider field passed to a factory is read at the moment of that call, so
   * each provider must be assigned before any later line that passes it. contextProvider must
   * precede the six factories that take it, and appSettingsProvider must precede the eight API
   * factories. Moving one of those lines below a user would hand that factory a null provider.
   * Nothing is constructed here, because DoubleCheck defers every module call until the first
   * get(). DoubleCheck is thread-safe. A binding that asks for itself while it is being created
   * makes get() throw IllegalStateException.
   */
  private void initialize(final ApplicationModule application, final AppModule appModule, final S3Module s3Module, final MappersModule mappersModule, final SyncModule syncModule, final PreferencesModule preferencesModule) {
    // This factory takes no provider, so its place ahead of contextProvider carries no ordering
    // constraint.
    this.djiManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideDjiManagerFactory.create(preferencesModule));
    // This is the only use of ApplicationModule. Every Context handed out by this component,
    // including the ones given to AppSettings, the flight plan managers and the helper methods,
    // comes from this one cached provider.
    this.contextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(application));
    this.flightPlansSynchronizationManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideFlightPlansSynchronizationManagerFactory.create(preferencesModule));
    this.missionsSyncManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideMissionsSyncManagerFactory.create(preferencesModule));
    this.siteSyncManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideSiteSyncManagerFactory.create(preferencesModule));
    this.manualFlightLogSynchronizationManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideManualFlightLogSynchronizationManagerFactory.create(preferencesModule));
    // This needs contextProvider, which is assigned on the line above. The eight API providers
    // below need this one, which forms the chain Context, then AppSettings, then API.
    this.appSettingsProvider = DoubleCheck.provider(S3Module_ProvideAppSettingsFactory.create(s3Module, contextProvider));
    // DroneStateManager is built from the module with Context only. Its DjiManager, trackers and
    // sources are set when inject(DroneStateManager) runs on it, not by this provider.
    this.droneStateManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideDroneStateManagerFactory.create(preferencesModule, contextProvider));
    this.flightPlanManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideFlightPlanManagerFactory.create(preferencesModule));
    // This is the only use of AppModule, and the reason build() refuses to proceed without one.
    this.appDatabaseProvider = DoubleCheck.provider(AppModule_ProvideAppDatabaseFactory.create(appModule));
    this.flightPlanUtilsProvider = DoubleCheck.provider(SyncModule_ProvideFlightPlanUtilsFactory.create(syncModule));
    this.djiUserAccountManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideDjiUserAccountManagerFactory.create(preferencesModule));
    this.appEventBusProvider = DoubleCheck.provider(SyncModule_ProvideAppEventBusFactory.create(syncModule));
    this.mapOverlayManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideMapOverlayManagerFactory.create(preferencesModule));
    // FlightPlanStorage, GridFlightManager, WaypointManager and UnitsManager take Context at
    // creation. Their injected fields are filled only by the matching inject overloads.
    this.flightPlanStorageProvider = DoubleCheck.provider(PreferencesModule_ProvideFlightPlanStorageFactory.create(preferencesModule, contextProvider));
    this.gridFlightManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideGridFlightManagerFactory.create(preferencesModule, contextProvider));
    this.storageManagerProvider = DoubleCheck.provider(SyncModule_ProvideStorageManagerFactory.create(syncModule));
    this.appMediaManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideAppMediaManagerFactory.create(preferencesModule));
    this.djiSettingsManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideDjiSettingsManagerFactory.create(preferencesModule));
    this.waypointManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideWaypointManagerFactory.create(preferencesModule, contextProvider));
    this.unitsManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideUnitsManagerFactory.create(preferencesModule, contextProvider));
    // UserSessionManager and MissionStateHolder come from SyncModule without arguments. The first
    // of them gets AppSettings, the checklist repository and the holder only through
    // inject(UserSessionManager).
    this.userSessionManagerProvider = DoubleCheck.provider(SyncModule_ProvideUserSessionManagerFactory.create(syncModule));
    this.missionStateHolderProvider = DoubleCheck.provider(SyncModule_ProvideMissionStateHolderFactory.create(syncModule));
    this.djiCameraModesProvider = DoubleCheck.provider(PreferencesModule_ProvideDjiCameraModesFactory.create(preferencesModule));
    // All eight APIs receive the AppSettings provider rather than a value. AppSettings is
    // therefore built when the first API is built, not while wiring.
    this.authApiProvider = DoubleCheck.provider(S3Module_ProvideAuthApiFactory.create(s3Module, appSettingsProvider));
    this.flightPlansApiProvider = DoubleCheck.provider(S3Module_ProvideFlightPlansApiFactory.create(s3Module, appSettingsProvider));
    this.missionsApiProvider = DoubleCheck.provider(S3Module_ProvideMissionsApiFactory.create(s3Module, appSettingsProvider));
    this.usersApiProvider = DoubleCheck.provider(S3Module_ProvideUsersApiFactory.create(s3Module, appSettingsProvider));
    this.manualFlightLogApiProvider = DoubleCheck.provider(S3Module_ProvideManualFlightLogApiFactory.create(s3Module, appSettingsProvider));
    this.accessoriesApiProvider = DoubleCheck.provider(S3Module_ProvideAccessoriesApiFactory.create(s3Module, appSettingsProvider));
    this.dronesApiProvider = DoubleCheck.provider(S3Module_ProvideDronesApiFactory.create(s3Module, appSettingsProvider));
    this.sitesApiProvider = DoubleCheck.provider(S3Module_ProvideSitesApiFactory.create(s3Module, appSettingsProvider));
    // The drone sources and trackers are created with no dependencies. Their DjiManager and other
    // fields are set only when the corresponding inject overload is called. No provider here runs
    // those injectors.
    this.droneStateSourceProvider = DoubleCheck.provider(SyncModule_ProvideDroneStateSourceFactory.create(syncModule));
    this.droneStatusSourceProvider = DoubleCheck.provider(SyncModule_ProvideDroneStatusSourceFactory.create(syncModule));
    this.droneStateTrackerProvider = DoubleCheck.provider(SyncModule_ProvideDroneStateTrackerFactory.create(syncModule));
    this.droneStatusTrackerProvider = DoubleCheck.provider(SyncModule_ProvideDroneStatusTrackerFactory.create(syncModule));
    this.droneEventSourceProvider = DoubleCheck.provider(PreferencesModule_ProvideDroneEventSourceFactory.create(preferencesModule));
    this.localMissionSyncManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideLocalMissionSyncManagerFactory.create(preferencesModule));
    // These five synchronization managers are the same instances later handed to
    // ManualFlightLogSynchronizationManager. Injecting that manager does not fill theirs.
    this.pilotsSynchronizationManagerProvider = DoubleCheck.provider(PreferencesModule_ProvidePilotsSynchronizationManagerFactory.create(preferencesModule));
    this.missionTypesSynchronizationManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideMissionTypesSynchronizationManagerFactory.create(preferencesModule));
    this.noteTypesSynchronizationManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideNoteTypesSynchronizationManagerFactory.create(preferencesModule));
    this.accessoriesSynchronizationManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideAccessoriesSynchronizationManagerFactory.create(preferencesModule));
    this.dronesSynchronizationManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideDronesSynchronizationManagerFactory.create(preferencesModule));
  }

  /**
   * Pattern shared by the repository injectors below. AuthRepository is requested from S3Module on
   * every call rather than through a cached provider, so whether repositories share one
   * AuthRepository is decided by the module. The API and AppSettings are this component's single
   * instances.
   */
  private AccessoriesRepository injectAccessoriesRepository(AccessoriesRepository instance) {
    com.velladex.groundcontrol.datasource.accessories.AccessoriesRepository_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    com.velladex.groundcontrol.datasource.accessories.AccessoriesRepository_MembersInjector.injectAccessoriesApi(instance, accessoriesApiProvider.get());
    com.velladex.groundcontrol.datasource.accessories.AccessoriesRepository_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * Same shape as the accessories repository, with the DronesApi singleton.
   */
  private DronesRepository injectDronesRepository(DronesRepository instance) {
    com.velladex.groundcontrol.datasource.drones.DronesRepository_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    com.velladex.groundcontrol.datasource.drones.DronesRepository_MembersInjector.injectDronesApi(instance, dronesApiProvider.get());
    com.velladex.groundcontrol.datasource.drones.DronesRepository_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * Same shape as the accessories repository, with the FlightPlansApi singleton.
   */
  private FlightPlansRepository injectFlightPlansRepository(FlightPlansRepository instance) {
    com.velladex.groundcontrol.datasource.flightplans.FlightPlansRepository_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    com.velladex.groundcontrol.datasource.flightplans.FlightPlansRepository_MembersInjector.injectFlightPlansApi(instance, flightPlansApiProvider.get());
    com.velladex.groundcontrol.datasource.flightplans.FlightPlansRepository_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * This repository also receives the AppDatabase singleton, so filling one may trigger the first
   * AppModule database call.
   */
  private ManualFlightLogRepository injectManualFlightLogRepository(ManualFlightLogRepository instance) {
    com.velladex.groundcontrol.datasource.manualflightlog.ManualFlightLogRepository_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.datasource.manualflightlog.ManualFlightLogRepository_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.datasource.manualflightlog.ManualFlightLogRepository_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    com.velladex.groundcontrol.datasource.manualflightlog.ManualFlightLogRepository_MembersInjector.injectManualFlightLogApi(instance, manualFlightLogApiProvider.get());
    return instance;
  }

  /**
   * Same shape as the accessories repository, with the MissionsApi singleton.
   */
  private MissionsRepository injectMissionsRepository(MissionsRepository instance) {
    com.velladex.groundcontrol.datasource.missions.MissionsRepository_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    com.velladex.groundcontrol.datasource.missions.MissionsRepository_MembersInjector.injectMissionsApi(instance, missionsApiProvider.get());
    com.velladex.groundcontrol.datasource.missions.MissionsRepository_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * Same shape as the accessories repository, with the SitesApi singleton.
   */
  private SitesRepository injectSitesRepository(SitesRepository instance) {
    com.velladex.groundcontrol.datasource.sites.SitesRepository_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    com.velladex.groundcontrol.datasource.sites.SitesRepository_MembersInjector.injectSitesApi(instance, sitesApiProvider.get());
    com.velladex.groundcontrol.datasource.sites.SitesRepository_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * Filling an AuthRepository pulls Context, AuthApi and AppSettings. On a first call this can
   * construct all three, and AppSettings is created before or during the AuthApi build because
   * AuthApi depends on it.
   */
  private AuthRepository injectAuthRepository(AuthRepository instance) {
    com.velladex.groundcontrol.datasource.auth.AuthRepository_MembersInjector.injectContext(instance, contextProvider.get());
    com.velladex.groundcontrol.datasource.auth.AuthRepository_MembersInjector.injectAuthApi(instance, authApiProvider.get());
    com.velladex.groundcontrol.datasource.auth.AuthRepository_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * Same shape as the other repositories, with the UsersApi singleton.
   */
  private UseAndroidView injectUseAndroidView(UseAndroidView instance) {
    com.velladex.groundcontrol.datasource.users.UseAndroidView_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    com.velladex.groundcontrol.datasource.users.UseAndroidView_MembersInjector.injectUsersApi(instance, usersApiProvider.get());
    com.velladex.groundcontrol.datasource.users.UseAndroidView_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * Each inject overload forwards to a private injector for that exact class. The overload is
   * chosen by the declared type at the call site. For example, a PhotoAdvancedCameraSettings held
   * as a BaseSettingsFragment gets only the three base members and not its own AppSettings field.
   */
  @Override
  public void inject(NoteTypesSynchronizationManager manager) {
    injectNoteTypesSynchronizationManager(manager);
  }

  @Override
  public void inject(AppMediaManager manager) {
    injectAppMediaManager(manager);
  }

  @Override
  public void inject(SitesRepository repository) {
    injectSitesRepository(repository);
  }

  @Override
  public void inject(WaypointSettingsFragment fragment) {
    injectWaypointSettingsFragment(fragment);
  }

  @Override
  public void inject(AccessoriesRepository repository) {
    injectAccessoriesRepository(repository);
  }

  @Override
  public void inject(UserSessionManager manager) {
    injectUserSessionManager(manager);
  }

  @Override
  public void inject(CreateMissionPresenter presenter) {
    injectCreateMissionPresenter(presenter);
  }

  @Override
  public void inject(FlightInfoView flightInfoView) {
    injectFlightInfoView(flightInfoView);
  }

  @Override
  public void inject(DronesRepository repository) {
    injectDronesRepository(repository);
  }

  @Override
  public void inject(PoiMissionView poiMissionView) {
    injectPoiMissionView(poiMissionView);
  }

  @Override
  public void inject(UseCSVPresenter presenter) {
    injectUseCSVPresenter(presenter);
  }

  @Override
  public void inject(LocalMissionSyncManager syncer) {
    injectLocalMissionSyncManager(syncer);
  }

  @Override
  public void inject(MissionsRepository repository) {
    injectMissionsRepository(repository);
  }

  @Override
  public void inject(UseCSVDialog dialog) {
    injectUseCSVDialog(dialog);
  }

  @Override
  public void inject(MapActionButtons mapActionButtons) {
    injectMapActionButtons(mapActionButtons);
  }

  @Override
  public void inject(DroneStatusTracker tracker) {
    injectDroneStatusTracker(tracker);
  }

  @Override
  public void inject(ManageFlightFragment manageFlightFragment) {
    injectManageFlightFragment(manageFlightFragment);
  }

  @Override
  public void inject(OptionView optionView) {
    injectOptionView(optionView);
  }

  @Override
  public void inject(DjiSettingsManager manager) {
    injectDjiSettingsManager(manager);
  }

  /**
   * S3Worker gets its dependencies here rather than through a constructor. It must be injected
   * before use, or its AppSettings, AuthApi and AuthRepository stay unset.
   */
  @Override
  public void inject(S3Worker worker) {
    injectS3Worker(worker);
  }

  @Override
  public void inject(ManualFlightLogActivity activity) {
    injectManualFlightLogActivity(activity);
  }

  @Override
  public void inject(TrackingRenderView trackingRenderView) {
    injectTrackingRenderView(trackingRenderView);
  }

  @Override
  public void inject(DjiFlyZoneManager manager) {
    injectDjiFlyZoneManager(manager);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(TrackingPresenter presenter) {
    injectTrackingPresenter(presenter);
  }

  @Override
  public void inject(SiteSyncManager syncer) {
    injectSiteSyncManager(syncer);
  }

  @Override
  public void inject(AirspaceMapActivity airspaceMapActivity) {
    injectAirspaceMapActivity(airspaceMapActivity);
  }

  @Override
  public void inject(BaseActionFragment fragment) {
    injectBaseActionFragment(fragment);
  }

  @Override
  public void inject(ThermalSettingsView thermalSettingsView) {
    injectThermalSettingsView(thermalSettingsView);
  }

  @Override
  public void inject(FlyZonesPanelFragment fragment) {
    injectFlyZonesPanelFragment(fragment);
  }

  @Override
  public void inject(StatusBarView statusBarView) {
    injectStatusBarView(statusBarView);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(AppPreFlightCheckView preFlightCheckView) {
    injectAppPreFlightCheckView(preFlightCheckView);
  }

  @Override
  public void inject(PhotoAdvancedCameraSettings fragment) {
    injectPhotoAdvancedCameraSettings(fragment);
  }

  @Override
  public void inject(PreFlightCheckPresenter presenter) {
    injectPreFlightCheckPresenter(presenter);
  }

  /**
   * No members are assigned for a FileParser. The call leaves the instance unchanged.
   */
  @Override
  public void inject(FileParser parser) {
  }

  @Override
  public void inject(GridFlightAdvancedSettingsFragment fragment) {
    injectGridFlightAdvancedSettingsFragment(fragment);
  }

  @Override
  public void inject(WaypointListFragment fragment) {
    injectWaypointListFragment(fragment);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(AuthRepository repository) {
    injectAuthRepository(repository);
  }

  @Override
  public void inject(AppDistanceHomeWidget appDistanceHomeWidget) {
    injectAppDistanceHomeWidget(appDistanceHomeWidget);
  }

  @Override
  public void inject(DroneStatusSource source) {
    injectDroneStatusSource(source);
  }

  @Override
  public void inject(FlightPlanChoosePresenter presenter) {
    injectFlightPlanChoosePresenter(presenter);
  }

  @Override
  public void inject(MainPresenter presenter) {
    injectMainPresenter(presenter);
  }

  @Override
  public void inject(NearbyFlightPlansPresenter presenter) {
    injectNearbyFlightPlansPresenter(presenter);
  }

  @Override
  public void inject(FlightPlanDetailsPresenter presenter) {
    injectFlightPlanDetailsPresenter(presenter);
  }

  @Override
  public void inject(StoredMediaActivity activity) {
    injectStoredMediaActivity(activity);
  }

  @Override
  public void inject(MissionsSyncManager syncer) {
    injectMissionsSyncManager(syncer);
  }

  @Override
  public void inject(DroneBatteryView droneBatteryView) {
    injectDroneBatteryView(droneBatteryView);
  }

  @Override
  public void inject(FlightPlanChooseFragment fragment) {
    injectFlightPlanChooseFragment(fragment);
  }

  @Override
  public void inject(DjiCameraModes djiCameraModes) {
    injectDjiCameraModes(djiCameraModes);
  }

  @Override
  public void inject(EnvSwitchDialogFragment dialog) {
    injectEnvSwitchDialogFragment(dialog);
  }

  /**
   * Fills only DjiManager. Aircraft and nearby fly-zone fragments need their own overloads to also
   * receive a FlyZoneManager.
   */
  @Override
  public void inject(FlyZoneBaseFragment fragment) {
    injectFlyZoneBaseFragment(fragment);
  }

  @Override
  public void inject(ManualFlightLogPresenter presenter) {
    injectManualFlightLogPresenter(presenter);
  }

  @Override
  public void inject(PoiSettingsFragment fragment) {
    injectPoiSettingsFragment(fragment);
  }

  @Override
  public void inject(BaseDroneVideoAndMapWidgetFragment fragment) {
    injectBaseDroneVideoAndMapWidgetFragment(fragment);
  }

  @Override
  public void inject(GimbalAttitudeView view) {
    injectGimbalAttitudeView(view);
  }

  @Override
  public void inject(CreateMissionActivity activity) {
    injectCreateMissionActivity(activity);
  }

  @Override
  public void inject(DroneStateTracker tracker) {
    injectDroneStateTracker(tracker);
  }

  @Override
  public void inject(SidePanelFragment fragment) {
    injectSidePanelFragment(fragment);
  }

  @Override
  public void inject(UserMenuFragment fragment) {
    injectUserMenuFragment(fragment);
  }

  @Override
  public void inject(AirspaceMapPresenter presenter) {
    injectAirspaceMapPresenter(presenter);
  }

  /**
   * Nothing is assigned for a MissionStateHolder. The instance the component hands out comes from
   * SyncModule through missionStateHolderProvider.
   */
  @Override
  public void inject(MissionStateHolder holder) {
  }

  @Override
  public void inject(CameraZoomView cameraZoom) {
    injectCameraZoomView(cameraZoom);
  }

  @Override
  public void inject(LoginPresenter presenter) {
    injectLoginPresenter(presenter);
  }

  @Override
  public void inject(DroneSpeedView droneSpeedView) {
    injectDroneSpeedView(droneSpeedView);
  }

  @Override
  public void inject(DetailedFileInfoActivity activity) {
    injectDetailedFileInfoActivity(activity);
  }

  @Override
  public void inject(ManualFlightLogSynchronizationManager manager) {
    injectManualFlightLogSynchronizationManager(manager);
  }

  @Override
  public void inject(GridFlightSettingsFragment fragment) {
    injectGridFlightSettingsFragment(fragment);
  }

  @Override
  public void inject(PilotsSynchronizationManager manager) {
    injectPilotsSynchronizationManager(manager);
  }

  /**
   * Base-class entry. Subclasses such as PhotoAdvancedCameraSettings have their own overload,
   * which sets these three members and then the subclass ones.
   */
  @Override
  public void inject(BaseSettingsFragment fragment) {
    injectBaseSettingsFragment(fragment);
  }

  @Override
  public void inject(ModesView view) {
    injectModesView(view);
  }

  @Override
  public void inject(FlightPlansRepository repository) {
    injectFlightPlansRepository(repository);
  }

  @Override
  public void inject(FlightPlanPresenter presenter) {
    injectFlightPlanPresenter(presenter);
  }

  @Override
  public void inject(DjiManager djiManager) {
    injectDjiManager(djiManager);
  }

  @Override
  public void inject(FlightPlansSynchronizationManager syncer) {
    injectFlightPlansSynchronizationManager(syncer);
  }

  @Override
  public void inject(FlyFragment fragment) {
    injectFlyFragment(fragment);
  }

  @Override
  public void inject(FlightLocationFragment fragment) {
    injectFlightLocationFragment(fragment);
  }

  @Override
  public void inject(WaypointFlightCreationFragment fragment) {
    injectWaypointFlightCreationFragment(fragment);
  }

  @Override
  public void inject(DronesSynchronizationManager manager) {
    injectDronesSynchronizationManager(manager);
  }

  @Override
  public void inject(FlightPlanManager manager) {
    injectFlightPlanManager(manager);
  }

  @Override
  public void inject(PreFlightCheckFragment fragment) {
    injectPreFlightCheckFragment(fragment);
  }

  @Override
  public void inject(ChecklistFragment fragment) {
    injectChecklistFragment(fragment);
  }

  @Override
  public void inject(MissionFragment fragment) {
    injectMissionFragment(fragment);
  }

  @Override
  public void inject(FlightPlanUtils utils) {
    injectFlightPlanUtils(utils);
  }

  @Override
  public void inject(LoggerUtil loggerUtil) {
    injectLoggerUtil(loggerUtil);
  }

  @Override
  public void inject(MissionChooseFragment fragment) {
    injectMissionChooseFragment(fragment);
  }

  @Override
  public void inject(UseKmlDialog dialog) {
    injectUseKmlDialog(dialog);
  }

  @Override
  public void inject(UseAndroidView view) {
    injectUseAndroidView(view);
  }

  @Override
  public void inject(FileLoader loader) {
    injectFileLoader(loader);
  }

  @Override
  public void inject(DalreraBottomPanel bottomPanel) {
    injectDalreraBottomPanel(bottomPanel);
  }

  @Override
  public void inject(AccessoriesSynchronizationManager manager) {
    injectAccessoriesSynchronizationManager(manager);
  }

  @Override
  public void inject(PhotoFragment fragment) {
    injectPhotoFragment(fragment);
  }

  @Override
  public void inject(MissionTypesSynchronizationManager manager) {
    injectMissionTypesSynchronizationManager(manager);
  }

  /**
   * Base-class entry. The grid and waypoint creation fragments have their own overloads that add
   * GridFlightManager, FlightPlanUtils, AppSettings, WaypointManager or UnitsManager on top.
   */
  @Override
  public void inject(MissionSettingsBaseFragment fragment) {
    injectMissionSettingsBaseFragment(fragment);
  }

  @Override
  public void inject(ThermalSettingsFragment fragment) {
    injectThermalSettingsFragment(fragment);
  }

  @Override
  public void inject(DroneEventSource source) {
    injectDroneEventSource(source);
  }

  @Override
  public void inject(NearbyFlightPlansFragment fragment) {
    injectNearbyFlightPlansFragment(fragment);
  }

  @Override
  public void inject(FlightDetailsFragment fragment) {
    injectFlightDetailsFragment(fragment);
  }

  /**
   * Base-class entry. PhotoFragment and VideoPlaybackFragment overloads repeat this
   * AppMediaManager assignment and then add the event bus and, for video, DjiManager.
   */
  @Override
  public void inject(BaseMediaFragment fragment) {
    injectBaseMediaFragment(fragment);
  }

  @Override
  public void inject(FlightPlanStorage storage) {
    injectFlightPlanStorage(storage);
  }

  @Override
  public void inject(WaypointManager manager) {
    injectWaypointManager(manager);
  }

  @Override
  public void inject(UseKmlPresenter presenter) {
    injectUseKmlPresenter(presenter);
  }

  @Override
  public void inject(VideoPlaybackFragment fragment) {
    injectVideoPlaybackFragment(fragment);
  }

  @Override
  public void inject(AddActionFragment fragment) {
    injectAddActionFragment(fragment);
  }

  @Override
  public void inject(PoleMissionView poleMissionView) {
    injectPoleMissionView(poleMissionView);
  }

  @Override
  public void inject(MissionPresenter presenter) {
    injectMissionPresenter(presenter);
  }

  @Override
  public void inject(ChecklistRepository repository) {
    injectChecklistRepository(repository);
  }

  @Override
  public void inject(DroneStateSource source) {
    injectDroneStateSource(source);
  }

  @Override
  public void inject(GridFlightManager flightManager) {
    injectGridFlightManager(flightManager);
  }

  @Override
  public void inject(AppAltitudeWidget appAltitudeWidget) {
    injectAppAltitudeWidget(appAltitudeWidget);
  }

  @Override
  public void inject(UnitsManager manager) {
    injectUnitsManager(manager);
  }

  @Override
  public void inject(ManualFlightLogRepository repository) {
    injectManualFlightLogRepository(repository);
  }

  @Override
  public void inject(WaypointActionFragment fragment) {
    injectWaypointActionFragment(fragment);
  }

  @Override
  public void inject(MissionChoosePresenter presenter) {
    injectMissionChoosePresenter(presenter);
  }

  @Override
  public void inject(FlightPlanActivity activity) {
    injectFlightPlanActivity(activity);
  }

  @Override
  public void inject(DroneStateManager manager) {
    injectDroneStateManager(manager);
  }

  @Override
  public void inject(SavedFlightPlansFragment fragment) {
    injectSavedFlightPlansFragment(fragment);
  }

  @Override
  public void inject(FlyZoneNearbyFragment fragment) {
    injectFlyZoneNearbyFragment(fragment);
  }

  @Override
  public void inject(FlightPlanNavPanelFragment fragment) {
    injectFlightPlanNavPanelFragment(fragment);
  }

  @Override
  public void inject(WaypointAutoCaptureFragment fragment) {
    injectWaypointAutoCaptureFragment(fragment);
  }

  @Override
  public void inject(FlyZoneAircraftFragment fragment) {
    injectFlyZoneAircraftFragment(fragment);
  }

  /**
   * Receives the same WaypointManager instance as FlightPlanManager and every waypoint settings
   * fragment.
   */
  private AddActionFragment injectAddActionFragment(AddActionFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.AddActionFragment_MembersInjector.injectWaypointManager(instance, waypointManagerProvider.get());
    return instance;
  }

  /**
   * The accessories repository is requested from S3Module per call. AppSettings, AppDatabase and
   * the event bus are the shared instances.
   */
  private AccessoriesSynchronizationManager injectAccessoriesSynchronizationManager(AccessoriesSynchronizationManager instance) {
    com.velladex.groundcontrol.data.manualflightlog.AccessoriesSynchronizationManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.AccessoriesSynchronizationManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.AccessoriesSynchronizationManager_MembersInjector.injectAccessoriesRepository(instance, S3Module_ProvideAccessoriesRepositoryFactory.provideAccessoriesRepository(s3Module));
    com.velladex.groundcontrol.data.manualflightlog.AccessoriesSynchronizationManager_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  /**
   * FlyZoneManager is asked of PreferencesModule on each call, while DjiManager,
   * DjiUserAccountManager and UnitsManager are shared. Several fly-zone views may therefore hold
   * different FlyZoneManager objects unless the module returns one.
   */
  private DalreraBottomPanel injectDalreraBottomPanel(DalreraBottomPanel instance) {
    com.velladex.groundcontrol.ui.view.bottompanel.DalreraBottomPanel_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.view.bottompanel.DalreraBottomPanel_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.view.bottompanel.DalreraBottomPanel_MembersInjector.injectFlyZoneManager(instance, PreferencesModule_ProvideFlyZoneManagerFactory.provideFlyZoneManager(preferencesModule));
    com.velladex.groundcontrol.ui.view.bottompanel.DalreraBottomPanel_MembersInjector.injectDjiUserAccountManager(instance, djiUserAccountManagerProvider.get());
    com.velladex.groundcontrol.ui.view.bottompanel.DalreraBottomPanel_MembersInjector.injectUnitsManager(instance, unitsManagerProvider.get());
    return instance;
  }

  /**
   * LocationHelper comes from MappersModule per call. The other three members are shared
   * instances.
   */
  private AirspaceMapActivity injectAirspaceMapActivity(AirspaceMapActivity instance) {
    com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapActivity_MembersInjector.injectDjiUserAccountManager(instance, djiUserAccountManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapActivity_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapActivity_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapActivity_MembersInjector.injectLocationHelper(instance, MappersModule_ProvideLocationHelperFactory.provideLocationHelper(mappersModule));
    return instance;
  }

  /**
   * This only needs AppSettings. On a first call, the get() builds Context and AppSettings.
   */
  private AppAltitudeWidget injectAppAltitudeWidget(AppAltitudeWidget instance) {
    com.velladex.groundcontrol.ui.view.metrics.AppAltitudeWidget_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private AppDistanceHomeWidget injectAppDistanceHomeWidget(AppDistanceHomeWidget instance) {
    com.velladex.groundcontrol.ui.view.metrics.AppDistanceHomeWidget_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * AppMediaManager is itself a cached binding. This fills the fields of whichever instance is
   * passed, so calling it on the cached one sets up the shared manager.
   */
  private AppMediaManager injectAppMediaManager(AppMediaManager instance) {
    com.velladex.groundcontrol.manager.AppMediaManager_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.manager.AppMediaManager_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.manager.AppMediaManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * FlyZoneManager is again a per-call module result. DjiManager is shared.
   */
  private AppPreFlightCheckView injectAppPreFlightCheckView(AppPreFlightCheckView instance) {
    com.velladex.groundcontrol.ui.view.statusbar.AppPreFlightCheckView_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.view.statusbar.AppPreFlightCheckView_MembersInjector.injectFlyZoneManager(instance, PreferencesModule_ProvideFlyZoneManagerFactory.provideFlyZoneManager(preferencesModule));
    return instance;
  }

  private BaseActionFragment injectBaseActionFragment(BaseActionFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action.BaseActionFragment_MembersInjector.injectWaypointManager(instance, waypointManagerProvider.get());
    return instance;
  }

  /**
   * The map overlay manager is the same instance that StatusBarView and FlightPlanActivity
   * receive.
   */
  private BaseDroneVideoAndMapWidgetFragment injectBaseDroneVideoAndMapWidgetFragment(BaseDroneVideoAndMapWidgetFragment instance) {
    com.velladex.groundcontrol.ui.fragment.map.BaseDroneVideoAndMapWidgetFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.map.BaseDroneVideoAndMapWidgetFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.map.BaseDroneVideoAndMapWidgetFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.fragment.map.BaseDroneVideoAndMapWidgetFragment_MembersInjector.injectMapOverlayManager(instance, mapOverlayManagerProvider.get());
    return instance;
  }

  private BaseMediaFragment injectBaseMediaFragment(BaseMediaFragment instance) {
    com.velladex.groundcontrol.ui.fragment.media.BaseMediaFragment_MembersInjector.injectAppMediaManager(instance, appMediaManagerProvider.get());
    return instance;
  }

  private BaseSettingsFragment injectBaseSettingsFragment(BaseSettingsFragment instance) {
    com.velladex.groundcontrol.ui.fragment.settings.BaseSettingsFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.settings.BaseSettingsFragment_MembersInjector.injectDjiSettingsManager(instance, djiSettingsManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.settings.BaseSettingsFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * The checklist repository is a per-call result, while the mission state holder, AppSettings,
   * bus and DjiManager are shared. The repository handed over here is not run through
   * injectChecklistRepository by this method.
   */
  private ChecklistFragment injectChecklistFragment(ChecklistFragment instance) {
    com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistFragment_MembersInjector.injectMissionStateHolder(instance, missionStateHolderProvider.get());
    com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistFragment_MembersInjector.injectChecklistRepository(instance, checklistRepository());
    com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  /**
   * S3Repository is built per call from the module with Context. AppSettings is shared.
   */
  private ChecklistRepository injectChecklistRepository(ChecklistRepository instance) {
    com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistRepository_MembersInjector.injectS3Repository(instance, s3Repository());
    com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistRepository_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private CameraZoomView injectCameraZoomView(CameraZoomView instance) {
    com.velladex.groundcontrol.ui.view.CameraZoomView_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.view.CameraZoomView_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * The presenter comes from MappersModule and is not passed through injectCreateMissionPresenter
   * here. Its database, settings and repository fields depend on inject(CreateMissionPresenter)
   * being called on it separately.
   */
  private CreateMissionActivity injectCreateMissionActivity(CreateMissionActivity instance) {
    com.velladex.groundcontrol.ui.activity.mission.CreateMissionActivity_MembersInjector.injectPresenter(instance, MappersModule_ProvideCreateMissionPresenterFactory.provideCreateMissionPresenter(mappersModule));
    com.velladex.groundcontrol.ui.activity.mission.CreateMissionActivity_MembersInjector.injectLocationHelper(instance, MappersModule_ProvideLocationHelperFactory.provideLocationHelper(mappersModule));
    com.velladex.groundcontrol.ui.activity.mission.CreateMissionActivity_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.activity.mission.CreateMissionActivity_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  /**
   * MissionsRepository comes from S3Module per call. It is not run through
   * injectMissionsRepository here.
   */
  private CreateMissionPresenter injectCreateMissionPresenter(CreateMissionPresenter instance) {
    com.velladex.groundcontrol.ui.activity.mission.CreateMissionPresenter_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.activity.mission.CreateMissionPresenter_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.activity.mission.CreateMissionPresenter_MembersInjector.injectMissionsRepository(instance, S3Module_ProvideMissionsRepositoryFactory.provideMissionsRepository(s3Module));
    return instance;
  }

  private DetailedFileInfoActivity injectDetailedFileInfoActivity(DetailedFileInfoActivity instance) {
    com.velladex.groundcontrol.ui.activity.media.DetailedFileInfoActivity_MembersInjector.injectAppMediaManager(instance, appMediaManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.media.DetailedFileInfoActivity_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  /**
   * The DjiCameraModes handed to ModesView and TrackingPresenter is the cached binding. Those
   * injections do not call this method, so this must run on that instance for its DjiManager and
   * AppSettings to be set.
   */
  private DjiCameraModes injectDjiCameraModes(DjiCameraModes instance) {
    com.velladex.groundcontrol.dji.DjiCameraModes_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.dji.DjiCameraModes_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * Takes Context directly, besides DjiManager and AppSettings. The first call can build Context
   * if nothing else has.
   */
  private DjiFlyZoneManager injectDjiFlyZoneManager(DjiFlyZoneManager instance) {
    com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager_MembersInjector.injectContext(instance, contextProvider.get());
    com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * DjiManager receives the cached FlightPlansSynchronizationManager. That manager's own injector
   * takes no DjiManager, so these two field sets do not depend on each other.
   */
  private DjiManager injectDjiManager(DjiManager instance) {
    com.velladex.groundcontrol.dji.DjiManager_MembersInjector.injectContext(instance, contextProvider.get());
    com.velladex.groundcontrol.dji.DjiManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.dji.DjiManager_MembersInjector.injectFlightPlansSynchronizationManager(instance, flightPlansSynchronizationManagerProvider.get());
    return instance;
  }

  private DjiSettingsManager injectDjiSettingsManager(DjiSettingsManager instance) {
    com.velladex.groundcontrol.dji.DjiSettingsManager_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private DroneBatteryView injectDroneBatteryView(DroneBatteryView instance) {
    com.velladex.groundcontrol.ui.view.statusbar.DroneBatteryView_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private DroneSpeedView injectDroneSpeedView(DroneSpeedView instance) {
    com.velladex.groundcontrol.ui.view.statusbar.DroneSpeedView_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.view.statusbar.DroneSpeedView_MembersInjector.injectUnitsManager(instance, unitsManagerProvider.get());
    return instance;
  }

  /**
   * All six members are cached bindings. The tracker, status tracker and sources given here are
   * the same objects that their own inject overloads fill, and this method does not fill them.
   */
  private DroneStateManager injectDroneStateManager(DroneStateManager instance) {
    DroneStateManager_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    DroneStateManager_MembersInjector.injectDroneStatusSource(instance, droneStatusSourceProvider.get());
    DroneStateManager_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    DroneStateManager_MembersInjector.injectDroneStateTracker(instance, droneStateTrackerProvider.get());
    DroneStateManager_MembersInjector.injectDroneStatusTracker(instance, droneStatusTrackerProvider.get());
    DroneStateManager_MembersInjector.injectDroneEventSource(instance, droneEventSourceProvider.get());
    return instance;
  }

  /**
   * The drones repository is a per-call module result. The other three members are shared.
   */
  private DronesSynchronizationManager injectDronesSynchronizationManager(DronesSynchronizationManager instance) {
    com.velladex.groundcontrol.data.manualflightlog.DronesSynchronizationManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.DronesSynchronizationManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.DronesSynchronizationManager_MembersInjector.injectDronesRepository(instance, S3Module_ProvideDronesRepositoryFactory.provideDronesRepository(s3Module));
    com.velladex.groundcontrol.data.manualflightlog.DronesSynchronizationManager_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  private EnvSwitchDialogFragment injectEnvSwitchDialogFragment(EnvSwitchDialogFragment instance) {
    com.velladex.groundcontrol.ui.dialog.EnvSwitchDialogFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private FlightInfoView injectFlightInfoView(FlightInfoView instance) {
    com.velladex.groundcontrol.ui.view.FlightInfoView_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.view.FlightInfoView_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    com.velladex.groundcontrol.ui.view.FlightInfoView_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * The presenter is a per-call MappersModule result and is not injected here. FlightPlanManager
   * and FlightPlanStorage are shared with the other flight plan screens.
   */
  private NearbyFlightPlansFragment injectNearbyFlightPlansFragment(NearbyFlightPlansFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansFragment_MembersInjector.injectPresenter(instance, MappersModule_ProvideNearbyFlightPlansPresenterFactory.provideNearbyFlightPlansPresenter(mappersModule));
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansFragment_MembersInjector.injectFlightPlanStorage(instance, flightPlanStorageProvider.get());
    return instance;
  }

  /**
   * FlightPlansRepository is a per-call S3Module result. FlightPlanUtils, AppDatabase and
   * AppSettings are shared.
   */
  private NearbyFlightPlansPresenter injectNearbyFlightPlansPresenter(NearbyFlightPlansPresenter instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansPresenter_MembersInjector.injectFlightPlansRepository(instance, S3Module_ProvideFlightPlansRepositoryFactory.provideFlightPlansRepository(s3Module));
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansPresenter_MembersInjector.injectFlightPlanUtils(instance, flightPlanUtilsProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansPresenter_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansPresenter_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private OptionView injectOptionView(OptionView instance) {
    com.velladex.groundcontrol.ui.view.option.OptionView_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    return instance;
  }

  private FlightDetailsFragment injectFlightDetailsFragment(FlightDetailsFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightDetailsFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightDetailsFragment_MembersInjector.injectFlightPlanStorage(instance, flightPlanStorageProvider.get());
    return instance;
  }

  /**
   * Base-class members are set first and then the subclass member. AppSettings is assigned twice,
   * once to the base field and once to the subclass field. Both get() calls return the one cached
   * instance, so both fields refer to the same object.
   */
  private PhotoAdvancedCameraSettings injectPhotoAdvancedCameraSettings(PhotoAdvancedCameraSettings instance) {
    com.velladex.groundcontrol.ui.fragment.settings.BaseSettingsFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.settings.BaseSettingsFragment_MembersInjector.injectDjiSettingsManager(instance, djiSettingsManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.settings.BaseSettingsFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.settings.camera.PhotoAdvancedCameraSettings_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private FlightLocationFragment injectFlightLocationFragment(FlightLocationFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightLocationFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    return instance;
  }

  /**
   * The base media member is set before the subclass bus, matching the class hierarchy.
   */
  private PhotoFragment injectPhotoFragment(PhotoFragment instance) {
    com.velladex.groundcontrol.ui.fragment.media.BaseMediaFragment_MembersInjector.injectAppMediaManager(instance, appMediaManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.media.PhotoFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  /**
   * Eleven members are set. LocationHelper and the presenter are per-call MappersModule results,
   * and the presenter is not injected here. The other nine are cached bindings shared across
   * screens.
   */
  private FlightPlanActivity injectFlightPlanActivity(FlightPlanActivity instance) {
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity_MembersInjector.injectDroneStateManager(instance, droneStateManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity_MembersInjector.injectMapOverlayManager(instance, mapOverlayManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity_MembersInjector.injectFlightPlanStorage(instance, flightPlanStorageProvider.get());
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity_MembersInjector.injectLocationHelper(instance, MappersModule_ProvideLocationHelperFactory.provideLocationHelper(mappersModule));
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity_MembersInjector.injectPresenter(instance, MappersModule_ProvideFlightPlanPresenterFactory.provideFlightPlanPresenter(mappersModule));
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity_MembersInjector.injectGridFlightManager(instance, gridFlightManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity_MembersInjector.injectStorageManager(instance, storageManagerProvider.get());
    return instance;
  }

  /**
   * The presenter and the choose helper are per-call MappersModule results. The presenter's own
   * fields need inject(FlightPlanChoosePresenter).
   */
  private FlightPlanChooseFragment injectFlightPlanChooseFragment(FlightPlanChooseFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChooseFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChooseFragment_MembersInjector.injectFlightPlanStorage(instance, flightPlanStorageProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChooseFragment_MembersInjector.injectPresenter(instance, MappersModule_ProvideFlightPlanChoosePresenterFactory.provideFlightPlanChoosePresenter(mappersModule));
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChooseFragment_MembersInjector.injectFlightPlanChooseHelper(instance, MappersModule_ProvideFlightPlanChooseHelperFactory.provideFlightPlanChooseHelper(mappersModule));
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChooseFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  /**
   * The flight plan mapper comes from MappersModule per call. The event bus is shared.
   */
  private FlightPlanStorage injectFlightPlanStorage(FlightPlanStorage instance) {
    com.velladex.groundcontrol.manager.flightplan.FlightPlanStorage_MembersInjector.injectFlightPlanMapper(instance, MappersModule_ProvideFlightPlanMapperFactory.provideFlightPlanMapper(mappersModule));
    com.velladex.groundcontrol.manager.flightplan.FlightPlanStorage_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  /**
   * Only AppSettings is set here. The instance's Context was supplied when the module created it.
   */
  private WaypointManager injectWaypointManager(WaypointManager instance) {
    WaypointManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private FlightPlanChoosePresenter injectFlightPlanChoosePresenter(FlightPlanChoosePresenter instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChoosePresenter_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChoosePresenter_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChoosePresenter_MembersInjector.injectFlightPlansSynchronizationManager(instance, flightPlansSynchronizationManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChoosePresenter_MembersInjector.injectFlightPlanUtils(instance, flightPlanUtilsProvider.get());
    return instance;
  }

  private FlightPlanNavPanelFragment injectFlightPlanNavPanelFragment(FlightPlanNavPanelFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    return instance;
  }

  /**
   * GridFlightManager, DjiManager and WaypointManager are cached. Their own injectors take no
   * FlightPlanManager, so filling this one creates no cycle between these bindings.
   */
  private FlightPlanManager injectFlightPlanManager(FlightPlanManager instance) {
    com.velladex.groundcontrol.manager.flightplan.FlightPlanManager_MembersInjector.injectGridFlightManager(instance, gridFlightManagerProvider.get());
    com.velladex.groundcontrol.manager.flightplan.FlightPlanManager_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.manager.flightplan.FlightPlanManager_MembersInjector.injectWaypointManager(instance, waypointManagerProvider.get());
    return instance;
  }

  private FlyFragment injectFlyFragment(FlyFragment instance) {
    com.velladex.groundcontrol.ui.fragment.FlyFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.FlyFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.fragment.FlyFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * FlyZoneBaseFragment's member is set first, then the subclass FlyZoneManager, which is a
   * per-call module result.
   */
  private FlyZoneAircraftFragment injectFlyZoneAircraftFragment(FlyZoneAircraftFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneBaseFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneAircraftFragment_MembersInjector.injectFlyZoneManager(instance, PreferencesModule_ProvideFlyZoneManagerFactory.provideFlyZoneManager(preferencesModule));
    return instance;
  }

  private FlyZoneBaseFragment injectFlyZoneBaseFragment(FlyZoneBaseFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneBaseFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  /**
   * Same order as the aircraft fragment: base DjiManager, then the subclass FlyZoneManager from
   * the module per call.
   */
  private FlyZoneNearbyFragment injectFlyZoneNearbyFragment(FlyZoneNearbyFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneBaseFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneNearbyFragment_MembersInjector.injectFlyZoneManager(instance, PreferencesModule_ProvideFlyZoneManagerFactory.provideFlyZoneManager(preferencesModule));
    return instance;
  }

  private FlyZonesPanelFragment injectFlyZonesPanelFragment(FlyZonesPanelFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flyzone.FlyZonesPanelFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flyzone.FlyZonesPanelFragment_MembersInjector.injectFlyZoneManager(instance, PreferencesModule_ProvideFlyZoneManagerFactory.provideFlyZoneManager(preferencesModule));
    return instance;
  }

  private GimbalAttitudeView injectGimbalAttitudeView(GimbalAttitudeView instance) {
    com.velladex.groundcontrol.ui.view.camera.widget.GimbalAttitudeView_MembersInjector.injectDjiSettingsManager(instance, djiSettingsManagerProvider.get());
    return instance;
  }

  private FileLoader injectFileLoader(FileLoader instance) {
    com.velladex.groundcontrol.util.files.reader.FileLoader_MembersInjector.injectStorageManager(instance, storageManagerProvider.get());
    return instance;
  }

  /**
   * Members are set in three layers: the MissionSettingsBaseFragment fields, then the
   * GridFlightBaseSettingsFragment fields. The mission validator is a per-call MappersModule
   * result.
   */
  private GridFlightAdvancedSettingsFragment injectGridFlightAdvancedSettingsFragment(GridFlightAdvancedSettingsFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectMissionValidator(instance, MappersModule_ProvideMissionValidatorFactory.provideMissionValidator(mappersModule));
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightBaseSettingsFragment_MembersInjector.injectGridFlightManager(instance, gridFlightManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightBaseSettingsFragment_MembersInjector.injectFlightPlanUtils(instance, flightPlanUtilsProvider.get());
    return instance;
  }

  /**
   * GeometryUtils is a per-call SyncModule result. AppSettings, DjiManager and FlightPlanUtils are
   * shared.
   */
  private GridFlightManager injectGridFlightManager(GridFlightManager instance) {
    com.velladex.groundcontrol.manager.flightplan.GridFlightManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.manager.flightplan.GridFlightManager_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.manager.flightplan.GridFlightManager_MembersInjector.injectGeometryUtils(instance, SyncModule_ProvideGeometryUtilsFactory.provideGeometryUtils(syncModule));
    com.velladex.groundcontrol.manager.flightplan.GridFlightManager_MembersInjector.injectFlightPlanUtils(instance, flightPlanUtilsProvider.get());
    return instance;
  }

  /**
   * This uses the same two base layers as the advanced grid fragment, then adds AppSettings and
   * UnitsManager for this class.
   */
  private GridFlightSettingsFragment injectGridFlightSettingsFragment(GridFlightSettingsFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectMissionValidator(instance, MappersModule_ProvideMissionValidatorFactory.provideMissionValidator(mappersModule));
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightBaseSettingsFragment_MembersInjector.injectGridFlightManager(instance, gridFlightManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightBaseSettingsFragment_MembersInjector.injectFlightPlanUtils(instance, flightPlanUtilsProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightSettingsFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightSettingsFragment_MembersInjector.injectUnitsManager(instance, unitsManagerProvider.get());
    return instance;
  }

  /**
   * The KML presenter is a per-call MappersModule result and is not injected here. That needs
   * inject(UseKmlPresenter).
   */
  private UseKmlDialog injectUseKmlDialog(UseKmlDialog instance) {
    com.velladex.groundcontrol.ui.dialog.kml.UseKmlDialog_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.dialog.kml.UseKmlDialog_MembersInjector.injectPresenter(instance, MappersModule_ProvideUseKmlPresenterFactory.provideUseKmlPresenter(mappersModule));
    return instance;
  }

  /**
   * The CSV presenter is a per-call MappersModule result and is not injected here. That needs
   * inject(UseCSVPresenter).
   */
  private UseCSVDialog injectUseCSVDialog(UseCSVDialog instance) {
    com.velladex.groundcontrol.ui.dialog.csv.UseCSVDialog_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.dialog.csv.UseCSVDialog_MembersInjector.injectPresenter(instance, MappersModule_ProvideUseCSVPresenterFactory.provideUseCSVPresenter(mappersModule));
    return instance;
  }

  private UserMenuFragment injectUserMenuFragment(UserMenuFragment instance) {
    com.velladex.groundcontrol.ui.fragment.UserMenuFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.UserMenuFragment_MembersInjector.injectDjiUserAccountManager(instance, djiUserAccountManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.UserMenuFragment_MembersInjector.injectUserSessionManager(instance, userSessionManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.UserMenuFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  /**
   * The BaseMediaFragment member comes first, then the two VideoPlaybackFragment members.
   */
  private VideoPlaybackFragment injectVideoPlaybackFragment(VideoPlaybackFragment instance) {
    com.velladex.groundcontrol.ui.fragment.media.BaseMediaFragment_MembersInjector.injectAppMediaManager(instance, appMediaManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.media.VideoPlaybackFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.media.VideoPlaybackFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  /**
   * The mission validator is a per-call MappersModule result. DroneStateManager and the rest are
   * shared.
   */
  private ManageFlightFragment injectManageFlightFragment(ManageFlightFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.ManageFlightFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.ManageFlightFragment_MembersInjector.injectDroneStateManager(instance, droneStateManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.ManageFlightFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.ManageFlightFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.ManageFlightFragment_MembersInjector.injectMissionValidator(instance, MappersModule_ProvideMissionValidatorFactory.provideMissionValidator(mappersModule));
    return instance;
  }

  /**
   * The presenter is a per-call MappersModule result and is not injected here.
   */
  private ManualFlightLogActivity injectManualFlightLogActivity(ManualFlightLogActivity instance) {
    com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogActivity_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogActivity_MembersInjector.injectPresenter(instance, MappersModule_ProvideManualFlightLogPresenterFactory.provideManualFlightLogPresenter(mappersModule));
    return instance;
  }

  /**
   * The location helper and the manual flight log repository are per-call module results.
   * AppSettings and AppDatabase are shared.
   */
  private ManualFlightLogPresenter injectManualFlightLogPresenter(ManualFlightLogPresenter instance) {
    com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogPresenter_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogPresenter_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogPresenter_MembersInjector.injectLocationHelper(instance, MappersModule_ProvideLocationHelperFactory.provideLocationHelper(mappersModule));
    com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogPresenter_MembersInjector.injectManualFlightLogRepository(instance, S3Module_ProvideManualFlightLogRepositoryFactory.provideManualFlightLogRepository(s3Module));
    return instance;
  }

  /**
   * The five sub-managers are the cached instances from initialize. This method only stores them
   * and does not run their injectors, so each needs its own inject call. The manual flight log
   * repository is a per-call module result.
   */
  private ManualFlightLogSynchronizationManager injectManualFlightLogSynchronizationManager(ManualFlightLogSynchronizationManager instance) {
    com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager_MembersInjector.injectManualFlightLogRepository(instance, S3Module_ProvideManualFlightLogRepositoryFactory.provideManualFlightLogRepository(s3Module));
    com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager_MembersInjector.injectPilotsSynchronizationManager(instance, pilotsSynchronizationManagerProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager_MembersInjector.injectMissionTypesSynchronizationManager(instance, missionTypesSynchronizationManagerProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager_MembersInjector.injectNoteTypesSynchronizationManager(instance, noteTypesSynchronizationManagerProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager_MembersInjector.injectAccessoriesSynchronizationManager(instance, accessoriesSynchronizationManagerProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager_MembersInjector.injectDronesSynchronizationManager(instance, dronesSynchronizationManagerProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  private MapActionButtons injectMapActionButtons(MapActionButtons instance) {
    com.velladex.groundcontrol.ui.view.MapActionButtons_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.view.MapActionButtons_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private DroneEventSource injectDroneEventSource(DroneEventSource instance) {
    DroneEventSource_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private WaypointAutoCaptureFragment injectWaypointAutoCaptureFragment(WaypointAutoCaptureFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointAutoCaptureFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointAutoCaptureFragment_MembersInjector.injectWaypointManager(instance, waypointManagerProvider.get());
    return instance;
  }

  private WaypointActionFragment injectWaypointActionFragment(WaypointActionFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointActionFragment_MembersInjector.injectWaypointManager(instance, waypointManagerProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    com.velladex.groundcontrol.ui.activity.main.MainActivity_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.main.MainActivity_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * DjiManager, the state source and FlightPlanUtils are shared. The state source is not injected
   * by this method.
   */
  private DroneStateTracker injectDroneStateTracker(DroneStateTracker instance) {
    DroneStateTracker_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    DroneStateTracker_MembersInjector.injectDroneStateSource(instance, droneStateSourceProvider.get());
    DroneStateTracker_MembersInjector.injectFlightPlanUtils(instance, flightPlanUtilsProvider.get());
    return instance;
  }

  private DroneStatusSource injectDroneStatusSource(DroneStatusSource instance) {
    DroneStatusSource_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private MissionChooseFragment injectMissionChooseFragment(MissionChooseFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChooseFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChooseFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChooseFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    return instance;
  }

  private MissionChoosePresenter injectMissionChoosePresenter(MissionChoosePresenter instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChoosePresenter_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChoosePresenter_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChoosePresenter_MembersInjector.injectFlightPlansRepository(instance, S3Module_ProvideFlightPlansRepositoryFactory.provideFlightPlansRepository(s3Module));
    return instance;
  }

  /**
   * The presenter is a per-call MappersModule result and is not injected here. MissionsSyncManager
   * is the cached instance that MainPresenter also receives.
   */
  private MissionFragment injectMissionFragment(MissionFragment instance) {
    com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment_MembersInjector.injectPresenter(instance, MappersModule_ProvideMissionPresenterFactory.provideMissionPresenter(mappersModule));
    com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment_MembersInjector.injectMissionStateHolder(instance, missionStateHolderProvider.get());
    com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment_MembersInjector.injectMissionsSyncManager(instance, missionsSyncManagerProvider.get());
    return instance;
  }

  /**
   * FlightPlansRepository is a per-call S3Module result.
   */
  private MissionPresenter injectMissionPresenter(MissionPresenter instance) {
    com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionPresenter_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionPresenter_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionPresenter_MembersInjector.injectFlightPlansRepository(instance, S3Module_ProvideFlightPlansRepositoryFactory.provideFlightPlansRepository(s3Module));
    com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionPresenter_MembersInjector.injectFlightPlanUtils(instance, flightPlanUtilsProvider.get());
    return instance;
  }

  private MissionSettingsBaseFragment injectMissionSettingsBaseFragment(MissionSettingsBaseFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectMissionValidator(instance, MappersModule_ProvideMissionValidatorFactory.provideMissionValidator(mappersModule));
    return instance;
  }

  /**
   * MissionsRepository is a per-call S3Module result, which is also how MissionsSyncManager and
   * LocalMissionSyncManager get theirs.
   */
  private MissionTypesSynchronizationManager injectMissionTypesSynchronizationManager(MissionTypesSynchronizationManager instance) {
    com.velladex.groundcontrol.data.manualflightlog.MissionTypesSynchronizationManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.MissionTypesSynchronizationManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.MissionTypesSynchronizationManager_MembersInjector.injectMissionsRepository(instance, S3Module_ProvideMissionsRepositoryFactory.provideMissionsRepository(s3Module));
    com.velladex.groundcontrol.data.manualflightlog.MissionTypesSynchronizationManager_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  /**
   * The four sync managers are the cached instances. The checklist repository is a separate
   * per-call result from the one UserSessionManager gets.
   */
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    com.velladex.groundcontrol.ui.activity.main.MainPresenter_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.main.MainPresenter_MembersInjector.injectChecklistRepository(instance, checklistRepository());
    com.velladex.groundcontrol.ui.activity.main.MainPresenter_MembersInjector.injectFlightPlansSynchronizationManager(instance, flightPlansSynchronizationManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.main.MainPresenter_MembersInjector.injectMissionsSyncManager(instance, missionsSyncManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.main.MainPresenter_MembersInjector.injectSiteSyncManager(instance, siteSyncManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.main.MainPresenter_MembersInjector.injectManualFlightLogSynchronizationManager(instance, manualFlightLogSynchronizationManagerProvider.get());
    return instance;
  }

  /**
   * LocalMissionSyncManager is the cached instance and is not injected here.
   */
  private MissionsSyncManager injectMissionsSyncManager(MissionsSyncManager instance) {
    com.velladex.groundcontrol.data.mission.MissionsSyncManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.data.mission.MissionsSyncManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.data.mission.MissionsSyncManager_MembersInjector.injectMissionsRepository(instance, S3Module_ProvideMissionsRepositoryFactory.provideMissionsRepository(s3Module));
    com.velladex.groundcontrol.data.mission.MissionsSyncManager_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.data.mission.MissionsSyncManager_MembersInjector.injectLocalMissionSyncManager(instance, localMissionSyncManagerProvider.get());
    return instance;
  }

  private ModesView injectModesView(ModesView instance) {
    com.velladex.groundcontrol.ui.view.modes.ModesView_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.view.modes.ModesView_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.view.modes.ModesView_MembersInjector.injectDjiCameraModes(instance, djiCameraModesProvider.get());
    return instance;
  }

  private NoteTypesSynchronizationManager injectNoteTypesSynchronizationManager(NoteTypesSynchronizationManager instance) {
    com.velladex.groundcontrol.data.manualflightlog.NoteTypesSynchronizationManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.NoteTypesSynchronizationManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.NoteTypesSynchronizationManager_MembersInjector.injectManualFlightLogRepository(instance, S3Module_ProvideManualFlightLogRepositoryFactory.provideManualFlightLogRepository(s3Module));
    com.velladex.groundcontrol.data.manualflightlog.NoteTypesSynchronizationManager_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  /**
   * The user data source comes from S3Module per call. The others are shared.
   */
  private PilotsSynchronizationManager injectPilotsSynchronizationManager(PilotsSynchronizationManager instance) {
    com.velladex.groundcontrol.data.manualflightlog.PilotsSynchronizationManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.PilotsSynchronizationManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.data.manualflightlog.PilotsSynchronizationManager_MembersInjector.injectUseAndroidView(instance, S3Module_ProvideUseAndroidViewFactory.provideUseAndroidView(s3Module));
    com.velladex.groundcontrol.data.manualflightlog.PilotsSynchronizationManager_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  private PoiMissionView injectPoiMissionView(PoiMissionView instance) {
    com.velladex.groundcontrol.ui.view.modes.PoiMissionView_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.view.modes.PoiMissionView_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.view.modes.PoiMissionView_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.view.modes.PoiMissionView_MembersInjector.injectUnitsManager(instance, unitsManagerProvider.get());
    return instance;
  }

  private PoiSettingsFragment injectPoiSettingsFragment(PoiSettingsFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PoiSettingsFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PoiSettingsFragment_MembersInjector.injectWaypointManager(instance, waypointManagerProvider.get());
    return instance;
  }

  private PoleMissionView injectPoleMissionView(PoleMissionView instance) {
    com.velladex.groundcontrol.ui.view.modes.PoleMissionView_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.view.modes.PoleMissionView_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.view.modes.PoleMissionView_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * The presenter and the mission validator are per-call MappersModule results. The presenter is
   * not injected here.
   */
  private PreFlightCheckFragment injectPreFlightCheckFragment(PreFlightCheckFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckFragment_MembersInjector.injectPresenter(instance, MappersModule_ProvidePreFlightCheckPresenterFactory.providePreFlightCheckPresenter(mappersModule));
    com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckFragment_MembersInjector.injectMissionValidator(instance, MappersModule_ProvideMissionValidatorFactory.provideMissionValidator(mappersModule));
    com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    return instance;
  }

  private FlightPlanUtils injectFlightPlanUtils(FlightPlanUtils instance) {
    com.velladex.groundcontrol.util.FlightPlanUtils_MembersInjector.injectStorageManager(instance, storageManagerProvider.get());
    return instance;
  }

  private PreFlightCheckPresenter injectPreFlightCheckPresenter(PreFlightCheckPresenter instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckPresenter_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckPresenter_MembersInjector.injectDroneStateManager(instance, droneStateManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckPresenter_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    return instance;
  }

  /**
   * AuthApi is the cached binding. AuthRepository is a per-call S3Module result that is not run
   * through injectAuthRepository here.
   */
  private S3Worker injectS3Worker(S3Worker instance) {
    com.velladex.groundcontrol.repository.s3.S3Worker_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.repository.s3.S3Worker_MembersInjector.injectAuthApi(instance, authApiProvider.get());
    com.velladex.groundcontrol.repository.s3.S3Worker_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    return instance;
  }

  private SavedFlightPlansFragment injectSavedFlightPlansFragment(SavedFlightPlansFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.SavedFlightPlansFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.SavedFlightPlansFragment_MembersInjector.injectFlightPlanStorage(instance, flightPlanStorageProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.SavedFlightPlansFragment_MembersInjector.injectPresenter(instance, MappersModule_ProvideSavedFlightPlansPresenterFactory.provideSavedFlightPlansPresenter(mappersModule));
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.SavedFlightPlansFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.choose.SavedFlightPlansFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private SidePanelFragment injectSidePanelFragment(SidePanelFragment instance) {
    com.velladex.groundcontrol.ui.fragment.sidepanel.SidePanelFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.sidepanel.SidePanelFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    com.velladex.groundcontrol.ui.fragment.sidepanel.SidePanelFragment_MembersInjector.injectMissionStateHolder(instance, missionStateHolderProvider.get());
    return instance;
  }

  private SiteSyncManager injectSiteSyncManager(SiteSyncManager instance) {
    com.velladex.groundcontrol.data.sync.SiteSyncManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.data.sync.SiteSyncManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.data.sync.SiteSyncManager_MembersInjector.injectSitesRepository(instance, S3Module_ProvideSitesRepositoryFactory.provideSitesRepository(s3Module));
    com.velladex.groundcontrol.data.sync.SiteSyncManager_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  /**
   * This only needs an AuthRepository, requested from S3Module on each call.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    com.velladex.groundcontrol.ui.activity.splash.SplashActivity_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    return instance;
  }

  private StatusBarView injectStatusBarView(StatusBarView instance) {
    com.velladex.groundcontrol.ui.view.statusbar.StatusBarView_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.view.statusbar.StatusBarView_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.view.statusbar.StatusBarView_MembersInjector.injectMapOverlayManager(instance, mapOverlayManagerProvider.get());
    return instance;
  }

  private StoredMediaActivity injectStoredMediaActivity(StoredMediaActivity instance) {
    com.velladex.groundcontrol.ui.activity.media.StoredMediaActivity_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.activity.media.StoredMediaActivity_MembersInjector.injectAppMediaManager(instance, appMediaManagerProvider.get());
    return instance;
  }

  private ThermalSettingsFragment injectThermalSettingsFragment(ThermalSettingsFragment instance) {
    com.velladex.groundcontrol.ui.fragment.ThermalSettingsFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.ThermalSettingsFragment_MembersInjector.injectEventBus(instance, appEventBusProvider.get());
    return instance;
  }

  private ThermalSettingsView injectThermalSettingsView(ThermalSettingsView instance) {
    com.velladex.groundcontrol.ui.view.ThermalSettingsView_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private TrackingPresenter injectTrackingPresenter(TrackingPresenter instance) {
    com.velladex.groundcontrol.ui.view.tracking.TrackingPresenter_MembersInjector.injectDjiCameraModes(instance, djiCameraModesProvider.get());
    com.velladex.groundcontrol.ui.view.tracking.TrackingPresenter_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * The tracking presenter is a per-call MappersModule result. Its DjiCameraModes and AppSettings
   * need inject(TrackingPresenter).
   */
  private TrackingRenderView injectTrackingRenderView(TrackingRenderView instance) {
    com.velladex.groundcontrol.ui.view.tracking.TrackingRenderView_MembersInjector.injectPresenter(instance, MappersModule_ProvideTrackingPresenterFactory.provideTrackingPresenter(mappersModule));
    return instance;
  }

  /**
   * Base MissionSettingsBaseFragment members are set first, then the three waypoint creation
   * members.
   */
  private WaypointFlightCreationFragment injectWaypointFlightCreationFragment(WaypointFlightCreationFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectFlightPlanManager(instance, flightPlanManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_MembersInjector.injectMissionValidator(instance, MappersModule_ProvideMissionValidatorFactory.provideMissionValidator(mappersModule));
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.WaypointFlightCreationFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.WaypointFlightCreationFragment_MembersInjector.injectWaypointManager(instance, waypointManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.WaypointFlightCreationFragment_MembersInjector.injectUnitsManager(instance, unitsManagerProvider.get());
    return instance;
  }

  private WaypointListFragment injectWaypointListFragment(WaypointListFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointListFragment_MembersInjector.injectWaypointManager(instance, waypointManagerProvider.get());
    return instance;
  }

  private WaypointSettingsFragment injectWaypointSettingsFragment(WaypointSettingsFragment instance) {
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointSettingsFragment_MembersInjector.injectDjiSettingsManager(instance, djiSettingsManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointSettingsFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointSettingsFragment_MembersInjector.injectWaypointManager(instance, waypointManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointSettingsFragment_MembersInjector.injectUnitsManager(instance, unitsManagerProvider.get());
    return instance;
  }

  private LocalMissionSyncManager injectLocalMissionSyncManager(LocalMissionSyncManager instance) {
    com.velladex.groundcontrol.data.sync.LocalMissionSyncManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.data.sync.LocalMissionSyncManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.data.sync.LocalMissionSyncManager_MembersInjector.injectMissionsRepository(instance, S3Module_ProvideMissionsRepositoryFactory.provideMissionsRepository(s3Module));
    return instance;
  }

  /**
   * S3Repository is a per-call result built with Context. The first call can build Context and
   * AppSettings.
   */
  private LoggerUtil injectLoggerUtil(LoggerUtil instance) {
    com.velladex.groundcontrol.util.logging.LoggerUtil_MembersInjector.injectS3Repository(instance, s3Repository());
    com.velladex.groundcontrol.util.logging.LoggerUtil_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    com.velladex.groundcontrol.ui.activity.login.LoginActivity_MembersInjector.injectPresenter(instance, MappersModule_ProvideLoginPresenterFactory.provideLoginPresenter(mappersModule));
    com.velladex.groundcontrol.ui.activity.login.LoginActivity_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * AuthRepository is a per-call S3Module result, the same source SplashActivity and
   * AirspaceMapPresenter use.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    com.velladex.groundcontrol.ui.activity.login.LoginPresenter_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    com.velladex.groundcontrol.ui.activity.login.LoginPresenter_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * The checklist repository is per call, while AppSettings and the mission state holder are
   * shared with the side panel and checklist screens.
   */
  private UserSessionManager injectUserSessionManager(UserSessionManager instance) {
    UserSessionManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    UserSessionManager_MembersInjector.injectChecklistRepository(instance, checklistRepository());
    UserSessionManager_MembersInjector.injectMissionStateHolder(instance, missionStateHolderProvider.get());
    return instance;
  }

  private AirspaceMapPresenter injectAirspaceMapPresenter(AirspaceMapPresenter instance) {
    com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    return instance;
  }

  private UseCSVPresenter injectUseCSVPresenter(UseCSVPresenter instance) {
    com.velladex.groundcontrol.ui.dialog.csv.UseCSVPresenter_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.dialog.csv.UseCSVPresenter_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.dialog.csv.UseCSVPresenter_MembersInjector.injectGeometryUtils(instance, SyncModule_ProvideGeometryUtilsFactory.provideGeometryUtils(syncModule));
    com.velladex.groundcontrol.ui.dialog.csv.UseCSVPresenter_MembersInjector.injectFlightPlanUtils(instance, flightPlanUtilsProvider.get());
    return instance;
  }

  /**
   * AuthRepository and FlightPlansRepository are per-call S3Module results. AppDatabase,
   * AppSettings and FlightPlanUtils are shared.
   */
  private FlightPlansSynchronizationManager injectFlightPlansSynchronizationManager(FlightPlansSynchronizationManager instance) {
    com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager_MembersInjector.injectAuthRepository(instance, S3Module_ProvideAuthRepositoryFactory.provideAuthRepository(s3Module));
    com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager_MembersInjector.injectFlightPlansRepository(instance, S3Module_ProvideFlightPlansRepositoryFactory.provideFlightPlansRepository(s3Module));
    com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager_MembersInjector.injectFlightPlanUtils(instance, flightPlanUtilsProvider.get());
    return instance;
  }

  private DroneStatusTracker injectDroneStatusTracker(DroneStatusTracker instance) {
    DroneStatusTracker_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    DroneStatusTracker_MembersInjector.injectDroneStatusSource(instance, droneStatusSourceProvider.get());
    DroneStatusTracker_MembersInjector.injectFlightPlanUtils(instance, flightPlanUtilsProvider.get());
    return instance;
  }

  private DroneStateSource injectDroneStateSource(DroneStateSource instance) {
    DroneStateSource_MembersInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private FlightPlanPresenter injectFlightPlanPresenter(FlightPlanPresenter instance) {
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanPresenter_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanPresenter_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private FlightPlanDetailsPresenter injectFlightPlanDetailsPresenter(FlightPlanDetailsPresenter instance) {
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanDetailsPresenter_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanDetailsPresenter_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private UnitsManager injectUnitsManager(UnitsManager instance) {
    com.velladex.groundcontrol.manager.UnitsManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private UseKmlPresenter injectUseKmlPresenter(UseKmlPresenter instance) {
    com.velladex.groundcontrol.ui.dialog.kml.UseKmlPresenter_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.dialog.kml.UseKmlPresenter_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    com.velladex.groundcontrol.ui.dialog.kml.UseKmlPresenter_MembersInjector.injectGeometryUtils(instance, SyncModule_ProvideGeometryUtilsFactory.provideGeometryUtils(syncModule));
    com.velladex.groundcontrol.ui.dialog.kml.UseKmlPresenter_MembersInjector.injectFlightPlanUtils(instance, flightPlanUtilsProvider.get());
    return instance;
  }

  /**
   * Collects modules for the component. ApplicationModule and AppModule are mandatory. The other
   * four fall back to instances made with no-argument constructors.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;
    private AppModule appModule;
    private S3Module s3Module;
    private MappersModule mappersModule;
    private SyncModule syncModule;
    private PreferencesModule preferencesModule;

    /**
     * A missing ApplicationModule or AppModule makes checkBuilderRequirement throw
     * IllegalStateException naming the class. Default modules are stored back into this builder's
     * fields, so calling build() a second time reuses the same module objects while creating a
     * fresh component with its own cached providers.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (s3Module == null) {
        s3Module = new S3Module();
      }
      if (mappersModule == null) {
        mappersModule = new MappersModule();
      }
      if (syncModule == null) {
        syncModule = new SyncModule();
      }
      if (preferencesModule == null) {
        preferencesModule = new PreferencesModule();
      }
      return new AppComponentImpl(applicationModule, appModule, s3Module, mappersModule, syncModule, preferencesModule);
    }

    /**
     * Null is rejected immediately with NullPointerException, rather than surfacing later in
     * build() as a missing module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      Preconditions.checkNotNull(applicationModule);
      this.applicationModule = applicationModule;
      return this;
    }

    /**
     * Null is rejected immediately, the same as for applicationModule.
     */
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    /**
     * The constructor is private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {}
  }
}
