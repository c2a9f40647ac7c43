/*
 * Runs the first-launch language picker inside the splash flow. The view model's language list is
 * collected into a Groupie adapter, and each emission wires up the row click handlers again. The
 * Done button starts hidden and disabled. Tapping it, or returning from an ad click, calls
 * navigateNext, which counts the exit, picks an onboarding screen from the host activity and
 * removes this screen from the back stack. A native ad slot is requested once in initData.
 */
package com.ralvitec.virtualcharacter.app.presentation.splash.language

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.databinding.FragmentLanguageFirstBinding
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.core.adslib.sdk.ads.AdManager
import com.orhanobut.hawk.Hawk
import com.xwray.groupie.GroupieAdapter
import scopes.launchInViewScope
import dagger.hilt.android.AndroidEntryPoint
import extensions.disable
import extensions.gone
import extensions.invisible
import extensions.show
import app.handlers.HiltLanguageFragmentBase
import app.handlers.DispatchLambda
import app.createcharacter.SwitchCallable
import app.helpers.applySlideAnimations
import app.helpers.navigateWithDefaults

@AndroidEntryPoint
class LanguageFirstFragment : HiltLanguageFragmentBase<FragmentLanguageFirstBinding>() {
    val languageFragmentVM by viewModels<LanguageFirstFragmentVM>()
    val adapter = GroupieAdapter()
    val handler = Handler(Looper.getMainLooper())
    var isNativeAdVisible = false
    var isNativeAdLoaded = false

    override fun inflateBinding(inflater: LayoutInflater): FragmentLanguageFirstBinding {
        return FragmentLanguageFirstBinding.inflate(inflater)
    }

    override fun observeState() {
        launchInViewScope {
            // The view model builds new item objects on every emission, so the click lambdas must
            // be attached again before the adapter diffs the new list.
            languageFragmentVM.languages.collect { items ->
                // A tap selects the row's language and, once, shows Done three seconds later.
                items.forEach { item -> item.onItemClick = { language -> DispatchLambda(0, this@LanguageFirstFragment, item).invoke(language) } }
                adapter.update(items)
            }
        }
    }

    override fun setupRecyclerView() {
        binding.rcv.adapter = adapter
        binding.rcv.layoutManager = LinearLayoutManager(requireContext())
        // Done stays unusable until a language is picked, so this screen can only be left by
        // choosing one.
        binding.done.disable()
        binding.done.invisible()
    }

    override fun setupListeners() {
        // Back closes every activity in the task with the same affinity rather than stepping back
        // into the splash.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finishAffinity()
        }
        binding.done.setOnClickListener {
            // After navigating, the chosen language is saved (SwitchCallable 2: the app restarts in it).
            navigateNext { SwitchCallable(this@LanguageFirstFragment, 2).invoke() }
        }
    }

    override fun initData() {
        loadNativeAd(1)
        requireActivity() as SplashActivity
        Hawk.put("KEY_FIRST_OPEN_LANGUAGE", false)
    }

    override fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, statusBars.top, 0, 0)
            insets
        }
    }

    fun navigateNext(action: (() -> Unit)?) {
        // Counts how often the language screen has been left
        val countCloseSplash =
            Hawk.get<Int>("COUNT_CLOSE_LANGUAGE", 0) + 1
        Hawk.put("COUNT_CLOSE_LANGUAGE", countCloseSplash)
        // A splashDuration of exactly 7 on the host selects the full-screen native onboarding; any
        // other value selects the regular one.
        val destination =
            if ((requireActivity() as SplashActivity).splashDuration == 7) R.id.onboardNativeFullFragment else R.id.onboardFragment
        val options = NavOptions.Builder().apply {
            applySlideAnimations()
            // The inclusive pop removes this fragment, so Back from onboarding does not return to
            // the picker.
            setPopUpTo(R.id.languageFirstFragment, inclusive = true, saveState = false)
        }.build()
        navigateWithDefaults(destination, null, options)
        // Runs only after navigation has been issued; passing null skips the save.
        action?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // When the ad manager flag is set on resume, the screen moves on without the save step
        // that the Done button passes in.
        if (AdManager.isClickAdsNextScreen) {
            navigateNext(null)
        }
    }

    override fun onDestroyView() {
        // Drops anything still queued on the main-thread handler so nothing touches the binding
        // after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    fun loadNativeAd(loadType: Int) {
        // With splashLazy at 0, no ad is requested and the container keeps its layout visibility.
        // A loadType of 1 uses the first native slot and any other value uses the second. The
        // container is shown only when the init call returns true.
        if ((requireActivity() as SplashActivity).splashLazy.value != 0) {
            if (loadType == 1) {
                isNativeAdLoaded = AdManager.initNativeLanguage1(
                    requireActivity(), "NativeLanguage1", (requireActivity() as SplashActivity).isFirstOpenLanguage
                )

                if (isNativeAdLoaded) {
                    binding.containerNative.show()
                } else {
                    binding.containerNative.gone()
                }
            } else {
                isNativeAdLoaded = AdManager.initNativeLanguage2(
                    requireActivity(), "NativeLanguage2", (requireActivity() as SplashActivity).isFirstOpenLanguage
                )

                if (isNativeAdLoaded) {
                    binding.containerNative.show()
                } else {
                    binding.containerNative.gone()
                }
            }
        }

    }
}
