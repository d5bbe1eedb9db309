package net.torrilor.lib_dialog;

import android.app.Activity;

import unnamed.CommonDialogBuilder;
import unnamed.DialogCallback;

/**
 * Entry point kept for callers that build the Confirm dialog through this class; the dialog itself
 * is built by {@link DialogHelper}.
 */
public class ConfirmDialog {

    public static CommonDialogBuilder create(Activity context, CharSequence title, CharSequence content, DialogCallback callback) {
        return DialogHelper.create(context, title, content, callback);
    }
}
