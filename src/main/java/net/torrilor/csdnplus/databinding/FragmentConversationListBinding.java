/*
 * Holds references to the views of the fragment_conversation_list layout and a slot for its
 * ConversationListViewModel, with static factories that inflate or bind that layout and return it
 * as this type. The constructor takes twelve views and stores them in final fields: an app bar
 * with a collapsing toolbar, four image-and-layout pairs, a refresh layout and a RecyclerView. The
 * view model is read back from mViewModel by getConversationListViewModel. The short inflate and
 * bind forms supply DataBindingUtil's default component and delegate to the WithComponent forms.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentConversationListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final android.widget.ImageView firstImage;
    @NonNull
    public final android.widget.ImageView secondImage;
    @NonNull
    public final android.widget.ImageView thirdImage;
    @NonNull
    public final android.widget.ImageView fourthImage;
    @NonNull
    public final android.widget.LinearLayout firstLayout;
    @NonNull
    public final android.widget.LinearLayout secondLayout;
    @NonNull
    public final android.widget.LinearLayout thirdLayout;
    @NonNull
    public final android.widget.LinearLayout fourthLayout;
    @NonNull
    public final net.torrilor.view.refreshlayout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    // variables
    @Bindable
    public net.torrilor.csdnplus.mvvm.viewmodel.ConversationListViewModel mViewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes its per-field observer
     * storage from it. The twelve views follow in the order a subclass must supply them.
     */
    public FragmentConversationListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , android.widget.ImageView firstImage
        , android.widget.ImageView secondImage
        , android.widget.ImageView thirdImage
        , android.widget.ImageView fourthImage
        , android.widget.LinearLayout firstLayout
        , android.widget.LinearLayout secondLayout
        , android.widget.LinearLayout thirdLayout
        , android.widget.LinearLayout fourthLayout
        , net.torrilor.view.refreshlayout.SmartRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.collapsingToolbar = collapsingToolbar;
    }
    /**
     * Abstract. The getter below reads only mViewModel, so it reflects the view model only when
     * the implementation stores it there.
     */
    public abstract void setConversationListViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationListViewModel viewModel);
    @Nullable
    public net.torrilor.csdnplus.mvvm.viewmodel.ConversationListViewModel getConversationListViewModel() {
        return mViewModel;
    }
    /**
     * Uses the default component and no parent, so the root view is not attached and layout
     * parameters from a parent are not applied.
     */
    @NonNull
    public static FragmentConversationListBinding inflateConversationListView(@NonNull android.view.LayoutInflater inflater) {
        return inflateConversationListViewWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes root and attachToRoot through. With attachToRoot false, root is used only for layout
     * parameters, and the view is not added to it.
     */
    @NonNull
    public static FragmentConversationListBinding inflateConversationListView(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflateConversationListViewInGroupWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentConversationListBinding inflateConversationListViewInGroupWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only when inflateInternal yields a FragmentConversationListBinding
        // subclass for fragment_conversation_list.
        return ((FragmentConversationListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.torrilor.csdnplus.R.layout.fragment_conversation_list, root, attachToRoot, component));
    }
    @Deprecated
    @NonNull
    public static FragmentConversationListBinding inflateConversationListViewWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ((FragmentConversationListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.torrilor.csdnplus.R.layout.fragment_conversation_list, null, false, component));
    }
    /**
     * Wraps a view already inflated from fragment_conversation_list, using the default component.
     */
    public static FragmentConversationListBinding bindConversationListView(@NonNull View view) {
        return bindConversationListViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentConversationListBinding bindConversationListViewWithComponent(@NonNull View view, @Nullable Object component) {
        // Passes this layout id so ViewDataBinding.bind can choose the binding class for the given
        // view.
        return (FragmentConversationListBinding)androidx.databinding.ViewDataBinding.bind(component, view, net.torrilor.csdnplus.R.layout.fragment_conversation_list);
    }
}
