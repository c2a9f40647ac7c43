package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The profile tab's base: a Hilt fragment base (app.videoview.BaseHiltFragment; Discover's own base
 * casts itself to DiscoverFragment) with the hooks SettingFragment overrides. After BaseFragment's
 * hooks (its clicks among them), the screen is drawn (updateUi) and its insets applied.
 */
abstract class BaseBindingFragment<B : ViewBinding> : app.videoview.BaseHiltFragment<B>() {
    abstract fun createBinding(inflater: LayoutInflater): B

    override fun inflateBinding(inflater: LayoutInflater): B = createBinding(inflater)

    open fun updateUi() {}

    open fun applyInsets() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateUi()
        applyInsets()
    }
}
