/*
 * Binds the gift dialog's layout to typed fields. inflate builds the view tree from
 * R.layout.dialog_choose_gift_chat, and bind resolves ten child views by id, failing as soon as
 * one is absent. The layout's root must be a LinearLayout because bind casts it. The returned
 * object gives callers direct access to the views without repeating the lookups.
 */
package com.ralvitec.virtualcharacter.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBinding;

/** Views of dialog_choose_gift_chat.xml. */
public final class DialogChooseGiftChatBinding implements ViewBinding {
  /**
   * The inflated tree's root; getRoot returns it typed as LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView close;

  public final TextView countText;

  public final TextView currentGem;

  public final TextView emptyView;

  public final LinearLayout layoutCurrentGem;

  public final FrameLayout listView;

  public final RecyclerView rcvGift;

  public final TextView send;

  public final TextView sendText;

  public final TextView titleText;

  public DialogChooseGiftChatBinding(
      LinearLayout rootView, ImageView close, TextView countText, TextView currentGem, TextView emptyView, LinearLayout layoutCurrentGem, FrameLayout listView, RecyclerView rcvGift, TextView send, TextView sendText, TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.countText = countText;
    this.currentGem = currentGem;
    this.emptyView = emptyView;
    this.layoutCurrentGem = layoutCurrentGem;
    this.listView = listView;
    this.rcvGift = rcvGift;
    this.send = send;
    this.sendText = sendText;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout params written on the XML root are not applied to the inflated
   * view.
   */
  public static DialogChooseGiftChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChooseGiftChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the view by hand. That way
    // bind receives the inflated root, not the parent. Passing attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_choose_gift_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static DialogChooseGiftChatBinding bind(View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    // Each step sets id, then looks the view up among the root's descendants. A null result breaks
    // straight to the error path and skips the remaining lookups. For example, if send is missing,
    // id holds R.id.send.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.current_gem;
      TextView currentGem = ViewBindings.findChildViewById(rootView, id);
      if (currentGem == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The ids mix camelCase and snake_case. Each one must match the XML exactly, or bind throws.
      id = R.id.layoutCurrentGem;
      LinearLayout layoutCurrentGem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentGem == null) {
        break missingId;
      }

      id = R.id.list_view;
      FrameLayout listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      id = R.id.send_text;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all ten views were found. If the layout's root is changed to another
      // type, this cast throws ClassCastException.
      return new DialogChooseGiftChatBinding((LinearLayout) rootView, close, countText, currentGem, emptyView, layoutCurrentGem, listView, rcvGift, send, sendText, titleText);
    }
    // getResourceName returns the full name in package:type/entry form. For an id with no matching
    // resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
