package app.coroutines3

import app.account.LoginRepositoryHolder
import app.chat.ChatRepositoryImpl
import app.chat.UserSessionManager
import app.helpers.LanguageManager
import com.core.adslib.sdk.ads.AdManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialogVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Names OnboardFragmentInjectionTarget reads, joined to the members that hold them.

/** The app's language, as its blocks collect it. */
val LanguageManager.languageState get() = languageFlow

/** The reward ad the daily task page watches. */
fun AdManager.getRewardAd() = rewardAd

/** The language dialog's view model (the dialog keeps its lazy). */
val Lazy<LanguageCharacterDialogVM>.languages get() = value.languages

/** The chat screen's view model and the media view model it shares with its parent. */
val ValvaLioFragment.viewModel get() = valvaLioVm
val ValvaLioFragment.sharedViewModel get() = mediaCharacterVm

/** The signed-in user's session, which holds the gem balance. */
val LoginRepositoryHolder.repository: UserSessionManager get() = userLoginRepository

/** My characters' view model. */
val MyCharacterFragment.viewModel get() = characterViewModel

/** The search page's pull-to-refresh flag (set while its first load runs). */
var SearchChildFragment.isRefreshing: Boolean
    get() = isFirstLoad
    set(value) { isFirstLoad = value }

/** The media sheet's behavior, as the flow its visibility follows. */
val MediaCharacterDialog.first: Flow<BottomSheetBehavior<*>?> get() = flow { emit(behavior) }

/** The chat login sheet's flows, read as calls. */
fun LoginChatVM.isLoading() = isLoading
fun LoginChatVM.isConfirm18YearsOld() = isConfirm18YearsOld

/** The chat's gem balance holder, read through its session. */
val app.login2.LoginRepositoryHolder.repository: UserSessionManager get() = userLoginRepository

/** The sign-in's progress (the repository's processing state). */
val ChatRepositoryImpl.loginState get() = processingState
