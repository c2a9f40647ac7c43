package app.observers

import android.content.SharedPreferences
import androidx.fragment.app.viewModels
import app.chat.ChatRepositoryImpl
import app.helpers.SessionStore
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionVM

// What StateObserverCoroutine reads under other names.

/** The login's state: the chat repository's processing state. */
internal val ChatRepositoryImpl.loginState get() = processingState

internal val SessionStore.preferences: SharedPreferences get() = getPreferences()

/** The store page's view model, as the page itself gets it. */
internal val SubscriptionFragment.viewModel: Lazy<SubscriptionVM> get() = viewModels<SubscriptionVM>()
