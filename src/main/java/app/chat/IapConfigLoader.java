/*
 * Holds resume data for ConfigCollector.emitConfig, including a slot for an IAPConfig. On
 * resumption invokeSuspend saves the incoming value into result and ORs Integer.MIN_VALUE into
 * resultState. It then calls emitConfig with a null value and this object.
 */
package app.chat;

import com.core.adslib.sdk.iap.inapp.model.IAPConfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IapConfigLoader extends ContinuationImpl {
    public IAPConfig config;
    public Object result;
    public int resultState;
    public final ConfigCollector owner;

    public IapConfigLoader(ConfigCollector configCollector, Continuation continuation) {
        super(continuation);
        this.owner = configCollector;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.emitConfig(null, this);
    }
}
