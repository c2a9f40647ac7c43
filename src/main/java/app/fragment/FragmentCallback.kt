package app.fragment

import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewVM
import kotlinx.coroutines.flow.update

/**
 * A cache writer's progress listener, chosen by [index]: it is told the bytes cached so far and the
 * content's whole length (media3's C.LENGTH_UNSET, -1, when unknown).
 * 3: the video screen's caching progress, in percent.
 */
class FragmentCallback(private val target: Any, private val index: Int) : (Long, Long) -> Unit {
    override fun invoke(bytesCached: Long, contentLength: Long) {
        when (index) {
            3 -> if (contentLength > 0) {
                (target as VideoViewVM)._state.update { it.copy(progressLoading = (bytesCached * 100 / contentLength).toInt()) }
            }
        }
    }
}
