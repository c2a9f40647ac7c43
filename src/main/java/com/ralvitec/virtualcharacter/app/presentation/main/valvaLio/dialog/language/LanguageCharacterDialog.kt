/*
 * Shows the list of app languages in a dialog and closes it from its close button. The view
 * binding is built by hand from the inflated layout. The dialog reads its rows from the
 * activity-scoped view model's languages flow. On every emission it gives each row a fresh click
 * handler and then hands the list to a GroupieAdapter. The list of language rows outlives the
 * dialog itself.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageItemClickHandler
import com.ralvitec.virtualcharacter.app.R
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import databinding.DialogLanguageCharacterBinding
import scopes.launchInViewScope
import ui.bindAction
import views.single

@AndroidEntryPoint

class LanguageCharacterDialog: Hilt_LanguageCharacterDialog<DialogLanguageCharacterBinding>() {

    val viewModel = activityViewModels<LanguageCharacterDialogVM>() // outlives the dialog, which a tap closes before the choice is saved
    lateinit var adapter: GroupieAdapter

    init {
        adapter = GroupieAdapter()
    }
    @Override
    override fun inflateBinding(inflater: LayoutInflater): DialogLanguageCharacterBinding {
        // Inflated with no parent and not attached; the dialog base class is expected to attach
        // the binding root itself.
        val view = inflater.inflate(R.layout.dialog_language_character, null, false)
        // Tracks which child lookup is in progress, so the exception below can name the first view
        // that was not found.
        var id = R.id.close
        val close = ViewBindings.findChildViewById(view, R.id.close) as ImageView?
        if (close != null) {
            id = R.id.rcv
            val rcv = ViewBindings.findChildViewById(view, R.id.rcv) as RecyclerView?
            if (rcv != null) {
                id = R.id.txt_chat_language
                val txtChatLanguage = ViewBindings.findChildViewById(view, R.id.txt_chat_language) as TextView?
                if (txtChatLanguage != null) {
                    // The root is cast to LinearLayout, so changing the layout's root element type
                    // makes this line throw.
                    return DialogLanguageCharacterBinding(view as LinearLayout, close, rcv, txtChatLanguage)
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Override
    override fun setupObservers(){
        launchInViewScope {
            // viewModel holds the Lazy returned by activityViewModels, so the instance is reached
            // through value; the collection is tied to the view scope.
            viewModel.value.languages.collect { languages ->
                languages.forEach { it.onItemClick = LanguageItemClickHandler(it, this@LanguageCharacterDialog, it) }
                // GroupieAdapter.update diffs the new list against the current one instead of
                // rebuilding every row.
                adapter.update(languages)
            }
        }
    }

    @Override
    override fun initViews(){
        binding.rcv.adapter = adapter
        binding.rcv.layoutManager = LinearLayoutManager(requireContext())
    }

    @Override
    override fun initListeners(){
        // Tapping the close icon only dismisses the dialog; nothing is saved from here.
        binding.close.single { dismiss() }
    }

    @Override
    override fun loadData() {
        binding.root.bindAction { }
    }
}
