/*
 * Holds typed references to the views of the item_achievementmodule layout: an icon, a description
 * text, and a layout with its text for the medal state. It declares no bindable variable, so it
 * only gives access to views. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and fills in the
 * default binding component when the caller gives none.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;

public abstract class ItemAchievementmoduleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout medalGetLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView medalGetText;

  /**
   * The four views arrive already resolved and are kept in final fields, so they stay fixed for
   * the life of the binding.
   */
  public ItemAchievementmoduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, LinearLayout medalGetLayout, TextView descText, TextView medalGetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.medalGetLayout = medalGetLayout;
    this.descText = descText;
    this.medalGetText = medalGetText;
  }

  @NonNull
  public static ItemAchievementmoduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot pass unchanged to the inflation, and the next overload adds the default
   * component.
   */
  @NonNull
  public static ItemAchievementmoduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAchievementmoduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAchievementmoduleBinding>inflateInternal(inflater, R.layout.item_achievementmodule, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemAchievementmoduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller has to add the root view itself.
    return ViewDataBinding.<ItemAchievementmoduleBinding>inflateInternal(inflater, R.layout.item_achievementmodule, null, false, component);
  }

  public static ItemAchievementmoduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAchievementmoduleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of an item_achievementmodule layout.
    return (ItemAchievementmoduleBinding)bind(component, view, R.layout.item_achievementmodule);
  }
}
