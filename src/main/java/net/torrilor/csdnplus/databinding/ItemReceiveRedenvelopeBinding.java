/*
 * Declares the binding for a received red-envelope row. It holds the icon, envelope layout, tip,
 * title and status views plus the bindable view model. Its static factories inflate
 * R.layout.item_receive_redenvelope or bind an existing view. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call inflateInternal or
 * bind.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

public abstract class ItemReceiveRedenvelopeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cashIcon;

  @NonNull
  public final LinearLayout envelopeLayout;

  @NonNull
  public final TextView envelopeTip;

  @NonNull
  public final TextView envelopeTitle;

  @NonNull
  public final TextView statusText;

  @Bindable
  public ConversationItemViewModel mViewModel;

  /**
   * Views arrive already mapped from the layout; _localFieldCount is the number of observed fields
   * the subclass registers.
   */
  public ItemReceiveRedenvelopeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cashIcon, LinearLayout envelopeLayout, TextView envelopeTip,
      TextView envelopeTitle, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cashIcon = cashIcon;
    this.envelopeLayout = envelopeLayout;
    this.envelopeTip = envelopeTip;
    this.envelopeTitle = envelopeTitle;
    this.statusText = statusText;
  }

  /**
   * The subclass stores the view model, flags the change and requests a rebind.
   */
  public abstract void setViewModel(@Nullable ConversationItemViewModel viewModel);

  @Nullable
  public ConversationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemReceiveRedenvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the component-taking overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReceiveRedenvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReceiveRedenvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemReceiveRedenvelopeBinding>inflateInternal(inflater, R.layout.item_receive_redenvelope, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemReceiveRedenvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false means the returned root is not added to any view
    // group.
    return ViewDataBinding.<ItemReceiveRedenvelopeBinding>inflateInternal(inflater, R.layout.item_receive_redenvelope, null, false, component);
  }

  public static ItemReceiveRedenvelopeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiveRedenvelopeBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind for this layout id is cast to this binding type.
    return (ItemReceiveRedenvelopeBinding)bind(component, view, R.layout.item_receive_redenvelope);
  }
}
