/*
 * Shows one tab of the student's course list in a pull-to-refresh list and passes each loaded page
 * to the owning MyLesson2, which merges it. The student id comes from the "Login" preferences.
 * mCurrentPage (0–3) picks which filter pair goes to NetWork.getMyCourseData and is copied into
 * the adapter once, when the list is built, so it must be set before initView runs. Tapping a row
 * either toggles its selection in edit mode or opens a lesson screen; a long press on tab 1 turns
 * edit mode on. Pull down reloads page 1, pull up requests the next page, and onListChange keeps
 * cources in step with the adapter.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.activity.ThreeScreenActivity;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.adapter.MyCourceListAdapter;
import com.welrarex.bean.MyCourseInfo;
import com.welrarex.inteface.OnInitMyCourseInfoCompleteListener;
import com.welrarex.net.NetWork;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.ListViewFish;
import com.welrarex.xxgz.R;

import java.util.HashMap;
import java.util.List;

/**
 * The lint suppression allows the constructor that takes arguments, which stores the list and
 * parent in plain fields; an instance created through the empty constructor has null cources and
 * mLesson.
 */
@SuppressLint("ValidFragment")
public class MyLessonDetail2 extends BaseFragment implements CompoundButton.OnCheckedChangeListener, MyCourceListAdapter.OnListChangeListener, AdapterView.OnItemLongClickListener
{
    private PullToRefreshListView mPullToRefreshListView;
    private MyCourceListAdapter mAdapter;
    private ListViewFish myCourseListView;
    private FrameLayout mFrameLayout;
    private View mView;
    /**
     * One-based page number for the next request; pull-up increments it, pull-down resets it to 1.
     */
    private int pageno = 1;
    /**
     * Number of courses requested per page.
     */
    private int pageSize = 6;
    /**
     * Read from preferences in initView; it is -1 when no "Studentid" is stored and is sent to the
     * server unchanged.
     */
    private int stuId;
    private SharedPreferences sp;
    /**
     * Tab index, 0 to 3, shared by the adapter setup, the refresh requests and the long-press
     * check; for any other value the refresh methods send no request.
     */
    private int mCurrentPage = 0;
    private ListView mListView;
    /**
     * Created with the fragment, so the delayed refresh runnables run on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Parent fragment that receives selection changes and loaded pages and owns the edit label and
     * bottom buttons.
     */
    private MyLesson2 mLesson;
    /**
     * The same list object is given to the adapter; row clicks index into it, so it must match
     * what the adapter shows.
     */
    private List<MyCourseInfo> cources;
    private TextView mNocourseTv;
    private RelativeLayout mNoCourseRl;

    public MyLessonDetail2()
    {
    }

    /**
     * Both values are stored as given; the list can be null, and mLesson must not be null before
     * any row is checked or refreshed.
     */
    public MyLessonDetail2(List<MyCourseInfo> myCourseInfos, MyLesson2 mLesson)
    {
        super();
        this.cources = myCourseInfos;
        this.mLesson = mLesson;

    }

    public List<MyCourseInfo> getMyCourceInfoList()
    {
        return cources;
    }

    public void setMyCourceInfoList(List<MyCourseInfo> myCourceInfoList)
    {
        this.cources = myCourceInfoList;
    }

    public MyCourceListAdapter getmAdapter()
    {
        return mAdapter;
    }

    @Override
    protected int setResource()
    {
        return R.layout.listview;
    }

    @Override
    protected void initView()
    {
        super.initView();
        // The preferences must be read before creatListView, because the refresh requests use
        // stuId.
        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        stuId = sp.getInt("Studentid", -1);
        creatListView();
    }

    private void creatListView()
    {
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.i("", "mAdapter================================================");
        mNocourseTv = (TextView) view.findViewById(R.id.tv_nocomment);
        mNoCourseRl = (RelativeLayout) view.findViewById(R.id.rl_no_course);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.PullToRefreshListView);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Passing false lets the view two levels above the list go on intercepting touch events.
        mListView.getParent().getParent().requestDisallowInterceptTouchEvent(false);
        mListView.setOnItemLongClickListener(this);
        // The adapter and this fragment share the cources reference until onListChange replaces
        // it.
        mAdapter = new MyCourceListAdapter(getActivity(), cources);
        if (cources == null)
        {
            Log.i("", "mAdapter=" + mAdapter);
        }

        // Only values 0–3 reach the adapter; with any other value the adapter keeps its own
        // default page.
        switch (mCurrentPage)
        {
        case 0:
            mAdapter.setmCurrentPage(0);
            break;
        case 1:
            mAdapter.setmCurrentPage(1);
            break;
        case 2:
            mAdapter.setmCurrentPage(2);
            break;
        case 3:
            mAdapter.setmCurrentPage(3);
            break;

        }
        // Each checkbox change forwards the whole index-to-checked map to the parent, which can
        // then update its buttons.
        mAdapter.setChecklistener(new MyCourceListAdapter.Checklistener()
        {
            @Override
            public void onCheckClick(HashMap<Integer, Boolean> isSelect)
            {
                mLesson.onCheckStatuseChange(isSelect);
            }
        });

        mAdapter.setOnListChangeListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // BOTH turns on pull-down refresh and pull-up loading together.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                LogUtil.i("onItemClick方法执行了。。。。。。第" + position + "选中 ::==选中id=" + id);
                MyCourceListAdapter.ViewHolder holder = (MyCourceListAdapter.ViewHolder) view.getTag();
                // Positions from the pull-to-refresh list are one above data indices, so each
                // lookup uses position - 1; tapping the first course gives position 1 and index 0.
                // In edit mode isSelect must already hold an entry for that index, because the
                // Boolean value is unboxed.
                if (mAdapter.isEdit)
                {
                    LogUtil.i("++++++++---之前状态=" + mAdapter.getIsSelect().get(position - 1));
                    if (mAdapter.getIsSelect().get(position - 1))
                    {
                        mAdapter.getIsSelect().put(position - 1, false);
                    } else
                    {
                        mAdapter.getIsSelect().put(position - 1, true);
                    }
                    mAdapter.notifyDataSetChanged();

                } else
                {
                    Intent intent;
                    // Assemble type "3", "4" or "6" opens the visualization screen, "5" opens the
                    // three-screen view, and any other value opens the weekly lesson screen; the
                    // type string must not be null.
                    if (cources.get(position - 1).getCourseLesson().getAssemble_type().equals("4") || cources.get(position - 1).getCourseLesson().getAssemble_type().equals("3")
                            || cources.get(position - 1).getCourseLesson().getAssemble_type().equals("6"))
                    {
                        intent = new Intent(getActivity(), VisualizationCourseActivity.class);
                    } else if (cources.get(position - 1).getCourseLesson().getAssemble_type().equals("5"))
                    {
                        intent = new Intent(getActivity(), ThreeScreenActivity.class);
                    } else
                    {
                        intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
                    }
                    // The target screen receives the course id, URL and name under the keys "id",
                    // "uri" and "title".
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", cources.get(position - 1).getCourseLesson().getCourse_id());
                    Log.e("", "cources.get(position - 1).getCourseLesson().getCourse_id()=" + cources.get(position - 1).getCourseLesson().getCourse_id());
                    bundle.putString("uri", cources.get(position - 1).getCourseBase().getUrl());
                    bundle.putString("title", cources.get(position - 1).getCourseBase().getName());

                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }

        });
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2()
        {
            /**
             * 获取时间
             */
            String currentTime = Util.getCurrentTime();

            /**
             * <h3>开始刷新</h3>:
             * <br>
             * <p>
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView)
            {

                // 更新标签
                mPullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                mPullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                // currentTime is read once, when this listener is created, so every pull shows
                // that same time.
                mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + currentTime);
                Log.i("", "++++++++++++++++++++++++++++++++++");
                // The request starts 800 ms after the pull, on the fragment's handler.
                handler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        pullDownToRefresh();
                    }
                }, 800);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView)
            {
                // 更新标签
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                Log.i("", "-------------------------------");
                // The page number goes up as soon as the pull starts, before the delayed request;
                // nothing here lowers it again if a load fails.
                pageno = pageno + 1;
                handler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        pullUpToRefresh();
                    }
                }, 800);

            }
        });
    }

    /**
     * Sends a new request for page pageno with the tab's filter pair, tab 0 → (0,1), 1 → (0,0), 2
     * → (1,1), 3 → (1,0), then passes the result to the parent with the tab index. A new NetWork
     * is created for each call, and its listener is set after getMyCourseData returns, so the
     * result must arrive after that.
     */
    private void pullUpToRefresh()
    {
        NetWork netWork = new NetWork();
        if (mCurrentPage == 0)
        {
            netWork.getMyCourseData(stuId, 0, 1, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener()
            {

                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos)
                {
                    // The parent appends the page to the list for tab 0, then the refresh
                    // indicator is closed.
                    mLesson.onPullUpToRefresh(myCourseInfos, 0);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 1)
        {
            netWork.getMyCourseData(stuId, 0, 0, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener()
            {

                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos)
                {
                    mLesson.onPullUpToRefresh(myCourseInfos, 1);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 2)
        {
            netWork.getMyCourseData(stuId, 1, 1, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener()
            {

                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos)
                {
                    mLesson.onPullUpToRefresh(myCourseInfos, 2);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 3)
        {
            netWork.getMyCourseData(stuId, 1, 0, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener()
            {
                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos)
                {
                    mLesson.onPullUpToRefresh(myCourseInfos, 3);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Uses the same tab-to-filter mapping as pullUpToRefresh, but always asks for page 1 and makes
     * the parent replace its list instead of appending. Resetting pageno first means the next
     * pull-up requests page 2.
     */
    private void pullDownToRefresh()
    {
        pageno = 1;
        NetWork netWork = new NetWork();
        if (mCurrentPage == 0)
        {
            netWork.getMyCourseData(stuId, 0, 1, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener()
            {

                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos)
                {
                    mLesson.onPullDownToRefresh(myCourseInfos, 0);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 1)
        {
            netWork.getMyCourseData(stuId, 0, 0, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener()
            {
                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos)
                {
                    mLesson.onPullDownToRefresh(myCourseInfos, 1);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 2)
        {
            netWork.getMyCourseData(stuId, 1, 1, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener()
            {

                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos)
                {
                    mLesson.onPullDownToRefresh(myCourseInfos, 2);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 3)
        {
            netWork.getMyCourseData(stuId, 1, 0, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener()
            {

                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos)
                {
                    mLesson.onPullDownToRefresh(myCourseInfos, 3);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });

        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {

    }

    /**
     * Replaces the list that row clicks index, so the click handler and the adapter read the same
     * data.
     */
    @Override
    public void onListChange(List list)
    {
        this.cources = list;
    }

    public PullToRefreshListView getmPullToRefreshListView()
    {
        return mPullToRefreshListView;
    }

    public void setmPullToRefreshListView(PullToRefreshListView mPullToRefreshListView)
    {
        this.mPullToRefreshListView = mPullToRefreshListView;
    }

    /**
     * Only tab 1 supports edit mode. There the adapter's selections are reset, the parent's edit
     * label changes and its bottom buttons appear. Returning true consumes the long press; other
     * tabs return false and handle it normally.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (mCurrentPage == 1)
        {
            mAdapter.setEdit(true);
            mLesson.edit_text.setText("取消");
            mAdapter.reSetCheckStatues();
            mAdapter.setEdit(true);
            mLesson.showBottomButton();
            mAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public int getmCurrentPage()
    {
        return mCurrentPage;
    }

    /**
     * Refresh requests read the new value at once, but the adapter's page is copied only when the
     * list is built.
     */
    public void setmCurrentPage(int mCurrentPage)
    {
        this.mCurrentPage = mCurrentPage;
    }

    public TextView getmNocourseTv()
    {
        return mNocourseTv;
    }

    public void setmNocourseTv(TextView mNocourseTv)
    {
        this.mNocourseTv = mNocourseTv;
    }

    public RelativeLayout getmNoCourseRl()
    {
        return mNoCourseRl;
    }

    public void setmNoCourseRl(RelativeLayout mNoCourseRl)
    {
        this.mNoCourseRl = mNoCourseRl;
    }
}
