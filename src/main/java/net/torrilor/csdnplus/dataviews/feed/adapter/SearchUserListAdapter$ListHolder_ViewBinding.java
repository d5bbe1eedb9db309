/*
 * Fills the user row holder's seven view fields by id and reads two strings from the row's
 * resources. haveFollow gets have_follow and noFollow gets followed, as the resource names stand.
 * unbind clears only the view fields, and a second call throws because the holder reference is
 * cleared first.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class SearchUserListAdapter$ListHolder_ViewBinding implements Unbinder {
    public SearchUserListAdapter.ListHolder holder;

    @UiThread
    public SearchUserListAdapter$ListHolder_ViewBinding(SearchUserListAdapter.ListHolder holder, View source) {
        this.holder = holder;

        holder.root = ViewFinder.findViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        holder.civHead = ViewFinder.findViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        holder.tvNickname = ViewFinder.findViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        holder.tvFansCount = ViewFinder.findViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
        holder.tvFocusNew = ViewFinder.findViewAsType(source, R.id.tv_focus_new, "field 'tvFocusNew'", FollowButtonView.class);
        holder.iv_flag = ViewFinder.findViewAsType(source, R.id.iv_flag, "field 'iv_flag'", ImageView.class);
        holder.tv_descrip = ViewFinder.findViewAsType(source, R.id.tv_descrip, "field 'tv_descrip'", TextView.class);

        // Both strings are resolved once, from the resources of the row view's context, when the
        // binding is constructed.
        Resources res = source.getContext().getResources();
        holder.haveFollow = res.getString(R.string.have_follow);
        holder.noFollow = res.getString(R.string.followed);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchUserListAdapter.ListHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so calling unbind twice hits the IllegalStateException.
        this.holder = null;

        holder.root = null;
        holder.civHead = null;
        holder.tvNickname = null;
        holder.tvFansCount = null;
        holder.tvFocusNew = null;
        holder.iv_flag = null;
        // haveFollow and noFollow are not reset, since they are strings rather than views.
        holder.tv_descrip = null;
    }
}
