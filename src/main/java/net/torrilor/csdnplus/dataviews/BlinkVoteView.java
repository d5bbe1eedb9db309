/*
 * Renders a vote card. bindVote sums the option counts into totalVotes, then either hands the data
 * to the pk child view or inflates one VoteItemHolder per text option into textVoteLayout. Holders
 * toggle each option's isUserVote flag on tap. The submit view joins the flagged option ids into a
 * comma-separated string for sendVote. sendVote guards with the requesting flag and enqueues a
 * request whose VoteRequestCallback clears the flag and reports success, after which counts are
 * bumped and every holder is refreshed. Holders read voteBean, totalVotes and barMaxWidth from the
 * outer view, so bindVote must run before any holder is built.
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

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlinkVoteBean;
import net.torrilor.csdnplus.bean.SendVoteRequest;
import net.torrilor.csdnplus.bean.VoteItemBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiClient;
import unnamed.ClickCallback;
import unnamed.DensityUtils;
import unnamed.VoteResultCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class BlinkVoteView extends LinearLayout {

    Context context;
    TextView titleView;
    BlinkVoteBean voteBean;
    View rootView;
    LinearLayout rootLayout,textContentLayout,textVoteLayout;
    RoundTextView tagView;
    TextView descView,noVoteView,votedView;
    BlinkPkView pkView;
    /**
     * Set by sendVote before enqueuing and cleared by VoteRequestCallback on both outcomes; while
     * it is true, a further sendVote only shows a toast.
     */
    boolean requesting = false;
    /**
     * Holders for the non-null options currently built, in content order. The list is rebuilt on
     * each bind and on expand, and submit scans it for selections.
     */
    List<VoteItemHolder> items = new ArrayList<>();
    /**
     * How many options a non-detail card shows before the expand row is added.
     */
    int collapsedCount = 4;
    /**
     * Sum of count over the non-null options, used as the percentage denominator. bindVote
     * recomputes it, and a successful vote adds one for each selected option.
     */
    int totalVotes = 0;
    /**
     * Caller-supplied origin label, read by VoteRequestCallback when it reports the vote event.
     */
    String source;

    //进度条最大宽度
    int barMaxWidth = 0;
    int barMaxWidthAlt = 0;

    public BlinkVoteView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlinkVoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlinkVoteView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout with this view as parent, so its children attach here, and caches the
     * child views. It starts with the text-mode bar widths until bindVote recomputes them.
     */
    private void initViews(){
        rootView = LayoutInflater.from(context).inflate(R.layout.view_item_blink_vote,this);
        titleView = rootView.findViewById(R.id.tv_blink_vote_title);
        rootLayout = rootView.findViewById(R.id.layout_blink_vote);
        textContentLayout = rootView.findViewById(R.id.ll_text_vote_content);
        textVoteLayout = rootView.findViewById(R.id.ll_text_vote);
        tagView = rootView.findViewById(R.id.tv_text_vote_tag);
        descView = rootView.findViewById(R.id.tv_text_vote_desc);
        noVoteView = rootView.findViewById(R.id.tv_text_no_vote);
        votedView = rootView.findViewById(R.id.tv_text_voted);
        pkView = rootView.findViewById(R.id.view_vote_pk);
        initBarWidths(false);
    }

    /**
     * Each width is the screen width minus a dp inset, and pk mode reserves 32 dp more than text
     * mode (90 vs 58 dp). For example, with a 1080 px screen and dp2px(58f) returning 174, text
     * mode gives barMaxWidth = 906 px.
     */
    private void initBarWidths(boolean isPk){
        if (isPk){
            barMaxWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(90f);
            barMaxWidthAlt = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(102f);
        }else{
            barMaxWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(58f);
            barMaxWidthAlt = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(70f);
        }
    }

    /**
     * Null data leaves the previous content in place. Detail mode needs an exact match of from
     * with blink_from_detail; any other value, including null, gives collapsed mode.
     */
    public void bindVote(boolean isPk,BlinkVoteBean voteBean,String from) {
        if (voteBean == null) return;
        if (isPk){
            // Pk mode uses the general background theme attribute; text mode uses the vote
            // background attribute.
            rootLayout.setBackgroundColor(CSDNUtils.getThemeColor(context,R.attr.bgColor));
        }else{
            rootLayout.setBackgroundColor(CSDNUtils.getThemeColor(context,R.attr.voteBg));
        }
        source = from;
        boolean isDetailFrom = "blink_from_detail".equals(from);
        this.voteBean = voteBean;
        //重置数据
        initBarWidths(isPk);
        // Null options are skipped in the sum, so counts 3, null, 5 give totalVotes = 8.
        totalVotes = 0;
        if (this.voteBean.content != null && this.voteBean.content.size() > 0){
            for (int i = 0; i < this.voteBean.content.size(); i++) {
                if (this.voteBean.content.get(i) != null) {
                    totalVotes += this.voteBean.content.get(i).count;
                }
            }
        }
        if(!StringUtils.isNotEmpty(voteBean.title)){
            titleView.setVisibility(GONE);
        }else{
            titleView.setVisibility(VISIBLE);
            titleView.setText(voteBean.title);
        }

        // voteType 2 or a picture-text vote goes to the pk child view; everything else is shown as
        // a text vote.
        if (voteBean.voteType == 2 || voteBean.isPictureText){
            //处理pk 样式
            showPkView(isPk);
        }else{
            //处理文字投票样式
            showTextVoteItems(isDetailFrom);
        }
    }

    /**
     * 展示pk投票
     */
    private void showPkView(boolean isPk){
        textContentLayout.setVisibility(GONE);
        pkView.setVisibility(VISIBLE);
        pkView.bindVote(isPk,voteBean);
        // Pk clicks are routed into the same sendVote path, so the requesting guard covers both
        // styles.
        pkView.setOnVoteClickCallback(new ClickCallback() {
            @Override
            public void onClick(String voteId, String voteItemId, VoteResultCallback callback) {
                sendVote(voteId,voteItemId,callback);
            }
        });
    }

    /**
     * 展示普通文字投票
     */
    private void showTextVoteItems(boolean isDetail){
        pkView.setVisibility(GONE);
        textContentLayout.setVisibility(VISIBLE);
        // Clearing the old holders and child views first keeps a repeated bind from stacking the
        // previous options.
        items.clear();
        textVoteLayout.removeAllViews();
        if (voteBean.content != null && voteBean.content.size() > 0){
            //详情全部显示
            //非详情有4条则折叠
            for (int i = 0; i < voteBean.content.size(); i++) {
                if (voteBean.content.get(i) == null) continue;
                View itemView = LayoutInflater.from(context).inflate(R.layout.view_text_vote_item,null);
                // The content index, not the holder count, decides the top margin. If option 0 is
                // null, the first visible row still gets the 8 dp margin.
                VoteItemHolder holder = new VoteItemHolder(itemView, i);
                holder.bind(voteBean.content.get(i));
                items.add(holder);
                // Every holder is built and kept in items even when hidden, so selection and
                // submit see all options. Collapsed mode attaches only indexes 0 to 3, so nulls
                // among them leave fewer than four rows.
                if (isDetail || i<collapsedCount){
                    //详情直接显示；非详情折叠显示前4条
                    textVoteLayout.addView(itemView);
                }
            }
            if (!isDetail){
                //非详情且未显示完，显示更多view
                if (voteBean.content.size() > collapsedCount){
                    View moreItem = LayoutInflater.from(context).inflate(R.layout.view_text_vote_more_item, null);
                    RoundLinearLayout rootView = moreItem.findViewById(R.id.ll_more_item);
                    rootView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //展开全部选项

                            items.clear();
                            textVoteLayout.removeAllViews();
                            for (int i = 0; i < voteBean.content.size(); i++) {
                                if (voteBean.content.get(i) == null) continue;
                                View itemView = LayoutInflater.from(context).inflate(R.layout.view_text_vote_item,null);
                                VoteItemHolder holder = new VoteItemHolder(itemView, i);
                                holder.bind(voteBean.content.get(i));
                                items.add(holder);
                                textVoteLayout.addView(itemView);
                            }
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        }
                    });
                    textVoteLayout.addView(moreItem);
                }
            }
        }
        tagView.setText(voteBean.isMultiSelect?"多选":"单选");

        //更新投票状态
        updateVoteState();

        // State is checked at click time, so a voted or ended vote only records the click and
        // sends nothing.
        noVoteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voteBean.isUserVote || voteBean.isEnd()){
                    //已投票或已结束
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                submitSelectedVotes();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * 更新投票状态
     */
    private void updateVoteState(){
        //更新副标题
        descView.setText(voteBean.getTextVoteDesc());
        // A voted or ended vote swaps the submit view for a status label, which reads voted if the
        // user voted and ended otherwise.
        if (voteBean.isUserVote || voteBean.isEnd()) {
            //已经投票显示，已投票/已结束
            noVoteView.setClickable(false);
            votedView.setVisibility(VISIBLE);
            noVoteView.setVisibility(GONE);
            votedView.setText(voteBean.isUserVote ? "已投票" : "已结束");
        } else {
            noVoteView.setClickable(true);
            votedView.setVisibility(GONE);
            noVoteView.setVisibility(VISIBLE);
        }
    }

    /**
     * 更新选项选中状态
     */
    private void updateSelectState(boolean isClick){
        // Selecting an option always gives the submit view its selected look. Deselecting rescans
        // all holders and keeps that look only if any option is still flagged; with no holders
        // nothing changes.
        if (isClick){
            //点击选项更新为可提交状态
            noVoteView.setSelected(true);
        }else{
            //取消选项后，判断是否所有选项取消
            if (items!=null && items.size()>0){
                boolean isSelect = false;
                for (int i = 0;i<items.size();i++){
                    VoteItemHolder item = items.get(i);
                    if (item!=null && item.isVoted()){
                        isSelect = true;
                        break;
                    }
                }
                noVoteView.setSelected(isSelect);
            }
        }
    }

    private void submitSelectedVotes(){
        if (voteBean == null) return;
        // Collects flagged options that have a non-empty optionId. For example, flagged a and c
        // build "a,c,", which is trimmed to "a,c".
        StringBuilder ids = new StringBuilder();
        if (items!=null && items.size()>0){
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i)!=null && items.get(i).voteItem!=null && StringUtils.isNotEmpty(items.get(i).voteItem.optionId) && items.get(i).voteItem.isUserVote){
                    ids.append(items.get(i).voteItem.optionId + ",");
                }
            }
        }
        // With no flagged option, a toast asks for a selection and no request is made.
        if (StringUtils.isNotEmpty(ids.toString())){
            String joinIds = ids.toString();
            if (joinIds.endsWith(",")){
                joinIds = joinIds.substring(0,joinIds.length() - 1);
            }
            sendVote(voteBean.id, joinIds,new VoteResultCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    //成功才改变
                    if (isSuccess){
                        // totalCount grows by one per submission, while each flagged option's
                        // count and totalVotes grow by one per option. For example, counts 3 and 5
                        // with the first picked become 4 of 9, and refreshing every holder
                        // recomputes all percentages against the new total.
                        voteBean.isUserVote = true ;
                        voteBean.totalCount += 1;
                        updateVoteState();

                        //投票成功更新当前数据并更新ui
                        StringBuilder param = new StringBuilder();
                        if (items!=null && items.size()>0){
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i)!=null && items.get(i).voteItem!=null &&items.get(i).voteItem.isUserVote){
                                    //当前条目已经投票并加1
                                    items.get(i).voteItem.count += 1;
                                    totalVotes += 1;
                                    param.append(items.get(i).voteItem.text + ",");
                                }
                            }
                        }
                        //刷新条目
                        if (items!=null && items.size()>0){
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i)!=null ){
                                    items.get(i).refreshView();
                                }
                            }
                        }
                        String test = param.toString();
                        if (test.endsWith(",")){
                            test = test.substring(0,test.length() - 1);
                        }
                    }
                }
            });
        }else{
            ToastUtils.showToast("请选择投票选项");
            return ;
        }
    }

    /**
     * 文字投票内容
     */
    class VoteItemHolder{
        View itemView;
        RoundRelativeLayout itemRoot;
        View itemBgView;
        TextView itemTitleView, itemNumView;
        ImageView itemSelectView;
        VoteItemBean voteItem;

        /**
         * Caches the row views and adds an 8 dp top margin to every row whose content index is
         * above 0.
         */
        VoteItemHolder(View itemView,int position) {
            this.itemView = itemView;
            itemRoot = itemView.findViewById(R.id.rl_text_item);
            itemBgView = itemView.findViewById(R.id.view_text_vote_bg);
            itemTitleView = itemView.findViewById(R.id.tv_text_vote_title);
            itemNumView = itemView.findViewById(R.id.tv_text_vote_num);
            itemSelectView = itemView.findViewById(R.id.img_text_vote_select);

            LayoutParams lp = (LayoutParams) itemRoot.getLayoutParams();
            if(position>0){
                //除第一个外  添加8dp 边距
                lp.topMargin = DensityUtils.dp2px(8f);
            }

            itemRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored once the vote has ended or the user has voted.
                    if(voteBean.isEnd() || voteBean.isUserVote){
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        return ;
                    }
                    //click item
                    voteItem.isUserVote = !voteItem.isUserVote;
                    itemSelectView.setSelected(voteItem.isUserVote);
                    updateSelectState(voteItem.isUserVote);
                    //取消之前的选中点票，同步UI
                    if (!voteBean.isMultiSelect && items!=null && items.size() > 0){
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i)!=null && items.get(i).voteItem!=null &&!items.get(i).voteItem.optionId.equals(voteItem.optionId)) {
                                //非新选定条目，去除选中状态
                                items.get(i).voteItem.isUserVote = false;
                                items.get(i).itemSelectView.setSelected(false);
                            }
                        }
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }

        /**
         * 是否投票状态
         */
        boolean isVoted(){
            // A holder with no bound option counts as not voted.
            if (voteItem!=null){
                return voteItem.isUserVote;
            }
            return false;
        }

        void bind(VoteItemBean voteItem){
            this.voteItem = voteItem;
            itemTitleView.setText(voteItem.text);
            //刷新item view
            refreshView();
        }

        void refreshView(){
            // The percentage is count over totalVotes with one decimal, so 3 of 8 gives 37.5; with
            // no votes it shows --.
            String votePer = "--";
            if (voteItem!=null && totalVotes>0){
                votePer = String.format("%.1f",(voteItem.count*1f / totalVotes) * 100f);
            }
            itemNumView.setText(String.valueOf(voteItem.count) + "人·" + votePer + "%");
            itemNumView.setTextColor(voteItem.isUserVote?context.getResources().getColor(R.color.color_blink_img_vote_text_red): CSDNUtils.getThemeColor(context,R.attr.itemDescColor));
            itemSelectView.setSelected(voteItem.isUserVote);
            // Once the vote has ended or the user has voted, rows stop taking taps and show the
            // count and bar instead of the select icon.
            itemRoot.setClickable(!(voteBean.isEnd() || voteBean.isUserVote));
            itemNumView.setVisibility((voteBean.isEnd() || voteBean.isUserVote)?VISIBLE:GONE);
            itemSelectView.setVisibility(!(voteBean.isEnd() || voteBean.isUserVote)?VISIBLE:GONE);
            itemBgView.setVisibility((voteBean.isUserVote || voteBean.isEnd()) ? VISIBLE : GONE);
            if (voteBean.isUserVote || voteBean.isEnd()){
                if (totalVotes>0){
                    //调整进度条宽度
                    float per = voteItem.count*1f / totalVotes;
                    itemBgView.getLayoutParams().width = (int)(per * barMaxWidth);
                }
                // Options the user picked get red-tinted bar and stroke colors; the others use
                // theme colors.
                itemBgView.setBackgroundColor(voteItem.isUserVote?context.getResources().getColor(R.color.color_1AFC5531): CSDNUtils.getThemeColor(context, R.attr.tvVoteBgColor));
                itemRoot.setStrokeColor(voteItem.isUserVote?context.getResources().getColor(R.color.color_blink_img_vote_stroke_red):CSDNUtils.getThemeColor(context,R.attr.tvVoteStrokeColor));
            }
        }
    }

    /*-------------------------------------------
    |   提交投票，校验登录，网络信息
    |-------------------------------------------*/
    @NeedLogin
    @NeedNet
    @SingleClick
    public void sendVote(String voteId, String optionIds, VoteResultCallback callback) {
        // Checks run in order: empty option ids, then empty vote id, then a request already in
        // flight. Each failed check ends with a toast and never calls the callback.
        if (StringUtils.isEmpty(optionIds)) {
            ToastUtils.showToast("请选择投票选项");
            return;
        }
        if (StringUtils.isEmpty(voteId)){
            ToastUtils.showToast("投票数据异常");
            return;
        }
        if (requesting){
            ToastUtils.showToast("正在请求，请稍等");
            return;
        }
        // Set before enqueuing, so any further call is refused until VoteRequestCallback clears
        // the flag.
        requesting = true;
        //调用投票接口
        ApiClient.getService().sendVote(new SendVoteRequest(voteId, optionIds)).enqueue(new VoteRequestCallback(this, callback));
    }
}
