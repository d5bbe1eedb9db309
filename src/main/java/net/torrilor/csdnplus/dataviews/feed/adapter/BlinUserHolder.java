/*
 * Binds one User to a card with avatar, nickname, self-description and a follow button.
 * SameIdInjector fills the annotated views and wires the click methods. bindUser stores the user
 * and sets the button from isFocus, or hides it on the signed-in user's own card. A card click
 * opens the personal center. A follow click flips the state at once, then unfollows through
 * ApiClient with BlinUserHolder$UnfollowCallback or follows through FollowHelper with
 * FollowCallback. Both click methods read the user field and do nothing before bindUser has stored
 * a non-null user.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.blin.User;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.Logger;
import unnamed.ApiClient;
import unnamed.SameIdInjector;
import unnamed.UserUtils;
import unnamed.AccountUtils;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import unnamed.ImageLoader;

public class BlinUserHolder extends RecyclerView.ViewHolder {

    /**
     * Null until bindUser runs, and null again if bindUser gets null; the click methods return
     * early in that case.
     */
    public User user;

    @InjectSameId(R.class)
    public CircleImageView civ_expert;

    @InjectSameId(R.class)
    public TextView tv_name;

    @InjectSameId(R.class)
    public TextView tv_profile;

    @InjectSameId(R.class)
    public ViewGroup layout_card;

    @InjectSameId(R.class)
    public TextView tv_rank;

    @InjectSameId(R.class)
    @Nullable
    public View tv_tail;

    @InjectSameId(R.class)
    public TextView follow;

    @InjectSameId(R.class)
    @Nullable
    public View divider_left;

    @InjectSameId(R.class)
    @Nullable
    public View divider_right;

    public BlinUserHolder(View itemView) {
        super(itemView);
        // Must run in the constructor so the views are set and the clicks are wired before
        // bindUser or any click.
        new SameIdInjector().inject(this, itemView);

    }

    @OnClickSameId(R.class)
    public void layout_card() {
        if (user == null) return;
        Intent intent = new Intent(itemView.getContext(), PersonalCenterActivity.class);
        intent.putExtra("username", user.username);
        intent.putExtra("nickname", user.nickname);
        intent.putExtra("avatar", user.avatarurl);
        itemView.getContext().startActivity(intent);
    }

    @OnClickSameId(R.class)
    @NeedLogin
    @NeedNet
    public void follow() {
        if (user == null) return;
        try {
            Context context = itemView.getContext();
            String username = user.username;
            // The tag is set only by bindUser's visible-button branch, so this relies on the
            // button having been bound for a user other than the signed-in one.
            if ((Boolean) follow.getTag()) {
                //取消关注
                follow.setTag(false);
                user.isFocus = false;
                follow.setSelected(false);
                follow.setText(R.string.follow);
                Map<String, Object> paramsp = new HashMap<>();
                paramsp.put("username", UserUtils.getUsername());
                paramsp.put("follow", username);
                paramsp.put("source", "BLINK");
                // The callback gets this holder, the request map and the context, so it can act
                // after the request ends.
                ApiClient.getService().unfollow(paramsp).enqueue(new BlinUserHolder$UnfollowCallback(this, paramsp, context));

            } else {
                //增加关注
                follow.setTag(true);
                user.isFocus = true;
                follow.setSelected(true);
                follow.setText(R.string.have_follow);
                // This tracking event is sent when the click happens, before the request finishes;
                // FollowCallback sends two more only on success.
                CSDNUtils.uploadEvent(context, "blink_follow_rec");
                FollowHelper.follow(username, "BLINK", "", "", "", new FollowCallback(this, context));
            }

        } catch (Exception e) {
            Logger.log("setListenner", e.getMessage());
        }
    }

    public void bindUser(User user) {
        this.user = user;
        if (user == null) return;
        try {
            ImageLoader.getInstance().loadImage(itemView.getContext(), civ_expert, user.avatarurl);
            tv_name.setText(user.nickname);
            tv_profile.setText(user.selfdesc);

            // INVISIBLE hides the button but keeps its space, so the card layout does not shift;
            // tag and label are left unchanged in this branch.
            if (AccountUtils.isLogin() && AccountUtils.isCurrentUser(user.username)) { // 自己不显示关注按钮
                follow.setVisibility(View.INVISIBLE);
            } else {
                follow.setVisibility(View.VISIBLE);
                follow.setTag(user.isFocus);
                follow.setSelected(user.isFocus);
                // For example, isFocus true gives the have_follow text and a selected button;
                // false gives the follow text.
                follow.setText(user.isFocus ? itemView.getContext().getResources().getString(R.string.have_follow) : itemView.getContext().getResources().getString(R.string.follow));
            }
        } catch (Exception e) {
            Logger.log("setItemContent", e.getMessage());
        }
    }
}
