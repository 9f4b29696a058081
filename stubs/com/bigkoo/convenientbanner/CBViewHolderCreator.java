// Stand-in for Android-ConvenientBanner's com.bigkoo.convenientbanner.CBViewHolderCreator: makes one page
// holder per banner page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
