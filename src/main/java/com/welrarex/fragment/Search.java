/*
 * Drives a course search screen: a keyword typed in the box, picked from stored history or taken
 * from one of four hot-search labels ends up in getdata, which requests one page of results and
 * swaps the history list for a pull-to-refresh result list. The history exists twice: as the
 * in-memory list str, oldest first, and as a comma-joined string in the "jilu" preferences, newest
 * first. While suppressHistory is false, getdata rewrites the stored copy from str on each reply.
 * Paging is driven by pageno: new searches and pull-down reset it to 1 and pull-up increments it.
 * Page-1 replies replace the collected results, later pages append, and FinishRefresh stops the
 * refresh spinner.
 */
package com.welrarex.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.adapter.ListAdapter;
import com.welrarex.bean.FilterCourses;
import com.welrarex.bean.HotSearchBean;
import com.welrarex.inteface.OnInitFilterCourseListener;
import com.welrarex.inteface.OnInitHotSearchBeanCompleteListener;
import com.welrarex.net.NetWork;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.util.CacheUtils;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.CustomDialog;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Search extends BaseFragment {

	public ListView list; // 没搜索之前显示搜索历史记录的空间 
	public TextView hotSearch;  // 热门搜索
	public String save_history;  // 缓存中的搜索记录
	public String[] hisArrays;
	private LayoutInflater inflater;
	private TextView mytx;
	SharedPreferences sp;
	SharedPreferences.Editor edit;
	private TextView text_view1, text_view2, text_view3, text_view4;
	public GetEdit edits;
	private LinearLayout mLinearLayout;
	public String searchText;
	private HttpUtils httpUtils;// xUtils的网络请求工具类
	private Date data = new Date();
	private long nowtime = data.getTime();
	private boolean up = false;
	public boolean isFlagAnim;
	/**
	 * 1-based page asked for by getdata; every new search and every pull-down set it back to 1,
	 * and each pull-up adds one.
	 */
	private int pageno = 1;
	private Handler handler = new Handler();
	/**
	 * Every result shown by sa, collected across pages; a page-1 reply replaces its contents and
	 * later pages are appended.
	 */
	private List<FilterCourses> cours = new ArrayList<FilterCourses>();
	private List<String> hotlist;
	public List<String> searchList;
	private PullToRefreshListView resultList; // 第二界面显示搜索详细结果的控件
	/**
	 * Holds the last reply, except that a page-1 reply arriving while it is set makes it null;
	 * FinishRefresh treats null as the end of the data.
	 */
	private List<FilterCourses> course;  //记录每一页中的数据
	private String histroy = "";
	/**
	 * Search history in memory, with the oldest entry at index 0 and the newest last; getdata
	 * drops the oldest entry whenever it holds more than eight.
	 */
	public List<String> str = new ArrayList<String>();
	private Intent intent;
	public ArrayAdapter<String> mArrayAdapter;
	String[] historys = null; // 搜索历史按逗号拆分后的数组
	String notfound = null;  //接收没有查到任何数据进入到搜索页面的信息
	private int itemclick = -1;
	/**
	 * While false, getdata both rewrites the stored history and handles the reply; every search
	 * path sets it to false.
	 */
	private boolean suppressHistory = false;
	private Head mhead;
	private int what;
	private ListAdapter sa;
	private Dialog dialog;
	private AutoCompleteTextView autoCompleteTextView;
	private TextView textView;
	/**
	 * True between a pull-down and its reply, so an empty page-1 reply then shows no toast and
	 * leaves the result list on screen.
	 */
	private boolean down=false;

	// 具体填充 第二界面 搜索结果列表
	public void resultLists() {
		// 第二界面搜索结果列表
		resultList = (PullToRefreshListView) view.findViewById(R.id.search_result_l);
		
		// Both directions are enabled: pulling down reloads page 1 and pulling up asks for the
		// next page of the same searchText.
		resultList.setMode(Mode.BOTH);
		resultList.setOnRefreshListener(new OnRefreshListener2() {
			// Taken once, when the listener is built, so every later refresh shows this same time
			// in its label.
			String currentTime =Util.getCurrentTime();
			@Override
			public void onPullDownToRefresh(PullToRefreshBase pt) {
                resultList.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				resultList.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				resultList.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				resultList.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+currentTime);
				// Marks the reload so getdata's callback skips the not-found toast if page 1 comes
				// back empty.
				down=true;
				pageno=1;
				Log.i("", "searchTextd="+searchText);
				getdata(searchText);
				// 数据加载完成的处理事件
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// The spinner is stopped 500 ms after the request is sent, whether or not
						// the reply has arrived by then.
						new FinishRefresh().execute();
					}

				}, 500);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase pt) {
				pt.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				pt.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				pt.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				resultList.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+currentTime);
					// The increment comes before the request, so pageno already names the
					// requested page when the reply is handled.
					pageno++;
					getdata(searchText);
					Log.i("", "searchText=" + searchText);
					Log.i("==================", "pageno=" + pageno);
					// A failed request never replies, so the refresh is ended after a while anyway.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							resultList.onRefreshComplete();
						}
					}, 10000);
			}
		});


		resultList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position is one above the matching index in cours, hence position - 1. Assemble
                // types "3" and "4" open VisualizationCourseActivity with the lesson's course id,
                // url and title. click is always 0 here, so any other type opens
                // WeeklyOneLessonActivity with the base id and url.
                int click=0;
				if (cours.get(position - 1).getCourseLesson().getAssemble_type().equals("3")
						|| cours.get(position - 1).getCourseLesson().getAssemble_type().equals("4")){
					Intent intent = new Intent(getActivity(),
							VisualizationCourseActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", cours.get(position - 1).getCourseLesson().getCourse_id());
					bundle.putString("uri", cours.get(position - 1).getCourseBase().getUrl());
					bundle.putString("title", cours.get(position-1).getCourseBase().getName());
					intent.putExtras(bundle);
					startActivity(intent);

				} else if(click==0){
					Intent intent = new Intent(getActivity()
							.getApplicationContext(), WeeklyOneLessonActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id",
							cours.get(position - 1).getCourseBase().getId());
					bundle.putString("uri",
							cours.get(position - 1).getCourseBase().getUrl());
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});
	}

	@Override
	protected int setResource() {

		return R.layout.search;
	}

	@Override
	protected void initView() {

		super.initView();
		mhead = new Head();
		// 这个是接收没有搜索结果的搜索关键字
		notfound = getActivity().getIntent().getStringExtra("error");
		// 第二界面搜索结果列表
		resultLists();
		// The search box and the right label belong to the activity's layout, so they are looked
		// up through getActivity() rather than through this fragment's view.
		autoCompleteTextView = mhead.mEditText = (AutoCompleteTextView) getActivity().findViewById(R.id.show_lesson_EditText);
		// 这里填写没有查到数据的错误关键字
		Log.i("", "notfound==" + notfound);
		if (notfound != null) {
			autoCompleteTextView.setText(notfound);
		}
		// One loading dialog is reused for every page-1 result; the user cannot dismiss it, and
		// only the delayed dismiss in getdata closes it.
		dialog = MyProgressDialog.createLoadingDialog(getActivity(),"");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		mhead.right_text = (TextView) getActivity().findViewById(R.id.show_lesson_right_text);
		//右侧取消搜索
		RelativeLayout.LayoutParams mparams = (RelativeLayout.LayoutParams) mhead.right_text.getLayoutParams();
		mparams.leftMargin= (int) getResources().getDimension(R.dimen.dimen_20_dip);
		mhead.right_text.setLayoutParams(mparams);
		mhead.mEditText.setOnEditorActionListener(new OnEditorActionListener() {
			// 当搜索框有输入值时根据输入执行动作
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是搜索,且ImeOptions设置的是IME_ACTION_SEARCH的时候进入
					//收起软键盘
					InputMethodManager imm=(InputMethodManager) mhead.mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					search();
					flag = true;
				}
				return flag;
			}
		});
		httpUtils = new HttpUtils();
		// 没进入搜索框时显示历史纪录

		list = (ListView) view.findViewById(R.id.search_listView);
		// 页脚布局文件
		inflater = getActivity().getLayoutInflater();
		// The footer row under the history acts as the clear-history button; its click is wired at
		// the end of this method.
		View mView = inflater.inflate(R.layout.footview, null);
		list.addFooterView(mView);

		hotSearch = (TextView) view.findViewById(R.id.text_host);

		mLinearLayout = (LinearLayout) view.findViewById(R.id.search_LinearLayout);
		mytx = (TextView) view.findViewById(R.id.text);
		text_view1 = (TextView) view.findViewById(R.id.text_view1);
		text_view2 = (TextView) view.findViewById(R.id.text_view2);
		text_view3 = (TextView) view.findViewById(R.id.text_view3);
		text_view4 = (TextView) view.findViewById(R.id.text_view4);
		save_history = CacheUtils.getString(getActivity(), "search", "");
		// History is kept under key "list" in the "jilu" preferences as entries joined by commas,
		// newest first.
		sp = getActivity().getSharedPreferences("jilu",
				getActivity().MODE_PRIVATE);
		edit = sp.edit();
		Log.i("", "+++++++++++>>>>>>>>>>>>>>>" + sp.getString("list", ""));
		histroy = sp.getString("list", "");
		// The keyword is appended without a comma, so it becomes the last piece of the split and
		// the oldest entry in str: stored "c,b,a," with "x" gives [c, b, a, x] and str [x, a, b,
		// c].
		if (notfound != null) {
			histroy += notfound;
			edit.putString("list", histroy);
			edit.commit();
		}
		// Stored history always ends with a comma, and String.split drops trailing empty strings,
		// so "c,b,a," gives [c, b, a], read back into str as [a, b, c].
		historys = histroy.split(",");  // 将搜索历史按照逗号拆分，所有的记录存储在字符串数组中
		for (int i = historys.length - 1; i >= 0; i--) {
			str.add(historys[i]);
		}

		// An empty store splits to [""], and this turns it into an empty history; an empty entry
		// anywhere else also discards every entry.
		if (str.contains("")) {
			str.clear();
		}

		// str runs oldest to newest; the list shows it newest first, as it does after a search.
		List<String> shown = new ArrayList<String>(str);
		Collections.reverse(shown);
		mArrayAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.text_item, R.id.text1, shown);

		list.setAdapter(mArrayAdapter);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tapped entry is moved to the end of str, which makes it newest; the visible
				// list is rebuilt from str when the reply arrives.
				itemclick = position;
				TextView tv = (TextView) view;
				String itemText = tv.getText().toString();
				str.remove(itemText);
				str.add(itemText);
				for (int i = 0; i < str.size(); i++) {
					Log.i("", "++++++++++++++++++" + str.get(i));
				}
				mhead.mEditText.setText(itemText);
				Log.i("", "item=" + itemText);
				suppressHistory = false;
				pageno = 1;
				searchText = itemText;
				getdata(itemText);

			}
		});




		// The right label and the four hot-search labels share onClick below, which dispatches on
		// the view id.
		mhead.right_text.setOnClickListener(this);
		text_view1.setOnClickListener(this);
		text_view2.setOnClickListener(this);
		text_view3.setOnClickListener(this);
		text_view4.setOnClickListener(this);

		mView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
	}

	// 搜索历史列表清空
	public void showDialog() {		
	CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage("确定要清空?");
		builder.setTitle("提示");
		// The positive button only closes the dialog; the clearing happens on the negative one.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (str != null) {
					str.clear();
				}
				// clear() empties the whole "jilu" file, so any other key stored there is removed
				// along with the history.
				edit.clear();
				edit.commit();
				Log.i("", "itemsss=" + historys.length);
				histroy = "";
				// An adapter over an empty array replaces the old one; getdata later rebuilds
				// mArrayAdapter from str.
				mArrayAdapter = new ArrayAdapter<String>(getActivity(),
						R.layout.text_item, R.id.text1, new String[] {});
				list.setAdapter(mArrayAdapter);
			}
		});
		builder.create().show();
	}

	@Override
	protected void initOther() {
		super.initOther();
		// 获取服务器数据以填充热门搜索
		String urlPath = "http://203.0.113.10:8089/xxgz/api/course/toSearchCourse";
		final NetWork netWork = new NetWork();
		netWork.getHotSearchInfo(urlPath);
		netWork.setOnInitHotSearchBeanCompleteListener(new OnInitHotSearchBeanCompleteListener() {
			
			@Override
			public void getHotSearch(HotSearchBean hot) {
				LogUtil.i(String.valueOf(hot));
				// A null bean or a null list is skipped in the same way as a short one.
				if (hot!=null && hot.hotlist!=null && hot.hotlist.size()>=4) {
					hotlist=hot.hotlist;
					// Four hot keywords are read by index; a shorter list leaves the defaults.
					text_view1.setText(hotlist.get(0));
					text_view2.setText(hotlist.get(1));
					text_view3.setText(hotlist.get(2));
					text_view4.setText(hotlist.get(3));
				}
			}
		});

		
	}
	
	
	/**
	 * Requests page pageno for searchText, 10 items per page, with the studentId from the "Login"
	 * preferences (0 when none is stored). The reply callback rewrites the stored history from
	 * str, merges the page into cours and switches between the history list and the result list.
	 */
	public void getdata(String searchText) {
		int studentId = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("studentId", 0);
		// 获取数据
		String urlPath = "http://203.0.113.10:8089/xxgz/api/course/searchCourse?queryString";
		NetWork netWork = new NetWork(urlPath, searchText, "" + pageno, "10", studentId);
		Log.e("xjh", "http://203.0.113.10:8089/xxgz/api/course/searchCourse?queryString="+searchText+"&pageNumber="+pageno+"&pageSize=6");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {

			@Override
			public void getFilterCourse(List<FilterCourses> filterData) {
				// On page 1 with course already set, course becomes null instead of this reply; in
				// every other case it takes the reply, which may itself be null.
				if (pageno==1&&course!=null) {
					course=null;
				} else {
					course=filterData;
				}
					if (!suppressHistory) {
						Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
						Log.i("", "histroy=" + str.size());
						List<String> mhistory = new ArrayList<String>();
						// Only one entry is dropped per reply, so nine entries become eight.
						if (str.size() > 8) {
							str.remove(0);
						}
						histroy = "";
						// The list is written newest-first: str [a, b, c] is stored as "c,b,a,"
						// and shown as c, b, a. The next load reads it back as [a, b, c].
						for (int i = str.size(); i > 0; i--) {
							Log.i("", "i=" + i);
							mhistory.add(str.get(i - 1));
							histroy += str.get(i - 1) + ",";
						}
						// An empty str leaves the stored value as it is.
						if (histroy.length() > 0) {
							edit.putString("list", histroy);
							edit.commit();
						}
						mArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.text_item, R.id.text1, mhistory);
						list.setAdapter(mArrayAdapter);
						if (filterData != null) {
							// Page 1 refills cours in place; later pages append and notify sa,
							// which an earlier page-1 reply created.
							if (pageno==1&&cours.size()>0) {
								cours.clear();
								cours.addAll(filterData);
							}else if(pageno!=1){
								cours.addAll(filterData);
								sa.notifyDataSetChanged();
							}else if (pageno==1&&cours.size()==0) {
								   cours.addAll(filterData);
							}
							Log.i("", "PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
							list.setVisibility(View.GONE);
							mytx.setVisibility(View.GONE);
							resultList.setVisibility(View.VISIBLE);
							// Only page 1 builds a new ListAdapter over cours and attaches it; the
							// loading dialog stays up for a fixed second, not until the rows are
							// drawn.
							if (pageno==1) {
								dialog.show();
								sa = new ListAdapter(getActivity(), cours);
								resultList.getRefreshableView().setAdapter(sa);
								resultList.setAdapter(sa);
								handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										dialog.dismiss();
									}
								}, 1000);
							}
						}else {
							Log.i( "", "hahahahahhaha="+pageno);
							// An empty page 1 from a typed or tapped search brings the history
							// back and shows a centered toast; after a pull-down, or on later
							// pages, the screen is left as it is.
							if (pageno==1&&down==false) {
								list.setVisibility(View.VISIBLE);
								resultList.setVisibility(View.GONE);
								mytx.setVisibility(View.VISIBLE);
								Toast toast ;
								toast = Toast.makeText(getActivity(), "未查到与关键字相关的记录", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();

							}
						}
						// down is cleared on every handled reply, so only the first reply after a
						// pull-down sees it as true.
						down=false;
						// Page 1 depends on the timer in onPullDownToRefresh; later pages stop
						// their spinner here, usually long before the 10-second fallback.
						if (pageno!=1) {
							new FinishRefresh().execute();
						}
					}
				}


		});
	}

	// 将搜索内容放到历史记录中
	public void search() {
		// Appends the box text to str only when it is not already present, so a repeated search
		// keeps its old place. The "" added first is removed on the first pass, and an empty box
		// adds nothing. Example: [a, b] plus "c" gives [a, b, c]; plus "a" leaves [a, b].
		suppressHistory = false;

		pageno = 1;
		searchText = mhead.mEditText.getText().toString();
		str.add("");
		for (int i = 0; i < str.size(); i++) {
			if (!str.contains(searchText)) {
				Log.i("", "===+++++++++++++==========" + histroy);
				str.add(searchText);
				str.remove("");
			}
			if (str.contains("")) {
				str.remove("");
			}
		}
		Log.i("", "searchText:" + searchText);
		getdata(searchText);			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// When the label shows the cancel text, the cached "searchText" is blanked and the
		// activity closes, without a transition animation if isFlagAnim is set; any other text
		// runs search().
		case R.id.show_lesson_right_text:
			// 判断是不是取消按钮
			if (mhead.right_text.getText().toString().equals("取消")) {
				CacheUtils.putString(getActivity(), "searchText", "");
				getActivity().finish();
				if (isFlagAnim) {
					getActivity().overridePendingTransition(0, 0);
				}
			} else {
				search();
			}
			break;
		// Each hot label runs the same steps as search() for its own text: page 1, the text into
		// the box, appending to str if it is new, then getdata.
		case R.id.text_view1:
			pageno=1;
			if (!mhead.mEditText.getText().toString().equals("")) {
				if (!mhead.mEditText.getText().toString().equals(text_view1.getText().toString())) {
					mhead.mEditText.setText("");
					mhead.mEditText.setText(text_view1.getText().toString());
				}

			} else {
				mhead.mEditText.setText(text_view1.getText().toString());
				Log.i("search+++", "text_view1.getText()="
						+ mhead.mEditText.getText().toString());
			}
			str.add("");
			for (int i = 0; i < str.size(); i++) {
				if (!str.contains(text_view1.getText().toString())) {
					str.add(text_view1.getText().toString());
					str.remove("");
				}
				if (str.contains("")) {
					str.remove("");
				}
			}
			mhead.mEditText.setText(text_view1.getText().toString());
			searchText = text_view1.getText().toString();

			getdata(text_view1.getText().toString());
			break;

		case R.id.text_view2:
			pageno=1;
			if (!mhead.mEditText.getText().toString().equals("")) {

				if (!mhead.mEditText.getText().toString().equals(text_view2.getText().toString())) {
					mhead.mEditText.setText("");
					mhead.mEditText.setText(text_view2.getText().toString());
				}

			} else {
				mhead.mEditText.setText(text_view2.getText().toString());
				searchText = text_view2.getText().toString();
				// With an empty box this label sends two requests: this one and the one at the end
				// of the case.
				getdata(text_view2.getText().toString());
			}
			str.add("");
			for (int i = 0; i < str.size(); i++) {
				if (!str.contains(text_view2.getText().toString())) {
					str.add(text_view2.getText().toString());
					str.remove("");
				}
				if (str.contains("")) {
					str.remove("");
				}
			}
			mhead.mEditText.setText(text_view2.getText().toString());
			searchText = text_view2.getText().toString();
			getdata(text_view2.getText().toString());
			break;

		case R.id.text_view3:
			pageno=1;
			if (!mhead.mEditText.getText().toString().equals("")) {
				if (!mhead.mEditText.getText().toString().equals(text_view3.getText().toString())) {
					mhead.mEditText.setText("");
					mhead.mEditText.setText(text_view3.getText().toString());
				}

			} else {
				mhead.mEditText.setText(text_view3.getText().toString());
			}
			str.add("");
			for (int i = 0; i < str.size(); i++) {
				if (!str.contains(text_view3.getText().toString())) {
					str.add(text_view3.getText().toString());
					str.remove("");
				}
				if (str.contains("")) {
					str.remove("");
				}
			}
			mhead.mEditText.setText(text_view3.getText().toString());
			searchText = text_view3.getText().toString();
			getdata(text_view3.getText().toString());
			break;

		case R.id.text_view4:
			pageno=1;
			if (!mhead.mEditText.getText().toString().equals("")) {
				if (!mhead.mEditText.getText().toString().equals(text_view4.getText().toString())) {
					mhead.mEditText.setText("");
					mhead.mEditText.setText(text_view4.getText().toString());
				}

			} else {
				mhead.mEditText.setText(text_view4.getText().toString());
			}
			str.add("");
			for (int i = 0; i < str.size(); i++) {
				if (!str.contains(text_view4.getText().toString())) {
					str.add(text_view4.getText().toString());
					str.remove("");
				}
				if (str.contains("")) {
					str.remove("");
				}
			}
			mhead.mEditText.setText(text_view4.getText().toString());
			searchText = text_view4.getText().toString();
			getdata(text_view4.getText().toString());
			break;

		default:
			break;
		}

	}




	/**
	 * 从网络获取数据，使用xUtils框架，返回的结果缓存起来
	 */
	private void getDataFromNet(String text) {
		// 请求服务器
		httpUtils = new HttpUtils();
		// GET to another server than getdata uses; a successful body is cached under the URL
		// without the query text, so each result overwrites the previous one, and a failure is
		// only printed.
		httpUtils.send(
				HttpMethod.GET,
				"http://192.168.1.35:8080/alms-api/api/course/searchCourse?queryString="
						+ text, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {

						System.out.println("搜索数据请求失败：" + arg1);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("搜索数据请求成功：" + responseInfo.result);
						CacheUtils
								.putString(
										getActivity(),
										"http://192.168.1.35:8080/alms-api/api/course/searchCourse?queryString=",
										responseInfo.result);

					}
				});
	}

	public void setGetEdit(GetEdit edits) {
		this.edits = edits;
	}

	public interface GetEdit {
		void edits(String edittext);
	}

	/**
	 * Does no background work; it only makes onPostExecute run on the UI thread, where it stops
	 * the refresh spinner and refreshes sa when course is set.
	 */
	private class FinishRefresh extends
	AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (course!=null) {
				Log.i("", "pageno="+pageno);
				sa.notifyDataSetInvalidated();
				resultList.onRefreshComplete();
			}else {
				resultList.onRefreshComplete();
				// The no-more-data toast appears only for pages after the first; on page 1 the
				// spinner simply stops.
				if (pageno!=1) {
					Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}
}
