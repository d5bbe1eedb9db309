/*
 * Lets the user compose and publish a short post made of text plus either photos or one video,
 * with an optional topic, vote and red packet attached. Click handlers, EventBus subscribers and
 * activity results keep the draft in fields. The post button copies those fields into one
 * long-lived BlinkPostVideoParams and passes it to the shared BlinkPostManager. A picked video
 * starts uploading at once, and its listener moves progress, failure, the returned videoId and the
 * publish result onto the UI thread. initView must run before handleLaunchIntent and initListener,
 * because both use the views and the adapter it creates.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.ImagePickerAdapter;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkPostVideoParams;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.event.BlinkAddVoteEvent;
import net.torrilor.csdnplus.bean.event.BlinkTopicSelectEvent;
import net.torrilor.csdnplus.dataviews.EmojiView;
import net.torrilor.csdnplus.dataviews.NormalDialogWrapper;
import net.torrilor.csdnplus.dataviews.PostBlinkBackDialog;
import net.torrilor.csdnplus.module.blinkat.AtUserActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.AddRedPacketActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.davinci.core.entity.DavinciVideo;
import net.torrilor.roundview.RoundFrameLayout;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.edittext.CSDNEditText;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BlinkPostManager;
import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import unnamed.DurationFormatter;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardHeightObserver;
import unnamed.KeyboardUtils;
import unnamed.LoginInterceptor;
import unnamed.PostProgressListener;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

@Route(path = {"/blink/post", "/blink/newPost"}, interceptors = LoginInterceptor.class)
public class PostBlinkActivity extends BaseActivity {
    public static final String TAG = "PostBlinkActivity";

    public static final int ERROR_CODE_LOWER = -1004;
    public static final int ERROR_CODE_LOW = -1001;
    // Inclusive upper bound on text length for enabling the post button: 1024 characters is
    // accepted, while 1025 disables the button and marks the counter as selected.
    public static final int MAX_CONTENT_LENGTH = 1024;
    public static final int MAX_PROGRESS = 100;

    // Topic id. Zero or below means no topic: updateTopicTagView and the analytics flag both
    // require a value above 0.
    public int activityId;
    public String activityName;

    // Clearing the vote sets this to "" rather than null; the post button treats empty as no vote
    // and then sends null.
    public String voteId;
    public String voteName;
    public String voteType;

    public RoundTextView postButton;

    public CSDNEditText contentEdit;

    public RoundLinearLayout locationTagLayout;
    public TextView locationTagText;

    public RoundLinearLayout topicTagLayout;
    public TextView topicTagText;

    public TextView textCountText;
    public ImageView emojiButton;

    public ImageView atButton;

    public ImageView voteButton;

    public EmojiView emojiView;
    public ScrollView scrollView;
    public RecyclerView imagesRecycler;

    public TextView redPacketTitleText;
    public TextView redPacketNumText;
    public RoundLinearLayout redPacketLayout;
    public ImageView redPacketClearButton;
    public ImageView topicButton;
    public RoundLinearLayout voteLayout;
    public TextView voteTitleText;
    public TextView voteTypeText;
    public ImageView voteClearButton;

    // 视频
    public TextView videoDurationText;
    public LinearLayout videoProgressLayout;
    public TextView videoProgressText;
    public RoundFrameLayout videoLayout;
    public ImageView topicCloseButton;
    public ImageView videoCoverImage;
    public FrameLayout redPacketEntry;
    public View bottomScrollAnchor;

    // Non-null only while a red packet is attached. It is set by the 1111 result and reset by
    // redPacketClearButton.
    public RedPacketBean redPacket;
    public FrameLayout closeLayout;

    // Read once in initView; updateBottomMargin changes this same object and sets it on scrollView
    // again.
    public RelativeLayout.LayoutParams scrollLayoutParams;
    // Created once per activity. The video upload in handlePickedMedia, the post button and the
    // failure dialog's retry all write to or reuse this one instance.
    public BlinkPostVideoParams postParams;
    public BlinkPostManager uploader;
    // Holds the first entry of selectedVideos. A photo pick sets it to null, and its presence
    // switches the post to the video path.
    public DavinciVideo selectedVideo;
    public String defaultText;
    public ImagePickerAdapter imageAdapter;
    public ArrayList<DavinciPhoto> selectedPhotos = new ArrayList<>();
    public ArrayList<DavinciVideo> selectedVideos = new ArrayList<>();
    // Stays null until onVideoUploaded stores the id sent back by the uploader. The post button
    // refuses to send a video post while this is empty.
    public String videoId;

    // postParams has to exist before onCreate, because handleLaunchIntent may start a video upload
    // that writes into it.
    public PostBlinkActivity() {
        defaultText = "";
        postParams = new BlinkPostVideoParams();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The status bar takes the theme's bgColor attribute, with the app's day-mode flag passed
        // alongside.
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);

        // Registers addActive and addVote for main-thread events; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        this.current = new PageTrace("blink.post", "app.torrilor.net/blink/post");

        // Views and imageAdapter must exist first: handleLaunchIntent fills the adapter and may
        // start an upload, and initListener attaches listeners to these views.
        initView();
        handleLaunchIntent();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume adds another global-layout listener. Each one removes itself only after it
        // has seen the keyboard open.
        listenKeyboardLayout();
    }

    public final void initListener() {
        // Tapping the editor arms the keyboard watcher again, so the view scrolls to the bottom
        // once more when the keyboard appears.
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenKeyboardLayout();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        closeLayout.setOnClickListener(v -> {
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        emojiView.setOnKeyboardListener(new KeyboardVisibilityListener());

        // Cycles through three states: if the keyboard is up it is swapped for the emoji panel; if
        // the panel is showing it is swapped for the keyboard; if neither is visible, the panel
        // opens and the scroll area's bottom margin grows by the panel height.
        emojiButton.setOnClickListener(v -> {
            if (KeyboardHeightObserver.isKeyboardShown) {
                emojiView.showPanel();
                hideKeyboard();
            } else if (emojiView.getVisibility() == View.VISIBLE) {
                emojiView.hidePanel();
                showKeyboard();
            } else {
                emojiView.setVisibility(View.VISIBLE);
                emojiView.showPanel();
                updateBottomMargin(true);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        atButton.setOnClickListener(v -> {
            openAtUserPage();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        contentEdit.setOnCsdnTextChangeListener(() -> updateTextCount());

        contentEdit.setOnEditAtUserListener(this::onAtTriggered);

        // onContentTouch always returns false, so the editor still handles the touch itself after
        // parent interception has been adjusted.
        contentEdit.setOnTouchListener((v, event) -> onContentTouch(v, event));

        imageAdapter.setOnItemClickListener(new ImagePickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only position -1 opens the media picker; clicks on other positions are ignored
                // by this listener.
                if (position == -1) {
                    onPictureAddClick();
                }
            }
        });

        // Tapping the video tile opens the picker with a new session, the same way the photo add
        // item does.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPictureAddClick();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @NeedLogin
            @NeedNet
            @Override
            public void onClick(View view) {
                // The check reads getOriginText rather than getText. If the editor is null or the
                // text is empty, the final branch shows the empty-content toast.
                if (PostBlinkActivity.this.contentEdit != null && !StringUtils2.isEmpty(PostBlinkActivity.this.contentEdit.getOriginText())) {
                    // Trims the ends and then removes every newline, carriage return and tab. For
                    // example, "\n\t\n" becomes "" and is rejected, while " a \n b" becomes "a  b"
                    // and is accepted.
                    String trimText = PostBlinkActivity.this.contentEdit.getOriginText().trim().replace("\n", "").replace("\r", "").replace("\t", "");
                    if (StringUtils2.isEmpty(trimText)) {
                        ToastUtils.show("请输入有效内容");
                        return;
                    }

                    // A video has been picked but onVideoUploaded has not yet supplied an id, so
                    // the post is stopped here.
                    if (selectedVideo != null && !StringUtils.isNotEmpty(videoId)) {
                        ToastUtils.show("视频尚未上传完成");
                        return;
                    }

                    hideKeyboardAndEmoji();
                    // postParams lives as long as the activity, so these fields are set or reset
                    // on every attempt to match what the UI currently shows.
                    postParams.activityId = activityId;
                    if (StringUtils2.isNotEmpty(voteId)) {
                        postParams.voteId = voteId;
                    } else {
                        postParams.voteId = null;
                    }
                    if (redPacket != null) {
                        postParams.title = redPacket.getCredPacketTitle();
                        postParams.number = redPacket.getCredPacketNum();
                        postParams.amount = redPacket.getCredPacketAmount();
                    } else {
                        postParams.title = null;
                        postParams.number = null;
                        postParams.amount = null;
                    }

                    postParams.content = PostBlinkActivity.this.contentEdit.getOriginText();
                    // A video post needs both a picked video and the videoId returned by a
                    // finished upload; a picked video without a videoId is stopped above.
                    // Without a video the post is "picture" with selectedPhotos, which may be empty.
                    if (selectedVideo != null && StringUtils.isNotEmpty(videoId)) {
                        postParams.type = "video";
                        postParams.imagePath = selectedVideo.uri.toString();
                        postParams.videoPath = selectedVideo.path;
                        postParams.uri = selectedVideo.uri;
                    } else {
                        postParams.photos = selectedPhotos;
                        postParams.type = "picture";
                    }
                    // These flags feed analytics only. Location is hard-coded to false because
                    // this screen never sets it.
                    boolean isCheckedTopic = activityId > 0;
                    boolean isCheckedRedPacket = redPacket != null;
                    boolean isCheckedVote = StringUtils2.isNotEmpty(voteId);
                    boolean isCheckedLocation = false;
                    AnalysisTrackingUtils.trackBlinkPost(isCheckedTopic, isCheckedRedPacket, isCheckedVote, isCheckedLocation);

                    // The result comes back asynchronously through the listener set in initView:
                    // onPostSuccess closes the screen, and onFailure opens the retry dialog.
                    uploader.onVideoParamsReady(PostBlinkActivity.this, postParams);
                } else {
                    ToastUtils.show("请输入发布内容");
                }
            }

        });

        // Resetting voteId to "" is enough for the post button and the vote link to treat the
        // draft as having no vote.
        voteClearButton.setOnClickListener(v -> {
            voteLayout.setVisibility(View.GONE);
            voteName = "";
            voteType = "";
            voteId = "";
            scrollToBottom();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Builds a fixed deep link and, when a vote is attached, appends its voteId as a query
        // parameter. voteLayout's click builds the identical link.
        voteButton.setOnClickListener(v -> {
            hideKeyboard();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("csdnapp").append("://").append("app.torrilor.net").append("/mpTinyApp").append("?id=__UNI__E6EA1B7");
            if (StringUtils2.isNotEmpty(voteId)) {
                stringBuilder.append("&voteId=").append(voteId);
            }
            DeepLinkRouter.openUrl(PostBlinkActivity.this, stringBuilder.toString(), null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Clearing the topic goes through updateTopicTagView, which hides the tag and scrolls to
        // the bottom because the id is now 0.
        topicCloseButton.setOnClickListener(v -> {
            activityName = "";
            activityId = 0;
            updateTopicTagView();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        topicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityList();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        topicTagLayout.setOnClickListener(v -> {
            openActivityList();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        voteLayout.setOnClickListener(v -> {
            hideKeyboard();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("csdnapp").append("://").append("app.torrilor.net").append("/mpTinyApp").append("?id=__UNI__E6EA1B7");
            if (StringUtils2.isNotEmpty(voteId)) {
                stringBuilder.append("&voteId=").append(voteId);
            }
            DeepLinkRouter.openUrl(PostBlinkActivity.this, stringBuilder.toString(), null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // The add-red-packet page receives the current values only when the summary row is showing
        // and a packet exists; otherwise it opens with no extras.
        redPacketEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = null;
                if (redPacketLayout.getVisibility() == View.VISIBLE && redPacket != null) {
                    bundle = new Bundle();
                    bundle.putString("title", redPacket.getCredPacketTitle());
                    bundle.putString("price", redPacket.getCredPacketAmount());
                    bundle.putString("num", redPacket.getCredPacketNum());
                }
                openRedPacketPage(bundle);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Unlike redPacketEntry, tapping the summary does nothing when no packet is attached.
        redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (redPacket != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", redPacket.getCredPacketTitle());
                    bundle.putString("price", redPacket.getCredPacketAmount());
                    bundle.putString("num", redPacket.getCredPacketNum());
                    openRedPacketPage(bundle);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        redPacketClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacket = null;
                redPacketLayout.setVisibility(View.GONE);
                scrollToBottom();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public final void initView() {
        bottomScrollAnchor = findViewById(R.id.scroll_view_bottom);
        postButton = (RoundTextView) findViewById(R.id.tv_post_blink);

        contentEdit = (CSDNEditText) findViewById(R.id.et_content);

        locationTagLayout = (RoundLinearLayout) findViewById(R.id.rl_post_blink_tag_location);
        locationTagText = (TextView) findViewById(R.id.tv_tag_location);

        topicTagLayout = (RoundLinearLayout) findViewById(R.id.rl_post_blink_tag_topic);
        topicTagText = (TextView) findViewById(R.id.tv_tag_topic);

        textCountText = (TextView) findViewById(R.id.tv_post_text_num);

        emojiButton = (ImageView) findViewById(R.id.img_post_blink_emoji);

        atButton = (ImageView) findViewById(R.id.img_post_blink_at);

        voteButton = (ImageView) findViewById(R.id.img_post_blink_vote);

        emojiView = (EmojiView) findViewById(R.id.view_emoji);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        imagesRecycler = (RecyclerView) findViewById(R.id.recycle_images);
        redPacketTitleText = (TextView) findViewById(R.id.tv_redpacketview_title);
        redPacketNumText = (TextView) findViewById(R.id.tv_redpacketview_num);
        redPacketLayout = (RoundLinearLayout) findViewById(R.id.ll_blink_redpacketview_content);
        redPacketClearButton = (ImageView) findViewById(R.id.img_redpacketview_clear);
        topicButton = (ImageView) findViewById(R.id.img_post_blink_topic);
        voteLayout = (RoundLinearLayout) findViewById(R.id.ll_blink_vote_content);
        voteTitleText = (TextView) findViewById(R.id.tv_vote_title);
        voteTypeText = (TextView) findViewById(R.id.tv_vote_type);
        voteClearButton = (ImageView) findViewById(R.id.img_vote_clear);

        // 视频
        videoDurationText = (TextView) findViewById(R.id.tv_blink_video_duration);
        videoProgressLayout = (LinearLayout) findViewById(R.id.ll_blink_video_progress);
        videoProgressText = (TextView) findViewById(R.id.tv_blink_video_progress);
        videoLayout = (RoundFrameLayout) findViewById(R.id.frag_video_content);
        topicCloseButton = (ImageView) findViewById(R.id.img_topic_close);
        closeLayout = (FrameLayout) findViewById(R.id.frag_post_close);
        videoCoverImage = (ImageView) findViewById(R.id.img_blink_video_cover);

        // The emoji view starts hidden and is bound to contentEdit, so emoji it produces go into
        // the post text.
        this.emojiView.setVisibility(View.GONE);
        this.emojiView.setEditText(this.contentEdit);

        // The cast requires scrollView's parent in the layout to be a RelativeLayout. The same
        // params object is reused later by updateBottomMargin.
        scrollLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();

        redPacketEntry = (FrameLayout) findViewById(R.id.frag_post_red_packet);

        // The adapter is built over the selectedPhotos list itself. handlePickedMedia clears and
        // refills that list and then calls setPhotos.
        imageAdapter = new ImagePickerAdapter(this, selectedPhotos, 9);
        imagesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagesRecycler.setAdapter(imageAdapter);
        imagesRecycler.setItemAnimator(new DefaultItemAnimator());

        // BlinkPostManager is a shared instance, and setListener points it at this activity.
        // onDestroy sets it back to null.
        uploader = BlinkPostManager.getInstance();
        uploader.setListener(new PostProgressListener() {
            @Override
            public void onProgress(long currentSize, long totalSize, int percentage) {
                // Each callback touches views, so it is posted through runOnUiThread, which runs
                // the work immediately if the call already arrives on the UI thread.
                PostBlinkActivity.this.runOnUiThread(() -> showUploadProgress(percentage));
            }

            @Override
            public void onStart(BlinkPostVideoParams videoParams) {
                PostBlinkActivity.this.runOnUiThread(() -> showUploadStarted());
            }

            @Override
            public void onPostSuccess(BlinkBean data) {
                PostBlinkActivity.this.runOnUiThread(() -> onPublishSuccess());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                PostBlinkActivity.this.runOnUiThread(() -> showUploadFailure(message));
            }

            @Override
            public void onSuccess(String videoId) {
                PostBlinkActivity.this.runOnUiThread(() -> onVideoUploaded(videoId));
            }

            // Hides the progress overlay and shows a dialog the user cannot cancel. The left
            // button resends the same postParams; the right button reopens the picker without a
            // new session.
            private void showUploadFailure(String message) {
                videoProgressLayout.setVisibility(View.GONE);
                ToastUtils.show(message);

                new NormalDialogWrapper.Builder(PostBlinkActivity.this)
                        .setLeftButton("重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uploader.startPost(postParams);
                                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            }
                        })
                        .setRightButton("返回上一步", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openMediaPicker(false);
                                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            }
                        })
                        .setTitle("视频上传失败")
                        .setContent(message)
                        .setCancelable(false)
                        .build()
                        .show();
            }

            private void showUploadProgress(int percentage) {
                // For example, a percentage of 42 shows the label, a line break and then "42%".
                videoProgressText.setText("视频上传中\n" + percentage + "%");
            }

            private void onPublishSuccess() {
                showPublishSuccessToast();
            }

            // Disabling the button here, and keeping the overlay visible, blocks posting until
            // onVideoUploaded or a failure changes the state.
            private void showUploadStarted() {
                videoProgressLayout.setVisibility(View.VISIBLE);
                postButton.setEnabled(false);
            }

            // The id is stored both in postParams and in the videoId field, because the post
            // button checks the field. The button is then re-enabled using the same length rule as
            // updateTextCount.
            private void onVideoUploaded(String videoId) {
                postParams.videoId = videoId;
                PostBlinkActivity.this.videoId = videoId;
                Editable text = contentEdit.getText();
                int length = 0;
                if (text != null) {
                    length = contentEdit.getText().length();
                }

                postButton.setEnabled(length > 0 && length <= MAX_CONTENT_LENGTH);
                videoProgressLayout.setVisibility(View.GONE);
            }

        });
    }

    // needNewSession is true when adding media and false when returning from the failure dialog or
    // the back dialog. The current photo and video lists are passed along in both cases.
    public final void openMediaPicker(boolean needNewSession) {
        BlinkPostManager.openPicker(this, needNewSession, selectedPhotos, selectedVideos);
    }

    private void onPictureAddClick() {
        hideKeyboardAndEmoji();
        openMediaPicker(true);
    }

    // For example, a length of 0 or 1025 disables the button, and 1025 also marks the counter as
    // selected. While the upload overlay is visible, the button stays disabled whatever the
    // length.
    private void updateTextCount() {
        Editable text = contentEdit.getText();
        int length = 0;
        if (text != null) {
            length = contentEdit.getText().length();
        }

        textCountText.setText(String.valueOf(length));
        textCountText.setSelected(length > MAX_CONTENT_LENGTH);
        if (videoProgressLayout.getVisibility() == View.VISIBLE) {
            postButton.setEnabled(false);
        } else {
            postButton.setEnabled(length > 0 && length <= MAX_CONTENT_LENGTH);
        }
    }

    private void onAtTriggered(boolean isShow) {
        if (this.contentEdit.getText() != null) {
            // This removes the typed trigger just before the cursor. The picked user is inserted
            // later at the cursor, in the 10521 case of onActivityResult.
            int cursor = this.contentEdit.getSelectionStart();
            if (cursor > 0) {
                this.contentEdit.getText().delete(cursor - 1, cursor);
            }
        }

        openAtUserPage();
    }

    // When the editor can scroll its own text, the parent ScrollView is told not to intercept the
    // gesture so that dragging scrolls the text rather than the page.
    private boolean onContentTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.et_content) {
            if (BlinkPostManager.canVerticalScroll(contentEdit)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                //抬起时恢复父布局的事件拦截
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        return false;
    }

    public final void showKeyboard() {
        KeyboardUtils.showKeyboard(this.contentEdit);
    }

    // Showing the anchor adds room below the content. After 200 ms, once layout has settled, the
    // view scrolls to a fixed offset of 106 dp rather than to its measured end.
    public final void scrollToBottom() {
        bottomScrollAnchor.setVisibility(View.VISIBLE);
        this.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                PostBlinkActivity.this.scrollView.scrollTo(0, DensityUtils4.dp2px(106.0F));
            }
        }, 200L);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void addActive(BlinkTopicSelectEvent event) {
        if (event != null && event.activeInfoBean != null) {
            activityId = event.activeInfoBean.id;
            activityName = event.activeInfoBean.title;
            updateTopicTagView();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void addVote(BlinkAddVoteEvent event) {
        // Only events with a non-empty voteId are applied. An empty name or type leaves that
        // label's previous text in place, while the fields still take the new values.
        if (event != null && StringUtils2.isNotEmpty(event.voteId)) {
            voteId = event.voteId;
            voteType = event.voteType;
            voteName = event.voteName;
            if (StringUtils.isNotEmpty(voteName)) {
                voteTitleText.setText(voteName);
            }

            if (StringUtils.isNotEmpty(voteType)) {
                voteTypeText.setText(voteType);
            }

            voteLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_blink;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener on the shared uploader stops later upload callbacks from reaching
        // this destroyed activity's views.
        EventBus.getDefault().unregister(this);
        if (uploader != null) {
            uploader.setListener(null);
        }
    }

    // The keyboard counts as shown when the hidden strip below the visible frame is more than a
    // third of the root height. For example, with a root of 2400 px and a visible bottom of 1400
    // px, the difference is 1000, which exceeds 800, so the view scrolls to the bottom and the
    // listener removes itself. Every layout pass with the keyboard closed hides the anchor.
    public final void listenKeyboardLayout() {
        contentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                PostBlinkActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int screenHeight = PostBlinkActivity.this.getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - rect.bottom;
                boolean isKeyboardShown = heightDifference > screenHeight / 3;
                if (isKeyboardShown) {
                    PostBlinkActivity.this.contentEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    scrollToBottom();
                } else {
                    bottomScrollAnchor.setVisibility(View.GONE);
                }

            }
        });
    }

    public final void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this.contentEdit);
    }

    // The bottom margin shrinks only if the emoji panel was open; a keyboard-only state leaves the
    // margin unchanged.
    public final void hideKeyboardAndEmoji() {
        KeyboardUtils.hideKeyboard(this.contentEdit);
        if (this.emojiView.isPanelVisible()) {
            this.emojiView.setVisibility(View.GONE);
            updateBottomMargin(false);
        }

    }

    private void onExitConfirmClick(PostBlinkBackDialog dialog, View v) {
        dialog.dismiss();
        finish();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    // "Continue editing" reopens the picker and keeps the current session, instead of closing the
    // screen.
    private void onContinueEditClick(PostBlinkBackDialog dialog, View v) {
        dialog.dismiss();
        openMediaPicker(false);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    // super.onBackPressed is never called, so back only opens the dialog. The activity finishes
    // only through its finish button.
    @Override
    public void onBackPressed() {
        hideKeyboard();
        PostBlinkBackDialog dialog = new PostBlinkBackDialog(this);
        dialog.setOnBackUpClick(v -> onContinueEditClick(dialog, v));
        dialog.setOnFinishClick(v -> onExitConfirmClick(dialog, v));
        hideKeyboard();
        dialog.show();
    }

    public final void openAtUserPage() {
        AtUserActivity.startActivity(this);
    }

    // Request code 1111 matches the red-packet case in onActivityResult. The extras keys title,
    // price and num are the same keys read back there.
    public void openRedPacketPage(Bundle bundle) {
        Intent intent = new Intent(this, AddRedPacketActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 1111);
        hideKeyboardAndEmoji();
    }

    // Media extras are applied first and the topic second. A missing activityId gives 0 and a
    // missing name gives null, and either one keeps the topic tag hidden.
    public final void handleLaunchIntent() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent != null) {
                handlePickedMedia(intent);
                activityId = getIntent().getIntExtra("activityId", 0);
                activityName = getIntent().getStringExtra("activityName");
                updateTopicTagView();
            }

        }
    }

    // Both lists are cleared on every call, even when the intent carries nothing. If it carries
    // both photos and videos, the photo branch runs first and the video branch then takes over the
    // visible tile and selectedVideo.
    public final void handlePickedMedia(Intent intent) {
        if (intent != null) {
            selectedPhotos.clear();
            selectedVideos.clear();
            ArrayList<DavinciPhoto> pickedPhotos = intent.getParcelableArrayListExtra("SELECTED_PHOTOS");
            ArrayList<DavinciVideo> pickedVideos = intent.getParcelableArrayListExtra("SELECTED_VIDEOS");
            if (pickedPhotos != null && pickedPhotos.size() > 0) {
                selectedVideo = null;
                selectedPhotos.addAll(pickedPhotos);
                imageAdapter.setPhotos(selectedPhotos);
                videoLayout.setVisibility(View.GONE);
                imagesRecycler.setVisibility(View.VISIBLE);

                int contentLength = 0;
                if (contentEdit.getText() != null) {
                    contentLength = contentEdit.getText().length();
                }
                // Photos need no upload, so the button follows only the text-length rule.
                postButton.setEnabled(contentLength > 0 && contentLength <= MAX_CONTENT_LENGTH);
            }

            if (pickedVideos != null && pickedVideos.size() > 0) {
                // The post button stays disabled until the upload started below reports a videoId.
                postButton.setEnabled(false);
                selectedVideos.addAll(pickedVideos);
                videoLayout.setVisibility(View.VISIBLE);
                imagesRecycler.setVisibility(View.GONE);

                DavinciVideo video = selectedVideos.get(0);
                selectedVideo = video;
                if (selectedVideo != null) {
                    if (StringUtils2.isNotEmpty(selectedVideo.uri.toString())) {
                        Glide.with(this).load(selectedVideo.uri.toString())
                                .centerCrop()
                                .into(videoCoverImage);
                    }
                    videoDurationText.setText(DurationFormatter.format(selectedVideo.duration));
                    // The upload starts immediately with the text typed so far. The post button
                    // copies the latest text into postParams again before publishing.
                    postParams.content = contentEdit.getOriginText();
                    postParams.type = "video";
                    postParams.imagePath = selectedVideo.uri.toString();
                    postParams.videoPath = selectedVideo.path;
                    postParams.uri = selectedVideo.uri;
                    uploader.startPost(postParams);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored for every request
        // code.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case 10521:
                // If data is null, the call throws a NullPointerException, which is caught here
                // and only logged.
                try {
                    String plate = data.getStringExtra("resultAt");
                    Editable text = contentEdit.getText();
                    if (text != null) {
                        // The returned text is inserted at the current cursor, where onAtTriggered
                        // has already removed the typed trigger.
                        contentEdit.getText().insert(contentEdit.getSelectionStart(), plate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1111:
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    String credPacketTitle = bundle.getString("title");
                    String num = bundle.getString("num");
                    String price = bundle.getString("price");
                    redPacketLayout.setVisibility(View.VISIBLE);
                    // The constructor takes title, price and count in that order, which differs
                    // from the order the extras are read in.
                    redPacket = new RedPacketBean(credPacketTitle, price, num);
                    redPacketTitleText.setText(credPacketTitle);
                    redPacketNumText.setText("拼手气红包 " + price + "元");
                }
                break;
            // Picker results go through the same path as the launch intent, so a new pick replaces
            // the previous photos or video.
            case 1001024:
                handlePickedMedia(data);
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    public final void updateTopicTagView() {
        // Both a non-empty name and a positive id are required. If either is missing, the tag
        // hides and the view scrolls to the bottom.
        if (StringUtils2.isNotEmpty(activityName) && activityId > 0) {
            topicTagLayout.setVisibility(View.VISIBLE);
            topicTagText.setText(activityName);
        } else {
            topicTagLayout.setVisibility(View.GONE);
            scrollToBottom();
        }
    }

    public final void openActivityList() {
        hideKeyboardAndEmoji();
        HashMap<String, Object> extras = new HashMap<String, Object>();
        // The "from" extra is fixed to blinkPost for the topic list opened by this route.
        extras.put("from", "blinkPost");
        DeepLinkRouter.openPath(PostBlinkActivity.this, "/blink/activity_list", extras);
    }

    public final void updateBottomMargin(boolean isOpen) {
        if (this.scrollView != null) {
            // The base gap is 96.5 dp, plus the emoji view's keyboard height when it is open. For
            // example, at density 3 with an 800 px keyboard, the margin is about 290 + 800 = 1090
            // px.
            this.scrollLayoutParams.bottomMargin = DensityUtils4.dp2px(96.5F) + (isOpen ? this.emojiView.getKeyboardHeight() : 0);
            this.scrollView.setLayoutParams(this.scrollLayoutParams);
        }

    }


    public final void showPublishSuccessToast() {
        ToastUtils.show("发布成功");
        // The screen closes right after a successful publish.
        finish();
    }


    // Keeps the emoji view and the scroll margin in step with the system keyboard. When the
    // keyboard shows, the view stays visible with its panel hidden and the margin makes room. When
    // the keyboard hides, the view stays only if its own panel is open, and the margin follows.
    public class KeyboardVisibilityListener implements KeyboardHeightObserver.KeyboardListener {
        public KeyboardVisibilityListener() {
        }

        @Override
        public void onKeyboardChanged(boolean isKeyboardShow, int keyboardHeight) {
            boolean isPanelVisible;
            if (isKeyboardShow) {
                PostBlinkActivity.this.emojiView.setVisibility(View.VISIBLE);
                PostBlinkActivity.this.emojiView.hidePanel();
                isPanelVisible = true;
            } else {
                isPanelVisible = PostBlinkActivity.this.emojiView.isPanelVisible();
                if (!isPanelVisible) {
                    PostBlinkActivity.this.emojiView.setVisibility(View.GONE);
                }
            }
            PostBlinkActivity.this.updateBottomMargin(isPanelVisible);
        }
    }

}
