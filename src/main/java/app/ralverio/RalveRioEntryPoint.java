package app.ralverio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for RalveRioBottomSheet, installed in the fragment component. It declares no
 * members.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = RalveRioBottomSheet.class)
@GeneratedEntryPoint
public interface RalveRioEntryPoint {
}
