/*
 * Builds a splash screen: a white container with a looping Lottie animation, 100 dp square and
 * centred. When the context is an Activity, it also puts a saturation filter on that Activity's
 * whole window, which makes it gray when ThemeUtils.isGrayStyle() is true. getSplashView keeps the
 * container in a field so that onCloseSplash can later remove that same view from the splash
 * container it is given. onCloseSplash therefore depends on getSplashView having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class LottieSplashProvider implements IDCUniMPAppSplashView {
    /**
     * Holds the view built by the latest getSplashView call; each call replaces it.
     */
    public FrameLayout container;

    @Override
    public View getSplashView(Context context, String appId, String appName, String splashPath) {
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE); // 白色背景

        // Any failure in the gray setup is caught, so the splash view is still built and returned.
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                View decorView = activity.getWindow().getDecorView(); // 获取根布局

                // 创建 Paint 对象
                Paint paint = new Paint();

                // 创建 ColorMatrix 对象
                ColorMatrix colorMatrix = new ColorMatrix();
                // 判断是否变灰
                float saturation = ThemeUtils.isGrayStyle() ? 0f : 1f;
                // Saturation 0 strips all color, giving grayscale, while 1 leaves colors
                // unchanged, so the same code path serves both styles.
                colorMatrix.setSaturation(saturation);

                // 创建 ColorMatrixColorFilter 并设置到 Paint 中
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
                paint.setColorFilter(colorFilter);

                // 设置 Paint 到根布局的 layerType
                decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);

                // 刷新根布局以应用效果
                decorView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace(); // 记录异常信息
        }

        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        // Images that the animation refers to are resolved from the "images" folder in assets.
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setAnimation("refresh.json");
        // The animation loops with no end until the view is removed.
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.playAnimation();

        // 设置 LayoutParams，将动画居中显示
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DimenUtils.dpToPx(context, 100f),
                DimenUtils.dpToPx(context, 100f));
        layoutParams.gravity = Gravity.CENTER; // 确保动画居中

        container.addView(lottieAnimationView, layoutParams);

        return container;
    }


    @Override
    public void onCloseSplash(ViewGroup splashContainer) {
        if (splashContainer != null) {
            // Removes only the container from the latest getSplashView call; nothing is done when
            // the host passes null.
            splashContainer.removeView(container);
        }
    }

}
