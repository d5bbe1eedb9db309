/*
 * Process-wide singleton that sends chat messages as multipart POSTs and keeps the local database
 * and EventBus subscribers in step. sendMessage stores a new chat row to obtain an id and
 * refreshes the conversation's preview through getLastMessage. It then builds form parts according
 * to msgType and enqueues the request. The async callback sets sendStatus (2 on success, 3 on
 * failure), notifies registered listeners on success, and writes the row back. setLocalMessageType
 * must run before getLastMessage or sendMessage, because the preview text is chosen by the local
 * type string it stores.
 */
package net.torrilor.csdnplus.module.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.entity.ImSendMessageResponse;
import net.torrilor.csdnplus.module.im.socket.MessageBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BrowserIdProvider;
import unnamed.CallbackMarker;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageUtils;
import unnamed.Logger5;
import unnamed.OaidCache;
import unnamed.PathUtils;
import unnamed.StringUtils2;
import unnamed.UserSession;

public class SendMsgManager {
    /**
     * Text counts as code only when it is longer than 6 characters and both starts and ends with
     * this fence: "```a```" (length 7) qualifies, while "``````" (length 6) does not.
     */
    private static final String CODE_TAG = "```";
    private static final String FLAG_GRAPHIC = "graphic";
    private static final String FLAG_RED_ENVELOPE = "redEnvelope";
    private static final String FLAG_RED_PACKET = "redPacket";
    private static final int MSG_TYPE_ASK = 7;
    private static final int MSG_TYPE_BIG_EMOJI = 5;
    private static final int MSG_TYPE_IMAGE = 1;
    private static final int MSG_TYPE_RED_PACKET_GRAPHIC = 3;
    private static final int MSG_TYPE_SYSTEM = 2;
    private static final int MSG_TYPE_SYSTEM_NOTIFICATION = 8;
    private static final int MSG_TYPE_TEXT = 0;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile SendMsgManager mInstance;
    private List<OnSendMessageListener> onMessageListenerList = new ArrayList();

    private SendMsgManager() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static SendMsgManager getInstance() {
        if (mInstance == null) {
            synchronized (SendMsgManager.class) {
                if (mInstance == null) {
                    mInstance = new SendMsgManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null is ignored, and an instance already present (by equals) is not added twice, so each
     * listener is called once per success.
     */
    public void addSendMessageListener(OnSendMessageListener onSendMessageListener) {
        if (this.onMessageListenerList == null) {
            this.onMessageListenerList = new ArrayList();
        }
        if (onSendMessageListener != null && !this.onMessageListenerList.contains(onSendMessageListener)) {
            this.onMessageListenerList.add(onSendMessageListener);
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeSendMessageListener(OnSendMessageListener onSendMessageListener) {
        if (this.onMessageListenerList != null) {
            this.onMessageListenerList.remove(onSendMessageListener);
        }
    }

    /**
     * Parses the stored JSON content again. The chat's local message type must be non-null,
     * because a Java switch on a null String throws NullPointerException.
     */
    public String getLastMessage(ChatBean chatBean) {
        return getLastMessage(new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class), chatBean.getLocalMessageType());
    }

    /**
     * When isSend is false, the pending chat is posted to EventBus before the upload starts. The
     * same ChatBean object is updated in place by the async callback, so callers see its status
     * change later.
     */
    public void sendMessage(final ChatBean mChatBean, boolean isSend) {
        ChatBean chatBean = mChatBean;
        final MessageBean messageBean = new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class);
        // Type 2 chats are never stored here, and an id of 0 or less means not yet stored. The row
        // id becomes both id and messageId; on success the server's id replaces the messageId.
        if (chatBean.getMsgType() != 2 && chatBean.getId() <= 0) {
            long insertId = IMDBDao.getInstance(CSDNApp.csdnApp).insertChat(chatBean, chatBean.getToId());
            chatBean.setId((int) insertId);
            chatBean.setMessageId(insertId + "");
            IMDBDao.getInstance(CSDNApp.csdnApp).updateChatById(chatBean, chatBean.getToId());
        }
        // Without a conversation row for toId, no preview is updated and no conversation event is
        // posted at any later step.
        final ConversationBean conversationBean = IMDBDao.getInstance(CSDNApp.csdnApp).queryConversationById(chatBean.getToId());
        if (conversationBean != null) {
            conversationBean.setLastTime(System.currentTimeMillis() + "");
            conversationBean.setLastMsgType(chatBean.getMsgType() + "");
            conversationBean.setLastMsg(getLastMessage(messageBean, chatBean.getLocalMessageType()));
            IMDBDao.getInstance(CSDNApp.csdnApp).insertConversation(conversationBean);
            EventBus.getDefault().post(conversationBean);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Types 0 and 5 send the raw text, type 1 uploads an image plus JSON, and types 2 and 3
        // send the JSON content. Any other type gets no body part, only the common fields.
        if (chatBean.getMsgType() != 0 && chatBean.getMsgType() != 5) {
            if (chatBean.getMsgType() == 1) {
                // For images the text holds a URI string. An empty text, empty folder or null
                // compressed file skips the image part without failing, so the request goes out
                // with the JSON parts only.
                String text = chatBean.getText();
                if (StringUtils2.isNotEmpty(text)) {
                    try {
                        String pathFromUri = PathUtils.getPathFromUri(CSDNApp.csdnApp, Uri.parse(text));
                        String fileName = ImageUtils.getFileName(pathFromUri);
                        String removeSuffix = ImageUtils.removeSuffix(pathFromUri, fileName);
                        Logger5.d("PostBlinkActivity", "fileName:" + fileName + "  mSavePath:" + removeSuffix);
                        if (StringUtils2.isNotEmpty(removeSuffix)) {
                            File compressImageToFit = ImageUtils.compressImageToFit(fileName, removeSuffix);
                            if (compressImageToFit != null && StringUtils2.isNotEmpty(compressImageToFit.getAbsolutePath())) {
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), compressImageToFit);
                                // If decoding returns null, the resulting exception is caught
                                // below and the message is marked failed without an upload.
                                Bitmap bitmap = BitmapFactory.decodeFile(compressImageToFit.getAbsolutePath());
                                int height = bitmap.getHeight();
                                int width = bitmap.getWidth();
                                new StringBuilder().append("通过bitmap获取到的图片大小").append("width: ").append(width).append(" height: ").append(height);
                                // The size is read from the compressed file and written into the
                                // content before the JSON parts are added, so both the request and
                                // the stored row carry it.
                                messageBean.setWidth(width);
                                messageBean.setHeight(height);
                                chatBean.setMsgContent(new Gson().toJson(messageBean));
                                if (compressImageToFit.exists()) {
                                    // The file name is URL-encoded as UTF-8 for the part's
                                    // filename.
                                    builder.addFormDataPart("image", URLEncoder.encode(compressImageToFit.getName(), "UTF-8"), requestBody);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from path lookup, compression or decoding marks the chat
                        // failed (3), notifies subscribers and saves it, then returns before any
                        // request is made.
                        e.printStackTrace();
                        chatBean.setSendStatus(3);
                        EventBus.getDefault().post(chatBean);
                        IMDBDao.getInstance(CSDNApp.csdnApp).updateChatById(chatBean, chatBean.getToId());
                        if (conversationBean != null) {
                            EventBus.getDefault().post(conversationBean);
                        }
                        return;
                    }
                }
                // Reached unless path resolution, compression or decoding threw, so the JSON part
                // is sent for every image that gets uploaded.
                builder.addFormDataPart("messageBody", chatBean.getMsgContent()).addFormDataPart("extBody", chatBean.getMsgContent());
            } else if (chatBean.getMsgType() == 2 || chatBean.getMsgType() == 3) {
                builder.addFormDataPart("messageBody", chatBean.getMsgContent()).addFormDataPart("extBody", chatBean.getMsgContent());
            }
        } else {
            builder.addFormDataPart("messageBody", chatBean.getText());
        }
        // Type 2 chats are never posted to EventBus anywhere in this method.
        if (chatBean.getMsgType() != 2 && !isSend) {
            EventBus.getDefault().post(chatBean);
        }
        // Every request carries the recipient, sender, decimal message type, fixed client and app
        // ids, device id and oaid, whatever the branch above added.
        builder.addFormDataPart("toUsername", chatBean.getToId()).addFormDataPart("fromUsername", UserSession.getUserName()).addFormDataPart("messageType", "" + chatBean.getMsgType()).addFormDataPart("fromClientType", "AOS").addFormDataPart("appId", "CSDN-APP").addFormDataPart("fromDeviceId", BrowserIdProvider.getBrowserId(CSDNApp.csdnApp)).addFormDataPart("oaid", OaidCache.getOaid());
        // The request runs asynchronously. The callbacks work on mChatBean, the same object as
        // chatBean, and on the conversationBean captured above.
        ApiClient.getInstance().postMultipart(builder.build()).enqueue(new ApiCallback<ResponseResult<ImSendMessageResponse>>() {
            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<ImSendMessageResponse>> apiCall, Throwable throwable) {
                // On network failure a type 2 chat only has its status set; nothing is posted or
                // saved for it.
                mChatBean.setSendStatus(3);
                if (mChatBean.getMsgType() != 2) {
                    EventBus.getDefault().post(mChatBean);
                    IMDBDao.getInstance(CSDNApp.csdnApp).updateChatById(mChatBean, mChatBean.getToId());
                    if (conversationBean != null) {
                        EventBus.getDefault().post(conversationBean);
                    }
                }
            }

            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<ImSendMessageResponse>> apiCall, ApiResponse<ResponseResult<ImSendMessageResponse>> apiResponse) {
                try {
                    if (mChatBean.getMsgType() != 2) {
                        // Success needs an HTTP success, a non-null body and a true status. If
                        // data is still null, the status is left as it was, though the finally
                        // block still posts and saves.
                        if (apiResponse.isSuccessful() && apiResponse.body() != null && apiResponse.body().isStatus()) {
                            if (apiResponse.body().data != null) {
                                mChatBean.setSendStatus(2);
                                // Listeners run before the server messageId is applied, so they
                                // still see the local insert id.
                                for (OnSendMessageListener onSendMessageListener : onMessageListenerList) {
                                    onSendMessageListener.onSendMsgSuccess(mChatBean);
                                }
                                mChatBean.setMessageId(apiResponse.body().data.getMessageId());
                                // For images the content is replaced by JSON holding only textTip
                                // with the server image URL, so the saved row no longer has width
                                // and height.
                                if (mChatBean.getMsgType() == 1) {
                                    JSONObject jSONObject = new JSONObject();
                                    jSONObject.put("textTip", apiResponse.body().data.getImageUrl());
                                    mChatBean.setMsgContent(jSONObject.toString());
                                }
                            }
                        } else {
                            // sendTime is refreshed to the failure time.
                            mChatBean.setSendStatus(3);
                            mChatBean.setSendTime(System.currentTimeMillis() + "");
                        }
                    }
                } catch (Exception e) {
                    mChatBean.setSendTime(System.currentTimeMillis() + "");
                    mChatBean.setSendStatus(3);
                } finally {
                    // Runs after every outcome. Image chats are saved but not posted here; other
                    // types are posted. For non-system chats the conversation gets hasReplied 1
                    // and is posted again.
                    if (mChatBean.getMsgType() != 2) {
                        if (mChatBean.getMsgType() != 1) {
                            EventBus.getDefault().post(mChatBean);
                        }
                        if (conversationBean != null) {
                            conversationBean.setHasReplied(1);
                            EventBus.getDefault().post(conversationBean);
                        }
                        IMDBDao.getInstance(CSDNApp.csdnApp).updateChatById(mChatBean, mChatBean.getToId());
                    }
                }
            }
        });
    }

    /**
     * Sets the local type from msgType and direction; getLastMessage relies on it. Only the first
     * switch on msgType decides the family, and for type 0 a null textTip throws.
     */
    public void setLocalMessageType(ChatBean chatBean, MessageBean messageBean, boolean isSend) {
        String defaultType;
        switch (chatBean.getMsgType()) {
            case 0:
                chatBean.setLocalMessageType(isSend ? "SEND_TEXT" : "RECEIVE_TEXT");
                String textTip = messageBean.getTextTip();
                // Example: textTip "```int a;```" is longer than 6 characters and fenced on both
                // ends, so a sent message becomes SEND_CODE instead of SEND_TEXT.
                if (textTip.length() > 6 && textTip.startsWith(CODE_TAG) && textTip.endsWith(CODE_TAG)) {
                    chatBean.setLocalMessageType(isSend ? "SEND_CODE" : "RECEIVE_CODE");
                    return;
                }
                return;
            case 1:
                chatBean.setLocalMessageType(isSend ? "SEND_IMAGE" : "RECEIVE_IMAGE");
                return;
            case 2:
                chatBean.setLocalMessageType("SYSTEM_TIP");
                return;
            case 3:
                // The flags are mutually exclusive strings, so at most one branch applies. An
                // unknown or null flag leaves the previous local type untouched, and redEnvelope
                // ignores direction.
                String flag = messageBean.getFlag();
                if (FLAG_RED_PACKET.equals(flag)) {
                    chatBean.setLocalMessageType(isSend ? "SEND_REDENVELOPE" : "RECEIVE_REDENVELOPE");
                }
                if (FLAG_RED_ENVELOPE.equals(flag)) {
                    chatBean.setLocalMessageType("RECEIVE_TASK_REDENVELOPE");
                }
                if (FLAG_GRAPHIC.equals(flag)) {
                    chatBean.setLocalMessageType(isSend ? "SEND_GRAPHIC" : "RECEIVE_GRAPHIC");
                    return;
                }
                return;
            // Types 4, 6 and any value not listed fall to the direction-based default. The
            // position of default among the cases does not affect matching.
            case 4:
            case 6:
            default:
                if (isSend) {
                    defaultType = "SEND_DEFAULT";
                } else {
                    defaultType = "RECEIVE_DEFAULT";
                }
                chatBean.setLocalMessageType(defaultType);
                return;
            case 5:
                chatBean.setLocalMessageType(isSend ? "SEND_BIG_EMOJI" : "RECEIVE_BIG_EMOJI");
                return;
            // Types 7 and 8 always map to receive types, whatever isSend says.
            case 7:
                chatBean.setLocalMessageType("RECEIVE_ASK");
                return;
            case 8:
                chatBean.setLocalMessageType("RECEIVE_SYSTEM_NOTIFICATION");
                return;
        }
    }

    /**
     * Maps a local type to fixed bracketed preview labels. For some types it uses message text,
     * title or content when present, and unknown or DEFAULT types get the unsupported-type label.
     * A null str throws NullPointerException.
     */
    public String getLastMessage(MessageBean messageBean, String str) {
        switch (str) {
            case "SEND_BIG_EMOJI":
            case "RECEIVE_BIG_EMOJI":
                return "[表情]";
            case "SEND_CODE":
            case "RECEIVE_CODE":
                return "[代码消息]";
            case "SEND_TEXT":
            case "RECEIVE_TEXT":
                String textTip = messageBean.getTextTip();
                // Repeats the code-fence rule, so a stored TEXT chat whose text is fenced still
                // previews as code.
                if (textTip.length() > 6 && textTip.startsWith(CODE_TAG) && textTip.endsWith(CODE_TAG)) {
                    return "[代码消息]";
                }
                return textTip;
            case "RECEIVE_SYSTEM_NOTIFICATION":
                // Notifications and ask messages preview their title when it is non-empty;
                // otherwise they fall back to their fixed label.
                if (!TextUtils.isEmpty(messageBean.getTitle())) {
                    return messageBean.getTitle();
                }
                return "[系统通知]";
            case "RECEIVE_GRAPHIC":
            case "SEND_GRAPHIC":
                return "[图文消息]";
            case "SEND_IMAGE":
            case "RECEIVE_IMAGE":
                return "[图片消息]";
            case "RECEIVE_REDENVELOPE":
            case "SEND_REDENVELOPE":
            case "RECEIVE_TASK_REDENVELOPE":
                // Red packets of all three kinds preview their content when it is non-empty.
                if (!TextUtils.isEmpty(messageBean.getContent())) {
                    return messageBean.getContent();
                }
                return "[红包消息]";
            case "SYSTEM_TIP":
                return "[系统消息]";
            case "RECEIVE_ASK":
                if (!TextUtils.isEmpty(messageBean.getTitle())) {
                    return messageBean.getTitle();
                }
                return "[邀请回答]";
            default:
                return "[暂不支持该类型消息]";
        }
    }
}
