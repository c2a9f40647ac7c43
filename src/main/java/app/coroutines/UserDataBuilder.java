/*
 * Works as a six-argument suspend lambda. invoke copies five combined values into a fresh instance
 * with the given continuation and immediately runs invokeSuspend, which maps them to UserData.
 * Both kinds follow the same steps, so kind only decides which instance is created. The body
 * contains no suspension point, so the value or null is returned straight to the caller.
 */
package app.coroutines;

import com.ralvitec.virtualcharacter.app.domain.entity.UserData;
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal;
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language;
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType;
import com.core.adslib.sdk.iap.segment.model.AppUserProperty;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function6;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.ui.ViewHelper;

/* Combines the cached user, user property, flag, language and subscription into UserData; null when no local user is cached. */
public final class UserDataBuilder extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    /**
     * Kind 0 and any other value run identical code.
     */
    public final int kind;
    /**
     * local and the four fields below it are set by invoke on a new instance, before invokeSuspend
     * reads them.
     */
    public UserLocal local;
    public AppUserProperty property;
    public boolean premium;
    public Language language;
    public SubscriptionType subscription;

    public UserDataBuilder(int kind, Continuation completion) {
        // The arity of 6 covers the five values plus the continuation.
        super(6, completion);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        int kind = this.kind;
        UserLocal userLocal = (UserLocal) p1;
        AppUserProperty userProperty = (AppUserProperty) p2;
        // Unboxing p3 throws NullPointerException if the flag is null.
        boolean premiumValue = ((Boolean) p3).booleanValue();
        Language userLanguage = (Language) p4;
        SubscriptionType subscriptionType = (SubscriptionType) p5;
        Continuation continuation = (Continuation) p6;
        switch (kind) {
            case 0: {
                // A new instance per call keeps each run's captured values apart, so the same
                // lambda object can be invoked again and again.
                UserDataBuilder lambda = new UserDataBuilder(0, (Continuation) continuation);
                lambda.local = userLocal;
                lambda.property = userProperty;
                lambda.premium = premiumValue;
                lambda.language = userLanguage;
                lambda.subscription = subscriptionType;
                // Unit is passed as the prior result because nothing has suspended yet.
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                UserDataBuilder lambda2 = new UserDataBuilder(1, (Continuation) continuation);
                lambda2.local = userLocal;
                lambda2.property = userProperty;
                lambda2.premium = premiumValue;
                lambda2.language = userLanguage;
                lambda2.subscription = subscriptionType;
                return lambda2.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        int kind = this.kind;
        boolean fallback = false;
        UserData userData = null;
        switch (kind) {
            case 0: {
                UserLocal local = this.local;
                AppUserProperty property = this.property;
                boolean premium = this.premium;
                Language language = this.language;
                SubscriptionType subscription = this.subscription;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // result is passed to throwIfFailure before any captured value is used.
                ViewHelper.throwIfFailure(result);
                // A null local returns null whatever the other four values are.
                if (local == null) return userData;
                // subscribed starts true and drops to false only when subscription is null. For
                // example, any non-null SubscriptionType gives true, and the type itself is not
                // passed on.
                boolean subscribed = true;
                if (subscription == null) {
                    subscribed = fallback;
                }
                // local is only checked for presence, and none of its data goes into UserData.
                UserData userData2 = new UserData(property, premium, language, subscribed);
                return userData2;
            }
            // These are the same steps as kind 0, applied to the same five captured values.
            default: {
                UserLocal local2 = this.local;
                AppUserProperty property2 = this.property;
                boolean premium2 = this.premium;
                Language language2 = this.language;
                SubscriptionType subscription2 = this.subscription;
                CoroutineSingletons coroutineSuspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewHelper.throwIfFailure(result);
                if (local2 == null) return userData;
                boolean subscribed2 = true;
                if (subscription2 == null) {
                    subscribed2 = fallback;
                }
                UserData userData3 = new UserData(property2, premium2, language2, subscribed2);
                return userData3;
            }
        }
    }
}
