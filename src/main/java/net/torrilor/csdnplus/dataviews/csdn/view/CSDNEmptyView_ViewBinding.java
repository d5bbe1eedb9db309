/*
 * Binds CSDNEmptyView to its inflated layout: the constructor looks up each child view by id into
 * the target's fields and loads its strings from resources, and unbind clears the view fields
 * again. The one-argument constructor uses the view as its own source, since the children were
 * inflated into it. Binding must come after inflation, which is why init inflates before calling
 * ButterKnife.bind.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class CSDNEmptyView_ViewBinding implements Unbinder {
    public CSDNEmptyView target;

    @UiThread
    public CSDNEmptyView_ViewBinding(CSDNEmptyView target) {
        this(target, target);
    }

    @UiThread
    public CSDNEmptyView_ViewBinding(CSDNEmptyView target, View source) {
        this.target = target;
        // Each lookup gets the id, the expected class and a label naming the target field.
        target.iv = ViewFinder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.lottie_loading = ViewFinder.findRequiredViewAsType(source, R.id.lottie_loading, "field 'lottie_loading'", LottieAnimationView.class);
        target.tv = ViewFinder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvBtn = ViewFinder.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.gvExperts = ViewFinder.findRequiredViewAsType(source, R.id.gv_empty_experts, "field 'gvExperts'", GridView.class);
        target.recycler_view = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        // These two fields are typed only as View, so no class is passed.
        target.llEmpty = ViewFinder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.layout_blin_list = ViewFinder.findRequiredView(source, R.id.layout_blin_list, "field 'layout_blin_list'");
        target.flOriginalContainer = ViewFinder.findRequiredViewAsType(source, R.id.fl_original_container, "field 'flOriginalContainer'", FrameLayout.class);
        target.rootView = ViewFinder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
        target.llContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.tvNoDataBt = ViewFinder.findRequiredViewAsType(source, R.id.tv_no_data_bt, "field 'tvNoDataBt'", RoundTextView.class);

        // Strings come from the source view's context, so they follow its resources and
        // configuration at bind time.
        Resources res = source.getContext().getResources();

        target.loading = res.getString(R.string.listview_loading);
        target.no_data = res.getString(R.string.no_data);
        target.no_net = res.getString(R.string.network_error);
        target.watcher_login = res.getString(R.string.watcher_after_login);
        target.addFollow = res.getString(R.string.add_blog_specialist);
        target.strLoginNow = res.getString(R.string.login_now);
        target.strReload = res.getString(R.string.reload);
        target.strBlogDelete = res.getString(R.string.blog_delete);
        target.strBlogError = res.getString(R.string.data_error);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // nulling the fields again.
        CSDNEmptyView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are nulled, and the string fields keep their values; the null
        // checks in playLoadingAnimation, stopLoadingAnimation, setBackgroundColor and
        // setSmallIcon rely on these nulls.
        target.iv = null;
        target.lottie_loading = null;
        target.tv = null;
        target.tvDesc = null;
        target.tvBtn = null;
        target.refreshLayout = null;
        target.gvExperts = null;
        target.recycler_view = null;
        target.llEmpty = null;
        target.layout_blin_list = null;
        target.flOriginalContainer = null;
        target.rootView = null;
        target.llContainer = null;
        target.tvNoDataBt = null;
    }
}
