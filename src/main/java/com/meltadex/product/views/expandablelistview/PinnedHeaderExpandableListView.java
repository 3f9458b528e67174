package com.meltadex.product.views.expandablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group being scrolled through pinned at its
 * top, drawn from a header view given by setHeaderView and filled by the adapter (HeaderAdapter).
 * When the group's last child reaches the top, the next group pushes the header up and out.
 * A tap on the pinned header goes to the header view's click listener.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Implemented by the list's adapter to fill the pinned header.
     */
    public interface HeaderAdapter {
        /**
         * Header state for the row at the top: 0 = gone, 1 = visible, 2 = pushed up by the next
         * group. childPosition is -1 when that row is a group row.
         */
        int getHeaderState(int groupPosition, int childPosition);

        /**
         * Fills the header for this group; alpha (0-255) fades it while it is pushed up.
         */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        /**
         * Open/closed state the adapter keeps for a group (the list does not read it).
         */
        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private static final int HEADER_GONE = 0;
    private static final int HEADER_VISIBLE = 1;
    private static final int HEADER_PUSHED_UP = 2;

    private View mHeaderView;
    private HeaderAdapter mHeaderAdapter;
    private boolean mHeaderVisible;
    /**
     * True while a touch that began on the visible header is going on.
     */
    private boolean mHeaderTouched;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    /**
     * The view drawn as the pinned header. It is not added to the list; the list measures, lays
     * out and draws it itself. Without layout params it is as wide as the list.
     */
    public void setHeaderView(View view) {
        mHeaderView = view;
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    /**
     * The adapter fills the header when it implements HeaderAdapter.
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mHeaderAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }

    /**
     * Places and fills the header for the row at flat position firstVisibleItem.
     */
    private void configureHeaderView(int firstVisibleItem) {
        if (mHeaderView == null || mHeaderAdapter == null) {
            return;
        }
        long packed = getExpandableListPosition(firstVisibleItem);
        int groupPosition = getPackedPositionGroup(packed);
        int childPosition = getPackedPositionChild(packed);
        // No row there (an empty list).
        if (groupPosition < 0) {
            mHeaderVisible = false;
            return;
        }
        int headerHeight = mHeaderView.getHeight();
        switch (mHeaderAdapter.getHeaderState(groupPosition, childPosition)) {
            case HEADER_GONE:
                mHeaderVisible = false;
                break;
            case HEADER_VISIBLE:
                mHeaderAdapter.configureHeader(mHeaderView, groupPosition, childPosition, 255);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderView.getWidth(), headerHeight);
                }
                mHeaderVisible = true;
                break;
            case HEADER_PUSHED_UP:
                View firstRow = getChildAt(0);
                if (firstRow == null) {
                    break;
                }
                // The header's bottom follows the bottom of the group's last row, fading as it
                // leaves.
                int bottom = firstRow.getBottom();
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                int alpha = headerHeight == 0 ? 255 : 255 * (headerHeight + y) / headerHeight;
                mHeaderAdapter.configureHeader(mHeaderView, groupPosition, childPosition, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderView.getWidth(), headerHeight + y);
                }
                mHeaderVisible = true;
                break;
        }
    }

    /**
     * A touch that starts on the visible header belongs to it: lifting the finger on it clicks
     * the header view. Other touches go to the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean onHeader = mHeaderVisible
                && ev.getX() >= mHeaderView.getLeft() && ev.getX() <= mHeaderView.getRight()
                && ev.getY() >= mHeaderView.getTop() && ev.getY() <= mHeaderView.getBottom();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHeaderTouched = onHeader;
                break;
            case MotionEvent.ACTION_UP:
                if (mHeaderTouched) {
                    mHeaderTouched = false;
                    if (onHeader) {
                        mHeaderView.performClick();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mHeaderTouched) {
                    mHeaderTouched = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return mHeaderTouched || super.dispatchTouchEvent(ev);
    }
}
