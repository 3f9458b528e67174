/*
 * Declares an empty class with no fields or methods.
 */
package com.meltadex.product.function.other;

public class InfoListViewAdapter {}
