package androidx.fragment.app;

import kotlin.NoWhenBranchMatchedException;

/** kotlin.NoWhenBranchMatchedException under the name the decompiled files use (kind 0 of an R8-merged class). */
public final class i0_2 extends NoWhenBranchMatchedException {
    public i0_2(int kind) {
        super();
    }
}
