/*
 * Square image view that takes the width the parent allows and measures with exact width and
 * height specs equal to it. Only the constructor taking an AttributeSet rounds all four corners by
 * 50 dp. The single-argument constructor keeps the parent class's corner settings.
 */
package com.meltadex.product.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meltadex.product.utils.FontDisplayUtil;
import com.meltadex.product.views.circleimageview.RCImageView;

public class ImageViewSliderHead extends RCImageView {
    public ImageViewSliderHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTopLeftRadius(FontDisplayUtil.dip2px(50));
        setTopRightRadius(FontDisplayUtil.dip2px(50));
        setBottomLeftRadius(FontDisplayUtil.dip2px(50));
        setBottomRightRadius(FontDisplayUtil.dip2px(50));
    }

    public ImageViewSliderHead(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height here is discarded; this call only lets getMeasuredWidth supply the side
        // length used for both exact specs.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = childWidthSize;
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightSize, View.MeasureSpec.EXACTLY);
        // The width is also made exact so that the parent class measures a true square instead of
        // re-reading the original spec.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
