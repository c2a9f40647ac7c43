/*
 * Empty marker entry point installed in the Hilt fragment component for
 * OnboardNativeFullFragment2, exposing no bindings.
 */
package onboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OnboardNativeFullFragment2.class)
@GeneratedEntryPoint
public interface NativeAdEntryPoint {}
