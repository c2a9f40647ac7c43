package com.google.android.gms.internal.play_billing;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** androidx.viewbinding.ViewBindings under the name the decompiled files use: o(id, root) finds a child view. */
public final class f2_2 {
    private f2_2() {
    }

    public static <T extends View> T o(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
