/*
 * Sets up a menu from the dialog_upload_more layout with edit, hide and cancel rows. The caller
 * sets the file and the listener before the menu is used. Hide passes that file to the listener,
 * edit passes nothing, and cancel only closes the menu.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.UploadFileBean;

/**
 * "More" menu of one uploaded file: edit it or hide it. Each choice closes the menu.
 */
public class UploadMoreDialog extends BottomSheetDialog2 {
    /**
     * Stored only to be handed to onHideClick; it stays null until setFile is called.
     */
    private UploadFileBean file;
    private OnMenuClickListener menuClickListener;

    public UploadMoreDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_upload_more);
        findViewById(R.id.tv_upload_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row dismisses first and then calls the listener, so the menu closes whether
                // or not a listener is set.
                dismiss();
                if (menuClickListener != null) {
                    menuClickListener.onEditClick();
                }
            }
        });
        findViewById(R.id.tv_upload_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (menuClickListener != null) {
                    // Receives the file from the latest setFile call. onEditClick gets no file, so
                    // its handler has to know the file some other way.
                    menuClickListener.onHideClick(file);
                }
            }
        });
        findViewById(R.id.tv_upload_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setFile(UploadFileBean file) {
        this.file = file;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    /**
     * Cancel has no callback; only edit and hide reach the listener.
     */
    public interface OnMenuClickListener {
        void onHideClick(UploadFileBean file);

        void onEditClick();
    }
}
