package usecases

import app.data.holders.MainViewState

/** app.data.holders.MainViewState under the name the decompiled files use. */
typealias FlowDailyRewardDataUseCase = MainViewState
