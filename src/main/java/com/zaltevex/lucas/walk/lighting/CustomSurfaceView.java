/*
 * Draws lightning on a transparent surface laid over other views whenever it is touched.
 * onTouchEvent picks the mode from the pointer count. One finger goes to drawLightning, which
 * sends bolts from the four screen corners to the finger. Two or more fingers go to
 * drawTouchLightning, which splits the corners between the two fingers and links them. Each draw
 * locks the holder's canvas, clears it, paints branches through the shared LightningPainter and
 * posts it, and a looping thunder sound plays from a one-finger down until up or cancel.
 */
package com.zaltevex.lucas.walk.lighting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.zaltevex.lucas.walk.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class CustomSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	private SurfaceHolder holder;

	private Paint paint;

	/**
	 * Used by each draw only between lockCanvas and unlockCanvasAndPost; lockCanvas gives null
	 * while the surface is not ready.
	 */
	private Canvas canvas;

	private Context context;

	private LightningPainter lightningPainter;

	/**
	 * Holds the most recently constructed view while it is on screen.
	 */
	public static CustomSurfaceView instance;
	/**
	 * Built for a single stream, which is enough for the one looped thunder sound.
	 */
	private SoundPool soundPool;
	/**
	 * Key 1 maps to the sample id of the thunder resource, and play looks it up under that key.
	 */
	private Map<Integer, Integer> soundIds;
	private int playStreamId;

	public CustomSurfaceView(Context context, AttributeSet attrs) {
		super(context);
		this.context = context;
		instance = this;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(android.graphics.Color.BLUE);

		paint.setAlpha(127);
		paint.setStrokeWidth(2);

		holder = getHolder();
		// A transparent format lets views behind the surface show through wherever the canvas is
		// cleared.
		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.addCallback(this);

		setKeepScreenOn(true);
		setFocusable(true);
		// Being long clickable makes the inherited onTouchEvent claim the gesture, so this view
		// keeps getting move and up events.
		setLongClickable(true);
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
		soundIds = new HashMap<Integer, Integer>();
		soundIds.put(1, soundPool.load(context, R.raw.thunder, 1));
		lightningPainter = new LightningPainter();
	}

	/**
	 * Drawing needs no setup here, because each draw method skips the frame when lockCanvas
	 * returns null before the surface exists.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Two branches start at each corner, and two cored bolts start and end at the touch point.
	 * Midpoints are pushed out by the depth, so even a zero-length bolt spreads into a tangle
	 * around the finger. Each nextInt(40) gives a depth of 0 to 39.
	 */
	private void drawLightning(float x, float y) {
		canvas = holder.lockCanvas();
		if (canvas != null) {
			int mWidth = this.context.getResources().getDisplayMetrics().widthPixels;
			// The bottom corners sit 40 pixels above the display height.
			int mHeight = this.context.getResources().getDisplayMetrics().heightPixels - 40;
			canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);

			lightningPainter.drawBranch(0, 0, x, y,
					new Random().nextInt(40), canvas);
			lightningPainter.drawBranch(0, 0, x, y,
					new Random().nextInt(40), canvas);
			lightningPainter.drawBranch(mWidth, 0, x, y,
					new Random().nextInt(40), canvas);
			lightningPainter.drawBranch(mWidth, 0, x, y,
					new Random().nextInt(40), canvas);
			lightningPainter.drawBranch(0, mHeight, x, y,
					new Random().nextInt(40), canvas);
			lightningPainter.drawBranch(0, mHeight, x, y,
					new Random().nextInt(40), canvas);
			lightningPainter.drawBranch(mWidth, mHeight, x, y,
					new Random().nextInt(40), canvas);
			lightningPainter.drawBranch(mWidth, mHeight, x, y,
					new Random().nextInt(40), canvas);
			lightningPainter.drawBranchWithCore(x, y, x, y, new Random()
					.nextInt(40), canvas);
			lightningPainter.drawBranchWithCore(x, y, x, y, new Random()
					.nextInt(40), canvas);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Buzzes for 100 milliseconds on each call, so every move event buzzes again.
	 */
	private static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);

		vibrator.vibrate(100);
	}

	/**
	 * Reads pointers 0 and 1, so it needs at least two pointers; onTouchEvent only calls it then.
	 * The finger higher on screen takes the top corners and the lower one takes the bottom
	 * corners, then both fingers are joined by plain and cored bolts.
	 */
	private void drawTouchLightning(MotionEvent event) {
		float x1 = event.getX(0);
		float y1 = event.getY(0);
		float x2 = event.getX(1);
		float y2 = event.getY(1);
		canvas = holder.lockCanvas();
		if (canvas != null) {
			int mWidth = this.context.getResources().getDisplayMetrics().widthPixels;
			int mHeight = this.context.getResources().getDisplayMetrics().heightPixels - 40;
			canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			// Example: y1 100 and y2 500 puts pointer 0 on the top corners; equal heights take the
			// else branch, which gives pointer 1 the top corners.
			if (y1 < y2) {
				lightningPainter.drawBranch(0, 0, x1, y1,
						new Random().nextInt(40), canvas);
				lightningPainter.drawBranch(0, 0, x1, y1,
						new Random().nextInt(40), canvas);
				lightningPainter.drawBranch(mWidth, 0, x1, y1, new Random()
						.nextInt(40), canvas);
				lightningPainter.drawBranch(mWidth, 0, x1, y1, new Random()
						.nextInt(40), canvas);
				lightningPainter.drawBranch(0, mHeight, x2, y2, new Random()
						.nextInt(40), canvas);
				lightningPainter.drawBranch(0, mHeight, x2, y2, new Random()
						.nextInt(40), canvas);
				lightningPainter.drawBranch(mWidth, mHeight, x2, y2,
						new Random().nextInt(40), canvas);
				lightningPainter.drawBranch(mWidth, mHeight, x2, y2,
						new Random().nextInt(40), canvas);
				lightningPainter.drawBranch(x1, y1, x2, y2, new Random().nextInt(40), canvas);
				lightningPainter.drawBranch(x1, y1, x2, y2, new Random().nextInt(40), canvas);
				lightningPainter.drawBranchWithCore(x1, y1, x2, y2, new Random()
						.nextInt(40), canvas);
				lightningPainter.drawBranchWithCore(x1, y1, x2, y2, new Random()
						.nextInt(40), canvas);
			} else {
				lightningPainter.drawBranch(0, 0, x2, y2, new Random().nextInt(40), canvas);
				lightningPainter.drawBranch(0, 0, x2, y2, new Random().nextInt(40), canvas);
				lightningPainter.drawBranch(mWidth, 0, x2, y2, new Random()
						.nextInt(40), canvas);
				lightningPainter.drawBranch(mWidth, 0, x2, y2, new Random()
						.nextInt(40), canvas);
				lightningPainter.drawBranch(0, mHeight, x1, y1, new Random()
						.nextInt(40), canvas);
				lightningPainter.drawBranch(0, mHeight, x1, y1, new Random()
						.nextInt(40), canvas);
				lightningPainter.drawBranch(mWidth, mHeight, x1, y1,
						new Random().nextInt(40), canvas);
				lightningPainter.drawBranch(mWidth, mHeight, x1, y1,
						new Random().nextInt(40), canvas);
				lightningPainter.drawBranch(x1, y1, x2, y2, new Random().nextInt(40), canvas);
				lightningPainter.drawBranch(x1, y1, x2, y2, new Random().nextInt(40), canvas);
				lightningPainter.drawBranchWithCore(x1, y1, x2, y2, new Random()
						.nextInt(40), canvas);
				lightningPainter.drawBranchWithCore(x1, y1, x2, y2, new Random()
						.nextInt(40), canvas);
			}
			holder.unlockCanvasAndPost(canvas);
		}
		// Buzzes even when the canvas could not be locked.
		vibrate(this.getContext());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Shows a short toast on every key press, then leaves the key to the default handling.
		Toast.makeText(this.getContext(), "keydown", Toast.LENGTH_SHORT).show();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The pointer count picks the mode. One pointer draws from the corners to the finger and
		// plays the sound from down until up or cancel. Two or more pointers draw between the
		// first two on every event, without the sound.
		switch (event.getPointerCount()) {
		case 1:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				drawLightning(event.getX(), event.getY());
				vibrate(this.getContext());
				// A loop value of -1 repeats the sound until it is stopped. The stream id is kept
				// so ACTION_UP or ACTION_CANCEL can stop it.
				playStreamId = soundPool.play(soundIds.get(1), 1, 1, 0, -1, 1);
				return super.onTouchEvent(event);
			case MotionEvent.ACTION_MOVE:
				drawLightning(event.getX(), event.getY());
				vibrate(this.getContext());
				return super.onTouchEvent(event);
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Clears the surface on release or cancel so no bolt stays on screen.
				canvas = holder.lockCanvas();
				if (canvas != null) {
					canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
					holder.unlockCanvasAndPost(canvas);
				}
				soundPool.stop(playStreamId);
				return super.onTouchEvent(event);
			default:
				return super.onTouchEvent(event);
			}
		// Two or more pointers share one path, which runs for any action, a pointer lifting
		// included, and then falls through to the inherited result below.
		case 2:
			drawTouchLightning(event);
			break;
		default:
			drawTouchLightning(event);
			break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void run() {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The screen is gone: its sounds are released and the static field lets go of it.
		soundPool.release();
		// Checks identity so that an older view going away does not clear a newer view already
		// stored there.
		if (instance == this) {
			instance = null;
		}
	}

}
