/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.meltadex.product;

public class UpdatePresenter {
}
