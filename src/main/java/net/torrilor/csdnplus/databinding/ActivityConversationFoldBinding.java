/*
 * Declares the typed binding for the activity_conversation_fold layout. It holds that layout's
 * feed view and root layout plus a bindable ConversationFoldViewModel, and it offers static
 * inflate and bind factories that use the default binding component. The concrete binding
 * implements setViewModel to store the model and schedule a rebind.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationFoldViewModel;
import net.torrilor.feed.view.FeedView;

public abstract class ActivityConversationFoldBinding extends ViewDataBinding {

    @NonNull
    public final FeedView feedView;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Written by the concrete setViewModel and read through getViewModel; null until a model is
     * set.
     */
    @Bindable
    public ConversationFoldViewModel viewModel;

    /**
     * Receives views that the concrete binding has already located; _localFieldCount is the number
     * of observable fields that subclass tracks.
     */
    public ActivityConversationFoldBinding(Object _bindingComponent, View _root, int _localFieldCount, FeedView feedView, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedView = feedView;
        this.rootLayout = rootLayout;
    }

    @Nullable
    public ConversationFoldViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ConversationFoldViewModel viewModel);

    /**
     * Inflates with no parent, so the root view gets no layout params from a container.
     */
    @NonNull
    public static ActivityConversationFoldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConversationFoldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConversationFoldBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityConversationFoldBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityConversationFoldBinding)ViewDataBinding.<ActivityConversationFoldBinding>inflateInternal(inflater, R.layout.activity_conversation_fold, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityConversationFoldBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ActivityConversationFoldBinding)ViewDataBinding.<ActivityConversationFoldBinding>inflateInternal(inflater, R.layout.activity_conversation_fold, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    public static ActivityConversationFoldBinding bindWithComponent(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Wraps an already-inflated view of the activity_conversation_fold layout in its binding.
        return (ActivityConversationFoldBinding)bind(bindingComponent, view, R.layout.activity_conversation_fold);
    }
}
