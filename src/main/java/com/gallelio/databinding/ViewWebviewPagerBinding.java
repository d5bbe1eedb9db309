/*
 * Wraps the root ConstraintLayout of the view_webview_pager layout. The binding has no child
 * fields, so bind only checks and casts the root.
 */
package com.gallelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gallelio.R;

public final class ViewWebviewPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewWebviewPagerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebviewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWebviewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below, and that requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_webview_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWebviewPagerBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView"; a root that is not a ConstraintLayout
    // instead throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewWebviewPagerBinding((ConstraintLayout) rootView);
  }
}
