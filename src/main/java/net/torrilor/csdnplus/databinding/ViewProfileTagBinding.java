/*
 * Abstract binding for the view_profile_tag layout that exposes its single text view as tagText.
 * The static inflate and bind overloads all pass R.layout.view_profile_tag to
 * ViewDataBinding.inflateInternal or bind. The default DataBindingComponent is substituted when no
 * component is supplied, and the library resolves the concrete instance from the layout id.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;

public abstract class ViewProfileTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView tagText;

  public ViewProfileTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagText = tagText;
  }

  @NonNull
  public static ViewProfileTagBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with a null parent and attachToRoot false, so the view stays
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewProfileTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewProfileTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null component is allowed and is forwarded with the layout id.
    return ViewDataBinding.<ViewProfileTagBinding>inflateInternal(inflater, R.layout.view_profile_tag, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewProfileTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewProfileTagBinding>inflateInternal(inflater, R.layout.view_profile_tag, null, false, component);
  }

  public static ViewProfileTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProfileTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by R.layout.view_profile_tag, and the cast assumes the view came
    // from that layout.
    return (ViewProfileTagBinding)bind(component, view, R.layout.view_profile_tag);
  }
}
