/*
 * Empty Hilt entry point in the fragment component for the image-view fragment; the base fragment
 * casts the generated component to it on attach.
 */
package imageview;

import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ImageViewFragment.class
)
public interface ImageViewEntryPoint {
}
