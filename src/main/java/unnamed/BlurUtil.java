/*
 * Blurs a bitmap in place with RenderScript's built-in blur intrinsic and returns the same Bitmap
 * object. Every RenderScript object is created inside try and destroyed in finally, so each is
 * released even when a step throws.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtil {
    /**
     * 模糊图片的具体方法，直接在传入的图片上进行模糊
     *
     * @param context 上下文对象
     * @param bitmap  需要模糊的图片
     * @param radius  模糊半径
     * @return 返回模糊处理以后的图片
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        Allocation allIn = null;
        Allocation allOut = null;
        ScriptIntrinsicBlur blurScript = null;
        try {
            //1.创建 RenderScript
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());

            //2.创建输入和输出的内存分配
            allIn = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            // The output allocation takes the input's type, so it has the same size and element;
            // its result is copied back into the bitmap at the end.
            allOut = Allocation.createTyped(rs, allIn.getType());

            //3.创建 ScriptIntrinsicBlur 对象，它是一种位图模糊脚本，内置的方法。
            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            //4.设置模糊算法的输入内存分配对象
            blurScript.setInput(allIn);
            //5.设置模糊的粗糙程度
            blurScript.setRadius(radius);
            //6.调用模板算法进行模糊化，
            blurScript.forEach(allOut);

            //7.将结果设置到 Bitmap 上面
            allOut.copyTo(bitmap);
        } finally {
            //8.回收无用资源
            if (allIn != null) {
                allIn.destroy();
            }
            if (allOut != null) {
                allOut.destroy();
            }
            if (blurScript != null) {
                blurScript.destroy();
            }
            if (rs != null) {
                // Destroy only this context, after the objects created from it.
                rs.destroy();
            }
        }

        // The caller's bitmap now holds the blurred pixels; no new bitmap is created.
        return bitmap;
    }

}
