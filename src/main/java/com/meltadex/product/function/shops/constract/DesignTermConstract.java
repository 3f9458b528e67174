/*
 * Defines the view and presenter contract for loading design-term type lists, with results handed
 * back to the view as a list.
 */
package com.meltadex.product.function.shops.constract;

import com.meltadex.product.function.common.BaseView;
import com.meltadex.product.function.common.ProductTypesBean;

import java.util.List;

public interface DesignTermConstract {
	interface DesignTermView extends BaseView {
		void getDesignTermListSucc(List<ProductTypesBean> datas);
	}

	interface DesignTermPresenter {
		void getDesignTermList(String page, String platform, String types);
	}
}
