/*
 * Fills one mention row with a user's nickname, description and avatar, and highlights the search
 * keyword in the name. A tap turns the user into a mention result: it builds a tagged JSON string,
 * hands it back with RESULT_OK to whatever opened AtUserActivity, and closes that activity.
 */
package net.torrilor.csdnplus.module.blinkat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.At;
import net.torrilor.csdnplus.module.blinkat.AtUserActivity;
import net.torrilor.csdnplus.module.relationship.RelationshipItemBean;
import net.torrilor.roundview.CircleImageView;

import unnamed.JsonUtils;
import unnamed.SearchHighlighter;
import unnamed.StringUtils2;
import unnamed.ImageLoader2;

public class BlinkAtUserHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_descrip)
    TextView tv_descrip;
    @BindView(R.id.iv_headNetwork)
    CircleImageView iv_head;

    @BindView(R.id.rrLayout)
    RelativeLayout rrLayout;

    /**
     * Set on each bind and checked on tap to decide whether a result can be returned.
     */
    public Context context;


    public BlinkAtUserHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this , itemView);
    }

    private void onItemClick(RelationshipItemBean bean, View itemview){
        // Only a row shown inside AtUserActivity returns a result; anywhere else the tap is only
        // tracked.
        if (context instanceof AtUserActivity) {
            At atUserTag = new At();
            atUserTag.u = bean.getUsername();
            atUserTag.n = bean.getNickname();
            // The username and nickname are serialised to JSON and wrapped in [at] and [/at]
            // markers, and this string is returned under the key resultAt.
            String json = "[at]" + JsonUtils.toJson(atUserTag) + "[/at]";
            Intent intent = new Intent();
            Bundle atResult = new Bundle();
            atResult.putString("resultAt", json);
            intent.putExtras(atResult);
            ((AtUserActivity) context).setResult(Activity.RESULT_OK, intent);
            ((AtUserActivity)context).finish();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(itemview,false);
    }

    public void bind(Context context , String keyword ,  RelationshipItemBean itemBean){
        this.context = context;
        tv_name.setText(itemBean.getNickname());
        // Falls back to a fixed no-description message when the description is empty; otherwise
        // the description is formatted before display.
        CharSequence description = this.context.getResources().getString(R.string.no_desc_msg);
        if (!StringUtils2.isEmpty(itemBean.getDescription())){
            description = JsonUtils.formatText(itemBean.getDescription());
        }
        tv_descrip.setText(description);
        ImageLoader2.getInstance().loadImage(context, iv_head ,itemBean.getAvatar());
        // Matches the keyword against the trimmed nickname and applies the highlight to the name
        // view.
        SearchHighlighter.highlight(itemBean.getNickname().trim() , keyword , tv_name);
        // The listener is replaced on each bind, so a recycled row always acts on the item it
        // currently shows.
        rrLayout.setOnClickListener(
                (v)->this.onItemClick(itemBean , v)
        );
    }
}
