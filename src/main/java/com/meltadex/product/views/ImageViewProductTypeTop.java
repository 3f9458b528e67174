/*
 * Image view with 10 dp rounded top-left and bottom-right corners whose height is always half its
 * width. For example, a 720 px wide view measures 360 px tall. The width comes from the parent's
 * spec through getDefaultSize, and the incoming height spec is replaced by an exact one before the
 * parent class measures.
 */
package com.meltadex.product.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meltadex.product.utils.FontDisplayUtil;
import com.meltadex.product.views.circleimageview.RCImageView;

public class ImageViewProductTypeTop extends RCImageView {
    public ImageViewProductTypeTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTopLeftRadius(FontDisplayUtil.dip2px(10));
        setBottomRightRadius(FontDisplayUtil.dip2px(10));
    }

    public ImageViewProductTypeTop(Context context) {
        super(context);
        setTopLeftRadius(FontDisplayUtil.dip2px(10));
        setBottomRightRadius(FontDisplayUtil.dip2px(10));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec/2));
        int childWidthSize = getMeasuredWidth();
        // Integer division rounds down, so an odd width of 721 px still gives 360 px.
        int childHeightSize = childWidthSize / 2;
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightSize, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
