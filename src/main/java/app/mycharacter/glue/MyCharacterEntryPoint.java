/*
 * Empty Hilt entry point in the fragment component; the my-character Hilt base casts its generated
 * component to this type on attach.
 */
package app.mycharacter.glue;

import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MyCharacterFragment.class)
@GeneratedEntryPoint
public interface MyCharacterEntryPoint {
}
