package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Stand-in for the html-textview library's HtmlHttpImageGetter (the library is not served here),
 * written from this app's calls. It hands Html an empty drawable for each image, loads the image
 * with Glide and, once it is in, sizes the drawable and lays the text out again.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView mTextView;
    private final String mBaseUrl;
    private final boolean mMatchParentWidth;

    /**
     * @param baseUrl          put before image sources that are not absolute URLs; null uses
     *                         the sources as they are
     * @param matchParentWidth scale each image to the text view's width
     */
    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        mTextView = textView;
        mBaseUrl = baseUrl;
        mMatchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        String url = mBaseUrl != null && !source.startsWith("http") ? mBaseUrl + source : source;
        Glide.with(mTextView.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int viewWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                if (mMatchParentWidth && viewWidth > 0) {
                    height = height * viewWidth / width;
                    width = viewWidth;
                }
                urlDrawable.drawable = new BitmapDrawable(mTextView.getResources(), bitmap);
                urlDrawable.drawable.setBounds(0, 0, width, height);
                urlDrawable.setBounds(0, 0, width, height);
                // Setting the same text again makes the view measure the image's new size.
                mTextView.setText(mTextView.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * Draws the loaded image once there is one; empty (0 x 0) until then.
     */
    private static class UrlDrawable extends Drawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
