package app.videoview

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui.bottomsheet.BaseFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The base of the media screens (the video and the locked media): its ViewModels come from the
 * fragment component's factory, as a Hilt fragment's do, and it adds the media hooks, run with
 * BaseFragment's: the insets, then the media is loaded and its unlock asked for.
 */
abstract class BaseHiltFragment<B : ViewBinding> : BaseFragment<B>(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    open fun applyWindowInsets() {}

    open fun loadMedia() {}

    open fun unlockMedia() {}

    override fun setupWindowInsets() = applyWindowInsets()

    override fun loadData() {
        loadMedia()
        unlockMedia()
    }
}
