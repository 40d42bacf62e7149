/*
 * Fragment whose setResource returns 0 and whose setup looks up the activity's list view with id
 * lv; result is never assigned here.
 */
package com.welrarex.fragment;

import android.widget.ListView;

import com.welrarex.adapter.ListAdapter;
import com.welrarex.xxgz.R;

public class SecrchReault extends BaseFragment {
	private ListView listview;
	private ListAdapter result;
	@Override
	protected int setResource() {
		
		return 0;
	}
	@Override
	protected void initView() {
		
		super.initView();
		listview = (ListView) getActivity().findViewById(R.id.lv);
	}
	

}
