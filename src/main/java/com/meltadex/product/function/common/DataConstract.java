/*
 * Pairs the presenter calls that look up product types and open their pages with the view
 * callbacks that receive the results or failures.
 */
package com.meltadex.product.function.common;

import java.util.List;

/**
 * <p>行为实现契约</p>
 */

public interface DataConstract {
	interface DataPre{
		void getProductTypeByTypeAndId(String type, String id);
		void startActivityByLevel(ProductTypesBean productTypes);
		/**此时必须传入id号*/
		void startActivityByLevel(ProductTypesBean productTypes,String targetId);
	}
	
	interface DataView extends BaseView{
		
		
		/**GET获取ProductType Succ 带数据 not null*/
		void getProductTypeByTypeAndIdSucc(List productTypesBeans);
	}
}
