/*
 * One-argument callback that turns a chosen purchase option into a view model event. Kind 0
 * expects a Subscription and posts BuySubscription; any other kind expects a GemSubscription and
 * posts BuyGem. Unit.INSTANCE is returned so the object can act as a Kotlin lambda.
 */
package app.subscription;

import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription;
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription;
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.SubscriptionAndTopUpFragmentVM;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SubscriptionSelectHandler implements Function1<Object, Object> {
    public final int kind;
    public final SubscriptionAndTopUpFragmentVM viewModel;

    public SubscriptionSelectHandler(SubscriptionAndTopUpFragmentVM viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                // A value of the wrong type for the kind fails here with ClassCastException before
                // any event is posted.
                Subscription subscription = (Subscription)value;
                viewModel.onEvent(new BuySubscription(subscription));
                break;
            }
            default: {
                GemSubscription gemSubscription = (GemSubscription)value;
                viewModel.onEvent(new BuyGem(gemSubscription));
            }
        }
        return Unit.INSTANCE;
    }
}
