package com.velladex.groundcontrol.ui.dialog.csv

import com.velladex.groundcontrol.ui.dialog.kml.UseKmlPresenter

/**
 * Saves CSV plans for UseCSVDialog, the same way plans from KML are saved.
 */
class UseCSVPresenter : UseKmlPresenter()
