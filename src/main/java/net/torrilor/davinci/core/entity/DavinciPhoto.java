package net.torrilor.davinci.core.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Media;

/**
 * A picture picked, taken or previewed: its content uri and file path (from Media), plus the values
 * the camera capture fills in. Parcelable so pick results travel in intents as
 * "SELECTED_PHOTOS".
 */
public class DavinciPhoto extends Media implements Parcelable {

    /**
     * The picture as the pick result hands it on; the same uri the photo was made from.
     */
    public Uri media;
    /**
     * Set by the camera capture: the file path of the taken picture, its width and its height.
     */
    public String a;
    public int c;
    public int d;

    public DavinciPhoto(Uri uri) {
        this.uri = uri;
        this.media = uri;
        this.path = uri == null ? null : uri.toString();
    }

    /**
     * A picture given by address (a network url or a file path), as the image previews open it.
     */
    public DavinciPhoto(String url) {
        this(url == null ? null : Uri.parse(url));
        this.path = url;
    }

    protected DavinciPhoto(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.media = in.readParcelable(Uri.class.getClassLoader());
        this.path = in.readString();
        this.a = in.readString();
        this.c = in.readInt();
        this.d = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeParcelable(media, flags);
        dest.writeString(path);
        dest.writeString(a);
        dest.writeInt(c);
        dest.writeInt(d);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DavinciPhoto> CREATOR = new Creator<DavinciPhoto>() {
        @Override
        public DavinciPhoto createFromParcel(Parcel in) {
            return new DavinciPhoto(in);
        }

        @Override
        public DavinciPhoto[] newArray(int size) {
            return new DavinciPhoto[size];
        }
    };
}
