/*
 * Pairs a view callback for a successful version resource fetch with the presenter method that
 * starts that fetch.
 */
package com.meltadex.product;

import com.meltadex.product.function.common.BaseView;

public interface VersionResConstract {

    public interface VersionResView extends BaseView {
        public void getSimiVersionSrcSucc();
    }

    public interface VersionResPre {
        public void getSimiVersionSrc();
    }

}
