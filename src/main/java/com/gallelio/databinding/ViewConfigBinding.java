/*
 * Binds the view_config layout: four font text views, a font size SeekBar with small and big label
 * images, day and night mode image buttons, horizontal and vertical buttons, and three plain
 * views. Either inflate overload inflates the layout and forwards its root to bind, which also
 * accepts a tree inflated elsewhere. Bind resolves each child by ID beneath that root and
 * constructs the binding. The root ConstraintLayout appears both as rootView and configLayout, and
 * a missing child makes bind throw a NullPointerException naming the first ID not found.
 */
package com.gallelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelio.R;
import com.gallelio.util.StyleableTextView;

public final class ViewConfigBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field uses the imported com.gallelio.util.StyleableTextView, as does buttonVertical.
   * The font fields use com.gallelio.view.StyleableTextView; the two are distinct types despite
   * the shared simple name.
   */
  @NonNull
  public final StyleableTextView buttonHorizontal;

  @NonNull
  public final StyleableTextView buttonVertical;

  /**
   * Same object as rootView, taken from the cast root in bind rather than found by a lookup.
   */
  @NonNull
  public final ConstraintLayout configLayout;

  /**
   * view3, view4 and view5 are kept as plain View, so their layout entries may be any view class.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final com.gallelio.view.StyleableTextView viewConfigFontAndada;

  @NonNull
  public final com.gallelio.view.StyleableTextView viewConfigFontLato;

  @NonNull
  public final com.gallelio.view.StyleableTextView viewConfigFontLora;

  @NonNull
  public final com.gallelio.view.StyleableTextView viewConfigFontRaleway;

  /**
   * The only SeekBar in this binding; code that reads its progress gets it through this field.
   */
  @NonNull
  public final SeekBar viewConfigFontSizeSeekBar;

  @NonNull
  public final ImageButton viewConfigIbDayMode;

  @NonNull
  public final ImageButton viewConfigIbNightMode;

  @NonNull
  public final ImageView viewConfigIvLabelFontBig;

  @NonNull
  public final ImageView viewConfigIvLabelFontSmall;

  /**
   * Stores references without checks; configLayout is the fourth argument, after the two button
   * arguments, so calls must match this signature.
   */
  public ViewConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView buttonHorizontal, @NonNull StyleableTextView buttonVertical,
      @NonNull ConstraintLayout configLayout, @NonNull View view3, @NonNull View view4,
      @NonNull View view5, @NonNull com.gallelio.view.StyleableTextView viewConfigFontAndada,
      @NonNull com.gallelio.view.StyleableTextView viewConfigFontLato,
      @NonNull com.gallelio.view.StyleableTextView viewConfigFontLora,
      @NonNull com.gallelio.view.StyleableTextView viewConfigFontRaleway,
      @NonNull SeekBar viewConfigFontSizeSeekBar,
      @NonNull ImageButton viewConfigIbDayMode, @NonNull ImageButton viewConfigIbNightMode,
      @NonNull ImageView viewConfigIvLabelFontBig, @NonNull ImageView viewConfigIvLabelFontSmall) {
    this.rootView = rootView;
    this.buttonHorizontal = buttonHorizontal;
    this.buttonVertical = buttonVertical;
    this.configLayout = configLayout;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.viewConfigFontAndada = viewConfigFontAndada;
    this.viewConfigFontLato = viewConfigFontLato;
    this.viewConfigFontLora = viewConfigFontLora;
    this.viewConfigFontRaleway = viewConfigFontRaleway;
    this.viewConfigFontSizeSeekBar = viewConfigFontSizeSeekBar;
    this.viewConfigIbDayMode = viewConfigIbDayMode;
    this.viewConfigIbNightMode = viewConfigIbNightMode;
    this.viewConfigIvLabelFontBig = viewConfigIvLabelFontBig;
    this.viewConfigIvLabelFontSmall = viewConfigIvLabelFontSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree attached to nothing; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only sizes the root's layout parameters; nothing is attached yet.
    View root = inflater.inflate(R.layout.view_config, parent, false);
    // attachToParent true with a null parent fails, because addView is then called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfigBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required child is missing.
    int id;
    // Every failed lookup breaks out of this labeled block, leaving id set to the ID that was
    // missing.
    missingId: {
      id = R.id.buttonHorizontal;
      // The variable's type drives the unchecked cast in findChildViewById, so a child with this
      // ID that is not a com.gallelio.util.StyleableTextView throws ClassCastException on
      // assignment.
      StyleableTextView buttonHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (buttonHorizontal == null) {
        break missingId;
      }

      id = R.id.buttonVertical;
      StyleableTextView buttonVertical = ViewBindings.findChildViewById(rootView, id);
      if (buttonVertical == null) {
        break missingId;
      }

      // The root is excluded from findChildViewById's search, so configLayout is the root itself;
      // a root other than a ConstraintLayout throws ClassCastException here.
      ConstraintLayout configLayout = (ConstraintLayout) rootView;

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_config_font_andada;
      // Here the found view must be a com.gallelio.view.StyleableTextView; a view of the util
      // class with the same simple name would fail the cast on assignment.
      com.gallelio.view.StyleableTextView viewConfigFontAndada =
          ViewBindings.findChildViewById(rootView, id);
      if (viewConfigFontAndada == null) {
        break missingId;
      }

      id = R.id.view_config_font_lato;
      com.gallelio.view.StyleableTextView viewConfigFontLato =
          ViewBindings.findChildViewById(rootView, id);
      if (viewConfigFontLato == null) {
        break missingId;
      }

      id = R.id.view_config_font_lora;
      com.gallelio.view.StyleableTextView viewConfigFontLora =
          ViewBindings.findChildViewById(rootView, id);
      if (viewConfigFontLora == null) {
        break missingId;
      }

      id = R.id.view_config_font_raleway;
      com.gallelio.view.StyleableTextView viewConfigFontRaleway =
          ViewBindings.findChildViewById(rootView, id);
      if (viewConfigFontRaleway == null) {
        break missingId;
      }

      id = R.id.view_config_font_size_seek_bar;
      // The SeekBar is found the same way; its range and starting progress come from the layout,
      // not from this code.
      SeekBar viewConfigFontSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (viewConfigFontSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.view_config_ib_day_mode;
      ImageButton viewConfigIbDayMode = ViewBindings.findChildViewById(rootView, id);
      if (viewConfigIbDayMode == null) {
        break missingId;
      }

      id = R.id.view_config_ib_night_mode;
      ImageButton viewConfigIbNightMode = ViewBindings.findChildViewById(rootView, id);
      if (viewConfigIbNightMode == null) {
        break missingId;
      }

      id = R.id.view_config_iv_label_font_big;
      ImageView viewConfigIvLabelFontBig = ViewBindings.findChildViewById(rootView, id);
      if (viewConfigIvLabelFontBig == null) {
        break missingId;
      }

      id = R.id.view_config_iv_label_font_small;
      ImageView viewConfigIvLabelFontSmall = ViewBindings.findChildViewById(rootView, id);
      if (viewConfigIvLabelFontSmall == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; rootView and configLayout are the same
      // object.
      return new ViewConfigBinding((ConstraintLayout) rootView, buttonHorizontal, buttonVertical,
          configLayout, view3, view4, view5, viewConfigFontAndada, viewConfigFontLato,
          viewConfigFontLora, viewConfigFontRaleway, viewConfigFontSizeSeekBar,
          viewConfigIbDayMode, viewConfigIbNightMode, viewConfigIvLabelFontBig,
          viewConfigIvLabelFontSmall);
    }
    // For example, if view_config_font_lora is missing, earlier lookups succeed, id holds
    // R.id.view_config_font_lora, the message names it, and later children are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
