/*
 * Settings screen that binds a checkbox to the is_auto_download flag in the Login preferences and
 * sends three rows to their activities through onClick, with the fragment itself as click
 * listener.
 */
package com.welrarex.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welrarex.activity.AboutActivity;
import com.welrarex.activity.AppDownloadActivity;
import com.welrarex.activity.FeedbackActivity;
import com.welrarex.xxgz.R;

/**
 * 系统设置：自动下载开关、意见反馈、APP下载、关于我们
 */
public class Setting extends BaseFragment {

	private CheckBox mAutoDownload;
	private SharedPreferences sp;

	@Override
	protected int setResource() {
		return R.layout.fragment_setting;
	}

	@Override
	protected void initView() {
		super.initView();
		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		// MyDownLoadDetail 读取 is_auto_download，打开时继续全部未完成的下载
		mAutoDownload = (CheckBox) view.findViewById(R.id.setting_auto_download);
		// Starts from the stored flag, false when never set; the change listener is attached only
		// after setChecked, so loading the saved value does not write it back.
		mAutoDownload.setChecked(sp.getBoolean("is_auto_download", false));
		mAutoDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// commit() writes synchronously, so the flag is stored before this handler returns
				// and any later reader sees it.
				sp.edit().putBoolean("is_auto_download", isChecked).commit();
			}
		});
		// All three rows share this fragment's onClick, which tells them apart by view id.
		view.findViewById(R.id.setting_feedback).setOnClickListener(this);
		view.findViewById(R.id.setting_app_download).setOnClickListener(this);
		view.findViewById(R.id.setting_about).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_feedback:
			startActivity(FeedbackActivity.class);
			break;
		case R.id.setting_app_download:
			startActivity(AppDownloadActivity.class);
			break;
		case R.id.setting_about:
			startActivity(AboutActivity.class);
			break;
		// Ids not listed here are ignored.
		default:
			break;
		}
	}
}
