/*
 * Fills three text views from fixed sources: the app name resource, the installed package's
 * version name, and Api.UPDATE_URL.
 */
package com.welrarex.fragment;

import android.widget.TextView;

import com.welrarex.net.Api;
import com.welrarex.xxgz.R;

/**
 * APP下载：应用名、版本号和下载地址
 */
public class AppDownloadFragment extends BaseFragment {

	@Override
	protected int setResource() {
		return R.layout.fragment_app_download;
	}

	@Override
	protected void initView() {
		super.initView();
		((TextView) view.findViewById(R.id.app_download_name)).setText(R.string.app_name);
		TextView version = (TextView) view.findViewById(R.id.app_download_version);
		// Reads versionName from the package manager, so a versionName of 2.1 shows as V2.1; if
		// the lookup throws, the trace is printed and the view keeps its layout text.
		try {
			version.setText("V" + getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) view.findViewById(R.id.app_download_url)).setText("下载地址：" + Api.UPDATE_URL);
	}
}
