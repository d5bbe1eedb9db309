/*
 * Renders one poll attached to a post and submits the user's choices. Text polls are drawn as a
 * list of option rows; picture polls and picture-text polls are handed to BlinkPkView2. bindVote
 * is the entry point: it stores the BlinkVoteBean, recomputes the bar widths and the total vote
 * count, then builds either the text rows or the picture view. Each text row is an OptionHolder
 * that flips the isUserVote flag on its VoteItemBean, and the outer view reads those same flags to
 * build the submitted option id list. Both paths post through sendVote, where isRequesting stops a
 * second request from starting while one is in flight.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlinkVoteBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SendVoteRequest;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.VoteItemBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.Analytics;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ClickCallback;
import unnamed.DensityUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.VoteResultCallback;

/**
 * Layout inflation happens in every constructor, so the child views exist before bindVote is
 * called; bindVote must run before any click handler, because those handlers read voteBean without
 * a null check.
 */
public class BlinkVoteViewV2 extends LinearLayout {

    private View rootView;
    private LinearLayout voteLayout;//投票主容器
    private LinearLayout textContentLayout;//文字投票父布局
    private TextView titleView;//投票标题
    private LinearLayout textVoteLayout;//文字投票
    private RoundTextView tagView;
    private TextView descView;
    private TextView noVoteView;//未投票状态展示
    private TextView votedView;//已投票状态展示
    private BlinkPkView2 pkView;//图片投票
    /**
     * Set just before the request is enqueued and cleared in both the failure and the response
     * callback, so a failed or finished request unblocks the next one.
     */
    private boolean isRequesting = false;//是否正在执行投票请求
    private BlinkVoteBean voteBean;
    /**
     * One holder per non-null text option, including options whose rows are not attached yet;
     * submission and refresh walk this list, so hidden options still count if they are flagged.
     */
    private List<OptionHolder> optionViews;//选项集合
    /**
     * Rows past this count are left out of the list view (not detail view) until the "more" row is
     * tapped.
     */
    private int maxVisibleOptions = 4;//默认列表投票展示4个
    /**
     * Sum of the per-option counts, recomputed in bindVote and bumped locally after a successful
     * text vote; it is the divisor for both the percentage text and the bar width.
     */
    private int totalVoteCount = 0;//投票总数
    /**
     * Pixel width that a 100% bar would fill, derived from screen width in updateBarWidths.
     */
    private int barWidth = 0;
    private int barWidthAlt = 0;
    /**
     * Kept from the constructor and used for inflation, resources and theme colours.
     */
    private Context appContext;
    private String fromPage;
    /**
     * Set from bindVote's fromDetailPage; refreshItem reads it to pick the dark detail-page
     * colours.
     */
    private boolean detailMode;

    public BlinkVoteViewV2(Context context) {
        super(context);
        this.appContext = context;
        this.optionViews = new ArrayList<>();
        initViews();
    }

    public BlinkVoteViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.appContext = context;
        this.optionViews = new ArrayList<>();
        initViews();
    }

    public BlinkVoteViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.appContext = context;
        this.optionViews = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout to this LinearLayout, so the
        // findViewById calls below search the inflated children.
        rootView = LayoutInflater.from(appContext).inflate(R.layout.view_item_blink_vote2, this);
        titleView = rootView.findViewById(R.id.tv_blink_vote_title);
        voteLayout = rootView.findViewById(R.id.layout_blink_vote);
        textContentLayout = rootView.findViewById(R.id.ll_text_vote_content);
        textVoteLayout = rootView.findViewById(R.id.ll_text_vote);
        tagView = rootView.findViewById(R.id.tv_text_vote_tag);
        descView = rootView.findViewById(R.id.tv_text_vote_desc);
        noVoteView = rootView.findViewById(R.id.tv_text_no_vote);
        votedView = rootView.findViewById(R.id.tv_text_voted);
        pkView = rootView.findViewById(R.id.view_vote_pk);
        // Gives the bar widths a value before any bind; bindVote recomputes them for the actual
        // mode.
        updateBarWidths(false);
    }

    /**
     * 更新进度条长度
     */
    private void updateBarWidths(boolean fullScreenVote) {
        // The inset is 90dp when true and 58dp when false; at density 3 on a 1080px screen that is
        // 1080-270=810px or 1080-174=906px.
        if (fullScreenVote) {
            barWidth = DensityUtils.getScreenWidth(appContext) - DensityUtils.dp2px(90);
            barWidthAlt = DensityUtils.getScreenWidth(appContext) - DensityUtils.dp2px(102);
        } else {
            barWidth = DensityUtils.getScreenWidth(appContext) - DensityUtils.dp2px(58);
            barWidthAlt = DensityUtils.getScreenWidth(appContext) - DensityUtils.dp2px(70);
        }
    }

    /**
     * 渲染文字投票
     */
    private void showTextVote(boolean fromDetailPage) {
        pkView.setVisibility(View.GONE);
        textContentLayout.setVisibility(View.VISIBLE);
        // Clearing both the holder list and the rows first keeps a rebind from stacking rows or
        // leaving stale holders that submission would still read.
        optionViews.clear();
        textVoteLayout.removeAllViews();
        if (voteBean.content != null && voteBean.content.size() > 0) {
            for (int i = 0; i < voteBean.content.size(); i++) {
                // Null entries are skipped but i still advances, so the holder gets the original
                // index and the top margin depends on it.
                if (voteBean.content.get(i) == null) continue;
                View view = LayoutInflater.from(appContext).inflate(R.layout.view_text_vote_item2, null);
                OptionHolder optionHolder = new OptionHolder(view, i);
                optionHolder.bind(voteBean.content.get(i));
                optionViews.add(optionHolder);
                // A holder is built for every option, but with 6 options outside detail view only
                // indices 0 to 3 are attached.
                if (fromDetailPage || i < maxVisibleOptions) {
                    textVoteLayout.addView(view);
                }
            }


            // Appended as the last row, so it sits below the visible options.
            if (!fromDetailPage && voteBean.content.size() > maxVisibleOptions) {//展示更多文字选项
                View view = LayoutInflater.from(appContext).inflate(R.layout.view_text_vote_more_item, null);
                ((RoundLinearLayout) view.findViewById(R.id.ll_more_item)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds the whole list with every option attached; removeAllViews also
                        // removes this "more" row, so it does not come back until the next bind.
                        optionViews.clear();
                        textVoteLayout.removeAllViews();
                        for (int i = 0; i < voteBean.content.size(); i++) {
                            if (voteBean.content.get(i) == null) continue;
                            View view = LayoutInflater.from(appContext).inflate(R.layout.view_text_vote_item2, null);
                            OptionHolder optionHolder = new OptionHolder(view, i);
                            optionHolder.bind(voteBean.content.get(i));
                            optionViews.add(optionHolder);
                            textVoteLayout.addView(view);
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                });
                textVoteLayout.addView(view);
            }
        }
        // The tag text follows isMultiSelect: "多选" for multi-select, "单选" otherwise.
        tagView.setText(voteBean.isMultiSelect ? "多选" : "单选");
        //刷新投票状态
        refreshVoteStatus();
        //提交投票
        noVoteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the user has voted or the poll has ended, the submit tap only reports the
                // click and sends nothing.
                if (voteBean.isUserVote || voteBean.isEnd()) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                submitSelectedVotes();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * 更新我的选择项
     */
    private void updateSelectState(boolean isSelected) {
        // A true argument marks the submit button selected at once; false rescans every holder, so
        // the button stays selected while any option remains chosen.
        if (isSelected) {
            noVoteView.setSelected(true);
        } else if (optionViews != null && optionViews.size() > 0) {
            boolean selected = false;
            for (int i = 0; i < optionViews.size(); i++) {
                if (optionViews.get(i) != null && optionViews.get(i).isSelected()) {
                    selected = true;
                    break;
                }
            }
            noVoteView.setSelected(selected);
        }
    }


    /**
     * 文字选项的列表持有器
     */
    class OptionHolder {
        public View itemView;
        public RoundRelativeLayout itemContainer;
        public TextView itemTitleView;
        public TextView itemNumView;
        public ImageView selectIcon;
        public VoteItemBean voteItem;
        public View barBackground;

        public OptionHolder(View view, int pos) {
            itemView = view;
            itemContainer = view.findViewById(R.id.rl_text_item);
            barBackground = view.findViewById(R.id.view_text_vote_bg);
            itemTitleView = view.findViewById(R.id.tv_text_vote_title);
            itemNumView = view.findViewById(R.id.tv_text_vote_num);
            selectIcon = view.findViewById(R.id.img_text_vote_select);
            // The cast assumes the row container sits inside a LinearLayout in the item layout.
            LinearLayout.LayoutParams lp = (LayoutParams) itemContainer.getLayoutParams();
            // Every row after the first gets an 8dp gap above it.
            if (pos > 0) {
                lp.topMargin = DensityUtils.dp2px(8);
            }
            itemContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lock as the submit button: an ended poll or one the user already voted
                    // in ignores taps.
                    if (voteBean.isEnd() || voteBean.isUserVote) {
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        return;
                    }
                    // The choice is kept only in the item bean; nothing is sent until the submit
                    // button is tapped.
                    voteItem.isUserVote = !voteItem.isUserVote;
                    selectIcon.setSelected(voteItem.isUserVote);
                    updateSelectState(voteItem.isUserVote);
                    // In single-choice mode every other option is cleared by comparing optionId,
                    // so a row whose optionId is null would throw on equals; the current row keeps
                    // its toggled value.
                    if (!voteBean.isMultiSelect && optionViews != null && optionViews.size() > 0) {//单选模式
                        for (int i = 0; i < optionViews.size(); i++) {
                            if (optionViews.get(i) != null && optionViews.get(i).voteItem != null
                                    && !optionViews.get(i).voteItem.optionId.equals(voteItem.optionId)) {
                                optionViews.get(i).voteItem.isUserVote = false;
                                optionViews.get(i).selectIcon.setSelected(false);
                            }
                        }
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }

        /**
         * A holder with no bound item counts as not selected.
         */
        public boolean isSelected() {
            if (voteItem != null) {
                return voteItem.isUserVote;
            }
            return false;
        }

        public void bind(VoteItemBean voteItem) {
            this.voteItem = voteItem;
            itemTitleView.setText(voteItem.text);
            refreshItem();
        }

        /**
         * Redraws this row from voteItem, voteBean and totalVoteCount, so it is called again after
         * a successful vote changes the counts.
         */
        public void refreshItem() {
            //动态计算进度
            String rate = "--";
            // With zero total votes the percentage stays "--" instead of dividing by zero.
            if (voteItem != null && totalVoteCount > 0) {
                float rateValue = (voteItem.count * 1.0f / totalVoteCount) * 100;
                rate = String.format("%.1f", rateValue);
            }
            // For example 3 votes out of 8 gives 37.5, shown as "3人·37.5%".
            itemNumView.setText(voteItem.count + "人·" + rate + "%");
            itemNumView.setTextColor(voteItem.isUserVote ? appContext.getResources().getColor(R.color.color_fc5531) :
                    CSDNUtils.getThemeColor(appContext, R.attr.itemDescColor));
            selectIcon.setSelected(voteItem.isUserVote);
            // Results mode (ended or voted) makes the row unclickable, shows the count, hides the
            // select icon and shows the bar.
            itemContainer.setClickable(!(voteBean.isEnd() ||
                    voteBean.isUserVote));
            itemNumView.setVisibility(voteBean.isEnd() || voteBean.isUserVote ? View.VISIBLE : View.GONE);
            selectIcon.setVisibility(voteBean.isEnd() || voteBean.isUserVote ? View.GONE : View.VISIBLE);
            barBackground.setVisibility((voteBean.isUserVote || voteBean.isEnd()) ? View.VISIBLE : View.GONE);
            if (voteBean.isUserVote || voteBean.isEnd()) {
                if (totalVoteCount > 0) {
                    ViewGroup.LayoutParams plp = barBackground.getLayoutParams();
                    // The bar width is the option's share of barWidth, truncated: with barWidth
                    // 906 and 3 of 8 votes, 906*0.375=339.75 becomes 339px.
                    plp.width = (int) (barWidth * (voteItem.count * 1.0f / totalVoteCount));
                }
                itemContainer.setStrokeColor(voteItem.isUserVote ? appContext.getResources().getColor(R.color.color_blink_img_vote_stroke_red) :
                        CSDNUtils.getThemeColor(appContext, R.attr.tvVoteStrokeColor));
                barBackground.setBackgroundColor(voteItem.isUserVote ? appContext.getResources().getColor(R.color.color_1AFC5531) :
                        CSDNUtils.getThemeColor(appContext, R.attr.tvVoteBgColor));
                // On the detail page in night mode, options the user did not pick get fixed dark
                // colours instead of the theme colours set above.
                if (detailMode && !CSDNApp.isDayMode && !voteItem.isUserVote) {
                    itemContainer.setStrokeColor(appContext.getResources().getColor(R.color.color_33333D));
                    barBackground.setBackgroundColor(appContext.getResources().getColor(R.color.color_33333D));
                    itemContainer.setBackgroundColor(appContext.getResources().getColor(R.color.color_1C1C28));
                }
            }
        }
    }

    /**
     * 提交投票
     */
    private void submitSelectedVotes() {
        // The submitted ids come from the isUserVote flags on the holders' items, so this only
        // works after showTextVote has built optionViews.
        if (voteBean == null) {
            return;
        }
        // Builds a comma-joined list of selected option ids; items with an empty id are skipped.
        StringBuilder sbOptions = new StringBuilder("");//被选中的选项id集合
        if (optionViews != null && optionViews.size() > 0) {
            for (int i = 0; i < optionViews.size(); i++) {
                if (optionViews.get(i) != null && optionViews.get(i).voteItem != null &&
                        StringUtils2.isNotEmpty(optionViews.get(i).voteItem.optionId)
                        && optionViews.get(i).voteItem.isUserVote) {
                    sbOptions.append(optionViews.get(i).voteItem.optionId + ",");
                }
            }
        }

        // Selected ids "a" and "b" build "a,b,", and the trailing comma is cut to send "a,b".
        if (StringUtils2.isNotEmpty(sbOptions.toString())) {//有选中的选项
            String ids = sbOptions.toString();
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
            // Captured because the view may be rebound to another poll before the response
            // arrives; the callback updates this object, not whatever voteBean is then.
            final BlinkVoteBean submittedBean = voteBean;
            sendVote(voteBean.id, ids, new VoteResultCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        submittedBean.isUserVote = true;
                        // The poll-level totalCount goes up by one per submission, while each
                        // chosen option's count goes up by one below.
                        submittedBean.totalCount = submittedBean.totalCount + 1;
                        // If the view was rebound, only the submitted bean's item counts are
                        // bumped and the current rows are left alone.
                        if (submittedBean != voteBean) {
                            // The view now shows another vote; update only the submitted data.
                            if (submittedBean.content != null) {
                                for (VoteItemBean item : submittedBean.content) {
                                    if (item != null && item.isUserVote) {
                                        item.count = item.count + 1;
                                    }
                                }
                            }
                            return;
                        }
                        // Switches the button area to the voted state before the rows are
                        // recounted.
                        refreshVoteStatus();
                        //文字投票处理
                        StringBuilder sbTitle = new StringBuilder();
                        // Each chosen option adds one to its own count and to totalVoteCount, so a
                        // multi-select vote of two options raises totalVoteCount by 2.
                        if (optionViews != null && optionViews.size() > 0) {
                            for (int i = 0; i < optionViews.size(); i++) {
                                if (optionViews.get(i) != null && optionViews.get(i).voteItem != null
                                        && optionViews.get(i).voteItem.isUserVote) {
                                    optionViews.get(i).voteItem.count = optionViews.get(i).voteItem.count + 1;//增加
                                    totalVoteCount += 1;//增加
                                    sbTitle.append(optionViews.get(i).voteItem.text + ",");
                                }
                            }
                        }
                        // Every row is redrawn after all counts change, because each percentage
                        // depends on the new total.
                        if (optionViews != null && optionViews.size() > 0) {
                            for (int i = 0; i < optionViews.size(); i++) {
                                if (optionViews.get(i) != null) {
                                    optionViews.get(i).refreshItem();
                                }
                            }
                        }
                        String title = sbTitle.toString();
                        if (title.endsWith(",")) {
                            title = title.substring(0, title.length() - 1);
                        }
                    }
                }
            });
        } else {
            ToastUtils.show("请选择投票选项");
        }
    }

    /**
     * 刷新投票状态
     */
    private void refreshVoteStatus() {
        // Reads voteBean directly, so it must run after bindVote has set it.
        descView.setText(this.voteBean.getTextVoteDesc());
        if (!this.voteBean.isUserVote && !this.voteBean.isEnd()) {//可以投票
            noVoteView.setClickable(true);
            votedView.setVisibility(GONE);
            noVoteView.setVisibility(VISIBLE);
        } else {//投票完成
            noVoteView.setClickable(false);
            votedView.setVisibility(VISIBLE);
            noVoteView.setVisibility(GONE);
            // When the poll is both ended and voted, "已投票" wins because isUserVote is checked
            // first.
            votedView.setText(this.voteBean.isUserVote ? "已投票" : "已结束");
        }
    }

    /**
     * 渲染图片投票
     */
    private void showPictureVote(boolean fromDetailPage) {
        textContentLayout.setVisibility(View.GONE);
        pkView.setVisibility(View.VISIBLE);
        // The picture view gets the bean itself, so counts it changes are visible through
        // voteBean.
        pkView.bindVote(fromDetailPage, voteBean);
        pkView.setOnVoteClickCallback(new ClickCallback() {
            @Override
            public void onClick(String voteId, String voteOptionIds, VoteResultCallback callback) {
                // Routes picture votes through the same sendVote, so they share the isRequesting
                // guard and the toasts.
                sendVote(voteId, voteOptionIds, callback);
            }
        });
    }

    /**
     * 确保请求时，投票后用于登录
     */
    @NeedNet
    @NeedLogin
    @SingleClick
    public void sendVote(String voteId, String voteIds, VoteResultCallback callback) {

        // Checks run in order: empty option ids, then empty poll id, then a request already in
        // flight; each shows its own toast and returns without calling back.
        if (StringUtils2.isEmpty(voteIds)) {
            ToastUtils.show("请选择投票选项");
            return;
        }

        if (StringUtils2.isEmpty(voteId)) {
            ToastUtils.show("投票数据异常");
            return;
        }

        if (isRequesting) {
            ToastUtils.show("正在请求，请稍等");
            return;
        }

        // Set before enqueueing so a second tap during the request is caught by the check above.
        isRequesting = true;
        ApiClient.getInstance().post(new SendVoteRequest(voteId, voteIds))
                .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                        isRequesting = false;
                        ToastUtils.show("投票失败");
                        // The caller's callback gets false on a network failure, so it can leave
                        // its state unchanged.
                        callback.onResult(false);
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                        isRequesting = false;
                        // The callback runs before the toasts, and reports success only for a
                        // non-null body whose code is 200.
                        callback.onResult(response != null &&
                                response.body() != null && response.body().code == 200);
                        if (response != null && response.body() != null) {
                            if (response.body().code == 200) {//埋点
                                // The analytics event uses the current voteBean, which may differ
                                // from the submitted one if the view was rebound.
                                if (voteBean != null) {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("blinkid", voteBean.blinkId);
                                    params.put("page", Analytics.getBlinkFromLabel(fromPage));
                                    Analytics.uploadEvent(
                                            "vote_partake",
                                            voteBean.blinkId,
                                            params
                                    );
                                }
                                ToastUtils.show("投票成功");
                            } else {
                                // A non-success code shows the server's msg when present,
                                // otherwise a generic failure toast.
                                if (StringUtils2.isNotEmpty(response.body().msg)) {
                                    ToastUtils.show(response.body().msg);
                                } else {
                                    ToastUtils.show("投票失败");
                                }
                            }
                        } else {
                            ToastUtils.show("投票失败");
                        }
                    }
                });
    }

    /**
     * 绑定投票数据
     */
    public void bindVote(boolean fromDetailPage, BlinkVoteBean voteBean, String fromPage) {
        if (voteBean == null) {
            return;
        }
        this.detailMode = fromDetailPage;
        if (this.detailMode) {
            // Detail mode sets 16dp side margins and a 12dp top margin on the vote container.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) voteLayout.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(16), DensityUtils.dp2px(12), DensityUtils.dp2px(16), 0);
            voteLayout.setLayoutParams(layoutParams);
            voteLayout.setBackgroundColor(CSDNUtils.getThemeColor(appContext, R.attr.bgColor));
        } else {
            voteLayout.setBackgroundColor(CSDNUtils.getThemeColor(appContext, R.attr.voteBg));
        }
        this.fromPage = fromPage;
        // The text path takes its detail flag from the fromPage string rather than fromDetailPage,
        // so the two flags can differ.
        boolean fromDetail = "blink_from_detail".equals(fromPage);
        this.voteBean = voteBean;
        // fromDetailPage picks the wider 90dp inset pair in updateBarWidths.
        updateBarWidths(fromDetailPage);
        //动态计算总票数
        this.totalVoteCount = 0;
        if (this.voteBean.content != null && this.voteBean.content.size() > 0) {
            for (int i = 0; i < this.voteBean.content.size(); i++) {
                if (this.voteBean.content.get(i) != null) {
                    this.totalVoteCount += this.voteBean.content.get(i).count;
                }
            }
        }
        if (StringUtils2.isNotEmpty(voteBean.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(voteBean.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // voteType 2 or a picture-text poll goes to the picture view; any other type is drawn as
        // text options.
        if (voteBean.voteType == 2 || voteBean.isPictureText) {//图片投票【图文形式也是采用图片投票的方式展示】
            showPictureVote(fromDetailPage);
        } else {//文字投票
            showTextVote(fromDetail);
        }
        // Only night mode overrides the tag background, with a different dark colour for detail
        // and list views.
        if (!CSDNApp.isDayMode) {
            tagView.setBackgroundColor(getResources().getColor(fromDetailPage ? R.color.color_33333D : R.color.color_1C1C28));
        }
    }
}
