/*
 * Keeps the suspended state of VideoNotificationHelper.createVideoFailedNotification between
 * resumptions; invokeSuspend records the resumed value in obj, flags label with its sign bit as
 * the Kotlin resume marker, and re-enters the helper passing itself as the continuation.
 */
package app.chat.query;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NotificationContinuationAlt extends ContinuationImpl {
    public String tag;
    public String body;
    public Context context;
    public NotificationManagerCompat compat;
    public PendingIntent pendingIntent;
    public Object obj;
    public int label;
    public final VideoNotificationHelper owner;

    public NotificationContinuationAlt(VideoNotificationHelper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.obj = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.createVideoFailedNotification(null, this);
    }
}
