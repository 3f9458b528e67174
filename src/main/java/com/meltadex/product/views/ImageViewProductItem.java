/*
 * Image view with rounded 10 dp top-left and bottom-right corners whose height is forced to a
 * fraction of its measured width. The fraction starts at 0.75. The constructor that reads XML
 * attributes replaces it with the first productItem attribute when that is positive. The setter
 * changes it for the next measure pass.
 */
package com.meltadex.product.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.meltadex.product.R;
import com.meltadex.product.utils.FontDisplayUtil;
import com.meltadex.product.views.circleimageview.RCImageView;

/**
 * 产品子项目图片
 */
public class ImageViewProductItem extends RCImageView {
    float item_scale=0.75f;
    public ImageViewProductItem(Context context) {
        super(context);
        setTopLeftRadius(FontDisplayUtil.dip2px(10));
        setBottomRightRadius(FontDisplayUtil.dip2px(10));
    }

    public ImageViewProductItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTopLeftRadius(FontDisplayUtil.dip2px(10));
        setBottomRightRadius(FontDisplayUtil.dip2px(10));
        TypedArray a= context.obtainStyledAttributes(attrs,R.styleable.productItem);
        // Index 0 is the first entry of the productItem styleable; an absent, zero or negative
        // value keeps the 0.75 default.
        float scale= a.getFloat(0,0);
        a.recycle();
        if(scale>0){
            item_scale=scale;
        }
    }

    public void setItem_scale(float item_scale) {
        this.item_scale = item_scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width from this call is used; the height is replaced by the exact spec built
        // below.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, (int)(heightMeasureSpec*item_scale)));
        int childWidthSize = getMeasuredWidth();
        // A measured width of 400 px with scale 0.75 gives an exact height of 300 px; the cast
        // truncates any fraction.
        int childHeightSize = (int)(childWidthSize * item_scale);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightSize, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
