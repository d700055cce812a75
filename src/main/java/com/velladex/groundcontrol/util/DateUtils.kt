/*
 * Parses and formats dates and times with a fixed set of patterns, which getters expose. Joda-Time
 * reads input strings into a DateTime. Output comes either from SimpleDateFormat in the device's
 * default zone and locale, or from formatDateTimeInUtc after a shift to UTC. Each call builds its
 * own formatter, so no formatter is shared between threads, and the only state is the constant
 * patterns.
 */
package com.velladex.groundcontrol.util

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class DateUtils {
    companion object TimeFormatter {
        private const val isoDateTimePattern: String = "yyyy-MM-dd HH:mm:ss"
        private const val isoDatePattern: String = "yyyy-MM-dd"

        private const val usDatePattern: String = "MM/dd/yyyy"
        private const val localDatePattern: String = ""
        private const val timeOfDayPattern: String = ""
        private const val nowTimePattern: String = ""
        private const val nowDatePattern: String = ""

        fun getNowDatePattern(): String {
            return nowDatePattern
        }

        fun getNowTimePattern(): String {
            return nowTimePattern
        }

        fun getLocalDatePattern(): String {
            return localDatePattern
        }

        fun getTimeOfDayPattern(): String {
            return timeOfDayPattern
        }

        fun getUsDatePattern(): String {
            return usDatePattern
        }

        fun getIsoDatePattern(): String {
            return isoDatePattern
        }

        fun getIsoDateTimePattern(): String {
            return isoDateTimePattern
        }

        fun formatIsoDateToUs(date: String?): String {
            date?.let {
                // Joda parses ISO text, including any offset, into an instant. The US string is
                // then printed in the device zone, so an instant near midnight UTC can land on the
                // neighbouring day. Malformed text throws.
                val localDateTimeObj = DateTime.parse(date).millis
                return SimpleDateFormat(usDatePattern, Locale.getDefault()).format(localDateTimeObj)
            } ?: kotlin.run {
                return ""
            }
        }

        fun parseDateTime(value: String?): DateTime {
            value?.let {
                if (!TextUtils.isEmpty(value)) {
                    // Only the first piece of the split is parsed; null or empty input returns the
                    // current time instead of failing.
                    val output = value.split(*charArrayOf())
                    if (output.isNotEmpty()) {
                        return DateTime(output[0])
                    }
                }
            }
            return DateTime()
        }

        fun formatTimeStringToUs(timeAsString: String?): String {
            timeAsString?.let {
                val output = timeAsString.split(*charArrayOf())
                if (output.isNotEmpty()) {
                    if (!TextUtils.isEmpty(output[0])) {
                        // Unlike formatIsoDateToUs, this skips an empty first piece and returns an
                        // empty string, but malformed non-empty text still throws from the parse.
                        val localDateTimeObj = DateTime.parse(output[0]).millis
                        return SimpleDateFormat(
                            usDatePattern,
                            Locale.getDefault()
                        ).format(localDateTimeObj)
                    }
                }
            }
            return ""
        }

        fun formatCalendarDate(calendar: Calendar): String {
            // Printed in the device's default time zone, unlike formatCalendarIso, which prints
            // the same instant in UTC.
            val formatter = SimpleDateFormat(usDatePattern, Locale.getDefault())
            return formatter.format(calendar.timeInMillis)
        }

        fun formatCalendarDateTime(calendar: Calendar): String {
            val formatter = SimpleDateFormat(isoDateTimePattern, Locale.getDefault())
            return formatter.format(calendar.timeInMillis)
        }

        fun formatDuration(durationInSeconds: Int): String {
            // Integer division splits the total: 3725 seconds gives 1 hour, 2 minutes and 5
            // seconds, and the hour count is not capped at 24.
            val hours: Int = durationInSeconds / 3600
            val minutes: Int = durationInSeconds % 3600 / 60
            val seconds: Int = durationInSeconds % 60

            // Durations under an hour take the two-value branch, so hours are left out rather than
            // shown as zero.
            return if (hours != 0) {
                String.format("", hours, minutes, seconds)
            } else {
                String.format("", minutes, seconds)
            }
        }

        fun formatNowDateTime(): String {
            return formatDateTimeInUtc(getNowTimePattern(), DateTime())
        }

        fun formatNowDate(): String {
            return formatDateTimeInUtc(getNowDatePattern(), DateTime())
        }

        /**
         * Formats the calendar's time in UTC with [isoDatePattern].
         */
        fun formatCalendarIso(calendar: Calendar): String {
            return formatDateTimeInUtc(isoDatePattern, DateTime(calendar.timeInMillis))
        }

        private fun formatDateTimeInUtc(formatPattern: String, dateTime: DateTime): String {
            // The instant is unchanged; only the zone used to print its fields becomes UTC.
            val nowUtc = dateTime.withZone(DateTimeZone.UTC)
            val formatter = DateTimeFormat.forPattern(formatPattern)
            formatter.withLocale(Locale("en_US_POSIX"))
            return formatter.print(nowUtc)
        }

        fun formatMillisLowercase(dateInMillis: Long): String {
            // Zero or negative millis are treated as no value and give an empty string; other
            // output is lowercased in the default locale.
            return if (dateInMillis > 0) {
                SimpleDateFormat(timeOfDayPattern, Locale.getDefault()).format(dateInMillis).lowercase(
                    Locale.getDefault()
                )
            } else {
                ""
            }
        }

        fun formatDateInZone(date: Date, timeZone: String): String {
            // An unknown zone ID makes TimeZone.getTimeZone fall back to GMT instead of throwing.
            return SimpleDateFormat(localDatePattern, Locale.getDefault())
                .apply { this.timeZone = TimeZone.getTimeZone(timeZone) }.format(date)
        }

        fun isToday(date: Date): Boolean {
            // Fully qualified because this class shares the name DateUtils with the Android
            // helper.
            return android.text.format.DateUtils.isToday(date.time)
        }
    }
}
