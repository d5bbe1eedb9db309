/*
 * Shows a phone-contacts result as one list with two sections: contacts who have CSDN accounts,
 * each with a follow toggle, and other phone contacts, each with an SMS invite. loadContacts keeps
 * the two lists. getItemCount and getItemViewType map flat positions onto a header plus rows for
 * each non-empty section, and the bind methods subtract the header offsets to reach list indexes.
 * Follow taps call FollowHelper and write the new state back into the user object. updateContacts
 * reloads and redraws everything.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.NetContacts;
import net.torrilor.csdnplus.bean.NetContactsCsdnUser;
import net.torrilor.csdnplus.bean.PhoneContacts;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ImageLoader2;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

/**
 * 通讯录列表适配器
 */
public class PhoneContactsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the row types in display order: CSDN header, CSDN users, phone header, phone
     * users. getItemViewType returns only these four values.
     */
    public static final int TYPE_CSDN_TITLE = 0x00;
    public static final int TYPE_CSDN_USER = 0x01;
    public static final int TYPE_MOBILE_TITLE = 0x02;
    public static final int TYPE_MOBILE_USER = 0x03;

    /**
     * Used for strings, image loading and starting activities from row clicks.
     */
    public Context context;
    public List<NetContactsCsdnUser> csdnUsers;
    public List<PhoneContacts> mobileUsers;
    /**
     * Set only by the three-argument constructor and otherwise null.
     */
    public String source;


    public PhoneContactsListAdapter(Context context, NetContacts contacts) {
        this.context = context;
        loadContacts(contacts);
    }

    public PhoneContactsListAdapter(Context context, NetContacts contacts, String source) {
        this.context = context;
        this.source = source;
        loadContacts(contacts);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout. Any other value gets an empty white view.
        switch (viewType) {
            case TYPE_CSDN_TITLE:
                return new CsdnUserTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_little_title, parent, false));
            case TYPE_CSDN_USER:
                return new CsdnUserListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_csdn_user_list, parent, false));
            case TYPE_MOBILE_TITLE:
                return new MobileUserTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_mobile_user_title, parent, false));
            case TYPE_MOBILE_USER:
                return new MobileUserListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_mobile_user_list, parent, false));
        }
        return new EmptyHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_white_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Phone header rows fall through with nothing to set, because their holder has no bound
        // views.
        if (holder instanceof CsdnUserTitleHolder) {
            CsdnUserTitleHolder csdnUserTitleHolder = (CsdnUserTitleHolder) holder;
            // The header shows the CSDN user count, passed as a string into the format resource.
            csdnUserTitleHolder.tv.setText(context.getString(R.string.friend_use_csdn, csdnUsers.size() + ""));
        } else if (holder instanceof CsdnUserListHolder) {
            bindCsdnUser((CsdnUserListHolder) holder, position);
        } else if (holder instanceof MobileUserListHolder) {
            bindMobileUser((MobileUserListHolder) holder, position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 CSDN users and 3 phone contacts: 0 is the CSDN header, 1 and 2 are users,
        // 3 is the phone header, and 4 to 6 are phone contacts.
        if (csdnUsers != null && csdnUsers.size() > 0) {
            // csdn标题
            if (position == 0) {
                return TYPE_CSDN_TITLE;
                // 中间
            } else if (position <= csdnUsers.size()) {
                return TYPE_CSDN_USER;
                // 好友标题
            } else if (position == csdnUsers.size() + 1) {
                return TYPE_MOBILE_TITLE;
            } else {
                return TYPE_MOBILE_USER;
            }
        }
        // 好友
        if (position == 0) {
            return TYPE_MOBILE_TITLE;
        }
        return TYPE_MOBILE_USER;
    }

    @Override
    public int getItemCount() {
        // Each non-empty section adds its rows plus one header, and an empty section gets no
        // header either. For example, 2 CSDN users and 3 phone contacts give 3 + 4 = 7, and two
        // empty lists give 0.
        int count = 0;
        if (csdnUsers != null && csdnUsers.size() > 0) {
            count += (csdnUsers.size() + 1);
        }
        if (mobileUsers != null && mobileUsers.size() > 0) {
            count += (mobileUsers.size() + 1);
        }
        return count;
    }

    /**
     * 加载通讯录
     *
     * @param contacts 通讯录
     */
    public final void loadContacts(NetContacts contacts) {
        // Both lists are reset first, so after this call they are never null, and a null source or
        // empty sublists leave them empty.
        csdnUsers = new ArrayList<>();
        mobileUsers = new ArrayList<>();
        if (contacts == null) {
            return;
        }
        List<NetContactsCsdnUser> csdnUsersCache = contacts.getCsdnUsers();
        if (csdnUsersCache != null && csdnUsersCache.size() > 0) {
            // The list object from contacts is kept as is rather than copied, so changes made to
            // it elsewhere also change what the adapter reads.
            this.csdnUsers = csdnUsersCache;
        }
        List<PhoneContacts> mobileUsersCache = contacts.getMobileUsers();
        if (mobileUsersCache != null && mobileUsersCache.size() > 0) {
            this.mobileUsers = mobileUsersCache;
        }
    }

    /**
     * 绑定csdnUser数据
     */
    public final void bindCsdnUser(CsdnUserListHolder holder, int position) {
        if (csdnUsers == null) {
            return;
        }
        // Position 0 is the CSDN header, so position 1 maps to index 0. Positions past the last
        // user bind nothing.
        int index = position - 1;
        if (index >= csdnUsers.size()) {
            return;
        }
        final NetContactsCsdnUser csdnUser = csdnUsers.get(index);
        // The nickname is preferred, and an empty one falls back to the account user name.
        if (StringUtils2.isEmpty(csdnUser.getNickName())) {
            holder.tvName.setText(csdnUser.getUserName());
        } else {
            holder.tvName.setText(csdnUser.getNickName());
        }
        holder.tvDesc.setText(csdnUser.getMobileName());
        ImageLoader2.getInstance().loadImage(context, holder.civ, csdnUser.getAvatar());
        // Text, selected and enabled state are all set on every bind, because holders are reused
        // for other rows.
        holder.tvFocus.setText(csdnUser.isFocus() ? holder.haveFollow : holder.noFollow);
        holder.tvFocus.setSelected(csdnUser.isFocus());
        holder.tvFocus.setEnabled(true);
        // Listeners are set anew on each bind so that they capture this row's user object and
        // holder.
        holder.root.setOnClickListener(v -> {
            PhoneContactsListAdapter.this.openPersonalCenter(csdnUser);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        holder.tvFocus.setOnClickListener(v -> {
            // Without a network, the tap only shows a toast and is tracked. No request starts and
            // the button stays enabled.
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.show(context.getString(R.string.not_net_toast));
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // Blocks repeated taps while the request is running. It is re-enabled when it finishes.
            holder.tvFocus.setEnabled(false);
            // The request chosen depends on the model's focus flag, not on the button's selected
            // state.
            if (csdnUser.isFocus()) {
                FollowHelper.unfollow(csdnUser.getUserName(), "USER_RECOMMEND", "", "", "", false, new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        // On success the button and the model flag flip together, so a later
                        // rebind of this row shows the new state.
                        holder.tvFocus.setEnabled(true);
                        holder.tvFocus.setSelected(false);
                        holder.tvFocus.setText(holder.noFollow);
                        csdnUser.setFocus(false);
                    }

                    @Override
                    public void failure() {
                        // On failure only the button is re-enabled, and the text, selected state
                        // and model flag keep their old values.
                        holder.tvFocus.setEnabled(true);
                    }
                });

            } else {
                FollowHelper.follow(csdnUser.getUserName(), "USER_RECOMMEND", "", "", "", new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        holder.tvFocus.setEnabled(true);
                        holder.tvFocus.setSelected(true);
                        holder.tvFocus.setText(holder.haveFollow);
                        csdnUser.setFocus(true);
                    }

                    @Override
                    public void failure() {
                        holder.tvFocus.setEnabled(true);
                    }
                });
            }
            // The tap is tracked once, right after the request is started and before its callback
            // runs.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 更新通讯录
     *
     * @param contacts 通讯录
     */
    public void updateContacts(NetContacts contacts) {
        // Reloading can change both section sizes and header positions, so the whole list is
        // redrawn rather than single rows.
        loadContacts(contacts);
        notifyDataSetChanged();
    }

    /**
     * 绑定moileUser数据
     */
    public final void bindMobileUser(MobileUserListHolder holder, int position) {
        // A null list is treated as empty so that the offset below uses the phone-only layout.
        if (csdnUsers == null) {
            csdnUsers = new ArrayList<>();
        }
        int index = 0;
        // 实际index为总index - csdn用户数 - 两个标题
        if (csdnUsers.size() > 0) {
            // Example with 2 CSDN users: position 4 is the first phone row, and 4 - 2 - 2 = 0.
            index = position - csdnUsers.size() - 2;
            // 只有电话用户
        } else {
            // Only the phone header comes before these rows, so position 1 maps to index 0.
            index = position - 1;
        }
        if (mobileUsers == null) {
            return;
        }
        if (index >= mobileUsers.size()) {
            return;
        }
        final PhoneContacts contact = mobileUsers.get(index);
        // Every phone row shows the same default avatar.
        holder.civ.setImageResource(R.drawable.default_avatar);
        holder.tvName.setText(contact.getMobileName());

        String mobile = contact.getMobile();
        // Only 11-character numbers are masked, keeping the first 3 and the last 4, so 12345678901
        // becomes 123****8901. Other lengths and empty values are shown unchanged.
        if (!StringUtils2.isEmpty(mobile) && mobile.length() == 11) {
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        }
        holder.tvPhone.setText(mobile);
        holder.tvInvite.setOnClickListener(v -> {
            // The SMS goes to the unmasked number from the contact.
            Uri smsToUri = Uri.parse("smsto:" + contact.getMobile());
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
            // The invite names the signed-in user by nickname, falling back to the user name when
            // the nickname is empty.
            String userName = StringUtils2.isEmpty(UserDetailPrefs.getNickname()) ? UserSession.getUserName() : UserDetailPrefs.getNickname();
            intent.putExtra("sms_body", context.getString(R.string.invite_msg, userName));
            context.startActivity(intent);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 打开个人中心
     */
    public final void openPersonalCenter(NetContactsCsdnUser csdnUser) {
        // A null user opens nothing.
        if (csdnUser == null) {
            return;
        }

        try {
            Bundle data = new Bundle();
            // Values that StringUtils2 reports as empty are replaced by empty strings, so all
            // three extras are always set.
            data.putString("username", StringUtils2.isEmpty(csdnUser.getUserName()) ? "" : csdnUser.getUserName());
            data.putString("nickname", StringUtils2.isEmpty(csdnUser.getNickName()) ? "" : csdnUser.getNickName());
            data.putString("avatar", StringUtils2.isEmpty(csdnUser.getAvatar()) ? "" : csdnUser.getAvatar());
            Intent intent = new Intent(context, PersonalCenterActivity.class);
            intent.putExtras(data);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标题
     */
    public static class CsdnUserTitleHolder extends RecyclerView.ViewHolder {
        /**
         * Its text is set in onBindViewHolder from the CSDN user count.
         */
        @BindView(R.id.tv)
        TextView tv;

        public CsdnUserTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 列表
     */
    public static class CsdnUserListHolder extends RecyclerView.ViewHolder {
        /**
         * These views are filled by ButterKnife.bind in the constructor. The row root takes the
         * open-profile click, and tvFocus takes the follow toggle.
         */
        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.civ)
        CircleImageView civ;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_focus)
        TextView tvFocus;
        @BindView(R.id.view_line)
        View viewLine;

        /**
         * Labels for the followed and not-followed states of tvFocus.
         */
        @BindString(R.string.have_follow)
        String haveFollow;
        @BindString(R.string.follow)
        String noFollow;

        public CsdnUserListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The divider is hidden once at creation and no bind shows it again, so no CSDN row
            // has one.
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Has no bound views and nothing is set on it in onBindViewHolder, so its layout shows as
     * inflated.
     */
    public static class MobileUserTitleHolder extends RecyclerView.ViewHolder {

        public MobileUserTitleHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MobileUserListHolder extends RecyclerView.ViewHolder {
        /**
         * These views are filled by ButterKnife.bind in the constructor, and tvInvite takes the
         * SMS invite click.
         */
        @BindView(R.id.civ)
        CircleImageView civ;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_invite)
        TextView tvInvite;
        @BindView(R.id.view_line)
        View viewLine;


        public MobileUserListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // As with CSDN rows, the divider stays hidden on every phone row.
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Fallback holder for view type values other than the four constants. onBindViewHolder leaves
     * it untouched.
     */
    public static class EmptyHolder2 extends RecyclerView.ViewHolder {

        public EmptyHolder2(View itemView) {
            super(itemView);
        }
    }
}
