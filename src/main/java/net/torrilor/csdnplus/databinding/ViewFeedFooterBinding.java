/*
 * Abstract binding for the view_feed_footer layout that exposes its single text view as
 * contentText. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with this layout id, and DataBindingUtil's default component is filled in when none is
 * given. The library chooses the concrete instance that is returned from the layout id.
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

public abstract class ViewFeedFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  public ViewFeedFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
  }

  @NonNull
  public static ViewFeedFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with a null parent and attachToRoot false, so the new view is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; it is passed through unchanged along with the layout id.
    return ViewDataBinding.<ViewFeedFooterBinding>inflateInternal(inflater, R.layout.view_feed_footer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewFeedFooterBinding>inflateInternal(inflater, R.layout.view_feed_footer, null, false, component);
  }

  public static ViewFeedFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFeedFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup goes by R.layout.view_feed_footer, and the cast assumes the view was inflated
    // from that layout.
    return (ViewFeedFooterBinding)bind(component, view, R.layout.view_feed_footer);
  }
}
