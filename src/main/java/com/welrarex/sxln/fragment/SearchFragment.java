/*
 * Runs a course search screen where a keyword can come from the search box, one of four hot-search
 * tags or a tapped history row. Each of these paths sets pageno, adds the keyword to the history
 * list str and calls getdata, which starts a NetWork request and registers a reply callback. The
 * callback saves the history to SharedPreferences, merges the returned courses into cours and
 * swaps the history list for the pull-to-refresh result list, or shows a not-found toast. Pulling
 * down reloads page 1 and pulling up requests the next page, and FinishRefresh ends the refresh
 * animation. The callbacks read pageno and searchText when the reply arrives, so both must be set
 * before getdata is called.
 */
package com.welrarex.sxln.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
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
import android.widget.ImageView;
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
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.adapter.ListAdapter;
import com.welrarex.bean.CourseBean;
import com.welrarex.bean.FilterCourses;
import com.welrarex.bean.HotSearchBean;
import com.welrarex.fragment.BaseFragment;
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
import java.util.Date;
import java.util.List;

public class SearchFragment extends BaseFragment {

	private RelativeLayout topTitle;
	private TextView text_view1;
	private TextView text_view2;
	private TextView text_view3;
	private TextView text_view4;
	/**
	 * Holds the reply that FinishRefresh checks: for later pages it is that page's course list, so
	 * null there means no more data.
	 */
	private List<FilterCourses> course;
	private Dialog dialog;
	private LinearLayout mLinearLayout;
	private ListAdapter sa;
	private PullToRefreshListView resultList;
	private List<CourseBean> courses = new ArrayList<>();
	private Date data = new Date();
	private long nowtime = data.getTime();
	private boolean up = false;
	public ArrayAdapter<String> mArrayAdapter;
	/**
	 * The 1-based page sent with each request; the reply callback also reads it to decide whether
	 * to replace or append results.
	 */
	private int pageno = 1;
	private Handler handler = new Handler();
	/**
	 * Accumulated results for the current keyword, and the list that the result adapter sa is
	 * built over.
	 */
	private List<FilterCourses> cours = new ArrayList<>();
	private HttpUtils httpUtils;
	private LayoutInflater inflater;
	public TextView mTitle;
	public LinearLayout mGoback;
	public TextView right_text;
	public ImageView right_image;
	public AutoCompleteTextView mEditText;
	private RelativeLayout mRelativeLayout;
	public String[] hisArrays;
	/**
	 * Preferences file "jilu", whose "list" key stores the history as comma-terminated entries,
	 * for example "java,math,".
	 */
	SharedPreferences sp;
	SharedPreferences.Editor edit;
	private List<String> hotlist;
	private TextView mytx;
	private AutoCompleteTextView autoCompleteTextView;
	public ListView list;
	private String searchText;
	/**
	 * The comma-joined history string last built from str or read from preferences.
	 */
	private String histroy = "";
	private Intent intent;
	public String save_history;
	private TextView textView;
	public GetEdit edits;
	/**
	 * In-memory search history; the initial adapter of the history ListView is built over this
	 * list.
	 */
	public List<String> str = new ArrayList<String>();
	String[] historys = null;
	public List<String> searchList;
	/**
	 * Keyword passed in by the hosting activity's intent under "error"; it is put into the box and
	 * appended to the stored history.
	 */
	String notfound = null;
	private int itemclick = -1;
	private int what;
	/**
	 * When true, a reply stops right after updating course, before history and results are
	 * touched; every path shown here sets it false.
	 */
	private boolean skipHistory = false;
	/**
	 * Set by pull-down so that an empty page-1 reply to that refresh shows no "not found" toast;
	 * each reply resets it.
	 */
	private boolean down = false;

	@Override
	protected int setResource() {
		return R.layout.fragment_search;
	}

	/**
	 * Appends the searchText field plus a comma to the "search" cache string unless an existing
	 * comma-separated entry equals it exactly.
	 */
	private void Save(String searchText) {
		String save_Str = CacheUtils.getString(getActivity(), "search", "");
		String[] saveArrays = save_Str.split(",");
		for (int i = 0; i < saveArrays.length; i++) {
			if (saveArrays[i].equals(this.searchText)) {
				return;
			}
		}
		StringBuilder sb = new StringBuilder(save_Str);
		sb.append(this.searchText+",");
		CacheUtils.putString(getActivity(), "search", sb.toString());
	}

	/**
	 * Handles taps on the four hot-search tags; each case resets to page 1, fills the box with the
	 * tag text, records it in history and searches it.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.text_view1:
			pageno = 1;
			if (!mEditText.getText().toString().equals("")) {
				if (!mEditText.getText().toString().equals(text_view1.getText().toString())) {
					mEditText.setText("");
					mEditText.setText(text_view1.getText().toString());
				}
			} else {

				mEditText.setText(text_view1.getText().toString());

				Log.i("search+++", "text_view1.getText()=" + mEditText.getText().toString());
			}
			// The "" placeholder makes the loop body run even when str is empty; for example str
			// [a] and tag b gives [a,""], then [a,"",b], then [a,b], while a tag already present
			// just drops the placeholder.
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
			// The text is set again right before getdata, which clears the box itself once the
			// request is created.
			mEditText.setText(text_view1.getText().toString());
			searchText = text_view1.getText().toString();
			getdata(text_view1.getText().toString());
			break;
		case R.id.text_view2:
			pageno = 1;
			if (!mEditText.getText().toString().equals("")) {
				if (!mEditText.getText().toString().equals(text_view2.getText().toString())) {
					mEditText.setText("");
					mEditText.setText(text_view2.getText().toString());
				}
			} else {
				mEditText.setText(text_view2.getText().toString());
				searchText = text_view2.getText().toString();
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
			mEditText.setText(text_view2.getText().toString());
			searchText = text_view2.getText().toString();
			getdata(text_view2.getText().toString());
			break;
		case R.id.text_view3:
			pageno = 1;
			if (!mEditText.getText().toString().equals("")) {
				if (!mEditText.getText().toString().equals(text_view3.getText().toString())) {
					mEditText.setText("");
					mEditText.setText(text_view3.getText().toString());
				}
			} else {
				mEditText.setText(text_view3.getText().toString());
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
			mEditText.setText(text_view3.getText().toString());
			searchText = text_view3.getText().toString();
			getdata(text_view3.getText().toString());
			break;
		case R.id.text_view4:
			pageno = 1;
			if (!mEditText.getText().toString().equals("")) {
				if (!mEditText.getText().toString().equals(text_view4.getText().toString())) {
					mEditText.setText("");
					mEditText.setText(text_view4.getText().toString());
				}
			} else {
				mEditText.setText(text_view4.getText().toString());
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
			mEditText.setText(text_view4.getText().toString());
			searchText = text_view4.getText().toString();
			getdata(text_view4.getText().toString());
			break;
		default:
			break;
		}

	}

	/**
	 * Looks up the platform dimension "status_bar_height" by name and returns its pixel size, or 0
	 * when the id cannot be found.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public void isvisible() {

		topTitle.setVisibility(View.GONE);
	}

	public void visible() {

		topTitle.setVisibility(View.VISIBLE);
	}

	public void resultLists() {

		resultList = (PullToRefreshListView) view
				.findViewById(R.id.search_result_l);
		// Pulling stays off until the box holds non-blank text; the text watcher and the reply
		// callback switch it to both directions.
		resultList.setMode(Mode.DISABLED);

		resultList
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					// Inside this listener, str is this timestamp string, not the history list; it
					// is formatted once when the listener is created, so every label shows that
					// moment.
					String str = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(),
							131584);

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						resultList.getLoadingLayoutProxy().setRefreshingLabel(
								"正在刷新");
						resultList.getLoadingLayoutProxy().setPullLabel("下拉刷新");
						resultList.getLoadingLayoutProxy().setReleaseLabel(
								"释放开始刷新");
						resultList.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后更新时间:" + str);
						// Page 1 restarts the result set. down suppresses the "no records" toast
						// for the reply to this refresh only.
						down = true;
						pageno = 1;
						Log.i("", "searchTextd=" + searchText);
						getdata(searchText);

						// Refresh ends 500 ms later whether or not the reply has arrived, since
						// the reply callback only runs FinishRefresh for pages after 1.
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								new FinishRefresh()
										.execute();

							}
						}, 500);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						refreshView.getLoadingLayoutProxy().setRefreshingLabel(
								"正在加载");
						refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
						refreshView.getLoadingLayoutProxy().setReleaseLabel(
								"释放开始加载");

						resultList.getLoadingLayoutProxy().setLastUpdatedLabel(
								"最后更新时间:" + str);

						// The callback sees this new page number and appends to cours, and
						// FinishRefresh toasts when that page comes back null.
						pageno = pageno + 1;

						// FinishRefresh runs from the reply callback once the page has arrived. A
						// failed request never replies, so the refresh is ended after a while anyway.
						getdata(searchText);
						Log.i("", "searchText=" + searchText);
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								resultList.onRefreshComplete();
							}
						}, 10000);

						Log.i("==================", "pageno=" + pageno);

					}

				});

		resultList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent;

						// Positions are shifted by one because of the refresh header row
						boolean click = false;
						// Assemble types "3" and "4" open the visualization screen keyed by the
						// lesson's course id and titled with the base name; the click flag keeps
						// the default screen from starting as well.
						if (cours
								.get(arg2 - 1)
								.getCourseLesson()
								.getAssemble_type()
								.equals("3")
								|| cours.get(arg2 - 1).getCourseLesson()
										.getAssemble_type()
										.equals("4")) {
							click = true;

							intent = new Intent(getActivity(),
									VisualizationCourseActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt(
									"id",
									cours.get(arg2 - 1).getCourseLesson()
											.getCourse_id());
							bundle.putString("uri", cours.get(arg2 - 1)
									.getCourseBase().getUrl());
							bundle.putString("title", cours.get(arg2 - 1)
									.getCourseBase().getName());
							intent.putExtras(bundle);
							startActivity(intent);
						}
						// Any other type opens the weekly lesson screen keyed by the course base
						// id instead of the lesson's course id.
						if (click == false) {

							intent = new Intent(getActivity()
									.getApplicationContext(),
									WeeklyOneLessonActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("id", cours.get(arg2 - 1)
									.getCourseBase().getId());
							bundle.putString("uri", cours.get(arg2 - 1)
									.getCourseBase().getUrl());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
	}

	@Override
	protected void initView() {
		super.initView();
		mGoback = (LinearLayout) view.findViewById(R.id.show_lesson_goback);
		mGoback.setVisibility(View.GONE);
		mTitle = (TextView) view.findViewById(R.id.show_lesson_title);
		right_text = (TextView) view
				.findViewById(R.id.show_lesson_right_text);
		right_image = (ImageView) view
				.findViewById(R.id.show_lesson_rightImage);
		mEditText = (AutoCompleteTextView) view
				.findViewById(R.id.show_lesson_EditText);
		mRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.rl_headstatues);
		topTitle = (RelativeLayout) view
				.findViewById(R.id.topTitle);

		right_image.setOnClickListener(this);

		RelativeLayout.LayoutParams layoutParams = (
				RelativeLayout.LayoutParams) mRelativeLayout
				.getLayoutParams();
		LogUtil.i("获取状态栏高度 ：" + getStatusBarHeight());
		// Sizes the header spacer to the status bar height minus 10 px, for example 75 gives 65;
		// before API 19 it is a fixed 10 px.
		layoutParams.height = getStatusBarHeight() - 10;
		if (Integer.parseInt(Build.VERSION.SDK) < 19) {
			layoutParams.height = 10;
		}
		mRelativeLayout.setLayoutParams(layoutParams);
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.e("dev", "onTextChanged-----" + mEditText.getText());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.e("dev", "beforeTextChanged-----" + mEditText.getText());
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e("dev", "afterTextChanged-----" + mEditText.getText());
				// An empty box hides the results; blank text, including only spaces, also turns
				// pulling off, and anything else allows both directions.
				if (mEditText.getText().toString().equals("")
						|| mEditText.getText() == null) {
					resultList.setVisibility(view.GONE);
				}

				if (mEditText.getText().toString().trim().equals("")) {
					resultList.setMode(Mode.DISABLED);

				} else {

					resultList.setMode(Mode.BOTH);
				}

			}
		});

		Util.setViewState(mTitle, false);
		Util.setViewState(right_image, false);
		Util.setViewState(mEditText, true);
		Util.setViewState(right_text, true);
		right_text.setText("取消");

		// A keyword handed over by the activity pre-fills the search box.
		Intent intent = getActivity().getIntent();
		notfound = intent.getStringExtra("error");
		resultLists();

		autoCompleteTextView = mEditText = (AutoCompleteTextView) view
				.findViewById(R.id.show_lesson_EditText);

		Log.i("", "notfound==" + notfound);
		if (notfound != null) {

			autoCompleteTextView.setText(notfound);

		}

		// A loading dialog that can't be dismissed by the user; page-1 replies show it and close
		// it after one second.
		dialog = MyProgressDialog.createLoadingDialog(getActivity(), "");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		right_text = (TextView) view.findViewById(R.id.show_lesson_right_text);
		right_text.setVisibility(View.GONE);

		mEditText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) mEditText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);

					// Hides the keyboard through the focused window's token before searching;
					// returning true consumes only the search action.
					imm.hideSoftInputFromWindow(getActivity()
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					search();
					return true;
				}
				return false;
			}
		});

		httpUtils = new HttpUtils();

		list = (ListView) view.findViewById(R.id.search_listView);

		inflater = getActivity().getLayoutInflater();
		// The footer row under the history list opens the clear-history confirmation.
		View views = inflater.inflate(R.layout.footview, null);
		list.addFooterView(views);

		mLinearLayout = (LinearLayout) view
				.findViewById(R.id.search_LinearLayout);
		mytx = (TextView) view.findViewById(R.id.text);

		text_view1 = (TextView) view.findViewById(R.id.text_view1);
		text_view2 = (TextView) view.findViewById(R.id.text_view2);
		text_view3 = (TextView) view.findViewById(R.id.text_view3);
		text_view4 = (TextView) view.findViewById(R.id.text_view4);

		save_history = CacheUtils.getString(getActivity(), "search", "");

		sp = getActivity().getSharedPreferences("jilu", Context.MODE_PRIVATE);
		edit = sp.edit();

		Log.i("", "+++++++++++>>>>>>>>>>>>>>>" + sp.getString("list", ""));

		histroy = sp.getString("list", "");
		// The stored string normally ends with a comma, so "a,b," plus "c" becomes "a,b,c" and is
		// committed at once.
		if (notfound != null) {

			histroy = histroy + notfound;
			edit.putString("list", histroy);
			edit.commit();
		}
		// Splitting "a,b," yields [a,b] because String.split drops trailing empty strings.
		historys = histroy.split(",");

		for (int i = 0; i < historys.length; i++) {
			str.add(historys[i]);
		}

		// An empty stored value splits to [""], so str is emptied rather than holding one blank
		// entry.
		if (str.contains("")) {
			str.clear();
		}

		mArrayAdapter = new ArrayAdapter<String>(this.getActivity(),
				R.layout.text_item, R.id.text1, str);

		list.setAdapter(mArrayAdapter);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				itemclick = arg2;
				String item = ((TextView) arg1).getText().toString();
				// Moving the tapped entry to the end of str places it first in the reversed order
				// that the reply callback saves and shows.
				str.remove(item);
				str.add(item);
				for (int i = 0; i < str.size(); i++) {
					Log.i("", "++++++++++++++++++" + str.get(i));
				}
				mEditText.setText(item);

				Log.i("", "item=" + item);

				skipHistory = false;
				searchText = item;
				getdata(item);

			}
		});
		right_text.setOnClickListener(this);
		text_view1.setOnClickListener(this);
		text_view2.setOnClickListener(this);
		text_view3.setOnClickListener(this);
		text_view4.setOnClickListener(this);

		views.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialog();
			}
		});

	}

	public void showDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage("确定要清空?");
		builder.setTitle("提示");
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}

				});

		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						// Confirming empties str, commits an empty "jilu" file and puts an empty
						// adapter on the list.
						if (str != null) {

							str.clear();
						}
						// SharedPreferences.Editor.clear removes every key in "jilu", not just
						// "list".
						edit.clear();
						edit.commit();

						Log.i("", "itemsss=" + historys.length);
						histroy = "";

						mArrayAdapter = new ArrayAdapter<String>(
								getActivity(), R.layout.text_item,
								R.id.text1, new String[0]);
						list.setAdapter(mArrayAdapter);
					}
				});

		builder.create().show();
	}

	@Override
	protected void initOther() {
		super.initOther();
		NetWork netWork = new NetWork();
		String url = "http://203.0.113.10:8089/xxgz/api/course/toSearchCourse";
		netWork.getHotSearchInfo(url);
		netWork.setOnInitHotSearchBeanCompleteListener(new OnInitHotSearchBeanCompleteListener() {
			@Override
			public void getHotSearch(HotSearchBean hotSearchBean) {
				// The tags are filled only when at least four terms arrive; otherwise they keep
				// their current text.
				if (hotSearchBean != null && hotSearchBean.hotlist != null && hotSearchBean.hotlist.size() >= 4) {
					LogUtil.i(hotSearchBean.toString());
					hotlist = hotSearchBean.hotlist;
					text_view1.setText(hotlist.get(0));
					text_view2.setText(hotlist.get(1));
					text_view3.setText(hotlist.get(2));
					text_view4.setText(hotlist.get(3));
				}

			}
		});

	}

	/**
	 * Starts a search request for keyword at the current pageno with page size "10"; all screen
	 * changes happen in the reply callback registered here.
	 */
	public void getdata(String keyword) {
		NetWork netWork = new NetWork(
				"http://203.0.113.10:8089/xxgz/api/course/searchCourse?queryString",
				keyword, "" + pageno, "10", 1);

		Log.e("dev",
				"http://203.0.113.10:8089/xxgz/api/course/searchCourse?queryString="
						+ keyword + "&pageNumber=" + pageno + "&pageSize=6");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {

			@Override
			public void getFilterCourse(List<FilterCourses> courses) {
				// On page 1 a non-null course is cleared rather than replaced; other replies are
				// stored as given.
				if (pageno == 1 && course != null) {
					course = null;
				} else {
					course = courses;
				}

				if (skipHistory) {
					return;
				}

				Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

				Log.i("", "histroy=" + str.size());

				// Keep the history short and persist it newest first
				List<String> str_reverse = new ArrayList<String>();
				// Only one entry is dropped per reply, so nine entries become eight by losing the
				// one at index 0.
				if (str.size() > 8) {
					str.remove(0);
				}
				histroy = "";
				// Walks str from the end, so str [a,b,c] is shown as [c,b,a] and saved as
				// "c,b,a,".
				for (int i = str.size(); i > 0; i--) {

					Log.i("", "i=" + i);

					str_reverse.add(str.get(i - 1));

					histroy = histroy + str.get(i - 1) + ",";

				}

				// An empty history leaves the stored value untouched.
				if (histroy.length() > 0) {
					edit.putString("list", histroy);
					edit.commit();
				}

				mArrayAdapter = new ArrayAdapter<String>(getActivity(),
						R.layout.text_item, R.id.text1, str_reverse);

				list.setAdapter(mArrayAdapter);

				if (courses != null) {


					// Page 1 replaces the accumulated results and later pages append; the three
					// branches reduce to that.
					if (pageno == 1 && cours.size() > 0) {
						cours.clear();
						cours.addAll(courses);

					} else if (pageno != 1) {
						cours.addAll(courses);

					} else if (pageno == 1 && cours.size() == 0) {

						cours.addAll(courses);
					}

					// Showing results hides the history list and the text view mytx, and turns
					// pulling on in both directions.
					list.setVisibility(view.GONE);
					mytx.setVisibility(view.GONE);
					resultList.setVisibility(view.VISIBLE);
					resultList.setMode(Mode.BOTH);

					// Only page 1 builds a new adapter; later pages are shown when FinishRefresh
					// calls notifyDataSetInvalidated on sa.
					if (pageno == 1) {

						dialog.show();
						sa = new ListAdapter(getActivity(), cours);

						resultList.getRefreshableView()
								.setAdapter(sa);
						resultList.setAdapter(sa);
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {

								dialog.dismiss();
							}
						}, 1000);

					}

				} else {

					Log.i("", "hahahahahhaha=" + pageno);
					// A null reply to a typed or tapped page-1 search brings back the history list
					// and mytx and toasts in the centre.
					if (pageno == 1 && down == false) {

						list.setVisibility(view.VISIBLE);
						resultList.setVisibility(view.GONE);
						mytx.setVisibility(view.VISIBLE);

						Toast toast = Toast.makeText(getActivity(),
								"未查到与关键字相关的记录", 0);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					}

				}
				// Reset after each reply so the next non-refresh search can show the not-found
				// toast.
				down = false;
				// Page 1 refreshes are ended by the 500 ms post in the pull-down handler instead.
				if (pageno != 1) {
					new FinishRefresh().execute();
				}

			}
		});

		// Clearing the box runs the text watcher, which hides the result list and turns pulling
		// off; the reply callback shows the list and turns pulling on when courses arrive.
		mEditText.setText("");
	}

	/**
	 * Searches the box text from page 1 after adding it to history; blank text only shows a prompt
	 * toast.
	 */
	public void search() {

		skipHistory = false;
		pageno = 1;
		searchText = mEditText.getText().toString();

		// Same placeholder step as the tag taps: the text is appended to str only when not already
		// present.
		str.add("");
		for (int i = 0; i < str.size(); i++) {

			if (!str.contains(searchText)) {
				Log.i("",
						"===+++++++++++++==========" + (histroy));
				str.add(searchText);
				str.remove("");
			}
			if (str.contains("")) {
				str.remove("");
			}
		}
		Log.i("", "searchText:" + searchText);
		// trim makes text of only spaces count as empty, so no request is sent for it.
		if (searchText.trim().equals("") || searchText == null) {
			Toast.makeText(getActivity(), "请输入关键词", Toast.LENGTH_SHORT).show();
		} else {
			getdata(searchText);
			mEditText.clearFocus();

		}

	}

	public void setGetEdit(GetEdit edit) {
		this.edits = edit;
	}

	public interface GetEdit {
		void edits(String edit);
	}

	/**
	 * Its background step does nothing, so executing it only queues onPostExecute onto the main
	 * thread to end the refresh.
	 */
	private class FinishRefresh extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// With page data it invalidates sa so appended rows appear; with none it just ends the
			// refresh and, past page 1, shows a "no more data" toast.
			if (course != null) {
				Log.i("", "pageno=" + pageno);
				sa.notifyDataSetInvalidated();
				resultList.onRefreshComplete();

			} else {
				resultList.onRefreshComplete();
				if (pageno != 1) {

					Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();

				}
			}
		}

	}


}
