/*
 * Builds ViewPager pages that each show one ImgsShowBean image in a TouchImageView, fitted to
 * center and loaded from the bean's URL through ImageUtil.loadImage2.
 */
package com.meltadex.product.function.set.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltadex.product.base.BasePagerAdapter;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.views.TouchImageView;

import java.util.List;

public class ImgShowPagerAdapter extends BasePagerAdapter<ImgsShowBean> {


    public ImgShowPagerAdapter(Context context, List<ImgsShowBean> res) {
        super(context, res);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView img = new TouchImageView(mContext);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = mRes.get(position).getUrl();
        ImageUtil.loadImage2(mContext,img,url);
        // Stores the page view at its position in mViews before adding it to the container, and
        // returns it as the pager's page key.
        mViews.set(position,img);
        container.addView(img);
        return img;
    }
}
