/*
 * Click listener shared by two unrelated users, reading three captured objects according to kind,
 * which the constructor takes last. Kind 0 reports a visual style choice to the adapter; every
 * other kind hands the three objects, cast to s1_2, Activity and j_2, together with the clicked
 * view to s1_2.T.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.s1_2;
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.VisualStyle;

public final class VisualStyleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public VisualStyleClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                VisualStyleAdapter adapter = (VisualStyleAdapter)first;
                RecyclerView.ViewHolder holder = (VisualStyleViewHolder)second;
                VisualStyle style = (VisualStyle)third;
                // The position is read from the holder when clicked, while the VisualStyle is the
                // one captured at bind time, so both are passed together to the adapter's style
                // callback.
                adapter.getOnVisualStyleClick().invoke(holder.getBindingAdapterPosition(), style);
                return;
            }
            default:
                s1_2.T(
                        (s1_2)first,
                        (Activity)second,
                        (com.applovin.impl.sdk.j_2)third,
                        it);
        }
    }
}
