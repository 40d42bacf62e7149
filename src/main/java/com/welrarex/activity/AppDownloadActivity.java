/*
 * Shows the app-download screen inside BaseActivity's head/body layout. interfaceControlRoom
 * builds the Head and AppDownloadFragment, which createHeadView and createBodyView then return, so
 * those return null if it has not run first. In onStart the head gets its title and a home icon
 * that leads back to the home page.
 */
package com.welrarex.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.AppDownloadFragment;
import com.welrarex.fragment.Head;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.xxgz.R;

public class AppDownloadActivity extends BaseActivity {
	private Head mHead;
	private AppDownloadFragment fragment;
	@Override
	protected void interfaceControlRoom() {
		fragment=new AppDownloadFragment();
		mHead = new Head();
	}
	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return fragment;
	}
	
	@Override
	protected void onStart() {
		// mHead's views are used directly here, so the Head fragment must already have built them
		// when onStart runs.
		super.onStart();
		mHead.mTitle.setText("APP下载");
		mHead.right_image.setVisibility(View.VISIBLE);
		Picasso.with(this).load(R.drawable.home).into(mHead.right_image);
		mHead.right_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AppDownloadActivity.this,HomepageSxln.class);
				// With CLEAR_TOP, if HomepageSxln is already in the task, the activities above it
				// are finished and that instance is reused instead of a new one being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
	}
}
