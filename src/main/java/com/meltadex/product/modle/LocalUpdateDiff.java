/*
 * Package-private holder for full and patch urls with their versions.
 */
package com.meltadex.product.modle;

public class LocalUpdateDiff{
    String fullVersion;
    String fullUrl;
    String patchUrl;
    String patchVersion;
}
