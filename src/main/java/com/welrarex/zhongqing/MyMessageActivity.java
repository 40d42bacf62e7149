/*
 * Hosts the message center and its 全部已读 (mark all read) header button. onStart sets up the header,
 * opens the Login SharedPreferences and routes right-text clicks to onClick. onClick takes the
 * Message_message page at MessageCenter's current index and, when it has child ids, hides its red
 * dot and sends the ids with the student id through NetWork.batchReadMsg. The reply listener marks
 * the page read and greys the button.
 */
package com.welrarex.zhongqing;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.MessageCenter;
import com.welrarex.fragment.Message_message;
import com.welrarex.inteface.ApproveListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

public class MyMessageActivity extends BaseActivity {

	private MessageCenter messageCenter;

	public Head mHead;

	private SharedPreferences sp;
	// 全部已读
	Message_message messageFragment;
	public boolean isAllRead = true;

	@Override
	protected void interfaceControlRoom() {
		this.messageCenter = new MessageCenter();

		this.mHead = new Head();

	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return messageCenter;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 4);
		mHead.mTitle.setText("消息中心");
		mHead.right_text.setText("全部已读");
		// sp is assigned only here, so onClick depends on onStart having run first.
		sp = this.getSharedPreferences("Login", MODE_PRIVATE);
		mHead.right_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.show_lesson_right_text:
			LogUtil.i("点击了全部已读...");
			// A missing Studentid yields -1, which is sent as is.
			int studentId = sp.getInt("Studentid", -1);

			// The page is used only when the list exists and its size exceeds the current index:
			// size 3 with page 2 passes, size 2 with page 2 does nothing.
			if (messageCenter.getmList() != null
					&& messageCenter.getmList().size() > messageCenter
							.getCurrent_page()) {
				messageFragment = (Message_message) messageCenter.getmList()
						.get(messageCenter.getCurrent_page());
				ImageView iv=(ImageView) messageFragment.getmExpandableListView().findViewWithTag("tag_red_dot");
				// 调用网络请求，向服务器发送子view的id集合,并接收返回信息，若返回成功则显示全部已读。
				String id=messageFragment.getChildIds();
				// With no child ids there is nothing to mark, so the button is greyed without any
				// request.
				if(TextUtils.isEmpty(id)){
					mHead.right_text.setTextColor(Color.GRAY);
				
				}else{
					// The red dot is hidden at once, before the server replies.
					iv.setVisibility(View.GONE);
					NetWork netWork = new NetWork();
					netWork.setApproveListener(new ApproveListener() {
						
						@Override
						public void getApproveInfo(String approveInfo) {
							// Success is judged by the reply containing the character 0 anywhere;
							// only then are the page's items set read and the button greyed.
							LogUtil.i(approveInfo);
							// 若返回的字符串中含有0，则为批量读取成功。点击一次后显示灰色的全部已读
							if(approveInfo.contains("0")){
								messageFragment.setReadAll();
								mHead.right_text.setTextColor(Color.GRAY);
							}
							
						}
					});
					// getChildIds is called again instead of reusing id, so the sent string is
					// what the fragment returns at this moment.
					netWork.batchReadMsg(studentId, messageFragment.getChildIds());
					LogUtil.i("获取到的id集合为:"+messageFragment.getChildIds());
					
				}
			
			
		}
	 break;
		
}}

	/**
	 * Sets margins only for views with MarginLayoutParams, then requests a layout pass; other
	 * views are left as they are.
	 */
	public void setMargins(View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}

}
