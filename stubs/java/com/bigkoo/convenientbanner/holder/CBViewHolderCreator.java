// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner): one Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
