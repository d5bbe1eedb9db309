/*
 * Declares the binding type for one thumbnail in the strip of selected items. It carries two
 * bindable variables, a view model and a separate click listener, and its static factories inflate
 * or bind the davinci_item_preview_selected layout and cast to this type. The implementation
 * defines both setters and applies each variable to the views on its own dirty bit.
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
import net.torrilor.davinci.ui.viewmodel.PreviewSelectedItemViewModel;

public abstract class DavinciItemPreviewSelectedBinding extends ViewDataBinding {
  /**
   * Public field. Direct writes skip the dirty bit and rebind that setViewModel adds.
   */
  @Bindable
  public PreviewSelectedItemViewModel viewModel;

  /**
   * The click listener is held apart from the model. Changing it rebinds only the root's listener,
   * not the image or the selection state.
   */
  @Bindable
  public View.OnClickListener onClick;

  /**
   * The constructor takes no views. The implementation keeps references to its root and image.
   */
  public DavinciItemPreviewSelectedBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Sets dirty bit 0x2 in the implementation. Null is accepted.
   */
  public abstract void setViewModel(@Nullable PreviewSelectedItemViewModel viewModel);

  @Nullable
  public PreviewSelectedItemViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Sets dirty bit 0x1 in the implementation. A null listener clears click handling on the root at
   * the next pass.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return onClick;
  }

  @NonNull
  public static DavinciItemPreviewSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DavinciItemPreviewSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DavinciItemPreviewSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on davinci_item_preview_selected being bound to this type.
    return (DavinciItemPreviewSelectedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.davinci_item_preview_selected, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DavinciItemPreviewSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DavinciItemPreviewSelectedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.davinci_item_preview_selected, null, false, component);
  }

  /**
   * The view must be the root of an inflated item of this layout.
   */
  public static DavinciItemPreviewSelectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DavinciItemPreviewSelectedBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DavinciItemPreviewSelectedBinding)bind(component, view, R.layout.davinci_item_preview_selected);
  }
}
