/*
 * Carries the suspended state of VideoNotificationHelper.createVideoCreatedNotification: the
 * fields keep its locals across a suspension, and invokeSuspend stores the resumed value, sets the
 * sign bit of label (the Kotlin marker for a resumed call) and calls the helper again with itself
 * as the continuation.
 */
package app.chat.query;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NotificationContinuation extends ContinuationImpl {
    public String tag;
    public String body;
    public Context context;
    public NotificationManagerCompat compat;
    public PendingIntent pendingIntent;
    public Object obj;
    public int label;
    public final VideoNotificationHelper owner;

    public NotificationContinuation(VideoNotificationHelper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.obj = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.createVideoCreatedNotification(0, 0, null, this);
    }
}
