/*
 * Draws the collage frame. A background of a repeating border tile or plain white goes under the
 * mask shapes from a MaskList, and the frame bitmap is then drawn shifted and scaled about the
 * center of an AppConfig.frameSize-sized square. The view ignores touches, and updateFrame
 * releases the frame bitmap while keeping the reference.
 */
package com.syvinia.funnycamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.syvinia.a.a.BitmapPaint;
import com.syvinia.a.a.MaskList;

/**
 * Touches are never consumed here, so they reach views underneath.
 */
@SuppressLint("ViewConstructor")
public class FrameCollageView extends View {

    private MaskList rectArray;
    private BitmapPaint paint;
    private float translateX;
    private float translateY;
    private float scale;
    private Bitmap frameBitmap;
    private Canvas canvas;
    private Bitmap borderBitmap;
    private AppConfig screen;

    public FrameCollageView(Context context, Bitmap frameBitmap, float translateX,
            float translateY, float scale) {
        super(context);
        this.frameBitmap = frameBitmap;
        this.translateX = translateX;
        this.translateY = translateY;
        this.scale = scale;
        this.paint = new BitmapPaint();
        this.screen = new AppConfig();
    }

    /**
     * recycle is called on the frame bitmap, but the field still points to it. onDraw checks
     * isRecycled for that reason, so it never draws a released bitmap.
     */
    public void updateFrame() {
        if (screen != null) {
            screen.recycle(frameBitmap);
        }
    }

    /**
     * The border bitmap is repeated in both directions across an AppConfig.frameSize square, and
     * plain white is used when there is no border. The mask shapes are always drawn on top, so
     * rectArray must be set before this is called.
     */
    public void drawBackground(final Canvas c) {
        if (borderBitmap != null) {
            final BitmapDrawable bmDrawable = new BitmapDrawable(
                    getResources(), borderBitmap);
            bmDrawable
                    .setBounds(0, 0, AppConfig.frameSize, AppConfig.frameSize);
            bmDrawable.setTileModeX(Shader.TileMode.REPEAT);
            bmDrawable.setTileModeY(Shader.TileMode.REPEAT);
            bmDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        this.rectArray.drawAll(c, false);

    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    public float getScaleFactor() {
        return scale;
    }

    public float getmPosX() {
        return translateX;
    }

    public float getmPosY() {
        return translateY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.rectArray != null) {
            drawBackground(canvas);
            canvas.translate(this.translateX, this.translateY);

            // Scaling pivots on the center of the same square the background fills, so the frame
            // stays centered as the scale changes.
            canvas.scale(scale, scale, AppConfig.frameSize / 2.0f,
                    AppConfig.frameSize / 2.0f);
            // Skipping a null or recycled bitmap lets drawing continue after updateFrame has run.
            if (this.frameBitmap != null && !frameBitmap.isRecycled()) {
                canvas.drawBitmap(frameBitmap, 0, 0, paint);
            }
            setDrawingCacheEnabled(true);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means this view never takes part in a gesture.
        return false;
    }

    public void setBorderBitmap(Bitmap borderBmp) {
        this.borderBitmap = borderBmp;
    }

    public void setRectArray(MaskList rectArray) {
        this.rectArray = rectArray;
    }
}
