package events

import app.coroutine.CombinedSuspendLambda

/** CombinedSuspendLambda under the name DailyTaskVM launches it by (variant 1: the daily task events). */
internal typealias EventSuspendBlock = CombinedSuspendLambda
