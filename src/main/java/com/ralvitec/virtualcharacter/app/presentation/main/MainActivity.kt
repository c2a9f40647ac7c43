/*
 * MainActivity hosts the app's navigation graph under a custom bottom bar and routes incoming
 * intents, view-model commands and promotion commands to screens, shop dialogs and sale offers. It
 * registers three broadcast receivers before super.onCreate and unregisters them in onDestroy,
 * each step guarded on its own. Screen requests from MainViewModel become clicks on the bottom-bar
 * buttons, so they take the same navigateIfNeeded path as taps. Promotion sources are turned into
 * PromotionOfferEvent values for PromotionDialogVM, whose commands come back through
 * PromotionCommandCollector. Notification permission is asked through a result launcher, and a
 * counter kept in Hawk names the analytics events.
 */
package com.ralvitec.virtualcharacter.app.presentation.main

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.viewbinding.ViewBinding
import app.valvalio.ValvaLioCallback
import app.chat.RewardChecker
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomNotification
import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog.SolleTixBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.broadcast.NotificationReplyBroadcast
import com.ralvitec.virtualcharacter.app.presentation.main.broadcast.NotificationVideoCreatedBroadcast
import com.ralvitec.virtualcharacter.app.presentation.main.broadcast.TokenUnavailableBroadcast
import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryDialog
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MainBinding
import app.data.holders.MainViewState
import app.data.holders.PromotionState
import app.data.holders.SubscriptionPackNameUseCase
import extensions.dp
import app.floating.FloatingSaleView
import app.floating.HolidayEvents
import flow.collectSafeFlows
import app.main.handlers.FloatingButtonTouchListener
import app.main.handlers.MainCommandHandler
import app.main.handlers.MainBackHandler
import app.main.handlers.MainResultHandler
import app.helpers.SessionStore
import app.helpers.navigateWithSharedElementsAndDefaults
import insets.setWindowInsetsListener
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import logging.Logs
import notification.NotificationHelper
import promotion.PromotionCommandCollector
import androidx.lifecycle.lifecycleScope
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication
import com.ralvitec.virtualcharacter.app.presentation.main.resume.WelcomeResumeActivity
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import promotion.PromotionOfferEvent
import promotion.PromotionSource
import app.account.WalletRepositories
import utils.isNotificationEnabled

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<MainBinding>() {

    companion object {
        /**
         * DEFAULT_VALUE doubles as the Hawk default for the request counter and, minus one, as the
         * sentinel -1 that marks a missing int extra in handleIntentAction.
         */
        const val DEFAULT_VALUE = 0
    }

    @Inject lateinit var sessionStore: SessionStore
    @Inject lateinit var getListPackNameSubscriptionAndGemUC: SubscriptionPackNameUseCase
    @Inject lateinit var mainViewState: MainViewState
    @Inject lateinit var promotionState: PromotionState
    @Inject lateinit var walletRepositories: WalletRepositories

    val mainViewModel: MainViewModel by viewModels()

    val promotionVM: PromotionDialogVM by viewModels()

    /**
     * Looked up lazily on first use, so it must not be read before the layout holding
     * nav_host_fragment is in place; the unchecked cast throws if that fragment is absent or of
     * another type.
     */
    val navHostFragment: NavHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    }
    val navController: NavController by lazy {
        navHostFragment.navController
    }

    /**
     * The two purchase launchers close this dialog on a successful result, and onDestroy dismisses
     * it and drops the reference.
     */
    var dialogFragment: BaseDialogFragment<*>? = null

    // Broadcasts
    val notificationReplyBroadcast = NotificationReplyBroadcast()
    /**
     * These instances live as long as the activity, so the same objects registered in onCreate are
     * the ones unregistered in onDestroy.
     */
    val notificationVideoCreatedBroadcast = NotificationVideoCreatedBroadcast()
    val tokenUnavailableBroadcast = TokenUnavailableBroadcast()

    // Activity Result Launchers
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // The event name embeds the stored request count. A stored 3 gives
                // "request_notification_3_granted".
                val currentCountRequestNotification = Hawk.get("COUNT_REQUEST_NOTIFICATION", DEFAULT_VALUE)
                Tracking.logEvent("request_notification_${currentCountRequestNotification}_granted")
                Tracking.logEvent("notification_granted")
            } else {
                val currentCountRequestNotification = Hawk.get("COUNT_REQUEST_NOTIFICATION", DEFAULT_VALUE)
                Tracking.logEvent("request_notification_${currentCountRequestNotification}_denied")
                Tracking.logEvent("notification_denied")
            }

            // Both outcomes end in the same two schedule calls that requestNotificationPermission
            // makes in its other branches, so a denial still schedules them.
            NotificationHelper.schedule(this@MainActivity, 8, true)
            NotificationHelper.schedule(this@MainActivity, 20, false)
        }

    /**
     * The only difference from subscriptionLauncher is which purchase screen is started with it;
     * both close dialogFragment on success.
     */
    val iapLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == RESULT_OK) {
            // Only RESULT_OK closes the dialog; a cancelled or failed purchase leaves it on
            // screen.
            dialogFragment?.dismiss()
        }
    }

    val subscriptionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == RESULT_OK) {
            dialogFragment?.dismiss()
        }
    }

    /** The purchase screen opened on back from a deep-link chat; its result is MainResultHandler's kind 2. */
    val premiumLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { MainResultHandler(this, 2).onActivityResult(it) }

    /**
     * Inflates from the activity's own layoutInflater.
     */
    override fun inflateBinding(inflater: LayoutInflater): MainBinding =
        MainBinding.inflate(layoutInflater)

    override fun setupInsets() {
        // A bottom inset above zero is read as the keyboard being open, which hides the bottom
        // bar; at zero the bar returns and its height is reset to the fixed value from
        // adjustBottomNavHeight.
        binding.root.setWindowInsetsListener(onInsetsApplied = { _, _, _, _, bottom ->
            if (bottom > 0) {
                // Bàn phím mở
                binding.bnv.isVisible = false
            } else {
                binding.bnv.isVisible = true
                // Bàn phím đóng
                adjustBottomNavHeight()
            }
        })
    }

    /**
     * Wires receivers' callbacks, back handling, destination tracking, bottom-bar clicks and the
     * draggable sale button, all of which rely on navController and binding being ready.
     */
    override fun setupListeners() {
        // Observer token unavailable from broadcast
        tokenUnavailableBroadcast.onTokenUnavailable = {
            // A Google user signs in with Google again (LoginGoogleRetryDialog); a guest is signed in anew.
            if (it) LoginGoogleRetryDialog().let { dialog -> dialog.show(supportFragmentManager, dialog.tag) } else
            mainViewModel.showAddGemStore()
        }
        // Back pressed
        onBackPressedDispatcher.addCallback(this) {
            // A new MainBackHandler with kind 1 is built on each back press and handed this
            // callback, so no handler state carries over between presses.
            MainBackHandler(this@MainActivity, 1).invoke(this)
        }
        // Navigation listener
        navController.addOnDestinationChangedListener { _, destination, _ ->
            updateSaleHomeVisibility(destination)
        }
        // Bottom bar navigation
        bindNavigation()
        // Runs after the bar's click listeners are bound.
        setupFloatingSaleButton()
    }

    override fun setupObservers(savedInstanceState: Bundle?) {
        super.setupObservers(savedInstanceState)
        // Screen requests are turned into clicks on the bar buttons, so they go through the same
        // navigateIfNeeded call as a user tap; screens not listed are ignored.
        collectSafeFlows {
            mainViewModel.screens.collectLatest { screen ->
                when (screen) {
                    MainViewModel.MainScreen.Message -> binding.message.performClick()

                    MainViewModel.MainScreen.Discover -> binding.discover.performClick()

                    MainViewModel.MainScreen.Profile -> binding.profile.performClick()

                    MainViewModel.MainScreen.CreateCharacter -> binding.createCharacter.performClick()

                    else -> Unit
                }
            }
        }
        // Each command goes to a single MainCommandHandler created for this collection.
        collectSafeFlows { mainViewModel.command.collect(MainCommandHandler(this@MainActivity)) }
        // The sale offers that sendPromotionEvent asks for open as the promotion's commands say.
        collectSafeFlows { promotionVM.command.collect(PromotionCommandCollector(this@MainActivity)) }
        // A return to the app opens the welcome-back screen when AppOpenManager asks for it (its replayed, older ask aside).
        (application as BaseOpenApplication).appOpenManager?.commandShowInterResumed?.let { resume ->
            lifecycleScope.launch { resume.drop(resume.replayCache.size).collect { if (it) startActivity(Intent(this@MainActivity, WelcomeResumeActivity::class.java)) } }
        }
    }

    /** The shop as the scenario sheet and the create form open it, with no chat to tell when it closes. */
    fun showPurchaseScreen(from: String, fromTrigger: String, callback: ValvaLioCallback?) = showSolleTix(from, fromTrigger, callback)

    /**
     * Logs an iap_show event carrying the joined product ids, then opens one of two shops
     * depending on the IAP config flag is_iap_and_gem_shop. In both shops, cancelling reports
     * onBuyGemClicked with isUserCloseShop true and dismissing reports it with false; a null
     * callback means nothing is reported.
     */
    fun showSolleTix(from: String, fromTrigger: String, parentFragValvaLioCallback: ValvaLioCallback?) {
        val packName = getListPackNameSubscriptionAndGemUC.joinProductIds()

        Tracking.logIAP(
            "iap_show",
            bundleOf(
                "placement" to from,
                "show_type" to "shop",
                "trigger_type" to fromTrigger,
                "pack_name" to packName
            )
        )

        if(QUtils.getIAPConfig(this@MainActivity).is_iap_and_gem_shop) {
            SubscriptionAndTopUpDialog().apply {
                onCancelCallback = { val fromTriggerName = fromTrigger
                    parentFragValvaLioCallback?.onBuyGemClicked(
                        fromTriggerName,
                        isAutoShow = false,
                        isUserAction = true,
                        isUserCloseShop = true
                    )
                }
                onDismissCallback = { val fromTriggerName = fromTrigger
                    parentFragValvaLioCallback?.onBuyGemClicked(
                        fromTriggerName,
                        isAutoShow = false,
                        isUserAction = true,
                        isUserCloseShop = false
                    )
                }
                // When remote config reports the subscription pack as disabled, the combined
                // dialog closes itself unless the activity is already finishing.
                remoteConfig = { isSubscriptionPackEnable: Boolean, _: String ->
                    if(!isSubscriptionPackEnable && !this@MainActivity.isFinishing) {
                        dismiss()
                    }
                }
                // Lets the dialog send its own IAP events with a pack_name parameter through the
                // same tracker.
                analyticsTracker = { eventName: String, paramName: String ->
                    Tracking.logIAP(eventName, bundleOf("pack_name" to paramName))
                }
            }.let { dialog -> dialog.show(supportFragmentManager, dialog.tag) }
        } else {
            // The top-up sheet gets only the cancel and dismiss hooks; it has no remote-config or
            // analytics hooks.
            SolleTixBottomSheet().apply {
                onCancelCallback = { val fromTriggerName = fromTrigger
                    parentFragValvaLioCallback?.onBuyGemClicked(
                        fromTriggerName, isAutoShow = false,
                        isUserAction = true,
                        isUserCloseShop = true
                    )
                }
                onDismissCallback = { val fromTriggerName = fromTrigger
                    parentFragValvaLioCallback?.onBuyGemClicked(
                        fromTriggerName,
                        isAutoShow = false,
                        isUserAction = true,
                        isUserCloseShop = false
                    )
                }
            }.let { sheet -> sheet.show(supportFragmentManager, sheet.tag) }
        }
    }

    /**
     * Receivers are registered before super.onCreate, and each registration sits in its own try so
     * a failure in one does not stop the others. RECEIVER_NOT_EXPORTED keeps broadcasts from other
     * apps from reaching them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Register receivers
        try {
            Logs.tag("TokenUnavailable").d("Register Token Unavailable")
            ContextCompat.registerReceiver(
                this,
                tokenUnavailableBroadcast,
                IntentFilter("com.ralvitec.virtualcharacter.app.ACTION_TOKEN_UNAVAILABLE"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            Logs.tag("NotificationReply").d("Register Notification Reply")
            ContextCompat.registerReceiver(
                this,
                notificationReplyBroadcast,
                IntentFilter("com.ralvitec.virtualcharacter.app.ACTION_NOTIFICATION_REPLY"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            Logs.tag("NotificationVideoCreated").d("Register Notification Video Created")
            ContextCompat.registerReceiver(
                this,
                notificationVideoCreatedBroadcast,
                IntentFilter("com.ralvitec.virtualcharacter.app.ACTION_NOTIFICATION_VIDEO_CREATED"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onCreate(savedInstanceState)

        // The listener is tied to this activity's lifecycle; any fragment posting
        // KEY_PURCHASE_OFFER_SUCCESS makes the view model re-check the popup that follows leaving
        // a chat.
        supportFragmentManager.setFragmentResultListener(
            "KEY_PURCHASE_OFFER_SUCCESS",
            this
        ) { _, _ ->
            mainViewModel.checkShowBackValvaLioPopup()
        }
    }

    /**
     * Unregistering a receiver that was never registered throws, which can happen if its
     * registration failed in onCreate, so each call is caught on its own and the rest still run.
     */
    override fun onDestroy() {
        dialogFragment?.dismiss()
        dialogFragment = null

        // Unregister receivers
        try {
            Logs.tag("NotificationReply").d("Unregister Notification Reply")
            unregisterReceiver(notificationReplyBroadcast)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            Logs.tag("NotificationVideoCreated").d("Unregister Notification Video Created")
            unregisterReceiver(notificationVideoCreatedBroadcast)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            Logs.tag("TokenUnavailable").d("Unregister Token Unavailable")
            unregisterReceiver(tokenUnavailableBroadcast)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * Routes the launching intent by action; every branch that finds usable extras opens a target,
     * and the rest fall back to checkUserFlowAndShowActionFirst.
     */
    override fun handleIntentAction() {
        when (intent.action) {
            "ACTION_SHOW_CHAT_FIRST" -> {
                // A missing extra yields DEFAULT_VALUE-1, that is -1, which no real id is expected
                // to equal.
                val characterId =
                    intent.getIntExtra("EXTRA_CHARACTER_ID_CHAT_FIRST", DEFAULT_VALUE-1)
                if (characterId != (DEFAULT_VALUE-1)) {
                    // The deep link opens the character for editing only when remote config
                    // selects the ProfileFirst deep-link flow.
                    mainViewModel.showValvaLio(
                        characterId = characterId,
                        chatId = null,
                        isEditCharacter = RemoteConfigManager.typeUserFlowDeepLink == RemoteConfigManager.UserFlowDeepLink.ProfileFirst,
                        fromTrigger = "Deeplink"
                    )
                } else {
                    mainViewModel.checkUserFlowAndShowActionFirst()
                }
                // Clearing the action means a later call on the same intent finds no action and
                // takes the else branch.
                intent?.action = null
            }

            "ACTION_SHOW_CHAT" -> {
                val chatId =
                    intent.getIntExtra("EXTRA_CHAT_ID_NOTIF", DEFAULT_VALUE-1)
                val characterId =
                    intent.getIntExtra("EXTRA_CHARACTER_ID_NOTIF", DEFAULT_VALUE-1)
                if (characterId != (DEFAULT_VALUE-1)) {
                    mainViewModel.showValvaLio(
                        characterId = characterId,
                        chatId = if(chatId != (DEFAULT_VALUE-1)) chatId else null,
                        isEditCharacter = false,
                        fromTrigger = "Notification"
                    )
                } else {
                    mainViewModel.checkUserFlowAndShowActionFirst()
                }
                intent?.action = null
            }

            "ACTION_VIDEO_CREATED" -> {
                val chatId = intent.getIntExtra("EXTRA_CHAT_ID_NOTIF", DEFAULT_VALUE-1)
                val characterId =
                    intent.getIntExtra("EXTRA_CHARACTER_ID_NOTIF", DEFAULT_VALUE-1)
                val videoThumb = intent.getStringExtra("EXTRA_VIDEO_THUMBNAIL_NOTIF")
                // All three extras must be present, and an empty thumbnail counts as missing; the
                // thumbnail string is what is passed as videoUrl.
                if (chatId!=DEFAULT_VALUE-1 && characterId!=DEFAULT_VALUE-1 && !videoThumb.isNullOrEmpty()) {
                    mainViewModel.showVideo(
                        characterId =  characterId,
                        chatId = chatId,
                        videoUrl = videoThumb
                    )
                } else {
                    mainViewModel.checkUserFlowAndShowActionFirst()
                }
                intent?.action = null
            }

            else -> {
                // Also reached when the intent has no action at all, including after a branch
                // above has cleared it.
                mainViewModel.checkUserFlowAndShowActionFirst()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1010 is handled by re-reading whether notifications are enabled rather than
        // trusting resultCode, then logging the from_settings event and scheduling on success.
        if (requestCode == 1010) {
            if (isNotificationEnabled(this)) {
                Tracking.logEvent("notification_granted_from_settings")
                NotificationHelper.schedule(this, 8, true)
                NotificationHelper.schedule(this, 20, false)
            } else {
                Tracking.logEvent("notification_denied_from_settings")
            }
        }
    }

    /**
     * Each bar button maps to one destination; the profile button opens settingFragment.
     */
    private fun bindNavigation() {
        binding.home.setOnClickListener {
            navigateIfNeeded(com.ralvitec.virtualcharacter.app.R.id.forYouFragment)
        }

        binding.discover.setOnClickListener {
            navigateIfNeeded(com.ralvitec.virtualcharacter.app.R.id.discoverFragment)
        }

        binding.message.setOnClickListener {
            navigateIfNeeded(com.ralvitec.virtualcharacter.app.R.id.chatFragment)
        }

        binding.createCharacter.setOnClickListener {
            navigateIfNeeded(com.ralvitec.virtualcharacter.app.R.id.createCharacterFragment)
        }

        binding.profile.setOnClickListener {
            navigateIfNeeded(com.ralvitec.virtualcharacter.app.R.id.settingFragment)
        }
    }

    // --- Helper ---
    fun navigateIfNeeded(
        @IdRes destinationId: Int
    ) {
        // Does nothing when the destination is already current. popUpTo with inclusive removes any
        // existing copy of the destination and everything above it before pushing a new one: with
        // a back stack of forYou then discover, tapping home pops both and leaves a single forYou.
        if (navController.currentDestination?.id != destinationId) {

            navController.navigateWithSharedElementsAndDefaults(
                destinationId = destinationId,
                navOptions = navOptions {
                    popUpTo(destinationId) {
                        inclusive = true
                    }
                }
            )
        }
    }

    /**
     * Below Android 13 there is no runtime notification permission, so scheduling happens at once.
     */
    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            NotificationHelper.schedule(this, 8, true)
            NotificationHelper.schedule(this, 20, false)
            return
        }

        // --- Android 13+ (TIRAMISU) ---
        if (!isNotificationEnabled(this)) {
            Tracking.logEvent("request_notification")
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)

            // Tăng biến đếm số lần request
            var count = Hawk.get("COUNT_REQUEST_NOTIFICATION", DEFAULT_VALUE)
            Hawk.put("COUNT_REQUEST_NOTIFICATION", ++count)
        } else {
            // --- Đã bật thông báo ---
            NotificationHelper.schedule(this, 8, true)
            NotificationHelper.schedule(this, 20, false)
        }
    }

    /**
     * The floating sale view appears only on four top-level destinations; createCharacterFragment
     * is not one of them.
     */
    fun updateSaleHomeVisibility(destination: NavDestination) {
        val shouldShow = listOf(
            R.id.forYouFragment,
            R.id.discoverFragment,
            R.id.chatFragment,
            R.id.settingFragment
        ).contains(destination.id)

        // Counts as true only when a holiday purchase is recorded and the Hawk flag is also set;
        // otherwise it is false.
        val hasHolidayActive: Boolean =
            if (RewardChecker.isPurchasedHoliday()) Hawk.get("_KEY_HAS_PURCHASED_AFTER_HOLIDAY", false) else false

        // On discoverFragment with a holiday event active and hasHolidayActive true, the sale is
        // hidden; if either is false it shows.
        val isSaleVisible = shouldShow && (!HolidayEvents.isHolidayEventActive() || !hasHolidayActive)

        binding.frSaleHome.isVisible = isSaleVisible
        // Clearing first leaves at most one FloatingSaleView in the container after any number of
        // destination changes.
        binding.frSaleHome.removeAllViews()
        if (!isSaleVisible) return
        try {
            binding.frSaleHome.addView(FloatingSaleView(this@MainActivity))
        } catch (e: Exception) {
            // If building the view throws, the container is hidden so an empty frame is not left
            // visible.
            Logs.tag("Exception").e(e, "initViewSaleHome failed")
            binding.frSaleHome.isVisible = false
        }
    }

    private fun setupFloatingSaleButton() {
        // Dragging is bounded by the nav host's view when present, otherwise by the root layout.
        val dragBoundView = findViewById<View?>(R.id.nav_host_fragment) ?: binding.root
        // Mutable holders created once here and handed to the touch listener, so start position
        // and time are shared across the touch events it receives.
        val startPosX = Ref.FloatRef()
        val startPosY = Ref.FloatRef()
        val startTime = Ref.LongRef()

        binding.btnSaleHome.setOnTouchListener(
            FloatingButtonTouchListener(
                dragBoundView = dragBoundView,
                startPosX = startPosX,
                startPosY = startPosY,
                startTime = startTime,
                activity = this
            )
        )
    }

    override fun adjustBottomNavHeight() {
        val layoutParams = binding.bnv.layoutParams
        // 10 + 42 + 2 + 2 + 6 gives a fixed 62 dp, reapplied each time the keyboard closes.
        layoutParams.height =
            10.dp +
                    42.dp +
                    2.dp +
                    2.dp +
                    6.dp
        binding.bnv.layoutParams = layoutParams
    }

    fun showNotificationBanner() {
        // Returns early when the activity is finishing or destroyed, so no banner is attached to
        // an activity that is going away.
        if (isFinishing || isDestroyed) return
        BaseBottomNotification().apply {
            // Acting on the banner asks for the NOTIFICATION_SALE offer, which reaches the screen
            // through promotionVM's commands.
            onAction = {
                sendPromotionEvent(PromotionSource.NOTIFICATION_SALE)
            }
        }.show(supportFragmentManager, "MainActivity")
    }

    /**
     * The event carries the source and a fixed name; PromotionCommandCollector, started in
     * setupObservers, handles what promotionVM emits in response.
     */
    fun sendPromotionEvent(source: PromotionSource) {
        val event = source.toEvent()
        promotionVM.onEvent(event)
    }

    /**
     * The when has no else branch, so a new PromotionSource value fails to compile until it is
     * given a name here.
     */
    private fun PromotionSource.toEvent(): PromotionOfferEvent = when (this) {
        PromotionSource.OPEN_APP -> PromotionOfferEvent(
            this,
            "offer_from_open_app"
        )

        PromotionSource.BACK_CHAT -> PromotionOfferEvent(
            this,
            "offer_from_back_chat"
        )

        PromotionSource.HOLIDAY_SALE -> PromotionOfferEvent(
            this,
            "offer_from_holiday_sale"
        )

        PromotionSource.NOTIFICATION_SALE -> PromotionOfferEvent(
            this,
            "offer_from_on_sale"
        )
    }

    override fun initAds() {
        // Sets up the interstitial used by the home screen, with this activity passed to
        // AdManager.
        AdManager.initInterHome(this)
    }
}
