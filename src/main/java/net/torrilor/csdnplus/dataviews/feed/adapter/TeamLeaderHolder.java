/*
 * Holds one member row. ViewUtils fills the annotated view fields, and bindMember shows the
 * avatar, nickname and role badge and stores the member as the row's tag. A tap reads that tag
 * back to open PersonalCenterActivity for the member. The click listener is set once in the
 * constructor, so the tag is what ties each tap to the member bound last.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MemberBean;
import net.torrilor.roundview.CircleImageView;

import unnamed.ImageLoader;

@NBSInstrumented
public class TeamLeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    @ViewInject(R.id.civ_avatar)
    private CircleImageView avatarView;
    @ViewInject(R.id.tv_name)
    private TextView nameView;

    @ViewInject(R.id.tv_tag_owner)
    private TextView ownerTag;
    @ViewInject(R.id.tv_tag_admin)
    public TextView adminTag;

    public TeamLeaderHolder(View itemView) {
        super(itemView);
        // Must run before bindMember, which uses the injected fields. It finds each @ViewInject id
        // inside itemView.
        ViewUtils.inject(TeamLeaderHolder.this, itemView);
        itemView.setOnClickListener(this);
    }

    public void bindMember(MemberBean member) {
        if (member == null) {
            return;
        }
        itemView.setTag(member);
        ImageLoader.getInstance().loadImage(avatarView.getContext(), member.getAvatarUrl(), avatarView);
        nameView.setText(member.getNickName());

        // At most one badge shows. Role "owner" shows the owner tag and "admin" shows the admin
        // tag, while any other role, or a null one, hides both.
        ownerTag.setVisibility("owner".equals(member.getRole()) ? View.VISIBLE : View.GONE);
        adminTag.setVisibility("admin".equals(member.getRole()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Object object = v.getTag();
        // A row tapped before any bind has no tag, so no screen opens, but the trackers below
        // still run.
        if (object instanceof MemberBean) {
            MemberBean member = (MemberBean) object;
            Bundle bundle = new Bundle();
            // The username, nickname and avatar URL reach the profile screen under these keys.
            bundle.putString("username", member.getUsername());
            bundle.putString("nickname", member.getNickName());
            bundle.putString("avatar", member.getAvatarUrl());
            Intent intent = new Intent(v.getContext(), PersonalCenterActivity.class);
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
