/*
 * Shows the author of a video in the detail header. bindAuthor makes the author row visible and
 * sets the name text only when the model's video bean, its detail and its user info are all
 * non-null. Otherwise it leaves the row's visibility as it was, so a caller that wants the row
 * gone calls hideAuthor.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.author;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;

import unnamed.VideoDetailModel;
import unnamed.BaseHolder;

public class HuoshanVideoAuthorHolder extends BaseHolder {

    @BindView(R.id.layout_huoshan_video_detail_author)
    public LinearLayout authorLayout;

    @BindView(R.id.tv_huoshan_video_detail_name)
    public TextView nameText;

    public HuoshanVideoAuthorHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    public void hideAuthor(){
        authorLayout.setVisibility(View.GONE);
    }

    public void bindAuthor(VideoDetailModel repository) {
        if (null != repository.getVideoBean() && null != repository.getVideoBean().getDetail() && null != repository.getVideoBean().getDetail().user_info) {
            authorLayout.setVisibility(View.VISIBLE);
            // The name is prefixed with "@", so a user name of "lee" is displayed as "@lee".
            String name = "@"+repository.getVideoBean().getDetail().user_info.name;
            nameText.setText(name);
        }
    }
}
