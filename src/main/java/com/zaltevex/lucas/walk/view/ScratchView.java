/*
 * Implements a scratch-off cover. initScratchLayer fills an offscreen bitmap with one color, and
 * finger strokes are drawn into it with a DST_OUT paint that turns covered pixels transparent,
 * exposing whatever is drawn beneath. onDraw commits the live path to the bitmap before painting
 * it, so the erasing shows while the finger moves. Touch and drawing do nothing until
 * initScratchLayer has run, and that method needs layout params with a positive pixel height
 * already set.
 */
package com.zaltevex.lucas.walk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltevex.lucas.walk.activity.LotteriesActivity;

/**
 * 刮刮乐view
 */
public final class ScratchView extends TextView {

    private boolean initialized = false;
    private Canvas  canvas;

    private Path  path;
    private Paint paint;
    private Bitmap bitmap;

    private float lastX;
    private float lastY;
    /**
     * Set to 10 in initScratchLayer; a move smaller than this on both axes adds no curve.
     */
    private float minMoveDistance;

    int     moveCount = 0;
    Handler handler;

    public ScratchView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }


    public final void initScratchLayer(int coverColor) {
        this.minMoveDistance = 10;
        this.paint = new Paint();

        this.paint.setColor(Color.BLACK);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode
                .DST_OUT));

        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(30);

        this.path = new Path();

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int height = layoutParams.height;
        // A MATCH_PARENT width falls back to 700 pixels; the height is used as is, so it must be a
        // positive pixel value for createBitmap.
        int width = layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT ? 700 : layoutParams.width;

        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        this.canvas = new Canvas(this.bitmap);
        this.canvas.drawColor(coverColor);

        this.initialized = true;
    }


    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (initialized) {
            this.canvas.drawPath(this.path, this.paint);
            canvas.drawBitmap(this.bitmap, 0, 0, null);
        }
    }


    @Override
    public final boolean onTouchEvent(MotionEvent
                                              event) {
        if (initialized) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float x0 = event.getX();
                    float y0 = event.getY();

                    // Each touch starts a fresh path, and earlier strokes survive only in the
                    // bitmap.
                    this.path.reset();
                    this.path.moveTo(x0, y0);

                    lastX = x0;
                    lastY = y0;

                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    float y = event.getY();

                    float dx = Math.abs(x - lastX);
                    float dy = Math.abs(y - lastY);

                    if (dx >= minMoveDistance || dy >= minMoveDistance) {
                        // Ending at the midpoint smooths the stroke; from (0,0) to (20,0) the
                        // curve ends at (10,0), with (0,0) as the control point.
                        this.path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);

                        lastX = x;
                        lastY = y;
                    }

                    invalidate();

                    // The old count is compared, so the first four moves send nothing and each
                    // move from the fifth on sends message 200.
                    if (moveCount++ > 3 && this.handler != null) {
                        this.handler.sendEmptyMessage(200);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float x1 = event.getX();
                    float y1 = event.getY();

                    // The stroke is finished, stored in the bitmap and the path cleared, so it is
                    // not drawn again from the path.
                    this.path.lineTo(x1, y1);
                    this.canvas.drawPath(this.path, this.paint);
                    this.path.reset();

                    invalidate();

                        // Sets a static flag on the lottery activity whenever a stroke ends.
                        LotteriesActivity.scratched = true;

                    break;
            }
        }

        return true;
    }

}
