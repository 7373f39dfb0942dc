/*
 * Draws one bitmap centered and scaled to fit inside the screen area it is given. The caller sets
 * the bitmap with setmBitmap, then calls fitBitmap with the available size to compute the offset
 * and scale, and onDraw applies them. The getters expose the same geometry so other code can map
 * between bitmap and view coordinates.
 */
package com.syvinia.funnycamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.syvinia.a.a.BitmapPaint;
import com.syvinia.a.a.ColorFilters;
import com.syvinia.image.effects.StackBlur;

public class CollageView extends View {

    private Bitmap mBitmap;
    private int mWidth;
    private int mHeight;
    private BitmapPaint colorPaint;
    private float mPosX;
    private float mPosY;
    /**
     * The scale is 1 until fitBitmap or setmScaleFactor sets it.
     */
    private float mScaleFactor = 1.f;
    private BitmapPaint paint;
    private BitmapPaint clearPaint;
    private AppConfig screen;
    private Bitmap blurBitmap;

    @SuppressLint("NewApi")
    public CollageView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        initPaints();

    }

    private void initPaints() {
        ColorFilters brightMx = new ColorFilters();
        screen = new AppConfig();

        this.clearPaint = new BitmapPaint();
        // clearPaint erases whatever it draws over, colorPaint brightens by 25 through a color
        // matrix, and paint draws the bitmap unchanged.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        this.paint = new BitmapPaint();
        this.colorPaint = new BitmapPaint();
        ColorFilter colorFilter = new ColorMatrixColorFilter(
                brightMx.brightnessMatrix(25.f));
        this.colorPaint.setColorFilter(colorFilter);
    }

    /**
     * The bitmap must be set before this is called, because its size is read straight away. The
     * offsets center the unscaled bitmap, and scaling about the bitmap's center in onDraw keeps it
     * centered.
     */
    public void fitBitmap(int width, int height, boolean isLandscapeMode) {
        this.mWidth = this.mBitmap.getWidth();
        this.mHeight = this.mBitmap.getHeight();
        float ratio = 1.0F;
        // In portrait, 2 * AppConfig.barHeight is kept free vertically, and the scale is the
        // smaller of the width and height ratios. For example, 1080 x 1920 with barHeight 100 and a
        // 540 x 540 bitmap gives offset (270, 590) and scale min(2, 3.19) = 2.
        if (!isLandscapeMode) {
            this.mPosX = ((width - this.mWidth) / 2.0f);
            this.mPosY = ((height - 2 * AppConfig.barHeight - this.mHeight) / 2.0f);
            ratio = (float) width / this.mWidth;
            float otherRatio = (float) (height - 2 * AppConfig.barHeight) / this.mHeight;
            ratio = ratio < otherRatio ? ratio : otherRatio;
        } else {
            int maxW = Math.max(width, height);
            int minW = Math.min(width, height);
            ratio = ((minW - AppConfig.barHeight - 24) / (float) this.mHeight);
            ratio = Math.min(ratio, (float) maxW / this.mWidth);
            this.mPosX = ((maxW - this.mWidth) / 2.0f);
            this.mPosY = ((minW - AppConfig.barHeight - 24 - this.mHeight) / 2.0f);
        }

        this.mScaleFactor = ratio;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public int getmHeight() {
        return mHeight;
    }

    public float getmPosX() {
        return mPosX;
    }

    public float getmPosY() {
        return mPosY;
    }

    public float getmScaleFactor() {
        return mScaleFactor;
    }

    public int getmWidth() {
        return mWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.mBitmap != null && !this.mBitmap.isRecycled()) {
            canvas.translate(mPosX, mPosY);
            // The pivot uses integer halves of the bitmap size, so a 541 px width pivots at 270.
            canvas.scale(mScaleFactor, mScaleFactor, mWidth / 2, mHeight / 2);
            canvas.drawBitmap(mBitmap, 0.f, 0.f, paint);
            setDrawingCacheEnabled(true);
        }
    }

    /**
     * A blurred copy made with radius 16 is stored, not the bitmap passed in.
     */
    public void setBlurBitmap(Bitmap blurBitmap) {
        StackBlur stackBlur = new StackBlur();
        this.blurBitmap = stackBlur.blur(blurBitmap, 16);
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public void setmScaleFactor(float mScaleFactor) {
        this.mScaleFactor = mScaleFactor;
    }
}
