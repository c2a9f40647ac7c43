package app.topup

import dailytask.DailyTaskEvent

/** A store screen's tracking event for TopUpVM (the gem shop sheet's), with the screen's name. */
class TrackEvent(val screenName: String) : DailyTaskEvent()
