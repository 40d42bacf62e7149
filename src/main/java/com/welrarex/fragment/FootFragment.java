/*
 * Drives a five-tab bottom bar: each tab's layout forwards clicks to onClick, which highlights
 * that tab through setIsVisible and reports its index to the TabOnclickListener the host
 * registers. Tabs are handled through parallel arrays in which index i of textviews, bars, bar_ids
 * and both drawable tables belongs to the same tab. It also keeps a course count badge and a
 * category marker button current by sending network requests from initview and the onStart,
 * onResume and onPause callbacks, each answered through a listener that updates the view.
 */
package com.welrarex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarex.bean.CourseCategoryList;
import com.welrarex.bean.LeftInfo;
import com.welrarex.bean.MyCourseCountInfo;
import com.welrarex.inteface.LeftInfoListener2;
import com.welrarex.inteface.MyCourseCountListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public class FootFragment extends Fragment implements View.OnClickListener {

	private ImageView shouye_img, fenlei_img, xiazai_img, kecheng_img,
			sousuo_img;
	private TextView shouye_text, fenlei_text, xiazai_text, kecheng_text,
			sousuo_text;
	private RelativeLayout shouye, fenlei, xiazai, kecheng, sousuo;
	public Button button_fenlei;
	/**
	 * Filled in initview; indexes 0 to 4 follow the order shouye, fenlei, sousuo, kecheng, xiazai,
	 * the same order as bars and bar_ids.
	 */
	private TextView[] textviews = new TextView[5];
	private ImageView[] bars = new ImageView[5];
	private int[] bar_ids = new int[5];
	/**
	 * Highlighted background per tab index, used for the selected tab; drawable_id_noclick holds
	 * the plain ones at the same indexes.
	 */
	private int drawable_id_click[] = { R.drawable.shouye_2,
			R.drawable.fenlei_2, R.drawable.kecheng_2, R.drawable.shoucang_2,
			R.drawable.wode_2 };
	private int drawable_id_noclick[] = { R.drawable.shouye_1,
			R.drawable.fenlei_1, R.drawable.kecheng_1, R.drawable.shoucang_1,
			R.drawable.wode_1 };

	/**
	 * Initial badge text, set on course_number in initview before the count request replies.
	 */
	public String course_Number = "0";

	public Button course_number;
	private List<Integer> mCourseCountList = new ArrayList<Integer>();

	public ImageView getShouye_img() {
		return shouye_img;
	}

	public void setShouye_img(ImageView shouye_img) {
		this.shouye_img = shouye_img;
	}

	public ImageView getFenlei_img() {
		return fenlei_img;
	}

	public void setFenlei_img(ImageView fenlei_img) {
		this.fenlei_img = fenlei_img;
	}

	public TextView getShouye_text() {
		return shouye_text;
	}

	public void setShouye_text(TextView shouye_text) {
		this.shouye_text = shouye_text;
	}

	public TextView getFenlei_text() {
		return fenlei_text;
	}

	public void setFenlei_text(TextView fenlei_text) {
		this.fenlei_text = fenlei_text;
	}

	/**
	 * Restores only the first tab's highlight and leaves the other tabs as they are.
	 */
	public void setshouyecolor() {
		shouye_img.setBackgroundResource(drawable_id_click[0]);
		shouye_text.setTextColor(getResources().getColor(
				R.color.foot_title_red));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.foot, null);
		initview(view);
		initlistener();

		return view;
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	public void initview(View view) {

		// 五个布局
		shouye = (RelativeLayout) view.findViewById(R.id.shouye);
		fenlei = (RelativeLayout) view.findViewById(R.id.mytyte);
		xiazai = (RelativeLayout) view.findViewById(R.id.mydown);
		kecheng = (RelativeLayout) view.findViewById(R.id.mylesson);
		sousuo = (RelativeLayout) view.findViewById(R.id.mysousuo);

		// 五个图片
		shouye_img = (ImageView) view.findViewById(R.id.shouye_img);
		// The first tab starts highlighted, matching the selected state setIsVisible gives index
		// 0.
		shouye_img.setBackgroundResource(drawable_id_click[0]);
		fenlei_img = (ImageView) view.findViewById(R.id.fenlei_img);
		xiazai_img = (ImageView) view.findViewById(R.id.down_img);
		kecheng_img = (ImageView) view.findViewById(R.id.kecheng_img);
		sousuo_img = (ImageView) view.findViewById(R.id.sousuo_img);

		// 五个文字
		shouye_text = (TextView) view.findViewById(R.id.shouye_text);
		shouye_text.setTextColor(getResources().getColor(
				R.color.foot_title_red));
		fenlei_text = (TextView) view.findViewById(R.id.fenlei_text);
		xiazai_text = (TextView) view.findViewById(R.id.down_text);
		kecheng_text = (TextView) view.findViewById(R.id.kecheng_text);
		sousuo_text = (TextView) view.findViewById(R.id.sousuo_text);

		course_number = (Button) view.findViewById(R.id.course_number);
		button_fenlei = (Button) view.findViewById(R.id.fenlei);
		
		course_number.setText(course_Number);

		textviews[0] = shouye_text;
		textviews[1] = fenlei_text;
		textviews[2] = sousuo_text;
		textviews[3] = kecheng_text;
		textviews[4] = xiazai_text;
		bars[0] = shouye_img;
		bars[1] = fenlei_img;
		bars[2] = sousuo_img;
		bars[3] = kecheng_img;
		bars[4] = xiazai_img;
		// initialize bars' id
		bar_ids[0] = R.id.shouye;
		bar_ids[1] = R.id.mytyte;
		bar_ids[2] = R.id.mysousuo;
		bar_ids[3] = R.id.mylesson;
		bar_ids[4] = R.id.mydown;
		// The count request is sent here as well as from onStart and onResume, so it can run more
		// than once while the fragment starts.
		requestInternet();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		requestInternet();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		requestInternet();
		
	}
	@Override
	public void onResume() {
		super.onResume();
		requestInternet();
		requestFenLeiFlag();
		
	}
	
	/**
	 * 初始化监听事件
	 */
	public void initlistener() {
		shouye.setOnClickListener(this);
		fenlei.setOnClickListener(this);
		xiazai.setOnClickListener(this);
		kecheng.setOnClickListener(this);
		sousuo.setOnClickListener(this);

	}

	/**
	 * 设置点击后的样式
	 * 
	 * @param id
	 */
	public void setIsVisible(int id) {
		// Example: with id R.id.mysousuo only bar_ids[2] matches, so sousuo_img and sousuo_text
		// get the click drawable and red colour while the other four get the noclick drawable and
		// black; an id matching no entry resets all five.
		for (int i = 0; i < bars.length; i++) {
			if (id == bar_ids[i]) {
				bars[i].setBackgroundResource(drawable_id_click[i]);
				textviews[i].setTextColor(getResources().getColor(
						R.color.foot_title_red));
			} else {
				bars[i].setBackgroundResource(drawable_id_noclick[i]);
				textviews[i].setTextColor(getResources().getColor(
						R.color.color_black2));
			}
		}
	}

	/**
	 * 获取我的课程的数量
	 * 
	 */
	public void requestInternet() {
		// Reads the student id under the key "Studentid" from the "Login" preferences, falling
		// back to -1; getActivity() is used directly, so the fragment must be attached.
		int stuId = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("Studentid", -1);
		LogUtil.i("Studentid=" + stuId);
		NetWork netWork = new NetWork();
		netWork.getMyCourseCount(stuId);
		netWork.setMyCourseCountListener(new MyCourseCountListener() {

			@Override
			public void getMyCourseCountInfo(MyCourseCountInfo myCourseConutInfo) {
				int courseNumber;
				// The badge shows the sum of the two unfinished counts, e.g. 2 and 3 give "5"; a
				// sum of 0 hides the badge instead of showing zero.
				courseNumber = new Integer(myCourseConutInfo.getUnFinishedBi())
						+ new Integer(myCourseConutInfo.getUnFinishedXuan());
				if (courseNumber == 0) {
					course_number.setVisibility(View.GONE);
				} else {
					course_number.setVisibility(View.VISIBLE);
					course_number.setText("" + courseNumber);
				}
			}
		});
	}

	public void setCourse_number(String course) {
		course_number.setText(course);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab passes its position in the arrays, 0 to 4, to the listener.
		case R.id.shouye:
			setIsVisible(R.id.shouye);
			// tabOnclickListener is called without a null check, so the host must call
			// setTabOnclickListener before any tab can be clicked.
			tabOnclickListener.isclick(0);
			break;
		case R.id.mytyte:
			setIsVisible(R.id.mytyte);
			tabOnclickListener.isclick(1);
			break;
		case R.id.mysousuo:
			setIsVisible(R.id.mysousuo);
			tabOnclickListener.isclick(2);
			break;

		case R.id.mylesson:
			setIsVisible(R.id.mylesson);
			
			Log.i("", "22222222222222222");

			tabOnclickListener.isclick(3);

			break;
		case R.id.mydown:
			setIsVisible(R.id.mydown);
			tabOnclickListener.isclick(4);
			break;

		}
	}
	
	/**
	 *  获取分类上面标记
	 */
	private void requestFenLeiFlag() {
		// Uses the key "studentId" in the "Login" preferences, with -1 when absent.
		int studentId = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("studentId", -1);
		NetWork netWork = new NetWork();
		netWork.getCourseCategoryList2(studentId);
		netWork.setLeftInfoListener2(new LeftInfoListener2() {
			@Override
			public void getLeftInfo(LeftInfo leftInfo) {
				try {
					
					List<CourseCategoryList> list = leftInfo.getCourseCategoryList();
					// The button is shown at the first category with new content and hidden only
					// after the last one is checked without any; an empty list leaves its
					// visibility unchanged, and any exception thrown here, e.g. from a null list,
					// hides it.
					for (int i=0; i<list.size(); i++) {
						CourseCategoryList usrCategoryList = list.get(i);
						boolean courseCategoryHaveNew = usrCategoryList.isHaveNew();
						if (courseCategoryHaveNew) {
							button_fenlei.setVisibility(View.VISIBLE);
							break;
						} else if (i==list.size()-1) {
							button_fenlei.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					button_fenlei.setVisibility(View.GONE);
				}
				
				
			}
		});
	}

	/**
	 * Receiver of tab selections, set by the host through setTabOnclickListener.
	 */
	private TabOnclickListener tabOnclickListener;

	public void setTabOnclickListener(TabOnclickListener tabOnclickListener) {
		this.tabOnclickListener = tabOnclickListener;
	}

	public interface TabOnclickListener {

		void isclick(int id);

	}

}
