/*
 * Rotates a view about the Y axis around a fixed pivot over 800 ms, pushing it away from the
 * camera and back, and reports each frame's progress to an optional listener. The camera is
 * created in initialize, so applyTransformation relies on the framework calling initialize first.
 */
package com.zaltevex.lucas.walk.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3DAnimation extends Animation {

    private FlipProgressListener listener;
    private final float pivotX;
    private final float pivotY;
    /**
     * Always true, so the rotation always starts from 0 degrees.
     */
    private final boolean forward = true;
    private Camera camera;

    /**
     * 监听翻转执行进度
     *
     * @param listener
     */
    public final void setListener(FlipProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 两段翻转动画 前翻后翻
     *
     * @param centerX
     * @param centerY
     */
    public Flip3DAnimation(float centerX, float centerY) {
        super();
        this.pivotX = centerX;
        this.pivotY = centerY;
        this.setDuration(800L);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation
            t) {
        if (listener != null) {
            listener.onProgress(interpolatedTime);
        }

        final float fromDegrees = forward ? 0 : 360;
        final float toDegrees = 180;

        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        // Past halfway the angle is shifted back by 180: at 0.75 it is 135 - 180 = -45, and at 1.0
        // it reaches 0 instead of the mirrored back face.
        if (interpolatedTime > 0.5) {
            degrees = degrees - 180;
        }

        final Matrix matrix = t.getMatrix();
        camera.save();
        // 翻转到一半时离得最远
        float depth = (0.5f - Math.abs(interpolatedTime - 0.5f)) * 310.0f;
        camera.translate(0.0f, 0.0f, depth);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the camera matrix and back after it makes the
        // rotation happen around (pivotX, pivotY) rather than the top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    @Override
    public final void initialize(int width, int height, int
            parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
}
