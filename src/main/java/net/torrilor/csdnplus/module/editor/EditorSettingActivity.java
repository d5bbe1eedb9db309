/*
 * Runs the screen where a blog article's settings are chosen before it is saved as a draft or
 * published: cover, origin type, visibility, tags, columns and a bound creator activity. onCreate
 * takes the article, editor type and base data from EditorSaver. renderArticle then paints every
 * option from the article fields, so each option click writes one field and calls renderArticle
 * again. Tags and columns are chosen in RecommendedTagOrColumnActivity, which gets its data
 * through a sticky EventBus post and answers with a SelectionEvent handled by selectTag. A cover
 * goes from picker to a 16:9 crop to an upload, and the returned URL is kept in coverImageUrl.
 * Saving validates the choices, copies view state back with syncArticleFromViews, sends the
 * article through the Markdown or rich-text saver and, on success, posts EditorFinishEvent and
 * closes.
 */
package net.torrilor.csdnplus.module.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.EditorArticleBean;
import net.torrilor.csdnplus.bean.EditorBaseBean;
import net.torrilor.csdnplus.bean.OssImageUploadResultBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SaveEditorBean;
import net.torrilor.csdnplus.bean.event.EditorFinishEvent;
import net.torrilor.csdnplus.module.editor.bean.EventSelectBeans;
import net.torrilor.csdnplus.module.editor.bean.Tags;
import net.torrilor.csdnplus.module.userlead.interest.model.InterestTagEntity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.roundview.RoundView;
import net.torrilor.tools.file.FileUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CsdnUtils;
import unnamed.EditorSaver;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImagePicker;
import unnamed.ImageUtils;
import unnamed.ImageLoader2;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import unnamed.OssUploadCallback;
import unnamed.PermissionCallback;
import unnamed.PermissionInterceptor;
import unnamed.SaveEditorCallback;
import unnamed.SelectionEvent;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.WatermarkManager;

/**
 * Acts as its own click listener for all option views. The article field is the shared model that
 * render, sync and save read and write, while coverImageUrl, selectedTags and selectedColumns hold
 * the screen's current choices until they are written back into it.
 */
public class EditorSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two cover choices map to cover_type 0 (no image) and 1 (single image); renderArticle
     * draws the selected one with the accent text and stroke color.
     */
    @BindView(R.id.tv_cover_notimg)
    RoundTextView tv_cover_notimg;
    @BindView(R.id.tv_cover_singleimg)
    RoundTextView tv_cover_singleimg;

    /**
     * The origin buttons set the article type to "1", "2" or "4", matching TYPE_REMOTE,
     * TYPE_REPRINTED and TYPE_TRANSLATION.
     */
    @BindView(R.id.tv_type_remote)
    RoundTextView tv_type_remote;  //原创
    @BindView(R.id.tv_type_reprinted)
    RoundTextView tv_type_reprinted;//转载
    @BindView(R.id.tv_type_translation)
    RoundTextView tv_type_translation;//翻译

    /**
     * The visibility buttons set post_formats to one of the PERMISSION_ strings;
     * tv_permissions_vip is hidden while the type is "2".
     */
    @BindView(R.id.tv_permissions_fans)
    RoundTextView tv_permissions_fans;
    @BindView(R.id.tv_permissions_private)
    RoundTextView tv_permissions_private;
    @BindView(R.id.tv_permissions_public)
    RoundTextView tv_permissions_public;
    @BindView(R.id.tv_permissions_vip)
    RoundTextView tv_permissions_vip;

    /**
     * Summary texts for the chosen columns and tags, filled by refreshSelectedLabels.
     */
    @BindView(R.id.tv_column)
    TextView tv_column;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * tv_save saves with STATUS_DRAFT and is shown only while the article status is null or "2";
     * tv_post always saves with STATUS_PUBLISH.
     */
    @BindView(R.id.tv_save)
    RoundTextView tv_save;
    @BindView(R.id.tv_post)
    RoundTextView tv_post;

    /**
     * Registered for clicks, but onClick has no case for its id, so a tap here only reaches the
     * click tracking call at the end of onClick.
     */
    @BindView(R.id.big)
    ConstraintLayout big;
    /**
     * Cover preview and its remove button; both become visible once a cover URL is known, and both
     * are hidden when the cover is removed.
     */
    @BindView(R.id.add_img_single)
    ImageView add_img_single;
    @BindView(R.id.img_cancle_single)
    ImageView img_cancle_single;
    @BindView(R.id.rl_img_single)
    RoundRelativeLayout rl_img_single;
    @BindView(R.id.rlslidBack)
    RelativeLayout rlslidBack;

    /**
     * Original-link input. Its row is visible for types "2" and "4", syncArticleFromViews copies
     * its text into original_link, and saveArticle requires it for type "2".
     */
    @BindView(R.id.et_source)
    EditText et_source;
    @BindView(R.id.rv_source)
    RoundView rv_source;
    @BindView(R.id.ll_source)
    LinearLayout ll_source;
    @BindView(R.id.iv_source_cancel)
    ImageView iv_source_cancel;

    @BindView(R.id.ll_choose_label)
    LinearLayout ll_choose_label;
    @BindView(R.id.ll_chose_column)
    LinearLayout ll_chose_column;

    /**
     * Row that shows the name of a bound creator activity once loadCreatorActivity has fetched it.
     */
    @BindView(R.id.tv_creator_activity_name)
    TextView tv_creator_activity_name;
    @BindView(R.id.ll_creator_activity)
    LinearLayout ll_creator_activity;

    public boolean loading;

    /**
     * Request code for the photo picker. Crop requests use the photo index as their code, so this
     * value must not clash with 0 or any other index.
     */
    public static final int REQUEST_CODE_PICK_PHOTOS = 16000;
    /**
     * 照片选中部分
     */
    public ArrayList<String> selectedPhotoPaths = new ArrayList<>();
    /**
     * Output Uri of the latest crop; createCropIntent sets it when imageTarget is 0, and
     * uploadCoverImage reads the image back from it.
     */
    public Uri cameraUri;
    /**
     * 当前选择图片的目标，0：单图封面
     */
    public int imageTarget;
    /**
     * URL of the existing or uploaded cover. It is the only cover source that syncArticleFromViews
     * writes back, and an empty value blocks saving while cover_type is 1.
     */
    public String coverImageUrl;

    /**
     * Candidates from the last tag recommendation, each carrying a group name: "common" for the
     * common list, otherwise the key of the map group it came from.
     */
    public ArrayList<InterestTagEntity> tagCandidates = new ArrayList<>();
    /**
     * Current tag and column choices. renderArticle seeds them from the article's comma-separated
     * strings, and selectTag replaces them with what the picker screen sends back.
     */
    public ArrayList<InterestTagEntity> selectedTags = new ArrayList<>();
    public ArrayList<InterestTagEntity> selectedColumns = new ArrayList<>();
    /**
     * Column names offered in the picker; renderArticle replaces them with the base bean's list
     * when that list has entries.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * The article edited on this screen and the base data that supplies column names, both taken
     * from EditorSaver in onCreate.
     */
    public EditorArticleBean article;
    public EditorBaseBean baseBean;
    /**
     * Cover uploader, fetched lazily on the first upload.
     */
    public WatermarkManager imageUploader;

    /**
     * 编辑器类别 、0,1
     */
    public int editorType;
    /**
     * Values of editorType; submitArticle picks the Markdown saver for 1 and the rich-text saver
     * for 0.
     */
    public static final int EDITOR_TYPE_RICH_TEXT = 0;
    public static final int EDITOR_TYPE_MARKDOWN = 1;
    /**
     * 博客来源，1：原创、 2：转载、 4：翻译
     */
    public static final String TYPE_REMOTE = "1";
    public static final String TYPE_REPRINTED = "2";
    public static final String TYPE_TRANSLATION = "4";
    /**
     * 博客文章的权限
     */
    public static final String PERMISSION_PUBLIC = "public";
    public static final String PERMISSION_PRIVATE = "private";
    public static final String PERMISSION_VIP = "read_need_vip";
    public static final String PERMISSION_FANS = "read_need_fans";
    /**
     * 博客文章的发布状态
     */
    public static final String STATUS_PUBLISH = "0";
    public static final String STATUS_DRAFT = "2";
    public static final int COVER_TYPE_SINGLE = 1;

    /**
     * Layout whose views ButterKnife.bind in onCreate binds to the fields above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_editor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initClick and renderArticle, which use the bound views.
        ButterKnife.bind(this);
        current = new PageTrace("blog.setting");
        // The article, the editor type and the base bean are all read from EditorSaver's cache
        // before clearCache below empties it.
        article = EditorSaver.getArticle();
        editorType = EditorSaver.getType();
        if (article == null) {
            ToastUtils.show("数据异常");
            finish();
        }
        // Registration lets selectTag receive SelectionEvent answers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initClick();
        baseBean = EditorSaver.getBaseBean();
        EditorSaver.clearCache();
        // A missing base bean is replaced with an empty one so renderArticle can call getCategorys
        // on it.
        if (baseBean == null) {
            baseBean = new EditorBaseBean();
        }
        renderArticle();
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        // A non-empty creator_activity_id triggers a request for the activity's name; without one,
        // the activity row stays as the layout defines it.
        if (article != null && StringUtils2.isNotEmpty(article.creator_activity_id)) {
            // 已绑定活动，尝试调用接口获取活动名称
            loadCreatorActivity(article.creator_activity_id);
        }

    }

    /**
     * Routes every option view, plus the back button and the big layout, to onClick.
     */
    private void initClick() {
        rlslidBack.setOnClickListener(this);
        iv_source_cancel.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_post.setOnClickListener(this);
        rl_img_single.setOnClickListener(this);
        add_img_single.setOnClickListener(this);
        img_cancle_single.setOnClickListener(this);
        tv_cover_notimg.setOnClickListener(this);
        tv_cover_singleimg.setOnClickListener(this);
        tv_type_remote.setOnClickListener(this);
        tv_type_reprinted.setOnClickListener(this);
        tv_type_translation.setOnClickListener(this);
        tv_permissions_public.setOnClickListener(this);
        tv_permissions_private.setOnClickListener(this);
        tv_permissions_fans.setOnClickListener(this);
        tv_permissions_vip.setOnClickListener(this);
        ll_choose_label.setOnClickListener(this);
        ll_chose_column.setOnClickListener(this);
        big.setOnClickListener(this);
    }

    /**
     * Requests recommended tags for the article's title and content, then opens
     * RecommendedTagOrColumnActivity: type 2 for tags, type 3 for columns. The loading dialog is
     * closed on both response and failure. A missing body or data stops here without opening the
     * picker.
     */
    @SingleClick
    private void requestWorkTag(int type) {
        KeyboardUtils.showLoading(this, "正在获取标签");
        Map<String, Object> map = new HashMap<>();
        map.put("title", article.getTitle());
        map.put("content", article.getContent());
        ApiClient.getEditorService().getRecommendTags(map).enqueue(new ApiCallback<ResponseResult<Tags>>() {

            @Override
            public void onResponse(ApiCall<ResponseResult<Tags>> call, ApiResponse<ResponseResult<Tags>> response) {
                KeyboardUtils.dismissLoading();
                if (response.body() == null || response.body().getData() == null) return;
                // For tags, the response becomes candidates: all common entries first, then each
                // map group's entries in map iteration order. Example: common [a, b] and list {g:
                // [c]} give a(common), b(common) and c(g), none preselected.
                if (type == 2) {
                    Map<String, ArrayList<String>> list = response.body().data.getList();
                    ArrayList<String> common = response.body().data.getCommon();
                    // Candidates from an earlier request are dropped before the new ones are added.
                    tagCandidates.clear();
                    for (int i = 0; i < common.size(); i++) {
                        tagCandidates.add(new InterestTagEntity("common", common.get(i), false));
                    }
                    for (Map.Entry<String, ArrayList<String>> entry : list.entrySet()) {
                        System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            tagCandidates.add(new InterestTagEntity(entry.getKey(), entry.getValue().get(i), false));
                        }
                    }
                    // The picker is started before the sticky post. A sticky event stays on the
                    // bus, so the new screen still receives it when it registers after this post.
                    Intent intent = new Intent(EditorSettingActivity.this, RecommendedTagOrColumnActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    EventBus.getDefault().postSticky(
                            new EventSelectBeans(2, categoryNames, tagCandidates, selectedTags)
                    );

                } else {
                    Intent intent = new Intent(EditorSettingActivity.this, RecommendedTagOrColumnActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    EventBus.getDefault().postSticky(
                            new EventSelectBeans(3, categoryNames, tagCandidates, selectedColumns)
                    );

                }

            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Tags>> call, Throwable tr) {
                KeyboardUtils.dismissLoading();
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Receives on the main thread the choices made in RecommendedTagOrColumnActivity. The lists
     * are replaced rather than merged, so deselected entries disappear; event types other than 2
     * and 3 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectTag(SelectionEvent event) {
        if (event.getType() == 2) {
            selectedTags.clear();
            selectedTags.addAll(event.getSelected());
            refreshSelectedLabels();
        } else if (event.getType() == 3) {
            selectedColumns.clear();
            selectedColumns.addAll(event.getSelected());
            refreshSelectedLabels();
        }

    }




    /**
     * Pairs with the register call in onCreate so the destroyed activity no longer receives
     * events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Writes the summary texts and copies the current choices into the article. Example: three
     * tags and no column show "已选择3个标签" and "请选择". The article then gets the three tags and an
     * empty column list rather than null, and saveArticle's tag check reads that list.
     */
    public final void refreshSelectedLabels() {
        if (selectedTags != null && selectedTags.size() > 0) {
            tv_label.setText("已选择" + selectedTags.size() + "个标签");
            article.setSelectTags(selectedTags);
        } else {
            tv_label.setText("请选择");
            article.setSelectTags(new ArrayList<InterestTagEntity>());
        }
        if (selectedColumns != null && selectedColumns.size() > 0) {
            tv_column.setText("已选择" + selectedColumns.size() + "个专栏");
            article.setSelectCategories(selectedColumns);
        } else {
            tv_column.setText("请选择");
            article.setSelectCategories(new ArrayList<InterestTagEntity>());
        }
    }

    /**
     * Repaints every option from the article and runs again after each option click, so the
     * article fields, not the views, decide what is shown.
     */
    public final void renderArticle() {
        if (article == null) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        tv_title.setText(article.getTitle());
        // A null or draft status keeps the save-draft button; any other status leaves only
        // posting.
        if (article.getStatus() == null || "2".equals(article.getStatus())) {
            tv_save.setVisibility(View.VISIBLE);
        } else {
            tv_save.setVisibility(View.GONE);
        }
        // Cover types other than 0 and 1 leave both cover buttons and the preview as they are.
        if (article.getCover_type() == 0) {
            tv_cover_notimg.setTextColor(getResources().getColor(R.color.color_fc5531));
            tv_cover_notimg.setStrokeColor(getResources().getColor(R.color.color_fc5531));
            tv_cover_singleimg.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
            tv_cover_singleimg.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));

            rl_img_single.setVisibility(View.GONE);
        } else if (article.getCover_type() == 1) {
            tv_cover_singleimg.setTextColor(getResources().getColor(R.color.color_fc5531));
            tv_cover_singleimg.setStrokeColor(getResources().getColor(R.color.color_fc5531));
            tv_cover_notimg.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
            tv_cover_notimg.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));

            rl_img_single.setVisibility(View.VISIBLE);


            // The first existing cover image becomes coverImageUrl and is shown in the preview;
            // any further images are not used.
            if (article.getCover_images() != null && article.getCover_images().size() > 0) {
                coverImageUrl = article.getCover_images().get(0);
                if (add_img_single != null) {
                    ImageLoader2.getInstance().loadImage(this, coverImageUrl, add_img_single);
                }
                img_cancle_single.setVisibility(View.VISIBLE);
                add_img_single.setVisibility(View.VISIBLE);
            }
        }
        // The cover list is emptied right after being read, so coverImageUrl becomes the only
        // holder of the cover, and syncArticleFromViews rebuilds the list from it. On later
        // renders the list is empty, so the preview keeps what it already shows.
        article.setCover_images(new ArrayList<>());

        // Type "1" hides the source row and allows the VIP option. "2" shows the source input and
        // hides VIP. "4" shows the source input, keeps rv_source's space with INVISIBLE and allows
        // VIP. Any other value leaves these views unchanged.
        switch (article.getType()) {
            case "1":
                tv_type_remote.setTextColor(getResources().getColor(R.color.color_fc5531));
                tv_type_remote.setStrokeColor(getResources().getColor(R.color.color_fc5531));
                tv_type_reprinted.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_type_reprinted.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                tv_type_translation.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_type_translation.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                ll_source.setVisibility(View.GONE);
                rv_source.setVisibility(View.GONE);
                tv_permissions_vip.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_type_reprinted.setTextColor(getResources().getColor(R.color.color_fc5531));
                tv_type_reprinted.setStrokeColor(getResources().getColor(R.color.color_fc5531));
                tv_type_remote.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_type_remote.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                tv_type_translation.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_type_translation.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                ll_source.setVisibility(View.VISIBLE);
                rv_source.setVisibility(View.VISIBLE);
                // An existing original link is copied into the input only when it is non-empty, so
                // a later render with an empty link does not wipe typed text.
                if (!TextUtils.isEmpty(article.getOriginal_link())) {
                    et_source.setText(article.getOriginal_link());
                }
                tv_permissions_vip.setVisibility(View.GONE);
                break;
            case "4":
                tv_type_translation.setTextColor(getResources().getColor(R.color.color_fc5531));
                tv_type_translation.setStrokeColor(getResources().getColor(R.color.color_fc5531));
                tv_type_reprinted.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_type_reprinted.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                tv_type_remote.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_type_remote.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                ll_source.setVisibility(View.VISIBLE);
                rv_source.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(article.getOriginal_link())) {
                    et_source.setText(article.getOriginal_link());
                }
                tv_permissions_vip.setVisibility(View.VISIBLE);
                break;
        }
        // An empty visibility defaults to public, both in the views and in the article itself.
        if (StringUtils2.isEmpty(article.getPost_formats())) {
            article.setPost_formats(PERMISSION_PUBLIC);
        }
        // The chosen visibility gets the accent color and the other three get the day or night
        // neutral colors; an unknown value leaves all four untouched.
        switch (article.getPost_formats()) {
            case PERMISSION_PUBLIC:
                tv_permissions_public.setTextColor(getResources().getColor(R.color.color_fc5531));
                tv_permissions_public.setStrokeColor(getResources().getColor(R.color.color_fc5531));
                tv_permissions_private.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_private.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                tv_permissions_fans.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_fans.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                tv_permissions_vip.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_vip.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                break;
            case PERMISSION_PRIVATE:
                tv_permissions_private.setTextColor(getResources().getColor(R.color.color_fc5531));
                tv_permissions_private.setStrokeColor(getResources().getColor(R.color.color_fc5531));
                tv_permissions_public.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_public.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                tv_permissions_fans.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_fans.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                tv_permissions_vip.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_vip.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                break;
            case PERMISSION_VIP:
                tv_permissions_vip.setTextColor(getResources().getColor(R.color.color_fc5531));
                tv_permissions_vip.setStrokeColor(getResources().getColor(R.color.color_fc5531));
                tv_permissions_private.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_private.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                tv_permissions_fans.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_fans.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                tv_permissions_public.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_public.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                break;
            case PERMISSION_FANS:
                tv_permissions_fans.setTextColor(getResources().getColor(R.color.color_fc5531));
                tv_permissions_fans.setStrokeColor(getResources().getColor(R.color.color_fc5531));
                tv_permissions_private.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_private.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                tv_permissions_public.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_public.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                tv_permissions_vip.setTextColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_1C1C28) : getResources().getColor(R.color.color_E8E8F0));
                tv_permissions_vip.setStrokeColor(CSDNApp.isDayMode ? getResources().getColor(R.color.color_CCCCD8) : getResources().getColor(R.color.color_555570));
                break;
        }
        // Tags parsed from the comma-separated string replace the current choice, each marked
        // selected; "java,android" gives two entries. An empty string leaves selectedTags as it
        // is.
        if (!TextUtils.isEmpty(article.getTags())) {
            selectedTags.clear();
            String[] list = article.getTags().split(",");
            for (int i = 0; i < list.length; i++) {
                selectedTags.add(new InterestTagEntity(list[i], true));
            }
        }
        // Columns are rebuilt the same way from the categories string.
        if (!TextUtils.isEmpty(article.getCategories())) {
            selectedColumns.clear();
            String[] list = article.getCategories().split(",");
            for (int i = 0; i < list.length; i++) {
                selectedColumns.add(new InterestTagEntity(list[i], true));
            }
        }
        refreshSelectedLabels();
        // categoryNames takes the base bean's list only when it has entries; otherwise the earlier
        // list stays.
        if (baseBean.getCategorys() != null && baseBean.getCategorys().size() > 0) {
            categoryNames = baseBean.getCategorys();
        }
    }

    /**
     * Copies the cover, source link and flags back into the article before leaving, as the
     * on-screen back button also does.
     */
    @Override
    public void onBackPressed() {
        syncArticleFromViews();
        super.onBackPressed();
    }

    /**
     * Sends a show event for this screen each time it comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalysisTrackingUtils.trackEditorSettingShow();
    }

    /**
     * Each option click writes one article field and calls renderArticle; save, post, image and
     * tag clicks start their own flows. Click tracking runs after the switch for every view,
     * whether a case matched or not.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlslidBack:
                syncArticleFromViews();
                finish();
                break;
            case R.id.tv_save:
                saveArticle(STATUS_DRAFT);
                break;
            case R.id.tv_post:
                saveArticle(STATUS_PUBLISH);
                break;
            case R.id.rl_img_single:
            case R.id.add_img_single:
                // imageTarget 0 tells createCropIntent and uploadCoverImage that the image is the
                // single cover; the picker is limited to one photo.
                imageTarget = 0;
                openPhotoPicker(1);
                break;
            case R.id.img_cancle_single:
                // Clearing the URL hides the preview. While cover_type is 1, saveArticle then
                // refuses to save until a new cover is uploaded.
                coverImageUrl = "";
                img_cancle_single.setVisibility(View.GONE);
                add_img_single.setVisibility(View.GONE);
                break;
            case R.id.tv_cover_notimg:
                article.setCover_type(0);
                renderArticle();
                break;

            case R.id.tv_cover_singleimg:
                article.setCover_type(1);
                renderArticle();
                break;
            case R.id.tv_type_remote:
                article.setType("1");

                renderArticle();
                break;
            case R.id.tv_type_reprinted:
                // A reprint cannot keep VIP visibility, whose button renderArticle hides for this
                // type, so it falls back to public.
                article.setType("2");
                if (PERMISSION_VIP.equals(article.getPost_formats())) {
                    article.setPost_formats(PERMISSION_PUBLIC);
                }
                renderArticle();
                break;
            case R.id.tv_type_translation:
                article.setType("4");
                renderArticle();
                break;
            case R.id.tv_permissions_public:
                article.setPost_formats(PERMISSION_PUBLIC);
                renderArticle();
                break;
            case R.id.tv_permissions_private:
                article.setPost_formats(PERMISSION_PRIVATE);
                renderArticle();
                break;
            case R.id.tv_permissions_fans:
                article.setPost_formats(PERMISSION_FANS);
                renderArticle();
                break;
            case R.id.tv_permissions_vip:
                article.setPost_formats(PERMISSION_VIP);
                renderArticle();
                break;
            // 2 asks for tags and 3 for columns; see requestWorkTag.
            case R.id.ll_choose_label:
                requestWorkTag(2);
                break;
            case R.id.ll_chose_column:
                requestWorkTag(3);
                break;
            case R.id.iv_source_cancel:
                et_source.setText("");
                break;
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Copies screen state into the article. The cover list becomes [coverImageUrl] when cover_type
     * is 1 and the URL is non-empty, and an empty list in every other case.
     */
    public final void syncArticleFromViews() {
        if (article == null) {
            ToastUtils.show("数据异常");
            finish();
        }
        ArrayList<String> coverImages = new ArrayList<>();
        if (article.getCover_type() == 1) {
            if (!TextUtils.isEmpty(coverImageUrl)) {
                coverImages.add(coverImageUrl);
            }
            article.setCover_images(coverImages);
        } else {
            article.setCover_images(coverImages);
        }
        // Taken together, the steps below leave original_link equal to the input text and
        // authorized_status true for every type: the first check covers all cases except type "2"
        // with empty text, and the second covers "2" and "4".
        String source = et_source.getText().toString();
        if (!"2".equals(article.getType()) || !TextUtils.isEmpty(source)) {
            article.setOriginal_link(source);
            article.setAuthorized_status(true);
        }
        String sourceText = et_source.getText().toString();
        article.setOriginal_link(sourceText);
        if ("2".equals(article.getType()) || "4".equals(this.article.getType())) {
            this.article.setAuthorized_status(true);
        }
        this.article.setOriginal_link(source);
        article.setNot_auto_saved("1");
    }

    /**
     * Replaces the article and repaints. A null argument makes renderArticle show the error toast
     * and finish.
     */
    public void setArticle(EditorArticleBean article) {
        this.article = article;
        renderArticle();

    }

    /**
     * Opens the image picker with preview, camera and the app's day or night mode. Permission
     * requests go to CsdnUtils under this screen's key, and the result returns to onActivityResult
     * under REQUEST_CODE_PICK_PHOTOS.
     */
    public final void openPhotoPicker(int maxCount) {
        ImagePicker.getInstance().maxCount(maxCount)
                .previewEnabled(true)
                .cameraEnabled(true)
                .dayMode(CSDNApp.isDayMode)
                .permissionInterceptor(new PermissionInterceptor() {
                    @Override
                    public boolean intercept(int type, PermissionCallback permissionCallback) {
                        return CsdnUtils.requestPermissionForType(EditorSettingActivity.this, type, "type_editor_setting_activity", permissionCallback);
                    }
                }).start(this, REQUEST_CODE_PICK_PHOTOS);
    }

    /**
     * Builds a system crop Intent for the first selected photo that writes into a new
     * timestamp-named PNG in FileUtils.PIC_DIR. It returns null when no photo is selected or the
     * file cannot be created, and the caller then launches nothing.
     */
    public final Intent createCropIntent() {
        try {
            File cropFile = new File(FileUtils.PIC_DIR, System.currentTimeMillis() + ".png");
            // A file with the same millisecond name is deleted first, so createNewFile starts from
            // an empty file.
            if (cropFile.exists()) {
                cropFile.delete();
            }
            cropFile.createNewFile();
            final Uri output = ImageUtils.getImageUri(this, cropFile);

            // 未选择图片
            if (selectedPhotoPaths == null || selectedPhotoPaths.size() < 1) {
                return null;
            }

            // Build source Uri from the first selected path (crop the first selected image).
            String sourcePath = selectedPhotoPaths.get(0);
            File sharedFile = new File(sourcePath);
            // The photo is shared through the app's FileProvider authority, so the crop app needs
            // the read grant added below.
            Uri source = FileProvider.getUriForFile(this, "net.torrilor.csdnplus.provider", sharedFile);
            // The output Uri is kept only for the cover target, for uploadCoverImage to read after
            // the crop returns.
            if (imageTarget == 0) {
                cameraUri = output;
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
/*        获取图片的URI权限*/
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", true);
            // aspect ratio of cropping area
            intent.putExtra("aspectX", 16);
            intent.putExtra("aspectY", 9);

            // output size
            intent.putExtra("outputX", 1200);
            intent.putExtra("outputY", 675);
            intent.putExtra("scale", true);
            // With return-data false, the cropped image is written to EXTRA_OUTPUT instead of
            // coming back inside the result Intent.
            intent.putExtra("return-data", false);
            if (source != null) {
                intent.setDataAndType(source, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the cropped image from cameraUri, re-saves it through ImageUtils.saveCroppedImage and
     * uploads that file. On success with a non-empty URL, coverImageUrl takes it and the preview
     * shows it. Any exception while reading or saving is printed and the upload is skipped.
     */
    public void uploadCoverImage() {
        final Uri imageUri;
        try {
            imageUri = imageTarget == 0 ? cameraUri : null;
            if (getContentResolver() == null) return;
            final Bitmap bitmap;
            // try-with-resources closes the stream after decoding, before the saved copy is
            // measured and uploaded.
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            String path = ImageUtils.saveCroppedImage(bitmap);
            if (path != null) {
                File imageFile = new File(path);
                // A size above 3 from getFileSizeInUnit with unit code 3 stops here with a toast,
                // before the loading dialog is shown.
                double size = FileUtils.getFileSizeInUnit(path, 3);
                if (size > 3) {
                    ToastUtils.show("图片过大超过支持");
                    return;
                }
                // The uploader is fetched on first use and reused for later covers.
                if (imageUploader == null) imageUploader = WatermarkManager.getInstance();
                String absolutePath = imageFile.getAbsolutePath();
                KeyboardUtils.showLoading(this, "上传中..");
                imageUploader.requestDirectBlog(false, absolutePath, new OssUploadCallback() {
                    @Override
                    public void onSuccess(OssImageUploadResultBean bean) {
                        String imageUrl;
                        imageUrl = bean.imageUrl;
                        if (StringUtils2.isNotEmpty(imageUrl)) {
                            if (imageTarget == 0) {
                                coverImageUrl = imageUrl;
                                if (add_img_single != null) {
                                    img_cancle_single.setVisibility(View.VISIBLE);
                                    add_img_single.setVisibility(View.VISIBLE);

                                    ImageLoader2.getInstance().loadImage(EditorSettingActivity.this, coverImageUrl, add_img_single);
                                }
                            }
                        }
                        // The loading dialog is dismissed on success even when the returned URL is
                        // empty; in that case the cover stays unchanged.
                        KeyboardUtils.dismissLoading();
                    }

                    @Override
                    public void onFailure(String message) {
                        KeyboardUtils.dismissLoading();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two kinds of result: the picker's selected photos under REQUEST_CODE_PICK_PHOTOS,
     * and crop results whose request code is a photo index.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_PHOTOS:
                // A null Intent or a missing extra leaves selectedPhotoPaths empty, so no crop
                // starts.
                ArrayList<DavinciPhoto> selectedPhotos = data != null ? data.getParcelableArrayListExtra("SELECTED_PHOTOS") : null;
                selectedPhotoPaths.clear();
                if (selectedPhotos != null) {
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        selectedPhotoPaths.add(selectedPhotos.get(i).path);
                    }
                }
                // 开始遍历所有需要执行的crop步骤
                for (int i = selectedPhotoPaths.size() - 1; i > -1; i--) {
                    Intent albumIntent = createCropIntent();
                    if (albumIntent != null) {
                        startActivityForResult(albumIntent, i);
                    }
                }
                break;
            // 裁剪返回（请求码为图片序号）
            case 0:
                uploadCoverImage();
                break;
        }
    }

    /**
     * Validates in order: title, cover URL for cover_type 1, original link for type "2", then at
     * least one tag. It stops at the first failure with a toast. It then syncs view state, sets
     * the status, records the click and starts submitArticle behind a loading dialog; the error
     * path dismisses the dialog and the success path closes the screen.
     */
    public final void saveArticle(String status) {
        if (article == null) {
            return;
        }
        if (TextUtils.isEmpty(article.getTitle())) {
            ToastUtils.show("标题异常");
            return;
        }
        if (article.getCover_type() == 1 && TextUtils.isEmpty(coverImageUrl)) {
            ToastUtils.show("未选择封面");
            return;
        }
        String sourceLink;
        sourceLink = et_source.getText().toString();
        if ("2".equals(article.getType()) && TextUtils.isEmpty(sourceLink)) {
            ToastUtils.show("转载请上传原文地址");
            return;
        }

        // The tag check reads the article's list, which refreshSelectedLabels keeps in step with
        // selectedTags.
        if (article.getSelectTags() == null || article.getSelectTags().size() == 0) {
            ToastUtils.show("未选择标签");
            return;
        }
        syncArticleFromViews();
        article.setNot_auto_saved("1");
        article.setStatus(status);

        // From here on, a local editorType string shadows the int field; only type is derived from
        // the field.
        String type = editorType == 1 ? "MD" : "富文本";

        String editorType = article.isNew() ? "新建文章" : "二次编辑";
        if (STATUS_PUBLISH.equals(article.getStatus())) {
            AnalysisTrackingUtils.trackPublishClick(type, editorType);
        } else {
            AnalysisTrackingUtils.trackSaveDraftClick(type, editorType);
        }
        KeyboardUtils.showLoading(this, "正在保存..");
        submitArticle();
    }

    /**
     * Sends the article through the saver that matches editorType. In both branches, success goes
     * to handleSaveResult and onFailure is routed into onError with code -1.
     */
    public final void submitArticle() {
        if (EDITOR_TYPE_MARKDOWN == editorType) {
            EditorSaver.saveMarkdown(article, new SaveEditorCallback() {
                @Override
                public void onSuccess(SaveEditorBean bean) {
                    handleSaveResult(bean);
                }

                @Override
                public void onFailure(String message) {
                    onError(-1, message);

                }

                @Override
                public void onError(int code, String message) {
                    KeyboardUtils.dismissLoading();
                    // Code 400300001 only closes the loading dialog, with no toast; other errors
                    // show the message when it is non-empty.
                    if (code == 400300001) {

                        return;
                    }
                    if (StringUtils2.isNotEmpty(message)) ToastUtils.show(message);
                }
            });
        } else if (EDITOR_TYPE_RICH_TEXT == editorType) {
            EditorSaver.saveRichText(article, new SaveEditorCallback() {
                @Override
                public void onSuccess(SaveEditorBean bean) {
                    handleSaveResult(bean);
                }

                @Override
                public void onFailure(String message) {
                    onError(-1, message);
                }

                @Override
                public void onError(int code, String message) {
                    KeyboardUtils.dismissLoading();
                    if (code == 400300001) {

                        return;
                    }
                    if (StringUtils2.isNotEmpty(message)) ToastUtils.show(message);
                }
            });
        }
    }

    /**
     * Status "0" counts as a publish: it tracks a publish success, shows the under-review toast
     * and reports the release event with the editor label. Any other status is tracked and
     * reported as a saved draft. The screen then closes through notifyEditorFinished, even when
     * article is null.
     */
    public final void handleSaveResult(SaveEditorBean bean) {
        if (article != null) {
            String type = editorType == 1 ? "MD" : "富文本";

            String editorType = article.isNew() ? "新建文章" : "二次编辑";
            if ("0".equals(article.getStatus())) {
                AnalysisTrackingUtils.trackPublishSuccess(type, editorType);
            } else {
                AnalysisTrackingUtils.trackSaveDraftSuccess(type, editorType);
            }
            if ("0".equals(article.getStatus())) {
                ToastUtils.show("发布成功！正在审核中");
                Map<String, Object> map = new HashMap<>();
                map.put("editor", type);
                LogReportUtils.uploadEvent("n_release_expo", map);
            } else {
                LogReportUtils.uploadEvent("n_susa_expo", null);
                ToastUtils.show("草稿已保存,请前往创作中心查看");
            }
        }
        notifyEditorFinished();

    }


    /**
     * Posts a plain, non-sticky EditorFinishEvent, so only subscribers registered at this moment
     * receive it, then closes this screen.
     */
    public final void notifyEditorFinished() {
        EventBus.getDefault().post(new EditorFinishEvent());
        finish();
    }

    /**
     * 加载已绑定的创作中心活动详情
     *
     * @param activityId 活动 ID
     */
    public final void loadCreatorActivity(String activityId) {
        // The name is shown and the row revealed only when both body and data are present; a
        // failure leaves the row as it was.
        ApiClient.getCreatorService().getCreatorActivity(activityId).enqueue(new ApiCallback<ResponseResult<EditorArticleBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<EditorArticleBean>> call, ApiResponse<ResponseResult<EditorArticleBean>> response) {
                if (response.body() == null || response.body().getData() == null) return;
                tv_creator_activity_name.setText((response.body().data).name);
                ll_creator_activity.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<EditorArticleBean>> call, Throwable tr) {

            }
        });
    }
}
