/*
 * Runs a four-tab course list screen: unfinished and finished courses, each split into required
 * and elective, shown as four MyLessonDetail pages in a swipeable pager. initData fires one count
 * request and four list requests. Each list callback stores its list and posts a message whose
 * number is the page index; handleMessage loads that page's adapter and dismisses the loading
 * dialog once all four pages are in mMapList. Header rows, radio buttons and page swipes all
 * funnel into current_page, and refreshState then restyles the header, reloads that page and
 * leaves edit mode. getCurrentAdapter must run before code that uses currentFragment or
 * currentAdapter, because it is what points them at the shown page.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarex.activity.HomePage;
import com.welrarex.adapter.MyCourceListAdapter;
import com.welrarex.adapter.MyFragmentPagerAdapter;
import com.welrarex.bean.CourseBase;
import com.welrarex.bean.MyCourceDeleteResult;
import com.welrarex.bean.MyCourseCountInfo;
import com.welrarex.bean.MyCourseInfo;
import com.welrarex.inteface.MyCourseCountListener;
import com.welrarex.inteface.OnInitMyCourceDeleteResultCompleteListener;
import com.welrarex.inteface.OnInitMyCourseInfoCompleteListener;
import com.welrarex.net.NetWork;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.CustomDialog;
import com.welrarex.widget.DisabledSlideViewPager;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@SuppressLint("ValidFragment")
public class MyLesson extends BaseFragment {
	private RelativeLayout uncomplete_RL;
	private TextView uncomplete_tv;
	private TextView complete_tv;
	private TextView uncomplete_text;
	private RelativeLayout complete_RL;
	private TextView complete_text;
	private RadioButton bixiou_RadioButton, xuanxiou_RadioButton;
	public TextView edit_text;
	private DisabledSlideViewPager mDisabledSlideViewPager;
	/**
	 * Each initial list request asks for page pageNum with pageSize rows, so a fresh load requests
	 * six rows per tab; pull-up later appends further rows.
	 */
	private int pageSize = 6;
	private int pageNum = 1;

	private LinearLayout mBottomLinearlayout;
	private ListView mListView;

	public CheckBox checkBox;
	private List<Integer> positions = new ArrayList<Integer>();
	private List<Integer> deletePositions;
	private Button mBtn_selectAll, mBtn_delete;
	public String what_page = "";
	/**
	 * The four pages in index order: 0 unfinished required, 1 unfinished elective, 2 finished
	 * required, 3 finished elective. current_page and the handler's message numbers both index
	 * into this list.
	 */
	private List<Fragment> mList = new ArrayList<Fragment>();
	/**
	 * Index 0 to 3 of the shown page, set by page swipes and by refreshListViewAdapter. old_page
	 * holds the page refreshState last synced, which lets onClick detect a change.
	 */
	private int current_page = 1;
	private int old_page = 1;
	/**
	 * Server counts per tab, in mList order, filled by the count callback. Label updates in
	 * onClick and refreshState check for size 4 before reading them.
	 */
	private List<Integer> mCourseCountList = new ArrayList<Integer>();
	/**
	 * Lists received, keyed by page index. Keys are added and never removed, so a size of 4 marks
	 * the end of the first full load.
	 */
	private Map<Integer, List<MyCourseInfo>> mMapList = new HashMap<Integer, List<MyCourseInfo>>();

	private List<MyCourseInfo> mMyCourseInfos0;
	private List<MyCourseInfo> mMyCourseInfos1;
	private List<MyCourseInfo> mMyCourseInfos2;
	private List<MyCourseInfo> mMyCourseInfos3;
	/**
	 * Points at the list of the page being worked on. Row ids for delete, the select-all
	 * comparison and the empty-view check in refreshState all read it, so refreshDataStatues or
	 * refreshListViewAdapter must repoint it when the page changes.
	 */
	private List<MyCourseInfo> mMyCourseInfos;
	private PopupWindow mPopupWindow = null;
	private ArrayList<View> mViews;
	public MyCourceListAdapter currentAdapter;
	private MyProgressDialog mProgressDialog;
	/**
	 * Handler() binds to the looper of the thread that creates the fragment. The list callbacks
	 * therefore only post the page number, and the adapter work runs in handleMessage on that
	 * thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// Every case does the same work for its page: hand the fetched list to that page's
			// adapter, record it in mMapList, show the no-course views when the list is null or
			// empty, and redraw. The cast needs the delivered list to be an ArrayList, or it
			// throws ClassCastException.
			switch(msg.what){
			case 0:
				// mList must already hold the four pages built by initViewPagerAdapter, or get(0)
				// throws.
				MyLessonDetail mfragment0 = (MyLessonDetail) mList.get(0);
				mfragment0.getmAdapter().setList(
						(ArrayList<MyCourseInfo>) mMyCourseInfos0);
				mMapList.put(0, mMyCourseInfos0);
				if (mMyCourseInfos0 == null || mMyCourseInfos0.size() == 0) {

					mfragment0.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment0.getmNoCourseRl().setVisibility(View.VISIBLE);
				} else {

					mfragment0.getmNocourseTv().setVisibility(View.GONE);
					mfragment0.getmNoCourseRl().setVisibility(View.GONE);
				}
				mfragment0.getmAdapter().notifyDataSetChanged();
				break;
			
			case 1:
				MyLessonDetail mfragment1 = (MyLessonDetail) mList.get(1);
				mfragment1.getmAdapter().setList(
						(ArrayList<MyCourseInfo>) mMyCourseInfos1);
				mMapList.put(1, mMyCourseInfos1);
				if (mMyCourseInfos1 == null || mMyCourseInfos1.size() == 0) {

					mfragment1.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment1.getmNoCourseRl().setVisibility(View.VISIBLE);
				} else {

					mfragment1.getmNocourseTv().setVisibility(View.GONE);
					mfragment1.getmNoCourseRl().setVisibility(View.GONE);
				}
				mfragment1.getmAdapter().notifyDataSetChanged();
				break;
			case 2:

				MyLessonDetail mfragment2 = (MyLessonDetail) mList.get(2);
				mfragment2.getmAdapter().setList(
						(ArrayList<MyCourseInfo>) mMyCourseInfos2);
				mMapList.put(2, mMyCourseInfos2);
				if (mMyCourseInfos2 == null || mMyCourseInfos2.size() == 0) {

					mfragment2.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment2.getmNoCourseRl().setVisibility(View.VISIBLE);
				} else {

					mfragment2.getmNocourseTv().setVisibility(View.GONE);
					mfragment2.getmNoCourseRl().setVisibility(View.GONE);
				}
				mfragment2.getmAdapter().notifyDataSetChanged();
				break;
			case 3:
				MyLessonDetail mfragment3 = (MyLessonDetail) mList.get(3);
				mfragment3.getmAdapter().setList(
						(ArrayList<MyCourseInfo>) mMyCourseInfos3);
				mMapList.put(3, mMyCourseInfos3);
				if (mMyCourseInfos3 == null || mMyCourseInfos3.size() == 0) {

					mfragment3.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment3.getmNoCourseRl().setVisibility(View.VISIBLE);
				} else {
					mfragment3.getmNocourseTv().setVisibility(View.GONE);
					mfragment3.getmNoCourseRl().setVisibility(View.GONE);
				}
				mfragment3.getmAdapter().notifyDataSetChanged();
				break;

			default:
				break;
			}
			// 四个列表都到了才关加载框
			if (mMapList.size() == 4) {
				// Because keys stay in mMapList, once all four lists have arrived any later
				// message also dismisses the dialog, including the first reply after a repeated
				// initData.
				mProgressDialog.dismiss();
			}
		}

	};
	/**
	 * False while the unfinished header row is chosen, true for the finished row. The radio
	 * buttons use it to choose page 0 or 1 versus page 2 or 3.
	 */
	private boolean iswhat = false;
	/**
	 * Preferences file "Login". Studentid is read from it for every request here, with -1 when the
	 * key is absent.
	 */
	private SharedPreferences sp;
	public LessonCourceNumber lessonCourceNumber;
	/**
	 * Looked up by tag at the end of initView and may be null, so the delete-success path checks
	 * it before calling it.
	 */
	private FootFragment footFragment;

	@Override
	protected int setResource() {
		return R.layout.my_lesson;
	}

	/**
	 * Binds the views, starts on the unfinished required tab and registers this fragment as click
	 * listener for every clickable part. It then builds the loading dialog, starts the requests
	 * (which show that dialog) and builds the four pages, in that order.
	 */
	@Override
	protected void initView() {
		super.initView();
		uncomplete_RL = (RelativeLayout) view.findViewById(R.id.my_lesson_uncomplete_RelativeLayout);
		uncomplete_tv = (TextView) view.findViewById(R.id.uncomplete_tv);
		complete_tv = (TextView) view.findViewById(R.id.complete_tv);
		uncomplete_text = (TextView) view.findViewById(R.id.my_lesson_uncomplete_indicator_textView);
		complete_RL = (RelativeLayout) view.findViewById(R.id.my_lesson_complete_RelativeLayout);
		complete_text = (TextView) view.findViewById(R.id.my_lesson_complete_indicator_textView);
		bixiou_RadioButton = (RadioButton) view.findViewById(R.id.my_lesson_bixiou_RadioButton);
		xuanxiou_RadioButton = (RadioButton) view.findViewById(R.id.my_lesson_xuanxiou_RadioButton);
		edit_text = (TextView) view.findViewById(R.id.my_lesson_edit_text);
		mDisabledSlideViewPager = (DisabledSlideViewPager) view.findViewById(R.id.disabledSlideViewPager);
		mBottomLinearlayout = (LinearLayout) view.findViewById(R.id.bottom_twobutton);
		mBtn_selectAll = (Button) view.findViewById(R.id.bottom_twobutton_selectall);
		mBtn_delete = (Button) view.findViewById(R.id.bottom_twobutton_delete);
		bixiou_RadioButton.setChecked(true);
		xuanxiou_RadioButton.setChecked(false);
		uncomplete_text.setVisibility(View.VISIBLE);
		complete_text.setVisibility(View.GONE);
		edit_text.setOnClickListener(this);
		uncomplete_RL.setOnClickListener(this);
		complete_RL.setOnClickListener(this);
		bixiou_RadioButton.setOnClickListener(this);
		xuanxiou_RadioButton.setOnClickListener(this);
		mBtn_selectAll.setOnClickListener(this);
		mBtn_delete.setOnClickListener(this);
		// initData calls mProgressDialog.show(), so the dialog must exist before it runs.
		initProgressBar();
		initData();
		initViewPagerAdapter();
		footFragment = (FootFragment) getFragmentManager().findFragmentByTag("footFragment");
	}

	/**
	 * Each page gets its cached list (null unless set earlier) and its page index, then all four
	 * are handed to the pager adapter through the child fragment manager.
	 */
	private void initViewPagerAdapter() {
		MyLessonDetail myLessonDetail1 = new MyLessonDetail(mMyCourseInfos0,
				this);
		myLessonDetail1.setmCurrentPage(0);
		MyLessonDetail myLessonDetail2 = new MyLessonDetail(mMyCourseInfos1,
				this);
		myLessonDetail2.setmCurrentPage(1);
		MyLessonDetail myLessonDetail3 = new MyLessonDetail(mMyCourseInfos2,
				this);
		myLessonDetail3.setmCurrentPage(2);
		MyLessonDetail myLessonDetail4 = new MyLessonDetail(mMyCourseInfos3,
				this);
		myLessonDetail4.setmCurrentPage(3);
		
		mList.add(myLessonDetail1);
		mList.add(myLessonDetail2);
		mList.add(myLessonDetail3);
		mList.add(myLessonDetail4);
		
		MyFragmentPagerAdapter adpter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), mList);
		// With four pages, an offscreen limit of 3 keeps every page alive, so handleMessage can
		// reach any page's adapter whichever tab is shown.
		mDisabledSlideViewPager.setAdapter(adpter);
		// 四页都建好，各页的列表一到就放进它的adapter
		mDisabledSlideViewPager.setOffscreenPageLimit(3);
		mDisabledSlideViewPager.setCurrentItem(0);

		// The edit button starts hidden because page 0 is shown; page 1 is the only page that
		// turns it on.
		edit_text.setVisibility(View.GONE);
		// Sets currentFragment and currentAdapter to page 0 so click handling has them before any
		// swipe happens.
		getCurrentAdapter();

	}

	/**
	 * Builds one placeholder row per list with loading text, zero minutes, zero learned hours and
	 * is_exam 0, so each page has a row to show. The three later rows reuse courseStudenBean and
	 * arr from the first row, so those two objects are shared by all four placeholders.
	 */
	private void initLocalData() {
		MyCourseInfo[] netCourceInfos0 = new MyCourseInfo[1];
		MyCourseInfo myCourseInfo = new MyCourseInfo();
		myCourseInfo.setCourseBase(new CourseBase());
		myCourseInfo.getCourseBase().setTeacher_name("....");
		myCourseInfo.getCourseBase().setName("正在加载数据...");
		myCourseInfo.getCourseBase().setMinutes(0);
		MyCourseInfo.CourseStudentBean courseStudenBean = new MyCourseInfo().new CourseStudentBean();
		courseStudenBean.setLearned_hour(0);
		myCourseInfo.setCourseStudent(courseStudenBean);
		myCourseInfo.setCourseLearningSetting(new MyCourseInfo().new CourseLearningSettingBean());
		myCourseInfo.getCourseLearningSetting().setIs_exam(0);
		ArrayList<String> arr = new ArrayList<String>();
		arr.add("");
		myCourseInfo.setLessontype(arr);
		netCourceInfos0[0] = myCourseInfo;
		mMyCourseInfos0 = new ArrayList<MyCourseInfo>(
				Arrays.asList(netCourceInfos0));

		mMyCourseInfos = mMyCourseInfos0;

		MyCourseInfo[] netCourceInfos1 = new MyCourseInfo[1];
		MyCourseInfo myCourseInfo1 = new MyCourseInfo();
		myCourseInfo1.setCourseBase(new CourseBase());
		myCourseInfo1.getCourseBase().setTeacher_name("....");
		myCourseInfo1.getCourseBase().setName("正在加载数据...");
		myCourseInfo1.getCourseBase().setMinutes(0);
		courseStudenBean.setLearned_hour(0);
		myCourseInfo1.setCourseStudent(courseStudenBean);
		myCourseInfo1.setCourseLearningSetting(new MyCourseInfo().new CourseLearningSettingBean());
		myCourseInfo1.getCourseLearningSetting().setIs_exam(0);
		myCourseInfo1.setLessontype(arr);
		netCourceInfos1[0] = myCourseInfo1;
		mMyCourseInfos1 = new ArrayList<MyCourseInfo>(
				Arrays.asList(netCourceInfos1));

		MyCourseInfo[] netCourceInfos2 = new MyCourseInfo[1];
		MyCourseInfo myCourseInfo2 = new MyCourseInfo();
		myCourseInfo2.setCourseBase(new CourseBase());
	
		myCourseInfo2.getCourseBase().setTeacher_name("正在加载数据...");
		myCourseInfo2.getCourseBase().setName("正在加载数据...");
		myCourseInfo2.getCourseBase().setMinutes(0);
		courseStudenBean.setLearned_hour(0);
		myCourseInfo2.setCourseStudent(courseStudenBean);
		myCourseInfo2.setCourseLearningSetting(new MyCourseInfo().new CourseLearningSettingBean());
		myCourseInfo2.getCourseLearningSetting().setIs_exam(0);
		myCourseInfo2.setLessontype(arr);
		netCourceInfos2[0] = myCourseInfo2;
		mMyCourseInfos2 = new ArrayList<MyCourseInfo>(
				Arrays.asList(netCourceInfos2));

		MyCourseInfo[] netCourceInfos3 = new MyCourseInfo[1];
		MyCourseInfo myCourseInfo3 = new MyCourseInfo();
		myCourseInfo3.setCourseBase(new CourseBase());
		myCourseInfo3.getCourseBase().setTeacher_name("正在加载数据...");
		myCourseInfo3.getCourseBase().setName("正在加载数据...");
		myCourseInfo3.getCourseBase().setMinutes(0);
		courseStudenBean.setLearned_hour(0);
		myCourseInfo3.setCourseStudent(courseStudenBean);
		myCourseInfo3.setCourseLearningSetting(new MyCourseInfo().new CourseLearningSettingBean());
		myCourseInfo3.getCourseLearningSetting().setIs_exam(0);
		myCourseInfo3.setLessontype(arr);
		netCourceInfos3[0] = myCourseInfo3;
		mMyCourseInfos3 = new ArrayList<MyCourseInfo>(
				Arrays.asList(netCourceInfos3));
	}

	/**
	 * Enables swiping and routes each page change through current_page and refreshState.
	 */
	@Override
	protected void initOther() {
		super.initOther();
		mDisabledSlideViewPager.setPagingEnabled(true);
		mDisabledSlideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				MyLesson.this.current_page = arg0;
				// Leaves edit mode on the newly selected page before refreshState restyles it.
				// getCurrentAdapter also repoints currentFragment, which the next line needs.
				getCurrentAdapter().setEdit(false);
				currentFragment.setmCurrentPage(arg0);
				refreshState();

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Fills the radio labels from the list sizes when list 0 is already present. The count
		// callback overwrites these labels with the server totals.
		if(mMyCourseInfos0!=null)
		{
			bixiou_RadioButton.setText("必修" +" "+ mMyCourseInfos0.size());
			xuanxiou_RadioButton.setText("选修"+" " + mMyCourseInfos1.size());
			
		}
	}
	private void initProgressBar() {
		mProgressDialog = MyProgressDialog.createLoadingDialog(getActivity(),"");
	}
	/**
	 * Reads the student id, shows the loading dialog, then starts five requests: the per-tab
	 * counts and one list per tab. Calling it again repeats all five and replaces the counts.
	 */
	private void initData() {

		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		int studentid = sp.getInt("Studentid", -1);
		LogUtil.i("Studentid=" + studentid);
		mProgressDialog.show();

		final NetWork netWork5 = new NetWork();
		netWork5.getMyCourseCount(studentid);
		netWork5.setMyCourseCountListener(new MyCourseCountListener() {

			@Override
			public void getMyCourseCountInfo(MyCourseCountInfo myCourseCountInfo) {
				// Must hold exactly four entries in tab order, because refreshState and the delete
				// path read indexes 0 to 3; a repeated initData replaces them.
				mCourseCountList.clear();
				mCourseCountList.add(new Integer(myCourseCountInfo.getUnFinishedBi()));
				mCourseCountList.add(new Integer(myCourseCountInfo.getUnFinishedXuan()));
				mCourseCountList.add(new Integer(myCourseCountInfo.getFinishedBi()));
				mCourseCountList.add(new Integer(myCourseCountInfo.getFinishedXuan()));
				bixiou_RadioButton.setText("必修 " + mCourseCountList.get(0));
				xuanxiou_RadioButton.setText("选修 " + mCourseCountList.get(1));

			}
		});
		// 查询 未完成必修
		NetWork netWork = new NetWork();
		// The two flags after the id select the tab, as in refreshListView: 0,1 here, then 0,0,
		// 1,1 and 1,0 for the other three requests.
		netWork.getMyCourseData(studentid, 0, 1, pageNum, pageSize);
		netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {  //--未完成必修

					@Override
					public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
						// Page 0 is the starting page, so mMyCourseInfos is pointed at its list as
						// well.
						mMyCourseInfos0 = myCourseInfos;
						mMyCourseInfos = mMyCourseInfos0;
						mMapList.put(0, myCourseInfos);
						handler.sendEmptyMessage(0);

					}
				});
	
	//  查询 未 选修
		NetWork netWork1 = new NetWork();
		netWork1.getMyCourseData(studentid, 0, 0, pageNum, pageSize);
		netWork1.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {    //---未完成选修

					

					@Override
					public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
						mMyCourseInfos1 = myCourseInfos;
						mMapList.put(1, myCourseInfos);
						handler.sendEmptyMessage(1);

					}
				});
	// --- 查询 完成 必修
		NetWork netWork2 = new NetWork();
		netWork2.getMyCourseData(studentid, 1, 1, pageNum, pageSize);
		netWork2.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

			@Override
			public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
				mMyCourseInfos2 = myCourseInfos;
				mMapList.put(2, myCourseInfos);
				handler.sendEmptyMessage(2);

			}
		});
		
		//查询 完成 选修
		NetWork netWork3 = new NetWork();
		netWork3.getMyCourseData(studentid, 1, 0, pageNum, pageSize);
		netWork3.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

			@Override
			public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
				mMyCourseInfos3 = myCourseInfos;
				mMapList.put(3, myCourseInfos);
				handler.sendEmptyMessage(3);

			}
		});

		uncomplete_tv.setTextColor(getActivity().getResources().getColor(R.color.orange_2));
	}

	/**
	 * Stores the callback in the public field lessonCourceNumber.
	 */
	public void setLessonCourceNumber(LessonCourceNumber lessonCourceNumber) {
		this.lessonCourceNumber = lessonCourceNumber;
	}

	/**
	 * Callback that receives a count passed as a string.
	 */
	public interface LessonCourceNumber {
		public void setNumber(String numberString);
	}

	/**
	 * The page fragment last fetched by getCurrentAdapter. The delete and select-all paths use it
	 * without fetching it again, so it is only as current as the last getCurrentAdapter call.
	 */
	private MyLessonDetail currentFragment;

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Runs first so every case below works on the shown page's adapter and fragment.
		currentAdapter = getCurrentAdapter();
		super.onClick(v);
		switch (v.getId()) {
		// Collects the keys marked true in the adapter's selection map as list positions. With
		// none selected it only shows a toast; otherwise it asks for confirmation.
		case R.id.bottom_twobutton_delete:
			LogUtil.i("点击了删除");
			deletePositions = new ArrayList<Integer>();

			HashMap<Integer, Boolean> isSelect = currentFragment.getmAdapter().getIsSelect();
			Iterator<Entry<Integer, Boolean>> iterator = isSelect.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<Integer, Boolean> entry = iterator.next();
				if (entry.getValue()) {
					deletePositions.add(entry.getKey());
				}
			}

			if (deletePositions.size() == 0) {
				Toast.makeText(getActivity(), "请选择删除条目", Toast.LENGTH_SHORT).show();
				return;
			}

			CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
			builder.setMessage("确定要删除课程么？");
			builder.setTitle("提示");

			// The button labelled cancel sits in the positive slot. It only leaves edit mode,
			// hides the bottom bar and, when what_page is "shouye", shows the host footer again.
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					getCurrentAdapter().setEdit(false);
					edit_text.setText("编辑");

					refreshCheckBoxState();
					mBottomLinearlayout.setVisibility(View.GONE);
					if (what_page.equals("shouye")) {
						if (getActivity() instanceof HomepageSxln) {
							HomepageSxln activity = (HomepageSxln) getActivity();
							activity.footview.setVisibility(View.VISIBLE);
						} else if (getActivity() instanceof HomePage) {
							HomePage activity = (HomePage) getActivity();
							activity.footview.setVisibility(View.VISIBLE);
						}
					}
					currentAdapter.notifyDataSetChanged();
				}
			});

			// The confirm button re-reads the selection when pressed, turns the positions into
			// course-student ids and sends one delete request.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							deletePositions = new ArrayList<Integer>();
							HashMap<Integer, Boolean> isSelect = currentFragment.getmAdapter().getIsSelect();
							Iterator<Entry<Integer, Boolean>> iterator = isSelect .entrySet().iterator();
							while (iterator.hasNext()) {
								Entry<Integer, Boolean> entry = iterator.next();
								if (entry.getValue()) {
									deletePositions.add(entry.getKey());
								}
							}

							if (deletePositions.size() == 0) {
								Toast.makeText(getActivity(), "请选择删除条目",Toast.LENGTH_SHORT).show();
							} else {
								LogUtil.i(deletePositions.toString());
								LogUtil.i("删除集合的第0个元素=" + deletePositions.get(0));
								edit_text.setText("编辑");
								String deleteIdsCache = "";
								// Example: positions [0, 2] with ids 15 and 22 build "15,22,", and
								// the substring drops the trailing comma to give "15,22". The size
								// check above keeps the string non-empty, so the substring end
								// cannot go below zero.
								for (int i = 0; i < deletePositions.size(); i++) {
									deleteIdsCache = deleteIdsCache
											+ mMyCourseInfos.get(deletePositions.get(i)).getCourseStudent().getId() + ",";
								}
								deleteIdsCache = deleteIdsCache.substring(0,deleteIdsCache.length() - 1);
								LogUtil.i("deleteIdsCache  ==" + deleteIdsCache);

								NetWork netWork5 = new NetWork();
								LogUtil.i("++_----deleteIdsCache:" + deleteIdsCache);
								netWork5.deleteMyCource(
										sp.getInt("Studentid", -1),
										deleteIdsCache);

								// On error_code "0" the selected rows are removed locally and the
								// counts and buttons are reset. Any other code shows a failure
								// toast and turns edit mode back on.
								netWork5.setOnInitMyCourceDeleteResultCompleteListener(new OnInitMyCourceDeleteResultCompleteListener() {

											@Override
											public void getMydeleteInfoResult(MyCourceDeleteResult myCourceDeleteResult) {
												String result = myCourceDeleteResult.getError_code();
												if ("0".equals(result)) {

													Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

													int deletesize = deletePositions.size();
													// Rows are gathered by position first and then
													// removed together with removeAll, because removing
													// by index one at a time would shift the later
													// positions.
													List<MyCourseInfo> deleteList = new ArrayList<MyCourseInfo>();
													for (int position : deletePositions) {
														deleteList .add(currentFragment.getmAdapter()
																		.getMyCourceList().get(position));
													}
													currentFragment.getmAdapter().getMyCourceList().removeAll(deleteList);

													if (currentFragment.getmAdapter().getMyCourceList() == null|| currentFragment.getmAdapter().getMyCourceList().size() == 0) {

														currentFragment.getmNocourseTv().setVisibility(View.VISIBLE);
														currentFragment.getmNoCourseRl().setVisibility(View.VISIBLE);
													} else {

														currentFragment.getmNocourseTv().setVisibility(View.GONE);
														currentFragment.getmNoCourseRl().setVisibility(View.GONE);
													}
													currentFragment .setMyCourceInfoList(currentFragment.getmAdapter().getMyCourceList());
													currentFragment.getmAdapter().refreshSelectStatues();
													currentFragment.getmAdapter().notifyDataSetChanged();
													// Only the elective count is reduced, because the
													// edit button, and so deletion, is offered only on
													// page 1 in this class. Example: 5 electives with 2
													// deleted shows 3.
													xuanxiou_RadioButton.setText("选修 "+ (mCourseCountList.get(1) - deletePositions .size()));
													if(footFragment != null){
														footFragment.requestInternet();
													}

													// The reduced count is also written back at index 1,
													// so later label updates such as the unfinished-row
													// click below show it.
													Integer cache = mCourseCountList
															.get(1);
													mCourseCountList.remove(1);
													mCourseCountList.add(1,
															cache
																	- deletePositions
																			.size());

													mBtn_delete
															.setText("删除 (0)");
													mBtn_delete
															.setBackgroundResource(R.drawable.round_bg_gray_style);
													mBtn_selectAll
															.setText("全选");
													mBottomLinearlayout
															.setVisibility(View.GONE);
													if (what_page
															.equals("shouye")) {

														if (getActivity() instanceof HomepageSxln) {
															HomepageSxln activity = (HomepageSxln) getActivity();
															activity.footview
																	.setVisibility(View.VISIBLE);
														} else if (getActivity() instanceof HomePage) {
															HomePage activity = (HomePage) getActivity();
															activity.footview
																	.setVisibility(View.VISIBLE);
														}
													}
													getCurrentAdapter()
															.setEdit(false);

												} else {
													Toast.makeText(
															getActivity(),
															"删除失败",
															Toast.LENGTH_SHORT)
															.show();
													// On failure the adapter is put back in edit mode,
													// and the selection map is left as it was.
													getCurrentAdapter()
															.setEdit(true);

												}
											}
										});
								// Runs right after the request is sent, not in the callback, so
								// the label shows the current list size before the server answers.
								xuanxiou_RadioButton.setText("选修 "
										+ currentFragment.getmAdapter()
												.getMyCourceList().size());
							}
						}
					});// 确定按钮
			builder.create().show();

			break;// 删除按钮
		// Choosing the unfinished row opens page 0 and restores the elective label from the stored
		// count, which already reflects any deletion.
		case R.id.my_lesson_uncomplete_RelativeLayout:
			iswhat = false;
			mDisabledSlideViewPager.setCurrentItem(0);
			if (mCourseCountList.size() == 4) {
				xuanxiou_RadioButton.setText("选修 " + mCourseCountList.get(1));
			}
			break;
		// The finished row opens page 2. setCurrentItem fires the page listener on a change, and
		// that listener sets the labels through refreshState.
		case R.id.my_lesson_complete_RelativeLayout:
			iswhat = true;
			mDisabledSlideViewPager.setCurrentItem(2);
			break;
		// The required button opens page 0 or page 2, depending on which header row is active.
		case R.id.my_lesson_bixiou_RadioButton:
			if (!iswhat) {
				mDisabledSlideViewPager.setCurrentItem(0);
			} else {
				mDisabledSlideViewPager.setCurrentItem(2);
			}
			break;
		// With iswhat false the elective button opens page 1, otherwise page 3. For example,
		// choosing the finished row and then elective lands on page 3.
		case R.id.my_lesson_xuanxiou_RadioButton:
			if (!iswhat) {
				mDisabledSlideViewPager.setCurrentItem(1);
			} else {
				mDisabledSlideViewPager.setCurrentItem(3);
			}
			Log.i("", "-----------------------------" + current_page);
			break;
		// Leaving edit mode also clears the row checks. Entering it only sets the flag, so rows
		// start unchecked or as the adapter left them.
		case R.id.my_lesson_edit_text:
			LogUtil.i("-----编辑状态--" + currentAdapter.getEdit());
			if (currentAdapter.getEdit()) {
				edit_text.setText("编辑");
				currentAdapter.reSetCheckStatues();
				currentAdapter.setEdit(false);

			} else {
				edit_text.setText("取消");
				currentAdapter.setEdit(true);

			}
			// showBottomButton reads the new edit state to show or hide the bottom bar and resets
			// the select-all and delete labels.
			showBottomButton();
			currentAdapter.notifyDataSetChanged();
			break;
		// Flips the adapter's select-all flag and sets every key already in its selection map to
		// match. Rows that have no key in the map are not touched.
		case R.id.bottom_twobutton_selectall:
			LogUtil.i("点击了全选 全不选 按钮");

			boolean selectAll = currentFragment.getmAdapter().isSelectAll();

			if (selectAll) {
				currentFragment.getmAdapter().setSelectAll(false);
				mBtn_selectAll.setText("全选");
				Iterator<Entry<Integer, Boolean>> iteratorNone = currentFragment
						.getmAdapter().getIsSelect().entrySet().iterator();
				while (iteratorNone.hasNext()) {
					Entry<Integer, Boolean> entry = iteratorNone.next();
					currentFragment.getmAdapter().getIsSelect()
							.put(entry.getKey(), false);
				}

			} else {
				currentFragment.getmAdapter().setSelectAll(true);
				mBtn_selectAll.setText("取消全选");
				Iterator<Entry<Integer, Boolean>> iteratorAll = currentFragment
						.getmAdapter().getIsSelect().entrySet().iterator();
				while (iteratorAll.hasNext()) {
					Entry<Integer, Boolean> entry = iteratorAll.next();
					currentFragment.getmAdapter().getIsSelect()
							.put(entry.getKey(), true);
				}

			}
			currentFragment.getmAdapter().notifyDataSetChanged();
			break;
		}

		// When the click led to a page that refreshState has not recorded yet, the header is
		// resynced and the edit button is shown only for page 1, labelled from the current
		// adapter's edit state.
		if (old_page != current_page) {
			refreshState();
			if (current_page == 1) {
				edit_text.setVisibility(View.VISIBLE);

			} else {
				edit_text.setVisibility(View.GONE);
			}
			String edit_value = "编辑";
			if (currentAdapter.getEdit()) {
				edit_value = "取消";
			} else {
				edit_value = "编辑";
			}
			edit_text.setText(edit_value);
		}
	}

	/**
	 * In edit mode it shows the delete and select-all bar and, when what_page is "shouye", hides
	 * the host activity's footer; outside edit mode it reverses both. It always clears select-all
	 * and resets the labels to zero selected.
	 */
	public void showBottomButton() {
		boolean edit = getCurrentAdapter().getEdit();

		if (edit) {
			mBottomLinearlayout.setVisibility(View.VISIBLE);

			// what_page starts empty, so the footer is only touched once a caller sets it to
			// "shouye". Only the two host activity types checked here are handled.
			if (what_page.equals("shouye")) {
				if (getActivity() instanceof HomepageSxln) {
					HomepageSxln activity = (HomepageSxln) getActivity();
					activity.footview.setVisibility(View.GONE);
				} else if (getActivity() instanceof HomePage) {
					HomePage activity = (HomePage) getActivity();
					activity.footview.setVisibility(View.GONE);
				}
			}
		} else {
			mBottomLinearlayout.setVisibility(View.GONE);
			if (what_page.equals("shouye")) {
				if (getActivity() instanceof HomepageSxln) {
					HomepageSxln activity = (HomepageSxln) getActivity();
					activity.footview.setVisibility(View.VISIBLE);
				} else if (getActivity() instanceof HomePage) {
					HomePage activity = (HomePage) getActivity();
					activity.footview.setVisibility(View.VISIBLE);
				}
			}
		}
		getCurrentAdapter().setSelectAll(false);
		mBtn_selectAll.setText("全选");
		mBtn_delete.setText("删除 (0)");
	}

	/**
	 * Needs mList filled and current_page between 0 and 3, or get throws
	 * IndexOutOfBoundsException. Besides returning the adapter, it stores currentFragment and
	 * currentAdapter, which other methods read afterwards.
	 */
	private MyCourceListAdapter getCurrentAdapter() {
		LogUtil.i("获取到当前页面的adapter：" + current_page);
		currentFragment = (MyLessonDetail) mList.get(current_page);
		currentAdapter = currentFragment.getmAdapter();
		if (currentFragment == null) {
			Log.i("", "currentAdapter----------------------" + currentAdapter);
		}
		return currentAdapter;
	}

	/**
	 * Syncs the header, radio buttons and counts with current_page, loads that tab's list, then
	 * leaves edit mode. The counts are shown once mCourseCountList holds the four server counts.
	 */
	private void refreshState() {
		switch (current_page) {

		case 0:
			uncomplete_text.setVisibility(View.VISIBLE);
			complete_text.setVisibility(View.GONE);
			uncomplete_tv.setTextColor(getActivity().getResources().getColor(
					R.color.orange_2));
			complete_tv.setTextColor(getActivity().getResources().getColor(
					R.color.title_textcolor_gray));
			bixiou_RadioButton.setChecked(true);
			xuanxiou_RadioButton.setChecked(false);
			edit_text.setVisibility(View.GONE);
			if (mCourseCountList.size() == 4) {
				bixiou_RadioButton.setText("必修 " + mCourseCountList.get(0));
			}
			refreshListView(0);
			mDisabledSlideViewPager.setCurrentItem(0);

			LogUtil.i("点击了未完成必修界面");
			break;
		case 1:
			uncomplete_text.setVisibility(View.VISIBLE);
			complete_text.setVisibility(View.GONE);
			uncomplete_tv.setTextColor(getActivity().getResources().getColor(
					R.color.orange_2));
			complete_tv.setTextColor(getActivity().getResources().getColor(
					R.color.title_textcolor_gray));
			bixiou_RadioButton.setChecked(false);
			xuanxiou_RadioButton.setChecked(true);
			// Page 1 is the only page that shows the edit button. Its labels are left as they are,
			// and the onClick and delete paths keep them up to date.
			edit_text.setVisibility(View.VISIBLE);
			refreshListView(1);
			mDisabledSlideViewPager.setCurrentItem(1);

			LogUtil.i("点击了未完成选修界面");
			break;
		case 2:
			uncomplete_text.setVisibility(View.GONE);
			complete_text.setVisibility(View.VISIBLE);
			uncomplete_tv.setTextColor(getActivity().getResources().getColor(
					R.color.title_textcolor_gray));
			complete_tv.setTextColor(getActivity().getResources().getColor(
					R.color.orange_2));
			bixiou_RadioButton.setChecked(true);
			xuanxiou_RadioButton.setChecked(false);
			edit_text.setVisibility(View.GONE);

			LogUtil.i("点击了已完成必修界面");
			refreshListView(2);
			// Labels use the stored counts only once all four have arrived; before that, the
			// labels keep their earlier text.
			if (mCourseCountList.size() == 4) {
				bixiou_RadioButton.setText("必修 " + mCourseCountList.get(2));
				xuanxiou_RadioButton.setText("选修 " + mCourseCountList.get(3));
			}

			mDisabledSlideViewPager.setCurrentItem(2);
			break;
		case 3:
			uncomplete_text.setVisibility(View.GONE);
			complete_text.setVisibility(View.VISIBLE);
			uncomplete_tv.setTextColor(getActivity().getResources().getColor(
					R.color.title_textcolor_gray));
			complete_tv.setTextColor(getActivity().getResources().getColor(
					R.color.orange_2));
			bixiou_RadioButton.setChecked(false);
			xuanxiou_RadioButton.setChecked(true);
			edit_text.setVisibility(View.GONE);
			refreshListView(3);
			mDisabledSlideViewPager.setCurrentItem(3);
			if (mCourseCountList.size() == 4) {
				xuanxiou_RadioButton.setText("选修 " + mCourseCountList.get(3));
				bixiou_RadioButton.setText("必修 " + mCourseCountList.get(2));
			}
			LogUtil.i("点击了已完成选修界面");
			break;

		default:
			break;
		}

		// Recording the page here tells onClick that this page is already synced.
		old_page = current_page;
		showBottomButton();
		resetPopAndCheckBox();
		edit_text.setText("编辑");
		// refreshListViewAdapter pointed mMyCourseInfos at this page's list, so this check toggles
		// the no-course views for the shown page.
		if (mMyCourseInfos == null || mMyCourseInfos.size() == 0) {

			currentFragment.getmNocourseTv().setVisibility(View.VISIBLE);
			currentFragment.getmNoCourseRl().setVisibility(View.VISIBLE);
		} else {
			currentFragment.getmNocourseTv().setVisibility(View.GONE);
			currentFragment.getmNoCourseRl().setVisibility(View.GONE);
		}
	}

	/**
	 * Turns off edit mode on the current page's adapter if its isEdit field is set.
	 */
	private void resetPopAndCheckBox() {
		MyLessonDetail oldFragment = (MyLessonDetail) mList.get(current_page);

		if (oldFragment.getmAdapter().isEdit) {
			oldFragment.getmAdapter().setEdit(false);
		}
	}

	/**
	 * Guarded because currentAdapter stays null until getCurrentAdapter first runs.
	 */
	private void refreshCheckBoxState() {
		if(currentAdapter != null){
			currentAdapter.setEdit(false);
		}
	}

	/**
	 * Maps the page index to the finished and required flags: 0 to (0,1), 1 to (0,0), 2 to (1,1),
	 * 3 to (1,0), the same pairs that initData requests. Any other value loads nothing but still
	 * dismisses the popup and redraws.
	 */
	public void refreshListView(int page) {

		switch (page) {

		case 0:
			refreshListViewAdapter(39, 0, 1);
			break;
		case 1:
			refreshListViewAdapter(39, 0, 0);
			break;
		case 2:
			Log.i("","....点击了已完成必修");
			refreshListViewAdapter(39, 1, 1);
			break;
		case 3:
			refreshListViewAdapter(39, 1, 0);
			break;
		default:
			break;
		}
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		currentAdapter.notifyDataSetChanged();
	}

	/**
	 * Each branch matches one flag pair and sets mMyCourseInfos, current_page, the page fragment's
	 * index and the adapter's list from the cached list for that page.
	 */
	private void refreshListViewAdapter(int stuId, int is_finished,
			int is_required) {
		if (is_finished == 0 && is_required == 1) {
			
			mMyCourseInfos = mMyCourseInfos0;
			current_page = 0;
			currentAdapter = getCurrentAdapter();
			currentFragment.setmCurrentPage(0);
			currentAdapter.setList((ArrayList<MyCourseInfo>)mMyCourseInfos0);
		}
		if (is_finished == 0 && is_required == 0) { //未完成选修
			mMyCourseInfos = mMyCourseInfos1;
			current_page = 1;
			currentAdapter = getCurrentAdapter();
			currentFragment.setmCurrentPage(1);
			// Page 1 also reruns initData, which reloads the counts and all four lists behind the
			// loading dialog. Until handler case 1 runs, the adapter shows the cached list set on
			// the next line.
			initData();
			currentAdapter.setList((ArrayList<MyCourseInfo>)mMyCourseInfos1);
		}
		if (is_finished == 1 && is_required == 1) {
			mMyCourseInfos = mMyCourseInfos2;
			current_page = 2;
			currentAdapter = getCurrentAdapter();
			currentFragment.setmCurrentPage(2);
			if (currentAdapter == null) {
				Log.i("", "currentAdapter==" + currentAdapter);
			}
			currentAdapter.setList((ArrayList<MyCourseInfo>)mMyCourseInfos2);
		}
		if (is_finished == 1 && is_required == 0) {
			mMyCourseInfos = mMyCourseInfos3;
			current_page = 3;
			currentAdapter = getCurrentAdapter();
			currentFragment.setmCurrentPage(3);
			currentAdapter.setList((ArrayList<MyCourseInfo>)mMyCourseInfos3);
		}
		currentAdapter.notifyDataSetChanged();
	}

	// --------------------------------adapter 的checkbox选择状态监听
	public void onCheckStatuseChange(Map<Integer, Boolean> mHashMap) {

		// Receives the adapter's selection map. It first repoints mMyCourseInfos at the shown
		// page's list, then counts the true entries. Example: 2 of 5 selected gives a red delete
		// button labelled 2 with select-all off; 5 of 5 switches the label to cancel-select-all; 0
		// turns the delete button gray.
		refreshDataStatues();
		int count = 0;
		Iterator<Entry<Integer, Boolean>> iterator = mHashMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Integer, Boolean> entry = iterator.next();
			if (entry.getValue()) {
				count++;
			}
		}
		if (count > 0) {
			mBtn_delete.setBackgroundResource(R.drawable.round_bg_red_style);
		} else {
			mBtn_delete.setBackgroundResource(R.drawable.round_bg_gray_style);
		}

		if (count == mMyCourseInfos.size()) {
			getCurrentAdapter().setSelectAll(true);
			mBtn_selectAll.setText("取消全选");
		} else {
			getCurrentAdapter().setSelectAll(false);
			mBtn_selectAll.setText("全选");

		}
		mBtn_delete.setText("删除 (" + count + ")");
		getCurrentAdapter().notifyDataSetChanged();
	}

	/**
	 * Points mMyCourseInfos at the cached list for current_page. Every case is guarded by list 0
	 * being non-null, so nothing changes before the first list arrives.
	 */
	public void refreshDataStatues() {

		switch (current_page) {
		case 0:
			
			if (mMyCourseInfos0 != null) {
				mMyCourseInfos = mMyCourseInfos0;
			}
			break;
		case 1:
			
			if (mMyCourseInfos0 != null) {
				mMyCourseInfos = mMyCourseInfos1;
			}
			
			break;
		case 2:
			if (mMyCourseInfos0 != null) {
				mMyCourseInfos = mMyCourseInfos2;
			}
			break;
		case 3:
			if (mMyCourseInfos0 != null) {
				mMyCourseInfos = mMyCourseInfos3;
			}
			break;
		default:
			break;
		}
	}

	// 改变DATA数据 下拉刷新
	public void onPullDownToRefresh(List<MyCourseInfo> myCourseInfos, int position) {
		// An empty refresh result is ignored and the old rows stay shown. Otherwise
		// getCurrentAdapter refreshes currentFragment and currentAdapter, the new list replaces
		// the cache and the mMapList entry for position, and the list view is given the adapter
		// again.
		if (myCourseInfos.size() != 0) {
			// 覆盖以前的数据
			getCurrentAdapter();
			mMyCourseInfos = myCourseInfos;
			mMapList.put(position, mMyCourseInfos);
			if (position == 0) {
				mMyCourseInfos0 = mMyCourseInfos;
			} else if (position == 1) {
				mMyCourseInfos1 = mMyCourseInfos;
			} else if (position == 2) {
				mMyCourseInfos2 = mMyCourseInfos;
			} else if (position == 3) {
				mMyCourseInfos3 = mMyCourseInfos;
			}

			currentAdapter.setList((ArrayList<MyCourseInfo>) mMyCourseInfos);
			currentAdapter.refreshSelectStatues();
			currentFragment.getmPullToRefreshListView().setAdapter(
					currentAdapter);
		}

	}

	public void onPullUpToRefresh(List<MyCourseInfo> myCourseInfos, int position) {
		LogUtil.i("长度为    ="+myCourseInfos.size());
		// New rows are appended to the list stored for position. That list is the same object held
		// in the matching mMyCourseInfos field whenever the handler or pull-down stored it, so
		// both see the extra rows. Example: 6 rows plus 6 more gives 12. An empty result shows the
		// no-more-data toast instead.
		if (myCourseInfos.size() != 0) {
			mMyCourseInfos = mMapList.get(position);
			// A page with no stored list starts from an empty one, so the new rows become its
			// whole list.
			if (mMyCourseInfos == null) {
				mMyCourseInfos = new ArrayList<MyCourseInfo>();
			}
			mMyCourseInfos.addAll(myCourseInfos);
			getCurrentAdapter().setList((ArrayList<MyCourseInfo>)mMyCourseInfos);
			getCurrentAdapter().notifyDataSetChanged();
		} else {
			Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
		}
	}
}
