package app.subscription;

import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.SubscriptionAndTopUpFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point to be installed in {@link FragmentComponent}.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = SubscriptionAndTopUpFragment.class
)
public interface SubscriptionFragmentEntryPoint {
}
