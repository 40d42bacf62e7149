/*
 * Shows the logged-in student's collected videos as a list that pages on pull-up, and lets the
 * user select entries and delete them. onCreateView reads the student id and then calls initView,
 * initData and initListener in that order, because each step needs the views or adapter set up by
 * the step before it. The list is filled first from a JSON copy cached in the "Login" preferences
 * and then from the server. Network callbacks update mData and post UPDATE_LIKE to mHandle, which
 * refreshes the adapter. Edit mode spreads across several pieces: the edit label's text, the
 * bottom bar's visibility, the adapter's selection map, and the positions, deleteCourseIds and
 * courseIds collections, which the ischeck listener keeps in step and the delete confirmation uses
 * up.
 */
package com.welrarex.sxln.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrarex.activity.HomePage;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.sxln.adapter.VideoCollectAdapter;
import com.welrarex.sxln.bean.CollectBean;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 视频收藏
 */
public class VideoCollectFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Read from the "Login" preferences in onCreateView, defaulting to -1, and sent as the
     * studentId query parameter in every request.
     */
    private int studentId;
    /**
     * 点击右上角编辑后显示
     */
    public LinearLayout mBottom_LL;
    /**
     * Created by uiHandler, which initData calls; sendMsg before that point would throw
     * NullPointerException on this null field.
     */
    public Handler mHandle;
    public static final int UPDATE_LIKE = 0;//刷新列表数据
    public static final int UPDATE_EDIT = 1;//删除后恢复编辑按钮文字

    /**
     * 创建处理界面刷新的Handler
     */
    public void uiHandler() {
        // A Handler built with no Looper argument binds to the calling thread's Looper, here the
        // main thread from onCreateView, so the view updates below run on that thread.
        mHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_LIKE:
                        adapter.notifyDataSetChanged();
                        // Once the adapter reports zero rows, the whole list view is hidden.
                        if (adapter.getCount() == 0) {
                            mListView.setVisibility(View.GONE);
                        }
                        break;

                    case UPDATE_EDIT:
                        // Posted after the server confirms a deletion, putting the top label back
                        // to its edit text.
                        mEditTv.setText("编辑");
                        break;
                    default:
                        break;

                }
            }
        };
    }

    /**
     * Wraps a what code in a Message for mHandle, so it depends on uiHandler having run.
     */
    void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        mHandle.sendMessage(msg);
    }

    /**
     * Selected row indexes stored as strings, so positions.remove("" + position) removes by
     * equality; with a List<Integer>, remove(int) would remove by index instead. The delete
     * confirmation reads these to pick rows out of mData.
     */
    private List<String> positions = new ArrayList<String>();
    /**
     * Base course ids of the checked rows; as a set, checking the same row twice stores its id
     * once. These ids are joined and sent to the server on delete.
     */
    private HashSet<Integer> deleteCourseIds = new HashSet<>();//选中删除课程的id集合
    private HashSet<Integer> deletePositions = new HashSet<>();//选中删除课程的position集合

    /**
     * Set to true after select-all has written every id into courseIds; while it is true, the
     * check listener skips appending so no id is added twice.
     */
    private boolean isAll = false;//是否全选
    /**
     * Comma-terminated id list, for example "7,9," for ids 7 and 9.
     */
    private String courseIds = "";

    /**
     * 已登录用户收藏的视频列表
     */
    public PullToRefreshListView mListView;
    public VideoCollectAdapter adapter;
    /**
     * Starts at 1. A pull-up increments it before fetching, and a failed page fetch decrements it
     * so the same page is requested again.
     */
    public int pageNumber = 1;
    /**
     * The list backing the adapter: fully replaced by the cache and by getData, appended to by
     * GetDataTask, and shrunk by the delete confirmation.
     */
    public ArrayList<CollectBean.DataEntity.CourseListEntity> mData = new ArrayList<CollectBean.DataEntity.CourseListEntity>();
    /**
     * 上半部分编辑按钮
     */
    public TextView mEditTv;

    /**
     * initView must run before initData because initData sets the adapter on mListView, and
     * initData must run before any message is sent because it creates mHandle.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // -1 is used when no id was stored.
        studentId = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("studentId", -1);

        view = inflater.inflate(R.layout.fragment_collect, container, false);
        initView();
        initData();
        initListener();

        return view;
    }

    public View view;

    private void initView() {
        // Looked up in the host activity's views, not the fragment's own, so the activity layout
        // must contain R.id.collect_edit; otherwise initListener throws when setting its click
        // listener.
        mEditTv = (TextView) getActivity().findViewById(R.id.collect_edit);
        mBottom_LL = (LinearLayout) view.findViewById(R.id.down_load_bottom_LinearLayout);

        SelectAll = (Button) view.findViewById(R.id.down_load_selectAll);//全选
        Delete = (Button) view.findViewById(R.id.down_load_delecte);//删除
        mListView = (PullToRefreshListView) view.findViewById(R.id.sec_lv);

        // Only the pull from the bottom is enabled, so the gesture loads the next page and never
        // reloads from page 1.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载...");// 上拉达到一定距离时，显示的提示
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Incremented before the task runs, so after page 1 has loaded, the first pull
                // requests page 2.
                pageNumber++;
                new GetDataTask().execute();
            }
        });
    }

    private void initListener() {
        mEditTv.setOnClickListener(this);
        SelectAll.setOnClickListener(this);
        Delete.setOnClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the bottom bar is shown, a tap toggles the row's selection instead of
                // opening the course.
                if (mBottom_LL.getVisibility() == View.VISIBLE) {
                    isAll = false;
                    boolean flag = false;
                    try {
                        // List positions are treated as one past mData indexes, so mData row 0
                        // arrives as position 1. If the lookup throws, flag stays false and the
                        // row becomes selected.
                        flag = adapter.getIsSelects().get(position - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (flag) {
                        adapter.getIsSelects().put(position - 1, false);
                    } else {
                        adapter.getIsSelects().put(position - 1, true);
                    }
                    // Re-registers the adapter's check listener. This tap only updates the
                    // adapter's selection map; the selection collections change only through that
                    // listener.
                    ischeck();
                    adapter.notifyDataSetChanged();
                } else {
                    // An assemble_type of "4" opens VisualizationCourseActivity with the lesson's
                    // course_id, the URL and the title. Any other type opens
                    // WeeklyOneLessonActivity with the base id and the URL.
                    if ("4".equals(mData.get(position - 1).getCourseLesson().getAssemble_type())) {
                        Intent intent = new Intent(getActivity(), VisualizationCourseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", mData.get(position - 1).getCourseLesson().getCourse_id());
                        bundle.putString("uri", mData.get(position - 1).getCourseBase().getUrl());
                        //传递课程标题
                        bundle.putString("title", (mData.get(position - 1).getCourseBase().getName()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity().getApplicationContext(), WeeklyOneLessonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", mData.get(position - 1).getCourseBase().getId());
                        bundle.putString("uri", mData.get(position - 1).getCourseBase().getUrl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Creates the handler, fills the adapter from the cached response so the list shows at once,
     * then asks the server for the current page.
     */
    private void initData() {
        uiHandler();
        //先显示缓存的收藏数据，再从服务器获取
        String result = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("videoCollect", "");
        // The empty default means nothing is cached, so parsing is skipped and the adapter starts
        // empty.
        if (!"".equals(result)) {
            Gson gson = new Gson();
            CollectBean collectBean = gson.fromJson(result, new TypeToken<CollectBean>() {
            }.getType());
            mData.clear();
            // A null course list in the cached response leaves mData empty.
            if (collectBean.getData().getCourseList() != null) {
                mData.addAll(collectBean.getData().getCourseList());
            }
        }
        adapter = new VideoCollectAdapter(getActivity(), mData);
        mListView.setAdapter(adapter);
        getData();
    }

    public void getData() {
        HttpUtils httpUtils = new HttpUtils();
        // xUtils reuses a cached GET response for at most 1000 ms.
        httpUtils.configCurrentHttpCacheExpiry(1000);
        Log.e("xjh", "http://203.0.113.245:8089/xxgz/api/courseStudent/collectionCourse?pageNumber=" + pageNumber + "&pageSize=10&studentId=" + studentId+"&type=1");
        // Requests page pageNumber, 10 items per page. A failure does nothing, so whatever the
        // cache showed stays on screen.
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.245:8089/xxgz/api/courseStudent/collectionCourse?pageNumber=" + pageNumber + "&pageSize=10&studentId=" + studentId+"&type=1", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response can arrive after the fragment is detached; returning here avoids
                // using a null activity.
                if (getActivity() == null) {
                    return;
                }
                // Saves the raw response as the cache that initData reads next time; commit writes
                // it synchronously.
                getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("videoCollect", responseInfo.result).commit();

                Gson gson = new Gson();
                CollectBean collectBean = gson.fromJson(responseInfo.result, new TypeToken<CollectBean>() {
                }.getType());
                // Replaces the list rather than appending, so this call always yields exactly the
                // returned page.
                mData.clear();
                if (collectBean.getData().getCourseList() != null) {
                    mData.addAll(collectBean.getData().getCourseList());
                }
                sendMsg(UPDATE_LIKE);
            }
        });
    }

    /**
     * doInBackground waits 500 ms and then starts an asynchronous request. send returns before the
     * reply arrives, so onPostExecute usually runs first, and onSuccess posts its own UPDATE_LIKE
     * when the page arrives.
     */
    private class GetDataTask extends AsyncTask<Void, Void, ArrayList<CollectBean.DataEntity.CourseListEntity>> {
        @Override
        protected ArrayList<CollectBean.DataEntity.CourseListEntity> doInBackground(Void... params) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(1000);
            httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.245:8089/xxgz/api/courseStudent/collectionCourse?pageNumber=" + pageNumber + "&pageSize=10&studentId=" + studentId+"&type=1", new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    // Steps back so the next pull asks for the same page again.
                    pageNumber--;
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    CollectBean collectBean = gson.fromJson(responseInfo.result, new TypeToken<CollectBean>() {
                    }.getType());
                    // A null course list means there are no more pages: a toast is shown and mData
                    // is left unchanged.
                    if (collectBean.getData().getCourseList() == null) {
                        Toast.makeText(getActivity(), "暂无更多内容", Toast.LENGTH_SHORT).show();
                    } else {
                        mData.addAll(collectBean.getData().getCourseList());
                        sendMsg(UPDATE_LIKE);
                    }
                }
            });
            return mData;
        }

        @Override
        protected void onPostExecute(ArrayList<CollectBean.DataEntity.CourseListEntity> result) {
            sendMsg(UPDATE_LIKE);
            // Ends the pull-up loading state on the list.
            mListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * 长按后进入编辑状态
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Enters edit mode the same way the edit label does, but without hiding the host's footer.
        // Returning true consumes the long press, so no item click follows it.
        adapter.setIsEdit(true);

        mEditTv.setText("取消");
        mBottom_LL.setVisibility(View.VISIBLE);//出现底部布局
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 底部全选和删除按钮
     */
    public Button SelectAll;//全选
    public Button Delete;//删除

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.down_load_selectAll:
                if (adapter != null && adapter.getIsEdit()) {
                    // Decides between clearing and selecting all. For example, with 3 rows, a
                    // selection map of 3 entries, and getCheckNum also returning 3, the first
                    // branch runs and the selection is cleared; any selection map smaller than the
                    // row count selects every row instead.
                    if (adapter.getIsSelects().size() >= adapter.getCount() && adapter.getIsSelects().size() <= adapter.getCheckNum()) {
                        if (adapter.getIsSelects().size() == adapter.getCheckNum() || adapter.getIsSelects().size() == positions.size()) {
                            Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>");
                            adapter.setSelectNoThingState();
                        }
                    } else {
                        adapter.setSelectAllState();

                        // courseIds is rebuilt from scratch so ids from earlier single checks are
                        // not repeated; ids 7 and 9 give "7,9,".
                        if (courseIds.length() > 0)
                            courseIds = "";
                        isAll = true;
                        for (int i = 0; i < mData.size(); i++) {
                            courseIds += mData.get(i).getCourseBase().getId() + ",";
                        }
                    }
                    // Re-registers the check listener so later check-box changes update the
                    // selection collections.
                    ischeck();
                    adapter.notifyDataSetChanged();
                }

                break;
            case R.id.down_load_delecte:
                LogUtil.i("删除的id集合" + "   deletePositions=" + deleteCourseIds.toString());
                if (adapter != null) {
                    // With nothing selected, the toast is shown and the method returns early,
                    // skipping the refreshState call at the end of onClick.
                    if (deleteCourseIds.size() == 0) {
                        Toast.makeText(getActivity(),"请选择要删除的课程",Toast.LENGTH_LONG).show();
                        return;
                    }
                    final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    builder.setMessage("确定要删除收藏课程么？");
                    builder.setTitle("提示");
                    // The positive button carries the cancel label. It shows the host footer
                    // again, leaves edit mode and clears every selection collection.
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (getActivity() instanceof HomepageSxln) {
                                HomepageSxln.footview.setVisibility(View.VISIBLE);
                            } else if (getActivity() instanceof HomePage) {
                                HomePage.footview.setVisibility(View.VISIBLE);
                            }
                            dialog.dismiss();
                            mEditTv.setText("编辑");
                            mBottom_LL.setVisibility(View.GONE);
                            adapter.setSelectNoEdit();
                            deleteCourseIds.clear();
                            deletePositions.clear();
                            positions.clear();
                            refreshState();
                        }
                    });
                    // The negative button carries the confirm label and performs the deletion.
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (getActivity() instanceof HomepageSxln) {
                                HomepageSxln.footview.setVisibility(View.VISIBLE);
                            } else if (getActivity() instanceof HomePage) {
                                HomePage.footview.setVisibility(View.VISIBLE);
                            }
                            dialog.dismiss();
                            // Joins the ids with a trailing comma, for example {3, 8} gives
                            // "3,8,"; deletecollection strips the last comma.
                            String deleteIdsCache = "";
                            for (Integer deleteId : deleteCourseIds
                                    ) {
                                deleteIdsCache += deleteId + ",";
                            }
                            deleteCourseIds.clear();

                            // Runs after the id set is cleared, so the delete button is redrawn
                            // from the adapter's current check count.
                            refreshDeleteState();
                            //数据移除
                            //先定义一个临时集合存储当前要删除的数据 然后移除集合对应的数据
                            List<CollectBean.DataEntity.CourseListEntity> cours2 = new ArrayList<>();
                            // The row objects are collected first and removed together, because
                            // removing by index one at a time would shift later rows. Removing
                            // index 1 first would make the old index 3 become index 2.
                            for (int i = 0; i < positions.size(); i++) {
                                cours2.add(mData.get(Integer.parseInt(positions.get(i))));
                            }
                            mData.removeAll(cours2);
                            positions.clear();

                            // The rows are removed locally before the server answers; a failed
                            // request only shows a toast and does not restore them.
                            deletecollection(deleteIdsCache);
                            // A new adapter drops the old selection map, so no row stays marked
                            // after the deletion.
                            adapter = new VideoCollectAdapter(getActivity(), mData);
                            mListView.setAdapter(adapter);
                            if (adapter.getCount() == 0) {
                                mListView.setVisibility(View.GONE);
                            }
                        }
                    });
                    builder.create().show();
                }

                break;
            case R.id.collect_edit:
                //设置编辑按钮事件监听   mEditTv编辑按钮
                if (mEditTv.getText().equals("编辑")) {
                    if (getActivity() instanceof HomepageSxln) {
                        // The host activity's static footer is hidden while the bottom edit bar is
                        // shown.
                        HomepageSxln.footview.setVisibility(View.GONE);
                    } else if (getActivity() instanceof HomePage) {
                        HomePage.footview.setVisibility(View.GONE);
                    }

                    isAll = false;
                    mBottom_LL.setVisibility(View.VISIBLE);//出现底部布局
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
                    } else if (getActivity() instanceof HomePage) {
                        HomePage.footview.setVisibility(View.VISIBLE);
                    }
                    mEditTv.setText("编辑");
                    mBottom_LL.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setSelectNoEdit();
                    }
                    // Leaving edit mode clears all pending selections, so the next edit session
                    // starts empty.
                    deleteCourseIds.clear();
                    deletePositions.clear();
                    positions.clear();
                }

                adapter.notifyDataSetChanged();
                break;
            default:
                break;

        }
        // Runs after every handled click, except the early return for an empty delete, to bring
        // both buttons in line with the adapter's check count.
        refreshState();
    }

    /**
     * 判断选中个数  修改全选和删除文字显示
     */
    public void ischeck() {
        // The listener writes each check-box change into the adapter's selection map and mirrors
        // it into deleteCourseIds, positions and courseIds, then updates the button labels.
        adapter.setChecklistener(new VideoCollectAdapter.Checklistener() {
            @Override
            public void onCheckClick(CompoundButton buttonView, boolean isChecked, int position) {

                adapter.getIsSelects().put(position, isChecked);
                if (isChecked) {
                    deleteCourseIds.add(mData.get(position).getCourseBase().getId());
                    deletePositions.add(position);
                    positions.add("" + position);

                    // When isAll is true, courseIds already holds every id from select-all.
                    if (!isAll) {
                        courseIds += mData.get(position).getCourseBase().getId() + ",";
                    }
                    Log.e("xjh", "refreshSelectAllState: checknum" + adapter.getCheckNum() + "---count:" + adapter.getCount());

                    // The select-all button switches to its cancel state when getCheckNum equals
                    // getCount() minus one, for example 4 checked out of 5 rows.
                    if (adapter.getCheckNum() == adapter.getCount() - 1) {
                        SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
                        SelectAll.setText("取消全选");
                    }
                    Delete.setBackgroundResource(R.drawable.round_bg_red_style);
                    // The delete label shows the adapter's count, for example 2 checked rows gives
                    // a count of 2 in parentheses.
                    Delete.setText("删除(" + adapter.getDeleteNums() + ")");
                } else {
                    deleteCourseIds.remove(mData.get(position).getCourseBase().getId());

                    deletePositions.remove(position);
                    // The string form makes this remove by value rather than treat position as an
                    // index.
                    positions.remove("" + position);
                    isAll = false;
                    // Drops this row's id text from the list, so "5,12," becomes "5," when id 12
                    // is unchecked.
                    courseIds = courseIds.replace(mData.get(position).getCourseBase().getId() + ",", "");

                    if (positions.size() == 0) {
                        //删除按钮变灰色
                        Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
                        Delete.setText("删除");
                    } else {
                        Delete.setText("删除(" + adapter.getDeleteNums() + ")");
                    }
                    // When the selection map and positions differ in size, not every row is
                    // checked, so the select-all button returns to its plain state.
                    if (adapter.getIsSelects().size() != positions.size()) {
                        SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
                        SelectAll.setText("全选");


                    }
                }
            }
        });
    }

    /**
     * The courseIds parameter is used here, not the field of the same name. It must be non-empty
     * and end with a comma, since substring drops the last character and an empty string would
     * throw; the caller ensures this by returning early when no ids are selected.
     */
    public void deletecollection(String courseIds) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        Log.e("xjh", "http://203.0.113.245:8089/xxgz/api/courseStudent/delCollection?ids=" + courseIds.substring(0, courseIds.length() - 1) + "&studentId=" + studentId+"&type=1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.245:8089/xxgz/api/courseStudent/delCollection?ids=" + courseIds.substring(0, courseIds.length() - 1) + "&studentId=" + studentId+"&type=1", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // The activity may be gone by the time the reply arrives, so the toast is shown
                // only while it is still attached.
                if (getActivity() != null) Toast.makeText(getActivity(), "删除失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // On success, the edit label is restored through the handler, the bottom bar is
                // hidden and the adapter leaves edit mode.
                sendMsg(UPDATE_EDIT);
                mBottom_LL.setVisibility(View.GONE);
                adapter.setIsEdit(false);
                if (getActivity() != null) Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Updates the select-all button, then the delete button, then redraws the rows.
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
     * 改变删除按钮状态
     */
    private void refreshDeleteState() {
        if (adapter != null) {
            // The delete button turns red as soon as at least one row is checked, and turns gray
            // with its plain label at zero.
            if (adapter.getCheckNum() > 0) {
                Delete.setBackgroundResource(R.drawable.round_bg_red_style);
            } else {
                Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
                Delete.setText("删除");
            }
        }
    }

    /**
     * 改变全选按钮状态
     */
    private void refreshSelectAllState() {
        if (adapter != null) {
            // The select-all button shows its cancel state only when every row is checked, for
            // example 5 of 5.
            if (adapter.getCheckNum() == adapter.getCount()) {
                SelectAll.setText("取消全选");
                SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
            } else {
                SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
                SelectAll.setText("全选");
            }
        }
    }
}
