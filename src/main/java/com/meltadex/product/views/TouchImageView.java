package com.meltadex.product.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms: pinch to scale (1x to 4x of the fitted size), drag to move the zoomed
 * image, double-tap to zoom in 2x at the tap or back out. While it is not zoomed it shows its
 * scale type (e.g. FIT_CENTER) and leaves swipes to its parent, such as a ViewPager.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mImageRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * Zoom relative to the fitted image; 1 means not zoomed.
     */
    private float mScale = 1f;
    /**
     * The scale type given to the view, shown again when the zoom returns to 1.
     */
    private ScaleType mFitScaleType;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFitScaleType = getScaleType();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        if (scaleType != ScaleType.MATRIX) {
            mFitScaleType = scaleType;
            mScale = 1f;
        }
    }

    /**
     * A new image (e.g. once Glide has loaded it) is shown fitted, not zoomed.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mFitScaleType != null && mScale != 1f) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mScale != 1f) {
            resetZoom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // A zoomed image or a pinch keeps the gesture from the parent, so the pager does not page.
        getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Start from the matrix the fitting scale type draws with.
            mMatrix.set(getImageMatrix());
            super.setScaleType(ScaleType.MATRIX);
        }
        float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        mMatrix.postScale(newScale / mScale, newScale / mScale, focusX, focusY);
        mScale = newScale;
        if (mScale == 1f) {
            resetZoom();
        } else {
            applyMatrix();
        }
    }

    private void resetZoom() {
        mScale = 1f;
        super.setScaleType(mFitScaleType);
    }

    /**
     * Keeps the image over the view: centred on an axis where it is smaller than the view, and
     * with no gap at the edges where it is larger.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        mImageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mImageRect);
        mMatrix.postTranslate(fix(mImageRect.left, mImageRect.right, getWidth()),
                fix(mImageRect.top, mImageRect.bottom, getHeight()));
        setImageMatrix(mMatrix);
    }

    private static float fix(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
