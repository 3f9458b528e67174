package com.meltadex.product.http;

/**
 * Response handler of post3 (the community host). Its answers use the same envelope, so it
 * decides exactly as BaseResponseHandler does.
 */
public class BaseNoticesResponseHandler extends BaseResponseHandler {

    public BaseNoticesResponseHandler(IWebOperate iWebOperate, Class clazz) {
        super(iWebOperate, clazz);
    }
}
