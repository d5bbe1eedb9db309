/*
 * Abstract data binding for the black_list_item layout, exposing its five views and one bindable
 * BlackUser. The static inflate and bind factories all go through ViewDataBinding with
 * R.layout.black_list_item and return the generated subclass, which does the actual view updates
 * in its setBlackUser and executeBindings. Factories without a component argument pass
 * DataBindingUtil's default component.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.roundview.CircleImageView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.notify.BlackUser;

public abstract class BlackListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView follow;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView tvDescrip;

  @NonNull
  public final TextView tvName;

  /**
   * Read by getBlackUser; the subclass assigns it in setBlackUser before requesting a rebind.
   */
  @Bindable
  public BlackUser mBlackUser;

  public BlackListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView follow, CircleImageView ivHead, RelativeLayout itemLayout, TextView tvDescrip,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.follow = follow;
    this.ivHead = ivHead;
    this.itemLayout = itemLayout;
    this.tvDescrip = tvDescrip;
    this.tvName = tvName;
  }

  /**
   * Implemented by the subclass, which stores the user and schedules refreshed text.
   */
  public abstract void setBlackUser(@Nullable BlackUser blackUser);

  @Nullable
  public BlackUser getBlackUser() {
    return mBlackUser;
  }

  /**
   * Inflates into root when attachToRoot is true; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static BlackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the layout and returns the binding generated for it.
    return ViewDataBinding.<BlackListItemBinding>inflateInternal(inflater, R.layout.black_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no layout parameters from a container are applied.
   */
  @NonNull
  public static BlackListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BlackListItemBinding>inflateInternal(inflater, R.layout.black_list_item, null, false, component);
  }

  /**
   * Wraps an already inflated view; the view must have been built from black_list_item.
   */
  public static BlackListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BlackListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BlackListItemBinding)bind(component, view, R.layout.black_list_item);
  }
}
