/*
 * Horizontal offsets for a single row of mCount items. Every item gets space on its right except
 * the last, which gets middleSpace. The first item also gets middleSpace on its left.
 */
package com.meltadex.product.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltadex.product.http.PublicConfig;

public class SpacesLinearItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private String mMode;
    /**
     * Fixed at construction, so if the list grows or shrinks, the last item is no longer detected.
     */
    private int mCount;

    int middleSpace() {
        return SpacesItemDecoration.MODE_MIDDLE.equals(mMode) ? 0 : space;
    }

    public SpacesLinearItemDecoration(int count) {
        mCount = count;
        space = PublicConfig.getDefaultSpace();
    }

    public SpacesLinearItemDecoration(int count, String mode) {
        mCount = count;
        mMode = mode;
        space = PublicConfig.getDefaultSpace();
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);
        // With mCount 1 this branch wins, so the lone item keeps space on its right even in middle
        // mode.
        if (itemPosition == 0) {
            outRect.left = middleSpace();
            outRect.right = space;
        } else if (mCount ==itemPosition + 1 ) {
            outRect.left = 0;
            outRect.right = middleSpace();
        } else {
            outRect.left = 0;
            outRect.right = space;
        }
    }
}
