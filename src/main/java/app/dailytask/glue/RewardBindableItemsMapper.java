/*
 * Turns a list of rewards into bindable list items for the daily task screen, working as a
 * three-argument suspend function. Each invoke makes a fresh instance bound to the caller's
 * continuation, stores the list and runs invokeSuspend at once. Mode 0 wraps DailyReward values in
 * DailyRewardBindableItem; any other mode wraps TaskReward values in TaskRewardBindableItem. The
 * body never suspends, so the built list is returned straight away.
 */
package app.dailytask.glue;

import android.app.Application;
import android.content.Context;

import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward;
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward;
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder.DailyRewardBindableItem;
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder.TaskRewardBindableItem;

import callbacks.DefaultItemClickLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.helpers.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/** Maps rewards to bindable items: mode 0 maps daily rewards, any other mode maps task rewards. */
public final class RewardBindableItemsMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    /**
     * Picks the reward kind and is copied into each fresh instance, with every non-zero value
     * becoming 1.
     */
    public final int mode;
    public final Application application;
    /**
     * The reward list of the current call, set by invoke before invokeSuspend reads it.
     */
    public List items;

    public RewardBindableItemsMapper(Application application, Continuation continuation, int mode) {
        // Arity 3 matches the three arguments of invoke.
        super(3, continuation);
        this.mode = mode;
        this.application = application;
    }

    @Override
    public final Object invoke(Object dailyRewards, Object language, Object completedContinuation) {
        // A new instance per call means one call's list is never overwritten by another call on
        // this instance.
        switch (this.mode) {
            case 0: {
                RewardBindableItemsMapper instance = new RewardBindableItemsMapper(this.application, (Continuation) completedContinuation, 0);
                instance.items = (List) dailyRewards;
                return instance.invokeSuspend(Unit.INSTANCE);
            }

            default: {
                RewardBindableItemsMapper instance = new RewardBindableItemsMapper(this.application, (Continuation) completedContinuation, 1);
                instance.items = (List) dailyRewards;
                return instance.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0: {
                Iterable dailyRewards = this.items;
                CoroutineSingletons intercepted = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before any items are
                // built.
                ResultKt.throwOnFailure(result);
                MutableStateFlow currentLanguage = LanguageManager.INSTANCE.getCurrentLanguage();
                // All items share the context that attachLocale returns for the application.
                Context context = LanguageManager.attachLocale(this.application);
                // Capacity is the list size when the input is a Collection, else 10. Three rewards
                // give capacity 3, and an empty list gives an empty result.
                ArrayList bindableItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(dailyRewards, 10));
                for (DailyReward reward : (Iterable<DailyReward>) dailyRewards) {
                    bindableItems.add(new DailyRewardBindableItem(context, reward));
                }
                return bindableItems;
            }

            default: {
                Iterable taskRewards = this.items;
                CoroutineSingletons intercepted = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                MutableStateFlow currentLanguage = LanguageManager.INSTANCE.getCurrentLanguage();
                Context context = LanguageManager.attachLocale(this.application);
                ArrayList bindableItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(taskRewards, 10));
                for (TaskReward reward : (Iterable<TaskReward>) taskRewards) {
                    // Each task item gets its own DefaultItemClickLambda, built with 7.
                    bindableItems.add(new TaskRewardBindableItem(context, reward, new DefaultItemClickLambda(7)));
                }
                return bindableItems;
            }
        }
    }
}
