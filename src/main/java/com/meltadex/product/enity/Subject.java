package com.meltadex.product.enity;

/**
 * Payload type named by the unused Retrofit ApiService; nothing reads it.
 */
public class Subject {
}
