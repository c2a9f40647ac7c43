package app.language.ui;

import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/** Hilt entry point with no members: LanguageBindingFragment casts its component to it. */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = LanguageFragment.class)
@GeneratedEntryPoint
public interface LanguageUiEntryPoint {}
