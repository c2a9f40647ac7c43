package com.ralvitec.virtualcharacter.app.topup

import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The watch-ad task of the reward list (the repository gives it id 0), or null when there is none. */
val List<TaskReward>.watchAd: TaskReward? get() = firstOrNull { it.id == 0 }

/** The watch-ad task as the reward list changes. */
fun Flow<List<TaskReward>>.watchAdReward(): Flow<TaskReward?> = map { it.watchAd }
