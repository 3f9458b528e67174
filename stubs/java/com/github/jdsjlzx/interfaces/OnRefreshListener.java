package com.github.jdsjlzx.interfaces;

/**
 * Stand-in for the LRecyclerView library's refresh callback (the library is not served here).
 */
public interface OnRefreshListener {
    void onRefresh();
}
