/*
 * Recycled RecyclerView holder that draws one Blin post (author header, text, picture grid, link
 * or file card, forwarded source, PPT, PK and HTML banner) and routes its taps. The constructor
 * injects the annotated views and builds the nine-slot picture and tag arrays. bind must then run
 * for each item; it stores the Blin, category and position in fields that the click handlers and
 * BlinListHolder$3 read later. Because the holder is reused, bind resets the visibility, margins
 * and listeners of the sections it touches on every call. Picture taps open a previewer with
 * animation bounds, row and text taps open the detail screen, and follow or unfollow change the UI
 * before the network call.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundRelativeLayout;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import me.iwf.photopicker.anim.Info;
import me.iwf.photopicker.anim.PhotoView;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.blin.BlinContent;
import net.torrilor.csdnplus.bean.blin.BlinPic;
import net.torrilor.csdnplus.bean.event.BlinkCommentClick;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.dataviews.BlinContentLayout;
import net.torrilor.csdnplus.dataviews.LayoutPK;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;

import unnamed.AccountUtils;
import unnamed.AnalyticsUtils;
import unnamed.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.CurrentUser;
import unnamed.DensityUtils;
import unnamed.CommonUtils;
import unnamed.DisplayUtil;
import unnamed.EventBus;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.LoginNavigator;
import unnamed.OnTextLongClickListener;
import unnamed.ImagePicker;
import retrofit2.Response;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtils;
import unnamed.UserSession;
import unnamed.ViewBitmapCapturer;
import unnamed.SameIdInjector;

@NBSInstrumented
public class BlinListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @InjectSameId(R.class)
    public CircleImageView img_head;
    @InjectSameId(R.class)
    public TextView tv_from;
    @InjectSameId(R.class)
    public TextView tv_sign;
    @InjectSameId(R.class)
    public TextView tv_edit;
    @InjectSameId(R.class)
    public TextView tv_time;
    @InjectSameId(R.class)
    public TextView tv_follow2;
    @InjectSameId(R.class)
    public CSDNTextView tv_text;
    @InjectSameId(R.class)
    public LinearLayout ll_text;
    @InjectSameId(R.class)
    public LinearLayout ll_power_container;
    @InjectSameId(R.class)
    public ImageView img_comment;
    @InjectSameId(R.class)
    public TextView tv_comment;
    @InjectSameId(R.class)
    public ImageView img_forward;
    @InjectSameId(R.class)
    public TextView tv_forward;
    @InjectSameId(R.class)
    public ImageView img_up;
    @InjectSameId(R.class)
    public TextView tv_up;
    @InjectSameId(R.class)
    public RelativeLayout rl_html;
    @InjectSameId(R.class)
    public ImageView iv_html;
    @InjectSameId(R.class)
    public TextView tv_html_title;
    @InjectSameId(R.class)
    public ImageView img_link;
    @InjectSameId(R.class)
    public TextView tv_link;
    @InjectSameId(R.class)
    public RoundRelativeLayout rl_video;
    @InjectSameId(R.class)
    public CSDNTextView tv_src_text;
    @InjectSameId(R.class)
    public TextView tv_blink_topic;
    @InjectSameId(R.class)
    public TextView tv_blink_flag;
    @InjectSameId(R.class)
    public LinearLayout ll_follow;
    @InjectSameId(R.class)
    public TextView tv_team_owner;
    @InjectSameId(R.class)
    public View divider;

    @InjectSameId(R.class)
    public LinearLayout ll_comment_float;
    @InjectSameId(R.class)
    public TextView tv_comment_float;
    @InjectSameId(R.class)
    public CircleImageView civ_comment_float_user;
    @InjectSameId(R.class)
    public CSDNTextView tv_comment_float_content;

    /**
     * Distance in pixels (44dp) that the floating comment bar slides: bind parks its top margin at
     * -floatOffset, and animateCommentFloatIn brings it back to 0.
     */
    private int floatOffset;
    @InjectSameId(R.class)
    public BlinContentLayout layout_root;
    @InjectSameId(R.class)
    public View view_blank;
    /**
     * Chooses which referrer call openBlinDetail makes; set through setPcChannelUp before any tap.
     */
    private boolean isPcChannelUp;

    @InjectSameId(R.class)
    public LinearLayout layout_fw;
    @InjectSameId(R.class)
    public ImageView img_1;
    @InjectSameId(R.class)
    public ImageView img_2;
    @InjectSameId(R.class)
    public ImageView img_3;
    @InjectSameId(R.class)
    public ImageView img_4;
    @InjectSameId(R.class)
    public ImageView img_5;
    @InjectSameId(R.class)
    public ImageView img_6;
    @InjectSameId(R.class)
    public ImageView img_7;
    @InjectSameId(R.class)
    public ImageView img_8;
    @InjectSameId(R.class)
    public ImageView img_9;
    @InjectSameId(R.class)
    public TextView tag_1;
    @InjectSameId(R.class)
    public TextView tag_2;
    @InjectSameId(R.class)
    public TextView tag_3;
    @InjectSameId(R.class)
    public TextView tag_4;
    @InjectSameId(R.class)
    public TextView tag_5;
    @InjectSameId(R.class)
    public TextView tag_6;
    @InjectSameId(R.class)
    public TextView tag_7;
    @InjectSameId(R.class)
    public TextView tag_8;
    @InjectSameId(R.class)
    public TextView tag_9;
    @InjectSameId(R.class)
    public LinearLayout layout_ppt;
    @InjectSameId(R.class)
    public TextView tag_ppt;
    @InjectSameId(R.class)
    public TextView tv_ppt_title;
    @InjectSameId(R.class)
    public TextView tv_ppt_author;
    @InjectSameId(R.class)
    public TextView tv_ppt_meeting;
    @InjectSameId(R.class)
    public TextView tv_ppt_company;
    @InjectSameId(R.class)
    public CSDNTextView tv_ppt_desc;
    @InjectSameId(R.class)
    public ImageView img_more;
    @InjectSameId(R.class)
    public LayoutPK layout_pk;
    @InjectSameId(R.class)
    public RoundLinearLayout ll_top;
    @InjectSameId(R.class)
    public LinearLayout ll_src_text;
    @InjectSameId(R.class)
    public TextView tv_fans_count;
    @InjectSameId(R.class)
    public ViewGroup layout_link;
    @InjectSameId(R.class)
    public RoundLinearLayout ll_choice;
    @InjectSameId(R.class)
    public ViewGroup layout_pic;

    /**
     * Nine picture slots in grid order; the four-picture layout remaps slot indexes, not picture
     * indexes.
     */
    private ImageView[] picViews;
    /**
     * Badge labels parallel to picViews, shown or hidden with the same slot index.
     */
    private TextView[] tagViews;

    /**
     * Starts as an empty Blin so handlers have an object before the first bind; bind may replace
     * it with null, which bind, follow, unfollow, rl_video and the comment handler check.
     */
    private Blin blin = new Blin();
    /**
     * Feed name passed to bind; values such as collect, fresh and hot select analytics events and
     * the collect layout.
     */
    private String category = "";

    private int position = -1;
    private String owner = "";
    /**
     * Read only inside bind, so setTimeHidden must come before bind to take effect; the collect
     * category hides the time regardless of this flag.
     */
    private boolean timeHidden = false;
    private String collectId = "";
    private boolean collectAllowed = false;
    private int topicId;
    private RecyclerView.Adapter adapter;
    /**
     * True for feed rows, false for the detail page; it gates row taps, the signature line, text
     * expansion, copy on long press and the tracking tags.
     */
    private boolean inList;
    /**
     * Optional handler for long presses on the text blocks; when null, list rows copy the text
     * themselves.
     */
    private OnTextLongClickListener textLongClickListener;

    /**
     * itemView must contain every annotated view; the adapter is only stored.
     */
    public BlinListHolder(View itemView, boolean inList, RecyclerView.Adapter adapter) {
        super(itemView);
        this.inList = inList;
        this.adapter = adapter;
        floatOffset = DisplayUtil.dp2px(44f);
        // Injection has to come before the arrays are built, because they read the injected
        // fields; done later, the arrays would hold nulls and the listener loop below would fail.
        new SameIdInjector().inject(this, itemView);
        picViews = new ImageView[]{img_1, img_2, img_3, img_4, img_5, img_6, img_7, img_8, img_9};
        tagViews = new TextView[]{tag_1, tag_2, tag_3, tag_4, tag_5, tag_6, tag_7, tag_8, tag_9};
        // Outside the list, the three text views get setNeedExpend(false).
        if (!inList) {
            tv_text.setNeedExpend(false);
            tv_src_text.setNeedExpend(false);
            tv_ppt_desc.setNeedExpend(false);
        }
        // All nine slots share this holder as listener; onClick tells them apart by view id.
        for (ImageView iv : picViews) {
            iv.setOnClickListener(this);
        }
    }

    /**
     * Static accessors let BlinListHolder$3 read the holder's private fields.
     */
    public static String getCategory(BlinListHolder holder) {
        return holder.category;
    }

    public static boolean isCollectAllowed(BlinListHolder holder) {
        return holder.collectAllowed;
    }

    public static String getCollectId(BlinListHolder holder) {
        return holder.collectId;
    }

    public static boolean isInList(BlinListHolder holder) {
        return holder.inList;
    }

    public static Blin getBlin(BlinListHolder holder) {
        return holder.blin;
    }

    /**
     * Forwarding entry so BlinListHolder$3 can reach the private openBlinDetail.
     */
    public static void openBlinFromHolder(BlinListHolder holder, Blin blin, boolean isToComment) {
        holder.openBlinDetail(blin, isToComment);
    }

    @NeedLogin
    private void onBlinkCommentClick() {
        if (blin == null) {
            return;
        }
        EventBus.getDefault().post(new BlinkCommentClick(blin.id, category, getLayoutPosition()));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        ArrayList<String> pictureUrls = new ArrayList<>();
        int currentIndex = 0;
        BlinPic[] pics = blin.getPic();
        for (BlinPic pic : pics) {
            pictureUrls.add(pic.url);
        }
        ArrayList<Info> infoArrayList = new ArrayList<>();
        for (int i = 0; i < picViews.length; i++) {
            ImageView iv = picViews[i];
            if (view.getId() == iv.getId()) {
                // Inverse of bind's four-picture remap: pictures sit in slots 0, 1, 3 and 4, so
                // tapping slot 3 opens picture 2 and slot 4 opens picture 3; slot 2 is hidden in
                // that case.
                if (pics.length == 4) {
                    // When there are four pictures, rearrange their position
                    currentIndex = i;
                    if (i == 2) {
                        currentIndex = 4;
                    }
                    if (i == 3) {
                        currentIndex = 2;
                    }
                    if (i == 4) {
                        currentIndex = 3;
                    }
                } else {
                    currentIndex = i;
                }
            }
            // Bounds come only from visible slots, so the list lines up with the pictures in
            // order.
            if (picViews[i].getVisibility() == View.VISIBLE) {
                Info info = PhotoView.getImageViewInfo(iv);
                // Maps a slot back to its picture: with four pictures, slot 3 gives pics[2] and
                // slot 4 gives pics[3]; otherwise slot and picture index match.
                int picIndex = pics.length == 4 && i > 2 ? i - 1 : i;
                // photoBounds are set to the picture's source width and height.
                info.photoBounds.set(0, 0, pics[picIndex].width, pics[picIndex].height);
                infoArrayList.add(info);
            }
        }
        Logger.log("ANIM_INFO", new Gson().toJson(infoArrayList));
        Intent intent;

        // PPT posts open the previewer without animation extras; other posts hide the delete
        // button, turn on the preview animation and attach the bounds list under anim_info.
        if (blin.isPPT()) {
            CSDNUtils
                    .uploadEvent(itemView.getContext(), "click_blink_ppt");
            intent = ImagePicker.builder().setPhotos(pictureUrls).setCurrentItem(currentIndex).getIntent(itemView.getContext());
        } else {
            intent = ImagePicker.builder()
                    .setPhotos(pictureUrls)
                    .setCurrentItem(currentIndex)
                    .setShowDeleteButton(false)
                    .setPreviewAnim(true)
                    .getIntent(itemView.getContext());
            intent.putParcelableArrayListExtra("anim_info", infoArrayList);
        }
        itemView.getContext().startActivity(intent);
    }

    /**
     * Fills each section from data and records category and position. When data is null it returns
     * right after storing those three fields, leaving the views as the previous item left them.
     */
    public void bind(final Blin data, String category, int position) {
        this.position = position;
        this.category = category;
        this.blin = data;
        if (blin == null) {
            return;
        }
        // The Blin becomes the row's tag; tracking tags follow, for list rows only.
        itemView.setTag(blin);
        setClickTrackingTags(blin, position);
        // The slide-in runs only when the bar goes from GONE to VISIBLE, so rebinding an item that
        // already shows the bar does not replay it.
        if (blin.showCommentFloat) {
            if (ll_comment_float.getVisibility() == View.GONE) {
                ll_comment_float.setVisibility(View.VISIBLE);
                animateCommentFloatIn();
            }
        } else {
            // Hiding parks the bar at -floatOffset and hides the avatar, so the next slide-in
            // starts off-screen and shows the avatar only when it ends.
            if (ll_comment_float.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) ll_comment_float.getLayoutParams()).topMargin = -floatOffset;
            }
            ll_comment_float.setVisibility(View.GONE);
            civ_comment_float_user.setVisibility(View.INVISIBLE);
        }
        // With no local comment the prompt label shows; otherwise the local comment text takes its
        // place.
        tv_comment_float.setVisibility(TextUtils.isEmpty(blin.localComment) ? View.VISIBLE : View.GONE);
        tv_comment_float_content.setVisibility(TextUtils.isEmpty(blin.localComment) ? View.GONE : View.VISIBLE);
        tv_comment_float_content.setContent(TextUtils.isEmpty(blin.localComment) ? "" : blin.localComment);

        if (blin.content != null) {
            // The topic label shows only when content, its topic and a non-empty title are all
            // present.
            if (blin.content.topic != null && StringUtils.isNotEmpty(blin.content.topic.getTitle())) {
                tv_blink_topic.setVisibility(View.VISIBLE);
                tv_blink_topic.setText(blin.content.topic.getTitle());
            } else {
                tv_blink_topic.setVisibility(View.GONE);
            }
        } else {
            tv_blink_topic.setVisibility(View.GONE);
        }

        tv_from.setText(blin.nickName);
        final int spColor = CSDNUtils.getAttrColor(itemView.getContext(), R.attr.blin_text);
        // VIP authors get a fixed name colour; others use the theme's blin_text attribute.
        final int color = blin.isVip ? Color.parseColor("#FFC79947") : spColor;
        tv_from.setTextColor(color);
        // The signature line appears only in the list; userExt is preferred over selfDesc, and the
        // line hides when both are empty.
        if (!inList) {
            tv_sign.setVisibility(View.GONE);
        } else {
            if (StringUtils.isNotEmpty(blin.userExt)) {
                tv_sign.setVisibility(View.VISIBLE);
                tv_sign.setText(blin.userExt);
            } else {
                if (!TextUtils.isEmpty(blin.selfDesc)) {
                    tv_sign.setVisibility(View.VISIBLE);
                    tv_sign.setText(blin.selfDesc);
                } else {
                    tv_sign.setVisibility(View.GONE);
                }
            }
        }
        // Any positive edited_at marks the post as edited.
        if (blin.edited_at > 0) {
            tv_edit.setText("已编辑");
        } else {
            tv_edit.setText("");
        }
        if (timeHidden) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
        }
        tv_time.setText(blin.compareTimeNow);
        ImageLoader.getInstance().loadAvatar(itemView.getContext(), img_head, blin.avatarUrl);
        // The floating bar's avatar is the signed-in user's, loaded only when logged in.
        if (AccountUtils.isLogin()) {
            ImageLoader.getInstance().loadAvatar(itemView.getContext(), civ_comment_float_user, CurrentUser.getAvatarUrl());
        }
        // Icons are cleared first because a recycled holder still carries the previous item's
        // badges.
        ll_power_container.removeAllViews();
        if (blin.userPower != null && blin.userPower.size() > 0) {
            ll_power_container.setVisibility(View.VISIBLE);
            for (String power : blin.userPower) {
                ImageView imageView = new ImageView(itemView.getContext());
                // Each icon is a 16dp square; the first gets a 2dp left margin and later ones 8dp,
                // based on the child count so far.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtil.dp2px(16f), DisplayUtil.dp2px(16f));
                if (ll_power_container.getChildCount() == 0) {
                    param.leftMargin = DisplayUtil.dp2px(2f);
                } else {
                    param.leftMargin = DisplayUtil.dp2px(8f);
                }
                imageView.setLayoutParams(param);
                ImageLoader.getInstance().loadImage(itemView.getContext(), power, imageView);
                ll_power_container.addView(imageView);
            }
        } else {
            ll_power_container.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(blin.fansCount)) {
            tv_fans_count.setText(blin.fansCount);
            tv_fans_count.setVisibility(View.VISIBLE);
        } else {
            tv_fans_count.setVisibility(View.GONE);
        }


        // A forward with no text of its own shows a fixed label in the description colour;
        // otherwise the text takes the theme colour and hides when empty.
        if (blin.isForward() && StringUtils.isEmpty(blin.getText())) {
            tv_text.setContent("转发了");
            tv_text.setVisibility(View.VISIBLE);
            tv_text.setTextColor(itemView.getContext().getResources().getColor(R.color.item_desc));
        } else {
            tv_text.setTextColor(CSDNUtils.getAttrColor(itemView.getContext(), R.attr.blin_text));
            tv_text.setContent(blin.getText());
            tv_text.setVisibility(TextUtils.isEmpty(blin.getText()) ? View.GONE : View.VISIBLE);
        }
        // layout_fw is hidden only when type equals 1.
        layout_fw.setVisibility(blin.type == 1 ? View.GONE : View.VISIBLE);
        img_up.setSelected(blin.isDig);
        tv_up.setSelected(blin.isDig);


        BlinPic[] pics = blin.getPic();
        // The video overlay starts hidden; it is shown below only for a single non-PPT picture
        // when isExistMap is true and an mp4 URL exists.
        rl_video.setVisibility(View.GONE);
        if (pics == null || pics.length == 0) {
            layout_pic.setVisibility(View.GONE);
        } else {
            layout_pic.setVisibility(View.VISIBLE);
            ColorDrawable cd = new ColorDrawable(itemView.getResources().getColor(CSDNApp.isDayMode ? R.color.blin_htm_bg : R.color.blin_htm_bg_night));
            // PPT pictures get 1px corners and others 4dp; the placeholder colour follows day or
            // night mode.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(blin.isPPT() ? 1 : (int) ViewBitmapCapturer.dpToPx(4f)))
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(cd);
            // Only slot 0's layout params are resized here; the other slots keep their layout
            // sizes.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) picViews[0].getLayoutParams();
            // max is 200dp in pixels and bounds the single-picture box.
            int max = (int) ViewBitmapCapturer.dpToPx(200f);

            if (pics.length == 1 || blin.isPPT()) {
                if (pics.length == 1 && blin.isExistMap() && StringUtils.isNotEmpty(blin.getMp4Url()) && !blin.isPPT()) {
                    rl_video.setVisibility(View.VISIBLE);
                }
                // Portrait: the height is fixed at max and the width is max divided by the
                // height/width ratio, capped at 2. A 600x1500 picture has ratio 2.5, capped to 2,
                // so its width is max/2.
                if (pics[0].height > pics[0].width) {
                    lp.height = max;
                    float normal = (pics[0].height / 1f / pics[0].width);
                    float finalRatio2;
                    if (normal > 2f) {
                        finalRatio2 = 2f;
                    } else {
                        finalRatio2 = normal;
                    }
                    lp.width = (int) (max / finalRatio2);
                } else {
                    // Landscape wider than 2:1 gets a fixed box of max/2 high by 3max/2 wide;
                    // otherwise the width is max and the height is max divided by the ratio, so
                    // 800x600 gets 0.75 of max.
                    if (pics[0].width / 1f / pics[0].height > 2f) {
                        lp.height = max / 2;
                        lp.width = max * 3 / 2;
                    } else {
                        lp.width = max;
                        float normal = (pics[0].width / 1f / pics[0].height);
                        lp.height = (int) (max / normal);
                    }
                }
            } else {
                // With several non-PPT pictures, slot 0 becomes a max/2 square.
                lp.width = max / 2;
                lp.height = max / 2;
            }
            if (blin.isPPT()) {
                tag_ppt.setVisibility(View.VISIBLE);
            } else {
                tag_ppt.setVisibility(View.GONE);
            }
            // Walks all nine slots so slots left over from a previous item get hidden; i is the
            // picture index and index is the slot.
            for (int i = 0; i < 9; i++) {
                int index = i;
                // With four pictures, picture 2 goes to slot 3 and picture 3 to slot 4, while slot
                // 2 receives i=4, which is past the last picture, so it stays hidden.
                if (pics.length == 4) {
                    // When there are four pictures, rearrange their position
                    if (i == 2) {
                        index = 3;
                    }
                    if (i == 3) {
                        index = 4;
                    }
                    if (i == 4) {
                        index = 2;
                    }
                }
                int visiable = i < pics.length ? View.VISIBLE : View.GONE;
                // PPT posts show only slot 0.
                if (blin.isPPT() && index > 0) {
                    visiable = View.GONE;
                }
                picViews[index].setVisibility(visiable);
                tagViews[index].setVisibility(visiable);
                if (visiable == View.VISIBLE) {
                    BlinPic pic = pics[i];
                    // PPT posts use the single PPT tag instead of per-slot badges; other posts
                    // label animated or long pictures and hide the badge otherwise.
                    if (blin.isPPT()) {
                        tag_ppt.setVisibility(View.VISIBLE);
                        tagViews[index].setVisibility(View.GONE);
                    } else {
                        if (pic.isAnim()) {
                            tagViews[index].setText("动图");
                        } else if (pic.isLongPic()) {
                            tagViews[index].setText("长图");
                        } else {
                            tagViews[index].setVisibility(View.GONE);
                        }
                    }

                    int width = pic.width;
                    int height = pic.height;
                    int min = width < height ? width : height;
                    String url;
                    // The thumbnail is preferred, with the full URL as fallback.
                    if (StringUtils.isNotEmpty(pic.thumbnail)) {
                        url = pic.thumbnail;
                    } else {
                        url = pic.url;
                    }
                    // When the shorter side exceeds 400 the loader gets the ratio 300/min; a 1200
                    // short side gives 0.25. Smaller pictures load with the options alone.
                    if (min > 400) {
                        float finalRatio = 300f / min;
                        ImageLoader.getInstance().loadImage(itemView.getContext(), url, picViews[index], finalRatio, options);
                    } else {
                        ImageLoader.getInstance().loadUrlWithOptions(itemView.getContext(), url, picViews[index], options);
                    }
                }
            }
        }

        // Link and file cards share layout_link, img_link and tv_link. The file block runs second,
        // so when both exist the file's picture and filename are what show.
        BlinContent linkContent = blin.getLink();
        layout_link.setVisibility(View.GONE);
        final int fwBgColor = R.color.blin_fw_bg;
        if (linkContent != null) {
            layout_link.setVisibility(View.VISIBLE);
            ColorDrawable cd = new ColorDrawable(itemView.getResources().getColor(CSDNApp.isDayMode ? R.color.blin_fw_bg : R.color.blin_fw_bg_night));
            RoundedCorners cornerTransform = new RoundedCorners((int) ViewBitmapCapturer.dpToPx(4f));
            RequestOptions options = RequestOptions
                    .centerCropTransform()
                    .placeholder(cd);
            ImageLoader.getInstance().loadUrlWithOptions(itemView.getContext(), linkContent.pic, img_link, options);
            tv_link.setText(linkContent.title);
        }

        BlinContent fileContent = blin.getFile();
        if (fileContent != null) {
            layout_link.setVisibility(View.VISIBLE);
            ColorDrawable cd = new ColorDrawable(itemView.getResources().getColor(CSDNApp.isDayMode ? R.color.blin_fw_bg : R.color.blin_fw_bg_night));
            RequestOptions options = RequestOptions
                    .centerCropTransform()
                    .placeholder(cd);
            ImageLoader.getInstance().loadUrlWithOptions(itemView.getContext(), fileContent.pic, img_link, options);
            tv_link.setText(fileContent.filename);
        }

        // Counts show as numbers only when positive; zero or less shows the action label.
        tv_up.setText(blin.digNum > 0 ? String.valueOf(blin.digNum) : "点赞");
        tv_comment.setText(blin.commentNum > 0 ? String.valueOf(blin.commentNum) : "评论");
        // Forwards get the tinted background, a 12dp top margin and 12dp bottom padding; the else
        // branch sets them back to zero because the holder is reused.
        if (blin.isForward()) {
            layout_fw.setBackgroundColor(itemView.getContext().getResources().getColor(CSDNApp.isDayMode ? fwBgColor : R.color.blin_fw_bg_night));
            int dp12 = (int) ViewBitmapCapturer.dpToPx(12f);
            ((LinearLayout.LayoutParams) layout_fw.getLayoutParams()).setMargins(0, dp12, 0, 0);
            layout_fw.setPadding(layout_fw.getPaddingLeft(), layout_fw.getPaddingTop(),
                    layout_fw.getPaddingRight(), DisplayUtil.dp2px(12f));
            tv_src_text.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(blin.getSrcText())) {
                CharSequence src = blin.getSrcText();
                tv_src_text.setContent(src);
                tv_src_text.getText();
                // Source text equal to the deleted-post placeholder is drawn in the description
                // colour; other source text uses the theme colour.
                tv_src_text.setTextColor("此条动态已删除".equals(src.toString()) ? itemView.getContext().getResources().getColor(R.color.item_desc) : CSDNUtils.getAttrColor(itemView.getContext(), R.attr.blin_text));
            }
            tv_src_text.setVisibility(TextUtils.isEmpty(blin.getSrcText()) ? View.GONE : View.VISIBLE);
        } else {
            layout_fw.setBackgroundColor(0);
            ((LinearLayout.LayoutParams) layout_fw.getLayoutParams()).setMargins(0, 0, 0, 0);
            layout_fw.setPadding(layout_fw.getPaddingLeft(), layout_fw.getPaddingTop(),
                    layout_fw.getPaddingRight(), 0);
            tv_src_text.setVisibility(View.GONE);
        }

        final BlinContent artieContent = blin.getSrcContent();
        // The PPT card needs srcContent. Company and position are joined with a middle dot,
        // meeting and theme with a hyphen, and a blank or whitespace-only description is hidden.
        if (blin.isPPT() && artieContent != null) {
            tv_ppt_title.setText(artieContent.title);
            tv_ppt_author.setText(artieContent.author);
            tv_ppt_company.setText(artieContent.company + "·" + artieContent.position);
            tv_ppt_desc.setText(artieContent.desc);
            tv_ppt_desc.setVisibility(!TextUtils.isEmpty(artieContent.desc) && artieContent.desc.trim().length() != 0
                    ? View.VISIBLE : View.GONE);
            tv_ppt_meeting.setText(artieContent.meeting + "-" + artieContent.theme);
            tv_ppt_title.setVisibility(View.VISIBLE);
            layout_ppt.setVisibility(View.VISIBLE);
        } else {
            tv_ppt_title.setVisibility(View.GONE);
            layout_ppt.setVisibility(View.GONE);
        }
        // The PK block shows only when both the positive and negative sides exist.
        if (blin.isPK() && blin.getSrcContent() != null && blin.getSrcContent().negative != null && blin.getSrcContent().positive != null) {
            layout_pk.setVisibility(View.VISIBLE);
            layout_pk.bindPkData(blin.getSrcContent().positive, blin.getSrcContent().negative);
        } else {
            layout_pk.setVisibility(View.GONE);
        }
        if (blin.isHtml()) {
            if (inList) {
                BigDecimal wBd = BigDecimal.valueOf(343);
                BigDecimal hBd = BigDecimal.valueOf(193);
                BigDecimal screenBd = BigDecimal.valueOf((ScreenUtils.getScreenWidth(itemView.getContext()) - DisplayUtil.dp2px(32f)));
                // Example: on a 1080px screen at density 3, 32dp is 96px, 984/343 rounds to
                // 2.86880, times 193 gives 553.6784, and intValue truncates that to 553.
                BigDecimal result = screenBd.divide(wBd, 5, BigDecimal.ROUND_HALF_UP).multiply(hBd);
                // Scale the 343x193 banner height to the available screen width
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) rl_html.getLayoutParams();
                linearLayoutParams.height = result.intValue();
                rl_html.setLayoutParams(linearLayoutParams);
                rl_html.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(itemView.getContext(), blin.getSrcContent().banner, iv_html);
                tv_html_title.setText(blin.getTitle());
            } else {
                // On the detail page an HTML post hides both its text and its banner.
                tv_text.setVisibility(View.GONE);
                rl_html.setVisibility(View.GONE);
            }
        } else {
            rl_html.setVisibility(View.GONE);
        }

        // Listeners are recreated on every bind; the anonymous ones read the blin field at tap
        // time, so they act on the item bound last.
        itemView.setOnClickListener(new BlinListHolder$3(this));
        ll_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only list rows open the detail screen from the text area.
                if (inList) {
                    openBlinDetail(blin, false);
                }
            }
        });
        // A long press goes to the external listener when one is set; otherwise only list rows
        // copy the text and log copy_blink. Returning true consumes the press either way.
        ll_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (textLongClickListener != null && tv_text.getText() != null) {
                    textLongClickListener.onLongClick(v, tv_text.getCopyText());
                } else {
                    if (inList && tv_text.getText() != null) {
                        CSDNUtils.uploadEvent(itemView.getContext(), "copy_blink");
                        CommonUtils.copyToClipboard(itemView.getContext(), tv_text.getCopyText());
                    }
                }
                return true;
            }
        });
        ll_src_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only for forwards, tapping the source block opens the original post held in
                // content.masterContent.
                if (blin.isForward()) {
                    if (blin.content != null && blin.content.masterContent != null) {
                        openBlinDetail(blin.content.masterContent, false);
                    }
                }
            }
        });
        // Same long-press routing as the main text, applied to the source text.
        ll_src_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (textLongClickListener != null && tv_src_text.getText() != null) {
                    textLongClickListener.onLongClick(v, tv_src_text.getCopyText());
                } else {
                    if (inList && tv_src_text.getText() != null) {
                        CSDNUtils.uploadEvent(itemView.getContext(), "copy_blink");
                        CommonUtils.copyToClipboard(itemView.getContext(), tv_src_text.getCopyText());
                    }
                }
                return true;
            }
        });
        // Both the prompt label and the user avatar in the floating bar lead to the comment event.
        tv_comment_float.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBlinkCommentClick();
            }
        });
        civ_comment_float_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBlinkCommentClick();
            }
        });
        // On the detail page the meeting line may wrap to ten lines.
        if (!inList) {
            tv_ppt_meeting.setSingleLine(false);
            tv_ppt_meeting.setMaxLines(10);
        }

        // Final pass over header controls for every item. The collect category then hides follow
        // and time, shows its flag and draws a 0.5dp divider inset 16dp on each side.
        tv_team_owner.setVisibility(View.GONE);
        ll_power_container.setVisibility(View.VISIBLE);
        ll_top.setVisibility(View.GONE);
        ll_choice.setVisibility(View.GONE);
        if ("collect".equals(category)) {
            ll_follow.setVisibility(View.GONE);
            tv_follow2.setVisibility(View.GONE);
            tv_blink_flag.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) divider.getLayoutParams();
            lp.height = DensityUtils.dp2px(divider.getContext(), 0.5f);
            lp.leftMargin = DensityUtils.dp2px(divider.getContext(), 16f);
            lp.rightMargin = DensityUtils.dp2px(divider.getContext(), 16f);
            divider.setLayoutParams(lp);
        } else {
            tv_blink_flag.setVisibility(View.GONE);
        }
        // The forward icon and count stay hidden and the blank spacer visible for every item.
        img_forward.setVisibility(View.GONE);
        tv_forward.setVisibility(View.GONE);
        view_blank.setVisibility(View.VISIBLE);
    }

    /**
     * Redirects to login when signed out. Otherwise it flips isFocus and the follow labels at
     * once, then sends the request; nothing is rolled back on failure.
     */
    public void unfollow() {
        if (!AccountUtils.isLogin()) {
            LoginNavigator.startLogin(img_up.getContext());
            return;
        }

        if (blin == null) {
            return;
        }

        blin.isFocus = false;
        tv_follow2.setSelected(false);
        tv_follow2.setText(img_head.getContext().getString(R.string.follow));
        if (followTextView != null) {
            followTextView.setSelected(false);
            followTextView.setText(img_head.getContext().getString(R.string.follow));
        }
        // Taps in the fresh feed log their own event.
        if (!StringUtils.isEmpty(category) && "fresh".equals(category)) {
            CSDNUtils.uploadEvent(img_head.getContext(), "xinxian_click_nofollow");
        }
        Map<String, Object> params = new HashMap<>();
        // The request carries the current user, the target's userName and the source BLINK.
        params.put("username", UserSession.getUserName());
        params.put("follow", blin.userName);
        params.put("source", "BLINK");
        ApiClient.getService().unfollow(params).enqueue(new Callback<ResponseResult<Object>>() {
            @Override
            public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                if (response.body() != null) {
                    // Only a body with code 200 posts LiveFocusEvent with the target's userName
                    // and logs an event.
                    if (response.body().code == 200) {
                        EventBus.getDefault().post(new LiveFocusEvent("unfollow", params.get("follow").toString()));
                        CSDNUtils.uploadEvent(img_head.getContext(), "follow_praise_blog_users");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {

            }
        });
    }

    /**
     * Same login gate as unfollow, then marks isFocus and shows ll_follow and the followed labels
     * before FollowHelper runs.
     */
    public void follow() {
        if (!AccountUtils.isLogin()) {
            LoginNavigator.startLogin(img_up.getContext());
            return;
        }

        if (blin == null) {
            return;
        }

        blin.isFocus = true;
        ll_follow.setVisibility(View.VISIBLE);
        tv_follow2.setSelected(true);
        tv_follow2.setText(img_head.getContext().getString(R.string.have_follow));
        if (followTextView != null) {
            followTextView.setSelected(true);
            followTextView.setText(img_head.getContext().getString(R.string.have_follow));
        }
        if (!StringUtils.isEmpty(category) && "fresh".equals(category)) {
            CSDNUtils.uploadEvent(img_head.getContext(), "xinxian_click_follow");
        }
        if (!"fresh".equals(category) && !"hot".equals(category) && !"blink_detail".equals(category)) {
            "blink_topic".equals(category);
        }
        // Only success logs an event; failure is ignored, so the UI stays changed.
        FollowHelper.follow(blin.userName, "BLINK", "", "", "", new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                CSDNUtils.uploadEvent(img_head.getContext(), "follow_praise_blog_users");
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Logs detail-open analytics with the adapter position and picks the referrer by
     * isPcChannelUp, then opens the detail by id. The context is cast to Activity; any exception,
     * including a failed cast, is caught and printed, and the tap then does nothing more.
     */
    private void openBlinDetail(Blin blin, boolean isToComment) {
        CSDNUtils.uploadEvent(itemView.getContext(), "blink_detail");
        itemView.getContext();
        AnalyticsUtils.uploadClick(blin, getAdapterPosition());
        if (isPcChannelUp) {
            StatisticsUtils.setChannelReferrer("blink", "blink");
        } else {
            StatisticsUtils.setReferrer("blink");
        }
        try {
            CSDNUtils.openBlinkDetail((Activity) itemView.getContext(), String.valueOf(blin.id), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClickSameId(R.class)
    public void img_head() {
        try {
            clearPending();
            if (!StringUtils.isEmpty(category)) {
                CSDNUtils.uploadEvent(img_head.getContext(),
                        "fresh".equals(category) ? "others_from_blink_xinxian" : "others_from_blink_follow");
            } else {
                CSDNUtils.uploadEvent(img_head.getContext(),
                        "others_from_blink_comment");
            }
            Bundle bundle = new Bundle();
            bundle.putString("username", blin.userName);
            bundle.putString("nickname", blin.nickName);
            bundle.putString("avatar", blin.avatarUrl);
            Intent intent = new Intent(img_head.getContext(), PersonalCenterActivity.class);
            intent.putExtras(bundle);
            itemView.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClickSameId(R.class)
    public void layout_link() {
        if (blin.getLink() != null && !TextUtils.isEmpty(blin.getLink().link)) {
            CSDNUtils.uploadEvent(itemView.getContext(), "click_link_blink");
            CSDNUtils.openUrl((Activity) itemView.getContext(), blin.getLink().link, null, null);
        }
        if (blin.getFile() != null && !TextUtils.isEmpty(blin.getFile().preViewURL)) {
            CSDNUtils.openUrl((Activity) itemView.getContext(), blin.getFile().preViewURL, null, null);
        }
    }

    @OnClickSameId(R.class)
    public void rl_video() {
        if (blin != null && blin.content != null && StringUtils.isNotEmpty(blin.getMp4Url())) {
            CSDNUtils.openUrl((Activity) itemView.getContext(), blin.getMp4Url(), null, null);
        }
    }

    @OnClickSameId(R.class)
    public void tv_blink_topic() {
        clearPending();
    }

    /**
     * Optional extra follow label that follow and unfollow keep in sync when it is not null.
     */
    private android.widget.TextView followTextView;

    public void setOnTextLongClickListener(OnTextLongClickListener listener) {
        this.textLongClickListener = listener;
    }

    /**
     * A true argument hides the follow area.
     */
    public void setFollowVisible(boolean gone) {
        ll_follow.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setPcChannelUp(boolean pcChannelUp) {
        isPcChannelUp = pcChannelUp;
    }

    public void setTimeHidden(boolean hidden) {
        timeHidden = hidden;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    // Intentionally empty
    private void clearPending() {
    }

    /**
     * List rows only: the same click-params map and the feed tracking code are attached to five
     * views under two tag keys.
     */
    private void setClickTrackingTags(Blin blin, int position) {
        if (inList) {
            Map<String, Object> params = AnalyticsUtils.getBlinkClickMap(blin, position);
            itemView.setTag(R.id.all_click_params, params);
            layout_pic.setTag(R.id.all_click_params, params);
            ll_text.setTag(R.id.all_click_params, params);
            ll_src_text.setTag(R.id.all_click_params, params);
            img_comment.setTag(R.id.all_click_params, params);

            itemView.setTag(R.id.all_click_trackingCode, "feed");
            layout_pic.setTag(R.id.all_click_trackingCode, "feed");
            ll_text.setTag(R.id.all_click_trackingCode, "feed");
            ll_src_text.setTag(R.id.all_click_trackingCode, "feed");
            img_comment.setTag(R.id.all_click_trackingCode, "feed");
        }
    }

    /**
     * Slides the bar's top margin from -floatOffset to 0 over 250ms with deceleration, then pops
     * the user avatar in by scaling X and Y from 0 to 1 over 300ms.
     */
    private void animateCommentFloatIn() {
        if (ll_comment_float == null) {
            return;
        }

        // Null when the parent does not supply LinearLayout params; the animation still runs but
        // moves nothing.
        final LinearLayout.LayoutParams finalLayoutParams =
                ll_comment_float.getLayoutParams() instanceof LinearLayout.LayoutParams
                        ? (LinearLayout.LayoutParams) ll_comment_float.getLayoutParams()
                        : null;

        ValueAnimator commentPanelValueAnimator = ValueAnimator.ofInt(-floatOffset, 0);
        commentPanelValueAnimator.setDuration(250);
        commentPanelValueAnimator.setInterpolator(new DecelerateInterpolator());
        commentPanelValueAnimator.addUpdateListener(valueAnimator -> updateCommentFloatMargin(finalLayoutParams, valueAnimator));
        commentPanelValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animatorSet) {

            }

            @Override
            public void onAnimationEnd(Animator animatorSet) {
                // The avatar becomes visible only here, after the slide finishes.
                civ_comment_float_user.setVisibility(View.VISIBLE);
                ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(civ_comment_float_user, "scaleX", 0F, 1F);
                ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(civ_comment_float_user, "scaleY", 0F, 1F);
                scaleAnimatorX.setInterpolator(new DecelerateInterpolator());
                scaleAnimatorY.setInterpolator(new DecelerateInterpolator());
                scaleAnimatorX.setDuration(300);
                scaleAnimatorY.setDuration(300);
                scaleAnimatorX.start();
                scaleAnimatorY.start();
            }

            @Override
            public void onAnimationCancel(Animator animatorSet) {

            }

            @Override
            public void onAnimationRepeat(Animator animatorSet) {

            }
        });
        commentPanelValueAnimator.start();
    }

    /**
     * Applies each animated value as the top margin; setLayoutParams is what makes the view lay
     * out again with the new margin.
     */
    private void updateCommentFloatMargin(LinearLayout.LayoutParams finalLayoutParams, ValueAnimator valueAnimator) {
        int margin = (int) valueAnimator.getAnimatedValue();
        if (finalLayoutParams != null) {
            finalLayoutParams.topMargin = margin;
            ll_comment_float.setLayoutParams(finalLayoutParams);
        }
    }
}
