/* Stand-in for ConvenientBanner's CBViewHolderCreator (saiwu-bigkoo, not served by any registry):
 * gives a new Holder for each page. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
