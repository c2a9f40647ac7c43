/*
 * Runs a character chat screen. It inflates the chat layout into a binding and sends the
 * character, level and play type to its view model as a ChatInit event. It wires input, buttons,
 * floating buttons and both recycler views to listener objects, and loads reward and banner ads.
 * Lifecycle state is paired across callbacks: onCreate reads the profile flag that handleEntry
 * consumes, and onViewCreated registers the language broadcast and stamps startTime. onDestroyView
 * undoes this: it clears the shared main-thread handler, dismisses the preview dialog, posts a
 * fragment result, logs a level_exit event with the elapsed time and unregisters the broadcast.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio

import app.dispatch.PreDrawRunnable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.a_2
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.f1_2
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import app.floating.HolidayEvents
import com.airbnb.lottie.LottieAnimationView
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.memory.MemoryDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.preview.PreviewImageDialog
import com.ralvitec.virtualcharacter.app.presentation.main.broadcast.LanguageUserBroadcast
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.admob.RewardAdUtils
import com.core.adslib.sdk.ads.tracking.event.Tracking
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import h9.SuggestChatAdapter
import app.main.handlers.FloatingDragListener
import app.coroutines3.OnboardFragmentInjectionTarget
import app.valvalio.AnimationHideTask
import app.valvalio.BoxAnimatorListener
import app.valvalio.ValvaLioCallback
import app.valvalio.ValvaLioClickListener
import app.valvalio.ValvaLioClickListener2
import app.valvalio.ValvaLioFragmentCallback
import app.valvalio.ValvaLioResultListener
import app.valvalio.ChatInit
import app.valvalio.ChatScrollListener
import app.valvalio.ChatTouchListener
import app.valvalio.ConsumeSingleTapListener
import app.valvalio.EditorActionListener
import app.valvalio.FocusChangeListener
import app.valvalio.HiltValvaLioFragment
import app.valvalio.InputTextWatcher
import app.valvalio.MediaClickCallback
import app.helpers.SessionStore
import kotlin.jvm.internal.Ref
import app.interop.ClickExtensions
import utils.CloseUtils
import kotlinx.coroutines.CoroutineScope
import app.ui.ViewHelper
import app.ui.binding.VideoGenerationBinding
import androidx.fragment.app.setFragmentResult

@AndroidEntryPoint
class ValvaLioFragment : HiltValvaLioFragment<VideoGenerationBinding>() {
    /**
     * Exposed as a plain field for Java callers; it starts null and nothing in this class assigns
     * it.
     */
    @JvmField
    var prefs: SessionStore? = null

    /**
     * The first read runs the callback once and caches the result. handleEntry and onDestroyView
     * cast these three values to Number or String, so a callback returning another type fails with
     * ClassCastException at that read.
     */
    val characterId = lazy(ValvaLioCallback(this, 1))
    val levelId = lazy(ValvaLioCallback(this, 4))
    val playType = lazy(ValvaLioCallback(this, 7))
    /**
     * Set from the arguments in onCreate and cleared in handleEntry on first use, so the media
     * dialog opens at most once per fragment instance even if handleEntry runs again.
     */
    var isShowProfile = false
    val valvaLioVm: ValvaLioVM by viewModels()
    /** The chat's view model under the name its merged blocks read (Kotlin and Java). */
    val viewModel get() = valvaLioVm
    /**
     * Scoped to the parent fragment, so it is shared with that parent's other children.
     * requireParentFragment throws IllegalStateException when this fragment is not nested in
     * another fragment.
     */
    val mediaCharacterVm: MediaCharacterVM by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Assigned in setupRecyclerViews; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var suggestChatAdapter: SuggestChatAdapter
    /**
     * Created with the fragment rather than the view, so it outlives a destroyed view;
     * setupRecyclerViews attaches it to rcvMessage again.
     */
    val messageAdapter = GroupieAdapter()

    /**
     * Written in onViewCreated and read in onDestroyView. For example, with startTime 1000 and
     * destruction at 61000, chat_duration is logged as 60000 ms.
     */
    var startTime = 0L

    /**
     * Dismissed and set to null in onDestroyView so a dialog is not left on screen after the view
     * is gone.
     */
    var previewImageDialog: PreviewImageDialog? = null
    var memoryDialog: MemoryDialog? = null

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it stays active only while
     * the view exists; setupListeners gives it its update callback.
     */
    private val languageUserBroadcast = LanguageUserBroadcast()

    /**
     * Evaluated once, on the first call to hasCharacterSkinEnabled; later changes to the holiday
     * state are not seen by this instance.
     */
    private val hasCharacterSkin = lazy { HolidayEvents.isHolidayEventActive() }

    fun hasCharacterSkinEnabled(): Boolean = hasCharacterSkin.value as Boolean

    companion object {
        /**
         * Returns early for resource 0 before touching any view. Otherwise it cancels the running
         * animation, drops its listeners and every message pending on the handler, shows
         * groupAnim, and then plays the new animation.
         */
        @JvmStatic
        fun showLottieAnimation(
            fragment: ValvaLioFragment,
            animationRes: Int,
        ) {
            val h = fragment.handler
            if (animationRes == 0) return
            fragment.binding.lottieAnimationView.cancelAnimation()
            fragment.binding.lottieAnimationView.removeAllAnimatorListeners()
            // This clears every callback on the shared handler, not only earlier hide tasks, so
            // anything else posted to it is dropped as well.
            h.removeCallbacksAndMessages(null)
            fragment.binding.groupAnim.visibility = View.VISIBLE

            fragment.binding.lottieAnimationView.run {
                val animationView = this
                // Thiết lập animation
                setAnimation(animationRes)

                // Bắt đầu animation
                playAnimation()
                // Because of the clear above, a new call restarts the 3 s window. For example,
                // calls at t=0 and t=2000 leave only the task due at t=5000.
                h.postDelayed(AnimationHideTask(0, animationView, fragment), 3000L)

                // Added after playback starts. The next call removes it through
                // removeAllAnimatorListeners, so listeners never pile up on the view.
                val listener = BoxAnimatorListener(0, animationView, fragment)
                addAnimatorListener(listener)
            }
        }
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout params are not resolved
     * against a container. The root must be a ConstraintLayout or the cast below throws
     * ClassCastException.
     */
    override fun inflateBinding(inflater: LayoutInflater): VideoGenerationBinding {
        val v = inflater.inflate(R.layout.fragment_box_chat, null, false)

        // Stops at the first missing view and reports its resource name.
        fun missingView(id: Int): Nothing {
            val resourceName = v.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val adAppIcon = ViewBindings.findChildViewById<View>(v, R.id.ad_app_icon) ?: missingView(R.id.ad_app_icon)
        val animAddPoint = ViewBindings.findChildViewById<FrameLayout>(v, R.id.animAddPoint) ?: missingView(R.id.animAddPoint)
        val avaCharacter = ViewBindings.findChildViewById<ImageView>(v, R.id.ava_character) ?: missingView(R.id.ava_character)
        val back = ViewBindings.findChildViewById<ImageView>(v, R.id.back) ?: missingView(R.id.back)
        val bg = ViewBindings.findChildViewById<ImageView>(v, R.id.bg) ?: missingView(R.id.bg)
        val bgCharacterInfo = ViewBindings.findChildViewById<LinearLayout>(v, R.id.bgCharacterInfo) ?: missingView(R.id.bgCharacterInfo)
        val valvaLio = ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.box_chat) ?: missingView(R.id.box_chat)
        val btnFloatingChat = ViewBindings.findChildViewById<LinearLayout>(v, R.id.btnFloatingChat) ?: missingView(R.id.btnFloatingChat)
        val btnFloatingChat2 = ViewBindings.findChildViewById<LinearLayout>(v, R.id.btnFloatingChat2) ?: missingView(R.id.btnFloatingChat2)
        val character = ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.character) ?: missingView(R.id.character)
        // Looked up only to make sure the view exists; the result is not passed to the binding.
        // The same applies to groupChat and layout_action.
        ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.constraintLayout) ?: missingView(R.id.constraintLayout)
        val containerBanner = ViewBindings.findChildViewById<FrameLayout>(v, R.id.container_banner) ?: missingView(R.id.container_banner)
        val containerBannerStatus =
            ViewBindings.findChildViewById<LinearLayout>(v, R.id.container_banner_status) ?: missingView(R.id.container_banner_status)
        val currentGem = ViewBindings.findChildViewById<TextView>(v, R.id.current_gem) ?: missingView(R.id.current_gem)
        val edtChat = ViewBindings.findChildViewById<EditText>(v, R.id.edt_chat) ?: missingView(R.id.edt_chat)
        val frFloatingChat = ViewBindings.findChildViewById<FrameLayout>(v, R.id.frFloatingChat) ?: missingView(R.id.frFloatingChat)
        val frFloatingWatchAd = ViewBindings.findChildViewById<FrameLayout>(v, R.id.frFloatingWatchAd) ?: missingView(R.id.frFloatingWatchAd)
        val gift = ViewBindings.findChildViewById<LinearLayout>(v, R.id.gift) ?: missingView(R.id.gift)
        val groupAnim = ViewBindings.findChildViewById<FrameLayout>(v, R.id.groupAnim) ?: missingView(R.id.groupAnim)
        ViewBindings.findChildViewById<LinearLayout>(v, R.id.groupChat) ?: missingView(R.id.groupChat)
        val hintsLoadingSpinner =
            ViewBindings.findChildViewById<ProgressBar>(v, R.id.hints_loading_spinner) ?: missingView(R.id.hints_loading_spinner)
        val imgEvent = ViewBindings.findChildViewById<ImageView>(v, R.id.imgEvent) ?: missingView(R.id.imgEvent)
        val language = ViewBindings.findChildViewById<LinearLayout>(v, R.id.language) ?: missingView(R.id.language)
        ViewBindings.findChildViewById<HorizontalScrollView>(v, R.id.layout_action) ?: missingView(R.id.layout_action)
        val layoutHint = ViewBindings.findChildViewById<FrameLayout>(v, R.id.layout_hint) ?: missingView(R.id.layout_hint)
        val layoutLevel = ViewBindings.findChildViewById<FrameLayout>(v, R.id.layout_level) ?: missingView(R.id.layout_level)
        val level = ViewBindings.findChildViewById<TextView>(v, R.id.level) ?: missingView(R.id.level)
        val limitChat = ViewBindings.findChildViewById<TextView>(v, R.id.limit_chat) ?: missingView(R.id.limit_chat)
        val loading = ViewBindings.findChildViewById<FrameLayout>(v, R.id.loading) ?: missingView(R.id.loading)
        val lottieAddPoint = ViewBindings.findChildViewById<LottieAnimationView>(v, R.id.lottieAddPoint) ?: missingView(R.id.lottieAddPoint)
        val lottieAnimationView =
            ViewBindings.findChildViewById<LottieAnimationView>(v, R.id.lottieAnimationView) ?: missingView(R.id.lottieAnimationView)
        val memory = ViewBindings.findChildViewById<LinearLayout>(v, R.id.memory) ?: missingView(R.id.memory)
        val more = ViewBindings.findChildViewById<ImageView>(v, R.id.more) ?: missingView(R.id.more)
        val nameCharacter = ViewBindings.findChildViewById<TextView>(v, R.id.name_character) ?: missingView(R.id.name_character)
        val photo = ViewBindings.findChildViewById<LinearLayout>(v, R.id.photo) ?: missingView(R.id.photo)
        val rcvMessage = ViewBindings.findChildViewById<RecyclerView>(v, R.id.rcv_message) ?: missingView(R.id.rcv_message)
        val recyclerViewHints = ViewBindings.findChildViewById<RecyclerView>(v, R.id.recyclerViewHints) ?: missingView(R.id.recyclerViewHints)
        val removeAds = ViewBindings.findChildViewById<FrameLayout>(v, R.id.remove_ads) ?: missingView(R.id.remove_ads)
        val scenario = ViewBindings.findChildViewById<LinearLayout>(v, R.id.scenario) ?: missingView(R.id.scenario)
        val send = ViewBindings.findChildViewById<ImageView>(v, R.id.send) ?: missingView(R.id.send)
        val shop = ViewBindings.findChildViewById<LinearLayout>(v, R.id.shop) ?: missingView(R.id.shop)
        val suggest = ViewBindings.findChildViewById<ImageView>(v, R.id.suggest) ?: missingView(R.id.suggest)
        val toolbar = ViewBindings.findChildViewById<LinearLayout>(v, R.id.toolbar) ?: missingView(R.id.toolbar)
        val txtGift = ViewBindings.findChildViewById<TextView>(v, R.id.txt_gift) ?: missingView(R.id.txt_gift)
        val txtLanguage = ViewBindings.findChildViewById<TextView>(v, R.id.txt_language) ?: missingView(R.id.txt_language)
        val txtMemory = ViewBindings.findChildViewById<TextView>(v, R.id.txt_memory) ?: missingView(R.id.txt_memory)
        val txtPhoto = ViewBindings.findChildViewById<TextView>(v, R.id.txt_photo) ?: missingView(R.id.txt_photo)
        val txtPointIncrease = ViewBindings.findChildViewById<TextView>(v, R.id.txtPointIncrease) ?: missingView(R.id.txtPointIncrease)
        val txtScenario = ViewBindings.findChildViewById<TextView>(v, R.id.txt_scenario) ?: missingView(R.id.txt_scenario)

        // Arguments are positional and must follow the constructor's parameter order. Swapping two
        // views of the same type would still compile but bind the wrong views.
        return VideoGenerationBinding(
            v as ConstraintLayout,
            adAppIcon,
            animAddPoint,
            avaCharacter,
            back,
            bg,
            bgCharacterInfo,
            valvaLio,
            btnFloatingChat,
            btnFloatingChat2,
            character,
            containerBanner,
            containerBannerStatus,
            currentGem,
            edtChat,
            frFloatingChat,
            frFloatingWatchAd,
            gift,
            groupAnim,
            hintsLoadingSpinner,
            imgEvent,
            language,
            layoutHint,
            layoutLevel,
            level,
            limitChat,
            loading,
            lottieAddPoint,
            lottieAnimationView,
            memory,
            more,
            nameCharacter,
            photo,
            rcvMessage,
            recyclerViewHints,
            removeAds,
            scenario,
            send,
            shop,
            suggest,
            toolbar,
            txtGift,
            txtLanguage,
            txtMemory,
            txtPhoto,
            txtPointIncrease,
            txtScenario,
        )
    }

    /**
     * Sends ChatInit on every call, then opens the media dialog only while the profile flag set in
     * onCreate is still true.
     */
    override fun handleEntry() {
        valvaLioVm.onEvent(
            ChatInit(
                (characterId.value as Number).toInt(),
                (levelId.value as Number).toInt(),
                playType.value as String,
            ),
        )
        if (isShowProfile) {
            isShowProfile = false
            val intValue = (characterId.value as Number).toInt()
            // Both conditions must hold. For example, with the holiday event active but
            // haveMediaCharacterSkin false, KEY_IS_SHOW_SKIN is false.
            val showSkin = hasCharacterSkinEnabled() && (mediaCharacterVm.haveMediaCharacterSkin.value as Boolean)
            val bundle =
                Bundle().apply {
                    putInt("KEY_CHARACTER_ID", intValue)
                    putBoolean("KEY_IS_SHOW_SKIN", showSkin)
                }
            // Shown through showInFragment with this fragment as host; clicks come back through
            // MediaClickCallback.
            MediaCharacterDialog()
                .apply {
                    arguments = bundle
                    callback = MediaClickCallback(this@ValvaLioFragment, 0)
                }.showInFragment(this)
        }
    }

    override fun setupRecyclerViews() {
        with(binding) {
            // The suggestion adapter is rebuilt on each call, replacing any adapter from an
            // earlier view.
            suggestChatAdapter = SuggestChatAdapter(ValvaLioFragmentCallback(this@ValvaLioFragment, 1))
            recyclerViewHints.adapter = suggestChatAdapter
            rcvMessage.apply {
                adapter = messageAdapter
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                // The runnable runs once, just before the list's first draw, and then the listener
                // removes itself. This is the first point where the list's layout is known.
                OneShotPreDrawListener.add(this, PreDrawRunnable(this, this@ValvaLioFragment))
            }
        }
    }

    /**
     * Registered as a property initializer, so it is registered while the fragment is constructed,
     * which the Activity Result API requires before the fragment is created. Results go to
     * ValvaLioResultListener.
     */
    val activityResultLauncher =
        registerForActivityResult(f1_2(4), ValvaLioResultListener(this, 2))

    /**
     * ValvaLioClickListener gets a different number for each view here, so one listener class
     * serves every button and the number tells them apart.
     */
    override fun setupListeners() {
        with(binding) {
            ClickExtensions.setClickListener(back, ValvaLioClickListener(this@ValvaLioFragment, 8))
            ClickExtensions.setClickListener(character, ValvaLioClickListener(this@ValvaLioFragment, 2))
            ClickExtensions.setClickListener(layoutLevel, ValvaLioClickListener(this@ValvaLioFragment, 3))
            ClickExtensions.setClickListener(more, ValvaLioClickListener(this@ValvaLioFragment, 4))
            edtChat.addTextChangedListener(InputTextWatcher(this@ValvaLioFragment, 0))
            edtChat.setOnFocusChangeListener(FocusChangeListener(this@ValvaLioFragment, 0))
            // Receives the binding as well as the fragment, as does ValvaLioClickListener2 for
            // send and suggest.
            edtChat.setOnEditorActionListener(EditorActionListener(this@ValvaLioFragment, this))
            ClickExtensions.setClickListener(send, ValvaLioClickListener2(this@ValvaLioFragment, this, 0))
            ClickExtensions.setClickListener(photo, ValvaLioClickListener(this@ValvaLioFragment, 5))
            ClickExtensions.setClickListener(gift, ValvaLioClickListener(this@ValvaLioFragment, 6))
            ClickExtensions.setClickListener(scenario, ValvaLioClickListener(this@ValvaLioFragment, 7))
            ClickExtensions.setClickListener(language, ValvaLioClickListener(this@ValvaLioFragment, 9))
            ClickExtensions.setClickListener(suggest, ValvaLioClickListener2(this@ValvaLioFragment, this, 1))
            ClickExtensions.setClickListener(shop, ValvaLioClickListener(this@ValvaLioFragment, 10))

            ClickExtensions.setClickListener(removeAds, ValvaLioClickListener(this@ValvaLioFragment, 0))
            setupFloatingButton(btnFloatingChat)
            setupFloatingButton(btnFloatingChat2)
            // Single taps on the message list reach ChatTouchListener through this detector.
            val detector = GestureDetector(requireContext(), ConsumeSingleTapListener())
            rcvMessage.addOnItemTouchListener(ChatTouchListener(detector, this@ValvaLioFragment))
            rcvMessage.addOnScrollListener(ChatScrollListener(this@ValvaLioFragment))
            // Bound to viewLifecycleOwner, so both result listeners are removed when the view is
            // destroyed. The keys must match those used by the child fragments that set the
            // results.
            childFragmentManager.setFragmentResultListener(
                "scenario_selection_request",
                viewLifecycleOwner,
                ValvaLioResultListener(this@ValvaLioFragment, 0),
            )
            childFragmentManager.setFragmentResultListener(
                "level_unlock_request",
                viewLifecycleOwner,
                ValvaLioResultListener(this@ValvaLioFragment, 1),
            )
            // Only the callback is set here; the receiver is registered in onViewCreated.
            languageUserBroadcast.onLanguageUpdate = ValvaLioCallback(this@ValvaLioFragment, 0)
            ClickExtensions.setClickListener(memory, ValvaLioClickListener(this@ValvaLioFragment, 1))
        }
    }

    override fun setupRootTransition() {
        // Window insets on the root view are handled by ValvaLioFragmentCallback.
        ViewHelper.setWindowInsetsListener(binding.root, ValvaLioFragmentCallback(this, 0))
    }

    override fun loadAds() {
        // When initRewardHome returns null, the reward ad is not loaded.
        val rewardAdUtils: RewardAdUtils? = AdManager.initRewardHome(requireActivity())
        rewardAdUtils?.load(requireActivity())
        with(binding) {
            // The banner status container is visible only when initBannerChat returns a non-null
            // result; otherwise it is set to gone.
            if (AdManager.initBannerChat(requireActivity(), containerBanner, null) != null) {
                ViewHelper.setVisible(containerBannerStatus)
            } else {
                ViewHelper.setGone(containerBannerStatus)
            }
        }
    }

    /**
     * Each call makes its own mutable boxes for start coordinates and down time, so the two
     * floating buttons never share drag state between touch events.
     */
    fun setupFloatingButton(button: LinearLayout) {
        val parentLayout = binding.root
        val startY = Ref.FloatRef()
        val startX = Ref.FloatRef()
        val downTime = Ref.LongRef()
        button.setOnTouchListener(FloatingDragListener(parentLayout, startY, startX, downTime, this, 1))
    }

    /**
     * Bound to the main looper and created with the fragment. showLottieAnimation posts to it and
     * onDestroyView clears it.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun observeState() {
        // The state collection runs in a coroutine that launchInLifecycle ties to this fragment.
        CloseUtils.launchInLifecycle(this, OnboardFragmentInjectionTarget(1, this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give false.
        isShowProfile = arguments?.getBoolean("IS_SHOW_PROFILE", false) ?: false
    }

    override fun onDestroyView() {
        // Pending animation hide tasks are cancelled here so none of them run against a destroyed
        // binding.
        handler.removeCallbacksAndMessages(null)
        previewImageDialog?.dismiss()
        previewImageDialog = null
        // Sends an empty result to the parent fragment manager on every view destruction,
        // including configuration changes.
        setFragmentResult(
            "key_show_offer_back_chat",
            Bundle(0),
        )
        // This is the time from onViewCreated to now, in milliseconds.
        val timeSpent = System.currentTimeMillis() - startTime
        val mState = valvaLioVm.state.value
        // The state is read with safe calls, so when the character or session detail is null those
        // fields are logged as null instead of throwing.
        Tracking.log(
            "level_exit",
            a_2.c(
                "conversation_id" to mState.idChat,
                "content_id" to mState.characterDetail?.character?.id,
                "content_name" to mState.characterDetail?.character?.name,
                "content_image" to mState.characterDetail?.character?.imageLink,
                "content_intro" to mState.characterDetail?.character?.introduction,
                "play_type" to (playType.value as String),
                "level" to mState.chatSessionDetail?.session?.level,
                "chat_duration" to timeSpent,
            ),
        )
        // Unregistered before super.onDestroyView, matching the registration in onViewCreated.
        languageUserBroadcast.unregister(requireContext())
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Registered before super.onViewCreated, so language updates can arrive as soon as the
        // base setup runs. Postponing the enter transition holds it until something later starts
        // it.
        languageUserBroadcast.register(requireContext())
        startTime = System.currentTimeMillis()
        postponeEnterTransition()
        super.onViewCreated(view, savedInstanceState)
    }
}
