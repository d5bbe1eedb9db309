/*
 * Keeps floating items as a list of JSON strings under the float key in SharedPrefsHelper and
 * controls one floating ball tagged old. loadFlyBeans parses every stored string into a FlyBean;
 * removeFlyBean parses until the first matching id, removes that entry and writes the list back.
 * The ball methods all look the ball up by the same tag, so show, hide and dismiss act on one
 * instance.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.module.seelater.code.FlyBean;

public class FlyBeanStore {

    /**
     * 加载所有漂浮信
     */
    public static ArrayList loadFlyBeans() {
        // The returned list holds FlyBean objects in stored order.
        ArrayList list = new ArrayList();
        ArrayList<String> beans = (ArrayList<String>) SharedPrefsHelper.getList("float", String.class);
        Gson gson = new Gson();
        for (int i = 0; i < beans.size(); i++) {
            FlyBean bean = gson.fromJson(beans.get(i), FlyBean.class);
            list.add(bean);
        }
        return list;
    }

    public static ArrayList removeFlyBean(String id) {
        ArrayList<String> beans = (ArrayList<String>) SharedPrefsHelper.getList("float", String.class);
        Gson gson = new Gson();
        int index = -1;
        for (int i = 0; i < beans.size(); i++) {
            FlyBean flyBean = gson.fromJson(beans.get(i), FlyBean.class);
            // Only the first entry with this id is removed; an unknown id leaves the list
            // unchanged, but it is still written back.
            if (flyBean.getId().equals(id)) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < beans.size()) {
            beans.remove(index);
        }
        SharedPrefsHelper.putList("float", beans);
        // Returns the remaining JSON strings, not parsed FlyBeans as loadFlyBeans does.
        return beans;
    }


    //展示旧浮信球
    public static void showFloatBall() {
        // Without overlay permission nothing is shown and the app is flagged through
        // setBackNoPermission(true).
        if (OverlayPermission.isGranted(CSDNApp.csdnApp.topActivity)) {
            FloatBall floatBall = FloatBallManager.get("old");
            // Built only when no ball with this tag exists yet.
            if (floatBall == null) {
                FloatBallManager.with(CSDNApp.csdnApp)
                        .setTag("old")
                        .setWidth(62)
                        .setHeight(62)
                        .setMoveType(3, 0, 0)
                        .setX(0, 1.0F)
                        .setY(0)
                        .setMode(1)
                        .setMoveStyle(300L, new AccelerateInterpolator())
                        .setDesktopShow(false)
                        .build();
            }
            if (floatBall != null) floatBall.show();
        } else {
            CSDNApp.csdnApp.setBackNoPermission(true);
        }
    }

    //隐藏旧浮信球
    public static void hideFloatBall() {
        FloatBall floatBall = FloatBallManager.get("old");
        if (floatBall != null) floatBall.hide();
    }

    //关闭旧浮信球
    public static void dismissFloatBall() {
        FloatBall floatBall = FloatBallManager.get("old");
        if (floatBall != null) floatBall.dismiss();
    }
}
