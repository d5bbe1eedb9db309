/*
 * Composes and submits a forum post: a title, a body with an emoji panel, a section, an optional
 * reward score and up to six images. Section and score come from separate screens that report back
 * through static callback fields. Picked images arrive in onActivityResult into selImageList, the
 * list shared with the adapter and the pickers. Publishing disables the button and uploads the
 * images one at a time through the self-calling uploadPicture, collecting their URLs in picUrls.
 * createTopic then validates the input, appends image tags and posts a signed parameter map.
 * Keyboard and emoji changes resize the scroll view's bottom margin.
 */
package com.torrilor.bbscomponent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrilor.bbscomponent.BaseActivity;
import com.torrilor.bbscomponent.BbsApplication;
import com.torrilor.bbscomponent.Permissions;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.adapter.ImagePickerAdapter;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.dataviews.EmojiView;
import com.torrilor.bbscomponent.dataviews.view.CSDNEditText;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.listener.KeyboardChangeListener;
import com.torrilor.bbscomponent.utils.AppUtil;
import com.torrilor.bbscomponent.utils.CreatTopicUtils;
import com.torrilor.bbscomponent.utils.CsdnLog;
import com.torrilor.bbscomponent.utils.DensityUtil;
import com.torrilor.bbscomponent.utils.MD5;
import com.torrilor.bbscomponent.utils.SecurityV2Util;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.torrilor.bbscomponent.utils.UploadHeadPictureUtils;
import com.torrilor.bbscomponent.utils.ViewShowUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.ImagePickerBuilder;
import unnamed.ImagePicker;
import unnamed.StringUtils2;

/**
 * Implements the image strip's item callbacks so the adapter can report preview, add and delete
 * taps back to this screen; the RouterUri annotation exposes it under the path /bbs/post.
 */
@NBSInstrumented
@RouterUri(path = "/bbs/post")
public class CreateTopicActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Request code passed to requestPermissions for the camera and storage request;
     * onRequestPermissionsResult acts only on this value and hands any other code to the
     * superclass.
     */
    private static final  int CODE_AUTH = 1000;                   //申请相机和写sd卡权限请求
    public NBSTraceUnit _nbs_trace;

    /**
     * User-facing texts; send_which_section is also compared against the section label's current
     * text to detect that no section has been picked yet.
     */
    protected String create_post = "发帖";
    protected String title_not_contain_image = "帖子标题中不能添加图片!";
    protected String give_score = "给分数";
    protected String send_which_section = "发布到哪个板块";
    protected String please_select_section = "请选择版块";
    protected String create_topic_success ="发帖成功";
    protected String create_topic_fail = "发帖失败";
    protected String upload_bbs = "帖子上传中";
    private TextView select_score,select_section;    // 选择版块 积分
    private EditText et_topic_title;
    protected RecyclerView recyclerView;
    protected CSDNEditText etcontent;
    protected ImageView iv_add_face_create_topic;

    private ImageView ivUploadPic;
    private EmojiView emojiView;
    private ImageView ivBack; //返回按钮
    private TextView tvdo,tvtitle; // 发帖

    private ScrollView svPostTopic;
    private RelativeLayout rlslidBack;
    private RelativeLayout.LayoutParams mSvLaoutParams;
    private Activity mActivity;

    /**
     * Set by the section callback, then sent as forumId and used in the signature; null until a
     * section is chosen.
     */
    private String urlname;   //选择的板块
    /**
     * Set by the section callback and forwarded to the score screen as the string "true" or
     * "false".
     */
    private boolean tech_forum = false; // 是否是技术帖
    /**
     * Set by the score callback; stays null until a score is chosen, in which case getParams sends
     * "0".
     */
    private String givescore; //给定的分数
    /**
     * Passed to both the adapter and the image picker, so both cap the selection at six.
     */
    private static final int maxImgCount = 6;               //允许选择图片最大数
    /**
     * The same list object is handed to the adapter and the pickers, so it is updated in place
     * with clear and addAll rather than replaced.
     */
    private ArrayList<String> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;
    /**
     * Server URLs returned by the upload chain, in upload order; cleared on upload failures, on
     * validation rejection and in both create callbacks, so a retry does not carry old URLs.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Index of the next image to upload; doTopic resets it to 0 before each chain starts.
     */
    private int uploadImageIndex=0;

    /**
     * Refetched in getScore on each resume and passed to the score screen; stays 0 until a fetch
     * succeeds.
     */
    private int mScore = 0;

    @Override
    public int getLayoutId() {
        return R.layout.bbs_create_topic_v2_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // init runs before initListener because every listener is attached to a view that init
        // looks up.
        init();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        mActivity = this;
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvdo = (TextView) findViewById(R.id.tvdo);
        select_score = (TextView) findViewById(R.id.select_score);
        select_section = (TextView)  findViewById(R.id.select_section);
        et_topic_title = (EditText) findViewById(R.id.et_topic_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        etcontent = (CSDNEditText) findViewById(R.id.etcontent);
        iv_add_face_create_topic = (ImageView) findViewById(R.id.iv_add_face_create_topic);
        ivUploadPic = (ImageView) findViewById(R.id.iv_topic_upload_pic);
        emojiView = (EmojiView) findViewById(R.id.emoji_view);
        ivBack = (ImageView) findViewById(R.id.slidBack);
        svPostTopic = (ScrollView) findViewById(R.id.sv_post_topic);
        rlslidBack = (RelativeLayout) findViewById(R.id.rlslidBack);

        ivBack.setImageResource(R.drawable.bbs_drawable_title_close);
        tvtitle.setText(create_post);
        tvdo.setVisibility(View.VISIBLE);
        emojiView.setVisibility(View.GONE);
        emojiView.bindEditText(etcontent);
        selImageList = new ArrayList<>();
        // The adapter gets the shared list and the limit of six; item taps and deletes come back
        // through onItemClick and onItemDelete.
        adapter = new ImagePickerAdapter(mActivity, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        adapter.setImageHeight(DensityUtil.dip2px(85)); // image 大小
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Cached once so addSvBottomMargin can change bottomMargin on this same params object and
        // reapply it.
        mSvLaoutParams = (RelativeLayout.LayoutParams) svPostTopic.getLayoutParams();
    }
    private void initListener(){
        // The keyboard listener drives the emoji view's visibility and the scroll view margin
        // whenever the soft keyboard opens or closes.
        emojiView.setOnKeyboardListener(new CreateTopicKeyBoardListener());

        //发布按钮点击
        emojiView.setOnCommentClickListener(new EmojiView.OnCommentClickListener() {
            @Override
            public void onCommentClickListener() {
                doTopic();
            }
        });

        //点击发送按钮
        etcontent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action publishes; returning false leaves every other action to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    doTopic();
                    return true;
                }
                return false;
            }
        });
        // 帖子标题的焦点变化
        et_topic_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 当前有焦点
                if (hasFocus) {
                    iv_add_face_create_topic.setEnabled(false);  //不可点击
                    ivUploadPic.setEnabled(false);    // 不可点击
                } else {
                    iv_add_face_create_topic.setEnabled(true);   //可点击
                    ivUploadPic.setEnabled(true);   //可点击
                }
            }
        });
        // 选择版块
        select_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    // The callback is stored in a static field of the section screen, so it must
                    // be assigned before startActivity; when called it shows the section name and
                    // records the url name and tech flag that the score screen and createTopic use
                    // later.
                    SelectSectionActivity.mSelectSectionListener = new SelectSectionActivity.SelectSectionListener() {
                        @Override
                        public boolean callback(String name,String urlname1,boolean tech_forum1) {
                            select_section.setText(name);
                            tech_forum = tech_forum1;
                            urlname = urlname1;
                            return false;
                        }
                    };
                    Intent intent = new Intent(mActivity, SelectSectionActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    CsdnLog.e("", e.getMessage());
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // 选择分数
        select_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {

                    // A label still showing its placeholder means no section is chosen, so the
                    // score screen is not opened; that screen is passed tech_forum, which only the
                    // section choice sets.
                    if (select_section.getText().equals(send_which_section)){
                        ToastUtils.showTextToast(please_select_section);
                        // The early return repeats the click-exit tracking calls so each entry
                        // call is paired with an exit, as in the other handlers with early
                        // returns.
                        NBSActionInstrumentation.onClickEventExit();
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        return;
                    }
                    SelectScoreActivity.mSelectScoreListener = new SelectScoreActivity.SelectScoreListener() {
                        @Override
                        public boolean callback(String score) {
                            // Example: a chosen score of 5 builds the HTML 给分数 <font
                            // color='0xFAA63E'>5</font> and renders it into the label.
                            givescore = score;
                            StringBuffer str_give_score = new StringBuffer();
                            str_give_score.append(give_score).append(" <font color='0xFAA63E'>").append(givescore).append("</font> ");
                            ViewShowUtils.setHtmlToTextView(select_score, str_give_score.toString());
                            return false;
                        }
                    };
                    Bundle bundle = new Bundle();
                    // tech_forum travels as a string such as "true", while the last fetched score
                    // goes as an int under "score".
                    bundle.putString("tech_forum", tech_forum + "");
                    bundle.putInt("score",mScore);
                    Intent intent = new Intent(mActivity, SelectScoreActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    CsdnLog.e("", e.getMessage());
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // 发布点击事件
        tvdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CsdnLog.i("CreatePostOnClick", "发布");
                // The header button, the emoji view's comment button and the IME send action all
                // end in doTopic, whose disabled-button check stops a second submission from
                // starting.
                doTopic();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        //图片点击
        ivUploadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //判断是否有相机和写sd卡权限
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCameraReadPhone = ContextCompat.checkSelfPermission(CreateTopicActivity.this, Manifest.permission.CAMERA);
                    int checkWriteSdPermission = ContextCompat.checkSelfPermission(CreateTopicActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if(checkCameraReadPhone != PackageManager.PERMISSION_GRANTED || checkWriteSdPermission != PackageManager.PERMISSION_GRANTED) {
                        //申请相机和写sd卡权限
                        ActivityCompat.requestPermissions(CreateTopicActivity.this, Permissions.TAKE_CAMERA_AUTH, CODE_AUTH);
                        NBSActionInstrumentation.onClickEventExit();
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        return;
                    }
                }
                onPictureAddClick();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // 添加表情，键盘点击
        iv_add_face_create_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // 不可编辑状态
                if (et_topic_title.hasFocus()) {
                    ToastUtils.showTextToast(title_not_contain_image);
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    return;
                }
                // The global keyboard flag decides the toggle: with the keyboard up, the emoji
                // panel is shown and the keyboard hidden; otherwise the panel is hidden and the
                // keyboard is shown for the body field.
                if (BbsApplication.isShowKeyboard){
                    emojiView.showEmojiHideBlank();
                    hideInputMethod();
                }else{
                    emojiView.hideEmojiShowBlank();
                    showInputMethod();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // 帖子标题点击
        et_topic_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                showKeyboard();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        //内容输入框点击
        etcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                showKeyboard();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // 退出界面
        rlslidBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Both fields' keyboards are hidden before finish so the soft keyboard closes
                // together with the screen.
                ViewShowUtils.hideInputMethod(et_topic_title);
                ViewShowUtils.hideInputMethod(etcontent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }
    /**
     * 图片操作
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CODE_AUTH:
                //如果请求被取消，数组结果为空
                if(grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    onPictureAddClick();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The score is refetched on every resume, including the return from the section and score
        // screens, so mScore holds the latest server value when the score screen is next opened.
        getScore();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    private void getScore(){
        // The else branch covers both a finishing activity and a missing network, and shows the
        // no-network toast in either case.
        if (!isFinishing() && AppUtil.isNetworkAvailable()){
            Http.getGW("cms-app/v1/bbs/login/score").execute(new HttpResponseCallback<ResponseResult<Integer>>() {
                @Override
                public void onHttpSuccess(ResponseResult<Integer> result) {
                    if(result==null){
                        return;
                    }
                    try {
                        // result.data is an Integer unboxed into an int, so a null data field
                        // throws here; the catch logs it and mScore keeps its previous value.
                        mScore = result.data;
                    } catch (Exception e) {
                        CsdnLog.e("getUC", e.getMessage());
                    }
                }

                @Override
                public void onHttpFailed(String message) {
                }
            });

        }else{
            ToastUtils.showTextToast(getResources().getString(R.string.bbs_not_net_toast));
        }
    }

    /***
     * 图片 点击
     *
     */
    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is the adapter's add cell and opens the picker; any other position opens a
        // preview of the selection starting at that item, without a delete button.
        if (position != -1) {
            ImagePicker.builder().setPhotos(selImageList).setCurrentItem(position).setShowDeleteButton(false).start(this);
        } else {
            onPictureAddClick();
        }
    }

    /**
     * 删除图片
     */
    @Override
    public void onItemDelete(int position) {
        // Out-of-range positions are ignored instead of letting remove throw.
        if (selImageList.size() <= position)
            return;
        selImageList.remove(position);
        adapter.setImages(selImageList);

        // When the last image is removed the body hint comes back and the strip is hidden,
        // matching the empty case in onActivityResult.
        if (selImageList == null || selImageList.size() <= 0) {
            etcontent.setHint("添加内容（至少10个字）");
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 发布
     */
    private void doTopic() {
        // A disabled button means a submission is already in progress, so repeated taps or send
        // actions return here.
        if (!tvdo.isEnabled()) {
            return;
        }
        // The progress dialog is shown before the network check, so the offline branch has to
        // dismiss it again.
        ViewShowUtils.showDialog(CreateTopicActivity.this, upload_bbs);
        if (AppUtil.isNetworkAvailable()){  //判断网络
            try {
                tvdo.setEnabled(false);    //不可点击
                // With images, the upload chain runs first and calls createTopic itself after the
                // last upload; without images the post is created directly.
                if (selImageList != null && selImageList.size() > 0) {
                    uploadImageIndex = 0;   // item index
                    uploadPicture();       //上传图片
                } else {
                    createTopic();         //发布帖子
                }
            } catch (Exception e) {
                // Only errors thrown while starting are handled here; failures that happen later
                // are handled in the request callbacks.
                ViewShowUtils.dismissDialog();
                tvdo.setEnabled(true);      //可点击
                CsdnLog.e("CreatePostOnClick", e.getMessage());
            }
        }else {
            ViewShowUtils.dismissDialog();
            ToastUtils.showTextToast(getString(R.string.bbs_not_net_toast));
        }
    }

    /**
     * 图片上传
     *
     */
    private void uploadPicture(){
        // Each call uploads one image and, on success, calls itself for the next, so uploads run
        // strictly one after another. Example with three images: indices 0, 1 and 2 are uploaded,
        // then the fourth call finds index 3 equal to the size and calls createTopic with three
        // URLs in picUrls.
        if (selImageList!=null&& uploadImageIndex<selImageList.size()){
            String pictureUrl = selImageList.get(uploadImageIndex);
            // The index is advanced before the request so the next call in the chain picks the
            // following image.
            uploadImageIndex++;
            String fileName = UploadHeadPictureUtils.getFileName(pictureUrl);
            String savePath = UploadHeadPictureUtils.getSavePath(pictureUrl, fileName);
            try {
                // The image is compressed to a file first, and that file is what gets sent as the
                // multipart part named file.
                File file = UploadHeadPictureUtils.CompressImageViewCoverToFile(fileName, savePath);
                Http.postGW("cms-app/v1/bbs/login/up_picture")
                        .addBodyPart("file", file)
                        .execute(new HttpResponseCallback<ResponseResult<String>>() {
                            @Override
                            public void onHttpSuccess(ResponseResult<String> result) {
                                // A response without a URL is handled like a failure: the chain
                                // stops, the dialog closes, the button is re-enabled and the
                                // collected URLs are discarded.
                                if(result!=null && StringUtils2.isNotEmpty(result.data)){          //BBS图片
                                    try {
                                        picUrls.add(result.data);
                                        uploadPicture();
                                    } catch (Exception e) {
                                        ViewShowUtils.dismissDialog();
                                        tvdo.setEnabled(true);
                                        e.printStackTrace();
                                    }
                                } else {
                                    ViewShowUtils.dismissDialog();
                                    tvdo.setEnabled(true);
                                    picUrls.clear();
                                }
                            }
                            @Override
                            public void onHttpFailed(String message) {
                                ViewShowUtils.dismissDialog();
                                tvdo.setEnabled(true);
                                picUrls.clear();
                            }
                        });

            } catch (Exception e) {
                // Compression or request setup errors end the chain the same way a network failure
                // does.
                ViewShowUtils.dismissDialog();
                tvdo.setEnabled(true);
                picUrls.clear();
                e.printStackTrace();
            }
        }else{
            createTopic();
        }
    }

    /** 发布帖子
     *
     */
    private void createTopic() {
        // The title and displayed text are trimmed for validation, while the posted body starts
        // from getOriginText instead of the displayed text.
        String title = et_topic_title.getText().toString().trim();
        String bodyStr = etcontent.getOriginText();
        String content = etcontent.getText().toString().trim();
        String urlname_ = urlname;
        String givescore_ = givescore;
        int selImageListSize = 0;
        if (selImageList!=null && selImageList.size()>0){
            selImageListSize = selImageList.size();
        }
        // checkTopic returning true means the input is rejected: the dialog closes, the button is
        // re-enabled and uploaded URLs are dropped, so a corrected retry goes through doTopic and
        // uploads the images again.
        if (CreatTopicUtils.checkTopic(title, content, urlname_, givescore_, selImageListSize)){
            ViewShowUtils.dismissDialog();
            tvdo.setEnabled(true);          //可点击
            picUrls.clear();
            return;
        }
        // Each uploaded URL is appended after the body as an image tag. Example: body hello with
        // URLs a and b becomes hello[img=a][/img][img=b][/img].
        StringBuffer content_ = new StringBuffer(bodyStr);
        for (String url:picUrls){
            content_.append("[img="+url+"][/img]");
        }
        // The button stays disabled while the create request is in flight; failure callbacks and a
        // non-200 response re-enable it.
        tvdo.setEnabled(false);
        Http.postGW("cms-app/v1/bbs/login/creat_topic")
                .addParam(getParams(title,content_.toString(), givescore, urlname))
                .execute(new HttpResponseCallback<ResponseResult>() {
                    @Override
                    public void onHttpSuccess(ResponseResult result) {
                        picUrls.clear();
                        ViewShowUtils.dismissDialog();
                        try {
                            // Only code 200 counts as success and closes the screen; any other
                            // code shows the server's message, if a result exists, and allows
                            // another attempt.
                            if (result != null && result.code==200) {
                                ToastUtils.showTextToast(create_topic_success);
                                finish();
                            }else{
                                tvdo.setEnabled(true);
                                if (result!=null)
                                    ToastUtils.showTextToast(result.getMsg());
                            }
                        } catch (Exception e) {
                            // An exception while handling the response shows the generic failure
                            // toast instead.
                            ToastUtils.showTextToast(create_topic_fail);
                        }
                    }

                    @Override
                    public void onHttpFailed(String message) {
                        ToastUtils.showTextToast(message);
                        ViewShowUtils.dismissDialog();
                        tvdo.setEnabled(true);
                        picUrls.clear();
                    }
                });
    }

    /**
     * Builds the form fields for the create request: point falls back to "0" when empty, and
     * forumId carries the selected url name. The sign is the upper-case MD5 of
     * title=<title>&forumId=<forumId>&key=<key>, with key derived by SecurityV2Util from a fixed
     * prefix plus the app's versionName. The puts run in order, so an exception while reading
     * package info leaves a map with the four fields but no sign.
     */
    private Map<String, Object> getParams(String title,String body,String point,String forumId) {
        Map<String, Object> params =new HashMap<>();
        try {
            params.put("title",title);
            params.put("body",body);
            params.put("point",StringUtils2.isEmpty(point)?"0":point);
            params.put("forumId",forumId);

            String tokenfv ="csdn-android-"+getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String key = SecurityV2Util.getSignatureByMD5(tokenfv);
            StringBuffer tokenfString = new StringBuffer();
            tokenfString.append("title=").append(title).append("&") ;
            tokenfString.append("forumId=").append(forumId).append("&") ;
            tokenfString.append("key=").append(key) ;
            // Example: title Hi and forumId java give the input title=Hi&forumId=java&key=
            // followed by the key, and the MD5 hex digest of that is upper-cased.
            String sign = MD5.md5(tokenfString.toString()).toUpperCase();
            params.put("sign",sign);
        }catch (Exception e){
            CsdnLog.e("getParams",e.getMessage());
        }
        return params;
    }
    /**
     * Single entry to the image picker from the picture button, the permission result and the
     * adapter's add cell. It refuses while the title has focus, closes both keyboards and a
     * showing emoji panel, then opens the picker with the camera, GIFs, the current selection
     * preselected and a cap of six.
     */
    private void onPictureAddClick() {
        // 不可编辑状态
        if (et_topic_title.hasFocus()) {
            ToastUtils.showTextToast(title_not_contain_image);
            return;
        }

        ViewShowUtils.hideInputMethod(etcontent);
        ViewShowUtils.hideInputMethod(et_topic_title);
        if (emojiView.isEmojiShow()) {
            emojiView.setVisibility(View.GONE);
        }
        iv_add_face_create_topic.setSelected(false);   //表情
        ImagePickerBuilder.builder().setPhotoCount(maxImgCount).setShowCamera(true).setShowGif(true).setSelected(selImageList).setPreviewEnabled(false).start(this);
    }
    /**
     * 内容输入框点击
     */
    private void showKeyboard(){
        // Makes the emoji view visible in its blank state, with emojis hidden, and marks the face
        // button unselected; both text fields' clicks use this.
        emojiView.setVisibility(View.VISIBLE);
        emojiView.hideEmojiShowBlank();
        iv_add_face_create_topic.setSelected(false);   //表情
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current selection unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // 选择图片 / 预览图片 返回
            case 233:
            // Both request codes are handled alike: the list returned under SELECTED_PHOTOS
            // replaces the whole selection, so images dropped in the picker vanish here too, and a
            // missing extra empties it.
            case 666: {
                ArrayList<String> images = null;
                if (data != null) {
                    images = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                selImageList.clear();
                if (images != null) selImageList.addAll(images);
                // With images the hint is cleared and the strip shown; with none the hint returns
                // and the strip is hidden.
                if (selImageList.size() > 0) {
                    etcontent.setHint("");
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    etcontent.setHint("添加内容（至少10个字）");
                    recyclerView.setVisibility(View.GONE);
                }
                adapter.setImages(selImageList);
                break;
            }
        }
    }

    /**
     * When the keyboard shows, the emoji view becomes visible and the face button unselected; when
     * it hides, the emoji view stays only if it is showing emojis, in which case the face button
     * is marked selected.
     */
    class CreateTopicKeyBoardListener implements KeyboardChangeListener.KeyBoardListener {
        private CreateTopicKeyBoardListener() {
        }

        @Override
        public void onKeyboardChange(boolean isShow, int keyboardHeight) {
            // Starts as the keyboard state and is replaced by the emoji panel's state when the
            // keyboard hides, so the margin grows whenever either one occupies the bottom.
            boolean isEmojiShow = isShow;
            if (isShow) {
                // 显示键盘
                emojiView.setVisibility(View.VISIBLE);
                iv_add_face_create_topic.setSelected(false);   //表情
            } else { // 隐藏键盘
                isEmojiShow = emojiView.isEmojiShow();
                if(!isEmojiShow){
                    emojiView.setVisibility(View.GONE);
                    iv_add_face_create_topic.setSelected(false);   // 表情
                }else{
                    iv_add_face_create_topic.setSelected(true);
                }
            }
            addSvBottomMargin(isEmojiShow);
        }
    }
    private void hideInputMethod() {
        ViewShowUtils.hideInputMethod(etcontent);
    }

    private void showInputMethod() {
        ViewShowUtils.showInputMethod(etcontent);
    }
    /**
     * Sets the scroll view's bottom margin to 94 dp converted by DensityUtil.dip2px, plus the
     * emoji view's keyboard height when that area is occupied. Example: if the conversion gives
     * 282 and the height is 600, the margin becomes 882; with nothing shown it is 282.
     */
    private void addSvBottomMargin( boolean isEmojiShow) {
        if ( svPostTopic != null ) {
            int bottomValue = isEmojiShow ? emojiView.getKeyboardHeight() : 0;
            mSvLaoutParams.bottomMargin = DensityUtil.dip2px( 94 ) + bottomValue;
            svPostTopic.setLayoutParams(mSvLaoutParams);
        }
    }
    /**
     * This and the lifecycle overrides below only add tracking calls around the call to super and
     * otherwise keep the default behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
