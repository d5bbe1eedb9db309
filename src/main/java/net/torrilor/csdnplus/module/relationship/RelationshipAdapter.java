/*
 * Feeds the relationship list into a RecyclerView: one placeholder row when the list is empty,
 * otherwise one row per item. Each row shows an avatar, a badge, the name, a description line and
 * a follow button, and tapping the row opens the person's profile. The follow button calls
 * followUser, which either follows at once or opens a confirm dialog backed by
 * UnfollowDialogCallback. On success, switchRelation flips the item's relation code and redraws
 * the row. setDatas swaps the backing list and redraws everything.
 */
package net.torrilor.csdnplus.module.relationship;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.activity.AddFocusActivity;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.CircleImageView;

import unnamed.ImageLoader;
import unnamed.Md5Utils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class RelationshipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, set only through setDatas; while it is still null the list shows no rows at
     * all.
     */
    public List<RelationshipItemBean> items;

    public Context context;

    /**
     * True only when the adapter was built with FANS_TYPE.
     */
    public boolean isFan = false;

    //空白页状态，判断是需要空白页面，还是正常的list页面
    public int emptyViewType = -1;

    //列表页面状态
    public int itemViewType = 0;

    public int relationType;

    public String userName;

    public RelationshipAdapter(Context context, int relationType, String userName) {
        this.context = context;
        this.relationType = relationType;
        this.userName = userName;
        if (relationType == MyRelationshipFragment.FANS_TYPE)
            isFan = true;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows and an empty list gives one row for the placeholder; for
        // example, 5 items give 5 rows.
        if (items == null) return 0;
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount: the single row of an empty list gets emptyViewType (-1), which
        // onCreateViewHolder uses to choose the placeholder layout.
        if (items == null || items.size() == 0) {
            return emptyViewType;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof EmptyHolder) {
            EmptyHolder viewHolder = (EmptyHolder) holder;
            // Tapping the placeholder opens AddFocusActivity.
            viewHolder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, AddFocusActivity.class);
                context.startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        } else if (holder instanceof RelationshipListHolder) {
            final RelationshipListHolder listHolder = (RelationshipListHolder) holder;
            // A position past the end of the list returns without binding anything.
            if (position >= items.size()) {
                return;
            }
            RelationshipItemBean item = items.get(position);
            if (item == null) return;

            if (listHolder.iv_head != null) {
                ImageLoader.getInstance().loadAvatar(context, listHolder.iv_head, item.getAvatar());
            }

            // The badge is hidden when the item has no icon.
            if (TextUtils.isEmpty(item.getIcon())) {
                listHolder.iv_flag.setVisibility(View.GONE);
            } else {
                listHolder.iv_flag.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(context, item.getIcon(), listHolder.iv_flag);
            }

            // Certification info wins over the description. With both set, certifiInfo is shown;
            // with only a description, the description is shown; with neither, the line is hidden.
            if (TextUtils.isEmpty(item.getCertifiInfo())) {
                if (!TextUtils.isEmpty(item.getDescription())){
                    listHolder.tv_descrip.setVisibility(View.VISIBLE);
                    listHolder.tv_descrip.setText(item.getDescription());
                }else{
                    listHolder.tv_descrip.setVisibility(View.GONE);
                }
            } else {
                listHolder.tv_descrip.setVisibility(View.VISIBLE);
                listHolder.tv_descrip.setText(item.getCertifiInfo());
            }
            listHolder.tv_name.setText(item.getNickname());
            // The button receives the raw relation code, which switchRelation later changes before
            // redrawing this row.
            listHolder.follow_new.setIMFANSData1234(item.getRelation());
            listHolder.follow_new.setCallback(new FollowButtonView.ButtonCallback() {
                @Override
                public void onClick(int state) {
                    // After a follow succeeds, switchRelation updates this item at its current
                    // position.
                    followUser(item, position, listHolder);
                }
            });
            // Tapping the row opens PersonalCenterActivity with the item's username, nickname and
            // avatar as extras.
            listHolder.rrLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils2.isEmpty(userName)) {
                        UserSession.isCurrentUser(userName);
                    }
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    intent.putExtra("username", item.getUsername());
                    intent.putExtra("nickname", item.getNickname());
                    intent.putExtra("avatar", item.getAvatar());
                    context.startActivity(intent);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
            // The follow button is hidden when the item's username equals the string returned by
            // Md5Utils.getDecodedString, and shown otherwise.
            if (Md5Utils.getDecodedString().equals(item.getUsername())) {
                listHolder.follow_new.setVisibility(View.GONE);
            } else {
                listHolder.follow_new.setVisibility(View.VISIBLE);
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than emptyViewType gets the normal row layout.
        if (viewType == emptyViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_focus_nodata_layout_new, parent, false);
            return new EmptyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.relationship_item_layout, parent, false);
            return new RelationshipListHolder(view);
        }
    }


    /**
     * Keeps the given list itself rather than a copy, so the caller's later additions show after
     * the next redraw; null becomes a new empty list.
     */
    public void setDatas(List<RelationshipItemBean> items) {
        this.items = items;

        if (items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Flips the follow part of the relation code at position, for example 1 becomes 0 and 2
     * becomes 3. Codes outside 0 to 3 stay as they are, but the row is still redrawn. The position
     * must be valid in items.
     */
    public final void switchRelation(int position, @NonNull RelationshipListHolder holder) {
        if (!StringUtils2.isEmpty(userName)) {
            UserSession.isCurrentUser(userName);
        }
        // toggles whether the user is followed, keeping whether they follow back
        int relation = items.get(position).getRelation();
        switch (relation) {
            case 0:
                items.get(position).setRelation(1);
                break;
            case 1:
                items.get(position).setRelation(0);
                break;
            case 2:
                items.get(position).setRelation(3);
                break;
            case 3:
                items.get(position).setRelation(2);
                break;
        }
        notifyItemChanged(position);

    }

    /**
     * Without a username, only a toast is shown. Codes 1 and 2 open a confirm dialog on the app's
     * top activity, and its confirm button unfollows through UnfollowDialogCallback. Every other
     * code follows the user straight away.
     */
    public final void followUser(RelationshipItemBean item, int position, @NonNull RelationshipListHolder holder) {
        if (StringUtils2.isEmpty(item.getUsername())) {
            ToastUtils.show("该用户数据不全，无法关注");
            return;
        }
        if (item.getRelation() == 1 || item.getRelation() == 2) {
            DialogHelper.createConfirmDialog(CSDNApp.csdnApp.topActivity, "", "不再关注该用户", new UnfollowDialogCallback(this, item, position, holder)).setButtonTexts("取消", "确定").show();
            return;
        }
        FollowHelper.follow(item.getUsername(), "ME", "", "", "", new FollowHelper.FollowCallback() {
            @Override
            public void failure() {

            }

            @Override
            public void success() {
                // If the item has left the list in the meantime, indexOf gives -1 and nothing is
                // changed.
                int current = items.indexOf(item);
                if (current >= 0) {
                    switchRelation(current, holder);
                }
            }
        });
    }

    /**
     * Holder for the placeholder row; it has no bound fields of its own.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holder whose annotated fields are filled when ButterKnife.bind runs
     * RelationshipAdapter$RelationshipListHolder_ViewBinding.
     */
    public class RelationshipListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_flag)
        ImageView iv_flag;

        @BindString(R.string.follow_back)
        String follow_back_str;

        @BindString(R.string.follow)
        String followstr;

        @BindString(R.string.each_follow)
        String each_follow;

        @BindString(R.string.have_follow)
        String have_follow;

        @BindView(R.id.iv_headNetwork)
        CircleImageView iv_head;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_descrip)
        TextView tv_descrip;

        @BindView(R.id.follow_new)
        FollowButtonView follow_new;

        @BindView(R.id.rrLayout)
        RelativeLayout rrLayout;

        public RelationshipListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
