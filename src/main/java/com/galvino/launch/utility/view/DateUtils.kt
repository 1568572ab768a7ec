/*
 * Turns Calendar fields and epoch milliseconds into short upper-case date labels. formatDate reads
 * a Calendar in the default time zone and names the month through monthName, and dateFormat is
 * shared with the top-level formatter property.
 */
package com.galvino.launch.utility.view

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

val formatter get() = DateUtils.dateFormat

object DateUtils {
private val onlyTimeFormat = SimpleDateFormat("KK:mm a", Locale.getDefault())
private val dateWithTimeFormat = SimpleDateFormat("dd MMM yy KK:mm a", Locale.getDefault())
val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

/**
 * Expects a Calendar.DAY_OF_WEEK value from 1 (SUNDAY) to 7 (SATURDAY), and any other number
 * yields TODAY.
 */
fun dayOfWeekName(day: Int): String {
    return when (day) {
        Calendar.SUNDAY -> "SUN"
        Calendar.MONDAY -> "MON"
        Calendar.TUESDAY -> "TUE"
        Calendar.WEDNESDAY -> "WED"
        Calendar.THURSDAY -> "THU"
        Calendar.FRIDAY -> "FRI"
        Calendar.SATURDAY -> "SAT"
        else -> "TODAY"
    }
}

/**
 * Null gives an empty string; otherwise day 5 with month index 2 reads "5 MAR" followed by the
 * year, with no zero padding on the day.
 */
fun formatDate(dateMilliSecond: Long?): String {
    if (dateMilliSecond != null) {
        val calendar: Calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.timeInMillis = dateMilliSecond
        val date = calendar[Calendar.DATE].toString() + " " + monthName(calendar[Calendar.MONTH]) + " " + calendar[Calendar.YEAR]
        return date
    }
    return ""
}

/**
 * Takes the zero-based Calendar.MONTH value, and numbers outside it give an empty string.
 */
fun monthName(number: Int): String {
    return when (number) {
        Calendar.JANUARY -> "JAN"
        Calendar.FEBRUARY -> "FEB"
        Calendar.MARCH -> "MAR"
        Calendar.APRIL -> "APR"
        Calendar.MAY -> "MAY"
        Calendar.JUNE -> "JUN"
        Calendar.JULY -> "JLY"
        Calendar.AUGUST -> "AUG"
        Calendar.SEPTEMBER -> "SEP"
        Calendar.OCTOBER -> "OCT"
        Calendar.NOVEMBER -> "NOV"
        Calendar.DECEMBER -> "DEC"
        else -> ""
    }
}
}
