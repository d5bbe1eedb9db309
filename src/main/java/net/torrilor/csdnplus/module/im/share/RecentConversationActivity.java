/*
 * Lets the user pick a recent chat partner to share a link with. It fills mMyFollowList from the
 * local IM database and, when NetworkUtil.J() is true, merges in the server's conversation list
 * sorted newest first. Tapping a row opens a confirmation dialog whose affirm action builds a
 * ChatBean and hands it to the SendMsgManager singleton. A listener registered for the screen's
 * lifetime opens the private chat after a successful send. The list is shared by reference with
 * RecentListAdapter, so each change to it is followed by notifyDataSetChanged. A separate row
 * forwards the same share extras to FollowActivity.
 */
package net.torrilor.csdnplus.module.im.share;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.im.OnSendMessageListener;
import net.torrilor.csdnplus.module.im.SendMsgManager;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.csdnplus.module.im.common.entity.ConversationMessageList;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;
import unnamed.LoginInterceptor;
import unnamed.Md5Utils;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.Route;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

@Route(path = "/conversation/share",interceptors = {LoginInterceptor.class})
public class RecentConversationActivity extends BaseActivity implements RefreshListener3, OnLoadMoreListener {
    private String shareUrl;//分享的url
    private String coverUrl;//分享的封面图url
    private String shareTitle;//分享的标题
    private String type; // 类型  取值：video, blog
    // Only loaded into the text-share dialog, and only when non-empty.
    private String avatar;//发送人头像
    private ImageView iv_back;
    private RecyclerView rv_follow_list;
    // Owned by this activity and handed by reference to the adapter; the database load, the
    // network merge and the row click handler all read or change this same list, and row positions
    // index straight into it.
    private List<ConversationBean> mMyFollowList = new ArrayList<>();
    RecentListAdapter followListAdapter;

    protected int mPage = 1;
    protected int mSize = 20;
    SmartRefreshLayout smartRefreshConversationList;
    // Neither mNetPage nor mSQLpage changes in the shown code, so each load asks for the first
    // page of pagesize (50) rows.
    private int mNetPage = 1;
    private int mSQLpage = 1;
    private int pagesize = 50;
    // Kept in a field so onDestroy can remove the same instance that onCreate registers.
    private OnSendMessageListener sendMessageListener;

    @Override
    public int getLayoutId() {
        return R.layout.my_recent_conversation_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        current = new PageTrace("chat.user");

        // Any extra may be absent, so getStringExtra returns null; the code below tests with
        // TextUtils.isEmpty, which treats null and "" alike.
        Intent intent = getIntent();
        shareUrl = intent.getStringExtra("shareUrl");
        coverUrl = intent.getStringExtra("coverUrl");
        shareTitle = intent.getStringExtra("shareTitle");
        type = intent.getStringExtra("type");
        avatar = intent.getStringExtra("avatar");
        iv_back = findViewById(R.id.iv_back);
        rv_follow_list = findViewById(R.id.rv_follow_list);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    finish();
                // finish() only requests closing, so the click is still reported after it.
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        smartRefreshConversationList = findViewById(R.id.refresh_layout);
        // Pull-to-refresh and load-more are both turned off, so the listeners set below are not
        // reached by gesture; getDataForNet still calls finishRefresh or
        // finishLoadMoreWithNoMoreData on this layout.
        smartRefreshConversationList.setEnableRefresh(false);
        smartRefreshConversationList.setEnableLoadMore(false);

        smartRefreshConversationList.setOnRefreshListener(this);
        smartRefreshConversationList.setOnLoadMoreListener(this);
        // Registered with the singleton while this screen lives; onDestroy removes it. After a
        // successful send it opens the private chat with the recipient (chatBean's toId).
        sendMessageListener = new OnSendMessageListener() {
            @Override
            public void onSendMsgSuccess(ChatBean chatBean) {
                DeepLinkRouter.openUrl(RecentConversationActivity.this, "csdnapp://app.torrilor.net/privatechart?mUsername=" + chatBean.getToId(), null);
            }

            @Override
            public void onSendMsgFailure(ChatBean chatBean) {

            }
        };
        SendMsgManager.getInstance().addSendMessageListener(sendMessageListener);
        rv_follow_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list object, so later clear, addAll, set and add calls on
        // mMyFollowList show up once notifyDataSetChanged runs.
        followListAdapter = new RecentListAdapter(this, mMyFollowList);
        rv_follow_list.setAdapter(followListAdapter);
        followListAdapter.notifyDataSetChanged();
        followListAdapter.setRecyclerViewOnItemClickListener(new RecentListAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // position comes from the row tag set in onBindViewHolder and indexes
                // mMyFollowList directly.
                ConversationBean conversationBean = mMyFollowList.get(position);
                // A non-empty coverUrl selects the picture-card share through ShareVideoDialog;
                // otherwise the share goes out as plain text through ShareBlogDialog. The follow
                // row below uses the same test to choose its type extra.
                if (!TextUtils.isEmpty(coverUrl)) {
                    ShareVideoDialog dialog = new ShareVideoDialog(RecentConversationActivity.this);
                    dialog.setShowData(conversationBean.getChatName(), coverUrl, conversationBean.getAvater(), shareTitle);
                    dialog.showDialog();
                    dialog.setAffirmClickListener(() -> {
                        // Creates the local chat table for the current user id and this
                        // conversation id before the message is handed to SendMsgManager.
                        IMDatabaseSqlHelper.getDBSqlHelper(RecentConversationActivity.this).createChatTableWithUserNameAndToUserName(UserSession.getUserId(), conversationBean.getConversationId());
                        ChatBean chatBean = new ChatBean();
                        // Describes an outgoing message from the current user to the conversation
                        // id; chatType 1 matches the value getDataForNet stores on every
                        // conversation.
                        chatBean.setIsMe(1);
                        chatBean.setFromAvatar(UserDetailPrefs.getAvatar());
                        chatBean.setFromName(UserDetailPrefs.getNickname());
                        chatBean.setFromId(UserSession.getUsername());
                        chatBean.setToId(conversationBean.getConversationId());
                        chatBean.setToName(conversationBean.getChatName());
                        chatBean.setChatType(1);
                        // msgType 3 with SEND_GRAPHIC goes with the JSON card built below; the
                        // text path uses 0 with SEND_TEXT.
                        chatBean.setMsgType(3);
                        chatBean.setLocalMessageType("SEND_GRAPHIC");
                        // Epoch milliseconds as a decimal string, the same form the list sort
                        // parses with Long.parseLong.
                        chatBean.setSendTime(System.currentTimeMillis() + "");
                        chatBean.setSendStatus(1);
                        JSONObject messagejson = new JSONObject();
                        // A null shareTitle or shareUrl leaves that key out, because org.json
                        // removes the mapping when put is given a null value. A JSONException is
                        // only printed, and the message is still sent with whatever keys were
                        // added.
                        try {
                            messagejson.put("flag", "graphic");
                            messagejson.put("picUrl", coverUrl);
                            messagejson.put("description", shareTitle);
                            messagejson.put("url", shareUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        chatBean.setMsgContent(messagejson.toString());
                        SendMsgManager.getInstance().sendMessage(chatBean, true);
                        // Dismissed straight after handing the message off, without waiting for
                        // the send result.
                        dialog.dismiss();
                    });
                    dialog.setOnCancelClickListener(() -> dialog.dismiss());
                } else {
                    ShareBlogDialog dialog = new ShareBlogDialog(RecentConversationActivity.this);
                    // With an empty avatar, setAvatar is skipped and iv_avatar keeps what the
                    // layout gives it.
                    if (!TextUtils.isEmpty(avatar)) {
                        dialog.setAvatar(avatar);
                    }
                    dialog.setShowData(conversationBean.getChatName(), conversationBean.getAvater(), shareTitle);
                    dialog.showDialog();
                    // ShareBlogDialog.onClick calls this listener and then dismisses only if still
                    // showing, so the dialog is closed just once.
                    dialog.setOnCancelClickListener(() -> dialog.dismiss());
                    dialog.setAffirmClickListener(() -> {
                        // Unlike the picture path, the whole build and send sits inside the try,
                        // so a JSONException skips the send while the dialog is still dismissed
                        // afterwards.
                        try {
                            IMDatabaseSqlHelper.getDBSqlHelper(RecentConversationActivity.this).createChatTableWithUserNameAndToUserName(UserSession.getUserId(), conversationBean.getConversationId());
                            ChatBean chatBean = new ChatBean();
                            chatBean.setIsMe(1);
                            chatBean.setFromAvatar(UserDetailPrefs.getAvatar());
                            chatBean.setFromName(UserDetailPrefs.getNickname());
                            chatBean.setFromId(UserSession.getUsername());
                            chatBean.setToId(conversationBean.getConversationId());
                            chatBean.setToName(conversationBean.getChatName());
                            chatBean.setChatType(1);
                            chatBean.setMsgType(0);
                            chatBean.setLocalMessageType("SEND_TEXT");
                            chatBean.setSendTime(System.currentTimeMillis() + "");
                            chatBean.setSendStatus(1);
                            JSONObject messageObject = new JSONObject();
                            // Title, newline, then URL joined by string concatenation; with
                            // shareTitle "Intro" and a null shareUrl the text becomes
                            // "Intro\nnull".
                            messageObject.put("textTip", shareTitle + "\n" + shareUrl);
                            messageObject.put("textType", 0);
                            chatBean.setMsgContent(messageObject.toString());
                            SendMsgManager.getInstance().sendMessage(chatBean, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    });

                }
            }
        });

        findViewById(R.id.follow_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the share extras with null replaced by "", and derives type from
                // coverUrl rather than passing on the received type extra.
                Intent follow_intent = new Intent(RecentConversationActivity.this, FollowActivity.class);
                follow_intent.putExtra("shareUrl",!TextUtils.isEmpty(shareUrl) ? shareUrl : "");
                follow_intent.putExtra("coverUrl",!TextUtils.isEmpty(coverUrl) ? coverUrl : "");
                follow_intent.putExtra("shareTitle",!TextUtils.isEmpty(shareTitle) ? shareTitle : "");
                if (!TextUtils.isEmpty(coverUrl)) {
                    follow_intent.putExtra("type", "video");
                }else{
                    follow_intent.putExtra("type", "blog");
                }
                startActivity(follow_intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        //加载分享
        if (NetworkUtil.J()) {

            //从数据库走
            List<ConversationBean> conversationBeans = IMDBDao.getInstance(this).queryConversationbySize(mSQLpage, pagesize);
            // With J() true, the first database page shows at once and getDataForNet later merges
            // server rows into this same list; otherwise getDataForSQL loads every stored
            // conversation with no page limit.
            mMyFollowList.clear();
            mMyFollowList.addAll(conversationBeans);
            followListAdapter.notifyDataSetChanged();

            //加载网络数据
            getDataForNet();
        } else {
            //从数据库走
            getDataForSQL();
        }
    }

    // Requests page mNetPage of pagesize conversations, passing -1 as the third argument. Each
    // returned row becomes a ConversationBean merged into mMyFollowList, then the list is sorted
    // by lastTime and the adapter refreshed. onFailure does nothing, so the list keeps what the
    // database load showed.
    private void getDataForNet() {
        ApiClient.getInstance().getConversationList("" + mNetPage, "" + pagesize, -1).enqueue(new ApiCallback<ResponseResult<List<ConversationMessageList>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<ConversationMessageList>>> call, @NonNull Throwable t) {
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onResponse(@NonNull ApiCall<ResponseResult<List<ConversationMessageList>>> call, @NonNull ApiResponse<ResponseResult<List<ConversationMessageList>>> response) {

                // Nothing changes unless both body and data are non-null; an empty data list still
                // creates the table and marks no more data.
                if (response.body() != null && response.body().getData() != null) {
                    List<ConversationMessageList> data = response.body().getData();

                    //创建当前用户的会话表
                    IMDatabaseSqlHelper.getDBSqlHelper(RecentConversationActivity.this)
                            .createConversationTableWithUserName(Md5Utils.getDecodedString());

                    // A non-empty page ends a refresh; an empty one tells the layout there is
                    // nothing more to load.
                    if(data!= null && data.size()>0){
                        smartRefreshConversationList.finishRefresh();
                    }else{
                        smartRefreshConversationList.finishLoadMoreWithNoMoreData();
                    }

                    for (ConversationMessageList message : data) {
                        ConversationBean conversationBean = new ConversationBean();
                        // The same value names the conversation table created above, tying each
                        // bean to the current user's table.
                        conversationBean.setUid(Md5Utils.getDecodedString());
                        conversationBean.setConversationId(message.getUsername());
                        conversationBean.setFromId(message.getUsername());
                        conversationBean.setLastMsg(message.getContent());
                        conversationBean.setLastMsgId("");
                        conversationBean.setLastUserName(message.getUsername());
                        // Stored as a string; the sort below parses it back to a long.
                        conversationBean.setLastTime(String.valueOf(message.getUpdateTime()));
                        conversationBean.setLastMsgType("" + message.getMessageType());
                        conversationBean.setChatName(message.getNickname());
                        conversationBean.setChatType("1");
                        conversationBean.setUnreadCount(message.getUnReadCount());
                        conversationBean.setRelation(message.getRelation());
                        conversationBean.setLastUserNickName(message.getNickname());
                        conversationBean.setAvater(message.getAvatar());
                        // The boolean flag is stored as 1 for true and 0 for false.
                        conversationBean.setDigitalShow(message.getDigitalShow() == true ? 1:0);

                        // Matching relies on ConversationBean.equals. A match replaces the
                        // database row in place, keeping its position until the sort; anything
                        // else is appended.
                        if (mMyFollowList.contains(conversationBean)) {
                            mMyFollowList.set(mMyFollowList.indexOf(conversationBean), conversationBean);
                        } else {
                            mMyFollowList.add(conversationBean);
                        }
                    }

                    Collections.sort(mMyFollowList, new Comparator<ConversationBean>() {
                        @Override
                        public int compare(ConversationBean conversation, ConversationBean t1) {
                            // A null bean, a null lastTime or a lastTime that does not parse as a
                            // long makes the pair compare as equal (0). For lastTimes "200" and
                            // "100", Long.compare(100, 200) returns -1, so "200" sorts first.
                            if (conversation != null && t1 != null && conversation.getLastTime() != null && t1.getLastTime() != null) {
                                try {
                                    long l = Long.parseLong(conversation.getLastTime());
                                    long l1 = Long.parseLong(t1.getLastTime());
                                    // newest first
                                    return Long.compare(l1, l);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            return 0;
                        }
                    });

                    //刷新界面
                    followListAdapter.notifyDataSetChanged();
                }

            }

        });
    }

    // Replaces the list with every stored conversation, ignoring mSQLpage and pagesize.
    private void getDataForSQL() {
        List<ConversationBean> sqlData = IMDBDao.getInstance(this).queryConversationAll();
        mMyFollowList.clear();
        mMyFollowList.addAll(sqlData);
        followListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPage++;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPage = 1;
    }

    @Override
    public void onDestroy() {
        // Removes the exact instance added in onCreate, so the singleton no longer refers to this
        // activity after it is destroyed.
        SendMsgManager.getInstance().removeSendMessageListener(sendMessageListener);
        super.onDestroy();
    }
}
