/*
 * Holds the views and view-model slot of the fragment_blog_comment layout, plus the static
 * factories that inflate or bind it as this type. The short inflate and bind forms pass
 * DataBindingUtil's default component to the WithComponent forms. Those cast what
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind returns for that layout. Seven view
 * references are set once in the constructor, and the view model is read back from mViewModel by
 * getBlogCommentViewModel.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentBlogCommentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final net.torrilor.csdnplus.dataviews.CommentView commentView;
    @NonNull
    public final net.torrilor.feed.view.FeedView feedView;
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final net.torrilor.roundview.RoundLinearLayout roundLayout;
    @NonNull
    public final android.widget.RelativeLayout titleLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView emptyView;
    // variables
    @Bindable
    public net.torrilor.csdnplus.mvvm.viewmodel.BlogCommentViewModel mViewModel;

    /**
     * The subclass decides which entry of its bindings array goes to each parameter, so it must
     * pass them in exactly this order.
     */
    public FragmentBlogCommentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , net.torrilor.csdnplus.dataviews.CommentView commentView
        , net.torrilor.feed.view.FeedView feedView
        , android.widget.ImageView backIcon
        , net.torrilor.roundview.RoundLinearLayout roundLayout
        , android.widget.RelativeLayout titleLayout
        , android.widget.TextView titleText
        , net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentView = commentView;
        this.feedView = feedView;
        this.backIcon = backIcon;
        this.roundLayout = roundLayout;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.emptyView = emptyView;
    }
    /**
     * Abstract. getBlogCommentViewModel below reads only mViewModel, so it reflects the view model
     * only when the implementation stores it there.
     */
    public abstract void setBlogCommentViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.BlogCommentViewModel viewModel);
    /**
     * Returns null until a view model has been stored.
     */
    @Nullable
    public net.torrilor.csdnplus.mvvm.viewmodel.BlogCommentViewModel getBlogCommentViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentBlogCommentBinding inflateBlogCommentView(@NonNull android.view.LayoutInflater inflater) {
        return inflateBlogCommentViewWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true, the new view is added to root. The binding is returned either way.
     */
    @NonNull
    public static FragmentBlogCommentBinding inflateBlogCommentView(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflateBlogCommentViewInGroupWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentBlogCommentBinding inflateBlogCommentViewInGroupWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((FragmentBlogCommentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.torrilor.csdnplus.R.layout.fragment_blog_comment, root, attachToRoot, component));
    }
    @Deprecated
    @NonNull
    public static FragmentBlogCommentBinding inflateBlogCommentViewWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view is not attached and layout parameters from a parent
        // are not applied.
        return ((FragmentBlogCommentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.torrilor.csdnplus.R.layout.fragment_blog_comment, null, false, component));
    }
    /**
     * Binds an existing view that was inflated from fragment_blog_comment, using the default
     * component.
     */
    public static FragmentBlogCommentBinding bindBlogCommentView(@NonNull View view) {
        return bindBlogCommentViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBlogCommentBinding bindBlogCommentViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (FragmentBlogCommentBinding)androidx.databinding.ViewDataBinding.bind(component, view, net.torrilor.csdnplus.R.layout.fragment_blog_comment);
    }
}
