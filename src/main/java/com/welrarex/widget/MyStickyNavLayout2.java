/*
 * Scrolls this vertical layout between 0 and the top view's height, so a top section above a nav
 * bar and a pull-to-refresh list can be hidden or shown. onInterceptTouchEvent records where a
 * gesture starts and takes over upward moves while the top is shown. onTouchEvent then drags the
 * content or, on release, either snaps or flings. switchHead animates to the other end through the
 * OverScroller, computeScroll applies each frame, and scrollTo clamps every position. The list's
 * idle callback also calls switchHead, using the y and mLastY fields that the intercept step
 * leaves behind.
 */
package com.welrarex.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;

import com.example.asdasdasd.MediaController;
import com.example.asdasdasd.MyVideoView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.xxgz.R;

public class MyStickyNavLayout2 extends LinearLayout {
    private View mTop;
    private View mNav;
    private ListView listview;
    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    private boolean mIsScrollToUp = false;
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMaximumVelocity;
    private int mMinimumVelocity;

    /**
     * Upper bound of the scroll range, read from the top view in onSizeChanged; until then it is
     * 0, so scrollTo pins every position to 0.
     */
    private int mTopViewHeight;
    private boolean mDragging;
    private float mLastY;

    /**
     * Set at the start of a switchHead animation, not when it finishes, so it reports the end
     * being animated toward.
     */
    private boolean isTopHidden;
    public MediaController mediaController;
    Context contexts;
    /**
     * While true, the drag handling in onTouchEvent and the move handling in onInterceptTouchEvent
     * are both skipped.
     */
    public boolean isfull = false;
    public MyVideoView myVideoView;
    public PullToRefreshListView mFrameLayout;
    public ListViewListener listViewListener;
    /**
     * Latest y seen by onInterceptTouchEvent; the list's scroll listener reads it to tell which
     * way the last gesture went.
     */
    private float y;
    public MyStickyNavLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mScroller = new OverScroller(context);
        contexts = context;
        // One tracker serves the whole view's lifetime; it is cleared on each down and up instead
        // of being recycled.
        mVelocityTracker = VelocityTracker.obtain();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run after inflation, so the ids must belong to this layout's own children.
        mTop = findViewById(R.id.MyStickyNavLayout_TableLayout);
        mNav = findViewById(R.id.MyStickyNavLayout_RelativeLayout);
        myVideoView = (MyVideoView) findViewById(R.id.video);
        mFrameLayout = (PullToRefreshListView) findViewById(R.id.refreshListView);
        // Pull-to-refresh stays off while the top is shown; switchHead turns on pull-up refresh
        // only once the top is hidden.
        mFrameLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        getlistView(mFrameLayout);
        listview = mFrameLayout.getRefreshableView();

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("", "scrollState:" + scrollState);

                // Negative means the finger moved up since the down event, for example mLastY 500
                // and y 300 give -200, which hides the top.
                float deltaY = y - mLastY;
                // 0 is the idle scroll state, so the head switches only after the list has stopped
                // moving.
                if (scrollState == 0) {
                    if (deltaY < 0 && !isTopHidden) {
                        switchHead();
                    }
                    // The top returns only when the list is scrolled back to its first item and
                    // the gesture went downward.
                    if (deltaY > 0 && isTopHidden && listview.getFirstVisiblePosition() == 0) {
                        if (myVideoView.isPlaying()) {
                            Log.e("", "滚动到了顶部=" + isTopHidden);
                            DisplayMetrics dm = getResources().getDisplayMetrics();
                            int w_screen = dm.widthPixels;
                            int h_screen = dm.heightPixels;
                            // 模拟一次点击，让播放控制条显示出来
                            mediaController.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, w_screen / 3, h_screen / 4, 0));
                            // Focus moves to the video so the controller's shown state stays on
                            // it.
                            myVideoView.requestFocus();
                        }
                        switchHead();

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after measuring, so the top's measured height is final here.
        mTopViewHeight = mTop.getMeasuredHeight();

        ViewGroup.LayoutParams params = mFrameLayout.getLayoutParams();
        // Makes the list plus the nav fill the layout once the top is scrolled away, for example
        // 1800 minus a nav of 120 gives a 1680 list.
        params.height = getMeasuredHeight() - mNav.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mVelocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        float deltaY = y - mLastY;
        // Outside fullscreen and when the list's last visible position is not 2, the gesture is
        // handled here; otherwise only super sees it.
        if (listview.getLastVisiblePosition() != 2 && !isfull) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Log.i(">>>>>>>>>>>>>>>>>>>>>>>>>>", "MotionEvent.ACTION_DOWN");
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    mVelocityTracker.clear();
                    mLastY = y;
                    // Returning true on down makes the later moves and the up of this gesture come
                    // here.
                    return true;

                case MotionEvent.ACTION_MOVE:
                    Log.i(">>>>>>>>>>>>>>>>>>>>>>>>>>", "MotionEvent.ACTION_MOVE");
                    // Dragging starts once the movement passes the touch slop; mLastY is not
                    // advanced before then, so the first scroll step includes the slop distance.
                    if (!mDragging && Math.abs(deltaY) > mTouchSlop) {
                        mDragging = true;
                    }
                    if (mDragging) {
                        // The sign is flipped because a finger moving up should raise scrollY and
                        // uncover less of the top; scrollTo clamps the result.
                        scrollBy(0, (int) (-deltaY));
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
                case MotionEvent.ACTION_UP:
                    // Velocity is in pixels per second, capped at the system's maximum fling
                    // speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    // && binds tighter than ||, so a drag snaps only toward the end it moved to
                    // (up hides, down shows), while a tap snaps only when it lands on the nav bar
                    // with the top shown. A drag too slow to fling takes its direction from how
                    // far it has scrolled away from the end it started at.
                    boolean towardOtherEnd = Math.abs(velocityY) > mMinimumVelocity ? (velocityY < 0) != isTopHidden
                            : getScrollY() != (isTopHidden ? mTopViewHeight : 0);
                    boolean snap = !mDragging && y > mNav.getY() && y < mNav.getY() + mNav.getMeasuredHeight() && !isTopHidden || mDragging && towardOtherEnd;
                    // Finger velocity is negated for the scroller, so an upward fling (negative)
                    // increases scrollY toward the hidden end.
                    if (!snap && Math.abs(velocityY) > mMinimumVelocity) {
                        fling(-velocityY);
                    }
                    if (snap) {
                        switchHead();
                    } else if (!mDragging && y > mNav.getY() - mTop.getMeasuredHeight() && y < mNav.getY() + mNav.getMeasuredHeight() - mTop.getMeasuredHeight() && isTopHidden) {
                        switchHead();
                    }
                    mVelocityTracker.clear();
                    mDragging = false;
                    break;

            }
        }
        return super.onTouchEvent(event);
    }

    private void fling(int velocityY) {
        // Scroll limits are 0 and mTopViewHeight, so a fling can never pass either end;
        // computeScroll applies its positions.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    private void switchHead() {
        if (isTopHidden) {
            // A one-second animation back to 0; the nav is hidden when the top is shown again.
            mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 1000);
            invalidate();
            mFrameLayout.setMode(PullToRefreshBase.Mode.DISABLED);
            isTopHidden = false;
            mNav.setVisibility(GONE);
        } else {
            // Scrolls the remaining distance up to mTopViewHeight; for example, from 200 with a
            // height of 600 it moves by 400.
            mScroller.startScroll(0, getScrollY(), 0, mTopViewHeight - getScrollY(), 1000);
            invalidate();
            isTopHidden = true;
            mFrameLayout.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
            mNav.setVisibility(VISIBLE);
        }
    }

    @Override
    public void computeScroll() {
        // Returns true while an animation is running; invalidate schedules the next frame, which
        // calls this again until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every path, including scrollBy and the scroller, ends here; for example, 650 with a
        // height of 600 becomes 600, and -30 becomes 0.
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        // Skips super when the clamped value is unchanged, so dragging past an end does not
        // redraw.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Stored for every action, so the scroll listener sees the y of the last intercepted
        // event.
        y = ev.getY();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                Log.i("", "****************************************************");
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = y - mLastY;
                if (!isfull) {
                    // While the nav is visible, moves are never intercepted and the list keeps the
                    // gesture.
                    if (mNav.getVisibility() == VISIBLE) {
                        Log.i("", "一条被隐藏了");
                    }else if (listview.getLastVisiblePosition() != 2) {
                        Log.i("", "listview.getLastVisiblePosition()=" + listview.getLastVisiblePosition());
                        // Intercepting an upward move while the top is shown sends the rest of the
                        // gesture to onTouchEvent, which scrolls the top away.
                        if (deltaY < 0 && !isTopHidden) return true;
                        if (deltaY > 0 && isTopHidden) {
                            // A downward move with the top hidden starts showing it, but the event
                            // still goes on to the list.
                            switchHead();
                        }
                    }
                }

                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setlistView(ListViewListener listViewListener) {
        this.listViewListener = listViewListener;
    }

    public PullToRefreshListView getlistView(PullToRefreshListView pullToRefreshListViews) {
        return pullToRefreshListViews;
    }


    public interface ListViewListener {
        void getlistView(PullToRefreshListView mListView);
    }


    public boolean getisTopHidden() {
        return isTopHidden;
    }
}
