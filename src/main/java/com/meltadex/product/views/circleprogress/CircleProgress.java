/*
 * Draws a full ring as a track, then a progress arc over it whose sweep is the clamped value's
 * share of 360 degrees. setValue stores the value and requests a redraw. onDraw recomputes the
 * ring's size and position from the current width, height and padding on every draw.
 */
package com.meltadex.product.views.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meltadex.product.R;

/**
 * A ring showing a percentage: a grey track with the done part drawn clockwise from the top.
 */
public class CircleProgress extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Percentage that setValue keeps between 0 and 100; it is 0 until setValue is first called.
     */
    private float mValue;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setColor(Color.parseColor("#e0e0e0"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * @param value percentage done, 0 to 100; values outside are clamped
     */
    public void setValue(float value) {
        mValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // No room is left inside the padding, so nothing is drawn.
        if (size <= 0) {
            return;
        }
        // The ring is a tenth of the view's size thick and centred in it.
        float stroke = size / 10;
        mTrackPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The oval is inset by half the stroke so that the stroke's outer edge meets the square.
        // Example: size 200 gives a stroke of 20 and an oval from 10 to 190.
        mOval.set(left + stroke / 2, top + stroke / 2, left + size - stroke / 2, top + size - stroke / 2);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // A start of -90 degrees is 12 o'clock; a value of 25 sweeps 90 degrees and ends at 3
        // o'clock.
        canvas.drawArc(mOval, -90, 360 * mValue / 100, false, mProgressPaint);
    }
}
