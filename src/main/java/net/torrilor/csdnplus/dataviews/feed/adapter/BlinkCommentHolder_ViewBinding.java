/*
 * Binds a comment row's child views into a BlinkCommentHolder and routes three of those views'
 * clicks to the holder, then undoes it all in unbind. The constructor looks up each required view
 * by id in the source view and assigns it, cast to its declared type, into the matching holder
 * field. The avatar, the like container and the sub-expand container also get a
 * DebouncedClickListener that forwards to the holder's handler, and are kept in this binding so
 * their listeners can be removed later. unbind may run only once after construction; a second call
 * throws because the target is already cleared.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.RedPacketView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class BlinkCommentHolder_ViewBinding implements Unbinder {

    /**
     * Holder being bound; set to null by the first unbind, which is how a repeated unbind is
     * detected.
     */
    public BlinkCommentHolder target;

    /**
     * Raw clickable views are kept only so unbind can detach their listeners after the holder
     * fields are cleared.
     */
    public View avatarView;
    public View likeView;

    public View subExpandView;


    @UiThread
    public BlinkCommentHolder_ViewBinding(final BlinkCommentHolder target, View source) {
        this.target = target;

        View view;
        // For a clickable view, the lookup and the cast are separate steps, so the uncast view can
        // be stored and given a listener; the description string names both the field and the
        // click method tied to this id.
        view = ViewFinder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onAvatarClick'");
        target.civAvatar = ViewFinder.castView(view, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        avatarView = view;
        // The listener captures the constructor's final target parameter, not the field, so it
        // keeps forwarding to the holder until it is removed in unbind.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onAvatarClick(view);
            }
        });
        // Views without click handling are found and cast in one call and are not kept in this
        // binding.
        target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivAuth = ViewFinder.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
        target.ivDesign = ViewFinder.findRequiredViewAsType(source, R.id.iv_design, "field 'ivDesign'", ImageView.class);
        target.tvLikeNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        target.ivLike = ViewFinder.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.rlComment = ViewFinder.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", CSDNTextView.class);
        target.llSubContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_sub_container, "field 'llSubContainer'", LinearLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onLikeClick'");
        target.llLike = ViewFinder.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        likeView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onLikeClick(view);
            }
        });
        target.llInfo = ViewFinder.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        target.llHeader = ViewFinder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_sub_expand, "field 'llSubExpand' and method 'onSubExpandClick'");
        target.llSubExpand = ViewFinder.castView(view, R.id.ll_sub_expand, "field 'llSubExpand'", LinearLayout.class);
        subExpandView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubExpandClick(view);
            }
        });
        target.tvExpandNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_expand_num, "field 'tvExpandNum'", TextView.class);
        target.ivExpandAngle = ViewFinder.findRequiredViewAsType(source, R.id.iv_expand_angle, "field 'ivExpandAngle'", ImageView.class);
        target.tv_time = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.viewCommentListRedPacket = ViewFinder.findRequiredViewAsType(source, R.id.view_comment_list_red_packet, "field 'viewCommentListRedPacket'", RedPacketView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlinkCommentHolder b = target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (b == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views so the binding counts as cleared even if a later
        // step throws.
        target = null;

        // Nulling every holder field drops the holder's references to the row's views.
        b.civAvatar = null;
        b.tvName = null;
        b.tvDesc = null;
        b.ivAuth = null;
        b.ivDesign = null;
        b.tvLikeNum = null;
        b.ivLike = null;
        b.rlComment = null;
        b.tvComment = null;
        b.llSubContainer = null;
        b.llLike = null;
        b.llInfo = null;
        b.llHeader = null;
        b.llSubExpand = null;
        b.tvExpandNum = null;
        b.ivExpandAngle = null;
        b.tv_time = null;
        b.viewCommentListRedPacket = null;

        // The anonymous listeners still hold the holder through the captured parameter, so
        // removing them is what releases it from these views; the views are non-null here because
        // the constructor set all three.
        avatarView.setOnClickListener(null);
        avatarView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        subExpandView.setOnClickListener(null);
        subExpandView = null;
    }
}
