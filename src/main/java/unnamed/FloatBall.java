package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating "see later" ball: a plain round view in its own overlay window, shown while the
 * stored "float" list holds items. FloatBallManager builds it and keeps it under its tag.
 */
public class FloatBall {
    private final String tag;
    private final WindowManager.LayoutParams params;
    private WindowManager windowManager;
    private View view;

    public FloatBall(String tag, int width, int height, int x, int y) {
        this.tag = tag;
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = x;
        params.y = y;
    }

    /** Puts the ball in its window, once. */
    public void attach(Context context) {
        if (view != null) {
            return;
        }
        Context app = context.getApplicationContext();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        view = new View(app);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.GRAY);
        view.setBackground(ball);
        windowManager.addView(view, params);
        refresh(app);
    }

    /** An empty stored list dismisses the ball. */
    public void refresh(Context context) {
        if (SharedPrefsHelper.getList("float", String.class).isEmpty()) {
            dismiss();
        }
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Takes the ball off the screen and forgets it. */
    public void dismiss() {
        if (view != null) {
            windowManager.removeView(view);
            view = null;
        }
        FloatBallManager.remove(tag);
    }
}
