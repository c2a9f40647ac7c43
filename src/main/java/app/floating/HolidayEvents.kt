/*
 * Keeps a list of holiday periods. It reports whether a holiday event is active from the IAP
 * config's is_holiday_event flag, not from those dates.
 */
package app.floating

import com.core.adslib.sdk.application.AppContext
import com.core.adslib.sdk.iap.inapp.util.QUtils

object HolidayEvents {

    val holidayPeriods = listOf(
        HolidayPeriod(
            key = "EVENT_CHRISTMAS",
            startMonth = 12,
            startDay = 18,
            endMonth = 12,
            endDay = 25,
        ),
        // Add more holiday event here...
    )

    fun isHolidayEventActive(): Boolean {
        // Without an application context, no event is treated as active.
        val context = AppContext.get().context ?: return false
        return QUtils.getIAPConfig(context).is_holiday_event
    }
}
