/*
 * Binds one activity-feed item (a DynamicBean) into a recycled RecyclerView row and handles taps
 * on it. initDataToUI fills the header first: avatar, name, VIP badge, power icons, action text,
 * time and counters. It then hides every optional section and shows only the ones the item needs:
 * a deleted label, an update label, the item's own text, image and link, or a comment on a blog,
 * bbs or blink item. The bound bean is kept in a field, so the row, avatar and VIP click handlers,
 * which run later, act on whatever item is bound at that moment. Row clicks are tracked and then
 * routed by product, and the update label starts an app update check whose callback is
 * FinishListener.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.DynamicBean;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.dataviews.EllipsizeLayout;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.UserSpan;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.DeepLinkRouter;
import unnamed.AppRouter;
import unnamed.TextFormatter;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.ImageLoadHelper;
import unnamed.TextHelper;
import unnamed.AppUpdater;

public class DynamicHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
    /**
     * Static hook read by every PatchProxy.proxy guard in this class; when an installed patch
     * reports it supports a call, the guarded method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.img_head)
    public CircleImageView imgHead;

    @BindView(R.id.el_from)
    public EllipsizeLayout elFrom;
    @BindView(R.id.tv_from)
    public TextView tvFrom;

    @BindView(R.id.iv_user_vip)
    public ImageView iv_user_vip;

    @BindView(R.id.ll_power_container)
    public LinearLayout ll_power_container;

    @BindView(R.id.tv_sign)
    public TextView tvAction;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.text_del)
    public RoundTextView textDel;
    @BindView(R.id.text_update)
    public RoundTextView textUpdate;
    @BindView(R.id.tv_tag_big)
    public RoundTextView tvTagBig;
    @BindView(R.id.tv_text)
    public CSDNTextView tvText;
    @BindView(R.id.tv_src_text)
    public TextView tvSrcText;
    @BindView(R.id.img_small)
    public RoundImageView imgSmall;
    @BindView(R.id.img_big)
    public RoundImageView imgBig;

    @BindView(R.id.tv_link)
    public TextView tvLink;

    @BindView(R.id.img_link)
    public ImageView imgLink;

    @BindView(R.id.ll_bottom_menu)
    public LinearLayout llBottomMenu;

    @BindView(R.id.tv_up)
    public TextView tvUp;

    @BindView(R.id.tv_focus_comment)
    public TextView tvFocusComment;

    @BindView(R.id.ll_comment)
    public LinearLayout llComment;
    @BindView(R.id.tv_comment)
    public CSDNTextView tvComment;

    @BindView(R.id.iv_comment_blink)
    public RoundImageView ivCommentBlink;
    @BindView(R.id.tv_commen_blink)
    public CSDNTextView tvCommentBlink;
    @BindView(R.id.ll_comment_blink)
    public LinearLayout llCommentBlink;

    @BindView(R.id.divider)
    public View viewDivider;


    @BindView(R.id.rel_img)
    public RelativeLayout relImg;
    @BindView(R.id.layout_text)
    public LinearLayout layoutText;
    @BindView(R.id.layout_link)
    public LinearLayout layoutLink;
    @BindView(R.id.layout_content)
    public LinearLayout layoutContent;

    @BindView(R.id.ll_comment_blog_bbs)
    public LinearLayout llCommentBlogBbs;
    @BindView(R.id.tv_comment_blog_title)
    public TextView tvCommentBlogTitle;
    @BindView(R.id.tv_comment_blog_desc)
    public TextView tvCommentBlogDesc;

    /**
     * Item from the latest binding that reached the assignment inside initDataToUI; stays null
     * until then, which makes onClick do nothing.
     */
    private DynamicBean dynamicBean;

    public DynamicHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * cate only decides whether the bottom menu is shown. Every visibility is set explicitly,
     * because the holder is reused for different items and any view left untouched would keep the
     * previous item's state.
     */
    public void initDataToUI(DynamicBean dynamicBean, String cate){
        if(PatchProxy.proxy(new Object[]{dynamicBean, cate}, this, changeQuickRedirect, false, 6771, new Class[]{DynamicBean.class, String.class}, void.class).isSupported)
                return;
        // A null item returns before anything is reset, so the row keeps showing whatever it was
        // last bound to.
        if (dynamicBean == null) {
            return;
        }
        try {
            if (null != dynamicBean.getUserPower() && dynamicBean.getUserPower().size() > 0) {
                // Old icons are removed first; without this, a recycled row would gain another set
                // of icons on each bind.
                ll_power_container.removeAllViews();
                List<String> userPower = dynamicBean.getUserPower();
                ll_power_container.setVisibility(View.VISIBLE);
                for (String s : userPower) {
                    ImageView imageView = new ImageView(itemView.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(16f), DensityUtils.dp2px(16f));

                    // The first icon gets a 2dp left margin and each later one 8dp. For example,
                    // three URLs give margins of 2, 8 and 8dp, each on a 16x16dp image.
                    if (ll_power_container.getChildCount() == 0) {
                        layoutParams.leftMargin = DensityUtils.dp2px(2f);
                    } else {
                        layoutParams.leftMargin = DensityUtils.dp2px(8f);
                    }
                    imageView.setLayoutParams(layoutParams);
                    ImageLoadHelper.getInstance().loadImage(itemView.getContext(), s, imageView);
                    ll_power_container.addView(imageView);
                }
            } else {
                ll_power_container.setVisibility(View.GONE);
            }

            // Only the "profile_dynamic" category hides the like/comment menu; any other value,
            // including null, shows it.
            if (TextHelper.isNotEmpty(cate) && "profile_dynamic".equals(cate)) {
                llBottomMenu.setVisibility(View.GONE);
            } else {
                llBottomMenu.setVisibility(View.VISIBLE);
            }
            // A count of zero or less shows an empty label rather than "0".
            if (dynamicBean.digNum > 0) {
                tvUp.setText(String.valueOf(dynamicBean.digNum));
            } else {
                tvUp.setText("");
            }
            if (dynamicBean.commentNum > 0) {
                tvFocusComment.setText(String.valueOf(dynamicBean.commentNum));
            } else {
                tvFocusComment.setText("");
            }


            // Restores the content area that the catch block below may have hidden during an
            // earlier, failed bind of this holder.
            layoutContent.setVisibility(View.VISIBLE);
            this.dynamicBean = dynamicBean;
            ImageLoadHelper.getInstance().loadAvatar(itemView.getContext(), imgHead, dynamicBean.getAvatarUrl());


            // The lambda reads this.dynamicBean when the tap happens, so it follows the item bound
            // at that time. An empty community opens the user's profile. Otherwise it opens the
            // community home, or does nothing if communityInfo is null.
            imgHead.setOnClickListener(v -> {
                if (TextUtils.isEmpty(this.dynamicBean.community)) {
                    DeepLinkRouter.openPath((Activity)itemView.getContext(), "/me?username=" + this.dynamicBean.username, null);
                }else {
                    if (this.dynamicBean.communityInfo != null) {
                        DeepLinkRouter.openPath((Activity)itemView.getContext(), "/community/home?username=" + this.dynamicBean.communityInfo.username, null);
                    }
                }
            });


            tvFrom.setText(dynamicBean.getNickName());
            // The theme colour is set first so a non-VIP row loses any VIP colour left from a
            // previous binding.
            tvFrom.setTextColor(CSDNUtils.getAttrColor(itemView.getContext(), R.attr.blin_text));
            if (null != this.dynamicBean && this.dynamicBean.isVip()) {
                iv_user_vip.setVisibility(View.VISIBLE);
                tvFrom.setTextColor(itemView.getContext().getResources().getColor(R.color.color_B87100));
                Glide.with(itemView.getContext()).load(this.dynamicBean.getVipIcon()).into(iv_user_vip);

                iv_user_vip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkRouter.openPath((Activity)itemView.getContext(), DynamicHolder.this.dynamicBean.getVipPath(), null);
                    }
                });
            } else {
                iv_user_vip.setVisibility(View.GONE);
            }
            tvAction.setText(dynamicBean.action);
            tvTime.setText(dynamicBean.compareTimeNow);
            // Every optional section is hidden here, and the chain below re-shows only the ones
            // this item needs.
            textDel.setVisibility(View.GONE);
            textUpdate.setVisibility(View.GONE);
            relImg.setVisibility(View.GONE);
            layoutText.setVisibility(View.GONE);
            layoutLink.setVisibility(View.GONE);
            llComment.setVisibility(View.GONE);
            llCommentBlink.setVisibility(View.GONE);
            llCommentBlogBbs.setVisibility(View.GONE);
            // A tap anywhere on the row goes to onClick below.
            itemView.setOnClickListener(this);
            // Order matters. A blink whose content is null is caught here, so the next branch only
            // calls content.isUpdate() on a blink whose content exists. A non-blink item with null
            // content and no update flag matches no branch and shows only the header.
            if (("blink".equals(dynamicBean.product) && dynamicBean.content == null)) {
                textDel.setVisibility(View.VISIBLE);
            } else if (dynamicBean.isUpdate() || ("blink".equals(dynamicBean.product) && dynamicBean.content.isUpdate())) {
                textUpdate.setVisibility(View.VISIBLE);
            } else if (dynamicBean.content != null) {
                //根据comment字段来判断，是不是评论
                if (TextUtils.isEmpty(dynamicBean.comment)) {
                    Blin blin = dynamicBean.content;
                    //没有文字不显示
                    if (TextHelper.isEmpty(blin.title) && TextHelper.isEmpty(blin.desc) && TextHelper.isEmpty(blin.pic_url)) {
                        // The text block is shown when any one of title, desc or pic_url is
                        // present, and each of its three views is toggled on its own.
                        layoutText.setVisibility(View.GONE);
                    } else {
                        layoutText.setVisibility(View.VISIBLE);
                        tvText.setVisibility(TextHelper.isNotEmpty(blin.title) ? View.VISIBLE : View.GONE);
                        tvSrcText.setVisibility(TextHelper.isNotEmpty(blin.desc) ? View.VISIBLE : View.GONE);
                        imgSmall.setVisibility(TextHelper.isNotEmpty(blin.pic_url) ? View.VISIBLE : View.GONE);
                        if (TextHelper.isNotEmpty(blin.title)) {
                            tvText.setContent(blin.title);
                            tvText.setMaxLines(2);
                            tvText.setEllipsize(TextUtils.TruncateAt.END);
                        }
                        if (TextHelper.isNotEmpty(blin.desc)) {
                            // Newlines are flattened to spaces so the description reads as a
                            // single line of text.
                            tvSrcText.setText(blin.desc.replace("\n", " "));
                        }
                        if (TextHelper.isNotEmpty(blin.pic_url)) {
                            ImageLoadHelper.getInstance().loadImage(itemView.getContext(), blin.pic_url, imgSmall);
                        }
                    }

                    // For picture posts, picObj decides the image. With no title, the big image is
                    // shown, with a count tag only above one picture: count 3 gives "3张", count 1
                    // hides the tag. With a title, picObj.pic goes into the small image and
                    // replaces any pic_url loaded just above.
                    if (blin.type == 2 && blin.picObj != null) {
                        //只有文字或者只有图片显示一张
                        relImg.setVisibility(TextHelper.isEmpty(blin.title) ? View.VISIBLE : View.GONE);
                        if (TextHelper.isEmpty(blin.title)) {
                            tvTagBig.setVisibility(blin.picObj.count > 1 ? View.VISIBLE : View.GONE);
                            tvTagBig.setText(blin.picObj.count + "张");
                            ImageLoadHelper.getInstance().loadImage(itemView.getContext(), blin.picObj.pic, imgBig);
                        } else {
                            imgSmall.setVisibility(View.VISIBLE);
                            ImageLoadHelper.getInstance().loadImage(itemView.getContext(), blin.picObj.pic, imgSmall);
                        }
                    }

                    //link
                    layoutLink.setVisibility(blin.linkObj != null || blin.docObj != null ? View.VISIBLE : View.GONE);
                    if (blin.linkObj != null || blin.docObj != null) {
                        String title = "", pic = "";
                        if (blin.linkObj != null) {
                            title = TextHelper.isNotEmpty(blin.linkObj.title) ? blin.linkObj.title : "";
                            pic = TextHelper.isNotEmpty(blin.linkObj.pic) ? blin.linkObj.pic : "";
                        } else {
                            title = TextHelper.isNotEmpty(blin.docObj.title) ? blin.docObj.title : "";
                            pic = TextHelper.isNotEmpty(blin.docObj.pic) ? blin.docObj.pic : "";
                        }
                        tvLink.setText(title);
                        ImageLoadHelper.getInstance().loadImage(itemView.getContext(), pic, imgLink);
                    }

                } else {
                    // A non-empty comment means the item is a comment, so the comment text is
                    // shown and the target item's summary is drawn in a section chosen by product.
                    tvComment.setContent(TextFormatter.format(dynamicBean.comment));
                    llComment.setVisibility(View.VISIBLE);
                    // 处理评论案例
                    if ("blog".equals(dynamicBean.product) || "bbs".equals(dynamicBean.product)) {
                        llCommentBlogBbs.setVisibility(View.VISIBLE);
                        // Title and description are checked separately, so a blog or bbs target
                        // with only one of them shows only that line.
                        boolean ifExistTitle = !TextUtils.isEmpty(dynamicBean.content.title);
                        boolean ifExistContent = !TextUtils.isEmpty(dynamicBean.content.desc);
                        tvCommentBlogTitle.setVisibility(ifExistTitle ? View.VISIBLE : View.GONE);
                        if (ifExistTitle) {
                            tvCommentBlogTitle.setText(dynamicBean.content.title);
                        }

                        tvCommentBlogDesc.setVisibility(ifExistContent ? View.VISIBLE : View.GONE);
                        if (ifExistContent) {
                            tvCommentBlogDesc.setText(dynamicBean.content.desc);
                        }

                    } else if ("blink".equals(dynamicBean.product)) {
                        llCommentBlink.setVisibility(View.VISIBLE);
                        Blin content = dynamicBean.content;
                        // the last available picture wins: pic_url, then picObj, then docObj
                        String pic = "";
                        if (!TextHelper.isEmpty(content.pic_url)) {
                            pic = content.pic_url;
                        }
                        if (content.type == 2 && content.picObj != null) {
                            if (!TextUtils.isEmpty(content.picObj.pic)) {
                                pic = content.picObj.pic;
                            }
                        }
                        if (null != content.docObj && !TextUtils.isEmpty(content.docObj.pic)) {
                            pic = content.docObj.pic;
                        }
                        // The icon is hidden first, then shown with the picture only when there is
                        // no link. If a link exists, it shows the link drawable instead, even when
                        // a picture is also present.
                        ivCommentBlink.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(pic) && null == content.linkObj) {
                            ivCommentBlink.setVisibility(View.VISIBLE);
                            ImageLoadHelper.getInstance().loadImage(itemView.getContext(), pic, ivCommentBlink);
                        }
                        //link
                        if (null != content.linkObj) {
                            ivCommentBlink.setVisibility(View.VISIBLE);
                            ivCommentBlink.setImageResource(R.drawable.drawable_dynamic_link);
                        }
                        if (!TextUtils.isEmpty(content.title)) {
                            // The text gets 3 lines when an icon sits beside it and 5 otherwise.
                            // It reads "@nickname: title", with the mention built by
                            // appendUserMention.
                            tvCommentBlink.setMaxLine((!TextUtils.isEmpty(pic) || null != content.linkObj) ? 3 : 5);
                            SpannableStringBuilder spanText = new SpannableStringBuilder();
                            appendUserMention(spanText, dynamicBean.authorNickName, dynamicBean.author);
                            spanText.append(": ");
                            spanText.append(content.title);
                            tvCommentBlink.setContent(spanText);
                        } else {
                            // Clearing the text stops a recycled row from showing the previous
                            // item's blink text.
                            tvCommentBlink.setContent("");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while binding hides the whole content area, rather than leaving a
            // half-filled row on screen; the header views set before the failure keep their
            // values.
            layoutContent.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void appendUserMention(SpannableStringBuilder spanText, String nickName, String userName){
        if(PatchProxy.proxy(new Object[]{spanText, nickName, userName}, this, changeQuickRedirect, false, 6774, new Class[]{SpannableStringBuilder.class, String.class, String.class}, void.class).isSupported)
            return;
        spanText.append("@");
        spanText.append(nickName);
        UserSpan userSpan = new UserSpan(userName);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF2774CC);
        int startShortNameIndex = spanText.length() - nickName.length() - 1;
        int endShortNameIndex = spanText.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as ": " and the title, outside
        // the mention spans.
        spanText.setSpan(userSpan, startShortNameIndex, endShortNameIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(colorSpan, startShortNameIndex, endShortNameIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6772, new Class[]{View.class}, void.class).isSupported)
            return;
        if (null != dynamicBean) {
            if (dynamicBean._from == 3) {
                EventTracker.trackDynamicClick("动态", dynamicBean.getDynamicType());
            } else {
                EventTracker.trackProductClick(dynamicBean.product);
            }
            if ("blog".equals(dynamicBean.product)) {
                // item_id + "" turns the id into a string for the blog and blink openers, while
                // bbs puts it into a deep-link query.
                CSDNUtils.openBlogDetail(v.getContext(), dynamicBean.item_id + "", dynamicBean.author);
            } else if ("bbs".equals(dynamicBean.product)) {
                DeepLinkRouter.openUrl((Activity)v.getContext(), "exampleapp://app.example/bbs/detail?topicid=" + dynamicBean.item_id, null);
            } else if ("blink".equals(dynamicBean.product)) {
                CSDNUtils.openBlinkDetail((Activity)v.getContext(), dynamicBean.item_id + "", null);
            } else if ("ask".equals(dynamicBean.product)) {
                AppRouter.openNewAskDetail((Activity)itemView.getContext(), String.valueOf(dynamicBean.item_id));
            }
        }
    }

    @SingleClick
    @OnClick(R.id.text_update)
    public void text_update(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6773, new Class[]{View.class}, void.class).isSupported)
            return;
        new AppUpdater().checkUpdate(itemView.getContext(), false, new FinishListener(this));
    }
}
