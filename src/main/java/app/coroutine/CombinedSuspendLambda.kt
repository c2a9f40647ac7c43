/*
 * Bundles many unrelated suspend bodies into one function object. Its integer variant picks, in
 * invokeSuspend, which body runs against two untyped captured values. Callers build an instance
 * with the values they capture. invoke makes a copy for each call, sometimes swapping in the
 * receiver, then runs invokeSuspend on that copy, leaving the original's fields untouched. Several
 * branches cast second to a view model and first to an event, then dispatch on the event to send
 * commands, update state or start repository work. Others forward to datastore, Room and
 * WorkManager constraint helpers. Every cast is unchecked, so a wrong pairing of variant and
 * values throws ClassCastException.
 */
package app.coroutine

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.viewModelScope
import callback.LoginCallback
import category.CategoryCollector
import app.cache.local.ToggleChatSessionPinAction
import app.chat.ChatRemoteCoroutine
import app.chat.events.ChatEvent
import app.chat.events.ChatListStateCollector
import app.chat.events.ClickMessage
import app.chat.events.GoToMessage
import app.chat.events.OpenCharacterChatEvent
import app.chat.events.PinChatEvent
import app.chat.events.ShowDialogMoreMessage
import app.chat.events.ShowDialogMoreMessageEvent
import chatui.InitialChatEvent
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete.DeleteChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.list.ListChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskVM
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatVM
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.setting.SettingViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account.DeleteAccountViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.setting.logout.LogoutViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewVM
import com.core.adslib.sdk.ads.tracking.event.Tracking
import dailytask.ClaimDailyReward
import dailytask.ClaimDailyRewardX2
import dailytask.DailyTaskEvent
import dailytask.DailyTaskIdle
import dailytask.MarkDailyRewardClaimed
import dailytask.OpenDailyTaskDialog
import dailytask.OpenSubscription
import dailytaskcommand.ShowDailyTaskDialog
import dailytaskcommand.ShowSubscription
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.ConstraintsState
import app.reflect.PrivateAccess
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginBlock
import loginchat.ChatAgeNotConfirmed
import loginchat.ChatConfirmAge
import loginchat.ChatGuestLoggedIn
import loginchat.ChatLoginGoogle
import loginchat.ChatLoginGuest
import loginchat.LoginChatEvent
import logingoogle.GoogleAgeNotConfirmed
import logingoogle.GoogleConfirmAge
import logingoogle.GoogleLogin
import logingoogle.LoginGoogleEvent
import repository.DailyRewardRepositoryImpl
import repository.RewardDailyBlock
import repository.UserRepositoryImpl
import app.observers.SearchResultCollector
import session.SessionBlock
import setting.NavigateFeedback
import setting.NavigateLanguage
import setting.NavigatePolicy
import setting.NavigateShare
import setting.OpenFeedback
import setting.OpenLanguage
import setting.OpenPolicy
import setting.OpenShare
import setting.SettingEvent
import setting.SettingLogin
import videoview.DownloadVideo
import videoview.GenerateVideo
import videoview.LoadVideoCharacter
import videoview.ShowToast
import app.videoview.VideoViewEvent

/** Suspend blocks of several callers, the one to run chosen by [variant]. */
@Suppress("UNCHECKED_CAST")
internal class CombinedSuspendLambda(
    private val variant: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?,
) : suspend (Any?) -> Unit {
    /** The form the launching callers use: the captured values, no completion yet, then the variant. */
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, variant: Int) : this(variant, first, second)

    /**
     * Each call builds a fresh instance instead of writing the receiver into this one's fields, so
     * repeated or overlapping calls never overwrite each other's values. For variants other than
     * 2, 4 and 17 the receiver is ignored.
     */
    override suspend operator fun invoke(receiver: Any?) {
        // Variants 2, 4 and 17 take the receiver as their first value.
        val lambda = if (variant == 2 || variant == 4) {
            // Example: variant 2 invoked with receiver r runs as (2, r, second), and the stored
            // first is not used.
            CombinedSuspendLambda(variant, receiver, second)
        } else if (variant == 17) {
            // A constraint controller's flow is built as (17, controller, completion).
            CombinedSuspendLambda(variant, receiver, first)
        } else {
            CombinedSuspendLambda(variant, first, second)
        }
        // The value invokeSuspend returns is discarded here because this function type returns
        // Unit. Variants 3, 13, 14 and 18 hand a result out only to code that calls invokeSuspend
        // directly.
        lambda.invokeSuspend(Unit)
    }

    /**
     * Returns Unit for every variant except 3, 13, 14 and 18, which return whatever their
     * forwarded block returns. The result parameter is never read.
     */
    suspend fun invokeSuspend(result: Any?): Any? {
        // Any variant above 19 falls through to the else branch and is treated as a video view
        // event.
        when (variant) {
            // Passes the Uri held in second on through first; whatever that call produces is
            // dropped.
            0 -> {
                (first as androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures).a.i(second as Uri)
            }

            1 -> {
                // second holds the view model and first the event. The when lists every daily task
                // event, and DailyTaskIdle does nothing.
                val viewModel = second as DailyTaskVM
                when (first as DailyTaskEvent) {
                    ClaimDailyReward -> {
                        val repository = viewModel.rewardDailyUseCase.repository as DailyRewardRepositoryImpl
                        // The reward work is launched on the repository's own scope, so this
                        // coroutine returns without waiting for it. The false here is the only
                        // difference from the X2 branch below, which passes true.
                        repository.scope.launch(block = RewardDailyBlock(repository, false, null))
                    }

                    // send suspends until the command channel accepts the value, unlike the
                    // trySend used in other branches.
                    OpenDailyTaskDialog -> viewModel._command.send(ShowDailyTaskDialog)
                    // The pack-name list is fetched before send is called, so if that fetch
                    // throws, no command is sent.
                    OpenSubscription -> viewModel._command.send(
                        ShowSubscription(
                            viewModel.getListPackNameSubscriptionAndGemUC()
                        )
                    )

                    ClaimDailyRewardX2 -> {
                        val repository = viewModel.rewardDailyX2UseCase.repository as DailyRewardRepositoryImpl
                        repository.scope.launch(block = RewardDailyBlock(repository, true, null))
                    }

                    MarkDailyRewardClaimed -> {
                        val useCase = viewModel.rewardDailyClaimedUseCase
                        // Unlike the two claim branches, this one waits for its work to finish,
                        // running it on the main dispatcher.
                        withContext(Dispatchers.Main, SessionBlock(10, useCase, null))
                    }

                    DailyTaskIdle -> {
                    }
                }
            }

            // Builds an initializer from the migration list in second and runs it with the
            // receiver that invoke placed in first.
            2 -> {
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                androidx.datastore.core.DataMigrationInitializer.getInitializer(
                    second as List<androidx.datastore.core.DataMigration<Any?>>
                ).invoke(first as o1.n0_2)
            }

            // Calls the block in first with the value read from second and returns the block's
            // result.
            3 -> {
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                return (first as suspend (Any?) -> Any?).invoke((second as o1.d_2).value)
            }

            // Passes second and the receiver, which invoke placed in first, to a static helper;
            // its result is dropped.
            4 -> {
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                o1.c0_2.c(second as o1.c0_2, first as o1.p0)
            }

            // The actor's private fields are read by name through PrivateAccess on every pass, so
            // these names must match the actor's own fields.
            5 -> @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER") run {
                val actor = second as androidx.datastore.core.SimpleActor<Any?>
                val actorType = androidx.datastore.core.SimpleActor::class.java
                val remaining = PrivateAccess.get(actor, actorType, "remainingMessages") as androidx.datastore.core.AtomicInt
                // check throws IllegalStateException unless at least one message is already
                // counted as pending. This branch must therefore start only after a message has
                // been counted.
                check(remaining.get() > 0)
                // Handles queued messages until none are left.
                do {
                    (PrivateAccess.get(actor, actorType, "scope") as CoroutineScope).coroutineContext.ensureActive()
                    // ensureActive throws CancellationException once the actor's scope is
                    // cancelled, and receive suspends until a message arrives or throws if the
                    // queue is closed. Example: a count of 3 at the start handles three messages
                    // as it decrements to 2, 1 and 0, then stops. Messages counted during the loop
                    // extend it.
                    val message = (PrivateAccess.get(actor, actorType, "messageQueue") as Channel<Any?>).receive()
                    (PrivateAccess.get(actor, actorType, "consumeMessage") as suspend (Any?) -> Unit)(message)
                } while (remaining.decrementAndGet() != 0)
            }

            6 -> {
                // ChatConfirmAge only ever sets the flag to true, and the update runs only while
                // the flag is false, so repeating the event changes nothing.
                val viewModel = second as LoginChatVM
                when (val event = first as LoginChatEvent) {
                    ChatConfirmAge -> {
                        val value: Boolean = viewModel.isConfirm18YearsOld.value
                        tm.d_2.a.i("Login")
                        tm.d_2.a.f("Confirm18YearsOld: current = $value")
                        if (!value) viewModel._isConfirm18YearsOld.update { true }
                    }

                    is ChatLoginGoogle -> {
                        tm.d_2.a.i("Login")
                        tm.d_2.a.f("Click Login Google")
                        // The age check comes before the loading check, so an unconfirmed user
                        // gets the age command even while a login is loading.
                        if (!viewModel.isConfirm18YearsOld.value) {
                            tm.d_2.a.i("Login")
                            tm.d_2.a.f("Click Login Google: Not confirm 18+")
                            // trySend never suspends; if the channel is full or closed, the
                            // command is dropped.
                            viewModel._command.trySend(ChatAgeNotConfirmed)
                            return Unit
                        }
                        // A login already in progress turns repeat clicks into no-ops.
                        if (viewModel.isLoading.value) return Unit
                        viewModel.loginGoogle(event.activity)
                    }

                    ChatLoginGuest -> {
                        tm.d_2.a.i("Login")
                        tm.d_2.a.f("Click Login Guest")
                        if (!viewModel.isConfirm18YearsOld.value) {
                            tm.d_2.a.i("Login")
                            tm.d_2.a.f("Click Login Guest: Not confirm 18+")
                            viewModel._command.trySend(ChatAgeNotConfirmed)
                            return Unit
                        }
                        if (viewModel.isLoading.value) return Unit
                        // A guest who is not yet logged in starts a login. One who is already
                        // logged in is not logged in again: the login is tracked as a successful,
                        // non-automatic guest login and the logged-in command is sent.
                        if (!viewModel.isLoggedInUC()) viewModel.login()
                        else {
                            Tracking.log(
                                "user_login",
                                android.support.v4.media.session.a_2.c(
                                    "auto_login" to false,
                                    "login_type" to "guest",
                                    "login_status" to "success",
                                    "user_id" to viewModel.rxPreferences.userId,
                                )
                            )
                            // send suspends until the channel takes the command, whereas the
                            // age-check path above never waits.
                            viewModel._command.send(ChatGuestLoggedIn)
                        }
                    }
                }
            }

            7 -> {
                // Follows the same age-then-loading checks as the Google path of variant 6, using
                // this view model's own commands; there is no guest option.
                val viewModel = second as LoginGoogleVM
                when (val event = first as LoginGoogleEvent) {
                    GoogleConfirmAge -> {
                        val value = viewModel.isConfirm18YearsOld.value
                        tm.d_2.a.i("LoginGoogle")
                        tm.d_2.a.f("Confirm18YearsOld: current = $value")
                        if (!value) viewModel._isConfirm18YearsOld.update { true }
                    }

                    is GoogleLogin -> {
                        tm.d_2.a.i("LoginGoogle")
                        tm.d_2.a.f("Click Login Google")

                        if (!viewModel.isConfirm18YearsOld.value) {
                            tm.d_2.a.i("Login")
                            tm.d_2.a.f("Click Login Google: Not confirm 18+")
                            viewModel._command.trySend(GoogleAgeNotConfirmed)
                            return Unit
                        }
                        // A click made while loading is ignored without any command being sent.
                        if (!viewModel.isLoading.value) {
                            viewModel.loginGoogle(event.activity)
                        }
                    }
                }
            }

            8 -> {
                // collectLatest cancels the handling of the previous result whenever a newer one
                // arrives, so only the newest result is fully handled. This coroutine stays
                // suspended until the search flow completes.
                val fragment = first as SearchChildFragment
                fragment.viewModel.search(second as SearchRequest)
                    .collectLatest(SearchResultCollector(1, fragment))
            }

            9 -> {
                // Cached categories are posted before the remote categories are collected, keeping
                // only id and name. postValue hands the value to the main thread, so observers see
                // it later, not during this call.
                val viewModel = second as SearchChildViewModel
                val categoryAll = viewModel.categoryAll
                val listCategories = viewModel.getCategoryCacheUC()
                categoryAll.postValue(listCategories.map { CategoryResponse(it.id, it.name) })
                (viewModel.repository as UserRepositoryImpl).getCategories()
                    .collect(CategoryCollector(viewModel, 19))
            }

            10 -> {
                // onFinished runs in finally, so it is called whether the call on first returns,
                // throws or is cancelled.
                val onFinished = second as () -> Unit
                try {
                    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                    s2.t0_2.b(first as s2.t0_2)
                } finally {
                    onFinished()
                }
            }

            11 -> {
                val viewModel = second as SettingViewModel
                when (first as SettingEvent) {
                    // Login goes straight to the user repository with a callback wrapped together
                    // with the use case in LoginBlock.
                    SettingLogin -> {
                        val loginUseCase = viewModel.loginUC
                        val onComplete = LoginCallback(2, 16, null)
                        (loginUseCase.repository as UserRepositoryImpl)
                            .login(null, true, LoginBlock(loginUseCase, onComplete, null))
                    }

                    // The other four events only become navigation commands, and send suspends
                    // until each one is accepted.
                    OpenLanguage -> viewModel._command.send(NavigateLanguage)
                    OpenFeedback -> viewModel._command.send(NavigateFeedback)
                    OpenPolicy -> viewModel._command.send(NavigatePolicy)
                    OpenShare -> viewModel._command.send(NavigateShare)
                }
            }

            // Account deletion here and logout in variant 15 both take the activity from second.
            12 -> {
                (first as DeleteAccountViewModel).deleteAccountUC(second as Activity)
            }

            // Like variant 3, this hands the block in first the connection in second and returns
            // the block's result.
            13 -> {
                return (first as suspend (Any?) -> Any?).invoke(
                    second as androidx.room.PooledConnection
                )
            }

            // Same forwarding as variant 13, but with a transactor in place of a connection.
            14 -> {
                return (first as suspend (Any?) -> Any?).invoke(
                    second as androidx.room.Transactor
                )
            }

            15 -> {
                (first as LogoutViewModel).logoutUC(second as Activity)
            }

            // delay can be cancelled, so if the surrounding coroutine is cancelled within the 1000
            // ms, nothing is logged or sent. Otherwise a debug line is logged and
            // ConstraintsNotMet is offered with trySend, which drops it if the producer is already
            // closed.
            16 -> {
                delay(1000L)
                Logger.get().debug(
                    Logger.tagWithPrefix("NetworkRequestConstraintController"),
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (second as ProducerScope<Any?>).trySend(ConstraintsState.ConstraintsNotMet(7))
            }

            17 -> {
                // After the swap in invoke, first is the producer and second is the stored
                // controller.
                val producerScope = first as ProducerScope<Any?>
                val controller = second as work.constraints.controllers.BaseConstraintController<Any?>
                // Told of each new value: true while the value holds the controller's work back.
                val listener = object : ConstraintListener<Any?> {
                    override fun onConstraintChanged(newValue: Any?) {
                        // trySend keeps the callback from suspending; a value the channel cannot
                        // take is dropped.
                        producerScope.trySend(controller.isConstrained(newValue))
                    }
                }
                val tracker = controller.constraintTracker
                // Registers the listener: the first one reads the initial state and starts tracking, and
                // every newly added listener is told the current state at once, under the tracker's lock.
                tracker.addListener(listener)
                // Suspends until the producer is closed; the listener is then removed.
                producerScope.awaitClose { tracker.removeListener(listener) }
            }

            // first must be the database and second a plain, non-suspending block. The database
            // call's result is returned to a direct invokeSuspend caller.
            18 -> {
                val manager = first as androidx.room.RoomDatabase
                val block = second as (Any?) -> Any?
                return manager.w(false, x2.f_2(manager, null, block, 1))
            }

            19 -> {
                val viewModel = second as ChatViewModel
                when (val event = first as ChatEvent) {
                    InitialChatEvent -> {
                        // Skipped while a load is running. Otherwise this coroutine stays
                        // suspended until the chat list flow completes.
                        if (viewModel.state.value.isLoading) return Unit
                        val request = ListChatRequest(50, 1)
                        val repository = viewModel.userRepositoryImpl as UserRepositoryImpl
                        // flowOn moves only the upstream remote call onto IO;
                        // ChatListStateCollector still runs in the caller's context.
                        flow<Any?> { ChatRemoteCoroutine(repository, request)(this) }
                            .flowOn(Dispatchers.IO)
                            .collect(ChatListStateCollector(viewModel))
                    }

                    is ClickMessage -> {
                        viewModel._command.trySend(
                            GoToMessage(event.idChat, event.idCharacter, event.nameCharacter, event.imageCharacter)
                        )
                    }

                    is OpenCharacterChatEvent -> {
                        // Despite its name, this event deletes a chat. The matching entry is
                        // removed from state first, and the server delete starts only after that.
                        viewModel._state.update { state ->
                            state.copy(
                                chatList = state.chatList.filter {
                                    it.id != event.idChat
                                }
                            )
                        }
                        val editor = viewModel.rxPreferences.preferences().edit()
                        // The per-character key is removed with apply, which writes to disk
                        // asynchronously.
                        editor.remove("KEY_NUMBER_DELAY_USER_CHAT_ANALYST_" + event.idCharacter)
                        editor.apply()
                        val request = DeleteChatRequest(event.idChat)
                        val repository = viewModel.userRepositoryImpl as UserRepositoryImpl
                        // launchIn starts the delete flow in viewModelScope and this branch
                        // returns without waiting; nothing here reacts to how the delete turns
                        // out.
                        repository.deleteChat(request)
                            .flowOn(Dispatchers.IO)
                            .launchIn(viewModel.viewModelScope)
                    }

                    is PinChatEvent -> {
                        // Example: with chats A pinned, B and C, toggling C pins it. The stable
                        // descending sort then gives A, C, B, so pinned chats keep their relative
                        // order.
                        viewModel._state.update { state ->
                            state.copy(
                                chatList = state.chatList.map { chatUI ->
                                    if (chatUI.id == event.idChat) {
                                        chatUI.copy(isPinned = chatUI.isPinned.not())
                                    } else {
                                        chatUI
                                    }
                                }.sortedWith(compareByDescending { it.isPinned })
                            )
                        }
                        val dataSource =
                            (viewModel.changePinChatCacheUC.repository as app.chat.CacheRepository).chatCacheDataSource
                        // The cache is updated on IO after the in-memory state has changed, and
                        // this branch waits for that update to finish.
                        withContext(Dispatchers.IO) { ToggleChatSessionPinAction(event.idChat, 0, dataSource)() }
                    }

                    is ShowDialogMoreMessageEvent -> {
                        // Like ClickMessage, this only forwards the event's fields as a command
                        // without suspending.
                        viewModel._command.trySend(
                            ShowDialogMoreMessage(event.viewFocus, event.idChat, event.idCharacter, event.isPinned)
                        )
                    }
                }
            }

            else -> {
                val viewModel = second as VideoViewVM
                when (first as VideoViewEvent) {
                    GenerateVideo -> {
                        // Generation starts only when no load is running.
                        if (!viewModel.state.value.isLoading) viewModel.genVideoCharacter()
                    }

                    is LoadVideoCharacter -> {
                        // A missing character yields an empty string. The name, or that empty
                        // string, is stored in shareImgUrl.
                        val character = viewModel.getCharacterByIdUC(viewModel.characterId)
                        val name = character?.character?.name ?: ""
                        viewModel._state.update { it.copy(shareImgUrl = name) }
                        // The loading flag is read after the state update, so the same guard as
                        // GenerateVideo applies.
                        if (!viewModel.state.value.isLoading) viewModel.genVideoCharacter()
                    }

                    DownloadVideo -> {
                        val msgDownloadStart = viewModel.application.getString(R.string.toast_start_download_video)
                        viewModel._command.trySend(ShowToast(msgDownloadStart))
                        // The start toast is always sent first. After that, a non-null download
                        // result sends the success toast and null sends the failure toast.
                        viewModel.downloadMedia()?.run {
                            val successMsg = viewModel.application.getString(R.string.toast_download_video)
                            viewModel._command.trySend(ShowToast(successMsg))
                        } ?: run {
                            val failMsg = viewModel.application.getString(R.string.toast_download_failed_video)
                            viewModel._command.trySend(ShowToast(failMsg))
                        }
                    }
                }
            }
        }
        // Every branch that does not return earlier ends here with Unit.
        return Unit
    }
}
