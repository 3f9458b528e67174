/*
 * Adapts product beans to the shared product adapter base by supplying, for each item, a tag, a
 * display name, a "new" status string and an image path.
 */
package com.meltadex.product.function.shops.adapter;

import android.content.Context;

import com.meltadex.product.function.common.BaseProductAdapter;
import com.meltadex.product.function.common.ProductsBean;

import java.util.List;

public class ShopsAdapter extends BaseProductAdapter<ProductsBean> {
	public ShopsAdapter(Context context, List<ProductsBean> datas, int layoutResId) {
		super(context, datas, layoutResId);
	}

	@Override
	protected Object getTag(ProductsBean data) {
		// The tag is the bean itself rather than a list index, so a click handler can read the
		// product straight from the view.
		return data;
	}

	@Override
	protected String getName(ProductsBean data) {
		return data.getTitle();
	}

	@Override
	protected String getNewStatus(ProductsBean data) {
		return data.getIs_new();
	}

	@Override
	protected String getImg(ProductsBean data) {
		return data.getThumbImg();
	}
}
