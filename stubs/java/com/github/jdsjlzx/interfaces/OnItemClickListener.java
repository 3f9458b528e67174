package com.github.jdsjlzx.interfaces;

import android.view.View;

/**
 * Stand-in for the LRecyclerView library's item click callback (the library is not served here).
 * The position is the wrapped adapter's own index.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
