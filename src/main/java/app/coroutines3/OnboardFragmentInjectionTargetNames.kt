package app.coroutines3

import app.account.LoginRepositoryHolder
import app.chat.ChatRepositoryImpl
import app.chat.RewardRepositoryImpl
import app.chat.UserSessionManager
import app.helpers.LanguageManager
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication
import com.ralvitec.virtualcharacter.app.presentation.main.resume.WelcomeResumeFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialogVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

// Names OnboardFragmentInjectionTarget reads, joined to the members that hold them.

/** The app's language, as its blocks collect it. */
val LanguageManager.languageState get() = languageFlow

/** The reward ad the daily task page watches. */
fun AdManager.getRewardAd() = rewardAd

/** The language dialog's view model (the dialog keeps its lazy). */
val Lazy<LanguageCharacterDialogVM>.languages get() = value.languages

/** The media view model the chat screen shares with its parent. */
val ValvaLioFragment.sharedViewModel get() = mediaCharacterVm

/** The signed-in user's session, which holds the gem balance. */
val LoginRepositoryHolder.repository: UserSessionManager get() = userLoginRepository

/** My characters' view model. */
val MyCharacterFragment.viewModel get() = characterViewModel

/** The search page's pull-to-refresh flag (set while its first load runs). */
var SearchChildFragment.isRefreshing: Boolean
    get() = isFirstLoad
    set(value) { isFirstLoad = value }

/** The media sheet's behavior, as the flow its visibility follows (BottomSheetShowListener puts it in loadingState). */
@Suppress("UNCHECKED_CAST")
val MediaCharacterDialog.first: Flow<BottomSheetBehavior<*>?> get() = loadingState as Flow<BottomSheetBehavior<*>?>

/** The chat login sheet's flows, read as calls. */
fun LoginChatVM.isLoading() = isLoading
fun LoginChatVM.isConfirm18YearsOld() = isConfirm18YearsOld

/** The chat's gem balance holder, read through its session. */
val app.login2.LoginRepositoryHolder.repository: UserSessionManager get() = userLoginRepository

/** The sign-in's progress (the repository's processing state). */
val ChatRepositoryImpl.loginState get() = processingState

/** The reward repository's config and user-IAP flag, as its load sets them. */
val RewardRepositoryImpl._config get() = lastRewardState
val RewardRepositoryImpl._isUserIap get() = isUserIapState

/** The app-open manager's "back from the background" command, which the welcome-back screen follows. */
val WelcomeResumeFragment.resumeState: Flow<Boolean>
    get() = (requireActivity().application as BaseOpenApplication).appOpenManager?.commandShowInterResumed ?: emptyFlow()
