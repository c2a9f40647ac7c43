package com.ralvitec.virtualcharacter.app.common;

import hi.ClickCallback;
import kotlinx.coroutines.flow.Flow;
import v3.Option;

/**
 * Supplies the empty array that CombinedFlow 1 gathers its sources' latest choices into, one slot per
 * source (kind is the case number R8 gave it).
 */
public final class CombineTransform implements ClickCallback {
    public final Flow[] sources;
    public final int kind;

    public CombineTransform(Flow[] flows, int kind) {
        this.sources = flows;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new Option[sources.length];
    }
}
