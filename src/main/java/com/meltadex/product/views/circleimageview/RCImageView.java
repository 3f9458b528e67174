package com.meltadex.product.views.circleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with its own radius for each corner: the image is clipped to the rounded outline.
 * All radii start at 0 (square corners).
 */
public class RCImageView extends ImageView {

    /**
     * x/y radius pairs clockwise from the top left, as Path.addRoundRect takes them.
     */
    private final float[] mRadii = new float[8];
    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTopLeftRadius(int radius) {
        setRadius(0, radius);
    }

    public void setTopRightRadius(int radius) {
        setRadius(2, radius);
    }

    public void setBottomRightRadius(int radius) {
        setRadius(4, radius);
    }

    public void setBottomLeftRadius(int radius) {
        setRadius(6, radius);
    }

    private void setRadius(int index, int radius) {
        mRadii[index] = radius;
        mRadii[index + 1] = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBounds.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mBounds, mRadii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
