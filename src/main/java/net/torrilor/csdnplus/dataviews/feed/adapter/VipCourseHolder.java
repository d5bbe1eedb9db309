/*
 * Renders one course entry from a VipFeedBean. Binding sets the title, a lesson and learner count
 * line, the lecturer's avatar and name, and a label chosen by channel type. On the rank page the
 * title also carries a numbered, coloured badge. VipFeedAdapter calls bindFeed first, then the
 * list-tag, tracking and page-tag setters. The click listener, registered once, uses the bean from
 * the last bind: it records the click unless tracking is skipped, then opens bean.url.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.VipExtBean;
import net.torrilor.csdnplus.bean.VipFeedBean;
import net.torrilor.csdnplus.dataviews.TagTextView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.StringUtils2;
import unnamed.DeepLinkRouter;

public class VipCourseHolder extends RecyclerView.ViewHolder {
    private TagTextView title;
    private TextView desc;
    private CircleImageView avatar;
    private TextView teacher;
    private RoundTextView typeTag;
    private VipFeedBean bean;
    private int position;
    /**
     * Badge colours for positions 0, 1 and 2; any later position gets one fixed colour.
     */
    private String[] rankColors = new String[]{"#FF4D4D","#FFAA00","#F1BB97"};
    private String listTag;
    private String fromPage;
    private String pageTag;
    /**
     * When true, clicks still open the URL but are not sent to page-click tracking.
     */
    private boolean skipTracking;

    public VipCourseHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_vip_course_title);
        desc = itemView.findViewById(R.id.tv_vip_course_desc);
        avatar = itemView.findViewById(R.id.img_vip_course_avatar);
        teacher = itemView.findViewById(R.id.tv_vip_course_teacher);
        typeTag = itemView.findViewById(R.id.tv_vip_course_type);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean!=null){
                    if(!skipTracking){
                        AnalysisTrackingUtils.trackVipCenterPageClick(bean.title);
                    }
                    // The cast requires the row to be inflated from an Activity context.
                    DeepLinkRouter.openUrl((Activity) itemView.getContext(),bean.url,null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    public void setListTag(String listTag) {
        this.listTag = listTag;
    }

    public void bindFeed(VipFeedBean bean,int position,String fromPage){
        if(null==bean){
            return;
        }
        this.fromPage = fromPage;
        this.position = position;
        this.bean = bean;

        if("vip_feed_from_rank".equals(fromPage)){
            // A fresh badge view is inflated on every rank-page bind and handed to setTextWithTag
            // together with the title.
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_tag,null);
            RoundTextView tvTag = view.findViewById(R.id.tv_tag);
            tvTag.setText(String.valueOf(position+1));
            // Example: position 1 shows "2" on the second colour; position 3 shows "4" on the
            // fallback colour.
            if(position<rankColors.length){
                tvTag.setBackgroundColor(Color.parseColor(rankColors[position]));
            }else{
                tvTag.setBackgroundColor(Color.parseColor("#9999AA"));
            }
            title.setTextWithTag(bean.title,view);
        }else{
            title.setText(bean.title);
        }


        // Without ext, the description, avatar, label and lecturer name keep their earlier
        // contents.
        if(bean.ext!=null){
            VipExtBean extBean = bean.ext;
            desc.setText("课时 "+extBean.lesson+"  学习人数 "+extBean.views);
            // With no lecturer image the avatar is not touched, so a recycled row keeps the image
            // it already had.
            if(StringUtils2.isNotEmpty(extBean.lecturerImage)){
                Glide.with(itemView.getContext()).load(extBean.lecturerImage).into(avatar);
            }
            // Channel type "2" gives "免费", "1" gives "VIP/9折" and "4" gives "SVIP免费兑换". Type "3",
            // null and any other value keep the default. The checks are independent, but the
            // values are distinct, so at most one can match.
            String tag = "VIP免费";
            if (TextUtils.equals(extBean.channelType, "3")) {
                tag = "VIP免费";
            }
            if (TextUtils.equals(extBean.channelType, "2")) {
                tag = "免费";
            }
            if (TextUtils.equals(extBean.channelType, "1")) {
                tag = "VIP/9折";
            }
            if (TextUtils.equals(extBean.channelType, "4")) {
                tag = "SVIP免费兑换";
            }
            typeTag.setText(tag);
            teacher.setText(extBean.lecturerName);
        }
    }

    public void setSkipTracking(boolean skipTracking) {
        this.skipTracking = skipTracking;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}
