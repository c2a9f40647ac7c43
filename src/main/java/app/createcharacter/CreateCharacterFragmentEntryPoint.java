package app.createcharacter;

import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/* Hilt entry point: exposes CreateCharacterFragment dependencies. */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = CreateCharacterFragment.class)
@GeneratedEntryPoint
public interface CreateCharacterFragmentEntryPoint extends CreateCharacterFragmentInjector {}
