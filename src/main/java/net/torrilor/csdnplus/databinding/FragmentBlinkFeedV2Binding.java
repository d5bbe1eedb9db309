/*
 * Declares the view fields and view-model slot for the fragment_blink_feed_v2 layout, plus static
 * factories that inflate or bind that layout and return it as this type. The forms without a
 * component pass DataBindingUtil's default component to the WithComponent forms. Those forms cast
 * what ViewDataBinding.inflateInternal or ViewDataBinding.bind returns, so the layout must yield a
 * subclass of this type. The subclass implements setBlinkFeedViewModel and drives the feed and
 * empty views.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentBlinkFeedV2Binding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final net.torrilor.feed.view.FeedView feedView;
    @NonNull
    public final net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView emptyView;
    // variables
    @Bindable
    public net.torrilor.csdnplus.mvvm.viewmodel.BlinkFeedViewModel mBlinkFeedViewModel;

    /**
     * _localFieldCount sizes the observer slots kept by ViewDataBinding. feedView and emptyView
     * come from the subclass's bindings array and are fixed for the binding's life.
     */
    public FragmentBlinkFeedV2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , net.torrilor.feed.view.FeedView feedView
        , net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedView = feedView;
        this.emptyView = emptyView;
    }
    /**
     * The getter below only returns mBlinkFeedViewModel, so it stays null until a view model is
     * set through this method.
     */
    public abstract void setBlinkFeedViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.BlinkFeedViewModel blinkFeedViewModel);
    @Nullable
    public net.torrilor.csdnplus.mvvm.viewmodel.BlinkFeedViewModel getBlinkFeedViewModel() {
        return mBlinkFeedViewModel;
    }
    @NonNull
    public static FragmentBlinkFeedV2Binding inflateBlinkFeedView(@NonNull android.view.LayoutInflater inflater) {
        return inflateBlinkFeedViewWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBlinkFeedV2Binding inflateBlinkFeedView(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. With a null root, layout
        // parameters from a parent are not applied.
        return inflateBlinkFeedViewInGroupWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentBlinkFeedV2Binding inflateBlinkFeedViewInGroupWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((FragmentBlinkFeedV2Binding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.torrilor.csdnplus.R.layout.fragment_blink_feed_v2, root, attachToRoot, component));
    }
    @Deprecated
    @NonNull
    public static FragmentBlinkFeedV2Binding inflateBlinkFeedViewWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ((FragmentBlinkFeedV2Binding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.torrilor.csdnplus.R.layout.fragment_blink_feed_v2, null, false, component));
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one, using the
     * default component.
     */
    public static FragmentBlinkFeedV2Binding bindBlinkFeedView(@NonNull View view) {
        return bindBlinkFeedViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBlinkFeedV2Binding bindBlinkFeedViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (FragmentBlinkFeedV2Binding)androidx.databinding.ViewDataBinding.bind(component, view, net.torrilor.csdnplus.R.layout.fragment_blink_feed_v2);
    }
}
