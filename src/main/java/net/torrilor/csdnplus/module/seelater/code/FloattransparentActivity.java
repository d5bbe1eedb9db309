/*
 * Screen that decides on resume whether a floating ball should be shown, then closes itself.
 * onResume reads the stored "float" list and finishes at once when it is empty. Otherwise
 * openFloatBall creates the ball tagged "old" when overlay permission is granted and none exists
 * yet, and the ball is attached to the application context. Without permission the app object is
 * flagged through setBackNoPermission and the screen finishes.
 */
package net.torrilor.csdnplus.module.seelater.code;

import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;

import unnamed.DensityUtils4;
import unnamed.FloatBall;
import unnamed.FloatBallManager;
import unnamed.OverlayPermission;
import unnamed.SharedPrefsHelper;

public class FloattransparentActivity extends BaseActivity {
    public RelativeLayout bigLayout;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transparent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        bigLayout = findViewById(R.id.big);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<String> tempDb = (ArrayList<String>) SharedPrefsHelper.getList("float", String.class);
        if(tempDb.size() > 0){
            openFloatBall();
            FloatBall oldFloatBall = FloatBallManager.getFloatBall("old");
            if (oldFloatBall != null) {
                oldFloatBall.attach(FloattransparentActivity.this.getApplicationContext());
            }
        }else{
            finish();
        }
    }

    /**
     * Every branch calls finish, but finish only marks the activity to close. The lookup and
     * attach steps after the if block therefore still run.
     */
    public final void openFloatBall() {
        int big = DensityUtils4.getScreenWidth(this);
        new StringBuilder().append(" big=").append(big);
        if (OverlayPermission.hasPermission(this)) {
            if (FloatBallManager.getFloatBall("old") == null) {

                // The ball is 64 by 64 and is placed from the screen width. With a width of 1080
                // it gets x 1080 and y 360, one third of the width.
                FloatBallManager.builder(getApplicationContext())
                        .setTag("old")
                        .setWidth(64).setHeight(64)
                        .setPadding(3, 0, 0)
                        .setStartPosition(0, 1f)
                        .setY(big / 3)
                        .setX(big)
                        .setDuration(300L, new AccelerateInterpolator())
                        .setDraggable(false)
                        .show();
                finish();
            }else {
                finish();
            }
        } else {
            /*用户未开启悬浮窗权限*/
            CSDNApp.csdnApp.setBackNoPermission(true);
            finish();
        }

        // Looks the ball up again by its tag, so a ball created just above or left from an earlier
        // run is attached to the application context.
        FloatBall floatBall = FloatBallManager.getFloatBall("old");
        if (floatBall != null) {
            floatBall.attach(FloattransparentActivity.this.getApplicationContext());
        }
    }
}
