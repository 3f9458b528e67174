package com.github.jdsjlzx.interfaces;

/**
 * Stand-in for the LRecyclerView library's load-more callback (the library is not served here).
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
