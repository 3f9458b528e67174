/*
 * Sizes and places the visible children in rows, using one wrap rule in both passes: a child
 * starts a new row when the gap plus its margin-box width would pass the content width, unless it
 * would be the row's first item. onMeasure adds up row widths and heights to size the view.
 * onLayout repeats the same walk with the measured sizes, so it depends on onMeasure having
 * measured every child. GONE children are skipped and take no gap.
 */
package com.meltadex.product.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meltadex.product.http.PublicConfig;

/**
 * A LinearLayout that lays its children out left to right and wraps them into rows (a tag
 * cloud), whatever its orientation. Items are PublicConfig.getDefaultSpace() apart in both
 * directions, plus their own margins. Children added without layout params wrap their content.
 */
public class WarpLinearLayout extends LinearLayout {

    /**
     * Gap in pixels between neighbours in a row and between rows, read once at construction.
     */
    private final int mSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpace = PublicConfig.getDefaultSpace();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit no int sum can exceed Integer.MAX_VALUE, so nothing wraps and all
        // children share one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full width with nothing counted as used, so one
            // child may fill a whole row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example with a limit of 300, gap 10 and three children 120 wide: 120, then
            // 120+10+120 = 250, then 250+10+120 = 380 > 300, so the third child wraps. The
            // lineWidth > 0 test puts a too-wide child alone on a row rather than leaving an empty
            // row.
            if (lineWidth > 0 && lineWidth + mSpace + childWidth > maxLineWidth) {
                // Wrap: close the current row.
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight + mSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpace : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        // The last row adds its height with no trailing gap.
        usedHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as in onMeasure: x already includes the gap after the previous child, and
            // maxRight is the view's width minus its right padding.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Moves past the margin box plus one gap, so the next wrap test counts that gap.
            x += childWidth + mSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
