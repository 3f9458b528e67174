package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Stand-in for the LRecyclerView library's LRecyclerView (the library is not served here),
 * written from this app's calls. A RecyclerView that asks for a refresh when it is pulled down
 * from its top, and for more when it is scrolled to its end. No header or footer views are shown.
 * A load lasts until refreshComplete; no other is asked for meanwhile. Once a load brings fewer
 * items than the page size, no more are asked for until the next refresh.
 */
public class LRecyclerView extends RecyclerView {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    /**
     * Item count when the running load-more began.
     */
    private int mCountAtLoadMore;
    /**
     * Pull distance that asks for a refresh, in px (80dp).
     */
    private final float mPullDistance;
    private float mDownY;
    private boolean mDownAtTop;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPullDistance = 80 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /**
     * Ends the running refresh or load-more. Callers add the loaded items right after this call,
     * so the count is checked against pageSize once they are in.
     *
     * @param pageSize the number of items a full page holds
     */
    public void refreshComplete(final int pageSize) {
        final boolean wasLoadingMore = mLoadingMore;
        mRefreshing = false;
        mLoadingMore = false;
        post(new Runnable() {
            @Override
            public void run() {
                Adapter adapter = getAdapter();
                int loaded = adapter == null ? 0
                        : adapter.getItemCount() - (wasLoadingMore ? mCountAtLoadMore : 0);
                mNoMore = loaded < pageSize;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watched here rather than in onTouchEvent, because item views take the down event.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownAtTop = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                if (mDownAtTop && !canScrollVertically(-1) && ev.getY() - mDownY > mPullDistance
                        && mPullRefreshEnabled && mRefreshListener != null && !mRefreshing && !mLoadingMore) {
                    mRefreshing = true;
                    mNoMore = false;
                    mRefreshListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Adapter adapter = getAdapter();
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1) && adapter != null && adapter.getItemCount() > 0
                && mLoadMoreEnabled && mLoadMoreListener != null && !mRefreshing && !mLoadingMore && !mNoMore) {
            mLoadingMore = true;
            mCountAtLoadMore = adapter.getItemCount();
            mLoadMoreListener.onLoadMore();
        }
    }
}
