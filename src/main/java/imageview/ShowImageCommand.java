package imageview;

/** The image screen's download event (ImageViewEventDownload) under the name ImageClickListener sends. */
public final class ShowImageCommand {
    public static final ImageViewEventDownload INSTANCE = ImageViewEventDownload.INSTANCE;

    private ShowImageCommand() {
    }
}
