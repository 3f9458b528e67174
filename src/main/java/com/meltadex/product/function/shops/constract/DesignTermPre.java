/*
 * Presenter that builds a JSON request for design-term types and sends it through the shared HTTP
 * helper. A callback forwards the parsed list to the attached view. When an activity is given, the
 * callback's loading dialog is shown on it. Results arrive only through getDesignTermListSucc, and
 * failures go to the callback's default toast.
 */
package com.meltadex.product.function.shops.constract;

import android.app.Activity;

import com.meltadex.product.base.BasePresenter;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DesignTermPre extends BasePresenter<DesignTermConstract.DesignTermView> implements DesignTermConstract.DesignTermPresenter {

	private Activity mActivity;

	/**
	 * Without an activity, mActivity stays null, so the callback shows no loading dialog before
	 * the request.
	 */
	public DesignTermPre(DesignTermConstract.DesignTermView designTermView) {
		super(designTermView);
	}

	public DesignTermPre(DesignTermConstract.DesignTermView designTermView,Activity activity) {
		super(designTermView);
		mActivity = activity;
	}

	@Override
	public void getDesignTermList(String page, String platform, String types) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("platform", platform);
			jsonObject.put("types", types);
			jsonObject.put("page", page);
			// Requesting Integer.MAX_VALUE items asks for the whole list in one page.
			jsonObject.put("size", Integer.MAX_VALUE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.getInstance().getDesignTerm(ProductTypesBean.class, new BaseWebOperateImp<List<ProductTypesBean>>(mActivity) {
			@Override
			public void onSucc(List<ProductTypesBean> data) {
				// The super call runs onFinish, which closes the loading dialog before the view
				// gets the data.
				super.onSucc(data);
				mView.getDesignTermListSucc(data);
			}
		}, jsonObject);
	}
}
