/*
 * Shows course search results for the query in the starting intent's "query" extra, in a
 * pull-to-refresh list paged ten results at a time. initData builds a paged request from that
 * extra and pageno; its listener replaces the list for page 1 and appends for later pages. Pulling
 * up increments pageno and calls initData again, and the keyboard's search action rewrites the
 * extra and restarts at page 1. The goback label doubles as a mode switch: as cancel it closes the
 * screen, and as search it runs a fresh page-1 query that, when nothing is found, hands the text
 * to SearchActivity and closes. Tapping a row opens one of two course screens, chosen by the row's
 * lesson types.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.adapter.ListAdapter;
import com.welrarex.bean.FilterCourses;
import com.welrarex.inteface.OnInitFilterCourseListener;
import com.welrarex.net.NetWork;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.util.CacheUtils;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchResultActivity extends Activity implements View.OnClickListener {

	SharedPreferences.Editor editor;
	private NetWork netWork;
	private AutoCompleteTextView edit;
	private TextView goback;
	/**
	 * Starts at 0 and becomes 1 the first time the edit text matches the original query after a
	 * text change; only when it is 1 can a later edit switch the goback label to search.
	 */
	private int what;
	private PullToRefreshListView resultList;
	/**
	 * Backing list of the adapter: replaced when page 1 arrives and appended to for later pages,
	 * so sa must wrap the current course instance for notifyDataSetChanged to show appended rows.
	 */
	private List<FilterCourses> course = new ArrayList<FilterCourses>();
	private ListAdapter sa;
	/**
	 * Set to true by a pull-down and to false by a pull-up.
	 */
	private boolean up = false;
	private Date data = new Date();
	private long nowtime = data.getTime();
	SharedPreferences sp;
	private String searchText = new String();
	// 当前页数
	private int pageno = 1;
	/**
	 * Set only by the search-button path in onClick, where it points at the same list as course.
	 */
	public List<FilterCourses> courses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		what = 0;
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		sp = getSharedPreferences("error", MODE_PRIVATE);
		setContentView(R.layout.search_result);

		PgyCrashManager.register(this);
		PgyFeedbackShakeManager.setShakingThreshold(1000);

		editor = sp.edit();

		// initView must run first, because initData writes into edit and its callback sets the
		// adapter on resultList.
		initView();
		initData();
		goback.setOnClickListener(this);

		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position is shifted by one to index course. The row's lesson types
				// are checked in order: the first visual or rich-media type opens the
				// visualization screen and stops the loop, and only if none matches does the last
				// index open the weekly lesson screen.
				for (int i = 0; i < course.get(position - 1).getLessontype().size(); i++) {
					boolean flag;
					flag = true;
					// flag is false only on the last lesson type, which makes it the fallback
					// case.
					if (i == course.get(position - 1).getLessontype().size() - 1) {
						flag = false;
					} else {
						flag = true;
					}
					// The visualization screen gets the course id from the lesson, plus the base
					// URL and name as "uri" and "title"; the break keeps later types from starting
					// a second screen.
					if (course.get(position - 1).getLessontype().get(i)
							.equals("可视化")
							|| course.get(position - 1).getLessontype().get(i)
									.equals("富媒体")) {
						Intent intent = new Intent(SearchResultActivity.this,
								VisualizationCourseActivity.class);

						Bundle bundle = new Bundle();

						bundle.putInt("id", course.get(position - 1)
								.getCourseLesson().getCourse_id());
						bundle.putString("uri",
								course.get(position - 1).getCourseBase().getUrl());
						bundle.putString("title",
								course.get(position - 1).getCourseBase().getName());
						intent.putExtras(bundle);

						startActivity(intent);
						break;
					} else if (flag == false) {
						Intent intent = new Intent(getApplicationContext(),
								WeeklyOneLessonActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("id", course.get(position - 1)
								.getCourseBase().getId());
						bundle.putString("uri",
								course.get(position - 1).getCourseBase().getUrl());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// 每次启动 activity 都注册下
			PgyFeedbackShakeManager.unregister();
			PgyFeedbackShakeManager.register(SearchResultActivity.this);
			// 这里设置的是dialog的标题颜色
			PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
		} catch (Exception e) {
		}
	}

	/**
	 * 数据加载
	 */
	private void initData() {
		edit.getText().toString();

		Log.i("", "<<<<<<<<<<<<<<>>>>>>>>>>>>>>>>>>>"
				+ getIntent().getStringExtra("query"));
		// Setting the text fires the TextWatcher: on the first call the text equals the query and
		// what is 0, so the label becomes cancel and what becomes 1.
		edit.setText(getIntent().getStringExtra("query"));
		// The query and page are concatenated into the second argument; for query "java" on page 2
		// it becomes "=java&pageNumber=2&pageSize=10".
		netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/course/searchCourse?queryString", "="
				+ getIntent().getStringExtra("query") + "&pageNumber="
				+ pageno + "&pageSize=10");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {

			@Override
			public void getFilterCourse(List<FilterCourses> s) {

				// A null result shows a no-more-data toast and leaves the current list untouched.
				if (s != null) {
					// Only page 1 replaces the list and creates a new adapter. A later page's
					// result is appended to the shown list.
					if (pageno == 1) {

						course = s;
						sa = new ListAdapter(SearchResultActivity.this, course);
						resultList.setAdapter(sa);
					} else {
						// Appending relies on sa having been created when page 1 arrived.
						course.addAll(s);
						sa.notifyDataSetChanged();
					}

				} else {
					Toast.makeText(SearchResultActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
				}

			}
		});


	}


	private void initView() {
		edit = (AutoCompleteTextView) findViewById(R.id.show_search_EditText);
		goback = (TextView) findViewById(R.id.show_return_text);

		resultList = (PullToRefreshListView) findViewById(R.id.search_result_list1);
		// 设置PullToRefresh支持上拉和下拉
		resultList.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置上拉和下拉监听器
		resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			// 获取当前系统时间
			String str = Util.getCurrentTime();

			@Override
			public void onPullDownToRefresh(PullToRefreshBase r) {
				// 设置下拉刷新的标签属性
				r.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				// 设置下拉的标签属性
				r.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				// 设置释放时标签属性
				r.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				// 设置最后更新时间属性
				r.getLoadingLayoutProxy().setLastUpdatedLabel(
						"最后更新时间:" + str);
				// A pull-down reloads no data; it only marks the direction and lets FinishRefresh
				// end the refresh indicator.
				up = true;
				new FinishRefresh().execute();
			}

			// 上拉
			@Override
			public void onPullUpToRefresh(PullToRefreshBase r) {
				// 设置上拉刷新的标签属性
				r.getLoadingLayoutProxy().setRefreshingLabel("正在加载");

				// 设置上拉刷新的标签属性
				r.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				// 设置释放时标签属性
				r.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				// 设置最后更新时间属性
				r.getLoadingLayoutProxy().setLastUpdatedLabel(
						"最后更新时间:" + str);

				new FinishRefresh().execute();
				up = false;
				// Advances to the next page before requesting it: the first pull-up asks for page
				// 2, and since pageno is not 1, the result is appended.
				pageno++;
				initData();
			}

		});

		// 文本改变监听器
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i("onTextChanged", "onTextChanged");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				Log.i("onTextChanged", "beforeTextChanged");
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 文本改变后的操作
				Log.i("onTextChanged", "afterTextChanged");
				// Empty text always shows cancel. Trace: the query "java" is loaded (cancel, what
				// 1); typing "javas" switches to search; going back to "java" keeps search,
				// because the cancel branch requires what == 0.
				if (edit.getText().toString().equals("")) {
					goback.setText("取消");
				} else {
					if (edit.getText()
							.toString()
							.equals(getIntent().getStringExtra("query"))
							&& what == 0) {
						if (what == 0) {
							goback.setText("取消");
							what = 1;
						}
					} else {
						if (what == 1) {
							goback.setText("搜索");
						}
					}
				}
			}
		});

		// 键盘监听
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean b = false;
				// Only the keyboard's search action is handled; any other action returns false, so
				// default handling goes on.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					b = true;
					InputMethodManager imm = (InputMethodManager) edit
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					searchText = edit.getText().toString();
					// Empty input returns false, leaving the event unconsumed, and sends no
					// request.
					if (TextUtils.isEmpty(searchText)) {
						Toast.makeText(getApplication(), "请输入讲师、课程等关键字",
								Toast.LENGTH_SHORT).show();
						b = false;
					} else {
						CacheUtils.putString(getApplication(), "searchText",
								searchText);
						// Writing the new text into the intent makes initData and the TextWatcher
						// compare against it, and resetting pageno makes the result replace the
						// list rather than extend it.
						getIntent().putExtra("query", searchText);
						pageno = 1;
						initData();
					}

				}
				return b;
			}
		});

		goback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_return_text:
			// The label text chooses the action: cancel closes the screen, and any other label
			// runs a new search.
			if (goback.getText().toString().equals("取消")) {
				Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>asd");

				finish();
			} else {
				Log.i(">>>>>>><><><<<<<<<<<<", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				pageno = 1;
				// The five-argument constructor takes the page and size as strings; its callback
				// always replaces the list, whatever the page.
				netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/course/searchCourse?queryString",
						edit.getText().toString(), pageno + "", "10", 1);

				netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {

					@Override
					public void getFilterCourse(List<FilterCourses> s) {

						if (s != null) {
							course = s;
							// On success, course and courses point at the same result list, and
							// the list is made visible again.
							courses = s;
							sa = new ListAdapter(SearchResultActivity.this,
									course);
							resultList.setVisibility(View.VISIBLE);
							resultList.setAdapter(sa);
						} else if (s == null) {
							// A duration of 0 is Toast.LENGTH_SHORT.
							Toast toast = Toast.makeText(
									SearchResultActivity.this, "未查到与关键字相关的记录", 0);
							sa = null;
							// The failed text is kept under "errors" in the "error" preferences;
							// commit writes it synchronously before the screen changes.
							editor.putString("errors", edit.getText()
									.toString());
							editor.commit();
							resultList.setVisibility(View.GONE);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

							// The failed text goes to SearchActivity as the "error" extra, and
							// this screen finishes.
							Intent intent = new Intent(
									SearchResultActivity.this,
									SearchActivity.class);

							Log.i("", "edit.getText().toString()="
									+ edit.getText().toString());
							intent.putExtra("error", edit.getText().toString());
							startActivity(intent);
							finish();
						}
					}
				});



			}
			break;
		}

	}

	// 下拉上拉刷新需要用到的类
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		/**
		 * Runs on the UI thread after the empty background step, so onRefreshComplete is called
		 * after the pull callback that started the task has returned.
		 */
		@Override
		protected void onPostExecute(Void result) {

			if (up = true) {
				resultList.onRefreshComplete();
			} else {
				for (int i = 0; i < courses.size(); i++) {
					course.add(courses.get(i));
					sa.notifyDataSetChanged();
				}
				resultList.onRefreshComplete();
			}

		}
	}


}
