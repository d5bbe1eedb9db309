/*
 * Lists team members with avatar, nickname and owner or admin badges, and reports a tapped member
 * to a listener. The adapter uses the raw BaseListAdapter type and casts each item to MemberBean
 * when binding. Each bind installs a fresh click handler on the row. A tap reaches the
 * MemberClickListener only when the adapter's context is an AtTeamUserActivity and a listener has
 * been set through setListener; otherwise the tap does nothing beyond the click tracking calls.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import make.more.r2d2.round_corner.RoundText;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AtTeamUserActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MemberBean;
import net.torrilor.roundview.CircleImageView;

import unnamed.ImageLoader;
import unnamed.UserManager;

public class AtTeamAdapter extends BaseListAdapter {

    /**
     * May stay null; it is read at click time, so it can be set after rows are bound.
     */
    private MemberClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MemberHolder instances.
        bindMemberHolder((MemberHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }

    public AtTeamAdapter(Context context, List list) {
        super(context, list);
    }

    @NonNull
    public MemberHolder createMemberHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(context).inflate(R.layout.item_member, parent, false));
    }

    public void bindMemberHolder(@NonNull MemberHolder holder, int position) {
        // A null or empty list leaves the row unbound.
        if (items != null && items.size() > 0) {
            if (holder != null) {
                // Each item must be a MemberBean; any other type fails this cast.
                holder.bind((MemberBean) items.get(position));
            }
        }
    }

    public void setListener(MemberClickListener listener) {
        this.listener = listener;
    }

    public interface MemberClickListener {
        public void onMemberClick(MemberBean memberBean);
    }

    /**
     * A non-static inner class, so its click handler can read the adapter's context and listener.
     */
    class MemberHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private TextView name;
        private RoundText ownerBadge;
        private RoundText adminBadge;
        private ImageView moreButton;

        /**
         * The bean from the latest bind; the click handler reads this field, so it reports
         * whichever member is bound at tap time.
         */
        private MemberBean member;

        public MemberHolder(@NonNull View itemView) {
            super(itemView);

            this.avatar = itemView.findViewById(R.id.img_member_avatar);
            this.name = itemView.findViewById(R.id.tv_member_name);
            this.ownerBadge = itemView.findViewById(R.id.tv_owner);
            this.adminBadge = itemView.findViewById(R.id.tv_admin);
            this.moreButton = itemView.findViewById(R.id.img_member_more);
            // The more button is hidden in every row of this list.
            moreButton.setVisibility(View.GONE);
        }

        public void bind(MemberBean memberBean) {
            // A null bean leaves the previous text, badges and click handler in place.
            if (memberBean == null) {
                return;
            }
            this.member = memberBean;

            ImageLoader.getInstance().loadImage(itemView.getContext(), memberBean.getAvatarUrl(), avatar);
            name.setText(memberBean.getNickName());
            // The nickname of the signed-in user gets "(我)" appended.
            if (UserManager.isCurrentUser(memberBean.getUsername())) {
                name.append("(我)");
            }
            // Both badges are set to shown or hidden on every bind, so a recycled row never keeps
            // badges from the member it showed before.
            ownerBadge.setVisibility(memberBean.isOwner() ? View.VISIBLE : View.GONE);
            adminBadge.setVisibility(memberBean.isAdmin() ? View.VISIBLE : View.GONE);

            // Each bind replaces the previous click handler on the row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The enter call is paired with the exit call below, which is then followed by
                    // two view click trackers.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (context instanceof AtTeamUserActivity) {
                        if (listener != null) {
                            listener.onMemberClick(member);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
        }
    }

}
