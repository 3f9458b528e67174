/*
 * Default request callback that ties network events to a loading dialog and toasts. onBefore shows
 * the dialog on the given activity, with a custom message if one was set. onSucc ends through
 * onFinish, which closes the dialog unless that was turned off. onfail always closes it and toasts
 * the error. Subclasses override onSucc and call super to keep the dialog handling.
 */
package com.meltadex.product.http;

import android.app.Activity;

import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

public class BaseWebOperateImp<T> implements IWebOperate<T> {

	private Activity mActivity = null;
	String mMsg;
	/**
	 * True by default, so the dialog closes on success unless a constructor passes false.
	 */
	private boolean mIsDismissDia = true;

	public BaseWebOperateImp() {
	}

	public BaseWebOperateImp(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public BaseWebOperateImp(Activity mActivity, boolean mIsDismissDia) {
		this.mActivity = mActivity;
		this.mIsDismissDia = mIsDismissDia;
	}

	public BaseWebOperateImp(Activity mActivity, Object msg) {
		this.mActivity = mActivity;
		this.mMsg = parseMsg(msg);
	}

	public BaseWebOperateImp(Activity mActivity, Object msg, boolean mIsDismissDia) {
		this.mActivity = mActivity;
		this.mIsDismissDia = mIsDismissDia;
		this.mMsg = parseMsg(msg);
	}

	String parseMsg(Object msg) {
		// A message that is not a String must be an Integer string resource id: any other type
		// throws ClassCastException, and null throws NullPointerException.
		return msg instanceof String ? (String) msg : SampleApplicationLike.getApplicationInstance().getString((int) msg);
	}

	@Override
	public void onSucc(T data) {
		onFinish();
	}

	@Override
	public void onfail(String errorMsg) {
		// Closes the dialog even when mIsDismissDia is false, so a failure never leaves it open.
		DialogUtil.dismissDia();
		ToastUtil.show(errorMsg);
	}

	@Override
	public void onBefore() {
		if (mActivity != null) {
			// An empty message falls back to the dialog's default text.
			if (StringUtil.isNull(mMsg)) {
				DialogUtil.showLoadingDia(mActivity);
			} else {
				DialogUtil.showLoadingDia(mActivity, mMsg);
			}
		}
	}

	@Override
	public void onFinish() {
		if (mIsDismissDia) DialogUtil.dismissDia();
	}
}
