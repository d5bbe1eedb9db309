/*
 * Drives the chat features of the signed-in app against a local server under Robolectric. Before
 * each test the server gets the conversation list, bob's profile and the video channel's feed, and
 * the channel tags are saved. Then alice signs in, and setup waits until the bound service's chat
 * socket is open. After each test the app start is closed and the server stopped. Most tests put
 * bob's messages on the server and go through openChatWithBob, which taps the messages tab's first
 * row and opens the routed chat. Others drive the chat view model or the feed binding directly.
 */
package net.torrilor.csdnplus.module.im.conversation;

import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.ServerRows;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.databinding.FragmentConversationListBinding;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.fragment.main.HomeFragment;
import net.torrilor.csdnplus.module.im.HeartbeatAndShakehandsBean;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.SendMsgManager;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationDetailViewModel;
import net.torrilor.feed.view.FeedView;
import net.torrilor.csdnplus.module.im.redenvelope.OpenEnvelopeResultActivity;
import net.torrilor.csdnplus.module.im.socket.JWebSocketClient;
import net.torrilor.localserver.LocalServer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.ApolloCache;
import unnamed.FeedBindingAdapters;

/** Chat from the messages tab: opening a conversation the server listed, sending, messages coming over the chat socket; and a video of the home feed shared into a chat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class ConversationDetailActivityTest {
    private final AppStart start = new AppStart();
    /**
     * Bob's updateTime (2000) is above carol's (1000), so bob's row comes first in the messages
     * tab. openChatWithBob and the share test tap the first row for that reason.
     */
    private static final String CONVERSATIONS = "[{\"username\":\"bob\",\"nickname\":\"Bob\",\"content\":\"lunch at noon?\",\"updateTime\":2000},"
            + "{\"username\":\"carol\",\"nickname\":\"Carol\",\"content\":\"see you\",\"updateTime\":1000}]";
    private LocalServer server;
    private MainActivity main;

    @Before
    public void startSignedInWithTwoConversations() throws Exception {
        server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        ServerRows.put("/get/getConversationList", CONVERSATIONS);
        ServerRows.put("/getImService/getUserInfo?toUsername=bob", "{\"nickname\":\"Bob\",\"relation\":1}");
        // the home strip holds the video channel (as the channel editor stores it), which lists two videos
        ServerRows.put("/service/getFeedVideos", "[" + video("v1", "Gradle in ten minutes") + "," + video("v2", "Profiling a slow start") + "]");
        // The saved tags put a single channel, tag type 1049, titled as the video channel, in the
        // home strip that the share test taps.
        ApolloCache.saveChannelTags("{\"topTags\":[{\"routUrl\":\"csdnapp://app.torrilor.net/blog/liveVideo\","
                + "\"parameter\":{\"titleName\":\"视频\",\"categorize\":\"\",\"tagType\":1049,\"clazzType\":1000}}],\"moreTags\":[]}");
        main = start.signIn("alice", "s3cret");
        // the chat socket that the service the app binds once signed in links and opens
        waitUntil(() -> main.socketService != null && main.socketService.client != null && main.socketService.client.isOpen());
    }

    @After
    public void signOut() throws Exception {
        start.close();
        server.stop();
    }

    @Test
    public void aTapOnAConversationOpensItsChatWhereATypedMessageIsSentAndABlankOneRefused() throws Exception {
        ConversationDetailActivity chat = openChatWithBob();
        CSDNEditText input = chat.findViewById(R.id.edittextcomment);
        // No messages are put for bob in this test, and his chat starts with an empty list.
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.recycle_class_list)).getAdapter().getItemCount());

        input.setText("你好，bob");
        chat.findViewById(R.id.ll_input_send).performClick();
        // Sending finishes after the click returns. The wait holds until the one stored message
        // for bob has send status 2; only then are the cleared input, the listed row and the
        // stored status checked.
        waitUntil(() -> stored().size() == 1 && stored().get(0).getSendStatus() == 2);
        assertEquals("", input.getText().toString());
        RecyclerView list = chat.findViewById(R.id.recycle_class_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list), texts(list).contains("你好，bob"));
        assertEquals(IMessage.MessageStatus.SEND_SUCCEED, stored().get(0).getMessageStatus());
        // The sent text also becomes the last message of bob's conversation in the store.
        assertEquals("你好，bob", IMDBDao.getInstance(chat).queryConversationById("bob").getLastMsg());
        // The body the server received on the send path must carry the text and bob as toUsername.
        String sent = ServerRows.received("/getInstance/postMultipart");
        assertTrue(sent, sent.contains("你好，bob") && sent.contains("\"toUsername\":\"bob\""));

        input.setText("   ");
        chat.findViewById(R.id.ll_input_send).performClick();
        // Idling the main looper lets the toast for blank input be posted before it is read; the
        // store still holds only the first message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
    }

    @Test
    public void aMessageOfATypeTheAppDoesNotKnowShowsAsUnsupported() throws Exception {
        // messageType 6 is one the chat has no card for, so the row must show the unsupported text
        // asking for an upgrade.
        ServerRows.put("/getImService/getMessages?toUsername=bob", "[{\"id\":\"m1\",\"fromUsername\":\"bob\",\"toUsername\":\"alice\","
                + "\"messageType\":6,\"messageBody\":\"{}\",\"createTime\":\"1700000000000\"}]");
        RecyclerView list = openChatWithBob().findViewById(R.id.recycle_class_list);
        waitUntil(() -> texts(list).contains("暂不支持该类型消息"));
        assertTrue(texts(list), texts(list).contains("[暂不支持该类型消息，请升级App]"));
    }

    @Test
    public void aRedEnvelopeShowsItsTitleAndATapOpensItAndAnExpiredOneSaysSo() throws Exception {
        // m1 is alice's own envelope, ending a day from now (86,400,000 ms). m2 is bob's, with
        // endTime 1000 ms after the epoch, long past, so its card must say it has expired. Its
        // card also names bob as sender.
        ServerRows.put("/getImService/getMessages?toUsername=bob", "[" + envelope("m1", "alice", "Happy new year", System.currentTimeMillis() + 86_400_000L)
                + "," + envelope("m2", "bob", "Team lunch", 1000L) + "]");
        ConversationDetailActivity chat = openChatWithBob();
        RecyclerView list = chat.findViewById(R.id.recycle_class_list);
        waitUntil(() -> texts(list).contains("Team lunch"));
        assertTrue(texts(list), texts(list).contains("Happy new year") && texts(list).contains("红包已过期") && texts(list).contains("Bob的现金红包"));

        View card = card(list, "Happy new year");
        // The card must be laid out with a height before the tap, or the click would not reach a
        // shown card.
        assertTrue(card.getHeight() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a tap a moment after the last
        card.performClick();
        // The tap on alice's unexpired envelope opens the result screen, which shows the same
        // title.
        Activity opened = ServerRows.open(chat);
        assertEquals(OpenEnvelopeResultActivity.class, opened.getClass());
        assertEquals("Happy new year", ((TextView) opened.findViewById(R.id.tv_redpacket_title)).getText().toString());
    }

    @Test
    public void aRedEnvelopeAlreadyReceivedSaysSoInsteadOfOfferingIt() throws Exception {
        ServerRows.put("/getImService/getMessages?toUsername=bob", "["
                + envelope("m4", "bob", "Coffee", System.currentTimeMillis() + 86_400_000L).replace("\\\"flag", "\\\"received\\\":true,\\\"flag") + "]");
        RecyclerView list = openChatWithBob().findViewById(R.id.recycle_class_list);
        waitUntil(() -> texts(list).contains("Coffee"));
        // Such a card shows the taken state and no prompt to take it.
        assertTrue(texts(list), texts(list).contains("已领取") && !texts(list).contains("点击领取"));
    }

    @Test
    public void aReceivedRedEnvelopeCardInTheChatFeedNamesItsSender() throws Exception {
        // a partner's envelope as the chat feed holds it (a message of the server, typed as the app types it), shown
        // through the feed's binding adapter with the chat's type resolver
        ChatBean chat = new ChatBean();
        chat.setFromId("bob");
        chat.setToId("alice");
        // Type 3 with the redPacket flag matches the server rows. setLocalMessageType is handed
        // the bean and its parsed body, as the chat does for server messages, before the feed
        // shows it.
        chat.setMsgType(3);
        chat.setMsgContent("{\"flag\":\"redPacket\",\"title\":\"Lucky draw\",\"fromNickname\":\"Bob\",\"endTime\":\""
                + (System.currentTimeMillis() + 86_400_000L) + "\",\"money\":\"666\",\"orderNo\":\"om5\"}");
        SendMsgManager.getInstance().setLocalMessageType(chat, new Gson().fromJson(chat.getMsgContent(), MessageBean.class), false);
        ObservableArrayList<ChatBean> items = new ObservableArrayList<>();
        items.add(chat);
        // The feed is made the main activity's content so it is attached and lays out its row.
        FeedView feed = new FeedView(main);
        main.setContentView(feed);
        FeedBindingAdapters.bindFeedView(feed, items, new ConversationDetailViewModel().messageTypeResolver, null, null, null,
                Boolean.TRUE, Boolean.FALSE, null, null, null, Boolean.TRUE);
        waitUntil(() -> texts(feed).contains("Lucky draw"));
        assertTrue(texts(feed), texts(feed).contains("Bob的现金红包"));
    }

    @Test
    public void aMessageTheServerMarksDeletedLeavesTheChatsLoadedMessages() throws Exception {
        // the chat's view model reads the partner and the messages through the IM api
        ServerRows.put("/getImApi/getUserInfo?peerId=bob", "{\"nickname\":\"Bob\",\"relation\":1}");
        ServerRows.put("/getImApi/getMessages?peerId=bob", "[" + text("m1", "早上好", 0) + "," + text("m2", "sent by mistake", 0) + "]");
        ConversationDetailViewModel chat = new ConversationDetailViewModel();
        chat.peerId = "bob";
        chat.fetchMessages(System.currentTimeMillis() + "", true);
        waitUntil(() -> chat.messages.size() == 2);

        // bob deletes his second message; the next page names it as deleted (status 4)
        ServerRows.put("/getImApi/getMessages?peerId=bob", "[" + text("m2", "sent by mistake", 4) + "]");
        chat.fetchMessages(System.currentTimeMillis() + "", true);
        // The second page has only m2 with status 4. The wait ends when the list drops to 1 and m1
        // remains, so a deleted message takes its loaded copy out instead of being added.
        waitUntil(() -> chat.messages.size() == 1);
        assertEquals(1, chat.messages.size());
        assertEquals("m1", chat.messages.get(0).getMessageId());
    }

    @Test
    public void aSystemMessageWithALinkButNoTextShowsTheLink() throws Exception {
        // messageType 2 with a body holding only textClick; the row must still show that link
        // text.
        ServerRows.put("/getImService/getMessages?toUsername=bob", "[{\"id\":\"m1\",\"fromUsername\":\"bob\",\"toUsername\":\"alice\","
                + "\"messageType\":2,\"messageBody\":\"{\\\"textClick\\\":\\\"查看详情\\\"}\",\"createTime\":\"1700000000000\"}]");
        RecyclerView list = openChatWithBob().findViewById(R.id.recycle_class_list);
        waitUntil(() -> texts(list).contains("查看详情"));
        assertTrue(texts(list), texts(list).contains("查看详情"));
    }

    @Test
    public void aPartnersRedEnvelopeOpenedWithKaiShowsTheResultAndTheChatGoesOn() throws Exception {
        ServerRows.put("/getImService/getMessages?toUsername=bob", "[" + envelope("m3", "bob", "Lucky draw", System.currentTimeMillis() + 86_400_000L) + "]");
        // envelope builds orderNo as "o" plus the id, so m3's order is om3. The status row says it
        // is not yet received, and the tap then shows the open pop-up.
        ServerRows.put("/getRedPacketService/getRedPacketStatus?orderNo=om3", "{\"receiveStatus\":false,\"fromUsername\":\"bob\",\"fromAvatar\":\"\"}");
        ConversationDetailActivity chat = openChatWithBob();
        RecyclerView list = chat.findViewById(R.id.recycle_class_list);
        waitUntil(() -> texts(list).contains("Lucky draw"));
        View card = card(list, "Lucky draw");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a tap a moment after the last
        card.performClick();
        waitUntil(() -> chat.pop_open_red_envelope.isShown());
        // The pop-up shows the sender's nickname above the envelope title.
        assertTrue(texts(chat.pop_open_red_envelope), texts(chat.pop_open_red_envelope).contains("Bob\nLucky draw"));
        assertEquals("关闭", ServerRows.shown(chat.pop_open_red_envelope.findViewById(R.id.close)));
        ServerRows.tap(chat.pop_open_red_envelope.findViewById(R.id.close)); // closed unopened, then tapped again
        assertEquals(View.GONE, chat.pop_open_red_envelope.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        card.performClick();
        // After the pop-up is closed unopened, a second tap on the card must show it again.
        waitUntil(() -> chat.pop_open_red_envelope.isShown());

        View open = chat.pop_open_red_envelope.findViewById(R.id.open_red_envelope);
        assertEquals("开", ServerRows.shown(open));
        ServerRows.tap(open); // where it stands
        assertEquals(OpenEnvelopeResultActivity.class, ServerRows.open(chat).getClass());
        // The grab request must name the envelope's order, om3.
        assertTrue(ServerRows.received("/getRedPacketService/grabRedPacket").contains("\"orderNo\":\"om3\""));
        RecyclerView rows = DataBindingUtil.<FragmentConversationListBinding>getBinding(AppStart.tab(main, "/homeMessage").tabFragment.getView()).recyclerView;
        // After the grab, the messages tab's first row shows a system message, and a post marked
        // REDPACKET_RECEIVED reaches the send path.
        waitUntil(() -> texts(rows).contains("[系统消息]"));
        assertTrue(texts(rows), texts(rows.getChildAt(0)).contains("[系统消息]"));
        assertTrue(ServerRows.received("/getInstance/postMultipart").contains("REDPACKET_RECEIVED"));
    }

    @Test
    public void aLoneFaceGoesAsABigEmoji() throws Exception {
        ConversationDetailActivity chat = openChatWithBob();
        CSDNEditText input = chat.findViewById(R.id.edittextcomment);
        input.setText("[face]smile[/face]");
        chat.findViewById(R.id.ll_input_send).performClick();
        waitUntil(() -> stored().size() == 1 && stored().get(0).getSendStatus() == 2);
        // A text that is only one face tag is stored as type 5, and the conversation's last
        // message becomes the emoji label instead of the tag.
        assertEquals(5, stored().get(0).getMsgType());
        assertEquals("[表情]", IMDBDao.getInstance(chat).queryConversationById("bob").getLastMsg());
    }

    @Test
    public void aVideoSharedFromTheHomeFeedToAPartnerShowsInTheirChat() throws Exception {
        // the share page's list of recent conversations
        ServerRows.put("/getInstance/getConversationList", CONVERSATIONS);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        ((View) ServerRows.withText(home.tabManager.tabLayout, "视频").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The current tab's fragment lists the videos from the feed row put in setup.
        RecyclerView videos = ((FeedListFragment) home.tabManager.getCurrentFragment()).getRecyclerView();
        waitUntil(() -> videos.getChildCount() >= 1);

        // the row's share button, the sheet's 私信 row, the recent conversations (the server's two), Bob, confirm
        videos.getChildAt(0).findViewById(R.id.iv_feed_video_more).performClick();
        // The share sheet is the latest popup window the app showed; its rows are read after
        // idling.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信", ServerRows.shown(sheet.findViewById(R.id.ll_weixin_1)));
        assertEquals("私信", ServerRows.shown(sheet.findViewById(R.id.ll_Im)));
        sheet.findViewById(R.id.ll_Im).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The picker is opened by the class name in the started intent, so the test does not name
        // the share screen's class.
        Activity share = start.open(Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick);
        RecyclerView people = share.findViewById(R.id.rv_follow_list);
        // The two rows are bob then carol by update time, so the tap on the first picks bob.
        waitUntil(() -> people.getChildCount() == 2);
        people.getChildAt(0).performClick();
        // The confirm dialog's buttons are read after idling, so their text is set.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dig_affirm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消", ServerRows.shown(ShadowDialog.getLatestDialog().findViewById(R.id.dig_cancel)));
        assertEquals("发送", ServerRows.shown(confirm));
        ServerRows.tap(confirm);

        waitUntil(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent route = shadowOf(share).getNextStartedActivity();
        // After confirming, the share screen routes to bob's chat.
        assertEquals("bob", route.getStringExtra("mUsername"));
        RecyclerView list = start.open(ConversationDetailActivity.class, route).findViewById(R.id.recycle_class_list);
        // The chat must list one message, the shared video. The post must have sent it as type 3
        // with its title, to bob.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertTrue(texts(list), texts(list).contains("Gradle in ten minutes"));
        String sent = ServerRows.received("/getInstance/postMultipart");
        assertTrue(sent, sent.contains("Gradle in ten minutes") && sent.contains("\"messageType\":\"3\"") && sent.contains("\"toUsername\":\"bob\""));
    }

    @Test
    public void bobsMessageComesOverTheChatSocketIntoTheOpenChatAndTheMessagesTabAndTheReplyReachesBob() throws Exception {
        ConversationDetailActivity chat = openChatWithBob();
        RecyclerView list = chat.findViewById(R.id.recycle_class_list);
        BlockingQueue<String> toBob = new LinkedBlockingQueue<>();
        // Bob's own socket, opened the way the app's service opens one, collects each frame sent
        // to bob.
        JWebSocketClient bob = chatSocket("bob", toBob);

        // posted as the app posts a message; carol's is not one for bob's chat
        send("bob", "alice", "在吗？");
        // Carol's message to alice must show in the messages tab but not in bob's open chat.
        send("carol", "alice", "see you at six");
        RecyclerView rows = DataBindingUtil.<FragmentConversationListBinding>getBinding(AppStart.tab(main, "/homeMessage").tabFragment.getView()).recyclerView;
        waitUntil(() -> texts(list).contains("在吗？") && texts(rows).contains("see you at six"));
        // Only bob's message is in the chat, so the adapter holds one item.
        assertEquals(1, list.getAdapter().getItemCount());
        View bobsRow = (View) ServerRows.withText(rows, "在吗？").getParent();
        // The loop climbs from the text to the row that is a direct child of the list, where the
        // unread count view is found.
        while (bobsRow.getParent() != rows) {
            bobsRow = (View) bobsRow.getParent();
        }
        // Bob's row counts one unread message.
        assertEquals("1", ((TextView) bobsRow.findViewById(R.id.tv_conversation_list_nums)).getText().toString());

        ((CSDNEditText) chat.findViewById(R.id.edittextcomment)).setText("在的");
        chat.findViewById(R.id.ll_input_send).performClick();
        // The reply must reach bob's socket within 10 seconds as a frame naming alice as sender; a
        // null poll fails the assert.
        String reply = toBob.poll(10, TimeUnit.SECONDS);
        assertTrue(reply, reply.contains("在的") && reply.contains("\"from\":\"alice\""));
        bob.close();
    }

    /** The messages tab lists the server's conversations; a tap on Bob's opens the chat the app routes to. */
    private ConversationDetailActivity openChatWithBob() throws Exception {
        MainActivity.HomeTagView messages = AppStart.tab(main, "/homeMessage");
        messages.barLayout.performClick();
        FragmentConversationListBinding tab = DataBindingUtil.getBinding(messages.tabFragment.getView());
        // the tab loads the list twice as it opens (its first load, the click's latest messages): a load landing after
        // the tap would write the server's row over the chat's sent message
        int[] loads = {0};
        // The observer counts each reload that reports true. The wait below needs two such loads
        // and both rows before the tap, so no load lands after the chat opens.
        tab.getConversationListViewModel().listReloaded.observeForever(loaded -> loads[0] += loaded ? 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = tab.recyclerView;
        waitUntil(() -> loads[0] >= 2 && rows.getChildCount() == 2);
        assertTrue(texts(rows.getChildAt(0)).contains("lunch at noon?"));
        // Row 0 is bob's, the newer conversation.
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click only queues an intent. That intent carries bob as mUsername and is then opened
        // as the chat.
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals("bob", route.getStringExtra("mUsername"));
        ConversationDetailActivity chat = start.open(ConversationDetailActivity.class, route);
        // the list is handed its adapter when the partner's profile answers; the title shows the partner
        waitUntil(() -> ((RecyclerView) chat.findViewById(R.id.recycle_class_list)).getAdapter() != null);
        // The title shows bob's nickname from the profile row.
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        return chat;
    }

    private static String video(String id, String title) {
        // Builds a short video feed item of type 3 with the given id and title; the share test
        // looks for that title in the chat and in the sent post.
        return "{\"product_type\":\"short_video\",\"product_id\":\"" + id + "\",\"ext\":{\"type\":3,\"title\":\"" + title
                + "\",\"cover\":\"https://img.example/" + id + ".png\",\"shareUrl\":\"https://v.example/" + id + "\"}}";
    }

    /** A text message of bob's to alice as the server lists it, with its status (4: deleted). */
    private static String text(String id, String words, int status) {
        // The message body is JSON held as an escaped string inside the row, with the words under
        // textTip and the status under messageStatusForNet.
        return "{\"id\":\"" + id + "\",\"fromUsername\":\"bob\",\"toUsername\":\"alice\",\"messageType\":0,\"messageStatusForNet\":" + status
                + ",\"messageBody\":\"{\\\"textTip\\\":\\\"" + words + "\\\"}\",\"createTime\":\"1700000000000\"}";
    }

    private static String envelope(String id, String from, String title, long endTime) {
        // The envelope goes to the other party: bob's to alice, alice's to bob. Its body, an
        // escaped JSON string, carries the redPacket flag, title, endTime, money and an orderNo of
        // "o" plus the id, for example om3 for m3.
        return "{\"id\":\"" + id + "\",\"fromUsername\":\"" + from + "\",\"toUsername\":\"" + (from.equals("bob") ? "alice" : "bob") + "\",\"messageType\":3,"
                + "\"messageBody\":\"{\\\"flag\\\":\\\"redPacket\\\",\\\"title\\\":\\\"" + title + "\\\",\\\"endTime\\\":\\\"" + endTime
                + "\\\",\\\"money\\\":\\\"666\\\",\\\"orderNo\\\":\\\"o" + id + "\\\"}\",\"createTime\":\"1700000000000\"}";
    }

    /** A user's chat socket as the app's service opens it: a link request, then a hello that the server answers (5). */
    private static JWebSocketClient chatSocket(String user, BlockingQueue<String> frames) throws Exception {
        // The link request's data gives the socket address, the first of linkServers, and the
        // imToken used in the handshake.
        JsonObject link = JsonParser.parseString(post("/getApi/postImTokenLink", RequestBody.create(MediaType.get("application/json"),
                "{\"userId\":\"" + user + "\"}"))).getAsJsonObject().getAsJsonObject("data");
        JWebSocketClient socket = new JWebSocketClient(URI.create("wss://" + link.getAsJsonArray("linkServers").get(0).getAsString())) {
            @Override
            public void onMessage(String frame) {
                frames.add(frame);
            }
        };
        assertTrue(socket.connectBlocking(10, TimeUnit.SECONDS));
        // The handshake body names the user, the token from the link and fixed client fields. The
        // queue's head is the assert message, so a wrong first frame is printed.
        socket.send(new Gson().toJson(new HeartbeatAndShakehandsBean("1.0", 2, 0,
                new HeartbeatAndShakehandsBean.BodyBean(user, "CSDN-APP", link.get("imToken").getAsString(), "CSDN-private-MSG", "6.9.4"))));
        assertTrue(String.valueOf(frames.peek()), frames.poll(10, TimeUnit.SECONDS).contains("\"cmdId\":\"5\""));
        return socket;
    }

    /** A text message sent as the app sends one (SendMsgManager's multipart form). */
    private static void send(String from, String to, String text) throws IOException {
        // The multipart post goes to the same path the app sends on; the socket test expects the
        // server to pass bob's post on to alice's open socket.
        post("/getInstance/postMultipart", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("messageBody", text)
                .addFormDataPart("toUsername", to).addFormDataPart("fromUsername", from).addFormDataPart("messageType", "0").build());
    }

    private static String post(String path, RequestBody body) throws IOException {
        // try-with-resources closes the response once its body has been read into a string.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(ApiConfig.BASE_HOST + path).post(body).build()).execute()) {
            return answer.body().string();
        }
    }

    /** The envelope card that shows the title. */
    private static View card(RecyclerView list, String title) {
        // withText finds the view holding the title. The loop then climbs its parents to the card
        // root with id ll_envelope_bg, the view that takes the tap.
        View card = ServerRows.withText(list, title);
        while (card.getId() != R.id.ll_envelope_bg) {
            card = (View) card.getParent();
        }
        return card;
    }

    private static List<ChatBean> stored() {
        // Reads bob's messages through the app's own dao instance, so the asserts see what the
        // chat stored.
        return IMDBDao.getInstance(RuntimeEnvironment.getApplication()).queryAll("bob");
    }
}
