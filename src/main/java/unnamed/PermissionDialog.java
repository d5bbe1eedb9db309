/*
 * Wraps OpenPermissionDialog, whose constructor takes a context and an OnConfirmListener. Each
 * constructor turns the caller's one-method interface into that listener through a method
 * reference. display and close forward to show and dismiss.
 */
package unnamed;

import android.content.Context;

/**
 * The permission prompt of OpenPermissionDialog: "next" calls the caller's listener, cancel only
 * closes it. The type number says which permission the prompt is for.
 */
public class PermissionDialog extends OpenPermissionDialog {

    public interface PermissionDialogCallback {
        void canNext();
    }

    public interface OnPermissionListener {
        void onRequestPermission();
    }

    public interface OnRequestListener {
        void onRequest();
    }

    public interface OnAllowListener {
        void onAllow();
    }

    public int type;
    public String[] permissions;

    public PermissionDialog(Context context, PermissionDialogCallback callback) {
        // This constructor leaves type at 0; a null callback throws NullPointerException here,
        // because a bound method reference checks its receiver when it is created.
        super(context, callback::canNext);
    }

    public PermissionDialog(int type, Context context, OnConfirmListener listener) {
        super(context, listener);
        this.type = type;
    }

    public PermissionDialog(int type, Context context, OnPermissionListener listener) {
        // The cast picks the OnConfirmListener constructor; without it the call would be ambiguous
        // between the type-taking constructors. A null listener fails here in the same way.
        this(type, context, (OnConfirmListener) listener::onRequestPermission);
    }

    public PermissionDialog(int type, Context context, OnRequestListener listener) {
        this(type, context, (OnConfirmListener) listener::onRequest);
    }

    public PermissionDialog(int type, Context context, OnAllowListener listener) {
        this(type, context, (OnConfirmListener) listener::onAllow);
    }

    public void display() {
        show();
    }

    public void close() {
        dismiss();
    }

    /** A prompt shown while the system asks for the given permissions; it has no listener. */
    public static class Builder {
        public final Context context;
        public String[] permissions;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionDialog create() {
            // The typed null selects the OnConfirmListener constructor, so the dialog gets type 0
            // and no listener.
            PermissionDialog dialog = new PermissionDialog(0, context, (OnConfirmListener) null);
            // The builder's array is assigned, not copied, so the dialog and the builder share it.
            dialog.permissions = permissions;
            return dialog;
        }
    }
}
