/*
 * Sends the chat box text to the view model as a SendMessage event when the keyboard's send action
 * fires.
 */
package app.valvalio;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment;

import app.ui.binding.VideoGenerationBinding;

public final class EditorActionListener implements TextView.OnEditorActionListener {
   
   public final ValvaLioFragment fragment;
   
   public final VideoGenerationBinding binding;
   
   public EditorActionListener(ValvaLioFragment fragment, VideoGenerationBinding binding) {
      this.fragment = fragment;
      this.binding = binding;
   }
   
   @Override
   public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      if (actionId == EditorInfo.IME_ACTION_SEND) {
         ValvaLioFragment fragment = this.fragment;
         VideoGenerationBinding binding = this.binding;
         // The text is passed as typed, with no trim or empty check in this class, and the second
         // argument is always false here.
         fragment.getValvaLioVm().onEvent(new SendMessage(binding.edtChat.getText().toString(), false));
      }
      // Returning true marks every editor action as handled, not just send, so the default
      // keyboard behaviour does not run.
      return true;
   }
}
