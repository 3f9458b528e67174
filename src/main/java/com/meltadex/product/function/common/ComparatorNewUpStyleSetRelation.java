package com.meltadex.product.function.common;

import com.meltadex.product.utils.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComparatorNewUpStyleSetRelation implements Comparator<StyleSetRelation> {
	@Override
	public int compare(StyleSetRelation p1, StyleSetRelation p2) {
		// Special items come before the others; the stable sort keeps the order within each group.
		return Boolean.compare(ProductsBean.PRODUCT_SPECIAL.equals(p2.getIs_new()),
				ProductsBean.PRODUCT_SPECIAL.equals(p1.getIs_new()));
	}
	
	public static List<StyleSetRelation> sort(List<StyleSetRelation> list, Comparator cmp){
		if (!StringUtil.isNull(list)&&list.size()>1) Collections.sort(list,cmp);
		return list;
	}
}
