/*
 * A discover screen shows a category strip, a search results list with pull-to-refresh, and
 * buttons for filter, search, gems and scroll to top. It fills the hooks of BaseBindingFragment:
 * insets, lists, ads, initial loading, listeners and observers. It shares the activity-scoped
 * DiscoverViewModel with BottomSheetFilter, so filters chosen there reach this screen's state. A
 * language broadcast receiver lives as long as the view and refetches categories and tags when the
 * language changes. View-model flows and the language flow are each collected into a
 * DiscoverUiCollector bound to this fragment.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.fragment.app.activityViewModels

import app.discovery.CategoryAdapter
import com.ralvitec.virtualcharacter.app.presentation.main.broadcast.LanguageUserBroadcast
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DiscoverBinding
import app.discover.BaseBindingFragment
import app.discover.DiscoverClickListener
import callbacks.ClickCallback
import app.discover.DiscoverEvent
import app.discover.DiscoverUiCollector
import app.helpers.LanguageManager
import kotlinx.coroutines.launch
import app.discover.DiscoverRefreshListener
import app.discover.DiscoverScrollListener
import extensions.setOnClickListenerWithPreventDuplicate
import app.ui.ViewHelper
import scope.launchAndRepeatWhenViewOnCreate

@AndroidEntryPoint
class DiscoverFragment : BaseBindingFragment<DiscoverBinding>() {

    /**
     * Set in setupRecyclerViews, which must run before the category observer in observeViewModel
     * submits to it.
     */
    lateinit var adapterCategoryAdapter: CategoryAdapter
    var isLoading: Boolean = false
    val viewModel by activityViewModels<DiscoverViewModel>()
    /**
     * Created with the fragment, so it outlives view recreation and is reattached to listSearch
     * each time.
     */
    val searchAdapter = GroupieAdapter()
    /**
     * Registered in onViewCreated before super runs, and unregistered in onDestroyView.
     */
    private val languageBroadcast = LanguageUserBroadcast()

    /**
     * Ignores the inflater parameter and uses the fragment's layoutInflater.
     */
    override fun inflateBinding(inflater: LayoutInflater): DiscoverBinding =
        DiscoverBinding.inflate(layoutInflater)

    override fun onDestroyView() {
        languageBroadcast.unregister(requireContext())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        languageBroadcast.register(requireContext())
        super.onViewCreated(view, savedInstanceState)

    }

    override fun setupWindowInsets() {
        // The system top inset becomes the toolbar's top margin, so the toolbar sits below the
        // status bar.
        ViewHelper.setWindowInsetsListener(binding.root) { insets: Insets ->
            val params = binding.toolBar.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = insets.top
        }
    }

    override fun setupRecyclerViews() {
        adapterCategoryAdapter = CategoryAdapter { category ->
            viewModel.onEvent(DiscoverEvent.ClickItemCategory(category))
        }
        binding.listAllCategory.apply {
            adapter = adapterCategoryAdapter
        }

        binding.listSearch.adapter = searchAdapter
        // The scroll listener and refresh listener both receive this fragment.
        binding.listSearch.addOnScrollListener(DiscoverScrollListener(this))
        binding.swipeRefreshSearch.setOnRefreshListener(DiscoverRefreshListener(this))
    }

    override fun initAds() {
        // The discover native ad is initialised only when remote config puts the user in the
        // Hybrid flow.
        if (RemoteConfigManager.userFlow == RemoteConfigManager.UserFlow.Hybrid) {
            AdManager.initNativeDiscover(
                requireActivity(),
                "NativeDiscover1",
            )
        }
    }

    override fun loadInitialData() {
        // Fetches only when the LiveData is null or empty, so a shared view model reuses loaded
        // categories and tags. Initial is still sent every time.
        if (viewModel.getCategoryAll().value.isNullOrEmpty()) {
            viewModel.getAllCategory()
        }
        if (viewModel.getListTag().value.isNullOrEmpty()) {
            viewModel.getAllTag()
        }
        viewModel.onEvent(DiscoverEvent.Initial)
    }

    override fun setListeners() {
        // The first three buttons ignore duplicate taps, but the scroll-to-top fab uses a plain
        // listener and reacts to every tap.
        binding.filterCategory.setOnClickListenerWithPreventDuplicate(DiscoverClickListener(this, 0))
        binding.btnSearch.setOnClickListenerWithPreventDuplicate(DiscoverClickListener(this, 1))
        binding.frGems.setOnClickListenerWithPreventDuplicate(DiscoverClickListener(this, 2))
        binding.fabScrollToTop.setOnClickListener(DiscoverClickListener(this, 3))

        // A language change reloads both lists, and getAllTag's return value is passed back as the
        // callback result.
        languageBroadcast.onLanguageUpdate = object : ClickCallback {
            override fun invoke(): Any? {
                viewModel.getAllCategory()
                return viewModel.getAllTag()
            }
        }
    }

    override fun observeViewModel() {
        // The three inner launches run concurrently, and state is collected directly in the outer
        // block, so it must stay last because collect suspends.
        launchAndRepeatWhenViewOnCreate {
            launch { viewModel.getGem().collect(DiscoverUiCollector(this@DiscoverFragment, 0)) }
            launch { viewModel.getCommand().collect(DiscoverUiCollector(this@DiscoverFragment, 2)) }
            launch { LanguageManager.languageFlow.collect(DiscoverUiCollector(this@DiscoverFragment, 3)) }
            viewModel.getState().collect(DiscoverUiCollector(this@DiscoverFragment, 1))
        }
        viewModel.getCategoryAll().observe(viewLifecycleOwner) { categories ->
            adapterCategoryAdapter.submitList(categories)
        }
    }

    /**
     * A property initializer registers the launcher during construction, which
     * registerForActivityResult requires. Results go to DiscoverRefreshListener, the same type
     * used for swipe refresh.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DiscoverRefreshListener(this)
    )
}
