/*
 * Paints lightning by midpoint displacement onto a caller's canvas, using four paints built once
 * in the constructor. drawBranch and drawBranchWithCore split a segment the same way: each
 * displaced midpoint halves the depth, one half is handled by recursion and the other by the loop.
 * A leaf segment is stroked with layered paints: thin white, thin glow and wide glow for the plain
 * form, and a wider white core, thin white and wide glow for the cored form.
 */
package com.zaltevex.lucas.walk.lighting;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public final class LightningPainter {
	public Paint thinPaint = new Paint();
	public Paint corePaint = new Paint();
	public Paint thinGlowPaint = new Paint();
	public Paint glowPaint = new Paint();

	public LightningPainter() {
		thinPaint.setAntiAlias(true);
		thinPaint.setDither(true);
		thinPaint.setColor(Color.argb(248, 255, 255, 255));
		thinPaint.setStrokeWidth(1);
		thinPaint.setStyle(Paint.Style.STROKE);
		thinPaint.setStrokeJoin(Paint.Join.ROUND);
		thinPaint.setStrokeCap(Paint.Cap.ROUND);

		// set copies every property of thinPaint, so the overrides must come after it; in the
		// reverse order the copy would wipe them.
		thinGlowPaint.set(thinPaint);
		thinGlowPaint.setColor(Color.parseColor("#6669FD"));
		thinGlowPaint.setAlpha(235);
		thinGlowPaint.setStrokeWidth(7);
		thinGlowPaint.setMaskFilter(new BlurMaskFilter(15,
				BlurMaskFilter.Blur.NORMAL));

		corePaint.setAntiAlias(true);
		corePaint.setDither(true);
		corePaint.setColor(Color.argb(248, 255, 255, 255));
		corePaint.setStrokeWidth(3);
		corePaint.setStyle(Paint.Style.STROKE);
		corePaint.setStrokeJoin(Paint.Join.ROUND); // set the join to round you
													// want
		corePaint.setStrokeCap(Paint.Cap.ROUND);

		glowPaint.set(corePaint); // Use the same Paint properties as the core
									// paint
		glowPaint.setColor(Color.parseColor("#6669FD"));
		glowPaint.setAlpha(235);
		glowPaint.setStrokeWidth(10);
		glowPaint.setMaskFilter(new BlurMaskFilter(15,
				BlurMaskFilter.Blur.NORMAL));
	}

	public final void drawBranch(float x0, float y0, float x1, float y1,
			int iterations, Canvas canvas) {
		float xMid, yMid;

		Random random = new Random();

		while (true) {
			// Keeps splitting while the depth is at least a random 0 to 6, so larger depths split
			// more. At depth 0 a split still happens when the draw is 0, a one in seven chance
			// each step, and this is what ends the loop.
			if (iterations >= random.nextInt(7)) {
				if (random.nextBoolean()) {
					// The offset is (k minus 0.5) times depth, with k from 0 to 7 and a random
					// sign. Depth 40 with k 3 moves x by 100 pixels; y uses k from 0 to 4, so it
					// moves at most 140.
					xMid = (float) ((x0 + x1) / 2 + (random.nextInt(8) - 0.5)
							* iterations);
				} else {
					xMid = (float) ((x0 + x1) / 2 - (random.nextInt(8) - 0.5)
							* iterations);
				}

				if (random.nextBoolean()) {
					yMid = (float) ((y0 + y1) / 2 + (random.nextInt(5) - 0.5)
							* iterations);
				} else {
					yMid = (float) ((y0 + y1) / 2 - (random.nextInt(5) - 0.5)
							* iterations);
				}
				// The first half recurses at half depth, then the loop reuses its variables for
				// the segment from the old end to the midpoint, also at half depth.
				drawBranch(x0, y0, xMid, yMid, iterations / 2, canvas);
				iterations = iterations / 2;
				x0 = x1;
				y0 = y1;
				x1 = xMid;
				y1 = yMid;
				continue;
			} else {
				// Draw once by thin paint.
				canvas.drawLine(x0, y0, x1, y1, thinPaint);

				// Draw once by thin glow paint.
				canvas.drawLine(x0, y0, x1, y1, thinGlowPaint);
				// Draw once by thick paint.
				canvas.drawLine(x0, y0, x1, y1, glowPaint);
				return;
			}
		}
	}

	public final void drawBranchWithCore(float x0, float y0, float x1,
			float y1, int iterations, Canvas canvas) {
		float xMid, yMid;

		Random random = new Random();

		while (true) {
			if (iterations >= random.nextInt(7)) {
				if (random.nextBoolean()) {
					xMid = (float) ((x0 + x1) / 2 + (random.nextInt(8) - 0.5)
							* iterations);
				} else {
					xMid = (float) ((x0 + x1) / 2 - (random.nextInt(8) - 0.5)
							* iterations);
				}

				if (random.nextBoolean()) {
					yMid = (float) ((y0 + y1) / 2 + (random.nextInt(5) - 0.5)
							* iterations);
				} else {
					yMid = (float) ((y0 + y1) / 2 - (random.nextInt(5) - 0.5)
							* iterations);
				}
				drawBranchWithCore(x0, y0, xMid, yMid, iterations / 2, canvas);
				iterations = iterations / 2;
				x0 = x1;
				y0 = y1;
				x1 = xMid;
				y1 = yMid;
				continue;
			} else {
				// Draw once by core paint.
				canvas.drawLine(x0, y0, x1, y1, corePaint);
				// Draw once by thin paint.
				canvas.drawLine(x0, y0, x1, y1, thinPaint);
				// Draw once by thick paint.
				canvas.drawLine(x0, y0, x1, y1, glowPaint);
				return;
			}
		}
	}
}
