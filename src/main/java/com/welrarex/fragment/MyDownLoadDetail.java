/*
 * Shows the unfinished downloads held by the shared DownloadManager in a list, lets the user pause
 * or resume an item by tapping it, and in edit mode lets them tick rows and delete those courses
 * through a server request before dropping them locally. DownloadListAdapter reads rows straight
 * from the manager by index, and DownloadItemViewHolder draws each one. Progress events reach the
 * visible holder through a weak reference stored as the request callback's user tag and handled by
 * DownloadRequestCallBack. Selection lives in the adapter's index-keyed isSelects map and its
 * cached checkNum, which the fragment reads to label the select-all and delete buttons.
 * setResource must obtain the manager before initView builds the adapter, and initData must run
 * before ischeck installs the checkbox listener.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrarex.activity.MyDownDetailActivity;
import com.welrarex.adapter.ListAdapter2;
import com.welrarex.bean.CollectionButton;
import com.welrarex.bean.DownloadInfo;
import com.welrarex.bean.FilterCourses;
import com.welrarex.inteface.DownloadStatuesChangeListener;
import com.welrarex.inteface.OnInitCollectionButtonCompleteListener;
import com.welrarex.net.NetWork;
import com.welrarex.service.DownloadManager;
import com.welrarex.service.DownloadService;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fragment that wires the list, the edit-mode bottom bar and the delete flow together. It keeps
 * several parallel records of what is ticked: the adapter map, the positions list, the id sets and
 * the courseids string. The confirm handler rebuilds the positions list and the id set from the
 * adapter map before anything is deleted.
 */
@SuppressLint("ValidFragment")
public class    MyDownLoadDetail extends BaseFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public PullToRefreshListView listview;
    public CheckBox checkBox;
    public Button Delete;
    public ListAdapter2 ListAdapter2;
    public DownloadListAdapter downloadListAdapter;
    public Button SelectAll;
    Dialog dialog;
    Dialog dialog2;
    public LinearLayout mbottom_LL;
    /**
     * True after the select-all button ticked every row, and set back to false as soon as any row
     * is unticked. While it is true, ticking a row does not append to courseids, because
     * select-all already rebuilt that string.
     */
    private boolean isall = false;
    public RelativeLayout download_state;
    private SharedPreferences sp;
    View v;
    Animation hyperspaceJumpAnimation;
    ImageView spaceshipImage;
    public GetBoolean getBoolean;

    private List<DownloadInfo> cours = new ArrayList<DownloadInfo>();
    /**
     * Row indexes kept as strings, for example "2", so that positions.remove(position + "")
     * removes by value rather than by index.
     */
    private List<String> positions = new ArrayList<String>();
    private List<Integer> courseid = new ArrayList<Integer>();
    /**
     * Course ids of ticked rows; as a HashSet it drops duplicates when two rows share a course id.
     */
    private HashSet<Integer> deleteCourseIds = new HashSet<Integer>();
    private HashSet<Integer> deletePositions = new HashSet<Integer>();
    /**
     * DownloadInfo objects captured at confirm time, while their row indexes are still valid. They
     * are removed from the manager only after the server reports success.
     */
    protected ArrayList<DownloadInfo> prepRemoveCourse;
    /**
     * Comma-terminated id list built from checkbox events, for example "5,9,".
     */
    private String courseids = "";
    /**
     * Bound to the looper of the thread that builds the fragment. It delays closing of the finish
     * dialog and queues removal of finished rows.
     */
    private Handler handler = new Handler();
    private DownloadManager downloadManager;
    private Context mAppContext;
    // 下载状态改变接口
    private DownloadStatuesChangeListener mDownloadStatuesChangeListener;
    private RelativeLayout mDownloadRl;
    private ImageView mDownloadIv;
    private TextView mDownloadTitle;
    private TextView mDownloadProgress;
    private String URL;
    /**
     * Guards the one-time auto-resume in ischeck; initView resets it each time the view is built.
     */
    private boolean autoDownloadStarted = false;



    /**
     * Takes a course list but keeps nothing from it; the fragment's data always comes from the
     * download manager.
     */
    @SuppressLint("ValidFragment")
    public MyDownLoadDetail(List<FilterCourses> cours) {
        super();
    }

    @SuppressLint("ValidFragment")
    public MyDownLoadDetail(String URL) {
        super();
        this.URL = URL;
    }

    public MyDownLoadDetail() {

    }

    /**
     * Obtains the application context and the shared download manager before returning the layout.
     * downloadManager must be set before initView, because the adapter constructor and getView
     * read it directly.
     */
    @Override
    protected int setResource() {
        mAppContext = getActivity().getApplicationContext();
        downloadManager = DownloadService.getDownloadManager(mAppContext);
        return R.layout.mydownloaddetail;
    }

    /**
     * Redraws rows so progress that changed while the fragment was hidden is shown on return.
     */
    @Override
    public void onResume() {
        LogUtil.i("执行了 MyDownLoadDetail 的onResume");
        super.onResume();
        if (downloadListAdapter != null) {
            downloadListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Persists the manager's download list before teardown; a DbException is logged and
     * destruction still proceeds.
     */
    @Override
    public void onDestroy() {
        try {
            if (downloadListAdapter != null && downloadManager != null) {
                downloadManager.backupDownloadInfoList();
            }
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        super.onDestroy();
    }

    /**
     * Finds the views, turns off pull-to-refresh, hides list dividers and routes the select-all,
     * delete, row and download-banner clicks to this fragment.
     */
    @Override
    protected void initView() {
        super.initView();
        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        checkBox = (CheckBox) view.findViewById(R.id.item_CheckBox);
        listview = (PullToRefreshListView) view
                .findViewById(R.id.collectionlist);
        mDownloadRl = (RelativeLayout) view
                .findViewById(R.id.mydownload_download_state_RelativeLayout);
        mDownloadIv = (ImageView) view.findViewById(R.id.item_iamge);
        mDownloadTitle = (TextView) view.findViewById(R.id.item_title);
        mDownloadProgress = (TextView) view.findViewById(R.id.item_progress_text);
        listview.setDividerDrawable(null);
        ListView refreshableView = listview.getRefreshableView();
        refreshableView.setDividerHeight(0);
        listview.setMode(PullToRefreshBase.Mode.DISABLED);
        SelectAll = (Button) view.findViewById(R.id.down_load_selectAll);
        Delete = (Button) view.findViewById(R.id.down_load_delecte);
        mbottom_LL = (LinearLayout) view
                .findViewById(R.id.down_load_bottom_LinearLayout);
        SelectAll.setOnClickListener(this);
        Delete.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        listview.getRefreshableView().setOnItemLongClickListener(this);
        mDownloadRl.setOnClickListener(this);
        autoDownloadStarted = false;
        // initData creates downloadListAdapter, which ischeck dereferences at once, so this order
        // must hold.
        initData();
        ischeck();
    }

    /**
     * Installs the checkbox callback on the adapter and, on the first call after the view is
     * built, may auto-resume downloads. It is called again from onClick and onItemClick, and each
     * call replaces the listener with an equivalent one.
     */
    public void ischeck() {
        downloadListAdapter
                .setChecklistener(new Checklistener() {

                    @Override
                    public void onCheckClick(CompoundButton buttonView,
                                             boolean isChecked, int position) {
                        LogUtil.i("执行了自定义   onCheckClick 方法    position="+position);
                        // The map entry is written first, so that getDeleteNums counts this
                        // change; getDeleteNums also refreshes the adapter's cached checkNum.
                        downloadListAdapter.getIsSelects().put(position,
                                isChecked);
                        int checkNum = downloadListAdapter.getDeleteNums();
                        LogUtil.i("  ------  checkNum="+checkNum + downloadManager
                                .getDownloadInfoListCount());
                        // Select-all label follows the count. With 3 rows and 3 ticked, it shows
                        // "取消全选". After one untick, 2 < 3, so it shows "全选". With an empty list, 0
                        // matches both tests and the second one wins, leaving "全选".
                        if (checkNum == downloadManager.getDownloadInfoListCount()) {
                            SelectAll.setText("取消全选");
                            SelectAll
                                    .setBackgroundResource(R.drawable.round_bg_red_style);
                        }
                        if (checkNum == 0
                                || downloadListAdapter.getDeleteNums() < downloadManager
                                .getDownloadInfoListCount()) {
                            SelectAll.setText("全选");
                            SelectAll
                                    .setBackgroundResource(R.drawable.round_bg_gray_style);
                        }
                        // Ticking adds the row's course id and index to the tracking sets and
                        // turns the delete button red with the ticked count, for example "删除(2)".
                        if (isChecked) {
                            deleteCourseIds.add(downloadManager.getDownloadInfoList().get(position).getCourseId());
                            deletePositions.add(position);
                            positions.add(position + "");
                            Log.i("", "------------" + position);
                            if (!isall) {
                                courseids += downloadManager.getDownloadInfoList().get(position).getCourseId() + ",";
                            }
                            Delete.setBackgroundResource(R.drawable.round_bg_red_style);
                            Delete.setText("删除("
                                    + downloadListAdapter.getDeleteNums() + ")");
                        } else {
                            // Unticking removes the row from every tracking record and leaves
                            // select-all mode. The delete button goes grey once the positions list
                            // is empty.
                            deleteCourseIds.remove(downloadManager.getDownloadInfoList().get(position).getCourseId());
                            deletePositions.remove(position);
                            positions.remove(position + "");
                            Log.i("", "------------>>>" + position);
                            isall = false;
                            // Removes this course's "id," text from the comma-separated string,
                            // keeping the remaining entries comma-terminated.
                            courseids = courseids.replace(downloadManager.getDownloadInfoList().get(position).getCourseId() + ",", "");
                            Log.i("", "------------" + courseids);
                            if (positions.size() == 0) {
                                Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
                                Delete.setText("删除");
                            } else {
                                Delete.setText("删除("
                                        + downloadListAdapter.getDeleteNums() + ")");
                            }
                        }
                    }
                });
        // With the "is_auto_download" preference set, every listed item is resumed once when the
        // view is built. Later calls do not resume again.
        if (!autoDownloadStarted && sp.getBoolean("is_auto_download", false) && downloadListAdapter.getCount() > 0) {
            // The flag is set before the loop, so a DbException on one item neither repeats the
            // pass nor stops the following items.
            autoDownloadStarted = true;
            for (int i = 0; i < downloadListAdapter.getCount(); i++) {
                try {
                    // Each resume gets a new DownloadRequestCallBack; getView later attaches the
                    // row holder to it so progress redraws that row.
                    downloadManager.resumeDownload(downloadManager.getDownloadInfo(i), new DownloadRequestCallBack());
                } catch (DbException e) {
                    LogUtils.e(e.getMessage(), e);
                }
            }
            downloadListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter constructor reads the manager, so this runs only after setResource has stored
     * downloadManager.
     */
    private void initData() {
        downloadListAdapter = new DownloadListAdapter(getActivity());
        listview.setAdapter(downloadListAdapter);
    }

    /**
     * Handles the select-all, delete and banner buttons. refreshState then runs for every path
     * except the early return when nothing is ticked.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.down_load_selectAll:
                // Select-all is a toggle that works only in edit mode. With 4 rows and 1 ticked, 4
                // > 1, so every row is ticked. On the next press 4 == 4, so every row is cleared.
                if (downloadListAdapter.getIsEdit()) {
                    if (downloadListAdapter.getIsSelects().size() > downloadListAdapter.getCheckNum()) {
                        // 选择全部
                        // 变成全选的样式之后，将所有按钮选中状态都变成true
                        downloadListAdapter.setSelectAllState();
                        // courseids is reset and rebuilt from the list, so entries appended by
                        // earlier checkbox events are not doubled.
                        if (courseids.length() > 0) {
                            courseids = "";
                        }
                        isall = true;
                        for (int i = 0; i < cours.size(); i++) {
                            courseids = courseids + downloadManager.getDownloadInfoList().get(i).getCourseId() + ",";
                        }
                        Log.i("", "courseids:" + courseids);
                    } else if (downloadListAdapter.getIsSelects().size() == downloadListAdapter
                            .getCheckNum()) {
                        // 不选择任何选项
                        Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>");
                        downloadListAdapter.setSelectNoThingState();
                    }
                    // Reinstalls the checkbox listener before redrawing, so the toggled checkboxes
                    // report through it.
                    ischeck();
                    downloadListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.down_load_delecte:
                LogUtil.i("删除的id集合   deletePositions="+deletePositions.size());
                // checkNum is the adapter's cached count, current as of the last recount or
                // select-all change.
                if (downloadListAdapter.getCheckNum() == 0) {
                    Toast.makeText(getActivity(), "请选择要删除的课程", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    builder.setMessage("确定要删除下载课程么？");
                    builder.setTitle("提示");
                    // 取消
                    builder.setPositiveButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int position) {
                                    dialog.dismiss();
                                    ((MyDownDetailActivity) getActivity()).getmHead().right_text.setText("编辑");
                                    mbottom_LL.setVisibility(View.GONE);
                                    downloadListAdapter.setSelectNoEdit();
                                    downloadListAdapter.setIsEdit(false);
                                    refreshState();
                                    downloadListAdapter.notifyDataSetChanged();
                                }
                            });
                    // 确定
                    builder.setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int position) {
                                    dialog.dismiss();
                                    LogUtil.i("这是   positions:" + positions.toString());
                                    // 按适配器的选中状态取要删除的行（全选时没画出来的行的复选框不会回调）
                                    positions.clear();
                                    deleteCourseIds.clear();
                                    for (int i = 0; i < downloadListAdapter.getCount(); i++) {
                                        // Unboxing requires an entry for every index below
                                        // getCount; the adapter constructor and the post-delete
                                        // rebuild put false for each one.
                                        if (downloadListAdapter.getIsSelects().get(i)) {
                                            positions.add(i + "");
                                            deleteCourseIds.add(downloadManager.getDownloadInfo(i).getCourseId());
                                        }
                                    }
                                    // Builds a comma-terminated id string. For ids {5, 9} it gives
                                    // "5,9," in the set's iteration order, and deletecollection
                                    // strips the trailing comma.
                                    String deleteIdsCache = "";
                                    Iterator<Integer> iterator = deleteCourseIds.iterator();
                                    while (iterator.hasNext()) {
                                        Integer deleteId = iterator.next();
                                        deleteIdsCache += deleteId + ",";
                                    }
                                    // The toast covers the case where the map shows no ticked rows
                                    // even though checkNum was non-zero.
                                    if (deleteIdsCache.length() == 0) {
                                        Toast.makeText(getActivity(), "请选择要删除的课程", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    refreshDeleteState();
                                    new HashSet<String>(positions);
                                    // Objects are taken by index now, before any removal shifts
                                    // the indexes, so the later removal targets the right items.
                                    prepRemoveCourse = new ArrayList<DownloadInfo>();
                                    // 添加要删除的课程集合到  prepRemoveCourse 集合中去
                                    for (int i = 0; i < positions.size(); i++) {
                                        prepRemoveCourse.add(downloadManager.getDownloadInfoList().get(Integer.parseInt(positions.get(i))));
                                    }
                                    cours.removeAll(prepRemoveCourse);
                                    // 清空positions 集合
                                    positions.clear();
                                    deletecollection(deleteIdsCache);
                                }
                            });
                    builder.create().show();
                }
                break;
            case R.id.mydownload_download_state_RelativeLayout:
                LogUtil.i("点击了视频下载布局");
                break;
        }
        // Runs when the click is handled, before the user answers a dialog. Button labels
        // therefore show the pre-deletion state until the server reply arrives.
        refreshState();
    }

    /**
     * 创建等待框
     *
     */
    public Dialog createLoadingDialog(int i) {

        v = LayoutInflater.from(getActivity()).inflate(
                R.layout.myprogress_dialog2, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView loading = (TextView) v.findViewById(R.id.loading);
        TextView finish = (TextView) v.findViewById(R.id.finish);
        if (i == 0) {

            hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.loading_animation);
            // 使用ImageView显示动画
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        } else {
            spaceshipImage.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            v.findViewById(R.id.img2).setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);

        }
        Dialog loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * Returns true as soon as an active, available network exists. Otherwise it shows a dialog
     * offering the system settings screen and returns false at once, without waiting for the
     * user's choice.
     */
    public boolean getNetWorkStatus(final Context context) {
        boolean netSataus = false;
        ConnectivityManager cwjManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 判断网络状态
        if (cwjManager.getActiveNetworkInfo() != null) {
            netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
        }

        // 有网络 return
        if (netSataus) {
            return netSataus;
        }

        // 没有网络
        // 弹出对话框
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle("没有可用的网络")
                .setMessage("是否对网络进行设置?");
        b.setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
                        context.startActivity(mIntent);
                    }
                })
                .setNeutralButton(
                        "否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.cancel();
                            }
                        }).show();

        return netSataus;
    }

    /**
     * Expects a non-empty, comma-terminated id string such as "5,9,", because the request drops
     * its last character; an empty string would make substring(0, -1) throw. Both dialogs are
     * created before the loading one is shown, so the success path can swap them.
     */
    public void deletecollection(String courseid) {
        dialog = createLoadingDialog(0);
        dialog2 = createLoadingDialog(1);
        dialog.show();
        // The request carries the student id from the "Login" preferences (0 when absent), the ids
        // with the trailing comma removed, and type 1.
        NetWork netWork = new NetWork(
                "http://203.0.113.10:8089/xxgz/api/courseStudent/delCollectionCourse?",
                "studentId=" + sp.getInt("Studentid", 0), "&courseIds="
                + courseid.substring(0, courseid.length() - 1),
                "&type=1");
        Log.i("",
                "http://203.0.113.10:8089/xxgz/api/courseStudent/delCollectionCourse?studentId="
                        + sp.getInt("Studentid", 0)+ "&courseId="+courseid);
        netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {

            @Override
            public void getCollectionBtn(CollectionButton cour) {
                // Local rows are removed only when error_code is "0" and msg is "success". The
                // loading dialog is closed for every reply, because it cannot be dismissed with back.
                dialog.dismiss();
                if (cour.getError_code().equals("0")) {
                    Log.i("", "+++++++++++++++++++++++++++++++++++");
                    if ("success".equals(cour.getMsg())) {
                        dialog.dismiss();
                        // The finish dialog replaces the loading one and is closed by the
                        // fragment's handler 500 ms later.
                        dialog2.show();
                        // 延时关闭完成提示框
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog2.dismiss();
                            }
                        }, 500);
                        mbottom_LL.setVisibility(View.GONE);
                        // getBoolean must have been set through setGetBoolean before a delete
                        // succeeds, or this call throws.
                        getBoolean.getboolean(true);
                        try {
                            // Removes the objects captured at confirm time, then rebuilds the map
                            // for the shorter list. For example, 5 rows with 2 removed leave keys
                            // 0 to 2, all false.
                            downloadManager
                                    .removeDownloadInfoList(prepRemoveCourse);
                            // 重建选中状态，使其与删除后的列表一致
                            downloadListAdapter.getIsSelects().clear();
                            for (int i = 0; i < downloadListAdapter.getCount(); i++) {
                                downloadListAdapter.getIsSelects().put(i, false);
                            }
                            downloadListAdapter.setSelectNoEdit();
                            refreshState();
                            // The reply may arrive after the fragment has left its activity, so
                            // the header is updated only while one is attached.
                            if (((MyDownDetailActivity) getActivity()) != null) {
                                ((MyDownDetailActivity) getActivity()).getmHead().right_text
                                        .setText("编辑");
                            }
                            downloadListAdapter.setIsEdit(false);
                            downloadListAdapter.notifyDataSetChanged();
                        } catch (DbException e) {
                            LogUtil.i(e.getMessage() + "   " + e);
                        }


                    }
                }
            }
        });
    }

    /**
     * Syncs both bottom-bar buttons with the adapter's selection and redraws the list.
     */
    private void refreshState() {

        refreshSelectAllState();
        refreshDeleteState();
        downloadListAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the cached checkNum, so the label is only as current as the last recount or select-all
     * change; the label has no parentheses, for example "删除3".
     */
    private void refreshDeleteState() {
        if (downloadListAdapter.getCheckNum() > 0) {
            Delete.setBackgroundResource(R.drawable.round_bg_red_style);
            Delete.setText("删除" + downloadListAdapter.checkNum);

        } else {
            Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
            Delete.setText("删除");
        }
    }

    /**
     * Compares against the size of the manager's undownloaded list. When checkNum is larger than
     * that size, neither branch runs and the label keeps its text.
     */
    private void refreshSelectAllState() {
        if (downloadManager.getUnDownloadInfoList().size() == downloadListAdapter.getCheckNum()) {
            SelectAll.setText("取消全选");
            SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
        } else if (downloadManager.getUnDownloadInfoList().size() > downloadListAdapter
                .getCheckNum()) {
            SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
            SelectAll.setText("全选");
        }

    }

    /**
     * The list reports positions one above the adapter index, so every lookup uses position - 1;
     * tapping the first row gives position 1 and index 0. In edit mode a tap flips the row's tick;
     * otherwise it pauses or resumes the download by state.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {

        LogUtil.i("点击了第  "+position+"个条目");
        if (downloadListAdapter.getIsEdit()) {
            Boolean flag = downloadListAdapter.getIsSelects().get(position - 1);
            if (flag) {
                downloadListAdapter.getIsSelects().put(position - 1, false);
            } else {
                downloadListAdapter.getIsSelects().put(position - 1, true);
            }
            // ischeck() installs the checkbox listener again. Auto-download resumes only on the
            // first call after the view is built.
            ischeck();
            downloadListAdapter.notifyDataSetChanged();
        } else {
            DownloadInfo downloadInfoNew = downloadManager.getDownloadInfo(position - 1);
            // WAITING, STARTED and LOADING stop the item, CANCELLED and FAILURE resume it, and
            // other states such as SUCCESS do nothing.
            HttpHandler.State state= downloadInfoNew.getState();
            switch (state){
                case WAITING:
                case STARTED:
                case LOADING:
                    try {
                        downloadManager.stopDownload(position - 1);
                        downloadListAdapter.notifyDataSetChanged();
                    } catch (DbException e) {
                        LogUtils.e(e.getMessage(), e);
                    }
                    break;
                case CANCELLED:
                case FAILURE:
                    // On a mobile network (type 2 or 3) the user must confirm before resuming; on
                    // Wi-Fi or with no active network the item resumes at once.
                    if (GetNetype(getActivity()) == 3|| GetNetype(getActivity()) == 2) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(
                                getActivity());
                        builder.setMessage("您确认要使用流量下载吗？");
                        builder.setTitle("下载提示");
                        builder.setPositiveButton("取消下载",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton("确认下载",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        try {
                                            downloadManager
                                                    .resumeDownload(
                                                            downloadManager.getDownloadInfo(position - 1),
                                                            new DownloadRequestCallBack());
                                            downloadListAdapter
                                                    .notifyDataSetChanged();
                                        } catch (DbException e) {
                                            LogUtils.e(e.getMessage(), e);
                                        }
                                    }
                                });
                        builder.create().show();

                    } else {
                        try {
                            downloadManager.resumeDownload(downloadManager
                                            .getDownloadInfo(position - 1),
                                    new DownloadRequestCallBack());
                            downloadListAdapter.notifyDataSetChanged();
                        } catch (DbException e) {
                            LogUtils.e(e.getMessage(), e);
                        }
                    }
                    downloadListAdapter.notifyDataSetChanged();
                    break;

            }

        }
    }

    // 返回值：1：WIFI，2：移动网络(非cmnet)，3：移动网络cmnet，-1：无网络
    public static int GetNetype(Context context) {
        // Any other active type, or no active network, returns -1. A mobile connection whose extra
        // info reads "CMNET" in any letter case gives 3.
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
                    netType = 3;// 手机网
                } else {
                    netType = 2;// 手机网
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;// WIFI
            }
        }
        return netType;
    }

    /**
     * Must be called before a delete can succeed, because the success handler calls this listener
     * unconditionally.
     */
    public void setGetBoolean(GetBoolean getBoolean) {
        this.getBoolean = getBoolean;
    }

    /**
     * Returning true marks the long press as handled, so it does nothing and no item click follows
     * it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        return true;
    }

    /**
     * Does no background work; onPostExecute ends the pull-to-refresh animation on the main
     * thread.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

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
     * Serves rows directly from the download manager by index and keeps no copy of the list.
     * isSelects maps each row index to its tick state, and checkNum caches how many are ticked.
     */
    public class DownloadListAdapter extends BaseAdapter {

        private final Context mContext;
        private final LayoutInflater mInflater;
        public Checklistener checklistener;
        private Boolean isEdit = false;
        private Boolean isSelectAll = false;
        private int checkNum = 0;
        private HashMap<Integer, Boolean> isSelects;

        /**
         * Seeds one false entry per current index, then drops from the manager's list every item
         * that is the same object (reference equality) as an entry in the downloaded list. This
         * changes the manager's own list, not a copy.
         */
        private DownloadListAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(mContext);
            isSelects = new HashMap<Integer, Boolean>();
            for (int i = 0; i < downloadManager.getDownloadInfoListCount(); i++) {
                isSelects.put(i, false);
            }
            //在这里去除重复的下载成功item数据
            List<DownloadInfo> tempInfoList = new ArrayList<>();
            for (DownloadInfo downloadInfo1 : downloadManager.getDownloadInfoList()) {
                for (DownloadInfo downloadInfo2 : downloadManager.getDownLoadedInfoList()) {
                    if (downloadInfo1 == downloadInfo2) {
                        try {
                            tempInfoList.add(downloadInfo1);
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                        }
                    }
                }
            }
            if (tempInfoList != null) {
                downloadManager.getDownloadInfoList().removeAll(tempInfoList);//剔除重复项
            }
        }

        @Override
        public int getCount() {
            // Reports zero rows while no manager is set.
            return downloadManager == null ? 0 : downloadManager
                    .getDownloadInfoListCount();
        }

        @Override
        public Object getItem(int i) {
            return downloadManager.getDownloadInfo(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A new row view gets a holder whose annotated fields are injected and then drawn; a
         * recycled view rebinds its holder to this row's item. The handler's callback is then
         * tagged with a weak reference to the holder, so download events redraw whichever holder
         * currently shows the item, and the reference does not keep discarded views alive.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(position);
            DownloadItemViewHolder holder = null;
            if (view == null) {
                view = mInflater.inflate(R.layout.item_download, null);
                holder = new DownloadItemViewHolder(downloadInfo);
                ViewUtils.inject(holder, view);
                view.setTag(holder);
                holder.refresh();
            } else {
                holder = (DownloadItemViewHolder) view.getTag();
                holder.update(downloadInfo);
            }
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                RequestCallBack<File> callBack = handler.getRequestCallBack();
                if (callBack instanceof DownloadManager.ManagerCallBack) {
                    DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
                    // A manager callback without a base callback gets one here, so events for
                    // items resumed elsewhere still reach a DownloadRequestCallBack.
                    if (managerCallBack.getBaseCallBack() == null) {
                        managerCallBack.setBaseCallBack(new DownloadRequestCallBack());
                    }
                }
                callBack.setUserTag(new WeakReference<DownloadItemViewHolder>(
                        holder));
            }
            return view;
        }



        public Boolean getIsEdit() {
            return isEdit;
        }

        public void setIsEdit(Boolean isEdit) {
            this.isEdit = isEdit;
        }

        public Boolean getIsSelectAll() {
            return isSelectAll;
        }

        public void setIsSelectAll(Boolean isSelectAll) {
            this.isSelectAll = isSelectAll;
        }

        /**
         * Leaves edit mode and clears every tick and the cached count.
         */
        public void setSelectNoEdit() {
            isSelectAll = false;
            setIsEdit(false);
            for (int i = 0; i < isSelects.size(); i++) {
                isSelects.put(i, false);
            }
            checkNum = 0;
        }

        public HashMap<Integer, Boolean> getIsSelects() {
            return isSelects;
        }

        public void setIsSelects(HashMap<Integer, Boolean> isSelects) {
            this.isSelects = isSelects;
        }

        public Checklistener getChecklistener() {
            return checklistener;
        }

        public void setChecklistener(Checklistener checklistener) {
            this.checklistener = checklistener;
        }

        public int getCheckNum() {
            return checkNum;
        }

        public void setCheckNum(int checkNum) {
            this.checkNum = checkNum;
        }

        /**
         * Ticks every key in the map and sets checkNum to the map's size.
         */
        public void setSelectAllState() {
            // 选择全部
            isSelectAll = true;
            // 变成全选的样式之后，将所有按钮选中状态都变成true
            for (int i = 0; i < isSelects.size(); i++) {
                isSelects.put(i, true);
            }
            checkNum = isSelects.size();
        }

        public void setSelectNoThingState() {
            // 不选择任何选项
            isSelectAll = false;
            for (int i = 0; i < isSelects.size(); i++) {
                isSelects.put(i, false);
            }
            checkNum = 0;
        }

        /**
         * Recounts ticked entries and stores the result in checkNum as a side effect. For {0:true,
         * 1:false, 2:true} it returns 2.
         */
        public int getDeleteNums() {
            int count = 0;
            Iterator<Map.Entry<Integer, Boolean>> iterator = isSelects
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Boolean> entry = iterator.next();
                if (entry.getValue()) {
                    count++;
                }
            }
            checkNum = count;
            return count;
        }

        /**
         * Holds one row's injected views and the DownloadInfo it currently shows; update rebinds
         * it when a view is recycled.
         */
        public class DownloadItemViewHolder {
            @ViewInject(R.id.item_iamge)
            ImageView mImageView;
            @ViewInject(R.id.item_download_state_iamge)
            ImageView mStatuesImageView;
            @ViewInject(R.id.item_title)
            TextView title;
            @ViewInject(R.id.item_teacher_text)
            TextView teacherName;
            @ViewInject(R.id.item_duration_text)
            TextView minues;
            @ViewInject(R.id.item_progress_ProgressBar)
            ProgressBar progressBar;
            @ViewInject(R.id.item_progress_text)
            TextView progress_tv;
            @ViewInject(R.id.item_Percentage_text)
            TextView percentage_tv;
            @ViewInject(R.id.item_CheckBox)
            CheckBox mCheckBox;

            private DownloadInfo downloadInfo;

            public DownloadItemViewHolder(DownloadInfo downloadInfo) {
                this.downloadInfo = downloadInfo;
            }

            public DownloadInfo getDownloadInfo() {
                return downloadInfo;
            }

            public void setDownloadInfo(DownloadInfo downloadInfo) {
                this.downloadInfo = downloadInfo;
            }

            public void update(DownloadInfo downloadInfo) {
                this.downloadInfo = downloadInfo;
                refresh();
            }

            public void refresh() {
                // The index is looked up each time, so the checkbox callback reports the row the
                // item occupies now.
                final int position = downloadManager
                        .getDownloadInfoPosition(downloadInfo);
                // Percent uses long arithmetic before the cast. 5,242,880 of 20,971,520 bytes
                // gives 25; a zero length shows 0% and avoids division by zero.
                if (downloadInfo.getFileLength() > 0) {
                    progressBar.setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()));
                    percentage_tv.setText((int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()) + "%");
                } else {
                    progressBar.setProgress(0);
                    percentage_tv.setText("0%");
                }
                if (downloadInfo.getLessonType() != null
                        && downloadInfo.getLessonType().length() != 0) {
                    Util.String2LessonType(downloadInfo.getLessonType());
                }
                ImageLoader imageLoader = ImageLoader.getInstance();

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.img_course_error)
                        .showImageOnFail(R.drawable.img_course_error)
                        .build();
                imageLoader.displayImage(downloadInfo.getSmallImgUrl(),
                        mImageView, options);

                // An empty title or teacher name leaves the view's current text in place.
                if (!"".equals(downloadInfo.getTitle())) {
                    title.setText(downloadInfo.getTitle());
                }
                if (!"".equals(downloadInfo.getTeacherName())) {
                    teacherName.setText(downloadInfo.getTeacherName());
                }
                if (downloadInfo.getMinutes() != 0) {
                    // Whole minutes from getMinutes / 60, so 1800 shows "30分钟" and values under 60
                    // show "0分钟"; zero leaves the text unchanged.
                    minues.setText(downloadInfo.getMinutes() / 60 + "分钟");
                }


                DecimalFormat df = new DecimalFormat("#.##");
                // Bytes shown as MB with at most two decimals. 1,572,864 gives "1.5MB" and
                // 5,242,880 gives "5MB".
                progress_tv.setText(df.format(downloadInfo.getProgress() / 1024.0 / 1024.0) + "MB/" + df.format(downloadInfo.getFileLength() / 1024.0 / 1024.0) + "MB");
                // The listener is replaced before setChecked below, so a recycled checkbox reports
                // the current row's index and not the previous one. setChecked fires it only when
                // the state actually changes.
                mCheckBox
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView, boolean isChecked) {
                                checklistener.onCheckClick(buttonView,
                                        isChecked, position);
                            }
                        });
                if (isEdit) {
                    mCheckBox.setVisibility(View.VISIBLE);
                    Log.i("adapter","mCheckBox="+mCheckBox+"isSelect="+String.valueOf(isSelects));
                    // Unboxing requires a map entry for this index.
                    mCheckBox.setChecked(isSelects.get(position));
                } else {
                    mCheckBox.setVisibility(View.GONE);
                }
                HttpHandler.State state = downloadInfo.getState();
                // WAITING and STARTED only make the icon visible and keep its image; FAILURE
                // changes the image but leaves visibility as it was.
                switch (state) {
                    case WAITING:
                        mStatuesImageView.setVisibility(View.VISIBLE);
                        break;
                    case STARTED:
                        mStatuesImageView.setVisibility(View.VISIBLE);
                        break;
                    case LOADING:
                        mStatuesImageView.setVisibility(View.VISIBLE);
                        mStatuesImageView
                                .setImageResource(R.drawable.item_state_downloading);
                        break;
                    case CANCELLED:
                        mStatuesImageView.setVisibility(View.VISIBLE);
                        mStatuesImageView
                                .setImageResource(R.drawable.item_state_pause);
                        break;
                    // A finished item is removed from the pending list after the current layout
                    // pass. The adapter is then told to redraw, so the row disappears from this
                    // screen.
                    case SUCCESS:
                        mStatuesImageView.setVisibility(View.GONE);
                        final DownloadInfo finishedInfo = downloadInfo;
                        MyDownLoadDetail.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Every refresh of a finished row posts another removal; this
                                // check makes the later ones do nothing.
                                if (!downloadManager.getDownloadInfoList().contains(finishedInfo)) {
                                    return;
                                }
                                try {
                                    downloadManager.removeDownloadInfo(finishedInfo);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                downloadListAdapter.notifyDataSetChanged();
                            }
                        });
                        break;

                    case FAILURE:
                        mStatuesImageView
                                .setImageResource(R.drawable.item_state_error);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Static, so it holds no fragment reference. Each download event redraws the row holder stored
     * as a weak user tag, and does nothing when no tag is set or the holder has been collected.
     */
    public static class DownloadRequestCallBack extends RequestCallBack<File> {

        @SuppressWarnings("unchecked")
        private void refreshListItem() {
            if (userTag == null)
                return;
            WeakReference<DownloadListAdapter.DownloadItemViewHolder> tag = (WeakReference<DownloadListAdapter.DownloadItemViewHolder>) userTag;
            DownloadListAdapter.DownloadItemViewHolder holder = tag.get();
            if (holder != null) {
                holder.refresh();
            }
        }

        @Override
        public void onStart() {
            refreshListItem();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            refreshListItem();
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            refreshListItem();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            refreshListItem();
        }

        @Override
        public void onCancelled() {
            refreshListItem();
        }
    }

    /**
     * Reports a checkbox change with the row's adapter index, which the fragment uses as the
     * isSelects key.
     */
    public interface Checklistener {
        public void onCheckClick(CompoundButton buttonView, boolean isChecked,
                                 int position);
    }

    /**
     * Called with true after the server confirms a deletion.
     */
    public interface GetBoolean {

        void getboolean(Boolean isEdit);
    }

    // 获取下载状态监听接口
    public DownloadStatuesChangeListener getmDownloadStatuesChangeListener() {
        return mDownloadStatuesChangeListener;
    }

    public void setmDownloadStatuesChangeListener(
            DownloadStatuesChangeListener mDownloadStatuesChangeListener) {
        this.mDownloadStatuesChangeListener = mDownloadStatuesChangeListener;
    }
}
