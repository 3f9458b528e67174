package com.meltadex.product.function.common;

/**
 * Result type of commitAgreenProtoco (protocolRecord). The caller only needs the call to succeed
 * and reads nothing from it.
 */
public class ProductTypesConfigBean {
}
