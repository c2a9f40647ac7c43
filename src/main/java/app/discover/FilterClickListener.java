/*
 * Routes clicks from the BottomSheetFilter's buttons to its view model. Each listener is built
 * with a fixed $r8$classId that selects one button's action, so a single class handles the age
 * ranges, the gender choices, close, reset and apply. Every branch first logs the button name
 * through Tracking. It then either sends an event through getViewModel().onEvent or calls e() on
 * the sheet.
 */
package app.discover;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.main.discover.BottomSheetFilter;
import com.core.adslib.sdk.ads.tracking.event.Tracking;

public final class FilterClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor. Ids 0–2 and any id outside 0–8 pick age ranges, 3–5 are
     * close/reset/apply, and 6–8 send gender codes 0, 1 and 2.
     */
    public final int $r8$classId;
    public final BottomSheetFilter this$0;

    public FilterClickListener(BottomSheetFilter bottomSheetFilter, int i) {
        this.$r8$classId = i;
        this.this$0 = bottomSheetFilter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Age ranges are sent as (lower, upper) pairs; for example, id 1 sends
        // SetFilterAgeRangeTemp(25, 35). Neighbouring ranges share their boundary values 18, 25
        // and 35.
        switch (this.$r8$classId) {
            case 0:
                Tracking.logClickButton("choose_age");
                this.this$0.getViewModel().onEvent(new SetFilterAgeRangeTemp(18, 25));
                return;
            case 1:
                Tracking.logClickButton("choose_age");
                this.this$0.getViewModel().onEvent(new SetFilterAgeRangeTemp(25, 35));
                return;
            case 2:
                Tracking.logClickButton("choose_age");
                this.this$0.getViewModel().onEvent(new SetFilterAgeRangeTemp(35, 100));
                return;
            case 3:
                Tracking.logClickButton("close_filter_character");
                this.this$0.dismiss();
                return;
            case 4:
                Tracking.logClickButton("reset_filter_character");
                this.this$0.getViewModel().onEvent(discover.ClearFilterEvent.INSTANCE);
                return;
            case 5:
                Tracking.logClickButton("apply_filter_character");
                // Apply sends ApplyFilterEvent before calling e() on the sheet, which is the same
                // call the close button makes.
                this.this$0.getViewModel().onEvent(FilterEvent.INSTANCE);
                this.this$0.dismiss();
                return;
            case 6:
                Tracking.logClickButton("choose_gender");
                this.this$0.getViewModel().onEvent(new DiscoverGenderFilter(0));
                return;
            case 7:
                Tracking.logClickButton("choose_gender");
                this.this$0.getViewModel().onEvent(new DiscoverGenderFilter(1));
                return;
            case 8:
                Tracking.logClickButton("choose_gender");
                this.this$0.getViewModel().onEvent(new DiscoverGenderFilter(2));
                return;
            // Any id not listed, including negative ones, lands here and sends the 1–18 range
            // instead of failing.
            default:
                Tracking.logClickButton("choose_age");
                this.this$0.getViewModel().onEvent(new SetFilterAgeRangeTemp(1, 18));
                return;
        }
    }
}
