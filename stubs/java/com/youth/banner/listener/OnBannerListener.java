// Stand-in for com.youth.banner.listener.OnBannerListener (the "banner" carousel library, not
// served by any registry here): told which page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position is the index in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
