/*
 * Holds the views of the report-character screen. inflate builds the layout and hands the root to
 * bind, which looks up the toolbar frame, the back button, the radio group and the submit button
 * by id and returns them with the ConstraintLayout root. Each lookup searches below the root, so
 * btnBack may sit inside toolBar. The order toolBar, btnBack, radioGroup, submitButton decides
 * which missing view the exception names.
 */
package com.ralvitec.virtualcharacter.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of report_character_screen.xml. */
public final class ReportCharacterScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout toolBar;

  public final ImageView btnBack;

  public final RadioGroup radioGroup;

  public final Button submitButton;

  public ReportCharacterScreenBinding(
      ConstraintLayout rootView, FrameLayout toolBar, ImageView btnBack, RadioGroup radioGroup,
      Button submitButton) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.btnBack = btnBack;
    this.radioGroup = radioGroup;
    this.submitButton = submitButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReportCharacterScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReportCharacterScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params that fit that parent;
    // addView below then attaches it once.
    View root = inflater.inflate(R.layout.report_character_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static ReportCharacterScreenBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left on the view it looked for.
    missingId: {
      id = R.id.toolBar;
      FrameLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new ReportCharacterScreenBinding(
          (ConstraintLayout) rootView, toolBar, btnBack, radioGroup, submitButton);
    }
    // getResourceName gives the full "package:id/name" form, e.g. a message ending in
    // ":id/radioGroup" when the radio group is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
