/*
 * A Kotlin no-argument function that sends one daily task event to the fragment's view model,
 * chosen by a fixed index, and returns Unit.
 */
package app.dailytask.glue;

import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DailyTaskEventAction implements Function0 {

    public final int actionIndex;
    public final DailyTaskFragment fragment;

    public DailyTaskEventAction(DailyTaskFragment fragment, int actionIndex) {
        this.actionIndex = actionIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Only index 1 sends the alternate event; 0 and every other value send the fallback event.
        switch (actionIndex) {
            case 0:
                this.fragment.getViewModel().onEvent(DailyTaskFallbackEvent.INSTANCE);
                break;
            case 1:
                this.fragment.getViewModel().onEvent(DailyTaskAltEvent.INSTANCE);
                break;
            default:
                this.fragment.getViewModel().onEvent(DailyTaskFallbackEvent.INSTANCE);
                break;
        }
        // Returning Unit lets this stand where Kotlin expects a function that returns Unit.
        return Unit.INSTANCE;
    }
}
