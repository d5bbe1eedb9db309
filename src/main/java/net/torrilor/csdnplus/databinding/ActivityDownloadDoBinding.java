/*
 * Declares the binding for activity_download_do, with final fields for the header, list, refresh,
 * tool and empty-state views and a bindable DownLoadViewModel. The constructor sets the fields
 * once from views the subclass locates. The view model is set through the abstract setViewModel
 * and read back with getViewModel. Static inflate overloads pass the layout id to the library's
 * inflateInternal, adding the default component when none is given, and bind attaches to a view
 * already inflated from that layout.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.module.videodownload.manager.DownLoadViewModel;

public abstract class ActivityDownloadDoBinding extends ViewDataBinding {

    @NonNull
    public final CSDNEmptyView emptyView;


    @NonNull
    public final ImageView backImage;


    @NonNull
    public final RelativeLayout bottomToolLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    /**
     * Filled from slot 0, so this is the layout's root view, the same view the binding holds as
     * its root.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;


    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout toolsLayout;

    @NonNull
    public final TextView selectAllText;

    @NonNull
    public final TextView deleteText;


    @NonNull
    public final TextView freeSizeText;


    @NonNull
    public final TextView operationText;

    @NonNull
    public final TextView titleText;

    /**
     * Filled from slot 12, the last view mapped by id.
     */
    @NonNull
    public final net.torrilor.view.refreshlayout.SmartRefreshLayout refreshLayout;
    /**
     * Null until setViewModel runs.
     */
    @Bindable
    public DownLoadViewModel viewModel;

    /**
     * Takes thirteen views in the order the subclass passes them; changing the order here requires
     * the same change in its super call.
     */
    public ActivityDownloadDoBinding(Object _bindingComponent, View _root, int _localFieldCount, CSDNEmptyView emptyView, ImageView backImage, RelativeLayout bottomToolLayout, RelativeLayout headerLayout, androidx.constraintlayout.widget.ConstraintLayout rootLayout, RecyclerView recyclerView, RelativeLayout toolsLayout, TextView selectAllText, TextView deleteText, TextView freeSizeText, TextView operationText, TextView titleText, net.torrilor.view.refreshlayout.SmartRefreshLayout refreshLayout ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.backImage = backImage;
        this.bottomToolLayout = bottomToolLayout;
        this.headerLayout = headerLayout;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.toolsLayout = toolsLayout;
        this.selectAllText = selectAllText;
        this.deleteText = deleteText;
        this.freeSizeText = freeSizeText;
        this.operationText = operationText;
        this.titleText = titleText;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Implemented in the subclass, which only stores the reference.
     */
    public abstract void setViewModel(@Nullable DownLoadViewModel ViewModel);

    /**
     * Returns the last value given to setViewModel, or null if none was given.
     */
    @Nullable
    public DownLoadViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless one was installed.
     */
    @NonNull
    public static ActivityDownloadDoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true the inflated root is added to root, which may be null.
     */
    @NonNull
    public static ActivityDownloadDoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDownloadDoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
        @Nullable Object component) {
        return ViewDataBinding
        .<ActivityDownloadDoBinding>inflateInternal(inflater, R.layout.activity_download_do,
        root, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static ActivityDownloadDoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding
        .<ActivityDownloadDoBinding>inflateInternal(inflater, R.layout.activity_download_do,
        null, false, component);
    }

    public static ActivityDownloadDoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the library's binding for this layout id; the view must be the root of that layout.
     */
    @Deprecated
    public static ActivityDownloadDoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDownloadDoBinding)bind(component, view, R.layout.activity_download_do);
    }
}
