/*
 * Drives the two search-navigation buttons in a result row and decides, from a
 * SearchNavigationBean, which ones appear and where they lead. bind sets the visibility and text
 * of the navigation and question buttons from the left and right entries. The click handlers open
 * a deep link, or call AppRouter.openSearchSupernatant when the question entry has no URL. Both
 * handlers report the click through ASMProbeHelp.trackViewOnClick.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.SearchBt;
import net.torrilor.csdnplus.bean.SearchNavigationBean;
import net.torrilor.roundview.RoundTextView;

import unnamed.AppRouter;
import unnamed.DeepLinkRouter;
import unnamed.StringUtils2;

public class GoBaiduHolder extends RecyclerView.ViewHolder {

    public Context context;

    public RoundTextView questionButton;
    public RoundTextView navButton;
    public String query;

    public GoBaiduHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.navButton = itemView.findViewById(R.id.rtv);
        this.questionButton = itemView.findViewById(R.id.rtv_question);
    }

    /**
     * A null model is treated like missing left and right entries. An entry counts only when its
     * ext is non-null.
     */
    public void bind(SearchNavigationBean model,String extraId, String query) {
        this.query = query;
        SearchBt left = model != null ? model.left : null;
        SearchBt right = model != null ? model.right : null;
        // With no usable left entry, the navigation button hides. The question button always
        // shows, using a fixed title and no URL unless the right entry has ext.
        if (left == null || left.ext == null) {
            navButton.setVisibility(View.GONE);
            String title = "我要提问,解决率85%";
            String webUrl = null;
            if (right != null && right.ext != null) {
                title = right.ext.title;
                // Reading through model is safe here: right is non-null only when model is
                // non-null.
                webUrl = model.right.ext.web_url;
            }
            bindQuestionButton(title, webUrl);
        } else {
            navButton.setVisibility(View.VISIBLE);
            navButton.setText(left.ext.title);
            // The lambda captures model, so the URL is read from model.left.ext when the click
            // happens, not at bind time.
            navButton.setOnClickListener(view -> onNavClick(model, view));

            // When the left entry is present there is no fallback: the question button hides
            // unless the right entry has ext.
            if (right == null || right.ext == null) {
                this.questionButton.setVisibility(View.GONE);
            } else {
                bindQuestionButton(right.ext.title, right.ext.web_url);
            }
        }
    }

    /**
     * Always sets the button VISIBLE, which undoes a GONE left by an earlier bind of this recycled
     * holder.
     */
    public final void bindQuestionButton(String text, String url) {
        this.questionButton.setVisibility(View.VISIBLE);
        this.questionButton.setText(text);
        this.questionButton.setOnClickListener(view -> onQuestionClick(url, view));
    }

    private void onNavClick(SearchNavigationBean model, View view) {
        // Requires the item view's context to be an Activity; otherwise the cast throws
        // ClassCastException.
        DeepLinkRouter.openUrl((Activity) itemView.getContext(), model.left.ext.web_url, null);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private void onQuestionClick(String url, View view) {
        // Outside an Activity context the click does nothing but is still tracked below.
        if (context instanceof Activity) {
            Activity activity = (Activity) this.context;
            // A null or empty URL falls back to openSearchSupernatant. A non-empty URL opens with
            // a redirectPath parameter pointing at pages/index/publish.
            if (StringUtils2.isNotEmpty(url)) {
                Map<String, String> params = new HashMap<>();
                params.put("redirectPath", "pages/index/publish");
                DeepLinkRouter.openUrl(activity, url, params);
            } else {
                AppRouter.openSearchSupernatant(activity);
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

}
