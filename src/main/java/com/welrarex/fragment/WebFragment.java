/*
 * Shows a web page from the URL passed as the path extra of the host activity's intent, in a
 * WebView with JavaScript enabled.
 */
package com.welrarex.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrarex.xxgz.R;

/**
 * 活动网页：显示WebActivity传来的path，标题由WebActivity的Head显示
 */
public class WebFragment extends BaseFragment {

	private WebView mWebView;

	@Override
	protected int setResource() {
		return R.layout.fragment_web;
	}

	@Override
	protected void initView() {
		super.initView();
		mWebView = (WebView) view.findViewById(R.id.web_view);
		// Without this, scripts on the loaded page would not run.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 页面中的链接仍在本页面打开
		mWebView.setWebViewClient(new WebViewClient());
		// Reads the extra from the activity's intent, so the fragment needs no arguments of its
		// own.
		mWebView.loadUrl(getActivity().getIntent().getStringExtra("path"));
	}
}
