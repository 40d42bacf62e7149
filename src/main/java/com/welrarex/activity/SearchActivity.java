/*
 * Shows the Search fragment under a Head header, with no footer. The header is put in state 2 and
 * its back button is made visible. Animation is turned on by setting the fragment's isFlagAnim
 * before the fragment is returned for display.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.bean.CourseBean;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.Search;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity{
	protected Head mHead;
	protected Search mSearch;
	private List<CourseBean> courses=new ArrayList<>();
	public String searchText;
	@Override
	protected void interfaceControlRoom() {
		mHead=new Head();
		mSearch=new Search();
		// The flag is set as soon as the fragment is created, so it is already on when
		// createBodyView returns the fragment.
		mSearch.isFlagAnim=true;
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {

		return mSearch;
	}

	@Override
	public Fragment createFootView() {

		// Returning null gives this screen no footer fragment.
		return null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead,2);
		mHead.mGoback.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	public Head getmHead() {
		return mHead;
	}

	public void setmHead(Head mHead) {
		this.mHead = mHead;
	}
}
