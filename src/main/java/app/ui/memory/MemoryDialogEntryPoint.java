/*
 * Empty Hilt entry point for MemoryDialog, installed in the fragment component. It declares no
 * methods, so it only serves as a type that the generated component implements.
 */
package app.ui.memory;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.memory.MemoryDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MemoryDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MemoryDialogEntryPoint {
}
