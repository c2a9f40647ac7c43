package onboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/** Hilt entry point with no members: HiltFragmentBaseA casts its component to it. */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OnboardNativeFragment.class)
@GeneratedEntryPoint
public interface AdsSetupEntryPoint {}
