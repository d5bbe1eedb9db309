/*
 * Shows a course's detail tab: counts, HTML description, lecturer card and a paged comment list,
 * with an optional "add remark" action. initData sets up the comment adapter, then starts the
 * detail request and the first comment request, both keyed by the course id in the shared
 * CourseCache. The detail callback stores the lecturer id back into CourseCache, notifies an
 * attached VideoDetailListener and, unless the detail status is 0, loads the lecturer and fills
 * the counts and description. Comments are paged through pageIndex, which load-more raises and
 * which empty or failed later pages lower again. A remark saved in CourseAddRemarkActivity brings
 * the list back to page 1.
 */
package net.torrilor.csdnplus.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LectureBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VideoCommentBean;
import net.torrilor.csdnplus.bean.VideoDetailBean;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.feed.adapter.VideoCommentAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import unnamed.RefreshLayoutApi;
import unnamed.LoadMoreListener;
import unnamed.BlinkPublisher;
import unnamed.ImageLoadHelper;
import unnamed.ToastUtils2;
import unnamed.CourseCache;

public class CourseInfoFragment extends BaseFragment {

    //课程时间
    @ViewInject(R.id.tv_course_time)
    private TextView courseTime;

    //课程学习人数
    @ViewInject(R.id.tv_course_learn)
    private TextView courseLearn;

    //课程描述
    @ViewInject(R.id.web_course_desc)
    private WebView courseDescWeb;

    //评论列表
    @ViewInject(R.id.list_comment)
    private RecyclerView commentList;

    //讲师头像
    @ViewInject(R.id.img_teacher_avatar)
    private CircleImageView teacherAvatar;

    //讲师描述
    @ViewInject(R.id.tv_teacher_desc)
    private TextView teacherDesc;

    //讲师名字
    @ViewInject(R.id.tv_teacher_name)
    private TextView teacherName;

    /**
     * Pull-to-refresh is turned off in initView, so only its load-more drives comment paging.
     */
    @ViewInject(R.id.srl_container)
    private SmartRefreshLayout refreshLayout;

    /**
     * Shown in place of commentList when the first comment page comes back empty.
     */
    @ViewInject(R.id.frag_no_comment)
    private FrameLayout noCommentFrame;

    /**
     * Visible only while canAddRemark is true; its click handler checks the login state first.
     */
    @ViewInject(R.id.tv_add_remark)
    private TextView addRemarkText;

    /**
     * Appended after the course count, e.g. a count of 12 shows as "12" followed by this text.
     */
    @ResInject(id = R.string.learn_time, type = ResType.String)
    private String learnTimeText;

    /**
     * Appended after the student count in the same way.
     */
    @ResInject(id = R.string.learn_num, type = ResType.String)
    private String learnNumText;


    /**
     * Created in initData; page 1 responses replace its data and later pages append to it.
     */
    private VideoCommentAdapter commentAdapter;

    /**
     * 1000 matches the request code used by the add-remark listener, and a result of 1001 means a
     * remark was added and comments should reload.
     */
    private final int requestCodeAddRemark = 1000, resultCodeAddRemark = 1001;
    /**
     * 1-based page last requested. For example, if page 3 comes back empty, it drops to 2 and a
     * toast says there are no more, so the next load-more asks for page 3 again.
     */
    private int pageIndex = 1;
    /**
     * False by default, which keeps the remark action hidden until setCanAddRemark(true).
     */
    private boolean canAddRemark = false;

    /**
     * Set in onAttach only when the host context implements VideoDetailListener; otherwise it
     * stays null and detail results are not forwarded.
     */
    private VideoDetailListener listener;

    private List<VideoCommentBean.ListBean> comments = new ArrayList<>();

    public CourseInfoFragment() {
    }


    /**
     * Takes no arguments; the course to show is read from CourseCache rather than from a bundle.
     */
    public static CourseInfoFragment newInstance() {
        CourseInfoFragment fragment = new CourseInfoFragment();

        return fragment;
    }

    @Override
    public void initView() {
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentList.setHasFixedSize(false);
        commentList.setNestedScrollingEnabled(false);
        // Refresh is disabled here, but load-more stays on until a first page turns out to be
        // empty.
        refreshLayout.setEnableRefresh(false);
        // Color 0 is fully transparent, and the alpha is cleared too, so whatever is behind the
        // WebView shows through.
        courseDescWeb.setBackgroundColor(0);
        courseDescWeb.getBackground().setAlpha(0);
    }

    @Override
    public void initData() {
        commentAdapter = new VideoCommentAdapter(getContext(), comments);
        commentList.setAdapter(commentAdapter);

        loadVideoDetail();

        loadComments();

        updateRemarkVisibility();
    }

    /**
     * GONE removes the text from the layout rather than only hiding it.
     */
    private void updateRemarkVisibility() {
        if (canAddRemark)
            addRemarkText.setVisibility(View.VISIBLE);
        else
            addRemarkText.setVisibility(View.GONE);
    }

    private void loadVideoDetail() {
        // Logs the raw body, then parses it with a TypeToken so Gson keeps the generic
        // ResponseResult<VideoDetailBean> type.
        BlinkPublisher.requestCourseDetail(CourseCache.courseId, new BlinkPublisher.PkApiCallback() {
            @Override
            public void onResponse(boolean success, String body, JSONObject jsonObject) {
                Log.e("VIDEO_DETAIL", "videoDetail:" + body);
                if (success) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseResult<VideoDetailBean>>() {
                    }.getType();
                    ResponseResult<VideoDetailBean> result = (ResponseResult<VideoDetailBean>) NBSGsonInstrumentation.fromJson(gson, body, type);
                    if (result != null && result.getData() != null) {
                        VideoDetailBean detail = result.getData();

                        // The lecturer id is stored before the status check, because loadLecturer
                        // reads it from CourseCache rather than from a parameter.
                        CourseCache.lecturerId = detail.getLecturer_id();
                        // The listener gets the detail even when the status is 0 and the rest of
                        // the screen is left unfilled.
                        if (listener != null)
                            listener.onVideoDetailLoaded(detail);

                        // A course_detail_status of 0 stops here, so the lecturer, counts and
                        // description are not loaded.
                        if (detail.getCourse_detail_status() == 0) {
                            return;
                        }

                        loadLecturer();

                        // For example, 250 students shows as "250" followed by learnNumText.
                        courseLearn.setText(detail.getCourse_students() + learnNumText);
                        courseTime.setText(detail.getCourse_count() + learnTimeText);

                        loadDescription(detail.getDescription());
                    }
                }
            }
        });
    }

    /**
     * The null check covers callbacks that arrive after onDetach has destroyed and cleared the
     * WebView.
     */
    private void loadDescription(String description) {
        if (courseDescWeb == null)
            return;
        // JavaScript is enabled so that the onload script added below can resize the images.
        courseDescWeb.getSettings().setJavaScriptEnabled(true);

        // Numeric size attributes are rewritten, e.g. width="640" becomes width="100%" and
        // height="480" becomes height="auto".
        String processedHtml = description.replaceAll("width=\"\\d+\"", "width=\"100%\"")
                .replaceAll("height=\"\\d+\"", "height=\"auto\"");

        // The prepended script sets every img to full width and automatic height once the page
        // loads, which also covers sizes not given as numeric attributes; the style block sets the
        // font size, line height and color for the whole page.
        courseDescWeb.loadDataWithBaseURL(null, "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var $img = document.getElementsByTagName('img');" +
                "for(var p in  $img){" +
                "$img[p].style.width = '100%'; " +
                "$img[p].style.height ='auto'" +
                "}}" +
                "</script>" +
                "<style> * {font-size:14px;line-height:24px; color:#989DAD;}</style>"
                + processedHtml, "text/html", "utf-8", null);
    }

    /**
     * Requests the page named by pageIndex; callers set pageIndex first, so load-more raises it
     * and a saved remark resets it to 1.
     */
    private void loadComments() {
        BlinkPublisher.requestCourseComments(CourseCache.courseId, pageIndex, new BlinkPublisher.PkApiCallback() {
            @Override
            public void onResponse(boolean success, String body, JSONObject jsonObject) {
                // The load-more spinner is stopped on every response, whether it succeeded or
                // failed.
                refreshLayout.finishLoadMore();
                if (success) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseResult<VideoCommentBean>>() {
                    }.getType();
                    ResponseResult<VideoCommentBean> result = (ResponseResult<VideoCommentBean>) NBSGsonInstrumentation.fromJson(gson, body, type);
                    if (result != null && result.getData() != null) {
                        VideoCommentBean commentBean = result.getData();
                        if (commentBean.getList() != null && commentBean.getList().size() > 0) {
                            noCommentFrame.setVisibility(View.GONE);
                            commentList.setVisibility(View.VISIBLE);

                            // Page 1 replaces the list, so reloading after a new remark does not
                            // duplicate comments.
                            if (pageIndex == 1)
                                commentAdapter.setData(commentBean.getList());
                            else
                                commentAdapter.addData(commentBean.getList());
                        } else {
                            // An empty first page means no comments at all: load-more is turned
                            // off and the placeholder replaces the list.
                            if (pageIndex == 1) {
                                //没有评论
                                refreshLayout.setEnableLoadMore(false);
                                noCommentFrame.setVisibility(View.VISIBLE);
                                commentList.setVisibility(View.GONE);
                            } else {
                                // An empty later page undoes the increment made by load-more, so
                                // the page number points at the last page that had data.
                                pageIndex--;
                                ToastUtils2.showToast("没有更多了");
                            }
                        }
                    }
                } else if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * Nothing is requested when the lecturer id is null or empty.
     */
    private void loadLecturer() {
        if (StringUtils.isEmpty(CourseCache.lecturerId))
            return;

        BlinkPublisher.requestLecturer(CourseCache.lecturerId, new BlinkPublisher.PkApiCallback() {
            @Override
            public void onResponse(boolean success, String body, JSONObject jsonObject) {
                if (success) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseResult<LectureBean>>() {
                    }.getType();
                    ResponseResult<LectureBean> result = (ResponseResult<LectureBean>) NBSGsonInstrumentation.fromJson(gson, body, type);
                    if (result != null && result.getData() != null) {
                        LectureBean lecture = result.getData();
                        ImageLoadHelper.getInstance().loadImage(getContext(), teacherAvatar, lecture.getLecture_image());
                        teacherName.setText(lecture.getRealname());
                        // Shows the trimmed introduction, or fixed fallback text when the
                        // introduction is null or empty.
                        teacherDesc.setText(StringUtils.isNotEmpty(lecture.getIntroduce()) ? lecture.getIntroduce().trim() : "暂无简介");
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayoutApi refreshLayout) {
                pageIndex++;

                loadComments();

            }
        });

        // The listener checks the login state before opening the remark page
        addRemarkText.setOnClickListener(new CourseInfoFragment$5(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result of 1001 for request 1000 reloads comments, starting again from page 1.
        if (requestCode == requestCodeAddRemark && resultCode == resultCodeAddRemark) {
            pageIndex = 1;
            loadComments();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity receives detail updates only if it implements VideoDetailListener.
        if (context instanceof VideoDetailListener)
            listener = (VideoDetailListener) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The WebView is removed from its parent and then destroyed; an IllegalArgumentException
        // is ignored, and the field is cleared so that loadDescription returns early afterwards.
        if (courseDescWeb != null) {
            try {
                if (courseDescWeb.getParent() != null) {
                    ((ViewGroup) courseDescWeb.getParent()).removeView(courseDescWeb);
                }
                courseDescWeb.destroy();
            } catch (IllegalArgumentException e) {
            }
            courseDescWeb = null;
        }
        super.onDetach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_info;
    }

    /**
     * Runs initData again without resetting pageIndex.
     */
    public void reloadData() {
        initData();
    }

    /**
     * Updates the view at once, so addRemarkText must already be bound when this is called.
     */
    public void setCanAddRemark(boolean canAddRemark) {
        this.canAddRemark = canAddRemark;
        updateRemarkVisibility();
    }

    /**
     * Implemented by the host context to receive each successfully parsed course detail, before
     * the detail status is checked.
     */
    public interface VideoDetailListener {
        void onVideoDetailLoaded(VideoDetailBean detailBean);
    }
}
