/*
 * The static inflate and bind methods return the generated subclass the data-binding runtime maps
 * to davinci_activity_photo, and the constructor only stores the views it is handed. Once
 * viewModel is set, the subclass drives the visibility of layoutPermission and rvPreview from its
 * LiveData; the other views are exposed for screen code to wire up.
 */
package net.torrilor.davinci.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.davinci.R;
import net.torrilor.davinci.ui.viewmodel.PhotoViewModel;

/**
 * Binding for davinci_activity_photo: the photo/video grid, the album panel, the selected strip
 * and the permission hint. viewModel is its only variable.
 */
public abstract class DavinciActivityPhotoBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and marked non-null for callers.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnPermission;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutAlbumPanel;

  @NonNull
  public final LinearLayout layoutAlbumTitle;

  @NonNull
  public final LinearLayout layoutPermission;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final RecyclerView rvPreview;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final View viewBlank;

  /**
   * The subclass's setViewModel stores the value here and schedules a rebind; assigning this field
   * directly skips the rebind, so the views would not follow the new view model.
   */
  @Bindable
  public PhotoViewModel viewModel;

  public DavinciActivityPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, TextView btnPermission, ImageView ivArrow, ImageView ivBack,
      RelativeLayout layoutAlbumPanel, LinearLayout layoutAlbumTitle, LinearLayout layoutPermission,
      RecyclerView rvAlbum, RecyclerView rvMedia, RecyclerView rvPreview, TextView tvAlbumName,
      TextView tvPhoto, TextView tvVideo, View viewBlank) {
    // _localFieldCount is how many observable sources the subclass tracks;
    // DavinciActivityPhotoBindingImpl passes 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnPermission = btnPermission;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.layoutAlbumPanel = layoutAlbumPanel;
    this.layoutAlbumTitle = layoutAlbumTitle;
    this.layoutPermission = layoutPermission;
    this.rvAlbum = rvAlbum;
    this.rvMedia = rvMedia;
    this.rvPreview = rvPreview;
    this.tvAlbumName = tvAlbumName;
    this.tvPhoto = tvPhoto;
    this.tvVideo = tvVideo;
    this.viewBlank = viewBlank;
  }

  /**
   * The generated subclass also points its LiveData subscriptions at the new view model on the
   * next binding pass.
   */
  public abstract void setViewModel(@Nullable PhotoViewModel viewModel);

  @Nullable
  public PhotoViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DavinciActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil holds, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DavinciActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DavinciActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the runtime maps to it; the cast
    // relies on that mapping yielding this class.
    return (DavinciActivityPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.davinci_activity_photo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DavinciActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets its layout params only once it is added to a
    // parent.
    return (DavinciActivityPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.davinci_activity_photo, null, false, component);
  }

  public static DavinciActivityPhotoBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from davinci_activity_photo instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DavinciActivityPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (DavinciActivityPhotoBinding)bind(component, view, R.layout.davinci_activity_photo);
  }
}
