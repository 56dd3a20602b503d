// Stand-in for Banner 1.x's OnBannerListener (com.youth.banner).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
