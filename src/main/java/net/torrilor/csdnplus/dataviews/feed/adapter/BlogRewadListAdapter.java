/*
 * Shows a list of users taken from BlogRewardItem entries. Each row has a name, description,
 * verification icon, avatar and follow button. A follow tap goes through toggleFollow, which
 * checks the username and login state and then either asks to confirm an unfollow or sends a
 * follow. Each successful network callback flips the item's follow flag, updates the button, and
 * redraws the whole list. Tapping a row opens the user's personal center.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogRewardItem;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.view.BaseListAdapter;

import unnamed.DialogCallback;
import unnamed.ImageLoader2;
import unnamed.LoginNavigator;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class BlogRewadListAdapter extends BaseListAdapter<BlogRewardItem, BlogRewadListAdapter.ListHolder> {


    public BlogRewadListAdapter(Context context, List<BlogRewardItem> datas) {
        super(context, datas);
    }

    /**
     * The callback captures the tapped item and holder, so a success updates them directly rather
     * than looking them up again by position. A failure leaves both unchanged.
     */
    public final void unfollow(String username, BlogRewardItem item, @NonNull ListHolder holder) {
        FollowHelper.unfollow(username, "BLOG_REWARD_LIST", "", "", "", false, new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                // The item is the one the user tapped, not re-resolved by position at callback
                // time.
                item.follow = false;
                // 0 and 1 are the same button states that onBindViewHolder derives from
                // item.follow.
                holder.follow_new.setIMFANSData(0);
                notifyDataSetChanged();
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * The checks run in order: an empty username shows a toast, a logged-out user is sent to the
     * login page, and only then does the current follow flag decide between an unfollow and a
     * follow.
     */
    public final void toggleFollow(String username, BlogRewardItem blogRewardItem, int position, @NonNull ListHolder holder) {
        if (StringUtils2.isEmpty(username)) {
            ToastUtils.show("该用户数据不全，无法关注");
            return;
        }

        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(mContext);
            return;
        }


        if (blogRewardItem.follow) {
            // The dialog is attached to the app's top activity rather than mContext. Only onSecond
            // goes on to the unfollow request.
            DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "不再关注该用户", new DialogCallback() {
                @Override
                public void onFirst() {

                }

                @Override
                public void onSecond() {
                    unfollow(username, blogRewardItem, holder);
                }
            }).setButtonText("确定", "取消").show();
        } else {

            // Only the follow path checks for the user's own account; unfollow has no such check.
            if (UserSession.isCurrentUser(blogRewardItem.username)) {
                ToastUtils.show("不能关注自己");
                return;
            }

            FollowHelper.follow(username, "BLOG_REWARD_LIST", "", "", "", new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    blogRewardItem.follow = true;
                    holder.follow_new.setIMFANSData(1);
                    notifyDataSetChanged();
                }

                @Override
                public void failure() {

                }
            });
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, final int position) {
        // Positions past the end of mDatas leave the row unbound instead of throwing.
        if (position >= mDatas.size()) {
            return;
        }

        final BlogRewardItem item = mDatas.get(position);

        if (item == null) {
            return;
        }


        // An empty nickname falls back to username.
        if (TextUtils.isEmpty(item.nickname)) {
            holder.tv_name.setText(item.username);
        } else {
            holder.tv_name.setText(item.nickname);
        }

        if (!TextUtils.isEmpty(item.official)) {
            holder.tv_descrip.setText(item.official);
        } else {
            // Explicitly cleared so that a recycled row doesn't show the previous user's
            // description.
            holder.tv_descrip.setText("");
        }

        if (TextUtils.isEmpty(item.officialIcon)) {
            holder.iv_icon_v.setVisibility(View.GONE);
        } else {
            ImageLoader2.getInstance().loadImage(mContext, item.officialIcon, holder.iv_icon_v);
            holder.iv_icon_v.setVisibility(View.VISIBLE);
        }

        if (StringUtils2.isNotEmpty(item.avatarUrl)) {
            ImageLoader2.getInstance().loadAvatar(mContext, holder.iv_head, item.avatarUrl);
        } else {
            // The old avatar drawable is removed when the URL is empty, for the same recycling
            // reason.
            holder.iv_head.setImageDrawable(null);
        }

        holder.follow_new.setIMFANSData(item.follow ? 1 : 0);


        final String username = item.username;

        // Both the plain click listener and the button's own callback call toggleFollow. They are
        // rebound on every bind with this row's item, position and holder.
        holder.follow_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(username, item, position, holder);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        holder.follow_new.setCallback(new FollowButtonView.ButtonCallback() {
            @Override
            public void onClick(int status) {
                toggleFollow(username, item, position, holder);
            }
        });

        // 跳转个人中心
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = item.nickname;
                if (!StringUtils2.isEmpty(nickname)) {
                    // Only the part before the first comma is passed on, so "ann,bob" becomes
                    // "ann". An input like "," splits into an empty array and stays as is.
                    String[] split = nickname.split(",");
                    if (split.length > 0) {
                        nickname = split[0];
                    }
                } else {
                    nickname = "";
                }
                // The username, the trimmed nickname and the avatar URL go to
                // PersonalCenterActivity as string extras.
                Intent intent1 = new Intent(mContext, PersonalCenterActivity.class);
                intent1.putExtra("username", username);
                intent1.putExtra("nickname", nickname);
                intent1.putExtra("avatar", item.avatarUrl);
                mContext.startActivity(intent1);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }


    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, so the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_focus, parent, false);

        return new ListHolder(view);
    }


    /**
     * An inner class, so every holder keeps a reference to its adapter. ButterKnife fills the
     * annotated fields through the generated ViewBinding when the holder is constructed.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headNetwork)
        CircleImageView iv_head;

        @BindView(R.id.iv_icon_v)
        ImageView iv_icon_v;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_descrip)
        CSDNTextView tv_descrip;

        @BindView(R.id.follow_new)
        FollowButtonView follow_new;

        //关注
        @BindString(R.string.follow_back)
        String followstr;

        //已经关注
        @BindString(R.string.have_follow)
        String have_follow;


        public ListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
