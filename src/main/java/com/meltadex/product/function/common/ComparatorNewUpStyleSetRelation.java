package com.meltadex.product.function.common;

import com.meltadex.product.utils.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComparatorNewUpStyleSetRelation implements Comparator<StyleSetRelation> {
	@Override
	public int compare(StyleSetRelation p1, StyleSetRelation p2) {
		// Returns -1 only when p1 is special and p2 differs. Otherwise it returns 0, so the stable
		// sort moves special items ahead.
		return !p1.getIs_new().equals(p2.getIs_new())&&
				ProductsBean.PRODUCT_SPECIAL.equals(p1.getIs_new())?-1:0;
	}
	
	public static List<StyleSetRelation> sort(List<StyleSetRelation> list, Comparator cmp){
		if (!StringUtil.isNull(list)&&list.size()>1) Collections.sort(list,cmp);
		return list;
	}
}
