/*
 * Holds the label of one tag cell in a RecyclerView and sets that cell's width to a third of the
 * screen width that remains after a 78dp allowance.
 */
package net.torrilor.csdnplus.dataviews.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;

import unnamed.DensityUtils4;

public class TagHolder extends RecyclerView.ViewHolder {

    public TextView tagLabel;
    public TagHolder(@NonNull View itemView) {
        super(itemView);
        tagLabel = itemView.findViewById(R.id.tv_lead_tag);

        //动态测量控件大小，区域三等分
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // For example, if the screen is 1080px and 78dp is 234px, the width is (1080 - 234) / 3 =
        // 282px, and the int cast drops any fraction; itemView must already have layout params
        // here.
        layoutParams.width = (int) ((DensityUtils4.getScreenWidth(itemView.getContext()) - DensityUtils4.dp2px(78.0F)) / 3f);
        itemView.setLayoutParams(layoutParams);
    }
}
