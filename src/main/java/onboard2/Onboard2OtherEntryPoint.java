package onboard2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/** Hilt entry point with no members: the fragment's Hilt base casts its component to it. */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = com.ralvitec.virtualcharacter.app.presentation.splash.onboard.normal.OnboardFragment.class)
@GeneratedEntryPoint
public interface Onboard2OtherEntryPoint {}
