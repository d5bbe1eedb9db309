/*
 * Drives a settings screen: it shows the cache size, a badge for unread messages, share, feedback,
 * update-check and logout actions, and day or night colours. The layout is inflated and injected
 * once and the same view is reused by later onCreateView calls. onCreateView sets the activity
 * field through initData, and onResume and every click handler depend on it. onResume repaints the
 * night-mode colours, starts page statistics and asks for unread counts. Each click handler is
 * bound to its view by an xUtils @OnClick annotation.
 */
package net.torrilor.csdnplus.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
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

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.NightModeInterface;
import net.torrilor.csdnplus.LoginPrefs;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.FeedBackActivity;
import net.torrilor.csdnplus.activity.SwitchLoginActivity;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.DataCleanManager;
import net.torrilor.csdnplus.utils.QQQZoneShare;
import net.torrilor.csdnplus.utils.UpdateUtils;
import net.torrilor.csdnplus.utils.Utils;

public class SetFragment extends BaseFragment implements NightModeInterface {

    /**
     * Hosting activity, captured in initData on the first onCreateView, which runs before onResume
     * and before any click, so later methods can use it without a null check.
     */
    private Activity activity;

    /**
     * Cached root view, created once and returned on every later onCreateView call.
     */
    private View view;
    @ViewInject(R.id.tv_cleancache)
    private TextView tv_cleancache;

    @ViewInject(R.id.exitlogin)
    private Button exitlogin;

    @ViewInject(R.id.professionalbackground)
    private TextView professionalbackground;

    @ViewInject(R.id.feedback)
    private TextView feedback;

    @ViewInject(R.id.share)
    private TextView share;

    @ViewInject(R.id.update)
    private TextView update;

    @ViewInject(R.id.rlset)
    private RelativeLayout rlset;

    @ViewInject(R.id.titleline)
    private TextView titleline;

    @ViewInject(R.id.line3)
    private TextView line3;

    @ViewInject(R.id.line4)
    private TextView line4;

    @ViewInject(R.id.line5)
    private TextView line5;

    @ViewInject(R.id.line6)
    private TextView line6;

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Badge that is shown only when the unread total is above zero.
     */
    @ViewInject(R.id.iv_new_count)
    private ImageView iv_new_count;

    /**
     * Page name given to both MobclickAgent.onPageStart and onPageEnd, so the two calls pair up
     * for this screen.
     */
    private String TAG = SetFragment.class.getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection and the first cache-size label happen only while no view exists, so
        // returning to this fragment keeps the injected fields and their listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.set_my, container, false);
            ViewUtils.inject(this, view);
            initData();
            setView();
        }
        // A View can have only one parent, and re-adding a cached view that is still attached
        // throws IllegalStateException, so it is detached from its old container first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshNightMode();
        MobclickAgent.onPageStart(TAG); //统计页面
        // The callback may arrive some time after onResume, and it writes only the badge
        // visibility. Any exception it throws is printed and ignored.
        RequestData2.requestUnreadCount(activity, new RequestData2.UnreadCallback() {
            @Override
            public void unread(int unread_msg_count, int new_private_msg, String new_askcount) {
                try {
                    // Both counters count toward the badge. For example, 0 private and 3 unread
                    // messages give 3, which shows the badge, while 0 and 0 hide it.
                    int count = new_private_msg + unread_msg_count;
                    if (count > 0)
                        iv_new_count.setVisibility(View.VISIBLE);
                    else
                        iv_new_count.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public void initData() {
        // Called from onCreateView, so the fragment is already attached and getActivity returns
        // the host.
        activity = getActivity();
    }

    private void setView() {
        try {
            // The label is the size string followed by " >". For example, a result of "1.2MB" is
            // shown as "1.2MB >". Also called after clearing, to refresh the number; failures
            // leave the old text in place.
            String cacheSize = DataCleanManager.getCacheSize(activity.getCacheDir());
            tv_cleancache.setText(cacheSize + " >");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back)
    public void BackOnClick(View view) {
        // The back icon does not close anything. It opens the sliding pane of the host activity's
        // layout, which shows the side menu.
        SlidingPaneLayout mSlidingPanelLayout = (SlidingPaneLayout) activity.findViewById(R.id.layout_sliding_panel);
        mSlidingPanelLayout.openPane();
    }

    @OnClick(R.id.share)
    public void ShareOnclick(View view) {
        View vPopWindow = LayoutInflater.from(activity).inflate(R.layout.layout_share, null);
        // Full-width sheet as tall as its content, shown at the bottom of the window by the last
        // line of this method.
        final PopupWindow popupWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable, together with a background drawable, let a tap outside
        // or the back key dismiss the popup. A colour of 0 makes that background fully
        // transparent.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        popupWindow.update();
        final Button btn_weibo = (Button) vPopWindow.findViewById(R.id.btn_weibo);
        final Button btn_weixin_1 = (Button) vPopWindow.findViewById(R.id.btn_weixin_1);
        final Button btn_weixin_2 = (Button) vPopWindow.findViewById(R.id.btn_weixin_2);
        final Button btn_qq_1 = (Button) vPopWindow.findViewById(R.id.btn_qq_1);
        final Button btn_qq_2 = (Button) vPopWindow.findViewById(R.id.btn_qq_2);
        final Button btn_cancel = (Button) vPopWindow.findViewById(R.id.btn_cancel);
        /**分享到微博*/
        btn_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Weibo API object is built on every tap. It is registered only when the
                // environment check passes, but the request below is sent either way.
                IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
                if (mWeiboShareAPI.checkEnvironment(true)) {
                    mWeiboShareAPI.registerApp();
                }
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                TextObject textObject = new TextObject();
                textObject.text = "title";
                weiboMessage.textObject = textObject;


                // The link card carries a fresh GUID as its identity and a thumbnail made from the
                // launcher drawable, compressed to JPEG at quality 85.
                WebpageObject wo = new WebpageObject();
                wo.actionUrl = "http://app.example/app.html";
                wo.title = "ExampleApp好友推荐";
                wo.description = "ExampleApp好友推荐";
                wo.identify = Utility.generateGUID();
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.plus_launcher);
                ByteArrayOutputStream thumb = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, thumb);
                wo.thumbData = thumb.toByteArray();
                weiboMessage.mediaObject = wo;

                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The current time in milliseconds serves as the transaction id, so each share
                // request carries its own id.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                mWeiboShareAPI.sendRequest(request);
                popupWindow.dismiss();
            }
        });
        /**分享给微信好友*/
        btn_weixin_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the same link, title and description as the Weibo card, without a
                // thumbnail. The scene value chooses a single chat here.
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "http://app.example/app.html";
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "ExampleApp好友推荐";
                msg.description = "ExampleApp好友推荐";
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // Uses the WeChat API object held statically on CSDNApp.
                CSDNApp.api.sendReq(req);
                popupWindow.dismiss();
            }
        });
        /**分享到微信朋友圈*/
        btn_weixin_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "http://app.example/app.html";
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "ExampleApp好友推荐";
                msg.description = "ExampleApp好友推荐";

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // Same message as the chat share; only the scene differs and sends it to the
                // timeline.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                CSDNApp.api.sendReq(req);
                popupWindow.dismiss();
            }
        });
        btn_qq_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The QQ and QZone buttons differ in the number passed to QQQZoneShare and in
                    // the SHARE_MEDIA target. Errors are printed, and the popup is dismissed
                    // whether or not sharing succeeded.
                    QQQZoneShare.addQQQZonePlatform(activity, 4);
                    QQQZoneShare.setShareContent(4, "ExampleApp好友推荐", "ExampleApp好友推荐", "http://app.example/app.html");
                    QQQZoneShare.performShare(activity, QQQZoneShare.mController, SHARE_MEDIA.QQ, popupWindow);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        btn_qq_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same flow as the QQ button, with 5 and SHARE_MEDIA.QZONE.
                    QQQZoneShare.addQQQZonePlatform(activity, 5);
                    QQQZoneShare.setShareContent(5, "ExampleApp好友推荐", "ExampleApp好友推荐", "http://app.example/app.html");
                    QQQZoneShare.performShare(activity, QQQZoneShare.mController, SHARE_MEDIA.QZONE, popupWindow);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Anchored to the decor view so the sheet sits at the bottom of the whole window, not
        // inside this fragment's layout.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    @OnClick(R.id.feedback)
    public void FeedBackOnClick(View view) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rlcleancache)
    public void CleanCacheOnClick(View view) {
        showDeleteDialog();
    }

    @OnClick(R.id.updateset)
    public void CheckUpdateOnClick(View view) {
        // Passes true and the current activity to the update checker when the update row is
        // clicked.
        UpdateUtils.CheckUpdate(getActivity(), true);
    }

    @OnClick(R.id.exitlogin)
    public void ExitLoginOnClick(View view) {
        try {
            // Clears the stored login, then resets the user data held statically on CSDNApp, so
            // the next screen starts with no user.
            LoginPrefs.exit();
            CSDNApp.userDetails = null;
            CSDNApp.rankScoreChannel = null;
            Intent intent = new Intent(activity, SwitchLoginActivity.class);
            startActivity(intent);
            // Finishing the host activity removes the settings screen from the back stack, so back
            // from the login screen cannot return to it.
            activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * dialog 选择清除所有缓存
     */
    private void showDeleteDialog() {
        final AlertDialog Adialog2 = new AlertDialog.Builder(activity).create();
        View win = LayoutInflater.from(activity).inflate(R.layout.confirm_clear_dialog, null);
        // Zero spacing on every side, so the custom layout fills the dialog.
        Adialog2.setView(win, 0, 0, 0, 0);

        // Must come before findViewById: an AlertDialog installs its content only when shown, so
        // both lookups below would return null without it.
        Adialog2.show();
        TextView cancel = (TextView) Adialog2.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Adialog2.dismiss();
            }
        });
        TextView confirm = (TextView) Adialog2.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the cache, shows a toast, closes the dialog, then calls setView again so
                // the label shows the new, smaller size.
                DataCleanManager.CleanCache(activity);
                Utils.showTextToast("清除缓存");
                Adialog2.dismiss();
                setView();
            }
        });
    }

    @Override
    public void nightMode(String content) {
        // The content argument is ignored; colours always come from CSDNApp.isDayFlag.
        refreshNightMode();
    }

    private void refreshNightMode() {
        // Each view set in one branch is also set in the other, so repeated switches leave no
        // colour from the previous mode. In day mode the divider lines get a shadow drawable; at
        // night they get a flat divider colour.
        Resources re = activity.getResources();
        if (CSDNApp.isDayFlag) {
            rlset.setBackgroundColor(re.getColor(R.color.white));
            share.setTextColor(re.getColor(R.color.title_color));
            update.setTextColor(re.getColor(R.color.title_color));
            feedback.setTextColor(re.getColor(R.color.title_color));
            professionalbackground.setTextColor(re.getColor(R.color.title_color));
            exitlogin.setTextColor(re.getColor(R.color.title_color));
            iv_back.setImageResource(R.drawable.drawer);
            tv_title.setTextColor(re.getColor(R.color.title_color));
            titleline.setBackgroundResource(R.drawable.topbar_shadow);
            line3.setBackgroundResource(R.drawable.topbar_shadow);
            line4.setBackgroundResource(R.drawable.topbar_shadow);
            line5.setBackgroundResource(R.drawable.topbar_shadow);
            line6.setBackgroundResource(R.drawable.topbar_shadow);
            tv_cleancache.setTextColor(re.getColor(R.color.info_time));
        } else {
            rlset.setBackgroundColor(re.getColor(R.color.background_night));
            share.setTextColor(re.getColor(R.color.text_night));
            update.setTextColor(re.getColor(R.color.text_night));
            feedback.setTextColor(re.getColor(R.color.text_night));
            professionalbackground.setTextColor(re.getColor(R.color.text_night));
            exitlogin.setTextColor(re.getColor(R.color.text_night));
            tv_title.setTextColor(re.getColor(R.color.text_night));
            iv_back.setImageResource(R.drawable.drawer_night);
            titleline.setBackgroundColor(re.getColor(R.color.divider));
            line3.setBackgroundColor(re.getColor(R.color.divider));
            line4.setBackgroundColor(re.getColor(R.color.divider));
            line5.setBackgroundColor(re.getColor(R.color.divider));
            line6.setBackgroundColor(re.getColor(R.color.divider));
            tv_cleancache.setTextColor(re.getColor(R.color.text_night));
        }
    }
    /**
     * Returns the same layout that onCreateView inflates.
     */
    public int getLayoutId() { return R.layout.set_my; }
    public void initView() {}
    public void initListener() {}
}
