/*
 * Holds one tag cell that is a quarter of the screen width wide and switches its colors between
 * selected and unselected theme attributes.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.TagBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DensityUtils4;
import unnamed.ScreenUtils2;

public class StudentCompetitionHolder extends RecyclerView.ViewHolder {
    public TextView tagView;


    public StudentCompetitionHolder(@NonNull View itemView) {
        super(itemView);
        tagView = itemView.findViewById(R.id.tv_tag);
        // If the view has no layout params yet, the width is left unchanged.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if(layoutParams == null)return;
        layoutParams.width = getItemWidth();
        itemView.setLayoutParams(layoutParams);
    }

    // Four items per row across the screen width, minus 44dp of spacing
    public final int getItemWidth(){
        int screenWidth = ScreenUtils2.getScreenWidth();
        int itemWidth = (screenWidth-DensityUtils4.dip2px(44))/4;
        return itemWidth;
    }

    public void bindTag(TagBean tag){
    }


    public void setTagSelected(boolean selected){
        // findViewById returns null when the layout has no tv_tag, so coloring is skipped in that
        // case.
        if(tagView == null) return;
        if(selected){
            tagView.setBackgroundColor(CSDNUtils.getThemeColor(itemView.getContext(),R.attr.font_1A1A1A_FFFFFF));
            tagView.setTextColor(CSDNUtils.getThemeColor(itemView.getContext(),R.attr.font_FFFFFF_1A1A1A));
        }else {
            tagView.setBackgroundColor(CSDNUtils.getThemeColor(itemView.getContext(),R.attr.bg_F9F9F9_262626));
            tagView.setTextColor(CSDNUtils.getThemeColor(itemView.getContext(),R.attr.bg_1A1A1A_FFFFFF));
        }
    }
}
