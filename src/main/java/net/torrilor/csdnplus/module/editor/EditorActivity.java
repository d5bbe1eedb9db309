/*
 * Hosts the article editor: a web editor page inside EditorWebView, in rich-text or markdown mode,
 * wrapped by a native toolbar, a formatting panel, a preview toggle and timed auto-save. On create
 * it reads the article id and edit type from the intent, binds views, loads the editor page URL,
 * and at the same time fetches the article and the author's base info. The page's init callback
 * then calls initEditor, which restores the fetched article or starts the 15-second polling timer.
 * Each tick pulls content from the page and saves a draft once it reaches 100 characters; markdown
 * content comes back later through onSetData, tagged with a ref. Toolbar state rests on flags
 * shared by many callbacks: canClick follows title and content focus, and canRollback and
 * canForward follow the page's undo and redo reports. Next checks the title, fills the shared
 * article bean, hands it to EditorSaver and opens EditorSettingActivity.
 */
package net.torrilor.csdnplus.module.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.EditorAIBean;
import net.torrilor.csdnplus.bean.EditorArticleBean;
import net.torrilor.csdnplus.bean.EditorBaseBean;
import net.torrilor.csdnplus.bean.EditorDataBean;
import net.torrilor.csdnplus.bean.OssImageUploadResultBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SaveEditorBean;
import net.torrilor.csdnplus.bean.UrlInfo;
import net.torrilor.csdnplus.bean.event.EditorFinishEvent;
import net.torrilor.csdnplus.bean.gw.EditorAIRequest;
import net.torrilor.csdnplus.bean.search.SearchSuggest;
import net.torrilor.csdnplus.dataviews.EditorWebView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.module.editor.assistant.AssistantBaseBean;
import net.torrilor.csdnplus.module.editor.assistant.AssistantDialogFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.roundview.RoundTextView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppPreferences;
import unnamed.BlinkLinkDialog;
import unnamed.CommonDialogs;
import unnamed.CsdnUtils;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.EditorResHelper;
import unnamed.EditorSaver;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImagePicker;
import unnamed.KeyboardHeightObserver;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.OssUploadCallback;
import unnamed.PermissionCallback;
import unnamed.PermissionInterceptor;
import unnamed.PollingTimer;
import unnamed.Route;
import unnamed.SaveEditorCallback;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.WatermarkManager;

/**
 * Reachable through the /blog/write route; the editor-type switch dialog opens this same route
 * again before ending the current instance.
 */
@Route(path = "/blog/write")
public class EditorActivity extends BaseActivity implements View.OnClickListener, PollingTimer.TickListener {
    /**
     * Besides tagging getMdContent requests, REF_NEXT_STEP is written as the article status by
     * both draft savers and is tested against the loaded status in restoreArticleContent.
     */
    public static final String REF_AUTO_SAVE = "1";
    public static final String REF_NEXT_STEP = "2";
    /**
     * These values pick the resource URL, the visible toolbar, and whether content is read with
     * getData (rich text) or getMdContent (markdown).
     */
    public static final int EDIT_TYPE_RICH_TEXT = 0;
    public static final int EDIT_TYPE_MARKDOWN = 1;
    /**
     * Request code passed to ImagePicker.start and matched in onActivityResult.
     */
    public static final int REQUEST_PICK_PHOTO = 12000;

    /**
     * Of these, ACTION_SAVE and ACTION_NEXT are the values given to checkTitleThen here;
     * ACTION_SAVE lets it return early for a title equal to lastAiTitle.
     */
    public static final int ACTION_SAVE = 1;
    public static final int ACTION_NEXT = 2;
    public static final int ACTION_PREVIEW = 3;
    public static final int ACTION_EXIT = 4;

    public static final int PICK_STATE_IDLE = 0;
    public static final int PICK_STATE_RUNNING = 1;
    public static final int PICK_STATE_DONE = 2;
    public static final int PICK_STATE_FAILED = 3;

    public static final int SAVE_STATE_IDLE = 0;
    public static final int SAVE_STATE_SAVING = 1;
    public static final int SAVE_STATE_SAVED = 2;

    /**
     * Web editor page; edits, undo and redo, and content reads go through its methods, and results
     * return through the EditorListener set in initListener.
     */
    public EditorWebView webView;
    /**
     * Page URL chosen by EditorResHelper for the current editType; when it is empty, onCreate
     * shows a toast and asks the activity to finish.
     */
    public String editorUrl;

    public LinearLayout richTextLayout;
    public LinearLayout markdownLayout;
    public LinearLayout bottomMenuLayout;
    /**
     * Formatting panel shared by the size tab (where 0) and the text-format tab (where 1); its
     * visibility and the scroll view's bottom margin are kept in step through adjustScrollMargin.
     */
    public SettingView settingView;
    public ScrollView scrollView;
    /**
     * Captured once in initView and changed in place by adjustScrollMargin, then set back on
     * scrollView.
     */
    public RelativeLayout.LayoutParams scrollLayoutParams;
    public ImageView fontFormatIcon;
    public ImageView sizeIcon;

    /**
     * A polling timer despite its name: showLoadingDialog builds it with a 15000 ms interval and
     * this activity as listener, so each tick runs onTick; onResume starts it again, onStop
     * finishes it and onDestroy destroys it.
     */
    public PollingTimer loadingDialog;
    public TextView previewView;
    public TextView cancelPreviewView;
    public TextView cancelView;
    public TextView nextView;
    public ConstraintLayout assistantLayout;
    public ImageView assistantIcon;
    public RoundTextView assistantCountView;
    public TextView assistantTextView;
    public ImageView imageInsertIcon;
    public ImageView linkIcon;
    public ImageView rollbackIcon;
    public ImageView forwardIcon;

    public ImageView mdImageIcon;
    public ImageView mdLinkIcon;
    public ImageView mdHashIcon;
    public ImageView mdAsteriskIcon;
    public ImageView mdUnderscoreIcon;
    public ImageView mdBackquoteIcon;
    public ImageView mdExampleIcon;
    public ImageView mdRollbackIcon;
    public ImageView mdForwardIcon;
    public ImageView editorTypeIcon;
    public CSDNEmptyView emptyView;

    /**
     * Author info from loadBaseInfo; null until that request succeeds, so uploads and the
     * assistant dialog fall back to no watermark and a fresh assistant bean.
     */
    public EditorBaseBean baseInfo;
    /**
     * Shared article bean changed by fillArticle, the draft savers and onTick; loadArticle
     * replaces it wholesale on success, and each writer that may see null creates an empty bean
     * first.
     */
    public EditorArticleBean article = new EditorArticleBean();
    /**
     * Markdown is only the starting value; readIntentExtras sets it from the intent or the stored
     * default.
     */
    public int editType = EDIT_TYPE_MARKDOWN;
    public FontSettingBean fontSetting = new FontSettingBean();
    public EditorResHelper editorConfig;

    /**
     * Gate for the insert and format icons: false from onCreate and while the title has focus,
     * true once the page reports content focus; settingViewCanClick redraws the icons from it.
     */
    public boolean canClick = true;
    /**
     * Set by initEditor; restoreArticleContent does nothing until it is true, which lets the
     * article fetch and the page init finish in either order.
     */
    public boolean editorReady;
    /**
     * Preview and Next clicks are ignored until initEditor sets this.
     */
    public boolean editorInitialized = false;
    public boolean previewMode;
    /**
     * Cleared in openPhotoPicker; onActivityResult drops the pick result while it is true.
     */
    public boolean pickingPhotos;

    /**
     * Last undo and redo availability reported by the page; they drive the icon state and the undo
     * and redo clicks, and canRollback also decides whether Back asks before leaving.
     */
    public boolean canRollback = false;
    public boolean canForward = false;

    /**
     * Placeholder written into both the article and the page when a draft is saved with an empty
     * title.
     */
    public String untitledTitle = "【无标题】";
    /**
     * Title sent in the last requestAiTitles call that got a title list back; checkTitleThen with
     * ACTION_SAVE returns early when the current title equals it.
     */
    public String lastAiTitle = "";
    /**
     * Suggestions kept by requestAiTitles, only entries with a non-empty list; the assistant entry
     * opens its dialog only when this holds at least one.
     */
    public List<EditorAIBean.EditorTitle> aiTitles;

    /**
     * Filled lazily with the WatermarkManager singleton on the first upload.
     */
    public WatermarkManager imageUploader;
    /**
     * From the id extra, overridden by a non-empty articleId extra; empty means a new article,
     * which shows the editor-type switch and starts auto-save right after init.
     */
    public String articleId;
    /**
     * Copied into creator_activity_id by fillArticle when present.
     */
    public String activityId;

    /**
     * No-op passed as the cancel action of the exit dialog in confirmExit.
     */
    public static void doNothing() {
    }

    /**
     * Confirm action of the exit dialog: reports an n_edit_click event, then calls the overridden
     * finish, so EditorSaver.release also runs.
     */
    private void logCancelAndFinish() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "取消");
        LogReportUtils.uploadEvent("n_edit_click", map);

        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor;
    }


    /**
     * Setup order matters: intent extras first, then views, mode views and listeners, then the URL
     * and the loads that use the extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before anything else and unregistered in onDestroy; this receives UrlInfo for
        // link insertion and EditorFinishEvent.
        EventBus.getDefault().register(this);

        // Must run before the page trace and initView, which read editType and articleId.
        readIntentExtras();

        if (editType == EDIT_TYPE_MARKDOWN) {
            current = new PageTrace("editor.markdown");
        } else {
            current = new PageTrace("editor.attribute");
        }

        // Views are bound before updateEditorModeViews and initListener, which use them.
        initView();
        updateEditorModeViews(editType);
        initListener();

        // The insert and format icons start disabled; they are enabled only when the page reports
        // content focus.
        canClick = false;
        settingViewCanClick();

        // The URL depends on editType, so it is looked up only after the intent has been read.
        editorConfig = EditorResHelper.getInstance();
        editorUrl = editorConfig.getResourceUrl(editType);
        Logger5.debug("_EditorWebView", "index:" + editorUrl);
        if (StringUtils2.isEmpty(editorUrl)) {
            ToastUtils.show("正在初始化编辑器环境，请稍候再试...");
            finish();
        }

        // Starts the two network fetches and the page load; nothing here waits for them.
        initData();
        StatusBarUtils.setStatusBarColor(EditorActivity.this, CSDNUtils.getThemeColor(EditorActivity.this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    public final void initView() {
        bottomMenuLayout = findViewById(R.id.ll_bottom_menu);
        richTextLayout = findViewById(R.id.ll_richtext);
        markdownLayout = findViewById(R.id.ll_md);

        cancelPreviewView = findViewById(R.id.tv_cancel_preview);
        previewView = findViewById(R.id.tv_preview);
        cancelView = findViewById(R.id.tv_cancel);
        nextView = findViewById(R.id.tv_next);

        assistantLayout = findViewById(R.id.bg_assistant);
        assistantIcon = findViewById(R.id.im_assistant);
        assistantCountView = findViewById(R.id.tv_assistant_num);
        assistantTextView = findViewById(R.id.tv_assistant);

        webView = findViewById(R.id.wv_editor);
        emptyView = findViewById(R.id.view_empty);

        imageInsertIcon = findViewById(R.id.img_img);
        sizeIcon = findViewById(R.id.img_size);
        fontFormatIcon = findViewById(R.id.img_textformat);
        linkIcon = findViewById(R.id.img_link);
        rollbackIcon = findViewById(R.id.img_rollback);
        forwardIcon = findViewById(R.id.img_forward);

        settingView = findViewById(R.id.view_setting);
        scrollView = findViewById(R.id.scroll_view);
        // The panel starts hidden; the keyboard listener and toggleFormatPanel show it later.
        settingView.setVisibility(View.GONE);
        // The cast needs scrollView to sit in a RelativeLayout; adjustScrollMargin edits these
        // params.
        scrollLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();

        this.mdImageIcon = findViewById(R.id.img_md_img);
        this.mdLinkIcon = findViewById(R.id.img_md_link);
        this.mdHashIcon = findViewById(R.id.img_md_numbersign);
        this.mdAsteriskIcon = findViewById(R.id.img_md_asterisk);
        this.mdUnderscoreIcon = findViewById(R.id.img_md_underscore);
        this.mdBackquoteIcon = findViewById(R.id.img_md_backquote);
        this.mdExampleIcon = findViewById(R.id.img_md_example);
        this.mdRollbackIcon = findViewById(R.id.img_md_rollback);
        this.mdForwardIcon = findViewById(R.id.img_md_forward);
        this.editorTypeIcon = findViewById(R.id.iv_editor_icon);
        // The editor-type switch is offered only for a new article, where articleId is empty.
        this.editorTypeIcon.setVisibility(StringUtils2.isEmpty(articleId) ? View.VISIBLE : View.GONE);

        // The web view is told the edit type before its page is loaded in initData.
        webView.setEditType(this.editType);
        // The loading state stays until initEditor hides the empty view.
        emptyView.showLoading(false);
    }

    public final void initData() {

        // loadArticle does nothing for a new article; both requests finish asynchronously and may
        // land before or after the page's init callback.
        loadArticle();
        loadBaseInfo();

        // The page's init callback, not this call, leads on to initEditor.
        webView.loadUrl(editorUrl);
    }

    public final void initListener() {
        mdImageIcon.setOnClickListener(this);
        mdLinkIcon.setOnClickListener(this);
        mdHashIcon.setOnClickListener(this);
        mdAsteriskIcon.setOnClickListener(this);
        mdUnderscoreIcon.setOnClickListener(this);
        mdBackquoteIcon.setOnClickListener(this);
        mdExampleIcon.setOnClickListener(this);
        mdRollbackIcon.setOnClickListener(this);
        mdForwardIcon.setOnClickListener(this);

        assistantLayout.setOnClickListener(this);
        cancelPreviewView.setOnClickListener(this);
        previewView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        imageInsertIcon.setOnClickListener(this);
        sizeIcon.setOnClickListener(this);
        fontFormatIcon.setOnClickListener(this);
        linkIcon.setOnClickListener(this);
        rollbackIcon.setOnClickListener(this);
        forwardIcon.setOnClickListener(this);
        // Switch to the other editor type: the other type is stored through EditorResHelper as
        // soon as the icon is tapped, and then a confirm dialog is shown.
        editorTypeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editorTitle;
                if (editType == EDIT_TYPE_MARKDOWN) {
                    EditorResHelper.getInstance().saveEditorType(EDIT_TYPE_RICH_TEXT);
                    editorTitle = " 是否要切换到富文本编辑器？切换后，当前内容将自动存入草稿箱。你可以随时在草稿箱中找回。";
                } else {
                    EditorResHelper.getInstance().saveEditorType(EDIT_TYPE_MARKDOWN);
                    editorTitle = " 是否要切换到Markdown编辑器？切换后，当前内容将自动存入草稿箱。你可以随时在草稿箱中找回。";
                }
                CommonDialogs.showCommonDialog(EditorActivity.this, -1, "", "", editorTitle, "取消", "确定", null, new CommonDialogs.ClickCallback() {
                    @Override
                    public void onClick() {
                        // The write route is opened again before this instance is finished, so the
                        // new screen is launched first.
                        DeepLinkRouter.openPath(EditorActivity.this, "/blog/write", null);
                        // 延迟finish当前Activity
                        webView.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EditorActivity.this.finish();
                            }
                        }, 1500);
                    }
                });
                // Click tracking runs right after the dialog is shown, whatever the user answers.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Page callbacks: init starts editor setup, undo and redo reports refresh the icons,
        // onSetData carries markdown content for auto-save or Next, and focus events gate the
        // toolbar.
        webView.setOnEditorCallback(new EditorWebView.EditorListener() {
            @Override
            public void onPageFinished() {

            }

            @Override
            public void init() {
                initEditor();
            }

            @Override
            public void onTitleList(List<String> result) {
                // The page sends a list of strings that fontSetting.update folds in before the
                // panel is redrawn; a null fontSetting drops the report.
                if (fontSetting != null) {
                    fontSetting.update(result);
                    applyFontSetting(fontSetting);
                }
            }

            @Override
            public void onRecall(boolean canRecall) {
                canRollback = canRecall;
                settingForwardAndRollbackCanClick();
            }

            @Override
            public void onRenewal(boolean canRenewal) {
                canForward = canRenewal;
                settingForwardAndRollbackCanClick();
            }

            @Override
            public void onSetData(EditorDataBean dataBean) {
                handleEditorData(dataBean);
            }

            @Override
            public void onTitleFocus(boolean focus) {
                // Title focus disables the insert and format tools. On blur the title is read back
                // and passed to checkTitleThen with ACTION_SAVE and no callback, so nothing
                // follows from the result.
                if (focus) {
                    canClick = false;
                    settingViewCanClick();
                } else {
                    webView.getTitle(new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String title) {
                            checkTitleThen(title, null, ACTION_SAVE);
                        }
                    });
                }
            }

            @Override
            public void onContentFocus(boolean focus) {
                // Losing content focus changes nothing; only gaining it enables the tools again.
                if (focus) {
                    canClick = true;
                    settingViewCanClick();
                }
            }
        });
        // Keyboard changes show, collapse or hide the panel through SettingKeyboardListener.
        this.settingView.setOnKeyboardListener(new SettingKeyboardListener());
        // Each panel callback first stores the panel's bean as fontSetting, then sends one command
        // string to the page: setTextStyle for inline styles, setContentStyle for blocks, setAlign
        // for alignment.
        this.settingView.setmCallBack(new SettingView.FontSettingCallback() {
            @Override
            public void onBoldChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setTextStyle("bold");
            }

            @Override
            public void onItalicChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setTextStyle("italic");
            }

            @Override
            public void onUnderlineChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setTextStyle("underline");
            }

            @Override
            public void onStrikethroughChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setTextStyle("strike");
            }

            @Override
            public void onHeading1Changed(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setContentStyle("h1");
            }

            @Override
            public void onHeading2Changed(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setContentStyle("h2");
            }

            @Override
            public void onHeading3Changed(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setContentStyle("h3");
            }

            @Override
            public void onBulletListChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setContentStyle("bulletedlist");
            }

            @Override
            public void onNumberedListChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setContentStyle("numberedlist");
            }

            @Override
            public void onReferenceChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setContentStyle("blockquote");
            }

            @Override
            public void onSplitChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setContentStyle("horizontalrule");
            }

            @Override
            public void onAlignLeftChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setAlign("left");
            }

            @Override
            public void onAlignCenterChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setAlign("center");
            }

            @Override
            public void onAlignRightChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setAlign("right");
            }

            // The right-to-left option sends the align value block as it stands.
            @Override
            public void onRightToLeftChanged(FontSettingBean fontSettingBean) {
                applyFontSetting(fontSettingBean);
                webView.setAlign("block");
            }
        });
    }

    /**
     * Runs on the main thread; a UrlInfo that is null or has an empty url is dropped, otherwise
     * its url, title and element go to insertLink.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addUrl(UrlInfo urlInfo) {
        if (urlInfo != null && StringUtils2.isNotEmpty(urlInfo.getUrl())) {
            webView.insertLink(urlInfo.getUrl(), urlInfo.getTitle(), urlInfo.getElement());
        }
    }

    /**
     * Keeps fontSetting and the panel on the same bean; toggleFormatPanel hands fontSetting back
     * to the panel each time it opens.
     */
    public final void applyFontSetting(FontSettingBean fontSettingBean) {
        this.fontSetting = fontSettingBean;
        settingView.setFontSetting(fontSettingBean);
    }

    /**
     * Entry point for content that the markdown page posts back after getMdContent. ref "1"
     * (REF_AUTO_SAVE) comes from the polling tick. ref "2" (REF_NEXT_STEP) comes from the Next
     * button. Any other ref is ignored.
     */
    public final void handleEditorData(EditorDataBean dataBean) {
        String ref = dataBean.ref;
        String markdown = dataBean.markdowncontent;
        String content = dataBean.content;
        String title = dataBean.title;
        if (REF_AUTO_SAVE.equals(ref)) {
            // Markdown auto-save needs at least 100 characters of markdown text; shorter content
            // is skipped without any message.
            if (shouldAutoSave(markdown)) {
                assistantTextView.setText("正在自动保存..");
                // Arguments go markdown, rich content, title, status, and the status saved is
                // REF_NEXT_STEP.
                saveAutoDraft(markdown, content, title, REF_NEXT_STEP);
            }
        } else if (REF_NEXT_STEP.equals(ref)) {
            // The title must be 5 to 100 chars as counted by String.length: a 4-char title shows
            // the length toast, a 5-char one goes on to the title check.
            if (!StringUtils2.isEmpty(title) && title.length() >= 5 && title.length() <= 100) {
                // With ACTION_NEXT, checkTitleThen calls back with true, which reaches
                // onTitleChecked and opens the next step.
                checkTitleThen(title, pass -> onTitleChecked(title, content, markdown, pass), ACTION_NEXT);
            } else {
                // Dismisses the loading that the Next click showed.
                KeyboardUtils.dismissLoading();
                ToastUtils.show("标题长度必须满足5～100字");
            }
        }
    }

    /**
     * End of the markdown Next path: true hides the keyboard and opens the settings screen, false
     * only dismisses the loading.
     */
    private void onTitleChecked(String title, String richText, String markdown, boolean pass) {
        if (pass) {
            hideKeyboard();
            openNextStep(title, richText, markdown);
        } else {
            KeyboardUtils.dismissLoading();
        }
    }

    public final void openPhotoPicker() {
        // Cleared before launch so that onActivityResult handles this pick.
        pickingPhotos = false;
        // The panel and keyboard are closed before the picker opens.
        hideSettingPanel();
        // One image per pick; uploadImages would use only the first path anyway.
        int maxCount = 1;
        ImagePicker.getInstance()
                .setMaxCount(maxCount)
                .setShowCamera(true)
                .setCropEnabled(true)
                .setDarkTheme(CSDNApp.isDayMode)
                .setPermissionInterceptor(new PermissionInterceptor() {
                    @Override
                    public boolean intercept(int requestCode, PermissionCallback callback) {
                        // The picker's permission requests go through requestPermissionForType
                        // with this activity and the editor type key; its boolean result goes back
                        // to the picker.
                        return CsdnUtils.requestPermissionForType(EditorActivity.this, requestCode, "type_editor_activity", callback);
                    }
                })
                .start(EditorActivity.this, REQUEST_PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO) {
            if (pickingPhotos) {
                return;
            }
            List<String> images = new ArrayList<>();
            // A null intent uploads nothing; an intent without SELECTED_PHOTOS gives an empty
            // list, which uploadImages ignores.
            if (data != null) {
                List<DavinciPhoto> photoList = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                if (photoList != null) {
                    for (int i = 0; i < photoList.size(); i++) {
                        // Only the file path of each DavinciPhoto is passed on.
                        images.add(photoList.get(i).path);
                    }
                }
                uploadImages(images);
            }
        }
    }

    /**
     * Uploads the first path only, watermarked with the author's nickname when baseInfo asks for
     * it, and inserts the returned image URL into the page; a loading is shown and is dismissed on
     * either outcome.
     */
    public final void uploadImages(List<String> data) {
        if (data != null && data.size() > 0) {
            if (imageUploader == null) {
                imageUploader = WatermarkManager.getInstance();
            }
            String path = data.get(0);

            KeyboardUtils.showLoading(EditorActivity.this, "上传中..");
            // Watermark and nickname come from baseInfo; if loadBaseInfo has not succeeded yet,
            // the upload runs without a watermark and with an empty nickname.
            boolean isWaterMark = false;
            if (baseInfo != null && baseInfo.isWater_mark()) {
                isWaterMark = true;
            }
            String nickName = "";
            if (baseInfo != null) {
                isWaterMark = baseInfo.isWater_mark();
                nickName = baseInfo.getNickname();
            }
            imageUploader.setWatermarkText(nickName);
            imageUploader.requestDirectBlog(isWaterMark, path, new OssUploadCallback() {
                @Override
                public void onSuccess(OssImageUploadResultBean result) {
                    String url = null;
                    url = result.imageUrl;

                    // An empty imageUrl still dismisses the loading but inserts nothing.
                    if (StringUtils2.isNotEmpty(url) && webView != null) {
                        webView.insertImg(url);
                    }

                    KeyboardUtils.dismissLoading();
                }

                @Override
                public void onFailure(String message) {
                    ToastUtils.show(message);
                    KeyboardUtils.dismissLoading();
                }
            });
        }
    }

    public final void emptyHook() {
    }

    /**
     * Cancel runs doNothing; confirm runs logCancelAndFinish.
     */
    public final void confirmExit() {
        hideKeyboard();
        EditorActivity self = this;
        CommonDialogs.showCommonDialog(this,
                -1,
                null, "提示？", "您的文章尚未保存,是否确认退出？",
                "取消", "确定", EditorActivity::doNothing, self::logCancelAndFinish);
    }

    /**
     * Reads id, then lets a non-empty articleId extra override it; activity_id is taken only when
     * non-empty.
     */
    public final void readIntentExtras() {
        if (getIntent() != null) {
            int type = getIntent().getIntExtra("type", -1);
            articleId = getIntent().getStringExtra("id");
            if (StringUtils2.isNotEmpty(getIntent().getStringExtra("articleId"))) {
                articleId = getIntent().getStringExtra("articleId");
            }
            if (StringUtils2.isNotEmpty(getIntent().getStringExtra("activity_id"))) {
                activityId = getIntent().getStringExtra("activity_id");
            }
            // An int type extra of -1, or none at all, falls back to a string extra named type,
            // then to AppPreferences.getDefaultEditor(). Example: a string type of "0" gives rich
            // text. The string must parse as an int, as Integer.parseInt throws otherwise.
            if (type == -1) {
                if (StringUtils2.isNotEmpty(getIntent().getStringExtra("type"))) {
                    editType = Integer.parseInt(getIntent().getStringExtra("type"));
                } else {
                    editType = AppPreferences.getDefaultEditor();
                }
            } else {
                editType = type;
            }
        }
    }

    /**
     * Runs from the page's init callback, once the editor page can take commands.
     */
    public final void initEditor() {
        emptyView.setVisibility(View.GONE);
        // For markdown, the page is cleared and set to edit mode so that previewMode matches it.
        if (editType == EDIT_TYPE_MARKDOWN) {
            webView.setContent("");
            webView.setTitle("");
            webView.toggleEditor(false);
            previewMode = false;
        }
        editorInitialized = true;

        // Reports the page's version and edit type as an n_editor_version event once the page
        // answers.
        webView.getVersion(new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String version) {
                Map<String, Object> map = new HashMap<>();
                map.put("version", version);
                map.put("type", editType);
                LogReportUtils.uploadEvent("n_editor_version", map);
            }
        });
        // The page theme follows the app's day-mode flag.
        webView.setTheme(CSDNApp.isDayMode ? "light" : "dark");

        // Set before restoreArticleContent, whose guard reads it.
        editorReady = true;
        // A new article starts the auto-save timer at once; an existing one is restored now if
        // loadArticle has already returned, and otherwise when it does.
        if (StringUtils2.isEmpty(articleId)) {
            showLoadingDialog();
        } else {
            restoreArticleContent();
        }
    }

    /**
     * Called from both initEditor and loadArticle's success: editorReady skips the call made
     * before init, and the id check skips a bean whose article_id is empty, so the page is filled
     * once both sides are done.
     */
    public final void restoreArticleContent() {
        if (editorReady && article != null) {
            if (StringUtils2.isEmpty(article.getArticle_id())) {
                return;
            }

            webView.setTitle(article.getTitle());

            // The title is set in both modes; rich text fills the body from content, markdown from
            // markdowncontent.
            if (editType == EDIT_TYPE_RICH_TEXT) {
                webView.setContent(article.getContent());
            } else if (editType == EDIT_TYPE_MARKDOWN) {
                webView.setContent(article.getMarkdowncontent());
            }

            // A restored article whose status equals REF_NEXT_STEP also starts the auto-save
            // timer; any other status leaves it off.
            if (REF_NEXT_STEP.equals(article.getStatus())) {
                showLoadingDialog();
            }
        }
    }

    /**
     * Keeps baseInfo only on code 200 with data and caches it in EditorSaver; any other response
     * or a failure leaves baseInfo as it was and shows nothing.
     */
    public final void loadBaseInfo() {
        ApiClient.getInstance().getBaseInfo().enqueue(new ApiCallback<ResponseResult<EditorBaseBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<EditorBaseBean>> call, ApiResponse<ResponseResult<EditorBaseBean>> response) {
                if (response.body() == null || response.body().code != 200 || response.body().data == null) {
                    return;
                }

                baseInfo = response.body().data;
                EditorSaver.cacheBaseInfo(baseInfo);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<EditorBaseBean>> call, Throwable ex) {

            }
        });
    }

    /**
     * Colours Next and Preview together from the enabled or disabled theme attribute.
     */
    public void updateNextButtonColor(boolean enable) {
        if (enable) {
            nextView.setTextColor(CSDNUtils.getThemeColor(this, R.attr.img_editor_text_next));
            previewView.setTextColor(CSDNUtils.getThemeColor(this, R.attr.img_editor_text_next));
        } else {
            nextView.setTextColor(CSDNUtils.getThemeColor(this, R.attr.img_editor_text_next_disable));
            previewView.setTextColor(CSDNUtils.getThemeColor(this, R.attr.img_editor_text_next_disable));
        }
    }

    /**
     * Only markdown mode shows the preview button, and both modes start with cancel-preview
     * hidden.
     */
    public final void updateEditorModeViews(int editType) {
        if (editType == EDIT_TYPE_MARKDOWN) {
            markdownLayout.setVisibility(View.VISIBLE);
            richTextLayout.setVisibility(View.GONE);
            previewView.setVisibility(View.VISIBLE);
            cancelPreviewView.setVisibility(View.GONE);
            editorTypeIcon.setBackground(CSDNUtils.getThemeDrawable(this, R.attr.editor_rich_icon));
        } else {
            markdownLayout.setVisibility(View.GONE);
            richTextLayout.setVisibility(View.VISIBLE);
            previewView.setVisibility(View.GONE);
            cancelPreviewView.setVisibility(View.GONE);
            editorTypeIcon.setBackground(CSDNUtils.getThemeDrawable(this, R.attr.editor_markdown_icon));
        }
    }

    /**
     * where is 0 from the size icon and 1 from the text-format icon. With the keyboard up, the
     * panel takes its place at that tab; with the panel already visible on the same tab, it
     * collapses and the keyboard comes back; otherwise the panel opens at that tab and the scroll
     * margin grows.
     */
    public final void toggleFormatPanel(int where) {
        if (KeyboardHeightObserver.keyboardVisible) {
            settingView.show(where, fontSetting);
            hideKeyboard();
            updateFormatIcons(where);
            return;
        }

        // A getVisibility() of 0 is View.VISIBLE.
        if (this.settingView.getVisibility() == 0 && where == settingView.where) {
            settingView.collapse();
            focusTitleInput();
            return;
        }

        updateFormatIcons(where);
        this.settingView.setVisibility(View.VISIBLE);
        this.settingView.show(where, fontSetting);
        adjustScrollMargin(true);
    }

    /**
     * Marks the tab in use with an orange drawable: where 0 marks the size icon, any other value
     * the text-format icon, and the other icon goes back to its themed image.
     */
    public final void updateFormatIcons(int where) {
        if (where == 0) {
            fontFormatIcon.setImageResource(CSDNUtils.getThemeResourceId(this, R.attr.img_editor_textformat));
            sizeIcon.setImageResource(R.drawable.icon_size_orange);
        } else {
            sizeIcon.setImageResource(CSDNUtils.getThemeResourceId(this, R.attr.img_editor_size));
            fontFormatIcon.setImageResource(R.drawable.icon_textformat_orange);
        }
    }

    /**
     * Draws the rich-text and markdown undo and redo icons from the same two flags, so both
     * toolbars agree.
     */
    public void settingForwardAndRollbackCanClick() {
        if (canRollback) {
            rollbackIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_rollback));
            mdRollbackIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_rollback));
        } else {
            rollbackIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_rollback_disable));
            mdRollbackIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_rollback_disable));
        }
        if (canForward) {
            forwardIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_forword));
            mdForwardIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_forword));
        } else {
            forwardIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_forword_disable));
            mdForwardIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_forword_disable));
        }
    }

    /**
     * With canClick true, all tool icons get their enabled drawables, then
     * settingForwardAndRollbackCanClick redraws undo and redo, since the rich-text pair was just
     * set enabled whatever the history.
     */
    public void settingViewCanClick() {
        if (canClick) {
            imageInsertIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_img));
            fontFormatIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_textformat));
            sizeIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_size));
            linkIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_link));

            rollbackIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_rollback));
            forwardIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_forword));

            mdImageIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_img));
            mdLinkIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_link));
            mdHashIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_md_numbersign));
            mdAsteriskIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_md_asterisk));
            mdUnderscoreIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_md_underscore));
            mdBackquoteIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_md_backquote));
            mdExampleIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_md_example));
            settingForwardAndRollbackCanClick();
            return;
        }

        // Disabling also closes the panel and keyboard and draws both undo and redo pairs as
        // disabled; clicks on them are still decided by canRollback and canForward, not canClick.
        hideSettingPanel();

        imageInsertIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_img_disable));
        fontFormatIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_textformat_disable));
        sizeIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_size_disable));
        linkIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_link_disable));

        rollbackIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_rollback_disable));
        forwardIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_forword_disable));

        mdImageIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_img_disable));
        mdLinkIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_link_disable));
        mdHashIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_md_numbersign_disable));
        mdAsteriskIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_md_asterisk_disable));
        mdUnderscoreIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_md_underscore_disable));
        mdBackquoteIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_md_backquote_disable));
        mdExampleIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_md_example_disable));

        mdRollbackIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_rollback_disable));
        mdForwardIcon.setImageDrawable(CSDNUtils.getThemeDrawable(this, R.attr.img_editor_forword_disable));
    }

    /**
     * Each click is tracked once: disabled branches track and return, and the rest break to the
     * tracking call at the end.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_link:
                if (canClick) {
                    showLinkDialog("", "", "");
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_size:
                if (canClick) {
                    toggleFormatPanel(0);
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            // Undo and redo depend on the page's history flags, not canClick, so they work while
            // the title has focus.
            case R.id.img_rollback:
                if (canRollback) {
                    webView.undo();
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_forward:
                if (canForward) {
                    webView.redo();
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_img:
                if (canClick) {
                    openPhotoPicker();
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_textformat:
                if (canClick) {
                    toggleFormatPanel(1);
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_md_img:
                if (canClick) {
                    openPhotoPicker();
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_md_link:
                if (canClick) {
                    showLinkDialog("", "", "");
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_md_numbersign:
                if (canClick) {
                    webView.insertInput("#");
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_md_asterisk:
                if (canClick) {
                    webView.insertInput("*");
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_md_underscore:
                if (canClick) {
                    webView.insertInput("_");
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_md_backquote:
                if (canClick) {
                    webView.insertInput("`");
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_md_example:
                if (canClick) {
                    showMarkdownExampleDialog();
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_md_rollback:
                if (canRollback) {
                    webView.undo();
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.img_md_forward:
                if (canForward) {
                    webView.redo();
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            // The assistant entry opens only when requestAiTitles has left suggestions.
            case R.id.bg_assistant: {
                if (aiTitles != null && aiTitles.size() > 0) {
                    showAssistantDialog();
                }
                break;
            }
            // Both buttons flip the same flag, and updatePreviewMode swaps which of them is shown,
            // so each press toggles the mode.
            case R.id.tv_cancel_preview:
            case R.id.tv_preview:
                if (!editorInitialized) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                previewMode = !previewMode;
                webView.toggleEditor(previewMode);
                updatePreviewMode();
                break;
            case R.id.tv_next:
                if (!editorInitialized) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // This loading stays up until the length toast shows, a title check fails, or
                // openNextStep dismisses it.
                KeyboardUtils.showLoading(this, "正在检验文章信息");

                // Rich text reads title and body in one call; markdown asks the page with
                // REF_NEXT_STEP and goes on in handleEditorData.
                if (editType == EDIT_TYPE_RICH_TEXT) {
                    webView.getData(new EditorWebView.ContentCallback() {
                        @Override
                        public void onContent(final String sourceTitle, String content) {
                            if (!StringUtils2.isEmpty(sourceTitle) && sourceTitle.length() >= 5 &&
                                    sourceTitle.length() <= 100) {
                                checkTitleThen(sourceTitle, new TitleCheckCallback() {
                                    @Override
                                    public void onResult(boolean pass) {
                                        if (pass) {
                                            hideKeyboard();
                                            // The rich-text path passes an empty markdown string.
                                            openNextStep(sourceTitle, content, "");
                                        } else {
                                            KeyboardUtils.dismissLoading();
                                        }
                                    }
                                }, ACTION_NEXT);
                            } else {
                                {
                                    KeyboardUtils.dismissLoading();
                                    ToastUtils.show("标题长度必须满足5～100字");
                                }
                            }
                        }
                    });
                } else if (editType == EDIT_TYPE_MARKDOWN) {
                    webView.getMdContent(REF_NEXT_STEP);
                }
                break;
            case R.id.tv_cancel:
                confirmExit();
                break;
            default:
                break;
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * For ACTION_SAVE, a title equal to a non-empty lastAiTitle returns before the callback; in
     * every other case a non-null callback gets true, so the check passes.
     */
    public final void checkTitleThen(final String sourceTitle, final TitleCheckCallback callback, int action) {
        if (action == ACTION_SAVE) {
            if (StringUtils2.isNotEmpty(lastAiTitle) && lastAiTitle.equals(sourceTitle)) {
                return;
            }
        }
        if (callback != null) {
            callback.onResult(true);
        }
    }

    /**
     * true lets the caller go on to the next step; false makes it only dismiss the loading.
     */
    public interface TitleCheckCallback {
        void onResult(boolean pass);
    }

    /**
     * Resets the tab icons and shows the input method, passing nextView as the view.
     */
    public final void focusTitleInput() {
        resetFormatIcons();
        KeyboardUtils.showInputMethod(nextView);
    }

    public final void hideKeyboard() {
        KeyboardUtils.hideInputMethod(nextView);
    }

    /**
     * Resets the tab icons and hides the keyboard every time; the panel is hidden and the margin
     * shrunk only when its panel part is showing.
     */
    public final void hideSettingPanel() {
        resetFormatIcons();
        KeyboardUtils.hideInputMethod(nextView);
        if (settingView.isPanelShowing()) {
            settingView.setVisibility(View.GONE);
            adjustScrollMargin(false);
        }
    }

    public final void resetFormatIcons() {
        fontFormatIcon.setImageResource(CSDNUtils.getThemeResourceId(this, R.attr.img_editor_textformat));
        sizeIcon.setImageResource(CSDNUtils.getThemeResourceId(this, R.attr.img_editor_size));
    }

    /**
     * The bottom margin is 56 + 40.5 = 96.5 dp in pixels, plus the panel's keyboard height when
     * expanded. Example: a keyboard height of 700 px gives dpToPx(96.5) + 700; collapsed, it is
     * dpToPx(96.5) alone.
     */
    public final void adjustScrollMargin(boolean expanded) {
        if (scrollView != null) {
            scrollLayoutParams.bottomMargin = DensityUtils4.dpToPx(56 + 40.5f) + (expanded ? settingView.getKeyboardHeight() : 0);
            scrollView.setLayoutParams(scrollLayoutParams);
        }
    }

    /**
     * Builds the timer once and reuses it; later calls only call start on the same instance.
     */
    public final void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new PollingTimer.PollingTimerBuilder()
                    .setInterval(15000L)
                    .setListener(this)
                    .build();
        }
        loadingDialog.start();
    }

    /**
     * Auto-save tick: marks the article with not_auto_saved 0; rich text then reads title and body
     * and saves through saveDraft, while markdown asks the page with REF_AUTO_SAVE and goes on in
     * handleEditorData.
     */
    @Override
    public void onTick() {
        if (article == null) {
            article = new EditorArticleBean();
        }
        article.setNot_auto_saved("0");
        if (editType == EDIT_TYPE_RICH_TEXT) {
            webView.getData(new EditorWebView.ContentCallback() {
                @Override
                public void onContent(String title, String content) {
                    // Here the 100-character threshold applies to the rich body string.
                    if (shouldAutoSave(content)) {
                        assistantTextView.setText("正在自动保存..");
                        saveDraft(title, content, REF_NEXT_STEP);
                    }
                }
            });
        } else if (editType == EDIT_TYPE_MARKDOWN) {
            webView.getMdContent(REF_AUTO_SAVE);
        }
    }

    /**
     * Example: a 99-character string gives false, a 100-character one true; null or empty gives
     * false.
     */
    public final boolean shouldAutoSave(String content) {
        return StringUtils2.isNotEmpty(content) && content.length() >= 100;
    }

    /**
     * Logs the Next click, writes the title and both bodies into the shared article, hands it with
     * editType to EditorSaver.prepareNext, then starts EditorSettingActivity; this activity stays
     * open until something finishes it, such as an EditorFinishEvent.
     */
    public final void openNextStep(String title, String richText, String markdown) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "下一步");
        LogReportUtils.uploadEvent("n_edit_click", map);

        article = fillArticle(title, richText, markdown);
        EditorSaver.prepareNext(article, editType);
        KeyboardUtils.dismissLoading();
        startActivity(new Intent(this, EditorSettingActivity.class));
    }


    /**
     * Rich-text draft save: an empty title is replaced by untitledTitle in the bean and in the
     * page, markdown is stored empty, and the given status is set.
     */
    public void saveDraft(String title, String richText, String status) {
        if (StringUtils2.isEmpty(title)) {
            if (article == null) {
                article = new EditorArticleBean();
            }
            article.setTitle(untitledTitle);
            webView.setTitle(untitledTitle);
            title = untitledTitle;
        }

        article = fillArticle(title, richText, "");
        article.setStatus(status);
        EditorSaver.saveDraft(article, new SaveEditorCallback() {
            @Override
            public void onSuccess(SaveEditorBean saveEditorBean) {
                // The returned article_id is kept on the bean, so later saves send it.
                onDraftSaved(saveEditorBean);
                article.setArticle_id(saveEditorBean.article_id);
            }

            @Override
            public void onFailure(String message) {
                KeyboardUtils.dismissLoading();
                assistantTextView.setText("草稿保存失败");
            }
        });
    }

    /**
     * Shared success handler: shows a success status in the assistant text and dismisses any
     * loading; the response bean is not read here.
     */
    public final void onDraftSaved(SaveEditorBean saveEditorBean) {
        if (article == null) {
            article = new EditorArticleBean();
        }

        assistantTextView.setText("草稿保存成功");
        KeyboardUtils.dismissLoading();
    }

    /**
     * Markdown counterpart of saveDraft: same untitled handling, but both bodies are stored and
     * EditorSaver.saveAuto is used.
     */
    public void saveAutoDraft(String markdown, String richText, String title, String status) {
        if (StringUtils2.isEmpty(title)) {
            if (article == null) {
                article = new EditorArticleBean();
            }
            article.setTitle(untitledTitle);
            webView.setTitle(untitledTitle);
            title = untitledTitle;
        }

        article = fillArticle(title, richText, markdown);
        article.setStatus(status);
        EditorSaver.saveAuto(article, new SaveEditorCallback() {
            @Override
            public void onSuccess(SaveEditorBean saveEditorBean) {
                onDraftSaved(saveEditorBean);
                // This path takes the response's id field as the article id.
                article.setArticle_id(saveEditorBean.id);
            }

            @Override
            public void onFailure(String message) {
                KeyboardUtils.dismissLoading();
                assistantTextView.setText("草稿保存失败");
            }
        });
    }

    /**
     * Joins plan ids with commas into plan_id. Example: plans with ids 3, then a null entry, then
     * 7 give "3,,7", since a null entry adds no id but still gets its separator. A null or empty
     * plan list leaves plan_id as it was.
     */
    public final EditorArticleBean fillArticle(String title, String richText, String markdown) {
        if (article == null) {
            article = new EditorArticleBean();
        }
        if (article.getPlan() != null && article.getPlan().size() > 0) {
            StringBuilder planBuilder = new StringBuilder();
            for (int i = 0; i < article.getPlan().size(); i++) {
                EditorArticleBean.Plan plan = article.getPlan().get(i);
                if (plan != null) {
                    planBuilder.append(plan.getId());
                }
                if (i != article.getPlan().size() - 1) {
                    planBuilder.append(",");
                }
            }
            article.setPlan_id(planBuilder.toString());
        }

        // post_formats is copied from read_type on every fill.
        article.setPost_formats(article.getRead_type());

        article.setTitle(title);
        article.setContent(richText);
        article.setMarkdown_content(markdown);

        if (StringUtils2.isNotEmpty(activityId)) {
            article.creator_activity_id = activityId;
        }

        return article;
    }

    /**
     * Sends the title to the AI endpoint and turns the answer into pass or fail: remaining
     * suggestions fail with false and show their count; an empty or fully filtered list passes
     * with true; any other response fails with false.
     */
    public final void requestAiTitles(final String title, final TitleCheckCallback callback) {
        EditorAIRequest aiRequest = new EditorAIRequest();
        aiRequest.title = title;
        ApiClient.getInstance().requestAi(aiRequest).enqueue(new ApiCallback<ResponseResult<EditorAIBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<EditorAIBean>> call, ApiResponse<ResponseResult<EditorAIBean>> response) {
                ResponseResult<EditorAIBean> result = response.body();
                if (result != null && result.code == 200 && result.data != null && result.data.title != null) {
                    // Remembered on any code 200 response that carries a title list, even an empty
                    // one.
                    lastAiTitle = title;
                    if (result.data.title.size() > 0) {
                        if (aiTitles == null) {
                            aiTitles = new ArrayList<>();
                        }
                        aiTitles.clear();

                        for (int i = 0; i < result.data.title.size(); i++) {
                            // Entries without a non-empty list are dropped; the badge count is set
                            // before the empty check and then hidden if nothing remains.
                            if (result.data.title.get(i).list != null && result.data.title.get(i).list.size() > 0) {
                                aiTitles.add(result.data.title.get(i));
                            }
                        }
                        assistantCountView.setVisibility(View.VISIBLE);
                        assistantCountView.setText(aiTitles.size() + "");

                        //没有返回AI数据
                        if (aiTitles.size() == 0) {
                            if (callback != null) {
                                callback.onResult(true);
                            }
                            assistantCountView.setVisibility(View.GONE);
                            return;
                        }

                        if (callback != null) {
                            callback.onResult(false);
                        }
                        return;
                    } else {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                        if (aiTitles != null) {
                            aiTitles.clear();
                        }
                        assistantCountView.setVisibility(View.GONE);
                        return;
                    }
                }
                if (callback != null) {
                    callback.onResult(false);
                }
                assistantCountView.setVisibility(View.GONE);
            }

            // A network failure reports false and leaves the badge and aiTitles untouched.
            @Override
            public void onFailure(ApiCall<ResponseResult<EditorAIBean>> call, Throwable ex) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Passes aiTitles and the assistant settings from baseInfo, or a fresh AssistantBaseBean when
     * baseInfo has not loaded.
     */
    public final void showAssistantDialog() {
        hideKeyboard();
        AssistantDialogFragment dialogFragment = new AssistantDialogFragment();
        AssistantBaseBean baseBean = new AssistantBaseBean();
        if (baseInfo != null) {
            baseBean = baseInfo.getAssistant();
        }
        dialogFragment.setData(aiTitles, baseBean);
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Only runs for an existing article. On success the bean replaces article wholesale, is marked
     * as not new, and restoreArticleContent fills the page if the editor is already ready; other
     * outcomes show the server message or a generic toast.
     */
    public final void loadArticle() {
        if (StringUtils2.isNotEmpty(articleId)) {
            ApiClient.getInstance().getArticle(articleId, "").enqueue(new ApiCallback<ResponseResult<EditorArticleBean>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<EditorArticleBean>> call, ApiResponse<ResponseResult<EditorArticleBean>> response) {
                    ResponseResult<EditorArticleBean> result = response.body();
                    if (result != null && result.code == 200) {
                        if (result.data != null) {
                            article = result.data;
                            article.setNew(false);
                            restoreArticleContent();
                        } else {
                            ToastUtils.show("获取文章信息异常");
                        }
                    } else if (result != null && StringUtils2.isNotEmpty(result.msg)) {
                        ToastUtils.show(result.msg);
                    } else {
                        ToastUtils.show("获取文章信息异常");
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<EditorArticleBean>> call, Throwable ex) {
                    ToastUtils.show("网络异常");
                }
            });
        }
    }

    public final void showMarkdownExampleDialog() {
        hideKeyboard();
        EditorMDExampleDialogFragment dialogFragment = new EditorMDExampleDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Closes the panel and keyboard, then opens the link dialog with the given title, url and
     * level; both toolbar buttons pass empty strings.
     */
    public final void showLinkDialog(String title, String url, String level) {
        hideSettingPanel();
        BlinkLinkDialog linkDialog = new BlinkLinkDialog(this);
        linkDialog.showLinkWithElement(title, url, level);
    }

    /**
     * Preview hides the bottom toolbar, cancel, preview and assistant, shows cancel-preview and
     * hides the keyboard; leaving preview shows those views again and hides cancel-preview.
     */
    public final void updatePreviewMode() {
        if (previewMode) {
            bottomMenuLayout.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            previewView.setVisibility(View.GONE);
            cancelPreviewView.setVisibility(View.VISIBLE);
            assistantLayout.setVisibility(View.GONE);
            hideKeyboard();
        } else {
            assistantLayout.setVisibility(View.VISIBLE);
            previewView.setVisibility(View.VISIBLE);
            cancelPreviewView.setVisibility(View.GONE);
            bottomMenuLayout.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back first leaves preview; if not in preview and the page reports undo history, it asks
     * before leaving; with no history it leaves directly.
     */
    @Override
    public void onBackPressed() {
        if (previewMode) {
            previewMode = !previewMode;
            webView.toggleEditor(previewMode);
            updatePreviewMode();
        } else if (canRollback) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reports a page view labelled by mode and starts the timer again if one exists, so auto-save
     * resumes after onStop finished it.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalysisTrackingUtils.trackEditPv(editType == EDIT_TYPE_MARKDOWN ? "MD" : "富文本");
        if (loadingDialog != null) {
            loadingDialog.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * For code 102, the picker opens again only if both CAMERA and WRITE_EXTERNAL_STORAGE are
     * granted, 0 being PackageManager.PERMISSION_GRANTED; otherwise a long toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            int storagePermission = ContextCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (cameraPermission == 0 && storagePermission == 0) {
                openPhotoPicker();
            } else {
                ToastUtils.showLong("您已关闭读写/相机权限需要手动开启");
            }
        }
    }

    /**
     * Closes the panel and stops auto-save ticks while the screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideSettingPanel();

        if (this.loadingDialog != null) {
            this.loadingDialog.finish();
        }
    }

    /**
     * Each exit path in this class ends here, so EditorSaver.release runs before the keyboard is
     * hidden and the activity finishes.
     */
    @Override
    public void finish() {
        EditorSaver.release();
        hideKeyboard();
        super.finish();
    }

    /**
     * Destroys the timer and unregisters from EventBus, matching the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchSuggest event) {

    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void editorFinishEvent(EditorFinishEvent editorFinishEvent) {
        finish();
    }

    /**
     * Keeps the panel and scroll margin in step with the soft keyboard: when it opens, the panel
     * becomes visible but collapsed and the margin includes the keyboard height; when it closes,
     * the panel stays only if its panel part is showing, and only then does the margin stay
     * expanded.
     */
    public class SettingKeyboardListener implements KeyboardHeightObserver.KeyboardListener {
        @Override
        public void onKeyboardChanged(boolean visible, int height) {
            boolean isPanelShow;
            if (visible) {
                EditorActivity.this.settingView.setVisibility(View.VISIBLE);
                EditorActivity.this.settingView.collapse();
                isPanelShow = true;
            } else {
                isPanelShow = EditorActivity.this.settingView.isPanelShowing();
                if (!isPanelShow) {
                    EditorActivity.this.settingView.setVisibility(View.GONE);
                }
            }
            adjustScrollMargin(isPanelShow);
        }
    }
}
