/*
 * Holds counts for several message categories plus a total, and can travel either through Java
 * serialization or as a Parcelable. writeToParcel writes seven ints in a fixed order, and the
 * Parcel constructor reads them back in that same order, so the two must change together.
 * totalCount is stored as given and is never summed from the other counts here.
 */
package net.torrilor.csdnplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MessageCount implements Serializable, Parcelable {
    private int system;
    private int comment;
    private int follow;
    private int invitation;
    private int totalCount;
    private int thumb_up;
    private int im;

    public MessageCount() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getComment() {
        return comment;
    }

    public int getFollow() {
        return follow;
    }

    public int getIm() {
        return im;
    }

    public int getInvitation() {
        return invitation;
    }

    public int getSystem() {
        return system;
    }

    public int getThumb_up() {
        return thumb_up;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setIm(int im) {
        this.im = im;
    }

    public void setInvitation(int invitation) {
        this.invitation = invitation;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setThumb_up(int thumb_up) {
        this.thumb_up = thumb_up;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(system);
        dest.writeInt(comment);
        dest.writeInt(follow);
        dest.writeInt(invitation);
        dest.writeInt(totalCount);
        dest.writeInt(thumb_up);
        dest.writeInt(im);
    }


    /**
     * Android looks up this static CREATOR by name to rebuild instances; newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<MessageCount> CREATOR = new Parcelable.Creator<MessageCount>() {
        @Override
        public MessageCount createFromParcel(Parcel in) {
            return new MessageCount(in);
        }

        @Override
        public MessageCount[] newArray(int size) {
            return new MessageCount[size];
        }
    };

    /**
     * Reads in exactly the write order. A parcel built in any other order still yields seven ints,
     * but they land in the wrong counts.
     */
    public MessageCount(Parcel in) {
        this.system = in.readInt();
        this.comment = in.readInt();
        this.follow = in.readInt();
        this.invitation = in.readInt();
        this.totalCount = in.readInt();
        this.thumb_up = in.readInt();
        this.im = in.readInt();
    }
}
