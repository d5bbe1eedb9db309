/*
 * Lists user search results, each row showing an avatar, a keyword-highlighted nickname, a fan
 * count, a follow button and, for certified users, a flag and organization. Tapping a row logs and
 * tracks the click, then opens PersonalCenterActivity with the user's name, nickname and avatar.
 * The follow button checks network and login, then follows directly or confirms before unfollowing
 * through FollowHelper. The asynchronous callbacks update the SearchUser, and they redraw the
 * button only if the holder is still showing that same user.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.SearchUser;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.BaseListAdapter;

import unnamed.DialogCallback;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.SearchHighlighter;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class SearchUserListAdapter extends BaseListAdapter<SearchUser, SearchUserListAdapter.ListHolder> {

    /**
     * Used for nickname highlighting and click logs; setKeyword changes it without refreshing rows
     * already drawn.
     */
    public String keyword;

    public SearchUserListAdapter(Context context, List<SearchUser> datas, String keyword) {
        super(context, datas);
        this.keyword = keyword;
    }

    /**
     * On success the model is marked unfollowed and the button redrawn only when the holder still
     * shows this user; failure changes nothing.
     */
    public final void unfollow(SearchUser user, @NonNull ListHolder holder) {
        FollowHelper.unfollow(user.getUserName(), "SEARCH", "", "", "", false, new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                user.setFocus(false);
                if (isBoundTo(holder, user)) {
                    holder.tvFocusNew.setData(0);
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    public final void toggleFollow(SearchUser searchUser, @NonNull ListHolder holder) {
        // The checks run in order: network first, then login, and only then the follow or unfollow
        // request.
        if (!NetworkUtil.isNetworkConnected()) {

            ToastUtils.show(mContext.getString(R.string.not_net_toast));
            return;
        }
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(mContext);
            return;
        }

        if (searchUser.isFocus()) {
            // Only the onSecond callback unfollows; onFirst does nothing and just lets the dialog
            // close.
            DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "不再关注该用户", new DialogCallback() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                    unfollow(searchUser, holder);
                }
            }).setButtonText("确定", "取消").show();
        } else {
            FollowHelper.follow(searchUser.getUserName(), "SEARCH", "", "", "", new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    searchUser.setFocus(true);
                    // The model is updated even when the holder has moved to another row, so the
                    // next bind draws the new state.
                    if (isBoundTo(holder, searchUser)) {
                        holder.tvFocusNew.setData(1);
                    }
                }

                @Override
                public void failure() {
                }
            });
        }
    }

    /**
     * Compares by identity at the holder's current adapter position. Example: a holder bound at
     * position 3 is reused for position 10 before the request returns, so mDatas.get(10) is a
     * different user and the button is left alone.
     */
    private boolean isBoundTo(ListHolder holder, SearchUser user) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < mDatas.size() && mDatas.get(pos) == user;
    }

    @Override
    public void onBindViewHolder(final @NonNull ListHolder holder, final int position) {

        // Positions past the end of the data are skipped, leaving the reused row as it was.
        if (position >= mDatas.size()) {
            return;
        }

        final SearchUser user = mDatas.get(position);
        if (user == null) {
            return;
        }

        //头像
        ImageLoader2.getInstance().loadAvatar(mContext, holder.civHead, user.getAvatar());

        if (StringUtils2.isNotEmpty(user.getNickName())) {
            SearchHighlighter.highlightKeyword(holder.tvNickname, keyword, user.getNickName().trim());
        } else {
            holder.tvNickname.setText("");
        }

        holder.tvFansCount.setVisibility(View.VISIBLE);
        holder.tvFansCount.setText("粉丝:" + user.getFansCount());

        // 1 draws the followed state and 0 the not-followed state, matching what the success
        // callbacks set.
        if (user.isFocus()) {
            holder.tvFocusNew.setData(1);
        } else {
            holder.tvFocusNew.setData(0);
        }

        // The organization line shows only for certified users with a non-empty org; otherwise the
        // flag and the line are both hidden.
        if (user.certificate) {
            holder.iv_flag.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(user.certificate_pic).into(holder.iv_flag);
            if (!TextUtils.isEmpty(user.org)) {
                holder.tv_descrip.setVisibility(View.VISIBLE);
                holder.tv_descrip.setText(user.org);
            } else {
                holder.tv_descrip.setVisibility(View.GONE);
            }
        } else {
            holder.tv_descrip.setVisibility(View.GONE);
            holder.iv_flag.setVisibility(View.GONE);
        }
        // Click parameters and the tracking code are stored as view tags, so tracking code that
        // reads R.id.all_click_params can find them on the row.
        final Map<String, Object> map = LogReportUtils.getSearchClickMap(position, keyword,
                user.getOps_request_misc(), user.getRequest_id(), user.getBiz_id(), user.report_data);
        holder.root.setTag(R.id.all_click_params, map);
        holder.root.setTag(R.id.all_click_trackingCode, "search");

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackSearchResultWithCurrentPage("结果内容", position);
                LogReportUtils.uploadClick(user, keyword, position);
                openProfile(user);
                // 埋点上报
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });


        // The button's state callback and its plain click listener both call toggleFollow for this
        // row's user.
        holder.tvFocusNew.setCallback(new FollowButtonView.ButtonCallback() {
            @Override
            public void onClick(int state) {
                toggleFollow(user, holder);
            }
        });

        holder.tvFocusNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(user, holder);
                // 埋点上报
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false);
        return new SearchUserListAdapter.ListHolder(itemView);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Null or empty username, nickname and avatar are sent as "", and any exception while starting
     * the activity is caught and printed.
     */
    public final void openProfile(SearchUser searchUser) {
        if (searchUser == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("username", StringUtils2.isEmpty(searchUser.getUserName()) ? "" : searchUser.getUserName());
            bundle.putString("nickname", StringUtils2.isEmpty(searchUser.getNickName()) ? "" : searchUser.getNickName());
            bundle.putString("avatar", StringUtils2.isEmpty(searchUser.getAvatar()) ? "" : searchUser.getAvatar());
            Intent intent = new Intent(mContext, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_fans_count)
        TextView tvFansCount;
        @BindView(R.id.tv_focus_new)
        FollowButtonView tvFocusNew;
        @BindView(R.id.root)
        RelativeLayout root;
        @BindView(R.id.iv_flag)
        ImageView iv_flag;
        @BindView(R.id.tv_descrip)
        TextView tv_descrip;

        @BindString(R.string.have_follow)
        String haveFollow;

        @BindString(R.string.followed)
        String noFollow;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
