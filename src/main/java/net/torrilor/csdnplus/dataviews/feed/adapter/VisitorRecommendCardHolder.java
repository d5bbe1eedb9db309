/*
 * Fills a recommendation card row from one data item: title, optional cover, author header with
 * auth info, and a bottom label with action text. The constructor finds the child views once; bind
 * copies the item's fields into them and hides the cover frame when there is no picture.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.dataviews.CardBottomV2View;
import net.torrilor.csdnplus.dataviews.CardTopV2View;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.RoundFrameLayout;

import unnamed.ImageLoadHelper;
import unnamed.StringUtils2;

public class VisitorRecommendCardHolder extends RecyclerView.ViewHolder {
    private  CardTopV2View topView;
    private CSDNTextView titleText;
    private  CardBottomV2View bottomView;

    private HomeItemDataV2 item;
    private RoundFrameLayout coverFrame;
    private ImageView coverImage;
    private int position;

    public VisitorRecommendCardHolder(@NonNull View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.view_card_top_v2);
        titleText = itemView.findViewById(R.id.tv_card_title);
        bottomView = itemView.findViewById(R.id.view_card_bottom_v2);
        coverFrame = itemView.findViewById(R.id.frag_cover);
        coverImage = itemView.findViewById(R.id.img_card_pic);

    }




    /**
     * Item and position are stored before the null check, so a null item clears the held item
     * while the views keep their previous content.
     */
    public void bind(HomeItemDataV2 item, int position) {
        this.item = item;
        this.position = position;
        if (item == null) {
            return;
        }
        titleText.setContent(item.getTitle());
        // An empty or missing pic collapses the cover frame with GONE so it takes no space; a
        // picture makes it visible again, which matters when a row is recycled.
        if (StringUtils2.isNotEmpty(item.pic)) {
            coverFrame.setVisibility(View.VISIBLE);
            ImageLoadHelper.load(item.pic, coverFrame.getContext(), coverImage);

        } else {
            coverFrame.setVisibility(View.GONE);
        }
        topView.setNickname(item.nickname);
        topView.setAvatar(item.avatar);
        topView.bindAuthInfo(item.certificate, item.certificate_pic, item.certificate_info);
        bottomView.setLabel(item.source_category);
        bottomView.setDesc(item.actionInfo);

    }
}
