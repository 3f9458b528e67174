/*
 * Animates a card pager during scrolls. As a drag moves between two pages, it grows the page being
 * left and the page being approached by up to 20 percent. It also raises the approached card's
 * elevation from the adapter's base toward MAX_ELEVATION_FACTOR times that base. It registers
 * itself as a page change listener on construction and reads cards from the CardAdapter.
 */
package com.meltadex.product.function.set.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    private float mLastOffset;
    private boolean mScalingEnabled = true;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {

        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        float realOffset;
        // An offset lower than at the last callback means the drag moves toward the lower index.
        boolean goingLeft = mLastOffset > positionOffset;

        float baseElevation = mAdapter.getBaseElevation();
        int currentPosition = position;
        int nextPosition = position;

        // Going left, the card at position+1 is being left and realOffset is 1 - offset; going
        // right, position+1 is approached and realOffset equals offset. For example, going right
        // at offset 0.25, the current card scales to 1.15, the next to 1.05, and the next card's
        // elevation becomes 1.25 times the base.
        if (goingLeft) {
            currentPosition = position + 1;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realOffset = positionOffset;
        }


        // Stops when either index is past the last page, such as position+1 on the final page.
        if (nextPosition > mAdapter.getCount() - 1
                || currentPosition > mAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = mAdapter.getCardViewAt(currentPosition);

        if (currentCard != null) {

            if (mScalingEnabled) {
                currentCard.setScaleX((float) (1 + 0.2 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.2 * (1 - realOffset)));
            }
        }

        CardView nextCard = mAdapter.getCardViewAt(nextPosition);

        if (nextCard != null) {

            if (mScalingEnabled) {
                nextCard.setScaleX((float) (1 + 0.2 * (realOffset)));
                nextCard.setScaleY((float) (1 + 0.2 * (realOffset)));
            }

            // With a factor of 2, this runs from the base at realOffset 0 to twice the base at 1.
            nextCard.setCardElevation((baseElevation + baseElevation
                    * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (realOffset)));
        }

        // Kept for direction detection on the next callback.
        mLastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
