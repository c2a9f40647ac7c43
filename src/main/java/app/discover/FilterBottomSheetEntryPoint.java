/*
 * Declares an empty Hilt entry point for BottomSheetFilter, installed in FragmentComponent. It
 * declares no methods of its own.
 */
package app.discover;

import com.ralvitec.virtualcharacter.app.presentation.main.discover.BottomSheetFilter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = BottomSheetFilter.class)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface FilterBottomSheetEntryPoint {
}
