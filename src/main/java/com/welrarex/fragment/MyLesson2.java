/*
 * Shows a student's courses in four swipeable pages: unfinished required, unfinished elective,
 * finished required and finished elective. Each page is a MyLessonDetail2 child fragment, held in
 * mList by page index. initData fetches the per-category counts and the first page of each list
 * over the network; the callbacks store the lists in mMyCourseInfos0 to 3, and for the two
 * unfinished pages they post to the handler, which pushes the lists into the page adapters.
 * current_page drives getCurrentAdapter, which sets currentFragment and currentAdapter; most
 * handlers call it before touching either field. Edit mode on the current page reveals a bottom
 * bar for select-all and delete, and deleting sends the selected ids to the server before removing
 * rows locally.
 */
package com.welrarex.fragment;

import android.app.Activity;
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

public class MyLesson2 extends BaseFragment {

	private RelativeLayout uncomplete_RL;
	private TextView uncomplete_tv;
	private TextView complete_tv;
	private TextView uncomplete_text;
	private RelativeLayout complete_RL;
	private TextView complete_text;
	private RadioButton bixiou_RadioButton;
	private RadioButton xuanxiou_RadioButton;
	public TextView edit_text;
	private DisabledSlideViewPager mDisabledSlideViewPager;
	private ListView mListView;
	private MyProgressDialog mProgressDialog;
	private SharedPreferences sp;
	/**
	 * One list per pager page, matching the suffix: 0 unfinished required, 1 unfinished elective,
	 * 2 finished required, 3 finished elective, as requested in initData. mMyCourseInfos points at
	 * whichever of these belongs to the current page; delete and check counting read it, so it
	 * must stay in step with current_page.
	 */
	private List<MyCourseInfo> mMyCourseInfos0, mMyCourseInfos1,
			mMyCourseInfos2, mMyCourseInfos3, mMyCourseInfos;

	/**
	 * Reassigned by getCurrentAdapter on nearly every action; onPullDownToRefresh can leave it
	 * pointing at an adapter built there until the next getCurrentAdapter call.
	 */
	public MyCourceListAdapter currentAdapter;
	
	private LinearLayout mBottomLinearlayout;
	private Button mBtn_selectAll;
	private Button mBtn_delete;
	/**
	 * Page size and page number sent with each of the four list requests in initData; pageNum
	 * stays 1 in this class.
	 */
	private int pageSize = 6;// 每页记录6条
	private int pageNum = 1;// 第一页
	

	/**
	 * Selected row positions, rebuilt on each delete click and read again inside the delete-result
	 * callback to count and remove rows.
	 */
	private List<Integer> deletePositions;

	private List<Integer> positions = new ArrayList<Integer>();

	private ArrayList<View> mViews;

	/**
	 * When equal to "shouye", the host activity is cast to HomePage, and its footer is hidden
	 * while the bottom edit bar shows and restored afterwards.
	 */
	public String what_page = "";

	/**
	 * The four page fragments in page order; the handler and getCurrentAdapter index it directly,
	 * so initViewPagerAdapter must fill it before either runs.
	 */
	private List<Fragment> mList = new ArrayList<Fragment>();

	/**
	 * Index into mList for the page being acted on. It starts at 1 while the pager starts on item
	 * 0, so getCurrentAdapter first resolves page 1's fragment until a page change or
	 * refreshListViewAdapter updates it.
	 */
	private int current_page = 1;
	/**
	 * Page last handled by refreshState; onClick compares it with current_page to decide whether
	 * the header needs redrawing.
	 */
	private int old_page = 1;
	/**
	 * Course counts in page order: unfinished required, unfinished elective, finished required,
	 * finished elective. Each count response appends four entries, so indexes 0 to 3 keep the
	 * first response, and the delete path rewrites index 1 in place.
	 */
	private List<Integer> mCourseCountList = new ArrayList<Integer>();
	/**
	 * Maps a page index to the list last loaded or shown for it; onPullUpToRefresh appends to the
	 * stored list, so a page needs an entry before it can load more.
	 */
	private Map<Integer, List<MyCourseInfo>> mMapList=new HashMap<Integer, List<MyCourseInfo>>();
	private PopupWindow mPopupWindow=null;
	private MyLessonDetail2 currentFragment;
	
	/**
	 * Each message number is a page index. The handler installs that page's list in the page
	 * fragment's adapter, records it in mMapList, and shows the empty-state views when the list is
	 * null or empty.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				final MyLessonDetail2 mfragment0 = (MyLessonDetail2) mList.get(0);
				mfragment0.getmAdapter().setList(
						(ArrayList<MyCourseInfo>) mMyCourseInfos0);
				mMapList.put(0, mMyCourseInfos0);
				if(mMyCourseInfos0!=null&&mMyCourseInfos0.size()!=0){
					mfragment0.getmNocourseTv().setVisibility(View.GONE);
					mfragment0.getmNoCourseRl().setVisibility(View.GONE);
				}else{
					mfragment0.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment0.getmNoCourseRl().setVisibility(View.VISIBLE);
				}
				mfragment0.getmAdapter().notifyDataSetChanged();
				break;
			case 1:
				MyLessonDetail2 mfragment1 = (MyLessonDetail2) mList.get(1);
				mfragment1.getmAdapter().setList(
						(ArrayList<MyCourseInfo>) mMyCourseInfos1);
				mMapList.put(1, mMyCourseInfos1);
				if(mMyCourseInfos1!=null&&mMyCourseInfos1.size()!=0){
					mfragment1.getmNocourseTv().setVisibility(View.GONE);
					mfragment1.getmNoCourseRl().setVisibility(View.GONE);
				}else{
					mfragment1.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment1.getmNoCourseRl().setVisibility(View.VISIBLE);
				}
				mfragment1.getmAdapter().notifyDataSetChanged();
				// Only the unfinished-elective result closes the loading dialog that initData
				// opened.
				mProgressDialog.dismiss();
				break;
			case 2:
				MyLessonDetail2 mfragment2 = (MyLessonDetail2) mList.get(2);
				mfragment2.getmAdapter().setList(
						(ArrayList<MyCourseInfo>) mMyCourseInfos2);
				mMapList.put(2, mMyCourseInfos2);
				if(mMyCourseInfos2!=null&&mMyCourseInfos2.size()!=0){
					mfragment2.getmNocourseTv().setVisibility(View.GONE);
					mfragment2.getmNoCourseRl().setVisibility(View.GONE);
				}else{
					mfragment2.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment2.getmNoCourseRl().setVisibility(View.VISIBLE);
				}
				mfragment2.getmAdapter().notifyDataSetChanged();
				break;
			case 3:
				MyLessonDetail2 mfragment3 = (MyLessonDetail2) mList.get(3);
				mfragment3.getmAdapter().setList(
						(ArrayList<MyCourseInfo>) mMyCourseInfos3);
				mMapList.put(3, mMyCourseInfos3);
				if(mMyCourseInfos3!=null&&mMyCourseInfos3.size()!=0){
					mfragment3.getmNocourseTv().setVisibility(View.GONE);
					mfragment3.getmNoCourseRl().setVisibility(View.GONE);
				}else{
					mfragment3.getmNocourseTv().setVisibility(View.VISIBLE);
					mfragment3.getmNoCourseRl().setVisibility(View.VISIBLE);
				}
				mfragment3.getmAdapter().notifyDataSetChanged();
				break;

			default:
				break;
			}
		}

	};

	public CheckBox checkBox;
	/**
	 * False while the unfinished row is selected and true for the finished row; the radio buttons
	 * use it to choose between pages 0/1 and 2/3.
	 */
	private boolean iswhat = false;

	@Override
	protected int setResource() {
		return R.layout.my_lesson;
	}

	@Override
	protected void initView() {
		super.initView();

		uncomplete_RL = (RelativeLayout) view
				.findViewById(R.id.my_lesson_uncomplete_RelativeLayout);
		uncomplete_tv = (TextView) view.findViewById(R.id.uncomplete_tv);
		complete_tv = (TextView) view.findViewById(R.id.complete_tv);
		uncomplete_text = (TextView) view
				.findViewById(R.id.my_lesson_uncomplete_indicator_textView);
		complete_RL = (RelativeLayout) view
				.findViewById(R.id.my_lesson_complete_RelativeLayout);
		complete_text = (TextView) view
				.findViewById(R.id.my_lesson_complete_indicator_textView);
		bixiou_RadioButton = (RadioButton) view
				.findViewById(R.id.my_lesson_bixiou_RadioButton);
		xuanxiou_RadioButton = (RadioButton) view
				.findViewById(R.id.my_lesson_xuanxiou_RadioButton);
		edit_text = (TextView) view.findViewById(R.id.my_lesson_edit_text);
		mDisabledSlideViewPager = (DisabledSlideViewPager)this.view.findViewById(R.id.disabledSlideViewPager);
		mBottomLinearlayout = (LinearLayout) view
				.findViewById(R.id.bottom_twobutton);
		mBtn_selectAll = (Button) view
				.findViewById(R.id.bottom_twobutton_selectall);
		mBtn_delete = (Button) view
				.findViewById(R.id.bottom_twobutton_delete);

		// Start in the unfinished, required state so the header matches pager item 0.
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
		// The dialog must exist before initData, which shows it. The pager fragments are built
		// afterwards, so they receive whatever mMyCourseInfos0 to 3 hold at that point.
		initProgressBar();
		initData();
		initViewPagerAdapter() ;
	}

	private void initViewPagerAdapter() {
		
		// The order here fixes which category each page shows, and setmCurrentPage gives each
		// fragment its index, which every other method in this class relies on.
		MyLessonDetail2 myLessonDetail1=new MyLessonDetail2(mMyCourseInfos0, this);
		myLessonDetail1.setmCurrentPage(0);
		MyLessonDetail2 myLessonDetail2=new MyLessonDetail2(mMyCourseInfos1, this);
		myLessonDetail2.setmCurrentPage(1);
		MyLessonDetail2 myLessonDetail3=new MyLessonDetail2(mMyCourseInfos2, this);
		myLessonDetail3.setmCurrentPage(2);
		MyLessonDetail2 myLessonDetail4=new MyLessonDetail2(mMyCourseInfos3, this);
		myLessonDetail4.setmCurrentPage(3);
		
		mList.add(myLessonDetail1);
		mList.add(myLessonDetail2);
		mList.add(myLessonDetail3);
		mList.add(myLessonDetail4);
		
		MyFragmentPagerAdapter adpter=new MyFragmentPagerAdapter(getChildFragmentManager(),mList);
		mDisabledSlideViewPager.setAdapter(adpter);
		mDisabledSlideViewPager.setCurrentItem(0);
		
		// The edit toggle is hidden except on page 1; getCurrentAdapter then sets currentFragment
		// and currentAdapter from current_page.
		edit_text.setVisibility(View.GONE);
		getCurrentAdapter();
	}

	/**
	 * Builds one placeholder course per list, with loading text and zero minutes, learned hours
	 * and exam flag, so a page has a row to draw before real data arrives. All four placeholders
	 * share one CourseStudentBean and one lesson-type list holding a single empty string, so a
	 * change to either shows in every placeholder.
	 */
	private void initLocalData() {
		MyCourseInfo[] netCourceInfos0 = new MyCourseInfo[1];
		MyCourseInfo myCourseInfo0 = new MyCourseInfo();
		myCourseInfo0.setCourseBase(new CourseBase());
		myCourseInfo0.getCourseBase().setTeacher_name("....");
		myCourseInfo0.getCourseBase().setName("正在加载数据...");
		myCourseInfo0.getCourseBase().setMinutes(0);
		MyCourseInfo.CourseStudentBean courseStudent = new MyCourseInfo().new CourseStudentBean();
		courseStudent.setLearned_hour(0);
		myCourseInfo0.setCourseStudent(courseStudent);
		MyCourseInfo.CourseLearningSettingBean courseLearningSetting = new MyCourseInfo().new CourseLearningSettingBean();
		myCourseInfo0.setCourseLearningSetting(courseLearningSetting);
		myCourseInfo0.getCourseLearningSetting().setIs_exam(0);

		ArrayList<String> string0 = new ArrayList<String>();
		string0.add("");
		myCourseInfo0.setLessontype(string0);
		netCourceInfos0[0] = myCourseInfo0;

		mMyCourseInfos0 = new ArrayList<MyCourseInfo>(
				Arrays.asList(netCourceInfos0));
		mMyCourseInfos = mMyCourseInfos0;

		MyCourseInfo[] netCourceInfos1 = new MyCourseInfo[1];
		MyCourseInfo myCourseInfo1 = new MyCourseInfo();
		myCourseInfo1.setCourseBase(new CourseBase());
		myCourseInfo1.getCourseBase().setTeacher_name("....");
		myCourseInfo1.getCourseBase().setName("正在加载数据...");
		myCourseInfo1.getCourseBase().setMinutes(0);
		courseStudent.setLearned_hour(0);
		myCourseInfo1.setCourseStudent(courseStudent);
		MyCourseInfo.CourseLearningSettingBean courseLearningSetting1 = new MyCourseInfo().new CourseLearningSettingBean();
		myCourseInfo1.setCourseLearningSetting(courseLearningSetting1);
		myCourseInfo1.getCourseLearningSetting().setIs_exam(0);
		myCourseInfo1.setLessontype(string0);

		netCourceInfos1[0] = myCourseInfo1;

		mMyCourseInfos1 = new ArrayList<MyCourseInfo>(
				Arrays.asList(netCourceInfos1));

		MyCourseInfo[] netCourceInfos2 = new MyCourseInfo[1];
		MyCourseInfo myCourseInfo2 = new MyCourseInfo();
		myCourseInfo2.setCourseBase(new CourseBase());
		myCourseInfo2.getCourseBase().setTeacher_name("正在加载数据...");
		myCourseInfo2.getCourseBase().setName("正在加载数据...");
		myCourseInfo2.getCourseBase().setMinutes(0);
		courseStudent.setLearned_hour(0);
		myCourseInfo2.setCourseStudent(courseStudent);
		MyCourseInfo.CourseLearningSettingBean courseLearningSetting2 = new MyCourseInfo().new CourseLearningSettingBean();
		myCourseInfo2.setCourseLearningSetting(courseLearningSetting2);
		myCourseInfo2.getCourseLearningSetting().setIs_exam(0);
		myCourseInfo2.setLessontype(string0);

		netCourceInfos2[0] = myCourseInfo2;
		mMyCourseInfos2 = new ArrayList<MyCourseInfo>(
				Arrays.asList(netCourceInfos2));

		MyCourseInfo[] netCourceInfos3 = new MyCourseInfo[1];
		MyCourseInfo myCourseInfo3 = new MyCourseInfo();
		myCourseInfo3.setCourseBase(new CourseBase());
		myCourseInfo3.getCourseBase().setTeacher_name("正在加载数据...");
		myCourseInfo3.getCourseBase().setName("正在加载数据...");
		myCourseInfo3.getCourseBase().setMinutes(0);
		courseStudent.setLearned_hour(0);
		myCourseInfo3.setCourseStudent(courseStudent);
		MyCourseInfo.CourseLearningSettingBean courseLearningSetting3 = new MyCourseInfo().new CourseLearningSettingBean();
		myCourseInfo3.setCourseLearningSetting(courseLearningSetting3);
		myCourseInfo3.getCourseLearningSetting().setIs_exam(0);
		myCourseInfo3.setLessontype(string0);

		netCourceInfos3[0] = myCourseInfo3;
		mMyCourseInfos3 = new ArrayList<MyCourseInfo>(
				Arrays.asList(netCourceInfos3));
	}

	@Override
	protected void initOther() {
		super.initOther();
		
		this.mDisabledSlideViewPager.setPagingEnabled(true);

		this.mDisabledSlideViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// current_page is updated first, so getCurrentAdapter below resolves the
						// newly selected page; its edit mode is switched off before refreshState
						// redraws the header.
						current_page = position;
						getCurrentAdapter().setEdit(false);;
						currentFragment.setmCurrentPage(position);
						refreshState();
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		// Labels fall back to list sizes when list 0 is already set; the count callback in
		// initData also sets these labels, from server counts.
		if (null != mMyCourseInfos0) {
			bixiou_RadioButton.setText("必修 " + mMyCourseInfos0.size());
			xuanxiou_RadioButton.setText("选修 " + mMyCourseInfos1.size());
		}

	}

	private void initProgressBar() {
		mProgressDialog = MyProgressDialog.createLoadingDialog(getActivity(),
				"");
	}

	/**
	 * Reads the student id saved under "Studentid" in the "Login" preferences, using -1 when it is
	 * absent, and issues five requests with it: one for the four counts and one for each page
	 * list. The second and third arguments of getMyCourseData are the finished and required flags,
	 * in pager order. Each call repeats all five requests and reopens the loading dialog.
	 */
	private void initData() {
		sp = getActivity()
				.getSharedPreferences("Login", Activity.MODE_PRIVATE);
		int stuId = sp.getInt("Studentid", -1);
		LogUtil.i("Studentid=" + stuId);

		mProgressDialog.show();

		NetWork netWork = new NetWork();
		netWork.getMyCourseCount(stuId);
		netWork.setMyCourseCountListener(new MyCourseCountListener() {

			@Override
			public void getMyCourseCountInfo(MyCourseCountInfo myCourseCountInfo) {
				// Appended in page order, so index n pairs with pager page n.
				mCourseCountList.add(new Integer(myCourseCountInfo
						.getUnFinishedBi()));
				mCourseCountList.add(new Integer(myCourseCountInfo
						.getUnFinishedXuan()));
				mCourseCountList.add(new Integer(myCourseCountInfo
						.getFinishedBi()));
				mCourseCountList.add(new Integer(myCourseCountInfo
						.getFinishedXuan()));
				bixiou_RadioButton.setText("必修 "
						+ mCourseCountList.get(0));
				xuanxiou_RadioButton.setText("选修 "
						+ mCourseCountList.get(1));
			}
		});

		// 初始化"学习中必修"数据
		NetWork netWork0 = new NetWork();
		netWork0.getMyCourseData(stuId, 0, 1, pageNum, pageSize);
		netWork0.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

			@Override
			public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
				mMyCourseInfos0 = myCourseInfos;
				// While the pager is still on its first item, the current-list alias follows the
				// new list, so delete and check counting see it.
				if (mDisabledSlideViewPager.getCurrentItem() == 0) {
					mMyCourseInfos = mMyCourseInfos0;
				}
				handler.sendEmptyMessage(0);
			}
		});

		// 初始化"学习中选修"数据
		NetWork netWork1 = new NetWork();
		netWork1.getMyCourseData(stuId, 0, 0, pageNum, pageSize);
		netWork1.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

			@Override
			public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
				mMyCourseInfos1 = myCourseInfos;
				handler.sendEmptyMessage(1);
			}
		});

		// 初始化"已经完成必修"数据
		NetWork netWork2 = new NetWork();
		netWork2.getMyCourseData(stuId, 1, 1, pageNum, pageSize);
		netWork2.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

			@Override
			public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
				// The finished lists are only stored here; refreshListViewAdapter hands them to
				// the adapter when page 2 or 3 is selected.
				mMyCourseInfos2 = myCourseInfos;
			}
		});

		// 初始化"已经完成选修"数据
		NetWork netWork3 = new NetWork();
		netWork3.getMyCourseData(stuId, 1, 0, pageNum, pageSize);
		netWork3.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {

			@Override
			public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
				mMyCourseInfos3 = myCourseInfos;
			}
		});

		uncomplete_tv.setTextColor(getActivity().getResources().getColor(
				R.color.orange_2));
	}

	@Override
	public void onClick(View v) {
		// Refreshes currentFragment and currentAdapter for current_page before dispatching. After
		// the switch, the header is redrawn when current_page differs from old_page.
		currentAdapter = getCurrentAdapter();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bottom_twobutton_delete:
			LogUtil.i("点击了删除");

			// Keeps only the positions marked true in the adapter's selection map; HashMap
			// iteration is unordered, so positions arrive in map order, not sorted.
			deletePositions = new ArrayList<Integer>();
			HashMap<Integer, Boolean> isSelect = currentFragment.getmAdapter().getIsSelect();
			for (Iterator<Map.Entry<Integer, Boolean>> iterator = isSelect.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<Integer, Boolean> entry = iterator.next();
				if(entry.getValue()){
					deletePositions.add(entry.getKey());
				}
			}
			if (deletePositions.size() == 0) {
				Toast.makeText(getActivity(), "请选择删除条目", Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						getActivity());
				builder.setMessage("确定要删除课程么？");
				builder.setTitle("提示");
				// The positive button carries the cancel label and only leaves edit mode; the
				// negative button carries the confirm label and performs the deletion.
				builder.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								getCurrentAdapter().setEdit(false);
								edit_text.setText("编辑");
								refreshCheckBoxState();
								mBottomLinearlayout.setVisibility(View.GONE);
								// 显示底部标题
								if (what_page.equals("shouye")) {
									HomePage activity = (HomePage) getActivity();
									activity.footview.setVisibility(View.VISIBLE);
								}
								currentAdapter.notifyDataSetChanged();
							}
						});
				builder.setNegativeButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Rebuilds the positions from the selection map as it stands when
								// the user confirms.
								deletePositions = new ArrayList<Integer>();
								HashMap<Integer, Boolean> isSelect = currentFragment.getmAdapter().getIsSelect();
								for (Iterator<Map.Entry<Integer, Boolean>> iterator = isSelect.entrySet().iterator(); iterator
										.hasNext();) {
									Map.Entry<Integer, Boolean> entry = iterator.next();
									if(entry.getValue()){
										deletePositions.add(entry.getKey());
									}
								}
								if (deletePositions.size() == 0) {
									Toast.makeText(getActivity(), "请选择删除条目",
											Toast.LENGTH_SHORT).show();
								} else {
									LogUtil.i(deletePositions.toString());
									LogUtil.i("删除集合的第0个元素="
											+ deletePositions.get(0));
									edit_text.setText("编辑");

									// 先把所有选中的数据ID集合成以，分割的字符串，再调用删除接口进行删除
									String deleteIdsCache = "";
									MyCourseInfo myCourseInfo;

									// Example: positions [0, 2] with course-student ids 15 and 22
									// give "15,22,", and the substring below drops the trailing
									// comma to send "15,22". The non-empty check guarantees at
									// least one id. Positions index mMyCourseInfos here but the
									// adapter's list in the success callback, so both must hold
									// the same rows in the same order.
									for (int i = 0; i < deletePositions.size(); i++) {
										myCourseInfo = mMyCourseInfos
												.get(deletePositions.get(i));

										deleteIdsCache += myCourseInfo
												.getCourseStudent().getId()
												+ ",";
									}
									deleteIdsCache = deleteIdsCache.substring(
											0, deleteIdsCache.length() - 1);
									LogUtil.i("deleteIdsCache  =="
											+ deleteIdsCache);
									NetWork netWork2 = new NetWork();
									LogUtil.i("++_----deleteIdsCache:"
											+ deleteIdsCache);
									netWork2.deleteMyCource(
											sp.getInt("Studentid", -1),
											deleteIdsCache);
									netWork2.setOnInitMyCourceDeleteResultCompleteListener(new OnInitMyCourceDeleteResultCompleteListener() {

														@Override
														public void getMydeleteInfoResult(
																MyCourceDeleteResult myCourceDeleteResult) {
															String result = myCourceDeleteResult
																	.getError_code();
															// Success means error_code is exactly "0". Anything
															// else, null included, takes the failure branch,
															// which keeps edit mode on so the selection can be
															// retried.
															if ("0"
																	.equals(result)) {
																Toast.makeText(
																		getActivity(),
																		"删除成功",
																		Toast.LENGTH_SHORT)
																		.show();
																int deleteSize = deletePositions
																		.size();

																// 删除的集合
																List<MyCourseInfo> deleteList = new ArrayList<MyCourseInfo>();
																// Rows are collected first and removed with a single
																// removeAll, so earlier removals do not shift the
																// positions still to be read.
																for (int position : deletePositions) {
																	deleteList.add(currentFragment.getmAdapter().getMyCourceList().get(position));
																}
																currentFragment.getmAdapter().getMyCourceList().removeAll(deleteList);
																if(currentFragment.getmAdapter().getMyCourceList() != null&&currentFragment.getmAdapter().getMyCourceList().size()!= 0){ 
																currentFragment.getmNocourseTv().setVisibility(View.GONE);
																currentFragment.getmNoCourseRl().setVisibility(View.GONE);															
																}else{
																currentFragment.getmNocourseTv().setVisibility(View.VISIBLE);
																currentFragment.getmNoCourseRl().setVisibility(View.VISIBLE);
																}
																// The trimmed list is handed back to the fragment,
																// and refreshSelectStatues runs before the redraw so
																// the selection matches the shorter list.
																currentFragment.setMyCourceInfoList(currentFragment.getmAdapter().getMyCourceList());
																currentFragment.getmAdapter().refreshSelectStatues();
																currentFragment.getmAdapter().notifyDataSetChanged();
																
																// Only index 1, the unfinished elective count, is
																// reduced, matching page 1, the one page whose edit
																// toggle is made visible. Example: a stored 5 with
																// two rows deleted shows 3 and stores 3 back at
																// index 1 by removing and reinserting.
																xuanxiou_RadioButton.setText("选修 "
																		+ (mCourseCountList
																				.get(1) - deleteSize));
																Integer cache = mCourseCountList
																		.get(1);
																mCourseCountList
																		.remove(1);
																mCourseCountList
																		.add(1,
																				cache
																						.intValue()
																						- deleteSize);
																mBtn_delete
																		.setText("删除 (0)");
																mBtn_delete
																		.setBackgroundResource(R.drawable.round_bg_gray_style);
																mBtn_selectAll
																		.setText("全选");
																mBottomLinearlayout
																		.setVisibility(View.GONE);
																// 显示底部标题
																if (what_page
																		.equals("shouye")) {
																	HomePage activity = (HomePage) getActivity();
																	activity.footview
																			.setVisibility(View.VISIBLE);
																}
																getCurrentAdapter()
																		.setEdit(
																				false);
															} else {
																Toast.makeText(getActivity(),"删除失败", Toast.LENGTH_SHORT).show();
																getCurrentAdapter().setEdit(true);
															}
														}
													});
									// Set right after the request is issued, from the adapter list
									// size at that moment; the success callback also writes this
									// label, from the stored count minus deleteSize.
									xuanxiou_RadioButton.setText("选修 "+currentFragment.getmAdapter().getMyCourceList().size());	
								}
							}
						});
				builder.create().show();
			}
			break;
		case R.id.my_lesson_uncomplete_RelativeLayout:
			// Switching back to the unfinished row restores the elective label from index 1,
			// because the finished pages show index 3 there.
			iswhat = false;
			mDisabledSlideViewPager.setCurrentItem(0) ;
			if (!mCourseCountList.isEmpty())
				xuanxiou_RadioButton.setText("选修 "
						+ mCourseCountList.get(1));
			break;
		case R.id.my_lesson_complete_RelativeLayout:
			iswhat = true;
			mDisabledSlideViewPager.setCurrentItem(2) ;
			break;
		case R.id.my_lesson_bixiou_RadioButton:
			// When the item changes, setCurrentItem fires onPageSelected, which updates
			// current_page and redraws the header.
			if (!iswhat)
				mDisabledSlideViewPager.setCurrentItem(0) ;
			else
				mDisabledSlideViewPager.setCurrentItem(2) ;
			break;
		case R.id.my_lesson_xuanxiou_RadioButton:
			if (!iswhat)
				mDisabledSlideViewPager.setCurrentItem(1) ;
			else
				mDisabledSlideViewPager.setCurrentItem(3) ;
			Log.i("", "-----------------------------" + current_page);
			break;
		case R.id.my_lesson_edit_text:
			LogUtil.i("-----编辑状态--" + currentAdapter.getEdit());
			// Leaving edit mode clears all checks first. showBottomButton then shows or hides the
			// bar from the new edit state and resets the select-all and delete labels.
			if (currentAdapter.getEdit()) {
				edit_text.setText("编辑");
				currentAdapter.reSetCheckStatues();
				currentAdapter.setEdit(false);
			} else {
				edit_text.setText("取消");
				currentAdapter.setEdit(true);
			}
			showBottomButton();
			currentAdapter.notifyDataSetChanged();
			break;
		case R.id.bottom_twobutton_selectall:
			LogUtil.i("点击了全选 全不选 按钮");
			// Toggles every key already in the adapter's selection map, so rows absent from the
			// map keep their state; this branch does not change the delete label.
			boolean selectAll = currentFragment.getmAdapter().isSelectAll();
			if (selectAll) {
				currentFragment.getmAdapter().setSelectAll(false);
				mBtn_selectAll.setText("全选");
				// 将全部Check属性设为false
				for (Iterator<Map.Entry<Integer, Boolean>> iterator = currentFragment.getmAdapter().getIsSelect().entrySet().iterator(); iterator
						.hasNext();) {
					Map.Entry<Integer, Boolean> entry = iterator.next();
					currentFragment.getmAdapter().getIsSelect().put(entry.getKey(), false);
				}
			} else {
				currentFragment.getmAdapter().setSelectAll(true);
				mBtn_selectAll.setText("取消全选");
				// 将全部Check属性设为true
				for (Iterator<Map.Entry<Integer, Boolean>> iterator = currentFragment.getmAdapter().getIsSelect().entrySet().iterator(); iterator
						.hasNext();) {
					Map.Entry<Integer, Boolean> entry = iterator.next();
					currentFragment.getmAdapter().getIsSelect().put(entry.getKey(), true);
				}
			}
			// 刷新界面
			currentFragment.getmAdapter().notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Edit is offered only on page 1, and its text mirrors the current adapter's edit state.
		if (old_page != current_page) {
			refreshState();
			if (current_page == 1) {
				edit_text.setVisibility(View.VISIBLE);
			} else {
				edit_text.setVisibility(View.GONE);
			}
			String s = currentAdapter.getEdit()?"取消":"编辑";
			edit_text.setText(s);
		}
	}

	/**
	 * Bar visibility follows the current adapter's edit flag, and when what_page is "shouye" the
	 * HomePage footer takes the opposite state. The method always resets select-all to off and the
	 * delete label to zero, so it belongs wherever edit mode starts or ends.
	 */
	public void showBottomButton() {
		boolean edit = getCurrentAdapter().getEdit();
		if (edit) {
			mBottomLinearlayout.setVisibility(View.VISIBLE);
			if (what_page.equals("shouye")) {
				HomePage activity = (HomePage) getActivity();
				activity.footview.setVisibility(View.GONE);
			}
		} else {
			// 显示底部标题
			mBottomLinearlayout.setVisibility(View.GONE);
			if (what_page.equals("shouye")) {
				HomePage activity = (HomePage) getActivity();
				activity.footview.setVisibility(View.VISIBLE);
			}
		}
		getCurrentAdapter().setSelectAll(false);
		mBtn_selectAll.setText("全选");
		mBtn_delete.setText("删除 (0)");
	}

	/**
	 * Side effect: sets both currentFragment and currentAdapter from mList at current_page, so
	 * current_page must be 0 to 3 and mList must be filled. Callers read those fields afterwards,
	 * not only the return value.
	 */
	private MyCourceListAdapter getCurrentAdapter() {
		LogUtil.i("获取到当前页面的adapter：" + current_page);
		currentFragment = (MyLessonDetail2) mList
				.get(current_page);
		currentAdapter = currentFragment.getmAdapter();
		if (currentFragment == null) {
			Log.i("", "currentAdapter----------------------" + currentAdapter);
		}
		return currentAdapter;
	}

	private void refreshState() {
		// Redraws the header for current_page (indicator, colours, radio checks, edit visibility
		// and count labels), then reloads the page through refreshListView, which can itself set
		// current_page. It then records old_page, resets the bottom bar and edit mode, and shows
		// the empty-state views from mMyCourseInfos as refreshListViewAdapter left it.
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
			if (!mCourseCountList.isEmpty())
				bixiou_RadioButton.setText("必修 "
						+ mCourseCountList.get(0));
			refreshListView(0);
			// Reselecting the item keeps the pager aligned with current_page when refreshState is
			// reached from onClick rather than from a page change.
			mDisabledSlideViewPager.setCurrentItem(0) ;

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
			edit_text.setVisibility(View.VISIBLE);
			refreshListView(1);
			mDisabledSlideViewPager.setCurrentItem(1) ;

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
			if (!mCourseCountList.isEmpty()) {
				bixiou_RadioButton.setText("必修 "
						+ mCourseCountList.get(2));
				xuanxiou_RadioButton.setText("选修 "
						+ mCourseCountList.get(3));
			}
			mDisabledSlideViewPager.setCurrentItem(2) ;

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
			mDisabledSlideViewPager.setCurrentItem(3) ;
			if (!mCourseCountList.isEmpty()) {
				xuanxiou_RadioButton.setText("选修 "
						+ mCourseCountList.get(3));
				bixiou_RadioButton.setText("必修 "
						+ mCourseCountList.get(2));
			}
			LogUtil.i("点击了已完成选修界面");
			break;
		default:
			break;
		}
		old_page = current_page;
		showBottomButton();
		resetPopAndCheckBox();
		edit_text.setText("编辑");
		if(mMyCourseInfos!=null&&mMyCourseInfos.size()!=0){
			currentFragment.getmNocourseTv().setVisibility(View.GONE);
			currentFragment.getmNoCourseRl().setVisibility(View.GONE);
		}else{
			currentFragment.getmNocourseTv().setVisibility(View.VISIBLE);
			currentFragment.getmNoCourseRl().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Turns off edit mode on the adapter of the page at current_page, which refreshState has
	 * already settled.
	 */
	private void resetPopAndCheckBox() {
		MyLessonDetail2 oldFragment = (MyLessonDetail2) mList.get(current_page);
		if(oldFragment.getmAdapter().isEdit){
			oldFragment.getmAdapter().setEdit(false);
		}
	}

	/**
	 * Clears edit mode on the cached currentAdapter and skips a null adapter.
	 */
	private void refreshCheckBoxState() {
		if (currentAdapter != null)
			currentAdapter.setEdit(false);
	}

	/**
	 * //0表示为完成，1表示完成 undone/done 1/0=是/否--必修
	 * */
	public void refreshListView(final int page) {
		// Maps each page to its finished and required flags (for example, page 2 becomes finished
		// 1, required 1), then closes the popup if there is one and redraws the current adapter.
		switch (page) {
		case 0:
			refreshListViewAdapter(39, 0, 1);
			break;
		case 1:
			refreshListViewAdapter(39, 0, 0);
			break;
		case 2:
			Log.i("", "....点击了已完成必修");
			refreshListViewAdapter(39, 1, 1);
			break;
		case 3:
			refreshListViewAdapter(39, 1, 0);
			break;

		default:
			break;
		}

		if(mPopupWindow!=null)
		mPopupWindow.dismiss();
		currentAdapter.notifyDataSetChanged();
	}

	/**
	 *  //0表示为完成，1表示完成 undone/done
	 * @param is_required 必修 1 选修 0
	 */
	private void refreshListViewAdapter(int stuId, int is_finished,
			int is_required) {

		// Each branch points mMyCourseInfos and current_page at one page, refreshes the current
		// fragment, and gives the adapter that page's list; the flag pairs are distinct, so at
		// most one branch matches.
		if (is_finished == 0 && is_required == 1) {
			mMyCourseInfos = mMyCourseInfos0;
			current_page = 0;
			currentAdapter = getCurrentAdapter();
			currentFragment.setmCurrentPage(0);
			currentAdapter.setList((ArrayList<MyCourseInfo>) mMyCourseInfos0);
		}
		if (is_finished == 0 && is_required == 0) {
			mMyCourseInfos = mMyCourseInfos1;
			current_page = 1;
			currentAdapter = getCurrentAdapter();
			currentFragment.setmCurrentPage(1);
			// initData reissues all requests and reopens the loading dialog. The setList below
			// uses mMyCourseInfos1 as it is now, and the result callback replaces it later through
			// the handler.
			initData();
			currentAdapter.setList((ArrayList<MyCourseInfo>) mMyCourseInfos1);
		}
		if (is_finished == 1 && is_required == 1) {
			// This branch does not call getCurrentAdapter, so it relies on currentFragment and
			// currentAdapter already belonging to page 2, as onPageSelected leaves them; storing
			// the list in mMapList lets pull-up loading append to it.
			mMyCourseInfos = mMyCourseInfos2;
			mMapList.put(2, mMyCourseInfos2);
			current_page = 2;
			currentFragment.setmCurrentPage(2);
			if(currentAdapter==null){
				Log.i("","currentAdapter=="+currentAdapter);
			}
			currentAdapter.setList((ArrayList<MyCourseInfo>) mMyCourseInfos2);
		}
		if (is_finished == 1 && is_required == 0) {
			mMyCourseInfos = mMyCourseInfos3;
			mMapList.put(3, mMyCourseInfos3);
			current_page = 3;
			currentAdapter = getCurrentAdapter();
			currentFragment.setmCurrentPage(3);
			currentAdapter.setList((ArrayList<MyCourseInfo>) mMyCourseInfos3);
		}
		currentAdapter.notifyDataSetChanged();

	}

	public void onCheckStatuseChange(Map<Integer, Boolean> mHashMap) {
		// refreshDataStatues runs first so mMyCourseInfos is the current page's list before the
		// checked count is compared with its size. Example: 6 rows with 6 checked turn select-all
		// on and show 6 on the delete label, while 2 checked show 2 with select-all off. Any
		// checked row makes the delete button red; none makes it gray.
		refreshDataStatues();
		int count = 0;
		for (Iterator<Map.Entry<Integer, Boolean>> iterator = mHashMap
				.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<Integer, Boolean> entry = iterator.next();
			if(entry.getValue()){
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

	public void refreshDataStatues() {
		// Every case is guarded by mMyCourseInfos0 rather than the list it assigns, so while list
		// 0 is null the alias is left as it was for every page, and a passing guard can still
		// assign a null list.
		switch (current_page) {
		case 0:
			if (null != mMyCourseInfos0) {
				mMyCourseInfos = mMyCourseInfos0;
			}
			break;
		case 1:
			if (null != mMyCourseInfos0) {
				mMyCourseInfos = mMyCourseInfos1;
			}
			break;
		case 2:
			if (null != mMyCourseInfos0) {
				mMyCourseInfos = mMyCourseInfos2;
			}
			break;
		case 3:
			if (null != mMyCourseInfos0) {
				mMyCourseInfos = mMyCourseInfos3;
			}
			break;

		default:
			break;
		}
	}

	public void onPullDownToRefresh(List<MyCourseInfo> myCourseInfos,
			int position) {
		// An empty result leaves the page unchanged. Otherwise getCurrentAdapter first sets
		// currentFragment, whose list view then gets a new adapter over the fresh list;
		// currentAdapter refers to that new adapter until the next getCurrentAdapter call swaps
		// back to the fragment's own.
		if (myCourseInfos.size() == 0) {
			return;
		}
		getCurrentAdapter();
		mMyCourseInfos = myCourseInfos;
		mMapList.put(position, mMyCourseInfos);
		currentAdapter = new MyCourceListAdapter(getActivity(), mMyCourseInfos);
		currentFragment.getmPullToRefreshListView().setAdapter(currentAdapter);
	}

	public void onPullUpToRefresh(List<MyCourseInfo> myCourseInfos,
			final int position) {
		LogUtil.i("长度为    =" + myCourseInfos.size());
		// An empty page means there is no more data. Otherwise the new rows are appended in place
		// to the list stored for this position, so mMapList must already hold one, and that same
		// list object goes to the adapter. Example: 6 stored rows plus 6 fetched give 12.
		if (myCourseInfos.size() == 0) {
			Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
		} else {
			mMyCourseInfos = mMapList.get(position);
			mMyCourseInfos.addAll(myCourseInfos);
			getCurrentAdapter().setList((ArrayList<MyCourseInfo>) mMyCourseInfos);
			getCurrentAdapter().notifyDataSetChanged();
		}
	}
}
