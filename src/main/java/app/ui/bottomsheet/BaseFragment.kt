/*
 * Base fragment that takes its view from a subclass-supplied binding, attaches through a
 * locale-adjusted context and logs each lifecycle step. The binding is built lazily on first
 * access and then kept for the whole fragment instance. Once a view exists, the subclass hooks run
 * in a fixed order.
 */
package app.ui.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.helpers.LanguageManager
import androidx.viewbinding.ViewBinding
import logging.Logs

abstract class BaseFragment<B : ViewBinding> : Fragment() {
    /**
     * Inflated once from the fragment's context, so the first access must come after attach or
     * requireContext throws.
     */
    val binding: B by lazy {
        inflateBinding(LayoutInflater.from(requireContext()))
    }

    abstract fun inflateBinding(inflater: LayoutInflater): B

    open fun initViews() {}

    open fun initData() {}

    open fun initViewModel() {}

    open fun setupListeners() {}

    open fun observeData() {}

    open fun setupBackPress() {}

    open fun setupViews() {}

    open fun setupRecyclerView() {}

    open fun handleArguments() {}

    open fun requestInitialData() {}

    open fun loadCharacters() {}

    open fun loadData() {}

    open fun setListeners() {}

    open fun initListeners() {}

    open fun observeState() {}

    open fun observeUiState() {}

    open fun setupWindowInsets() {}

    // More hooks the screens override, run with the others in onViewCreated.
    open fun setupInsets() {}

    open fun setupRecyclerViews() {}

    open fun setupRootLayout() {}

    open fun setupRootTransition() {}

    open fun setupClickListeners() {}

    open fun handleEntry() {}

    open fun loadInitialData() {}

    open fun loadCategories() {}

    open fun initIapFactory() {}

    open fun loadAds() {}

    open fun loadNativeAd() {}

    open fun initAds() {}

    open fun loadRewardAd() {}

    open fun observeEvents() {}

    open fun observeViewModel() {}

    fun requireBinding(): B = binding

    /** From now on back is handled here: it pops this screen's back stack, or else closes the activity. */
    fun setupBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { safePopBackStack() }
    }

    /** Pops the back stack, or, with nothing to pop, finishes the activity. */
    fun safePopBackStack() {
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(LanguageManager.attachLocale(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logs.log("$this onCreate $savedInstanceState")
        super.onCreate(savedInstanceState)
    }

    /**
     * Final, so every subclass gets its view from binding; if the view is recreated after
     * onDestroyView, the same root object is returned.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Logs.log("$this onCreateView")
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        Logs.log("$this onViewCreated $savedInstanceState")
        super.onViewCreated(view, savedInstanceState)
        // The hooks run in this order on every view creation: views, arguments, data, view model,
        // listeners, observers, insets, back press.
        initViews()
        setupViews()
        setupRootLayout()
        setupRootTransition()
        setupRecyclerView()
        setupRecyclerViews()
        handleArguments()
        handleEntry()
        initData()
        loadData()
        loadInitialData()
        loadCategories()
        requestInitialData()
        loadCharacters()
        initViewModel()
        initIapFactory()
        setupListeners()
        setListeners()
        initListeners()
        setupClickListeners()
        observeData()
        observeState()
        observeUiState()
        observeViewModel()
        observeEvents()
        setupWindowInsets()
        setupInsets()
        setupBackPress()
        loadAds()
        loadNativeAd()
        initAds()
        loadRewardAd()
    }

    override fun onStart() {
        Logs.log("$this onStart")
        super.onStart()
    }

    override fun onResume() {
        Logs.log("$this onResume")
        super.onResume()
    }

    override fun onPause() {
        Logs.log("$this onPause")
        super.onPause()
    }

    override fun onStop() {
        Logs.log("$this onStop")
        super.onStop()
    }

    override fun onDestroyView() {
        Logs.log("$this onDestroyView")
        super.onDestroyView()
    }

    final override fun onDestroy() {
        Logs.log("$this onDestroy")
        super.onDestroy()
    }
}
