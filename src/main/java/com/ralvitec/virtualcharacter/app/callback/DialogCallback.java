package com.ralvitec.virtualcharacter.app.callback;

/** What a dialog's callback holder is (MediaCharacterDialogRef); it declares no methods. */
public interface DialogCallback {
}
