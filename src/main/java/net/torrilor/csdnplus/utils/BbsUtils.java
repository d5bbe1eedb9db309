/*
 * Forum helpers. Most are static methods, and some live on a lazily created singleton. Request
 * methods build a GET URL from Constants.MS_HOST plus the current session id and add it to the
 * shared CSDNApp.mQueue Volley queue. Answers go to a listener the caller supplies, except the
 * post-permission check, which stores its result in instance fields that the getters read later.
 * The class also validates picked image URIs and maps them to MediaStore URIs, turns topic JSON
 * into TopicSummary objects, and strips a trailing face code from text. It opens a share popup for
 * Weibo, WeChat, QQ and Qzone, and renders post HTML into a TextView whose links open WebActivity
 * through the static mAct.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.QuoteSpan;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.WebActivity;
import net.torrilor.csdnplus.bean.BbsSection;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.bean.TopicSummary;
import net.torrilor.csdnplus.dataviews.CSDNWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

/***
 * 论坛工具类
 */
public class BbsUtils {

    /**
     * Public result and request codes; none of them is read anywhere inside this class.
     */
    public static final int CANCEL_POST_TOPIC = 6938;
    public static final int POST_TOPIC = 6939;
    public static final int NO_SELECT_TAGS = 6937;
    public static final int MIN_TAGS = 1, MAX_TAGS = 5;
    /**
     * Must be assigned before any link prepared by setUrlClick is tapped, because that click
     * handler starts WebActivity from this Activity.
     */
    public static Activity mAct; // 引入的Activity
    public static boolean isSectionListShow = false; // 子版块列表是否显示
    public static boolean isTopicDelete = false; // 帖子是否被删除(默认没有删除)
    /**
     * Created eagerly; getInst only rebuilds it if this public field has been set to null.
     */
    public static BbsUtils bbsUtils = new BbsUtils();

    // 可发帖子的版块
    public List<BbsSection> mInSecs;
    private static final String TAG = "BbsUtils";
    /**
     * Receives the user_identity answer; setCidListener must be called before getIdentity, because
     * the request captures whatever listener is set at that moment.
     */
    private Response.Listener<String> mCidListener = null;

    // 所有板块
    public List<BbsSection> mAllSecList = new ArrayList<>();
    /**
     * Both fields are written only by canCreateTopic's response callback, so they reflect the last
     * completed check; a later success leaves the old failure message in place.
     */
    private boolean isCreateTopic = false; // 是否能发帖
    private String isCreateTopicMsg = null; // 不能发帖的原因

    /**
     * Private so that instances come only from the shared field or getInst.
     */
    private BbsUtils() {
    }

    public static BbsUtils getInst() {
        return bbsUtils != null ? bbsUtils : (bbsUtils = new BbsUtils());
    }

    // 获取用户身份
    public void getIdentity(Context context, String userName) {
        // Query order is SessionId then username; context is not used.
        StringBuilder url = new StringBuilder(Constants.MS_HOST).append("/api/v2/bbs/user_identity?SessionId=");
        url.append(CSDNApp.getSessionId()).append("&username=" + userName);
        StringRequest strReq = new StringRequest(url.toString(), mCidListener, null);
        CSDNApp.mQueue.add(strReq);
    }

    public void setCidListener(Response.Listener<String> cidListenter) {
        mCidListener = cidListenter;
    }

    // 去掉字符串中的空格,无论多少
    public static String clrSpaces(String src) {
        return src.replace(" ", "").replace("　", "");
    }

    /**
     * 获取图片Uri的编码路径,不是图片时返回null
     */

    public static String converUri(Uri data, Context context) {
        // Returns the encoded path only when checkIsImage accepts the URI string, otherwise toasts
        // and returns null; any exception while checking is caught, toasted and also turned into
        // null.
        try {
            String urir = data.toString();
            String path = data.getEncodedPath();
            if (!checkIsImage(urir)) {
                Toast.makeText(context, "请选择图片文件类型", Toast.LENGTH_SHORT).show();
            } else {
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "图片位置错误,请选择其他文件夹！", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    public static Uri fileToContent(Uri data, Context context) {
        Uri uri = null;
        Cursor cur = null;

        // 该uri是上一个Activity返回的
        String urir = data.toString();
        Log.d("BbsUtils uri.toString() is", "" + urir);
        String path = data.getEncodedPath();
        if (!checkIsImage(urir)) {
            Toast.makeText(context, "请选择图片文件类型", Toast.LENGTH_SHORT).show();
        } else {
            if (path != null) {
                // DATA holds a plain filesystem path, while getEncodedPath keeps percent escapes
                // such as %20 for a space, so the path must be decoded to match.
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)" with the path bound as an argument, so
                // characters in the path need no escaping.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                cur = cr
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID},
                                buff.toString(), new String[]{path}, null);
                // index is reused, first as the column position and then as the _ID value; with
                // several matching rows the last row's id wins.
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                }
                cur.close();
                // An id of 0 doubles as "not found", so the method returns null in that case.
                if (index != 0) {
                    uri = Uri.parse("content://media/external/images/media/" + index);
                    Log.d("BbsUtils", "uriTemp is " + uri);
                }
            }
        }
        return uri;
    }

    /**
     * 判断是否为本地图片文件(按后缀判断)
     */
    public static boolean checkIsImage(String imagePath) {
        boolean isTrueImage = false;
        int sL = imagePath.length();
        String format = imagePath.substring(sL - 4, sL).toLowerCase(Locale.CHINA); // 取出后四位并转化为小写
        String[] imgFormat = new String[]{".jpg", ".png", ".gif", ".bmp", ".tif"}; // 图片格式

        // 如果是本地文件夹
        if ("file".equals(imagePath.substring(0, 4))) {
            for (String string : imgFormat) {
                if (string.equals(format)) {
                    isTrueImage = true;
                }
            }
            return isTrueImage;
        }
        return isTrueImage;
    }

    // 是否能够发帖
    public void canCreateTopic(final Context context) { // 需要SessionId,username;
        // Fire-and-forget: the answer arrives asynchronously, so isCreateTopic() returns false
        // until a successful response has been parsed.
        StringBuilder url = new StringBuilder(Constants.MS_HOST + "/api/v2/bbs/can_create_topic?SessionId=");
        url.append(CSDNApp.getSessionId() + "&username=" + CSDNApp.getUserName());
        Log.e("BbsUtils canCreateTopic", url.toString());
        StringRequest strReq = new StringRequest(url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("BbsUtils canCreateTopic", response);
                    JSONObject js = new JSONObject(response);
                    // Only code 2000 allows posting; any other code stores the server's message as
                    // the reason.
                    if (2000 == js.getInt("code")) {
                        isCreateTopic = true;
                    } else {
                        isCreateTopic = false;
                        isCreateTopicMsg = js.getString("message");
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves both fields unchanged; with no error listener, network
                    // failures do too.
                    e.printStackTrace();
                }
            }
        }, null);
        CSDNApp.mQueue.add(strReq);
    }

    // 获取引用回复
    public static void quoteTopicReply(final Context context, int post_id,
                                       Response.Listener<String> listener) {
        // Fetches the quote text for one post id; parsing is left entirely to the caller's
        // listener.
        StringBuilder url = new StringBuilder(Constants.MS_HOST + "/api/v2/bbs/quote?SessionId=");
        url.append(CSDNApp.getSessionId() + "&post_id=" + post_id);
        Log.e("BbsUtils quoteTopicReply", url.toString());
        StringRequest strReq = new StringRequest(url.toString(), listener, null);
        CSDNApp.mQueue.add(strReq);
    }

    public boolean isCreateTopic() {
        return isCreateTopic;
    }

    /**
     * Null until a check has failed at least once.
     */
    public String getIsCreateTopicMsg() {
        return isCreateTopicMsg;
    }


    // 延时2s停止刷新
    public static void stopRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Calls onRefreshComplete 2000 ms later on the view's thread, whether or not loading has
        // finished.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onRefreshComplete();
            }
        }, 2000);
    }

    // 把JSONObject转换成自己的TopicSummary对象 需要检测异常
    public static TopicSummary jsObjToTopicSummary(JSONObject js) throws JSONException {
        // Every key is mandatory, because getInt, getString and getBoolean throw JSONException
        // when a key is missing, so one absent field fails the whole conversion.
        TopicSummary ts = new TopicSummary();

        ts.id = js.getInt("id");
        ts.status = js.getInt("status");
        ts.score = js.getInt("score");
        ts.post_id = js.getInt("post_id");
        ts.post_count = js.getInt("post_count");
        ts.digg_count = js.getInt("digg_count");
        ts.bury_count = js.getInt("bury_count");
        ts.view_count = js.getInt("view_count");
        // is_fav is read as an integer, unlike the boolean flags below.
        ts.is_fav = js.getInt("is_fav");
        ts.floor = js.getInt("floor");

        ts.title = js.getString("title");
        ts.introduction = js.getString("introduction");
        ts.parent_forum = js.getString("parent_forum");
        ts.parent_forum_urlname = js.getString("parent_forum_urlname");
        ts.forum = js.getString("forum");
        ts.forum_urlname = js.getString("forum_urlname");
        ts.username = js.getString("username");
        ts.nickname = js.getString("nickname");
        ts.created_at = js.getString("created_at");
        ts.last_post_time = js.getString("last_post_time");
        ts.url = js.getString("url");

        ts.is_top = js.getBoolean("is_top");
        ts.is_recommend = js.getBoolean("is_recommend");
        ts.contain_image = js.getBoolean("contain_image");
        ts.is_digged = js.getBoolean("is_digged");
        ts.is_buryed = js.getBoolean("is_buryed");

        return ts;
    }

    /**
     * Strips a trailing 【…】 tag when ForumFaceDAO recognises it as a face; otherwise returns c
     * unchanged. Example: "hi【abc】" (length 7) walks len down from 7 to 3, where the prefix "hi【"
     * ends with 【. The candidate is then substring(2, 7), "【abc】". If it converts to a non-empty
     * face, the result is "hi".
     */
    public static String delForumFace(String c) {

        String ewFTag = "】", ewSTag = "【";
        String subStr;

        // 以某些结尾才做判断

        boolean ew = c.endsWith(ewFTag);
        if (ew) {
            int len = c.length();
            int oLen = len;
            do {
                // 没有找到 【 则原样返回
                if (len <= 0) {
                    return c;
                }
                len--;
                subStr = c.substring(0, len);
                // 先遇到 】 则原样返回
                if (subStr.endsWith(ewFTag)) {
                    return c;
                }
            } while (!subStr.endsWith(ewSTag));

            // 有匹配才做替换
            if (!((oLen - 1) == len)) {
                // An empty result from convertImgFace means the bracketed text is not a face, so
                // nothing is cut.
                String isFace = ForumFaceDAO.convertImgFace(c.substring(len - 1, oLen));

                // 如果没有进行解码（说明不是表情），则不进行截取
                if (len == 1) {
                    // 如果前面只有一个 【 且是表情，则直接去掉
                    if (!"".equals(isFace)) {
                        c = "";
                    }
                    return c;
                }
                if (!"".equals(isFace)) {
                    // 去掉结尾的表情
                    c = c.substring(0, len - 1);
                }
            }
        }
        return c;
    }

    // 根据参数isTopic获取我的发布/回复的帖子列表 isTopic
    // 为true时获取主题,false时获取我回复的//需要参数SID
    public static void getMyTopicOrReply(Context context, boolean isTopic,
                                         Response.Listener<String> listener) {
        // isTopic selects the my_topics endpoint, false selects my_reply_topics; context is not
        // used.
        StringBuilder url = new StringBuilder(Constants.MS_HOST);

        url.append("/api/v2/bbs/" + (isTopic ? "my_topics" : "my_reply_topics") + "?SessionId="
                + CSDNApp.getSessionId());

        StringRequest strReq = new StringRequest(url.toString(), listener, null);

        CSDNApp.mQueue.add(strReq);
    }


    //三方平台分享内容
    public static void ShareToApp(final Activity act, final String mUrl, final String title) {
        // Shows a full-width popup at the bottom of the window; each platform button sends title,
        // description and mUrl, then dismisses the popup.
        LayoutInflater inflater = LayoutInflater.from(act);
        View vPopWindow = inflater.inflate(R.layout.layout_share, null);

        final PopupWindow popupWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Outside touch, focus and a non-null transparent background together let a tap outside or
        // Back close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.update();

        Button btn_weibo = (Button) vPopWindow.findViewById(R.id.btn_weibo);
        Button btn_weixin_1 = (Button) vPopWindow.findViewById(R.id.btn_weixin_1);
        Button btn_weixin_2 = (Button) vPopWindow.findViewById(R.id.btn_weixin_2);
        Button btn_cancel = (Button) vPopWindow.findViewById(R.id.btn_cancel);
        Button btn_qq_1 = (Button) vPopWindow.findViewById(R.id.btn_qq_1);
        Button btn_qq_2 = (Button) vPopWindow.findViewById(R.id.btn_qq_2);

        // Built once per popup and shared by every platform button.
        final String description = QQQZoneShare.getShareContent("bbs", title);
        //微博分享
        btn_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建微博分享接口实例
                IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(act, "WEIBO_APP_KEY_PLACEHOLDER");
                // 注册到新浪微博
                if (mWeiboShareAPI.checkEnvironment(true)) {
                    mWeiboShareAPI.registerApp();
                }

                // 初始化微博的分享消息
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                TextObject textObject = new TextObject();
                textObject.text = title;
                weiboMessage.textObject = textObject;


                WebpageObject mediaObject = new WebpageObject();
                mediaObject.actionUrl = mUrl;
                mediaObject.title = title;
                mediaObject.description = description;
                mediaObject.identify = Utility.generateGUID();
                // Thumbnail is the bundled share_detail drawable, re-encoded as JPEG at quality
                // 85.
                Bitmap bmp = BitmapFactory.decodeResource(act.getResources(), R.drawable.share_detail);
                ByteArrayOutputStream thumb = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, thumb);
                mediaObject.thumbData = thumb.toByteArray();
                weiboMessage.mediaObject = mediaObject;
                // 初始化从第三方到微博的消息请求
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // 用transaction唯一标识一个请求
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                // 发送请求消息到微博，唤起微博分享界面
                mWeiboShareAPI.sendRequest(request);
                popupWindow.dismiss();
            }
        });

        //微信分享
        btn_weixin_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag is raised before each WeChat send so other code can tell a share is in
                // progress.
                CSDNApp.WXShareFlag = true;
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneSession shares into a chat, while the second WeChat button uses
                // WXSceneTimeline for Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                CSDNApp.api.sendReq(req);
                popupWindow.dismiss();
            }
        });

        btn_weixin_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CSDNApp.WXShareFlag = true;
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                CSDNApp.api.sendReq(req);
                popupWindow.dismiss();
            }
        });

        //QQ分享
        btn_qq_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The same code is passed to addQQQZonePlatform and setShareContent and paired
                    // with SHARE_MEDIA.QQ; the Qzone button below uses 5 with QZONE.
                    QQQZoneShare.addQQQZonePlatform(act, 4);
                    QQQZoneShare.setShareContent(4, title, description, mUrl);
                    QQQZoneShare.performShare(act, QQQZoneShare.mController, SHARE_MEDIA.QQ, popupWindow);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Exceptions are only printed, so the popup is dismissed even when sharing failed.
                popupWindow.dismiss();
            }
        });

        //Q-Zone转发
        btn_qq_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    QQQZoneShare.addQQQZonePlatform(act, 5);
                    QQQZoneShare.setShareContent(5, title, description, mUrl);
                    QQQZoneShare.performShare(act, QQQZoneShare.mController, SHARE_MEDIA.QZONE, popupWindow);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Anchored to the decor view, so the popup appears at the bottom of the whole window.
        popupWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM,
                0, 0);
    }


    public static void setHtmlToTextView(final TextView textView, String html) {
        // Renames every blockquote tag (but not the custom blockquote2 tag) to p before parsing,
        // so Html.fromHtml does not apply its own blockquote styling.
        html = html.replaceAll("blockquote(?!2)", "p");
        // Parsing runs on the calling thread. The image getter receives the same html, and its
        // listener calls back into this method to render again once images are available.
        final Spanned spanned = Html.fromHtml(html, initCImgGetter(textView, html), initTagHander());
        // setText and link wiring are posted to the view's UI thread, so the parse above may run
        // off it.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(spanned);
                // Must follow setText because setUrlClick reads the spans from the view's current
                // text.
                setUrlClick(textView);
            }
        });
    }

    public static void setHtmlToWebView(final CSDNWebView textView, String html) {
        // Only forwards to loadDataWithWrap with 0 as its second argument; despite its name, the
        // parameter is a web view.
        textView.loadDataWithWrap(html, 0);
    }

    //为引用内容添加边框
    private static Html.TagHandler initTagHander() {
        // A new handler, with its own stack, is created for every render, so offsets never leak
        // between calls.
        return new Html.TagHandler() {
            // Start offsets of open blockquote2 tags; nested quotes close innermost first.
            private Stack<Integer> stack = new Stack<>();

            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if ("blockquote2".equals(tag)) {
                    if (opening) {
                        stack.add(output.length());
                    } else {
                        // A closing tag without a recorded start falls back to offset 0.
                        int index = 0;
                        if (stack.size() > 0) index = stack.pop();
                        int stopIndex = output.length();
                        // Inserting at index shifts the end by one, hence stopIndex + 1. Example:
                        // start 5, end 12 puts newlines at 5 and 13, and the QuoteSpan covers 6 to
                        // 14, the quoted text plus its trailing newline.
                        output.insert(index, "\n");
                        output.insert(stopIndex + 1, "\n");
                        output.setSpan(new QuoteSpan(Color.BLACK), index + 1,
                                stopIndex + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        };
    }

    private static Html.ImageGetter initCImgGetter(TextView textView, String _html) {
        // Its listener re-enters setHtmlToTextView when the getter decides the text must be
        // rendered again.
        return new CSDNImageGetter(textView, _html, new CSDNImageGetter.Listener() {
            @Override
            public void setTextView(TextView textView, String html) {
                setHtmlToTextView(textView, html);
            }
        });
    }

    /**
     * Puts a ClickableSpan over each URLSpan's range that opens the link in WebActivity through
     * mAct, or toasts when the URL is empty.
     */
    private static void setUrlClick(TextView textView) {
        // Without LinkMovementMethod, ClickableSpans receive no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence topicContent = textView.getText();

        Log.i("setUrlClick", "topicContent = " + topicContent);

        // Plain text with no spans only gets the movement method.
        if (topicContent instanceof Spannable) {

            int end = topicContent.length();

            Log.i("setUrlClick", "topicContent.length() = " + end);

            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // Copy keeps the existing spans, so the new ClickableSpans sit alongside the URLSpans
            // at the same offsets.
            SpannableStringBuilder style = new SpannableStringBuilder(topicContent);

            for (final URLSpan url : urls) {
                Log.i("setUrlClick", "url.getURL() = " + url.getURL());

                ClickableSpan cs = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String urls = url.getURL();
                        if (urls != null && !urls.equals("")) {

                            Intent it = new Intent(mAct, WebActivity.class);
                            it.putExtra("url", urls);
                            mAct.startActivity(it);

                        } else {
                            Utils.showTextToast("此链接为null");
                        }

                    }
                };
                // Reads offsets from the original text, which match the copy because the
                // characters are identical.
                style.setSpan(cs, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
        }
    }

}
