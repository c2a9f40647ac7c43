/*
 * Runs a search screen with a category row and a paged results list. A passed-in tag switches it
 * to tag mode: setupViews shows the row with the tag first, selects it and asks the view model to
 * search it. Without a tag, the row stays hidden and takes categoryAll. The request collector is
 * held in searchJob, whose setter cancels the previous job on each reassignment, while the
 * load-state collector runs for the whole lifecycleScope.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.search_child

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.valvalio.InputTextWatcher
import com.ralvitec.virtualcharacter.app.databinding.SearchChildFragmentBinding
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import dagger.hilt.android.AndroidEntryPoint
import app.discovery.CategoryAdapter
import app.discovery.DiscoverAdapter
import app.foryou.ForYouCallbacks
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.discover.ObserverFunctionAdapter
import app.observers.BaseHiltFragment
import app.observers.SearchChildCallback
import app.observers.SearchChildClickListener
import app.observers.SearchEditorActionListener
import app.observers.SearchRequestCollector
import app.observers.TagFilterSupplier
import viewext.gone
import viewext.setWindowInsetsListener
import viewext.visible

@AndroidEntryPoint
class SearchChildFragment : BaseHiltFragment<SearchChildFragmentBinding>() {

    val viewModel: SearchChildViewModel by viewModels()
    lateinit var adapterCategoryAdapter: CategoryAdapter
    /**
     * Read once, on first access, from the supplier with index 0. Null means no tag, which hides
     * the category row and lets categoryAll fill it.
     */
    val personaTag: PersonaTag? by lazy { TagFilterSupplier(this, 0).invoke() as PersonaTag? }
    /**
     * The cast to List<PersonaTag>? is unchecked, so a list of another element type fails only
     * when an element is used, here in remove and map.
     */
    @Suppress("UNCHECKED_CAST")
    val categoryList: List<PersonaTag>? by lazy { TagFilterSupplier(this, 1).invoke() as List<PersonaTag>? }
    lateinit var adapterListDiscoverAdapter: DiscoverAdapter
    var isFirstLoad = false
    /** The collector of the latest request's results: each new one cancels the one before, so only its results stand. */
    var searchJob: Job? = null
        set(value) { field?.cancel(); field = value }


    override fun setupListeners() {
        binding.icBack.setOnClickListener(SearchChildClickListener(this, 1))
    }

    override fun observeViewModel() {
        // adapterCategoryAdapter is lateinit and assigned in setupViews. An emission reaching
        // this line before that throws. With a tag, the row holds the tags (setupViews) and stays so.
        viewModel.categoryAll.observe(viewLifecycleOwner) { if (personaTag == null) adapterCategoryAdapter.submitList(it) }
        viewModel.searchBodyRequest.observe(viewLifecycleOwner, ObserverFunctionAdapter(SearchChildCallback(this, 3)))
    }

    override fun inflateBinding(inflater: LayoutInflater): SearchChildFragmentBinding {
        return SearchChildFragmentBinding.inflate(layoutInflater)
    }

    override fun loadCategories() {
        viewModel.getAllCategory()
    }

    override fun setupViews() {
        binding.etSearch.addTextChangedListener(InputTextWatcher(this, 1))
        binding.etSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.cancel.setOnClickListener(SearchChildClickListener(this, 0))
        // Created before the tag branch, which submits to it, and attached to the row only further
        // down.
        adapterCategoryAdapter = CategoryAdapter(SearchChildCallback(this, 0))
        if (personaTag == null) {
            binding.listAllCategory.gone()
        } else {
            binding.listAllCategory.visible()
            // Move personaTag to the top of categoryList
            val tempList = categoryList?.toMutableList()
            val tag = personaTag
            if (tempList != null && tag != null) {
                tempList.remove(personaTag)
                tempList.add(0, tag)
                // Only id and name are carried over into each CategoryResponse.
                adapterCategoryAdapter.submitList(tempList.map {
                    CategoryResponse(
                        it.id, it.name
                    )
                })
            }
        }
        // Selection and the tag search run even when no list was submitted above.
        val selectedTag = personaTag
        if (selectedTag != null) {
            val id = selectedTag.id
            adapterCategoryAdapter.setSelectedCategory(id)
            viewModel.searchFollowCategory(id)
        }
        adapterListDiscoverAdapter = DiscoverAdapter(requireContext(), SearchChildCallback(this, 1))
        binding.listAllCategory.adapter = adapterCategoryAdapter
        binding.listSearch.adapter = adapterListDiscoverAdapter
        binding.swipeRefreshSearch.setOnRefreshListener(ForYouCallbacks(this, 15))
        adapterListDiscoverAdapter.observeLoadStates(SearchChildCallback(this, 2))
        // Goes through the setter, so any earlier request collector is cancelled first; at this
        // first assignment the field is still null.
        searchJob = lifecycleScope.launch {
            SearchRequestCollector(0, this@SearchChildFragment).execute()
        }
        // Not stored in searchJob, so a new request collector leaves this one running.
        lifecycleScope.launch {
            // The list's load states: the list shows, and the shimmer stops, once a page has loaded.
            SearchRequestCollector(1, this@SearchChildFragment).execute()
        }
    }

    override fun setupInsets() {
        binding.root.setWindowInsetsListener(SearchChildCallback(this, 4))
    }
}
