/*
 * Renders one AI answer card in search results and handles every tap on it. bind fills the titles
 * and shows the digest either in a CodeView or in the text field. It rebuilds the bottom label row
 * from icon_text and wires the listeners. Most taps log analytics and open routeUrl through
 * Router. The copy control puts the digest on the clipboard, the enlarge control opens
 * SearchChatGptDialog, and like and dislike go through SearchGPTHolder$1 and $2 into submitLike. A
 * successful like response updates both icons and writes the flags back into the item, so a later
 * bind shows them. While attached, the holder also mirrors SearchGptLikeBean events posted on
 * EventBus.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.codeview.CodeView;
import net.torrilor.codeview.views.InterceptRelativeLayout;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchGptLikeBean;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.bean.search.SearchChatGptItem;
import net.torrilor.csdnplus.dataviews.SearchChatGptDialog;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.Analytics;
import unnamed.CodeBlockRenderer;
import unnamed.EventBus;
import unnamed.Router;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

public class SearchGPTHolder extends RecyclerView.ViewHolder {
    /**
     * The item view's context, cast in the constructor. It serves as the context for inflation,
     * Glide, Router, the clipboard and the dialog.
     */
    public Activity activity;
    @BindView(R.id.ll_search_chatgpt_go)
    LinearLayout ll_search_chatgpt_go;
    @BindView(R.id.tv_chatgpt)
    EditText tv_chatgpt;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_amplify)
    TextView tv_amplify;
    @BindView(R.id.flow_layout)
    LinearLayout flowLayout;
    @BindView(R.id.iv_chatgpt_praise)
    ImageView iv_chatgpt_praise;
    @BindView(R.id.ll_chatgpt_dislikes)
    LinearLayout ll_chatgpt_dislikes;
    @BindView(R.id.ll_chatgpt_praise)
    LinearLayout ll_chatgpt_praise;
    @BindView(R.id.iv_chatgpt_dislikes)
    ImageView iv_chatgpt_dislikes;
    @BindView(R.id.codeview_container)
    InterceptRelativeLayout codeview_container;
    @BindView(R.id.codeview_new)
    CodeView codeViewNew;

    @BindView(R.id.tv_search_chatgpt_titlepre)
    TextView tv_search_chatgpt_titlepre;

    @BindView(R.id.tv_search_chatgpt_title)
    TextView tv_search_chatgpt_title;

    /**
     * Views are bound before anything else touches the fields. Registering while the item view is
     * attached lets onEventMainThread receive like-state events. The item view's context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public SearchGPTHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(SearchGPTHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(SearchGPTHolder.this);
            }
        });
        activity = (Activity) itemView.getContext();
    }

    /**
     * A null item returns early and leaves the views showing whatever the holder displayed last.
     */
    public void bind(SearchAll item, String keyword, int pos) {
        if (item == null) {
            return;
        }
        String routeUrl;

        // An empty or null routeUrl falls back to url. For example, routeUrl "" with url "a" gives
        // "a", while routeUrl "b" wins over any url.
        if (TextUtils.isEmpty(item.routeUrl)) {
            routeUrl = item.url;
        } else {
            routeUrl = item.routeUrl;
        }

        // The title and prefix are written only when non-empty. A recycled holder therefore keeps
        // the previous item's text when the new item lacks one.
        if (StringUtils2.isNotEmpty(item.title)) {
            tv_search_chatgpt_title.setText(item.title);
        }

        if (StringUtils2.isNotEmpty(item.title_pre)) {
            tv_search_chatgpt_titlepre.setText(item.title_pre);
        }

        // Exactly one of the two content views is visible. Code content gets its own tap handler,
        // which does the same as a tap on the whole card.
        if (item.isCode) {
            codeview_container.setVisibility(View.GONE);
            codeViewNew.setVisibility(View.VISIBLE);
            CodeBlockRenderer.bindCodeView(codeViewNew, item.digest, "java", v -> onContentClick(item, keyword, pos, routeUrl, v));
        } else {
            codeview_container.setVisibility(View.VISIBLE);
            codeViewNew.setVisibility(View.GONE);
            tv_chatgpt.setText(item.digest);
        }

        // Cleared first so a recycled holder does not add labels on top of the last item's labels.
        // icon_text must not be null, or the size call throws.
        flowLayout.removeAllViews();
        for (int i = 0; i < item.icon_text.size(); i++) {
            SearchChatGptItem searchChatGptItem = item.icon_text.get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.item_search_gpt_bottom_item, null);
            ImageView iv_chatgpt_bottom_icon = view.findViewById(R.id.iv_chatgpt_bottom_icon);
            TextView tv_chatgpt_bottom_des = view.findViewById(R.id.tv_chatgpt_bottom_des);

            String icon = "";
            // Picks the day or night icon by the current mode. An empty URL skips Glide and leaves
            // the inflated layout's default image.
            if (CSDNApp.isDayMode) {
                icon = searchChatGptItem.w_icon;
            } else {
                icon = searchChatGptItem.b_icon;
            }
            if (StringUtils2.isNotEmpty(icon)) {
                Glide.with(activity).load(icon).into(iv_chatgpt_bottom_icon);
            }
            tv_chatgpt_bottom_des.setText(searchChatGptItem.text);
            flowLayout.addView(view);
            String finalRouteUrl = routeUrl;
            // Copies for the lambda. Analytics gets the label index plus one, so the first label
            // reports 1.
            int finalI = i;
            view.setOnClickListener(v -> onItemClick(finalRouteUrl, finalI, item, keyword, pos, v));
        }
        String finalRouteUrl1 = routeUrl;
        itemView.setOnClickListener(v -> onItemViewClick(item, keyword, pos, finalRouteUrl1, v));

        tv_chatgpt.setOnClickListener(v -> onInputClick(item, keyword, pos, finalRouteUrl1, v));
        // docLikeInfo and userLikeStatus must be non-null. The icons start from the item's stored
        // state, which submitLike keeps up to date.
        iv_chatgpt_praise.setSelected(item.docLikeInfo.userLikeStatus.like);
        iv_chatgpt_dislikes.setSelected(item.docLikeInfo.userLikeStatus.unlike);
        // New like and dislike listeners are created on each bind, so each carries this bind's
        // item, keyword and position.
        ll_chatgpt_praise.setOnClickListener(new SearchGPTHolder$1(this, item, keyword, pos));

        ll_chatgpt_dislikes.setOnClickListener(new SearchGPTHolder$2(this, item, keyword, pos));


        tv_copy.setOnClickListener(v -> onCopyClick(item, keyword, pos, v));
        tv_amplify.setOnClickListener(v -> onAmplifyClick(item, keyword, pos, v));
        ll_search_chatgpt_go.setOnClickListener(v -> onGoClick(item, keyword, pos, finalRouteUrl1, v));
    }

    /**
     * Logs the module click, then opens the route. onItemViewClick and onInputClick do the same
     * for the whole card and the text field.
     */
    private void onContentClick(SearchAll item, String keyword, int pos, String routeUrl, View v) {
        Analytics.uploadChatGptModuleClick(item, keyword, pos);
        AnalysisTrackingUtils.trackChatGptModuleClick();
        Router.openUrl(activity, routeUrl, null);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Every label opens the same routeUrl as the card. Only the reported index differs between
     * labels.
     */
    private void onItemClick(String finalRouteUrl, int finalI, SearchAll item, String keyword, int pos, View v) {
        Router.openUrl(activity, finalRouteUrl, null);
        Analytics.uploadChatGptLabelClick(finalI + 1, item, keyword, pos);
        AnalysisTrackingUtils.trackChatGptLabelClick(finalI + 1);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    private void onItemViewClick(SearchAll item, String keyword, int pos, String finalRouteUrl1, View v) {
        Analytics.uploadChatGptModuleClick(item, keyword, pos);
        AnalysisTrackingUtils.trackChatGptModuleClick();
        Router.openUrl(activity, finalRouteUrl1, null);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    private void onInputClick(SearchAll item, String keyword, int pos, String finalRouteUrl1, View v) {
        Analytics.uploadChatGptModuleClick(item, keyword, pos);
        AnalysisTrackingUtils.trackChatGptModuleClick();
        Router.openUrl(activity, finalRouteUrl1, null);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Reports copy type 1 before copying. The success toast shows even when no clipboard manager
     * is returned, and any exception skips the toast.
     */
    private void onCopyClick(SearchAll item, String keyword, int pos, View v) {
        Analytics.uploadChatGptCopyClick(1, item, keyword, pos);
        AnalysisTrackingUtils.trackChatGptCopyClick(1);
        try {
            android.content.ClipboardManager cm = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setText(item.digest);
            }
            ToastUtils.show("复制成功 ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Builds a new dialog on each tap, showing the same item, keyword and position as the card.
     */
    private void onAmplifyClick(SearchAll item, String keyword, int pos, View v) {
        Analytics.uploadChatGptEnlargeClick(item, keyword, pos);
        AnalysisTrackingUtils.trackChatGptEnlargeClick();
        SearchChatGptDialog searchChatGptDialog = new SearchChatGptDialog(activity);
        searchChatGptDialog.showSearchResult(item, keyword, pos);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Reports experience type 1, then opens the card's route.
     */
    private void onGoClick(SearchAll item, String keyword, int pos, String finalRouteUrl1, View v) {
        Analytics.uploadChatGptExperienceClick(1, item, keyword, pos);
        AnalysisTrackingUtils.trackChatGptExperienceClick(1);
        Router.openUrl(activity, finalRouteUrl1, null);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Static entry point used by the like and dislike listeners to reach this holder's submitLike.
     */
    public static void sendLike(SearchGPTHolder holder, boolean isLike, SearchAll item, String keyword, int pos) {
        holder.submitLike(isLike, item, keyword, pos);
    }

    /**
     * Posts docId and isLike. The new state comes entirely from the response: the flags are taken
     * as returned rather than toggled locally.
     */
    public final void submitLike(boolean isLike, SearchAll searchAll, String keyword, int pos) {
        Map<String, Object> readOptions = new HashMap<>();
        readOptions.put("docId", searchAll.id);
        readOptions.put("isLike", isLike);
        ApiClient.getService().submitEvent(readOptions).enqueue(new ApiCallback<ResponseResult<SearchGptLikeBean>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<SearchGptLikeBean>> call, @NonNull ApiResponse<ResponseResult<SearchGptLikeBean>> response) {
                // A response without a body or data changes nothing.
                if (response.body() != null && response.body().getData() != null) {
                    SearchGptLikeBean dataBean = response.body().getData();
                    boolean like = dataBean.like;
                    boolean unlike = dataBean.unlike;
                    iv_chatgpt_praise.setSelected(like);
                    iv_chatgpt_dislikes.setSelected(unlike);

                    searchAll.docLikeInfo.userLikeStatus.like = like;
                    searchAll.docLikeInfo.userLikeStatus.unlike = unlike;

                    // Maps the result to a feedback type. For a like request, like true gives 1
                    // and false gives 2. For a dislike request, unlike true gives 3 and false
                    // gives 4.
                    if (isLike) {
                        int likeType = like ? 1 : 2;
                        Analytics.uploadChatGptFeedbackClick(1, likeType, keyword, searchAll.digest, searchAll, keyword, pos);
                        AnalysisTrackingUtils.trackChatGptFeedbackClick(1, like ? "赞" : "取消赞", keyword, searchAll.digest);
                    } else {
                        int likeType = unlike ? 3 : 4;
                        Analytics.uploadChatGptFeedbackClick(1, likeType, keyword, searchAll.digest, searchAll, keyword, pos);
                        AnalysisTrackingUtils.trackChatGptFeedbackClick(1, dataBean.unlike ? "踩" : "取消踩", keyword, searchAll.digest);
                    }
                }
            }

            // Failures are ignored, so the icons keep the state they had before the tap.
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<SearchGptLikeBean>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Delivered on the main thread while the holder is registered, that is, while its item view is
     * attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchGptLikeBean searchGptLikeBean) {
        // Skips the update once the activity is destroyed. The null checks cover fields that
        // SearchGPTHolder_ViewBinding.unbind has cleared.
        if (!activity.isDestroyed()) {
            if (iv_chatgpt_praise != null && iv_chatgpt_dislikes != null) {
                iv_chatgpt_praise.setSelected(searchGptLikeBean.like);
                iv_chatgpt_dislikes.setSelected(searchGptLikeBean.unlike);
            }
        }
    }
}
