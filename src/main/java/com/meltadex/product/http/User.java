package com.meltadex.product.http;

/**
 * User record taken by IWebManager.addlog. Nothing reads or fills it; the logged-in user is User2.
 */
public class User {
}
