/*
 * Click listener for image grid rows whose two constructors differ only in argument order, and
 * that order sets kind: (owner, model, position) gives 0, (owner, position, model) gives 1. Kind 0
 * sends the model's image URL and the position to the holder's image-click callback.
 */
package app.adapters;

import android.view.View;

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageUiModel;

public final class GenImageClickListener implements View.OnClickListener {
    public final int kind;
    public final ImageGridViewHolder owner;
    public final int position;
    public final GenImageUiModel model;

    public GenImageClickListener(ImageGridViewHolder owner, GenImageUiModel model, int position) {
        this.kind = 0;
        this.owner = owner;
        this.model = model;
        this.position = position;
    }

    public GenImageClickListener(ImageGridViewHolder owner, int position, GenImageUiModel model) {
        this.kind = 1;
        this.owner = owner;
        this.position = position;
        this.model = model;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                owner.getOnImageClick().invoke(model.getImageUrl(), position);
                return;
            // Any kind other than 0, which here can only be 1, sends the position and the model's
            // gem unlock value to the unlock callback.
            default:
                owner.getOnUnlockImageClick().invoke(position, model.getGemUnlock());
        }
    }
}
