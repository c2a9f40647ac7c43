/*
 * Declares an empty Hilt entry point installed in FragmentComponent and tied to DiscoverFragment.
 * BaseBindingFragment casts its generated component to this type in onAttach.
 */
package app.discover;

import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DiscoverFragment.class)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface DiscoverFragmentEntryPoint {
}
