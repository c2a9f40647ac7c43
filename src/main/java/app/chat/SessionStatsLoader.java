/*
 * Runs one of two jobs on a RewardRepositoryImpl, chosen by tag. With a tag other than 0, it takes
 * a coroutine scope and starts a gem-toast task plus three collectors: one of the last reward
 * state, one of that state combined with the language, talk count and claimed count flows, and one
 * of that state zipped with the subscription type. With tag 0, it takes a list of chat sessions
 * and writes two counters. invoke always goes through create, which stores the single argument in
 * result.
 */
package app.chat;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal;
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal;
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail;
import com.core.adslib.sdk.common.utils.AdsUtils;

import coroutines.CoroutineLauncher;
import flow.CombinedFlow;
import flow.ZipFlow;
import app.ui.ViewHelper;
import app.helpers.LanguageManager;
import util.CloseUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SessionStatsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final int tag;
    public final RewardRepositoryImpl owner;

    public SessionStatsLoader(int i, RewardRepositoryImpl rewardRepositoryImpl, Continuation continuation) {
        super(2, continuation);
        this.tag = i;
        this.owner = rewardRepositoryImpl;
    }

    /**
     * Tags other than 0 are mapped to 1. The incoming argument, a scope or a session list, is kept
     * in result for invokeSuspend to read.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.tag) {

            default:
                SessionStatsLoader loader = new SessionStatsLoader(1, this.owner, continuation);
                loader.result = obj;
                return loader;
            case 0:
                SessionStatsLoader loader2 = new SessionStatsLoader(0, this.owner, continuation);
                loader2.result = obj;
                return loader2;
        }
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0:
                return ((SessionStatsLoader) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SessionStatsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.tag) {

            case 0:
                break;
            default:
                // Starts the toast job and the collectors of the reward, config and subscription flows
                CoroutineScope coroutineScope = (CoroutineScope) this.result;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewHelper.throwIfFailure(obj);
                CoroutineLauncher.launch(coroutineScope, null, null, new RewardGemToastSuspend(this.owner, null), 3);
                MutableStateFlow mutableStateFlow = this.owner.lastRewardState;
                // The three ConfigCollector instances share the repository and differ only by
                // their second argument, 0, 1 or 2, one for each collected flow.
                CloseUtils.launchCollect(coroutineScope, mutableStateFlow, new ConfigCollector(this.owner, 0));
                // IapConfigSelector returns only its first input, so each value from this flow is
                // the last reward-state value, whatever the other three flows hold.
                Flow combinedFlow = new CombinedFlow(new Flow[]{mutableStateFlow, LanguageManager.languageFlow, this.owner.talkCountState, this.owner.claimedCountState}, new IapConfigSelector(5, null));
                CloseUtils.launchCollect(coroutineScope, combinedFlow, new ConfigCollector(this.owner, 1));
                // The subscription type comes from the ads library's shared AdsUtils instance. It
                // is paired with the reward state by a PurchaseFlowTask built with 3 and 0.
                Flow zipFlow = new ZipFlow(mutableStateFlow, AdsUtils.INSTANCE.getSubscriptionType(), new PurchaseFlowTask(3, 0, null));
                CloseUtils.launchCollect(coroutineScope, zipFlow, new ConfigCollector(this.owner, 2));
                return Unit.INSTANCE;
        }
        List list = (List) this.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewHelper.throwIfFailure(obj);
        // A null session list changes neither counter.
        if (list != null) {
            // Counts the non-empty messages written by the user over all sessions
            MutableStateFlow mutableStateFlow2 = this.owner.claimedCountState;
            Iterable<ChatSessionDetail> list2 = list;
            List<MessageLocal> messages = new ArrayList<>();
            // Messages from all sessions are gathered into one list first, then filtered.
            for (ChatSessionDetail chatSessionDetail : list2) {
                CollectionsKt.addAll(messages, chatSessionDetail.getMessages());
            }
            Iterable<MessageLocal> filter = messages;
            Collection<MessageLocal> list3 = new ArrayList<>();

            for (MessageLocal messageLocal : filter) {
                MessageLocal messageEntity = (MessageLocal) messageLocal;
                if (messageEntity.getSender() instanceof SenderTypeLocal.USER) {
                    // Example: sessions holding user messages "hi" and "" and one bot message give
                    // a count of 1, since empty text and non-user senders are skipped.
                    if (messageEntity.getContent().length() > 0) {
                        list3.add(messageLocal);
                    }
                }
            }
            int k = list3.size();
            Integer intObj = new Integer(k);
            mutableStateFlow2.setValue(intObj);

            MutableStateFlow mutableStateFlow3 = this.owner.talkCountState;
            // talkCountState gets the number of sessions, not messages. An empty list sets both
            // counters to 0.
            k = list.size();
            intObj = new Integer(k);
            mutableStateFlow3.setValue(intObj);
        }
        return Unit.INSTANCE;
    }
}
