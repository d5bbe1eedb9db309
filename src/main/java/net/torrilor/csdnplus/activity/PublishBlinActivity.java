/*
 * Lets the user write and publish a short post of text, a link, a repost, up to nine images, one
 * audio clip or one document, either personally or into a group (teamTransData), and edit an
 * existing group post's text. onCreate reads the launching intent, builds the views and binds
 * listeners, and each onResume fetches the user's power info, which gates shared documents and
 * audio. The send button routes to editBlin or createBlin; createBlin validates the text and then
 * takes one of four paths: VOD upload then audio publish, storage-credential fetch then object
 * upload then file publish, image publish on a worker thread, or text/link/repost publish. The
 * attachment fields urlInfo, selectedFile, selectedImages and the audio view hold one attachment
 * kind at a time, kept apart by enabling and disabling the add buttons. The static textLimit
 * switches between 1024 and 40 characters, and unsent text and topic are saved as a draft through
 * UserManager on exit and cleared on every successful publish.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import com.torrilor.bbscomponent.adapter.ImagePickerAdapter;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.audio.record.RecordHelper;
import net.torrilor.csdnplus.bean.Audio;
import net.torrilor.csdnplus.bean.PowerBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UploadFileInfoBean;
import net.torrilor.csdnplus.bean.UploadInfoBean;
import net.torrilor.csdnplus.bean.UrlInfo;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.event.AlterBlinkEvent;
import net.torrilor.csdnplus.bean.event.SelectedFile;
import net.torrilor.csdnplus.bean.event.TeamBlinCreate;
import net.torrilor.csdnplus.bean.event.TeamTransData;
import net.torrilor.csdnplus.bean.gw.AlterBlinRequest;
import net.torrilor.csdnplus.bean.gw.AudioBlinkRequest;
import net.torrilor.csdnplus.bean.gw.FileBlinkRequest;
import net.torrilor.csdnplus.bean.gw.TeamAudioBlinkRequest;
import net.torrilor.csdnplus.bean.gw.TeamFileBlinkRequest;
import net.torrilor.csdnplus.bean.gw.UploadFileInfoRequest;
import net.torrilor.csdnplus.bean.gw.UploadInfoRequest;
import net.torrilor.csdnplus.dataviews.BlinkAudioView;
import net.torrilor.csdnplus.dataviews.BlinkRecordView;
import net.torrilor.csdnplus.dataviews.BottomFlowWindow;
import net.torrilor.csdnplus.dataviews.EmojiView;
import net.torrilor.csdnplus.dataviews.RoundCornerImageView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.MarkUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtil2;
import unnamed.ImagePickerBuilder;
import unnamed.ImagePicker;
import unnamed.PermissionHelper;
import unnamed.AudioPlayerManager2;
import unnamed.VodUploadManager;
import unnamed.ConfirmDialog;
import unnamed.TreeHolePopup;
import unnamed.ApiClient;
import unnamed.BlinkPublisher;
import unnamed.KeyboardHelper;
import unnamed.BlinTracker;
import unnamed.NetworkUtils;
import unnamed.AnalyticsHelper;
import unnamed.LogUtils;
import unnamed.DensityUtils;
import unnamed.BlinkAnalytics;
import unnamed.ImageLoader;
import unnamed.IntentFileParser;
import unnamed.LoginHelper;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtils;
import unnamed.TimeFormatUtils;
import unnamed.ToastUtils2;
import unnamed.DialogUtils;
import unnamed.DensityConverter;
import unnamed.UserManager;
import unnamed.EventBusHelper;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

@NBSInstrumented
public class PublishBlinActivity extends BaseActivity{

    /**
     * Default character ceiling held in textLimit; above it the counter is shown selected and
     * createBlin and editBlin refuse to send.
     */
    private static final int TEXT_MAX_COUNT = 1024;
    /**
     * Ceiling used while an audio clip is attached; set when audio is attached and restored to
     * TEXT_MAX_COUNT when the clip is deleted or on every resume.
     */
    private static final int AUDIO_TEXT_MAX_COUNT = 40;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on the first three,
     * while REQUEST_RECORD_PERMISSION is passed to requestPermissions in toggleRecordPanel.
     */
    private static final int REQUEST_ADD_URL = 1000;
    private static final int REQUEST_AT_USER = 2000;
    private static final int REQUEST_TOPIC = 3000;
    private static final int REQUEST_RECORD_PERMISSION = 4000;
    /**
     * Maximum images the adapter shows; the picker launch in onPictureAddClick passes the same
     * value, 9, as a literal.
     */
    private static final int MAX_IMAGE_COUNT = 9;
    /**
     * Type strings passed to BlinkPublisher by publishTextBlin and compared again in
     * ForwardResponseCallback to pick the analytics event.
     */
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_LINK = "link";
    private static final String TYPE_RETWEET = "retweet";
    public static final int MAX_CONTENT_COUNT = 1024;
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * one; it is only ever switched between TEXT_MAX_COUNT and AUDIO_TEXT_MAX_COUNT.
     */
    private static int textLimit = TEXT_MAX_COUNT;
    /**
     * Column count of the staggered grid that lays out the picked images.
     */
    private static final int IMAGE_SPAN_COUNT = 3;
    @ViewInject(R.id.ll_top)
    private LinearLayout topLayout;
    @ViewInject(R.id.tvtitle)
    private TextView titleText;
    @ViewInject(R.id.tvdo)
    private TextView sendButton;
    @ViewInject(R.id.iv_url)
    private RoundCornerImageView urlImage;
    @ViewInject(R.id.tv_url_title)
    private CSDNTextView urlTitleText;
    @ViewInject(R.id.iv_delete)
    private ImageView urlDeleteButton;
    @ViewInject(R.id.rv_img)
    private RecyclerView imageRecyclerView;
    @ViewInject(R.id.iv_add_pic)
    private ImageView addPicButton;
    @ViewInject(R.id.iv_add_url)
    private ImageView addUrlButton;
    @ViewInject(R.id.iv_add_record)
    ImageView addRecordButton;
    @ViewInject(R.id.iv_add_emoji)
    private ImageView emojiToggleButton;
    @ViewInject(R.id.emoji_view)
    private EmojiView emojiView;
    @ViewInject(R.id.record_view)
    BlinkRecordView recordView;
    @ViewInject(R.id.bottom_flow_window)
    private BottomFlowWindow bottomFlowWindow;
    @ViewInject(R.id.scroll_view)
    private ScrollView scrollView;
    @ViewInject(R.id.ll_retweet_comment)
    private LinearLayout retweetCommentLayout;
    @ViewInject(R.id.view_record_shade)
    private View recordShadeView;

    @ViewInject(R.id.layout_tree_hole)
    private LinearLayout treeHoleLayout;
    @ViewInject(R.id.ll_add_file)
    private ViewGroup addFileLayout;
    @ViewInject(R.id.iv_add_file)
    private ImageView addFileIcon;
    @ViewInject(R.id.cbox_tree_hole)
    private CheckBox treeHoleCheckBox;
    @ViewInject(R.id.tv_blink_topic)
    private TextView topicText;
    @ViewInject(R.id.img_blin_topic_cancel)
    private ImageView topicCancelButton;
    /**
     * Non-null means the post goes to a group: topic, anonymous and @ controls are hidden, team
     * endpoints are used, and hasPower decides whether the @ list and file upload are available.
     */
    TeamTransData teamTransData;
    /**
     * True when the @ list was opened from typing in the editor, so the typed '@' before the
     * cursor is replaced by the returned mention; the @ button sets it false.
     */
    private boolean atTriggered;
    /**
     * Read from the intent; the send button only edits when this is true and teamTransData is also
     * set, while the emoji panel's send button checks this flag alone.
     */
    boolean alterMode;
    /**
     * Created on the first back press with audio attached and reused afterwards.
     */
    private ConfirmDialog exitDialog;
    @ViewInject(R.id.view_record)
    private BlinkAudioView audioView;
    @ViewInject(R.id.tv_total_num)
    private TextView totalNumText;
    @ViewInject(R.id.ll_add_at)
    private RelativeLayout atLayout;
    @ViewInject(R.id.ll_add_pic)
    private RelativeLayout picLayout;
    @ViewInject(R.id.ll_add_record)
    private RelativeLayout recordLayout;
    @ViewInject(R.id.ll_add_url)
    private RelativeLayout urlLayout;
    @ViewInject(R.id.view_bottom_weight)
    private View bottomWeightView;
    @ViewInject(R.id.ll_add_emoji)
    private RelativeLayout emojiLayout;
    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backLayout;
    @ViewInject(R.id.layout_tree_hole_question)
    private LinearLayout treeHoleQuestionLayout;
    /**
     * Shown in topicText only when topicId is also non-empty; comes from the intent or from the
     * saved draft.
     */
    private String topicTitle;
    private Activity activity;
    private UrlInfo urlInfo;
    private Blin retweetBlin;
    Blin alterBlin;
    /**
     * Path handed in by the caller; initViews appends ".jpg" before adding it to the image list.
     */
    private String sharedImagePath;
    private ImagePickerAdapter imageAdapter;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<String> selectedImages;
    /**
     * Cached layout params of the scroll view, mutated by adjustScrollMargin and re-applied each
     * time.
     */
    private RelativeLayout.LayoutParams scrollLayoutParams;
    /**
     * When true the topic is fixed by the caller: tapping it does not open the topic list and the
     * cancel button is never shown by initViews.
     */
    private boolean publishWithTopic;
    /**
     * Last clip saved by the recorder or built from a shared audio intent; createBlin checks
     * audioView.getAudio() rather than this field.
     */
    private Audio audio;
    boolean audioAllowed;
    String audioDisabledMessage;
    /**
     * Null until getPowerInfo answers; while null the add-file button does nothing and shared
     * documents are rejected.
     */
    PowerBean powerBean;
    /**
     * Document chosen through the SelectedFile event or a shared intent; shares urlContainer with
     * urlInfo, and setting one clears the other.
     */
    private File selectedFile;
    @ViewInject(R.id.et_content)
    protected CSDNEditText contentEdit;
    @ViewInject(R.id.tv_num)
    protected TextView countText;
    @ViewInject(R.id.rl_url)
    protected RelativeLayout urlContainer;
    @ResInject(id = R.string.publish_alter_blin, type = ResType.String)
    protected String alterBlinTitle;
    @ResInject(id = R.string.publish_blin_title, type = ResType.String)
    protected String publishTitle;
    @ResInject(id = R.string.retweet_blin_title, type = ResType.String)
    protected String retweetTitle;
    @ResInject(id = R.string.share_blin_title, type = ResType.String)
    protected String shareTitle;
    @ResInject(id = R.string.not_net_toast, type = ResType.String)
    protected String notNetToast;
    @ResInject(id = R.string.blin_add_loading, type = ResType.String)
    protected String loadingToast;
    @ResInject(id = R.string.add_ok, type = ResType.String)
    protected String addOkToast;
    @ResInject(id = R.string.input_count_out, type = ResType.String)
    protected String countOutToast;
    @ResInject(id = R.string.publish_text_blin_need_5, type = ResType.String)
    protected String needFiveToast;
    @ResInject(id = R.string.publish_text_blin_need_8, type = ResType.String)
    protected String needEightToast;
    @ResInject(id = R.string.choice_topic, type = ResType.String)
    protected String choiceTopicText;
    @ResInject(id = R.string.save, type = ResType.String)
    protected String saveText;
    public NBSTraceUnit traceUnit;
    /**
     * Empty string means no topic; it is sent with every publish request as is.
     */
    private String topicId = "";
    /**
     * Only when true do successful publishes report BlinkAnalytics.trackPublish.
     */
    private boolean fromPublishBlink = false;
    /**
     * Set once shared text, images or a document were taken from the intent; exitPage then starts
     * SplashActivity after finishing.
     */
    private boolean sharedIntentHandled = false;

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        // Registered first so SelectedFile events reach onFileSelected; the matching unregister is
        // at the end of onDestroy.
        EventBusHelper.getDefault().register(this);
        setupStatusBar();
        initUploader();
        // Must precede initViews, which reads retweetBlin, urlInfo, sharedImagePath, teamTransData
        // and the topic fields set here; it also writes into contentEdit, so view injection has to
        // be complete at this point.
        parseIntentExtras();
        initViews();
        // initViews calls finish when the user is not logged in; returning here skips binding
        // listeners on a closing activity.
        if (isFinishing()) {
            return;
        }
        bindListeners();
        // The clipboard is checked for a link only for a plain post, since reposts, shared links
        // and shared images already carry their attachment.
        if (retweetBlin == null && urlInfo == null && TextUtils.isEmpty(sharedImagePath)) {
            AnalyticsHelper.checkClipboardLink(this, bottomFlowWindow);
        }
        updateSendButtonState();
        // Runs after initViews because the image branch needs selectedImages and imageAdapter,
        // which are created there.
        handleSharedIntent();
        current = new PageTrace("blink.post");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs on every resume, so textLimit is reset and the power info, with the document and
        // audio share handling it triggers, is fetched again each time the screen returns.
        requestPermission();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void setupStatusBar() {
        // On API 21 and up the layout extends under a transparent status bar, so the top bar is
        // grown to 48dp plus the status bar height; at density 3 with a 72px bar that is 144 + 72
        // = 216px.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            layoutParams.height = DensityUtil2.dp2px(this, 48.0F) + DensityConverter.getStatusBarHeight(this);
            topLayout.setLayoutParams(layoutParams);
            StatusBarUtils.setStatusBar(this, android.graphics.Color.parseColor("#00000000"), CSDNApp.isDayMode);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            // On API 19 and 20 only the translucent status flag is set and the top bar keeps its
            // layout height.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initUploader() {
        // The upload manager is a singleton initialised with this activity; uploadAudioFile later
        // adds the file and installs its listener on the same instance.
        VodUploadManager.getInstance().init(this);
        VodUploadManager.getInstance().setTimeout(1000);
    }

    private void parseIntentExtras() {
        // Only this first check guards against a null intent; the following checks call
        // getIntent() directly.
        if (getIntent() != null && getIntent().hasExtra("is_publish_blink")) {
            fromPublishBlink = getIntent().getBooleanExtra("is_publish_blink", false);
        }
        if (getIntent().hasExtra("group_trans_data") && getIntent().getSerializableExtra("group_trans_data") != null) {
            teamTransData = (TeamTransData) getIntent().getSerializableExtra("group_trans_data");
        }
        if (getIntent().hasExtra("blinRetweet") && getIntent().getSerializableExtra("blinRetweet") != null) {
            this.retweetBlin = (Blin) getIntent().getSerializableExtra("blinRetweet");
        }
        if (getIntent().hasExtra("addUrl") && getIntent().getSerializableExtra("addUrl") != null) {
            this.urlInfo = (UrlInfo) getIntent().getSerializableExtra("addUrl");
        }
        if (getIntent().hasExtra("image_path") && !TextUtils.isEmpty(getIntent().getStringExtra("image_path"))) {
            sharedImagePath = getIntent().getStringExtra("image_path");
        }
        if (getIntent().hasExtra("alter_blink_status")) {
            alterMode = getIntent().getBooleanExtra("alter_blink_status", false);
            // In edit mode the existing post text is put into the editor with the cursor at the
            // end, and the counter is filled and marked selected when the text is longer than
            // textLimit.
            if (alterMode && getIntent().hasExtra("alter_blink")) {
                alterBlin = (Blin) getIntent().getSerializableExtra("alter_blink");
                if (alterBlin != null && alterBlin.content != null && StringUtils.isNotEmpty(alterBlin.content.text)) {
                    contentEdit.setText(alterBlin.content.text);
                    contentEdit.setSelection(contentEdit.getText().toString().length());
                    int number = contentEdit.getText().length() <= 0 ? 0 : contentEdit.getText().length();
                    countText.setText(String.valueOf(number));
                    countText.setSelected(number > textLimit ? true : false);
                }
            }
        }
        // The presence of the extra, even with value false, means the topic comes from the intent;
        // without it the draft topic saved by exitPage is restored.
        if (getIntent().hasExtra("publish_blink_and_topic")) {
            publishWithTopic = getIntent().getBooleanExtra("publish_blink_and_topic", false);
            if (getIntent().hasExtra("topicId") && !TextUtils.isEmpty(getIntent().getStringExtra("topicId"))) {
                this.topicId = getIntent().getStringExtra("topicId");
            }
            if (getIntent().hasExtra("topicTitle") && !TextUtils.isEmpty(getIntent().getStringExtra("topicTitle"))) {
                this.topicTitle = getIntent().getStringExtra("topicTitle");
            }
        } else {
            this.topicId = UserManager.getDraftTopicId();
            this.topicTitle = UserManager.getDraftTopicTitle();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleSharedIntent();
    }

    private void handleSharedIntent() {
        // A text share only fills the editor when EXTRA_TEXT is present, and only then marks the
        // intent as handled.
        if (getIntent().getType() != null && getIntent().getType().startsWith("text/")) {
            if (getIntent().getStringExtra(Intent.EXTRA_TEXT) != null) {
                contentEdit.setText(getIntent().getStringExtra(Intent.EXTRA_TEXT));
                sharedIntentHandled = true;
            }
        }
        // An image share replaces both the editor text and any selected images with the shared
        // files; the intent counts as handled even when no path could be resolved.
        if (getIntent().getType() != null && getIntent().getType().startsWith("image/")) {
            ArrayList<String> paths = IntentFileParser.getFilePaths(this, getIntent());
            if (paths.size() > 0) {
                contentEdit.setText("");
                selectedImages.clear();
                selectedImages.addAll(paths);
                imageRecyclerView.setVisibility(View.VISIBLE);
                imageAdapter.setImages(selectedImages);
                imageAdapter.notifyDataSetChanged();
            }
            sharedIntentHandled = true;
        }
    }

    private void initViews() {
        // Not logged in ends the activity; onCreate sees isFinishing and stops before binding
        // listeners.
        if (!LoginHelper.checkLogin(this)) {
            finish();
            return;
        }
        activity = this;
        // Title priority: repost, then shared link, then a plain publish.
        titleText.setText(retweetBlin == null ? (urlInfo == null ? publishTitle : shareTitle) : retweetTitle);
        // A repost or a shared link is the post's only attachment, so every other add button
        // starts disabled.
        addUrlButton.setEnabled(retweetBlin == null && urlInfo == null);
        addPicButton.setEnabled(retweetBlin == null && urlInfo == null);
        addRecordButton.setEnabled(retweetBlin == null && urlInfo == null);
        addFileLayout.setEnabled(retweetBlin == null && urlInfo == null);
        addFileIcon.setEnabled(retweetBlin == null && urlInfo == null);
        sendButton.setVisibility(View.VISIBLE);
        urlImage.setCornerRadius(DensityUtils.dp2px(2.0F));
        bottomFlowWindow.showBottomView();
        emojiView.setVisibility(View.GONE);
        emojiView.setEditText(contentEdit);
        contentEdit.setTeamTransData(teamTransData);
        // The topic row is filled only when both title and id exist; a user-chosen topic gets a
        // zero right margin and the cancel button, a fixed one keeps the layout margin.
        if (StringUtils.isNotEmpty(topicTitle) && StringUtils.isNotEmpty(topicId)) {
            topicText.setText(topicTitle);
            if (!publishWithTopic) {
                setTopicMargin(0);
                topicCancelButton.setVisibility(View.VISIBLE);
            }
        }
        selectedImages = new ArrayList<>();
        imageAdapter = new ImagePickerAdapter(activity, selectedImages, MAX_IMAGE_COUNT);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(IMAGE_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.setAdapter(imageAdapter);
        imageRecyclerView.setItemAnimator(new DefaultItemAnimator());
        scrollLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        // The saved draft is restored only for plain posts; in group mode the editor keeps what
        // parseIntentExtras put there, but the counter is still updated from its current text.
        if (retweetBlin == null && urlInfo == null && !StringUtils.isEmpty(UserManager.getDraftContent())) {
            if (teamTransData == null) {
                contentEdit.setText(UserManager.getDraftContent());
            }
            contentEdit.setSelection(contentEdit.getText().toString().length());
            int number = contentEdit.getText().length() <= 0 ? 0 : contentEdit.getText().length();
            countText.setText(String.valueOf(number));
            countText.setSelected(number > textLimit ? true : false);
        }
        showForwardPreview();
        if (!StringUtils.isEmpty(sharedImagePath)) {
            // A shared image disables link, audio and file, leaving only more images as an
            // additional attachment.
            selectedImages.add(sharedImagePath + ".jpg");
            imageRecyclerView.setVisibility(View.VISIBLE);
            addUrlButton.setEnabled(false);
            addRecordButton.setEnabled(false);
            addFileLayout.setEnabled(false);
            addFileIcon.setEnabled(false);
            imageAdapter.setImages(selectedImages);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) audioView.getLayoutParams();
        // Audio view width is two thirds of the screen minus 42dp, plus 5px, with integer
        // division: a 1080px screen at density 3 gives (1080 - 126) / 3 * 2 + 5 = 641px.
        layoutParams.width = (ScreenUtils.getScreenWidth((Context) this) - DensityUtil2.dp2px(this, 42.0F)) / 3 * 2 + 5;
        audioView.setLayoutParams(layoutParams);
        audioView.setCancelVisible(true);
        // Group posts hide topic, anonymous and @ controls; editing a group post also hides every
        // attachment entry, relabels the send button and swaps the title, leaving only the text
        // editable.
        if (teamTransData != null) {
            topicText.setVisibility(View.GONE);
            treeHoleLayout.setVisibility(View.GONE);
            atLayout.setVisibility(View.GONE);
            if (alterMode) {
                sendButton.setText(saveText);
                addFileLayout.setVisibility(View.GONE);
                urlLayout.setVisibility(View.GONE);
                picLayout.setVisibility(View.GONE);
                recordLayout.setVisibility(View.GONE);
                bottomWeightView.setVisibility(View.VISIBLE);
                titleText.setText(alterBlinTitle);
            } else {
                bottomWeightView.setVisibility(View.GONE);
            }
        }
    }

    private void showForwardPreview() {
        // Only a repost with a positive id gets a preview, matching the checks in publishTextBlin
        // and updateSendButtonState.
        if (retweetBlin != null && retweetBlin.id > 0) {
            urlContainer.setVisibility(View.VISIBLE);
            // For a post that is itself a forward, the thumbnail comes from the forwarded master
            // content, while the title below still comes from the outer post.
            Blin mediaContent = retweetBlin.isForward() ? retweetBlin.content.masterContent : retweetBlin;
            // Types 6 and 7 use fixed drawables and type 4 loads content.pic; any other type uses
            // the first picture, then content.pic for type 3, and otherwise the author's avatar.
            if (mediaContent.type == 6) {
                urlImage.setImageResource(R.drawable.drawable_share_blin_pk);
            } else if (mediaContent.type == 7) {
                urlImage.setImageResource(R.drawable.dynamic_voice_retweet);
            } else if (mediaContent.type == 4) {
                if (mediaContent.content != null) {
                    ImageLoader.getInstance().loadUrl(this, mediaContent.content.pic, urlImage);
                }
            } else {
                String imgUrl = retweetBlin.avatarUrl;
                if (mediaContent.getPic() != null && mediaContent.getPic().length > 0) {
                    imgUrl = mediaContent.getPic()[0].url;
                } else if (mediaContent.type == 3) {
                    imgUrl = mediaContent.content.pic;
                }
                ImageLoader.getInstance().loadUrl(this, imgUrl, urlImage);
            }
            urlTitleText.setContent(retweetBlin.getTitle());
            // The delete button stays hidden for reposts and caller-supplied links, so these
            // attachments cannot be removed on this screen.
            urlDeleteButton.setVisibility(View.GONE);
            contentEdit.setHint(R.string.edit_content_hint_blin_forward);
            retweetCommentLayout.setVisibility(View.VISIBLE);
            // Starts selected; publishTextBlin sends this selection as a flag only while the row
            // is visible.
            retweetCommentLayout.setSelected(true);
        }
        if (urlInfo != null) {
            urlContainer.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadUrl(this, urlInfo.getImageUrl(), urlImage);
            urlTitleText.setContent(urlInfo.getTitle());
            urlDeleteButton.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // Each view gets its own listener instance, but both run the same logic that keeps the
        // emoji and record panels and the scroll margin in step with the soft keyboard.
        recordView.setKeyBoardListener(new KeyboardVisibilityListener());
        emojiView.setOnKeyboardListener(new KeyboardVisibilityListener());
        // 评论点击按钮
        emojiView.setOnCommentClickListener(new EmojiView.CommentClickListener() {
            @Override
            public void onCommentClickListener() {
                // This send path checks alterMode alone, unlike the send button, which also
                // requires teamTransData.
                if (alterMode) {
                    editBlin();
                } else {
                    createBlin();
                }
            }
        });
        // 编辑框输入字数变化
        contentEdit.setOnCsdnTextChangeListener(new CSDNEditText.TextChangeListener() {
            @Override
            public void onTextChanged() {
                // Counts every character in the editor and marks the counter selected above
                // textLimit, then re-evaluates whether sending is allowed.
                int number = contentEdit.getText() != null ? contentEdit.getText().length() : 0;
                countText.setText(String.valueOf(number));
                countText.setSelected(number > textLimit ? true : false);
                updateSendButtonState();
            }
        });
        // The editor reports a typed '@'; setAtTriggered records that and opens the mention list.
        contentEdit.setOnEditAtUserListener(triggered -> {
            setAtTriggered(triggered);
        });

        // 图片预览和删除
        imageAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A real position previews the selected images without a delete option;
                // NO_POSITION opens the picker instead.
                if (position != RecyclerView.NO_POSITION) {
                    ImagePicker.builder().setPhotos(selectedImages).setCurrentItem(position).setShowDeleteButton(false).start(activity);
                } else {
                    onPictureAddClick();
                }
            }

            @Override
            public void onItemDelete(int position) {
                // Ignores positions past the end of the list, which can be reported for a stale
                // item.
                if (position >= selectedImages.size()) {
                    return;
                }
                selectedImages.remove(position);
                imageAdapter.setImages(selectedImages);
                // Only when the last image is gone are link, audio and file re-enabled; with
                // images left the send button is already enabled by them.
                if (null == selectedImages || selectedImages.size() <= 0) {
                    imageRecyclerView.setVisibility(View.GONE);
                    addUrlButton.setEnabled(true);
                    addRecordButton.setEnabled(true);
                    addFileLayout.setEnabled(true);
                    addFileIcon.setEnabled(true);
                    updateSendButtonState();
                }
            }
        });
        recordView.setOnRecordPlayListener(new BlinkRecordView.OnRecordPlayListener() {
            @Override
            public void onRetake() {
                // Does nothing until onRecordSaved has stored a clip; otherwise it switches to
                // audio mode with the 40-character limit, disables every other attachment and
                // shows the clip with its progress cleared.
                if (audio == null) {
                    return;
                }
                textLimit = AUDIO_TEXT_MAX_COUNT;
                int number = contentEdit.getText().length() <= 0 ? 0 : contentEdit.getText().length();
                countText.setSelected(number > textLimit ? true : false);
                totalNumText.setText(getResources().getText(R.string.publish_num_40));
                addPicButton.setEnabled(false);
                addUrlButton.setEnabled(false);
                addFileLayout.setEnabled(false);
                addFileIcon.setEnabled(false);
                treeHoleLayout.setVisibility(View.GONE);
                audioView.setAudio(audio);
                audioView.clearProgress();
                audioView.setVisibility(View.VISIBLE);
                adjustScrollMargin(true);
                showKeyboard();
            }

            @Override
            public void onRecordSaved(Audio temp) {
                if (temp == null) {
                    return;
                }
                // Only stores the clip; it becomes part of the post when onRetake hands it to
                // audioView.
                audio = temp;
            }
        });
        recordView.setOnRecordStateListener(new BlinkRecordView.OnRecordStateListener() {

            @Override
            public void onRecordStateChanged(RecordHelper.RecordState state) {
                // The shade covering the rest of the screen shows in every recorder state except
                // IDLE.
                if (state == RecordHelper.RecordState.IDLE) {
                    recordShadeView.setVisibility(View.GONE);
                } else {
                    recordShadeView.setVisibility(View.VISIBLE);
                }
            }
        });
        audioView.setOnCancelRecordListener(new BlinkAudioView.CancelRecordListener() {
            @Override
            public void onCancelClick() {
                hideKeyboard();
            }

            // Undoes audio mode: recorder reset, 1024-character limit back, other attachments
            // re-enabled, and the anonymous row shown again outside group mode.
            @Override
            public void onRecordDeleted() {
                recordView.resetState();
                textLimit = TEXT_MAX_COUNT;
                int number = contentEdit.getText().length() <= 0 ? 0 : contentEdit.getText().length();
                countText.setSelected(number > textLimit ? true : false);
                totalNumText.setText(getResources().getText(R.string.publish_num));
                addUrlButton.setEnabled(true);
                addPicButton.setEnabled(true);
                addFileIcon.setEnabled(true);
                addFileLayout.setEnabled(true);
                if (teamTransData == null) {
                    treeHoleLayout.setVisibility(View.VISIBLE);
                }
                // This handler does not clear the audio field, so the toast appears only if no
                // clip was ever saved.
                if (audio == null) {
                    ToastUtils2.showCenter("已删除");
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AnalyticsHelper.uploadEvent(activity, "send_bank");
                // With the keyboard or record panel open it is hidden first; when the anonymous
                // box is checked the publish is delayed 100 ms on a Handler of the current thread,
                // otherwise it runs immediately.
                if (CSDNApp.isShowKeyboard || (recordView != null && recordView.isContentVisible())) {
                    hideKeyboard();
                    if (treeHoleCheckBox != null && treeHoleCheckBox.isChecked()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Editing happens only for a group post in edit mode; every other
                                // case creates a new post.
                                if (alterMode && teamTransData != null) {
                                    editBlin();
                                } else {
                                    createBlin();
                                }
                            }
                        }, 100);
                    } else {
                        if (alterMode && teamTransData != null) {
                            editBlin();
                        } else {
                            createBlin();
                        }
                    }
                } else {
                    if (alterMode && teamTransData != null) {
                        editBlin();
                    } else {
                        createBlin();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                // Two click trackers with the same class name from different packages are both
                // notified.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });

        urlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The layout stays clickable while its icon is disabled, so the icon's enabled
                // state is the real gate.
                if (!addUrlButton.isEnabled()) {
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

                    return;
                }
                hideInputPanels();
                AnalyticsHelper.uploadEvent(PublishBlinActivity.this, "add_link");
                Intent intent = new Intent(PublishBlinActivity.this, AddUrlActivity.class);
                // The current link is passed along so the link screen opens with it filled in; the
                // result comes back under REQUEST_ADD_URL.
                if (urlContainer.getVisibility() == View.VISIBLE && urlInfo != null && !StringUtils.isEmpty(urlInfo.getUrl())) {
                    intent.putExtra("addUrl", urlInfo.getUrl());
                }
                startActivityForResult(intent, REQUEST_ADD_URL);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });
        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!addPicButton.isEnabled()) {
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

                    return;
                }
                onPictureAddClick();
                if (bottomFlowWindow.getVisibility() == View.VISIBLE) {
                    bottomFlowWindow.hide();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });
        atLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A mention chosen via the button is inserted at the cursor without removing a
                // preceding '@'.
                atTriggered = false;
                openAtUserList();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });

        topicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A fixed topic cannot be changed; the chosen topic returns under REQUEST_TOPIC.
                if (!publishWithTopic) {
                    Intent intent = new Intent(PublishBlinActivity.this, TopicListActivity.class);
                    intent.putExtra("all_topic_from", 0);
                    startActivityForResult(intent, REQUEST_TOPIC);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        topicCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Cancelling also clears the saved draft topic, so it is not restored on the next
                // visit.
                topicTitle = null;
                topicId = "";
                topicCancelButton.setVisibility(View.GONE);
                topicText.setText(choiceTopicText);
                UserManager.saveDraftTopic("", "");
                setTopicMargin(12);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        emojiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                recordView.setVisibility(View.GONE);
                addRecordButton.setSelected(false);
                // Three states: keyboard up means switch to the emoji panel; panel open means go
                // back to the keyboard; neither means open the panel and make room for it in the
                // scroll margin.
                if (CSDNApp.isShowKeyboard) {
                    emojiView.showPanel();
                    hideKeyboard();
                } else {
                    if (emojiView.getVisibility() == View.VISIBLE) {
                        // 显示输入框
                        emojiView.hidePanel();
                        showKeyboard();
                    } else {
                        // 显示表情
                        emojiView.setVisibility(View.VISIBLE);
                        emojiView.showPanel();
                        emojiToggleButton.setSelected(true);
                        adjustScrollMargin(true);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });
        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same enabled-icon gate as the link button; toggleRecordPanel then handles
                // permissions and panel state.
                if (!addRecordButton.isEnabled()) {
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                toggleRecordPanel();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });
        urlDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The container shows either a link or a file, so both are cleared and every
                // attachment type is enabled again.
                urlInfo = null;
                selectedFile = null;
                urlContainer.setVisibility(View.GONE);
                addUrlButton.setEnabled(true);
                addPicButton.setEnabled(true);
                addRecordButton.setEnabled(true);
                addFileIcon.setEnabled(true);
                addFileLayout.setEnabled(true);
                if (teamTransData == null) {
                    treeHoleLayout.setVisibility(View.VISIBLE);
                }
                updateSendButtonState();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });

        urlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (urlInfo != null) {
                    // Tapping the preview opens the attached link; file and repost previews do
                    // nothing because urlInfo is null for them.
                    AnalyticsHelper.openUrl((Activity) activity, urlInfo.getUrl(), (WebView) null, (Map) null);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });

        bottomFlowWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AnalyticsHelper.uploadEvent(PublishBlinActivity.this, "click_auto_identify_link");
                bottomFlowWindow.hide();
                // The link found in the clipboard is passed to the link screen, and the result
                // returns through REQUEST_ADD_URL like a manual add.
                String addUrl = bottomFlowWindow.getText();
                Intent intent = new Intent(PublishBlinActivity.this, AddUrlActivity.class);
                intent.putExtra("addUrl", addUrl);
                startActivityForResult(intent, REQUEST_ADD_URL);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });

        retweetCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Toggles whether the repost also counts as a comment; only the selected state is
                // read at publish time.
                retweetCommentLayout.setSelected(!retweetCommentLayout.isSelected());
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });

        addFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Until power info arrives the click is ignored; personal posts also need document
                // permission, while group posts skip that check here.
                if (powerBean == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

                    return;
                }
                if (!powerBean.isCreateDoc() && teamTransData == null) {
                    ToastUtils2.show(powerBean.getPromptMessageDoc());
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

                    return;
                }
                if (bottomFlowWindow.getVisibility() == View.VISIBLE) {
                    bottomFlowWindow.hide();
                }
                checkFilePermissionAndPick();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });
        treeHoleQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TreeHolePopup popup = new TreeHolePopup(PublishBlinActivity.this);
                popup.showPop(v);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The back arrow takes the same path as the system back key, including the audio
                // exit confirmation.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * Opens the mention list for either value; the flag only changes how onActivityResult inserts
     * the mention.
     */
    private void setAtTriggered(boolean is) {
        atTriggered = is;
        openAtUserList();
    }


    /**
     * Checks run in order: network, at least 5 characters, at most textLimit, group and original
     * post present, and at least 8 characters for an audio post; "abcd" fails the 5-character
     * check and shows needFiveToast.
     */
    @SingleClick
    final void editBlin() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.show(notNetToast);
            return;
        }
        if (contentEdit.getText() != null && !StringUtils.isEmpty(contentEdit.getText().toString()) && contentEdit.getText().toString().length() >= 5) {
            if (contentEdit.getText().toString().length() > textLimit) {
                ToastUtils2.show(countOutToast);
                return;
            }
            // Without a group or original post the method returns silently, leaving no toast or
            // loading dialog.
            if (teamTransData == null || alterBlin == null) {
                return;
            }
            if (alterBlin.isAudio() && contentEdit.getText().toString().length() < 8) {
                ToastUtils2.showCenter(needEightToast);
                return;
            }
            // Unchanged text skips the request but still reports success and posts
            // AlterBlinkEvent, so listeners refresh the same way as after a real save.
            if (alterBlin.content != null && contentEdit.getOriginText().equals(alterBlin.content.text)) {
                ToastUtils2.show("保存成功");
                EventBusHelper.getDefault().post(new AlterBlinkEvent(alterBlin));
                finish();
            } else {
                DialogUtils.showLoading(PublishBlinActivity.this, "正在保存..");
                // The request carries group id, post id and the editor's original text; on success
                // the event is posted and the activity finishes, on failure the dialog closes and
                // the screen stays open.
                ApiClient.getService().alterBlink(new AlterBlinRequest(teamTransData.groupId, alterBlin.id, contentEdit.getOriginText())).enqueue(new ApiCallback<ResponseResult>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult> call, ApiResponse<ResponseResult> response) {
                        DialogUtils.dismissLoading();
                        if (response == null || response.body() == null || response.body().getCode() != 200) {
                            ToastUtils2.show("保存失败");
                            return;
                        }
                        ToastUtils2.show("保存成功");
                        EventBusHelper.getDefault().post(new AlterBlinkEvent(alterBlin));
                        finish();
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult> call, Throwable e) {
                        ToastUtils2.show("保存失败");
                        DialogUtils.dismissLoading();
                    }
                });
            }
        } else {
            ToastUtils2.showCenter(needFiveToast);
        }
    }

    private void hideInputPanels() {
        DialogUtils.hideSoftInput(contentEdit);
        // Closes the soft keyboard, the emoji panel and the record panel, and restores the scroll
        // margin without the panel height.
        if (emojiView.isPanelVisible()) {
            emojiView.setVisibility(View.GONE);
            adjustScrollMargin(false);
        }
        if (recordView.isContentVisible()) {
            recordView.setVisibility(View.GONE);
            emojiView.setVisibility(View.GONE);
            adjustScrollMargin(false);
        }
        emojiToggleButton.setSelected(false);
        addRecordButton.setSelected(false);
    }

    private void openAtUserList() {
        // Personal posts always get the user list; group posts get the member list only when the
        // group grants hasPower, otherwise the call does nothing.
        if (teamTransData == null || teamTransData.hasPower) {
            Intent intent;
            if (teamTransData != null) {
                intent = new Intent(PublishBlinActivity.this, AtTeamUserActivity.class);
                intent.putExtra("group_trans_data", teamTransData);
            } else {
                intent = new Intent(PublishBlinActivity.this, AtUserActivity.class);
            }
            startActivityForResult(intent, REQUEST_AT_USER);
            // The clipboard link popup and keyboard are closed so they are not over the editor
            // when the list returns.
            bottomFlowWindow.hide();
            hideKeyboard();
        }
    }

    @NeedLogin
    private void requestPermission() {
        // Reset on every call, so after a resume the limit is 1024 even while an audio clip is
        // still attached.
        PublishBlinActivity.textLimit = PublishBlinActivity.TEXT_MAX_COUNT;
        ApiClient.getService().getPowerInfo().enqueue(new ApiCallback<ResponseResult<PowerBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<PowerBean>> call, ApiResponse<ResponseResult<PowerBean>> response) {
                // An empty response clears powerBean; a network failure leaves the previous value
                // in place.
                if (response == null || response.body() == null) {
                    powerBean = null;
                    return;
                }
                ResponseResult<PowerBean> result = response.body();
                if (result.getData() != null) {
                    powerBean = result.getData();
                    audioAllowed = powerBean.isCreateMedia();
                    audioDisabledMessage = powerBean.getPromptMessageMedia();
                    // Shared documents and audio wait for this answer because both depend on the
                    // permissions just received, and they run again on every resume while the
                    // intent is unchanged.
                    handleDocumentShare();
                    handleAudioShare();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<PowerBean>> call, Throwable e) {

            }
        });
    }

    final void handleDocumentShare() {
        if (getIntent().getType() != null && getIntent().getType().startsWith("application/")) {
            if (powerBean == null || !powerBean.isCreateDoc()) {
                ToastUtils2.showCenter(powerBean == null || TextUtils.isEmpty(powerBean.getPromptMessageDoc()) ? "等级大于4的用户才能发文档哦" : powerBean.getPromptMessageDoc());
                return;
            }
            int index = -1;
            String type = getIntent().getType();
            // Maps the six supported Word, PDF and PowerPoint MIME types to indexes 0 to 5; any
            // other type leaves -1 and the share is ignored.
            switch (type) {
                case "application/msword":
                    index = 0;
                    break;
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                    index = 1;
                    break;
                case "application/pdf":
                    index = 2;
                    break;
                case "application/vnd.ms-powerpoint":
                    index = 3;
                    break;
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                    index = 4;
                    break;
                case "application/vnd.openxmlformats-officedocument.presentationml.slideshow":
                    index = 5;
                    break;

            }
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    ArrayList<String> paths = IntentFileParser.getFilePaths(this, getIntent());
                    // Only the first shared file is used; a missing file or one above 40 MiB
                    // (41,943,040 bytes) is rejected with a toast.
                    if (paths.size() > 0) {
                        String path = paths.get(0);
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        File docFile = new File(path);
                        if (!docFile.exists()) {
                            ToastUtils2.showCenter("文件不存在");
                            return;
                        }
                        if (docFile.length() > 40 * 1024 * 1024) {
                            ToastUtils2.showCenter(getString(R.string.file_so_big));
                            return;
                        }
                        // Goes through the same handler as the file picker's event, so the preview
                        // and button states match a picked file.
                        onFileSelected(new SelectedFile(docFile));
                    }
                    sharedIntentHandled = true;
                    break;
            }
        }
    }

    final void handleAudioShare() {
        if (getIntent().getType() != null && getIntent().getType().startsWith("audio/")) {
            // Without media permission the server's message is shown and the audio is not
            // attached.
            if (audioAllowed) {
                String audioData = IntentFileParser.getAudioPath(this, getIntent());
                if (audioData != null) {
                    try {
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(audioData);
                        mediaPlayer.prepare();
                        // Duration is whole seconds by integer division: a 65,432 ms clip gives
                        // 65.
                        int totalTime = mediaPlayer.getDuration() / 1000;
                        mediaPlayer.release();
                        LogUtils.i("BLINK_SHARE", "音频分享到Blink" + audioData + "  time:" + totalTime);
                        audio = new Audio();
                        audio.setVoiceUrl(audioData);
                        audio.setAudioType(0);
                        audio.setVoiceTime(TimeFormatUtils.formatDuration(totalTime));
                        audio.setTotalTime(totalTime);
                        audio.setNotify(false);
                        audio.setDelete(false);
                        // Same audio-mode switch as onRetake: 40-character limit, other
                        // attachments disabled, clip shown and keyboard raised.
                        textLimit = AUDIO_TEXT_MAX_COUNT;
                        int number = contentEdit.getText().length() <= 0 ? 0 : contentEdit.getText().length();
                        countText.setSelected(number > textLimit ? true : false);
                        totalNumText.setText(getResources().getText(R.string.publish_num_40));
                        addPicButton.setEnabled(false);
                        addUrlButton.setEnabled(false);
                        addFileLayout.setEnabled(false);
                        addFileIcon.setEnabled(false);
                        treeHoleLayout.setVisibility(View.GONE);
                        adjustScrollMargin(true);
                        recordView.markAsDeleted();
                        audioView.setAudio(audio);
                        audioView.clearProgress();
                        audioView.setVisibility(View.VISIBLE);
                        showKeyboard();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                ToastUtils2.showCenter(audioDisabledMessage);
            }
        }
    }

    final void toggleRecordPanel() {
        // On Android 6 and up both storage write and audio recording must be granted; if either is
        // missing the permissions are requested and the panel is not opened on this tap.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(activity, PermissionHelper.RECORD_PERMISSIONS, REQUEST_RECORD_PERMISSION);
        } else {
            // The record button's selected state flips and the emoji panel is closed; then, as
            // with the emoji toggle, keyboard up switches to the recorder, an open recorder gives
            // way to the keyboard, and otherwise the recorder opens and the margin grows.
            addRecordButton.setSelected(!addRecordButton.isSelected());
            emojiToggleButton.setSelected(false);
            emojiView.hidePanel();
            if (CSDNApp.isShowKeyboard) {
                recordView.setVisibility(View.VISIBLE);
                recordView.showContent();
                hideKeyboard();
            } else {
                if (recordView.getVisibility() == View.VISIBLE) {
                    recordView.hideContent();
                    showKeyboard();
                } else {
                    recordView.setVisibility(View.VISIBLE);
                    recordView.showContent();
                    recordView.setSelected(true);
                    adjustScrollMargin(true);
                }
            }
        }
    }

    /**
     * The aspect annotation wraps this method; the body validates in order: network, at most
     * textLimit characters, at least 8 characters with audio, and at least 5 characters when the
     * post has no link, file, repost or image.
     */
    @SingleClick
    final void createBlin() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.show(notNetToast);
            return;
        }
        if (contentEdit.getText() != null && contentEdit.getText().toString().length() > textLimit) {
            ToastUtils2.show(countOutToast);
            return;
        }
        // Example: a clip with 7 characters of text is refused, while 8 passes on, because the
        // 5-character rule skips posts that have attachments but not audio ones.
        if (audioView.getAudio() != null && StringUtils.isNotEmpty(audioView.getAudio().getVoiceUrl()) && contentEdit.getText().toString().length() < 8) {
            ToastUtils2.showCenter(needEightToast);
            return;
        }
        if (urlInfo == null && selectedFile == null && retweetBlin == null && selectedImages.size() <= 0 && contentEdit.getText() != null && contentEdit.getText().toString().length() < 5) {
            ToastUtils2.showCenter(needFiveToast);
            return;
        }
        // From here the send button is disabled and a loading dialog shown; the failure callbacks
        // of each path re-enable the button and dismiss the dialog.
        DialogUtils.showLoading(activity, loadingToast);
        sendButton.setEnabled(false);
        // Audio wins over everything; a file is sent only with document permission or a group with
        // hasPower; then images; and otherwise the text, link or repost path.
        if (audioView.getAudio() != null && StringUtils.isNotEmpty(audioView.getAudio().getVoiceUrl())) {
            uploadAudioFile();
        } else if (((powerBean != null && powerBean.isCreateDoc()) || (teamTransData != null && teamTransData.hasPower)) && selectedFile != null) {
            requestFileUploadInfo();
        } else {
            if (selectedImages != null && selectedImages.size() > 0) {
                // 图文
                publishPictureBlin();
            } else {
                // 文字 引用 链接
                publishTextBlin();
            }
        }
    }

    private void stopAudioPlayback() {
        // Wrapped in a catch-all because stopping or releasing the shared player can throw when it
        // is not in a playable state.
        try {
            if (AudioPlayerManager2.getInstance().getPlayer() != null && AudioPlayerManager2.getInstance().getPlayer().isPlaying()) {
                AudioPlayerManager2.getInstance().getPlayer().stop();
                AudioPlayerManager2.getInstance().getPlayer().release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadAudioFile() {
        stopAudioPlayback();
        hideKeyboard();
        // The clip path is the one held by the audio view, not the audio field.
        final File file = new File(audioView.getAudio().getVoiceUrl());
        if (!file.exists()) {
            ToastUtils2.show("录音文件异常");
            return;
        }
        // The file is queued first; the upload starts only in startVodUpload once the server has
        // returned upload credentials for it.
        VodUploadManager.getInstance().addFile(file);
        ApiClient.getService().getUploadInfo(new UploadInfoRequest(file.getName())).enqueue(new ApiCallback<ResponseResult<UploadInfoBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<UploadInfoBean>> call, ApiResponse<ResponseResult<UploadInfoBean>> response) {
                // A response arriving after the activity has closed is dropped so views of a
                // finished screen are not touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (response != null && response.body() != null) {
                    ResponseResult<UploadInfoBean> result = response.body();
                    if (result.getData() != null) {
                        UploadInfoBean bean = result.getData();
                        LogUtils.e("AudioNetLog", "获取成功 准备上传");
                        startVodUpload(bean);
                    } else {
                        ToastUtils2.show("上传失败");
                        sendButton.setEnabled(true);
                        DialogUtils.dismissLoading();
                    }
                } else {
                    ToastUtils2.show("上传失败");
                    sendButton.setEnabled(true);
                    DialogUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<UploadInfoBean>> call, Throwable e) {
                ToastUtils2.show("上传失败");
                sendButton.setEnabled(true);
                DialogUtils.dismissLoading();

            }
        });
        // Success hands the returned video id to publishAudioBlin; an expired token is refreshed
        // through requestVodUploadInfo, which starts the upload again.
        VodUploadManager.getInstance().setUploadListener(new VodUploadManager.VodUploadListener() {
            @Override
            public void onUploadStarted(UploadFileInfo info) {
                LogUtils.e("AudioNetLog", "开始上传:" + info.getFilePath());
            }

            @Override
            public void onUploadTokenExpired(VODUploadClient client, String videoId) {
                requestVodUploadInfo(videoId);
            }

            @Override
            public void onUploadFailed(String errorCode, String errorMessage) {
                LogUtils.e("AudioNetLog", "上传失败:" + errorMessage);
                showUploadFailure();

            }

            @Override
            public void onUploadSucceed(UploadFileInfo info, String videoId) {
                LogUtils.e("AudioNetLog", "上传成功准备发布:" + videoId);
                publishAudioBlin(videoId);
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
            }
        });
    }

    private void requestFileUploadInfo() {
        String fileName = selectedFile.getName();
        String[] names;
        // A name with no dot cannot give a suffix and fails at once.
        if (TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
            showUploadFailure();
            return;
        }
        // The suffix is the text after the last dot: "report.v2.pdf" splits into report, v2, pdf
        // and sends "pdf"; for "notes." the trailing empty piece is dropped and "notes" is sent.
        names = fileName.split("\\.");
        String suffix = names[names.length - 1];
        ApiClient.getService().getUploadFileInfo(new UploadFileInfoRequest(suffix)).enqueue(new ApiCallback<ResponseResult<UploadFileInfoBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<UploadFileInfoBean>> call, ApiResponse<ResponseResult<UploadFileInfoBean>> response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (response == null || response.body() == null || response.body().getData() == null) {
                    showUploadFailure();
                } else {
                    UploadFileInfoBean bean = response.body().getData();
                    uploadFileToOss(bean);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<UploadFileInfoBean>> call, Throwable e) {
                showUploadFailure();
            }
        });
    }

    private void uploadFileToOss(final UploadFileInfoBean fileInfoBean) {
        // 15-second connect and socket timeouts, up to 5 parallel requests and 2 retries per
        // request.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        // Uses the temporary key, secret and token returned with the upload info, together with
        // its endpoint, bucket and object key.
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(fileInfoBean.getAk(), fileInfoBean.getAs(), fileInfoBean.getSt());
        OSS oss = new OSSClient(getApplicationContext(), fileInfoBean.getEndpoint(), credentialProvider, conf);
        PutObjectRequest put = new PutObjectRequest(fileInfoBean.getBucket(), fileInfoBean.getObject(), selectedFile.getAbsolutePath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // The object key, not a URL, is what the publish request receives as the file
                // path.
                publishFileBlin(fileInfoBean.getObject());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                showUploadFailure();
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Shared failure exit for the upload paths: toast, send button enabled again, loading dialog
     * closed.
     */
    private void showUploadFailure() {
        ToastUtils2.show("上传失败");
        sendButton.setEnabled(true);
        DialogUtils.dismissLoading();
    }

    private void startVodUpload(UploadInfoBean bean) {
        // Used both for the first upload and after a token refresh, each time with fresh auth,
        // address and media id.
        VodUploadManager.getInstance().setUploadAuth(bean.getUpload_auth(), bean.getUpload_addr(), bean.getMedia_id());
        VodUploadManager.getInstance().start();
    }

    private void publishFileBlin(String path) {
        String content = contentEdit.getOriginText();
        if (teamTransData == null) {
            // Personal and group posts use different endpoints with the same text, topic, original
            // file name and object key, and share one callback.
            ApiClient.getService().publishFileBlink(new FileBlinkRequest(content, topicId, selectedFile.getName(), path)).enqueue(new FilePublishCallback());
        } else {
            //埋点
            BlinkAnalytics.trackGroupPublish();
            ApiClient.getService().publishTeamFileBlink(new TeamFileBlinkRequest(teamTransData.groupId, content, topicId, selectedFile.getName(), path)).enqueue(new FilePublishCallback());
        }
    }

    private void markBlinkGuide() {
        // Set on every successful publish path in this activity.
        MarkUtils.nameGuideType = MarkUtils.NameGuideType.BLINK;
    }

    class FilePublishCallback implements ApiCallback<ResponseResult> {

        @Override
        public void onResponse(ApiCall<ResponseResult> call, ApiResponse<ResponseResult> response) {
            // Like the audio upload, a response after the activity has closed is ignored.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Only code 200 counts as success; anything else re-enables sending and shows a
            // failure toast.
            if (response == null || response.body() == null || response.body().getCode() != 200) {
                sendButton.setEnabled(true);
                DialogUtils.dismissLoading();
                ToastUtils2.show("发布失败");
            } else {
                if (fromPublishBlink) {
                    String content = contentEdit.getOriginText();
                    // Analytics flags: a mention counts when the text holds both "[at]" and
                    // "[/at]", an emoji when it holds both "[face]" and "[/face]".
                    BlinkAnalytics.trackPublish("文件", !StringUtils.isEmpty(content) && content.contains("[/at]") && content.contains("[at]"), (!StringUtils.isEmpty(content) && content.contains("[/face]") && content.contains("[face]")), topicTitle);
                }
                // A published post clears the saved draft text and topic so they are not restored
                // next time.
                UserManager.saveDraftContent("");
                UserManager.saveDraftTopic("", "");
                LogUtils.e("FileNetLog", "发布成功");
                DialogUtils.dismissLoading();
                if (teamTransData != null) {
                    EventBusHelper.getDefault().post(new TeamBlinCreate(teamTransData.groupId));
                }
                markBlinkGuide();
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

        @Override
        public void onFailure(ApiCall<ResponseResult> call, Throwable e) {
            showUploadFailure();
        }
    }

    private void publishAudioBlin(String path) {
        String originText = contentEdit.getOriginText();
        if (teamTransData == null) {
            // The clip's duration in seconds is sent with the video id as the audio path.
            ApiClient.getService().publishAudioBlink(new AudioBlinkRequest(originText, path, topicId, audioView.getAudio().getTotalTime())).enqueue(new AudioPublishCallback());
        } else {
            //埋点
            BlinkAnalytics.trackGroupPublish();
            ApiClient.getService().publishTeamAudioBlink(new TeamAudioBlinkRequest(teamTransData.groupId, originText, path, topicId, audioView.getAudio().getTotalTime())).enqueue(new AudioPublishCallback());
        }
    }

    class AudioPublishCallback implements ApiCallback<ResponseResult> {

        @Override
        public void onResponse(ApiCall<ResponseResult> call, ApiResponse<ResponseResult> response) {
            // Success needs code 200; it clears the draft, notifies the group list for group posts
            // and finishes with RESULT_OK.
            if (response != null && response.body() != null && response.body().getCode() == 200) {
                if (fromPublishBlink) {
                    String content = contentEdit.getOriginText();
                    BlinkAnalytics.trackPublish("语音", !StringUtils.isEmpty(content) && content.contains("[/at]") && content.contains("[at]"), (!StringUtils.isEmpty(content) && content.contains("[/face]") && content.contains("[face]")), topicTitle);
                }
                UserManager.saveDraftContent("");
                UserManager.saveDraftTopic("", "");
                LogUtils.e("AudioNetLog", "发布成功");
                DialogUtils.dismissLoading();
                File file = new File(audioView.getAudio().getVoiceUrl());
                if (!file.exists()) {
                    file.delete();
                }
                if (teamTransData != null) {
                    EventBusHelper.getDefault().post(new TeamBlinCreate(teamTransData.groupId));
                }
                markBlinkGuide();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                sendButton.setEnabled(true);
                DialogUtils.dismissLoading();
                ToastUtils2.show("发布失败");
            }
        }

        @Override
        public void onFailure(ApiCall<ResponseResult> call, Throwable e) {
            sendButton.setEnabled(true);
            DialogUtils.dismissLoading();
            ToastUtils2.show("发布失败");
        }
    }

    private void requestVodUploadInfo(String videoId) {
        // Asks the server for new upload credentials for the same video id, then restarts the
        // upload with them.
        ApiClient.getService().refreshUploadInfo(videoId).enqueue(new ApiCallback<ResponseResult<UploadInfoBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<UploadInfoBean>> call, ApiResponse<ResponseResult<UploadInfoBean>> response) {
                if (response != null && response.body() != null) {
                    ResponseResult<UploadInfoBean> result = response.body();
                    if (result.getData() != null) {
                        Log.v("AudioNetLog", "刷新获取成功 准备上传");
                        final UploadInfoBean bean = result.getData();
                        startVodUpload(bean);
                    } else {
                        ToastUtils2.show("上传失败");
                        sendButton.setEnabled(true);
                        DialogUtils.dismissLoading();
                    }
                } else {
                    ToastUtils2.show("上传失败");
                    sendButton.setEnabled(true);
                    DialogUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<UploadInfoBean>> call, Throwable e) {
                ToastUtils2.show("上传失败");
                sendButton.setEnabled(true);
                DialogUtils.dismissLoading();

            }
        });
    }


    private void publishTextBlin() {
        // "text" 纯文本  // "link" 链接  // "retweet" 转发
        String type = this.urlInfo != null ? TYPE_LINK : TYPE_TEXT;
        // A repost with a positive id overrides everything; otherwise a link gives TYPE_LINK and
        // plain text TYPE_TEXT, so a repost that also holds urlInfo is still sent as a repost.
        if (this.retweetBlin != null && this.retweetBlin.id > 0) {
            type = TYPE_RETWEET;
        }
        if (treeHoleCheckBox.isChecked()) {
            AnalyticsHelper.uploadEvent(this, "blink_anony");
        }
        if (teamTransData == null) {
            // Absent parts are sent as 0 or empty strings; the comment-too flag is true only when
            // the row is visible and selected, and the anonymous flag follows the check box.
            BlinkPublisher.publishBlink(type, contentEdit.getOriginText(), retweetBlin != null ? retweetBlin.id : 0, urlInfo == null ? "" : urlInfo.getTitle(), urlInfo == null ? "" : urlInfo.getUrl(), urlInfo == null ? "" : urlInfo.getImageUrl(), retweetCommentLayout.getVisibility() == View.VISIBLE && retweetCommentLayout.isSelected(), treeHoleCheckBox.isChecked(), topicId, topicTitle, new ForwardResponseCallback(type));
        } else {
            //埋点
            BlinkAnalytics.trackGroupPublish();
            BlinkPublisher.publishTeamBlink(teamTransData.groupId, type, contentEdit.getOriginText(), retweetBlin != null ? retweetBlin.id : 0, urlInfo == null ? "" : urlInfo.getTitle(), urlInfo == null ? "" : urlInfo.getUrl(), urlInfo == null ? "" : urlInfo.getImageUrl(), retweetCommentLayout.getVisibility() == View.VISIBLE && retweetCommentLayout.isSelected(), treeHoleCheckBox.isChecked(), topicId, topicTitle, new ForwardResponseCallback(type));
        }
    }

    class ForwardResponseCallback implements BlinkPublisher.PkApiCallback {

        private String blinkType;

        public ForwardResponseCallback(String type) {
            blinkType = type;
        }

        @Override
        public void onResponse(boolean succeed, String message, JSONObject jsonObject) {
            // Reports "link" to analytics when a URL is attached, otherwise "text", and only for
            // successful publishes started from the publish entry point.
            if (succeed && fromPublishBlink) {
                String content = contentEdit.getOriginText();
                BlinkAnalytics.trackPublish((StringUtils.isEmpty(urlInfo == null ? "" : urlInfo.getUrl()) ? "文本" : "链接"), !StringUtils.isEmpty(content) && content.contains("[/at]") && content.contains("[at]"), (!StringUtils.isEmpty(content) && content.contains("[/face]") && content.contains("[face]")), topicTitle);
            }
            sendButton.setEnabled(true);
            DialogUtils.dismissLoading();
            // A failure shows the server message and returns without finishing, leaving the text
            // in place for another try.
            if (!succeed) {
                ToastUtils2.show(message);
                return;
            } else {
                AnalyticsHelper.uploadEvent(activity, "blink_total_number");
                if (TYPE_RETWEET.equals(blinkType)) {
                    AnalyticsHelper.uploadEvent(activity, "success_forwarding");
                    if (retweetBlin != null) {
                        // Repost events depend on the original post type: 1 and 2 have their own
                        // events and every other type uses the link event.
                        AnalyticsHelper.uploadEvent(activity, retweetBlin.type == 1 ? "forwarding_text" : (retweetBlin.type == 2 ? "forwarding_picture_text" : "forwarding_link"));
                    }
                } else if (TYPE_LINK.equals(blinkType)) {
                    AnalyticsHelper.uploadEvent(activity, "link_blink");
                } else {
                    AnalyticsHelper.uploadEvent(activity, "text_blink");
                }
                if (urlInfo != null) {
                    // 成功转发博客到Blink
                    AnalyticsHelper.uploadEvent(activity, "success_forwarding_blog_to_blink");
                }
                UserManager.saveDraftContent("");
                UserManager.saveDraftTopic("", "");
                ToastUtils2.show(addOkToast);
                if (retweetBlin != null && retweetBlin.id > 0) {
                    BlinTracker.blinEvent(retweetBlin, retweetBlin.type, "forward", null);
                } else {
                    // Posts with a link are tracked with 3 and plain text with 1; reposts pass the
                    // original post and its type.
                    BlinTracker.blinEvent(null, urlInfo != null ? 3 : 1, "post", null);
                }
            }
            if (teamTransData != null) {
                EventBusHelper.getDefault().post(new TeamBlinCreate(teamTransData.groupId));
            }
            markBlinkGuide();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    class PublishSuccessListener implements Response.Listener {

        /**
         * The listener receives the raw response body, which is cast to a String before parsing.
         */
        @Override
        public void onResponse(final Object msg) {
            handlePublishResponse((String) msg);
        }

        public void handlePublishResponse(String msg) {
            // Work is moved to the UI thread because the publish was started from a worker thread
            // and this callback touches views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendButton.setEnabled(true);
                    DialogUtils.dismissLoading();
                    // When the interceptor consumes the response, nothing further is done here.
                    if (!AnalyticsHelper.interceptResponse((Context) activity, msg, (JSONObject) null)) {
                        try {
                            // Analytics are recorded before the response code is checked.
                            if (fromPublishBlink) {
                                String content = contentEdit.getOriginText();
                                BlinkAnalytics.trackPublish("图片", !StringUtils.isEmpty(content) && content.contains("[/at]") && content.contains("[at]"), (!StringUtils.isEmpty(content) && content.contains("[/face]") && content.contains("[face]")), topicTitle);
                            }
                            LogUtils.d("response", msg);
                            JSONObject jsonObject = new JSONObject(msg);
                            // Success clears the draft and finishes with RESULT_OK; any other code
                            // shows the server's "msg" field or a generic failure text, and the
                            // screen stays open.
                            if (200 == jsonObject.getInt("code")) {
                                AnalyticsHelper.uploadEvent(activity, "blink_total_number");
                                AnalyticsHelper.uploadEvent(activity, "picture_text_blink");
                                UserManager.saveDraftContent("");
                                UserManager.saveDraftTopic("", "");
                                ToastUtils2.show(addOkToast);
                                BlinTracker.blinEvent(null, 2, "post", null);
                                if (teamTransData != null) {
                                    EventBusHelper.getDefault().post(new TeamBlinCreate(teamTransData.groupId));
                                }
                                markBlinkGuide();
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                ToastUtils2.show(jsonObject.has("msg") ? jsonObject.getString("msg") : "发布失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    class PublishErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            handlePublishError();
        }

        /**
         * A network error re-enables sending on the UI thread and shows a failure toast, keeping
         * the draft on screen.
         */
        private void handlePublishError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendButton.setEnabled(true);
                    DialogUtils.dismissLoading();
                    ToastUtils2.show("发布失败");
                }
            });
        }
    }

    private void publishPictureBlin() {
        if (treeHoleCheckBox.isChecked()) {
            AnalyticsHelper.uploadEvent(this, "blink_anony");
        }
        // The publish call runs on a new thread, and its listeners switch back to the UI thread
        // themselves.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (teamTransData == null) {
                    BlinkPublisher.publishImageBlink(contentEdit.getOriginText(), selectedImages, treeHoleCheckBox.isChecked(), topicId, topicTitle, new PublishSuccessListener(), new PublishErrorListener());
                } else {
                    //埋点
                    BlinkAnalytics.trackGroupPublish();
                    BlinkPublisher.publishTeamImageBlink(teamTransData.groupId, contentEdit.getOriginText(), selectedImages, treeHoleCheckBox.isChecked(), topicId, topicTitle, new PublishSuccessListener(), new PublishErrorListener());
                }
            }
        }).start();
    }

    private void onPictureAddClick() {
        AnalyticsHelper.uploadEvent(this, "add_picture");
        // Panels are closed before the picker opens; the current selection is passed in so it
        // comes back pre-selected, and the result is handled in onActivityResult's case that reads
        // SELECTED_PHOTOS.
        hideInputPanels();
        ImagePickerBuilder
                .builder()
                .setPhotoCount(9)               // 选择图片的数量
                .setPreviewEnabled(true)           // 是否可以预览图片
                .setAnimationEnabled(true)          // 是否可以动画预览图片
                .setZoomEnabled(true)            // 是否点击放大图片查看,
                .setSelected(selectedImages)  // 把已选的图片传入选择器
                .start(this);
    }

    private void updateSendButtonState() {
        // Sending is allowed when any of repost, images, link, file or non-empty text is present;
        // an audio clip alone does not enable the button.
        String content = contentEdit.getText() != null && !StringUtils.isEmpty(contentEdit.getText().toString()) ? contentEdit.getText().toString() : "";
        if (retweetBlin != null && retweetBlin.id > 0) {
            sendButton.setEnabled(true);
        } else if (selectedImages.size() > 0) {
            sendButton.setEnabled(true);
        } else if (urlInfo != null) {
            sendButton.setEnabled(true);
        } else if (this.selectedFile != null) {
            sendButton.setEnabled(true);
        } else if (!StringUtils.isEmpty(content)) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    private void hideKeyboard() {
        DialogUtils.hideSoftInput(contentEdit);
    }

    private void showKeyboard() {
        DialogUtils.showSoftInput(contentEdit);
    }

    class KeyboardVisibilityListener implements KeyboardHelper.KeyboardChangeListener2 {

        private KeyboardVisibilityListener() {
        }

        @Override
        public void onKeyboardChange(boolean shown, int height) {
            boolean showEmoji;
            // When the keyboard appears the recorder closes and the emoji view stays visible with
            // its panel folded; when it hides, the view stays only if the panel is open.
            if (shown) {
                recordView.setVisibility(View.GONE);
                emojiView.setVisibility(View.VISIBLE);
                emojiView.hidePanel();
                emojiToggleButton.setSelected(false);
                addRecordButton.setSelected(false);
                showEmoji = true;
            } else {
                showEmoji = emojiView.isPanelVisible();
                if (!showEmoji) {
                    emojiView.setVisibility(View.GONE);
                }
                emojiToggleButton.setSelected(showEmoji);
            }
            // The scroll margin includes the keyboard height whenever the keyboard or the emoji
            // panel takes the bottom of the screen.
            adjustScrollMargin(showEmoji);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from every child screen are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADD_URL:
                // A link result replaces any selected images and disables image, audio and file.
                if (data == null || data.getSerializableExtra("resultAddUrl") == null || !(data.getSerializableExtra("resultAddUrl") instanceof UrlInfo)) {
                    return;
                }
                urlInfo = (UrlInfo) data.getSerializableExtra("resultAddUrl");
                if (urlInfo != null) {
                    urlContainer.setVisibility(View.VISIBLE);
                    addPicButton.setEnabled(false);
                    addRecordButton.setEnabled(false);
                    addFileIcon.setEnabled(false);
                    addFileLayout.setEnabled(false);
                    ImageLoader.getInstance().loadUrl(this, urlInfo.getImageUrl(), urlImage);
                    urlTitleText.setContent(urlInfo.getTitle());
                    selectedImages.clear();
                    imageRecyclerView.setVisibility(View.GONE);
                }
                updateSendButtonState();
                break;
            case REQUEST_AT_USER:
                if (data == null || data.getStringExtra("resultAt") == null) {
                    return;
                }
                String atString = data.getStringExtra("resultAt");
                if (StringUtils.isEmpty(atString)) {
                    return;
                }
                Editable editable = contentEdit.getText();
                int atPosition = contentEdit.getSelectionStart();
                // Example: with "hi @" and the cursor at 4, a mention triggered by typing starts
                // the replacement at 3, so the typed '@' is replaced; from the button it is
                // inserted at 4.
                if (atTriggered && atPosition > 0) {
                    if (editable.subSequence(atPosition - 1, atPosition) != null && "@".equals(editable.subSequence(atPosition - 1, atPosition).toString())) {
                        atPosition = atPosition - 1;
                    }
                }
                // Any selected text between the start and end of the selection is replaced by the
                // mention string.
                editable.replace(atPosition, contentEdit.getSelectionEnd(), atString);
                break;
            case REQUEST_TOPIC:
                // A topic is applied only when both title and id come back; it then gets a zero
                // margin and a cancel button.
                if (data == null || data.getStringExtra("result_topic_title") == null || data.getStringExtra("result_topic_id") == null) {
                    return;
                }
                topicTitle = data.getStringExtra("result_topic_title");
                topicId = data.getStringExtra("result_topic_id");
                topicText.setText(topicTitle);
                setTopicMargin(0);
                topicCancelButton.setVisibility(View.VISIBLE);
                break;
            case 233:
            case 666:
                // The picker result replaces the whole selection; an empty or missing list hides
                // the grid and re-enables link, audio and file.
                selectedImages.clear();
                ArrayList<String> paths = null;
                if (data != null) {
                    paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (null != paths) {
                    selectedImages.addAll(paths);
                }
                imageRecyclerView.setVisibility(selectedImages.size() > 0 ? View.VISIBLE : View.GONE);
                addUrlButton.setEnabled(selectedImages.size() > 0 ? false : true);
                addRecordButton.setEnabled(selectedImages.size() > 0 ? false : true);
                addFileIcon.setEnabled(selectedImages.size() > 0 ? false : true);
                addFileLayout.setEnabled(selectedImages.size() > 0 ? false : true);
                imageAdapter.setImages(selectedImages);
                updateSendButtonState();
                break;
            default:
                break;
        }
    }

    private void setTopicMargin(int right) {
        // The margin is given in dp and converted to pixels: 12dp at density 3 is 36px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topicText.getLayoutParams();
        layoutParams.rightMargin = DensityUtil2.dp2px(this, right);
        topicText.setLayoutParams(layoutParams);
    }

    private void setRecordShadeHeight(int recordViewHeight) {
        // The recorder is treated as at least 258dp tall; at density 3 on a 2340px screen the
        // shade becomes 2340 - 774 = 1566px.
        recordViewHeight = (recordViewHeight <= 0 || recordViewHeight < DensityUtils.dp2px(258.0F))
                ? DensityUtils.dp2px(258.0F) : recordViewHeight;
        RelativeLayout.LayoutParams params
                = (RelativeLayout.LayoutParams) recordShadeView.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight(this) - recordViewHeight;
        recordShadeView.setLayoutParams(params);
    }

    private void adjustScrollMargin(boolean emojiVisible) {
        if (scrollView != null) {
            // The bottom toolbar needs 96dp with the anonymous row and 56dp without; with the row
            // at density 3 and a stored keyboard height of 800px the margin is 288 + 800 = 1088px.
            int h = DensityUtils.dp2px(treeHoleLayout.getVisibility() == View.VISIBLE ? 96.0F : 56.0F);
            scrollLayoutParams.bottomMargin = h + (emojiVisible ? emojiView.getKeyboardHeight() : 0);
            scrollView.setLayoutParams(scrollLayoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        // An attached clip would be lost, so exit first asks for confirmation; without audio any
        // recording is cancelled and the page exits directly.
        if (audioView.getAudio() != null && StringUtils.isNotEmpty(audioView.getAudio().getVoiceUrl())) {
            if (exitDialog == null) {
                exitDialog = new ConfirmDialog(activity);
                exitDialog.setAffirmText("确定");
                exitDialog.affirmView.setTextColor(Color.parseColor("#FFFC5531"));
                exitDialog.setContentText("音频内容正在编辑，退出后内容将不会保存，确定退出吗？");
                exitDialog.setAffirmClickListener(new ConfirmDialog.AffirmClickListener() {
                    @Override
                    public void onAffirmClick() {
                        if (recordView != null) {
                            recordView.cancelRecording();
                        }
                        stopAudioPlayback();
                        exitDialog.dismiss();
                        exitPage();
                    }
                });
            }
            hideKeyboard();
            exitDialog.show();
        } else {
            if (recordView != null) {
                recordView.cancelRecording();
            }
            exitPage();
        }
    }

    private void exitPage() {
        // A back press with the emoji panel open and the keyboard down only closes the panel.
        if (closeEmojiPanelIfOpen()) {
            return;
        }
        AnalyticsHelper.uploadEvent(this, "exit_blink_send");
        // Unsent text is saved as a draft, and the topic only when both id and title are present,
        // so onCreate can restore them.
        if (contentEdit.getText() != null) {
            UserManager.saveDraftContent(contentEdit.getOriginText());
        }
        if (StringUtils.isNotEmpty(topicId) && StringUtils.isNotEmpty(topicTitle)) {
            UserManager.saveDraftTopic(topicId, topicTitle);
        }
        hideKeyboard();
        setResult(Activity.RESULT_CANCELED);
        finish();
        // After finishing, a screen opened from a share also starts SplashActivity.
        if (sharedIntentHandled) {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    private boolean closeEmojiPanelIfOpen() {
        // Returns true when it closed the panel, telling exitPage the back press is consumed.
        if (emojiView.isPanelVisible() && !CSDNApp.isShowKeyboard) {
            emojiView.hidePanel();
            emojiView.setVisibility(View.GONE);
            adjustScrollMargin(false);
            emojiToggleButton.setSelected(false);
            return true;
        }
        return false;
    }

    private void checkFilePermissionAndPick() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On Android 6 and up storage read is needed; when the system would show a rationale
            // the permission is requested with code 200, otherwise the helper's own dialog is
            // shown, which is also what happens on the very first ask.
            int hasReadPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    ActivityCompat.requestPermissions(PublishBlinActivity.this, PermissionHelper.STORAGE_PERMISSIONS, 200);
                } else {
                    new PermissionHelper().showPermissionDialog(PublishBlinActivity.this);
                }
            } else {
                openFileSelector();
            }
        } else {
            openFileSelector();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the file permission request is handled here, and it re-queries the storage write
        // state rather than reading grantResults.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ToastUtils2.show("已禁止权限，无法打开");
            } else {
                openFileSelector();
            }
        }
    }

    private void openFileSelector() {
        // The picker is started without a result; the chosen file comes back as a SelectedFile
        // event to onFileSelected.
        Intent intent = new Intent(PublishBlinActivity.this, SelectFileActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        // Any recording still running is cancelled whenever the activity leaves the screen.
        recordView.cancelRecording();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The recorder and player are released before the superclass teardown, and the event bus
        // is unregistered last.
        if (recordView != null) {
            recordView.release();
        }
        audioView.unregisterPlayer();
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    @Subscribe
    public void onFileSelected(SelectedFile selectedFile) {
        if (selectedFile == null) {
            return;
        }
        this.selectedFile = selectedFile.getFile();
        if (this.selectedFile == null) {
            return;
        }
        urlContainer.setVisibility(View.VISIBLE);
        addUrlButton.setEnabled(false);
        addPicButton.setEnabled(false);
        addRecordButton.setEnabled(false);
        // The file entry stays enabled so another document can replace this one; images and links
        // are cleared because the preview area now shows the file.
        addFileIcon.setEnabled(true);
        addFileLayout.setEnabled(true);
        selectedImages.clear();
        imageRecyclerView.setVisibility(View.GONE);
        this.urlInfo = null;
        String fileName = this.selectedFile.getName();
        int resId = R.drawable.drawable_doc;
        if (!TextUtils.isEmpty(fileName)) {
            // The icon follows the extension: ".ppsx" gets the slide icon, ".pdf" the PDF icon,
            // and any other name the document icon.
            if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
                resId = R.drawable.drawable_doc;
            } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx") || fileName.endsWith(".pps") || fileName.endsWith(".ppsx")) {
                resId = R.drawable.drawable_ppt;
            } else if (fileName.endsWith(".pdf")) {
                resId = R.drawable.drawable_pdf;
            }
        }
        urlImage.setImageResource(resId);
        urlTitleText.setContent(this.selectedFile.getName());
        // Anonymous posting is hidden for file posts, and the margin shrinks to the 56dp variant
        // plus the emoji keyboard height.
        treeHoleLayout.setVisibility(View.GONE);
        adjustScrollMargin(true);
        updateSendButtonState();
    }

    @Override
    protected int getLayoutId() {
        // The base class inflates this layout, which supplies every view injected above.
        return R.layout.activity_publish_blin;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
