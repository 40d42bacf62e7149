/*
 * Shows the student's collected questions in a paged pull-to-refresh list, with an edit mode that
 * lets items be checked and removed from the collection on the server. onCreateView reads the
 * student id, builds the views, loads page 1 and wires listeners. Network callbacks change the
 * shared mData list and post to mHandle, so the adapter is refreshed on the main thread. Selection
 * lives in the adapter's isSelects map and is mirrored here in deleteCourseIds, deletePositions,
 * positions and courseIds. The checkbox listener keeps these in step, and the Delete dialog reads
 * them.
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
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.sxln.activity.QuestionDetailActivity;
import com.welrarex.sxln.adapter.TestCollectAdapter;
import com.welrarex.sxln.bean.CollectBean;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class QuestionCollectFragment extends Fragment implements View.OnClickListener {


    /**
     * Looked up in the host activity's layout, not this fragment's view, so the edit toggle lives
     * outside the fragment.
     */
    public TextView mEditTv;
    public LinearLayout mBottom_LL;
    public Button SelectAll, Delete;
    /**
     * Stays null until uiHandler runs, so sendMsg must not be called before initData.
     */
    public Handler mHandle;
    public TestCollectAdapter adapter;
    public PullToRefreshListView mListView;
    public View view;
    /**
     * Message code for redrawing the list after its data changed.
     */
    public static final int UPDATE_LIKE = 0;
    /**
     * Message code that only resets the edit toggle's label.
     */
    public static final int UPDATE_EDIT = 1;
    /**
     * Holds positions as strings so that positions.remove(position + "") matches by value;
     * List.remove(int) would remove by index instead.
     */
    private List<String> positions = new ArrayList<>();
    /**
     * Item ids currently checked; the Delete dialog joins them into the ids sent to the server.
     */
    private HashSet<Integer> deleteCourseIds = new HashSet<>();
    private HashSet<Integer> deletePositions = new HashSet<>(); // 记录被删除的item的position
    /**
     * Set by select-all; while true, single checks stop appending to courseIds, because select-all
     * already put every id there.
     */
    private boolean isAll = false;
    private String courseIds = "";
    /**
     * Filled from the "Login" preferences and stays -1 if no id was saved.
     */
    private int studentId;
    /**
     * 1-based page index that every list request sends; pull-up raises it and a failed pull-up
     * lowers it again.
     */
    public int pageNumber = 1;
    /**
     * The same list instance is given to the adapter, so changing it and then notifying the
     * adapter updates the rows.
     */
    public ArrayList<CollectBean.DataEntity.QuestionListEntity> mData = new ArrayList<>();

    public void uiHandler() {//更新主线程的UI
        // Created on the main thread from onCreateView, so handleMessage also runs there, even
        // when messages are posted from HTTP callbacks.
        mHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_LIKE://收藏
                        adapter.notifyDataSetChanged();
                        // Hides the list when it has no rows; only a failed delete sets it visible
                        // again.
                        if (adapter.getCount() == 0) {
                            mListView.setVisibility(View.GONE);
                        }
                        break;
                    case UPDATE_EDIT://编辑
                        mEditTv.setText("编辑");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        mHandle.sendMessage(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be read before initData, because the first request puts studentId into its query.
        studentId = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("studentId", -1);
        view = inflater.inflate(R.layout.fragment_collect, container, false);
        // Order matters: initData needs mListView from initView, and initListener needs the views
        // and the adapter.
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        mEditTv = (TextView) getActivity().findViewById(R.id.collect_edit);
        mBottom_LL = (LinearLayout) view.findViewById(R.id.down_load_bottom_LinearLayout);
        SelectAll = (Button) view.findViewById(R.id.down_load_selectAll);
        Delete = (Button) view.findViewById(R.id.down_load_delecte);
        mListView = (PullToRefreshListView) view.findViewById(R.id.sec_lv);
        // Only the pull-up gesture at the end is enabled, so refresh here always means loading the
        // next page.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚下拉时，显示的提示
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载...");// 下来达到一定距离时，显示的提示
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Load the next page
                pageNumber++;
                // pageNumber was already raised, so the task asks for the page after the last one
                // loaded.
                new GetDataTask().execute();
            }
        });

    }

    /**
     * 使用xUtils获取数据
     */
    private class GetDataTask extends AsyncTask<Void, Void, ArrayList<CollectBean.DataEntity.QuestionListEntity>> {

        @Override
        protected ArrayList<CollectBean.DataEntity.QuestionListEntity> doInBackground(Void... params) {
            // Waits half a second before sending the request; an interrupt just skips the rest of
            // the wait.
            try {
                //延时
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            //加载新的数据
            HttpUtils httpUtils = new HttpUtils();
            // Cached GET responses stay valid for only 1000 ms, so repeating a page request soon
            // after still reaches the server.
            httpUtils.configCurrentHttpCacheExpiry(1000);
            // Requests pageSize 10 of type 3 for this student; after one pull from page 1 the
            // query carries pageNumber=2.
            httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/courseStudent/collectionCourse?" + "pageNumber=" + pageNumber + "&pageSize=" + 10 + "&studentId=" + studentId + "&type=3", new RequestCallBack<String>() {


                @Override
                public void onFailure(HttpException arg0,
                                      String arg1) {
                    // Rolls back the increment, so the next pull asks for the same page again (2
                    // back to 1 after a failed pull).
                    pageNumber--;
                    if (getActivity() != null) Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    Gson gson = new Gson();
                    CollectBean collectBean = gson.fromJson(arg0.result, CollectBean.class);
                    // An empty or missing page adds nothing, and pageNumber stays raised.
                    if (collectBean.getData().getQuestionList() == null || collectBean.getData().getQuestionList().size() == 0) {


                        Toast.makeText(getActivity(), "暂无更多内容", Toast.LENGTH_SHORT).show();

                    } else {

                        // Appends rather than replaces, since earlier pages are already in mData.
                        mData.addAll(collectBean.getData().getQuestionList());
                        sendMsg(UPDATE_LIKE);
                    }
                }



            });


            // send returns before the callback runs, so this returns mData in its current state;
            // new rows arrive later through UPDATE_LIKE.
            return mData;

        }

        @Override
        protected void onPostExecute(ArrayList<CollectBean.DataEntity.QuestionListEntity> result) {


            // Redraws and ends the pull spinner as soon as the task returns, whether or not the
            // response has arrived.
            sendMsg(UPDATE_LIKE);
            mListView.onRefreshComplete();
            super.onPostExecute(result);
        }


    }

    private void initListener() {
        mEditTv.setOnClickListener(this);
        SelectAll.setOnClickListener(this);
        Delete.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The visible bottom bar is what marks edit mode here; in edit mode a tap toggles
                // selection instead of opening the question.
                if (mBottom_LL.getVisibility() == View.VISIBLE) {
                    isAll = false;
                    boolean flag = false;
                    try {
                        // Rows are read at position - 1 against adapter indices; a key that was
                        // never set leaves flag false, so the first tap selects.
                        flag = adapter.getIsSelects().get(position - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (flag) {
                        adapter.getIsSelects().put(position - 1, false);
                    } else {
                        adapter.getIsSelects().put(position - 1, true);
                    }

                    // Sets the adapter's checkbox listener again before redrawing, so checkbox
                    // changes keep updating the selection sets.
                    ischeck();
                    adapter.notifyDataSetChanged();
                } else {
                    // Maps the list position to an mData index: positions 0 and 1 both open item
                    // 0, and position 3 opens item 2.
                    int i = 0;
                    if (position > 1) {
                        i = position - 1;
                    }
                    QuestionDetailActivity.actionStart(getActivity(),mData.get(i));

                }
            }
        });
    }

    private void initData() {
        uiHandler();
        // The third argument is false, so the adapter starts outside edit mode.
        adapter = new TestCollectAdapter(getActivity(), mData, false);
        mListView.setAdapter(adapter);
        // First load; pageNumber is still 1 here.
        getData();

    }

    /**
     * Reloads the page in pageNumber and replaces mData with it, which is why failed deletes reset
     * pageNumber to 1 before calling it.
     */
    public void getData() {

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        Log.e("xjh", "http://203.0.113.10:8089/xxgz/api/courseStudent/collectionCourse?" + "pageNumber="+pageNumber+"&pageSize=10&studentId=" + studentId + "&type=3");
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/courseStudent/collectionCourse?" + "pageNumber="+pageNumber+"&pageSize=10&studentId=" + studentId + "&type=3", new RequestCallBack<String>() {
            @Override


            public void onFailure(HttpException arg0,
                                  String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Gson gson = new Gson();
                CollectBean collectBean = gson.fromJson(arg0.result, CollectBean.class);
                // Clears even when the response has no list, so an empty answer empties the
                // screen.
                mData.clear();
                if (collectBean.getData().getQuestionList() != null) {
                    mData.addAll(collectBean.getData().getQuestionList());
                }
               sendMsg(UPDATE_LIKE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each case below falls through to refreshState, which syncs the button labels with the
        // adapter's check count.
        switch (v.getId()) {
            case R.id.down_load_selectAll://全选或取消全选
                if (adapter != null && adapter.getIsEdit()) {
                    // Treats the list as fully selected when the size of isSelects is at least the
                    // row count and no more than the check count; in that case it clears all
                    // checks, otherwise it checks all rows.
                    if ((adapter.getIsSelects().size() >= adapter.getCount()) && ((adapter.getIsSelects().size() <= adapter.getCheckNum()))) {
                        if ((adapter.getIsSelects().size() ==   + adapter.getCheckNum()) || (adapter.getIsSelects().size() == positions.size())) {
                            Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>");
                            adapter.setSelectNoThingState();
                        }
                    } else {
                        // Select-all path: marks every row, then rebuilds courseIds from scratch,
                        // for example "7,9," for ids 7 and 9.
                        adapter.setSelectAllState();


                        if (courseIds.length() > 0) {
                            courseIds = "";
                        }
                        // Stops single checks made later from adding ids to courseIds a second
                        // time.
                        isAll = true;
                        for (int i = 0; i < mData.size(); i++) {
                            courseIds += mData.get(i).getId() + ",";
                        }
                    }
                    ischeck();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.down_load_delecte:
                LogUtil.i("删除的id集合   deletePositions=" + deleteCourseIds.toString());
                if (adapter != null) {
                    // Shows a hint and returns without opening the dialog; this return also skips
                    // the refreshState at the end of onClick.
                    if (deleteCourseIds.size() == 0) {
                        Toast.makeText(getActivity(), "请选择要删除的题目", Toast.LENGTH_LONG).show();
                        return;
                    }
                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    builder.setMessage("确定要删除收藏题目么？");
                    builder.setTitle("提示");
                    // The button set as positive carries the cancel label; it leaves edit mode and
                    // drops every selection without contacting the server.
                    builder.setPositiveButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    //底部tab显示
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
                                    // Needed because the early exit path skips onClick's trailing
                                    // refreshState when the dialog closes later.
                                    refreshState();
                                }
                            });
                    // The button set as negative carries the confirm label and performs the
                    // delete.
                    builder.setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    //底部tab显示
                                    if (getActivity() instanceof HomepageSxln) {
                                        HomepageSxln.footview.setVisibility(View.VISIBLE);
                                    } else if (getActivity() instanceof HomePage) {
                                        HomePage.footview.setVisibility(View.VISIBLE);
                                    }
                                    dialog.dismiss();
                                    // Joins the ids with a trailing comma each, such as "12,34,",
                                    // which deletecollection cuts down to "12,34".
                                    String s = "";
                                    for (Integer deleteId : deleteCourseIds) {
                                        s = s + deleteId + ",";
                                    }
                                    // The ids are copied into s first, because the set is cleared
                                    // right after.
                                    deleteCourseIds.clear();
                                    refreshDeleteState();
                                    // Collects the entries first and removes them afterwards, so
                                    // each stored position still points at the right item while
                                    // reading.
                                    List<CollectBean.DataEntity.QuestionListEntity> cours = new ArrayList<>();
                                    for (int i = 0; i < positions.size(); i++) {
                                        cours.add(mData.get(Integer.parseInt(positions.get(i))));
                                    }
                                    mData.removeAll(cours);

                                    positions.clear();

                                    // mData was already trimmed, so the rows disappear before the
                                    // server answers; a failure reloads from the server.
                                    deletecollection(s);


                                    // A new adapter, made with the two-argument constructor, drops
                                    // all old selection flags and checked counts.
                                    adapter = new TestCollectAdapter(getActivity(), mData);
                                    mListView.setAdapter(adapter);
                                    if (adapter.getCount() == 0) {
                                        mListView.setVisibility(View.GONE);

                                    }
                                }
                            });
                    builder.create().show();
                }
                break;
            case R.id.collect_edit://编辑
                // Compares the displayed text, so the edit label doubles as the edit-mode flag.
                if (mEditTv.getText().equals("编辑")) {
                    //底部tab隐藏
                    if (getActivity() instanceof HomepageSxln) {
                        HomepageSxln.footview.setVisibility(View.GONE);
                    } else if (getActivity() instanceof HomePage) {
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
                    //底部tab显示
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
                    deleteCourseIds.clear();
                    deletePositions.clear();
                    positions.clear();

                }
                // Runs without the null check used above, so this branch needs an adapter to
                // exist.
                adapter.notifyDataSetChanged();
                break;
        }
        refreshState();
    }

    /**
     * Replaces the adapter's checkbox listener; every checkbox change then updates isSelects and
     * the four selection records together.
     */
    public void ischeck() {
        adapter.setChecklistener(new TestCollectAdapter.Checklistener() {
            @Override
            public void onCheckClick(CompoundButton buttonView, boolean isChecked, int position) {
                // Stored by adapter index, the same key space as the position - 1 used in
                // onItemClick.
                adapter.getIsSelects().put(position, isChecked);
                if (isChecked) {

                    deleteCourseIds.add(mData.get(position).getId());
                    deletePositions.add(position);
                    positions.add(position + "");
                    if (!isAll) {
                        // Skipped after select-all, since that path already listed every id.
                        courseIds += mData.get(position).getId() + ",";
                    }
                    Log.e("xjh","refreshSelectAllState: checknum"+adapter.getCheckNum()+"---count:"+adapter.getCount());
                    // Compares the check count with the row count minus one; with 5 rows, a check
                    // count of 4 at this point switches the label to cancel-all.
                    if (adapter.getCheckNum() == adapter.getCount() - 1) {
                        SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
                        SelectAll.setText("取消全选");
                    }
                    Delete.setBackgroundResource(R.drawable.round_bg_red_style);
                    // Uses the adapter's own delete count, not the size of the sets here.
                    Delete.setText("删除(" + adapter.getDeleteNums() + ")");
                } else {
                    deleteCourseIds.remove(mData.get(position).getId());
                    deletePositions.remove(position);
                    positions.remove(position + "");
                    isAll = false;
                    // Removes this item's "id," from the joined string.
                    courseIds = courseIds.replace(mData.get(position).getId() + ",", "");
                    if (positions.size() == 0) {
                        Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
                        Delete.setText("删除");
                    } else {
                        Delete.setText("删除(" + adapter.getDeleteNums() + ")");
                    }

                    // Resets the select-all label when the number of tracked positions differs
                    // from the number of keys in isSelects.
                    if (adapter.getIsSelects().size() != positions.size()) {
                        SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
                        SelectAll.setText("全选");
                    }
                }
            }
        });
    }

    /**
     * Sends the joined ids by POST; cutting off the last character relies on a non-empty string
     * ending in a comma, which the Delete guard provides.
     */
    public void deletecollection(String courseIds) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        Log.e("xjh", "http://203.0.113.10:8089/xxgz/api/courseStudent/delCollection?" + "ids=" + courseIds.substring(0, courseIds.length() - 1) + "&studentId=" + studentId + "&type=" + 3);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8089/xxgz/api/courseStudent/delCollection?" + "ids=" + courseIds.substring(0, courseIds.length() - 1) + "&studentId=" + studentId + "&type=" + 3, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0,
                                  String arg1) {
                if (getActivity() != null) Toast.makeText(getActivity(), "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // Shows the list again, because it may have been hidden after the last rows were
                // removed on this device.
                mListView.setVisibility(View.VISIBLE);
                pageNumber = 1;
                // Reloads page 1 so the screen matches the server once more, which brings back the
                // rows removed before the request.
                getData();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                // Resets the edit label through the handler, then hides the bottom bar and leaves
                // edit mode on the adapter.
                sendMsg(UPDATE_EDIT);
                mBottom_LL.setVisibility(View.GONE);
                adapter.setIsEdit(false);
                if (getActivity() != null) Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Syncs both bottom buttons with the adapter's check count, then redraws the list.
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

    private void refreshDeleteState() {
        // down_load_delete
        if (adapter != null) {
            // A check count of 0 greys the button and removes the count from its label; a positive
            // count only turns it red and keeps the label set elsewhere.
            if (adapter.getCheckNum() > 0) {// 默认为0
                Delete.setBackgroundResource(R.drawable.round_bg_red_style);
            } else {
                Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
                Delete.setText("删除");
            }
        }
    }

    private void refreshSelectAllState() {
        if (adapter != null) {
            // Everything checked, for example 3 of 3, offers cancel-all; otherwise, including an
            // empty list with 0 of 0 only if counts differ, it shows select-all.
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
