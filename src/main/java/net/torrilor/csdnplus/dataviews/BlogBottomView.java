/*
 * Bottom action bar for a blog article. It inflates view_blog_comment into itself and binds its
 * child views through ButterKnife. Taps on the comment, collect, catalogue, share and praise
 * controls become calls on whichever listener interfaces the host has set. The count setters write
 * formatted text into the labels, and formatCount shortens large numbers. Binding happens in the
 * constructor, so the other methods expect the child views to exist, and the count setters also
 * need the Activity's resources; setDigg posts a pass that sizes the five menu buttons from the
 * measured menu width.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlogDetailArticle;
import net.torrilor.csdnplus.module.blogpraise.BlogBottomPraiseView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DensityUtils;

public class BlogBottomView extends RelativeLayout {
    /**
     * Listener fields stay null until their setters run; each dispatch checks for null, so an
     * event with no listener is dropped.
     */
    public UpClickListener upClickListener;
    public CollectClickListener collectClickListener;
    public CommentClickListener commentClickListener;
    public CommentEventListener commentEventListener;
    public CatalogueClickListener catalogueClickListener;
    public ShareClickListener shareClickListener;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.rl_praise)
    LinearLayout rlPraise;
    @BindView(R.id.tv_collect_count)
    TextView tvCollectCount;
    /**
     * Last collect count shown by setCollectCount; changeCollectCount adds to it or subtracts from
     * it.
     */
    public int collectCount;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_reward_count)
    TextView tvRewardCount;
    @BindView(R.id.ll_reward)
    LinearLayout llReward;
    @BindView(R.id.ll_catalogue)
    LinearLayout llCatalogue;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_menu_content)
    LinearLayout llMenuContent;

    @BindView(R.id.ivBlogCommentImg)
    ImageView ivBlogCommentImg;

    /**
     * Taken from the constructor context and used both for inflating and for the string resources
     * in the count setters.
     */
    public Activity activity;
    @BindView(R.id.blogbottompraise)
    BlogBottomPraiseView blogbottompraise;

    public void showReward() {
        llReward.setVisibility(VISIBLE);
    }

    public void hideReward() {
        llReward.setVisibility(GONE);
    }

    public void hideCollect() {
        llCollect.setVisibility(GONE);
    }

    public void hideShareButton() {
        llShare.setVisibility(GONE);
    }

    public BlogBottomPraiseView getUpLayout() {
        return blogbottompraise;
    }

    public void hideComment() {
        llComment.setVisibility(GONE);
    }

    public void setPraiseCount(int num) {
        blogbottompraise.setPraiseCount(num);
    }

    /**
     * Alias of setPraiseCount; both pass the number on to the praise child view.
     */
    public void setUpCount(int upCount) {
        setPraiseCount(upCount);
    }

    /**
     * Returns before inflating when there is no Activity, which leaves every bound field null.
     */
    public final void initViews() {
        if (activity == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with this as the root attaches the layout's children directly under this
        // RelativeLayout.
        View rootView = inflater.inflate(R.layout.view_blog_comment, this);
        // ButterKnife.bind finds BlogBottomView_ViewBinding, which fills the annotated fields and
        // wires the @OnClick methods.
        ButterKnife.bind(this, rootView);
        // The praise view reports four events, and each goes to one UpClickListener method: the
        // bury events map to onPraiseTouchDown and onPraiseTouchUp.
        blogbottompraise.setmOnPraiseClickListener(new BlogBottomPraiseView.PraiseListener() {
            @Override
            public void onPraise() {
                if (upClickListener != null){
                    upClickListener.onPraiseClick();
                }
            }

            @Override
            public void onCancelPraise() {
                if (upClickListener != null){
                    upClickListener.onPraiseCancel();
                }
            }

            @Override
            public void onBury() {
                if (upClickListener != null){
                    upClickListener.onPraiseTouchDown();
                }
            }

            @Override
            public void onCancelBury() {
                if (upClickListener != null){
                    upClickListener.onPraiseTouchUp();
                }
            }
        });
    }

    public void onUpCountChanged(int count) {
    }

    /**
     * After handing the article to the praise view, this queues the button width pass for a later
     * point on the UI thread.
     */
    public void setDigg(BlogDetailArticle articleBean) {
        blogbottompraise.setDigg(articleBean);
        scheduleWidthUpdate();
    }

    public void setRewardCount(int rewardCount) {
        String ss = activity.getResources().getString(R.string.reward);
        tvRewardCount.setText(formatCount(rewardCount, ss));
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
        String string = activity.getResources().getString(R.string.collect);
        tvCollectCount.setText(formatCount(collectCount, string));
    }

    /**
     * Adjusts the stored count by one and shows it again; for example 7 becomes 8 when selected is
     * true and 6 when it is false.
     */
    public void changeCollectCount(boolean selected) {
        if (selected) {
            collectCount += 1;
        } else {
            collectCount -= 1;
        }
        setCollectCount(collectCount);
    }

    public void setCommentCount(int commentCount) {
        String string = activity.getResources().getString(R.string.comment);
        tvCommentCount.setText(formatCount(commentCount, string));
    }

    /**
     * Returns the label text when count is zero or negative and the plain number up to 10000.
     * Above that it gives the count in units of ten thousand with one truncated decimal: 12345
     * gives w=1, q=2 and "1.2万", 10500 gives q=0 and "1.0万", and exactly 10000 stays "10000".
     */
    public final String formatCount(int count, String string) {
        String result = string;
        if (count > 0) {
            if (count <= 10) {
                result = String.valueOf(count);
            } else if (count > 10000) {
                int w = count / 10000;
                // Thousands digit: divide by 1000, then keep the last digit, so 25900 gives 25 and
                // then 5.
                int q = count / 1000 % 10;
                if (q > 0) {
                    result = w + "." + q + "万";
                } else {
                    result = w + ".0万";
                }
            } else {
                result = String.valueOf(count);
            }
        }
        return result;
    }

    @OnClick(R.id.ll_comment)
    public void onCommentButtonClick() {
        if (commentClickListener != null) {
            commentClickListener.onCommentClick(llComment);
        }
    }

    /**
     * The collect button's own selected flag is the stored state; getCollectSelected reads it back
     * and returns false when the field is null.
     */
    public void setCollectSelect(boolean collectSelect) {
        if (llCollect != null) {
            llCollect.setSelected(collectSelect);
        }
    }

    public boolean getCollectSelected() {
        if (llCollect != null) {
            return llCollect.isSelected();
        }
        return false;
    }

    public LinearLayout getCollectLayout() {
        return llCollect;
    }

    @OnClick(R.id.ll_collect)
    public void onCollectButtonClick() {
        if (collectClickListener != null) {
            collectClickListener.onCollcetClick(llCollect);
        }
    }

    @OnClick(R.id.ll_catalogue)
    public void onCatalogueButtonClick() {
        if (catalogueClickListener != null) {
            catalogueClickListener.onCatalogueClick();
        }
    }

    @OnClick(R.id.ll_share)
    public void onBottomShareClick() {
        if (shareClickListener != null) {
            shareClickListener.onShareClick();
        }
    }

    // Each of the five buttons gets a fifth of the menu width, capped at 40dp
    private void updateButtonWidths() {
        // The measured width is only meaningful after layout, which is why this runs from the
        // runnable posted in scheduleWidthUpdate; a 600px menu gives 120px per button before the
        // cap is applied.
        int width = llMenuContent.getMeasuredWidth() / 5;
        if (width > DensityUtils.dp2px(40.0F)) {
            width = DensityUtils.dp2px(40.0F);
        }
        // Only the layout params objects are changed here, and all five buttons get the same
        // value.
        llReward.getLayoutParams().width = width;
        llCatalogue.getLayoutParams().width = width;
        llComment.getLayoutParams().width = width;
        llCollect.getLayoutParams().width = width;
        llShare.getLayoutParams().width = width;
    }

    public final void scheduleWidthUpdate() {
        // Posting to llMenuContent runs the calculation later on the UI thread, after pending
        // layout, so getMeasuredWidth reflects a measured menu and not 0 on a fresh view.
        llMenuContent.post(() -> updateButtonWidths());
    }

    public BlogBottomView(Context context) {
        this(context, null);
    }

    public BlogBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise; child
     * views are bound here, before any setter can run.
     */
    public BlogBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        initViews();
    }

    /**
     * The binding attaches a click listener to ll_func_foot that ends here; having a listener also
     * makes that view clickable, so taps on the bar background stop at it.
     */
    @OnClick(R.id.ll_func_foot)
    public void onBackgroundClick(View view) {

    }

    /**
     * This touch listener goes to the praise view, while setOnCollectTouchListener installs its
     * listener directly on the collect button.
     */
    public void setOnUpTouchListener(OnTouchListener listener) {
        blogbottompraise.setMOnTouchListener(listener);
    }

    public void setOnCollectTouchListener(OnTouchListener listener) {
        llCollect.setOnTouchListener(listener);
    }

    public void setOnUpClickListener(UpClickListener listener) {
        this.upClickListener = listener;
    }

    public void setOnCollectClickListener(CollectClickListener listener) {
        this.collectClickListener = listener;
    }

    public void setOnCommentClickListener(CommentClickListener listener) {
        this.commentClickListener = listener;
    }

    public void setOnCommentClickEventListener(CommentEventListener listener) {
        this.commentEventListener = listener;
    }

    public void setCatalogueVisible(boolean visible) {
        llCatalogue.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnCatalogueClickEventListener(CatalogueClickListener listener) {
        catalogueClickListener = listener;
    }

    public void setOnBottomShareListener(ShareClickListener listener) {
        this.shareClickListener = listener;
    }

    /**
     * Reward clicks skip the listener interfaces and go straight to a plain OnClickListener on the
     * reward button.
     */
    public void setOnRewardClickListener(OnClickListener listener) {
        llReward.setOnClickListener(listener);
    }

    public interface UpClickListener {
        void onPraiseClick();

        void onPraiseCancel();

        void onPraiseTouchDown();

        void onPraiseTouchUp();
    }

    public interface CommentClickListener {
        void onCommentClick(View view);
    }

    public interface CommentEventListener {
        void onCommentClick();
    }

    public interface CollectClickListener {
        void onCollcetClick(View view);
    }

    public interface CatalogueClickListener {
        void onCatalogueClick();
    }

    public interface ShareClickListener {
        void onShareClick();
    }

    /**
     * Auth values 3 and 4 switch the comment icon to the theme's close_drawableComment attribute,
     * and any other value uses drawableComment; both are resolved against the current theme
     * through CSDNUtils.getThemeResourceId.
     */
    public void setCommentAuth(int auth) {
        if (auth == 3 || auth == 4) {
            ivBlogCommentImg.setImageResource(CSDNUtils.getThemeResourceId(getContext(), R.attr.close_drawableComment));
        } else {
            ivBlogCommentImg.setImageResource(CSDNUtils.getThemeResourceId(getContext(), R.attr.drawableComment));
        }
    }

}
