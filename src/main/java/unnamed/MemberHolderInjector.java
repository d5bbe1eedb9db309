package unnamed;

import android.view.View;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.TeamMemberActivity;

/**
 * Binds a team member row (layout item_member, which the at-member list shares) to its holder:
 * the avatar, name, owner and admin tags and the "more" icon, whose click opens the member menu.
 */
public class MemberHolderInjector {

    public void inject(TeamMemberActivity.MemberHolder holder, View itemView) {
        holder.avatarView = itemView.findViewById(R.id.img_member_avatar);
        holder.nickView = itemView.findViewById(R.id.tv_member_name);
        holder.ownerTag = itemView.findViewById(R.id.tv_owner);
        holder.adminTag = itemView.findViewById(R.id.tv_admin);
        holder.adminIcon = itemView.findViewById(R.id.img_member_more);
        holder.adminIcon.setOnClickListener(holder::img_member_more);
    }
}
