// Stand-in for Groupie's com.xwray.groupie.viewbinding.GroupieViewHolder (library not served by the
// registry): a view holder that keeps the view binding of its row.
package com.xwray.groupie.viewbinding;

import androidx.viewbinding.ViewBinding;

public class GroupieViewHolder<T extends ViewBinding> extends com.xwray.groupie.GroupieViewHolder {

    public final T binding;

    public GroupieViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
