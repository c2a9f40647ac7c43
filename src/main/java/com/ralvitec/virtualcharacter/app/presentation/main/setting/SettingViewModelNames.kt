package com.ralvitec.virtualcharacter.app.presentation.main.setting

import app.login2.LoginRepositoryWrapper
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription

// What SettingViewModel reads under other names.

/** The signed-in user (null while signed out). */
operator fun LoginRepositoryWrapper.invoke() = userLoginRepository.userState

/** The subscription plans' reward: the largest plan's gems, null with no plan. */
val List<Subscription>.gemReward: Int? get() = maxOfOrNull { it.gemReward }
