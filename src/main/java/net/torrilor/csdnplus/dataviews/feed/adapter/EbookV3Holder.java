/*
 * One ebook cell in a three-column grid. The constructor sizes the cover from the screen width.
 * bind fills the cover, name and first category tag, sets margins by column, and stores
 * click-report parameters on the item view under all_click_params. A click parses the course id
 * into a long, uploads a course click when a module is set, and opens EpubActivity with that id.
 * An empty or unparseable id never navigates, and in that case bind also stops before setting the
 * report tag.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollegeCourseBean;
import net.torrilor.csdnplus.bean.CollegeModelBean;
import net.torrilor.csdnplus.bean.epub.EpubCategory;
import net.torrilor.csdnplus.mvvm.ui.activity.EpubActivity;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

public class EbookV3Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public RoundImageView coverImage;
    public TextView titleView;
    public RoundTextView tagView;
    public RelativeLayout contentLayout;
    // 默认宽高比
    public float coverRatio = 0.78571427F;
    /**
     * Replaced in the constructor by a width computed from the screen.
     */
    public int coverWidth = 102;
    public int screenWidth;

    public CollegeCourseBean course;
    public int position;
    public String title;
    public CollegeModelBean model;

    public EbookV3Holder(@NonNull View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.rl_book_content);
        coverImage = itemView.findViewById(R.id.img_ebook);
        titleView = itemView.findViewById(R.id.tv_ebook_title);
        tagView = itemView.findViewById(R.id.tv_ebook_tag);

        screenWidth = DensityUtils.getScreenWidth(itemView.getContext());
        // Three covers share the screen width minus 108dp. That 108dp matches the margins from
        // applyMargins: 16+19, 19+19 and 19+16. For example, a 1080px screen at density 3 gives
        // (1080 - 324) / 3 = 252px wide and 252 / 0.78571427 ≈ 320px tall.
        coverWidth = (screenWidth - DensityUtils.dp2px(108)) / 3;
        // The cast requires the cover's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams coverLp = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        coverLp.width = coverWidth;
        coverLp.height = (int) (coverWidth / coverRatio);
        coverImage.setLayoutParams(coverLp);
        itemView.setOnClickListener(this);
    }

    public void setModel(CollegeModelBean model) {
        if (model == null) {
            return;
        }
        this.model = model;
        this.title = model.title;
    }

    public void bind(CollegeCourseBean course, int position) {
        if (null == course) {
            return;
        }
        this.position = position;
        this.course = course;
        ImageLoader.getInstance().loadImage(itemView.getContext(), course.cover, coverImage);
        titleView.setText(course.name);

        List<EpubCategory> categoryList = course.categoryList;
        // Only the first category's name becomes the tag; a missing or empty name hides it.
        if (null != categoryList && categoryList.size() > 0) {
            String name = categoryList.get(0).name;
            if (StringUtils2.isNotEmpty(name)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(name);
            } else {
                tagView.setVisibility(View.GONE);
            }
        } else {
            tagView.setVisibility(View.GONE);
        }


        //  根据index 设置间隔
        applyMargins(position);

        // -1 marks a failed parse, so an id that really is "-1" is treated the same way.
        long courseId = -1;
        try {
            courseId = Long.parseLong(this.course.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (courseId == -1) {
            // Returning here leaves any tag set by an earlier bind of this holder on the item
            // view.
            return;
        }
        // The course is serialized to JSON and parsed back into the form getCourseClickMap takes,
        // paired with the detail path for this id.
        Map<String, Object> params = LogReportUtils.getCourseClickMap(JsonUtils.parseJson(JsonUtils.toJson(course)), "app.example/study/ebook/detail?ebookId=" + courseId);
        itemView.setTag(R.id.all_click_params, params);
    }

    /**
     * 根据index,给课程设置margin
     *
     * @param index index
     */
    public final void applyMargins(int index) {
        // Column within the row of three. For example, index 4 gives column 1, which gets 19dp on
        // both sides, while columns 0 and 2 get 16dp on their outer edge.
        int position = index % 3;
        // The cast requires the content layout's parent to be a LinearLayout.
        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        if (position == 0) {
            contentLp.leftMargin = DensityUtils.dp2px(16);
            contentLp.rightMargin = DensityUtils.dp2px(19);
        } else if (position == 1) {
            contentLp.rightMargin = DensityUtils.dp2px(19);
            contentLp.leftMargin = DensityUtils.dp2px(19);
        } else {
            contentLp.rightMargin = DensityUtils.dp2px(16);
            contentLp.leftMargin = DensityUtils.dp2px(19);
        }
        contentLayout.setLayoutParams(contentLp);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // 电子书点击
        if (null == course || StringUtils2.isEmpty(course.id)) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }
        long courseId = -1;
        try {
            courseId = Long.parseLong(this.course.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (courseId == -1) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }
        // The click upload uses the module bean, not the course, and is skipped when no module was
        // set.
        if (model != null) {
            String jumpUrlSuffix = "app.example/study/ebook/detail?ebookId=" + courseId;
            LogReportUtils.uploadCourseClick(JsonUtils.parseJson(JsonUtils.toJson(model)), jumpUrlSuffix);
        }
        Intent bookIntent = new Intent(itemView.getContext(), EpubActivity.class);
        // The id is passed as a long extra named "id".
        bookIntent.putExtra("id", courseId);
        itemView.getContext().startActivity(bookIntent);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
