/*
 * Carries a chosen video's path, title, image path, cover bitmap and an optional Uri between
 * Android components as a Parcelable. writeToParcel and both readers use the same field order:
 * videoPath, imagePath, videoTitle, cover, uri.
 */
package net.torrilor.csdnplus.bean;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PostVideoInfo implements Parcelable {
    public String videoPath;
    public String imagePath;
    public String videoTitle;

    public Bitmap cover;

    private Uri uri;

    /**
     * Leaves uri null until setUri is called.
     */
    public PostVideoInfo(String videoPath, String videoTitle, Bitmap cover, String imagePath) {
        this.videoPath = videoPath;
        this.videoTitle = videoTitle;
        this.cover = cover;
        this.imagePath = imagePath;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors needing special handling.
        return 0;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Refills an existing instance with the same reads as the Parcel constructor. A change to
     * field order must be made here, in that constructor and in writeToParcel together, or values
     * land in the wrong fields.
     */
    public void readFromParcel(Parcel parcel) {
        this.videoPath = parcel.readString();
        this.imagePath = parcel.readString();
        this.videoTitle = parcel.readString();
        this.cover = parcel.readParcelable(Bitmap.class.getClassLoader());
        this.uri = parcel.readParcelable(Uri.class.getClassLoader());

    }

    /**
     * Reads in write order, so the parcel must come from writeToParcel of this class.
     */
    public PostVideoInfo(Parcel parcel) {
        this.videoPath = parcel.readString();
        this.imagePath = parcel.readString();
        this.videoTitle = parcel.readString();
        this.cover = parcel.readParcelable(Bitmap.class.getClassLoader());
        this.uri = parcel.readParcelable(Uri.class.getClassLoader());

    }

    /**
     * Used by Android to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Creator<PostVideoInfo> CREATOR = new Creator<PostVideoInfo>() {
        @Override
        public PostVideoInfo createFromParcel(Parcel in) {
            return new PostVideoInfo(in);
        }

        @Override
        public PostVideoInfo[] newArray(int size) {
            return new PostVideoInfo[size];
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoPath);
        dest.writeString(this.imagePath);
        dest.writeString(this.videoTitle);
        dest.writeParcelable(this.cover, flags);
        dest.writeParcelable(this.uri, flags);
    }
}
