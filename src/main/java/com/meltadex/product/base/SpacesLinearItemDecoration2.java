/*
 * Horizontal offsets for a row with separate start, between and end gaps. The first item takes the
 * start gap on its left, and every other item takes the between gap there. The last item also adds
 * the end gap on its right.
 */
package com.meltadex.product.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltadex.product.http.PublicConfig;

import java.util.List;

public class SpacesLinearItemDecoration2 extends RecyclerView.ItemDecoration {
    private int mStartSpace;
    private int mMiddleSpace;
    private int mEndSpace;
    /**
     * Read on every call, so the last item follows the list's current size.
     */
    private List<Object> mDatas;


    public SpacesLinearItemDecoration2(List mDatas) {
        mStartSpace = PublicConfig.getDefaultSpace();
        mMiddleSpace = mStartSpace;
        mEndSpace = mStartSpace;
        this.mDatas = mDatas;
    }

    /**
     * The values are used as given, in pixels, without the dip2px conversion that some other
     * decorations apply.
     */
    public SpacesLinearItemDecoration2(List mDatas, int startSpace, int middleSpace, int endSpace) {
        mStartSpace = startSpace;
        mMiddleSpace = middleSpace;
        mEndSpace = endSpace;
        this.mDatas = mDatas;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);
        // A single item hits only this branch, so it gets no end gap.
        if (itemPosition == 0) {
            outRect.left = mStartSpace;
            outRect.right = 0;
        } else if (mDatas.size() == itemPosition + 1) {
            outRect.left = mMiddleSpace;
            outRect.right = mEndSpace;
        } else {
            outRect.left = mMiddleSpace;
            outRect.right = 0;
        }
    }
}
