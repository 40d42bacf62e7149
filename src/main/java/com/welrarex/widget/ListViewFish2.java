/*
 * Builds a pull-to-refresh list from the listview layout and adds it as a header row of a ListView
 * that the caller passes in. Construction runs addListView, which inflates the layout, installs
 * the adapter returned by createAdapter, applies the refresh mode, and routes pull-down, pull-up
 * and item-click events to overridable hooks. Here createAdapter returns null and every hook is
 * empty, so subclasses supply the adapter and the behaviour.
 */
package com.welrarex.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.bean.CourseBean;
import com.welrarex.xxgz.R;

import java.util.List;

public class ListViewFish2 implements OnRefreshListener2<View>  {

	private LayoutInflater inflater;
	private View v;
	public PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	protected Context con;
	private BaseAdapter adapter;
	
	/**
	 * Calls addListView during construction, so a subclass's overrides of createAdapter and the
	 * hooks run before that subclass's own field initializers and constructor body.
	 */
	public ListViewFish2(Context con,ListView listView,Mode mode){
		this.con=con;
		addListView(listView,mode);
	}

	private void createListView(Mode mode) {
		// 获取系统服务
		inflater = (LayoutInflater) (con).getSystemService(con.LAYOUT_INFLATER_SERVICE);
        // 获取列表视图View
        v = inflater.inflate(R.layout.listview, null);
        mPullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.PullToRefreshListView);    
        mListView = mPullToRefreshListView.getRefreshableView();
        // createAdapter is called only when no adapter is held yet, and the result is kept in the
        // field so a later createListView reuses it.
        if(adapter==null){
           adapter=createAdapter();
        }
        mPullToRefreshListView.setAdapter(adapter);       
        mPullToRefreshListView.setMode(mode);       
        mPullToRefreshListView
		.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			// Formatted once, when the listener is created, so every refresh label shows that same
			// time rather than the time of the latest pull.
			String str = DateUtils.formatDateTime(con,System.currentTimeMillis(),131584);
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {					
				mPullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");					
                mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");					
                mPullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");					
				mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
				// The hook runs synchronously, and onRefreshComplete follows right after it. The
				// refresh indicator therefore closes as soon as the hook returns, and any loading
				// the hook starts in the background finishes after the indicator is gone.
				mOnPullDownToRefreshContent();						
				mPullToRefreshListView.onRefreshComplete();
				
				}

				  @Override
				    public void onPullUpToRefresh(PullToRefreshBase refreshView) {       
					  	mPullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");					
		                mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");					
		                mPullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");					
						mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + str);
                        mOnPullUpToRefreshContent();
				    	mPullToRefreshListView.onRefreshComplete();
				    }
       });
    
        // 设置列表项点击事件监听器
        mPullToRefreshListView.setOnItemClickListener(new OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int thisposition, long id) {
						Log.d("TGA", id + "项被点击");
						mSetOnItemClickListenerContent(parent,view,thisposition, id);					
					}
       });
       
	}
	
	 /**
	  * The class's own OnRefreshListener2<View> callbacks are empty; pulls are handled by the
	  * anonymous listener registered in createListView.
	  */
	 public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
	
	    }

	    @Override
	    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {

	    }
	
	/*
	 * 添加listView
	 */
	public void addListView(ListView listView,Mode mode){
		createAdapter();
        // 新建列表视图
        createListView(mode);
        // 添加列表视图
        listView.addHeaderView(v);

	} 
	
	/**
	 * Returns null here; a subclass overrides it to supply the adapter that createListView
	 * installs on the list.
	 */
	public BaseAdapter createAdapter(){		
		return null;
		
	}
	public BaseAdapter createAdapter(List<CourseBean>cour,int i){
		
		return null;
		
	}
	
	/*
	 * 设置listView点击事件的方法
	 */
	
	public void mSetOnItemClickListenerContent(AdapterView<?> parent, View view,
			int thisposition, long id) {
		
	}
	
	/*
	 * 下拉刷新listView的方法
	 */
	public void mOnPullDownToRefreshContent() {
		
	}
	/*
	 * 上拉刷新listView的方法
	 */
	public void mOnPullUpToRefreshContent() {
		
	}
	
}
