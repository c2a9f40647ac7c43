/*
 * Replaces, in ValvaLioVM's message list, the temporary image item for one image id with a loading
 * item for the same id. invokeSuspend searches a snapshot of _state's listMessage and builds the
 * loading item at the found position. It then writes that item into the current state with a
 * compareAndSet loop. If no temp item has that id, state is left as it is.
 */
package app.valvalio;

import android.app.Application;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempBindableItem;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempLoadingBindableItem;
import com.xwray.groupie.viewbinding.BindableItem;

import java.util.List;

import app.ui.ViewHelper;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReplaceCharacterImageItem extends SuspendLambda implements Function1<Object, Object> {
    /**
     * Compared against each CharacterImageTempBindableItem's image id, and passed on to the new
     * loading item.
     */
    public final long $imageId;
    /**
     * Only its image link is read, as the loading item's link.
     */
    public final CharacterLocal character;
    public final ValvaLioVM viewModel;

    public ReplaceCharacterImageItem(ValvaLioVM viewModel, long imageId, CharacterLocal character, Continuation completion) {
        super(1, completion);
        this.viewModel = viewModel;
        this.$imageId = imageId;
        this.character = character;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new ReplaceCharacterImageItem(this.viewModel, this.$imageId, this.character, completion);
    }

    @Override
    public final Object invoke(Object p1) {
        ((ReplaceCharacterImageItem) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ViewHelper.throwIfFailure(result);
        ValvaLioVM valvaLioVM = this.viewModel;
        // A mutable copy, so searching and editing do not change the list held in state.
        List listMessage = CollectionsKt.toMutableList(((ValvaLioState) valvaLioVM._state.getValue()).listMessage);
        // First temp image item that shows the image with this id
        BindableItem found = null;
        for (Object element : listMessage) {
            BindableItem item = (BindableItem) element;
            if (item instanceof CharacterImageTempBindableItem
                    && ((CharacterImageTempBindableItem) item).getCharacterImage().getId() == this.$imageId) {
                found = item;
                break;
            }
        }
        if (found != null) {
            int index = listMessage.indexOf(found);
            // Example: with text, temp(id 7), text and $imageId 7, index is 1 and the loading item
            // goes to position 1, keeping the order.
            if (index >= 0) {
                listMessage.remove(found);
                Application application = valvaLioVM.getApplication();
                String imageLink = this.character.getImageLink();
                // The callback is a ValvaLioVMFunction0 of kind 11 on the same view model; it goes
                // into the loading item's constructor.
                ValvaLioVMFunction0 callback = new ValvaLioVMFunction0(valvaLioVM, 11);
                listMessage.add(index, new CharacterImageTempLoadingBindableItem(application, this.$imageId, imageLink, callback));
                MutableStateFlow stateFlow = valvaLioVM._state;
                Object oldValue;
                // This loop retries until no other writer has changed _state in between. The
                // loading item takes the temp item's place in the list read on each try, so a reply
                // that another thread added since the snapshot stays.
                BindableItem loading = (BindableItem) listMessage.get(index);
                do {
                    oldValue = stateFlow.getValue();
                    listMessage = CollectionsKt.toMutableList(((ValvaLioState) oldValue).listMessage);
                    int at = listMessage.indexOf(found);
                    // If the temp item has left the current list, at is -1 and the list is written
                    // back unchanged apart from the state copy, whose first argument is true.
                    if (at >= 0) listMessage.set(at, loading);
                } while (!stateFlow.compareAndSet(oldValue, ValvaLioState.copy$default((ValvaLioState) oldValue, true, null, null, null, null, listMessage, 94)));
            }
        }
        return Unit.INSTANCE;
    }
}
