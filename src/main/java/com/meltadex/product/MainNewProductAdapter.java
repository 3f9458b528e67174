/*
 * Binds each newest product to a card that shows its title, catalog name and thumbnail image. The
 * product is stored as the item view's tag, which the click listener in Main3Activity reads back.
 */
package com.meltadex.product;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltadex.product.base.CommonRecyclerAdapter;
import com.meltadex.product.base.ViewHolderRecycler;
import com.meltadex.product.function.common.ProductBeanNew;
import com.meltadex.product.utils.ImageUtil;

import java.util.List;

public class MainNewProductAdapter extends CommonRecyclerAdapter<ProductBeanNew> {

    public MainNewProductAdapter(Context context, List<ProductBeanNew> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolderRecycler holder, ProductBeanNew product) {
        // The tag has to be set on every bind, because recycled item views otherwise keep an older
        // product.
        holder.itemView.setTag(product);
        ((TextView) holder.getView(R.id.tv_text1)).setText(product.getTitle());
        ((TextView)holder.getView(R.id.tv_set_name)).setText(product.getCatalog_name());
        ImageUtil.loadWebImage(mContext, (ImageView) holder.getView(R.id.iv_image), product.getThumb_image_url());
    }
}
