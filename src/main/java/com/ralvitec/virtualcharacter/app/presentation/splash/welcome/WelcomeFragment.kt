/*
 * Shows a welcome screen with a gradient title and a start button. Tapping start sends
 * OnStartToInit to the SplashViewModel shared with the activity, then passes the click to
 * ClickDispatcher. Back presses are consumed so they do nothing here.
 */
package com.ralvitec.virtualcharacter.app.presentation.splash.welcome

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.ui.bottomsheet.BaseFragment
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashViewModel
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import databinding.WelcomeBinding
import app.coroutines.SplashEvent
import app.handlers.ClickDispatcher
import extensions.applyGradientColors
import extensions.setWindowInsetsListener

@AndroidEntryPoint
class WelcomeFragment : BaseFragment<WelcomeBinding>() {

    private val viewModel: SplashViewModel by activityViewModels()

    override fun setupBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
        // The listener is set up inside setupBackPress, so the start button only responds once
        // that setup has run.
        binding.start.setOnClickListener {
            // Calling initData here sends the init event at the moment of the tap.
            initData()
            // Then on through the splash (ClickDispatcher 20: "get_started", welcome popped).
            ClickDispatcher(this, 20).onClick(it)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): WelcomeBinding {
        val view = inflater.inflate(R.layout.welcome_fragment, null, false)
        // Id of the view that is looked up, reported when it is missing
        var missingId = R.id.start
        val start = ViewBindings.findChildViewById(view, R.id.start) as AppCompatButton?
        if (start != null) {
            missingId = R.id.title
            val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
            if (title != null) {
                // Returned only when both views exist; otherwise the exception names start, or
                // title if only the title is missing.
                return WelcomeBinding(view as ConstraintLayout, start, title)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        viewModel.onEvent(SplashEvent.OnStartToInit)
    }

    override fun setupViews() {
        binding.root.setWindowInsetsListener { _, insets -> insets }
        // The title's gradient has five stops: the four outer colours are the same and the middle
        // one differs.
        applyGradientColors(
            60f,
            binding.title,
            intArrayOf(
                Color.parseColor("#FF4C85"),
                Color.parseColor("#FF4C85"),
                Color.parseColor("#FFF2F6"),
                Color.parseColor("#FF4C85"),
                Color.parseColor("#FF4C85")
            )
        )
    }
}
