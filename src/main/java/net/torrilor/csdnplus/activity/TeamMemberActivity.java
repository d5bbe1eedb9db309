/*
 * Shows the members of one group as two lists, admins and ordinary members, stacked inside a
 * pull-to-refresh layout and each fed by its own MemberAdapter. onCreate reads the group id from
 * the intent, wires refresh and load-more, and calls loadMembers, which enqueues the admin request
 * and the first member page independently. Load-more pages through members with the nextMsgTime
 * cursor saved from the last member response. While reading the admin list the activity sets
 * isOwner and isAdmin for the signed-in user, and those flags decide the row icons and the actions
 * offered in the member dialog. Each dialog action calls the server, then reloads both lists and
 * posts a TeamMemberOption event.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.GroupMemberBean;
import net.torrilor.csdnplus.bean.MemberBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.TeamMemberOption;
import net.torrilor.csdnplus.bean.gw.GroupManagerRequest;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.SameIdInjector;
import unnamed.MemberHolderInjector;
import unnamed.ApiClient;
import unnamed.ResponseCallback;
import unnamed.PostNavigator;
import unnamed.ImageLoader;
import unnamed.ToastUtils2;
import unnamed.UserManager;
import unnamed.EventBusHelper;

/**
 * 大本营成员列表页面
 */
@NBSInstrumented
public class TeamMemberActivity extends BaseActivity {

    /**
     * Intent extra key for the group id; start writes it and onCreate reads it back.
     */
    private static String groupIdKey = "KEY_GROUP_ID";
    private static String showPassKey = "KEY_SHOW_PASS";

    /**
     * Set by the SameIdInjector call in onCreate, so it is null until that call has run, as are
     * the other injected views.
     */
    @InjectSameId(R.class)
    public SmartRefreshLayout refreshLayout;

    /**
     * Backs adminList; memberAdapter below backs memberList.
     */
    MemberAdapter adminAdapter;
    MemberAdapter memberAdapter;

    /**
     * Made visible only when the signed-in user appears as owner in the admin response; nothing in
     * this class hides it again.
     */
    @InjectSameId(R.class)
    public LinearLayout adminLayout;
    @InjectSameId(R.class)
    public RecyclerView memberList;
    @InjectSameId(R.class)
    public RecyclerView adminList;

    /**
     * Stays 1 when the starting intent carries no group id.
     */
    int groupId = 1;

    /**
     * Paging cursor: null for the first page, replaced by each member response, and sent back by
     * loadMoreMembers to fetch the following page.
     */
    String nextMsgTime;

    /**
     * isOwner and isAdmin are only ever set to true, while scanning the admin list; a later
     * refresh never clears them.
     */
    boolean isOwner = false;
    boolean isAdmin = false;

    public static void start(Context context, int groupId) {
        Intent intent = new Intent(context, TeamMemberActivity.class);
        intent.putExtra(groupIdKey, groupId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SameIdInjector().inject(this);

        // The default of 1 matches the field's initial value, so a missing extra loads group 1.
        groupId = getIntent().getIntExtra(groupIdKey, 1);

        initViews();

        loadMembers();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tvtitle)).setText("大本营成员");

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        // Pull-to-refresh reloads both lists from the first page; load-more below only appends
        // member pages.
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));

        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));

        // Both lists report that they cannot scroll vertically, which leaves scroll gestures to
        // the enclosing refresh layout.
        memberList.setLayoutManager(new WrapContentLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adminList.setLayoutManager(new WrapContentLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Both adapters start with a null list, so they show zero rows until a response arrives.
        adminAdapter = new MemberAdapter();
        memberAdapter = new MemberAdapter();
        memberList.setAdapter(memberAdapter);
        adminList.setAdapter(adminAdapter);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadMembers();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreMembers();
    }

    /**
     * Sends two requests whose responses can arrive in either order; only the admin callback ends
     * the refresh animation, and the member callback replaces the member list and resets the
     * cursor.
     */
    private void loadMembers() {
        ApiClient.getInstance().getGroupAdmins(groupId).enqueue(new ResponseCallback<ResponseResult<GroupMemberBean>>() {

            @Override
            public void onResult(boolean isSuccess, ResponseResult<GroupMemberBean> responseResult, Throwable throwable) {
                // When the response or its data is null, the flags and lists stay as they were,
                // but finishRefresh still runs so the spinner stops.
                if (responseResult != null && responseResult.data != null) {
                    if(responseResult.data.getAdmin() != null) {
                        for(MemberBean bean : responseResult.data.getAdmin()) {
                            // Only the admin entry for the signed-in user sets the role flags; the
                            // owner check happens after both flags are updated, so an owner entry
                            // shows adminLayout on this same pass.
                            if(UserManager.isCurrentUser(bean.getUsername())) {
                                if(bean.isOwner()) {
                                    isOwner = true;
                                }
                                if(bean.isAdmin()) {
                                    isAdmin = true;
                                }
                                if(isOwner) {
                                    adminLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    adminAdapter.setMembers(responseResult.data.getAdmin());

                    // Rebinds the member rows so their adminIcon reflects an isOwner value that
                    // may have changed just above.
                    memberAdapter.notifyDataSetChanged();
                }
                refreshLayout.finishRefresh();
            }
        });

        // A null cursor asks for the first page; setMembers replaces the current list instead of
        // appending to it.
        ApiClient.getInstance().getGroupMembers(groupId, null).enqueue(new ResponseCallback<ResponseResult<GroupMemberBean>>() {

            @Override
            public void onResult(boolean isSuccess, ResponseResult<GroupMemberBean> responseResult, Throwable throwable) {
                if (responseResult != null && responseResult.data != null) {
                    nextMsgTime = responseResult.data.getNext_msg_time();
                    memberAdapter.setMembers(responseResult.data.getUser());
                }
            }
        });
    }

    private void loadMoreMembers() {
        // Only a non-empty page advances the cursor and is appended; an empty or failed page
        // leaves both unchanged, yet finishLoadMore always runs so the footer spinner stops.
        ApiClient.getInstance().getGroupMembers(groupId, nextMsgTime).enqueue(new ResponseCallback<ResponseResult<GroupMemberBean>>() {

            @Override
            public void onResult(boolean isSuccess, ResponseResult<GroupMemberBean> responseResult, Throwable throwable) {
                if (responseResult != null && responseResult.data != null && responseResult.data.getUser() != null && responseResult.data.getUser().size() > 0) {
                    nextMsgTime = responseResult.data.getNext_msg_time();

                    memberAdapter.appendMembers(responseResult.data.getUser());
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Opens TeamPassActivity for the same group.
     */
    @OnClickSameId(R.class)
    public void layout_pass() {
        TeamPassActivity.start(this, groupId);
    }

    @OnClickSameId(R.class)
    public void slidBack() {
        finish();
    }

    /**
     * setMembers keeps the caller's list reference; appendMembers then adds later pages into that
     * same list object.
     */
    class MemberAdapter extends RecyclerView.Adapter<MemberHolder> {

        List<MemberBean> members;

        public void setMembers(List<MemberBean> members) {
            this.members = members;
            notifyDataSetChanged();
        }

        /**
         * A null page is ignored, and with no list yet the page itself becomes the list.
         */
        public void appendMembers(List<MemberBean> members) {
            if (null == members) {
                return;
            }
            if (null != this.members) {
                this.members.addAll(members);
            } else {
                this.members = members;
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MemberHolder(parent, this);
        }

        @Override
        public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
            holder.bind(members.get(position));
        }

        @Override
        public int getItemCount() {
            return members != null ? members.size() : 0;
        }
    }

    /**
     * Non-static inner class, so bind can read the activity's isOwner flag and the more button can
     * call showMemberDialog.
     */
    @NBSInstrumented
    public class MemberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectSameId(R.class)
        public ImageView avatarView;
        @InjectSameId(R.class)
        public ImageView adminIcon;
        @InjectSameId(R.class)
        public TextView nickView;
        @InjectSameId(R.class)
        public TextView ownerTag;
        @InjectSameId(R.class)
        public TextView adminTag;

        MemberBean member;

        public MemberHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false));

            // Binds the annotated view fields from the inflated item_member view.
            new MemberHolderInjector().inject(this, itemView);

            itemView.setOnClickListener(this);
        }

        /**
         * Keeps the bound member for the click handlers. The viewer's own row gets "(我)" appended
         * to the nickname. The owner and admin tags follow the member's own flags, and adminIcon
         * appears on every non-owner row only when the viewer is owner; for example, an owner
         * viewing an admin row sees the icon, but on the owner's own row it is hidden.
         */
        public void bind(MemberBean member) {
            if(member == null) {
                return;
            }

            this.member = member;

            ImageLoader.getInstance().loadUrl(itemView.getContext(), member.getAvatarUrl(), avatarView);

            nickView.setText(member.getNickName());

            if(UserManager.isCurrentUser(member.getUsername())) {
                nickView.append("(我)");
            }

            ownerTag.setVisibility(member.isOwner() ? View.VISIBLE : View.GONE);

            adminTag.setVisibility(member.isAdmin() ? View.VISIBLE : View.GONE);

            if(isOwner && !member.isOwner()) {
                adminIcon.setVisibility(View.VISIBLE);
            } else {
                adminIcon.setVisibility(View.GONE);
            }
        }

        private TeamMemberActivity getActivity() {
            return TeamMemberActivity.this;
        }

        @Override
        public void onClick(View v) {
            if(member == null) {
                return;
            }

            // Builds a profile link with the member's username as a query parameter and hands it
            // to PostNavigator from the row's activity context.
            String link = "exampleapp://app.example/me?username=" + member.getUsername();

            PostNavigator.navigate((Activity) itemView.getContext(), link, null);
        }

        /**
         * Handler for the row's more button; it does nothing until bind has set a member.
         */
        @OnClickSameId(R.class)
        public void img_member_more(View view) {
            if(member == null) {
                return;
            }

            getActivity().showMemberDialog(member);
        }
    }

    /**
     * Builds a full-width dialog anchored at the bottom of the window with the member's avatar,
     * join date and actions.
     */
    private void showMemberDialog(MemberBean member) {
        Dialog dialog = new Dialog(this, R.style.dialog);
        View contentView = View.inflate(this, R.layout.dig_member_manger, null);

        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

        ImageView avatar = dialog.findViewById(R.id.img_dig_avatar);

        ImageLoader.getInstance().loadUrl(this, member.getAvatarUrl(), avatar);

        Date date = new Date();
        // getCreated_at is treated as seconds since the epoch; the long literal makes the
        // multiplication long-typed, so 1,600,000,000 s becomes 1,600,000,000,000 ms instead of
        // wrapping in int arithmetic.
        date.setTime(member.getCreated_at() * 1000l);
        // The Chinese characters are not pattern letters, so SimpleDateFormat copies them
        // literally around the year, month and day fields.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日加入该大本营");

        TextView info = dialog.findViewById(R.id.tv_dig_info);
        info.setText(format.format(date));

        TextView mgr = dialog.findViewById(R.id.tv_mgr);
        // The owner may toggle admin rights on any row, but an admin only on their own row, and
        // any other row hides the button for an admin. For a plain member the button keeps its
        // layout text and gets no listener. The role is "add_admin" unless the member is already
        // an admin, in which case it is "del_admin".
        if(isOwner || (isAdmin && UserManager.isCurrentUser(member.getUsername()))) {
            String role = "add_admin";
            if(member.isAdmin()) {
                mgr.setText("取消管理员权限");
                role = "del_admin";
            } else {
                mgr.setText("设置成管理员");
            }

            // Copied into an effectively final local so the lambda can capture it.
            String finalRole = role;
            mgr.setOnClickListener((view) -> {
                changeAdmin(member, finalRole, dialog, view);
            });
        } else if(isAdmin) {
            mgr.setVisibility(View.GONE);
        }

        View removeMember = dialog.findViewById(R.id.tv_shift_out);
        removeMember.setOnClickListener((view) -> {
            removeMember(member, dialog, view);
        });

        View cancel = dialog.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener((view) -> {
            dismissDialog(dialog, view);
        });
    }

    /**
     * The dialog is dismissed right after the request is enqueued, without waiting for the reply.
     * On success both lists reload and TeamMemberOption is posted for other screens; any failure
     * shows the generic network-error toast.
     */
    private void changeAdmin(MemberBean member, String role, Dialog dialog, View view) {
        ApiClient.getInstance().setGroupManager(new GroupManagerRequest(groupId, member.getUsername(), role)).enqueue(new ResponseCallback<ResponseResult>() {

            @Override
            public void onResult(boolean isSuccess, ResponseResult responseResult, Throwable throwable) {
                if(isSuccess) {
                    loadMembers();
                    EventBusHelper.getInstance().post(new TeamMemberOption());
                } else {
                    ToastUtils2.show(getString(R.string.network_error));
                }
            }
        });

        dialog.dismiss();
    }

    private void removeMember(MemberBean member, Dialog dialog, View view) {
        // Follows the same success and failure handling as changeAdmin, but the request carries no
        // role.
        ApiClient.getInstance().removeGroupMember(new GroupManagerRequest(groupId, member.getUsername())).enqueue(new ResponseCallback<ResponseResult>() {

            @Override
            public void onResult(boolean isSuccess, ResponseResult responseResult, Throwable throwable) {
                if(isSuccess) {
                    loadMembers();
                    EventBusHelper.getInstance().post(new TeamMemberOption());
                } else {
                    ToastUtils2.show(getString(R.string.network_error));
                }
            }
        });

        dialog.dismiss();
    }

    /**
     * The view argument is unused; it only matches the click-lambda signature.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

}
