package app.chat.events;

import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the fragment component. chatui.OnboardNativeFullFragment2 casts its generated component to this
 * type before it injects.
 */
@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = ChatFragment.class
)
@GeneratedEntryPoint
public interface ChatEventsEntryPoint {
}
