package com.ralvitec.virtualcharacter.app.presentation.main.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import app.discovery.CategoryAdapter
import com.ralvitec.virtualcharacter.app.presentation.main.broadcast.LanguageUserBroadcast
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DiscoverBinding
import app.discover.BaseBindingFragment
import app.discover.DiscoverEvent
import app.discover.DiscoverRefreshListener
import app.discover.DiscoverScrollListener
import extensions.setOnClickListenerWithPreventDuplicate
import app.ui.ViewHelper
import scope.launchAndRepeatWhenViewOnCreate

/**
 * Discover screen with a category list and a search result list. It shares its view model with
 * BottomSheetFilter.
 */
@AndroidEntryPoint
class DiscoverFragment : BaseBindingFragment<DiscoverBinding>() {

    lateinit var adapterCategoryAdapter: CategoryAdapter
    var isLoading: Boolean = false
    val viewModel by activityViewModels<DiscoverViewModel>()
    private val searchAdapter = GroupieAdapter()
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so each view holds exactly
     * one registration.
     */
    private val languageBroadcast = LanguageUserBroadcast()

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
        ViewHelper.setWindowInsetsListener(binding.root, onTop = {
            val params = binding.toolBar.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = it
        })
    }

    override fun setupRecyclerViews() {
        adapterCategoryAdapter = CategoryAdapter { category ->
            viewModel.onEvent(DiscoverEvent.SelectCategory(category))
        }
        binding.listAllCategory.apply {
            adapter = adapterCategoryAdapter
        }

        binding.listSearch.adapter = searchAdapter
        binding.listSearch.addOnScrollListener(DiscoverScrollListener(this))
        binding.swipeRefreshSearch.setOnRefreshListener(DiscoverRefreshListener(this))
    }

    override fun initAds() {
        // The native ad is set up only for the Hybrid user flow. Other flows show no discover ad.
        if (RemoteConfigManager.userFlow == RemoteConfigManager.UserFlow.Hybrid) {
            AdManager.initNativeDiscover(
                requireActivity(),
                "NativeDiscover1",
            )
        }
    }

    override fun loadInitialData() {
        // The view model outlives the view, so lists already loaded are not fetched again when the
        // view is recreated.
        if (viewModel.categoryAll.value.isNullOrEmpty()) {
            viewModel.getAllCategory()
        }
        if (viewModel.listTag.value.isNullOrEmpty()) {
            viewModel.getAllTag()
        }
        viewModel.onEvent(DiscoverEvent.Initial)
    }

    override fun setListeners() {
        binding.filterCategory.setOnClickListenerWithPreventDuplicate {
            findNavController().openFilterCategory()
        }
        binding.btnSearch.setOnClickListenerWithPreventDuplicate {
                findNavController().openChatCharacter(DiscoverEvent.SEARCH_BUTTON_CLICK)
        }
        binding.frGems.setOnClickListenerWithPreventDuplicate {
            handleOpenGems(this)
        }
        binding.fabScrollToTop.setOnClickListener {
            binding.listSearch.smoothScrollToPosition(0)
        }

        // A language change always refetches both lists, skipping the empty check in
        // loadInitialData.
        languageBroadcast.onLanguageUpdate = {
            viewModel.getAllCategory()
            viewModel.getAllTag()
        }
    }

    override fun observeViewModel() {
        launchAndRepeatWhenViewOnCreate {
            viewModel.searchResult.collect {
                searchAdapter.update(it)
            }
        }
        viewModel.categoryAll.observe(viewLifecycleOwner) { categories ->
            adapterCategoryAdapter.submitList(categories)
        }
    }

    /**
     * Activity result launchers must be registered before the fragment starts, which is why this
     * is a property initializer.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DiscoverRefreshListener(this)
    )
}
