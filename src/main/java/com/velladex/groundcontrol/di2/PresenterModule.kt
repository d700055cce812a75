/*
 * Creates the presenters used by activities, fragments, dialogs and a tracking view. Each method
 * returns a newly constructed presenter and the class keeps none. A screen that asks again, for
 * example after being recreated, receives a different presenter unless it held on to the old one.
 * Only ChecklistPresenter is given a Context; every other presenter is built with a no-argument
 * constructor.
 */
package com.velladex.groundcontrol.di2

import android.content.Context
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanListPresenter
import com.velladex.groundcontrol.ui.activity.flightplan.OpenedFlightPlanPresenter
import com.velladex.groundcontrol.ui.activity.login.LoginPresenter
import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogPresenter
import com.velladex.groundcontrol.ui.activity.mission.CreateMissionPresenter
import com.velladex.groundcontrol.ui.dialog.csv.UseCSVPresenter
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChoosePresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.csvimport.CsvImportPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.kml.KmlPlanImportPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckPresenter
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistPresenter
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionPresenter
import com.velladex.groundcontrol.ui.view.tracking.TrackingPresenter

class PresenterModule {

    /**
     * Several methods here are named with Component but return a presenter directly. Callers
     * should go by the return type.
     */
    fun provideLoginComponent(): LoginPresenter {
        return LoginPresenter()
    }

    fun provideOpenedFlightPlanPresenter(): OpenedFlightPlanPresenter {
        return OpenedFlightPlanPresenter()
    }

    /**
     * Despite its name, this method returns a FlightPlanListPresenter, which is separate from the
     * opened-plan presenter above.
     */
    fun provideFlightPlanActivityComponent(): FlightPlanListPresenter {
        return FlightPlanListPresenter()
    }

    fun provideCreateMissionPresenter(): CreateMissionPresenter {
        return CreateMissionPresenter()
    }

    fun provideMissionPresenter(): MissionPresenter {
        return MissionPresenter()
    }

    fun provideAirspaceMapComponent(): AirspaceMapPresenter {
        return AirspaceMapPresenter()
    }

    fun provideTrackingComponent(): TrackingPresenter {
        return TrackingPresenter()
    }

    /**
     * The caller's Context goes straight into ChecklistPresenter. This is the only presenter
     * method that takes a parameter.
     */
    fun provideChecklistComponent(context: Context): ChecklistPresenter {
        return ChecklistPresenter(context)
    }

    fun providePreFlightCheckPresenter(): PreFlightCheckPresenter {
        return PreFlightCheckPresenter()
    }

    fun provideFlightPlanPresenter(): FlightPlanPresenter {
        return FlightPlanPresenter()
    }

    fun provideManualFlightLogPresenter(): ManualFlightLogPresenter {
        return ManualFlightLogPresenter()
    }

    fun provideMissionChoosePresenter(): MissionChoosePresenter {
        return MissionChoosePresenter()
    }

    fun provideNearbyFlightPlansPresenter(): NearbyFlightPlansPresenter {
        return NearbyFlightPlansPresenter()
    }

    /**
     * The fragment import presenters for CSV and KML are different types from the dialog
     * presenters at the end of this class. Obtaining both kinds gives objects with no link between
     * them.
     */
    fun provideCsvImportPresenter(): CsvImportPresenter {
        return CsvImportPresenter()
    }

    fun provideKmlPlanImportPresenter(): KmlPlanImportPresenter {
        return KmlPlanImportPresenter()
    }

    /**
     * The KML and CSV dialog presenters are built the same way as the rest: a new object on each
     * call.
     */
    fun provideKmlDialogComponent(): UseKmlPresenter {
        return UseKmlPresenter()
    }

    fun provideCsvDialogComponent(): UseCSVPresenter {
        return UseCSVPresenter()
    }

}
