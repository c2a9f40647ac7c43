package app.ui.bottomsheet

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/** A floating view: inflates its binding as its only child, then loads its image. */
abstract class OtherOnboardFragmentComponent(activity: FragmentActivity) : FrameLayout(activity) {
    val binding: ViewBinding

    init {
        binding = inflateBinding(LayoutInflater.from(activity))
        addView(binding.root)
        loadImage()
    }

    abstract fun inflateBinding(inflater: LayoutInflater): ViewBinding

    abstract fun loadImage()
}
