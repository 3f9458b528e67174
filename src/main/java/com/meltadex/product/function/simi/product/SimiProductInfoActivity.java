/*
 * Screen that only inflates the similar-product detail layout, with no data binding or logic.
 */
package com.meltadex.product.function.simi.product;

import android.os.Bundle;

import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;

public class SimiProductInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_simi_product_info);
	}
}
