package com.meltadex.product.function.common;

import com.meltadex.product.utils.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p>比较排序</p>
 */

public class ComparatorNewUp implements Comparator<ProductsBean> {
	@Override
	public int compare(ProductsBean p1, ProductsBean p2) {
		// Special items come before the others; the stable sort keeps the order within each group.
		return Boolean.compare(ProductsBean.PRODUCT_SPECIAL.equals(p2.getIs_new()),
				ProductsBean.PRODUCT_SPECIAL.equals(p1.getIs_new()));
	}
	
	public static List<ProductsBean> sort(List<ProductsBean> list,Comparator cmp){
		if (!StringUtil.isNull(list)&&list.size()>1) Collections.sort(list,cmp);
		return list;
	}
}
