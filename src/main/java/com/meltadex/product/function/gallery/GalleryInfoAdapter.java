/*
 * Binds each photo row of the detail list: an HTML description and an image loaded from
 * GalleryAdapter.IMG_URL plus the row's file path. Image clicks go to the hosting context, which
 * must be a View.OnClickListener; GalleryInfoActivity finds the row item through the tag set on
 * tv_desc.
 */
package com.meltadex.product.function.gallery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonAdapter;
import com.meltadex.product.base.ViewHolder;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class GalleryInfoAdapter extends CommonAdapter<GalleryInfoBean.PhotoBean.HouseBean> {


    public GalleryInfoAdapter(Context context, List<GalleryInfoBean.PhotoBean.HouseBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, GalleryInfoBean.PhotoBean.HouseBean item) {
        HtmlTextView tvDesc = (HtmlTextView) holder.getView(R.id.tv_desc);
        // An empty description clears the text, so a recycled row keeps no earlier HTML.
        if (StringUtil.isNull(item.getPhoto_description()))
            tvDesc.setText("");
        else
            tvDesc.setHtml(item.getPhoto_description(), new HtmlHttpImageGetter(tvDesc, null, true));

        ImageView iv = (ImageView) holder.getView(R.id.iv_image);
        // The tag and click listener are only set on rows that show an image, so only a visible
        // image can be tapped.
        if (StringUtil.isNull(item.getFile_path())) // 没有图片则隐藏
            iv.setVisibility(View.GONE);
        else {
            iv.setVisibility(View.VISIBLE);
            tvDesc.setTag(item);
            iv.setOnClickListener((View.OnClickListener) mContext);
            ImageUtil.loadWebImageFormatSize(mContext, iv, GalleryAdapter.IMG_URL + item.getFile_path());
        }
    }
}
