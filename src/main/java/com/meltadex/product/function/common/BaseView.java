package com.meltadex.product.function.common;

/**
 * <p>View通用封装View</p>
 */

public interface BaseView {
	/**操作失败*/
	void operatedFalse(String what);
}
