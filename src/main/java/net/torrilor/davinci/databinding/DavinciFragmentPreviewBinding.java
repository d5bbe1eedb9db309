/*
 * Declares the binding type for the preview fragment layout. It holds typed references to the
 * photo view, cover image, long image, progress bar, play and video layouts and video view, plus
 * one bindable view model. Its static factories either inflate the layout or attach to an existing
 * view, and each one ends in ViewDataBinding.inflateInternal or bind with the same layout
 * resource. The object returned is the implementation the data binding runtime pairs with that
 * layout, cast to this type. Subclasses supply setViewModel, which stores the model and schedules
 * a rebind.
 */
package net.torrilor.davinci.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.torrilor.davinci.R;
import net.torrilor.davinci.core.photoview.PhotoView;
import net.torrilor.davinci.ui.viewmodel.PreviewFragmentViewModel;

public abstract class DavinciFragmentPreviewBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final SubsamplingScaleImageView longImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final VideoView videoView;

  /**
   * Public and writable. Assigning it directly, instead of calling setViewModel, marks nothing
   * dirty and requests no rebind, so the views keep their old listeners.
   */
  @Bindable
  public PreviewFragmentViewModel viewModel;

  /**
   * Each view argument is stored in the field of the same position. The subclass passes these
   * views from slots of the array that mapBindings filled.
   */
  public DavinciFragmentPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView iv, ImageView ivCover, SubsamplingScaleImageView ivLong, ProgressBar progressBar,
      RelativeLayout rlPlay, RelativeLayout rlVideo, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = iv;
    this.coverImage = ivCover;
    this.longImage = ivLong;
    this.progressBar = progressBar;
    this.playLayout = rlPlay;
    this.videoLayout = rlVideo;
    this.videoView = videoView;
  }

  /**
   * In the implementation a null model is allowed. The next binding pass then sets null click and
   * long-click listeners, which clears any that were there.
   */
  public abstract void setViewModel(@Nullable PreviewFragmentViewModel viewModel);

  @Nullable
  public PreviewFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DavinciFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout with no parent, so the root is not attached and has no layout params
    // from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DavinciFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DavinciFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because the layout resource is bound to this binding type. Passing
    // another layout id here would fail at the cast.
    return (DavinciFragmentPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.davinci_fragment_preview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DavinciFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DavinciFragmentPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.davinci_fragment_preview, null, false, component);
  }

  /**
   * The view must be the root of an inflated davinci_fragment_preview layout, otherwise the lookup
   * cannot produce this type.
   */
  public static DavinciFragmentPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DavinciFragmentPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DavinciFragmentPreviewBinding)bind(component, view, R.layout.davinci_fragment_preview);
  }
}
