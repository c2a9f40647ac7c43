/*
 * Click listener for ReportFragment whose mode picks the action. Mode 0 forwards a back press to
 * the hosting activity's back dispatcher; any other mode logs a report click and passes the
 * fragment's lifecycle scope and a new ReportSubmitLambda to g0_2.u.
 */
package app.presentation.report;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import bl.g0_2;

import com.ralvitec.virtualcharacter.app.presentation.main.report.ReportFragment;
import com.core.adslib.sdk.ads.tracking.event.Tracking;

public final class ReportClickListener implements View.OnClickListener {
    public final ReportFragment fragment;
    public final int mode;

    public ReportClickListener(ReportFragment reportFragment,
                               int mode) {
        this.mode = mode;
        this.fragment = reportFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity when the click arrives.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                Tracking.logClickButton("report_character");
                ReportFragment reportFragment = this.fragment;
                g0_2.u(LifecycleOwnerKt.getLifecycleScope(reportFragment), null, null, new ReportSubmitLambda(reportFragment, null), 3);
                break;
        }
    }
}
