/*
 * An empty Hilt entry point, installed in FragmentComponent and tied to WelcomeFragment;
 * BaseHiltFragment casts its generated component to it during injection.
 */
package app.di.fragment;

import com.ralvitec.virtualcharacter.app.presentation.splash.welcome.WelcomeFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = WelcomeFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface FragmentComponentEntryPoint {
}
