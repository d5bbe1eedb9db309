/*
 * Shows a vote attached to a feed item, either as a fixed pair of picture options or as up to two
 * text option rows, with a summary line and a feedback button. initView inflates the layout,
 * creates the left and right picture holders and wires the feedback click. bind stores the bean
 * and source, sets the summary, and shows one container while hiding the other according to
 * isPictureText. Picture options reuse the two holders, while text rows are rebuilt from scratch
 * on each bind. Feedback taps go to whatever listener was set by the time of the click.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkVoteBean;
import net.torrilor.csdnplus.bean.VoteItemBean;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundRelativeLayout;

import unnamed.DensityUtils;
import unnamed.StringUtils;

public class BlinkFeedVoteView extends LinearLayout {

    public Context context;

    public View rootView;

    public LinearLayout imageVoteContainer;

    public RoundLinearLayout textVoteContainer;

    public RoundImageView leftImage;

    public TextView leftTitle;

    public RoundImageView rightImage;

    public TextView rightTitle;

    public TextView voteTitle;

    public LinearLayout textContainer;

    public TextView voteData;

    public ImageView feedbackButton;

    /**
     * Refilled on every text bind, holding one holder per row currently shown.
     */
    public List<TextVoteItemHolder> textItems = new ArrayList<>();

    /**
     * Always holds the two holders built in initView: index 0 is the left option, index 1 the
     * right.
     */
    public List<ImageTextHolder> imageItems = new ArrayList<>();

    public BlinkVoteBean voteBean;

    public String source;

    public BlinkVoteFeedbackListener feedbackListener;


    public BlinkFeedVoteView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BlinkFeedVoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BlinkFeedVoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_feed_blink_vote, this);

        imageVoteContainer = rootView.findViewById(R.id.view_blink_feed_image_vote);
        textVoteContainer = rootView.findViewById(R.id.view_blink_feed_text_vote);

        leftImage = rootView.findViewById(R.id.img_feed_blink_vote_left);
        leftTitle = rootView.findViewById(R.id.tv_vote_title_left);
        rightImage = rootView.findViewById(R.id.img_feed_blink_vote_right);
        rightTitle = rootView.findViewById(R.id.tv_vote_title_right);

        voteTitle = rootView.findViewById(R.id.tv_blink_feed_vote_title);
        textContainer = rootView.findViewById(R.id.ll_blink_feed_text_content);

        voteData = rootView.findViewById(R.id.tv_feed_blink_vote_data);
        feedbackButton = rootView.findViewById(R.id.img_vote_feedback);

        // The add order is what maps content index 0 to the left option and index 1 to the right
        // in bindImageVote.
        imageItems.add(new ImageTextHolder(leftImage, leftTitle));
        imageItems.add(new ImageTextHolder(rightImage, rightTitle));

        initFeedbackButton();
    }

    /**
     * A null bean returns before anything is stored, so the view keeps showing its previous vote.
     */
    public void bind(BlinkVoteBean voteBean, String source) {
        if (voteBean == null) {
            return;
        }
        // The bean is stored before either bind helper runs, because both read the field rather
        // than taking a parameter.
        this.voteBean = voteBean;
        this.source = source;
        try {
            voteData.setText(this.voteBean.getTextVoteDesc());
            if (voteBean.isPictureText) {
                imageVoteContainer.setVisibility(VISIBLE);
                textVoteContainer.setVisibility(GONE);
                bindImageVote();
            } else {
                imageVoteContainer.setVisibility(GONE);
                textVoteContainer.setVisibility(VISIBLE);
                bindTextVote();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Options past the second have no holder and are skipped. A holder with no matching option is
     * left untouched.
     */
    public final void bindImageVote() {
        if (voteBean.content != null && voteBean.content.size() > 0) {
            for (int i = 0; i < voteBean.content.size(); i++) {
                if (i < imageItems.size()) {
                    imageItems.get(i).bind(voteBean.content.get(i));
                }
            }
        }
    }

    public final void bindTextVote() {
        // The list and the child views are both emptied first, so repeated binds do not stack
        // extra rows.
        textItems.clear();
        textContainer.removeAllViews();
        voteTitle.setText(voteBean.title);
        if (voteBean.content != null && voteBean.content.size() > 0) {
            // show at most two text options
            int cnt = voteBean.content.size() > 2 ? 2 : voteBean.content.size();
            for (int i = 0; i < cnt; i++) {
                // The row is inflated without a parent, so its root layout_* attributes are not
                // applied, and addView gives it the container's default params.
                View itemView = LayoutInflater.from(context).inflate(R.layout.view_text_vote_item, null);
                // Passing the index lets every row after the first get an 8dp top gap.
                TextVoteItemHolder holder = new TextVoteItemHolder(itemView, i);
                holder.bind(voteBean.content.get(i));
                textItems.add(holder);
                textContainer.addView(itemView);
            }
        }
    }

    public final void initFeedbackButton() {
        feedbackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnBlinkVoteFeedbackListener works even
                // when it is called after initView.
                if (feedbackListener != null) {
                    feedbackListener.onFeedbackClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void setOnBlinkVoteFeedbackListener(BlinkVoteFeedbackListener listener) {
        feedbackListener = listener;
    }

    public interface BlinkVoteFeedbackListener {
        void onFeedbackClick();
    }

    /**
     * The class is inner, not static, so it can reach the outer view's context for sizing and
     * image loading.
     */
    public class ImageTextHolder {
        public ImageView image;

        public TextView text;

        public VoteItemBean item;

        // height / width of a picture option
        public float imageRatio = 1.1081082F;

        public ImageTextHolder(ImageView image, TextView title) {
            this.image = image;
            this.text = title;
            // This changes the existing layout params in place, so the image must already have
            // params from the inflated layout. For a 1080px screen at density 3: (1080 - 144) / 2
            // = 468, and 468 * 1.1081082 gives 518.
            image.getLayoutParams().height = (int) (((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(48.0F)) / 2.0f) * imageRatio);
        }

        public void bind(VoteItemBean itemBean) {
            if (itemBean == null) {
                return;
            }
            item = itemBean;
            // An empty picture URL or text leaves whatever the view showed before.
            if (StringUtils.isNotEmpty(itemBean.picture)) {
                Glide.with(context).load(itemBean.picture).into(image);
            }
            if (StringUtils.isNotEmpty(itemBean.text)) {
                text.setText(itemBean.text);
            }
        }
    }

    public class TextVoteItemHolder {
        public RoundRelativeLayout itemContainer;

        public View background;

        public TextView title;

        public TextView voteNum;

        public ImageView selectIcon;

        public VoteItemBean item;

        public View itemView;

        public TextVoteItemHolder(View itemView, int position) {
            this.itemView = itemView;
            itemContainer = itemView.findViewById(R.id.rl_text_item);
            background = itemView.findViewById(R.id.view_text_vote_bg);
            title = itemView.findViewById(R.id.tv_text_vote_title);
            voteNum = itemView.findViewById(R.id.tv_text_vote_num);
            selectIcon = itemView.findViewById(R.id.img_text_vote_select);

            // LayoutParams here is LinearLayout.LayoutParams, so rl_text_item's parent in the row
            // layout must be a LinearLayout or this cast throws.
            LayoutParams params = (LayoutParams) itemContainer.getLayoutParams();
            if (position > 0) {
                params.topMargin = DensityUtils.dp2px(8.0F);
            }
        }

        public void bind(VoteItemBean bean) {
            // The reference is stored before the null check, so binding null clears it but leaves
            // the old title on screen.
            item = bean;
            if (item == null) {
                return;
            }

            if (StringUtils.isNotEmpty(item.text)) {
                title.setText(item.text);
            }
        }
    }
}
