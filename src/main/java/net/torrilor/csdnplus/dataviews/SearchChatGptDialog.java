/*
 * A themed dialog that shows one search answer: its title, title prefix and digest, either as
 * plain text or as Java-highlighted code, with like, dislike, copy and go actions. The constructor
 * inflates the layout and wires the close button. showSearchResult must then be called to fill the
 * views, attach click listeners for that result and show the dialog. Like and dislike taps reach
 * submitLike through handleLikeClick. The server's reply updates both icons, writes the new state
 * back into the SearchAll object, logs the feedback and posts the reply on the default EventBus.
 * Dismissal is forwarded to the optional DialogListener.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.codeview.CodeView;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchGptLikeBean;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CodeBlockRenderer;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class SearchChatGptDialog extends Dialog {

    private LinearLayout closeLayout, goLayout;
    private EditText chatGptText;
    private TextView copyText, titlePreText, titleText;
    private ImageView praiseIcon, dislikeIcon;

    private LinearLayout dislikeLayout, praiseLayout;

    private CodeView codeView;

    /**
     * Needed for the clipboard service, for the Activity cast in onGoClick and for the Activity
     * checks in dismissSafely.
     */
    private Context context;

    /**
     * Optional; while it is null, dismissals are not reported.
     */
    private DialogListener listener;

    public SearchChatGptDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }

    public SearchChatGptDialog(@NonNull final Context context, int theme) {
        super(context, theme);
        this.context=context;
        // Views are bound before listeners because initListener uses closeLayout, which bindViews
        // looks up.
        bindViews();
        initListener();
    }

    // Entry point for the like / dislike click listeners
    public static void handleLikeClick(SearchChatGptDialog dialog, boolean isClick, SearchAll searchAll, String keyword, int position) {
        // Only forwards the call; being static, it lets the separate like and dislike listener
        // classes reach the private submitLike.
        dialog.submitLike(isClick, searchAll, keyword, position);
    }

    private void bindViews() {
        setContentView(R.layout.dialog_search_chatgpt);
        closeLayout = findViewById(R.id.img_cert_close);
        goLayout = findViewById(R.id.ll_search_chatgpt_go);
        chatGptText = findViewById(R.id.tv_chatgpt);
        copyText = findViewById(R.id.tv_copy);
        praiseIcon = findViewById(R.id.iv_chatgpt_praise);
        dislikeIcon = findViewById(R.id.iv_chatgpt_dislikes);
        dislikeLayout = findViewById(R.id.ll_chatgpt_dislikes);
        praiseLayout = findViewById(R.id.ll_chatgpt_praise);
        codeView = findViewById(R.id.codeview_new);

        titlePreText = findViewById(R.id.tv_search_chatgpt_titlepre);
        titleText = findViewById(R.id.tv_search_chatgpt_title);
        // Covers every dismissal, not only the close button.
        setOnDismissListener(dialogInterface -> {
            onDismiss(dialogInterface);
        });
    }

    private void initListener() {
        closeLayout.setOnClickListener(view -> {
            dismissSafely();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    private void onDismiss(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void onCopyClick(SearchAll first, String keyword, int position, View view) {
        // Both logs run before the clipboard write, so a copy that fails is still logged.
        LogReportUtils.uploadChatGptCopyClick(2, first, keyword, position);
        AnalysisTrackingUtils.trackChatGptCopyClick(2);
        try {
            ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (mClipboardManager != null) {
               mClipboardManager.setText(first.digest);
            }
            ToastUtils.show("复制成功 ");

        } catch (Exception e) {
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private void onGoClick(SearchAll first, String keyword, int position, View view) {
        AnalysisTrackingUtils.trackChatGptExperienceClick(2);
        LogReportUtils.uploadChatGptExperienceClick(2, first, keyword, position);
        // Dismisses before navigating. routeUrl is used when it is non-empty; for example, an
        // empty routeUrl falls back to url.
        dismissSafely();
        String selectUrl = TextUtils.isEmpty(first.routeUrl) ? first.url : first.routeUrl;
        // Requires the dialog to have been created with an Activity context; any other context
        // makes this cast throw.
        DeepLinkRouter.openUrl((Activity) context, selectUrl, null);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void dismissSafely() {
        try {
            // Dismisses only while the dialog is showing, and with an Activity context only while
            // that activity is neither finishing nor destroyed. Any exception is printed and
            // ignored.
            if (context != null && isShowing()) {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        this.dismiss();
                    }
                } else {
                    this.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void showSearchResult(SearchAll first, String keyword, int position) {
        try {
            // Does nothing if the dialog is already showing, so a second call cannot replace the
            // content of a visible dialog.
            if (context != null && !isShowing()) {
                // An empty title leaves the earlier text in place instead of clearing it.
                if (StringUtils2.isNotEmpty(first.title)) {
                    titleText.setText(first.title);
                }
                if (StringUtils2.isNotEmpty(first.title_pre)) {
                    titlePreText.setText(first.title_pre);
                }
                boolean showCode = first.isCode;
                // Needs docLikeInfo and userLikeStatus to be non-null; a null there throws into
                // the outer catch, and the dialog is then not shown.
                praiseIcon.setSelected(first.docLikeInfo.userLikeStatus.like);
                dislikeIcon.setSelected(first.docLikeInfo.userLikeStatus.unlike);
                // New listeners on each call carry this result, keyword and position and replace
                // earlier ones.
                praiseLayout.setOnClickListener(new SearchChatGptDialog$1(this, first, keyword, position));
                dislikeLayout.setOnClickListener(new SearchChatGptDialog$2(this, first, keyword, position));
                copyText.setOnClickListener(view -> {
                    onCopyClick(first, keyword, position, view);
                });
                goLayout.setOnClickListener(view -> {
                    onGoClick(first, keyword, position, view);
                });

                // The code view and the text view are toggled so that only one of them shows the
                // digest.
                if (showCode) {
                    chatGptText.setVisibility(View.GONE);
                    codeView.setVisibility(View.VISIBLE);
                    CodeBlockRenderer.bindCodeView(codeView, first.digest, "java", null);
                } else {
                    codeView.setVisibility(View.GONE);
                    chatGptText.setVisibility(View.VISIBLE);
                    chatGptText.setText(first.digest);
                }
                show();
                AnalysisTrackingUtils.trackChatGptExpo("弹窗");
                // The exposure event carries the page fields only when the host is a
                // SearchActivity.
                if(context instanceof SearchActivity) {
                    SearchActivity searchActivity = (SearchActivity) context;
                    LogAnalysis.upEvent("n_ChatGPT_expo", "", null, searchActivity.current, searchActivity.referer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void submitLike(boolean isClick, SearchAll searchAll, String keyword, int position) {
        // Request body: for example, a like tap sends docId with isLike true, and a dislike tap
        // sends isLike false.
        Map<String, Object> params = new HashMap<>();
        params.put("docId", searchAll.id);
        params.put("isLike", isClick);
        ApiCall<ResponseResult<SearchGptLikeBean>> call = ApiClient.getService().submitEvent(params);

        call.enqueue(new ApiCallback<ResponseResult<SearchGptLikeBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<SearchGptLikeBean>> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<SearchGptLikeBean>> call, @NonNull ApiResponse<ResponseResult<SearchGptLikeBean>> response) {
                // A reply with no body or no data changes nothing.
                if (response.body() != null && response.body().getData() != null) {
                    SearchGptLikeBean like = response.body().getData();
                    boolean isLike = like.like;
                    boolean isUnLike = like.unlike;
                    // Both icons are set from the server's answer, not from the tap, so one tap
                    // can change both states if the server says so.
                    praiseIcon.setSelected(isLike);
                    dislikeIcon.setSelected(isUnLike);
                    // Written back into the SearchAll so a later showSearchResult for this item
                    // starts from the new state.
                    searchAll.docLikeInfo.userLikeStatus.like = isLike;
                    searchAll.docLikeInfo.userLikeStatus.unlike = isUnLike;
                    if (isClick) {
                        // Like path: type 1 when the server now reports liked, and 2 when the like
                        // was cancelled.
                        int type = isLike ? 1 : 2;
                        LogReportUtils.uploadChatGptFeedbackClick(2, type, keyword, searchAll.digest, searchAll, keyword, position);
                        AnalysisTrackingUtils.trackChatGptFeedbackClick(2, isLike ? "赞" : "取消赞", keyword, searchAll.digest);
                    } else {
                        // Dislike path: type 3 when the server now reports disliked, and 4 when
                        // the dislike was cancelled.
                        int type = like.unlike ? 3 : 4;
                        LogReportUtils.uploadChatGptFeedbackClick(2, type, keyword, searchAll.digest, searchAll, keyword, position);
                        AnalysisTrackingUtils.trackChatGptFeedbackClick(2, like.unlike ? "踩" : "取消踩", keyword, searchAll.digest);
                    }
                    // Posts the whole reply so that subscribers can update their own copies.
                    EventBus.getDefault().post(like);
                }
            }
        });

    }

    public interface DialogListener {
        void onAction();

        /**
         * Called from the dismiss listener after any dismissal.
         */
        void onDismiss();
    }
}
