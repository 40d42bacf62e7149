/*
 * Shows a class's comments in a pull-to-refresh list and lets the logged-in student post new ones
 * from a box at the bottom. initView reads the login details and the class id, binds the views,
 * sends the first page request through getDataFromNet and then sets up the listeners. Pulling down
 * resets pageNum to 1 and builds a new adapter from the reply. Pulling up raises pageNum and
 * appends the reply to the shared mCommentList, recording a display time for each new item in the
 * adapter's time map. A successful post appends a locally built Comment, and onDestroyView resets
 * pageNum so a recreated view starts from page 1.
 */
package com.welrarex.fragment;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.adapter.ClassCommentListAdapter;
import com.welrarex.bean.ClassCommentDetails;
import com.welrarex.bean.Comment;
import com.welrarex.inteface.ClassCommentInfosListener;
import com.welrarex.inteface.ClassCommentListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ClassCommuciation extends BaseFragment{
	private ImageView mCommentBottomIV;
	//底部的评论内容编辑框
	private EditText mCommentEditText;
	//底部评论"评论"的按钮布局
	private RelativeLayout mCommentButton;
	//底部评论"评论"的TV
	private TextView mCommentTv;
	/**
	 * 评论列表
	 */
	private PullToRefreshListView mPullToRefreshListView;
	//评论列表item的适配器
	private ClassCommentListAdapter mCommentListAdapter;
	// 用于延迟执行上拉加载、下拉刷新
	private Handler handler = new Handler();
	// 每页请求一次加载item个数，默认显示6个
	private int pageSize = 6;
	//评论内容
	private String mCommentContent;
	/**
	 * Read once in initView: the username defaults to "未登录", the position to "null" and the
	 * student id to 0. All three are sent with requests or copied into comments this user posts.
	 */
	private SharedPreferences sp;
	private String loginUsername;
	private String loginPosition;
	private int stuId;
	/**
	 * Kept as text from the intent and parsed with new Integer on every request, so a missing or
	 * non-numeric value throws NumberFormatException at that request.
	 */
	private String class_id;
	//评论数据list
	private List<Comment> mCommentList;
	//当前请求的页码
	private int pageNum = 1;


	@Override
	protected int setResource() {
		// Set before the layout is returned, so the keyboard pans the window instead of resizing
		// it and the bottom comment box stays visible while typing.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return R.layout.class_communication_layout;
	}

	@Override
	protected void initView() {
		super.initView();
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		loginUsername = sp.getString("username", "未登录");
		loginPosition = sp.getString("position", "null");
		stuId = sp.getInt("Studentid", 0);
		// The hosting activity's intent must carry extras; getExtras() returns null when it has
		// none, and this line would then throw.
		class_id = getActivity().getIntent().getExtras().getString("class_id");
		LogUtil.i("stuId="+stuId+"   class_id="+class_id);

		//绑定id
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.class_communication_pullToRefreshListView);
		//为listView添加一个footerView，防止底部评论框挡住显示内容
		View footerView = View.inflate(getActivity(), R.layout.class_communication_footer, null);
		mPullToRefreshListView.getRefreshableView().addFooterView(footerView);
		mCommentEditText = (EditText) view.findViewById(R.id.et_comment_content);
		mCommentBottomIV = (ImageView) view.findViewById(R.id.iv_comment_bottom);
		mCommentTv = (TextView) view.findViewById(R.id.comment_num);
		mCommentButton = (RelativeLayout) view.findViewById(R.id.rl_comment);

		// Data is requested before the listeners are wired, so the adapter is created by that
		// first reply and not by a refresh.
		initData();

		initListener();
	}

	/**
	 * 设置监听
	 */

	private void initListener() {
		mCommentButton.setOnClickListener(this);
		// BOTH enables pull-down refresh and pull-up paging on the same list.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		//评论框获取焦点时显示红色按钮背景，失去焦点时恢复白色背景
		mCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mCommentButton.setBackgroundResource(R.drawable.round_bg_comment_red_style);
					mCommentTv.setTextColor(getResources().getColor(R.color.white));
				}else{
					mCommentButton.setBackgroundResource(R.drawable.round_bg_white_style);
					mCommentTv.setTextColor(getResources().getColor(R.color.black));
				}
			}
		});

		/**
		 * 监听PullToRefreshListView的上拉、下拉
		 */
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			// Computed once when the listener is created, so the "last updated" label shows the
			// setup time, not the time of the latest refresh.
			String lastUpdateTime = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(),
					131584);

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				mPullToRefreshListView.getLoadingLayoutProxy()
						.setRefreshingLabel("正在刷新");
				mPullToRefreshListView.getLoadingLayoutProxy()
						.setPullLabel("下拉刷新");
				mPullToRefreshListView.getLoadingLayoutProxy()
						.setReleaseLabel("释放开始刷新");

				mPullToRefreshListView.getLoadingLayoutProxy()
						.setLastUpdatedLabel("最后更新时间:" + lastUpdateTime);
				Log.i("", "++++++++++++++++++++++++++++++++++");
				// The request starts 800 ms after the pull.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ClassCommuciation.this.pullDownToRefresh();
					}
				}, 800);
			}

			// 上拉加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				Log.i("", "-------------------------------");
				// Raised before the delayed request, so pullUpToRefresh asks for the next page:
				// after the first load of page 1 it requests page 2 with pageSize 6.
				pageNum=pageNum+1;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ClassCommuciation.this.pullUpToRefresh();
					}
				}, 800);
			}

		});
	}

	/**
	 * 上啦加载网络数据
	 */
	private void pullUpToRefresh() {
		// Each call uses a new NetWork instance with its own listener, so several pulls can have
		// replies pending at once.
		NetWork netWork = new NetWork();
		netWork.getClassComments(stuId, (new Integer(class_id)), pageNum, pageSize);
		netWork.setClassCommentInfosListener(new ClassCommentInfosListener() {
			@Override
			public void getClassCommentInfosResult(ClassCommentDetails classCommentDetails) {
				// A null list is treated as "no more data". Before the first load has built the
				// adapter, the reply only ends the refresh.
				if (mCommentListAdapter == null) {
					mPullToRefreshListView.onRefreshComplete();
				} else if(classCommentDetails.getCommentList() != null){
					List<Comment> mCommentListNew = classCommentDetails.getCommentList();
					mPullToRefreshListView.onRefreshComplete();
					// Each new comment gets the key it will hold once appended: with 6 comments
					// already listed, the new ones take keys 6, 7 and so on. The value is the
					// first 16 characters of created_time, year through minute in the yyyy-MM-dd
					// HH:mm:ss layout. If that text is already a value in the map, including one
					// added earlier in this same batch, "" is stored instead, so only the first
					// comment of a given minute carries the text. A created_time shorter than 16
					// characters throws here.
					HashMap<Integer, String> timeMap = mCommentListAdapter.getTimeMap();
					for (int i = 0; i < mCommentListNew.size(); i++) {
						if(timeMap.containsValue(mCommentListNew.get(i).getCreated_time().substring(0, 16))){
							timeMap.put(mCommentListAdapter.getmCommentList().size()+i, "");
						}else{
							timeMap.put(mCommentListAdapter.getmCommentList().size()+i, mCommentListNew.get(i).getCreated_time().substring(0, 16));
						}
					}
					// The keys above are worked out from the adapter list's size before this
					// append.
					mCommentList.addAll(mCommentListNew);
					mCommentListAdapter.notifyDataSetChanged();
				}else{
					mPullToRefreshListView.onRefreshComplete();
					Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Starts again from page 1 and replaces both the list and the adapter, so pages added by
	 * pull-up and the old adapter's time map are dropped.
	 */
	private void pullDownToRefresh() {
		pageNum = 1;
		NetWork netWork = new NetWork();
		netWork.getClassComments(stuId, (new Integer(class_id)), pageNum, pageSize);
		netWork.setClassCommentInfosListener(new ClassCommentInfosListener() {
			@Override
			public void getClassCommentInfosResult(ClassCommentDetails classCommentDetails) {
				mCommentList = classCommentDetails.getCommentList();
				mCommentListAdapter = new ClassCommentListAdapter(mCommentList, getActivity());
				mPullToRefreshListView.onRefreshComplete();
				mPullToRefreshListView.setAdapter(mCommentListAdapter);
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		getDataFromNet();
	}

	/**
	 * Same request as a pull-down, but it does not call onRefreshComplete because no refresh is
	 * running. It uses the current pageNum, which is 1 on first creation and after onDestroyView.
	 */
	private void getDataFromNet() {
		NetWork netWork = new NetWork();
		netWork.getClassComments(stuId, (new Integer(class_id)), pageNum, pageSize);
		netWork.setClassCommentInfosListener(new ClassCommentInfosListener() {
			@Override
			public void getClassCommentInfosResult(ClassCommentDetails classCommentDetails) {
				mCommentList = classCommentDetails.getCommentList();
				mCommentListAdapter = new ClassCommentListAdapter(mCommentList, getActivity());
				mPullToRefreshListView.setAdapter(mCommentListAdapter);
			}
		});
	}

	@Override
	protected void initOther() {
		super.initOther();
	}

	//底部评论按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//底部评论按钮
			case R.id.rl_comment:
				LogUtil.i("点击了评论按钮布局...");
				// Trimmed first, so text made only of spaces is rejected like an empty box.
				mCommentContent = mCommentEditText.getText().toString().trim();
				if("".equals(mCommentContent)){
					Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
					return;
				}
				NetWork netWork = new NetWork();
				netWork.doingClassComment(stuId, (new Integer(class_id)), mCommentContent);
				netWork.setClassCommentListener(new ClassCommentListener() {
					@Override
					public void getClassCommentResult(String result) {
						// Success is taken to be any reply that contains the character 0.
						if (result.contains("0")) {
							Comment comment = new Comment();
							comment.setStudent_name( loginUsername);
							comment.setContent(mCommentContent);
							comment.setCkgood_num(0);
							comment.setStudent_post(loginPosition);
							comment.setCreate_userid(stuId);
							// Same layout as the server times that pull-up cuts to 16 characters.
							String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
							comment.setCreated_time(currentTime);
							//将评论时间交给适配器记录
							mCommentListAdapter.addTime(currentTime);
							//将评论添加到尾部，实现显示成功评论内容
							mCommentListAdapter.getmCommentList().add(comment);
							mCommentListAdapter.notifyDataSetChanged();
							//清空评论内容、并无焦点
							mCommentEditText.setText("");
							mCommentEditText.clearFocus();
							Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
				break;
		}
	}

	@Override
	public void onDestroyView() {
		// 重置页码
		pageNum = 1;
		// Reset before super, so the next initView, whose first request uses pageNum, asks for
		// page 1 again instead of the last page pulled up.
		super.onDestroyView();
	}
}
