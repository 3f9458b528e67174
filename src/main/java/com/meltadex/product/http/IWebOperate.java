/*
 * Callbacks for one request; onBefore fires as it is sent.
 */
package com.meltadex.product.http;

public interface IWebOperate<T> {

    void onBefore();

    void onFinish();

    void onSucc(T t);

    void onfail(String msg);
}
