/*
 * Prints the current instant in UTC with fixed-width fields from year to millisecond, so these
 * names sort by time as text.
 */
package com.velladex.groundcontrol.util.time

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

object TimeUtil {

    /**
     * UTC time down to the millisecond, used as the file name of a saved photo.
     */
    fun photoTimestamp(): String =
        DateTimeFormat.forPattern("yyyyMMdd_HHmmss_SSS").print(DateTime().withZone(DateTimeZone.UTC))
}
