/*
 * Shows a course listing by nesting a HomeLesson fragment inside this fragment's frame. The
 * listing's type is fixed to 最新, and its best value comes from the "save" preferences: the stored
 * "what" once a "click" flag has been saved, otherwise 0. When HomeLesson reports a top click, a
 * fresh FirstFragment replaces this one in the host's R.id.right container, and the chosen what
 * and click=true are written to the preferences, which is how the new instance's initview picks up
 * the choice.
 */
package com.welrarex.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarex.adapter.HomelessonAdapter;
import com.welrarex.bean.CourseList;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public class FirstFragment extends Fragment {

	public LayoutInflater layoutInflater;
	protected FrameLayout frameLayout;
	protected View list_lesson;
	private ImageView left, myself;
	private TextView textView;
	private HomelessonAdapter adapter;
	private List<String> list = new ArrayList<String>();

	/** 底下内容的fragment对象 */
	HomeLesson homeLesson;
	public ViewPager weeklyOneImageViewpager;
	private FragmentMenu fragmentMean;
	private ArrayList<Integer> handListImage;
	public boolean click = false;
	public boolean b = false;
	private String type = "最新";
	private int pageno;
	SharedPreferences sp;
	SharedPreferences.Editor edit;
	private int what;
	List<Fragment> views = new ArrayList<Fragment>();
	private List<CourseList> courseList = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.first, null);
		initview(view);
		return view;
	}

	/** 初始化视图 */
	public void initview(View view) {
		layoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		//默认按最新排序
		
		sp = getActivity().getSharedPreferences("save", Context.MODE_PRIVATE);
		edit = sp.edit();
		frameLayout = (FrameLayout) view
				.findViewById(R.id.showLesson_ViewPager);
		// If click is stored but what is missing, best becomes -1, the getInt default.
		if (sp.getBoolean("click", false)) {
			setFragmemt(type, sp.getInt("what", -1));
		} else {
			setFragmemt(type, 0);
		}

	}

	/**
	 * 选中时，跳入相应的课程或分类页面
	 * 
	 * @param my_tpye
	 *            分类和最新
	 * @param best
	 *            精华
	 */
	public void setFragmemt(String my_tpye, int best) {
		FragmentManager fragmentManager;

		homeLesson = new HomeLesson();
		// The listener uses the edit field, so edit must be assigned before any click arrives;
		// initview sets it before calling setFragmemt.
		homeLesson.setTopListener(new HomeLesson.TopListener() {

			@Override
			public void click(int what, boolean haveNew) {

				FirstFragment fragment = new FirstFragment();
				homeLesson.what_type = what;
				chooseFragment(fragment, true, what);
				// The fragment transaction commit only schedules the swap, so these synchronous
				// preference writes finish before the new instance's initview reads "what" and
				// "click".
				edit.putInt("what", what).commit();
				edit.putBoolean("click", true).commit();

			}

		});
		homeLesson.best = best;
		homeLesson.type = my_tpye;
		// The child manager is used because the R.id.showLesson_ViewPager frame lies inside this
		// fragment's own view.
		fragmentManager = getChildFragmentManager();

		// replace方法替换fragmnet的内容
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.showLesson_ViewPager, homeLesson);

		fragmentTransaction.commit();
	}

	public void chooseFragment(FirstFragment fragment, boolean click, int what) {
		FragmentManager fragmentManager = getFragmentManager();
		// 这里获取的是FragmentActivity所附带的Fragment的管理器，
		// 而在FragmentActivity中嵌套的另一个Fragment，获取的Fragment的管理器不一样
		fragment.click = click;
		// These fields are set on the new instance before its transaction is committed, but its
		// initview still takes its starting value from the preferences.
		fragment.what = what;
		fragmentManager.beginTransaction()
				.replace(R.id.right, fragment).commit();

	}

}
