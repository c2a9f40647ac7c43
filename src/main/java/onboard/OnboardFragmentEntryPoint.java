/*
 * Empty Hilt entry point in the fragment component for OnboardNativeFullFragment;
 * OnboardFragmentBase casts the generated component to it on first attach.
 */
package onboard;

import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OnboardNativeFullFragment.class)
@GeneratedEntryPoint
public interface OnboardFragmentEntryPoint {}
