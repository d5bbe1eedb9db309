/*
 * Declares typed references to the views of the activity_video_download layout plus a
 * DownLoadViewModel variable for AndroidX data binding. The static inflate and bind factories go
 * through ViewDataBinding with the given or the default binding component and cast the result to
 * this abstract type. The constructor stores each passed view in a final field, and the view model
 * lives in a public @Bindable field that getViewModel reads back.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.videodownload.manager.DownLoadViewModel;

/**
 * Abstract; ActivityVideoDownloadBindingImpl supplies setViewModel and the rebind logic.
 */
public abstract class ActivityVideoDownloadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout bottomToolLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * The layout's root view, a ConstraintLayout, is also exposed here as a typed field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout toolsLayout;

  @NonNull
  public final TextView allText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView freeSizeText;

  @NonNull
  public final TextView operationText;

  @NonNull
  public final TextView titleText;

  /**
   * Null until setViewModel or another assignment stores a model.
   */
  @Bindable
  public DownLoadViewModel mViewModel;

  /**
   * Arguments are positional; several share the TextView or RelativeLayout type, so a misordered
   * call still compiles but swaps views.
   */
  public ActivityVideoDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, RelativeLayout bottomToolLayout,
      RelativeLayout headerLayout, ConstraintLayout rootLayout, RecyclerView recyclerView,
      RelativeLayout toolsLayout, TextView allText, TextView deleteText, TextView freeSizeText,
      TextView operationText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bottomToolLayout = bottomToolLayout;
    this.headerLayout = headerLayout;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.toolsLayout = toolsLayout;
    this.allText = allText;
    this.deleteText = deleteText;
    this.freeSizeText = freeSizeText;
    this.operationText = operationText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable DownLoadViewModel viewModel);

  @Nullable
  public DownLoadViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Default component, no parent, not attached: the caller places the returned root view.
   */
  @NonNull
  public static ActivityVideoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast holds only because R.layout.activity_video_download maps to a binding of this type.
    return (ActivityVideoDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_download, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityVideoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root its layout params apply; attachToRoot decides whether the view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityVideoDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_download, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing view from this layout instead of inflating, using the default component.
   */
  public static ActivityVideoDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoDownloadBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from activity_video_download, since the binding is looked up by that
    // layout id.
    return (ActivityVideoDownloadBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_video_download);
  }
}
