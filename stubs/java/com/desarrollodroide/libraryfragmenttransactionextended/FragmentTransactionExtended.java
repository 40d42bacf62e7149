/* Stand-in for FragmentTransactionExtended (desarrollodroide, not served by any registry): on the
 * caller's android.app FragmentTransaction, puts the second fragment in the container in place of
 * what is there (the first). The page turn is a plain swap, without animation. */
package com.desarrollodroide.libraryfragmenttransactionextended;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;

public class FragmentTransactionExtended {

    private final FragmentTransaction mTransaction;
    private final Fragment mSecond;
    private final int mContainerId;

    public FragmentTransactionExtended(Context context, FragmentTransaction transaction, Fragment first,
                                       Fragment second, int containerId) {
        mTransaction = transaction;
        mSecond = second;
        mContainerId = containerId;
    }

    /** 不做翻页动画, 直接替换 */
    public void addTransition(int transitionType) {
    }

    public void commit() {
        mTransaction.replace(mContainerId, mSecond).commit();
    }
}
