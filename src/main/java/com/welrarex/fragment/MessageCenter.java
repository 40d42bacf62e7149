/*
 * Hosts a two-tab message screen. It reads the logged-in student id from the "Login" preferences
 * and requests the message centre list over the network. The reply is split by message type into
 * two Message_message pages shown in a pager. initView finds the views and starts the request; the
 * network callback builds the pages once through initData, then attaches a fresh adapter and
 * returns to current_page. initOther wires the tab styling, and the two header layouts switch
 * pages on click. initData also reports unread state to the host, which it casts to
 * MyMessageActivity.
 */
package com.welrarex.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarex.adapter.MyFragmentPagerAdapter;
import com.welrarex.bean.Message;
import com.welrarex.inteface.MessageCenterListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.DisabledSlideViewPager;
import com.welrarex.xxgz.R;
import com.welrarex.zhongqing.MyMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageCenter extends BaseFragment {

	/**
	 * Holds the two pages: index 0 is the message list and index 1 the notice list, matching the
	 * tab layouts in onClick and the styling in onPageSelected.
	 */
	public DisabledSlideViewPager mMainViewPager;
	private RelativeLayout mRelativeLayout1;
	private RelativeLayout mRelativeLayout2;
	private TextView indicator1, indicator2, mTextView1, mTextView2;
	private SharedPreferences sp;
	/**
	 * Built by initData on the first network reply and reused afterwards, so later replies do not
	 * recreate the child fragments.
	 */
	private List<Fragment> mList;
	/**
	 * Raw list from the latest network reply; initData reads it, so it must be set before initData
	 * runs.
	 */
	private List<com.welrarex.bean.MessageCenter> mMessageCentList; // 消息中心数据源列表
	/**
	 * Last selected tab index, updated in onPageSelected and restored whenever a new adapter is
	 * attached.
	 */
	private int current_page = 0;

	@Override
	protected int setResource() {
		return R.layout.activity_message_center;
	}

	@Override
	protected void initView() {
		super.initView();
		sp = getActivity().getSharedPreferences("Login",
				getActivity().MODE_PRIVATE);
		mMainViewPager = (DisabledSlideViewPager) view.findViewById(R.id.main_activity_viewpager);
		mRelativeLayout1 = (RelativeLayout) view.findViewById(R.id.my_class_RelativeLayout3);
		mRelativeLayout2 = (RelativeLayout) view.findViewById(R.id.my_class_RelativeLayout4);
		indicator1 = (TextView) view.findViewById(R.id.my_class_indicator_textView3);
		indicator2 = (TextView) view.findViewById(R.id.my_class_indicator_textView4);

		mTextView1 = (TextView) view.findViewById(R.id.textView3);
		mTextView2 = (TextView) view.findViewById(R.id.textView4);
		mRelativeLayout1.setOnClickListener(this);
		mRelativeLayout2.setOnClickListener(this);
		// The request starts only after every view lookup because the reply writes straight into
		// mMainViewPager.
		getDataFromNet();

	}

	/**
	 * Message type 0 goes to the first page and type 1 to the second; entries with another type or
	 * with no system message appear on neither page. For example, types 0, 1, 0, 2 give two
	 * messages and one notice, and one entry is dropped.
	 */
	protected void initData() {
		mList = new ArrayList<Fragment>();
		List<com.welrarex.bean.MessageCenter> messageList = new ArrayList<com.welrarex.bean.MessageCenter>();
		List<com.welrarex.bean.MessageCenter> noticeList = new ArrayList<com.welrarex.bean.MessageCenter>();
		if (mMessageCentList != null && mMessageCentList.size() != 0) {
			for (int i = 0; i < mMessageCentList.size(); i++) {
				Log.i("", " mMessageCentList.get(i)=" + mMessageCentList.get(i).getSystemMessage()
						+ "");
				if (null != mMessageCentList.get(i).getSystemMessage()) {
					int msg_type = mMessageCentList.get(i).getSystemMessage().getMsg_type();
					if (0 == msg_type) {
						messageList.add(mMessageCentList.get(i));
					} else if (1 == msg_type) {
						noticeList.add(mMessageCentList.get(i));
					}
				}
			}
		}
		Message_message message_fragment_message = new Message_message();
		// Mode 1 makes the child title its detail screen as message details; any other value, such
		// as the 2 used below, titles it as reminder details.
		message_fragment_message.setMessage_message(1);
		message_fragment_message.setmDataList(messageList);

		Message_message message_fragment_notice = new Message_message();
		message_fragment_notice.setMessage_message(2);
		message_fragment_notice.setmDataList(noticeList);

		// The order of adding fixes the page indexes: messages at 0, notices at 1.
		mList.add(message_fragment_message);
		mList.add(message_fragment_notice);
		// Requires the host to be a MyMessageActivity, because the cast fails for any other
		// activity.
		MyMessageActivity myMessageActivity = (MyMessageActivity) getActivity();
		// Only clears isAllRead when an entry has is_read 0 and never sets it back to true, so its
		// starting value comes from the activity.
		if (mMessageCentList != null) {
			for (int i = 0; i < mMessageCentList.size(); i++) {
				if (mMessageCentList.get(i).getIs_read() == 0) {
					myMessageActivity.isAllRead = false;
				}
			}
		}
		// When no entry is unread, the right header text is greyed out.
		if (myMessageActivity.isAllRead) {
			myMessageActivity.mHead.right_text.setTextColor(Color.GRAY);
		}

	}

	private void getDataFromNet() {
		// -1 is the preference default, so it stands for no stored student id and leads to the
		// re-login toast instead of a request.
		int stuId = sp.getInt("Studentid", -1);
		if (-1 != stuId) {
			NetWork netWork = new NetWork();
			netWork.getMessageCenter(stuId);
			netWork.setMessageCenterListener(new MessageCenterListener() {

				@Override
				public void getMessageCenter(Message message) {
					// The reply can arrive after the fragment is detached; getActivity is then
					// null, and the view and fragment manager calls below are skipped.
					if (null == getActivity()) {
						return;
					}
					mMessageCentList = message.getSysMsg();
					// initData runs only on the first reply; a later reply updates
					// mMessageCentList but keeps the pages built from the first one.
					if (null == mList) {
						initData();
					}
					// A new adapter is attached on every reply, which resets the pager position,
					// so the saved tab is selected again right after.
					MyFragmentPagerAdapter mAdpter = new MyFragmentPagerAdapter(getChildFragmentManager(), mList);
					mMainViewPager.setAdapter(mAdpter);
					LogUtil.i("当前显示的页面是 ：" + current_page);
					mMainViewPager.setCurrentItem(current_page);

				}
			});
		} else {
			Toast.makeText(getActivity(), "请重新登陆", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void initOther() {
		super.initOther();
		// Uses mMainViewPager, so it relies on initView having found it first.
		mMainViewPager.setPagingEnabled(true);
		mMainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Both indicators are hidden first, then only the selected tab's indicator is
				// shown and its label turned red; any other index leaves both hidden.
				current_page = arg0;
				indicator1.setVisibility(View.GONE);
				indicator2.setVisibility(View.GONE);
				LogUtil.logD(arg0 + "");
				switch (arg0) {
				case 0:
					LogUtil.i("切换到的页面为=0");
					current_page = 0;
					indicator1.setVisibility(View.VISIBLE);
					mTextView1.setTextColor(getActivity().getResources().getColor(R.color.message_red));
					mTextView2.setTextColor(getActivity().getResources().getColor(R.color.title_textcolor_gray));
					break;
				case 1:
					LogUtil.i("切换到的页面为=1");
					current_page = 1;
					indicator2.setVisibility(View.VISIBLE);
					mTextView1.setTextColor(getActivity().getResources().getColor(R.color.title_textcolor_gray));
					mTextView2.setTextColor(getActivity().getResources().getColor(R.color.message_red));
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.my_class_RelativeLayout3:

			// Only changes the page; the tab styling follows from onPageSelected.
			mMainViewPager.setCurrentItem(0);
			break;
		case R.id.my_class_RelativeLayout4:
			mMainViewPager.setCurrentItem(1);
			break;
		}

	}

	public List<Fragment> getmList() {
		return mList;
	}

	public void setmList(List<Fragment> mList) {
		this.mList = mList;
	}

	public int getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

}
