/*
 * Builds and holds the app's object graph. initialize wraps each module-backed binding in a lazily
 * built, cached provider, and the many inject overloads fill the fields of objects created
 * elsewhere by calling generated setter helpers, each with either a cached instance or a fresh
 * module result. Data flows from the two required inputs, ContextHolder and DatabaseProvider, into
 * Context, AppPreferences and AppDatabase, and from AppPreferences into the eight API services.
 * Builder must receive both required inputs before build(), construction runs initialize, and only
 * then may inject be called. A cached object handed to another object is not itself filled, so
 * each needs its own inject call.
 */
package com.velladex.groundcontrol.di;

import android.content.Context;

import com.velladex.groundcontrol.accessory.AccessoryRepositoryImpl;
import com.velladex.groundcontrol.accessory.FirstFieldInjector;
import com.velladex.groundcontrol.auth.AuthRepositoryImpl;
import com.velladex.groundcontrol.auth.SeventhFieldInjector;
import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager;
import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManagerInjector;
import com.velladex.groundcontrol.data.manualflightlog.AccessoriesSynchronizationManager;
import com.velladex.groundcontrol.data.manualflightlog.AccessoriesSynchronizationManagerInjector;
import com.velladex.groundcontrol.data.manualflightlog.DronesSynchronizationManager;
import com.velladex.groundcontrol.data.manualflightlog.DronesSynchronizationManagerInjector;
import com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager;
import com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManagerInjector;
import com.velladex.groundcontrol.data.manualflightlog.MissionTypesSynchronizationManager;
import com.velladex.groundcontrol.data.manualflightlog.MissionTypesSynchronizationManagerInjector;
import com.velladex.groundcontrol.data.manualflightlog.NoteTypesSynchronizationManager;
import com.velladex.groundcontrol.data.manualflightlog.NoteTypesSynchronizationManagerInjector;
import com.velladex.groundcontrol.data.manualflightlog.PilotsSynchronizationManager;
import com.velladex.groundcontrol.data.manualflightlog.PilotsSynchronizationManagerInjector;
import com.velladex.groundcontrol.data.mission.MissionsSyncManager;
import com.velladex.groundcontrol.data.mission.MissionsSyncManagerInjector;
import com.velladex.groundcontrol.data.sync.LocalMissionSyncManager;
import com.velladex.groundcontrol.data.sync.LocalMissionSyncManagerInjector;
import com.velladex.groundcontrol.data.sync.SiteSyncManager;
import com.velladex.groundcontrol.data.sync.SiteSyncManagerInjector;
import com.velladex.groundcontrol.di2.AccessoriesSynchronizationManagerFactory;
import com.velladex.groundcontrol.di2.AccessoryRepositoryFactory;
import com.velladex.groundcontrol.di2.AccessoryServiceFactory;
import com.velladex.groundcontrol.di2.AppManagerFactory;
import com.velladex.groundcontrol.di2.AppMediaManagerFactory;
import com.velladex.groundcontrol.di2.AuthLocationServiceFactory;
import com.velladex.groundcontrol.di2.CacheStoreFactory;
import com.velladex.groundcontrol.di2.ChecklistPresenterFactory;
import com.velladex.groundcontrol.di2.ConfigStoreFactory;
import com.velladex.groundcontrol.di2.ContextFactory;
import com.velladex.groundcontrol.di2.ContextHolder;
import com.velladex.groundcontrol.di2.CreateMissionPresenterFactory;
import com.velladex.groundcontrol.di2.DataModule;
import com.velladex.groundcontrol.di2.DatabaseFactory;
import com.velladex.groundcontrol.di2.DatabaseProvider;
import com.velladex.groundcontrol.di2.DjiCameraModesFactory;
import com.velladex.groundcontrol.di2.DjiFlyZoneManagerFactory;
import com.velladex.groundcontrol.di2.DjiGatewayFactory;
import com.velladex.groundcontrol.di2.DjiManagerFactory;
import com.velladex.groundcontrol.di2.DjiSensorFactory;
import com.velladex.groundcontrol.di2.DroneServiceFactory;
import com.velladex.groundcontrol.di2.DroneStateManagerFactory;
import com.velladex.groundcontrol.di2.DronesSynchronizationManagerFactory;
import com.velladex.groundcontrol.di2.FlightControllerFactory;
import com.velladex.groundcontrol.di2.FlightPlanActivityPresenterFactory;
import com.velladex.groundcontrol.di2.FlightPlanFragmentPresenterFactory;
import com.velladex.groundcontrol.di2.FlightPlanManagerFactory;
import com.velladex.groundcontrol.di2.FlightPlanPresenterFactory;
import com.velladex.groundcontrol.di2.FlightPlanPreviewPresenterFactory;
import com.velladex.groundcontrol.di2.FlightPlanServiceFactory;
import com.velladex.groundcontrol.di2.KmlDialogPresenterFactory;
import com.velladex.groundcontrol.di2.LoginPresenterFactory;
import com.velladex.groundcontrol.di2.ManagerModule;
import com.velladex.groundcontrol.di2.ManualFlightLogPresenterFactory;
import com.velladex.groundcontrol.di2.MediaStoreFactory;
import com.velladex.groundcontrol.di2.MissionPresenterFactory;
import com.velladex.groundcontrol.di2.NearbyFlightPlansPresenterFactory;
import com.velladex.groundcontrol.di2.PreFlightCheckPresenterFactory;
import com.velladex.groundcontrol.di2.PresenterModule;
import com.velladex.groundcontrol.di2.ProvidesAirspaceMapPresenterFactory;
import com.velladex.groundcontrol.di2.ProvidesBuilderFactory;
import com.velladex.groundcontrol.di2.ProvidesContextHelperFactory;
import com.velladex.groundcontrol.di2.ProvidesCsvDialogFactory;
import com.velladex.groundcontrol.di2.ProvidesDataSourceFactory;
import com.velladex.groundcontrol.di2.ProvidesDjiAircraftFactory;
import com.velladex.groundcontrol.di2.ProvidesDjiCameraFactory;
import com.velladex.groundcontrol.di2.ProvidesDjiDeviceFactory;
import com.velladex.groundcontrol.di2.ProvidesDjiFlightControllerFactory;
import com.velladex.groundcontrol.di2.ProvidesFlightPlanManagerFactory;
import com.velladex.groundcontrol.di2.ProvidesFlightPlanPresenterFactory;
import com.velladex.groundcontrol.di2.ProvidesFlightPlanRegistryFactory;
import com.velladex.groundcontrol.di2.ProvidesFlightPlanStoreFactory;
import com.velladex.groundcontrol.di2.ProvidesFlightPlansSyncManagerFactory;
import com.velladex.groundcontrol.di2.ProvidesFormatStoreFactory;
import com.velladex.groundcontrol.di2.ProvidesGridFlightManagerFactory;
import com.velladex.groundcontrol.di2.ProvidesLocalMissionSyncManagerFactory;
import com.velladex.groundcontrol.di2.ProvidesLocalStoreFactory;
import com.velladex.groundcontrol.di2.ProvidesLocationProviderFactory;
import com.velladex.groundcontrol.di2.ProvidesManagerFactory;
import com.velladex.groundcontrol.di2.ProvidesManualFlightLogSyncManagerFactory;
import com.velladex.groundcontrol.di2.ProvidesMetricsFactory;
import com.velladex.groundcontrol.di2.ProvidesMissionChoosePresenterFactory;
import com.velladex.groundcontrol.di2.ProvidesMissionTypesSyncManagerFactory;
import com.velladex.groundcontrol.di2.ProvidesMissionsSyncManagerFactory;
import com.velladex.groundcontrol.di2.ProvidesNoteTypesSyncManagerFactory;
import com.velladex.groundcontrol.di2.ProvidesPilotsSyncManagerFactory;
import com.velladex.groundcontrol.di2.ProvidesQueueFactory;
import com.velladex.groundcontrol.di2.ProvidesReaderFactory;
import com.velladex.groundcontrol.di2.ProvidesSchemaFactory;
import com.velladex.groundcontrol.di2.ProvidesSessionStoreFactory;
import com.velladex.groundcontrol.di2.ProvidesSiteSyncManagerFactory;
import com.velladex.groundcontrol.di2.ProvidesTaskRunnerFactory;
import com.velladex.groundcontrol.di2.ProvidesTimerFactory;
import com.velladex.groundcontrol.di2.ProvidesWriterFactory;
import com.velladex.groundcontrol.di2.S3RepositoryFactory;
import com.velladex.groundcontrol.di2.TrackingViewFactory;
import com.velladex.groundcontrol.di2.UtilModule;
import com.velladex.groundcontrol.dji.DjiAircraftController;
import com.velladex.groundcontrol.dji.DjiCameraModes;
import com.velladex.groundcontrol.dji.DjiCameraModesInjector;
import com.velladex.groundcontrol.dji.DjiCapabilityInjector;
import com.velladex.groundcontrol.dji.DjiConnectionInjector;
import com.velladex.groundcontrol.dji.DjiFlightStateInjector;
import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.dji.DjiManagerInjector;
import com.velladex.groundcontrol.dji.DjiMissionStateInjector;
import com.velladex.groundcontrol.dji.DjiSensorMonitorInjector;
import com.velladex.groundcontrol.dji.DjiTelemetryInjector;
import com.velladex.groundcontrol.dji.DroneStateManager;
import com.velladex.groundcontrol.dji.DroneStateManagerInjector;
import com.velladex.groundcontrol.dji.MissionBuilder;
import com.velladex.groundcontrol.dji.MissionV2Builder;
import com.velladex.groundcontrol.dji.MissionV2ValuesConverter;
import com.velladex.groundcontrol.dji.MissionValuesConverterUtil;
import com.velladex.groundcontrol.dji.WaypointGimbalManager;
import com.velladex.groundcontrol.dji.account.UserAccountHelper;
import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.drone.DroneRepositoryImpl;
import com.velladex.groundcontrol.drone.SecondFieldInjector;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.flightplan.FlightPlanRepositoryImpl;
import com.velladex.groundcontrol.flightplan.ThirdFieldInjector;
import com.velladex.groundcontrol.injection.eighth.EighthFieldInjector;
import com.velladex.groundcontrol.injection.eighth.PilotListRepository;
import com.velladex.groundcontrol.injection.fifth.FifthFieldInjector;
import com.velladex.groundcontrol.injection.fifth.MissionRepositoryImpl;
import com.velladex.groundcontrol.injection.fourth.FourthFieldInjector;
import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepositoryImpl;
import com.velladex.groundcontrol.injection.sixth.SiteListRepository;
import com.velladex.groundcontrol.injection.sixth.SixthFieldInjector;
import com.velladex.groundcontrol.manager.AppMediaManager;
import com.velladex.groundcontrol.manager.AppMediaManagerInjector;
import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager;
import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManagerInjector;
import com.velladex.groundcontrol.manager.ManagerFieldInjector;
import com.velladex.groundcontrol.manager.PermissionChecker;
import com.velladex.groundcontrol.manager.WindSpeedFormatter;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanFieldInjector;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanManagerInjector;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager;
import com.velladex.groundcontrol.manager.flightplan.GridFlightManager;
import com.velladex.groundcontrol.manager.flightplan.GridFlightManagerInjector;
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager;
import com.velladex.groundcontrol.repository.s3.PhotoUploader;
import com.velladex.groundcontrol.repository.s3.S3Worker;
import com.velladex.groundcontrol.repository.s3.S3WorkerInjector;
import com.velladex.groundcontrol.service.AccessoryService;
import com.velladex.groundcontrol.service.AuthLocationService;
import com.velladex.groundcontrol.service.DroneService;
import com.velladex.groundcontrol.service.FlightLogService;
import com.velladex.groundcontrol.service.FlightPlanService;
import com.velladex.groundcontrol.service.MissionService;
import com.velladex.groundcontrol.service.PilotService;
import com.velladex.groundcontrol.service.SiteService;
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapActivity;
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapActivityInjector;
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapFieldInjector;
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter;
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity;
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivityInjector;
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanListPresenter;
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanStateInjector;
import com.velladex.groundcontrol.ui.activity.flightplan.OpenedFlightPlanPresenter;
import com.velladex.groundcontrol.ui.activity.login.LoginActivity;
import com.velladex.groundcontrol.ui.activity.login.LoginActivityInjector;
import com.velladex.groundcontrol.ui.activity.login.LoginPresenter;
import com.velladex.groundcontrol.ui.activity.login.LoginPresenterInjector;
import com.velladex.groundcontrol.ui.activity.main.MainActivity;
import com.velladex.groundcontrol.ui.activity.main.MainActivityInjector;
import com.velladex.groundcontrol.ui.activity.main.MainPresenter2;
import com.velladex.groundcontrol.ui.activity.main.MainPresenterInjector;
import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogActivity;
import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogActivityInjector;
import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogPresenter;
import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogPresenterInjector;
import com.velladex.groundcontrol.ui.activity.media.DetailedFileInfoActivity;
import com.velladex.groundcontrol.ui.activity.media.DetailedFileInfoActivityInjector;
import com.velladex.groundcontrol.ui.activity.media.StoredMediaActivity;
import com.velladex.groundcontrol.ui.activity.media.StoredMediaActivityInjector;
import com.velladex.groundcontrol.ui.activity.mission.CreateMissionActivity;
import com.velladex.groundcontrol.ui.activity.mission.CreateMissionActivityInjector;
import com.velladex.groundcontrol.ui.activity.mission.CreateMissionPresenter;
import com.velladex.groundcontrol.ui.activity.mission.CreateMissionPresenterInjector;
import com.velladex.groundcontrol.ui.activity.splash.SplashActivity;
import com.velladex.groundcontrol.ui.activity.splash.SplashActivityInjector;
import com.velladex.groundcontrol.ui.dialog.EnvSwitchDialogFragment;
import com.velladex.groundcontrol.ui.dialog.EnvSwitchDialogFragmentMembersInjector;
import com.velladex.groundcontrol.ui.dialog.csv.UseCSVDialog;
import com.velladex.groundcontrol.ui.dialog.csv.UseCSVDialogMembersInjector;
import com.velladex.groundcontrol.ui.dialog.csv.UseCSVPresenter;
import com.velladex.groundcontrol.ui.dialog.csv.UseCSVPresenterMembersInjector;
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlDialog;
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlDialogInjector;
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlDialogPresenterInjector;
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlPresenter;
import com.velladex.groundcontrol.ui.fragment.FlyFragment;
import com.velladex.groundcontrol.ui.fragment.FlyFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.ThermalSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.ThermalSettingsFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.UserMenuFragment;
import com.velladex.groundcontrol.ui.fragment.UserMenuFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChooseFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanChooseFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenter;
import com.velladex.groundcontrol.ui.fragment.flightplan.ManageFlightFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.ManageFlightFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChooseFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChooseFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChoosePresenter;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChoosePresenterInjector;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.SavedFlightPlansFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.SavedFlightPlansFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansPresenter;
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansPresenterInjector;
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightDetailsBinder;
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightDetailsFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightLocationBinder;
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightLocationFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckFragmentBinder;
import com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckPresenter;
import com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckPresenterBinder;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBinder;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.WaypointFlightCreationBinder;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.WaypointFlightCreationFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightAdvancedSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightSettingsBaseFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightBaseFragmentSetters;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightSettingsFragmentSetters;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.AddActionFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.AddActionFragmentSetters;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PoiSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PoiSettingsFragmentSetters;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointActionFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointActionFragmentSetters;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointAutoCaptureFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointAutoCaptureFragmentSetters;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointListFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointListFragmentSetters;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointSettingsFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action.BaseActionFragment;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action.BaseActionFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneAircraftFragment;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneAircraftFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneBaseFragment;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneBaseFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneNearbyFragment;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneNearbyFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZonesPanelFragment;
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZonesPanelFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.map.BaseDroneVideoAndMapWidgetFragment;
import com.velladex.groundcontrol.ui.fragment.map.BaseDroneVideoAndMapWidgetFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.media.BaseMediaFragment;
import com.velladex.groundcontrol.ui.fragment.media.BaseMediaFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.media.PhotoFragment;
import com.velladex.groundcontrol.ui.fragment.media.PhotoFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.media.VideoPlaybackFragment;
import com.velladex.groundcontrol.ui.fragment.media.VideoPlaybackFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.settings.BaseSettingsFragment;
import com.velladex.groundcontrol.ui.fragment.settings.SettingsFragmentInjector;
import com.velladex.groundcontrol.ui.fragment.settings.camera.PhotoAdvancedCameraSettings;
import com.velladex.groundcontrol.ui.fragment.sidepanel.SidePanelFragment;
import com.velladex.groundcontrol.ui.fragment.sidepanel.SidePanelFragmentSetters;
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistFragment;
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistFragmentSetters;
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistPresenter;
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistPresenterSetters;
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment;
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragmentSetters;
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionPresenter;
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionPresenterSetters;
import com.velladex.groundcontrol.ui.view.CameraZoomView;
import com.velladex.groundcontrol.ui.view.CameraZoomViewInjector;
import com.velladex.groundcontrol.ui.view.FlightInfoView;
import com.velladex.groundcontrol.ui.view.FlightInfoViewInjector;
import com.velladex.groundcontrol.ui.view.MapActionButtons;
import com.velladex.groundcontrol.ui.view.MapActionButtonsInjector;
import com.velladex.groundcontrol.ui.view.ThermalSettingsView;
import com.velladex.groundcontrol.ui.view.ThermalSettingsViewInjector;
import com.velladex.groundcontrol.ui.view.bottompanel.DalreraBottomPanel;
import com.velladex.groundcontrol.ui.view.bottompanel.DalreraBottomPanelInjector;
import com.velladex.groundcontrol.ui.view.camera.widget.GimbalAttitudeBinder;
import com.velladex.groundcontrol.ui.view.camera.widget.GimbalAttitudeView;
import com.velladex.groundcontrol.ui.view.metrics.AltitudeWidgetBinder;
import com.velladex.groundcontrol.ui.view.metrics.AppAltitudeWidget;
import com.velladex.groundcontrol.ui.view.metrics.AppDistanceHomeWidget;
import com.velladex.groundcontrol.ui.view.metrics.DistanceHomeWidgetBinder;
import com.velladex.groundcontrol.ui.view.modes.ModesView;
import com.velladex.groundcontrol.ui.view.modes.ModesViewBinder;
import com.velladex.groundcontrol.ui.view.modes.PoiMissionView;
import com.velladex.groundcontrol.ui.view.modes.PoiMissionViewBinder;
import com.velladex.groundcontrol.ui.view.modes.PoleMissionView;
import com.velladex.groundcontrol.ui.view.modes.PoleMissionViewBinder;
import com.velladex.groundcontrol.ui.view.option.OptionView;
import com.velladex.groundcontrol.ui.view.option.OptionViewInjector;
import com.velladex.groundcontrol.ui.view.statusbar.AppPreFlightCheckView;
import com.velladex.groundcontrol.ui.view.statusbar.AppPreFlightCheckViewInjector;
import com.velladex.groundcontrol.ui.view.statusbar.DroneBatteryView;
import com.velladex.groundcontrol.ui.view.statusbar.DroneBatteryViewInjector;
import com.velladex.groundcontrol.ui.view.statusbar.DroneSpeedView;
import com.velladex.groundcontrol.ui.view.statusbar.DroneSpeedViewInjector;
import com.velladex.groundcontrol.ui.view.statusbar.StatusBarView;
import com.velladex.groundcontrol.ui.view.statusbar.StatusBarViewInjector;
import com.velladex.groundcontrol.ui.view.tracking.TrackingPresenter;
import com.velladex.groundcontrol.ui.view.tracking.TrackingRenderView;
import com.velladex.groundcontrol.ui.view.tracking.TrackingRenderViewInjector;
import com.velladex.groundcontrol.ui.view.tracking.TrackingStateInjector;
import com.velladex.groundcontrol.util.CheckStateInjector;
import com.velladex.groundcontrol.util.ChecklistState;
import com.velladex.groundcontrol.util.FlightPlanHelper;
import com.velladex.groundcontrol.util.SidePanelReset;
import com.velladex.groundcontrol.util.TelemetryInjector;
import com.velladex.groundcontrol.util.contour.ContourEditor;
import com.velladex.groundcontrol.util.contour.FlightPathPlanner;
import com.velladex.groundcontrol.util.contour.SessionBinder;
import com.velladex.groundcontrol.util.logging.LoggerUtil;
import com.velladex.groundcontrol.util.logging.LoggerUtilSetters;
import com.velladex.groundcontrol.util.prefs.AppPreferences;
import com.velladex.groundcontrol.util.terrain.TerrainFollowHelper;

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
public final class DaggerAppComponent implements AppComponent {
  /**
   * These providers are assigned once, in initialize, which the constructor always runs. After
   * construction none of them is null and none is replaced.
   */
  private Provider<DjiManager> djiManagerProvider;
  /**
   * Cached Context. The factories for AppPreferences, DroneStateManager, FlightPlanMarkersManager,
   * GridFlightManager, WaypointFlightManager and WindSpeedFormatter all hold this provider, so the
   * first get() on any of those bindings also creates the Context if nothing has yet.
   */
  private Provider<Context> contextProvider;
  /**
   * One FlightPlansSynchronizationManager is shared by DjiManager, FlightPlanPresenter and
   * MainPresenter2. Handing it to them never fills its fields; that happens only when
   * inject(FlightPlansSynchronizationManager) runs on this same instance.
   */
  private Provider<FlightPlansSynchronizationManager> flightPlansSynchronizationManagerProvider;
  /**
   * Read only by injectMissionFragment and injectMainPresenter2, so those two hold one object. Its
   * database, prefs, repository, tracker and local sync manager are set only by
   * inject(MissionsSyncManager).
   */
  private Provider<MissionsSyncManager> missionsSyncManagerProvider;
  /**
   * Read only by injectMainPresenter2 within this class; the SiteSyncManager it hands over is
   * filled by inject(SiteSyncManager) and by nothing else.
   */
  private Provider<SiteSyncManager> siteSyncManagerProvider;
  /**
   * Read only by injectMainPresenter2. When this manager is itself injected it receives the five
   * nested sync managers, so calling get() here does not build those five; they are built when its
   * injector runs.
   */
  private Provider<ManualFlightLogSynchronizationManager> manualFlightLogSynchronizationManagerProvider;
  /**
   * The most widely read provider. Its factory holds contextProvider, so the first get() from any
   * injector builds Context and then AppPreferences. Setters receiving it carry many names, such
   * as event bus, command bus, scheduler provider, util helper, callback and value helper, yet
   * every one of them gets this same object.
   */
  private Provider<AppPreferences> appPreferencesProvider;
  /**
   * FlightPlanActivity, ManageFlightFragment and PreFlightCheckPresenter read this provider, so
   * all three share one DroneStateManager, whose sources are set only by
   * inject(DroneStateManager).
   */
  private Provider<DroneStateManager> droneStateManagerProvider;
  /**
   * The shared FlightPlanController. About a dozen screens, FlightInfoView, OptionView and
   * DroneStateManager all receive this one instance, so state kept in it is visible to all of
   * them. Its factory takes no Context and no other provider.
   */
  private Provider<FlightPlanController> flightPlanControllerProvider;
  /**
   * Built from DatabaseProvider on the first get(); every repository, presenter and sync manager
   * in this class that takes a database gets this single AppDatabase.
   */
  private Provider<AppDatabase> appDatabaseProvider;
  /**
   * Created by ProvidesTimerFactory from UtilModule. It is passed to setters named connectivity,
   * app logger, preference helper, settings and flight plan util; its own TerrainFollowHelper is
   * set only by inject(FlightPlanHelper).
   */
  private Provider<FlightPlanHelper> flightPlanHelperProvider;
  /**
   * Created by DjiSensorFactory from ManagerModule alone. The bottom panel, AirspaceMapActivity
   * and UserMenuFragment each read it, so they share one UserAccountHelper.
   */
  private Provider<UserAccountHelper> userAccountHelperProvider;
  /**
   * The one EventPublisher reaches setters named bus, navigator, sync status tracker, resource
   * helper, adapter, photo helper, video helper and ground helper. Every field so named holds this
   * same object, so events published through one are seen by the rest.
   */
  private Provider<EventPublisher> eventPublisherProvider;
  /**
   * Read by BaseDroneVideoAndMapWidgetFragment, StatusBarView and FlightPlanActivity; the activity
   * receives it through setMissionRepository.
   */
  private Provider<PermissionChecker> permissionCheckerProvider;
  /**
   * Stored through setters named loader, flight plan service and flight plan manager in the flight
   * plan screens. Its presenter and bus are set only by inject(FlightPlanMarkersManager).
   */
  private Provider<FlightPlanMarkersManager> flightPlanMarkersManagerProvider;
  /**
   * Shared by FlightPlanController, FlightPlanActivity and the three grid settings fragments, so
   * grid state changed through one of them is seen by the others.
   */
  private Provider<GridFlightManager> gridFlightManagerProvider;
  /**
   * Created by ProvidesTaskRunnerFactory. FlightPlanActivity, FlightPathPlanner and
   * FlightPlanHelper each receive this instance.
   */
  private Provider<TerrainFollowHelper> terrainFollowHelperProvider;
  /**
   * Shared by BaseMediaFragment, PhotoFragment, VideoPlaybackFragment, StoredMediaActivity and
   * DetailedFileInfoActivity.
   */
  private Provider<AppMediaManager> appMediaManagerProvider;
  /**
   * Created by DjiGatewayFactory. Settings fragments store it as the session holder,
   * GimbalAttitudeView as its attitude source and WaypointSettingsFragment as its gateway, all the
   * same object.
   */
  private Provider<DjiAircraftController> djiAircraftControllerProvider;
  private Provider<WaypointFlightManager> waypointFlightManagerProvider;
  /**
   * Created by AppManagerFactory with Context. The bottom panel, DroneSpeedView, PoiMissionView,
   * GridFlightSettingsFragment, WaypointFlightCreationFragment and WaypointSettingsFragment all
   * receive it; its prefs come only from inject(WindSpeedFormatter).
   */
  private Provider<WindSpeedFormatter> windSpeedFormatterProvider;
  /**
   * Read only by injectUserMenuFragment, which stores it through setLogger without filling it.
   */
  private Provider<SidePanelReset> sidePanelResetProvider;
  /**
   * Shared by ChecklistFragment, MissionFragment, SidePanelFragment and SidePanelReset. No
   * injector fills it, so it is used exactly as UtilModule created it.
   */
  private Provider<ChecklistState> checklistStateProvider;
  /**
   * Read by ModesView and TrackingPresenter, which therefore hold one DjiCameraModes.
   */
  private Provider<DjiCameraModes> djiCameraModesProvider;
  /**
   * Read by injectAuthRepositoryImpl and injectS3Worker; built through AuthLocationServiceFactory
   * from DataModule and AppPreferences.
   */
  private Provider<AuthLocationService> authLocationServiceProvider;
  /**
   * This and the next six API providers are each read by exactly one repository injector, so an
   * API object is built only when its repository is first injected. Example: injecting
   * FlightPlanRepositoryImpl builds FlightPlanService, but MissionService stays unbuilt until
   * MissionRepositoryImpl is injected.
   */
  private Provider<FlightPlanService> flightPlanServiceProvider;
  private Provider<MissionService> missionServiceProvider;
  private Provider<PilotService> pilotServiceProvider;
  private Provider<FlightLogService> flightLogServiceProvider;
  private Provider<AccessoryService> accessoryServiceProvider;
  private Provider<DroneService> droneServiceProvider;
  private Provider<SiteService> siteServiceProvider;
  /**
   * Given to MissionBuilder as its capability source; filled only by
   * inject(MissionValuesConverterUtil).
   */
  private Provider<MissionValuesConverterUtil> missionValuesConverterUtilProvider;
  /**
   * Given to DroneStateManager and to MissionV2Builder as their connection source, so both hold
   * the same object.
   */
  private Provider<MissionV2ValuesConverter> missionV2ValuesConverterProvider;
  /**
   * DroneStateManager's mission state source, filled only by inject(MissionBuilder).
   */
  private Provider<MissionBuilder> missionBuilderProvider;
  /**
   * DroneStateManager's telemetry source, filled only by inject(MissionV2Builder).
   */
  private Provider<MissionV2Builder> missionV2BuilderProvider;
  /**
   * DroneStateManager's flight state source, filled only by inject(WaypointGimbalManager).
   */
  private Provider<WaypointGimbalManager> waypointGimbalManagerProvider;
  /**
   * Read only by injectMissionsSyncManager.
   */
  private Provider<LocalMissionSyncManager> localMissionSyncManagerProvider;
  /**
   * This and the next four are read only inside injectManualFlightLogSynchronizationManager in
   * this class.
   */
  private Provider<PilotsSynchronizationManager> pilotsSynchronizationManagerProvider;
  private Provider<MissionTypesSynchronizationManager> missionTypesSynchronizationManagerProvider;
  private Provider<NoteTypesSynchronizationManager> noteTypesSynchronizationManagerProvider;
  private Provider<AccessoriesSynchronizationManager> accessoriesSynchronizationManagerProvider;
  private Provider<DronesSynchronizationManager> dronesSynchronizationManagerProvider;
  /**
   * These four modules are kept because the per-call bindings in the private helpers and injectors
   * read them after construction. ContextHolder and DatabaseProvider are needed only while initialize
   * wires their providers, so they are not stored.
   */
  private final PresenterModule presenterModule;
  /**
   * Read on each injection for AuthRepository, mission, flight plan, site, pilot, drone, accessory
   * and note-type sources and for PhotoUploader. Whether each call yields a new object is decided
   * by the module.
   */
  private final DataModule dataModule;
  /**
   * After construction it is read only through ProvidesBuilderFactory, by the grid manager, CSV
   * presenter and KML presenter injectors.
   */
  private final UtilModule utilModule;
  /**
   * After construction it is read only for FlyZoneManager, which the bottom panel, pre-flight
   * check view and fly-zone fragment injectors request per call.
   */
  private final ManagerModule managerModule;

  /**
   * Only Builder.build() reaches this, after it has rejected a missing ContextHolder or
   * DatabaseProvider and created defaults for the other four. initialize takes all six modules as
   * arguments because two of them are not kept as fields.
   */
  private DaggerAppComponent(ContextHolder contextHolder, DatabaseProvider databaseProvider, DataModule dataModule, PresenterModule presenterModule, UtilModule utilModule, ManagerModule managerModule) {
    this.presenterModule = presenterModule;
    this.dataModule = dataModule;
    this.utilModule = utilModule;
    this.managerModule = managerModule;
    // initialize reads its parameters, which are the same objects just stored in the fields.
    // Nothing in initialize calls get(), so no injector or helper runs during wiring and the field
    // order above does not affect it.
    initialize(contextHolder, databaseProvider, dataModule, presenterModule, utilModule, managerModule);
  }

  /**
   * ContextHolder and DatabaseProvider must be set on the returned builder before build(). The other
   * modules are optional.
   */
  public static Builder builder() {
    // Each call returns a new, empty Builder; inputs set on one builder have no effect on another.
    return new Builder();
  }

  /**
   * Not cached. Each call goes to PresenterModule with the Context singleton. ChecklistFragment,
   * MainPresenter2 and SidePanelReset each trigger their own call, so whether they share one
   * repository depends on the module.
   */
  private ChecklistPresenter checklistPresenter() {
    // contextProvider.get() runs before the module call, so the Context exists by the time the
    // presenter is made. Example: injecting MainPresenter2 and then SidePanelReset makes two
    // module calls, both given the same Context.
    return ChecklistPresenterFactory.provideChecklistPresenter(presenterModule, contextProvider.get());
  }

  /**
   * Same per-call behaviour as checklistPresenter(). It feeds ChecklistPresenter and LoggerUtil.
   * The get() on contextProvider builds the Context singleton if nothing has asked for it yet.
   */
  private PhotoUploader s3Repository() {
    // Called by injectChecklistPresenter and injectLoggerUtil. Two such injections mean two
    // provideS3Repository calls, both passed the one cached Context.
    return S3RepositoryFactory.provideS3Repository(dataModule, contextProvider.get());
  }

  /**
   * Order matters. A provider field passed to a factory is read at the moment of that call, so
   * each provider must be assigned before any later line that passes it. contextProvider must
   * precede the six factories that take it, and appPreferencesProvider must precede the eight API
   * factories. Moving one of those lines below a user would hand that factory a null provider.
   * Nothing is constructed here, because DoubleCheck defers every module call until the first
   * get(). DoubleCheck is thread-safe. A binding that asks for itself while it is being created
   * makes get() throw IllegalStateException.
   */
  private void initialize(final ContextHolder contextHolder, final DatabaseProvider databaseProvider, final DataModule dataModule, final PresenterModule presenterModule, final UtilModule utilModule, final ManagerModule managerModule) {
    // This factory takes no provider, so its place ahead of contextProvider carries no ordering
    // constraint.
    this.djiManagerProvider = DoubleCheck.provider(DjiManagerFactory.create(managerModule));
    // This is the only use of ContextHolder. Every Context handed out by this component,
    // including the ones given to AppPreferences, the flight plan managers and the helper methods,
    // comes from this one cached provider.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(contextHolder));
    // These four sync managers take only ManagerModule, so their order among themselves and
    // relative to contextProvider is free.
    this.flightPlansSynchronizationManagerProvider = DoubleCheck.provider(ProvidesFlightPlansSyncManagerFactory.create(managerModule));
    this.missionsSyncManagerProvider = DoubleCheck.provider(ProvidesMissionsSyncManagerFactory.create(managerModule));
    this.siteSyncManagerProvider = DoubleCheck.provider(ProvidesSiteSyncManagerFactory.create(managerModule));
    this.manualFlightLogSynchronizationManagerProvider = DoubleCheck.provider(ProvidesManualFlightLogSyncManagerFactory.create(managerModule));
    // This needs contextProvider, which is assigned on the line above. The eight API providers
    // below need this one, which forms the chain Context, then AppPreferences, then API.
    this.appPreferencesProvider = DoubleCheck.provider(ProvidesContextHelperFactory.create(dataModule, contextProvider));
    // DroneStateManager is built from the module with Context only. Its DjiManager, trackers and
    // sources are set when inject(DroneStateManager) runs on it, not by this provider.
    this.droneStateManagerProvider = DoubleCheck.provider(DroneStateManagerFactory.create(managerModule, contextProvider));
    // The factory takes ManagerModule alone; FlightPlanController's grid, DjiManager and waypoint
    // managers arrive only through inject(FlightPlanController).
    this.flightPlanControllerProvider = DoubleCheck.provider(ProvidesFlightPlanRegistryFactory.create(managerModule));
    // This is the only use of DatabaseProvider, and the reason build() refuses to proceed without one.
    this.appDatabaseProvider = DoubleCheck.provider(DatabaseFactory.create(databaseProvider));
    // FlightPlanHelper takes only UtilModule, so its position among these assignments is free.
    this.flightPlanHelperProvider = DoubleCheck.provider(ProvidesTimerFactory.create(utilModule));
    // UserAccountHelper is built from ManagerModule alone and gets nothing through any injector in
    // this class.
    this.userAccountHelperProvider = DoubleCheck.provider(DjiSensorFactory.create(managerModule));
    // EventPublisher comes from ProvidesLocationProviderFactory with no provider argument; later
    // injectors all read this single instance.
    this.eventPublisherProvider = DoubleCheck.provider(ProvidesLocationProviderFactory.create(utilModule));
    // PermissionChecker has no construction dependencies and no inject overload here, so it is
    // used as the module creates it.
    this.permissionCheckerProvider = DoubleCheck.provider(ProvidesManagerFactory.create(managerModule));
    // FlightPlanMarkersManager, GridFlightManager, WaypointFlightManager and WindSpeedFormatter take Context at
    // creation. Their injected fields are filled only by the matching inject overloads.
    this.flightPlanMarkersManagerProvider = DoubleCheck.provider(ProvidesFlightPlanManagerFactory.create(managerModule, contextProvider));
    // Holds contextProvider like the line above. GridFlightManager's prefs, DjiManager, grid
    // helper and FlightPlanHelper wait for inject(GridFlightManager).
    this.gridFlightManagerProvider = DoubleCheck.provider(ProvidesGridFlightManagerFactory.create(managerModule, contextProvider));
    // TerrainFollowHelper takes no arguments at creation and no injector fills it.
    this.terrainFollowHelperProvider = DoubleCheck.provider(ProvidesTaskRunnerFactory.create(utilModule));
    // AppMediaManager has no construction dependencies; DjiManager, bus and prefs come from
    // inject(AppMediaManager).
    this.appMediaManagerProvider = DoubleCheck.provider(AppMediaManagerFactory.create(managerModule));
    // DjiAircraftController is built from ManagerModule alone; its DjiManager is set by
    // inject(DjiAircraftController).
    this.djiAircraftControllerProvider = DoubleCheck.provider(DjiGatewayFactory.create(managerModule));
    // WaypointFlightManager comes from FlightPlanManagerFactory; the Context is read when this
    // provider is first asked, not here.
    this.waypointFlightManagerProvider = DoubleCheck.provider(FlightPlanManagerFactory.create(managerModule, contextProvider));
    // WindSpeedFormatter also takes Context; its prefs are set by inject(WindSpeedFormatter).
    this.windSpeedFormatterProvider = DoubleCheck.provider(AppManagerFactory.create(managerModule, contextProvider));
    // SidePanelReset and ChecklistState come from UtilModule without arguments. The first
    // of them gets AppPreferences, the checklist repository and the holder only through
    // inject(SidePanelReset).
    this.sidePanelResetProvider = DoubleCheck.provider(ProvidesMetricsFactory.create(utilModule));
    // ChecklistState gets nothing through inject, so this module result is handed out as created.
    this.checklistStateProvider = DoubleCheck.provider(ProvidesQueueFactory.create(utilModule));
    // DjiCameraModes is created without dependencies; inject(DjiCameraModes) supplies DjiManager
    // and AppPreferences.
    this.djiCameraModesProvider = DoubleCheck.provider(DjiCameraModesFactory.create(managerModule));
    // All eight APIs receive the AppPreferences provider rather than a value. AppPreferences is
    // therefore built when the first API is built, not while wiring.
    this.authLocationServiceProvider = DoubleCheck.provider(AuthLocationServiceFactory.create(dataModule, appPreferencesProvider));
    // Every API provider here holds the same appPreferencesProvider reference, so all eight
    // services are built with one AppPreferences.
    this.flightPlanServiceProvider = DoubleCheck.provider(FlightPlanServiceFactory.create(dataModule, appPreferencesProvider));
    this.missionServiceProvider = DoubleCheck.provider(ProvidesLocalStoreFactory.create(dataModule, appPreferencesProvider));
    this.pilotServiceProvider = DoubleCheck.provider(ProvidesFlightPlanStoreFactory.create(dataModule, appPreferencesProvider));
    this.flightLogServiceProvider = DoubleCheck.provider(ProvidesDataSourceFactory.create(dataModule, appPreferencesProvider));
    this.accessoryServiceProvider = DoubleCheck.provider(AccessoryServiceFactory.create(dataModule, appPreferencesProvider));
    this.droneServiceProvider = DoubleCheck.provider(DroneServiceFactory.create(dataModule, appPreferencesProvider));
    this.siteServiceProvider = DoubleCheck.provider(ProvidesSessionStoreFactory.create(dataModule, appPreferencesProvider));
    // The drone sources and trackers are created with no dependencies. Their DjiManager and other
    // fields are set only when the corresponding inject overload is called. No provider here runs
    // those injectors.
    this.missionValuesConverterUtilProvider = DoubleCheck.provider(ProvidesDjiCameraFactory.create(utilModule));
    this.missionV2ValuesConverterProvider = DoubleCheck.provider(ProvidesDjiDeviceFactory.create(utilModule));
    this.missionBuilderProvider = DoubleCheck.provider(ProvidesDjiFlightControllerFactory.create(utilModule));
    this.missionV2BuilderProvider = DoubleCheck.provider(ProvidesDjiAircraftFactory.create(utilModule));
    // WaypointGimbalManager comes from FlightControllerFactory; inject(WaypointGimbalManager) sets
    // its DjiManager.
    this.waypointGimbalManagerProvider = DoubleCheck.provider(FlightControllerFactory.create(managerModule));
    // LocalMissionSyncManager gets prefs, database and a per-call mission repository only through
    // inject(LocalMissionSyncManager).
    this.localMissionSyncManagerProvider = DoubleCheck.provider(ProvidesLocalMissionSyncManagerFactory.create(managerModule));
    // These five synchronization managers are the same instances later handed to
    // ManualFlightLogSynchronizationManager. Injecting that manager does not fill theirs.
    this.pilotsSynchronizationManagerProvider = DoubleCheck.provider(ProvidesPilotsSyncManagerFactory.create(managerModule));
    this.missionTypesSynchronizationManagerProvider = DoubleCheck.provider(ProvidesMissionTypesSyncManagerFactory.create(managerModule));
    this.noteTypesSynchronizationManagerProvider = DoubleCheck.provider(ProvidesNoteTypesSyncManagerFactory.create(managerModule));
    this.accessoriesSynchronizationManagerProvider = DoubleCheck.provider(AccessoriesSynchronizationManagerFactory.create(managerModule));
    this.dronesSynchronizationManagerProvider = DoubleCheck.provider(DronesSynchronizationManagerFactory.create(managerModule));
  }

  /**
   * Pattern shared by the repository injectors below. AuthRepository is requested from DataModule on
   * every call rather than through a cached provider, so whether repositories share one
   * AuthRepository is decided by the module. The API and AppPreferences are this component's single
   * instances.
   */
  private AccessoryRepositoryImpl injectAccessoryRepositoryImpl(AccessoryRepositoryImpl instance) {
    // provideMediaStore is a static module call made again on every injection; its result fills
    // the apiService field.
    FirstFieldInjector.injectApiService(instance, MediaStoreFactory.provideMediaStore(dataModule));
    // On the first repository injection this get() can build AccessoryService and, through it,
    // AppPreferences and Context.
    FirstFieldInjector.injectAccessoryApi(instance, accessoryServiceProvider.get());
    // The same AppPreferences the AccessoryService was built with, so both see the same settings.
    FirstFieldInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Same shape as the accessories repository, with the DroneService singleton.
   */
  private DroneRepositoryImpl injectDroneRepositoryImpl(DroneRepositoryImpl instance) {
    // A fresh module call, separate from the one made for any other repository.
    SecondFieldInjector.injectApiService(instance, MediaStoreFactory.provideMediaStore(dataModule));
    SecondFieldInjector.injectDroneManagementApi(instance, droneServiceProvider.get());
    SecondFieldInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Same shape as the accessories repository, with the FlightPlanService singleton.
   */
  private FlightPlanRepositoryImpl injectFlightPlanRepositoryImpl(FlightPlanRepositoryImpl instance) {
    ThirdFieldInjector.injectApiService(instance, MediaStoreFactory.provideMediaStore(dataModule));
    // First get() here builds FlightPlanService; FlightPlanRepositoryImpl is its only reader in
    // this class.
    ThirdFieldInjector.injectFlightPlanApi(instance, flightPlanServiceProvider.get());
    ThirdFieldInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * This repository also receives the AppDatabase singleton, so filling one may trigger the first
   * DatabaseProvider database call.
   */
  private ManualFlightLogRepositoryImpl injectManualFlightLogRepositoryImpl(ManualFlightLogRepositoryImpl instance) {
    // Prefs come first, so on a first call Context and AppPreferences exist before
    // appDatabaseProvider builds its value.
    FourthFieldInjector.injectPrefs(instance, appPreferencesProvider.get());
    // The first get() anywhere asks DatabaseProvider for the AppDatabase; every later call, from
    // any injector, returns that object.
    FourthFieldInjector.injectDatabase(instance, appDatabaseProvider.get());
    FourthFieldInjector.injectApiInterface(instance, MediaStoreFactory.provideMediaStore(dataModule));
    // FlightLogService is built here on first use; no other injector reads it.
    FourthFieldInjector.injectManualFlightLogApi(instance, flightLogServiceProvider.get());
    return instance;
  }

  /**
   * Same shape as the accessories repository, with the MissionService singleton.
   */
  private MissionRepositoryImpl injectMissionRepositoryImpl(MissionRepositoryImpl instance) {
    FifthFieldInjector.injectApiInterface(instance, MediaStoreFactory.provideMediaStore(dataModule));
    // MissionService is built through ProvidesLocalStoreFactory on first use.
    FifthFieldInjector.injectMissionApi(instance, missionServiceProvider.get());
    FifthFieldInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Same shape as the accessories repository, with the SiteService singleton.
   */
  private SiteListRepository injectSiteListRepository(SiteListRepository instance) {
    // The AuthRepository result is stored through a setter named injectAuthApi.
    SixthFieldInjector.injectAuthApi(instance, MediaStoreFactory.provideMediaStore(dataModule));
    SixthFieldInjector.injectSiteManagementApi(instance, siteServiceProvider.get());
    SixthFieldInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Filling an AuthRepository pulls Context, AuthLocationService and AppPreferences. On a first call this can
   * construct all three, and AppPreferences is created before or during the AuthLocationService build because
   * AuthLocationService depends on it.
   */
  private AuthRepositoryImpl injectAuthRepositoryImpl(AuthRepositoryImpl instance) {
    SeventhFieldInjector.injectContext(instance, contextProvider.get());
    SeventhFieldInjector.injectApiService(instance, authLocationServiceProvider.get());
    // Returns the same AppPreferences that AuthLocationService was constructed with.
    SeventhFieldInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Same shape as the other repositories, with the PilotService singleton.
   */
  private PilotListRepository injectPilotListRepository(PilotListRepository instance) {
    EighthFieldInjector.injectAuthApi(instance, MediaStoreFactory.provideMediaStore(dataModule));
    // PilotService is built through ProvidesFlightPlanStoreFactory on first use.
    EighthFieldInjector.injectUserManagementApi(instance, pilotServiceProvider.get());
    EighthFieldInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Each inject overload forwards to a private injector for that exact class. The overload is
   * chosen by the declared type at the call site. For example, a PhotoAdvancedCameraSettings held
   * as a BaseSettingsFragment gets only the three base members and not its own AppPreferences field.
   */
  @Override
  public void inject(NoteTypesSynchronizationManager manager) {
    // Fills prefs, database, a per-call note-types repository and the status tracker. It does not
    // touch the ManualFlightLogSynchronizationManager that holds this instance, so both calls are
    // needed.
    injectNoteTypesSynchronizationManager(manager);
  }

  @Override
  public void inject(AppMediaManager manager) {
    // Call this on the cached AppMediaManager before media screens use it; injecting a media
    // fragment or activity only stores that instance.
    injectAppMediaManager(manager);
  }

  @Override
  public void inject(SiteListRepository repository) {
    injectSiteListRepository(repository);
  }

  @Override
  public void inject(WaypointSettingsFragment fragment) {
    // Four members, all cached: aircraft controller, prefs, WaypointFlightManager and
    // WindSpeedFormatter.
    injectWaypointSettingsFragment(fragment);
  }

  @Override
  public void inject(AccessoryRepositoryImpl repository) {
    injectAccessoryRepositoryImpl(repository);
  }

  @Override
  public void inject(SidePanelReset manager) {
    // The SidePanelReset from sidePanelResetProvider is not filled by any other injector;
    // UserMenuFragment receives it as is unless this runs on that instance.
    injectSidePanelReset(manager);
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
  public void inject(DroneRepositoryImpl repository) {
    injectDroneRepositoryImpl(repository);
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
    // Running this on the cached LocalMissionSyncManager is what fills the instance
    // MissionsSyncManager receives.
    injectLocalMissionSyncManager(syncer);
  }

  @Override
  public void inject(MissionRepositoryImpl repository) {
    injectMissionRepositoryImpl(repository);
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
  public void inject(MissionV2Builder tracker) {
    // MissionV2Builder is DroneStateManager's telemetry source; its DjiManager, connection source
    // and FlightPlanHelper are set only here.
    injectMissionV2Builder(tracker);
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
  public void inject(DjiAircraftController manager) {
    // Only DjiManager is set; this is the instance settings fragments and GimbalAttitudeView
    // receive.
    injectDjiAircraftController(manager);
  }

  /**
   * S3Worker gets its dependencies here rather than through a constructor. It must be injected
   * before use, or its AppPreferences, AuthLocationService and AuthRepository stay unset.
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
    // FlyZoneManager values that DjiFlyZoneManagerFactory gives fly-zone views are not routed
    // through this method; each one that needs Context, DjiManager and prefs requires its own
    // call.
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
   * No members are assigned for a ContourEditor. The call leaves the instance unchanged.
   */
  @Override
  public void inject(ContourEditor parser) {
  }

  @Override
  public void inject(GridFlightAdvancedSettingsFragment fragment) {
    injectGridFlightAdvancedSettingsFragment(fragment);
  }

  @Override
  public void inject(GridFlightSettingsBaseFragment fragment) {
    injectGridFlightSettingsBaseFragment(fragment);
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
  public void inject(AuthRepositoryImpl repository) {
    injectAuthRepositoryImpl(repository);
  }

  @Override
  public void inject(AppDistanceHomeWidget appDistanceHomeWidget) {
    injectAppDistanceHomeWidget(appDistanceHomeWidget);
  }

  @Override
  public void inject(MissionV2ValuesConverter source) {
    injectMissionV2ValuesConverter(source);
  }

  @Override
  public void inject(FlightPlanPresenter presenter) {
    injectFlightPlanPresenter(presenter);
  }

  @Override
  public void inject(MainPresenter2 presenter) {
    // Each call makes a new checklistPresenter() module request, separate from the one
    // SidePanelReset and ChecklistFragment make.
    injectMainPresenter2(presenter);
  }

  @Override
  public void inject(NearbyFlightPlansPresenter presenter) {
    injectNearbyFlightPlansPresenter(presenter);
  }

  @Override
  public void inject(FlightPlanListPresenter presenter) {
    injectFlightPlanListPresenter(presenter);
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
  public void inject(MissionBuilder tracker) {
    injectMissionBuilder(tracker);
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
   * Nothing is assigned for a ChecklistState. The instance the component hands out comes from
   * UtilModule through checklistStateProvider.
   */
  @Override
  public void inject(ChecklistState holder) {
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
    // The nested managers keep unset fields until their own overloads run. Only references are
    // stored here, so those calls may come before or after this one.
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
  public void inject(FlightPlanRepositoryImpl repository) {
    injectFlightPlanRepositoryImpl(repository);
  }

  @Override
  public void inject(OpenedFlightPlanPresenter presenter) {
    injectOpenedFlightPlanPresenter(presenter);
  }

  @Override
  public void inject(DjiManager djiManager) {
    // Run this on the cached DjiManager; nearly every injector hands that instance out without
    // filling it, so its Context, prefs and sync manager stay unset otherwise.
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
  public void inject(FlightPlanController manager) {
    // FlightPlanController reaches many screens unfilled; this is the only place its grid,
    // DjiManager and waypoint managers are set.
    injectFlightPlanController(manager);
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
  public void inject(FlightPlanHelper utils) {
    // Sets only the TerrainFollowHelper field of the passed instance.
    injectFlightPlanHelper(utils);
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
  public void inject(PilotListRepository view) {
    injectPilotListRepository(view);
  }

  @Override
  public void inject(FlightPathPlanner loader) {
    // FlightPathPlanner gets the cached TerrainFollowHelper through SessionBinder.bind and nothing
    // else.
    injectFlightPathPlanner(loader);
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
   * GridFlightManager, FlightPlanHelper, AppPreferences, WaypointFlightManager or WindSpeedFormatter on top.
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
  public void inject(WaypointGimbalManager source) {
    injectWaypointGimbalManager(source);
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
  public void inject(FlightPlanMarkersManager storage) {
    injectFlightPlanMarkersManager(storage);
  }

  @Override
  public void inject(WaypointFlightManager manager) {
    injectWaypointFlightManager(manager);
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
  public void inject(ChecklistPresenter repository) {
    injectChecklistPresenter(repository);
  }

  @Override
  public void inject(MissionValuesConverterUtil source) {
    injectMissionValuesConverterUtil(source);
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
  public void inject(WindSpeedFormatter manager) {
    injectWindSpeedFormatter(manager);
  }

  @Override
  public void inject(ManualFlightLogRepositoryImpl repository) {
    injectManualFlightLogRepositoryImpl(repository);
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
    // DroneStateManager gets its sources here. The three injectors that read
    // droneStateManagerProvider do not call this, so it must run on the cached instance.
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
   * Receives the same WaypointFlightManager instance as FlightPlanController and every waypoint settings
   * fragment.
   */
  private AddActionFragment injectAddActionFragment(AddActionFragment instance) {
    AddActionFragmentSetters.injectWaypointMissionManager(instance, waypointFlightManagerProvider.get());
    return instance;
  }

  /**
   * The accessories repository is requested from DataModule per call. AppPreferences, AppDatabase and
   * the event bus are the shared instances.
   */
  private AccessoriesSynchronizationManager injectAccessoriesSynchronizationManager(AccessoriesSynchronizationManager instance) {
    AccessoriesSynchronizationManagerInjector.setAppSettings(instance, appPreferencesProvider.get());
    AccessoriesSynchronizationManagerInjector.setDatabase(instance, appDatabaseProvider.get());
    // Asked of DataModule on each injection, so two managers injected in turn may hold different
    // repositories, depending on the module.
    AccessoriesSynchronizationManagerInjector.setAccessoriesRepository(instance, AccessoryRepositoryFactory.provideAccessoryRepository(dataModule));
    // The status tracker is the app-wide EventPublisher, the same one every sync manager here
    // receives.
    AccessoriesSynchronizationManagerInjector.setSyncStatusTracker(instance, eventPublisherProvider.get());
    return instance;
  }

  /**
   * FlyZoneManager is asked of ManagerModule on each call, while DjiManager,
   * UserAccountHelper and WindSpeedFormatter are shared. Several fly-zone views may therefore hold
   * different FlyZoneManager objects unless the module returns one.
   */
  private DalreraBottomPanel injectDalreraBottomPanel(DalreraBottomPanel instance) {
    DalreraBottomPanelInjector.injectPrefs(instance, appPreferencesProvider.get());
    DalreraBottomPanelInjector.injectDjiManager(instance, djiManagerProvider.get());
    DalreraBottomPanelInjector.injectDjiFlyZoneManager(instance, DjiFlyZoneManagerFactory.provideFlyZoneManager(managerModule));
    DalreraBottomPanelInjector.injectDjiAccountManager(instance, userAccountHelperProvider.get());
    // Same WindSpeedFormatter as DroneSpeedView and the waypoint creation screen.
    DalreraBottomPanelInjector.injectSpeedManager(instance, windSpeedFormatterProvider.get());
    return instance;
  }

  /**
   * AirspaceMapPresenter comes from PresenterModule per call. The other three members are shared
   * instances.
   */
  private AirspaceMapActivity injectAirspaceMapActivity(AirspaceMapActivity instance) {
    AirspaceMapActivityInjector.injectDjiAccountManager(instance, userAccountHelperProvider.get());
    AirspaceMapActivityInjector.injectPrefs(instance, appPreferencesProvider.get());
    AirspaceMapActivityInjector.injectUiEventBus(instance, eventPublisherProvider.get());
    // The presenter from this factory is not filled here; inject(AirspaceMapPresenter) sets its
    // AuthRepository.
    AirspaceMapActivityInjector.injectBaseMapPresenter(instance, ProvidesAirspaceMapPresenterFactory.provideAirspaceMapPresenter(presenterModule));
    return instance;
  }

  /**
   * This only needs AppPreferences. On a first call, the get() builds Context and AppPreferences.
   */
  private AppAltitudeWidget injectAppAltitudeWidget(AppAltitudeWidget instance) {
    AltitudeWidgetBinder.setAltitudeProvider(instance, appPreferencesProvider.get());
    return instance;
  }

  private AppDistanceHomeWidget injectAppDistanceHomeWidget(AppDistanceHomeWidget instance) {
    DistanceHomeWidgetBinder.setDistanceHomeProvider(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * AppMediaManager is itself a cached binding. This fills the fields of whichever instance is
   * passed, so calling it on the cached one sets up the shared manager.
   */
  private AppMediaManager injectAppMediaManager(AppMediaManager instance) {
    // DjiManager is read from its cached provider and stored; this call does not fill it.
    AppMediaManagerInjector.injectDjiManager(instance, djiManagerProvider.get());
    AppMediaManagerInjector.injectUiEventBus(instance, eventPublisherProvider.get());
    AppMediaManagerInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * FlyZoneManager is again a per-call module result. DjiManager is shared.
   */
  private AppPreFlightCheckView injectAppPreFlightCheckView(AppPreFlightCheckView instance) {
    AppPreFlightCheckViewInjector.injectDjiManager(instance, djiManagerProvider.get());
    AppPreFlightCheckViewInjector.injectDjiFlyZoneManager(instance, DjiFlyZoneManagerFactory.provideFlyZoneManager(managerModule));
    return instance;
  }

  private BaseActionFragment injectBaseActionFragment(BaseActionFragment instance) {
    BaseActionFragmentInjector.injectFlightPlanManager(instance, waypointFlightManagerProvider.get());
    return instance;
  }

  /**
   * The map overlay manager is the same instance that StatusBarView and FlightPlanActivity
   * receive.
   */
  private BaseDroneVideoAndMapWidgetFragment injectBaseDroneVideoAndMapWidgetFragment(BaseDroneVideoAndMapWidgetFragment instance) {
    BaseDroneVideoAndMapWidgetFragmentInjector.injectDjiManager(instance, djiManagerProvider.get());
    BaseDroneVideoAndMapWidgetFragmentInjector.injectPreferences(instance, appPreferencesProvider.get());
    // The EventPublisher is stored through a setter named injectGroundHelper.
    BaseDroneVideoAndMapWidgetFragmentInjector.injectGroundHelper(instance, eventPublisherProvider.get());
    // The same cached PermissionChecker StatusBarView and FlightPlanActivity receive.
    BaseDroneVideoAndMapWidgetFragmentInjector.injectPermissionManager(instance, permissionCheckerProvider.get());
    return instance;
  }

  private BaseMediaFragment injectBaseMediaFragment(BaseMediaFragment instance) {
    // Subclass injectors repeat this call instead of calling this method, so a change here must be
    // mirrored in the photo and video injectors.
    BaseMediaFragmentInjector.injectAppMediaManager(instance, appMediaManagerProvider.get());
    return instance;
  }

  private BaseSettingsFragment injectBaseSettingsFragment(BaseSettingsFragment instance) {
    // These three calls are repeated verbatim in injectPhotoAdvancedCameraSettings; both must
    // change together.
    SettingsFragmentInjector.injectDjiManager(instance, djiManagerProvider.get());
    SettingsFragmentInjector.injectDjiSessionHolder(instance, djiAircraftControllerProvider.get());
    SettingsFragmentInjector.injectUtilHelper(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * The checklist repository is a per-call result, while the mission state holder, AppPreferences,
   * bus and DjiManager are shared. The repository handed over here is not run through
   * injectChecklistRepository by this method.
   */
  private ChecklistFragment injectChecklistFragment(ChecklistFragment instance) {
    ChecklistFragmentSetters.setResourceProvider(instance, checklistStateProvider.get());
    // AppPreferences is stored through setEventBus.
    ChecklistFragmentSetters.setEventBus(instance, appPreferencesProvider.get());
    // Each ChecklistFragment injection triggers a new PresenterModule call.
    ChecklistFragmentSetters.setPresenter(instance, checklistPresenter());
    ChecklistFragmentSetters.setSettingsStore(instance, eventPublisherProvider.get());
    ChecklistFragmentSetters.setDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  /**
   * PhotoUploader is built per call from the module with Context. AppPreferences is shared.
   */
  private ChecklistPresenter injectChecklistPresenter(ChecklistPresenter instance) {
    // s3Repository() asks DataModule with the shared Context each time, so the presenter's
    // uploader and LoggerUtil's are separate module results.
    ChecklistPresenterSetters.setS3Repository(instance, s3Repository());
    ChecklistPresenterSetters.setEventBus(instance, appPreferencesProvider.get());
    return instance;
  }

  private CameraZoomView injectCameraZoomView(CameraZoomView instance) {
    CameraZoomViewInjector.injectDjiManager(instance, djiManagerProvider.get());
    CameraZoomViewInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * The presenter comes from PresenterModule and is not passed through injectCreateMissionPresenter
   * here. Its database, settings and repository fields depend on inject(CreateMissionPresenter)
   * being called on it separately.
   */
  private CreateMissionActivity injectCreateMissionActivity(CreateMissionActivity instance) {
    CreateMissionActivityInjector.injectPresenter(instance, CreateMissionPresenterFactory.provideCreateMissionPresenter(presenterModule));
    // The map view comes from the same per-call factory AirspaceMapActivity and FlightPlanActivity
    // use.
    CreateMissionActivityInjector.injectAirspaceMapView(instance, ProvidesAirspaceMapPresenterFactory.provideAirspaceMapPresenter(presenterModule));
    // AppPreferences lands in the scheduler provider field.
    CreateMissionActivityInjector.injectSchedulerProvider(instance, appPreferencesProvider.get());
    CreateMissionActivityInjector.injectLocationProvider(instance, eventPublisherProvider.get());
    return instance;
  }

  /**
   * MissionRepository comes from DataModule per call. It is not run through
   * injectMissionsRepository here.
   */
  private CreateMissionPresenter injectCreateMissionPresenter(CreateMissionPresenter instance) {
    CreateMissionPresenterInjector.injectDatabase(instance, appDatabaseProvider.get());
    CreateMissionPresenterInjector.injectSchedulerProvider(instance, appPreferencesProvider.get());
    // ProvidesReaderFactory is also asked per call by the mission types, missions and local
    // mission sync injectors.
    CreateMissionPresenterInjector.injectMissionRepository(instance, ProvidesReaderFactory.provideReader(dataModule));
    return instance;
  }

  private DetailedFileInfoActivity injectDetailedFileInfoActivity(DetailedFileInfoActivity instance) {
    // Same AppMediaManager as the media fragments and StoredMediaActivity.
    DetailedFileInfoActivityInjector.setMediaManager(instance, appMediaManagerProvider.get());
    DetailedFileInfoActivityInjector.setResourceHelper(instance, eventPublisherProvider.get());
    return instance;
  }

  /**
   * The DjiCameraModes handed to ModesView and TrackingPresenter is the cached binding. Those
   * injections do not call this method, so this must run on that instance for its DjiManager and
   * AppPreferences to be set.
   */
  private DjiCameraModes injectDjiCameraModes(DjiCameraModes instance) {
    DjiCameraModesInjector.setDjiManager(instance, djiManagerProvider.get());
    DjiCameraModesInjector.setAppSettings(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Takes Context directly, besides DjiManager and AppPreferences. The first call can build Context
   * if nothing else has.
   */
  private DjiFlyZoneManager injectDjiFlyZoneManager(DjiFlyZoneManager instance) {
    DjiFlyZoneManagerInjector.setContext(instance, contextProvider.get());
    DjiFlyZoneManagerInjector.setDjiManager(instance, djiManagerProvider.get());
    DjiFlyZoneManagerInjector.setAppSettings(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * DjiManager receives the cached FlightPlansSynchronizationManager. That manager's own injector
   * takes no DjiManager, so these two field sets do not depend on each other.
   */
  private DjiManager injectDjiManager(DjiManager instance) {
    DjiManagerInjector.setContext(instance, contextProvider.get());
    DjiManagerInjector.setAppSettings(instance, appPreferencesProvider.get());
    // get() may build the sync manager; its own fields are not filled by this call.
    DjiManagerInjector.setFlightPlansSynchronizationManager(instance, flightPlansSynchronizationManagerProvider.get());
    return instance;
  }

  private DjiAircraftController injectDjiAircraftController(DjiAircraftController instance) {
    DjiSensorMonitorInjector.setDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private DroneBatteryView injectDroneBatteryView(DroneBatteryView instance) {
    DroneBatteryViewInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private DroneSpeedView injectDroneSpeedView(DroneSpeedView instance) {
    DroneSpeedViewInjector.injectDjiManager(instance, djiManagerProvider.get());
    // Shared WindSpeedFormatter, whose prefs are set only by inject(WindSpeedFormatter).
    DroneSpeedViewInjector.injectWindSpeedFormatter(instance, windSpeedFormatterProvider.get());
    return instance;
  }

  /**
   * All six members are cached bindings. The tracker, status tracker and sources given here are
   * the same objects that their own inject overloads fill, and this method does not fill them.
   */
  private DroneStateManager injectDroneStateManager(DroneStateManager instance) {
    DroneStateManagerInjector.setDjiManager(instance, djiManagerProvider.get());
    // MissionV2ValuesConverter is also MissionV2Builder's connection source, so both hold one
    // object.
    DroneStateManagerInjector.setDjiConnection(instance, missionV2ValuesConverterProvider.get());
    // The cached FlightPlanController goes into the field set by setFlightPlanRepository.
    DroneStateManagerInjector.setFlightPlanRepository(instance, flightPlanControllerProvider.get());
    DroneStateManagerInjector.setDjiMissionState(instance, missionBuilderProvider.get());
    DroneStateManagerInjector.setDjiTelemetry(instance, missionV2BuilderProvider.get());
    DroneStateManagerInjector.setDjiFlightState(instance, waypointGimbalManagerProvider.get());
    return instance;
  }

  /**
   * The drones repository is a per-call module result. The other three members are shared.
   */
  private DronesSynchronizationManager injectDronesSynchronizationManager(DronesSynchronizationManager instance) {
    DronesSynchronizationManagerInjector.setAppSettings(instance, appPreferencesProvider.get());
    DronesSynchronizationManagerInjector.setDatabase(instance, appDatabaseProvider.get());
    // ConfigStoreFactory is called on every injection, unlike the three cached members.
    DronesSynchronizationManagerInjector.setDronesRepository(instance, ConfigStoreFactory.provideConfigStore(dataModule));
    DronesSynchronizationManagerInjector.setSyncStatusTracker(instance, eventPublisherProvider.get());
    return instance;
  }

  private EnvSwitchDialogFragment injectEnvSwitchDialogFragment(EnvSwitchDialogFragment instance) {
    // A single inject call that takes only AppPreferences.
    EnvSwitchDialogFragmentMembersInjector.inject(instance, appPreferencesProvider.get());
    return instance;
  }

  private FlightInfoView injectFlightInfoView(FlightInfoView instance) {
    FlightInfoViewInjector.injectDjiManager(instance, djiManagerProvider.get());
    // The shared FlightPlanController that FlightInfoView observes alongside the flight plan
    // screens.
    FlightInfoViewInjector.injectFlightPlanManager(instance, flightPlanControllerProvider.get());
    FlightInfoViewInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * The presenter is a per-call PresenterModule result and is not injected here. FlightPlanController
   * and FlightPlanMarkersManager are shared with the other flight plan screens.
   */
  private NearbyFlightPlansFragment injectNearbyFlightPlansFragment(NearbyFlightPlansFragment instance) {
    NearbyFlightPlansFragmentInjector.injectPresenter(instance, NearbyFlightPlansPresenterFactory.provideNearbyFlightPlansPresenter(presenterModule));
    NearbyFlightPlansFragmentInjector.injectNavigator(instance, eventPublisherProvider.get());
    NearbyFlightPlansFragmentInjector.injectManager(instance, flightPlanControllerProvider.get());
    NearbyFlightPlansFragmentInjector.injectLoader(instance, flightPlanMarkersManagerProvider.get());
    return instance;
  }

  /**
   * FlightPlanRepository is a per-call DataModule result. FlightPlanHelper, AppDatabase and
   * AppPreferences are shared.
   */
  private NearbyFlightPlansPresenter injectNearbyFlightPlansPresenter(NearbyFlightPlansPresenter instance) {
    // CacheStoreFactory also supplies MissionPresenter, MissionChoosePresenter and
    // FlightPlansSynchronizationManager, each per call.
    NearbyFlightPlansPresenterInjector.injectApi(instance, CacheStoreFactory.provideCacheStore(dataModule));
    // FlightPlanHelper goes to the field set by injectConnectivity.
    NearbyFlightPlansPresenterInjector.injectConnectivity(instance, flightPlanHelperProvider.get());
    NearbyFlightPlansPresenterInjector.injectDatabase(instance, appDatabaseProvider.get());
    NearbyFlightPlansPresenterInjector.injectSettings(instance, appPreferencesProvider.get());
    return instance;
  }

  private OptionView injectOptionView(OptionView instance) {
    OptionViewInjector.injectMissionManager(instance, flightPlanControllerProvider.get());
    return instance;
  }

  private FlightDetailsFragment injectFlightDetailsFragment(FlightDetailsFragment instance) {
    FlightDetailsBinder.setFlightPlanManager(instance, flightPlanControllerProvider.get());
    // FlightPlanMarkersManager goes into setFlightPlanService.
    FlightDetailsBinder.setFlightPlanService(instance, flightPlanMarkersManagerProvider.get());
    return instance;
  }

  /**
   * Base-class members are set first and then the subclass member. AppPreferences is assigned twice,
   * once to the base field and once to the subclass field. Both get() calls return the one cached
   * instance, so both fields refer to the same object.
   */
  private PhotoAdvancedCameraSettings injectPhotoAdvancedCameraSettings(PhotoAdvancedCameraSettings instance) {
    SettingsFragmentInjector.injectDjiManager(instance, djiManagerProvider.get());
    SettingsFragmentInjector.injectDjiSessionHolder(instance, djiAircraftControllerProvider.get());
    SettingsFragmentInjector.injectUtilHelper(instance, appPreferencesProvider.get());
    // A direct field write from another package, so prefs must stay public; making it private or
    // package-private breaks compilation here.
    instance.prefs = appPreferencesProvider.get();
    return instance;
  }

  private FlightLocationFragment injectFlightLocationFragment(FlightLocationFragment instance) {
    FlightLocationBinder.setFlightPlanManager(instance, flightPlanControllerProvider.get());
    return instance;
  }

  /**
   * The base media member is set before the subclass bus, matching the class hierarchy.
   */
  private PhotoFragment injectPhotoFragment(PhotoFragment instance) {
    BaseMediaFragmentInjector.injectAppMediaManager(instance, appMediaManagerProvider.get());
    PhotoFragmentInjector.injectPhotoHelper(instance, eventPublisherProvider.get());
    return instance;
  }

  /**
   * Eleven members are set. AirspaceMapPresenter and the presenter are per-call PresenterModule results,
   * and the presenter is not injected here. The other nine are cached bindings shared across
   * screens.
   */
  private FlightPlanActivity injectFlightPlanActivity(FlightPlanActivity instance) {
    FlightPlanActivityInjector.setSettings(instance, appPreferencesProvider.get());
    FlightPlanActivityInjector.setDjiManager(instance, djiManagerProvider.get());
    FlightPlanActivityInjector.setFlightPlanController(instance, flightPlanControllerProvider.get());
    // The DroneStateManager stored here is not filled by this method.
    FlightPlanActivityInjector.setDroneStateManager(instance, droneStateManagerProvider.get());
    // PermissionChecker goes through setMissionRepository.
    FlightPlanActivityInjector.setMissionRepository(instance, permissionCheckerProvider.get());
    FlightPlanActivityInjector.setFlightPlanManager(instance, flightPlanMarkersManagerProvider.get());
    FlightPlanActivityInjector.setAirspaceMap(instance, ProvidesAirspaceMapPresenterFactory.provideAirspaceMapPresenter(presenterModule));
    // This presenter comes from FlightPlanPresenterFactory, a different factory from the
    // ProvidesFlightPlanPresenterFactory FlightPlanChooseFragment uses.
    FlightPlanActivityInjector.setFlightPlanState(instance, FlightPlanPresenterFactory.provideFlightPlanPresenter(presenterModule));
    FlightPlanActivityInjector.setResourceHelper(instance, eventPublisherProvider.get());
    FlightPlanActivityInjector.setGridFlightManager(instance, gridFlightManagerProvider.get());
    // TerrainFollowHelper goes to setTimerHelper.
    FlightPlanActivityInjector.setTimerHelper(instance, terrainFollowHelperProvider.get());
    return instance;
  }

  /**
   * The presenter and the choose helper are per-call PresenterModule results. The presenter's own
   * fields need inject(FlightPlanPresenter).
   */
  private FlightPlanChooseFragment injectFlightPlanChooseFragment(FlightPlanChooseFragment instance) {
    FlightPlanChooseFragmentInjector.injectManager(instance, flightPlanControllerProvider.get());
    FlightPlanChooseFragmentInjector.injectLoader(instance, flightPlanMarkersManagerProvider.get());
    // Preview presenter and flight plan presenter come from two different PresenterModule
    // factories, each asked per call.
    FlightPlanChooseFragmentInjector.injectNavListener(instance, FlightPlanPreviewPresenterFactory.provideFlightPlanPreviewPresenter(presenterModule));
    FlightPlanChooseFragmentInjector.injectListener(instance, ProvidesFlightPlanPresenterFactory.provideFlightPlanPresenter(presenterModule));
    FlightPlanChooseFragmentInjector.injectNavigator(instance, eventPublisherProvider.get());
    return instance;
  }

  /**
   * The flight plan mapper comes from PresenterModule per call. The event bus is shared.
   */
  private FlightPlanMarkersManager injectFlightPlanMarkersManager(FlightPlanMarkersManager instance) {
    // FlightPlanMarkersManager is cached, so running inject on it again replaces this field with
    // another module result.
    FlightPlanFieldInjector.injectPresenter(instance, FlightPlanActivityPresenterFactory.provideFlightPlanActivityPresenter(presenterModule));
    FlightPlanFieldInjector.injectUiEventBus(instance, eventPublisherProvider.get());
    return instance;
  }

  /**
   * Only AppPreferences is set here. The instance's Context was supplied when the module created it.
   */
  private WaypointFlightManager injectWaypointFlightManager(WaypointFlightManager instance) {
    // A direct field write from another package, so prefs must stay public for this line to
    // compile.
    instance.prefs = appPreferencesProvider.get();
    return instance;
  }

  private FlightPlanPresenter injectFlightPlanPresenter(FlightPlanPresenter instance) {
    // Fully qualified because a FlightPlanPresenterInjector in the activity package is also used
    // in this class.
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenterInjector.injectDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenterInjector.injectDjiManager(instance, djiManagerProvider.get());
    // Same FlightPlansSynchronizationManager as DjiManager and MainPresenter2.
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenterInjector.injectSyncManager(instance, flightPlansSynchronizationManagerProvider.get());
    com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenterInjector.injectConnectivity(instance, flightPlanHelperProvider.get());
    return instance;
  }

  private FlightPlanNavPanelFragment injectFlightPlanNavPanelFragment(FlightPlanNavPanelFragment instance) {
    FlightPlanNavPanelFragmentInjector.injectSettings(instance, appPreferencesProvider.get());
    FlightPlanNavPanelFragmentInjector.injectDjiManager(instance, djiManagerProvider.get());
    FlightPlanNavPanelFragmentInjector.injectManager(instance, flightPlanControllerProvider.get());
    return instance;
  }

  /**
   * GridFlightManager, DjiManager and WaypointFlightManager are cached. Their own injectors take no
   * FlightPlanController, so filling this one creates no cycle between these bindings.
   */
  private FlightPlanController injectFlightPlanController(FlightPlanController instance) {
    FlightPlanManagerInjector.injectGridFlightManager(instance, gridFlightManagerProvider.get());
    FlightPlanManagerInjector.injectDjiManager(instance, djiManagerProvider.get());
    FlightPlanManagerInjector.injectWpMissionManager(instance, waypointFlightManagerProvider.get());
    return instance;
  }

  private FlyFragment injectFlyFragment(FlyFragment instance) {
    FlyFragmentInjector.setDjiManager(instance, djiManagerProvider.get());
    FlyFragmentInjector.setNavigator(instance, eventPublisherProvider.get());
    // AppPreferences is stored through setCommandBus.
    FlyFragmentInjector.setCommandBus(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * FlyZoneBaseFragment's member is set first, then the subclass FlyZoneManager, which is a
   * per-call module result.
   */
  private FlyZoneAircraftFragment injectFlyZoneAircraftFragment(FlyZoneAircraftFragment instance) {
    FlyZoneBaseFragmentInjector.injectDjiManager(instance, djiManagerProvider.get());
    FlyZoneAircraftFragmentInjector.injectDjiFlyZoneManager(instance, DjiFlyZoneManagerFactory.provideFlyZoneManager(managerModule));
    return instance;
  }

  private FlyZoneBaseFragment injectFlyZoneBaseFragment(FlyZoneBaseFragment instance) {
    FlyZoneBaseFragmentInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  /**
   * Same order as the aircraft fragment: base DjiManager, then the subclass FlyZoneManager from
   * the module per call.
   */
  private FlyZoneNearbyFragment injectFlyZoneNearbyFragment(FlyZoneNearbyFragment instance) {
    FlyZoneBaseFragmentInjector.injectDjiManager(instance, djiManagerProvider.get());
    FlyZoneNearbyFragmentInjector.injectDjiFlyZoneManager(instance, DjiFlyZoneManagerFactory.provideFlyZoneManager(managerModule));
    return instance;
  }

  private FlyZonesPanelFragment injectFlyZonesPanelFragment(FlyZonesPanelFragment instance) {
    // Uses FlyZonesPanelFragmentInjector for DjiManager rather than FlyZoneBaseFragmentInjector.
    FlyZonesPanelFragmentInjector.injectDjiManager(instance, djiManagerProvider.get());
    // Another per-call FlyZoneManager, separate from the bottom panel's and the other fly-zone
    // fragments'.
    FlyZonesPanelFragmentInjector.injectDjiFlyZoneManager(instance, DjiFlyZoneManagerFactory.provideFlyZoneManager(managerModule));
    return instance;
  }

  private GimbalAttitudeView injectGimbalAttitudeView(GimbalAttitudeView instance) {
    // The cached DjiAircraftController is stored as the gimbal attitude source.
    GimbalAttitudeBinder.setGimbalAttitude(instance, djiAircraftControllerProvider.get());
    return instance;
  }

  private FlightPathPlanner injectFlightPathPlanner(FlightPathPlanner instance) {
    SessionBinder.bind(instance, terrainFollowHelperProvider.get());
    return instance;
  }

  /**
   * Members are set in three layers: the MissionSettingsBaseFragment fields, then the
   * GridFlightSettingsBaseFragment fields. The mission validator is a per-call PresenterModule
   * result.
   */
  private GridFlightAdvancedSettingsFragment injectGridFlightAdvancedSettingsFragment(GridFlightAdvancedSettingsFragment instance) {
    MissionSettingsBinder.setDjiManager(instance, djiManagerProvider.get());
    MissionSettingsBinder.setFlightPlanManager(instance, flightPlanControllerProvider.get());
    // A new PresenterModule call on every injection.
    MissionSettingsBinder.setFlightPlanNavigator(instance, FlightPlanFragmentPresenterFactory.provideFlightPlanFragmentPresenter(presenterModule));
    // GridFlightManager is the cached one FlightPlanController also holds.
    GridFlightBaseFragmentSetters.injectGridFlightManager(instance, gridFlightManagerProvider.get());
    GridFlightBaseFragmentSetters.injectFlightPlanUtil(instance, flightPlanHelperProvider.get());
    return instance;
  }

  private GridFlightSettingsBaseFragment injectGridFlightSettingsBaseFragment(GridFlightSettingsBaseFragment instance) {
    // Same five calls as injectGridFlightAdvancedSettingsFragment, so both must change together.
    MissionSettingsBinder.setDjiManager(instance, djiManagerProvider.get());
    MissionSettingsBinder.setFlightPlanManager(instance, flightPlanControllerProvider.get());
    MissionSettingsBinder.setFlightPlanNavigator(instance, FlightPlanFragmentPresenterFactory.provideFlightPlanFragmentPresenter(presenterModule));
    GridFlightBaseFragmentSetters.injectGridFlightManager(instance, gridFlightManagerProvider.get());
    GridFlightBaseFragmentSetters.injectFlightPlanUtil(instance, flightPlanHelperProvider.get());
    return instance;
  }

  /**
   * FlightPathPlanner is a per-call UtilModule result. AppPreferences, DjiManager and FlightPlanHelper are
   * shared.
   */
  private GridFlightManager injectGridFlightManager(GridFlightManager instance) {
    GridFlightManagerInjector.injectPrefs(instance, appPreferencesProvider.get());
    GridFlightManagerInjector.injectDjiManager(instance, djiManagerProvider.get());
    // ProvidesBuilderFactory is called per injection; the CSV and KML presenters get their own
    // results from it.
    GridFlightManagerInjector.injectGridHelper(instance, ProvidesBuilderFactory.provideBuilder(utilModule));
    GridFlightManagerInjector.injectFlightPlanUtil(instance, flightPlanHelperProvider.get());
    return instance;
  }

  /**
   * This uses the same two base layers as the advanced grid fragment, then adds AppPreferences and
   * WindSpeedFormatter for this class.
   */
  private GridFlightSettingsFragment injectGridFlightSettingsFragment(GridFlightSettingsFragment instance) {
    // The first five calls match injectGridFlightSettingsBaseFragment; keep them in step.
    MissionSettingsBinder.setDjiManager(instance, djiManagerProvider.get());
    MissionSettingsBinder.setFlightPlanManager(instance, flightPlanControllerProvider.get());
    MissionSettingsBinder.setFlightPlanNavigator(instance, FlightPlanFragmentPresenterFactory.provideFlightPlanFragmentPresenter(presenterModule));
    GridFlightBaseFragmentSetters.injectGridFlightManager(instance, gridFlightManagerProvider.get());
    GridFlightBaseFragmentSetters.injectFlightPlanUtil(instance, flightPlanHelperProvider.get());
    GridFlightSettingsFragmentSetters.injectPrefs(instance, appPreferencesProvider.get());
    GridFlightSettingsFragmentSetters.injectSpeedManager(instance, windSpeedFormatterProvider.get());
    return instance;
  }

  /**
   * The KML presenter is a per-call PresenterModule result and is not injected here. That needs
   * inject(UseKmlPresenter).
   */
  private UseKmlDialog injectUseKmlDialog(UseKmlDialog instance) {
    UseKmlDialogInjector.setNavigator(instance, eventPublisherProvider.get());
    UseKmlDialogInjector.setController(instance, KmlDialogPresenterFactory.provideKmlDialogPresenter(presenterModule));
    return instance;
  }

  /**
   * The CSV presenter is a per-call PresenterModule result and is not injected here. That needs
   * inject(UseCSVPresenter).
   */
  private UseCSVDialog injectUseCSVDialog(UseCSVDialog instance) {
    UseCSVDialogMembersInjector.injectAdapter(instance, eventPublisherProvider.get());
    UseCSVDialogMembersInjector.injectPresenter(instance, ProvidesCsvDialogFactory.provideCsvDialog(presenterModule));
    return instance;
  }

  private UserMenuFragment injectUserMenuFragment(UserMenuFragment instance) {
    UserMenuFragmentInjector.setCommandBus(instance, appPreferencesProvider.get());
    UserMenuFragmentInjector.setAccountSession(instance, userAccountHelperProvider.get());
    // SidePanelReset is stored through setLogger; it is filled only by inject(SidePanelReset).
    UserMenuFragmentInjector.setLogger(instance, sidePanelResetProvider.get());
    UserMenuFragmentInjector.setDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  /**
   * The BaseMediaFragment member comes first, then the two VideoPlaybackFragment members.
   */
  private VideoPlaybackFragment injectVideoPlaybackFragment(VideoPlaybackFragment instance) {
    BaseMediaFragmentInjector.injectAppMediaManager(instance, appMediaManagerProvider.get());
    VideoPlaybackFragmentInjector.injectDjiManager(instance, djiManagerProvider.get());
    VideoPlaybackFragmentInjector.injectVideoHelper(instance, eventPublisherProvider.get());
    return instance;
  }

  /**
   * The mission validator is a per-call PresenterModule result. DroneStateManager and the rest are
   * shared.
   */
  private ManageFlightFragment injectManageFlightFragment(ManageFlightFragment instance) {
    ManageFlightFragmentInjector.injectDjiManager(instance, djiManagerProvider.get());
    // Shared DroneStateManager, also held by FlightPlanActivity and PreFlightCheckPresenter.
    ManageFlightFragmentInjector.injectDroneState(instance, droneStateManagerProvider.get());
    ManageFlightFragmentInjector.injectSettings(instance, appPreferencesProvider.get());
    ManageFlightFragmentInjector.injectManager(instance, flightPlanControllerProvider.get());
    // Per-call FlightPlanFragmentPresenter, from the same factory the mission settings and
    // pre-flight fragments use.
    ManageFlightFragmentInjector.injectController(instance, FlightPlanFragmentPresenterFactory.provideFlightPlanFragmentPresenter(presenterModule));
    return instance;
  }

  /**
   * The presenter is a per-call PresenterModule result and is not injected here.
   */
  private ManualFlightLogActivity injectManualFlightLogActivity(ManualFlightLogActivity instance) {
    ManualFlightLogActivityInjector.setSettings(instance, appPreferencesProvider.get());
    ManualFlightLogActivityInjector.setPresenter(instance, ManualFlightLogPresenterFactory.provideManualFlightLogPresenter(presenterModule));
    return instance;
  }

  /**
   * The location helper and the manual flight log repository are per-call module results.
   * AppPreferences and AppDatabase are shared.
   */
  private ManualFlightLogPresenter injectManualFlightLogPresenter(ManualFlightLogPresenter instance) {
    ManualFlightLogPresenterInjector.setSettings(instance, appPreferencesProvider.get());
    ManualFlightLogPresenterInjector.setDatabase(instance, appDatabaseProvider.get());
    // AirspaceMapPresenter comes per call and is not passed through inject(AirspaceMapPresenter).
    ManualFlightLogPresenterInjector.setAirspaceMap(instance, ProvidesAirspaceMapPresenterFactory.provideAirspaceMapPresenter(presenterModule));
    // ProvidesFormatStoreFactory also feeds the note types repository of the note-type and manual
    // log sync managers.
    ManualFlightLogPresenterInjector.setFlightLogRepository(instance, ProvidesFormatStoreFactory.provideFormatStore(dataModule));
    return instance;
  }

  /**
   * The five sub-managers are the cached instances from initialize. This method only stores them
   * and does not run their injectors, so each needs its own inject call. The manual flight log
   * repository is a per-call module result.
   */
  private ManualFlightLogSynchronizationManager injectManualFlightLogSynchronizationManager(ManualFlightLogSynchronizationManager instance) {
    ManualFlightLogSynchronizationManagerInjector.setAppSettings(instance, appPreferencesProvider.get());
    ManualFlightLogSynchronizationManagerInjector.setDatabase(instance, appDatabaseProvider.get());
    ManualFlightLogSynchronizationManagerInjector.setNoteTypesRepository(instance, ProvidesFormatStoreFactory.provideFormatStore(dataModule));
    ManualFlightLogSynchronizationManagerInjector.setPilotsSynchronizationManager(instance, pilotsSynchronizationManagerProvider.get());
    ManualFlightLogSynchronizationManagerInjector.setMissionTypesSynchronizationManager(instance, missionTypesSynchronizationManagerProvider.get());
    ManualFlightLogSynchronizationManagerInjector.setNoteTypesSynchronizationManager(instance, noteTypesSynchronizationManagerProvider.get());
    ManualFlightLogSynchronizationManagerInjector.setAccessoriesSynchronizationManager(instance, accessoriesSynchronizationManagerProvider.get());
    ManualFlightLogSynchronizationManagerInjector.setDronesSynchronizationManager(instance, dronesSynchronizationManagerProvider.get());
    // The same EventPublisher the five nested managers receive when they are injected.
    ManualFlightLogSynchronizationManagerInjector.setSyncStatusTracker(instance, eventPublisherProvider.get());
    return instance;
  }

  private MapActionButtons injectMapActionButtons(MapActionButtons instance) {
    MapActionButtonsInjector.injectEventPublisher(instance, eventPublisherProvider.get());
    MapActionButtonsInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  private WaypointGimbalManager injectWaypointGimbalManager(WaypointGimbalManager instance) {
    // Sets the DjiManager of the flight state source DroneStateManager uses.
    DjiFlightStateInjector.setDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private WaypointAutoCaptureFragment injectWaypointAutoCaptureFragment(WaypointAutoCaptureFragment instance) {
    WaypointAutoCaptureFragmentSetters.injectPrefs(instance, appPreferencesProvider.get());
    WaypointAutoCaptureFragmentSetters.injectWpMissionManager(instance, waypointFlightManagerProvider.get());
    return instance;
  }

  private WaypointActionFragment injectWaypointActionFragment(WaypointActionFragment instance) {
    WaypointActionFragmentSetters.injectWaypointMissionManager(instance, waypointFlightManagerProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // MainActivity gets only DjiManager and prefs; no presenter is supplied here.
    MainActivityInjector.setDjiManager(instance, djiManagerProvider.get());
    MainActivityInjector.setSettings(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * DjiManager, the state source and FlightPlanHelper are shared. The state source is not injected
   * by this method.
   */
  private MissionBuilder injectMissionBuilder(MissionBuilder instance) {
    DjiMissionStateInjector.setDjiManager(instance, djiManagerProvider.get());
    DjiMissionStateInjector.setDjiCapability(instance, missionValuesConverterUtilProvider.get());
    DjiMissionStateInjector.setAppLogger(instance, flightPlanHelperProvider.get());
    return instance;
  }

  private MissionV2ValuesConverter injectMissionV2ValuesConverter(MissionV2ValuesConverter instance) {
    // The connection source needs only DjiManager.
    DjiConnectionInjector.setDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private MissionChooseFragment injectMissionChooseFragment(MissionChooseFragment instance) {
    MissionChooseFragmentInjector.injectDjiManager(instance, djiManagerProvider.get());
    MissionChooseFragmentInjector.injectNavigator(instance, eventPublisherProvider.get());
    MissionChooseFragmentInjector.injectManager(instance, flightPlanControllerProvider.get());
    return instance;
  }

  private MissionChoosePresenter injectMissionChoosePresenter(MissionChoosePresenter instance) {
    MissionChoosePresenterInjector.injectDatabase(instance, appDatabaseProvider.get());
    MissionChoosePresenterInjector.injectSettings(instance, appPreferencesProvider.get());
    // CacheStoreFactory is asked per call.
    MissionChoosePresenterInjector.injectApi(instance, CacheStoreFactory.provideCacheStore(dataModule));
    return instance;
  }

  /**
   * The presenter is a per-call PresenterModule result and is not injected here. MissionsSyncManager
   * is the cached instance that MainPresenter2 also receives.
   */
  private MissionFragment injectMissionFragment(MissionFragment instance) {
    MissionFragmentSetters.setEventBus(instance, appPreferencesProvider.get());
    MissionFragmentSetters.setPresenter(instance, MissionPresenterFactory.provideMissionPresenter(presenterModule));
    MissionFragmentSetters.setSettingsStore(instance, eventPublisherProvider.get());
    // Same ChecklistState as the checklist and side panel fragments.
    MissionFragmentSetters.setResourceProvider(instance, checklistStateProvider.get());
    MissionFragmentSetters.setDjiManager(instance, djiManagerProvider.get());
    MissionFragmentSetters.setMissionsSyncManager(instance, missionsSyncManagerProvider.get());
    return instance;
  }

  /**
   * FlightPlanRepository is a per-call DataModule result.
   */
  private MissionPresenter injectMissionPresenter(MissionPresenter instance) {
    MissionPresenterSetters.setDatabase(instance, appDatabaseProvider.get());
    MissionPresenterSetters.setEventBus(instance, appPreferencesProvider.get());
    MissionPresenterSetters.setMissionDataSource(instance, CacheStoreFactory.provideCacheStore(dataModule));
    // FlightPlanHelper goes into setPreferenceHelper.
    MissionPresenterSetters.setPreferenceHelper(instance, flightPlanHelperProvider.get());
    return instance;
  }

  private MissionSettingsBaseFragment injectMissionSettingsBaseFragment(MissionSettingsBaseFragment instance) {
    // Subclass injectors copy these three calls instead of calling this method; a change to the
    // base members must be repeated in the grid and waypoint creation injectors.
    MissionSettingsBinder.setDjiManager(instance, djiManagerProvider.get());
    MissionSettingsBinder.setFlightPlanManager(instance, flightPlanControllerProvider.get());
    MissionSettingsBinder.setFlightPlanNavigator(instance, FlightPlanFragmentPresenterFactory.provideFlightPlanFragmentPresenter(presenterModule));
    return instance;
  }

  /**
   * MissionRepository is a per-call DataModule result, which is also how MissionsSyncManager and
   * LocalMissionSyncManager get theirs.
   */
  private MissionTypesSynchronizationManager injectMissionTypesSynchronizationManager(MissionTypesSynchronizationManager instance) {
    MissionTypesSynchronizationManagerInjector.setAppSettings(instance, appPreferencesProvider.get());
    MissionTypesSynchronizationManagerInjector.setDatabase(instance, appDatabaseProvider.get());
    MissionTypesSynchronizationManagerInjector.setMissionTypesRepository(instance, ProvidesReaderFactory.provideReader(dataModule));
    MissionTypesSynchronizationManagerInjector.setSyncStatusTracker(instance, eventPublisherProvider.get());
    return instance;
  }

  /**
   * The four sync managers are the cached instances. The checklist repository is a separate
   * per-call result from the one SidePanelReset gets.
   */
  private MainPresenter2 injectMainPresenter2(MainPresenter2 instance) {
    MainPresenterInjector.setDjiManager(instance, djiManagerProvider.get());
    MainPresenterInjector.setChecklistPresenter(instance, checklistPresenter());
    MainPresenterInjector.setFlightPlansSyncManager(instance, flightPlansSynchronizationManagerProvider.get());
    MainPresenterInjector.setMissionsSyncManager(instance, missionsSyncManagerProvider.get());
    MainPresenterInjector.setSiteSyncManager(instance, siteSyncManagerProvider.get());
    // The manual log manager received here is filled only by its own overload.
    MainPresenterInjector.setManualFlightLogSyncManager(instance, manualFlightLogSynchronizationManagerProvider.get());
    return instance;
  }

  /**
   * LocalMissionSyncManager is the cached instance and is not injected here.
   */
  private MissionsSyncManager injectMissionsSyncManager(MissionsSyncManager instance) {
    MissionsSyncManagerInjector.setDatabase(instance, appDatabaseProvider.get());
    MissionsSyncManagerInjector.setAppSettings(instance, appPreferencesProvider.get());
    MissionsSyncManagerInjector.setMissionTypesRepository(instance, ProvidesReaderFactory.provideReader(dataModule));
    MissionsSyncManagerInjector.setSyncStatusTracker(instance, eventPublisherProvider.get());
    MissionsSyncManagerInjector.setLocalMissionSyncManager(instance, localMissionSyncManagerProvider.get());
    return instance;
  }

  private ModesView injectModesView(ModesView instance) {
    ModesViewBinder.setModesListener(instance, eventPublisherProvider.get());
    ModesViewBinder.setModesProvider(instance, appPreferencesProvider.get());
    // The cached DjiCameraModes, also given to TrackingPresenter.
    ModesViewBinder.setCameraModes(instance, djiCameraModesProvider.get());
    return instance;
  }

  private NoteTypesSynchronizationManager injectNoteTypesSynchronizationManager(NoteTypesSynchronizationManager instance) {
    NoteTypesSynchronizationManagerInjector.setAppSettings(instance, appPreferencesProvider.get());
    NoteTypesSynchronizationManagerInjector.setDatabase(instance, appDatabaseProvider.get());
    // ProvidesFormatStoreFactory is asked per call.
    NoteTypesSynchronizationManagerInjector.setNoteTypesRepository(instance, ProvidesFormatStoreFactory.provideFormatStore(dataModule));
    NoteTypesSynchronizationManagerInjector.setSyncStatusTracker(instance, eventPublisherProvider.get());
    return instance;
  }

  /**
   * The user data source comes from DataModule per call. The others are shared.
   */
  private PilotsSynchronizationManager injectPilotsSynchronizationManager(PilotsSynchronizationManager instance) {
    PilotsSynchronizationManagerInjector.setDatabase(instance, appDatabaseProvider.get());
    PilotsSynchronizationManagerInjector.setAppSettings(instance, appPreferencesProvider.get());
    // ProvidesSchemaFactory is used only here.
    PilotsSynchronizationManagerInjector.setPilotsRepository(instance, ProvidesSchemaFactory.provideSchema(dataModule));
    PilotsSynchronizationManagerInjector.setSyncStatusTracker(instance, eventPublisherProvider.get());
    return instance;
  }

  private PoiMissionView injectPoiMissionView(PoiMissionView instance) {
    PoiMissionViewBinder.setDjiManager(instance, djiManagerProvider.get());
    PoiMissionViewBinder.setPoiListener(instance, eventPublisherProvider.get());
    PoiMissionViewBinder.setPoiProvider(instance, appPreferencesProvider.get());
    // WindSpeedFormatter is stored through setPoiMissionManager.
    PoiMissionViewBinder.setPoiMissionManager(instance, windSpeedFormatterProvider.get());
    return instance;
  }

  private PoiSettingsFragment injectPoiSettingsFragment(PoiSettingsFragment instance) {
    PoiSettingsFragmentSetters.injectPrefs(instance, appPreferencesProvider.get());
    PoiSettingsFragmentSetters.injectWaypointMissionManager(instance, waypointFlightManagerProvider.get());
    return instance;
  }

  private PoleMissionView injectPoleMissionView(PoleMissionView instance) {
    PoleMissionViewBinder.setDjiManager(instance, djiManagerProvider.get());
    PoleMissionViewBinder.setPoleListener(instance, eventPublisherProvider.get());
    PoleMissionViewBinder.setPoleProvider(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * The presenter and the mission validator are per-call PresenterModule results. The presenter is
   * not injected here.
   */
  private PreFlightCheckFragment injectPreFlightCheckFragment(PreFlightCheckFragment instance) {
    PreFlightCheckFragmentBinder.setPresenter(instance, PreFlightCheckPresenterFactory.providePreFlightCheckPresenter(presenterModule));
    PreFlightCheckFragmentBinder.setFlightPlanNavigator(instance, FlightPlanFragmentPresenterFactory.provideFlightPlanFragmentPresenter(presenterModule));
    PreFlightCheckFragmentBinder.setDjiManager(instance, djiManagerProvider.get());
    PreFlightCheckFragmentBinder.setFlightPlanManager(instance, flightPlanControllerProvider.get());
    return instance;
  }

  private FlightPlanHelper injectFlightPlanHelper(FlightPlanHelper instance) {
    TelemetryInjector.injectTerrainFollowHelper(instance, terrainFollowHelperProvider.get());
    return instance;
  }

  private PreFlightCheckPresenter injectPreFlightCheckPresenter(PreFlightCheckPresenter instance) {
    PreFlightCheckPresenterBinder.setDjiManager(instance, djiManagerProvider.get());
    // Same DroneStateManager and FlightPlanController as the fragment screens.
    PreFlightCheckPresenterBinder.setDroneStateManager(instance, droneStateManagerProvider.get());
    PreFlightCheckPresenterBinder.setFlightPlanManager(instance, flightPlanControllerProvider.get());
    return instance;
  }

  /**
   * AuthLocationService is the cached binding. AuthRepository is a per-call DataModule result that is not run
   * through injectAuthRepository here.
   */
  private S3Worker injectS3Worker(S3Worker instance) {
    S3WorkerInjector.injectSharedPreferencesModule(instance, appPreferencesProvider.get());
    S3WorkerInjector.injectApiInterface(instance, authLocationServiceProvider.get());
    // MediaStoreFactory per call, as for SplashActivity, LoginPresenter and the repositories.
    S3WorkerInjector.injectApiUserRepository(instance, MediaStoreFactory.provideMediaStore(dataModule));
    return instance;
  }

  private SavedFlightPlansFragment injectSavedFlightPlansFragment(SavedFlightPlansFragment instance) {
    SavedFlightPlansFragmentInjector.injectManager(instance, flightPlanControllerProvider.get());
    SavedFlightPlansFragmentInjector.injectLoader(instance, flightPlanMarkersManagerProvider.get());
    // MissionChoosePresenter comes per call and is not filled here; inject(MissionChoosePresenter)
    // sets its database, prefs and API.
    SavedFlightPlansFragmentInjector.injectPresenter(instance, ProvidesMissionChoosePresenterFactory.provideMissionChoosePresenter(presenterModule));
    SavedFlightPlansFragmentInjector.injectNavigator(instance, eventPublisherProvider.get());
    SavedFlightPlansFragmentInjector.injectSettings(instance, appPreferencesProvider.get());
    return instance;
  }

  private SidePanelFragment injectSidePanelFragment(SidePanelFragment instance) {
    SidePanelFragmentSetters.setEventBus(instance, appPreferencesProvider.get());
    SidePanelFragmentSetters.setSettingsStore(instance, eventPublisherProvider.get());
    SidePanelFragmentSetters.setResourceProvider(instance, checklistStateProvider.get());
    return instance;
  }

  private SiteSyncManager injectSiteSyncManager(SiteSyncManager instance) {
    SiteSyncManagerInjector.setAppSettings(instance, appPreferencesProvider.get());
    SiteSyncManagerInjector.setDatabase(instance, appDatabaseProvider.get());
    // ProvidesWriterFactory is used only here.
    SiteSyncManagerInjector.setSiteRepository(instance, ProvidesWriterFactory.provideWriter(dataModule));
    SiteSyncManagerInjector.setSyncStatusTracker(instance, eventPublisherProvider.get());
    return instance;
  }

  /**
   * This only needs an AuthRepository, requested from DataModule on each call.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivityInjector.injectSplashRepository(instance, MediaStoreFactory.provideMediaStore(dataModule));
    return instance;
  }

  private StatusBarView injectStatusBarView(StatusBarView instance) {
    StatusBarViewInjector.injectDjiManager(instance, djiManagerProvider.get());
    StatusBarViewInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    StatusBarViewInjector.injectPermissionChecker(instance, permissionCheckerProvider.get());
    return instance;
  }

  private StoredMediaActivity injectStoredMediaActivity(StoredMediaActivity instance) {
    StoredMediaActivityInjector.setDjiManager(instance, djiManagerProvider.get());
    StoredMediaActivityInjector.setMediaManager(instance, appMediaManagerProvider.get());
    return instance;
  }

  private ThermalSettingsFragment injectThermalSettingsFragment(ThermalSettingsFragment instance) {
    ThermalSettingsFragmentInjector.setDjiManager(instance, djiManagerProvider.get());
    ThermalSettingsFragmentInjector.setNavigator(instance, eventPublisherProvider.get());
    return instance;
  }

  private ThermalSettingsView injectThermalSettingsView(ThermalSettingsView instance) {
    ThermalSettingsViewInjector.injectDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private TrackingPresenter injectTrackingPresenter(TrackingPresenter instance) {
    // Both members are cached; the DjiCameraModes handed over is not filled here.
    TrackingStateInjector.injectDjiCameraModes(instance, djiCameraModesProvider.get());
    TrackingStateInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * The tracking presenter is a per-call PresenterModule result. Its DjiCameraModes and AppPreferences
   * need inject(TrackingPresenter).
   */
  private TrackingRenderView injectTrackingRenderView(TrackingRenderView instance) {
    TrackingRenderViewInjector.injectTrackingPresenter(instance, TrackingViewFactory.provideTrackingView(presenterModule));
    return instance;
  }

  /**
   * Base MissionSettingsBaseFragment members are set first, then the three waypoint creation
   * members.
   */
  private WaypointFlightCreationFragment injectWaypointFlightCreationFragment(WaypointFlightCreationFragment instance) {
    // Same three base calls as injectMissionSettingsBaseFragment.
    MissionSettingsBinder.setDjiManager(instance, djiManagerProvider.get());
    MissionSettingsBinder.setFlightPlanManager(instance, flightPlanControllerProvider.get());
    MissionSettingsBinder.setFlightPlanNavigator(instance, FlightPlanFragmentPresenterFactory.provideFlightPlanFragmentPresenter(presenterModule));
    WaypointFlightCreationBinder.setValueHelper(instance, appPreferencesProvider.get());
    // WaypointFlightManager goes through setFlightPlanSettings.
    WaypointFlightCreationBinder.setFlightPlanSettings(instance, waypointFlightManagerProvider.get());
    WaypointFlightCreationBinder.setAppManager(instance, windSpeedFormatterProvider.get());
    return instance;
  }

  private WaypointListFragment injectWaypointListFragment(WaypointListFragment instance) {
    WaypointListFragmentSetters.injectWaypointMissionManager(instance, waypointFlightManagerProvider.get());
    return instance;
  }

  private WaypointSettingsFragment injectWaypointSettingsFragment(WaypointSettingsFragment instance) {
    WaypointSettingsFragmentInjector.injectDjiGateway(instance, djiAircraftControllerProvider.get());
    WaypointSettingsFragmentInjector.injectPreferences(instance, appPreferencesProvider.get());
    WaypointSettingsFragmentInjector.injectFlightPlanManager(instance, waypointFlightManagerProvider.get());
    // WindSpeedFormatter goes through injectWaypointStore.
    WaypointSettingsFragmentInjector.injectWaypointStore(instance, windSpeedFormatterProvider.get());
    return instance;
  }

  private LocalMissionSyncManager injectLocalMissionSyncManager(LocalMissionSyncManager instance) {
    LocalMissionSyncManagerInjector.setAppSettings(instance, appPreferencesProvider.get());
    LocalMissionSyncManagerInjector.setDatabase(instance, appDatabaseProvider.get());
    // ProvidesReaderFactory is asked per call.
    LocalMissionSyncManagerInjector.setMissionTypesRepository(instance, ProvidesReaderFactory.provideReader(dataModule));
    return instance;
  }

  /**
   * PhotoUploader is a per-call result built with Context. The first call can build Context and
   * AppPreferences.
   */
  private LoggerUtil injectLoggerUtil(LoggerUtil instance) {
    LoggerUtilSetters.setRepository(instance, s3Repository());
    // AppPreferences goes through setCallback.
    LoggerUtilSetters.setCallback(instance, appPreferencesProvider.get());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // LoginPresenter comes per call; inject(LoginPresenter) fills it separately.
    LoginActivityInjector.setLoginPresenter(instance, LoginPresenterFactory.provideLoginPresenter(presenterModule));
    LoginActivityInjector.setSettings(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * AuthRepository is a per-call DataModule result, the same source SplashActivity and
   * AirspaceMapPresenter use.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenterInjector.setApiClient(instance, MediaStoreFactory.provideMediaStore(dataModule));
    LoginPresenterInjector.setSettings(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * The checklist repository is per call, while AppPreferences and the mission state holder are
   * shared with the side panel and checklist screens.
   */
  private SidePanelReset injectSidePanelReset(SidePanelReset instance) {
    CheckStateInjector.injectPrefs(instance, appPreferencesProvider.get());
    // A checklistPresenter() module call of its own.
    CheckStateInjector.injectPresenter(instance, checklistPresenter());
    CheckStateInjector.injectSidePanelStateUtil(instance, checklistStateProvider.get());
    return instance;
  }

  private AirspaceMapPresenter injectAirspaceMapPresenter(AirspaceMapPresenter instance) {
    // The only member of AirspaceMapPresenter set here.
    AirspaceMapFieldInjector.injectApiUserRepository(instance, MediaStoreFactory.provideMediaStore(dataModule));
    return instance;
  }

  private UseCSVPresenter injectUseCSVPresenter(UseCSVPresenter instance) {
    UseCSVPresenterMembersInjector.injectDatabase(instance, appDatabaseProvider.get());
    UseCSVPresenterMembersInjector.injectPrefs(instance, appPreferencesProvider.get());
    // A per-call builder from UtilModule.
    UseCSVPresenterMembersInjector.injectGridHelper(instance, ProvidesBuilderFactory.provideBuilder(utilModule));
    UseCSVPresenterMembersInjector.injectFlightPlanUtil(instance, flightPlanHelperProvider.get());
    return instance;
  }

  /**
   * AuthRepository and FlightPlanRepository are per-call DataModule results. AppDatabase,
   * AppPreferences and FlightPlanHelper are shared.
   */
  private FlightPlansSynchronizationManager injectFlightPlansSynchronizationManager(FlightPlansSynchronizationManager instance) {
    FlightPlansSynchronizationManagerInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    FlightPlansSynchronizationManagerInjector.injectPrefs(instance, appPreferencesProvider.get());
    // Two different per-call DataModule sources are used: MediaStoreFactory and CacheStoreFactory.
    FlightPlansSynchronizationManagerInjector.injectRemoteRepository(instance, MediaStoreFactory.provideMediaStore(dataModule));
    FlightPlansSynchronizationManagerInjector.injectFlightPlanRepository(instance, CacheStoreFactory.provideCacheStore(dataModule));
    FlightPlansSynchronizationManagerInjector.injectFlightPlanUtil(instance, flightPlanHelperProvider.get());
    return instance;
  }

  private MissionV2Builder injectMissionV2Builder(MissionV2Builder instance) {
    DjiTelemetryInjector.setDjiManager(instance, djiManagerProvider.get());
    // Same connection source DroneStateManager holds.
    DjiTelemetryInjector.setDjiConnection(instance, missionV2ValuesConverterProvider.get());
    DjiTelemetryInjector.setAppLogger(instance, flightPlanHelperProvider.get());
    return instance;
  }

  private MissionValuesConverterUtil injectMissionValuesConverterUtil(MissionValuesConverterUtil instance) {
    DjiCapabilityInjector.setDjiManager(instance, djiManagerProvider.get());
    return instance;
  }

  private OpenedFlightPlanPresenter injectOpenedFlightPlanPresenter(OpenedFlightPlanPresenter instance) {
    FlightPlanStateInjector.setDatabase(instance, appDatabaseProvider.get());
    FlightPlanStateInjector.setSettings(instance, appPreferencesProvider.get());
    return instance;
  }

  private FlightPlanListPresenter injectFlightPlanListPresenter(FlightPlanListPresenter instance) {
    // Fully qualified: the activity-package FlightPlanPresenterInjector, distinct from the
    // fragment-package one.
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanPresenterInjector.setDatabase(instance, appDatabaseProvider.get());
    com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanPresenterInjector.setSettings(instance, appPreferencesProvider.get());
    return instance;
  }

  private WindSpeedFormatter injectWindSpeedFormatter(WindSpeedFormatter instance) {
    // Only prefs are set; the module got Context when creating this object.
    ManagerFieldInjector.injectPrefs(instance, appPreferencesProvider.get());
    return instance;
  }

  private UseKmlPresenter injectUseKmlPresenter(UseKmlPresenter instance) {
    UseKmlDialogPresenterInjector.setDatabase(instance, appDatabaseProvider.get());
    UseKmlDialogPresenterInjector.setCommandBus(instance, appPreferencesProvider.get());
    UseKmlDialogPresenterInjector.setKmlFileLoader(instance, ProvidesBuilderFactory.provideBuilder(utilModule));
    // FlightPlanHelper goes through setSettings.
    UseKmlDialogPresenterInjector.setSettings(instance, flightPlanHelperProvider.get());
    return instance;
  }

  /**
   * Collects modules for the component. ContextHolder and DatabaseProvider are mandatory. The other
   * four fall back to instances made with no-argument constructors.
   */
  public static final class Builder {
    /**
     * Stays null until appModule is called; build() refuses to continue while it is null.
     */
    private ContextHolder contextHolder;
    /**
     * Set only by the setter named dataModule, which takes a DatabaseProvider.
     */
    private DatabaseProvider databaseProvider;
    /**
     * Nothing in Builder assigns this or the next three before build(), so the first build()
     * always creates each with its no-argument constructor.
     */
    private DataModule dataModule;
    private PresenterModule presenterModule;
    private UtilModule utilModule;
    private ManagerModule managerModule;

    /**
     * A missing ContextHolder or DatabaseProvider makes checkBuilderRequirement throw
     * IllegalStateException naming the class. Default modules are stored back into this builder's
     * fields, so calling build() a second time reuses the same module objects while creating a
     * fresh component with its own cached providers.
     */
    public AppComponent build() {
      // Checked before any default is created, so a failing build() leaves the optional fields
      // untouched.
      Preconditions.checkBuilderRequirement(contextHolder, ContextHolder.class);
      Preconditions.checkBuilderRequirement(databaseProvider, DatabaseProvider.class);
      if (dataModule == null) {
        dataModule = new DataModule();
      }
      if (presenterModule == null) {
        presenterModule = new PresenterModule();
      }
      if (utilModule == null) {
        utilModule = new UtilModule();
      }
      if (managerModule == null) {
        managerModule = new ManagerModule();
      }
      // Argument order must match the private constructor: ContextHolder, DatabaseProvider, then
      // Data, Presenter, Util and Manager modules.
      return new DaggerAppComponent(contextHolder, databaseProvider, dataModule, presenterModule, utilModule, managerModule);
    }

    /**
     * Null is rejected immediately with NullPointerException, rather than surfacing later in
     * build() as a missing module.
     */
    public Builder appModule(ContextHolder contextHolder) {
      Preconditions.checkNotNull(contextHolder);
      this.contextHolder = contextHolder;
      return this;
    }

    /**
     * Null is rejected immediately, the same as for appModule.
     */
    public Builder dataModule(DatabaseProvider databaseProvider) {
      // Despite the method name, this sets databaseProvider, not the dataModule field.
      Preconditions.checkNotNull(databaseProvider);
      this.databaseProvider = databaseProvider;
      return this;
    }

    /**
     * The constructor is private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {}
  }
}
