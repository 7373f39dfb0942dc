/*
 * A custom View that draws one bitmap sticker and lets the user drag, pinch-zoom, rotate, flip and
 * color-filter it. Every touch event goes first to a scale detector and a rotate detector, whose
 * listeners write scale and rotation straight into this view; the view handles dragging and
 * hit-testing itself. onDraw and renderBitmap apply the same transform chain (translate, rotate,
 * zoom, flip), so the rendered output matches the screen. setHost must be called before any touch,
 * because it schedules creation of both detectors, and setImageBitmap or setParams must supply a
 * bitmap before drawing or rendering.
 */
package com.syvinia.funnycamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.syvinia.a.a.BitmapPaint;
import com.syvinia.a.a.ColorFilters;
import com.syvinia.a.a.RoundRectMask;
import com.syvinia.common.graphics.ThumbSizer;
import com.syvinia.a.b.RotateGestureDetector;

@SuppressLint("ViewConstructor") 
public class ImageStickerView extends View
{
	private Bitmap        bitmap;
	private BitmapPaint   paint;
	private final int     viewId;
	private int           bitmapWidth;
	private int           bitmapHeight;

	/**
	 * Top-left offset of the sticker in view coordinates; drawing translates by it, and
	 * hit-testing compares against it.
	 */
	private float         posX;
	private float         posY;
	/**
	 * Last position of the tracked pointer; each move event is turned into a drag delta from it.
	 */
	private float         touchX;
	private float         touchY;
	/**
	 * Uniform zoom; the scale gesture keeps it within 0.1 to 5.0, and setViewZoom only refuses
	 * values of zero or below.
	 */
	float scale;
	float     rotation;
	private final int     invalidId = -1;
	/**
	 * Id of the pointer that drives dragging, or invalidId (-1) when none is tracked.
	 */
	private int           pointerId;

	/**
	 * Flip factors applied after the zoom; flip negates scaleX to mirror the sticker horizontally.
	 */
	private float         scaleX;	
	private float         scaleY;
	
	/**
	 * No method here changes it from identity; all transforms go on the canvas instead.
	 */
	private Matrix        matrix;
	private AppConfig     config;

	ScaleGestureDetector  scaleDetector;
	RotateGestureDetector rotateDetector;
	/**
	 * Maps a touch point back into the sticker's unrotated, unzoomed frame for hit-testing.
	 */
	private ThumbSizer    pointMapper;
	/**
	 * The cell the sticker sits in; renderBitmap sizes its output from it.
	 */
	private RoundRectMask rect;
	private GridEditActivity host;

	public ImageStickerView(Context context,int id)
	{
		super(context);
		
		posX         = 0f;
		posY         = 0f;
		scale        = 1.0f;
		rotation     = 0f;
		pointerId    = -1;
		scaleX       = 1.0f;	
		scaleY       = 1.0f;
		
		viewId       = id;
		matrix       = new Matrix();
		paint        = new BitmapPaint();
		pointMapper  = new ThumbSizer();
		config       = new AppConfig();
	}

	/**
	 * Resets zoom and rotation, then posts the creation of both detectors to the host's UI thread.
	 */
	private void initGestures(final Context context)
	{
		scale               = 1.0f;
		rotation            = 0f;

		host.runOnUiThread(new GestureSetupTask(this, context));		
	}
	
	/**
	 * Draws the sticker on white into a new bitmap whose size is the cell rect plus margin, times
	 * scaleWidth; e.g. a 300x200 rect with margin 20 and scaleWidth 2 gives 640x440. The source
	 * bitmap is recycled and set to null afterwards, so later onDraw calls draw nothing and
	 * getBitmap returns null.
	 */
	public Bitmap renderBitmap(float scaleWidth,int margin)
	{
		int width     = (int)((rect.width() + margin) * scaleWidth);
		int height    = (int)((rect.height() + margin) * scaleWidth);

		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		
		canvas.drawColor(Color.WHITE);
		// Same order as in onDraw: after the translate, rotation and zoom pivot on the bitmap's
		// centre in its own coordinates, so both stay centred on the sticker.
		canvas.translate(posX, posY);
		canvas.rotate(rotation, bitmapWidth/2.0f, bitmapHeight/2.0f);
		canvas.scale(scale, scale, bitmapWidth/2.0f, bitmapHeight/2.0f);
		canvas.scale(scaleX, scaleY, bitmapWidth/2.0f, bitmapHeight/2.0f);
		canvas.drawBitmap(bitmap, matrix, paint);
		
		bitmap.recycle();
		bitmap = null;
		System.gc();
		return result;
	}

	/**
	 * Each call toggles the horizontal mirror and clears any vertical flip that setParams may have
	 * set.
	 */
	public void flip()
	{
		scaleX *= -1.0f;
		scaleY = 1.0f;
		invalidate();
	}
	
	/**
	 * Shifts the sticker by value pixels along one axis and redraws; moveY does the same
	 * vertically.
	 */
	public void moveX(float value)
	{
		posX += value;
		invalidate();
	}
	
	public void moveY(float value)
	{
		posY += value;
		invalidate();
	}

	/**
	 * Recycles the bitmap but keeps the reference; onDraw then skips drawing because it checks
	 * isRecycled.
	 */
	public void recycleBitmap()
	{
		if(config != null) config.recycle(bitmap);
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	/**
	 * Hands out the live bitmap and paint by reference, not copies, so a view that receives them
	 * through setParams shares them. Zoom and position are not included.
	 */
	public ImageParams getParams()
	{
		ImageParams params = new ImageParams();
		
		params.bitmap   = bitmap;
		params.filter   = paint;
		params.scaleX   = scaleX;
		params.scaleY   = scaleY;
		params.rotation = rotation;
		
		return params;
	}

	public RoundRectMask getRect()
	{
		return rect;
	}

	public int getViewId()
	{
		return viewId;
	}

	public int getmBitmapHeight()
	{
		return bitmapHeight;
	}

	public int getmBitmapWidth()
	{
		return bitmapWidth;
	}
	
	public float getmPosX()
	{
		return posX;
	}
	
	public float getmPosY()
	{
		return posY;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if ( bitmap != null && ! bitmap.isRecycled())
		{
			canvas.translate(posX, posY);
			canvas.rotate(rotation, bitmapWidth/2.0f, bitmapHeight/2.0f);
			canvas.scale(scale, scale, bitmapWidth/2.0f, bitmapHeight/2.0f);
			canvas.scale(scaleX, scaleY, bitmapWidth/2.0f, bitmapHeight/2.0f);
			canvas.drawBitmap(bitmap, matrix, paint);
		}
		setDrawingCacheEnabled(true);
	}

	/**
	 * Returns true only for an ACTION_DOWN that lands on the sticker. Per Android's touch
	 * dispatch, the rest of a gesture that began elsewhere then goes to other views instead.
	 */
	@SuppressLint("ClickableViewAccessibility") 
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result     = false;
		// Both detectors see every event before the switch, so pinch and rotate work alongside
		// dragging. Both are null until GestureSetupTask has run.
		scaleDetector.onTouchEvent(event);
		rotateDetector.handleEvent(event);

		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			pointerId  = event.getPointerId(0);
		
			// Undo the sticker's rotation and zoom around its centre to hit-test the touch
			float point[] = pointMapper.transformPoint(
						-rotation, 
						1.0f/scale, 
						touchX, 
						touchY, 
						posX + bitmapWidth/2, 
						posY + bitmapHeight/2);
			
			// The mapped point is tested against the untransformed box at posX,posY with the
			// bitmap's size; e.g. with posX 100 and a bitmap 200 pixels wide, mapped x from 100 to
			// 300 is a hit.
			if ((point[0] >= posX && point[0] <=  posX + bitmapWidth ) && (point[1] >= posY && point[1] <= posY + bitmapHeight))
			{
				// Tells the host that this sticker is now the selected one.
				host.selectView(viewId);
				result  = true;
			}			
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging follows the pointer recorded at ACTION_DOWN, or the one reassigned at
			// ACTION_POINTER_UP.
			int index  = event.findPointerIndex(pointerId);

			float x       = event.getX(index);
			float y       = event.getY(index);
			float shiftX  = 0;
			float shiftY  = 0;
			
			// During a pinch the position stays fixed, but touchX and touchY still update below,
			// so dragging resumes without a jump once the pinch ends.
			if ( ! scaleDetector.isInProgress())
			{
				shiftX = x - touchX;
				shiftY = y - touchY;

				posX = shiftX + posX;
				posY = shiftY + posY;
				invalidate();
			}
							
			touchX = x;
			touchY = y;
			break;
		case MotionEvent.ACTION_UP:
			setFocusable(false);
			pointerId = invalidId;			
			break;
		case MotionEvent.ACTION_CANCEL:
			pointerId = invalidId;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Unpacks from the action value the index of the pointer going up.
			int offset = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int newId = event.getPointerId(offset);
			// If the lifted finger was the drag pointer, tracking moves to index 1 when index 0
			// lifted, and to index 0 otherwise. touchX and touchY are reset to that finger so the
			// next move has no jump.
			if (newId == pointerId)
			{
				offset    = (offset == 0) ? 1 : 0;
				touchX    = event.getX(offset);
				touchY    = event.getY(offset);
				pointerId = event.getPointerId(offset);
			}
			break;
		default: break;
		}
		// Redraws after every event, which also shows the rotation written by
		// RotateGestureListener, since that listener does not invalidate.
		invalidate();
		return result;
	}

	/**
	 * Picks a color filter by number: 0 is the identity, 1 to 6 are single filters, and 7 to 9
	 * chain two filters with postConcat, so the first one added acts on the colors first (case 7
	 * applies warm, then saturation). Any other value keeps the current filter but still redraws.
	 */
	public void setColorFilter(int value)
	{
		ColorFilters filter = new ColorFilters();
		ColorMatrix m = new ColorMatrix();
		
		switch (value)
		{
		case 0:
			paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix()));
			break;
		case 1:
			paint.setColorFilter(new ColorMatrixColorFilter(filter.grayscaleMatrix()));				
			break;
		case 2:
			paint.setColorFilter(new ColorMatrixColorFilter(filter.sepiaMatrix()));
			break;
		case 3:
			paint.setColorFilter(new ColorMatrixColorFilter(filter.saturationMatrix()));
			break;
		case 4:
			paint.setColorFilter(new ColorMatrixColorFilter(filter.contrastMatrix()));
			break;
		case 5:
			paint.setColorFilter(new ColorMatrixColorFilter(filter.warmMatrix()));
			break;
		case 6:
			paint.setColorFilter(new ColorMatrixColorFilter(filter.vividMatrix()));
			break;
		case 7:
			m.postConcat(filter.warmMatrix());
			m.postConcat(filter.saturationMatrix());
			paint.setColorFilter(new ColorMatrixColorFilter(m));
			break;
		case 8:
			m.postConcat(filter.contrastMatrix());
			m.postConcat(filter.warmMatrix());
			paint.setColorFilter(new ColorMatrixColorFilter(m));
			break;
		case 9:
			m.postConcat(filter.vividMatrix());
			m.postConcat(filter.warmMatrix());
			paint.setColorFilter(new ColorMatrixColorFilter(m));
			break;
		}
		invalidate();
	}

	/**
	 * Caches the size used as pivot and hit box; bm must not be null. Position, zoom and rotation
	 * are kept as they were.
	 */
	public void setImageBitmap(Bitmap bm)
	{
		bitmap      = bm;
		bitmapWidth = bm.getWidth();
		bitmapHeight= bm.getHeight();
	}

	public void setRect(RoundRectMask rect)
	{
		this.rect = rect;
	}

	/**
	 * Takes over another sticker's bitmap, paint, flip factors and rotation, while this view keeps
	 * its own zoom and position. params.bitmap must be non-null.
	 */
	public void setParams(ImageParams params)
	{
		bitmap      = params.bitmap;
		paint       = params.filter;
		scaleX      = params.scaleX;
		scaleY      = params.scaleY;
		rotation    = params.rotation;
		
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
	}

	/**
	 * Adds to the current rotation instead of replacing it.
	 */
	public void setRotateDegree(float degree)
	{
		rotation = rotation + degree;
		invalidate();
	}
	
	/**
	 * Sets the zoom directly, without the 0.1 to 5.0 clamp that the pinch gesture applies.
	 */
	public void setScale(float value)
	{
		scale = value;
		invalidate();
	}

	/**
	 * The host is also the context for the detectors, and this call is what triggers their
	 * creation.
	 */
	public void setHost(GridEditActivity host)
	{
		this.host = host;
		initGestures(this.host);
	}

	public void setViewZoom(float delta)
	{
		// Rejects any step that would make the zoom zero or negative.
		if ((scale + delta) > 0)
		{
			// E.g. at scale 0.3 a delta of -0.3 is refused, while -0.2 leaves 0.1.
			scale += delta;
			invalidate();
		}
	}

	/**
	 * Sets the position without invalidate, so the change shows at the next redraw; setmPosY
	 * behaves the same way.
	 */
	public void setmPosX(float mPosX)
	{
		this.posX = mPosX;
	}

	public void setmPosY(float mPosY)
	{
		this.posY = mPosY;
	}
}
