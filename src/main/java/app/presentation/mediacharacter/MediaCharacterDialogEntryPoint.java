/*
 * Marker entry point with no methods, installed in the Hilt fragment component and linked to
 * MediaCharacterDialog as its originating class.
 */
package app.presentation.mediacharacter;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MediaCharacterDialog.class)
public interface MediaCharacterDialogEntryPoint {
}
