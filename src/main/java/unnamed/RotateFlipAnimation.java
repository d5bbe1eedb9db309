/*
 * A view animation that rotates about the X, Y or Z axis with an android.graphics.Camera while
 * shifting along the camera's Z axis, so the view appears to turn in 3D around a given pivot. Both
 * the angle and the Z shift are interpolated from the animation progress. initialize creates the
 * Camera, so applyTransformation depends on it having run first.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateFlipAnimation extends Animation {

    //围绕X轴旋转
    public static final Byte ROTATE_X_AXIS = 0;
    //围绕Y轴旋转
    public static final Byte ROTATE_Y_AXIS = 1;
    //围绕Z轴旋转
    public static final Byte ROTATE_Z_AXIS = 2;
    //View的中心点X坐标
    public final float pivotX;
    //View的中心点Y坐标
    public final float pivotY;
    //开始的角度
    public final float fromValue;
    //结束的角度
    public final float toValue;
    //扭转的时候，变化幅度
    public final float depth;
    /**
     * Null until initialize runs.
     */
    public Camera camera;
    //扭转的轴线
    public Byte axis;
    //反转
    public final boolean reverse;

    /**
     * 创建一个3D旋转动画
     *
     * @param fromDegrees  初始位置角度
     * @param toDegrees    结束位置角度
     * @param pivotX       View的中心坐标x
     * @param pivotY       View的中心坐标y
     * @param depth        扭转的时候，变化幅度
     * @param axis         扭转轴线
     * @param reverse      是否反转
     */
    public RotateFlipAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float depth, Byte axis, boolean reverse) {
        fromValue = fromDegrees;
        toValue = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.axis = axis;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        //camera为旋转工具
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        //计算当前角度
        float radian = fromValue + (toValue - fromValue) * interpolatedTime;
        //旋转中心
        float translateX = pivotX;
        // Example: from 0 to 90 at interpolatedTime 0.5 gives a 45-degree angle.
        float translateY = pivotY;
        Camera camera = this.camera;
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's translate and rotation from piling up on the shared
        // camera.
        camera.save();
        //按进度沿Z轴平移
        if (reverse) {
            // With depth 300, the Z shift grows from 0 to 300 when reverse is set, and shrinks
            // from 300 to 0 otherwise.
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            camera.translate(0, 0, depth * (1.0f - interpolatedTime));
        }
        // axis is a boxed Byte compared with equals; any value other than 0 or 1, including null,
        // falls through to Z rotation.
        if (ROTATE_X_AXIS.equals(axis)) {
            camera.rotateX(radian);
        } else if (ROTATE_Y_AXIS.equals(axis)) {
            camera.rotateY(radian);
        } else {
            camera.rotateZ(radian);
        }
        // Copies the camera's combined transform into the frame's matrix.
        camera.getMatrix(matrix);
        camera.restore();
        // preTranslate moves the pivot to the origin before the rotation and postTranslate moves
        // it back, so the turn happens about (pivotX, pivotY) rather than the view's top-left
        // corner.
        matrix.preTranslate(-translateX, -translateY);
        matrix.postTranslate(translateX, translateY);
    }
}
