package com.ralvitec.virtualcharacter.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of dialog_choose_gift_chat.xml. */
public final class DialogChooseGiftChatBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView close;

  public final TextView currentGem;

  public final LinearLayout layoutCurrentGem;

  public final RecyclerView rcvGift;

  public final TextView send;

  public DialogChooseGiftChatBinding(
      LinearLayout rootView, ImageView close, TextView currentGem, LinearLayout layoutCurrentGem,
      RecyclerView rcvGift, TextView send) {
    this.rootView = rootView;
    this.close = close;
    this.currentGem = currentGem;
    this.layoutCurrentGem = layoutCurrentGem;
    this.rcvGift = rcvGift;
    this.send = send;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogChooseGiftChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChooseGiftChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_gift_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static DialogChooseGiftChatBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.current_gem;
      TextView currentGem = ViewBindings.findChildViewById(rootView, id);
      if (currentGem == null) {
        break missingId;
      }

      id = R.id.layoutCurrentGem;
      LinearLayout layoutCurrentGem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentGem == null) {
        break missingId;
      }

      id = R.id.rcvGift;
      RecyclerView rcvGift = ViewBindings.findChildViewById(rootView, id);
      if (rcvGift == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      return new DialogChooseGiftChatBinding(
          (LinearLayout) rootView, close, currentGem, layoutCurrentGem, rcvGift, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
