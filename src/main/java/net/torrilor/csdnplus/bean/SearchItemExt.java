/*
 * Parcelable search item extra carrying a URL and an integer hot flag between Android components.
 */
package net.torrilor.csdnplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchItemExt implements Parcelable {

    /**
     * Android rebuilds instances through CREATOR using the Parcel constructor.
     */
    public static final Parcelable.Creator<SearchItemExt> CREATOR = new Creator<SearchItemExt>() {
        public SearchItemExt createFromParcel(Parcel source) {
            return new SearchItemExt(source);
        }

        public SearchItemExt[] newArray(int size) {
            return new SearchItemExt[size];
        }
    };
    public String url;
    public int hot_flag = 0;

    public SearchItemExt() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads url then hot_flag, the same order writeToParcel writes them; changing one order
     * without the other mixes up the fields.
     */
    public void readFromParcel(Parcel source) {
        this.url = source.readString();
        this.hot_flag = source.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.hot_flag);
    }

    public SearchItemExt(Parcel in) {
        this.url = in.readString();
        this.hot_flag = in.readInt();
    }
}
