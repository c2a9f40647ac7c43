package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.StatusDailyReward

// A check-in day under the names DailyRewardsBuilder gives its fields.
fun DailyReward(gem: Int, day: Int, isChecked: Boolean, status: StatusDailyReward) =
    DailyReward(gemReward = gem, numberDay = day, isSelected = isChecked, status = status)

val DailyReward.day get() = numberDay
