/*
 * Collapsing profile header driven by the page's scroll offset. The host passes the current scroll
 * y to onScrollChanged. It first fades out the transparent header (white back arrow and title
 * text), then fades in a solid bar with avatar, name and back arrow, and finally shows the follow
 * button and sets the status bar style. scrollState keeps the two end states from being reapplied
 * on every call. dynamicHover compares window positions against titleHeight to swap a target view
 * for a pinned copy under the bar. Follow taps go to a registered TitleFollowClickListener, and
 * the setters fill name, avatar, title and the follow button's look.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kproduce.roundcorners.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DensityUtil2;
import unnamed.StatusBarUtils;
import unnamed.DensityConverter;
import net.torrilor.roundview.CircleImageView;

@NBSInstrumented
public class ProfileTitleLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Background of the solid bar; its alpha rises from 0 to 1 across the fade-in band.
     */
    private View shapeTitleView;
    private ImageView backButton;
    private CircleImageView avatarView;
    private TextView titleNameView;
    private RoundTextView followButton;
    private TextView titleTextView;
    /**
     * Pinned copy that dynamicHover shows in place of the target view once it scrolls under the
     * bar.
     */
    private TextView dynamicTextView;

    private Context context;
    private RelativeLayout contentLayout;
    // 标题栏随滚动变化的各个阈值
    private float startOffset;
    /**
     * Scroll y in pixels. Below startOffset the header is transparent. From startOffset to
     * midOffset the transparent header fades out, from midOffset to endOffset the solid bar fades
     * in, and past endOffset the bar is solid.
     */
    private float midOffset;
    private float endOffset;

    /**
     * Band widths used as divisors in onScrollChanged: fadeInRange = endOffset - midOffset,
     * fadeOutRange = midOffset - startOffset.
     */
    private float fadeInRange;
    private float fadeOutRange;

    /**
     * Full header height in pixels including the status bar, set in initDimensions and used by
     * dynamicHover as the bar's bottom edge.
     */
    private int titleHeight;

    private TitleFollowClickListener followClickListener;

    private static final int STATE_TRANSPARENT = 0; // 完全透明
    private static final int STATE_SOLID = 1; // 完全不透明
    private static final int STATE_FADING = 2; // 逐渐变化中
    /**
     * Starts transparent, so a first onScrollChanged call with y below startOffset changes nothing
     * and the inflated layout's look stays. The two end states are applied once per entry and
     * rearmed by passing through a fading band.
     */
    private int scrollState = STATE_TRANSPARENT;

    /**
     * Reused buffers for getLocationInWindow, so dynamicHover allocates nothing per scroll; index
     * 1 holds the y coordinate.
     */
    private int[] targetLocation = new int[2]; // 目标view的位置
    private int[] titleLocation = new int[2]; // 顶部toolbar的位置

    public ProfileTitleLayout(Context context){
        this(context,null);
    }

    public ProfileTitleLayout(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public ProfileTitleLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        this.context=context;
        // Order matters: initView must bind contentLayout and followButton before initDimensions
        // reads the layout params and bindClickListeners sets the listener.
        initView(LayoutInflater.from(context).inflate(R.layout.view_profile_title,this));
        initDimensions(context);
        bindClickListeners();
    }

    private void bindClickListeners() {
        followButton.setOnClickListener(this);
    }

    private void initDimensions(Context context) {
        // Adds the status bar height to the height the layout declares, which must be a fixed
        // pixel size. E.g. 112 + 60 = 172 px, kept in titleHeight.
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        int defaultTopHeight = layoutParams.height;
        int topHeight = DensityConverter.getStatusBarHeight(context);
        this.titleHeight = defaultTopHeight + topHeight;
        layoutParams.height = this.titleHeight;
        contentLayout.setLayoutParams(layoutParams);

        // Example with dip2px giving 96, 184 and 272 and a 60 px status bar: startOffset 96,
        // midOffset 124 and endOffset 272 - 30 = 242. That makes fadeOutRange 28 and fadeInRange
        // 118.
        startOffset = DensityUtil2.dip2px(context, 48f);
        midOffset = DensityUtil2.dip2px(context, 92f) - DensityConverter.getStatusBarHeight(context);
        endOffset = DensityUtil2.dip2px(context, 136f) - DensityConverter.getStatusBarHeight(context) / 2;
        fadeInRange = endOffset - midOffset;
        fadeOutRange = midOffset - startOffset;
    }

    private void initView(View view) {
        contentLayout = view.findViewById(R.id.profile_title);
        shapeTitleView = view.findViewById(R.id.shape_title);
        backButton = view.findViewById(R.id.back);
        avatarView = view.findViewById(R.id.civ_user);
        titleNameView = view.findViewById(R.id.title_name);
        followButton = view.findViewById(R.id.bt_follow2);
        titleTextView = view.findViewById(R.id.title_tv);
        dynamicTextView = view.findViewById(R.id.profile_dynamic_tv_2);
    }


    /**
     * 设置title上的用户名称
     */
    public void setTitleMemberName(String memberName){
        titleNameView.setText(memberName);
    }


    /**
     * 设置title上的用户头像
     * @param bitmap 用户头像
     */
    public void setTitleMemberAvater(Bitmap bitmap){
        avatarView.setImageBitmap(bitmap);
    }

    /**
     * 设置关注/+关注
     * @param followText 关注/+关注字符串
     */
    public void setTitleFollowTv(String followText){
        followButton.setText(followText);
    }

    /**
     * Picks the own-page or the other-user title string by isMine.
     */
    public void setTitle(boolean isMine){
        titleTextView.setText(isMine?context.getString(R.string.my_home_title):context.getString(R.string.ta_home_title));
    }

    //设置关注button状态
    public void setFloatFollowStatus(boolean isFollow) {

        // Style is applied before the text; the followed state shows the have_follow string,
        // otherwise the watchers string.
        setFollowTvColor(followButton, isFollow);
        //设置是否显示为已经关注还是+关注
        followButton.setText(isFollow ? context.getString(R.string.have_follow) : context.getString(R.string.watchers));
    }

    //设置关注button颜色
    private static void setFollowTvColor(RoundTextView mButton, boolean isFollow) {
        // Followed gives an outlined button on a white fill, and night mode then replaces the
        // stroke and fill set for day. Not followed gives no stroke, white text and the rounded
        // drawable. Either way the width ends at 96dp.
        if (isFollow) {
            // 设置边框样式
            mButton.setTextColor(mButton.getContext().getResources().getColor(R.color.new_desc_color));
            mButton.setStrokeColor(mButton.getContext().getResources().getColor(R.color.sendcodedisnable));
            mButton.setStrokeWidth(0.5f);
            mButton.setBackgroundColor(mButton.getContext().getResources().getColor(R.color.white));
            if (!CSDNApp.isDayMode) {
                mButton.setStrokeColor(mButton.getContext().getResources().getColor(R.color.tv_item_feed_half_title));
                mButton.setBackgroundColor(mButton.getContext().getResources().getColor(R.color.new_title_color));
            }
        } else {
            mButton.setStrokeWidth(0f);
            mButton.setTextColor(mButton.getContext().getResources().getColor(R.color.white));
            // 设置圆角样式
            mButton.setBackground(mButton.getContext().getResources().getDrawable(R.drawable.background_search_toplist));
        }
        mButton.setWidth(DensityUtil2.dip2px(mButton.getContext(), 96));
    }



    /**
     * Expects y as the current scroll offset in pixels. The two fading bands recompute alpha on
     * every call. The outer branches run only when scrollState differs, so repeated calls at the
     * top or bottom do nothing. E.g. with startOffset 96 and fadeOutRange 28, y = 110 gives alpha
     * 1 - 14/28 = 0.5 for the title text and back arrow.
     */
    public void onScrollChanged(int y, Activity activity) {
        float alpha;
        if (y >= startOffset && y < midOffset) {
            scrollState = STATE_FADING;
            alpha = 1 - ((y - startOffset) / fadeOutRange);
            backButton.setImageResource(R.drawable.drawable_back_white);
            titleTextView.setAlpha(alpha);
            backButton.setAlpha(alpha);
            // Keeps the solid-bar parts hidden while the transparent header fades out.
            hideTitleViews(activity);
        } else if (y >= midOffset && y <= endOffset) {   // 渐显
            scrollState = STATE_FADING;
            // The transparent header's title is fully hidden in this band, and the back arrow
            // switches to the dark icon and fades in with the bar.
            titleTextView.setAlpha(0);
            backButton.setAlpha(0);
            if(CSDNApp.isDayMode){
                backButton.setImageResource(R.drawable.back_drawable);
            } else {
                backButton.setImageResource(R.drawable.back_drawable_night);
            }

            avatarView.setVisibility(View.VISIBLE);
            titleNameView.setVisibility(View.VISIBLE);
            // E.g. with midOffset 124 and fadeInRange 118, y = 183 gives (183 - 124) / 118 = 0.5,
            // and y = endOffset gives 1.
            alpha = (y - midOffset) / fadeInRange;
            shapeTitleView.setAlpha(alpha);
            avatarView.setAlpha(alpha);
            titleNameView.setAlpha(alpha);
            backButton.setAlpha(alpha);
            // The follow button is shown only in the solid state.
            followButton.setVisibility(GONE);
        } else if (y < startOffset && scrollState != STATE_TRANSPARENT) { // 完全透明
            // Restores the transparent header at full opacity with a transparent status bar. Only
            // this branch and the solid one touch the status bar.
            scrollState = STATE_TRANSPARENT;
            hideTitleViews(activity);
            backButton.setImageResource(R.drawable.drawable_back_white);
            backButton.setAlpha(1f);
            titleTextView.setAlpha(1f);
            StatusBarUtils.setStatusBarColor(activity, Color.parseColor("#00000000"), false);
        } else if (y > endOffset && scrollState != STATE_SOLID) { // 完全不透明
            scrollState = STATE_SOLID;
            // Day mode passes true to setStatusBarColor; night mode passes false, as the
            // transparent state does.
            if (CSDNApp.isDayMode) {
                backButton.setImageResource(R.drawable.back_drawable);
                StatusBarUtils.setStatusBarColor(activity, Color.parseColor("#00000000"), true);
            } else {
                backButton.setImageResource(R.drawable.back_drawable_night);
                StatusBarUtils.setStatusBarColor(activity, Color.parseColor("#00000000"), false);
            }
            titleTextView.setAlpha(0);
            shapeTitleView.setAlpha(1);
            avatarView.setAlpha(1);
            titleNameView.setAlpha(1);
            backButton.setAlpha(1f);
            followButton.setVisibility(VISIBLE);
            avatarView.setVisibility(VISIBLE);
            titleNameView.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets alpha to 0 and makes the avatar, name and follow button GONE. The fade-in and solid
     * branches must therefore set them VISIBLE again.
     */
    private void hideTitleViews(Activity activity) {
        shapeTitleView.setAlpha(0);
        avatarView.setAlpha(0);
        titleNameView.setAlpha(0);
        avatarView.setVisibility(GONE);
        titleNameView.setVisibility(GONE);
        followButton.setVisibility(GONE);
    }


    public void dynamicHover(View target) {
        //获取目标view在窗口的位置
        target.getLocationInWindow(targetLocation);
        //获取顶部toolbar在窗口的位置
        contentLayout.getLocationInWindow(titleLocation);
        // 目标view滚动到标题栏底部以上时，显示悬停的view
        if (targetLocation[1] <= titleLocation[1] + titleHeight) {
            // Uses window y coordinates. Once the target's top reaches the bar's bottom (bar top +
            // titleHeight), the pinned copy is shown and the target made INVISIBLE, which keeps
            // its space so the content below does not shift.
            dynamicTextView.setVisibility(View.VISIBLE);
            target.setVisibility(View.INVISIBLE);
        } else {
            // Below the bar the original view shows again and the copy is taken out of layout.
            dynamicTextView.setVisibility(View.GONE);
            target.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit calls bracket the handling, and both click-tracking
        // helpers run after it.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only bt_follow2 gets this listener; a tap with no registered TitleFollowClickListener is
        // ignored.
        switch (view.getId()) {
            case R.id.bt_follow2:
                if(followClickListener != null){
                    followClickListener.onTitleFollowClick();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * Holds one listener at a time; passing null stops forwarding follow taps.
     */
    public void setOnTitleFollowClickListener(TitleFollowClickListener followClickListener){
        this.followClickListener = followClickListener;
    }

    public interface TitleFollowClickListener{
        void onTitleFollowClick();
    }

    /**
     * 设置关注文本的颜色
     * @param isSuccess 是否关注
     */
    public void setTitleFollowTvColor(boolean isSuccess){
        // Unlike setFollowTvColor, the followed look uses title-color text, a stroke width of 1
        // and a 64dp width; the other look keeps 96dp. Night mode again overrides the colors after
        // the day values are set.
        if (isSuccess) {
            followButton.setTextColor(getResources().getColor(R.color.new_title_color));
            followButton.setStrokeColor(getResources().getColor(R.color.sendcodedisnable));
            followButton.setStrokeWidth(1f);
            followButton.setBackgroundColor(getResources().getColor(R.color.white));
            int width = DensityUtil2.dip2px(context, 64);
            followButton.setWidth(width);
            if(!CSDNApp.isDayMode){
                followButton.setTextColor(getResources().getColor(R.color.white));
                followButton.setStrokeColor(getResources().getColor(R.color.tv_item_feed_half_title));
                followButton.setBackgroundColor(getResources().getColor(R.color.new_title_color));
            }
        } else {
            // 设置圆角样式
            followButton.setTextColor(getResources().getColor(R.color.white));
            followButton.setBackground(getResources().getDrawable(R.drawable.background_search_toplist));
            int width = DensityUtil2.dip2px(context, 96);
            followButton.setWidth(width);
        }
    }
}
