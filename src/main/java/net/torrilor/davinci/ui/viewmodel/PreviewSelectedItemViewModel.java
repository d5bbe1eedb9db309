/*
 * View model for one selected media entry in a preview row. It keeps the selected index beside its
 * own position and supplies pixel sizes for layout.
 */
package net.torrilor.davinci.ui.viewmodel;

import net.torrilor.mvvm_java.viewmodel.BaseAdapterViewModel;

import unnamed.AppHolder;
import unnamed.DensityUtils;

public class PreviewSelectedItemViewModel extends BaseAdapterViewModel<String> {

    public int selectPosition;

    public PreviewSelectedItemViewModel(int selectPosition, int postion, String data) {
        super(postion, data);
        this.selectPosition = selectPosition;
    }

    public int getImageSize() {
        return DensityUtils.dp2px(AppHolder.application, 84.0F);
    }

    public int getLeftMargin() {
        // Only the item at position 0 gets a 14dp left margin, which pads the start of the row.
        return position == 0 ? DensityUtils.dp2px(AppHolder.application, 14.0F) : 0;
    }
}
