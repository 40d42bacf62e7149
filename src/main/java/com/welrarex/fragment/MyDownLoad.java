/*
 * Lists videos that the download manager has finished, in pages of seven, above a status bar for
 * downloads still running that shows their speed once a second. It also offers an edit mode in
 * which courses can be selected and deleted both locally and through a server request. Finished
 * items flow from downloadManager.getDownLoadedInfoList() through getDataFromDataBase paging into
 * the shared cours list, and every adapter created here wraps that list. onResume resets to page
 * one, pull-up appends the next page, and a status broadcast rebuilds pages 1 through pageno.
 * Selection lives in the adapter's isSelects map and is mirrored in positions, deleteCourseIds and
 * courseids, so ischeck must be called again whenever a new adapter is created.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.DbException;
import com.squareup.picasso.Picasso;
import com.welrarex.activity.HomePage;
import com.welrarex.activity.MyDownActivity;
import com.welrarex.activity.MyDownDetailActivity;
import com.welrarex.adapter.MyDownLoadListAdapter;
import com.welrarex.bean.CollectionButton;
import com.welrarex.bean.DownloadInfo;
import com.welrarex.bean.FilterCourses;
import com.welrarex.inteface.OnInitCollectionButtonCompleteListener;
import com.welrarex.net.NetWork;
import com.welrarex.service.DownloadManager;
import com.welrarex.service.DownloadService;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 我的下载
 *
 */
@SuppressLint("ValidFragment")
public class MyDownLoad extends BaseFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	
	public  	                 CheckBox checkBox;
	/**
	 * Set to true by select-all, which has already written every loaded id into courseids, so
	 * while it is true checking a row appends nothing. Any uncheck clears it.
	 */
	private  					 boolean isall =false;
	/**
	 * Backing list shared with every adapter created here. Adapter positions index directly into
	 * it, and each page inside it is ordered newest first.
	 */
	private  					 List<DownloadInfo> cours =new ArrayList<DownloadInfo>();
	/**
	 * Indices of selected rows stored as strings. remove(position+"") relies on String equality
	 * and drops the first matching entry.
	 */
	private 					 List<String> positions =new ArrayList<String>();
	private 					 List<Integer> courseid =new ArrayList<Integer>();
	/**
	 * Ids of selected courses. The confirm-delete handler rebuilds this set from the adapter's
	 * selection before it is used.
	 */
	private 					 HashSet<Integer> deleteCourseIds= new HashSet<Integer>();
	private						 HashSet<Integer> deletePositions= new HashSet<Integer>();
	private 					 String URL;
	/**
	 * Comma-terminated list of selected course ids, for example "12,15,".
	 */
	private                      String courseids="";
	/**
	 * One-based page number. onResume resets it to 1, pull-up increments it, and the broadcast
	 * rebuild reloads pages 1 through this value.
	 */
	private                      int pageno=1;
	
	/**
	 * Set in setResource. Every list, status and delete path below reads from this manager.
	 */
	private DownloadManager downloadManager;
 
	//下载布局和显示每条下载信息的listview及布局
	public  RelativeLayout download_state;

	
	//适配器
	public  MyDownLoadListAdapter downloadListAdapter;
	/**
	 * The "Login" preferences. Studentid is read from them for the delete request and defaults to
	 * 0.
	 */
	private SharedPreferences sp;
	/**
	 * Registered in initReceiver and unregistered in onDestroy.
	 */
	private BroadcastReceiver downloadStatuesChangeReceiver;
	private IntentFilter filter2;
	/**
	 * Application context, which outlives the hosting activity, used to obtain the download
	 * manager.
	 */
	private Context mAppContext;
	
	/**
	 * The list argument is not stored, so this instance starts with an empty cours like the
	 * no-argument constructor.
	 */
	@SuppressLint("ValidFragment") public MyDownLoad(List<FilterCourses> cours) {
		
	}
	
	public MyDownLoad() {
		
	}

	@SuppressLint("ValidFragment") public MyDownLoad(String URL) {
		this.URL=URL;
	}
	
	public PullToRefreshListView listview;
	
	

	/**
	 * Resolves downloadManager along with returning the layout id. initView, the timer and
	 * onResume all dereference the manager, so it has to be set first.
	 */
	@Override
	protected int setResource() {
		mAppContext = getActivity().getApplicationContext();
		downloadManager = DownloadService.getDownloadManager(mAppContext);
		
		return  R.layout.mydownload;
	}
	
	public  Button SelectAll,Delete;
	public  LinearLayout mbottom_LL;

	/**
	 * Finds the views, configures pull-to-refresh, wires the click listeners, and then starts the
	 * speed timer, the status receiver and the edit-toggle listener.
	 */
	@SuppressLint("NewApi") @Override
	protected void initView() {
		super.initView();
		
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		checkBox=(CheckBox) view.findViewById(R.id.item_CheckBox);
		listview=(PullToRefreshListView)view.findViewById(R.id.collectionlist);
		
		//下载的状态
	    mDownloadRl = (RelativeLayout) view.findViewById(R.id.mydownload_download_state_RelativeLayout);
	    mDownloadIv = (ImageView) view.findViewById(R.id.item_iamge);
		mDownloadTitle = (TextView) view.findViewById(R.id.item_title);
		mDownloadProgress = (TextView) view.findViewById(R.id.item_progress_text);
		
		//没有下载视频的布局
		mNoCourseDownloadRl = (RelativeLayout) view.findViewById(R.id.mydownload_rl_null);
		
		// Removes the dividers from both the wrapper and the inner ListView. Mode.BOTH enables
		// pull-down as well as pull-up.
		listview.setDividerDrawable(null);	
		ListView ls = listview.getRefreshableView();
		ls.setDividerHeight(0);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			// Evaluated once, when this listener is created, so the "last updated" label shows
			// that moment rather than the time of each pull.
			String str=Util.getCurrentTime();

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				
				listview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				listview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+str);
				// Pull-down reloads no data here. FinishRefresh only closes the refresh indicator
				// after a trip through AsyncTask.
				new FinishRefresh().execute();
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+str);
				// The page number is advanced before loading. For example, going from 1 to 2 makes
				// the next call fetch items 7 to 13 of the downloaded list.
				pageno++;
				pullDownToRefreshListView();
				new FinishRefresh().execute();
				Log.i("==================", "pageno="+pageno);
				
			}
		});
		SelectAll=(Button)view.findViewById(R.id.down_load_selectAll);
		Delete=(Button)view.findViewById(R.id.down_load_delecte);
		mbottom_LL = (LinearLayout) view.findViewById(R.id.down_load_bottom_LinearLayout);
		
		//设置监听器
		SelectAll.setOnClickListener(this);
		Delete.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		listview.getRefreshableView().setOnItemLongClickListener(this);
		mDownloadRl.setOnClickListener(this);
		
		//开启定时器
		handler.postDelayed(runnable, DELYED);
	
		//初始化广播
		initReceiver();
		
		//初始化编辑按钮
		initListener();
	}

	/**
	 * Only a HomepageSxln host gets a listener here, and text is assigned only in that branch.
	 * onItemLongClick reads text only under the same instanceof check.
	 */
	private void initListener() {
		if (getActivity() instanceof HomepageSxln) {
			text = ((HomepageSxln)getActivity()).bianji;
			text.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					String Text = text.getText().toString();
					// Edit mode is tracked by the button label itself. "编辑" switches into editing
					// and hides the host footer; any other label switches back out.
					if ("编辑".equals(Text)) {
						text.setText("取消");
						downloadListAdapter.setIsEdit(true);
						mbottom_LL.setVisibility(View.VISIBLE);
						downloadListAdapter.notifyDataSetChanged();

						HomepageSxln mActivity = (HomepageSxln)getActivity();
						mActivity.footview.setVisibility(View.GONE);
					} else {
						text.setText("编辑");
						downloadListAdapter.setIsEdit(false);
						mbottom_LL.setVisibility(View.GONE);
						downloadListAdapter.notifyDataSetChanged();
						HomepageSxln mActivity = (HomepageSxln)getActivity();
						mActivity.footview.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	private TextView text;
	
	/**
	 * Listens for the download-status action and passes the work to mHandler, which rebuilds the
	 * list and the status bar.
	 */
	private void initReceiver(){
		filter2 = new IntentFilter();
		filter2.addAction("com.zhongqingzhixue.downloadstatuechange");
		downloadStatuesChangeReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtil.i("接受到了完成数据变化广播...");
				mHandler.sendEmptyMessage(0);
			}
		};
		getActivity().registerReceiver(downloadStatuesChangeReceiver, filter2);
	}

	/**
	 * Despite its name, this is called by pull-up. It appends page pageno to cours instead of
	 * replacing the list.
	 */
	@SuppressLint("NewApi") protected void pullDownToRefreshListView() {

			mDownLoadedInfoList = downloadManager.getDownLoadedInfoList();
			List<DownloadInfo>  mLists = getDataFromDataBase(mDownLoadedInfoList, 7, pageno);
	        if (mLists != null) {
	        	// Pull-up appends the next page to cours instead of replacing it; pageno has
	        	// already been advanced by the caller.
	        	// Only the new page is reversed before it is appended, so items already on screen
	        	// keep their order.
	        	addReversed(mLists);
	        	// The adapter is replaced on every load, and ischeck is called right after because
	        	// the check callback is registered on each adapter instance.
	        	downloadListAdapter=new MyDownLoadListAdapter(getActivity(),cours,3);
				ischeck();  //设置选择按钮监听器
				listview.setAdapter(downloadListAdapter);
	        	downloadListAdapter.notifyDataSetChanged();
	        	
	        }else{
				downloadListAdapter=new MyDownLoadListAdapter(getActivity(),cours,3);
				ischeck();  //设置选择按钮监听器
				listview.setAdapter(downloadListAdapter);
				// Past the last page getDataFromDataBase returns null, so cours stays as it is and
				// only this toast appears.
				Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
				
	        }
	}


	//定时器
	private int DELYED = 1000;
	private TextView mDownloadProgress;
	private RelativeLayout mNoCourseDownloadRl, mDownloadRl;
	private ImageView mDownloadIv;
	private TextView mDownloadTitle;
	/**
	 * Sum of progress across in-progress downloads. The difference between one reading and the
	 * previous one is the amount fetched during one timer tick.
	 */
	private long currentSize;
	private long oldSize;
	/**
	 * Set by onResume and consumed by the first checkbox callback after it, which counts the
	 * selection as zero.
	 */
	private boolean isResume = false;
	Handler handler = new Handler();
	/**
	 * Reschedules itself right after reading the size, so an exception in the view updates does
	 * not stop the ticks, but one thrown by getCurrentDownloadFileSize does. Example: oldSize
	 * 1048576 and currentSize 1572864 gives 524288/1024 = 512 kb/s.
	 */
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				 //当前已经下载的大小
				 currentSize = getCurrentDownloadFileSize();
				 LogUtil.i("run方法执行了。。。oldSize="+oldSize+"  currentSize="+currentSize);
				 //每隔DELYED毫秒再次执行
				 handler.postDelayed(this, DELYED);
				 LogUtil.i("下载速度="+(currentSize-oldSize)/1024+"kb/s");
				 long progress = (currentSize-oldSize)/1024;
				 // The total can drop when a download leaves the in-progress list, which would
				 // give a negative speed, so the value is clamped to 0.
				 if(progress < 0) {
					 progress = 0;
				 }
				 mDownloadProgress.setText((progress)+"kb/s");
				 oldSize = currentSize;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			mDownLoadedInfoList = downloadManager.getDownLoadedInfoList();
			// This page is only used to test whether page pageno exists. The loop below reloads
			// every page up to it.
			List<DownloadInfo>  list = getDataFromDataBase(mDownLoadedInfoList, 7, pageno);
			SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
			SelectAll.setText("全选");
			if (list != null) {
				mNoCourseDownloadRl.setVisibility(View.GONE);
				// On a status change cours is rebuilt from pages 1 through pageno.
				cours.clear();
				// Example with 10 downloaded items and pageno 2: page 1 adds items 6 to 0 and page
				// 2 adds items 9, 8, 7, which gives the same order that the earlier appends
				// produced.
				for (int p = 1; p <= pageno; p++) {
					List<DownloadInfo> page = getDataFromDataBase(mDownLoadedInfoList, 7, p);
					if (page != null) {
						addReversed(page);
					}
				}
				downloadListAdapter=new MyDownLoadListAdapter(getActivity(),cours,3);
				ischeck();  //设置选择按钮监听器
				listview.setAdapter(downloadListAdapter);
				downloadListAdapter.notifyDataSetChanged();
			} else {
				// When the page is empty a new adapter over the current cours is set on the list.
				downloadListAdapter=new MyDownLoadListAdapter(getActivity(),cours,3);
				ischeck();  //设置选择按钮监听器
				listview.setAdapter(downloadListAdapter);
			}
			
			// The status bar reflects the current number of in-progress downloads. Zero hides the
			// speed text and shows the idle icon and title.
			int downloadInfoListCount = downloadManager.getDownloadInfoListCount();
			if(downloadInfoListCount == 0) {
				mDownloadIv.setImageResource(R.drawable.mydownload_undownloading);
				mDownloadTitle.setText("暂无下载任务");
				mDownloadProgress.setVisibility(View.INVISIBLE);
			} else {
				mDownloadProgress.setVisibility(View.VISIBLE);
				mDownloadIv.setImageResource(R.drawable.mydownload_downloading);
				mDownloadTitle.setText("正在下载"+downloadInfoListCount+"个视频");
			}
		};
		
	};
	
	/**
	 * Sums getProgress over the in-progress list. An empty list gives 0.
	 */
	private  long getCurrentDownloadFileSize() {  
	    long    total = 0;  
	            List<DownloadInfo> list = downloadManager.getDownloadInfoList();
	            for (DownloadInfo DownloadInfo : list) {
	            	   total += DownloadInfo.getProgress();  
	            }
	    return total;  
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i("onResume方法执行了。。。");
		//下载的状态
		oldSize = getCurrentDownloadFileSize();
		int downloadInfoListCount = downloadManager.getDownloadInfoListCount();
		if(downloadInfoListCount == 0) {
			Picasso.with(getActivity()).load(R.drawable.mydownload_undownloading).into(mDownloadIv);
			mDownloadTitle.setText("暂无下载任务");
			mDownloadProgress.setVisibility(View.INVISIBLE);
		} else {
			mDownloadProgress.setVisibility(View.VISIBLE);
			Picasso.with(getActivity()).load(R.drawable.mydownload_downloading).into(mDownloadIv);
			mDownloadTitle.setText("正在下载"+downloadInfoListCount+"个视频");
		}
		
		
		// Resuming always returns the list to page one and discards pages that were appended
		// earlier.
		pageno=1;
		//下载好的视频列表  
		initListView();
		isResume = true;
		// Registers the check callback on the adapter that initListView has just created.
		ischeck();
		//判断是否还有下载的视频
		if (downloadManager.getDownloadInfoListCount() == 0) {
			// With nothing downloading, the status bar stops opening the detail screen.
			mDownloadRl.setClickable(false);
		}
		
		if (downloadManager.getDownLoadedInfoList().size() == 0) {
			mNoCourseDownloadRl.setVisibility(View.VISIBLE);
		} else {
			mNoCourseDownloadRl.setVisibility(View.GONE);
		}
	}

	private List<DownloadInfo> mDownLoadedInfoList;
	/**
	 * Replaces cours with page pageno in reverse order. When there are no downloads cours is left
	 * unchanged, and the new adapter is not set on the list.
	 */
	private void initListView() {
		//取出已经下载的数据
		mDownLoadedInfoList = downloadManager.getDownLoadedInfoList();
		List<DownloadInfo> list = getDataFromDataBase(mDownLoadedInfoList, 7, pageno);
		if (list != null) {
			cours.clear();
			cours.addAll(list);
			Collections.reverse(cours);
			downloadListAdapter=new MyDownLoadListAdapter(getActivity(),cours,3);
			ischeck();  //设置选择按钮监听器
			listview.setAdapter(downloadListAdapter);
			downloadListAdapter.notifyDataSetChanged();
		} else {
			downloadListAdapter=new MyDownLoadListAdapter(getActivity(),cours,3);
		}
	}
	
	/**
	 * Stops the self-posting timer and unregisters the receiver. This relies on getActivity()
	 * still being non-null at this point.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(handler != null) {
			handler.removeCallbacks(runnable);
		}
		
		if(downloadStatuesChangeReceiver != null) {
			getActivity().unregisterReceiver(downloadStatuesChangeReceiver);
		}
	}
	
	/**
	 * Records each checkbox change in the adapter's isSelects, updates the select-all and delete
	 * buttons, and keeps positions, deleteCourseIds and courseids in step with it.
	 */
	public void ischeck() {
		
		downloadListAdapter.setChecklistener(new MyDownLoadListAdapter.Checklistener() { 			
			
			@Override
			public void onCheckClick(CompoundButton buttonView,
					boolean isChecked, final int position) {
				LogUtil.e("执行了自定义   onCheckClick 方法    position="+position);
				downloadListAdapter.getIsSelects().put(position, isChecked);
				int checkNum = downloadListAdapter.getDeleteNums(); 
				//刚从onResume进入时，选择数按0计
				if(isResume) {
					checkNum = 0;
					isResume = false;
				}
				LogUtil.i("  ------  checkNum="+checkNum+downloadManager.getDownloadInfoListCount());
				//如果选择的条目和下载的视频总数 相同。
				if(checkNum == downloadManager.getDownLoadedInfoList().size()) {
					SelectAll.setText("取消全选");
					SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
				}
				// When both counts are 0 both tests pass, and this later one wins, leaving "全选".
				if(checkNum == 0 || checkNum < downloadManager.getDownLoadedInfoList().size()) {
					SelectAll.setText("全选");
					SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
				}
				
			 
				if (isChecked) {
					deleteCourseIds.add(cours.get(position).getCourseId());
					deletePositions.add(position);
					 positions.add(position+"");
					 Log.i("", "------------"+position);
					 
					 if(!isall){
						 courseids+=cours.get(position).getCourseId()+",";
					 }
					 Log.i("", "------------"+courseids);
					 Delete.setBackgroundResource(R.drawable.round_bg_red_style);
					 Delete.setText("删除("+downloadListAdapter.getDeleteNums()+")");
				}else{
					deleteCourseIds.remove(cours.get(position).getCourseId());
					deletePositions.remove(position);
					 positions.remove(position+"");
					 Log.i("", "------------>>>"+position);
					 isall =false;
					// Removes every occurrence of the text "id," from the cached string.
					courseids = courseids.replace(cours.get(position).getCourseId()+",", "");
					Log.i("", "------------"+courseids);
					
					// The delete label falls back to plain "删除" once no position strings remain.
					if(positions.size()==0){
						 Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
						 Delete.setText("删除");
					}else{
						 Delete.setText("删除("+downloadListAdapter.getDeleteNums()+")");
					}
					
				}
			}


		});
		
	}
		
	
	/** Appends a copy of the page to cours, newest first; the page may be a view of the manager's list. */
	private void addReversed(List<DownloadInfo> page) {
		// The page is copied before reversing it, so the source list keeps its own order.
		List<DownloadInfo> copy = new ArrayList<DownloadInfo>(page);
		Collections.reverse(copy);
		cours.addAll(copy);
	}

	// pageSize = 7;
	// pageNum - 设置为传递过来的页数。
	public List<DownloadInfo> getDataFromDataBase(List<DownloadInfo> mLists, int pageSize, int pageNum) {
			List<DownloadInfo> data = null;
			if (mLists != null && mLists.size() != 0) {
				int allpageSize = mLists.size() / pageSize + 1;
				LogUtil.i("listSize=" + mLists.size() + "  pagesize=" + pageSize);
				// 数据总条目数不超过一页的时候。
				if (mLists.size() <= pageSize) {
					// When everything fits on one page, only page 1 is served and later pages give
					// null.
					if (pageNum > 1) {
						return data;
					} else {
						data = mLists.subList((pageNum - 1) * pageSize, mLists.size());
					}
				} else {
					if (pageNum <= 0) {
						return data;
					} else if (pageNum > allpageSize) {
						return data;
					}
					if(pageNum == allpageSize) {
						data = mLists.subList((pageNum - 1) * pageSize, mLists.size());
					} else {
						data = mLists.subList((pageNum - 1) * pageSize, (pageNum - 1) * pageSize + pageSize);
					}
				}
			}

			return data;
		}
	
	
	/**
	 * Appends page pageno to cours in the order stored, without reversing it.
	 */
	private void ctreateListView() {
		//取出已经下载的数据
		mDownLoadedInfoList = downloadManager.getDownLoadedInfoList();
		List<DownloadInfo> cours = getDataFromDataBase(mDownLoadedInfoList, 7, pageno);
		if(cours!=null){
			this.cours.addAll(cours);
			downloadListAdapter=new MyDownLoadListAdapter(getActivity(),this.cours,3);
			ischeck();  //设置选择按钮监听器
			listview.setAdapter(downloadListAdapter);
			downloadListAdapter.notifyDataSetChanged();

			}else{
				downloadListAdapter=new MyDownLoadListAdapter(getActivity(),this.cours,3);
			}
		}
	
	
	

	/**
	 * Handles the select-all, delete and status-bar clicks, then refreshes both button states
	 * whatever was clicked.
	 */
	@SuppressLint("NewApi") 
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		
		switch (v.getId())
		{

			case R.id.down_load_selectAll:
				if(downloadListAdapter.getIsEdit()){
					// If fewer rows are checked than the selection map holds, every row is
					// selected and courseids is rebuilt from all of cours. If they are equal,
					// every row is cleared instead.
					if(downloadListAdapter.getIsSelects().size()>downloadListAdapter.getCheckNum()){
						downloadListAdapter.setSelectAllState();
						if(courseids.length()>0)
						courseids="";
						isall =true;
						for(int i=0;i<cours.size();i++){
							courseids+=cours.get(i).getCourseId()+",";
						}
						Log.i("","courseids:"+courseids);
					}else{
						if(downloadListAdapter.getIsSelects().size()==downloadListAdapter.getCheckNum()){
							Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>");
							downloadListAdapter.setSelectNoThingState();
						}
					}
					ischeck();
					downloadListAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.down_load_delecte:
				//打印集合
				LogUtil.i("删除的id集合   deletePositions="+deleteCourseIds.toString());
				// Deleting requires at least one checked row. Otherwise a toast is shown and the
				// method returns before refreshState.
				if(downloadListAdapter.getCheckNum()==0)
				{	
					
					Toast.makeText(getActivity(), "请选择要删除的课程", Toast.LENGTH_SHORT).show();
					return;
				}else{
					CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
					builder.setMessage("确定删除已下载课程么？");
					builder.setTitle("提示");

					// The positive button carries the cancel label. It leaves edit mode in
					// whichever host activity is showing and keeps all data.
					builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							//将编辑按钮恢复为编辑状态
							if (getActivity() instanceof HomepageSxln) {
								((HomepageSxln)getActivity()).bianji.setText("编辑");
								((HomepageSxln)getActivity()).bianji.setVisibility(View.VISIBLE);
								HomepageSxln mActivity = (HomepageSxln)getActivity();
								mActivity.footview.setVisibility(View.VISIBLE);
							} else if (getActivity() instanceof HomePage) {
								((HomePage)getActivity()).bianji.setText("编辑");
								((HomePage)getActivity()).bianji.setVisibility(View.VISIBLE);
								HomePage mActivity = (HomePage)getActivity();
								mActivity.footview.setVisibility(View.VISIBLE);
							} else if(getActivity() instanceof MyDownActivity) {
								MyDownActivity mActivity = (MyDownActivity)getActivity();
								mActivity.getmHead().right_text.setText("编辑");
							}
							
							mbottom_LL.setVisibility(View.GONE);
							downloadListAdapter.setSelectNoEdit();
							downloadListAdapter.setIsEdit(false);
							refreshState();
							downloadListAdapter.notifyDataSetChanged();
						}
					});
					
					// The negative button confirms the deletion.
					builder.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();

									//将编辑按钮恢复为编辑状态
									if (getActivity() instanceof HomepageSxln) {
										((HomepageSxln)getActivity()).bianji.setText("编辑");
										((HomepageSxln)getActivity()).bianji.setVisibility(View.VISIBLE);
										HomepageSxln mActivity = (HomepageSxln)getActivity();
										mActivity.footview.setVisibility(View.VISIBLE);

								} else if (getActivity() instanceof HomePage) {
									((HomePage)getActivity()).bianji.setText("编辑");
									((HomePage)getActivity()).bianji.setVisibility(View.VISIBLE);
									HomePage mActivity = (HomePage)getActivity();
									mActivity.footview.setVisibility(View.VISIBLE);
								} else if(getActivity() instanceof MyDownActivity) {
									MyDownActivity mActivity = (MyDownActivity)getActivity();
									mActivity.getmHead().right_text.setText("编辑");
								}
							
									LogUtil.i("这是   positions:"+positions.toString());
									// 按适配器的选中状态取要删除的行（全选时没画出来的行的复选框不会回调）
									positions.clear();
									deleteCourseIds.clear();
									for(int i=0;i<cours.size();i++){
										if(downloadListAdapter.getIsSelects().get(i)){
											positions.add(i+"");
											deleteCourseIds.add(cours.get(i).getCourseId());
										}
									}
									// Builds an id string with a trailing comma, for example
									// "3,8,". deletecollection strips the last character.
									String deleteIdsCache="";
									Iterator<Integer> ss = deleteCourseIds.iterator();
									while(ss.hasNext()) {
										Integer next = ss.next();
										deleteIdsCache+=next+",";
									}
									LogUtil.i("哈哈哈   deleteIdsCache="+deleteIdsCache);
									refreshDeleteState();
									//直接调用delete的话， 由于负责抽取数据的是cours，所以要在cours删除掉要删除的数据。
									HashSet<String> set = new HashSet<String>(positions);
									// Row objects are gathered before anything is removed.
									// Removing rows from cours one index at a time would shift the
									// indices of the later rows.
									prepRemoveCourse = new ArrayList<DownloadInfo>();
									for(int i=0;i<positions.size();i++){
										prepRemoveCourse.add(cours.get(Integer.parseInt(positions.get(i))));
									}
									// removeAll matches by equals, so every entry equal to a
									// collected item leaves cours.
									cours.removeAll(prepRemoveCourse);
									//删除数据库中的数据
									try {
										// Local records are removed before the server request is
										// made, and a failure here is only logged.
										downloadManager.removeDownloadInfoFromLoacal(prepRemoveCourse);
									} catch (Exception e) {
										LogUtil.e(e.toString());
									}
									
									positions.clear();
									
									deletecollection(deleteIdsCache);
									
									// The list gets a fresh adapter over the shortened cours.
									// refreshPage then shows the empty layout if no rows remain.
									downloadListAdapter=new MyDownLoadListAdapter(getActivity(), cours, 3);
									listview.setAdapter(downloadListAdapter);
									refreshPage();
								}
							});
					builder.create().show();
					
				}
				break;
			case R.id.mydownload_download_state_RelativeLayout:
				LogUtil.i("点击了视频下载布局");
				//在新的activity中显示下载中的视频
				startActivity(MyDownDetailActivity.class);
				break;

		}
		// This runs after every click, including the delete click before the dialog is answered.
		refreshState();
		
	}


	/**
	 * Shows the no-downloads layout when the adapter is empty. It never hides that layout.
	 */
	protected void refreshPage() {
		
		int count = downloadListAdapter.getCount();
		if(count == 0) {
			//没有下载数据的布局显示图标
			mNoCourseDownloadRl.setVisibility(View.VISIBLE);
			
		}
	}

	/**
	 * Expects a non-empty id string ending in one delimiter, because the last character is cut
	 * off, so "3,8," is sent as "3,8". Nothing is shown unless error_code is "0"; the success path
	 * then also needs msg to be "success".
	 */
	public void deletecollection(String courseid) {
		NetWork cou = new NetWork("http://203.0.113.10:8089/xxgz/api/courseStudent/delCollectionCourse?", "studentId=" + sp.getInt("Studentid", 0), "&courseIds=" + courseid.substring(0,courseid.length()-1), "&type=1");
		Log.i("", "http://203.0.113.10:8089/xxgz/api/courseStudent/delCollectionCourse?studentId=" + sp.getInt("Studentid", 0) + "&courseId=" + courseid);
		cou.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {

			@Override
			public void getCollectionBtn(CollectionButton cour) {
				if (cour.getError_code().equals("0")) {
					Log.i("", "+++++++++++++++++++++++++++++++++++");
					String toastText = "";
					if("success".equals(cour.getMsg())){
						toastText = "删除成功！";
						mbottom_LL.setVisibility(View.GONE);
						// Tells the host through the callback that the list should refresh.
						if(getBoolean != null) {
							getBoolean.getboolean(true);
						}
						downloadListAdapter.setIsEdit(false);
						//网络删除完成，删除数据库
						try {
							downloadManager.removeDownloadInfoFromLoacal(prepRemoveCourse);
						} catch (DbException e) {
							LogUtil.i(e.getMessage()+" 本地删除错误"+e);
							Toast.makeText(getActivity(), "本地删除错误", Toast.LENGTH_SHORT).show();
						}
					}else{
						toastText = "删除失败！";
					}
					Toast.makeText(getActivity(), toastText, Toast.LENGTH_SHORT).show();
				}
					
				}

			
		});
	}


	/**
	 * Updates both buttons from the adapter's checked count and then redraws the rows.
	 */
	private void refreshState() {
		//刷新全选按钮
		refreshSelectAllState();
		//刷新删除按钮
		refreshDeleteState();
		downloadListAdapter.notifyDataSetChanged();
	}


	private void refreshDeleteState() {
		//判断是否有删除的视频
		if(downloadListAdapter.getCheckNum() > 0) {
			Delete.setBackgroundResource(R.drawable.round_bg_red_style);
		} else {
			Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
			Delete.setText("删除");
		}
	}


	/**
	 * Compares the total number of downloaded items with the checked count. If the checked count
	 * exceeds the total, neither branch runs and the button keeps its state.
	 */
	private void refreshSelectAllState() {
		//判断全选状态
		if(downloadManager.getDownLoadedInfoList().size()  == downloadListAdapter.getCheckNum()) {
			SelectAll.setText("取消全选");
			SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
		} else if(downloadManager.getDownLoadedInfoList().size()  > downloadListAdapter.getCheckNum()) {
			SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
			SelectAll.setText("全选");
		}
	}

	/**
	 * The code treats position as one past the cours index. Tapping the first course gives
	 * position 1 and reads cours.get(0).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {
		
		LogUtil.i(getClass().getName()+"---onItemClick()   position="+position);

		// A value of 0 is View.VISIBLE, so a visible bottom bar is taken to mean edit mode, and a
		// tap toggles that row's selection.
		if(mbottom_LL.getVisibility()==0){
			LogUtil.i("执行点击事件-====");
			Boolean iteam=  downloadListAdapter.getIsSelects().get(position-1);
			if(iteam){
				downloadListAdapter.getIsSelects().put(position-1, false);
				
				}else{
					downloadListAdapter.getIsSelects().put(position-1, true);
					}
			
				ischeck();
		        downloadListAdapter.notifyDataSetChanged();
				
		}else{
				
					
					// Outside edit mode, the player screen is opened with the course id, a file
					// path built from a fixed directory plus the item's file name, and the title.
					Intent intent = new Intent(getActivity(),WeeklyOneLessonActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", cours.get(position-1).getCourseId());
					bundle.putString("uri", "/sdcard/zhongqing/"+cours.get(position-1).getFileName());
					bundle.putString("title", cours.get(position-1).getTitle());
					bundle.putString("videoPath", "gbkt");
					intent.putExtras(bundle);
					startActivity(intent);
		}
	}

	@SuppressWarnings("unused")
	private Intent getVideoFileIntent( File param )
	{

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		Uri uri = Uri.fromFile(param);
		intent.setDataAndType(uri, "video/*");
		return intent;
	}

	
	/**
	 * Notified with true after the server confirms a deletion. It may be null, and the call site
	 * checks for that.
	 */
	public GetBoolean getBoolean;
	public void setGetBoolean(GetBoolean getBoolean){
		this.getBoolean=getBoolean;
	}
	/**
	 * Rows taken from cours by the confirm handler. The server callback removes the same rows from
	 * local storage again.
	 */
	private List<DownloadInfo> prepRemoveCourse;
	public interface GetBoolean {
		public void getboolean(Boolean isRefresh);
	}
/**
 * Does no background work. onPostExecute runs on the main thread after the task has passed
 * through, and ends the refresh indicator there.
 */
private class FinishRefresh extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			listview.onRefreshComplete();
		}

		
	}
/**
 * Any long press enters edit mode and shows the bottom bar. A MyDownActivity host only has its
 * header label changed, while HomepageSxln also hides its footer. Returning true consumes the
 * event.
 */
@SuppressLint("NewApi") @Override
public boolean onItemLongClick(AdapterView<?> parent,
		View view, int position, long id) {
	downloadListAdapter.setIsEdit(true);
	
	Log.e("xjh", getActivity().getLocalClassName());
	if (getActivity() instanceof MyDownActivity) {
		MyDownActivity mActivity = (MyDownActivity)getActivity();
		mActivity.getmHead().right_text.setText("取消");
	} else if (getActivity() instanceof HomepageSxln) {
		text.setText("取消");
		downloadListAdapter.setIsEdit(true);
		mbottom_LL.setVisibility(View.VISIBLE);
		downloadListAdapter.notifyDataSetChanged();

		HomepageSxln mActivity = (HomepageSxln)getActivity();
		mActivity.footview.setVisibility(View.GONE);
	}
	
	mbottom_LL.setVisibility(View.VISIBLE);
	downloadListAdapter.notifyDataSetChanged();
	
	return true;
}
	

	
}
