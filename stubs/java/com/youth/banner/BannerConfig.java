// Stand-in for com.youth.banner.BannerConfig (the "banner" carousel library, not served by any
// registry here): the style constant that the app passes to Banner.setBannerStyle.
package com.youth.banner;

public class BannerConfig {
    /** No page indicator under the images. */
    public static final int NOT_INDICATOR = 0;
}
