/*
 * Declares the view field and view-model slot for bindings of the item_send_csdn_bot_session_text
 * layout, plus static ways to get one. Each inflate overload inflates that layout, and each bind
 * overload attaches to a view already inflated from it. Forms without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated forms that take one.
 * Subclasses supply setViewModel; ItemSendCsdnBotSessionTextBindingImpl's version also marks the
 * change for a rebind.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

public abstract class ItemSendCsdnBotSessionTextBinding extends ViewDataBinding {
    /**
     * Handed in by the subclass from its mapped views; being final, it refers to the same view for
     * the binding's life.
     */
    @NonNull
    public final net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView textView;
    /**
     * Written by the subclass's setViewModel, which then calls notifyPropertyChanged(8).
     */
    @Bindable
    public ConversationItemViewModel mViewModel;
    /**
     * _localFieldCount is how many observable fields the subclass tracks; the Impl passes 3.
     */
    public ItemSendCsdnBotSessionTextBinding(Object _bindingComponent, View _root, int _localFieldCount, net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
    public abstract void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel);

    @Nullable
    public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemSendCsdnBotSessionTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSendCsdnBotSessionTextBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.item_send_csdn_bot_session_text, null, false, bindingComponent);
    }

    @NonNull
    public static ItemSendCsdnBotSessionTextBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflated root is added to parent; otherwise parent only
        // supplies layout params.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSendCsdnBotSessionTextBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.item_send_csdn_bot_session_text, parent, attachToParent, bindingComponent);
    }

    public static ItemSendCsdnBotSessionTextBinding bind(@NonNull View view) {
        // Uses the default component; the view must come from this layout for the cast in the next
        // overload to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSendCsdnBotSessionTextBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemSendCsdnBotSessionTextBinding) bind(bindingComponent, view, R.layout.item_send_csdn_bot_session_text);
    }
}
