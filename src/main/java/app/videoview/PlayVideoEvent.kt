/*
 * One-off view event asking the fragment to play the video at url.
 */
package app.videoview

data class PlayVideoEvent(val url: String): VideoViewEvent() {
    override fun toString(): String = "PlayVideo(url=$url)"
}
