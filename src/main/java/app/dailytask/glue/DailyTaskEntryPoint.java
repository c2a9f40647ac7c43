/*
 * Empty Hilt entry point installed in the fragment component; the daily task Hilt base casts its
 * generated component to this type while attaching.
 */
package app.dailytask.glue;

import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = DailyTaskFragment.class)
@GeneratedEntryPoint
public interface DailyTaskEntryPoint {
}
