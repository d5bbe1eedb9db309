/*
 * Describes one entry for a bottom dialog: its label text, an integer type, whether the dialog
 * should close on click, and the click handler to run. All of these are set through the
 * constructors or setters and read back through getters.
 */
package net.torrilor.csdnplus.module.common.dialog.bottom;

import android.view.View;

import java.io.Serializable;

public class BottomDialogItemEntity implements Serializable {
    private String itemText;
    private boolean closeWhenClick;
    private int itemType;
    /**
     * Marked transient, so Java serialization skips the listener and a deserialized copy holds
     * null here until setItemClickListener runs again.
     */
    private transient View.OnClickListener itemClickListener;

    /**
     * Leaves the text and listener null, the type 0 and the close flag false until the setters
     * run.
     */
    public BottomDialogItemEntity() {
    }

    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    public String getItemText() {
        return itemText;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isCloseWhenClick() {
        return closeWhenClick;
    }

    public void setCloseWhenClick(boolean closeWhenClick) {
        this.closeWhenClick = closeWhenClick;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public BottomDialogItemEntity(String itemText, boolean closeWhenClick, int itemType, View.OnClickListener itemClickListener) {
        this.itemText = itemText;
        this.closeWhenClick = closeWhenClick;
        this.itemType = itemType;
        this.itemClickListener = itemClickListener;
    }
}
