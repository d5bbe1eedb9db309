/*
 * Binds the views of one feed item layout to the fields of a DynamicHolder, then releases them
 * again. The constructor looks up each view by id under source and stores it on the holder. Only
 * the text_update view gets a click listener, and that listener forwards to holder.text_update.
 * unbind nulls every field set here and detaches that listener. The two share the target and
 * textUpdateView fields: the constructor sets them, and unbind reads and clears them, so unbind
 * works once per binding and a second call throws.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EllipsizeLayout;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.BindingUtils;
import unnamed.DebouncedClickListener;

public class DynamicHolder_ViewBinding implements Unbinder {
    /**
     * Static redirect slot read by PatchProxy.proxy in unbind; nothing in this class assigns it,
     * so the original body runs unless a loaded patch sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holder being bound; it is non-null from construction until the first unbind, and unbind
     * relies on that to reject a repeated call.
     */
    private DynamicHolder target;

    /**
     * Separate reference to the text_update view, because unbind nulls holder.textUpdate before it
     * removes the click listener and needs the view to do so.
     */
    private View textUpdateView;

    @UiThread
    public DynamicHolder_ViewBinding(final DynamicHolder holder, View source) {
        this.target = holder;

        holder.layoutContent = BindingUtils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        holder.imgHead = BindingUtils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        holder.tvFrom = BindingUtils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
        holder.tvTime = BindingUtils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.elFrom = BindingUtils.findRequiredViewAsType(source, R.id.el_from, "field 'elFrom'", EllipsizeLayout.class);
        holder.tvAction = BindingUtils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvAction'", TextView.class);
        holder.textDel = BindingUtils.findRequiredViewAsType(source, R.id.text_del, "field 'textDel'", RoundTextView.class);
        // The view is fetched untyped first because it serves both the typed field and the click
        // listener; the description names both uses.
        View view = BindingUtils.findRequiredView(source, R.id.text_update, "field 'textUpdate' and method 'text_update'");
        holder.textUpdate = BindingUtils.castView(view, R.id.text_update, "field 'textUpdate'", RoundTextView.class);
        textUpdateView = view;

        // The anonymous listener captures holder, so the holder stays reachable from the view
        // until unbind clears the listener.
        view.setOnClickListener(new DebouncedClickListener() {
            // Patch redirect slot for this anonymous listener class, separate from the one on the
            // outer class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {

                // When a loaded patch reports it handled doClick, isSupported is true and the
                // original body is skipped entirely, including the instrumentation calls.
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 6784, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Enter and exit calls bracket the delegated handler; an exception from
                // text_update would skip the exit call.
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                // All click handling lives in the holder; this listener only relays the clicked
                // view.
                holder.text_update(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.imgBig = BindingUtils.findRequiredViewAsType(source, R.id.img_big, "field 'imgBig'", RoundImageView.class);
        holder.tvTagBig = BindingUtils.findRequiredViewAsType(source, R.id.tv_tag_big, "field 'tvTagBig'", RoundTextView.class);
        holder.tvText = BindingUtils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", CSDNTextView.class);
        holder.tvSrcText = BindingUtils.findRequiredViewAsType(source, R.id.tv_src_text, "field 'tvSrcText'", TextView.class);
        holder.imgSmall = BindingUtils.findRequiredViewAsType(source, R.id.img_small, "field 'imgSmall'", RoundImageView.class);
        holder.relImg = BindingUtils.findRequiredViewAsType(source, R.id.rel_img, "field 'relImg'", RelativeLayout.class);
        holder.layoutLink = BindingUtils.findRequiredViewAsType(source, R.id.layout_link, "field 'layoutLink'", LinearLayout.class);
        holder.layoutText = BindingUtils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        holder.imgLink = BindingUtils.findRequiredViewAsType(source, R.id.img_link, "field 'imgLink'", ImageView.class);
        holder.tvLink = BindingUtils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
        holder.llBottomMenu = BindingUtils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
        holder.llComment = BindingUtils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        holder.tvComment = BindingUtils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", CSDNTextView.class);
        holder.llCommentBlogBbs = BindingUtils.findRequiredViewAsType(source, R.id.ll_comment_blog_bbs, "field 'llCommentBlogBbs'", LinearLayout.class);
        holder.tvCommentBlogTitle = BindingUtils.findRequiredViewAsType(source, R.id.tv_comment_blog_title, "field 'tvCommentBlogTitle'", TextView.class);
        holder.tvCommentBlogDesc = BindingUtils.findRequiredViewAsType(source, R.id.tv_comment_blog_desc, "field 'tvCommentBlogDesc'", TextView.class);
        holder.llCommentBlink = BindingUtils.findRequiredViewAsType(source, R.id.ll_comment_blink, "field 'llCommentBlink'", LinearLayout.class);
        holder.tvCommentBlink = BindingUtils.findRequiredViewAsType(source, R.id.tv_commen_blink, "field 'tvCommentBlink'", CSDNTextView.class);
        holder.ivCommentBlink = BindingUtils.findRequiredViewAsType(source, R.id.iv_comment_blink, "field 'ivCommentBlink'", RoundImageView.class);
        // Fetched untyped because the divider field is used as a plain View.
        holder.viewDivider = BindingUtils.findRequiredView(source, R.id.divider, "field 'viewDivider'");
        holder.ll_power_container = BindingUtils.findRequiredViewAsType(source, R.id.ll_power_container, "field 'll_power_container'", LinearLayout.class);
        holder.tvUp = BindingUtils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
        holder.tvFocusComment = BindingUtils.findRequiredViewAsType(source, R.id.tv_focus_comment, "field 'tvFocusComment'", TextView.class);
        holder.iv_user_vip = BindingUtils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'iv_user_vip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When a patch supplies unbind, the original clearing below does not run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DynamicHolder holder = this.target;
        // A null target means unbind already ran for this binding, so a second call fails instead
        // of clearing twice.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so even if a later step fails, any further call
        // still hits the check above.
        this.target = null;

        holder.layoutContent = null;
        holder.imgHead = null;
        holder.tvFrom = null;
        holder.tvTime = null;
        holder.elFrom = null;
        holder.tvAction = null;
        holder.textDel = null;
        holder.textUpdate = null;
        holder.imgBig = null;
        holder.tvTagBig = null;
        holder.tvText = null;
        holder.tvSrcText = null;
        holder.imgSmall = null;
        holder.relImg = null;
        holder.layoutLink = null;
        holder.layoutText = null;
        holder.imgLink = null;
        holder.tvLink = null;
        holder.llBottomMenu = null;
        holder.llComment = null;
        holder.tvComment = null;
        holder.llCommentBlogBbs = null;
        holder.tvCommentBlogTitle = null;
        holder.tvCommentBlogDesc = null;
        holder.llCommentBlink = null;
        holder.tvCommentBlink = null;
        holder.ivCommentBlink = null;
        holder.viewDivider = null;
        holder.ll_power_container = null;
        holder.tvUp = null;
        holder.tvFocusComment = null;
        holder.iv_user_vip = null;

        // Done last, through the saved view, because holder.textUpdate is already null; dropping
        // the listener releases its captured holder.
        textUpdateView.setOnClickListener(null);
        textUpdateView = null;
    }
}
