/*
 * Builds the data layer's objects by hand: preferences, repositories, a photo uploader and network
 * service clients. Every method calls a constructor or factory each time it runs and the class
 * keeps no fields, so any sharing of instances is up to the caller. The service methods need an
 * AppPreferences, which a caller first gets from provideSharedPreferencesModule. Its
 * dev-environment flag selects an EndpointConfig. Each service then takes one base URL field from
 * that config and passes it, with the service interface class, to NetworkClient.createService.
 */
package com.velladex.groundcontrol.di2

import android.content.Context
import com.velladex.groundcontrol.EndpointConfig
import com.velladex.groundcontrol.accessory.AccessoryRepository
import com.velladex.groundcontrol.accessory.AccessoryRepositoryImpl
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.auth.AuthRepositoryImpl
import com.velladex.groundcontrol.drone.DroneRepository
import com.velladex.groundcontrol.drone.DroneRepositoryImpl
import com.velladex.groundcontrol.flightplan.FlightPlanRepository
import com.velladex.groundcontrol.flightplan.FlightPlanRepositoryImpl
import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepository
import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepositoryImpl
import com.velladex.groundcontrol.injection.fifth.MissionRepository
import com.velladex.groundcontrol.injection.fifth.MissionRepositoryImpl
import com.velladex.groundcontrol.injection.eighth.PilotListRepository
import com.velladex.groundcontrol.injection.eighth.PilotListSource
import com.velladex.groundcontrol.injection.sixth.SiteListRepository
import com.velladex.groundcontrol.injection.sixth.SiteListSource
import com.velladex.groundcontrol.network.NetworkClient
import com.velladex.groundcontrol.service.AccessoryService
import com.velladex.groundcontrol.service.AuthLocationService
import com.velladex.groundcontrol.service.DroneService
import com.velladex.groundcontrol.service.FlightLogService
import com.velladex.groundcontrol.service.FlightPlanService
import com.velladex.groundcontrol.service.MissionService
import com.velladex.groundcontrol.service.PilotService
import com.velladex.groundcontrol.service.SiteService
import com.velladex.groundcontrol.repository.s3.PhotoUploader
import com.velladex.groundcontrol.repository.s3.S3Worker
import com.velladex.groundcontrol.util.prefs.AppPreferences

class DataModule {

    /**
     * Wraps the caller's Context in a new AppPreferences on every call. Keep the result, because
     * each service method below needs it as its argument.
     */
    fun provideSharedPreferencesModule(context: Context): AppPreferences {
        return AppPreferences(context)
    }
    /**
     * The repository methods from here on take no arguments. Each returns a new implementation
     * typed as its interface, so callers only depend on the interface.
     */
    fun provideManualFlightLogRepository(): ManualFlightLogRepository {
        return ManualFlightLogRepositoryImpl()
    }

    fun provideAccessoryRepository(): AccessoryRepository {
        return AccessoryRepositoryImpl()
    }

    fun provideAuthRepository(): AuthRepository {
        return AuthRepositoryImpl()
    }

    fun provideFlightPlanRepository(): FlightPlanRepository {
        return FlightPlanRepositoryImpl()
    }

    fun provideDroneRepository(): DroneRepository {
        return DroneRepositoryImpl()
    }

    fun provideMissionRepository(): MissionRepository {
        return MissionRepositoryImpl()
    }

    /**
     * The concrete object is a SiteListRepository, but callers only see it as a SiteListSource.
     * The pilot list method below follows the same pattern with PilotListRepository.
     */
    fun provideSiteListSource(): SiteListSource {
        return SiteListRepository()
    }

    fun providePilotListSource(): PilotListSource {
        return PilotListRepository()
    }

    fun provideAccessoryService(sharedPreferencesModule: AppPreferences): AccessoryService {
        // The dev-environment flag is read every time this method runs, so the config reflects the
        // preference value at the moment of the call. The same lookup is repeated in every service
        // method below, and each one reads a different URL field from the config.
        val endpoint: EndpointConfig = EndpointConfig.Factory.create(sharedPreferencesModule.isDevEnvironmentFlag())
        return NetworkClient.createService(endpoint.accessoryManagementBaseUrl, AccessoryService::class.java)
    }

    fun provideAuthLocationService(sharedPreferencesModule: AppPreferences): AuthLocationService {
        val endpoint: EndpointConfig = EndpointConfig.Factory.create(sharedPreferencesModule.isDevEnvironmentFlag())
        // Unlike the other services, this one uses the config's general baseUrl rather than a
        // field named for its own area.
        return NetworkClient.createService(endpoint.baseUrl, AuthLocationService::class.java)
    }

    fun provideDroneService(sharedPreferencesModule: AppPreferences): DroneService {
        val endpoint: EndpointConfig = EndpointConfig.Factory.create(sharedPreferencesModule.isDevEnvironmentFlag())
        return NetworkClient.createService(endpoint.droneManagementBaseUrl, DroneService::class.java)
    }

    /**
     * Flight logs use manualFlightLogBaseUrl from the same dev or non-dev config chosen by the
     * flag.
     */
    fun provideFlightLogService(sharedPreferencesModule: AppPreferences): FlightLogService {
        val endpoint: EndpointConfig = EndpointConfig.Factory.create(sharedPreferencesModule.isDevEnvironmentFlag())
        return NetworkClient.createService(endpoint.manualFlightLogBaseUrl, FlightLogService::class.java)
    }


    fun provideFlightPlanService(sharedPreferencesModule: AppPreferences): FlightPlanService {
        val endpoint: EndpointConfig = EndpointConfig.Factory.create(sharedPreferencesModule.isDevEnvironmentFlag())
        return NetworkClient.createService(endpoint.flightPlanBaseUrl, FlightPlanService::class.java)
    }

    fun provideMissionService(sharedPreferencesModule: AppPreferences): MissionService {
        val endpoint: EndpointConfig = EndpointConfig.Factory.create(sharedPreferencesModule.isDevEnvironmentFlag())
        return NetworkClient.createService(endpoint.missionBaseUrl, MissionService::class.java)
    }

    /**
     * Sites use siteManagementBaseUrl. The pilot service below uses userManagementBaseUrl.
     */
    fun provideSiteService(sharedPreferencesModule: AppPreferences): SiteService {
        val endpoint: EndpointConfig = EndpointConfig.Factory.create(sharedPreferencesModule.isDevEnvironmentFlag())
        return NetworkClient.createService(endpoint.siteManagementBaseUrl, SiteService::class.java)
    }

    fun providePilotService(sharedPreferencesModule: AppPreferences): PilotService {
        val endpoint: EndpointConfig = EndpointConfig.Factory.create(sharedPreferencesModule.isDevEnvironmentFlag())
        return NetworkClient.createService(endpoint.userManagementBaseUrl, PilotService::class.java)
    }

    /**
     * Returns an S3Worker built from the given Context, typed as PhotoUploader. Unlike the service
     * methods, it takes no AppPreferences and does not consult the endpoint flag.
     */
    fun provideS3Worker(context: Context): PhotoUploader{
        return S3Worker(context)
    }

}
