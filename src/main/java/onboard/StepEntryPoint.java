/*
 * Method-less Hilt entry point installed in the fragment component, with OnboardPageFragment as
 * its originating class.
 */
package onboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OnboardPageFragment.class)
@GeneratedEntryPoint
public interface StepEntryPoint {}
