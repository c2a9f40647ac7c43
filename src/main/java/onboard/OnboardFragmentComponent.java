/*
 * Declares no methods; it is a Hilt entry point installed in the fragment component and recorded
 * as originating from OnboardNativeFragment.
 */
package onboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OnboardNativeFragment.class)
@GeneratedEntryPoint
public interface OnboardFragmentComponent {}
