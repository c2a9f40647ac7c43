/*
 * Empty Hilt entry point installed in FragmentComponent for SolleTixBottomSheet; it declares no
 * methods, so it exposes no bindings from that component.
 */
package app.solletix;

import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog.SolleTixBottomSheet;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SolleTixBottomSheet.class)
@GeneratedEntryPoint
public interface SolleTixEntryPoint {
}
