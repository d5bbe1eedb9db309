/*
 * Defines the typed handle to the preview screen's inflated views and to its one view-model
 * variable; a concrete subclass supplies setViewModel and the rebinding work. Every inflate and
 * bind overload ends in a ViewDataBinding call with the fixed preview layout id, then casts the
 * result to this type. The shorter overloads pass DataBindingUtil's default component in place of
 * an explicit one.
 */
package net.torrilor.davinci.databinding;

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
import androidx.viewpager.widget.ViewPager;

import net.torrilor.davinci.R;
import net.torrilor.davinci.ui.viewmodel.PreviewViewModel;

/**
 * Binding for davinci_activity_preview: the media pager with its top bar (back, page count,
 * select mark). viewModel is its only variable.
 */
public abstract class DavinciActivityPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backView;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final RelativeLayout selectView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The subclass's setViewModel writes this field and also flags a rebind; assigning the field
   * directly changes what getViewModel returns but schedules no rebind.
   */
  @Bindable
  public PreviewViewModel viewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view fields are
   * final, so each binding stays tied to the one view hierarchy it was built from.
   */
  public DavinciActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backView, TextView pageText, TextView selectText, RelativeLayout selectView,
      View statusBarView, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.pageText = pageText;
    this.selectText = selectText;
    this.selectView = selectView;
    this.statusBarView = statusBarView;
    this.viewPager = viewPager;
  }

  /**
   * Implemented by the subclass, which stores the model, raises its dirty bit and requests a
   * rebind; a null model is accepted and leaves the page count visible.
   */
  public abstract void setViewModel(@Nullable PreviewViewModel viewModel);

  @Nullable
  public PreviewViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DavinciActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static DavinciActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DavinciActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DavinciActivityPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.davinci_activity_preview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no layout parameters from a
   * container.
   */
  @Deprecated
  @NonNull
  public static DavinciActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DavinciActivityPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.davinci_activity_preview, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the view is expected to
   * come from the preview layout.
   */
  public static DavinciActivityPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DavinciActivityPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DavinciActivityPreviewBinding)bind(component, view, R.layout.davinci_activity_preview);
  }
}
