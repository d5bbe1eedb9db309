/*
 * Binds the views of the activity_content_highlight layout to typed final fields so callers reach
 * them without repeated lookups. The inflate overloads build the view tree and hand it to bind.
 * bind looks up six required child views in a fixed order and stops at the first one absent,
 * throwing with that view's resource name. Only when all six are found is a binding built around
 * the RelativeLayout root.
 */
package com.gallelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelio.R;

public final class ActivityContentHighlightBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind fills it by casting the view it receives to RelativeLayout,
   * so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnContents;

  @NonNull
  public final TextView btnHighlights;

  @NonNull
  public final LinearLayout layoutContentHighlights;

  @NonNull
  public final FrameLayout parent;

  @NonNull
  public final Toolbar toolbar;

  public ActivityContentHighlightBinding(@NonNull RelativeLayout root, @NonNull ImageView btnClose,
      @NonNull TextView btnContents, @NonNull TextView btnHighlights,
      @NonNull LinearLayout layoutContentHighlights, @NonNull FrameLayout parent,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnContents = btnContents;
    this.btnHighlights = btnHighlights;
    this.layoutContentHighlights = layoutContentHighlights;
    this.parent = parent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityContentHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and gets no LayoutParams
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the layout root itself rather than the
    // parent; parent, when given, only lets the inflater build matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_content_highlight, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentHighlightBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null the break leaves id
    // naming that view; the first missing view in this order ends the search.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_contents;
      TextView btnContents = ViewBindings.findChildViewById(rootView, id);
      if (btnContents == null) {
        break missingId;
      }

      id = R.id.btn_highlights;
      TextView btnHighlights = ViewBindings.findChildViewById(rootView, id);
      if (btnHighlights == null) {
        break missingId;
      }

      id = R.id.layout_content_highlights;
      LinearLayout layoutContentHighlights = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentHighlights == null) {
        break missingId;
      }

      id = R.id.parent;
      FrameLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityContentHighlightBinding((RelativeLayout) rootView, btnClose, btnContents,
          btnHighlights, layoutContentHighlights, parent, toolbar);
    }
    // Turns the failed id into its full resource name, of the form package:id/entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
