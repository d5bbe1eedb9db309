/*
 * Binds the activity_epub layout to typed view references and an EpubViewModel variable through
 * the AndroidX data binding library. The static inflate and bind factories create instances
 * through ViewDataBinding, using either a binding component the caller passes or DataBindingUtil's
 * default one, and cast the result to this abstract type. The constructor stores each view it is
 * handed in a final field. The view model sits in a public @Bindable field that is written through
 * the abstract setViewModel and read back by getViewModel, so it is set after inflation.
 */
package net.torrilor.csdnplus.databinding;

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

import com.zhy.view.flowlayout.TagFlowLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EpubBottomView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.mvvm.viewmodel.EpubViewModel;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;

/**
 * Declared abstract, so the factories below return a subclass that implements setViewModel; this
 * class itself only holds references.
 */
public abstract class ActivityEpubBinding extends ViewDataBinding {
  @NonNull
  public final EpubBottomView bottomView;

  @NonNull
  public final CSDNEmptyView emptyView;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundImageView roundImageView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout toolsLayout;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RoundLinearLayout roundLinearLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final RoundTextView roundTextView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final View lineView;

  /**
   * Starts null and stays null until something assigns it; getViewModel hands it back unchanged.
   */
  @Bindable
  public EpubViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's tracking of observable local fields; the other
   * arguments are positional and copied one-to-one into the same-named fields, so with many
   * TextViews and LinearLayouts in a row a swapped argument would still compile but wire the wrong
   * view.
   */
  public ActivityEpubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EpubBottomView bottomView, CSDNEmptyView emptyView, TagFlowLayout tagFlowLayout,
      ImageView imageView, RoundImageView roundImageView, LinearLayout headerLayout,
      LinearLayout bodyLayout, LinearLayout footerLayout, LinearLayout toolsLayout,
      LinearLayout listLayout, RoundLinearLayout roundLinearLayout, RelativeLayout topLayout,
      RelativeLayout middleLayout, RelativeLayout bottomLayout, RelativeLayout leftLayout,
      RelativeLayout rightLayout, RoundTextView roundTextView, TextView titleText,
      TextView subtitleText, TextView countText, TextView authorText, TextView dateText,
      TextView progressText, TextView pageText, View dividerView, View shadowView, View lineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.emptyView = emptyView;
    this.tagFlowLayout = tagFlowLayout;
    this.imageView = imageView;
    this.roundImageView = roundImageView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.toolsLayout = toolsLayout;
    this.listLayout = listLayout;
    this.roundLinearLayout = roundLinearLayout;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.roundTextView = roundTextView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.authorText = authorText;
    this.dateText = dateText;
    this.progressText = progressText;
    this.pageText = pageText;
    this.dividerView = dividerView;
    this.shadowView = shadowView;
    this.lineView = lineView;
  }

  public abstract void setViewModel(@Nullable EpubViewModel viewModel);

  /**
   * Returns whatever mViewModel last held, or null if it was never set.
   */
  @Nullable
  public EpubViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with DataBindingUtil's default component, so the result has no parent and is not
   * attached.
   */
  @NonNull
  public static ActivityEpubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_epub with a null root and attachToRoot false, so the caller must
   * add the returned root view to a hierarchy itself; the cast holds because the binding created
   * for that layout id is of this type.
   */
  @Deprecated
  @NonNull
  public static ActivityEpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityEpubBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_epub, null, false, bindingComponent);
  }

  /**
   * When root is non-null its layout params are used for the inflated view, and attachToRoot
   * decides whether the view is also added to it.
   */
  @NonNull
  public static ActivityEpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityEpubBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_epub, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view already inflated from activity_epub instead of inflating a new one, using the
   * default component.
   */
  public static ActivityEpubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEpubBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must come from R.layout.activity_epub, since ViewDataBinding.bind looks up the
    // binding by that layout id before the cast.
    return (ActivityEpubBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_epub);
  }
}
