/*
 * Lets the user enter a new password twice and submit it to the server. initView loads the "Login"
 * preferences and the views, then wires listeners: the two checkboxes toggle whether each field
 * shows its text, and one shared text watcher reacts to edits in both fields. On submit, input is
 * checked, the stored userId is read, and an asynchronous GET sends the encoded password. On a
 * success reply the saved password is updated if "remember password" is set, and the activity
 * closes.
 */
package com.welrarex.fragment;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Edit_Password extends BaseFragment {
	private final String TAG = "Edit_Password";
	public EditText PasswordEditText, PasswordEditText_makesure;
	SharedPreferences.Editor edit;
	private SharedPreferences sp;
	public CheckBox changeP, changeP_makesure;
	public Button mCommitButton;

	@Override
	protected int setResource() {
		return R.layout.editpassword;
	}

	@Override
	protected void initView() {
		super.initView();
		// The same preferences are read again on submit for userId and remenberpassword.
		sp = getActivity().getSharedPreferences("Login",
				getActivity().MODE_PRIVATE);
		PasswordEditText = (EditText) view.findViewById(R.id.edit_PassWord);
		changeP = (CheckBox) view.findViewById(R.id.edit_PassWord_CheckBox);
		PasswordEditText_makesure = (EditText) view
				.findViewById(R.id.edit_PassWord_make_sure);
		changeP_makesure = (CheckBox) view
				.findViewById(R.id.edit_PassWord_make_sure_CheckBox);
		mCommitButton = (Button) view.findViewById(R.id.edit_ok);
		// Must run after every findViewById above, since the listeners dereference these fields.
		initListener();

	}

	// 对请求参数进行URL编码
	private static String encodeParam(String value) {
		// UTF-8 is always supported in Java, so the fallback returning the raw value is not
		// expected to run.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private void initListener() {
		PasswordEditText.addTextChangedListener(mTextWatcher);
		PasswordEditText_makesure.addTextChangedListener(mTextWatcher);

		changeP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecked masks the text with dots; checked removes the mask so the password is
				// readable.
				if (!isChecked) {
					PasswordEditText
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				} else {
					PasswordEditText
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				}
			}
		});
		changeP_makesure
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!isChecked) {
							PasswordEditText_makesure
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						} else {
							PasswordEditText_makesure
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						}
					}
				});

		mCommitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only pwd is final because the async callback uses it. Both values are trimmed,
				// so "abc " and "abc" count as equal, and spaces alone count as empty.
				final String pwd = PasswordEditText.getText().toString().trim();
				String confirmpwd = PasswordEditText_makesure.getText().toString().trim();
				if ("".equals(pwd)) {
					Toast.makeText(getActivity(), "新密码不能为空", Toast.LENGTH_LONG)
							.show();
					return;
				}else if ("".equals(confirmpwd)) {
					Toast.makeText(getActivity(), "确认密码不能为空", Toast.LENGTH_LONG)
							.show();
					return;
				}else if(!pwd.equals(confirmpwd)){
					Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_LONG)
					.show();
					return;
				}
				// -2 means no userId was saved; the click then ends silently with no request and
				// no toast.
				int stuId = sp.getInt("userId", -2);
				LogUtil.d("stuId"+stuId);
				if(stuId!=-2){
					// 请求修改密码
					HttpUtils httpUtils = new HttpUtils();
					// Encoding keeps characters such as & from splitting the query, e.g. "a&b" is
					// sent as "a%26b". The int id needs no encoding.
					String url = "http://203.0.113.1:8089/xxgz/api/user/resetPassword?userId=" + stuId + "&newPassword=" + encodeParam(pwd);
					LogUtil.e("获取修改密码userId="+stuId);
					httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Success is judged only by whether the reply text contains the
							// character 0 anywhere.
							if(responseInfo.result.contains("0")){
								LogUtil.i("修改密码成功！");
								Toast.makeText(getActivity(), "修改密码成功", Toast.LENGTH_LONG).show();
								// If remenberpassword is false, the stored password entry is left
								// unchanged.
								if (sp.getBoolean("remenberpassword", false)) {// 只在记住密码时保存
									edit = sp.edit();
									edit.putString("password", pwd);
									edit.commit();
								}
								// Leaves the whole hosting activity, not just this fragment.
								getActivity().finish();
							}else{
								LogUtil.i("修改密码失败！");
								Toast.makeText(getActivity(), "修改密码失败", Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Network failure is only logged; the user gets no toast.
							Log.i("Edit_Password", "请求失败！"+msg);
						}
					});
				}
			}
		});
	}

	/**
	 * One instance serves both fields; only onTextChanged acts, passing both fields and the commit
	 * button to isComplete2Argument after each edit.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			isComplete2Argument(PasswordEditText,
					PasswordEditText_makesure, mCommitButton);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

}
