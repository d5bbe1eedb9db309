/*
 * Carries photo preview settings between components as a Parcelable: a maximum count, the current
 * item index, three flags and two lists of photo strings. Values go in through the setters and
 * come out through the getters. writeToParcel and CREATOR must keep the same field order, or the
 * parcel decodes into the wrong fields.
 */
package me.iwf.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoPreviewTrans implements Parcelable {
    private int maxCount;
    private int currentItem;
    private boolean textPage;
    private boolean clearCache;
    //是否显示选择按钮
    private boolean showSelectBtn;
    private ArrayList<String> photos;
    private ArrayList<String> selectedPhotos;

    public int getCurrentItem() {
        return currentItem;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public ArrayList<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public boolean isShowSelectBtn() {
        return showSelectBtn;
    }

    public boolean isTextPage() {
        return textPage;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list show through getPhotos;
     * setSelectedPhotos behaves the same way.
     */
    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public void setSelectedPhotos(ArrayList<String> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public void setShowSelectBtn(boolean showSelectBtn) {
        this.showSelectBtn = showSelectBtn;
    }

    public void setTextPage(boolean textPage) {
        this.textPage = textPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxCount);
        dest.writeInt(this.currentItem);
        // Each flag takes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (this.textPage ? 1 : 0));
        dest.writeByte((byte) (this.clearCache ? 1 : 0));
        dest.writeByte((byte) (this.showSelectBtn ? 1 : 0));
        // writeStringList accepts a null list, and createStringArrayList then returns null on the
        // reading side, so an unset list is still null after the round trip.
        dest.writeStringList(this.photos);
        dest.writeStringList(this.selectedPhotos);
    }

    public static final Parcelable.Creator<PhotoPreviewTrans> CREATOR = new Parcelable.Creator<PhotoPreviewTrans>() {
        @Override
        public PhotoPreviewTrans createFromParcel(Parcel source) {
            // Builds the object with the implicit no-argument constructor and fills the private
            // fields directly, in write order: two ints, three bytes, then the two lists.
            PhotoPreviewTrans trans = new PhotoPreviewTrans();
            trans.maxCount = source.readInt();
            trans.currentItem = source.readInt();
            trans.textPage = source.readByte() != 0;
            trans.clearCache = source.readByte() != 0;
            trans.showSelectBtn = source.readByte() != 0;
            trans.photos = source.createStringArrayList();
            trans.selectedPhotos = source.createStringArrayList();
            return trans;
        }

        @Override
        public PhotoPreviewTrans[] newArray(int size) {
            return new PhotoPreviewTrans[size];
        }
    };
}
