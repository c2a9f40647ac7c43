/*
 * Empty Hilt entry point installed in FragmentComponent and linked to OnboardNativeFragment2; it
 * declares no methods, so it requests no bindings.
 */
package onboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = OnboardNativeFragment2.class)
@GeneratedEntryPoint
public interface OnboardNativeFullFragmentEntryPoint {
}
