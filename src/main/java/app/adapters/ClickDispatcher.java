/*
 * Routes clicks from many list rows and screens through one View.OnClickListener. Each instance
 * captures an integer kind and two objects, and onClick casts the pair to the types that kind
 * expects before forwarding. Most branches log a button name with Tracking, then invoke a callback
 * held by a view holder or adapter, passing either the bound item or the row's adapter position.
 * Kinds 0 to 7 have their own branches and every other value falls to the video handler, so a pair
 * built with the wrong kind fails with ClassCastException only when clicked.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvitec.virtualcharacter.app.domain.entity.IntimacyLevel;
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag;
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse;
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterVideoBindableItem;
import com.core.adslib.sdk.ads.tracking.event.Tracking;

import kotlin.jvm.functions.Function1;

import app.valvalio.ValvaLioFragmentCallback;
import app.cache.dao.DaoLambda;
import app.discovery.LickItemViewHolder;
import app.ralverio.UnlockViewHolder;
import app.presentation.chat.PersonaTagViewHolder;
import app.presentation.chat.ChatAdapter;
import app.presentation.callbacks.LambdaDispatcher;
import databinding.CharacterVideoBinding;
import ui.scenario.ScenarioUiState;
import ui.scenario.ScenarioViewHolder;

// Shared click listener; kind selects which captured pair is handled.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Set once at construction; 0 to 7 pick a branch in onClick, and any other value, not just 8,
     * reaches the default video branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the branch for kind, for example a
     * CategoryViewHolder for kind 0 but an IntimacyLevel for kind 6.
     */
    public final Object first;
    /**
     * For kind 4 this is the View handed to the wrapped listener, which is used instead of the
     * view that was clicked.
     */
    public final Object second;

    public ClickDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                CategoryViewHolder holder = (CategoryViewHolder)first;
                CategoryResponse category = (CategoryResponse)second;
                Tracking.logClickButton("choose_category");
                // The category captured when the listener was built is sent, not one looked up by
                // position, so a rebound row needs a new listener to send a different category.
                holder.onCategoryClick.invoke(category);
                return;
            }
            case 1: {
                RecyclerView.ViewHolder holder = (TagViewHolder)first;
                LambdaDispatcher callback = (LambdaDispatcher)second;
                Tracking.logClickButton("choose_tag");
                // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder
                // is detached or its item removed; such clicks are dropped rather than passing an
                // invalid index, though the tag click is still logged.
                if (holder.getBindingAdapterPosition() != -1) {
                    callback.invoke(holder.getBindingAdapterPosition());
                }
                return;
            }
            case 2: {
                LickItemViewHolder holder = (LickItemViewHolder)first;
                DataPopularResponse result = (DataPopularResponse)second;
                holder.getOnLickItems().invoke(result);
                return;
            }
            case 3: {
                PersonaTagViewHolder holder = (PersonaTagViewHolder)first;
                PersonaTag tag = (PersonaTag)second;
                Tracking.logClickButton("choose_tag");
                Function1 listener = holder.getOnClick();
                // getOnClick may be null, so the tag is only forwarded when a listener is set.
                if (listener != null) {
                    listener.invoke(tag);
                }
                return;
            }
            case 4:
                ((View.OnClickListener)first).onClick((View)second);
                return;
            case 5: {
                ChatAdapter holder = (ChatAdapter)first;
                String suggestion = (String)second;
                Tracking.logClickButton("suggest_chat");
                ((ValvaLioFragmentCallback)(Object)holder.getOnSuggestClick()).invoke(suggestion);
                return;
            }
            case 6: {
                IntimacyLevel level = (IntimacyLevel)first;
                UnlockViewHolder holder = (UnlockViewHolder)second;
                // The per-level event name comes first, e.g. level 3 logs btn_unlock_level_3,
                // followed by the shared unlock_level_chat click.
                Tracking.logEvent("btn_unlock_level_" + level.getLevel());
                Tracking.logClickButton("unlock_level_chat");
                holder.onUnlockLevelClick.invoke(level);
                return;
            }
            case 7: {
                RecyclerView.ViewHolder holder = (ScenarioViewHolder)first;
                MixedListAdapter adapter = (MixedListAdapter)second;
                // Same -1 guard as kind 1; the item is read from the adapter's current list at
                // click time, so it follows the row if the list changed since binding.
                if (holder.getBindingAdapterPosition() != -1) {
                    ((DaoLambda)adapter.getExtra()).invoke(
                            ((ScenarioUiState)adapter.getItem(holder.getBindingAdapterPosition())).scenario);
                }
                return;
            }
            default:
                // Unlike the other branches, this one also passes the clicked view to
                // handleVideoClick.
                CharacterVideoBindableItem.handleVideoClick(
                        (CharacterVideoBindableItem)first,
                        (CharacterVideoBinding)second,
                        it);
        }
    }
}
