/*
 * Holds the view object of type M, fixed at construction.
 */
package com.meltadex.product.base;

public class BasePresenter<M> {


    protected final M mView;

    public BasePresenter(M mView) {
        this.mView = mView;
    }

}
