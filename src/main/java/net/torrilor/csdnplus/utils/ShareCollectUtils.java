/*
 * Builds the bottom pop-up sheets that let a reader collect (favorite) or share a news, geek,
 * question or blog item, and sends the collect request to the server. Each show...Dialog method
 * inflates a full-screen sheet. Its collect row runs a collect...Content gate on the item's is_fav
 * value, then a Volley GET whose URL comes from getUrl; getMsg reduces the reply to an empty
 * string on success or to a message to toast. On success the handler relabels the button, sets a
 * static isFar field on a content activity class and calls the caller's RefreshCallback. Share
 * rows open a second sheet that hands a web page message to the Weibo, WeChat or QQ/QZone SDK. The
 * Weibo and WeChat buttons of webViewSetShare first download a remote thumbnail in an AsyncTask
 * through the shared static bp.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AskContentActivity;
import net.torrilor.csdnplus.activity.BlogContentActivity;
import net.torrilor.csdnplus.activity.GeekContentActivity;
import net.torrilor.csdnplus.activity.ReadContentActivity;
import net.torrilor.csdnplus.activity.WebActivity;
import net.torrilor.csdnplus.bean.AskDetail;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.CollectResult;
import net.torrilor.csdnplus.bean.GeekContentCenterDetailList;
import net.torrilor.csdnplus.bean.GeekDetail;
import net.torrilor.csdnplus.bean.NewsDetailList;
import net.torrilor.csdnplus.bean.NewsGeekCommentList;
import net.torrilor.csdnplus.bean.ResponseResult;

/**
 * Static helpers only: no instance is created in the shown code. All state sits in the static
 * fields below and is shared by every activity that calls in.
 */
public class ShareCollectUtils {
    /**
     * Thumbnail for the two AsyncTask classes. doInBackground stores getbitmap's result here, and
     * onPostExecute reads it back from this field rather than from its result argument. It holds
     * null when the download or decode fails.
     */
    private static Bitmap bp;
    /**
     * Set to CSDNApp.mQueue on every news, ask and blog collect request. The geek path uses
     * CSDNApp.mQueue directly.
     */
    private static RequestQueue mQueue = null;
    /**
     * Request kind understood by getUrl and getMsg. 14 is the only value either switch handles.
     * collectGeekContent passes the literal 14, so the two must stay equal.
     */
    private static final int Collect_Flag = 14;

    /**
     * Decodes the bundled share_detail drawable on every call. shareContent and shareAskContent
     * use it as the thumbnail, so sharing an in-app item needs no network.
     */
    private static Bitmap getImageBitmap(Activity act) {
        Bitmap bmp = BitmapFactory.decodeResource(act.getResources(),
                R.drawable.share_detail);
        return bmp;
    }

    /**
     * Full-screen sheet for news and geek-list items with read-original, collect, share and cancel
     * rows. type selects which detail list collectContent inspects. mUrl is the original article
     * address for the read-original row, while shareUrl is what gets collected and shared. The
     * host activity must contain a view with id ScrollViewReply, which serves as the anchor for
     * showAtLocation.
     */
    public static void showCollectAndShareDialog(final Activity act,
                                                 final String title, final String shareUrl, final String type,
                                                 final int isFar,
                                                 final GeekContentCenterDetailList mGeekContentCenterDetailList,
                                                 final NewsDetailList mNewsDetailList,
                                                 final NewsGeekCommentList mNewsGeekCommentList,
                                                 final RefreshCallback refreshCallback, final String mUrl) {
        View vPopWindow = LayoutInflater.from(act).inflate(
                R.layout.share_collect_dialog, null);
        // MATCH_PARENT in both directions makes the sheet cover the whole window, so a tap away
        // from the rows lands on vgray inside it and closes it.
        final PopupWindow popupWindow = new PopupWindow(vPopWindow, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable, which PopupWindow needs on older Android releases
        // before outside touches and the back key can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.update();
        // Each lookup searches the inflated sheet, not the activity, so these ids must exist in
        // share_collect_dialog.
        TextView tv_readoriginal = (TextView) vPopWindow.findViewById(R.id.tv_readoriginal);
        TextView tv_cancel = (TextView) vPopWindow.findViewById(R.id.tv_cancel);
        TextView tv_share = (TextView) vPopWindow.findViewById(R.id.tv_share);
        // Final because the collect listener hands this view on, and the request handler later
        // relabels and re-enables it after the reply.
        final TextView tv_collect = (TextView) vPopWindow.findViewById(R.id.tv_collect);
        View vgray = (View) vPopWindow.findViewById(R.id.vgray);
        TextView line1 = (TextView) vPopWindow.findViewById(R.id.line1);
        TextView line2 = (TextView) vPopWindow.findViewById(R.id.line2);
        TextView line3 = (TextView) vPopWindow.findViewById(R.id.line3);
        TextView line4 = (TextView) vPopWindow.findViewById(R.id.line4);
        // Night mode: when CSDNApp.isDayFlag is false, the four dividers and the row backgrounds
        // switch to their dark resources. In day mode the layout's own styling stays.
        if (!CSDNApp.isDayFlag) {
            line1.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            line2.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            line3.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            line4.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            tv_readoriginal.setBackgroundResource(R.drawable.my_bg_night_color);
            tv_cancel.setBackgroundResource(R.drawable.my_bg_night_color);
            tv_share.setBackgroundResource(R.drawable.my_bg_night_color);
            tv_collect.setBackgroundResource(R.drawable.my_bg_night_color);
        }

        // isFar == 1 means the caller already knows the item is collected. The row shows the
        // collected label in red and is disabled, so its click listener cannot fire.
        if (isFar == 1) {
            tv_collect.setText("已收藏");
            tv_collect.setTextColor(act.getResources().getColor(
                    R.color.red_color));
            tv_collect.setEnabled(false);
        }
        tv_readoriginal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MobclickAgent.onEvent(act, "view_source_article");
                    // Both a null and an empty mUrl show the url_empty toast instead of opening
                    // WebActivity. The sheet closes in either case.
                    if (mUrl == null || mUrl.equals("")) {
                        Utils.showTextToast(act.getResources().getString(
                                R.string.url_empty));
                    } else {
                        //打开原文链接
                        Bundle bundle = new Bundle();
                        // WebActivity receives the page title and address through these two Bundle
                        // keys.
                        bundle.putString("title", "阅读");
                        bundle.putString("url", mUrl);
                        Intent intent = new Intent(act, WebActivity.class);
                        intent.putExtras(bundle);
                        act.startActivity(intent);
                    }
                    popupWindow.dismiss();
                } catch (Exception ex) {
                    // An exception here is printed. Because dismiss sits inside the try, the sheet
                    // stays open when that happens.
                    ex.printStackTrace();
                }
            }
        });
        tv_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断收藏类型
                MobclickAgent.onEvent(act, "read_fav");
                // isFar and the three lists are the values captured when the sheet was built; they
                // are not re-read at click time.
                ShareCollectUtils.collectContent(act, type, isFar, shareUrl,
                        title, tv_collect, mGeekContentCenterDetailList,
                        mNewsDetailList, mNewsGeekCommentList, refreshCallback);
                // The sheet closes at once. The request reply arrives later and updates tv_collect
                // through the reference passed along.
                popupWindow.dismiss();
            }
        });
        tv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(act, "read_share");
                // The type passed is always "news", whatever type this sheet was built for, so
                // QQQZoneShare.getShareContent receives "news" for every item shown here.
                ShareCollectUtils.shareContent(act, title, shareUrl, "news");
                popupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Tapping vgray closes the sheet the same way as cancel.
        vgray.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The anchor supplies the window token only. If the host layout has no ScrollViewReply,
        // findViewById returns null and the sheet cannot be shown.
        popupWindow.showAtLocation(
                (View) act.findViewById(R.id.ScrollViewReply), Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.mystyle);
    }

    /**
     * 分享
     */
    public static void shareContent(final Activity act,
                                     final String title, final String shareUrl,final String type) {
        // Share sheet for in-app items. Each button sends title and shareUrl, with the bundled
        // drawable as thumbnail, to one platform and then dismisses. The sheet is WRAP_CONTENT
        // high and shown at the bottom of the decor view, so it needs no anchor id in the host
        // layout.
        LayoutInflater inflater = LayoutInflater.from(act);
        View vPopWindow = inflater.inflate(R.layout.layout_share, null);
        final PopupWindow popupWindow = new PopupWindow(vPopWindow,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.update();
        // The five platform buttons and cancel come from layout_share, the layout shared by all
        // three share sheets.
        Button btn_weibo = (Button) vPopWindow.findViewById(R.id.btn_weibo);
        Button btn_weixin_1 = (Button) vPopWindow
                .findViewById(R.id.btn_weixin_1);
        Button btn_weixin_2 = (Button) vPopWindow
                .findViewById(R.id.btn_weixin_2);
        Button btn_qq_1 = (Button) vPopWindow.findViewById(R.id.btn_qq_1);
        Button btn_qq_2 = (Button) vPopWindow.findViewById(R.id.btn_qq_2);
        Button btn_cancel = (Button) vPopWindow.findViewById(R.id.btn_cancel);
        // Computed once from type and title, then reused as the description by every platform
        // button in this sheet.
        final String description = QQQZoneShare.getShareContent(type,title);
        btn_weibo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Weibo API object is created on every tap. registerApp runs only when
                // checkEnvironment reports success, and sendRequest is called either way.
                IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(act, "YOUR_WEIBO_APP_KEY");
                if (mWeiboShareAPI.checkEnvironment(true)) {
                    mWeiboShareAPI.registerApp();
                }
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                TextObject textObject = new TextObject();
                // Weibo gets the title twice: as the post text and as the web page card title.
                textObject.text = title;
                weiboMessage.textObject = textObject;

                WebpageObject wo = new WebpageObject();// 设置微博分享的链接

                wo.actionUrl = shareUrl;
                wo.title = title;
                wo.description = description;
                // identify gets a fresh GUID from the SDK's Utility on each share.
                wo.identify = Utility.generateGUID();

                Bitmap bmp = getImageBitmap(act);
                ByteArrayOutputStream thumb = new ByteArrayOutputStream();
                // The drawable is re-encoded as JPEG at quality 85 because WebpageObject takes its
                // thumbnail as bytes, not as a Bitmap.
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, thumb);
                wo.thumbData = thumb.toByteArray();

                weiboMessage.mediaObject = wo;

                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // 用transaction唯一标识一个请求
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                mWeiboShareAPI.sendRequest(request);
                popupWindow.dismiss();
            }
        });
        // First WeChat button: sends the page to a chat.
        btn_weixin_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag on CSDNApp is raised before each WeChat request from this sheet;
                // nothing in this class clears it.
                CSDNApp.WXShareFlag = true;
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;

                Bitmap bmp = getImageBitmap(act);
                msg.setThumbImage(bmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneSession targets a WeChat chat. The second WeChat button differs only in
                // using WXSceneTimeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // The request goes through the shared WeChat API object held in CSDNApp.api.
                CSDNApp.api.sendReq(req);
                popupWindow.dismiss();
            }
        });
        // Second WeChat button: same message as the first, sent to the timeline.
        btn_weixin_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                CSDNApp.WXShareFlag = true;
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                Bitmap bmp = getImageBitmap(act);
                msg.setThumbImage(bmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                CSDNApp.api.sendReq(req);
                popupWindow.dismiss();
            }
        });
        btn_qq_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The same number goes to addQQQZonePlatform and setShareContent and pairs
                    // with SHARE_MEDIA.QQ. The QZone button uses 5 with SHARE_MEDIA.QZONE.
                    QQQZoneShare.addQQQZonePlatform(act, 4);
                    QQQZoneShare.setShareContent(4, title, description, shareUrl);
                    QQQZoneShare.performShare(act, QQQZoneShare.mController, SHARE_MEDIA.QQ, popupWindow);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // dismiss runs after the try, so the sheet closes even when the QQ calls throw.
                popupWindow.dismiss();
            }
        });
        btn_qq_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    QQQZoneShare.addQQQZonePlatform(act, 5);
                    QQQZoneShare.setShareContent(5, title, description, shareUrl);
                    QQQZoneShare.performShare(act, QQQZoneShare.mController, SHARE_MEDIA.QZONE, popupWindow);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        // Anchored to the decor view, so this sheet works from any activity with a window.
        popupWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM,
                0, 0);
    }

    /**
     * 资讯收藏
     */
    public static void collectContent(final Activity act,
                                      String type, int isFar, String shareUrl, String title,
                                      TextView btcollect,
                                      GeekContentCenterDetailList mGeekContentCenterDetailList,
                                      NewsDetailList mNewsDetailList,
                                      NewsGeekCommentList mNewsGeekCommentList,
                                      final RefreshCallback refreshCallback) {
        // Nothing happens when isFar is 1. Otherwise the button is disabled before any check so
        // repeated taps cannot queue a second request; the success handler in getResponse
        // re-enables it. type must not be null, because a switch on a null String throws
        // NullPointerException.
        if (isFar != 1) {
            btcollect.setEnabled(false);
            switch (type) {
                // For news only is_fav 0 sends the request. A value of 1 shows the
                // already-collected toast, and any other value does nothing.
                case "news":
                    if (mNewsDetailList == null)
                        break;
                    if (mNewsDetailList.is_fav == 1) {
                        Utils.showTextToast("您已收藏过该信息，不可重复收藏~");
                    } else if (mNewsDetailList.is_fav == 0) {
                        // Opens the collecting progress dialog before the request; getResponse's
                        // reply handler dismisses it.
                        Utils.showDialog(act, act.getResources().getString(R.string.collecting));
                        getResponse(act, Collect_Flag, shareUrl, title, btcollect, 1, refreshCallback);
                    }
                    break;
                // Both geek-list types read the geek list's is_fav. Unlike the news case, any
                // value other than 1, not just 0, sends the request.
                case "content_center":
                case "hackernews":
                    if (mGeekContentCenterDetailList == null)
                        break;
                    if (mGeekContentCenterDetailList.is_fav == 1) {
                        Utils.showTextToast("您已收藏过该信息，不可重复收藏~");
                    } else {
                        Utils.showDialog(act, act.getResources().getString(R.string.collecting));
                        getResponse(act, Collect_Flag, shareUrl, title, btcollect, 1, refreshCallback);
                    }
                    break;
                // Any other type sends no request.
                default:
                    break;
            }
        }
    }

    /**
     * Sends the favorite-add GET for the news and geek-list paths. With no connection it toasts
     * network_error and sends nothing. flag selects both the URL in getUrl and the branch in the
     * listener, and only Collect_Flag is handled.
     */
    private static void getResponse(final Activity act, final int flag,
                                    String shareUrl, String title,
                                    final TextView btcollect, final int isFar,
                                    final RefreshCallback refreshCallback) {
        mQueue = CSDNApp.mQueue;
        if (Utils.isConnect(act)) {
            String url = getUrl(flag, shareUrl,title);
            // Volley delivers both listeners on the main thread, which is why the handler can
            // update btcollect and show toasts directly.
            StringRequest stringRequest = new StringRequest(Method.GET,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        switch (flag) {
                            case Collect_Flag:
                                String collect_msg = getMsg(response,
                                        Collect_Flag, isFar);
                                // Closes the progress dialog opened in collectContent once the
                                // reply has been reduced by getMsg.
                                Utils.dismissDialog();
                                // Only an empty result from getMsg relabels the button and sets
                                // ReadContentActivity.isFar. A non-empty message only shows as the
                                // toast and leaves the label as it was.
                                if (collect_msg.equals("")) {
                                    // A static field on ReadContentActivity records the new state,
                                    // whichever of the news or geek-list types started the
                                    // request.
                                    ReadContentActivity.isFar = 1;
                                    btcollect.setText("已收藏");
                                    btcollect.setTextColor(act.getResources()
                                            .getColor(R.color.red_color));
                                    Utils.showImageToast_horizontal("收藏成功~",
                                            R.drawable.collect_white);
                                } else {
                                    Utils.showImageToast_horizontal(collect_msg,
                                            R.drawable.collect_white);
                                }
                                // The button is re-enabled on both outcomes, and refresh runs
                                // after it. An exception in the handler skips both.
                                btcollect.setEnabled(true);
                                refreshCallback.refresh();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error only a log line is written. The progress dialog,
                    // the button state and the callback are left as they were.
                    Log.e("TAG", error.getMessage(), error);
                }
            });
            mQueue.add(stringRequest);
        } else {
            Utils.showTextToast(act.getResources().getString(
                    R.string.network_error));
        }
    }

    /**
     * Builds the favorite-add GET URL from Constants.MS_HOST, the current session id, the saved
     * user name and the item's url and title. shareUrl, userName and title are URL-encoded as
     * UTF-8, so a title such as "Java & Go" becomes "Java+%26+Go" and cannot split the query.
     * Returns null for any flag other than Collect_Flag, or when building the string throws.
     */
    private static String getUrl(int flag, String shareUrl,String title) {
        String url = null;
        String SessionId = CSDNApp.getSessionId();
        switch (flag) {
            case Collect_Flag:
                try {
                    // A missing userName preference yields an empty username parameter.
                    String userName = CSDNApp.loginPref.getString("userName",
                            "");
                    url = Constants.MS_HOST + "/api/favorite/add_favorite?"
                            + "SessionId=" + SessionId + "&" + "url="
                            + URLEncoder.encode(shareUrl, "utf-8") + "&"
                            + "username=" + URLEncoder.encode(userName, "utf-8") + "&"
                            + "title=" + URLEncoder.encode(title, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return url;
    }

    /**
     * Returns the favorite-add result in three forms. It returns "" when code is 2000 and
     * data.success is 1, and also when the JSON cannot be parsed, when the response is null or
     * empty, or when flag is not Collect_Flag. It returns the server's msg when success has any
     * other value, or the envelope's msg when code is not 2000. It returns null when code is 2000
     * but data is missing. Callers mark the item collected only on "", so these outcomes must stay
     * distinct.
     */
    public static String getMsg(String response, int flag, int isFar) {
        switch (flag) {
            case Collect_Flag:
                try {
                    // The TypeToken keeps the full generic type, so Gson builds a CollectResult
                    // for data instead of a generic map; the cast only restores the static type.
                    // For a null or empty response Gson yields null, getCode then throws, and the
                    // catch falls through to the final empty return.
                    ResponseResult<CollectResult> collectResult = (ResponseResult<CollectResult>) new Gson()
                            .fromJson(response, new TypeToken<ResponseResult<CollectResult>>() {
                            }.getType());
                    if (collectResult.getCode() == 2000) {
                        CollectResult collectresult = collectResult.getData();
                        if (collectresult == null)
                            return null;
                        if (collectresult.success == 1) {
                            return "";
                        }
                        return collectresult.msg;
                    }
                    return collectResult.getMsg();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * 问答收藏、分享
     */
    public static void showAskCollectAndShareDialog(final Activity act,
                                                    final String title, final int isFar,
                                                    final AskDetail mAskDetail, final String mUrl,
                                                    final RefreshCallback refreshCallback) {
        // Question-and-answer sheet with collect, share and cancel rows only: it has no
        // read-original row and three dividers. It anchors on the sv_ask view, so the host
        // activity must contain that id.
        View vPopWindow = LayoutInflater.from(act).inflate(
                R.layout.share_collect_dialog_ask, null);
        final PopupWindow popupWindow = new PopupWindow(vPopWindow,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.update();
        TextView tv_cancel = (TextView) vPopWindow.findViewById(R.id.tv_cancel);
        TextView tv_share = (TextView) vPopWindow.findViewById(R.id.tv_share);
        final TextView tv_collect = (TextView) vPopWindow.findViewById(R.id.tv_collect);
        View vgray = (View) vPopWindow.findViewById(R.id.vgray);

        TextView line1 = (TextView) vPopWindow.findViewById(R.id.line1);
        TextView line2 = (TextView) vPopWindow.findViewById(R.id.line2);
        TextView line3 = (TextView) vPopWindow.findViewById(R.id.line3);

        // Same night-mode switch as the news sheet, over the three dividers this layout has.
        if (!CSDNApp.isDayFlag) {
            line1.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            line2.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            line3.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            tv_cancel.setBackgroundResource(R.drawable.my_bg_night_color);
            tv_share.setBackgroundResource(R.drawable.my_bg_night_color);
            tv_collect.setBackgroundResource(R.drawable.my_bg_night_color);
        }

        // Same pre-collected handling as the news sheet: red label, row disabled.
        if (isFar == 1) {
            tv_collect.setText("已收藏");
            tv_collect.setTextColor(act.getResources().getColor(
                    R.color.red_color));
            tv_collect.setEnabled(false);
        }
        tv_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(act, "ask_fav");
                // collectAskContent receives the captured isFar and mAskDetail. mUrl goes into its
                // shareUrl position.
                ShareCollectUtils.collectAskContent(act, isFar, tv_collect,
                        mAskDetail, mUrl, title, refreshCallback);
                popupWindow.dismiss();
            }
        });
        tv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(act, "ask_share");
                // Shares with mUrl as the link. The collect request instead takes its address from
                // mAskDetail.data.url in getAskCollectResponse.
                shareAskContent(act, title, mUrl);
                popupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        vgray.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) act.findViewById(R.id.sv_ask), Gravity.BOTTOM,
                0, 0);
        popupWindow.setAnimationStyle(R.style.mystyle);

    }

    /**
     * Same share sheet as shareContent, with the type fixed to "ask" and mUrl as the link. Every
     * button uses the bundled drawable as thumbnail.
     */
    public static void shareAskContent(final Activity act,
                                        final String title, final String mUrl) {
        LayoutInflater inflater = LayoutInflater.from(act);
        View vPopWindow = inflater.inflate(R.layout.layout_share, null);
        final PopupWindow popupWindow = new PopupWindow(vPopWindow,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.update();
        Button btn_weibo = (Button) vPopWindow.findViewById(R.id.btn_weibo);
        Button btn_weixin_1 = (Button) vPopWindow
                .findViewById(R.id.btn_weixin_1);
        Button btn_weixin_2 = (Button) vPopWindow
                .findViewById(R.id.btn_weixin_2);
        Button btn_qq_1 = (Button) vPopWindow.findViewById(R.id.btn_qq_1);
        Button btn_qq_2 = (Button) vPopWindow.findViewById(R.id.btn_qq_2);
        Button btn_cancel = (Button) vPopWindow.findViewById(R.id.btn_cancel);
        // The description is formed once for the "ask" type and shared by the Weibo, WeChat and QQ
        // buttons below.
        final String description = QQQZoneShare.getShareContent("ask",title);
        btn_weibo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(act, "YOUR_WEIBO_APP_KEY");
                if (mWeiboShareAPI.checkEnvironment(true)) {
                    mWeiboShareAPI.registerApp();
                }
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                TextObject textObject = new TextObject();
                textObject.text = title;
                weiboMessage.textObject = textObject;

                WebpageObject wo = new WebpageObject();// 设置微博分享的链接

                wo.actionUrl = mUrl;
                wo.title = title;
                wo.description = description;
                wo.identify = Utility.generateGUID();

                Bitmap bmp = getImageBitmap(act);
                ByteArrayOutputStream thumb = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, thumb);
                wo.thumbData = thumb.toByteArray();

                weiboMessage.mediaObject = wo;

                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // 用transaction唯一标识一个请求
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                mWeiboShareAPI.sendRequest(request);
                popupWindow.dismiss();
            }
        });
        btn_weixin_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                CSDNApp.WXShareFlag = true;
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;

                Bitmap bmp = getImageBitmap(act);
                msg.setThumbImage(bmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                CSDNApp.api.sendReq(req);
                popupWindow.dismiss();
            }
        });
        btn_weixin_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                CSDNApp.WXShareFlag = true;
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                Bitmap bmp = getImageBitmap(act);
                msg.setThumbImage(bmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                CSDNApp.api.sendReq(req);
                popupWindow.dismiss();
            }
        });
        btn_qq_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    QQQZoneShare.addQQQZonePlatform(act, 4);
                    QQQZoneShare.setShareContent(4, title, description, mUrl);
                    QQQZoneShare.performShare(act, QQQZoneShare.mController, SHARE_MEDIA.QQ, popupWindow);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        btn_qq_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        popupWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM,
                0, 0);
    }

    /**
     * 收藏
     */
    private static void collectAskContent(final Activity act, int isFar,
                                          final TextView btcollect, AskDetail mAskDetail,
                                          String shareUrl, String title,
                                          final RefreshCallback refreshCallback) {
        // Same gate as the other collect methods: nothing happens when isFar is 1, and the button
        // is disabled before the checks. A null mAskDetail or null data sends nothing. is_fav 1
        // toasts, 0 sends, and other values do nothing.
        if (isFar != 1) {
            btcollect.setEnabled(false);
            if (mAskDetail == null)
                return;
            // The try covers the field reads and the request setup, so an exception there is
            // printed and does not reach the click listener.
            try {
                if (mAskDetail.data != null) {
                    if (mAskDetail.data.is_fav == 1) {
                        Utils.showTextToast("您已收藏过该信息，不可重复收藏~");
                    } else if (mAskDetail.data.is_fav == 0) {
                        Utils.showDialog(act, act.getResources().getString(R.string.collecting));
                        getAskCollectResponse(act, Collect_Flag, mAskDetail, title, btcollect, 1, refreshCallback);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Ask-path counterpart of getResponse. It reads the favorite URL from mAskDetail.data.url and,
     * on success, sets AskContentActivity.isFar.
     */
    private static void getAskCollectResponse(final Activity act, final int flag,
                                              AskDetail mAskDetail, String title,
                                              final TextView btcollect, final int isFar,
                                              final RefreshCallback refreshCallback) {
        mQueue = CSDNApp.mQueue;
        if (Utils.isConnect(act)) {
            // mAskDetail.data was null-checked in collectAskContent before this call. flag reaches
            // getUrl, but the listener below does not switch on it.
            String url = getUrl(flag, mAskDetail.data.url,title);
            StringRequest stringRequest = new StringRequest(Method.GET,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        String collect_msg = getMsg(response, Collect_Flag, isFar);
                        Utils.dismissDialog();
                        // As in the news, geek and blog paths, a non-empty message from getMsg
                        // becomes the toast text itself.
                        if (collect_msg.equals("")) {
                            AskContentActivity.isFar = 1;
                            btcollect.setText("已收藏");
                            btcollect.setTextColor(act.getResources().getColor(R.color.red_color));
                            Utils.showImageToast_horizontal("收藏成功~", R.drawable.collect_white);
                        } else {
                            Utils.showImageToast_horizontal(collect_msg, R.drawable.collect_white);
                        }
                        btcollect.setEnabled(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Unlike the news and blog handlers, refresh sits outside the try, so it runs
                    // even when handling the reply throws.
                    refreshCallback.refresh();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors on this path are only logged.
                    Log.e("TAG", error.getMessage(), error);
                }
            });
            mQueue.add(stringRequest);
        } else {
            Utils.showTextToast(act.getResources().getString(R.string.network_error));
        }
    }

    /**
     * 分享
     */
    public static void webViewSetShare(final Activity act,
                                       final String shareurl, final String title, final String des,
                                       final String shareico) {
        // Share sheet for a web page that brings its own description and remote icon. The Weibo
        // and WeChat buttons hand shareico to an AsyncTask that downloads it and sends the request
        // when the download finishes, so the sheet stays open until then. The QQ buttons send des
        // directly, without the icon.
        View vPopWindow = LayoutInflater.from(act).inflate(
                R.layout.layout_share, null);
        final PopupWindow popupWindow = new PopupWindow(vPopWindow,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.update();
        Button btn_weibo = (Button) vPopWindow.findViewById(R.id.btn_weibo);
        Button btn_weixin_1 = (Button) vPopWindow
                .findViewById(R.id.btn_weixin_1);
        Button btn_weixin_2 = (Button) vPopWindow
                .findViewById(R.id.btn_weixin_2);
        Button btn_qq_1 = (Button) vPopWindow.findViewById(R.id.btn_qq_1);
        Button btn_qq_2 = (Button) vPopWindow.findViewById(R.id.btn_qq_2);
        Button btn_cancel = (Button) vPopWindow.findViewById(R.id.btn_cancel);
        btn_weibo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(act, "YOUR_WEIBO_APP_KEY");
                if (mWeiboShareAPI.checkEnvironment(true)) {
                    mWeiboShareAPI.registerApp();
                }
                // Each tap starts a new task, and that task dismisses this popup itself in
                // onPostExecute.
                SetImageViewAsyncTask task = new SetImageViewAsyncTask(shareurl, title, des, mWeiboShareAPI, popupWindow);
                task.execute(new String[]{shareico});
            }
        });
        btn_weixin_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SetWeiXinImageViewAsyncTask weixintask = new SetWeiXinImageViewAsyncTask(
                        shareurl, title, des, popupWindow, 1);
                weixintask.execute(new String[]{shareico});
            }
        });
        btn_weixin_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SetWeiXinImageViewAsyncTask weixintask = new SetWeiXinImageViewAsyncTask(
                        shareurl, title, des, popupWindow, 2);
                weixintask.execute(new String[]{shareico});
            }
        });
        btn_qq_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    QQQZoneShare.addQQQZonePlatform(act, 4);
                    // QQ shares take des as given, not a description from getShareContent.
                    QQQZoneShare.setShareContent(4, title, des, shareurl);
                    QQQZoneShare.performShare(act, QQQZoneShare.mController, SHARE_MEDIA.QQ, popupWindow);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        btn_qq_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    QQQZoneShare.addQQQZonePlatform(act, 5);
                    QQQZoneShare.setShareContent(5, title, des, shareurl);
                    QQQZoneShare.performShare(act, QQQZoneShare.mController, SHARE_MEDIA.QZONE, popupWindow);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        popupWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM,
                0, 0);
    }

    /**
     * 微博分享
     */
    public static class SetImageViewAsyncTask extends
            AsyncTask<String, Bitmap, Bitmap> {
        /**
         * Values for the Weibo message, captured when the button is tapped and used on the main
         * thread after the download.
         */
        private String shareurl;
        private String title;
        private String des;
        private IWeiboShareAPI mWeiboShareAPI;
        private PopupWindow popupWindow;

        /**
         * Private, yet the outer class can still call it, because Java lets an enclosing class
         * reach a nested class's private members. Code outside ShareCollectUtils cannot create
         * this task.
         */
        private SetImageViewAsyncTask(String shareurl, String title,
                                      String des, IWeiboShareAPI mWeiboShareAPI,
                                      PopupWindow popupWindow) {
            this.shareurl = shareurl;
            this.title = title;
            this.des = des;
            this.mWeiboShareAPI = mWeiboShareAPI;
            this.popupWindow = popupWindow;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a worker thread, as Android requires for network access. The result also
            // goes into the static bp.
            bp = getbitmap(params[0]);
            return bp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Runs on the main thread after the download and builds the Weibo message from the
            // captured fields.
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            TextObject textObject = new TextObject();
            // The post text wraps the title in # marks; for example, a title Foo gives #Foo#.
            textObject.text = "#" + title + "#";
            weiboMessage.textObject = textObject;

            WebpageObject wo = new WebpageObject();// 设置微博分享的链接

            wo.actionUrl = shareurl;
            wo.title = title;
            wo.description = des;
            wo.identify = Utility.generateGUID();
            ByteArrayOutputStream thumb = new ByteArrayOutputStream();
            // The thumbnail is read from the static bp written in doInBackground.
            bp.compress(Bitmap.CompressFormat.JPEG, 85, thumb);
            wo.thumbData = thumb.toByteArray();

            weiboMessage.mediaObject = wo;

            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            mWeiboShareAPI.sendRequest(request);
            // The popup from webViewSetShare closes only here, after the request is sent.
            popupWindow.dismiss();
        }
    }

    /**
     * 微信分享
     */
    public static class SetWeiXinImageViewAsyncTask extends
            AsyncTask<String, Bitmap, Bitmap> {
        private String shareurl;
        private String title;
        private String des;
        private PopupWindow popupWindow;
        /**
         * 1 sends to a WeChat chat and 2 to the timeline. Any other value sends nothing and leaves
         * the popup open.
         */
        private int which = 0;

        private SetWeiXinImageViewAsyncTask(String shareurl, String title,
                                            String des, PopupWindow popupWindow, int which) {
            this.shareurl = shareurl;
            this.title = title;
            this.des = des;
            this.popupWindow = popupWindow;
            this.which = which;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Network fetch on a worker thread; the result is stored in bp, as in the Weibo task.
            bp = getbitmap(params[0]);
            return bp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The two branches differ only in the scene. Neither sets CSDNApp.WXShareFlag, unlike
            // the buttons in shareContent.
            if (which == 1) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareurl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = des;
                // setThumbImage receives the downloaded bp.
                msg.setThumbImage(bp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                CSDNApp.api.sendReq(req);
                popupWindow.dismiss();
            } else if (which == 2) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareurl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = des;
                msg.setThumbImage(bp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                CSDNApp.api.sendReq(req);
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Opens an HTTP connection to imageUri and decodes the body as a Bitmap. Returns null when the
     * URL is malformed or the connection fails, since both throw IOException subtypes, and also
     * when the body cannot be decoded. It blocks, so it must not run on the main thread.
     */
    private static Bitmap getbitmap(String imageUri) {
        Bitmap bitmap = null;
        try {
            // 加载图片
            URL myFileUrl = new URL(imageUri);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream reads the whole body and returns null for data it cannot decode.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * 博客内容详情分享
     */
    public static void showBlogCollectAndShareDialog(final Activity act,
                                                     final String title, final String shareUrl, final int isFar,
                                                     final BlogDetail mBlogDetail, final RefreshCallback refreshCallback) {
        // Blog sheet without a read-original row, so its layout has only line2 to line4. It
        // anchors on ScrollViewReply like the news sheet and shares with the type "blog".
        View vPopWindow = LayoutInflater.from(act).inflate(
                R.layout.share_collect_blog_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(vPopWindow,
                LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.update();

        TextView tv_cancel = (TextView) vPopWindow.findViewById(R.id.tv_cancel);
        TextView tv_share = (TextView) vPopWindow.findViewById(R.id.tv_share);
        final TextView tv_collect = (TextView) vPopWindow.findViewById(R.id.tv_collect);
        View vgray = (View) vPopWindow.findViewById(R.id.vgray);

        TextView line2 = (TextView) vPopWindow.findViewById(R.id.line2);
        TextView line3 = (TextView) vPopWindow.findViewById(R.id.line3);
        TextView line4 = (TextView) vPopWindow.findViewById(R.id.line4);
        // Night mode covers the three dividers present in this layout.
        if (!CSDNApp.isDayFlag) {
            line2.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            line3.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            line4.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            tv_cancel.setBackgroundResource(R.drawable.my_bg_night_color);
            tv_share.setBackgroundResource(R.drawable.my_bg_night_color);
            tv_collect.setBackgroundResource(R.drawable.my_bg_night_color);
        }

        if (isFar == 1) {
            tv_collect.setText("已收藏");
            tv_collect.setTextColor(act.getResources().getColor(
                    R.color.red_color));
            tv_collect.setEnabled(false);
        }
        tv_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(act, "blog_fav");
                // collectBlogContent receives the captured isFar and mBlogDetail along with
                // shareUrl and title.
                ShareCollectUtils.collectBlogContent(act, isFar, shareUrl,
                        title, tv_collect, mBlogDetail, refreshCallback);
                popupWindow.dismiss();
            }
        });
        tv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(act, "blog_share");
                shareContent(act, title, shareUrl,"blog");
                popupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        vgray.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(
                (View) act.findViewById(R.id.ScrollViewReply), Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.mystyle);
    }

    /**
     * 极客
     */
    public static void showGeekCollectAndShareDialog(final Activity act,
                                                     final String title, String geekid, final int isFar,
                                                     final GeekDetail mGeekDetail, final RefreshCallback refreshCallback) {
        // Geek detail sheet. It uses the same layout as the news sheet, builds its own share and
        // collect URL from a fixed prefix plus geekid, and takes the original article address from
        // mGeekDetail.url.
        LayoutInflater inflater = LayoutInflater.from(act);
        // Both collect and share use this URL. With a null geekid, string concatenation makes it
        // end in "null".
        final String shareUrl = "http://geek.example/news/detail/" + geekid;
        View vPopWindow = inflater.inflate(R.layout.share_collect_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(vPopWindow,
                LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.update();
        TextView tv_readoriginal = (TextView) vPopWindow.findViewById(R.id.tv_readoriginal);
        TextView tv_cancel = (TextView) vPopWindow.findViewById(R.id.tv_cancel);
        TextView tv_share = (TextView) vPopWindow.findViewById(R.id.tv_share);
        final TextView tv_collect = (TextView) vPopWindow.findViewById(R.id.tv_collect);
        View vgray = (View) vPopWindow.findViewById(R.id.vgray);
        TextView line1 = (TextView) vPopWindow.findViewById(R.id.line1);
        TextView line2 = (TextView) vPopWindow.findViewById(R.id.line2);
        TextView line3 = (TextView) vPopWindow.findViewById(R.id.line3);
        TextView line4 = (TextView) vPopWindow.findViewById(R.id.line4);
        if (!CSDNApp.isDayFlag) {
            line1.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            line2.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            line3.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            line4.setBackgroundColor(act.getResources().getColor(
                    R.color.divider));
            tv_readoriginal.setBackgroundResource(R.drawable.my_bg_night_color);
            tv_cancel.setBackgroundResource(R.drawable.my_bg_night_color);
            tv_share.setBackgroundResource(R.drawable.my_bg_night_color);
            tv_collect.setBackgroundResource(R.drawable.my_bg_night_color);
        }

        if (isFar == 1) {
            tv_collect.setText("已收藏");
            tv_collect.setTextColor(act.getResources().getColor(
                    R.color.red_color));
            tv_collect.setEnabled(false);
        }
        // mGeekDetail must not be null, because its url is read here without a check. A null or
        // empty url hides the read-original row and its divider line1.
        if (mGeekDetail.url == null || mGeekDetail.url.isEmpty()) {
            tv_readoriginal.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        tv_readoriginal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MobclickAgent.onEvent(act, "view_source_article");
                    // The same check runs again at click time, though the row is already hidden in
                    // that case.
                    if (mGeekDetail.url == null || mGeekDetail.url.equals("")) {
                        Utils.showTextToast(act.getResources().getString(
                                R.string.url_empty));
                    } else {
                        //打开原文链接
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "阅读");
                        bundle.putString("url", mGeekDetail.url);
                        Intent intent = new Intent(act, WebActivity.class);
                        intent.putExtras(bundle);
                        act.startActivity(intent);
                    }
                    popupWindow.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        tv_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(act, "geek_fav");
                ShareCollectUtils.collectGeekContent(act, isFar, shareUrl,
                        title, tv_collect, mGeekDetail, refreshCallback);
                popupWindow.dismiss();
            }
        });
        tv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(act, "geek_share");
                // Shares with the type "geek" and the URL built above.
                shareContent(act, title, shareUrl,"geek");
                popupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        vgray.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(
                (View) act.findViewById(R.id.ScrollViewReply), Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.mystyle);
    }

    /**
     * 极客收藏
     */
    public static void collectGeekContent(Activity act, int isFar,
                                          String shareUrl, String title, final TextView btcollect,
                                          GeekDetail mGeekDetail, final RefreshCallback refreshCallback) {
        // Same gate as collectBlogContent: skipped when isFar is 1; otherwise the button is
        // disabled. A null mGeekDetail sends nothing. is_fav 1 toasts, 0 sends through
        // collectGeekResponse, and other values do nothing.
        if (isFar != 1) {
            btcollect.setEnabled(false);
            if (mGeekDetail == null)
                return;
            if (mGeekDetail.is_fav == 1) {
                Utils.showTextToast("您已收藏过该信息，不可重复收藏~");
            } else if (mGeekDetail.is_fav == 0) {
                mGeekDetail.is_fav = 0;
                Utils.showDialog(act, act.getResources().getString(R.string.collecting));
                // The literal 14 equals Collect_Flag. collectGeekResponse builds its URL with
                // Collect_Flag whatever this argument is.
                collectGeekResponse(act, 14, shareUrl, title, btcollect, 1, refreshCallback);
            }
        }
    }

    /**
     * geek收藏
     */
    private static void collectGeekResponse(final Activity act, final int flag,
                                            String shareUrl, String title, final TextView btcollect,
                                            final int isFar, final RefreshCallback refreshCallback) {
        // Geek-path request. It adds to CSDNApp.mQueue directly and, on success, sets
        // GeekContentActivity.isFar.
        if (Utils.isConnect(act)) {
            String url = getUrl(Collect_Flag, shareUrl,title);
            StringRequest sR = new StringRequest(Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // The raw reply is logged before parsing.
                            Log.i("collectGeekResponse", response);
                            // The progress dialog closes before parsing, so it also closes when
                            // the handler throws.
                            Utils.dismissDialog();
                            try {
                                String collect_msg = getMsg(response,
                                        Collect_Flag, isFar);

                                // As in the news path, only an empty result from getMsg relabels
                                // the button and sets GeekContentActivity.isFar; a message from
                                // the server shows as the toast.
                                if (collect_msg.equals("")) {
                                    GeekContentActivity.isFar = 1;
                                    btcollect.setText("已收藏");
                                    btcollect.setTextColor(act.getResources()
                                            .getColor(R.color.red_color));
                                    Utils.showImageToast_horizontal("收藏成功~",
                                            R.drawable.collect_white);
                                } else {
                                    Utils.showImageToast_horizontal(collect_msg,
                                            R.drawable.collect_white);
                                }
                                btcollect.setEnabled(true);
                                refreshCallback.refresh();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // This error listener closes the progress dialog before logging; the news, ask
                    // and blog error listeners only log.
                    Utils.dismissDialog();
                    Log.e("TAG", error.getMessage(), error);
                }
            });
            CSDNApp.mQueue.add(sR);
        } else {
            Utils.showTextToast(act.getResources().getString(
                    R.string.network_error));
        }

    }

    /**
     * 博客收藏
     */
    public static void collectBlogContent(final Activity act, int isFar,
                                          String shareUrl, String title, final TextView btcollect,
                                          BlogDetail mBlogDetail, final RefreshCallback refreshCallback) {
        // Blog collect gate: skipped when isFar is 1; otherwise the button is disabled, and the
        // request is sent only when mBlogDetail is non-null and its is_fav is 0.
        if (isFar != 1) {
            btcollect.setEnabled(false);
            if (mBlogDetail == null)
                return;
            if (mBlogDetail.is_fav == 1) {
                Utils.showTextToast("您已收藏过该信息，不可重复收藏~");
            } else if (mBlogDetail.is_fav == 0) {
                Utils.showDialog(act, act.getResources().getString(R.string.collecting));
                getBlogCollectResponse(act, Collect_Flag, shareUrl, title, btcollect, 1, refreshCallback);
            }
        }
    }

    /**
     * 博客收藏
     */
    private static void getBlogCollectResponse(final Activity act, final int flag,
                                               String shareUrl, String title, final TextView btcollect,
                                               final int isFar, final RefreshCallback refreshCallback) {
        mQueue = CSDNApp.mQueue;
        if (Utils.isConnect(act)) {
            // Reply handling matches getResponse, except that success sets
            // BlogContentActivity.isFar.
            String url = getUrl(flag, shareUrl,title);
            StringRequest stringRequest = new StringRequest(Method.GET,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        switch (flag) {
                            case Collect_Flag:
                                String collect_msg = getMsg(response,
                                        Collect_Flag, isFar);
                                Utils.dismissDialog();
                                // As in the geek path, only an empty result from getMsg marks the
                                // blog item collected; a message from the server shows as the toast.
                                if (collect_msg.equals("")) {
                                    BlogContentActivity.isFar = 1;
                                    btcollect.setText("已收藏");
                                    btcollect.setTextColor(act.getResources()
                                            .getColor(R.color.red_color));
                                    Utils.showImageToast_horizontal("收藏成功~",
                                            R.drawable.collect_white);
                                } else {
                                    Utils.showImageToast_horizontal(collect_msg,
                                            R.drawable.collect_white);
                                }
                                btcollect.setEnabled(true);
                                refreshCallback.refresh();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors on the blog path are only logged.
                    Log.e("TAG", error.getMessage(), error);
                }
            });
            mQueue.add(stringRequest);
        } else {
            Utils.showTextToast(act.getResources().getString(
                    R.string.network_error));
        }
    }

    /**
     * Called on the collect paths once a server reply has been handled. It is not called on
     * network errors or when no request is sent.
     */
    public interface RefreshCallback {
        void refresh();
    }
}
