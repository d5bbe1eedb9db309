/*
 * Lists the users returned by a relationships request so the current user can share a link with
 * one of them as a private message. Paging is cursor-based: each successful response stores its
 * fanId, the next request sends it, and refresh resets it to empty, while mPage only decides
 * whether a response replaces or appends to the list. Tapping a row opens a confirm dialog.
 * Confirming builds a ChatBean and hands it to the shared SendMsgManager, and the listener
 * registered in onCreate opens the private chat when a send succeeds. Whether a coverUrl extra was
 * supplied chooses the dialog and the message kind: a graphic card when it was, plain text when it
 * was not.
 */
package net.torrilor.csdnplus.module.im.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.im.OnSendMessageListener;
import net.torrilor.csdnplus.module.im.SendMsgManager;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.csdnplus.module.relationship.RelationshipItemBean;
import net.torrilor.csdnplus.module.relationship.RelationshipResponsBean;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.StringUtils2;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

/**
 * The activity is its own refresh and load-more listener, and both callbacks end in
 * requestMyFollows().
 */
public class FollowActivity extends BaseActivity implements RefreshListener3, OnLoadMoreListener {

    private ImageView iv_back;
    private RecyclerView rv_follow_list;
    SmartRefreshLayout refreshLayout;
    private List<RelationshipItemBean> mMyFollowList = new ArrayList<>();
    private OnSendMessageListener sendMessageListener;
    FollowListAdapter followListAdapter;
    /**
     * Starts at 1 and refresh resets it to 1. It is never sent to the server; it is only compared
     * with 1 to decide whether a response clears the list first.
     */
    protected int mPage = 1;

    private String shareUrl;

    private String coverUrl;

    private String shareTitle;

    private String type;

    /**
     * Paging cursor sent with each request; the empty string asks for the first page. Each
     * successful response that has data overwrites it, and an empty value after a response marks
     * the end of the list.
     */
    String fanId = "";

    @Override
    public int getLayoutId() {
        return R.layout.my_follow_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("me.relation");
        Intent intent = getIntent();
        // These four extras are read once and any of them may be null. An empty or null coverUrl
        // decides which share dialog and message kind a row tap produces.
        shareUrl = intent.getStringExtra("shareUrl");
        coverUrl = intent.getStringExtra("coverUrl");
        shareTitle = intent.getStringExtra("shareTitle");
        type = intent.getStringExtra("type");
        iv_back = findViewById(R.id.iv_back);
        rv_follow_list = findViewById(R.id.rv_follow_list);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Both gestures are enabled and route to this activity's onRefresh and onLoadMore.
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Registered on the shared manager while this activity lives; onDestroy removes it. On a
        // reported successful send, it opens the private chat with that message's recipient.
        sendMessageListener = new OnSendMessageListener() {
            @Override
            public void onSendMsgSuccess(ChatBean chatBean) {
                DeepLinkRouter.openUrl(FollowActivity.this, "exampleapp://app.example/privatechart?mUsername=" + chatBean.getToId(), null);
            }

            @Override
            public void onSendMsgFailure(ChatBean chatBean) {
            }
        };
        SendMsgManager.getInstance().addSendMessageListener(sendMessageListener);
        rv_follow_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives mMyFollowList itself, not a copy, so the clear and addAll in the
        // response handler are what notifyDataSetChanged() shows. Reassigning the field would
        // leave the adapter holding the old list.
        followListAdapter = new FollowListAdapter(this, mMyFollowList);
        rv_follow_list.setAdapter(followListAdapter);
        followListAdapter.notifyDataSetChanged();
        // The first load starts after the adapter is attached, with mPage at 1 and fanId empty, so
        // its response fills the list from the start.
        requestMyFollows();
        followListAdapter.setRecyclerViewOnItemClickListener(new FollowListAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int i) {
                // i comes from the row tag set in onBindViewHolder, so it indexes the same list
                // the adapter displays.
                RelationshipItemBean userFollowingBean = mMyFollowList.get(i);
                String username = userFollowingBean.getUsername();
                // A non-empty coverUrl selects the video path, where the dialog shows the cover
                // and a graphic card is sent. Otherwise the blog path sends the title and URL as a
                // text message.
                if (!TextUtils.isEmpty(coverUrl)) {
                    ShareVideoDialog shareVideoDialog = new ShareVideoDialog(FollowActivity.this);
                    shareVideoDialog.setShowData(userFollowingBean.getNickname(), coverUrl, userFollowingBean.getAvatar(), shareTitle);
                    shareVideoDialog.showDialog();
                    shareVideoDialog.setAffirmClickListener(() -> {
                        //在本地数据库中创建该table
                        IMDatabaseSqlHelper.getDBSqlHelper(FollowActivity.this).createChatTableWithUserNameAndToUserName(UserSession.getUserId(), username);
                        // Built as an outgoing single chat message: isMe is 1, the from-fields
                        // come from the session and profile prefs, the recipient is the tapped
                        // row's username, and the send time is the current epoch milliseconds as a
                        // string.
                        ChatBean mSendMsgBean = new ChatBean();
                        mSendMsgBean.setIsMe(1);
                        mSendMsgBean.setFromAvatar(UserDetailPrefs.getAvatar());
                        mSendMsgBean.setFromName(UserDetailPrefs.getNickname());
                        mSendMsgBean.setFromId(UserSession.getUserId());
                        mSendMsgBean.setToId(username);
                        mSendMsgBean.setToName(userFollowingBean.getNickname());
                        mSendMsgBean.setChatType(1);
                        // msgType 3 goes with localMessageType SEND_GRAPHIC on this path, while
                        // the text path uses 0 with SEND_TEXT.
                        mSendMsgBean.setMsgType(3);
                        mSendMsgBean.setSendTime(System.currentTimeMillis() + "");
                        mSendMsgBean.setSendStatus(1);
                        // org.json's put drops a key whose value is null, so a null shareTitle or
                        // shareUrl leaves description or url out of the card. The catch only logs,
                        // and the message is still sent.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("flag", "graphic");
                            object.put("picUrl", coverUrl);
                            object.put("description", shareTitle);
                            object.put("url", shareUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mSendMsgBean.setLocalMessageType("SEND_GRAPHIC");
                        mSendMsgBean.setMsgContent(object.toString());
                        // Both share paths pass true here. Success is reported through the
                        // listener registered in onCreate, not returned from this call.
                        SendMsgManager.getInstance().sendMessage(mSendMsgBean, true);
                        // The dialog closes right after the message is handed off, without waiting
                        // for the send result.
                        shareVideoDialog.dismiss();
                    });
                    shareVideoDialog.setOnCancelClickListener(() -> {
                        shareVideoDialog.dismiss();
                    });
                } else {
                    ShareBlogDialog shareBlogDialog = new ShareBlogDialog(FollowActivity.this);
                    shareBlogDialog.setShowData(userFollowingBean.getNickname(), userFollowingBean.getAvatar(), shareTitle);
                    shareBlogDialog.showDialog();
                    shareBlogDialog.setOnCancelClickListener(() -> {
                        shareBlogDialog.dismiss();
                    });
                    shareBlogDialog.setAffirmClickListener(() -> {
                        // Unlike the graphic path, this try covers the whole build-and-send, so a
                        // JSONException skips sending entirely; the dialog is still dismissed
                        // after the catch.
                        try {
                            IMDatabaseSqlHelper.getDBSqlHelper(FollowActivity.this).createChatTableWithUserNameAndToUserName(UserSession.getUserId(), username);
                            ChatBean mSendMsgBean = new ChatBean();
                            mSendMsgBean.setIsMe(1);
                            mSendMsgBean.setFromAvatar(UserDetailPrefs.getAvatar());
                            mSendMsgBean.setFromName(UserDetailPrefs.getNickname());
                            mSendMsgBean.setFromId(UserSession.getUserId());
                            mSendMsgBean.setToId(username);
                            mSendMsgBean.setToName(userFollowingBean.getNickname());
                            mSendMsgBean.setChatType(1);
                            mSendMsgBean.setMsgType(0);
                            mSendMsgBean.setLocalMessageType("SEND_TEXT");
                            mSendMsgBean.setSendTime(System.currentTimeMillis() + "");
                            mSendMsgBean.setSendStatus(1);
                            JSONObject content = new JSONObject();
                            // Title and URL are joined with no separator, and a null in either
                            // becomes the text null. For example, shareTitle "Notes" with a null
                            // shareUrl gives "Notesnull".
                            content.put("textTip", shareTitle + shareUrl);
                            content.put("textType", 0);
                            mSendMsgBean.setMsgContent(content.toString());
                            SendMsgManager.getInstance().sendMessage(mSendMsgBean, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        shareBlogDialog.dismiss();
                    });

                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts paging: mPage 1 makes the response clear the list, and an empty fanId
        // requests the first page.
        mPage = 1;
        fanId = "";
        requestMyFollows();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment only moves mPage off 1 so that the response appends; the page actually
        // fetched is chosen by the fanId kept from the last response.
        mPage++;
        requestMyFollows();
    }

    /**
     * Fetches one page of relationships for the current user, using fanId as the cursor. Every
     * outcome, success or failure, ends both the refresh and load-more indicators, so neither
     * gesture stays stuck.
     */
    private void requestMyFollows() {
        ApiCallback<ResponseResult<RelationshipResponsBean>> callback = new ApiCallback<ResponseResult<RelationshipResponsBean>>() {

            @Override
            public void onFailure(ApiCall<ResponseResult<RelationshipResponsBean>> call, Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<RelationshipResponsBean>> call, ApiResponse<ResponseResult<RelationshipResponsBean>> response) {
                // Only a non-null body with code 200 changes data. Any other outcome just stops
                // the indicators and leaves the list and fanId unchanged; mPage keeps any
                // increment from onLoadMore, which does not affect the next request because fanId
                // drives it.
                if (response.body() != null && response.body().code == 200) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (mMyFollowList == null) {
                        mMyFollowList = new ArrayList<RelationshipItemBean>();
                    }
                    // The list is cleared only on the first page, so a refresh replaces the rows
                    // while later pages append. The size check just skips clearing a list that is
                    // already empty.
                    if (mPage == 1 && mMyFollowList.size() > 0) mMyFollowList.clear();
                    // With null data the previous fanId stays, and the end-of-list check below
                    // then tests that older value.
                    if (response.body().data != null) fanId = response.body().data.fanId;
                    if (response.body().data != null) mMyFollowList.addAll(response.body().data.getList());
                    followListAdapter.notifyDataSetChanged();
                    // An empty cursor after this response turns off further load-more; for
                    // example, a response whose fanId is empty ends paging at the rows it
                    // delivered.
                    if (StringUtils2.isEmpty(fanId)) refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        };
        // Sends the cursor and the current user's id; the callback writes its results into this
        // activity's fields when it runs.
        ApiClient.getService().getRelationships(fanId, UserSession.getUserId()).enqueue(callback);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the superclass teardown, so the shared manager stops
        // holding and calling into this activity once it is destroyed.
        SendMsgManager.getInstance().removeSendMessageListener(sendMessageListener);
        super.onDestroy();
    }
}
