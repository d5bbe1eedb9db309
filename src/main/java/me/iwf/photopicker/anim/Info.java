/*
 * Holds a snapshot of an image's geometry (photo, thumbnail, screen and clip rectangles, a pivot
 * point, X and Y scale, a scale type and a visible rectangle) and lets it travel through a Parcel.
 * writeToParcel and CREATOR must write and read the same fields in the same order. The constructor
 * takes them in that order too, except visibleRect, which is filled in afterwards.
 */
package me.iwf.photopicker.anim;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

public class Info implements Parcelable {
    public RectF photoBounds;
    public RectF thumbBounds;
    public RectF screenBounds;
    public RectF clipBounds;
    public PointF pivot;
    public float scaleX;
    public float scaleY;
    public ImageView.ScaleType scaleType;
    public Rect visibleRect;

    /**
     * Allocates its own RectF, PointF and Rect objects and copies the arguments into them with
     * set, so later changes to the caller's objects do not reach this Info. visibleRect is not an
     * argument and starts as an empty Rect.
     */
    public Info(RectF photoBounds, RectF thumbBounds, RectF screenBounds, RectF clipBounds, PointF pivot, float scaleX, float scaleY, ImageView.ScaleType scaleType) {
        this.photoBounds = new RectF();
        this.thumbBounds = new RectF();
        this.screenBounds = new RectF();
        this.clipBounds = new RectF();
        this.pivot = new PointF();
        this.visibleRect = new Rect();
        this.photoBounds.set(photoBounds);
        this.thumbBounds.set(thumbBounds);
        this.screenBounds.set(screenBounds);
        this.scaleX = scaleX;
        this.scaleType = scaleType;
        this.scaleY = scaleY;
        this.clipBounds.set(clipBounds);
        this.pivot.set(pivot);
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override // android.os.Parcelable.Creator
        public Info createFromParcel(Parcel source) {
            // The reads follow writeToParcel's order: four rects, the pivot, scaleX, scaleY, then
            // the scale type rebuilt from its enum name with valueOf.
            Info info = new Info((android.graphics.RectF) source.readParcelable(RectF.class.getClassLoader()), (android.graphics.RectF) source.readParcelable(RectF.class.getClassLoader()), (android.graphics.RectF) source.readParcelable(RectF.class.getClassLoader()), (android.graphics.RectF) source.readParcelable(RectF.class.getClassLoader()), (PointF) source.readParcelable(PointF.class.getClassLoader()), source.readFloat(), source.readFloat(), ImageView.ScaleType.valueOf(source.readString()));
            // visibleRect is written last, so it is read last and copied into the Rect that the
            // constructor created.
            info.visibleRect.set((Rect) source.readParcelable(Rect.class.getClassLoader()));
            return info;
        }

        @Override // android.os.Parcelable.Creator
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.photoBounds, flags);
        dest.writeParcelable(this.thumbBounds, flags);
        dest.writeParcelable(this.screenBounds, flags);
        dest.writeParcelable(this.clipBounds, flags);
        dest.writeParcelable(this.pivot, flags);
        dest.writeFloat(this.scaleX);
        dest.writeFloat(this.scaleY);
        // Stored by enum name so that valueOf can rebuild it; a null scaleType would throw a
        // NullPointerException here.
        dest.writeString(this.scaleType.name());
        dest.writeParcelable(this.visibleRect, flags);
    }
}
