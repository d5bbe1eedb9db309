/*
 * Shows the paginated comment list for one article, lets the user post a top-level comment, a
 * reply or a comment with a red packet, and opens a long-click menu for each comment. The setters
 * fill fields and the shared requestParams map, and initView reads commentType, sourceId,
 * hasReplyTarget and replyInfo, so the setters have to run first. initData loads page one;
 * loadComments appends each page to mViewModel.comments and then calls loadRedPacketStatus, which
 * asks the server for packets with no status yet and writes the answers back through
 * updateRedPacketStatus. sendComment posts a comment and inserts a locally built copy. The
 * @Subscribe handlers receive events only while the view exists.
 */
package net.torrilor.csdnplus.fragment.blog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.codeview.CodeView;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AddBlogCommentBean;
import net.torrilor.csdnplus.bean.BizBean;
import net.torrilor.csdnplus.bean.BlogCommentBean;
import net.torrilor.csdnplus.bean.BlogCommentInfo;
import net.torrilor.csdnplus.bean.BlogCommentLongClickEvent;
import net.torrilor.csdnplus.bean.BlogCommentResult;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.RedPacketRecordBean;
import net.torrilor.csdnplus.bean.RedPacketRecordsResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.CommentAllCount;
import net.torrilor.csdnplus.bean.event.CommentSuccessEvent;
import net.torrilor.csdnplus.bean.event.UserInfoUpdateEvent;
import net.torrilor.csdnplus.bean.gw.RedPacketRequest;
import net.torrilor.csdnplus.databinding.FragmentBlogCommentBinding;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.RedPacketView;
import net.torrilor.csdnplus.module.commentsinteraction.CommentActionDialog;
import net.torrilor.csdnplus.mvvm.ui.activity.AddRedPacketActivity;
import net.torrilor.csdnplus.mvvm.viewmodel.BlogCommentViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.mvvm.ui.fragment.BaseBindingViewModelFragment;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.EventBus;
import unnamed.FeedViewCallback;
import unnamed.KeyboardUtils;
import unnamed.Logger5;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * desc : 博客评论广场 list
 */
public class BlogCommentFragment extends BaseBindingViewModelFragment<FragmentBlogCommentBinding, BlogCommentViewModel> {
    /**
     * Query map shared by every getCommentList call: setArticleId and setCommentId2 add their
     * keys, initView adds "size", and loadComments overwrites "page" before each request.
     */
    public Map<String, String> requestParams = new HashMap<>();
    public String articleId;
    public String commentType;
    /**
     * One-based page number: it goes back to 1 on a refresh and goes up by one before each
     * load-more request.
     */
    public int pageIndex = 1;
    public String pageSize = "20";
    /**
     * Last successful list response; its count is the total shown in the title, it goes up by one
     * after each successful post, and it is created empty if a post or delete succeeds before any
     * page has loaded.
     */
    public BlogCommentResult commentResult;
    public boolean hasReplyTarget;
    /**
     * Reply target set before the view exists; resetInputBox and the end of a send set it back to
     * null.
     */
    public BlogCommentInfo replyInfo;
    public String blogAuthor;
    public String sourceId;

    /**
     * Rebuilt on each long-click by showCommentMenu; longClickInfo and longClickEvent hold the
     * snapshot that CommentActionHandler reads.
     */
    public CommentActionDialog actionDialog;
    /**
     * Registered in initView, so openAddRedPacket works only after initView has run.
     */
    public ActivityResultLauncher<Intent> redPacketLauncher;
    public BlogCommentInfo longClickInfo;
    public BlogCommentLongClickEvent longClickEvent;

    // Gives the comment action helpers of this package access to the binding and view model
    FragmentBlogCommentBinding binding() {
        return mBinding;
    }

    BlogCommentViewModel viewModel() {
        return mViewModel;
    }

    /**
     * Clearing the tag matters because sendComment treats a BlogCommentInfo tag as the reply
     * target, so after this the next send is a top-level comment.
     */
    private void resetInputBox() {
        mBinding.commentView.setHint("写评论....");
        mBinding.commentView.setTag(null);
        replyInfo = null;
    }

    /**
     * Shows the nickname when it is non-empty and falls back to the user name otherwise; a null
     * target does nothing.
     */
    public final void showReplyHint(BlogCommentInfo info) {
        if (info != null) {
            String forText = StringUtils.isNotEmpty(info.getNickName()) ? info.getNickName() : info.getUserName();
            mBinding.commentView.checkAndReply(forText, info, false);
        }
    }

    /**
     * Writes server statuses onto the loaded red packets by matching order numbers, and refreshes
     * only the rows that changed. Comments with no packet, or whose order number is not in the
     * records, are left as they are. An exception from any item stops the remaining updates and is
     * only printed.
     */
    public final void updateRedPacketStatus(List<RedPacketRecordBean> records) {
        if (records == null || records.isEmpty()) {
            return;
        }


        // If two records share an order number, the later one wins because HashMap.put replaces
        // the earlier entry.
        Map<String, RedPacketRecordBean> recordMap = new HashMap<>();
        for (RedPacketRecordBean record : records) {
            if (record != null) {
                recordMap.put(record.orderNo, record);
            }
        }


        if (mViewModel.comments == null || mViewModel.comments.isEmpty()) {
            return;
        }

        ExpandObservableArrayList<BlogCommentBean> dataList = mViewModel.comments;
        try {
            for (int i = 0; i < dataList.size(); i++) {
                BlogCommentBean bean = dataList.get(i);
                if (bean == null || bean.info == null) {
                    continue;
                }

                RedPacketBean packetBean = bean.info.getRedPacketBean();
                if (packetBean == null) {
                    continue;
                }

                RedPacketRecordBean record = recordMap.get(packetBean.getOrderNo());
                if (record != null) {
                    packetBean.setStatus(record.status);
                    // Notifies only row i, so the rest of the list is not rebound.
                    dataList.notifyItem(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the avatar in the input box when a profile update event carries the current user;
     * events without it are ignored.
     */
    @Subscribe
    public void UserInfoEvent(UserInfoUpdateEvent event) {
        if (event == null || event.my == null) {
            return;
        }
        mBinding.commentView.loadAvatar(event.my.getAvatar());
    }

    @Subscribe
    public void commentLongClick(BlogCommentLongClickEvent longClickEvent) {
        // longClickInfo is cleared first so that an event without comment info cannot leave the
        // previous comment's data behind for the handler.
        this.longClickEvent = longClickEvent;
        this.longClickInfo = null;
        if (longClickEvent != null) {
            this.longClickInfo = longClickEvent.mBlogCommentInfo;
            if (this.longClickInfo != null) {
                // showCommentMenu builds the dialog just before it is shown below, so the dialog
                // always belongs to this long-click.
                showCommentMenu(longClickEvent);
            }
            if (this.longClickInfo != null && actionDialog != null) {
                actionDialog.showSafely();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blog_comment;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public void initData() {
        // Each view start loads page one as a refresh, which also clears any comments kept in the
        // view model.
        loadComments(true);
    }

    @Override
    public void initListener() {
        // Tapping the input box clears any reply target, so a reply starts only through
        // showReplyHint.
        mBinding.commentView.setOnCommentListener(new CommentInputListener(this));
        mBinding.commentView.setOnCommentClickEventListener(this::resetInputBox);
        mBinding.feedView.setFeedViewCallback(
                new FeedViewCallback() {
                    @Override
                    public void onLoadMore() {
                        loadComments(false);
                    }

                    @Override
                    public void onRefresh() {
                    }
                });

        mBinding.backIcon.setOnClickListener(v -> {
            // The close request is published on the "blog_comment_close" channel, carrying the
            // article id, only while the host activity is alive; click tracking runs either way.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                EventBus.getDefault().with("blog_comment_close", String.class).setValue(articleId);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Lets the view model put the input box into reply mode for a given comment.
        mViewModel.replyListener = commentInfo -> showReplyHint(commentInfo);

        mBinding.commentView.setOnAddRedPacketListener(new CommentView.AddRedPacketListener() {
            @Override
            public void onAddClick() {
                openAddRedPacket(null);
            }
        });

        mBinding.commentView.setOnRedPacketClickListener(new RedPacketView.ClickListener() {
            // Reopens the red packet editor prefilled with the current draft; the keys title,
            // price and num match the ones onRedPacketResult reads back.
            @Override
            public void onClick(boolean isSuccess, RedPacketRequest info) {
                if (isSuccess && info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", info.title);
                    bundle.putString("price", info.amount);
                    bundle.putString("num", info.number);
                    openAddRedPacket(bundle);
                }
            }
        });
    }

    @Override
    public void initView() {
        mBinding.emptyView.showLoading(false);
        mBinding.emptyView.setOnRefreshEnable(false);
        // The custom no-comment layout replaces the default empty state, and pull-to-refresh on
        // the empty view is turned off.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_blink_no_comment, null);
        mBinding.emptyView.setOriginalNodataView(emptyView);

        mViewModel.blogOwner = sourceId;

        if (StringUtils.isNotEmpty(commentType)) {
            mViewModel.commentAuthor = commentType;
            // commentType has to be a decimal integer string here, or parseInt throws. Type 4
            // hides the input box and shows roundLayout in its place.
            int type = Integer.parseInt(mViewModel.commentAuthor);
            mBinding.commentView.setVisibility(type == 4 ? View.GONE : View.VISIBLE);
            mBinding.roundLayout.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        }
        // Stored in the view model as a LinearLayoutManager; refreshVisibleCodeViews relies on its
        // first/last visible positions.
        mViewModel.layoutManager = (LinearLayoutManager) mBinding.feedView.getRecyclerView().getLayoutManager();
        requestParams.put("size", pageSize);

        // The title shows a count of 0 until the first response fills in the server total.
        mBinding.titleText.setText(String.format(getResources().getString(R.string.all_comment_title), "0"));

        mBinding.commentView.setBizBean(new BizBean("comment", "blog_comment"));

        // With a known target the hint names that user; without one, the input box opens in reply
        // mode with no target.
        if (hasReplyTarget) {
            if (replyInfo != null) {
                showReplyHint(replyInfo);
            } else {
                mBinding.commentView.checkAndReply(null, null, true);
            }
        }

        this.redPacketLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onRedPacketResult(result));
    }

    /**
     * A result that is missing its data or extras, such as a cancelled editor, leaves the current
     * draft unchanged. Otherwise the draft is shown in the input box from the title, price and num
     * extras.
     */
    public final void onRedPacketResult(ActivityResult result) {
        if (result == null) {
            return;
        }

        Intent intent = result.getData();
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle data = intent.getExtras();
        String title = data.getString("title");
        String num = data.getString("num");
        String price = data.getString("price");
        mBinding.commentView.showRedPacket(title, price, num);
    }

    /**
     * A null bundle opens an empty editor; a bundle prefills it with the existing draft.
     */
    public void openAddRedPacket(Bundle bundle) {
        Intent intent = new Intent(getContext(), AddRedPacketActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        redPacketLauncher.launch(intent);
    }

    /**
     * Maps child index i to list position first + i. For example, with first 5 and last 8, delta
     * is 3, so children 0 to 3 match positions 5 to 8. The loop stops once it runs out of children
     * or comments, and it refreshes the CodeViews only in items whose haveCode flag is set.
     */
    public final void refreshVisibleCodeViews(RecyclerView recyclerView) {
        int firstVisiblePosition = mViewModel.layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = mViewModel.layoutManager.findLastVisibleItemPosition();
        // Returns at once if the range is inverted.
        if (firstVisiblePosition > lastVisiblePosition) {
            return;
        }
        // 当前页面可见的RecyclerView child view
        int delta = lastVisiblePosition - firstVisiblePosition;
        for (int i = 0; i <= delta; i++) {
            if (i < 0) {
                continue;
            }
            if (i >= recyclerView.getChildCount()) {
                break;
            }
            int position = firstVisiblePosition + i;
            if (position >= mViewModel.comments.size()) {
                break;
            }
            if (mViewModel.comments.get(position).haveCode) {
                View itemView = recyclerView.getChildAt(i);
                List<CodeView> codeViews = mViewModel.collectCodeViews(itemView);
                for (CodeView codeView : codeViews) {
                    codeView.refreshCode();
                }
            }
        }
    }

    /**
     * Builds a new dialog for each long-click. Report/delete visibility depends on whether the
     * comment's author is the current user, and reply visibility depends on commentAuthor. The
     * handler captures this event, so a later delete uses these list indices.
     */
    public final void showCommentMenu(BlogCommentLongClickEvent event) {
        actionDialog = new CommentActionDialog(getContext());
        actionDialog.setContent(longClickInfo.getContent());
        actionDialog.setReportDelVisible(UserSession.isCurrentUser(longClickInfo.getUserName()));
        actionDialog.hideReplyForType(mViewModel.commentAuthor);
        CommentActionHandler actionHandler = new CommentActionHandler(this, event);
        actionDialog.setListener(actionHandler);

    }

    public boolean isListAtTop() {
        // A direction of -1 asks about scrolling upward, so this is true when the first item is
        // already at the top.
        return !mBinding.feedView.getRecyclerView().canScrollVertically(-1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the EventBus call in onViewCreated. Both follow the view lifecycle because
        // the @Subscribe handlers use mBinding.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.commentView.showCommentDelayed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Computes the page, then requests it with the shared params; for example, a refresh followed
     * by two load-mores asks for pages 1, 2 and 3. Both callbacks do nothing once the host
     * activity is gone, because they touch mBinding. A non-empty page is appended (after clearing
     * the list on refresh), and an empty or failed page goes to showLoadState.
     */
    public final void loadComments(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        requestParams.put("page", "" + pageIndex);

        ApiClient.getBlogCommentApi().getCommentList(requestParams).enqueue(new ApiCallback<ResponseResult<BlogCommentResult>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<BlogCommentResult>> call, Throwable t) {
                if (getActivity() == null || getContext() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                showLoadState(refresh);
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<BlogCommentResult>> call, ApiResponse<ResponseResult<BlogCommentResult>> response) {
                try {
                    if (getActivity() == null || getContext() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    ResponseResult<BlogCommentResult> responseResult = response.body();
                    // Success needs code 200 and a data object; anything else shows the server's
                    // msg, if there is one, and falls through to the empty/no-more state.
                    if (responseResult != null && responseResult.code == 200 && responseResult.data != null) {
                        commentResult = responseResult.data;
                        // The title uses the server's total count, not the number of items loaded
                        // so far.
                        mBinding.titleText.setText(String.format(getResources().getString(R.string.all_comment_title), "" + commentResult.count));
                        if (commentResult.list != null && commentResult.list.size() > 0) {
                            for (BlogCommentBean commentBean : commentResult.list) {
                                // Sets each bean's haveCode flag, which refreshVisibleCodeViews
                                // checks later.
                                commentBean.analysisHaveCode();
                            }
                            mBinding.emptyView.setVisibility(View.GONE);
                            if (refresh) {
                                mViewModel.comments.clear();
                            }
                            mViewModel.comments.addAll(commentResult.list);
                            if (refresh) {
                                mBinding.feedView.getRecyclerView().scrollToPosition(0);
                                // A short first page pulls the next page at once: for example, 7
                                // comments on page 1 trigger a request for page 2, and if that
                                // page is empty, paging is marked finished.
                                if (commentResult.list.size() < 10) {
                                    loadComments(false);
                                }
                            }
                            // Runs after every page, but loadRedPacketStatus asks only about
                            // packets whose status is still empty.
                            loadRedPacketStatus();
                        } else {
                            showLoadState(refresh);
                        }
                    } else {
                        if (responseResult != null && StringUtils.isNotEmpty(responseResult.msg)) {
                            ToastUtils.show(responseResult.msg);
                        }
                        showLoadState(refresh);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * On a refresh, an empty or failed result shows the no-data view; on a later page, either
     * result marks the list as having no more data.
     */
    public final void showLoadState(boolean refresh) {
        if (refresh) {
            mBinding.emptyView.setVisibility(View.VISIBLE);
            mBinding.emptyView.showNoData();
        } else {
            mBinding.feedView.setIsNoMoreData(true);
        }
    }

    /**
     * Joins the order numbers of all packets that have no status into one comma-separated string,
     * such as "A1,B2", and queries them for the current user. Packets that already have a status,
     * including the "unreceived" status set after posting, are not asked about again. If there is
     * nothing to ask about, no request is made.
     */
    public final void loadRedPacketStatus() {
        if (mViewModel.comments == null || mViewModel.comments.isEmpty()) {
            return;
        }

        StringBuilder orderNos = null;
        for (BlogCommentBean commentBean : mViewModel.comments) {
            if (commentBean == null || commentBean.info == null) {
                continue;
            }

            RedPacketBean packetBean = commentBean.info.getRedPacketBean();
            if (packetBean == null || StringUtils.isNotEmpty(packetBean.getStatus())) {
                continue;
            }

            if (orderNos == null) {
                // The first order number starts the builder, so the string has no leading comma.
                orderNos = new StringBuilder(packetBean.getOrderNo());
            } else {
                orderNos.append(",").append(packetBean.getOrderNo());
            }
        }

        if (orderNos == null) {
            return;
        }

        ApiClient.getRedPacketStatusApi().getRedPacketRecords(UserSession.getUserName(),
                orderNos.toString()).enqueue(new ApiCallback<ResponseResult<RedPacketRecordsResult>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<RedPacketRecordsResult>> call, Throwable t) {
                // On failure the statuses stay empty, so the next page load asks about them again.
                ToastUtils.show("获取红包状态异常");
                Logger5.e("RedPacketVerify", "error:" + t.getMessage());
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<RedPacketRecordsResult>> call, ApiResponse<ResponseResult<RedPacketRecordsResult>> response) {
                // Only a missing body or missing data is checked before the records are applied.
                if (response.body() == null || response.body().data == null) {
                    return;
                }

                List<RedPacketRecordBean> records = response.body().data.records;
                updateRedPacketStatus(records);
            }
        });
    }

    /**
     * While the input box is in reply mode its tag holds the reply target, and only replyId is
     * sent. Otherwise any red packet draft adds name, sendAmount and money, so a reply never
     * carries a red packet.
     */
    public final void sendComment(String content) {
        KeyboardUtils.showLoading(getActivity(), "评论提交中");
        Map<String, String> params = new HashMap<>();
        BlogCommentInfo reply = null;
        if (mBinding.commentView.getTag() instanceof BlogCommentInfo) {
            reply = (BlogCommentInfo) mBinding.commentView.getTag();
            params.put("replyId", "" + reply.getCommentId());
        } else {
            RedPacketRequest request = mBinding.commentView.getRedPacketRequest();
            if (request != null) {
                params.put("name", request.title);
                params.put("sendAmount", request.number);
                params.put("money", request.amount);
            }
        }


        params.put("articleId", articleId);
        params.put("content", content);

        // Copied into an effectively final local so the callback can read it.
        BlogCommentInfo finalReply = reply;
        ApiClient.getBlogCommentApi().addComment(params).enqueue(new ApiCallback<ResponseResult<AddBlogCommentBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<AddBlogCommentBean>> call, Throwable t) {
                KeyboardUtils.dismissLoading();
                ToastUtils.show("评论失败");
                replyInfo = null;
                mBinding.commentView.showSimpleMode();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<AddBlogCommentBean>> call, ApiResponse<ResponseResult<AddBlogCommentBean>> response) {
                KeyboardUtils.dismissLoading();
                // The loading dialog is dismissed before the lifecycle check, so it goes away even
                // when the response is otherwise ignored.
                if (getActivity() == null || getContext() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                ResponseResult<AddBlogCommentBean> responseResult = response.body();
                if (responseResult != null && responseResult.code == 200) {
                    ToastUtils.show("评论成功");
                    // The new comment is built from the server's data plus the local content and a
                    // "刚刚" date, so the list updates without a reload.
                    if (responseResult.data != null) {
                        String replyId = "";
                        int firstSubPosition = 0;
                        boolean isSubComment = false;
                        if (finalReply != null) {
                            replyId = finalReply.getCommentId();
                            firstSubPosition = finalReply.position;
                            isSubComment = finalReply.isSub;
                        }
                        // For example, replying to comment "123" gives isReply true and parentId
                        // "123"; a top-level post leaves replyId as "", so isReply is false.
                        boolean isReply = !TextUtils.isEmpty(replyId);
                        mBinding.emptyView.setVisibility(View.GONE);
                        AddBlogCommentBean data = responseResult.data;
                        BlogCommentBean commentBean = new BlogCommentBean();
                        BlogCommentInfo info = new BlogCommentInfo();
                        info.setAvatar(data.avatar);
                        info.region = data.region;
                        info.setUserName(data.userName);
                        info.setNickName(data.nickName);
                        info.setCommentId(data.commentId);
                        info.setVip_img(data.vipImg);
                        info.vip = data.vip;
                        info.setParentId(replyId);
                        info.setContent(content);
                        info.setDateFormat("刚刚");
                        info.setArticleId(articleId);
                        info.setRedEnvelopeInfo(data.redEnvelopeInfo);
                        info.setOrderNo(data.orderNo);
                        boolean isRed = false;
                        // A new red packet is marked "unreceived" straight away, so
                        // loadRedPacketStatus will not query it.
                        if (info.getRedPacketBean() != null) {
                            isRed = true;
                            info.getRedPacketBean().setStatus("unreceived");
                        }
                        AnalysisTrackingUtils.trackCommentClick("博文",isRed);

                        // Parent names are filled in only when the target was itself a
                        // sub-comment.
                        if (isReply && isSubComment) {
                            info.setParentUserName(finalReply.getUserName());
                            info.setParentNickName(finalReply.getNickName());
                        }
                        commentBean.info = info;
                        // isReply and firstSubPosition tell the view model whether to add the
                        // comment as a reply at that position or as a new top-level comment.
                        mViewModel.addComment(commentBean, isReply, firstSubPosition);
                        // For a top-level post the event carries replyId "".
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CommentSuccessEvent(articleId, isReply, "" + replyId,isRed));

                        if (commentResult == null) {
                            commentResult = new BlogCommentResult();
                        }
                        // The total goes up locally; for example, 41 becomes 42 in the title and
                        // in the CommentAllCount event.
                        commentResult.count = commentResult.count + 1;
                        mBinding.titleText.setText(String.format(getResources().getString(R.string.all_comment_title), "" + commentResult.count));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CommentAllCount(articleId, commentResult.count));
                        mBinding.commentView.resetComment();
                        mBinding.feedView.getRecyclerView().scrollToPosition(0);
                    }
                } else {
                    // The error text here is read from message, while list loading reads msg.
                    if (responseResult != null && StringUtils.isNotEmpty(responseResult.message)) {
                        ToastUtils.show(responseResult.message);
                    } else {
                        ToastUtils.show("评论失败");
                    }
                }
                // Whether the post succeeds or fails, once the host is still alive, the reply
                // state is cleared and the input box goes back to simple mode.
                replyInfo = null;
                mBinding.commentView.showSimpleMode();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The id also goes into the list query, the posted comment and the close event.
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
        requestParams.put("articleId", articleId);

    }

    /**
     * An empty type is ignored, so an earlier value stays in place.
     */
    public void setCommentType(String type) {
        if (StringUtils.isNotEmpty(type)) {
            this.commentType = type;
        }
    }

    /**
     * The commentId filter stays in requestParams for every later page request.
     */
    public void setCommentId2(String commentId) {
        requestParams.put("commentId", commentId);

    }

    public void setHasReplyTarget(boolean hasReplyTarget) {
        this.hasReplyTarget = hasReplyTarget;
    }

    /**
     * A target is built only for a non-empty commentId; initView uses it only when hasReplyTarget
     * is true.
     */
    public void setReplyTarget(String commentId, String username, String nickname) {
        if (StringUtils.isNotEmpty(commentId)) {
            replyInfo = new BlogCommentInfo();
            replyInfo.setCommentId(commentId);
            replyInfo.setUserName(username);
            replyInfo.setNickName(nickname);
        }
    }

    /**
     * Passed to the report dialog in CommentActionHandler.
     */
    public void setBlogAuthor(String blogAuthor) {
        this.blogAuthor = blogAuthor;
    }

    /**
     * initView copies it into the view model's blogOwner, so it has to be set before the view is
     * created.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
