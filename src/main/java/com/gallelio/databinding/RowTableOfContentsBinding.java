/*
 * Binds R.layout.row_table_of_contents, a LinearLayout row with a name TextView and an inner
 * LinearLayout container. Both inflate overloads end in bind. bind reuses the root as the layout
 * field, then finds ll_container and tv_name by id. It throws with the name of the first missing
 * view.
 */
package com.gallelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelio.R;

public final class RowTableOfContentsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvName;

  public RowTableOfContentsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull LinearLayout llContainer, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.layout = layout;
    this.llContainer = llContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTableOfContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTableOfContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_table_of_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTableOfContentsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    missingId: {
      // layout is just the root again, so layout and rootView are one object. This cast runs
      // before the lookups.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.ll_container;
      // llContainer is found by id under the root, so it is a separate LinearLayout from layout.
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new RowTableOfContentsBinding((LinearLayout) rootView, layout, llContainer, tvName);
    }
    // Reached only via break, so id names the failed lookup: ll_container if that view is missing,
    // otherwise tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
