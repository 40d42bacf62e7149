/*
 * Vertical layout holding a top view, a nav bar and a pull-to-refresh list. It scrolls itself by
 * up to the top view's height, so the top can be hidden while the nav bar and list stay on screen.
 * onInterceptTouchEvent records the press position in mLastY and y and decides when to take a move
 * away from the list; onTouchEvent then drags, flings or toggles the top. switchHead animates
 * between the shown and hidden states with mScroller over 1000 ms, computeScroll applies each
 * step, and scrollTo clamps every position to 0..mTopViewHeight.
 */
package com.welrarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.xxgz.R;

public class MyStickyNavLayout extends LinearLayout {
	
	private int mListViewFirstItem=0;
    public PullToRefreshListView mFrameLayout;
	private View mTop;// 头部动态
	private View mNav;//固定的一条
	public ListViewListener listViewListener;
	
	private ListView listview;
	/**
	 * Set by onInterceptTouchEvent on each event; onScrollStateChanged compares it with mLastY to
	 * learn the direction of the last move.
	 */
	private float y;// 当前Y坐标
	private boolean mDragging; // 是否处于拖拽
	/**
	 * Written both at intercepted ACTION_DOWN and in onTouchEvent, so a move taken over from the
	 * list is measured from the original press.
	 */
	private float mLastY; // 上次Y坐标
	private int mTouchSlop; // 最小触发滑动距离
	private int mMaximumVelocity, mMinimumVelocity; // 最大最小惯性滑动速度
	private boolean isTopHidden;//false:top显示 true:top隐藏
	private OverScroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mScreenY = 0;
	private boolean mIsScrollToUp = false;
	/**
	 * Upper bound for this layout's own scroll, set in onSizeChanged; scrolling by it hides the
	 * top view completely.
	 */
	private int mTopViewHeight;

	// 接口
	public interface ListViewListener {
		public void getlistView(PullToRefreshListView mPullToRefreshListView);
	}

	public MyStickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);//竖向排列
		mScroller = new OverScroller(context);
		mVelocityTracker = VelocityTracker.obtain();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
		mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	/**
	 * 加载完 XML 后调用
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTop = findViewById(R.id.slideshowView);
		mNav = findViewById(R.id.first_layout);
		mFrameLayout = (PullToRefreshListView) findViewById(R.id.framelayout);
		getlistView(mFrameLayout);
		mNav.setVisibility(View.VISIBLE);
		listview = mFrameLayout.getRefreshableView();
		listview.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//AbsListView.OnScrollListener.SCROLL_STATE_IDLE  滑动停止时    
				//AbsListView.OnScrollListener.SCROLL_STATE_FLING 快速滚动 
				//AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL  触屏滚动
				Log.i("", "scrollState:"+scrollState);			
				// Uses the y field from onInterceptTouchEvent, not an onTouchEvent coordinate, so
				// dy reflects the last intercepted move.
				float dy = y - mLastY;
				// When the list comes to rest after a downward move while the top is hidden and
				// item 0 is the first visible item, the top is shown again.
				if(scrollState==0){
					if (dy<0&&isTopHidden==false) {
					}
					if(dy>0&&isTopHidden==true){
						if(listview.getFirstVisiblePosition()==0){
							Log.i("", "滚动到了顶部="+isTopHidden);		
							switchHead();
						}
					}
				}
				else if(scrollState==0||scrollState==2){
					// This branch is reached for state 2 (fling) and resets the list's mode to
					// BOTH.
					mFrameLayout.setMode(Mode.BOTH);	
				}
			}
		    
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				

				
			}
		});
		
	}

	//执行完findViewById之后
	//在onLayout之前
	//宽和高已准备好
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/*
	 * 在测量（onMeasure）之后
	 * 在布局（layout）之前 
	 * 通知视图大小已改变
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mTopViewHeight = mTop.getMeasuredHeight();//顶部视图的高度
		// The list height becomes the layout height minus the nav bar height, so once the top is
		// scrolled away the nav bar and list exactly fill the layout; for example, a layout 1200
		// tall with a nav bar 100 tall gives a list 1100 tall.
		ViewGroup.LayoutParams params = mFrameLayout.getLayoutParams();
		// 减去固定条的高度
		params.height = getMeasuredHeight() - mNav.getMeasuredHeight();
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = false;
		mVelocityTracker.addMovement(event);//速度跟踪器
		int action = event.getAction();//获得Action的状态
		float y = event.getY();//得到Y坐标
		float dy = y - mLastY;
		// Custom drag handling is skipped when the list's last visible position is 2; the event
		// then reaches only the LinearLayout default at the end.
		if(listview.getLastVisiblePosition()!=2){
		switch (action) {
		case MotionEvent.ACTION_DOWN://屏幕触摸的起始点
			Log.i(">>>>>>>>>>>>>>>>>>>>>>>>>>", "MotionEvent.ACTION_DOWN");
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();//关闭Scroller的动画特效
			}
			mVelocityTracker.clear();//重置速度跟踪器
			mLastY = y;//把当前Y坐标传给最后Y坐标
			// Returning true keeps the following MOVE and UP events coming to this view.
			return true;
			
		case MotionEvent.ACTION_MOVE://手指在屏幕上面多动
			Log.i(">>>>>>>>>>>>>>>>>>>>>>>>>>", "MotionEvent.ACTION_MOVE");
			// The drag starts only after the finger passes the touch slop. Until then mLastY stays
			// at the press point, so dy grows from there; once dragging, moving the finger up
			// (negative dy) scrolls the content up and moves the top toward hidden.
			if (!mDragging && Math.abs(dy) > mTouchSlop)
			{
				mDragging = true;
			}
			if (mDragging){
				scrollBy(0, (int)-dy);
				mLastY = y;
			}
			break;
			
		case MotionEvent.ACTION_CANCEL:
			Log.i(">>>>>>>>>>>>>>>>>>>>>>>>>>", "MotionEvent.ACTION_CANCEL");
			mDragging = false;
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_UP://(手指离开屏幕)
			mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);//计算每秒速度,不超过最大速度
			int velocityY = (int) mVelocityTracker.getYVelocity();//获得手指的速度
			// A drag too slow to fling takes its direction from how far it has scrolled.
			boolean dragToggle = mDragging && (Math.abs(velocityY) > mMinimumVelocity ? (isTopHidden ? velocityY > 0 : velocityY < 0)
					: getScrollY() != (isTopHidden ? mTopViewHeight : 0));
			if (!dragToggle && Math.abs(velocityY) > mMinimumVelocity) {
				fling(-velocityY);
			}

			// A tap inside the nav bar while the top is shown hides the top.
			if (!mDragging&&(y > mNav.getY()&&y<mNav.getY() + mNav.getMeasuredHeight()) && !isTopHidden) {
				switchHead();
			}
			else if (dragToggle || !mDragging && y > mNav.getY() - mTop.getMeasuredHeight() && y < mNav.getY() + mNav.getMeasuredHeight() - mTop.getMeasuredHeight() && isTopHidden) {
				switchHead();
			}
			mVelocityTracker.clear();
			mDragging = false;
			break;
		}
		}
		// Every event except ACTION_DOWN also goes to the LinearLayout default, whose result is
		// returned.
		flag = super.onTouchEvent(event);
		return flag;
	}

	private void fling(int velocityY) {
		// The fling is limited to 0..mTopViewHeight, and invalidate starts the computeScroll loop
		// that applies it.
		mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
		invalidate();
	}
	//将顶部头隐藏或者显示	
	private void switchHead() {
		// isTopHidden flips as soon as the animation starts, not when it ends, so touch code sees
		// the target state during the 1000 ms scroll.
		if (isTopHidden) {
			mScroller.startScroll(0, getScrollY(), 0,-getScrollY(), 1000);
			invalidate();
			isTopHidden = false;
			mNav.setVisibility(View.VISIBLE);
			// The list can be pulled to refresh only while the top is shown; hiding the top turns
			// this off.
			mFrameLayout.setPullToRefreshEnabled(true);//listview可下拉刷新

		} else {
			mScroller.startScroll(0, getScrollY(), 0,  mTopViewHeight-getScrollY(), 1000);
			invalidate();
			
			isTopHidden = true;
			mFrameLayout.setMode(Mode.BOTH);	
			mFrameLayout.setPullToRefreshEnabled(false);//listview不可下拉刷新
			mNav.setVisibility(View.VISIBLE);
		}
	}

	public void computeScroll() {
		// While the scroller is running, each frame moves to its current position and invalidates
		// again to request the next frame.
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			invalidate();
		}
	}

	public void scrollTo(int x, int y) {
	
		// Clamps to the range 0..mTopViewHeight: with mTopViewHeight 300, a request for -5 becomes
		// 0 and one for 350 becomes 300.
		if (y < 0) {
			y = 0;
		}
		if (y > mTopViewHeight) {
			y = mTopViewHeight;
		}
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
		
	}

	/*
	 * 在这里处理滑动冲突
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		y = ev.getY();    //获取当前的y坐标点
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.i("", "****************************************************");
                // Recording the press here gives onTouchEvent a start point even when the list,
                // not this layout, handled ACTION_DOWN.
                mLastY=y;
			break;
            //滑动时把该事件交给onTouchEvent()处理，而不再往下传递
		case MotionEvent.ACTION_MOVE:
			float dy = y - mLastY;
			// While the nav bar is visible, a move is never intercepted here.
			if(mNav.getVisibility()==View.VISIBLE){
				Log.i("", "一条被隐藏了");
				break;
			}//listview中的某一项不是处于底部的时候
			if(listview.getLastVisiblePosition()!=2){
				Log.i("", "listview.getLastVisiblePosition()="+listview.getLastVisiblePosition());
			// With the top shown, an upward move is taken from the list so this layout's
			// onTouchEvent drags the top away.
			if (dy<0&&isTopHidden==false) {
				return true;
			}
			// With the top hidden, a downward move shows the top at once, without intercepting the
			// event.
			if(dy>0&&isTopHidden==true){
					switchHead();
				
			}
			}
			
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	//把传过来的接口实例赋值
	public void setlistView(ListViewListener listViewListener) {
		this.listViewListener = listViewListener;
	}

	
	/**
	 * Returns its argument unchanged and does not call listViewListener.
	 */
	public PullToRefreshListView getlistView(PullToRefreshListView mPullToRefreshListView) {
		return mPullToRefreshListView;
	}
	

}
