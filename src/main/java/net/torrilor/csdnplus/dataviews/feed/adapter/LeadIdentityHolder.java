/*
 * Row view for one identity card that sizes the card from the window width so three fit per row,
 * shows the bean's name and image, and restyles itself when selected. The adapter calls bind only
 * on a full rebind and calls updateSelectState on both full and payload-only rebinds, which keeps
 * the selection look apart from the content.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LeadIdentityBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DensityUtils4;
import unnamed.StringUtils2;

public class LeadIdentityHolder extends RecyclerView.ViewHolder {

    public int position;
    public RelativeLayout contentLayout;
    public ImageView coverView;
    public TextView titleView;
    public ImageView selectIcon;
    public LeadIdentityBean bean;

    public LeadIdentityHolder(@NonNull View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.ll_identity_content);
        coverView = itemView.findViewById(R.id.img_identity_cover);
        titleView = itemView.findViewById(R.id.tv_identity_title);
        selectIcon = itemView.findViewById(R.id.img_identity_select);
        // Three items per row, 84x112 aspect for the card
        float screenWidth = DensityUtils4.getWindowWidth(itemView.getContext());
        int padding = DensityUtils4.dp2px(124);
        // Worked example: a 1080-pixel window with dp2px(124) returning 372 gives a card (1080 -
        // 372) / 3 = 236 pixels wide and 236 * 112 / 84 = 314 pixels tall after truncation, with a
        // 236-pixel square cover.
        int width = (int) ((screenWidth - padding) / 3f);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 112f / 84f);
        ViewGroup.LayoutParams coverLayoutParams = coverView.getLayoutParams();
        coverLayoutParams.width = width;
        coverLayoutParams.height = width;
    }

    public void updateSelectState(boolean isSelect) {
        // Theme attribute ids are chosen here, then passed with the item's context to
        // CSDNUtils.getThemeColor.
        int titleColor = R.attr.secondTitleColor;
        int style = Typeface.NORMAL;
        if (isSelect) {
            style = Typeface.BOLD;
            titleColor = R.attr.firstTitleColor;
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.GONE);
        }
        // Both branches set icon visibility, the layout's selected state, title color and
        // typeface, so a recycled card never keeps the previous card's look.
        contentLayout.setSelected(isSelect);
        titleView.setTextColor(CSDNUtils.getThemeColor(itemView.getContext(), titleColor));
        titleView.setTypeface(Typeface.defaultFromStyle(style));
    }


    public void bind(LeadIdentityBean bean, int position) {
        this.position = position;
        this.bean = bean;
        titleView.setText(bean.name);
        // An empty img skips the load and leaves the cover view untouched.
        if (StringUtils2.isNotEmpty(bean.img)) {
            Glide.with(itemView.getContext()).load(bean.img).into(coverView);
        }

    }
}
