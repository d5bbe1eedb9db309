package net.torrilor.csdnplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A medal of the medal wall, or a section header of that list: type 0 heads the blink medals,
 * type 1 the blog medals, and a medal itself has type 2. Parcelable so the obtained medals travel
 * to the detail and share pages.
 */
public class MedalBean implements Parcelable {
    public static final int TYPE_MEDAL = 2;

    private int type = TYPE_MEDAL;
    private boolean get;
    private int medalType;
    private String name;
    private int score;
    private String image;
    private String getImageUrl;
    private String medalName;

    public MedalBean() {
    }

    /**
     * A section header: 0 for blink medals, 1 for blog medals.
     */
    public MedalBean(int type) {
        this.type = type;
    }

    protected MedalBean(Parcel in) {
        type = in.readInt();
        get = in.readByte() != 0;
        medalType = in.readInt();
        name = in.readString();
        score = in.readInt();
        image = in.readString();
        getImageUrl = in.readString();
        medalName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeByte((byte) (get ? 1 : 0));
        dest.writeInt(medalType);
        dest.writeString(name);
        dest.writeInt(score);
        dest.writeString(image);
        dest.writeString(getImageUrl);
        dest.writeString(medalName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MedalBean> CREATOR = new Creator<MedalBean>() {
        @Override
        public MedalBean createFromParcel(Parcel in) {
            return new MedalBean(in);
        }

        @Override
        public MedalBean[] newArray(int size) {
            return new MedalBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public boolean isGet() {
        return get;
    }

    public int getMedalType() {
        return medalType;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public String getImage() {
        return image;
    }

    public String getGetImageUrl() {
        return getImageUrl;
    }

    public String getMedalName() {
        return medalName;
    }
}
