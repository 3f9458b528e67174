package com.meltadex.product.enity;

/**
 * Response wrapper named by the unused Retrofit ApiService; nothing reads it.
 */
public class HttpResult<T> {
}
