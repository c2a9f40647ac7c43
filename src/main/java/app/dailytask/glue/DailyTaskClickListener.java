/*
 * Routes a click on the daily task screen to one action chosen by the index fixed at construction,
 * so one class can serve several buttons.
 */
package app.dailytask.glue;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment;

public final class DailyTaskClickListener implements View.OnClickListener {

    public final int clickIndex;
    public final DailyTaskFragment fragment;

    public DailyTaskClickListener(DailyTaskFragment fragment, int clickIndex) {
        this.clickIndex = clickIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes back through the activity's back dispatcher. Indexes 1, 2 and 3 send the
        // first, second and third event to the view model. Any other index, such as 4 or -1, sends
        // the default event.
        switch (clickIndex) {
            case 0:
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                this.fragment.getViewModel().onEvent(DailyTaskFirstEvent.INSTANCE);
                break;
            case 2:
                this.fragment.getViewModel().onEvent(DailyTaskSecondEvent.INSTANCE);
                break;
            case 3:
                this.fragment.getViewModel().onEvent(DailyTaskThirdEvent.INSTANCE);
                break;
            default:
                this.fragment.getViewModel().onEvent(DailyTaskDefaultEvent.INSTANCE);
                break;
        }
    }
}
