/*
 * Takes named messages from uni mini-app pages and turns each one into a native action: analytics
 * uploads, permission requests, login checks, opening mini-apps, routes and share screens, social
 * sharing, notification settings and authorization codes. handleMessage switches on the method
 * string and reads its arguments from messageObj. Many branches write their results back into that
 * same object and pass it to consumer, so the page gets its own fields back along with the
 * answers. Permission requests run one after another through RxJava, and authorization codes come
 * from an asynchronous API call. Opening the document picker first starts a background thread that
 * deletes .wgt files from the download folder.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.utils.mmkv.BILocalKV;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.PracticeDailyShareActivity;
import net.torrilor.csdnplus.activity.UniAppAuthActivity;
import net.torrilor.csdnplus.bean.AuthorizationCodeBidBean;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.bean.event.BlinkAddVoteEvent;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.module.uniapp.share.UniAppShareActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.tools.file.FileUtils;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.uniapp.entity.UniAppInfoEntity;
import net.torrilor.uniapp.entity.UniAppUpdateEntity;
import org.greenrobot.eventbus.EventBus;

/**
 * 统一UniApp的JsBridge处理实现
 */
public class UniAppJsBridge implements JsBridgeHandler {

    /**
     * Unknown method names match no case and do nothing. Some branches return early when
     * FastClickUtils reports a repeated tap, and those never call consumer. In several branches
     * consumer runs later from a callback, not before this method returns.
     */
    @Override
    public void handleMessage(Activity activity, String json, JSONObject messageObj, String appId, String method, Object webView, final ValueConsumer consumer) {
        switch (method) {
            // Click tracking: path and pagekey describe the current page and refer the referring
            // one. Every other key of the message goes along as extra data.
            case "BIClicktrack":
                //点击BI埋点
                try {
                    String path = messageObj.getString("path");
                    // Each routing key is removed right after it is read, so the copy loop below
                    // does not also put it into ext. This changes the caller's messageObj.
                    messageObj.remove("path");
                    String pagekey = messageObj.getString("pagekey");
                    messageObj.remove("pagekey");
                    String refer = messageObj.getString("refer");
                    messageObj.remove("refer");
                    // The referring trace carries only a path; the current trace carries both path
                    // and pageKey.
                    PageTrace ref = new PageTrace();
                    ref.path = refer;
                    PageTrace current = new PageTrace();
                    current.path = path;
                    current.pageKey = pagekey;
                    Map<String, Object> ext = new HashMap<>();
                    for (String key : messageObj.keySet()) {
                        ext.put(key, messageObj.get(key));
                    }
                    LogReportUtils.uploadClick("", "", ext, current, ref);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Built like click tracking, but userAction and actionObject are also pulled out. They
            // are passed as the event's action and object instead of staying in ext.
            case "BIEvent":
                try {
                    String path = messageObj.getString("path");
                    messageObj.remove("path");
                    String pagekey = messageObj.getString("pagekey");
                    messageObj.remove("pagekey");
                    String refer = messageObj.getString("refer");
                    messageObj.remove("refer");
                    String userAction = messageObj.getString("userAction");
                    messageObj.remove("userAction");
                    String actionObject = messageObj.getString("actionObject");
                    messageObj.remove("actionObject");
                    PageTrace ref = new PageTrace();
                    ref.path = refer;
                    PageTrace current = new PageTrace();
                    current.path = path;
                    current.pageKey = pagekey;
                    Map<String, Object> ext = new HashMap<>();
                    for (String key : messageObj.keySet()) {
                        ext.put(key, messageObj.get(key));
                    }
                    LogReportUtils.uploadEvent(userAction, actionObject, ext, current, ref);

                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            // Page-view tracking, built the same way as click tracking but with no action fields.
            case "BIPVtrack":
                try {
                    String path = messageObj.getString("path");
                    messageObj.remove("path");
                    String pagekey = messageObj.getString("pagekey");
                    messageObj.remove("pagekey");
                    String refer = messageObj.getString("refer");
                    messageObj.remove("refer");
                    PageTrace ref = new PageTrace();
                    ref.path = refer;
                    PageTrace current = new PageTrace();
                    current.path = path;
                    current.pageKey = pagekey;

                    Map<String, Object> ext = new HashMap<>();
                    for (String key : messageObj.keySet()) {
                        ext.put(key, messageObj.get(key));
                    }

                    LogReportUtils.uploadPageView(ext, current, ref);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Routing keys are read but not removed here, because ext comes only from
            // trackingInfoList. That value is a JSON array string of objects, and one exposure is
            // uploaded per element. For example, a list of two objects gives two uploads that
            // share the same page traces.
            case "BIExposetrack":
                try {
                    String path = messageObj.getString("path");
                    String pagekey = messageObj.getString("pagekey");
                    String refer = messageObj.getString("refer");
                    PageTrace ref = new PageTrace();
                    ref.path = refer;
                    PageTrace current = new PageTrace();
                    current.path = path;
                    current.pageKey = pagekey;
                    String trackingInfoList = messageObj.getString("trackingInfoList");
                    // Gson turns JSON numbers in these untyped maps into Double values.
                    List<Map<String, Object>> ext = new Gson().fromJson(trackingInfoList, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                    for (Map<String, Object> trace : ext) {
                        LogReportUtils.exposeEventWithDefault("", "", trace, current, ref);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Asks for every listed permission one at a time, with no app check. The reply is the
            // message plus one boolean per permission, and nothing happens when data is absent.
            case "applyhaozcPermissions":
                if (FastClickUtils.isFastClick()) return;
                if (messageObj.containsKey("data")) {
                    JSONObject data = messageObj.getJSONObject("data");
                    JSONArray json2JSONArray = data.getJSONArray("permissions");
                    List<String> permissionArray;
                    // A missing or empty permissions array becomes an empty array passed on as is.
                    if (json2JSONArray != null && json2JSONArray.size() > 0) {
                        permissionArray = json2JSONArray.toJavaList(String.class);
                    } else {
                        permissionArray = new ArrayList<>();
                    }
                    String[] permissionArrays = permissionArray.toArray(new String[]{});
                    requestPermissions(activity, permissionArrays, messageObj, consumer);
                }
                break;
            // Unlike applyhaozcPermissions, this first reads a dialog type and, for most apps,
            // only checks current permission state.
            case "applyPermissions":
                if (FastClickUtils.isFastClick()) return;
                if (messageObj.containsKey("data")) {
                    JSONObject data = messageObj.getJSONObject("data");
                    int type = data.getInteger("type");
                    JSONArray json2JSONArray = data.getJSONArray("permissions");
                    List<String> permissionArray;
                    if (json2JSONArray != null && json2JSONArray.size() > 0) {
                        permissionArray = json2JSONArray.toJavaList(String.class);
                    } else {
                        permissionArray = new ArrayList<>();
                    }
                    String[] permissionArrays = permissionArray.toArray(new String[]{});
                    // These two appIds always get the full one-by-one interactive request instead
                    // of the state check below.
                    if ("__UNI__8F4B277".equals(appId)) {
                        requestPermissions(activity, permissionArrays, messageObj, consumer);
                        return;
                    }
                    if ("__UNI__E6EA1B7".equals(appId)) {
                        requestPermissions(activity, permissionArrays, messageObj, consumer);
                        return;
                    }
                    // When any permission is denied, a dialog for the given type opens and the
                    // consumer is answered at once with result false, before the user acts in the
                    // dialog. Otherwise result is true.
                    if (ArrayUtils.hasDeniedPermissions(permissionArrays)) {
                        messageObj.put("result", false);
                        PermissionDialogLauncher.startPermissionDialog(activity, type, permissionArrays);
                        if (consumer != null) {
                            consumer.invoke(messageObj);
                        }
                        return;
                    } else {
                        messageObj.put("result", true);
                    }
                    if (consumer != null) {
                        consumer.invoke(messageObj);
                    }
                }
                break;
            // Copies the request headers into the message as strings, then adds LoginStatus and
            // openPushTag. openPushTag is 1 when notifications are enabled and 2 otherwise. With
            // no headers neither is added, yet the consumer is still answered.
            case "refreshLoginStatus":
                Map<String, String> headers = CsdnUtils.buildRequestHeaders();
                if (headers.size() > 0) {
                    for (Object key : headers.keySet()) {
                        //封装返回对象
                        //将headers设置到messageObj中
                        messageObj.put(String.valueOf(key), String.valueOf(headers.get(key)));
                    }
                    //设置登录状态
                    messageObj.put("LoginStatus", UserSession.isLoggedIn());
                    //设置通知打开状态
                    int isNotificationEnabled = isNotificationEnabled(activity) ? 1 : 2;
                    messageObj.put("openPushTag", isNotificationEnabled);
                }
                if (consumer != null) {
                    consumer.invoke(messageObj);
                }
                break;
            // Parses the whole raw json, not messageObj, into an update entity, then opens the
            // target mini-app at its redirect path.
            case "updateAction":
                try {
                    Gson gson = new Gson();
                    UniAppUpdateEntity updateEntity = gson.fromJson(json, new TypeToken<UniAppUpdateEntity>() {
                    }.getType());
                    UniAppInfoEntity infoEntity = updateEntity.getInfoEntity();
                    // interceptorLogin 2 means a session is required. Without one the login page
                    // opens, and the break leaves the switch without opening the app.
                    if (infoEntity.getInterceptorLogin() == 2) {//需要登录拦截
                        if (!UserSession.isLoggedIn()) {//如果未登录
                            LoginNavigator.openLoginPage(activity);
                            break;
                        }
                    }
                    String path = updateEntity.getRedirectPath();
                    org.json.JSONObject queryObject = new org.json.JSONObject();
                    // The query is written to JSON text by Gson, reparsed as org.json and wrapped.
                    // So a query of {"id":"5"} reaches openApp as {"query":{"id":"5"}}.
                    String s = gson.toJson(updateEntity.getQuery());
                    queryObject.put("query", new org.json.JSONObject(s));
                    // Any exception while parsing or opening is caught and printed, and no reply
                    // is sent.
                    UniAppManager.openApp(infoEntity.getAppId(), activity, infoEntity, path, queryObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Starts the login flow with the last used login type only when no user is logged in.
            // No reply goes back to the page.
            case "loginStatusUrl":
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.startLoginByLastType(activity, null);
                }
                break;
            // Opens another mini-app by appId at the given path through openUniMP2.
            case "backMiniApp":
                String miniAppPath = messageObj.getString("path");
                String miniAppId = messageObj.getString("appId");
                openMiniApp(activity, miniAppId, miniAppPath);
                break;
            // After the permission identified by the code is granted, starts deleting .wgt files
            // and opens the system file picker on the download folder. When that folder does not
            // exist, only a toast is shown.
            case "openDocument":
                PermissionPicker.builder(activity).permissionCode("1001102").showRationale(true).callback(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {
                            // Deletion runs on its own thread, so the picker can open before it
                            // finishes.
                            cleanWgtFiles();
                            File fileDir = new File(FileUtils.DOWNLOAD_DIR);
                            Intent intent;
                            if (!fileDir.exists()) {
                                ToastUtils.show("文件夹不存在");
                            } else {
                                Uri uri = Uri.parse(FileUtils.buildDocumentUri(fileDir.getAbsolutePath()));
                                // Below Q, a GET_CONTENT intent takes the folder URI as its data.
                                // From Q on, OPEN_DOCUMENT is used and the folder URI is only
                                // passed as the initial location.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setDataAndType(uri, "file/*");
                                } else {
                                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("*/*");
                                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                                }
                                // If no activity can handle the intent, the exception is caught
                                // and printed instead of ending the app.
                                try {
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }).start();
                break;
            // Stores c_ref only when it is non-empty. utm_source is itself a JSON string, parsed
            // into a ReportDataBean and handed to LogReportUtils.
            case "changeRef":
                if (null == messageObj) return;
                try {
                    String c_ref = messageObj.getString("c_ref");
                    if (StringUtils2.isNotEmpty(c_ref)) {
                        BILocalKV.saveCRef(c_ref);
                    }
                    String utm_source = messageObj.getString("utm_source");
                    Gson gson = new Gson();
                    ReportDataBean reportDataBean = gson.fromJson(utm_source, ReportDataBean.class);
                    LogReportUtils.setReportUtmSource(reportDataBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Posts a vote event with id, type and voteName on the default EventBus. No reply goes
            // back to the page.
            case "voteMethod":
                String id = messageObj.getString("id");
                String type = messageObj.getString("type");
                String voteName = messageObj.getString("voteName");
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("type", type);
                map.put("voteName", voteName);
                EventBus.getDefault().post(new BlinkAddVoteEvent(id, type, voteName));
                break;
            // Reads data.action and data.properties, converts properties to a map and passes both
            // to AnalysisTrackingUtils.trackEguanNoSys.
            case "yiguanReportUrl":
                JSONObject data = messageObj.getJSONObject("data");
                String action = data.getString("action");
                JSONObject properties = data.getJSONObject("properties");
                Map<String, Object> reportData = JsonUtils.toMap(properties);
                AnalysisTrackingUtils.trackEguanNoSys(action, reportData);
                break;
            // A non-empty referer is set as the current page trace before DeepLinkRouter opens the
            // URL.
            case "openRouteUrl":
                if (FastClickUtils.isFastClick()) return;
                String url = messageObj.getString("url");
                String referer = messageObj.getString("referer");
                if (StringUtils2.isNotEmpty(referer)) {
                    PageTrace trace = new PageTrace();
                    trace.path = referer;
                    AnalysisConstants.setCurrent(trace);
                }
                DeepLinkRouter.openUrl(activity, url, null);
                break;
            // Needs a session; otherwise the login page opens, given the application object rather
            // than the activity, and no reply is sent. When offline it shows a toast and replies
            // with a message. Otherwise every field of the message goes as a request parameter to
            // requestAuthorizationCode.
            case "authorizationCode":
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                    return;
                }
                JSONObject messageEntity = new JSONObject();
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.show("当前网络不可用");
                    messageEntity.put("message", "当前网络不可用");
                    consumer.invoke(messageEntity);
                    return;
                }
                requestAuthorizationCode(consumer, JsonUtils.toMap(messageObj));
                break;
            // Passes every field of the message, as a HashMap extra named map, to the share
            // activity. openShareUrl below does the same for a different activity.
            case "openSharePage":
                if (FastClickUtils.isFastClick()) return;
                Map<String, Object> itemInfo = JsonUtils.toMap(messageObj);
                Intent intent = new Intent(activity, PracticeDailyShareActivity.class);
                intent.putExtra("map", (HashMap) itemInfo);
                activity.startActivity(intent);
                break;
            case "openShareUrl":
                if (FastClickUtils.isFastClick()) return;
                messageObj.getString("url");
                HashMap shareInfo = JsonUtils.toMap(messageObj);
                Intent shareIntent = new Intent(activity, UniAppShareActivity.class);
                shareIntent.putExtra("map", shareInfo);
                activity.startActivity(shareIntent);
                break;
            // shareType 1 means shareImageUrl holds base64 image data, which is decoded and shared
            // as the picture. Any other type uses the launcher icon instead. A non-empty shareUrl
            // then turns that into a web link with the icon as thumbnail and an optional title and
            // description.
            case "shareMethod":
                int shareType = messageObj.getInteger("shareType");
                String shareImageUrl = messageObj.getString("shareImageUrl");
                String shareTitle = messageObj.getString("shareTitle");
                String shareDesc = messageObj.getString("shareDesc");
                String shareUrl = messageObj.getString("shareUrl");
                int platformType = messageObj.getInteger("platformType");
                UMImage image = null;
                UMWeb web = null;
                if (shareType == 1) {
                    Bitmap bitmap = decodeBase64Bitmap(shareImageUrl);
                    image = new UMImage(activity, bitmap);
                } else {
                    image = new UMImage(activity, R.drawable.plus_launcher);
                    if (!TextUtils.isEmpty(shareUrl)) {
                        web = new UMWeb(shareUrl);
                        web.setThumb(image);
                        if (!TextUtils.isEmpty(shareTitle)) {
                            web.setTitle(shareTitle);
                        }
                        if (!TextUtils.isEmpty(shareDesc)) {
                            web.setDescription(shareDesc);
                        }
                    }
                }
                SHARE_MEDIA platform = null;
                // platformType 0 to 4 picks one of five share targets, and a negative value skips
                // sharing entirely. The web link is shared when one was built; otherwise the image
                // is shared.
                if (platformType >= 0) {
                    switch (platformType) {
                        case 0:
                            platform = SHARE_MEDIA.SINA;
                            break;
                        case 1:
                            platform = SHARE_MEDIA.WEIXIN;
                            break;
                        case 2:
                            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                            break;
                        case 3:
                            platform = SHARE_MEDIA.QQ;
                            break;
                        case 4:
                            platform = SHARE_MEDIA.DINGTALK;
                            break;
                    }
                    ShareAction shareAction = new ShareAction(activity).setPlatform(platform);
                    if (web != null) {
                        shareAction.withMedia(web);
                    } else {
                        shareAction.withMedia(image);
                    }
                    shareAction.share();
                }
                break;
            // Opens the app's notification settings, but only while notifications are off.
            case "openMsgSetting":
                openNotificationSettings(activity);
                break;
            // Same login and network checks as authorizationCode. Then client_id, redirect_uri,
            // scope and response_type must all be present; otherwise the reply is a parameter
            // error message.
            case "authorizationAlert":
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                    return;
                }
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.show("当前网络不可用");
                    sendMessage(consumer, "当前网络不可用");
                    return;
                }
                HashMap itemInfo2 = JsonUtils.toMap(messageObj);
                if (itemInfo2 == null) {
                    sendMessage(consumer, "参数错误");
                    return;
                }
                try {
                    if (!itemInfo2.containsKey("client_id") || !itemInfo2.containsKey("redirect_uri") || !itemInfo2.containsKey("scope") || !itemInfo2.containsKey("response_type")) {
                        sendMessage(consumer, "参数错误");
                        return;
                    }
                    // With quiet set to true, the consent screen is skipped and a code is
                    // requested at once with authorize_scope set to baseinfo. Otherwise
                    // UniAppAuthActivity shows the screen, and its callback replies with the code
                    // or a failure message.
                    boolean quiet = false;
                    if (itemInfo2.containsKey("quiet")) {
                        quiet = (boolean) itemInfo2.get("quiet");
                    }
                    if (!quiet) {
                        UniAppAuthActivity.showAuth(activity, itemInfo2, new AuthListener() {
                            @Override
                            public void onSuccess(String authorizeCode) {
                                JSONObject messageEntity = new JSONObject();
                                messageEntity.put("authorizationCode", authorizeCode);
                                consumer.invoke(messageEntity);
                            }

                            @Override
                            public void onFailure(final String msg) {
                                sendMessage(consumer, msg);
                            }
                        });
                    } else {
                        itemInfo2.put("authorize_scope", "baseinfo");
                        requestAuthorizationCode(consumer, itemInfo2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds one Observable per permission; each asks for that single permission through
     * PermissionPicker on the main thread. concat subscribes to them in order, so each dialog
     * starts only after the previous one completes. Each result is written into resultObj under
     * the permission name. For example, granting android.permission.CAMERA and denying
     * android.permission.RECORD_AUDIO adds those two names with true and false to the message.
     */
    private void requestPermissions(final Activity activity, final String[] permissionArray, final JSONObject resultObj, final ValueConsumer consumer) {
        List<Observable> permissionArrayList = new ArrayList<>();
        for (int i = 0; i < permissionArray.length; i++) {
            // finalI copies i because the anonymous classes below can only capture an effectively
            // final value.
            final int finalI = i;
            Observable observable = Observable.create(new ObservableOnSubscribe() {
                @Override
                public void subscribe(final ObservableEmitter emitter) throws Exception {
                    PermissionPicker.builder(activity).permissions(new String[]{permissionArray[finalI]}).showRationale(true).callback(new PermissionResultListener() {
                        @Override
                        public void onResult(PermissionResultEvent event) {
                            // Emits the permission name with its granted flag, then completes at
                            // once so concat moves on to the next permission.
                            emitter.onNext(new FlaggedValue(permissionArray[finalI], event.isAllGranted));
                            emitter.onComplete();
                        }
                    }).start();
                }
            }).subscribeOn(AndroidSchedulers.mainThread());
            permissionArrayList.add(observable);
        }
        // An empty list completes right away, so the consumer gets resultObj unchanged.
        Observable.concat((List) permissionArrayList).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object flaggedValue) {
                //逐个取得消费流任务结果
                if (flaggedValue instanceof FlaggedValue) {
                    FlaggedValue flaggedValue1 = (FlaggedValue) flaggedValue;
                    resultObj.put(flaggedValue1.value, flaggedValue1.flag);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Runs once, after every permission has reported, so the page gets a single reply
                // holding all results.
                consumer.invoke(resultObj);
            }
        });
    }

    /**
     * Replies with an object whose only field is message.
     */
    private void sendMessage(final ValueConsumer consumer, String message) {
        JSONObject messageEntity = new JSONObject();
        messageEntity.put("message", message);
        consumer.invoke(messageEntity);
    }

    /**
     * Any failure gives null: malformed base64, a null string, or bytes that BitmapFactory cannot
     * decode.
     */
    public Bitmap decodeBase64Bitmap(final String imageStr) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(imageStr, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void openMiniApp(Activity activity, String appId, String path) {
        openUniMP2(activity, appId, path);
    }

    /**
     * 打开指定的uni小程序并跳转到给定路径
     */
    private void openUniMP2(Activity optionActivity, String appId, String path) {
        // The handle returned by the SDK is kept in UniAppManager.uniMP. When opening throws, the
        // field is set to null so it does not keep an earlier handle.
        try {
            UniMPOpenConfiguration openConfiguration = new UniMPOpenConfiguration();
            openConfiguration.redirectPath = path;

            UniAppManager.uniMP = DCUniMPSDK.getInstance().openUniMP(optionActivity, appId, openConfiguration);
        } catch (Exception e) {
            UniAppManager.uniMP = null;
            e.printStackTrace();
        }
    }

    /**
     * 获取消息通知权限是否开启
     */
    private boolean isNotificationEnabled(Activity activity) {
        // Reports the app-wide notification switch, not any single channel.
        boolean isOpened = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        return isOpened;
    }

    /**
     * 切换至APP的通知设置中，引导用户打开权限
     */
    private void openNotificationSettings(Activity activity) {
        try {
            if (!isNotificationEnabled(activity)) {//未允许
                Intent intent = new Intent();
                // From API 26 the package is passed as EXTRA_APP_PACKAGE. Older versions get
                // app_package and app_uid extras with the same action.
                if (Build.VERSION.SDK_INT >= 26) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                } else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", activity.getPackageName());
                    intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                }
                activity.startActivity(intent);
            }
        } catch (Exception e) {//抛出异常就直接打开设置页面
            e.printStackTrace();
            // Any exception from the steps above leads to the app's details page in system
            // settings instead.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    /**
     * Sends map to the authorizeCode API asynchronously. The consumer gets {authorizationCode:
     * code} only when the body exists, its status is true and it holds a non-empty code. Otherwise
     * it gets a message from the body, the error response or the thrown exception.
     */
    private void requestAuthorizationCode(ValueConsumer consumer, HashMap map) {
        ApiClient.getInstance().authorizeCode(map).enqueue(new ApiCallback<LoginResponseResult<AuthorizationCodeBidBean>>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult<AuthorizationCodeBidBean>> call, Throwable t) {
                sendMessage(consumer, t.toString());
            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult<AuthorizationCodeBidBean>> call, ApiResponse<LoginResponseResult<AuthorizationCodeBidBean>> response) {
                if (response.body() != null) {
                    if (response.body().isStatus()) {
                        LoginResponseResult<AuthorizationCodeBidBean> body = response.body();
                        if (body.getData() != null && StringUtils2.isNotEmpty(body.getData().authorizationCode)) {
                            String authorizationCode = body.getData().authorizationCode;
                            JSONObject messageEntity = new JSONObject();
                            messageEntity.put("authorizationCode", authorizationCode);
                            consumer.invoke(messageEntity);
                        } else {
                            sendMessage(consumer, response.body().getMessage());
                        }
                    } else {
                        sendMessage(consumer, response.body().getMessage());
                    }
                } else {
                    sendMessage(consumer, response.errorMessage());
                }
            }
        });
    }

    /**
     * Returns at once while deletion goes on in a new thread.
     */
    public static void cleanWgtFiles() {
        cleanWgtFilesAsync();
    }

    private static void cleanWgtFilesAsync() {
        try {
            Thread thread = new Thread(() -> {
                deleteWgtFiles();
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only files directly inside the download folder whose path ends in .wgt, leaving
     * subfolders alone. If the folder is missing, listFiles returns null and the exception that
     * follows is caught and printed.
     */
    private static void deleteWgtFiles() {
        try {
            File dirFile = new File(FileUtils.DOWNLOAD_DIR);
            for (File file : dirFile.listFiles()) {
                if (!file.isDirectory()) {
                    if (file.getPath().endsWith(".wgt")) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
