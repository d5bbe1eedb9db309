/*
 * Declares the four views of the item_task_redenvelope layout and its bindable
 * ConversationItemViewModel, and provides static inflate and bind factories that build the binding
 * from that layout. A subclass supplies setViewModel and the code that copies model values onto
 * the views.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ItemTaskRedenvelopeBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView endTimeText;
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.TextView titleText;


    /**
     * Read by getViewModel; the subclass's setViewModel assigns it and marks the binding dirty.
     */
    @Bindable
    public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel mViewModel;

    /**
     * The views arrive already looked up, and _localFieldCount tells the base class how many
     * observable slots the subclass may register.
     */
    public ItemTaskRedenvelopeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.widget.TextView endTimeText
        , android.widget.TextView contentText
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.endTimeText = endTimeText;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel);

    @Nullable
    public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default DataBindingComponent held by DataBindingUtil.
     */
    @NonNull
    public static ItemTaskRedenvelopeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTaskRedenvelopeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.item_task_redenvelope and builds the binding for its root; with
     * attachToRoot false, root only supplies layout parameters and the view is not added to it.
     */
    @Deprecated
    @NonNull
    public static ItemTaskRedenvelopeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemTaskRedenvelopeBinding>inflateInternal(inflater, net.torrilor.csdnplus.R.layout.item_task_redenvelope, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view receives no layout parameters from a container.
     */
    @Deprecated
    @NonNull
    public static ItemTaskRedenvelopeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemTaskRedenvelopeBinding>inflateInternal(inflater, net.torrilor.csdnplus.R.layout.item_task_redenvelope, null, false, component);
    }

    public static ItemTaskRedenvelopeBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that is already inflated; the layout id tells bind which binding to create, and
     * the cast assumes the view came from item_task_redenvelope.
     */
    @Deprecated
    public static ItemTaskRedenvelopeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ItemTaskRedenvelopeBinding)bind(component, view, net.torrilor.csdnplus.R.layout.item_task_redenvelope);
    }
}
