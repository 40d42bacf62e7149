/*
 * Fragment that shows the main layout and fills its paging view with the fragments the subclass
 * returns from initData.
 */
package com.welrarex.fragment;

import android.support.v4.app.Fragment;

import com.welrarex.adapter.MyFragmentPagerAdapter;
import com.welrarex.widget.DisabledSlideViewPager;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPagerFragment extends BaseFragment {
	public DisabledSlideViewPager mMainViewPager;
	@Override
	protected int setResource() {
		return R.layout.activity_main;
	}
	private List<Fragment> mList;
	protected abstract ArrayList<Fragment> initData();
	@Override
	protected void initView() {
		super.initView();

		// 找到控件
		mMainViewPager = (DisabledSlideViewPager) view
				.findViewById(R.id.main_activity_viewpager);
		// 是否把数据已经放进去了
		if (mList == null) {
			mList = initData();// 加载数据
		}

		// 设置适配器， 就得找对方要一个适配器， 给你符合条件的适配器
		// viewpager--->pageradapter----->写，-----》适配器
		MyFragmentPagerAdapter adpter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), mList);// 碎片的适配器
		// 设置适配器
		mMainViewPager.setAdapter(adpter);

	}

}
