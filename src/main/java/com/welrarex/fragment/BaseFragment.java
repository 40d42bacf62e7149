/*
 * Base for the app's fragments. onCreateView inflates the layout whose id the subclass returns
 * from setResource, binds the views with both ButterKnife and xUtils, stores the fragment manager,
 * then calls initView and afterwards initOther, so injected fields are already filled when those
 * hooks run. Its helpers switch a submit button between enabled and disabled styles depending on
 * whether its inputs are filled, flip a checkbox, and start an activity.
 */
package com.welrarex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.welrarex.xxgz.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	private int resource;
	public View view;
	protected LayoutInflater inflater;
	protected FragmentManager mFragmentManager;
	// 初始化控件,顺便初始化其他数据
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		this.inflater = inflater;
		resource = setResource();
		// Passing a null root means the layout params written on the layout's root element are
		// dropped, because there is no parent to build them from.
		view = inflater.inflate(resource, null);
		// Both binding libraries work on the same inflated view; each fills only the fields marked
		// with its own annotations.
		ButterKnife.bind(this, view);
		ViewUtils.inject(this, view);// 注入当前
		// This is the manager that holds this fragment; pages nested inside a fragment use
		// getChildFragmentManager instead.
		mFragmentManager = getFragmentManager();

		initView();
		initOther();
		String className = this.getClass().getSimpleName();
		// Logs the concrete subclass name at error level each time a view is created, under the
		// tag "BaseActivity".
		Log.e("BaseActivity", className);
		return view;
	}

	/**
	 * 由子类实现, 反回本具体的布局文件资源ID
	 *
	 * @return
	 */
	protected abstract int setResource();

	/**
	 * Empty hook; subclasses override it to set up their views after binding.
	 */
	protected void initView() {

	}

	protected void initOther() {

	}

	/**
	 * Does nothing by default; a subclass must override it and register itself as the listener
	 * before clicks have any effect.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/************************** 判断输入信息是否完整的方法 ****************************/
	// 判断2个字段的控件输入值是否完整,控件依次是输入框,输入框,提交按钮
	public void isComplete2Argument(EditText EditText1, EditText EditText2,
									   TextView submitButton) {
		// 获取输入值
		String str1 = EditText1.getText().toString().trim();
		// Trimming makes input that is only whitespace, such as "   ", count as empty, so the
		// button stays disabled.
		String str2 = EditText2.getText().toString().trim();

		if (str1.equals("") || str2.equals("")) {
			// 输入框为空,设置提交按钮背景
			submitButton.setBackgroundResource(R.drawable.login_style);
			// A later setOnClickListener call on this button marks it clickable again, so the
			// disabled state only holds if the listener is set before this method runs.
			submitButton.setClickable(false);
			// getActivity() returns null when the fragment is not attached, so these helpers must
			// be called only while it is attached.
			submitButton.setTextColor(getActivity().getResources().getColor(
					R.color.title_textcolor_gray));
		} else {
			// 输入字段完整,设置提交按钮背景
			submitButton
					.setBackgroundResource(R.drawable.login_style_red_bg);
			submitButton.setClickable(true);
			submitButton.setTextColor(getActivity().getResources().getColor(
					R.color.title_white));
		}
	}

	// 判断3个字段的控件输入值是否完整,控件依次是输入框,输入框,输入框,提交按钮
	public void isComplete3Argument(EditText EditText1, EditText EditText2,
									   EditText EditText3, TextView submitButton) {
		// 获取输入值
		String str1 = EditText1.getText().toString().trim();
		String str2 = EditText2.getText().toString().trim();
		String str3 = EditText3.getText().toString().trim();

		// One empty field out of three is enough to disable the button; all three must be filled
		// to enable it.
		if (str1.equals("") || str2.equals("") || str3.equals("")) {
			// 输入框为空,设置提交按钮背景
			submitButton.setBackgroundResource(R.drawable.login_style);
			submitButton.setClickable(false);
			submitButton.setTextColor(getActivity().getResources().getColor(
					R.color.title_textcolor_gray));
		} else {
			// 输入字段完整,设置提交按钮背景
			submitButton.setBackgroundResource(R.drawable.login_style_red_bg);
			submitButton.setClickable(true);
			submitButton.setTextColor(getActivity().getResources().getColor(
					R.color.title_white));
		}
	}

	/************************** CheckBox ************************/
	// checkBox选中状态
	protected void switchCheckBox(CheckBox mCheckBox) {
		// Each call flips the state, and setChecked calls any checked-change listener on the box,
		// just as a tap would.
		if (mCheckBox.isChecked()) {
			mCheckBox.setChecked(false);
		} else {
			mCheckBox.setChecked(true);
		}
	}
	/************************** 跳转Activity公共方法 ************************/
	// 普通Activity跳转,在要跳转的界面调用该跳转方法
	protected void startActivity(Class TotalActivity) {
		// This overload takes a Class rather than an Intent and starts the activity through the
		// host activity, which must be attached at the time.
		Intent intent = new Intent(getActivity(), TotalActivity);
		getActivity().startActivity(intent);
	}
}
