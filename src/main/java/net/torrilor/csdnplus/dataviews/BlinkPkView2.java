/*
 * Shows a two-sided vote card with one option on the left and one on the right. bindVote keeps the
 * vote bean and binds its first two items into left and right PkOptionHolder instances. It also
 * works out how wide the result bars may grow, then updateResultView switches between the vote
 * buttons and the results and sizes both bars. A tap on a vote button goes to the ClickCallback
 * registered through setOnVoteClickCallback; on success the counts are updated locally and both
 * sides are redrawn. The holders reach the outer view's voteBean, voteClickCallback and each other
 * through shared fields.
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

/**
 * 类名：PK VIEW
 */
public class BlinkPkView2 extends LinearLayout {
    /**
     * Used to inflate the layout, load cover images and read the screen width.
     */
    Context context;
    //左PK文本
    TextView leftTitleText;
    //右PK文本
    TextView rightTitleText;
    //左PK封面
    ImageView leftCoverImage;
    //右PK封面
    ImageView rightCoverImage;
    //左投票按钮
    RoundTextView leftVoteButton;
    //右投票按钮
    RoundTextView rightVoteButton;
    //标题
    TextView titleText;
    //还没投票的view
    LinearLayout noVoteLayout;
    //已经投票的view
    LinearLayout votedLayout;
    //左人数
    TextView leftVoteNumText;
    //左投票标识
    ImageView leftVoteIcon;
    //右人数
    TextView rightVoteNumText;
    //右投票标识
    ImageView rightVoteIcon;
    //投票总人数
    TextView voteDescText;
    //是否已投票
    TextView resultText;
    //pkico
    ImageView pkImage;
    //底部柱状图
    RelativeLayout rateLayout;
    //左占比
    View leftWeightView;
    //右占比
    View rightWeightView;
    //vote
    BlinkVoteBean voteBean;
    /**
     * Set through setOnVoteClickCallback; while it is null, a tap on a vote button is only tracked
     * and no vote is sent.
     */
    ClickCallback voteClickCallback;
    //left option
    PkOptionHolder leftOption;
    //right option
    PkOptionHolder rightOption;
    /**
     * Pixel width shared by the two weight bars. bindVote sets it and updateProgressBars reads it;
     * it stays 0 until a vote with at least two items is bound, so both bars are drawn 0 wide.
     */
    private float barMaxWidth = 0;

    public BlinkPkView2(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlinkPkView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlinkPkView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The layout is inflated with this view as its root, so its children attach directly, and
     * every view field is looked up from it.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_blink_pk2, this);
        titleText = view.findViewById(R.id.tv_blink_vote_pk_title);
        leftCoverImage = view.findViewById(R.id.img_pk_left_cover);
        leftTitleText = view.findViewById(R.id.tv_pv_left_title);
        rightTitleText = view.findViewById(R.id.tv_pv_right_title);
        leftWeightView = view.findViewById(R.id.view_weight_left);
        pkImage = view.findViewById(R.id.img_pk);
        rightWeightView = view.findViewById(R.id.view_weight_right);
        rightCoverImage = view.findViewById(R.id.img_pk_right_cover);

        noVoteLayout = view.findViewById(R.id.ll_pk_no_vote);
        leftVoteButton = view.findViewById(R.id.tv_pk_vote_left);
        rightVoteButton = view.findViewById(R.id.tv_pk_vote_right);

        votedLayout = view.findViewById(R.id.ll_pk_voted);
        leftVoteNumText = view.findViewById(R.id.tv_vote_num_left);
        leftVoteIcon = view.findViewById(R.id.img_vote_icon_left);
        rightVoteNumText = view.findViewById(R.id.tv_vote_num_right);
        rightVoteIcon = view.findViewById(R.id.img_vote_icon_right);
        voteDescText = view.findViewById(R.id.tv_pk_vote_desc);
        resultText = view.findViewById(R.id.tv_pk_result);
        rateLayout = view.findViewById(R.id.rl_pk_rate);
    }

    /**
     * A null bean is ignored. A bean with fewer than two content items only sets the title and
     * leaves the option views as they were. Items after index 1 are never shown. innerVote chooses
     * which pair of outer margins is taken off the bar width.
     */
    public void bindVote(boolean innerVote, BlinkVoteBean voteBean) {
        if (voteBean == null) {
            return;
        }
        this.voteBean = voteBean;
        titleText.setText(voteBean.title);
        if (voteBean.content != null && voteBean.content.size() > 1) {
            List<VoteItemBean> itemBeans = voteBean.content;
            //左右间距共计32，左PK图+右PK图=96
            int maxContentWidth = DensityUtils4.dp2px(32f);
            VoteItemBean leftItem = itemBeans.get(0);
            if (leftItem != null) {
                // A new holder is built on every bind, and its constructor attaches a fresh click
                // listener that replaces the one on this button.
                leftOption = new PkOptionHolder(leftCoverImage, leftTitleText, leftWeightView, leftVoteButton, leftVoteNumText, leftVoteIcon);
                leftOption.bind(leftItem);
                if (StringUtils2.isNotEmpty(leftItem.picture)) {
                    maxContentWidth += DensityUtils4.dp2px(48f);
                }
            }
            VoteItemBean rightItem = itemBeans.get(1);
            if (rightItem != null) {
                //增加一次pk图的宽度
                rightOption = new PkOptionHolder(rightCoverImage, rightTitleText, rightWeightView, rightVoteButton, rightVoteNumText, rightVoteIcon);
                rightOption.bind(rightItem);
                if (StringUtils2.isNotEmpty(rightItem.picture)) {
                    maxContentWidth += DensityUtils4.dp2px(48f);
                }
            }

            //计算最大可绘制宽度
            if (innerVote) {
                //如果文章内vote
                barMaxWidth = DensityUtils4.getScreenWidth(context) - maxContentWidth - DensityUtils4.dp2px(32f + 24f);
            } else {
                barMaxWidth = DensityUtils4.getScreenWidth(context) - maxContentWidth - DensityUtils4.dp2px(12f + 12f);
            }
            // Runs only when two items were present, after both holders are bound and barMaxWidth
            // is known.
            updateResultView();
        }
    }

    /**
     * isShowResult decides the layout. Either the vote buttons show or the counts do, never both.
     * The voted or not voted label shows only together with the results.
     */
    private void updateResultView() {
        if (voteBean.isShowResult()) {
            noVoteLayout.setVisibility(View.GONE);
            votedLayout.setVisibility(VISIBLE);
        } else {
            noVoteLayout.setVisibility(VISIBLE);
            votedLayout.setVisibility(View.GONE);
        }

        //设置是否显示结果
        resultText.setVisibility(voteBean.isShowResult() ? View.VISIBLE : View.GONE);
        //是否投票标识
        resultText.setText(voteBean.isUserVote ? "已投票" : "未投票");
        // The description text is set even while the voting layout is the one on screen.
        voteDescText.setText(voteBean.getTextVoteDesc());

        //更新ProgressBar
        updateProgressBars();
    }

    /**
     * Until results are shown, both bars get 50 of 100, so each takes half of barMaxWidth. Once
     * results are shown, each bar is its count / voteBean.getCount() * barMaxWidth. Example:
     * counts 30 and 10 with getCount() 40 and barMaxWidth 528 give a left bar of 396px and a right
     * bar of 132px.
     */
    private void updateProgressBars() {
        int max = 100;
        int leftCount = 50;
        int rightCount = 50;
        if (voteBean.isShowResult()) {
            max = voteBean.getCount();
            // A missing holder or item falls back to a count of 50.
            rightCount = (rightOption != null && rightOption.item != null ? rightOption.item.count : 50);
            leftCount = (leftOption != null && leftOption.item != null ? leftOption.item.count : 50);
        }
        //右
        LinearLayout.LayoutParams rip = (LinearLayout.LayoutParams) rightWeightView.getLayoutParams();
        // Multiplying by 1f first makes the division floating point, so a count smaller than the
        // total doesn't truncate to 0. The cast needs the weight view's parent to be a
        // LinearLayout.
        rip.width = (int) (1f * rightCount / max * barMaxWidth);
        rightWeightView.setLayoutParams(rip);
        //左
        LinearLayout.LayoutParams lip = (LinearLayout.LayoutParams) leftWeightView.getLayoutParams();
        lip.width = (int) (1f * leftCount / max * barMaxWidth);
        leftWeightView.setLayoutParams(lip);
    }

    public void setOnVoteClickCallback(ClickCallback voteClickCallback) {
        this.voteClickCallback = voteClickCallback;
    }

    /**
     * Holds one side's views and item. As an inner class it reads the outer voteBean,
     * voteClickCallback, leftOption and rightOption.
     */
    class PkOptionHolder {
        ImageView coverImage;
        TextView titleText;
        View weightView;
        RoundTextView voteButton;
        TextView numText;
        ImageView voteIcon;
        VoteItemBean item;

        public PkOptionHolder(ImageView coverImage, TextView titleText, View weightView, RoundTextView voteButton, TextView numText, ImageView voteIcon) {
            this.coverImage = coverImage;
            this.titleText = titleText;
            this.weightView = weightView;
            this.voteButton = voteButton;
            this.numText = numText;
            this.voteIcon = voteIcon;
            // A tap is only tracked when there is no callback, when the vote as a whole was
            // already cast, or when this item was already chosen. Otherwise the tap sends
            // voteBean.id and this item's optionId.
            voteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voteClickCallback != null) {
                        if (voteBean.isUserVote) {
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            return;
                        }
                        if (item.isUserVote) {
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            return;
                        }
                        voteClickCallback.onClick(voteBean.id, item.optionId, new VoteResultCallback() {
                            @Override
                            public void onResult(boolean voteSuccess) {
                                // A failed vote changes nothing.
                                if (!voteSuccess) {
                                    return;
                                }
                                //设置voted
                                //投票之后数量+1
                                item.isUserVote = true;
                                // Counts are updated locally rather than reloaded: this item gains
                                // one and the vote total gains one. Both holders then refresh,
                                // because every percentage depends on the total, and
                                // updateResultView switches to the results and resizes the bars.
                                item.count++;
                                voteBean.isUserVote = true;
                                voteBean.totalCount = voteBean.totalCount + 1;

                                if (leftOption != null) {
                                    leftOption.refreshCount();
                                }

                                if (rightOption != null) {
                                    rightOption.refreshCount();
                                }
                                updateResultView();
                            }
                        });
                    }
                    // Reached for a tap that sent a vote and for a tap while the callback is null.
                    // The early returns above do their own tracking.
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });

        }

        /**
         * The item is stored even when it is null, and binding stops there. An empty picture hides
         * the cover.
         */
        public void bind(VoteItemBean itemBean) {
            item = itemBean;
            if (item == null) {
                return;
            }
            if (StringUtils2.isNotEmpty(itemBean.picture)) {
                coverImage.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(context, itemBean.picture, coverImage);
            } else {
                coverImage.setVisibility(GONE);
            }
            titleText.setText(itemBean.text);
            refreshCount();
        }

        /**
         * The percentage is item.count / voteBean.getCount() * 100 with one decimal, and it shows
         * "--" when there is no bean or the total is not positive. Example: 3 of 8 shows
         * "3人·37.5%". The check icon shows only on the item the user voted for.
         */
        public void refreshCount() {
            int max = 1;
            String percentText = "--";
            if (voteBean != null) {
                max = voteBean.getCount();
                if (max > 0) {
                    percentText = String.format("%.1f", 100 * (1f * item.count / max));
                }
            }
            numText.setText(item.count + "人·" + percentText + "%");
            voteIcon.setVisibility(item.isUserVote ? VISIBLE : GONE);
        }
    }
}
