/*
 * Gives typed access to the views of the view_audio_player layout: previous, play and next image
 * buttons, StyleableTextView buttons for speeds and text styles, their container layouts and two
 * separators. Either inflate overload forwards the inflated root to bind. Bind resolves each child
 * by ID beneath that root and passes them to the constructor, and it also works on a tree inflated
 * elsewhere. The root RelativeLayout is exposed twice, as rootView and playerLayout, and a missing
 * child makes bind throw a NullPointerException naming its ID.
 */
package com.gallelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelio.R;
import com.gallelio.view.StyleableTextView;

public final class ViewAudioPlayerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final StyleableTextView btnBackcolorStyle;

  @NonNull
  public final StyleableTextView btnHalfSpeed;

  @NonNull
  public final StyleableTextView btnOneAndHalfSpeed;

  @NonNull
  public final StyleableTextView btnOneXSpeed;

  @NonNull
  public final StyleableTextView btnTextColorStyle;

  @NonNull
  public final StyleableTextView btnTextUnderlineStyle;

  @NonNull
  public final StyleableTextView btnTwoxSpeed;

  @NonNull
  public final View firstSeparator;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final LinearLayout playbackSpeedLayout;

  /**
   * Same object as rootView; bind takes it from the cast root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final ImageButton prevButton;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final LinearLayout topButtons;

  /**
   * Parameter order differs from field order: playerLayout follows btnTwoxSpeed and precedes
   * firstSeparator, so callers must follow this signature, not the field list.
   */
  public ViewAudioPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull StyleableTextView btnBackcolorStyle, @NonNull StyleableTextView btnHalfSpeed,
      @NonNull StyleableTextView btnOneAndHalfSpeed, @NonNull StyleableTextView btnOneXSpeed,
      @NonNull StyleableTextView btnTextColorStyle,
      @NonNull StyleableTextView btnTextUnderlineStyle, @NonNull StyleableTextView btnTwoxSpeed,
      @NonNull RelativeLayout playerLayout, @NonNull View firstSeparator,
      @NonNull ImageButton nextButton, @NonNull ImageButton playButton,
      @NonNull LinearLayout playbackSpeedLayout, @NonNull ImageButton prevButton,
      @NonNull View secondSeparator, @NonNull LinearLayout topButtons) {
    this.rootView = rootView;
    this.btnBackcolorStyle = btnBackcolorStyle;
    this.btnHalfSpeed = btnHalfSpeed;
    this.btnOneAndHalfSpeed = btnOneAndHalfSpeed;
    this.btnOneXSpeed = btnOneXSpeed;
    this.btnTextColorStyle = btnTextColorStyle;
    this.btnTextUnderlineStyle = btnTextUnderlineStyle;
    this.btnTwoxSpeed = btnTwoxSpeed;
    this.firstSeparator = firstSeparator;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.playbackSpeedLayout = playbackSpeedLayout;
    this.playerLayout = playerLayout;
    this.prevButton = prevButton;
    this.secondSeparator = secondSeparator;
    this.topButtons = topButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree attached to nothing, with no parent-derived layout parameters on its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by the check below.
    View root = inflater.inflate(R.layout.view_audio_player, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioPlayerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required child is missing.
    int id;
    // A null lookup breaks out of this labeled block to the error code, with id still set to the
    // ID that was not found.
    missingId: {
      id = R.id.btn_backcolor_style;
      StyleableTextView btnBackcolorStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnBackcolorStyle == null) {
        break missingId;
      }

      id = R.id.btn_half_speed;
      StyleableTextView btnHalfSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnHalfSpeed == null) {
        break missingId;
      }

      id = R.id.btn_one_and_half_speed;
      StyleableTextView btnOneAndHalfSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnOneAndHalfSpeed == null) {
        break missingId;
      }

      id = R.id.btn_one_x_speed;
      StyleableTextView btnOneXSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnOneXSpeed == null) {
        break missingId;
      }

      id = R.id.btn_text_color_style;
      StyleableTextView btnTextColorStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnTextColorStyle == null) {
        break missingId;
      }

      // The lookup uses the ID btn_text_undeline_style; renaming that ID in the layout means
      // changing this reference too.
      id = R.id.btn_text_undeline_style;
      StyleableTextView btnTextUnderlineStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnTextUnderlineStyle == null) {
        break missingId;
      }

      id = R.id.btn_twox_speed;
      StyleableTextView btnTwoxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnTwoxSpeed == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, never the root itself, so this entry is
      // the root cast to RelativeLayout; any other root type throws ClassCastException here.
      RelativeLayout playerLayout = (RelativeLayout) rootView;

      id = R.id.first_separator;
      View firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playback_speed_Layout;
      LinearLayout playbackSpeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedLayout == null) {
        break missingId;
      }

      id = R.id.prev_button;
      ImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.second_separator;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = R.id.top_buttons;
      LinearLayout topButtons = ViewBindings.findChildViewById(rootView, id);
      if (topButtons == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; rootView and playerLayout receive the
      // same object.
      return new ViewAudioPlayerBinding((RelativeLayout) rootView, btnBackcolorStyle,
          btnHalfSpeed, btnOneAndHalfSpeed, btnOneXSpeed, btnTextColorStyle,
          btnTextUnderlineStyle, btnTwoxSpeed, playerLayout, firstSeparator, nextButton,
          playButton, playbackSpeedLayout, prevButton, secondSeparator, topButtons);
    }
    // For example, if play_button is absent, the lookups before it succeed, id stays
    // R.id.play_button, the message names that ID, and later children are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
