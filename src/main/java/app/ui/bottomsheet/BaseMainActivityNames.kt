package app.ui.bottomsheet

import app.repository.GemRepository
import app.usecase.FileCacheUseCase
import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity

/** The reward-ad use case over the activity's reward repository, as BaseMainActivityObserver clears its loading through it. */
val BaseMainActivity<*>.disableLoadingAndRewardAdUseCase get() = FileCacheUseCase(loadIAPConfigUseCase.delegate as GemRepository)
