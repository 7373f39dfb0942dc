/*
 * A movable image sticker on the editor canvas: it keeps its own position, rotation, scale and
 * mirror state and applies them about the image centre in onDraw. onTouchEvent maps each touch
 * into the sticker's unrotated frame and decides whether it hit the body or the close, scale or
 * flip corner. The three handle buttons are BitmapViews owned by PhotoEditorActivity and placed by
 * updateHandles. The activity's stickerViews map is shared state that also holds the handles' ids,
 * and touches here select, deselect, reorder, remove and redraw entries in it.
 */
package com.syvinia.funnycamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.syvinia.a.a.BitmapPaint;
import com.syvinia.a.a.FitTransform;
import com.syvinia.common.graphics.ThumbSizer;
import com.syvinia.a.b.RotateGestureDetector;
import com.syvinia.a.c.BitmapView;

import java.util.Hashtable;
import java.util.Iterator;

@SuppressLint({ "ViewConstructor", "ClickableViewAccessibility" })
public class StickerView extends View {

	private Bitmap bitmap;
	private AppConfig appHelper;
	private int imageWidth;
	private int imageHeight;
	// Selection frame, 20 px larger than the image on every side in local coordinates; it is drawn
	// dashed, yellow when selected and transparent otherwise.
	private Rect frameRect;
	private Rect imageRect;
	private BitmapPaint strokePaint;
	private BitmapPaint bitmapPaint;
	private DashPathEffect dashEffect;
	// Top-left corner of the untransformed image in view coordinates; rotation and scale act
	// around the image centre relative to this point.
	public float posX = 150;
	public float posY = 300;
	public float prePosX, prePosY;
	private float lastTouchX;
	private float lastTouchY;
	public boolean isResizing = false;
	public boolean isActive = false;
	public boolean isFlippable = true;
	// 1 makes the top-right handle mirror the sticker and 2 makes it open the text dialog; any
	// other value than 1 also selects the alternate flip icon.
	public int editMode = 1;
	// Pointer that drives dragging, or -1 when none is tracked.
	private int activePointerId = -1;
	private int viewId;
	public float scale = 1.0f;
	// Scale at which the frame stroke width was last set; it takes the field default 1.0 before
	// the constructor assigns scale, so a different starting scale forces a recompute on the first
	// draw.
	public float drawScale = scale;
	public float savedScale = 1.0f;
	// onTouchEvent calls all three on every event, so InitGesturesRunnable must have set them
	// before the first touch arrives.
	ScaleGestureDetector scaleDetector;
	RotateGestureDetector rotateDetector;
	float rotateDegrees = 0.0f;
	GestureDetector gestureDetector;
	private boolean isSelected = false;
	public boolean isFixed = false;
	public boolean showBorder = false;
	private PhotoEditorActivity activity;
	public final int minSelectCount = 3;
	private ThumbSizer transformHelper;
	private String text = "";
	private int textStyleIndex = 0;
	// Time of the last body or close-corner tap in elapsedRealtime milliseconds; a second tap
	// within 300 ms counts as a double tap.
	private long lastTapTime = 0;
	public int stackOrder = 0;
	// Mirror factors, each 1 or -1, applied about the image centre only when isFlippable is true.
	private float flipX = 1f;
	private float flipY = 1f;

	// The bitmap must not be null, since its size is read here and fixes the frame and image
	// rectangles built in initialize.
	public StickerView(PhotoEditorActivity context, Bitmap image, int viewId,
			float scale) {
		super(context);
		bitmap = image;
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();
		this.viewId = viewId;
		activity = context;
		this.scale = scale;
		transformHelper = new ThumbSizer();
		initialize(context);
	}

	// Sets the scale of the sticker stored under currentViewId, which may be a different view from
	// this one; nothing happens when the map is empty or the id is 3 or lower.
	private void applyScale(float scale, Hashtable stickerViews,
			int currentViewId) {
		if (stickerViews.size() > 0) {
			if (3 < currentViewId) {
				StickerView view = (StickerView) stickerViews.get(currentViewId);
				view.setScale(scale);
			}
		}
	}

	private void initialize(Context context) {
		// runOnUiThread runs the task at once when already on the UI thread, so a sticker built
		// there has its detectors before this method returns.
		activity.runOnUiThread(new InitGesturesRunnable(this, context));

		appHelper = new AppConfig();
		strokePaint = new BitmapPaint();
		bitmapPaint = new BitmapPaint();

		float[] intervals = new float[] { 5.0f, 5.0f };
		dashEffect = new DashPathEffect(intervals, 0);
		strokePaint.setPathEffect(dashEffect);

		int border = 20;
		frameRect = new Rect(0 - border, 0 - border, imageWidth + border,
				imageHeight + border);
		// Must come after strokePaint is created above, since it configures that paint.
		initPaint();
		imageRect = new Rect(0, 0, imageWidth, imageHeight);
	}

	// Centres each shared handle on its point by subtracting half its bitmap size, so a 40x40
	// close icon meant for (300, 200) is placed at (280, 180). Handles move only when this sticker
	// is selected, but the loop always clears isSelected on every other sticker and then redraws
	// all of them.
	private void layoutHandles(Hashtable stickerViews, float[] closePos,
			float[] scalePos, float[] flipPos) {
		BitmapView closeBtn = activity.closeButton;
		BitmapView scaleBtn = activity.scaleButton;
		BitmapView flipBtn = activity.flipButton;

		if (isSelected) {
			float cx = closePos[0] - closeBtn.bitmapWidth / 2;
			float cy = closePos[1] - closeBtn.bitmapHeight / 2;
			closeBtn.setmPosX(cx);
			closeBtn.setmPosY(cy);
			closeBtn.setVisibility(View.VISIBLE);
			closeBtn.bringToFront();

			float sx = scalePos[0] - scaleBtn.bitmapWidth / 2;
			float sy = scalePos[1] - scaleBtn.bitmapHeight / 2;
			scaleBtn.setmPosX(sx);
			scaleBtn.setmPosY(sy);
			scaleBtn.setVisibility(View.VISIBLE);
			scaleBtn.bringToFront();

			float fx = flipPos[0] - flipBtn.bitmapWidth / 2;
			float fy = flipPos[1] - flipBtn.bitmapHeight / 2;
			flipBtn.setmPosX(fx);
			flipBtn.setmPosY(fy);
			flipBtn.setVisibility(View.VISIBLE);
			flipBtn.bringToFront();

			if (editMode != 1) {
				activity.flipButton.setBitmap(activity.iconAlt);
			} else {
				activity.flipButton.setBitmap(activity.iconNormal);
			}
		}

		// Walks the activity's own map while reading values from the stickerViews argument; the
		// one caller, updateHandles, passes that same map.
		Iterator it = activity.stickerViews.keySet().iterator();
		while (it.hasNext()) {
			int id = (Integer) it.next();
			// skip the handles' reserved ids
			if (id == activity.idClose || id == activity.idScale || id == activity.idFlip) {
				continue;
			}
			StickerView sv = (StickerView) stickerViews.get(id);
			if (sv.getViewId() != viewId) {
				sv.isSelected = false;
			}
		}
		invalidateAll();
	}

	// Returns left, right, top, bottom in that order, x pair first; left 150, top 300, size 100x80
	// and padding 20 give {130, 270, 280, 400}.
	private float[] getPaddedBounds(float left, float top, float w, float h,
			float padding) {
		float padLeft = left - padding;
		float padRight = left + w + padding;
		float padTop = top - padding;
		float padBottom = top + h + padding;
		return new float[] { padLeft, padRight, padTop, padBottom };
	}

	// Puts the close handle at the padded top-left corner, the scale handle at bottom-right and
	// the flip handle at top-right, each passed to transformPoint with the current rotation, scale
	// and image centre. imageWidth / 2 is integer division, so an odd width of 101 adds 50 to
	// posX.
	private void updateHandles(float[] bounds) {
		float cx = posX + imageWidth / 2;
		float cy = posY + imageHeight / 2;
		float[] closePos = transformHelper.transformPoint(rotateDegrees, scale,
				bounds[0], bounds[2], cx, cy);
		float[] scalePos = transformHelper.transformPoint(rotateDegrees, scale,
				bounds[1], bounds[3], cx, cy);
		float[] flipPos = transformHelper.transformPoint(rotateDegrees, scale,
				bounds[1], bounds[2], cx, cy);
		layoutHandles(activity.stickerViews, closePos, scalePos, flipPos);
	}

	// Replaces, rather than adds to, the rotation of the sticker under currentViewId, with the
	// same empty-map and id guards as applyScale.
	private void applyRotation(float degrees, Hashtable stickerViews,
			int currentViewId) {
		if (stickerViews.size() > 0) {
			if (3 < currentViewId) {
				StickerView view = (StickerView) stickerViews.get(currentViewId);
				view.setRotateDegrees(degrees);
			}
		}
	}

	private void initPaint() {
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(3);
	}

	// Hands the current bitmap to AppConfig.recycle; the bitmap field still points at it
	// afterwards.
	public void refreshImage() {
		if (appHelper != null) {
			appHelper.recycle(bitmap);
		}
	}

	// Hides only the shared buttons; this sticker's isSelected and isActive stay as they are.
	public void hideHandles() {
		activity.closeButton.setVisibility(View.INVISIBLE);
		activity.scaleButton.setVisibility(View.INVISIBLE);
		activity.flipButton.setVisibility(View.INVISIBLE);
	}

	// Every value in the map is cast to View and redrawn, the handle entries included.
	public void invalidateAll() {
		Iterator i = activity.stickerViews.keySet().iterator();
		while (i.hasNext()) {
			int key = (Integer) i.next();
			View stickerView = (View) activity.stickerViews.get(key);
			stickerView.invalidate();
		}
	}

	// Toggles horizontal mirroring only: flipX goes 1, -1, 1 on successive calls while flipY is
	// forced back to 1. onDraw ignores both when isFlippable is false.
	public void flip() {
		flipX = flipX * -1;
		flipY = 1f;
		invalidate();
	}

	// Describes the same transform onDraw applies, with every pivot at the image centre; bitmap is
	// the live reference, not a copy.
	protected FitTransform getAllParams() {
		FitTransform params = new FitTransform();
		params.x = posX;
		params.y = posY;
		params.rotation = rotateDegrees;
		params.rotatePivotX = imageWidth / 2f;
		params.rotatePivotY = imageHeight / 2f;
		params.scale = scale;
		params.scalePivotX = imageWidth / 2f;
		params.scalePivotY = imageHeight / 2f;
		params.flipX = flipX;
		params.flipY = flipY;
		params.flippable = isFlippable;
		params.bitmap = bitmap;
		params.mode = editMode;
		return params;
	}

	public String getClassNameSd() {
		return "TouchView";
	}

	public int getTextStyleIndex() {
		return textStyleIndex;
	}

	public int getViewId() {
		return viewId;
	}

	public Bitmap getmImage() {
		return bitmap;
	}

	public int getmImageHeight() {
		return imageHeight;
	}

	public int getmImageWidth() {
		return imageWidth;
	}

	public float getmPosX() {
		return posX;
	}

	public float getmPosY() {
		return posY;
	}

	public float getmPrePosX() {
		return prePosX;
	}

	public float getmPrePosY() {
		return prePosY;
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		if (bitmap != null) {
			canvas.translate(posX, posY);
			canvas.rotate(rotateDegrees, imageWidth / 2f, imageHeight / 2f);
			canvas.scale(scale, scale, imageWidth / 2f, imageHeight / 2f);
			if (isFlippable) {
				canvas.scale(flipX, flipY, imageWidth / 2f, imageHeight / 2f);
			}
			if (isSelected) {
				strokePaint.setColor(Color.YELLOW);
			} else {
				strokePaint.setColor(Color.TRANSPARENT);
			}
			// Keeps the frame line near 3 screen pixels by dividing by scale and clamping to 1 to
			// 3: scale 2 gives 1.5, scale 0.5 gives 6 cut to 3, scale 5 gives 0.6 raised to 1. It
			// is recomputed only when scale changed since the last draw.
			if (drawScale != scale) {
				float sw = 3.0f / scale;
				if (sw > 3.0f) {
					sw = 3.0f;
				}
				if (sw < 1.0f) {
					sw = 1.0f;
				}
				strokePaint.setStrokeWidth(sw);
				drawScale = scale;
			}
			canvas.drawRect(frameRect, strokePaint);
			canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
			// The solid white border briefly drops the dash and widens the stroke, then puts the
			// dash and a width of 3 back on the paint.
			if (showBorder) {
				strokePaint.setPathEffect(null);
				strokePaint.setColor(Color.WHITE);
				strokePaint.setStrokeWidth(5);
				canvas.drawRect(imageRect, strokePaint);
				strokePaint.setStrokeWidth(3);
				strokePaint.setPathEffect(dashEffect);
			}
			canvas.restore();
			setDrawingCacheEnabled(true);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		rotateDetector.handleEvent(event);
		gestureDetector.onTouchEvent(event);
		boolean handledTouch = false;
		// Half-width of the square zone around each handle corner, three quarters of the close
		// icon width: a 40 px icon gives 30, so each zone spans 60 px.
		float offset = 3.0f * activity.closeButton.bitmapWidth / 4.0f;

		int padding = 20;

		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			lastTouchY = event.getY();
			activePointerId = event.getPointerId(0);
			// Undoes the sticker's rotation and scale about its centre so the touch can be
			// compared with the unrotated padded box.
			float[] ptOnWorld = transformHelper.transformPoint(-rotateDegrees,
					1 / scale, lastTouchX, lastTouchY,
					posX + imageWidth / 2, posY + imageHeight / 2);
			float[] bounds = getPaddedBounds(posX, posY, imageWidth,
					imageHeight, padding);
			// Body hit: inside the padded box but outside the top-left and bottom-right squares of
			// side offset, which belong to the close and scale corners. When the sticker is
			// already active, the square around the top-right corner counts too, even just outside
			// the box.
			if ((ptOnWorld[0] >= bounds[0] && ptOnWorld[0] <= bounds[1]
					&& ptOnWorld[1] >= bounds[2] && ptOnWorld[1] <= bounds[3])
					&& ((ptOnWorld[0] >= bounds[0] + offset || ptOnWorld[1] >= bounds[2]
							+ offset) && (ptOnWorld[0] <= bounds[1] - offset || ptOnWorld[1] <= bounds[3]
							- offset))
					|| ((ptOnWorld[0] > bounds[1] - offset
							&& ptOnWorld[0] < bounds[1] + offset && isActive)
							&& (ptOnWorld[1] > bounds[2] - offset && ptOnWorld[1] < bounds[2]
									+ offset))) {
				// Takes the next value of the shared counter only if this sticker sits below the
				// current top.
				if (stackOrder < AppConfig.topStackOrder) {
					AppConfig.topStackOrder++;
					stackOrder = AppConfig.topStackOrder;
				}
				// A second tap within 300 ms only selects and shows the handles, returning early
				// without updating lastTapTime or running the flip-corner action.
				if (SystemClock.elapsedRealtime() - lastTapTime < 300) {
					isSelected = true;
					activity.setCurrentId(viewId);
					updateHandles(bounds);
					invalidate();
					invalidateAll();
					return true;
				}
				lastTapTime = SystemClock.elapsedRealtime();
				// The flip corner acts only when the map has at least three entries, the flip
				// button is showing and the sticker was already active, so a first tap on an
				// inactive sticker just selects it.
				if (activity.stickerViews.size() >= 3) {
					if (activity.flipButton.getVisibility() == View.VISIBLE) {
						if (isActive) {
							if ((ptOnWorld[0] > bounds[1] - offset
									&& ptOnWorld[0] < bounds[1] + offset
									&& ptOnWorld[1] > bounds[2] - offset && ptOnWorld[1] < bounds[2]
									+ offset)) {
								if (editMode == 1) {
									flip();
								} else if (editMode == 2) {
									// The current text goes into AppConfig.previewText before the
									// dialog opens with this sticker's style index.
									AppConfig.previewText = text;
									activity.showTextDialog(textStyleIndex);
								}
							}
						}
					}
				}
				// Each single body tap, including a flip-corner tap, selects, activates and raises
				// the sticker and leaves resize mode.
				handledTouch = true;
				isSelected = true;
				isActive = true;
				activity.setCurrentId(viewId);
				activity.bringCurrentToFront();
				isResizing = false;
				updateHandles(bounds);
			} else if (ptOnWorld[0] > bounds[0] - offset
					&& ptOnWorld[0] < bounds[0] + offset
					&& ptOnWorld[1] > bounds[2] - offset && ptOnWorld[1] < bounds[2]
					+ offset) {
				// Close corner around the padded top-left point; a double tap here selects instead
				// of deleting.
				if (SystemClock.elapsedRealtime() - lastTapTime < 300) {
					isSelected = true;
					activity.setCurrentId(viewId);
					updateHandles(bounds);
					invalidate();
					invalidateAll();
					return true;
				}
				lastTapTime = SystemClock.elapsedRealtime();
				if (activity.stickerViews.size() >= 3
						&& activity.closeButton.getVisibility() == View.VISIBLE) {

					// Deletion removes the view from both the layout and the map and leaves
					// handledTouch false; with three or fewer entries left, the tool panel is
					// hidden.
					activity.canvasLayout
							.removeView((View) activity.stickerViews
									.get(viewId));
					activity.stickerViews.remove(viewId);
					isResizing = false;
					if (activity.stickerViews.size() <= 3) {
						activity.setToolsVisible(false);
					}
					hideHandles();
				} else {
					handledTouch = false;
				}
			} else if (ptOnWorld[0] > bounds[1] - offset
					&& ptOnWorld[0] < bounds[1] + offset
					&& ptOnWorld[1] > bounds[3] - offset && ptOnWorld[1] < bounds[3]
					+ offset) {
				// Scale corner around the padded bottom-right point: with the scale button
				// showing, it turns on isResizing so later MOVE events resize and rotate instead
				// of dragging.
				if (activity.stickerViews.size() >= 3
						&& activity.scaleButton.getVisibility() == View.VISIBLE) {
					handledTouch = true;
					isSelected = true;
					isResizing = true;
					activity.setCurrentId(viewId);
					activity.bringCurrentToFront();
					updateHandles(bounds);
				} else {
					handledTouch = false;
				}
			} else {
				// Missed the sticker and every handle: deselect, deactivate, hide the shared
				// handles and tools, and return false.
				isSelected = false;
				isResizing = false;
				isActive = false;
				activity.setToolsVisible(false);
				hideHandles();
				handledTouch = false;
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Lifting the last finger ends resize mode and forgets the drag pointer, but selection
			// stays.
			setFocusable(false);
			activePointerId = -1;
			isResizing = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture also drops the selection.
			isResizing = false;
			activePointerId = -1;
			isSelected = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// If the finger that drives the drag lifts, the other of the first two pointers takes
			// over and the last touch point is reset to it so the sticker does not jump; when
			// pointer 0 lifts, pointer 1 takes over.
			int upPointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pointerId = event.getPointerId(upPointerIndex);
			if (pointerId == activePointerId) {
				int newPointerIndex = upPointerIndex == 0 ? 1 : 0;
				lastTouchX = event.getX(newPointerIndex);
				lastTouchY = event.getY(newPointerIndex);
				activePointerId = event.getPointerId(newPointerIndex);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Reads the tracked pointer rather than pointer 0, so a second finger does not steer
			// the drag.
			int pointerIndex = event.findPointerIndex(activePointerId);
			float currentX = event.getX(pointerIndex);
			float currentY = event.getY(pointerIndex);
			if (isResizing) {
				bounds = getPaddedBounds(posX, posY, imageWidth,
						imageHeight, padding);
				if (activity.stickerViews.size() >= 3) {
					// Resize drag: ThumbSizer derives scale and angle from the image centre, the
					// padded bottom-right corner and the finger; a scale of 1 or an angle of 0 is
					// skipped.
					float scale = transformHelper.getScale(posX
							+ imageWidth / 2, posY + imageHeight / 2,
							bounds[1], bounds[3], currentX, currentY);
					if (scale != 1.0f) {
						applyScale(scale, activity.stickerViews,
								activity.getCurrentId());
						// Saves this.scale, not the local value, so it holds the new scale only
						// when the current id is this sticker.
						savedScale = this.scale;
					}

					float rotate = transformHelper.getRotation(posX
							+ imageWidth / 2, posY + imageHeight / 2,
							bounds[1], bounds[3], currentX, currentY);
					if (rotate != 0.0f) {
						// When isPositiveRotation returns false, the angle is negated before use.
						if (!transformHelper.isPositiveRotation(posX, posX
								+ imageWidth / 2, posY + imageHeight / 2,
								bounds[1], bounds[3], currentX, currentY)) {
							rotate = -rotate;
						}
						applyRotation(rotate, activity.stickerViews,
								activity.getCurrentId());
						// Also set on this view directly, whatever the current id.
						setRotateDegrees(rotate);
					}
				}
			} else {
				// Plain drag moves by the finger delta except during a pinch; the last point
				// updates either way, so a finger going from x 100 to 112 moves posX by 12 and the
				// next delta starts at 112.
				if (!scaleDetector.isInProgress()) {
					float dx = currentX - lastTouchX;
					float dy = currentY - lastTouchY;
					posX += dx;
					posY += dy;
				}
				lastTouchX = currentX;
				lastTouchY = currentY;
				prePosX = posX;
				prePosY = posY;
			}
			// Any move keeps the sticker selected and puts its handles at the new position, scale
			// or angle.
			isSelected = true;
			updateHandles(getPaddedBounds(posX, posY,
					imageWidth, imageHeight, padding));
			break;
		}
		// Every path that reaches here redraws this view and every entry in the map.
		invalidate();
		invalidateAll();
		return handledTouch;
	}

	public void setRotateDegrees(float degrees) {
		rotateDegrees = degrees;
		invalidate();
	}

	public void setScale(float scale) {
		this.scale = scale;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextStyleIndex(int textStyleIndex) {
		this.textStyleIndex = textStyleIndex;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	// Adds to the current angle, unlike setRotateDegrees, which replaces it, then puts the handles
	// back in place; their layout redraws every map entry.
	public void setViewRotation(float rotation) {
		rotateDegrees += rotation;
		float[] bounds = getPaddedBounds(posX, posY,
				imageWidth, imageHeight, 20.0f);
		updateHandles(bounds);
	}

	// Adds zoom to the scale but rejects a negative result: 0.3 with -0.5 gives -0.2 and is
	// ignored, while 0.3 with -0.3 gives 0 and is applied.
	public void setViewZoom(float zoom) {
		float scale = this.scale + zoom;
		if (this.scale + zoom >= 0) {
			this.scale = scale;
			float[] bounds = getPaddedBounds(posX,
					posY, imageWidth, imageHeight,
					20.0f);
			updateHandles(bounds);
		}
	}

	public void setmImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	// Only the stored size changes; frameRect and imageRect keep the size fixed in initialize.
	public void setmImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setmImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setmPosX(float posX) {
		this.posX = posX;
	}

	public void setmPosY(float posY) {
		this.posY = posY;
	}

	public void setmPrePosX(float prePosX) {
		this.prePosX = prePosX;
	}

	public void setmPrePosY(float prePosY) {
		this.prePosY = prePosY;
	}

	// Sets the selection without redrawing or moving the handles.
	public void setmSelected(boolean selected) {
		this.isSelected = selected;
	}
}
