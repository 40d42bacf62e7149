/*
 * Shows the logged-in student's collected articles as a paged list loaded as JSON from a server,
 * with an edit mode for selecting rows and deleting them. onCreateView reads studentId, inflates
 * the layout, then runs initView, initData and initListener in that order, since the listeners use
 * the views and the adapter that the first two create. Network callbacks change mData and post
 * UPDATE_LIKE or UPDATE_EDIT to mHandle, which redraws the list. In edit mode, checkbox callbacks
 * set up by ischeck fill deleteCourseIds, deletePositions and positions; the delete dialog uses
 * them to remove rows locally and send the ids to the server. Pulling up from the end of the list
 * raises pageNumber and appends the next page through GetDataTask.
 */
package com.welrarex.sxln.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrarex.activity.HomePage;
import com.welrarex.sxln.activity.ArticleDetailActivity;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.sxln.adapter.ArticleCollectAdapter;
import com.welrarex.sxln.bean.CollectBean;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ArticleCollectFragment extends Fragment implements View.OnClickListener {
	public TextView mEditTv;
	public LinearLayout mBottom_LL;
	public Button Delete, SelectAll;

	public PullToRefreshListView mListView;
	public ArticleCollectAdapter adapter;
	/**
	 * Selected row indexes are stored as decimal strings, so index 3 is kept as "3". Unchecking
	 * removes the entry by string equality.
	 */
	private List<String> positions = new ArrayList<>();
	private HashSet<Integer> deleteCourseIds = new HashSet<Integer>();// 要删除的资讯id集合
	private HashSet<Integer> deletePositions = new HashSet<Integer>();// 要删除的位置集合

	/**
	 * Set after select-all has rebuilt courseIds. While it is true, later single checks don't
	 * append their id to courseIds again.
	 */
	private boolean isAll = false;
	/**
	 * A comma-terminated id list; ids 5 and 9 give "5,9,".
	 */
	private String courseIds = "";
	/**
	 * A 1-based page number, requested with pageSize=10. Both getData and GetDataTask read it.
	 */
	public int pageNumber = 1;
	public View view;
	public ArrayList<CollectBean.DataEntity.ArticleListEntity> mData = new ArrayList<>();
	// 定义message中传递的参数
	public static final int UPDATE_LIKE = 0;
	public static final int UPDATE_EDIT = 1;
	/**
	 * Created by uiHandler during initData. sendMsg called before that point would throw
	 * NullPointerException, because the field is still null.
	 */
	public Handler mHandle;
	private int studentId;
	/**
	 * The no-argument Handler binds to the looper of the calling thread, here the main thread from
	 * onCreateView. That lets the network callbacks hand off UI updates. UPDATE_LIKE redraws the
	 * list and hides it when it is empty; UPDATE_EDIT restores the edit label.
	 */
	public void uiHandler() {
		mHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_LIKE:
					adapter.notifyDataSetChanged();
					if (adapter.getCount() == 0) {
						mListView.setVisibility(View.GONE);
					}
					break;
				case UPDATE_EDIT:
					mEditTv.setText("编辑");
					break;
				}
			}
		};
	}

	/**
	 * Each call builds a fresh Message that carries only the what code.
	 */
	void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		mHandle.sendMessage(msg);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Falls back to -1 when nothing is stored under "Login", and that value is sent as
		// studentId unchanged.
		studentId = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("studentId", -1);
		view = inflater.inflate(R.layout.fragment_collect, container, false);
		initView();
		initData();
		initListener();
		return view;
	}
	/**
	 * mEditTv is looked up in the host activity's layout, not in this fragment's view, so the edit
	 * toggle lives outside the fragment.
	 */
	private void initView() {
		// 获取编辑按钮
		mEditTv = (TextView) getActivity().findViewById(R.id.collect_edit);
		// 获取底部布局
		mBottom_LL = (LinearLayout) view.findViewById(R.id.down_load_bottom_LinearLayout);
		SelectAll = (Button) view.findViewById(R.id.down_load_selectAll);
		Delete = (Button) view.findViewById(R.id.down_load_delecte);

		mListView = (PullToRefreshListView) view.findViewById(R.id.sec_lv);
		// Only pull-from-end is enabled, so the gesture always means "load the next page" and
		// never reloads from the top.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载...");
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Raised before the task starts so that GetDataTask requests the following page.
				// The task's failure callback lowers it again.
				pageNumber++;
				new GetDataTask().execute();
			}
		});
	}
	private void initListener() {
		mEditTv.setOnClickListener(this);
		SelectAll.setOnClickListener(this);
		Delete.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A visible bottom bar means edit mode, so a tap toggles that row's entry in the
				// adapter's selection map instead of opening the article. If reading the entry
				// throws, flag stays false and the row becomes selected.
				if (mBottom_LL.getVisibility() == View.VISIBLE) {
					// 管理状态下点击才会改变checkBox的状态
					isAll = false;
					boolean flag = false;
					try {
						flag = adapter.getIsSelects().get(position-1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (flag) {
						adapter.getIsSelects().put(position-1, false);
					} else {
						adapter.getIsSelects().put(position-1, true);
					}
					ischeck();
					adapter.notifyDataSetChanged();
				}else {
					int p = 0;
					// Positions 0 and 1 both map to mData index 0; position 5 maps to index 4.
					if (position > 1) {
						p = position - 1;
					}
					CollectBean.DataEntity.ArticleListEntity articleListEntity = mData.get(p);
					ArticleDetailActivity.actionStart(getActivity(), articleListEntity.getId(),articleListEntity.getCategory_id(),"我的收藏");
				}

			}
		});

	}
	private void initData() {
		uiHandler();
		adapter = new ArticleCollectAdapter(getActivity(), mData);
		mListView.setAdapter(adapter);
		getData();
	}
	/**
	 * Replaces mData with the list for the current pageNumber. The 1000 ms cache expiry lets a
	 * repeated identical URL reuse a recent response.
	 */
	public void getData(){
		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(1000);
		Log.e("xjh","http://203.0.113.10:8089/xxgz/api/courseStudent/collectionCourse?" +
				"pageNumber="+pageNumber+"&pageSize=10&studentId="+studentId+"&type=2");
		utils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/courseStudent/collectionCourse?" +
				"pageNumber="+pageNumber+"&pageSize=10&studentId="+studentId+"&type=2", new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				CollectBean articleCollectBean = gson.fromJson(responseInfo.result, CollectBean.class);
				// Clearing first means a null article list leaves mData empty, and the UPDATE_LIKE
				// that follows then hides the list.
				mData.clear();
				if (articleCollectBean.getData().getArticleList() != null) {
					mData.addAll(articleCollectBean.getData().getArticleList());
				}
				sendMsg(UPDATE_LIKE);
			}
		});
	}
	/**
	 * 按钮点击状态，全选，删除，编辑
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.down_load_selectAll:
			// 全选操作
			if (adapter != null && adapter.getIsEdit()) {
				// This branch runs when some rows have no selection entry or some entries are
				// false. It selects every row and rebuilds courseIds from all of mData, so ids 5
				// and 9 give "5,9,". Otherwise, when every row is already selected, it clears the
				// selection.
				if (adapter.getIsSelects().size() < adapter.getCount() || adapter.getIsSelects().size() > adapter.getCheckNum()) {
					adapter.setSelectAllState();
					if (courseIds.length() > 0) {
						courseIds = "";
					}
					isAll = true;
					for (int i = 0; i < mData.size(); i++) {
						courseIds += mData.get(i).getId() + ",";
					}
				} else if (adapter.getIsSelects().size() == adapter.getCheckNum() || adapter.getIsSelects().size() == positions.size()) {
					Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>");
					adapter.setSelectNoThingState();
				}
				ischeck();
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.down_load_delecte:
			LogUtil.i("删除的id集合   deletePositions=" + deleteCourseIds.toString());
			if (adapter != null) {
				// deleteCourseIds is filled only by the checkbox callbacks in ischeck. When it is
				// empty the method shows a toast and returns early, which also skips the
				// refreshState call at the end.
				if (deleteCourseIds.size() == 0) {// 如果没有选择
					Toast.makeText(getActivity(), "请选择要删除的资讯", Toast.LENGTH_LONG).show();
					return;
				} else {
					CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
					builder.setMessage("确定要删除收藏资讯么？");
					builder.setTitle("提示");
					// This button leaves edit mode without deleting: it clears all three selection
					// sets, restores the adapter, and shows the activity's footer again.
					builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							mEditTv.setText("编辑");
							mBottom_LL.setVisibility(View.GONE);
							adapter.setSelectNoEdit();
							deleteCourseIds.clear();
							deletePositions.clear();
							positions.clear();
							refreshState();
							if (getActivity() instanceof HomepageSxln) {
								HomepageSxln.footview.setVisibility(View.VISIBLE);
							}else if(getActivity() instanceof HomePage){
								HomePage.footview.setVisibility(View.VISIBLE);
							}
						}
					});
					builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (getActivity() instanceof HomepageSxln) {
								HomepageSxln.footview.setVisibility(View.VISIBLE);
							}else if(getActivity() instanceof HomePage){
								HomePage.footview.setVisibility(View.VISIBLE);
							}
							dialog.dismiss();
							// Joins the ids with a trailing comma, which deletecollection trims.
							// HashSet iteration gives no fixed id order.
							String deleteIdsCache = "";
							Iterator<Integer> iterator = deleteCourseIds.iterator();
							while (iterator.hasNext()) {
								Integer deleteId = iterator.next();
								deleteIdsCache = deleteIdsCache + deleteId + ",";
							}
							deleteCourseIds.clear();
							refreshDeleteState();
							// The entries are collected by position before removeAll runs, so
							// removing one row can't shift the indexes of the others. For
							// positions "1" and "3", mData[1] and mData[3] are both picked before
							// either is removed.
							List<CollectBean.DataEntity.ArticleListEntity> cours2 = new ArrayList<CollectBean.DataEntity.ArticleListEntity>();
							for (int i = 0; i < positions.size(); i++) {
								cours2.add(mData.get(Integer.parseInt(positions.get(i))));
							}
							mData.removeAll(cours2);
							positions.clear();
							deletecollection(deleteIdsCache);
							// A new adapter is built from the trimmed mData, which drops the old
							// adapter's selection map entirely.
							adapter = new ArticleCollectAdapter(getActivity(), mData);
							mListView.setAdapter(adapter);
							if (adapter.getCount() == 0) {
								mListView.setVisibility(View.GONE);
							}
						}
					});

					builder.create().show();
				}
			}
			break;

		case R.id.collect_edit:
			// 编辑-取消
			if (mEditTv.getText().equals("编辑")) {
				if (getActivity() instanceof HomepageSxln) {
					HomepageSxln.footview.setVisibility(View.GONE);
				}else if(getActivity() instanceof HomePage){
					HomePage.footview.setVisibility(View.GONE);

				}
				isAll = false;
				mBottom_LL.setVisibility(View.VISIBLE);
				SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
				SelectAll.setText("全选");
				Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
				Delete.setText("删除");
				mEditTv.setText("取消");
				if (adapter != null) {
					adapter.setIsEdit(true);
				}
			} else {
				if (getActivity() instanceof HomepageSxln) {
					HomepageSxln.footview.setVisibility(View.VISIBLE);
				}else if(getActivity() instanceof HomePage){
					HomePage.footview.setVisibility(View.VISIBLE);
				}
				mEditTv.setText("编辑");
				mBottom_LL.setVisibility(View.GONE);
				if (adapter != null) {
					adapter.setSelectNoEdit();
				}
				deleteCourseIds.clear();
				deletePositions.clear();
				positions.clear();
			}
			adapter.notifyDataSetChanged();
			break;
		}
		// Runs after every click except the early return for an empty delete, so both buttons
		// always match the adapter's check count.
		refreshState();
	}

	//选中checkbox
	public void ischeck() {
		// Each call replaces the adapter's listener. The position it receives is used directly as
		// an index into mData and into the selection map.
		adapter.setChecklistener(new ArticleCollectAdapter.Checklistener() {
			@Override
			public void onCheckClick(CompoundButton buttonView, boolean isChecked, int position) {
				adapter.getIsSelects().put(position, isChecked);
				if (isChecked) {
					deleteCourseIds.add(mData.get(position).getId());
					deletePositions.add(position);
					positions.add(position + "");
					if (!isAll) {
						courseIds += mData.get(position).getId() + ",";
					}
					Log.e("xjh","refreshSelectAllState: checknum"+adapter.getCheckNum() + "---count:"+adapter.getCount());
					if (adapter.getCheckNum() == adapter.getCount()-1) {
						SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
						SelectAll.setText("取消全选");
					}
					// The Delete label shows the adapter's own count of rows to delete, not the
					// size of the fragment's sets.
					Delete.setBackgroundResource(R.drawable.round_bg_red_style);
					Delete.setText("删除(" + adapter.getDeleteNums() + ")");
				} else {
					deleteCourseIds.remove(mData.get(position).getId());
					deletePositions.remove(position);
					positions.remove(position + "");
					isAll = false;
					courseIds = courseIds.replace(mData.get(position).getId() + ",", "");
					if (positions.size() == 0) {
						Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
						Delete.setText("删除");
					} else {
						Delete.setText("删除(" + adapter.getDeleteNums() + ")");
					}if (adapter.getIsSelects().size() != positions.size()) {
						SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
						SelectAll.setText("全选");
					}
				}

			}
		});
	}

	//点击删除发送请求
	public void deletecollection(String courseIds) {
		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(1000);
		Log.e("xjh","http://203.0.113.10:8089/xxgz/api/courseStudent/delCollection?" +
				"ids="+courseIds.substring(0,courseIds.length()-1)+"&studentId="+studentId+"&type=2");
		utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8089/xxgz/api/courseStudent/delCollection?" +
				"ids="+courseIds.substring(0,courseIds.length()-1)+"&studentId="+studentId+"&type=2", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Success leaves edit mode and restores the edit label through the handler.
				// Failure does nothing, and the rows already removed locally stay removed.
				sendMsg(UPDATE_EDIT);
				mBottom_LL.setVisibility(View.GONE);
				adapter.setIsEdit(false);
				// getActivity returns null once the fragment is detached, so the toast is skipped
				// then.
				if (getActivity() != null) Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * 设置按钮状态
	 */
	private void refreshState() {
		refreshSelectAllState();
		refreshDeleteState();
		if (adapter != null) {
			if (adapter.getCount() == 0) {
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Delete turns red as soon as any row is checked; the count text is left as ischeck set it.
	 */
	private void refreshDeleteState() {
		if (adapter != null) {
			if (adapter.getCheckNum() > 0) {
				Delete.setBackgroundResource(R.drawable.round_bg_red_style);
			} else {
				Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
				Delete.setText("删除");
			}
		}
	}
	/**
	 * On an empty list both counts are 0, so the button shows the cancel-select-all label.
	 */
	private void refreshSelectAllState() {
		if (adapter != null) {
			if (adapter.getCheckNum() == adapter.getCount()) {
				SelectAll.setText("取消全选");
				SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
			} else {
				SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
				SelectAll.setText("全选");
			}
		}
	}


	/**
	 * 根据解析获取的json建立实体类，存入mData中，刷新适配器
	 */
	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<CollectBean.DataEntity.ArticleListEntity>> {
		@Override
		protected ArrayList<CollectBean.DataEntity.ArticleListEntity> doInBackground(Void... params) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {

			}
			//从服务器中获取JSON数据
			HttpUtils utils = new HttpUtils();
			utils.configCurrentHttpCacheExpiry(1000);
			utils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/courseStudent/collectionCourse?" +
					"pageNumber="+pageNumber+"&pageSize=10&studentId="+studentId+"&type=2", new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					pageNumber--;
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Gson gson = new Gson();
					CollectBean articleCollectBean = gson.fromJson(responseInfo.result, CollectBean.class);
					// A null or empty page shows a toast without lowering pageNumber, so the next
					// pull asks for the page after it.
					if (articleCollectBean.getData().getArticleList()==null||articleCollectBean.getData().getArticleList().size()==0){
						Toast.makeText(getActivity(), "暂无更多内容", Toast.LENGTH_SHORT).show();
					}else {
						// Appends to mData, unlike getData, so earlier pages stay in the list.
						mData.addAll(articleCollectBean.getData().getArticleList());
						sendMsg(UPDATE_LIKE);
					}
				}
			});
			return mData;
		}
		@Override
		protected void onPostExecute(ArrayList<CollectBean.DataEntity.ArticleListEntity> result) {
			// Runs on the main thread, redraws the list and ends the pull-to-refresh spinner.
			sendMsg(UPDATE_LIKE);
			mListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
