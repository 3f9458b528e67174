package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the youth banner library's ImageLoader (the library is not served here), written
 * from this app's calls: the app says how one banner image is loaded into its ImageView.
 */
public abstract class ImageLoader {

    /**
     * @param path one element of the list given to Banner.setImages
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
