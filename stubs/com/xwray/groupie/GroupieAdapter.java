// Stand-in for Groupie's com.xwray.groupie.GroupieAdapter (library not served by the registry): a
// RecyclerView adapter over a list of Items. Each item's layout is its view type; update and
// updateAsync replace the list and dispatch the changes that DiffUtil finds with the items'
// isSameAs and hasSameContentAs.
package com.xwray.groupie;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings({"rawtypes", "unchecked"})
public class GroupieAdapter extends RecyclerView.Adapter<GroupieViewHolder> {

    private static final ExecutorService DIFF_EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<Item> items = new ArrayList<>();
    /** Counts list changes, so that an async diff of an older list is dropped. */
    private int generation;
    /** RecyclerView asks for a position's view type just before it creates a holder for it. */
    private Item lastItemForViewType;

    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewType = items.get(position);
        return lastItemForViewType.getLayout();
    }

    @Override
    public GroupieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (lastItemForViewType != null && lastItemForViewType.getLayout() == viewType) {
            return lastItemForViewType.createViewHolder(view);
        }
        for (Item item : items) {
            if (item.getLayout() == viewType) {
                return item.createViewHolder(view);
            }
        }
        return new GroupieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupieViewHolder holder, int position) {
        holder.item = items.get(position);
        holder.item.bind(holder, position);
    }

    @Override
    public void onViewRecycled(GroupieViewHolder holder) {
        if (holder.item != null) {
            holder.item.unbind(holder);
            holder.item = null;
        }
    }

    /** Empties the list. */
    public void clear() {
        generation++;
        int count = items.size();
        items = new ArrayList<>();
        notifyItemRangeRemoved(0, count);
    }

    /** Replaces the list at once and dispatches the differences. */
    public void update(Collection<? extends Item> newItems) {
        generation++;
        List<Item> oldItems = items;
        List<Item> next = new ArrayList<>(newItems);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemDiff(oldItems, next));
        items = next;
        diff.dispatchUpdatesTo(this);
    }

    public void updateAsync(List<? extends Item> newItems) {
        updateAsync(newItems, null);
    }

    /**
     * Works out the differences off the main thread, then replaces the list on the main thread and
     * tells listener. A later update or clear drops this one.
     */
    public void updateAsync(List<? extends Item> newItems, OnAsyncUpdateListener listener) {
        final int started = ++generation;
        final List<Item> oldItems = items;
        final List<Item> next = new ArrayList<>(newItems);
        DIFF_EXECUTOR.execute(() -> {
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemDiff(oldItems, next));
            mainHandler.post(() -> {
                if (started != generation) {
                    return;
                }
                items = next;
                diff.dispatchUpdatesTo(this);
                if (listener != null) {
                    listener.onUpdateComplete();
                }
            });
        });
    }

    private static final class ItemDiff extends DiffUtil.Callback {
        private final List<Item> oldItems;
        private final List<Item> newItems;

        ItemDiff(List<Item> oldItems, List<Item> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            Item newItem = newItems.get(newPosition);
            return newItem.getLayout() == oldItems.get(oldPosition).getLayout()
                    && newItem.isSameAs(oldItems.get(oldPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            return newItems.get(newPosition).hasSameContentAs(oldItems.get(oldPosition));
        }
    }
}
