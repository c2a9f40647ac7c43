/*
 * Marker entry point installed in the Hilt fragment component for ReportFragment;
 * ReportFragmentBase casts its generated component to this type before injecting.
 */
package app.presentation.report;

import com.ralvitec.virtualcharacter.app.presentation.main.report.ReportFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
@OriginatingElement(topLevelClass = ReportFragment.class)
public interface ReportFragmentEntryPoint {
}
