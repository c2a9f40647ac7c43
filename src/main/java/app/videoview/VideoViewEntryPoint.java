/*
 * Hilt entry point for VideoViewFragment with no methods. Hilt_VideoViewFragment casts its
 * component to it in inject.
 */
package app.videoview;

import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VideoViewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VideoViewEntryPoint {
}
