/*
 * Empty interface: implementing it adds no methods to a class.
 */
package com.meltadex.product.base;

public interface IRequestManager {
}
