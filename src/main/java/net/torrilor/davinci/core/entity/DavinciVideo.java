package net.torrilor.davinci.core.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Media;

/**
 * A video picked from the device: its content uri and file path (from Media) and its length in
 * milliseconds. Parcelable so pick results travel in intents as "SELECTED_VIDEOS".
 */
public class DavinciVideo extends Media implements Parcelable {

    public long duration;

    public DavinciVideo() {
    }

    protected DavinciVideo(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.path = in.readString();
        this.duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DavinciVideo> CREATOR = new Creator<DavinciVideo>() {
        @Override
        public DavinciVideo createFromParcel(Parcel in) {
            return new DavinciVideo(in);
        }

        @Override
        public DavinciVideo[] newArray(int size) {
            return new DavinciVideo[size];
        }
    };
}
