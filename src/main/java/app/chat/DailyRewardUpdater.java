/*
 * Builds a new list of daily rewards. Each entry whose day number equals the given reward's day
 * number is replaced by a copy marked true with status Disable, keeping its gem amount and day
 * number. invoke creates a fresh instance holding the same list and reward, then runs
 * invokeSuspend on it. Entries for other days are added unchanged, and the input list itself is
 * only read.
 */
package app.chat;

import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward;
import com.ralvitec.virtualcharacter.app.domain.entity.StatusDailyReward;

import app.ui.ViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DailyRewardUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List rewards;
    public final DailyReward reward;

    public DailyRewardUpdater(List list, DailyReward reward, Continuation continuation) {
        super(2, continuation);
        this.rewards = list;
        this.reward = reward;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new DailyRewardUpdater(rewards, reward, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object1) {
        return ((DailyRewardUpdater) this.create((CoroutineScope) object, (Continuation) object1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons status = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewHelper.throwIfFailure(object);
        
        Iterable rewardList = rewards;
        // The result list is sized to the input's size, or to 10 when the input is not a
        // Collection.
        Collection dest = new ArrayList(CollectionsKt.collectionSizeOrDefault(rewardList, 10));
        Iterator it = rewardList.iterator();
        
        // The reward of the same day is marked as claimed and disabled
        while (it.hasNext()) {
            DailyReward dailyReward = (DailyReward) it.next();
            
            // Example: with rewards for days 1 to 7 and a reward for day 3, only the day 3 entry
            // is rebuilt as claimed and disabled. Several entries sharing day 3 would each be
            // rebuilt.
            if (reward.getNumberDay() == dailyReward.getNumberDay()) {
                dailyReward = new DailyReward(
                        dailyReward.getGemReward(),
                        dailyReward.getNumberDay(),
                        true,
                        StatusDailyReward.Disable.INSTANCE);
            }
            dest.add(dailyReward);
        }
        
        // The returned list keeps the input order and length.
        return dest;
    }
}
