/*
 * Three suspend helpers take a repository bundle, a sync flag and a callback. When the flag is
 * true, each casts the gem repository to RewardRepositoryImpl and starts observing reward state.
 * Each then passes the flag to the callback. The Google variant first runs a GoogleLoginCoroutine
 * block on the main dispatcher.
 */
package app.account

import app.chat.RewardRepositoryImpl
import app.helpers.LanguageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginGoogleWithContext(
    contextDependencies: ContextRepositories,
    updateUsChatList: suspend (Boolean) -> Unit,
    isSyncedStateForChat: Boolean,
) {
    // The locale-wrapped context is what GoogleLoginCoroutine receives.
    val context = LanguageManager.attachLocale(contextDependencies.context)
    val currentLanguage = LanguageManager.currentLanguage

    if (isSyncedStateForChat) {
        val gemRepository = contextDependencies.gemRepository
        (gemRepository as RewardRepositoryImpl).observeRewardState()
        // The cast throws ClassCastException for any other GemRepository.
        withContext(Dispatchers.Main,GoogleLoginCoroutine(true,context))

    } else {
        withContext(
            Dispatchers.Main,
            GoogleLoginCoroutine(
                false,
                context
            )
        )
    }

    // This runs only after the main-dispatcher block has returned.
    updateUsChatList(isSyncedStateForChat)
}

private suspend fun purchaseWithContext(
    contextDependencies: PurchaseRepositories,
    updateUsChatList: suspend (Boolean) -> Unit,
    isSyncedStateForChat: Boolean,
) {


    if (isSyncedStateForChat) {
        val gemRepository = contextDependencies.gemRepository
        (gemRepository as RewardRepositoryImpl).observeRewardState()
    }
    updateUsChatList(isSyncedStateForChat)
}

private suspend fun walletWithContext(
    contextDependencies: WalletRepositories,
    updateUsChatList: suspend (Boolean) -> Unit,
    isSyncedStateForChat: Boolean,
) {


    if (isSyncedStateForChat) {
        val gemRepository = contextDependencies.gemRepository
        (gemRepository as RewardRepositoryImpl).observeRewardState()
    }
    updateUsChatList(isSyncedStateForChat)
}
