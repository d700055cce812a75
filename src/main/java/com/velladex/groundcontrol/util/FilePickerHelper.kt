/*
 * Opens a file picker from a Fragment, for CSV or for KML files. Each call builds a new a_2 and
 * configures it with the same chain of calls. It calls c last. The two functions differ only in
 * the filename pattern and the prompt text.
 */
package com.velladex.groundcontrol.util

import androidx.fragment.app.Fragment
import b.c.a.a_2
import java.util.regex.Pattern

/**
 * Compilation of utility file picker invocation helpers
 */
class FilePickerHelper {

    companion object {

        /**
         * Pick a CSV file
         */
        fun pickCsv(fragment: Fragment, requestCode: Int) {
            val picker = a_2()
            picker.h(fragment)
            picker.d(true)
            picker.f(true)
            // The pattern is case-sensitive and anchored at the end, so "data.csv" matches but
            // "DATA.CSV" does not.
            picker.e(Pattern.compile(".*\\.(csv|txt)$"))
            picker.i("Pick the CSV file")
            picker.g(requestCode)
            picker.c()
        }

        /**
         * Pick a KML file for waypoint mission plan
         */
        fun pickKml(fragment: Fragment, requestCode: Int) {
            val picker = a_2()
            picker.h(fragment)
            picker.d(true)
            picker.f(true)
            picker.e(Pattern.compile(".*\\.(kml|kmz|txt)$"))
            picker.i("Pick the KML file")
            picker.g(requestCode)
            picker.c()
        }
    }
}
