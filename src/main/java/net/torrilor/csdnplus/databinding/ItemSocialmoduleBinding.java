/*
 * Typed holder for the item_socialmodule layout that exposes its icon ImageView and its
 * description TextView, both handed in by a subclass constructor. The static inflate and bind
 * entry points create a binding for that layout or attach one to an existing view. The
 * non-deprecated overloads fill in DataBindingUtil's default component and delegate to the
 * Object-taking ones, which call into ViewDataBinding with R.layout.item_socialmodule.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;

public abstract class ItemSocialmoduleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDesc;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable slots the
   * subclass will register.
   */
  public ItemSocialmoduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
  }

  @NonNull
  public static ItemSocialmoduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSocialmoduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, the returned root view is detached, and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<ItemSocialmoduleBinding>inflateInternal(inflater, R.layout.item_socialmodule, null, false, bindingComponent);
  }

  @NonNull
  public static ItemSocialmoduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSocialmoduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemSocialmoduleBinding>inflateInternal(inflater, R.layout.item_socialmodule, root, attachToRoot, bindingComponent);
  }

  public static ItemSocialmoduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSocialmoduleBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from item_socialmodule, since the binding class is
    // chosen from that layout id.
    return (ItemSocialmoduleBinding)bind(bindingComponent, view, R.layout.item_socialmodule);
  }
}
