package app.handlers;

import com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point to be installed in {@link FragmentComponent}.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = LanguageFirstFragment.class
)
public interface LanguageFragmentEntryPoint {
}
