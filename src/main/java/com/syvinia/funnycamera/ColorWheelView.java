/*
 * A self-drawn color wheel. A ring painted with a sweep gradient surrounds a filled center disc
 * that previews the current color. Touching or dragging on the ring sets the center color from the
 * touch angle. Pressing the center and releasing inside it reports that color through the
 * listener. The tracking and pressed flags carry the center-press state from ACTION_DOWN to
 * ACTION_UP.
 */
package com.syvinia.funnycamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

class ColorWheelView extends View {

	/**
	 * These size fields are static, so the values picked by the latest constructor apply to every
	 * instance. The half-sizes and the center radius are in pixels.
	 */
	private static int halfWidth = 100;
	private static int halfHeight = 100;

	private static int centerRadius = 32;
	private final int[] colors;
	private OnColorSelectedListener listener;
	private Paint centerPaint;
	private Paint ringPaint;
	private boolean tracking;
	private boolean pressed;

	ColorWheelView(Context context,
			OnColorSelectedListener listener, int color) {
		super(context);

		// From 160 to 239 dpi the sizes are 100/100/32, from 240 to 319 dpi 150/150/48, and from
		// 320 dpi up 200/200/64. Below 160 dpi the static values stay as they were last set.
		if ((AppConfig.dpi < 160) || (AppConfig.dpi >= 240)) {
			if ((240 <= AppConfig.dpi) && (AppConfig.dpi < 320)) {
				halfWidth = 150;
				halfHeight = 150;
				centerRadius = 48;
			} else if (AppConfig.dpi >= 320) {
				halfWidth = 200;
				halfHeight = 200;
				centerRadius = 64;
			}
		} else {
			halfWidth = 100;
			halfHeight = 100;
			centerRadius = 32;
		}
		this.listener = listener;
		// The first and last entries are equal, so the gradient joins without a seam where the
		// sweep wraps around.
		this.colors = new int[] { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN,
				Color.GREEN, Color.YELLOW, Color.RED };
		// The gradient is centered at 0,0 because onDraw moves the canvas origin to the wheel's
		// center.
		SweepGradient gradient = new SweepGradient(0.0F, 0.0F,
				this.colors, null);
		this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.ringPaint.setShader(gradient);
		this.ringPaint.setStyle(Paint.Style.STROKE);
		this.ringPaint.setStrokeWidth(centerRadius);
		this.centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.centerPaint.setColor(color);
		this.centerPaint.setStrokeWidth(5.0F);
	}

	/**
	 * Linear step from start to end, rounded. For example, 0 to 255 at 0.5 gives round(127.5) =
	 * 128.
	 */
	private int interpolate(int start, int end, float fraction) {
		return Math.round((end - start) * fraction) + start;
	}

	/**
	 * Maps a position in 0..1 around the ring to a color by blending the two nearest palette
	 * entries channel by channel, with alpha included. Positions at or beyond either end clamp to
	 * the first or the last entry.
	 */
	private int colorAt(int[] palette, float position) {
		int c1, c2;
		float fraction;

		int result = 0;
		if (position <= 0.0F) {
			result = palette[0];
		} else if (position >= 1.0F) {
			result = palette[(-1 + palette.length)];
		} else {
			// With 7 entries there are 6 segments. Position 0.25 gives 1.5, so index 1 and
			// fraction 0.5, which is halfway between palette[1] and palette[2]. Position 0.5 gives
			// exactly palette[3].
			fraction = position * (-1 + palette.length);
			int index = (int) fraction;

			fraction = fraction - index;
			c1 = palette[index];
			c2 = palette[(index + 1)];
			int a1 = Color.alpha(c1);
			int a2 = Color.alpha(c2);
			int alpha = interpolate(a1, a2, fraction);

			int r1 = Color.red(c1);
			int r2 = Color.red(c2);
			int red = interpolate(r1, r2, fraction);

			int g1 = Color.green(c1);
			int g2 = Color.green(c2);
			int green = interpolate(g1, g2, fraction);

			int b1 = Color.blue(c1);
			int b2 = Color.blue(c2);
			int blue = interpolate(b1, b2, fraction);

			result = Color.argb(alpha, red, green, blue);
		}
		return result;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		float radius;
		int alpha, color;

		// The ring's radius is the half-size minus half the stroke, so its outer edge touches the
		// view's border. At 100 px with a 32 px stroke the radius is 84.
		radius = halfWidth - 0.5f * this.ringPaint.getStrokeWidth();
		canvas.translate(halfWidth, halfHeight);

		RectF oval = new RectF(-radius, -radius, radius, radius);
		canvas.drawOval(oval, this.ringPaint);
		canvas.drawCircle(0.0F, 0.0F, centerRadius, this.centerPaint);
		// While the center is held, a halo is drawn 5 px outside the disc, fully opaque when the
		// finger is inside the center and at half alpha when it has slid out.
		if (this.tracking) {
			color = this.centerPaint.getColor();

			this.centerPaint.setStyle(Paint.Style.STROKE);
			if (this.pressed)
				alpha = 255;
			else
				alpha = 128;
			this.centerPaint.setAlpha(alpha);

			canvas.drawCircle(0.0F, 0.0F, this.centerPaint.getStrokeWidth() + centerRadius,
					this.centerPaint);

			this.centerPaint.setStyle(Paint.Style.FILL);
			// setAlpha changed the paint's color, so the saved color and FILL style are restored
			// for the next frame and for the color reported on release.
			this.centerPaint.setColor(color);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view ignores the parent's measure spec and is always twice the half-size in each
		// direction, for example 200 x 200 below 240 dpi.
		setMeasuredDimension(2 * halfWidth, 2 * halfHeight);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float mX = event.getX();
		float mY = event.getY();
		float dX = mX - halfWidth;
		float dY = mY - halfHeight;
		double dis = Math.sqrt(dX * dX + dY * dY);
		boolean inCenter;
		boolean changed;
		float position;
		float fraction;
		float fullCircle;
		float angle;
		// A touch within centerRadius of the center counts as the center disc, and anything farther
		// counts as the ring.
		if (dis <= centerRadius)
			inCenter = true;
		else
			inCenter = false;
		switch (event.getAction()) {
		// A press on the center starts tracking. A press anywhere else falls through to
		// ACTION_MOVE and picks the color under the finger at once.
		case MotionEvent.ACTION_DOWN:
			this.tracking = inCenter;
			if (inCenter) {
				this.pressed = true;
				invalidate();
				break;
			}
			// a touch on the ring picks its color right away

		case MotionEvent.ACTION_MOVE:
			if (this.tracking) {
				changed = this.pressed != inCenter;
				if (changed) {
					this.pressed = inCenter;
					invalidate();
				}
			} else {
				// atan2 gives an angle from -pi to pi, so dividing by a full turn gives -0.5 to
				// 0.5, and negative values are shifted up by 1. For example, a touch straight
				// below the center (dY > 0) gives 0.25.
				angle = (float) Math.atan2(dY, dX);
				fullCircle = 6.283185F;
				fraction = angle / fullCircle;
				if (fraction < 0.0F) {
					position = fraction + 1.0F;
				} else {
					position = fraction;
				}
				this.centerPaint.setColor(colorAt(this.colors, position));
				invalidate();
			}
			break;

		case MotionEvent.ACTION_UP:
			// A color is reported only when the press began in the center and also ends there, so
			// sliding off the center cancels the pick.
			if (this.tracking) {
				if (inCenter) {
					int color = this.centerPaint.getColor();
					this.listener.onColorSelected(color);
				}
				this.tracking = false;
				invalidate();
			}
			break;
		}
		return true;
	}
}
