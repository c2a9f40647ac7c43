/*
 * Empty Hilt entry point installed in FragmentComponent for ForYouFragment; ForYouHiltFragment
 * casts its generated component to this type.
 */
package app.foryou;

import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ForYouFragment.class)
@GeneratedEntryPoint
public interface ForYouEntryPoint {
}
