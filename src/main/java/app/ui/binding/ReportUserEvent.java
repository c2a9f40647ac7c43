/*
 * Holds the image viewer's views as passed to the constructor, with no lookup. title and image are
 * also stored under a second field name each, so both names refer to the same two objects.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import viewbinding.ViewBinding;
import com.ortiz.touchview.TouchImageView;

/** Views of fragment_image_view.xml. */
public final class ReportUserEvent implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView back;

  public final ImageView download;

  public final TouchImageView image;

  public final TextView title;

  public final LinearLayout toolbar;

  /** The title and the image under the names ImageCollector uses. */
  public final TextView nameText;

  public final TouchImageView imageView;

  public ReportUserEvent(
      ConstraintLayout rootView, ImageView back, ImageView download, TouchImageView image,
      TextView title, LinearLayout toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.download = download;
    this.image = image;
    this.title = title;
    this.toolbar = toolbar;
    // These are aliases, not copies: text set through nameText shows in title, and zooming
    // imageView zooms image.
    this.nameText = title;
    this.imageView = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
