/*
 * Implements one page-change callback whose behaviour depends on kind. Kind 2, from the
 * no-argument constructor, fans each event out to a list of OnPageChangeCallback objects held in
 * target; kind 0 drives the onboarding fragment in target when a page is selected in c; kind 1
 * calls b(false) on an m3.f_2 target from both a and c. The list is iterated directly, so
 * callbacks must not be added or removed while an event is being delivered.
 */
package onboard;

import android.os.Handler;

import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragment;
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import lang.Lazy;
import viewpager.OnPageChangeCallback;

public final class CallbackDispatcher extends OnPageChangeCallback {
    public final int kind;
    public final Object target;
    public CallbackDispatcher(Object obj, int kind) {
        super();
        this.kind = kind;
        this.target = obj;
    }

    public CallbackDispatcher() {
        super();
        this.kind = 2;
        this.target = new ArrayList(3);
    }

    @Override
    public void a(int i) {
        switch (kind) {
            case 2: {
                try {
                    for (OnPageChangeCallback callback : (ArrayList<OnPageChangeCallback>) target) {
                        callback.a(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            }
            case 1: {
                m3.f_2 f2Var = (m3.f_2) this.target;
                f2Var.b(false);
                return;
            }
            // Kind 0 and any other value ignore this event, unlike c, whose default branch
            // dispatches to the list.
            case 0:
            default:
                return;
        }
     }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Only kind 2 forwards scroll events; kinds 0 and 1 drop them.
        switch (kind) {
            case 2: {
                try {
                    for (OnPageChangeCallback callback : (ArrayList<OnPageChangeCallback>) this.target) {
                        callback.onPageScrolled(
                               position,
                                offset, offsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            }
        }
    }

    @Override
    public final void c(int i) {
        switch (kind) {
            case 0: {
                OnboardNativeFullFragment fragment = (OnboardNativeFullFragment) target;
                Handler handler = fragment.mainHandler;
                Lazy viewModel = fragment.viewModel;
                if (i != 0) {
                    ((OnboardNativeFullFragmentVM) viewModel.getValue()).onEvent(new SetStepAction(i, false));
                } else {
                    ((OnboardNativeFullFragmentVM) viewModel.getValue()).onEvent(new SetStepAction(i, false));
                }
                // Picks whether ads show for the selected page: page 0 uses shouldShowAds(0), page
                // 2 uses shouldShowAds(1), page 3 uses shouldShowAds(2), and any other page, page
                // 1 included, shows them; e.g. selecting page 3 asks shouldShowAds(2).
                boolean showAds;
                if (i != 0) {
                    if (i != 2) {
                        if (i != 3) {
                            showAds = true;
                        } else {
                            showAds = fragment.shouldShowAds(2);
                        }
                    } else {
                        showAds = fragment.shouldShowAds(1);
                    }
                } else {
                    showAds = fragment.shouldShowAds(0);
                }
                ((OnboardNativeFullFragmentVM) viewModel.getValue()).onEvent(new SetShowAdsAction(showAds));
                // Clears every pending runnable and message on the fragment's main handler, so a
                // delay posted for an earlier page is dropped when the page changes.
                handler.removeCallbacksAndMessages(null);
                // Only page 2 schedules a follow-up, run 10 seconds later unless another page is
                // selected first.
                if (i == 2) {
                    handler.postDelayed(new androidx.media3.exoplayer.audio.b_2(i, 5, fragment), 10000L);
                }
                return;
            }
            case 1: {
                m3.f_2 f2Var = (m3.f_2) this.target;
                f2Var.b(false);
                return;
            }
            // Reached for kind 2 and any other kind, which then must hold an ArrayList of
            // callbacks in target or the cast fails.
            default:
                try {
                    for (OnPageChangeCallback callback : (ArrayList<OnPageChangeCallback>) target) {
                        callback.c(i);
                    }
                    return;
                } catch (ConcurrentModificationException e2) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e2);
                }
        }
    }
}
