/*
 * Sends a suggestion and a contact detail, taken from two text fields, to NetWork.getFeedback
 * along with the student id from the "Login" preferences. The reply arrives through a
 * FeedbackListener, which shows a success or failure toast.
 */
package com.welrarex.fragment;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welrarex.inteface.FeedbackListener;
import com.welrarex.net.NetWork;
import com.welrarex.xxgz.R;

/**
 * 用于意见反馈
 * 
 */

public class Feedback extends BaseFragment {

	public EditText mSuggestion, mContact; // 意见框和联系方式框
	public Button mCommitButton; // 提交按钮

	private SharedPreferences sp;

	@Override
	protected int setResource() {
		return R.layout.feedback_fragment;
	}

	@Override
	protected void initView() {
		super.initView();
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		mSuggestion = (EditText) view.findViewById(R.id.et_first);
		mContact = (EditText) view.findViewById(R.id.et_secound);
		// 提交
        mCommitButton = (Button) view.findViewById(R.id.feedback_submit);

		initListener();
		
	}

	private void initListener() {
		// 提交按钮的监听
		mCommitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 将要提交的内容传给服务器

				subMiteSuggestion();

			}
		});

	}
	protected void subMiteSuggestion() {
		// -1 is the default when no "Studentid" is stored; that case asks the user to log in again
		// and sends nothing.
		int stuId = sp.getInt("Studentid", -1);
		String suggestion = mSuggestion.getText().toString().trim();
		String contact = mContact.getText().toString().trim();
		NetWork netWork = new NetWork();
		if(stuId != -1){
			// Both trimmed fields must be non-empty before anything is sent.
			if(!"".equals(suggestion) && !"".equals(contact)){
				// A new NetWork is created on every click, and the listener is attached to it
				// right after the request is issued.
				netWork.getFeedback(stuId, suggestion, contact);
				netWork.setFeedbackListener(new FeedbackListener() {
					
					@Override
					public void getFeedback(String string) {
						// Only a reply exactly equal to "sucess" counts as success; any other
						// string shows the failure toast.
						if(string.equals("sucess")){
							Toast.makeText(getActivity(), "反馈成功", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getActivity(), "反馈失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}else{
				Toast.makeText(getActivity(), "意见或者联系方式不能为空", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(getActivity(), "请重新登陆", Toast.LENGTH_SHORT).show();
		}
	}
}
