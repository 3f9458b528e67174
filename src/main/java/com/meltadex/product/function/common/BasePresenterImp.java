/*
 * Holds the view passed in at construction so that subclasses can call back to it.
 */
package com.meltadex.product.function.common;

/**
 * <p>Presenter通用封装</p>
 */

public class BasePresenterImp<T> {
	protected final T mView;
	public BasePresenterImp(T view) {
		mView = view;
	}
}
