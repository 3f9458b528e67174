/*
 * Rounds the corners of each image Glide loads. The source is drawn through a clamped bitmap
 * shader into a bitmap of the same size as a rounded rectangle. Each corner switched off by
 * setNeedCorner is then filled back in with a radius-sized square of source pixels.
 */
package com.meltadex.product.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换：只有 setNeedCorner 选中的角是圆角（默认四个角都是），其余保持直角
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in px.
     */
    private int radius;
    /**
     * The four flags feed both transform and getId, so set them before the transformation is
     * handed to Glide.
     */
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public GlideRoundTransform(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * 设置需要圆角的角
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's size, and outWidth and outHeight are not used. A pooled
        // bitmap is reused when one is available; otherwise a new one is made.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Square the corners that are not chosen by painting them over.
        if (!leftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!rightTop) {
            // For example, with width 200 and radius 20 this fills (180,0)-(200,20). The shader
            // maps each canvas pixel to the same source pixel, so the square shows the original
            // corner.
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!leftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!rightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide caches by this id, so instances with a different radius or corner set get separate
        // cache entries.
        return getClass().getName() + radius + leftTop + rightTop + leftBottom + rightBottom;
    }
}
