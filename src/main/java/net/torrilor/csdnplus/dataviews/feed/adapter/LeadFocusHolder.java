/*
 * Shows one user row with an avatar, a nickname, a fan count and a selection marker. Tapping the
 * row flips the select flag on the bound AddFocusUser itself. Because the choice lives in the
 * model, a row that is recycled and rebound shows the same state again.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kproduce.roundcorners.CircleImageView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AddFocusUser;

import unnamed.ImageLoader;

public class LeadFocusHolder extends RecyclerView.ViewHolder {

    private CircleImageView avatarView;
    private ImageView selectorView;
    private TextView nameView;
    private TextView fansNumView;

    public LeadFocusHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.riv_user);
        selectorView = itemView.findViewById(R.id.iv_selector);
        nameView = itemView.findViewById(R.id.tv_name);
        fansNumView = itemView.findViewById(R.id.tv_fans_num);
    }

    public void bindUser(AddFocusUser user) {
        // A user without user info returns before any view is touched, so the recycled row keeps
        // its earlier content.
        if (user == null || user.getUserInfo() == null) return;
        ImageLoader.getInstance().loadImage(itemView.getContext(), user.getUserInfo().getAvatarurl(), avatarView);
        nameView.setText(user.getUserInfo().getNickname());
        fansNumView.setText(itemView.getContext().getResources().getString(R.string.fans_num, String.valueOf(user.getUserInfo().getFansNum())));
        selectorView.setSelected(user.isSelect());

        // The listener is replaced on every bind, so a tap always toggles the user currently bound
        // and never a user this row showed earlier.
        itemView.setOnClickListener(view -> toggleSelect(user, view));
    }

    private void toggleSelect(AddFocusUser user, View v) {
        // Both lines negate the old flag, so the marker and the model end up equal; for example,
        // false becomes true in both.
        selectorView.setSelected(!user.isSelect());
        user.setSelect(!user.isSelect());
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
