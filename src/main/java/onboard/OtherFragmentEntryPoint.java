/*
 * Method-less Hilt entry point in FragmentComponent, linked to OnboardChildFragment, so it adds no
 * bindings the component must expose.
 */
package onboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = OnboardChildFragment.class)
@GeneratedEntryPoint
public interface OtherFragmentEntryPoint {
}
