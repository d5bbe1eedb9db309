/*
 * Turns a widget intent's action into navigation: opening a URL or route, starting search, or
 * sending the user to login first for account pages. handleWidgetAction tests the action against
 * each known value or prefix in turn and returns true once a branch handles it, or false for an
 * empty or unknown action. finishIfWidgetActivity closes the activity only when it is a
 * WidgetHandleActivity, so a regular activity passed in stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.bean.event.SignInPointEvent;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.widget.WidgetHandleActivity;

public class WidgetIntentHandler {

    //结束widget跳转的activity
    public static void finishIfWidgetActivity(Activity activity) {
        if (activity instanceof WidgetHandleActivity) {
            activity.finish();
        }
    }

    public static boolean handleWidgetAction(Activity activity, Intent intent) {
        // intent must be non-null, because getAction is called on it directly.
        String action = intent.getAction();
        Logger2.info("TAG_WidgetHandleActivity", "处理:" + activity.getClass().getSimpleName());
        // An action rejected by StringUtils2.isNotEmpty is not handled, so the activity is
        // finished if it is the widget one and false is returned.
        if (!StringUtils2.isNotEmpty(action)) {
            finishIfWidgetActivity(activity);
            return false;
        }


        //问答/AI 聊天
        if ("widget.c.chat.ask".equals(action) ||
                "widget.c.chat.ai".equals(action)
                || action.startsWith("widget.c.chat.hot")) {
            Router.openUrl(activity, intent.getStringExtra("url"), null);
            finishIfWidgetActivity(activity);
            return true;
        }

        //blink发布
        if ("action_widget_post_blink".equals(action)) {
            // Logged-out users go to login instead of the publisher; the call returns true either
            // way.
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.startLoginActivity(activity, "");
            } else {
                BlinkPostManager.publishBlink(activity);
            }
            return true;
        }

        //打开签到
        if ("action_widget_open_sign".equals(action)) {
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.startLoginActivity(activity, "");
            } else {
                // Records the sign time, clears signPointShown and posts the refresh event before
                // the page opens. None of this happens when the user is logged out.
                SignInPrefs.setLastSignTime(System.currentTimeMillis());
                MainActivity.signPointShown = false;
                EventDispatcher.getDefault().post(new SignInPointEvent("sign.point.refresh"));

                Router.openUrl(activity, "exampleapp://app.example/mpTinyApp?id=__UNI__APP_ID", null);
            }
            // The finish and the true return happen whether or not the user was logged in.
            finishIfWidgetActivity(activity);
            return true;
        }

        //打开博客url
        if (action.startsWith("action_widget_open_blog")){
            Router.openUrl(activity, intent.getStringExtra("url"), null);
            finishIfWidgetActivity(activity);
            return true;
        }

        // Both prefixes get the same handling as the blog branch.
        if (action.startsWith("action_widget_income_cash")|| action.startsWith("action_widget_seven_th")){
            Router.openUrl(activity, intent.getStringExtra("url"), null);
            finishIfWidgetActivity(activity);
            return true;
        }

        //搜索
        if ("widget.search.CLICK".equals(action)) {
            // A stored keyword opens SearchActivity directly with that keyword on the "all" tab
            // and a fade transition; without one the generic search route opens.
            String keyword = AppPrefs.getSearchWidgetProductId();
            if (StringUtils2.isNotEmpty(keyword)) {
                Bundle bundle = new Bundle();
                Intent searchIntent = new Intent(activity, SearchActivity.class);
                bundle.putString("keyword", keyword);
                bundle.putString("searchTab", "all");
                searchIntent.putExtras(bundle);
                activity.startActivity(searchIntent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            } else {
                Router.openUrl(activity, "exampleapp://app.example/search", null);
            }
            finishIfWidgetActivity(activity);
            return true;
        }

        //热榜
        if ("widget.hotrank.CLICK".equals(action)) {
            Router.openPath(activity, "/blog/hotlist", null);
            finishIfWidgetActivity(activity);
            return true;
        }

        //足迹
        if ("widget.record.CLICK".equals(action)) {
            // The footprint and favourites pages need login; logged-out users are sent to login,
            // and the widget activity still finishes.
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.startLoginActivity(activity, "");
            } else {
                Router.openPath(activity, "/me/footprint", null);
            }
            finishIfWidgetActivity(activity);
            return true;
        }

        //收藏
        if ("widget.collection.CLICK".equals(action)) {
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.startLoginActivity(activity, "");
            } else {
                Router.openPath(activity, "/me/fav", null);
            }
            finishIfWidgetActivity(activity);
            return true;
        }

        // Unknown actions still close the widget activity but report false.
        finishIfWidgetActivity(activity);
        return false;
    }
}
