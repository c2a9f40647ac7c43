/*
 * Carries resume data for ChatRepositoryImpl.syncUserData, with fields for profile strings such as
 * name, avatar, gender, birthday, language and token, plus a count and an active flag.
 * invokeSuspend stores the resumed value and sets the sign bit of resultState. It then calls
 * syncUserData with ten nulls, false and this object as continuation.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceStringsResumeState extends ContinuationImpl {
    public String id;
    public Object result;
    public String content;
    public int count;
    public int resultState;
    public boolean isActive;
    public String token;
    public final ChatRepositoryImpl service;
    public String language;
    public String title;
    public String money;
    public String name;
    public String avatar;
    public String gender;
    public String birthday;

    public ServiceStringsResumeState(ChatRepositoryImpl chatRepositoryImpl, Continuation continuation) {
        super(continuation);
        this.service = chatRepositoryImpl;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.service.syncUserData(null, null, null, null, null, null, null, null, null, null, false, this);
    }
}
