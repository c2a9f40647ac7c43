/*
 * Hosts a full-screen native ad slot with a shimmer placeholder and a close button that starts
 * hidden. Its binding is built by hand from shimmer_adsnative_google_full_screen, and state is
 * collected only while the page is resumed, through CloseUtils.collectResumed. A main-thread
 * Handler is kept for delayed work, and that work is cleared when the view is destroyed. As on the
 * other onboarding pages, listeners and insets pass this fragment to dispatchers with fixed
 * selector numbers.
 */
package onboard

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.presentation.callbacks.LambdaDispatcher
import app.presentation.callbacks.ScreenObserverJob
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import databinding.ShimmerNativeFullBinding
import app.handlers.ClickDispatcher
import interop.setOnSafeClickListener
import kotlinx.coroutines.CoroutineScope
import scopes.launchOnViewLifecycle
import utils.CloseUtils
import ui.setGone
import ui.setWindowInsetsListener

@AndroidEntryPoint
class OnboardNativeFullFragment2 :
    HiltFragmentBaseC<ShimmerNativeFullBinding>() {
    @JvmField
    val viewModel = activityViewModels<OnboardNativeFullFragmentVM>()

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread, where views may be
     * touched.
     */
    val handler = Handler(Looper.getMainLooper())
    var adLoaded = false

    override fun setListeners() {
        binding.close.setOnSafeClickListener(ClickDispatcher(this, 13))
    }

    override fun observeState() {
        // While this page is the one shown (resumed): its no-ad flag passes this page, not another.
        CloseUtils.collectResumed(this, ScreenObserverJob(15, this@OnboardNativeFullFragment2, null) as suspend CoroutineScope.() -> Unit)
    }

    // Binds the views by hand and reports the first one that is missing.
    override fun inflateBinding(inflater: LayoutInflater): ShimmerNativeFullBinding {
        val view = inflater.inflate(R.layout.shimmer_adsnative_google_full_screen, null, false)
        // id names the lookup in progress; if only container_native is absent, the exception
        // reports container_native.
        var id = R.id.close
        val close = ViewBindings.findChildViewById(view, R.id.close) as ImageView?
        if (close != null) {
            id = R.id.container_native
            val containerNative = ViewBindings.findChildViewById(view, R.id.container_native) as FrameLayout?
            if (containerNative != null) {
                id = R.id.shimmer_container_native
                val shimmerContainerNative = ViewBindings.findChildViewById(view, R.id.shimmer_container_native) as ShimmerFrameLayout?
                if (shimmerContainerNative != null) {
                    // The root must be a FrameLayout; any other root type throws
                    // ClassCastException.
                    val binding = ShimmerNativeFullBinding(view as FrameLayout, close, containerNative, shimmerContainerNative)
                    return binding
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Close is hidden as soon as the views are set up.
        binding.close.setGone()
    }

    override fun setupWindowInsets() {
        binding.root.setWindowInsetsListener(LambdaDispatcher(this, 10))
    }

    override fun onDestroyView() {
        // A null token removes every pending callback and message, so no delayed work runs against
        // a binding whose view is gone. It runs before super, while the view still exists.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
