/*
 * Binds one feed entry's views and opens the entry's detail screen when the row is tapped. The
 * FocusHolder_ViewBinding class fills the bound fields and sends taps on the update button to
 * text_update. That method starts an app install and stores the result in InstallState. A tap
 * routed through onClick reads dynamicBean.product to choose the target: a blog detail activity, a
 * bbs topic link opened by PostNavigator, or a blink screen. appendMention is a helper that
 * appends an "@nickname" mention with a click span and a colour span.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kproduce.roundcorners.CircleImageView;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogDetailActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.DynamicBean;
import net.torrilor.csdnplus.dataviews.EllipsizeLayout;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.AnalyticsHelper;
import unnamed.AppInstaller;
import unnamed.InstallState;
import unnamed.MentionSpan;
import unnamed.PostNavigator;

@NBSInstrumented
public class FocusHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Entry that routeByProduct reads its product, author and item_id from; while it is null, a
     * tap does nothing.
     */
    private DynamicBean dynamicBean;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.el_from)
    EllipsizeLayout elFrom;
    @BindView(R.id.tv_sign)
    TextView tvAction;
    @BindView(R.id.text_del)
    RoundTextView textDel;
    @BindView(R.id.text_update)
    RoundTextView textUpdate;
    @BindView(R.id.img_big)
    RoundImageView imgBig;
    @BindView(R.id.tv_tag_big)
    RoundTextView tvTagBig;
    @BindView(R.id.tv_text)
    CSDNTextView tvText;
    @BindView(R.id.tv_src_text)
    TextView tvSrcText;
    @BindView(R.id.img_small)
    RoundImageView imgSmall;
    @BindView(R.id.rel_img)
    RelativeLayout relImg;
    @BindView(R.id.layout_link)
    LinearLayout layoutLink;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.img_link)
    ImageView imgLink;
    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_comment)
    CSDNTextView tvComment;
    @BindView(R.id.ll_comment_blog_bbs)
    LinearLayout llCommentBlogBbs;
    @BindView(R.id.tv_comment_blog_title)
    TextView tvCommentBlogTitle;
    @BindView(R.id.tv_comment_blog_desc)
    TextView tvCommentBlogDesc;
    @BindView(R.id.ll_comment_blink)
    LinearLayout llCommentBlink;
    @BindView(R.id.tv_commen_blink)
    CSDNTextView tvCommentBlink;
    @BindView(R.id.iv_comment_blink)
    RoundImageView ivCommentBlink;
    @BindView(R.id.divider)
    View viewDivider;
    @BindView(R.id.view_shadow_bottom)
    View viewShadowBottom;
    @BindView(R.id.view_shadow_top)
    View viewShadowTop;

    public FocusHolder(View itemView) {
        super(itemView);
        // The bind call finds FocusHolder_ViewBinding by its name and runs it, so every @BindView
        // field and the text_update click handler are ready only after this line.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.text_update)
    @SingleClick
    void text_update(View view) {
        // The view's context is passed on, but installApp itself reads the context from itemView.
        installApp(view.getContext());
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap only the routing; after that the tap is reported to both
        // ASMProbeHelp classes, the app's own and the com.analysys one, in that order.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        routeByProduct(v);
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    private void installApp(Context context) {
        // The finish callback writes the install result into InstallState, so the stored flag
        // changes only when the installer reports back.
        new AppInstaller().install(itemView.getContext(), false, new AppInstaller.InstallFinishListener() {
            @Override
            public void onInstallFinishListener(boolean isInstalled) {
                InstallState.setInstalled(isInstalled);
            }
        });
    }

    private void routeByProduct(View view) {
        // Guards a tap that arrives before an entry is set, so the product and id reads below
        // cannot throw.
        if (dynamicBean == null) {
            return;
        }
        // The product is matched exactly against "blog", "bbs" and "blink"; any other value,
        // including null, falls through and the tap does nothing.
        if ("blog".equals(dynamicBean.product)) {
            //如果是博客
            Intent intent = new Intent(view.getContext(), BlogDetailActivity.class);
            intent.putExtra("username", dynamicBean.author);
            // item_id is joined to an empty string, so the id extra is a String whatever item_id's
            // type, and the detail activity must read it as a String.
            intent.putExtra("id", "" + dynamicBean.item_id);
            view.getContext().startActivity(intent);
        } else if ("bbs".equals(dynamicBean.product)) {
            //论坛
            String pid = "" + dynamicBean.item_id;
            // The cast needs the view to sit in an Activity context, or it throws
            // ClassCastException; the topicid link has the same form that HisBbsListAdapter uses.
            PostNavigator.open((Activity) view.getContext(), "csdnapp://app.torrilor.net/bbs/detail?topicid=" + pid, null);
        } else if ("blink".equals(dynamicBean.product)) {
            AnalyticsHelper.openBlink((Activity) view.getContext(), String.valueOf(dynamicBean.item_id), null);
        }
    }

    /**
     * Appends "@" plus the nickname and spans exactly that text, with a MentionSpan that carries
     * the username and a fixed opaque ARGB colour.
     */
    @TargetApi(21)
    private void appendMention(SpannableStringBuilder spannable, String nickname, String username) {
        spannable.append("@");
        spannable.append(nickname);

        MentionSpan span = new MentionSpan(username);
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF2774CC);

        // The start index steps back over the nickname and the "@". For example, a builder of
        // length 5 plus "@ann" has length 9, so start = 9 - 3 - 1 = 5 and end = 9.
        int start = spannable.length() - nickname.length() - 1;
        int end = spannable.length();

        // EXCLUSIVE_EXCLUSIVE keeps text that is appended later, right after the mention, from
        // taking on the mention or colour span.
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
