/*
 * Declares the binding for the layout activity_csdn_bot_create_success. It holds one final field
 * per exposed view, a bindable view model and static entry points that inflate or bind that
 * layout. The fields are filled once in the constructor and never reassigned. The view model is
 * set only through the abstract setViewModel, which ActivityCsdnBotCreateSuccessBindingImpl
 * overrides to store it and schedule a rebind. Every inflate and bind overload ends in the
 * library's inflateInternal or bind with this layout id, passing the default component when none
 * is given.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.im.bot.CreateCsdnBotSuccessViewModel;
import net.torrilor.feed.view.FeedView;
import net.torrilor.roundview.CircleImageView;

/**
 * Abstract because setViewModel and the binding logic live in a subclass; callers obtain instances
 * through inflate or bind.
 */
public abstract class ActivityCsdnBotCreateSuccessBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout fabScrollToBottom;


    /**
     * The feed view that receives the chat items in the subclass's executeBindings.
     */
    @NonNull
    public final FeedView messageList;


    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final LinearLayout chipShortcutLayout;


    @NonNull
    public final LinearLayout computePowerBannerLayout;


    @NonNull
    public final LinearLayout inputContainerLayout;

    @NonNull
    public final LinearLayout contentLayout;


    @NonNull
    public final LinearLayout inputChipsLayout;


    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView chipShortcutText;


    @NonNull
    public final TextView computePowerBuyText;


    @NonNull
    public final TextView computePowerTipText;

    @NonNull
    public final TextView robotTagText;

    @NonNull
    public final TextView titleText;
    @Bindable
    public CreateCsdnBotSuccessViewModel viewModel;

    /**
     * The view arguments arrive in a fixed order that the subclass takes from its slot array;
     * _localFieldCount sizes the observer table in ViewDataBinding.
     */
    public ActivityCsdnBotCreateSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fabScrollToBottom, FeedView messageList, CircleImageView avatarImage, ImageView backImage, LinearLayout chipShortcutLayout, LinearLayout computePowerBannerLayout, LinearLayout inputContainerLayout, LinearLayout contentLayout, LinearLayout inputChipsLayout, LinearLayout titleLayout, TextView chipShortcutText, TextView computePowerBuyText, TextView computePowerTipText, TextView robotTagText, TextView titleText ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabScrollToBottom = fabScrollToBottom;
        this.messageList = messageList;
        this.avatarImage = avatarImage;
        this.backImage = backImage;
        this.chipShortcutLayout = chipShortcutLayout;
        this.computePowerBannerLayout = computePowerBannerLayout;
        this.inputContainerLayout = inputContainerLayout;
        this.contentLayout = contentLayout;
        this.inputChipsLayout = inputChipsLayout;
        this.titleLayout = titleLayout;
        this.chipShortcutText = chipShortcutText;
        this.computePowerBuyText = computePowerBuyText;
        this.computePowerTipText = computePowerTipText;
        this.robotTagText = robotTagText;
        this.titleText = titleText;
    }

    /**
     * Implemented by the subclass, which stores the model, sets its dirty bit and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable CreateCsdnBotSuccessViewModel ViewModel);

    /**
     * Returns the last model passed to setViewModel, or null if none was passed.
     */
    @Nullable
    public CreateCsdnBotSuccessViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless one was installed with
     * setDefaultComponent.
     */
    @NonNull
    public static ActivityCsdnBotCreateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true the new root is added to root; root may be null, and then no parent
     * layout params are applied to the inflated root.
     */
    @NonNull
    public static ActivityCsdnBotCreateSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The two deprecated overloads are where every inflate path ends, inflating the fixed layout
     * id and returning the typed binding.
     */
    @NonNull
    @Deprecated
    public static ActivityCsdnBotCreateSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
        @Nullable Object component) {
        return ViewDataBinding
        .<ActivityCsdnBotCreateSuccessBinding>inflateInternal(inflater, R.layout.activity_csdn_bot_create_success,
        root, attachToParent, component);
    }

    /**
     * Same as the overload above, with no parent and no attaching.
     */
    @NonNull
    @Deprecated
    public static ActivityCsdnBotCreateSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding
        .<ActivityCsdnBotCreateSuccessBinding>inflateInternal(inflater, R.layout.activity_csdn_bot_create_success,
        null, false, component);
    }

    /**
     * Binds a view that has already been inflated, using the default component.
     */
    public static ActivityCsdnBotCreateSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated activity_csdn_bot_create_success layout; the cast
     * relies on the library returning this binding type for that layout id.
     */
    @Deprecated
    public static ActivityCsdnBotCreateSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCsdnBotCreateSuccessBinding)bind(component, view, R.layout.activity_csdn_bot_create_success);
    }
}
