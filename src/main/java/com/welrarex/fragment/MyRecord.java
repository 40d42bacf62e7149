/*
 * Shows the student's learning statistics, online record and learning hours. initView binds seven
 * text views and then calls getDataFromNet, which reads the student id from the Login preferences,
 * sets three listeners on one NetWork object and fires three requests. Each reply fills only its
 * own group of views, so the order of arrival does not matter. The views must be bound before the
 * requests go out, since the listeners write straight into them.
 */
package com.welrarex.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.welrarex.bean.DataTongji;
import com.welrarex.bean.XueShiBean;
import com.welrarex.bean.XueXiJiLuBean;
import com.welrarex.inteface.DataTongjiListener;
import com.welrarex.inteface.XueShiListener;
import com.welrarex.inteface.XueXiJiLuListener;
import com.welrarex.net.Api;
import com.welrarex.net.NetWork;
import com.welrarex.xxgz.R;

/**
 * 我的档案：学习数据统计、在线记录和学时
 */
public class MyRecord extends BaseFragment {

	private TextView mSelectedCourse, mFinishedCourse, mPassedExam; // 学习数据
	private TextView mLoginTimes, mOnlineMinutes; // 在线记录
	private TextView mRequiredPeriod, mLearnedPeriod; // 学时

	@Override
	protected int setResource() {
		return R.layout.fragment_my_record;
	}

	@Override
	protected void initView() {
		super.initView();
		mSelectedCourse = (TextView) view.findViewById(R.id.record_selected_course);
		mFinishedCourse = (TextView) view.findViewById(R.id.record_finished_course);
		mPassedExam = (TextView) view.findViewById(R.id.record_passed_exam);
		mLoginTimes = (TextView) view.findViewById(R.id.record_login_times);
		mOnlineMinutes = (TextView) view.findViewById(R.id.record_online_minutes);
		mRequiredPeriod = (TextView) view.findViewById(R.id.record_required_period);
		mLearnedPeriod = (TextView) view.findViewById(R.id.record_learned_period);
		getDataFromNet();
	}

	private void getDataFromNet() {
		// The Login preferences are the same store Setting uses for its auto-download flag.
		SharedPreferences sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		// Falls back to 0 when no Studentid was stored, so the requests then carry studentId=0; a
		// stored id of 42 gives the suffix studentId=42.
		String student = "studentId=" + sp.getInt("Studentid", 0);
		NetWork netWork = new NetWork();
		// All three listeners are set before any request starts, so a reply never finds its
		// listener missing.
		netWork.setDataTongjiListener(new DataTongjiListener() {

			@Override
			public void getDataTongjiBean(DataTongji dataTongji) {
				// Counts are shown as received, with units added, e.g. 3 becomes 已选课程：3门.
				mSelectedCourse.setText("已选课程：" + dataTongji.getSelectedCourse() + "门");
				mFinishedCourse.setText("已完成课程：" + dataTongji.getFinishedCourse() + "门");
				mPassedExam.setText("通过考试：" + dataTongji.getPassedExam() + "次");
			}
		});
		netWork.setXueXiJiLuListener(new XueXiJiLuListener() {

			@Override
			public void getXueXiJiLuData(XueXiJiLuBean xueXiJiLuBean) {
				mLoginTimes.setText("登录次数：" + xueXiJiLuBean.getLoginTimes() + "次");
				mOnlineMinutes.setText("在线时长：" + xueXiJiLuBean.getOnlineMinutes() + "分钟");
			}
		});
		netWork.setXueShiListener(new XueShiListener() {

			@Override
			public void getXueShiData(XueShiBean xueShiBean) {
				mRequiredPeriod.setText("要求学时：" + xueShiBean.getRequiredPeriod());
				mLearnedPeriod.setText("已获学时：" + xueShiBean.getLearnedPeriod());
			}
		});
		// The three requests share one query suffix and do not wait on each other.
		netWork.getDataTongji(Api.BASE_URL + Api.DATA_TONGJI + student);
		netWork.getXueXiJiLu(Api.BASE_URL + Api.XUEXI_JILU + student);
		netWork.getXueShiData(Api.BASE_URL + Api.XUESHI_TIME + student);
	}
}
