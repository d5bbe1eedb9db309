/*
 * Declares the binding for activity_down_land_course_play, which exposes only the player view and
 * a back image and declares no bindable variable. Instances come from the static inflate or bind
 * methods, each of which resolves to the library's inflateInternal or bind with this layout id.
 * The fields are set once in the constructor.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.videodownload.manager.DownLoadPlayerView;

public abstract class ActivityDownLandCoursePlayBinding extends ViewDataBinding {

    @NonNull
    public final DownLoadPlayerView playView;

    @NonNull
    public final ImageView videoScreenBack;
    /**
     * Receives the two views in the order the subclass takes them from slots 1 and 2.
     */
    public ActivityDownLandCoursePlayBinding(Object _bindingComponent, View _root, int _localFieldCount, DownLoadPlayerView playView, ImageView videoScreenBack ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playView = playView;
        this.videoScreenBack = videoScreenBack;
    }

    /**
     * Uses the default component from DataBindingUtil, which is null unless one was installed.
     */
    @NonNull
    public static ActivityDownLandCoursePlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDownLandCoursePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both deprecated inflate overloads end in inflateInternal with this layout id; the other
     * overloads only add the default component.
     */
    @NonNull
    @Deprecated
    public static ActivityDownLandCoursePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
        @Nullable Object component) {
        return ViewDataBinding
        .<ActivityDownLandCoursePlayBinding>inflateInternal(inflater, R.layout.activity_down_land_course_play,
        root, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static ActivityDownLandCoursePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding
        .<ActivityDownLandCoursePlayBinding>inflateInternal(inflater, R.layout.activity_down_land_course_play,
        null, false, component);
    }

    public static ActivityDownLandCoursePlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated activity_down_land_course_play layout, and the
     * result is cast to this binding type.
     */
    @Deprecated
    public static ActivityDownLandCoursePlayBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDownLandCoursePlayBinding)bind(component, view, R.layout.activity_down_land_course_play);
    }
}
