package com.ralvitec.virtualcharacter.app.presentation.iap.daily_task

import com.ralvitec.virtualcharacter.app.di.CoinAction

/** CoinAction under the name DailyTaskVM gives its commands. */
typealias DailyTaskCommand = CoinAction
