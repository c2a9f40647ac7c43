package app.valvalio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the fragment component. HiltValvaLioFragment casts its generated component to this
 * type before it injects.
 */
@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = ValvaLioFragment.class
)
@GeneratedEntryPoint
public interface ValvaLioFragmentEntryPoint {
}
