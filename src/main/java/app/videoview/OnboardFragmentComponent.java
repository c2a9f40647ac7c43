package app.videoview;

/** The video screen's download event (VideoViewEvent.OnShareImage) under the name VideoControlClickListener sends. */
public final class OnboardFragmentComponent {
    public static final VideoViewEvent DOWNLOAD = VideoViewEvent.OnShareImage.INSTANCE;

    private OnboardFragmentComponent() {
    }
}
