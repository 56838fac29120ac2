// Stand-in for com.youth.banner.loader.ImageLoader (the "banner" carousel library, not served by
// any registry here): the app supplies one to load each banner item into its page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * Loads one banner item (whatever the list given to Banner.setImages holds) into imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
