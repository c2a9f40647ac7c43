/*
 * Frame layout that inflates a subclass binding during construction, adds its root as the only
 * child and then calls setupView. This runs in the superclass init, before any subclass field
 * initializers have run.
 */
package app.ui.bottomsheet

import android.content.ContextWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.ralvitec.virtualcharacter.app.presentation.base.BaseActivity
import androidx.viewbinding.ViewBinding

abstract class BaseBindingView(
    context: FragmentActivity,
) : FrameLayout(context, null, 0) {
    val binding: ViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = inflateBinding(inflater)
        addView(binding.root)
        setupView()
    }

    abstract fun inflateBinding(inflater: LayoutInflater): ViewBinding

    abstract fun setupView()

    val baseActivity: BaseActivity<*>?
        get() {
            var ctx = context
            // Unwraps context wrappers until it reaches an AppCompatActivity, and returns null if
            // that activity is not a BaseActivity.
            while (ctx is ContextWrapper && ctx !is AppCompatActivity) {
                ctx = ctx.baseContext
            }
            return ctx as? BaseActivity<*>
        }
}
