/*
 * Exposes a pager's cards and base elevation to ShadowTransformer.
 */
package com.meltadex.product.function.set.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 2;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
