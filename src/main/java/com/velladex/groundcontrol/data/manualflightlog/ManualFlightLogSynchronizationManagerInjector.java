/*
 * Wires a ManualFlightLogSynchronizationManager to its database, its flight-log repository, its
 * preferences and its event publisher. It also wires the manager to five peer synchronization
 * managers: accessories, drones, mission types, note types and pilots. Every setter only stores a
 * reference in one field. When the same peer instance is also filled by its own injector in this
 * package, both holders share that one object and see its state. Setters touch distinct fields and
 * do not depend on each other, so any call order gives the same result.
 */
package com.velladex.groundcontrol.data.manualflightlog;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepository;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class ManualFlightLogSynchronizationManagerInjector {
    public static void setAccessoriesSynchronizationManager(ManualFlightLogSynchronizationManager manualFlightLogSynchronizationManager, AccessoriesSynchronizationManager accessoriesSynchronizationManager) {
        // Only the reference is stored. The flight-log manager uses whatever accessories manager
        // instance the caller passes, whether or not that instance has been given its own
        // dependencies yet.
        manualFlightLogSynchronizationManager.accessoriesSynchronizationManager = accessoriesSynchronizationManager;
    }

    public static void setDatabase(ManualFlightLogSynchronizationManager manualFlightLogSynchronizationManager, AppDatabase appDatabase) {
        manualFlightLogSynchronizationManager.database = appDatabase;
    }

    public static void setDronesSynchronizationManager(ManualFlightLogSynchronizationManager manualFlightLogSynchronizationManager, DronesSynchronizationManager dronesSynchronizationManager) {
        manualFlightLogSynchronizationManager.dronesSynchronizationManager = dronesSynchronizationManager;
    }

    public static void setNoteTypesRepository(ManualFlightLogSynchronizationManager manualFlightLogSynchronizationManager, ManualFlightLogRepository manualFlightLogApiRepository) {
        // Despite the method name, the ManualFlightLogRepository is stored in
        // manualFlightLogApiRepository. NoteTypesSynchronizationManagerInjector has a method with
        // the same name that stores the same repository type in the note types manager.
        manualFlightLogSynchronizationManager.manualFlightLogApiRepository = manualFlightLogApiRepository;
    }

    public static void setMissionTypesSynchronizationManager(ManualFlightLogSynchronizationManager manualFlightLogSynchronizationManager, MissionTypesSynchronizationManager missionTypesSynchronizationManager) {
        // Holds the peer manager that MissionTypesSynchronizationManagerInjector fills when the
        // caller passes the same instance to both.
        manualFlightLogSynchronizationManager.missionTypesSynchronizationManager = missionTypesSynchronizationManager;
    }

    public static void setNoteTypesSynchronizationManager(ManualFlightLogSynchronizationManager manualFlightLogSynchronizationManager, NoteTypesSynchronizationManager noteTypesSynchronizationManager) {
        manualFlightLogSynchronizationManager.noteTypesSynchronizationManager = noteTypesSynchronizationManager;
    }

    public static void setPilotsSynchronizationManager(ManualFlightLogSynchronizationManager manualFlightLogSynchronizationManager, PilotsSynchronizationManager pilotsSynchronizationManager) {
        manualFlightLogSynchronizationManager.pilotsSynchronizationManager = pilotsSynchronizationManager;
    }

    public static void setAppSettings(ManualFlightLogSynchronizationManager manualFlightLogSynchronizationManager, AppPreferences appSettings) {
        manualFlightLogSynchronizationManager.prefs = appSettings;
    }

    public static void setSyncStatusTracker(ManualFlightLogSynchronizationManager manualFlightLogSynchronizationManager, EventPublisher syncStatusTracker) {
        // The EventPublisher lands in the field uiEventBus.
        manualFlightLogSynchronizationManager.uiEventBus = syncStatusTracker;
    }

}
