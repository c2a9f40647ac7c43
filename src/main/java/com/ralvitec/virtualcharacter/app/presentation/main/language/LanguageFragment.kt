/*
 * Lists the app's languages in a RecyclerView and lets the user pick one and save it.
 * LanguageFragmentVM supplies the item list as a flow, and each emission gets fresh click handlers
 * before it goes to a GroupieAdapter, which diffs it against the rows shown. Back leaves the
 * screen, and the save button's listener is given this fragment.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.language

import app.handlers.DispatchLambda
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.interop.setOnClick
import app.language.ui.LanguageBindingFragment
import app.language.ui.LanguageClickListener
import app.ui.binding.RequestImageEvent
import app.utils.launchOnLifecycle
import com.ralvitec.virtualcharacter.app.R
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.view.ViewCompat

@AndroidEntryPoint
class LanguageFragment :
    LanguageBindingFragment<RequestImageEvent>() {

    val viewModel: LanguageFragmentVM by viewModels()

    /**
     * Created with the fragment and kept across view recreation; setupViews attaches it to each
     * new RecyclerView.
     */
    private val adapter = GroupieAdapter()

    // Binds the layout's views by id and fails on the first one that is missing.
    override fun inflateBinding(inflater: LayoutInflater): RequestImageEvent {
        val view = inflater.inflate(R.layout.fragment_language, null, false)
        var missingId = R.id.back
        val back = ViewBindings.findChildViewById(view, R.id.back) as ImageView?
        if (back != null) {
            missingId = R.id.rcv
            val rcv = ViewBindings.findChildViewById(view, R.id.rcv) as RecyclerView?
            if (rcv != null) {
                missingId = R.id.save
                val save = ViewBindings.findChildViewById(view, R.id.save) as AppCompatButton?
                if (save != null) {
                    missingId = R.id.title
                    // Title and toolbar are only checked for presence; the binding keeps just the
                    // root, back, list and save views.
                    if ((ViewBindings.findChildViewById(view, R.id.title) as TextView?) != null) {
                        missingId = R.id.toolbar
                        if ((ViewBindings.findChildViewById(view, R.id.toolbar) as LinearLayout?) != null) {
                            return RequestImageEvent(view as ConstraintLayout, back, rcv, save)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupWindowInsets() {
        // The listener returns the insets unchanged and pads nothing, and it replaces the root's
        // default inset handling.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets -> insets }
    }

    override fun setupViews() {
        with(binding.rcv) {
            // The qualified name is needed because inside with the bare name adapter refers to the
            // RecyclerView's own property.
            adapter = this@LanguageFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun initListeners() {
        // Leaves without saving; only the save button saves the selected language.
        binding.back.setOnClick {
            findNavController().navigateUp()
        }

        binding.save.setOnClickListener(LanguageClickListener(this, 1))
    }

    override fun observeState() {
        launchOnLifecycle {
            // Each emission holds new item objects built by the view model, so handlers set on
            // earlier items are not carried over and have to be attached again before update.
            viewModel.languages.collect { items ->
                // A tap selects the row's language (DispatchLambda 8); only the save button saves it.
                items.forEach { item -> item.onItemClick = { language -> DispatchLambda(8, this@LanguageFragment, item).invoke(language) } }
                adapter.update(items)
            }
        }
    }
}
