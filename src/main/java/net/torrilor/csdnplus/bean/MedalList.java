/*
 * Carries two medal lists, blogMedal and blinkMedal, and moves them between Android components
 * through Parcel. writeToParcel writes the lists in a fixed order and the Parcel constructor reads
 * them back in that same order.
 */
package net.torrilor.csdnplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MedalList implements Parcelable {
    private List<MedalBean> blogMedal;
    private List<MedalBean> blinkMedal;

    /**
     * Creator that Android uses to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<MedalList> CREATOR = new Parcelable.Creator<MedalList>() {
        @Override
        public MedalList createFromParcel(Parcel in) {
            return new MedalList(in);
        }

        @Override
        public MedalList[] newArray(int size) {
            return new MedalList[size];
        }

    };

    /**
     * Reads blogMedal before blinkMedal to match writeToParcel; swapping either side would put
     * each list in the other's field.
     */
    public MedalList(Parcel in) {
        blogMedal = in.createTypedArrayList(MedalBean.CREATOR);
        blinkMedal = in.createTypedArrayList(MedalBean.CREATOR);
    }


    public List<MedalBean> getBlinkMedal() {
        return blinkMedal;
    }

    public List<MedalBean> getBlogMedal() {
        return blogMedal;
    }

    public void setBlinkMedal(List<MedalBean> blinkMedal) {
        this.blinkMedal = blinkMedal;
    }

    public void setBlogMedal(List<MedalBean> blogMedal) {
        this.blogMedal = blogMedal;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are carried in the parcel.
        return 0;
    }

    /**
     * A null list is written as a length of -1, which createTypedArrayList reads back as null, so
     * a null list stays null after a round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(blogMedal);
        dest.writeTypedList(blinkMedal);
    }

}
