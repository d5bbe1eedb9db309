/*
 * Binds the dialog_edit_notes layout to a RelativeLayout root plus three required children: a
 * button, an edit field and a heading label. inflate builds the tree and passes it to bind. bind
 * resolves the children in order and throws NullPointerException naming the first id it cannot
 * find.
 */
package com.gallelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelio.R;

public final class DialogEditNotesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button btnSaveNote;

  @NonNull
  public final EditText editNote;

  @NonNull
  public final TextView lblHeading;

  public DialogEditNotesBinding(@NonNull RelativeLayout root, @NonNull Button btnSaveNote,
      @NonNull EditText editNote, @NonNull TextView lblHeading) {
    this.root = root;
    this.btnSaveNote = btnSaveNote;
    this.editNote = editNote;
    this.lblHeading = lblHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogEditNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root; when attachToParent is
    // set the root is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNotesBinding bind(@NonNull View rootView) {
    int id;
    // If btn_save_note and lbl_heading were both absent, the break at the first lookup leaves id
    // as btn_save_note, and only that name is reported.
    missingId: {
      id = R.id.btn_save_note;
      Button btnSaveNote = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNote == null) {
        break missingId;
      }

      id = R.id.edit_note;
      EditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.lbl_heading;
      TextView lblHeading = ViewBindings.findChildViewById(rootView, id);
      if (lblHeading == null) {
        break missingId;
      }

      // The cast assumes bind was given this layout's RelativeLayout root; any other root class
      // throws ClassCastException here even after all lookups succeed.
      return new DialogEditNotesBinding((RelativeLayout) rootView, btnSaveNote, editNote,
          lblHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
