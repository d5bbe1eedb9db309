/*
 * Binds the pop_copy_delete layout to a holder that exposes its three views and one bindable
 * visible flag. Every static inflate and bind factory ends in a ViewDataBinding call with that
 * layout id, so the returned object is whatever subclass the data binding runtime builds for it.
 * Subclasses must implement setVisible, which stores the flag and pushes it into the views.
 * Callers read the flag back through isVisible.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;

public abstract class PopCopyDeleteBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  /**
   * Written only by the subclass's setVisible and read back by isVisible; it starts false.
   */
  @Bindable
  protected boolean mVisible;

  protected PopCopyDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutBtn, TextView tvCopy, TextView tvDelete) {
    // The view references are stored after the base constructor runs, so the base class never sees
    // them during its own setup.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBtn = layoutBtn;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
  }

  /**
   * Implementations store the value in mVisible and schedule a rebind, so the views change on the
   * next binding pass rather than at once.
   */
  public abstract void setVisible(boolean visible);

  public boolean isVisible() {
    return mVisible;
  }

  @NonNull
  public static PopCopyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers that never set one pass null
    // through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopCopyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root, while false only uses root for layout
    // parameters.
    return ViewDataBinding.<PopCopyDeleteBinding>inflateInternal(inflater, R.layout.pop_copy_delete, root, attachToRoot, component);
  }

  @NonNull
  public static PopCopyDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopCopyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the inflated tree is left detached and gets no
    // parent layout parameters.
    return ViewDataBinding.<PopCopyDeleteBinding>inflateInternal(inflater, R.layout.pop_copy_delete, null, false, component);
  }

  public static PopCopyDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopCopyDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pop_copy_delete; bind looks up the holder for
    // that layout id.
    return (PopCopyDeleteBinding)bind(component, view, R.layout.pop_copy_delete);
  }
}
