/*
 * Suspension state for OfferViewModel.getSpecialOffer, holding its text and offerType locals. The
 * field named repository holds that view model. On resume it stores the result, marks label's top
 * bit and calls getSpecialOffer with null and itself.
 */
package app.chat;

import app.offer.OfferType;

public final class StringRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String text;
    public OfferType offerType;
    public Object result;
    public int label;
    public final OfferViewModel repository;

    public StringRequestContinuation(OfferViewModel repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getSpecialOffer(null, this);
    }
}
