/*
 * Shows one tab of a student's course list in a pull-to-refresh list, with a tab index from 0 to 3
 * set by setmCurrentPage. The course list and the owning MyLesson come in through the constructor.
 * Pulling down reloads page 1 and pulling up asks for the next page, each through a new NetWork
 * request whose result is handed back to MyLesson with the tab index. The adapter reports list
 * replacements through onListChange, so the click handler reads the same data the adapter shows.
 * Taps either toggle a selection (in edit mode) or open a course screen, and a long press on tab 1
 * turns edit mode on.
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
 * 我的课程页面
 */
@SuppressLint("ValidFragment")
public class MyLessonDetail extends BaseFragment implements CompoundButton.OnCheckedChangeListener, MyCourceListAdapter.OnListChangeListener, AdapterView.OnItemLongClickListener {
    private FrameLayout mFrameLayout;

    /**
     * 1-based page number sent with every request; pull-down resets it to 1 and pull-up raises it
     * before asking.
     */
    private int pageno = 1;
    /**
     * Number of courses asked for per request.
     */
    private int pageSize = 6;

    private ListViewFish myCourseListView;
    private SharedPreferences sp;
    /**
     * Read from the "Login" preferences under "Studentid"; it stays -1 when no value is stored,
     * and that -1 is still sent with requests.
     */
    private int stuId;
    private PullToRefreshListView mPullToRefreshListView;
    private MyCourceListAdapter mAdapter;
    /**
     * Tab index from 0 to 3; it picks the flag pair sent to the server, is passed to the adapter
     * once in creatListView, and gates the long-press edit mode to tab 1.
     */
    private int mCurrentPage = 0;
    private ListView mListView;
    /**
     * Used only to delay each refresh request by 800 ms after the gesture fires.
     */
    private Handler handler = new Handler();
    /**
     * Click handling indexes this list with position - 1, treating the list position as one past
     * the data index.
     */
    private List<MyCourseInfo> cources;//当前页的课程
    /**
     * Receives selection changes and refresh results; it is set only by the two-argument
     * constructor, so every callback here needs that constructor to have been used.
     */
    private MyLesson mLesson;
    private TextView mNocourseTv;
    private RelativeLayout mNoCourseRl;


    /**
     * Leaves cources and mLesson null.
     */
    public MyLessonDetail() {
    }


    public MyLessonDetail(List<MyCourseInfo> myCourseInfos, MyLesson mLesson) {
        cources = myCourseInfos;
        this.mLesson = mLesson;
    }

    public List<MyCourseInfo> getMyCourceInfoList() {
        return cources;
    }

    public void setMyCourceInfoList(List<MyCourseInfo> myCourceInfoList) {
        this.cources = myCourceInfoList;
    }

    public MyCourceListAdapter getmAdapter() {
        return mAdapter;
    }

    @Override
    protected int setResource() {
        return R.layout.listview;
    }

    @Override
    protected void initView() {
        super.initView();
        // Private "Login" preferences, read once when the view is built.
        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        stuId = sp.getInt("Studentid", -1);
        // Runs after stuId is read, since the refresh requests built here send it.
        creatListView();
    }

    private void creatListView() {
        inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        Log.i("", "mAdapter================================================");
        mNocourseTv = (TextView) view.findViewById(R.id.tv_nocomment);
        mNoCourseRl = (RelativeLayout) view.findViewById(R.id.rl_no_course);

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.PullToRefreshListView);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Passing false lets the list's grandparent view intercept touch events again.
        mListView.getParent().getParent().requestDisallowInterceptTouchEvent(false);
        mListView.setOnItemLongClickListener(this);
        // The adapter is built on whatever cources holds now, which may be null.
        mAdapter = new MyCourceListAdapter(getActivity(), cources);
        if (cources == null) {
            Log.i("", "mAdapter=" + mAdapter);
        }

        // Copies the tab index into the adapter once, at view creation; for example mCurrentPage 2
        // sets page 2, while any value outside 0 to 3 leaves the adapter's page untouched.
        switch (mCurrentPage) {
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
        // Forwards the adapter's selection map to MyLesson each time a check changes.
        mAdapter.setChecklistener(new MyCourceListAdapter.Checklistener() {
            @Override
            public void onCheckClick(HashMap<Integer, Boolean> isSelect) {
                mLesson.onCheckStatuseChange(isSelect);
            }
        });
        // Lets the adapter push its current list back into cources.
        mAdapter.setOnListChangeListener(MyLessonDetail.this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // BOTH enables pull-down reload and pull-up paging on the same list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtil.i("onItemClick方法执行了。。。。。第" +
                        position + "选中 ::==" + "选中id=" + id);
                MyCourceListAdapter.ViewHolder holder = (MyCourceListAdapter.ViewHolder) view.getTag();
                // In edit mode a tap flips the selection flag stored under the data index,
                // position - 1.
                if (mAdapter.isEdit) {
                    //执行编辑模式中的item的点击事件监听
                    LogUtil.i("++++++++---之前状态=" + String.valueOf(mAdapter.getIsSelect().get(position - 1)));
                    if (mAdapter.getIsSelect().get(position - 1)) {
                        //如果这个item原来的状态是true,修改成false

                        mAdapter.getIsSelect().put(position - 1, false);

                    } else {
                        //如果这个item原来的状态是false,修改成true
                        mAdapter.getIsSelect().put(position - 1, true);
                    }
                    // Redraws rows so the flipped check state shows.
                    mAdapter.notifyDataSetChanged();

                } else {
                    //执行非编辑模式中的item的点击事件监听
                    Intent intent ;
                    //跳转页面

                    if (cources.get(position - 1).getCourseLesson().getAssemble_type().equals("4")
                            || cources.get(position - 1).getCourseLesson().getAssemble_type().equals("3")
                            || cources.get(position - 1).getCourseLesson().getAssemble_type().equals("6")) {
                        intent = new Intent(getActivity(), VisualizationCourseActivity.class);
                    } else {
                        if (cources.get(position - 1).getCourseLesson().getAssemble_type().equals("5")) {
                            intent = new Intent(getActivity(), ThreeScreenActivity.class);

                        } else {
                            intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);

                        }
                    }
                    // The target screen receives the course id as "id", the course URL as "uri"
                    // and its name as "title".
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
        //用于设置刷新显示的状态
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            // Captured once when this listener is created, so the last-updated label repeats that
            // time on every later pull.
            String currentTime = Util.getCurrentTime();

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase refreshView) {

                // The pull-down labels are reset on each pull before the reload is queued.
                mPullToRefreshListView.getLoadingLayoutProxy()
                        .setRefreshingLabel("正在刷新");
                mPullToRefreshListView.getLoadingLayoutProxy()
                        .setPullLabel("下拉刷新");
                mPullToRefreshListView.getLoadingLayoutProxy()
                        .setReleaseLabel("释放开始刷新");
                mPullToRefreshListView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel("最后更新时间:" + currentTime);
                Log.i("", "++++++++++++++++++++++++++++++++++");
                // The reload runs 800 ms later on the handler's thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullDownToRefresh();
                    }
                }, 800);

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(
                        "正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel(
                        "上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel(
                        "释放开始加载");
                Log.i("", "-------------------------------");
                // Raised at the gesture, before the delayed request; after a first page of 1, the
                // first pull-up asks for page 2, the next for page 3.
                pageno++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullUpToRefresh();
                    }
                }, 800);

            }
        });
    }

    /**
     * Sends the tab's flag pair with the current pageno, where tab 0 sends (0, 1), tab 1 (0, 0),
     * tab 2 (1, 1) and tab 3 (1, 0); the result goes to MyLesson.onPullUpToRefresh with the tab
     * index, and onRefreshComplete then hides the loading footer. For any other tab value no
     * request is made and onRefreshComplete is not called here.
     */
    private void pullUpToRefresh() {
        NetWork netWork = new NetWork();
        if (mCurrentPage == 0) {
            netWork.getMyCourseData(stuId, 0, 1, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {
                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
                    mLesson.onPullUpToRefresh(myCourseInfos, 0);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 1) {
            netWork.getMyCourseData(stuId, 0, 0, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {
                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
                    mLesson.onPullUpToRefresh(myCourseInfos, 1);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 2) {
            netWork.getMyCourseData(stuId, 1, 1, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {
                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
                    mLesson.onPullUpToRefresh(myCourseInfos, 2);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 3) {
            netWork.getMyCourseData(stuId, 1, 0, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {
                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
                    mLesson.onPullUpToRefresh(myCourseInfos, 3);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Same flag mapping as pullUpToRefresh, but it first sets pageno back to 1 and passes the
     * result to MyLesson.onPullDownToRefresh instead.
     */
    private void pullDownToRefresh() {
        pageno = 1;
        NetWork netWork = new NetWork();
        if (mCurrentPage == 0) {
            netWork.getMyCourseData(stuId, 0, 1, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {
                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
                    mLesson.onPullDownToRefresh(myCourseInfos, 0);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 1) {
            netWork.getMyCourseData(stuId, 0, 0, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {
                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
                    mLesson.onPullDownToRefresh(myCourseInfos, 1);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 2) {
            netWork.getMyCourseData(stuId, 1, 1, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {
                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
                    mLesson.onPullDownToRefresh(myCourseInfos, 2);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else if (mCurrentPage == 3) {
            netWork.getMyCourseData(stuId, 1, 0, pageno, pageSize);
            netWork.setOnInitMyCourseInfoCompleteListener(new OnInitMyCourseInfoCompleteListener() {
                @Override
                public void getMyCourseInfo(List<MyCourseInfo> myCourseInfos) {
                    mLesson.onPullDownToRefresh(myCourseInfos, 3);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {

    }

    /**
     * Swaps in the adapter's list as the list this fragment indexes; the raw List is stored
     * without a type check.
     */
    @Override
    public void onListChange(List list) {
        cources = list;
    }

    public PullToRefreshListView getmPullToRefreshListView() {
        return mPullToRefreshListView;
    }

    public void setmPullToRefreshListView(PullToRefreshListView mPullToRefreshListView) {
        this.mPullToRefreshListView = mPullToRefreshListView;
    }

    /**
     * A long press enters edit mode only on tab 1: it sets the adapter's edit flag, changes
     * MyLesson's edit_text to read "取消", clears the checks, shows MyLesson's bottom button and
     * redraws; returning true consumes the press so no ordinary tap follows, while other tabs
     * return false.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        boolean result = false;
        if (mCurrentPage == 1) {
            result = true;

            mAdapter.setEdit(true);
            mLesson.edit_text.setText("取消");
            mAdapter.reSetCheckStatues();
            mAdapter.setEdit(true);
            mLesson.showBottomButton();
            mAdapter.notifyDataSetChanged();

        }
        return result;
    }


    public int getmCurrentPage() {
        return mCurrentPage;
    }

    /**
     * The adapter only gets this value inside creatListView, so calling it after the view is built
     * changes requests and long-press handling but not the adapter.
     */
    public void setmCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }

    /**
     * Set from the layout in creatListView, so null before the view is built.
     */
    public TextView getmNocourseTv() {
        return mNocourseTv;
    }

    public void setmNocourseTv(TextView mNocourseTv) {
        this.mNocourseTv = mNocourseTv;
    }

    public RelativeLayout getmNoCourseRl() {
        return mNoCourseRl;
    }

    public void setmNoCourseRl(RelativeLayout mNoCourseRl) {
        this.mNoCourseRl = mNoCourseRl;
    }
}
