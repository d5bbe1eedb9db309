/*
 * Declares the binding type for the album list item layout. It holds one bindable view model and
 * no view fields, and its static factories inflate or bind the davinci_item_album layout and cast
 * the result to this type. The implementation defines setViewModel and turns the model into the
 * item's image, name, photo count and click handling.
 */
package net.torrilor.davinci.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.davinci.R;
import net.torrilor.davinci.ui.viewmodel.AlbumItemViewModel;

public abstract class DavinciItemAlbumBinding extends ViewDataBinding {
  /**
   * Public field. Writing it directly skips the dirty flag and rebind that setViewModel performs.
   */
  @Bindable
  public AlbumItemViewModel viewModel;

  /**
   * The views are not exposed here. The implementation keeps its own references to them.
   */
  public DavinciItemAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable AlbumItemViewModel viewModel);

  @Nullable
  public AlbumItemViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DavinciItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item root is not attached to any list.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DavinciItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DavinciItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on davinci_item_album being bound to this type.
    return (DavinciItemAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.davinci_item_album, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DavinciItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DavinciItemAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.davinci_item_album, null, false, component);
  }

  /**
   * The view must be the root of an inflated album item layout.
   */
  public static DavinciItemAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DavinciItemAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    return (DavinciItemAlbumBinding)bind(component, view, R.layout.davinci_item_album);
  }
}
