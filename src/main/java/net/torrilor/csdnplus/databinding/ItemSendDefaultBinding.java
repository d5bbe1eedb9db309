/*
 * Holds the typed view references and view-model slot for the item_send_default layout, with
 * static entry points that inflate that layout or bind a view already inflated from it. Besides
 * the CSDNTextView it exposes two LinearLayouts, contentLayout and bubbleLayout. Overloads without
 * a component use DataBindingUtil's default component and pass through to the deprecated forms
 * that take one.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;

public abstract class ItemSendDefaultBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout bubbleLayout;
    @NonNull
    public final net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView textView;
    /**
     * Read back by getViewModel; written only through the subclass's setViewModel.
     */
    @Bindable
    public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel mViewModel;
    /**
     * The subclass maps the layout and passes its views in; they are final, so each field keeps
     * the same view for the binding's life.
     */
    public ItemSendDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, LinearLayout bubbleLayout, net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.bubbleLayout = bubbleLayout;
        this.textView = textView;
    }
    /**
     * Left to the concrete subclass, which decides how the new value reaches the views.
     */
    public abstract void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel);

    @Nullable
    public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel getViewModel() {
        // Null until a view model has been assigned.
        return mViewModel;
    }

    @NonNull
    public static ItemSendDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root takes no parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSendDefaultBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.item_send_default, null, false, bindingComponent);
    }

    @NonNull
    public static ItemSendDefaultBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with the default component; attachToParent true adds the root to parent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSendDefaultBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.item_send_default, parent, attachToParent, bindingComponent);
    }

    public static ItemSendDefaultBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSendDefaultBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on view having been inflated from item_send_default.
        return (ItemSendDefaultBinding) bind(bindingComponent, view, R.layout.item_send_default);
    }
}
