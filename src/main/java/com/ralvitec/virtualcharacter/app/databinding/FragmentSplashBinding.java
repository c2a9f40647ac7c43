/*
 * Holds the splash layout's views: a caller that has already found the FrameLayout root, the app
 * name text, the loading row and its progress bar passes them all to the constructor, and getRoot
 * hands back the root.
 */
package com.ralvitec.virtualcharacter.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** Views of fragment_splash.xml. */
public final class FragmentSplashBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView appName;

  public final LinearLayout layoutLoading;

  public final LinearProgressIndicator loading;

  public FragmentSplashBinding(FrameLayout rootView, TextView appName, LinearLayout layoutLoading,
      LinearProgressIndicator loading) {
    this.rootView = rootView;
    this.appName = appName;
    this.layoutLoading = layoutLoading;
    this.loading = loading;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
