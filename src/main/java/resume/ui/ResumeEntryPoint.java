package resume.ui;

import com.ralvitec.virtualcharacter.app.presentation.main.resume.WelcomeResumeFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/** Hilt entry point with no members: BaseAdFragment casts its component to it. */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = WelcomeResumeFragment.class)
@GeneratedEntryPoint
public interface ResumeEntryPoint {}
