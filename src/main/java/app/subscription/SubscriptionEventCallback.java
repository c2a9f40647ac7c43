/*
 * Zero-argument callback that forwards to the view model of SubscriptionAndTopUpFragment. Every
 * kind, 0 or any other, posts a new WatchAdGetGem event, and Unit.INSTANCE is returned so the
 * object can stand in for a Kotlin lambda.
 */
package app.subscription;

import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.SubscriptionAndTopUpFragment;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SubscriptionEventCallback implements Function0 {
    public final int kind;
    public final SubscriptionAndTopUpFragment fragment;

    public SubscriptionEventCallback(SubscriptionAndTopUpFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The view model is fetched from the fragment at invoke time, not captured when
                // the callback was created.
                fragment.getViewModel().onEvent(new WatchAdGetGem());
                break;
            default:
                fragment.getViewModel().onEvent(new WatchAdGetGem());
        }
        return Unit.INSTANCE;
    }
}
