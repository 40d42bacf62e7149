/*
 * Serves ViewPager pages directly from the given Fragment list: a position indexes the list and
 * the page count is its size. The list reference is kept as passed, not copied.
 */
package com.welrarex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器，页面就是传入的Fragment列表。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mList;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}
}
