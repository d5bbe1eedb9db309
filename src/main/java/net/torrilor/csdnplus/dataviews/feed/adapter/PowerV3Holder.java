/*
 * Binds one course card: cover image, title, struck-through original price, an enrollment status
 * label styled by its text, and an optional corner badge. bind also stores a click-parameter map
 * on the item view under R.id.all_click_params and makes the holder its own click listener. A tap
 * uploads a course-click record and then opens the course page in a web screen. onClick reads the
 * fields that bind sets, so a click before bind only reaches ASMProbeHelp.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollegeCourseBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.AppConfig2;
import unnamed.CsdnWebLauncher;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.Logger5;

public class PowerV3Holder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public RoundImageView coverImage;
    public TextView titleText;
    public RoundTextView stateText;
    public TextView newPriceText;
    public TextView oldPriceText;
    public ImageView cornerMark;
    public RelativeLayout contentLayout;

    public CollegeCourseBean course;
    public String source;

    public PowerV3Holder(@NonNull View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.img_power_course);
        titleText = itemView.findViewById(R.id.tv_power_title);
        stateText = itemView.findViewById(R.id.tv_power_state);
        newPriceText = itemView.findViewById(R.id.tv_power_new_price);
        oldPriceText = itemView.findViewById(R.id.tv_power_old_price);
        contentLayout = itemView.findViewById(R.id.rl_power_content);
        cornerMark = itemView.findViewById(R.id.iv_corner_mark);
    }

    public void bind(CollegeCourseBean item, int position) {
        if (null == item) return;

        Rect rect = new Rect();
        // The visibility result is only logged; it does not affect binding.
        boolean globalVisible = itemView.getLocalVisibleRect(rect);
        Logger5.log("GlobalVisible","isShow:"+globalVisible);

        this.course = item;

        ImageLoader2.getInstance().loadImage(itemView.getContext(), item.course_logo, coverImage);

        titleText.setText(item.course_name);
        oldPriceText.setText("¥" + item.course_price);
        stateText.setText(item.attend_msg);
        // OR-ing in the strike-through flag keeps the paint's existing flags. The flag is never
        // cleared, so the original price on every row using this holder is struck through.
        oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The status label has three styles: a filled accent label for the first attend_msg value,
        // an outlined label with accent text for the second, and grey outlined text for anything
        // else, including null.
        if("免费抽".equals(item.attend_msg)) {
            stateText.setBackgroundColor(Color.parseColor("#FFFC5531"));
            stateText.setTextColor(Color.parseColor("#FFFFFF"));
            stateText.setStrokeColor(Color.parseColor("#FFFC5531"));
            stateText.setStrokeWidth(0);
        }else if("已报名".equals(item.attend_msg)) {
            stateText.setTextColor(Color.parseColor("#FFFC5531"));
            stateText.setStrokeColor(Color.parseColor("#FFCED2D9"));
            stateText.setStrokeWidth(0.5f);
            stateText.setBackgroundColor(CSDNUtils.getAttrColor(itemView.getContext(), R.attr.itemBackground));
        }else{
            stateText.setTextColor(Color.parseColor("#FFCED2D9"));
            stateText.setStrokeColor(Color.parseColor("#FFCED2D9"));
            stateText.setStrokeWidth(0.5f);
            stateText.setBackgroundColor(CSDNUtils.getAttrColor(itemView.getContext(), R.attr.itemBackground));
        }

        // The badge image comes from AppConfig2.pendingText, which every row shares. When it is
        // empty the badge is hidden, so recycled rows do not keep an old image.
        if(TextUtils.isEmpty(AppConfig2.pendingText)){
            cornerMark.setVisibility(View.GONE);
        }else{
            cornerMark.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext()).load(AppConfig2.pendingText).into(cornerMark);
        }

        // The course is converted to JSON and back into a map, then combined with course_url by
        // LogReportUtils. The result is kept as a view tag.
        Map<String, Object> map = LogReportUtils.getCourseClickMap(JsonUtils.jsonToMap(JsonUtils.toJson(this.course)), this.course.course_url);
        itemView.setTag(R.id.all_click_params, map);
        itemView.setOnClickListener(this);
    }

    public void setBottomMargin(int margin) {
        // The cast requires contentLayout's parent to be a LinearLayout. Otherwise it throws, and
        // the adapter's catch handles it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.bottomMargin = DensityUtils4.dp2px(margin);
        contentLayout.setLayoutParams(params);
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        if(null == course){
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // The click is reported before the web screen for despot_course_url is opened.
        LogReportUtils.uploadCourseClick(JsonUtils.jsonToMap(JsonUtils.toJson(this.course)), this.course.course_url);
        CsdnWebLauncher.startWebActivity(itemView.getContext(), course.despot_course_url , "课程详情");
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
