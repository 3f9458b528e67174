/*
 * Sets horizontal item offsets from an item's column for grids of two or three columns, and uses a
 * single-row rule for any other count; the first row also gets a top offset. The gap comes from
 * PublicConfig's default. The "middle" mode zeroes only the outer edges.
 */
package com.meltadex.product.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltadex.product.http.PublicConfig;

public class SpacesGridItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * Mode value that makes middleSpace return 0; when no mode is given, mMode is null and the
     * full space is used.
     */
    public static String MODE_MIDDLE = "middle";
    private int space;
    private String mMode;
    private final int mColum;

    public SpacesGridItemDecoration(int colum) {
        space = PublicConfig.getDefaultSpace();
        this.mColum = colum;
    }

    public SpacesGridItemDecoration(int colum, String mode) {
        this.mMode = mode;
        space = PublicConfig.getDefaultSpace();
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
                // Example with space 20: position 4 is in the left column and gets left 20 (0 in
                // middle mode) and right 10. Position 5 gets left 10 and right 20, so the inner
                // gap totals 20.
                if (itemPosition % mColum == 0) {
                    outRect.left = middleSpace();
                    outRect.right = space / 2;
                } else {
                    outRect.left = space / 2;
                    outRect.right = middleSpace();
                }
                break;
            case 3:
                // The outer columns add middleSpace only on their outside edge and the centre
                // column takes space on both sides, so each inner gap equals space.
                switch (itemPosition % mColum) {
                    case 0:
                        outRect.right = 0;
                        outRect.left = middleSpace();
                        break;
                    case 1:
                        outRect.right = space;
                        outRect.left = space;
                        break;
                    case 2:
                        outRect.right = middleSpace();
                        outRect.left = 0;
                        break;
                }
                break;
            default:
                // Only position 0 gets a left offset, and every item gets space on its right.
                if (itemPosition == 0) {
                    outRect.right = space;
                    outRect.left = space;
                } else {
                    outRect.right = space;
                    outRect.left = 0;
                }
        }
        // Positions below the column count form the first row, for example 0 to 2 with three
        // columns; no bottom offset is set here.
        if (itemPosition < mColum) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
