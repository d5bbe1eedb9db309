/*
 * Shows a two-sided vote: a title, an optional picture and title for each option, a proportional
 * bar for each side, and either vote buttons or results. bindVote stores the BlinkVoteBean, wraps
 * the first two content items in VoteOption helpers and works out barMaxWidth from the screen
 * width. It then calls refreshVoteState, which switches between the voted and not-voted layouts
 * and calls updateBarWidths. A VoteOption button asks the ClickCallback to cast a vote. On success
 * it updates the counts shared by the bean and its items, then refreshes both options and the
 * whole view. Clicks do nothing until setOnVoteClickCallback has supplied a callback.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkVoteBean;
import net.torrilor.csdnplus.bean.VoteItemBean;
import net.torrilor.roundview.RoundTextView;

import unnamed.ClickCallback;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;
import unnamed.VoteResultCallback;

public class BlinkPkView extends LinearLayout {
    public Context context;
    public BlinkVoteBean voteBean;
    public ClickCallback voteClickCallback;

    public TextView titleText, resultText, voteDesc, leftVoteNum, rightVoteNum, leftTitle, rightTitle;
    public ImageView leftCover, rightCover, pkIcon, leftVoteIcon, rightVoteIcon;
    public RoundTextView leftVoteButton, rightVoteButton;
    public View leftWeight, rightWeight;
    public VoteOption leftOption, rightOption;
    public LinearLayout votedLayout, noVoteLayout;
    public RelativeLayout rateLayout;
    /**
     * Width in pixels that a bar gets when its option holds every vote. It stays zero until
     * bindVote sets it.
     */
    public float barMaxWidth = 0;

    public BlinkPkView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlinkPkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlinkPkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_blink_pk, this);
        titleText = (TextView) findViewById(R.id.tv_blink_vote_pk_title);

        leftCover = (ImageView) findViewById(R.id.img_pk_left_cover);
        leftTitle = (TextView) findViewById(R.id.tv_pv_left_title);
        rightTitle = (TextView) findViewById(R.id.tv_pv_right_title);
        leftWeight = findViewById(R.id.view_weight_left);
        pkIcon = (ImageView) findViewById(R.id.img_pk);
        rightWeight = findViewById(R.id.view_weight_right);
        rightCover = (ImageView) findViewById(R.id.img_pk_right_cover);

        noVoteLayout = (LinearLayout) findViewById(R.id.ll_pk_no_vote);
        leftVoteButton = (RoundTextView) findViewById(R.id.tv_pk_vote_left);
        rightVoteButton = (RoundTextView) findViewById(R.id.tv_pk_vote_right);


        votedLayout = (LinearLayout) findViewById(R.id.ll_pk_voted);
        leftVoteNum = (TextView) findViewById(R.id.tv_vote_num_left);
        leftVoteIcon = (ImageView) findViewById(R.id.img_vote_icon_left);
        rightVoteNum = (TextView) findViewById(R.id.tv_vote_num_right);
        rightVoteIcon = (ImageView) findViewById(R.id.img_vote_icon_right);
        voteDesc = (TextView) findViewById(R.id.tv_pk_vote_desc);
        resultText = (TextView) findViewById(R.id.tv_pk_result);
        rateLayout = (RelativeLayout) findViewById(R.id.rl_pk_rate);
    }

    public void bindVote(boolean isQuestionView, BlinkVoteBean bean) {
        if (bean == null)
            return;
        this.voteBean = bean;
        titleText.setText(bean.title);
        // With fewer than two items, only the title is set. Only items 0 and 1 are shown; any
        // further items are ignored.
        if (bean.content != null && bean.content.size() > 1) {
            List<VoteItemBean> options = bean.content;
            VoteItemBean leftBean = options.get(0);
            int fixedSpaceFace;
            // Worked in dp: 64 inner, plus 48 for each option that has a picture,
            // plus 24 at the edges (56 in question view). On a 360dp screen with both pictures
            // that gives 360 - 160 - 24 = 176dp.
            int fixedSpaceInner = DensityUtils4.dp2px(64.0F);
            if (leftBean != null) {
                leftOption = new VoteOption(leftCover, leftTitle, leftWeight, leftVoteButton, leftVoteNum, leftVoteIcon);
                leftOption.bind(leftBean);
                if (StringUtils2.isNotEmpty(leftBean.picture)) {
                    fixedSpaceInner += DensityUtils4.dp2px(48.0F);
                }
            }
            VoteItemBean rightBean = options.get(1);
            if (rightBean != null) {
                rightOption = new VoteOption(rightCover, rightTitle, rightWeight, rightVoteButton, rightVoteNum, rightVoteIcon);
                rightOption.bind(rightBean);
                if (StringUtils2.isNotEmpty(rightBean.picture)) {
                    fixedSpaceInner += DensityUtils4.dp2px(48.0F);
                }
            }
            // The question view reserves 56 dp at the edges instead of 24, which leaves its bars
            // 32 dp narrower.
            if (isQuestionView) {
                fixedSpaceFace = DensityUtils4.dp2px(56.0F);
            } else {
                fixedSpaceFace = DensityUtils4.dp2px(24.0F);
            }
            barMaxWidth = DensityUtils4.getScreenWidth(context) - fixedSpaceInner - fixedSpaceFace;
            refreshVoteState();
        }
    }

    public final void refreshVoteState() {
        if (voteBean.isShowResult()) {
            votedLayout.setVisibility(VISIBLE);
            noVoteLayout.setVisibility(GONE);
        } else {
            votedLayout.setVisibility(GONE);
            noVoteLayout.setVisibility(VISIBLE);
        }
        // The result label is visible only while results are shown. Its text reflects whether the
        // user voted on this vote as a whole, not on a single option.
        resultText.setVisibility(voteBean.isShowResult() ? VISIBLE : GONE);
        resultText.setText(voteBean.isUserVote ? "已投票" : "未投票");
        voteDesc.setText(voteBean.getTextVoteDesc());
        updateBarWidths();
    }

    public void setOnVoteClickCallback(ClickCallback callback) {
        this.voteClickCallback = callback;
    }

    /**
     * 设置票数的尺寸.
     */
    public final void updateBarWidths() {
        // Before results are shown, both sides use 50 of 100. Each bar is then half of
        // barMaxWidth, so no counts are revealed.
        int total = 100;
        int leftValue = 50;
        int rightValue = 50;
        if (voteBean.isShowResult()) {
            total = voteBean.getCount();
            if (rightOption != null && rightOption.item != null) {
                rightValue = rightOption.item.count;
            }
            if (leftOption != null && leftOption.item != null) {
                leftValue = leftOption.item.count;
            }
        }
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightWeight.getLayoutParams();
        // Multiplying by 1f forces float division; integer division would give 0 for any count
        // below the total. For example, 3 votes of a total of 10 with barMaxWidth 176 gives 0.3 ×
        // 176 = 52.8, which is cast down to 52. A total of 0 with 0 votes gives NaN, which the int
        // cast turns into 0.
        int targetWidth = (int) (rightValue * 1f / total * barMaxWidth);
        rightParams.width = targetWidth;
        rightWeight.setLayoutParams(rightParams);
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftWeight.getLayoutParams();
        targetWidth = (int) (leftValue * 1f / total * barMaxWidth);
        leftParams.width = targetWidth;
        leftWeight.setLayoutParams(leftParams);
    }

    /**
     * Binds one side of the vote to its views. item is the VoteItemBean it shows, and it is
     * updated in place after a successful vote.
     */
    public class VoteOption {
        public ImageView cover;
        public TextView titleView;
        public TextView countView;
        public RoundTextView voteButton;
        public ImageView checkIcon;
        public View weightView;
        public VoteItemBean item;

        public VoteOption(ImageView cover, TextView titleView, View weightView, RoundTextView voteButton, TextView countView, ImageView checkIcon) {
            this.cover = cover;
            this.titleView = titleView;
            this.weightView = weightView;
            this.voteButton = voteButton;
            this.countView = countView;
            this.checkIcon = checkIcon;
            voteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voteClickCallback != null) {
                        // No call is made if the user already voted on this vote or on this
                        // option. The click is still tracked below in every case.
                        if (voteBean.isUserVote) {
                        } else if (item.isUserVote) {

                        } else {
                            // On success the counts are changed locally rather than fetched again.
                            // The item count and the vote total each go up by one and both vote
                            // flags become true. Then both sides' count labels are redrawn,
                            // followed by the layouts and bars.
                            voteClickCallback.onClick(voteBean.id, item.optionId, new VoteResultCallback() {
                                @Override
                                public void onVoteResult(boolean success) {
                                    if (success) {
                                        item.isUserVote = true;
                                        item.count += 1;
                                        voteBean.isUserVote = true;
                                        voteBean.totalCount = voteBean.totalCount + 1;
                                        if (leftOption != null) {
                                            leftOption.refreshCount();
                                        }
                                        if (rightOption != null) {
                                            rightOption.refreshCount();
                                        }
                                        refreshVoteState();
                                    }
                                }
                            });
                        }
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }

        public void bind(VoteItemBean bean) {
            item = bean;
            if (item == null) return;
            // The cover is hidden when there is no picture. This matches bindVote, which reserves
            // the extra 48 dp of width only for options with a picture.
            if (StringUtils2.isNotEmpty(item.picture)) {
                cover.setVisibility(VISIBLE);
                ImageLoader2.getInstance().load(context, item.picture, cover);
            } else {
                cover.setVisibility(GONE);
            }
            titleView.setText(item.text);
            refreshCount();
        }

        /**
         * Shows the count and its share of voteBean.getCount() to one decimal place. For example,
         * 3 of 8 gives 37.5 and the text 3人·37.5%. With no vote bean, or a total of zero, the
         * share shows as --%.
         */
        public void refreshCount() {
            String targetText = "--%";
            if (voteBean != null) {
                int total = voteBean.getCount();
                if (total > 0) {
                    targetText = String.format("%.1f", (item.count * 1f / total) * 100f) + "%";
                }
            }
            countView.setText(item.count + "人·" + targetText);
            // The check icon marks the option the user voted for, and it appears as soon as a
            // successful vote sets isUserVote.
            checkIcon.setVisibility(item.isUserVote ? VISIBLE : GONE);
        }
    }
}
