/*
 * Shows one system message. initView finds the four text views and requests the message whose id
 * arrives under "message_id" in the host activity's intent extras, using the student id from the
 * "Login" preferences. The listener is registered before the request is sent. The reply fills
 * time, hour, title and content, and shows a placeholder for each empty field.
 */
package com.welrarex.fragment;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarex.bean.MessageDetail;
import com.welrarex.bean.SystemMessage;
import com.welrarex.inteface.MessageDetailListener;
import com.welrarex.net.NetWork;
import com.welrarex.xxgz.R;

/**
 * 消息详情
 *
 */

public class MessageDetailFragment extends BaseFragment {

	private SharedPreferences sp;
	private TextView mTimeTv;
	private TextView mTitleTv;
	private TextView mContentTv;
	private TextView mHoursTv;

	@Override
	protected int setResource() {
		return R.layout.fragment_message_detail;
	}

	@Override
	protected void initView() {
		super.initView();
		mTimeTv = (TextView) view.findViewById(R.id.tv_time);
		mTitleTv = (TextView) view.findViewById(R.id.tv_title);
		mContentTv = (TextView) view.findViewById(R.id.tv_content);
		mHoursTv = (TextView) view.findViewById(R.id.tv_hours);
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		getDataFromNet();
	}

	private void getDataFromNet() {
		NetWork netWork = new NetWork();
		netWork.setMessageDetailListener(new MessageDetailListener() {

			@Override
			public void getMessageDetail(MessageDetail messagedetail) {
				SystemMessage systemMessage = messagedetail.getSystemMessage();
				// When the reply holds no system message, the views keep their layout text.
				if (null != systemMessage) {
					if (TextUtils.isEmpty(systemMessage.getCreate_time())) {
						mTimeTv.setText("时间：暂无");
						mHoursTv.setText("小时：暂无");
					} else {
						// Requires create_time to be at least 16 characters. Characters 0 to 10 go
						// to the date view and 11 to 15 to the hour view, so a value shaped like
						// yyyy-MM-dd HH:mm:ss yields the date with its trailing space and HH:mm.
						mTimeTv.setText(systemMessage.getCreate_time().substring(0, 11));
						mHoursTv.setText(systemMessage.getCreate_time().substring(11, 16));
					}

					if (TextUtils.isEmpty(systemMessage.getTitle())) {
						mTitleTv.setText("标题：暂无");
					} else {
						mTitleTv.setText(systemMessage.getTitle());
					}

					if (TextUtils.isEmpty(systemMessage.getContent())) {
						mContentTv.setText("内容：暂无");
					} else {
						mContentTv.setText(systemMessage.getContent());
					}

				}
			}
		});
		int stuId = sp.getInt("Studentid", -1);
		int messageId = getActivity().getIntent().getExtras().getInt("message_id");
		// -1 is the preference default for a missing student id; a failed check shows a re-login
		// toast instead of sending a request.
		if (-1 != stuId && -1 != messageId) {
			netWork.getMessageDetail(stuId, messageId);
		} else {
			Toast.makeText(getActivity(), "请重新登录！", Toast.LENGTH_LONG).show();
		}
	}
}
