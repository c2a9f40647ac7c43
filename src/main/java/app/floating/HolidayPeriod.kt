/*
 * Describes a keyed date range by its start and end month and day.
 */
package app.floating

data class HolidayPeriod(
    val key: String,
    val startMonth: Int,
    val startDay: Int,
    val endMonth: Int,
    val endDay: Int,
)
