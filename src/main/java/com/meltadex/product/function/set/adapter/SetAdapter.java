/*
 * Binds series beans to list rows. getView takes a holder from ViewHolder.get and sizes the row
 * image to a banner. It then calls convert, which loads the series' first thumbnail into that
 * image.
 */
package com.meltadex.product.function.set.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonAdapter;
import com.meltadex.product.base.ViewHolder;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;

import java.util.List;

public class SetAdapter extends CommonAdapter<ProductTypesBean> {

    public SetAdapter(Context context, List<ProductTypesBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ProductTypesBean series) {
        // A series with a null or empty image list passes an empty string as the URL instead of
        // reading index 0.
        ImageUtil.loadImage(mContext, (ImageView) holder.getView(R.id.iv_image), StringUtil.isNull(series.getImage_list()) ? "" : series.getImage_list().get(0).getThumb_image_url());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        View iv_image = holder.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
        // Width is the full screen width and height is a third of it, so a 1080 px wide screen
        // gives 360 px high. This is reapplied on every bind, recycled rows included.
        layoutParams.width = PublicConfig.getScreenWidth();
        layoutParams.height = PublicConfig.getScreenWidth() / 3;
        iv_image.setLayoutParams(layoutParams);
        convert(holder, mDatas.get(position));
        return holder.getConvertView();
    }
}
