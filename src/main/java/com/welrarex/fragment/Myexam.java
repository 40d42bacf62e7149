/*
 * Loads the logged-in student's exams and shows them in a pull-to-refresh expandable list, or a
 * placeholder layout when the server returns null. Each exam becomes a group whose two children
 * are its test and exam requirements. The adapter toggles groups by sending message 0 with the
 * group index to mHandler, and when the activity it launches returns request and result code 2,
 * the whole list is fetched again. Pulling only updates labels and ends the refresh at once,
 * without reloading.
 */
package com.welrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.welrarex.adapter.MyExamExpandableListAdapter;
import com.welrarex.bean.MyClassBeans;
import com.welrarex.bean.MyExam;
import com.welrarex.inteface.OnInitMyExamListener;
import com.welrarex.net.NetWork;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Myexam extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<View>
{

    private List<MyClassBeans> listDataHeader;
    /**
     * Maps each exam's index in the server list to its two children: require_test first, then
     * require_exam.
     */
    private HashMap<Integer, List<String>> listDataChild;
    private MyExamExpandableListAdapter mAdapter;
    private PullToRefreshExpandableListView mRefreshExpandableListView;
    private ExpandableListView mExpandableListView;
    private SharedPreferences sp;
    private int id;
    private RelativeLayout relativeLayout;
    /**
     * Message 0 toggles the group at arg1, expanding it if collapsed and collapsing it otherwise;
     * every message, known or not, redraws the list. The adapter must exist before any message
     * arrives.
     */
    public Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 0:
                int groupPosition = msg.arg1;
                if (!mExpandableListView.isGroupExpanded(groupPosition))
                {
                    mExpandableListView.expandGroup(groupPosition);
                } else
                {
                    mExpandableListView.collapseGroup(groupPosition);
                }
                break;
            default:
                break;
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int setResource()
    {
        return R.layout.expandable_listview;
    }

    @Override
    protected void initView()
    {
        super.initView();
        // The views are looked up before prepareListData, because its callback switches their
        // visibility.
        mRefreshExpandableListView = (PullToRefreshExpandableListView) view.findViewById(R.id.lvExp);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_no_msg);
        prepareListData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Both codes match the startActivityForResult call in prepareExpandableListAdapter; any
        // other result is ignored.
        if (requestCode == 2 && resultCode == 2)
        {
            prepareListData();
        }
    }

    /**
     * 获取展开列表适配器基础内容
     */
    private void prepareExpandableListAdapter(List<MyExam> myExam)
    {

        // Called on every successful load, so each reload builds a new adapter and registers a new
        // refresh listener in place of the old ones.
        mExpandableListView = mRefreshExpandableListView.getRefreshableView();
        mExpandableListView.setClickable(false);
        mAdapter = new MyExamExpandableListAdapter(getActivity(), myExam, listDataChild, mHandler, 1,sp);
        mAdapter.setClose(new MyExamExpandableListAdapter.Close()
        {
            @Override
            public void close(Intent intent)
            {
                // The adapter supplies the intent, and request code 2 lets onActivityResult reload
                // the list when that activity returns.
                startActivityForResult(intent, 2);
            }
        });
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setGroupIndicator(null);

        // Only pulling from the top is enabled, so the pull-up callback below does not run in this
        // mode.
        mRefreshExpandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2()
        {

            // Formatted once, when the listener is created; later pulls show that same time.
            String formattedTime = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 131584);

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView)
            {
                mRefreshExpandableListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                mRefreshExpandableListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                mRefreshExpandableListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                mRefreshExpandableListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + formattedTime);
                // No data is fetched; the refresh indicator closes as soon as the labels are set.
                mRefreshExpandableListView.onRefreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView)
            {
                mRefreshExpandableListView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                mRefreshExpandableListView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                mRefreshExpandableListView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                mRefreshExpandableListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + formattedTime);
                mRefreshExpandableListView.onRefreshComplete();
            }
        });
    }

    /**
     * 从服务器获取展开列表基础信息
     */
    private void prepareListData()
    {
        // Read again on each load; the student id defaults to 0 when none is stored.
        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/myExam/myExam?", "studentId=" + sp.getInt("Studentid", 0), "", "");
        netWork.setOnInitMyExamListener(new OnInitMyExamListener()
        {
            @Override
            public void getexam(List<MyExam> myExam)
            {
                // The child map is rebuilt for each response, so children from an earlier load are
                // dropped.
                listDataChild = new HashMap<Integer, List<String>>();
                // Only a null result shows the placeholder; an empty list still shows the list
                // view, with no groups.
                if (myExam == null)
                {
                    mRefreshExpandableListView.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                } else
                {
                    mRefreshExpandableListView.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                    for (int i = 0; i < myExam.size(); i++)
                    {
                        List<String> top10 = new ArrayList<String>();
                        Log.i("", "myClassBeans.get(i).getClazz().getRequire_test()=" + myExam.get(i));
                        top10.add(myExam.get(i).getRequire_test());
                        top10.add(myExam.get(i).getRequire_exam());
                        // Keys follow list order, so group i in the adapter matches exam i.
                        listDataChild.put(i, top10);
                    }

                    prepareExpandableListAdapter(myExam);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView)
    {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView)
    {

    }

}
