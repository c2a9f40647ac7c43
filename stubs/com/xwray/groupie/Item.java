// Stand-in for Groupie's com.xwray.groupie.Item (library not served by the registry): one row of a
// GroupieAdapter, with its layout, its view holder and the two comparisons the adapter diffs by.
package com.xwray.groupie;

import android.view.View;

public abstract class Item<VH extends GroupieViewHolder> {

    /** The layout this row inflates; it is also the row's view type. */
    public abstract int getLayout();

    public abstract VH createViewHolder(View itemView);

    public abstract void bind(VH viewHolder, int position);

    /** Called when the row's holder is recycled, to release what bind attached. */
    public void unbind(VH viewHolder) {
    }

    /** Whether other stands for the same row (by default, the same object). */
    public boolean isSameAs(Item<?> other) {
        return this == other;
    }

    /** Whether other shows the same content, so that no re-bind is needed. */
    public boolean hasSameContentAs(Item<?> other) {
        return equals(other);
    }
}
