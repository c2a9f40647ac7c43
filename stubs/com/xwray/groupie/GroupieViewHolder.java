// Stand-in for Groupie's com.xwray.groupie.GroupieViewHolder (library not served by the registry):
// the RecyclerView view holder of one Item.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {

    /** The item last bound to this holder, told when the holder is recycled. */
    Item item;

    public GroupieViewHolder(View itemView) {
        super(itemView);
    }
}
