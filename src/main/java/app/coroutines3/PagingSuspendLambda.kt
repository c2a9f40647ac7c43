/*
 * Builds suspend lambdas that callers launch in a coroutine or producer scope. pageEventFlow stops
 * a snapshot from being collected twice. It then starts page-event sending and a retry relay,
 * loads the first page, and starts hint collection unless refresh ended in LikeMessageEvent. The
 * other builders insert a character inside a database transaction, and load chat-session and
 * character data for RalveRioVM in parallel before observing levels. They also turn promotion and
 * remove-ads dialog events into state updates and commands sent through each view model's channel.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.coroutines3

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.RemoveAdsDialogVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioVM
import db.runInTransaction
import androidx.paging.LoadType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import promotion.PromotionDialogEvent
import promotion.PromotionNotFound
import promotion.PromotionOffer
import promotion.SelectPrice
import promotion.ShowPromotion
import removeads.CloseDialog
import app.iap.removeads.RemoveAdsUserAction
import app.iap.removeads.ShowProduct
import removeads.StartPurchase
import removeads.UnknownProduct
import repository.CharacterRepository

class PagingSuspendLambda {

    /**
     * The returned block may run only once per snapshot: compareAndSet on isCollected makes a
     * second run throw before any child coroutine is launched.
     */
    fun pageEventFlow(snapshot: PageSnapshot): suspend PageEventProducerScope.() -> Unit = {
        val producerScope = this
        if (!snapshot.isCollected.compareAndSet(false, true)) {
            throw IllegalStateException("Attempt to collect twice from pageEventFlow, which is an illegal operation. Did you forget to call Flow<PagingData<*>>.cachedIn(coroutineScope)?")
        }
        launch { snapshot.sendPageEvents(producerScope) }
        // Rendezvous channel relaying retry signals between the two collectors below.
        val retryChannel = Channel<Unit>(Channel.RENDEZVOUS)
        launch { snapshot.collectRetries(retryChannel) }
        launch { snapshot.consumeRetries(retryChannel) }
        snapshot.loadInitialPage()
        val holder = snapshot.stateHolder
        val refreshState = holder.mutex.withLock { holder.state.loadStates.get(LoadType.REFRESH) }
        if (refreshState !is LikeMessageEvent) {
            // Hints are collected only when the initial refresh did not end in LikeMessageEvent;
            // the state is read under the holder's mutex after loadInitialPage has returned.
            snapshot.startHintCollection(producerScope)
        }
    }

    fun insertCharacter(
        repository: CharacterRepository,
        character: CharacterLocal,
        category: CategoryLocal,
        items: List<*>,
        position: Int?,
    ): suspend CoroutineScope.() -> Unit = {
        val dataSource = repository.localDataSource
        runInTransaction(dataSource.database) {
            // The character, category and items are written within one runInTransaction call on
            // the data source's database; position may be null.
            dataSource.insertCharacter(character, category, items, position)
        }
    }

    fun loadRalveRio(vm: RalveRioVM): suspend CoroutineScope.() -> Unit = block@{
        vm._uiState.update { it.copy(isLoading = true) }
        // Both lookups start on Dispatchers.IO before either is awaited, so they run concurrently;
        // if either yields null, isLoading is cleared and the block returns early.
        val chatSessionDeferred = async(Dispatchers.IO) { vm.getChatSession() }
        val characterDeferred = async(Dispatchers.IO) { vm.getCharacterDetail() }
        val chatSession = chatSessionDeferred.await()
        val character = characterDeferred.await()
        if (chatSession == null || character == null) {
            vm._uiState.update { it.copy(isLoading = false) }
            return@block
        }
        // collect suspends for as long as the levels flow keeps emitting, so isLoading is not
        // reset here; onLevelsLoaded receives every emission with the same session and character.
        vm.userRepository.observeLevels().collect { levels ->
            vm.onLevelsLoaded(chatSession, character, levels)
        }
    }

    fun onEvent(event: PromotionDialogEvent, vm: PromotionDialogVM): suspend CoroutineScope.() -> Unit = block@{
        when (event) {
            is PromotionDialogEvent.Offer -> {
                // Drops a repeated Offer while a lookup is in flight; isLoading is set before the
                // suspending lookup and cleared only after either command has been sent.
                if (vm._state.value.isLoading) return@block
                vm._state.update { it.copy(isLoading = true) }
                val offer = vm.getPromotionalOfferUseCase.repository.getPromotionalOffer(event.offerName)
                if (offer != null) {
                    vm._command.send(PromotionOffer(event.source, offer))
                } else {
                    vm._command.send(PromotionNotFound(event.source))
                }
                vm._state.update { it.copy(isLoading = false) }
            }

            is PromotionDialogEvent.Product -> {
                val iapFactory = event.iapFactory
                val gemSubscription = event.product.subscription
                val qProduct = gemSubscription.qProduct
                val subscriptionType = gemSubscription.subscriptionType
                // ShowPromotion is sent before the purchase starts; isPurchasing is set to false
                // only after purchase returns.
                vm._command.send(ShowPromotion)
                val engine = iapFactory.get()
                // No signed-in user is passed to purchase as id -1.
                engine.purchase(vm.userLoginUC.userLoginRepository.userIdState.value, qProduct, subscriptionType, event.source)
                vm._state.update { it.copy(isPurchasing = false) }
            }

            is PromotionDialogEvent.Price -> {
                vm._command.send(SelectPrice(event.isSelected))
                vm._state.update { it.copy(isPurchasing = false) }
            }
        }
    }

    fun onEvent(event: RemoveAdsUserAction, vm: RemoveAdsDialogVM): suspend CoroutineScope.() -> Unit = block@{
        when (event) {
            is RemoveAdsUserAction.Show -> {
                // Without a product in state the Show action does nothing; otherwise StartPurchase
                // is sent, and the purchase uses the cached user's id, or -1 when no user is
                // cached, with the fixed source dialog_remove_ads.
                val product = vm.state.value.product ?: return@block
                val iapFactory = event.iapFactory
                val qProduct = product.qProduct
                val subscriptionType = product.subscriptionType
                vm._command.send(StartPurchase)
                val engine = iapFactory.get()
                val user = vm.userLoginUC.userRepository.userCache.user.value
                engine.purchase(user?.id ?: -1, qProduct, subscriptionType, "dialog_remove_ads")
            }

            is RemoveAdsUserAction.Buy -> {
                // Uses the same in-flight guard as the promotion Offer branch; the current product
                // is written back into state and shown, or UnknownProduct is sent when it is null.
                if (vm.state.value.isLoading) return@block
                vm._state.update { it.copy(isLoading = true) }
                val product = vm.state.value.product
                if (product != null) {
                    vm._state.update { it.copy(product = product) }
                    vm._command.send(ShowProduct(product))
                } else {
                    vm._command.send(UnknownProduct)
                }
                vm._state.update { it.copy(isLoading = false) }
            }

            is RemoveAdsUserAction.Close -> vm._command.send(CloseDialog)
            else -> Unit
        }
    }
}
