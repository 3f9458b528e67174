/*
 * Shows each product as a list row with a thumbnail loaded from the product's web image address
 * and its title as the name text. It fills rows through the convert hook of the shared recycler
 * adapter base.
 */
package com.meltadex.product.function.shops.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonRecyclerAdapter;
import com.meltadex.product.base.ViewHolderRecycler;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.utils.ImageUtil;

import java.util.List;

public class DesignTermAdapter extends CommonRecyclerAdapter<ProductsBean> {
	public DesignTermAdapter(Context context, List<ProductsBean> datas, int layoutResId) {
		super(context, datas, layoutResId);
	}

	@Override
	public void convert(ViewHolderRecycler holder, ProductsBean data) {
		// The row's tag is the product's position found by an equals search, so duplicate entries
		// get the first match's index, and a product missing from the list gets -1.
		holder.itemView.setTag(mDatas.indexOf(data));
		ImageView iv_img = (ImageView) holder.getView(R.id.iv_image);
		ImageUtil.loadWebImage(mContext, iv_img, data.getThumb_image_url());
		holder.setText(R.id.tv_name, data.getTitle());
	}
}
