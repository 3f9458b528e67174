/*
 * Vertical offsets for a list, picked by mode. Mode 0 puts space above the first item and below
 * every item, mode 1 puts space only between items, and mode 2 adds side insets on top of mode 0.
 * Any other mode sets no offsets.
 */
package com.meltadex.product.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.FontDisplayUtil;

public class SpacesLinearVerticalItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    /**
     * Stays 0 for the first two constructors.
     */
    private int mMode;

    /**
     * Uses PublicConfig's default without conversion, while the other constructors pass their
     * value through FontDisplayUtil.dip2px.
     */
    public SpacesLinearVerticalItemDecoration() {
        space = PublicConfig.getDefaultSpace();
    }



    public SpacesLinearVerticalItemDecoration(int space) {
        this.space = FontDisplayUtil.dip2px(space);
    }

    public SpacesLinearVerticalItemDecoration(int space, int mode) {
        this.mMode = mode;
        this.space = FontDisplayUtil.dip2px(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);
        switch (mMode) {
            case 1: {
                // Example with space 10 and three items: the tops are 0, 10 and 10 with no
                // bottoms, so the list edges get no gap.
                if (itemPosition == 0) {
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else {
                    outRect.top = space;
                    outRect.bottom = 0;
                }
                break;
            }
            case 2:
                outRect.left = space;
                outRect.right = space;
                // mode 2 also takes the vertical spacing of mode 0
            case 0: {
                // Example with space 10: the first item gets top 10 and bottom 10, and later ones
                // get bottom 10 only, so each gap and both ends measure 10.
                if (itemPosition == 0) {
                    outRect.top = space;
                    outRect.bottom = space;
                } else {
                    outRect.top = 0;
                    outRect.bottom = space;
                }
                break;
            }
        }

    }
}
