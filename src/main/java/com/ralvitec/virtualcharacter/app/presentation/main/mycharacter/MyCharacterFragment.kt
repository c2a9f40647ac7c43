/*
 * Shows the current user's characters in a list with a header row, an empty state and two ways to
 * start creating a new character. HiltMyCharacterFragmentBase calls the overrides here.
 * inflateBinding builds the view binding by hand and setupRecyclerView creates the adapter.
 * observeUiState collects two flows from MyCharacterViewModel: one-off events go to
 * MyCharacterStateCollector, and each uiState drives the progress bar, the adapter's list and
 * whether the list or the empty state is visible. Row taps go through
 * MyCharacterInsetsClickHandler and popup menu choices through CharacterActionCallback, and both
 * are given this fragment.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.mycharacter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MixedListAdapter
import viewext.onClick
import app.helpers.navigateWithDefaults
import app.ui.dp
import app.ui.setWindowInsetsListener
import lifecycleutil.launchOnLifecycle
import app.mycharacter.glue.CharacterActionCallback
import app.mycharacter.glue.HiltMyCharacterFragmentBase
import app.mycharacter.glue.MyCharacterInsetsClickHandler
import app.mycharacter.glue.MyCharacterStateCollector
import android.widget.PopupMenu
import app.ui.binding.MyCharacterFragmentBinding
import com.ralvitec.virtualcharacter.app.R
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyCharacterFragment :
    HiltMyCharacterFragmentBase<MyCharacterFragmentBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): MyCharacterFragmentBinding {
        // The layout is inflated with no parent and is not attached, so the root's layout
        // attributes are not resolved against a container here.
        val view = layoutInflater.inflate(R.layout.mycharacter_fragment, null, false)
        // Id of the first child view that could not be found
        var missingId = R.id.back
        val back = ViewBindings.findChildViewById(view, R.id.back) as ImageView?
        if (back != null) {
            missingId = R.id.btnCreateNew
            val btnCreateNew = ViewBindings.findChildViewById(view, R.id.btnCreateNew) as AppCompatButton?
            if (btnCreateNew != null) {
                missingId = R.id.emptyStateContainer
                val emptyStateContainer = ViewBindings.findChildViewById(view, R.id.emptyStateContainer) as ConstraintLayout?
                if (emptyStateContainer != null) {
                    missingId = R.id.fabCreateCharacter
                    val fabCreateCharacter = ViewBindings.findChildViewById(view, R.id.fabCreateCharacter) as FloatingActionButton?
                    if (fabCreateCharacter != null) {
                        missingId = R.id.icChat
                        // icChat, titleToolBar and tvTitleChat must exist for the binding to be
                        // built, but the binding keeps no reference to them.
                        if ((ViewBindings.findChildViewById(view, R.id.icChat) as AppCompatImageView?) != null) {
                            missingId = R.id.listChat
                            val listChat = ViewBindings.findChildViewById(view, R.id.listChat) as RecyclerView?
                            if (listChat != null) {
                                missingId = R.id.progressBar
                                val progressBar = ViewBindings.findChildViewById(view, R.id.progressBar) as ProgressBar?
                                if (progressBar != null) {
                                    missingId = R.id.titleToolBar
                                    if ((ViewBindings.findChildViewById(view, R.id.titleToolBar) as TextView?) != null) {
                                        missingId = R.id.toolBar
                                        val toolBar = ViewBindings.findChildViewById(view, R.id.toolBar) as LinearLayout?
                                        if (toolBar != null) {
                                            missingId = R.id.tvTitleChat
                                            if ((ViewBindings.findChildViewById(view, R.id.tvTitleChat) as AppCompatTextView?) != null) {
                                                // This line is reached only when every lookup above
                                                // succeeded. Otherwise control falls through with
                                                // missingId naming the first absent view; for
                                                // example, a layout without progressBar throws with
                                                // the resource name of R.id.progressBar.
                                                return MyCharacterFragmentBinding(
                                                    view as ConstraintLayout,
                                                    back,
                                                    btnCreateNew,
                                                    emptyStateContainer,
                                                    fabCreateCharacter,
                                                    listChat,
                                                    progressBar,
                                                    toolBar
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * viewModels() scopes this to the fragment's ViewModelStore, so the same instance survives
     * configuration changes.
     */
    val characterViewModel: MyCharacterViewModel by viewModels()
    /**
     * This is lateinit, so setupRecyclerView must have run before the first uiState is collected,
     * or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var myCharacterAdapter: MixedListAdapter

    override fun loadCharacters() {
        // This only starts the fetch. Results arrive later through uiState and eventFlow, which
        // observeUiState collects.
        characterViewModel.getListCharacter()
    }

    override fun setupRecyclerView() {
        // Item taps and edit taps go to the view model, which turns them into events. The menu
        // button offers edit and delete.
        myCharacterAdapter = MixedListAdapter(
            { anchor, character ->
                PopupMenu(requireContext(), anchor).apply {
                    // Edit gets item id 0 and delete gets id 1. That id is the only thing that
                    // tells the two choices apart when it reaches CharacterActionCallback.
                    menu.add(0, 0, 0, R.string.edit_character)
                    menu.add(0, 1, 1, R.string.delete)
                    // Returning true marks the menu click as handled.
                    setOnMenuItemClickListener { CharacterActionCallback(this@MyCharacterFragment, character, it.itemId).invoke(); true }
                }.show()
            },
            MyCharacterInsetsClickHandler(this, 1)
        )
        // The list shows nothing until a uiState is collected and submitList is called on this
        // adapter.
        binding.listChat.adapter = myCharacterAdapter
    }

    override fun setupListeners() {
        binding.back.onClick {
            // This goes through the activity's back dispatcher so that any registered back
            // callbacks run, as they would for a system back press. It does nothing when activity
            // is null.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.btnCreateNew.setOnClickListener {
            // The empty-state button and the floating button both open createCharacterFragment in
            // the same way.
            navigateWithDefaults(R.id.createCharacterFragment)
        }

        binding.fabCreateCharacter.setOnClickListener {
            navigateWithDefaults(R.id.createCharacterFragment)
        }
    }

    override fun setupWindowInsets() {
        // The top inset is a top margin of the back button and toolbar, the bottom inset a bottom margin of
        // the list and empty state, so neither edge sits under the system bars.
        binding.root.setWindowInsetsListener { insets ->
            binding.back.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.top }
            binding.toolBar.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.top }
            // This padding is fixed in dp and is reapplied on every insets pass; only the margins
            // follow the insets.
            binding.emptyStateContainer.updatePadding(top = 30.dp(), bottom = 20.dp())
            binding.emptyStateContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = insets.bottom }
            binding.listChat.updatePadding(top = 20.dp(), bottom = 10.dp())
            binding.listChat.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = insets.bottom }
        }
    }

    override fun observeUiState() {
        // Events and state are collected in separate coroutines, so a slow event collector does
        // not hold back state updates.
        viewLifecycleOwner.launchOnLifecycle { characterViewModel.eventFlow.collect(MyCharacterStateCollector(this@MyCharacterFragment, 1)) }
        viewLifecycleOwner.launchOnLifecycle {
            characterViewModel.uiState.collect {
                // This runs on each emission. A StateFlow does not re-emit a state equal to the
                // last one, so an unchanged state triggers no resubmission.
                binding.progressBar.isVisible = it.isLoading
                myCharacterAdapter.submitList(it.characters)

                // The empty state and the list are never shown together. isEmpty ignores the
                // header row, so a list holding only the header shows the empty state.
                binding.emptyStateContainer.isVisible = it.isEmpty
                binding.listChat.isVisible = !it.isEmpty
            }
        }
    }

}
