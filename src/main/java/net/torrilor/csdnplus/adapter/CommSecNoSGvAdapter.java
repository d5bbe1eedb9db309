/*
 * Fills a grid of forum-section cells from BbsSection entries, inflating the item layout resource
 * passed to the constructor. Each cell is a square a third of the screen wide. It shows an image
 * that SectionImg picks from the section's urlname and labels the section, adding the parent's
 * name for a child section. Colours follow CSDNApp.isDayFlag on every bind.
 * notifyDataSetChanged(pos) redraws the grid and plays a grow-in animation on the cell at pos,
 * while the no-argument version redraws with no animation.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BbsSection;
import net.torrilor.csdnplus.bean.SectionImg;

public class CommSecNoSGvAdapter extends BaseAdapter {

    protected static final String TAG = "CommSecNoSGvAdapter";
    private Context mContext;
    private List<BbsSection> mSection;
    /**
     * Position of the cell to animate during redraws, where -1 matches no position. It holds 0
     * until one of the notifyDataSetChanged methods is first called.
     */
    private int animPosition;
    /**
     * Layout resource inflated for every cell; it must contain the four views looked up in
     * getView.
     */
    private int mGvIRid;

    public CommSecNoSGvAdapter(Context c, List<BbsSection> secIns, int gvIRid)
    {
        this.mContext = c;
        this.mSection = secIns;
        this.mGvIRid = gvIRid;
    }
    
    @Override
    public int getCount() {
        return mSection.size();
    }

    @Override
    public Object getItem(int position) {
        return mSection.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        BbsSection section = (BbsSection)getItem(position);
        HoldView hv = new HoldView();

        // A null cv means a new cell is inflated and its views cached in the tag; otherwise the
        // cached holder replaces the one just created.
        if(cv == null)
        {
            cv = View.inflate(mContext, mGvIRid, null);
            hv.rlc = (RelativeLayout)cv.findViewById(R.id.rl_item_gv_section);
            hv.iv = (ImageView)cv.findViewById(R.id.iv_section_img);
            hv.tvp = (TextView)cv.findViewById(R.id.tv_section_parent_name);
            hv.tvc = (TextView)cv.findViewById(R.id.tv_section_child_name);
            cv.setTag(hv);
        }
        else {
            hv = (HoldView) cv.getTag();
        }
        // A parent_id of 0 marks a top-level section, shown with its own name only. A child
        // section shows its parent's name and its own name. Visibility is set in both branches
        // because the cell may be recycled.
        if(section.parent_id == 0)
        {

            hv.tvp.setText(section.name);
            hv.tvp.setVisibility(View.VISIBLE);
            hv.tvc.setVisibility(View.GONE);
        }
        else
        {
            hv.tvp.setVisibility(View.VISIBLE);
            hv.tvc.setVisibility(View.VISIBLE);
            hv.tvp.setText(section.parent_name);
            hv.tvc.setText(section.name);
        }
        // The entry named addCommSection shows only its image, with both labels hidden.
        if("addCommSection".equals(section.name))
        {
            hv.tvp.setVisibility(View.GONE);
            hv.tvc.setVisibility(View.GONE);
        }
        int resid = SectionImg.get(section.urlname);
        // Cells are square at a third of the screen width. For example, 1080 px gives 360 by 360
        // cells holding a 358 by 358 image. The 2 px the image leaves uncovered show the cell's
        // background colour.
        int px = CSDNApp.metrics.widthPixels / 3;
        hv.rlc.setLayoutParams(new AbsListView.LayoutParams(px, px));
        hv.iv.setLayoutParams(new RelativeLayout.LayoutParams(px-2, px-2));
        hv.iv.setImageResource(resid);
        hv.iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        hv.setItemBackgroundColor();

        // A 200 ms scale from nothing to full size around the cell's centre.
        if(animPosition == position)
        {
            ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1
                    , Animation.RELATIVE_TO_SELF
                    , 0.5f
                    , Animation.RELATIVE_TO_SELF
                    ,0.5f);
            anim.setDuration(200);

            cv.startAnimation(anim);
        }

        return cv;
    }

    class HoldView
    {
        RelativeLayout rlc;
        ImageView iv;
        TextView tvp;
        TextView tvc;


        /**
         * Applied on every bind, because a recycled cell may have been styled while the other mode
         * was active.
         */
        private void setItemBackgroundColor() {
            Resources re = mContext.getResources();
            //更新夜/日间模式设置
            if(!CSDNApp.isDayFlag)
            {
                iv.setBackgroundResource(R.drawable.my_bg_night_color);
                tvc.setBackgroundResource(R.drawable.my_bg_night_color);
                tvp.setTextColor(re.getColor(R.color.text_night_brighter));
                tvc.setTextColor(re.getColor(R.color.text_night));
                rlc.setBackgroundColor(re.getColor(R.color.divider));
            }
            else {
                iv.setBackgroundResource(R.drawable.my_bg_color);
                tvc.setBackgroundResource(R.drawable.my_bg_color);
                tvp.setTextColor(re.getColor(R.color.text_color));
                tvc.setTextColor(re.getColor(R.color.black));
                rlc.setBackgroundColor(re.getColor(R.color.doc_line));
            }
        }

    }

    @Override
    public void notifyDataSetChanged() {
        // Resets animPosition to -1 so a plain refresh animates no cell.
        animPosition = -1;
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(int pos)
    {
        // The value stays set after this redraw, so a later getView for the same position, for
        // example after scrolling back, animates again until notifyDataSetChanged() resets it.
        this.animPosition = pos;
        super.notifyDataSetChanged();
    }
}
