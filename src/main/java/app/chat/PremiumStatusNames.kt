package app.chat

import app.floating.HolidayEvents

/** The sale state PremiumStatusHandler reads: whether a holiday event is on today. */
fun HolidayEvents.currentSaleState() = isHolidayEventActive()
