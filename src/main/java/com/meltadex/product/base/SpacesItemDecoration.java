/*
 * Item offsets for grids, like SpacesGridItemDecoration, but with a three-column rule that splits
 * the gap so every column loses the same width, and with space always added below each item. Space
 * comes from PublicConfig's default or from a given value passed through FontDisplayUtil.dip2px.
 */
package com.meltadex.product.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.FontDisplayUtil;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {


    public static String MODE_MIDDLE = "middle";
    private int space;
    private String mMode;
    private final int mColum;

    public SpacesItemDecoration(int colum) {
        space = PublicConfig.getDefaultSpace();
        this.mColum = colum;
    }

    public SpacesItemDecoration(int colum, String mode) {
        this.mMode = mode;
        space = PublicConfig.getDefaultSpace();
        this.mColum = colum;
    }

    /**
     * Leaves mMode null, so middleSpace returns the full space.
     */
    public SpacesItemDecoration(int colum, int space) {
        this.space = FontDisplayUtil.dip2px(space);
        this.mColum = colum;
    }

    int middleSpace() {
        return MODE_MIDDLE.equals(mMode) ? 0 : space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);
        switch (this.mColum) {
            case 2:
                if (itemPosition % mColum == 0) {
                    outRect.left = middleSpace();
                    outRect.right = space / 2;
                } else {
                    outRect.left = space / 2;
                    outRect.right = middleSpace();
                }
                break;
            case 3:
                // Example with space 30: column 0 gets right 10, column 1 gets 5 on each side and
                // column 2 gets left 10. Each column is then 10 narrower and each inner gap is 15.
                // In middle mode every value here is 0.
                switch (itemPosition % mColum) {
                    case 0:
                        // Integer division rounds down: space 20 gives 6 here and 3 per side in
                        // the centre column, which keeps the widths equal.
                        outRect.right = middleSpace()/3;
                        outRect.left = 0;
                        break;
                    case 1:
                        outRect.right = middleSpace()/6;
                        outRect.left = middleSpace()/6;
                        break;
                    case 2:
                        outRect.right = 0;
                        outRect.left = middleSpace()/3;
                        break;
                }
                break;
            default:
                if (itemPosition == 0) {
                    outRect.right = space;
                    outRect.left = space;
                } else {
                    outRect.right = space;
                    outRect.left = 0;
                }
        }
        // Top space goes only on the first row while bottom space goes on every item, so rows are
        // separated by space exactly once.
        if (itemPosition < mColum) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
        outRect.bottom = space;
    }
}
