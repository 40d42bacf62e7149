/*
 * Shows a paged, vertical list of push entries for the logged-in student, each with an intro, a
 * banner image and its own nested list of courses. On start it reads the student id from
 * preferences, shows a loading dialog and requests the first page; scrolling to the end asks for
 * the next page through the same request method. A successful response is sent as a message to
 * mHandler, which closes the dialog and appends the entry through notifyDataChange.
 * mCurrentPageNum is shared state between the request URL and the append logic, and it moves
 * forward only after a successful, error-free response.
 */
package com.welrarex.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.application.App;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.sxln.bean.PushBean;
import com.welrarex.widget.DividerLine;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.widget.ViewUtils;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own load-more listener, so reaching the list end calls onLoadMoreRequested on this
 * fragment.
 */
public class SpecialPushFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRv;
    private PushAdapter mContentAdapter;
    /**
     * One-based page number for the next request. It is sent as pageNumber and also decides in
     * notifyDataChange whether a response is the first page.
     */
    private int mCurrentPageNum = 1;
    /**
     * Backing list handed to the adapter through setNewData. Each response adds at most one PushVO
     * entry to it.
     */
    private List mDataList = new ArrayList<>();
    private MyProgressDialog mLoadingDialog;
    private int mStudentId;
    private SharedPreferences mSp;
    private static final int DATA_CHANGE = 0x01;
    /**
     * Created with the no-argument Handler constructor, so messages run on the thread that created
     * the fragment. The network callback hands its parsed result here instead of touching the
     * views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATA_CHANGE:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    PushBean pushBean = (PushBean) msg.obj;
                    notifyDataChange(pushBean);
                    break;
            }
        }
    };

    @Override
    protected int setResource() {
        return R.layout.fragment_special_push;
    }

    @Override
    protected void initView() {
        super.initView();
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        initRecyclerView();
    }

    /**
     * The order matters: the student id must be read before the first request builds its URL, and
     * the dialog is shown before the request so the handler or failure path has something to
     * dismiss.
     */
    @Override
    protected void initOther() {
        initSp();
        initLoadingDialog();
        getPushDataFromNet();
    }

    private void initLoadingDialog() {
        mLoadingDialog = MyProgressDialog.createLoadingDialog(getActivity(), "");
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.setCancelable(true);
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    private void initSp() {
        mSp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
        // When no id is stored, this falls back to -1, and that value is sent as studentId
        // unchanged.
        mStudentId = mSp.getInt("studentId",-1);
    }

    private void initRecyclerView() {
        LinearLayoutManager fullyLinearLayoutManager = new LinearLayoutManager(getActivity());
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(fullyLinearLayoutManager);
        // Starts with an empty list, so the empty view set below is shown until the first page
        // arrives.
        mContentAdapter = new PushAdapter(new ArrayList<>());
        mContentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mContentAdapter.setEmptyView(ViewUtils.getEmptyView(inflater,mRv,R.drawable.no_course_bg_img,R.string.none_push));
        // Draws a 2-pixel separator in colour 0xFFF3F3F3 between rows. The inner course list uses
        // the same setup.
        DividerLine dividerLine = new DividerLine(1, Boolean.valueOf(false));
        dividerLine.setSize(2);
        dividerLine.setColor(0xFFF3F3F3);
        mRv.addItemDecoration(dividerLine);
        mRv.setAdapter(mContentAdapter);
        mContentAdapter.setOnLoadMoreListener(this);
    }


    @Override
    public void onLoadMoreRequested() {
        getPushDataFromNet();
    }

    //从网路获得数据
    public void getPushDataFromNet() {
        // Every call builds a new HttpUtils and reads mCurrentPageNum at call time. A retry after
        // a failure therefore asks for the same page again.
        HttpUtils httpUtils = new HttpUtils();
        // Sets the HTTP cache expiry to 1000 ms, so an identical page URL requested again within a
        // second may come from the cache.
        httpUtils.configCurrentHttpCacheExpiry(1000);
        Log.e("jzj", "http://203.0.113.10:8089/xxgz/api/wsdx/pushList?studentId=" + mStudentId + "&pageNumber=" + mCurrentPageNum);
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/pushList?studentId=" + mStudentId + "&pageNumber=" + mCurrentPageNum,new RequestCallBack< String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                App.showToast("网络请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson=new Gson();
                PushBean pushBean = gson.fromJson(responseInfo.result, PushBean.class);
                // Only error_code "0" counts as success and advances the page. Any other code
                // shows the server's msg text and leaves the page number unchanged.
                if (pushBean.getError_code().equals("0")){
                    Message message = mHandler.obtainMessage();
                    message.what=DATA_CHANGE;
                    message.obj=pushBean;
                    mHandler.sendMessage(message);
                }else{
                    // The callback can arrive after the fragment is detached, so the toast is
                    // shown only while an activity is attached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),pushBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Appends the response's single PushVO entry and rebinds the adapter to the same mDataList.
     * For example, the first load requests page 1, adds one row and sets the counter to 2, so the
     * next load-more asks for page 2.
     */
    private void notifyDataChange(PushBean pushBean) {
        if (mCurrentPageNum==1){
            // On the first page the entry is added even when it is null. Such a row renders
            // nothing, because convert skips null items.
            mDataList.add(pushBean.getData().getPushVO());
            mContentAdapter.setNewData(mDataList);
        }else{
            // On later pages a null PushVO adds nothing, but the counter below still advances.
            if (pushBean.getData().getPushVO()!=null){
                ArrayList arrayList = new ArrayList();
                arrayList.add(pushBean.getData().getPushVO());
                mDataList.addAll(arrayList);
                mContentAdapter.setNewData(mDataList);
            }
        }
        // This runs after every successful response, whether or not a row was added.
        mCurrentPageNum++;
    }

    /**
     * Outer adapter: one row per PushVO, each holding a nested RecyclerView of courses.
     */
    public class PushAdapter extends BaseQuickAdapter {
        public PushAdapter(List data) {
            super(R.layout.item_special_push, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            PushBean.DataEntity.PushVOEntity pushVOEntity= (PushBean.DataEntity.PushVOEntity) o;
            if (pushVOEntity!=null){
                // Prefixes the intro with eight spaces, which acts as a visual indent for the
                // first line.
                baseViewHolder.setText(R.id.special_intro,"        "+pushVOEntity.getPush().getIntro());
                Picasso.with(mContext).load(pushVOEntity.getPush().getImg()).into((ImageView) baseViewHolder.getView(R.id.special_top_iv));
                initInnerRecyclerView(baseViewHolder,pushVOEntity);
            }

        }

        /**
         * Runs on every bind, so a recycled row gets a fresh layout manager and adapter. It also
         * adds another divider decoration each time it is bound.
         */
        private void initInnerRecyclerView(BaseViewHolder baseViewHolder, PushBean.DataEntity.PushVOEntity pushVOEntity) {
            RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.rv);
            LinearLayoutManager fullyLinearLayoutManager = new LinearLayoutManager(getActivity());
            fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(fullyLinearLayoutManager);
            // The inner list is backed directly by the entry's course list.
            InnerCourseAdapter innerCourseAdapte = new InnerCourseAdapter(pushVOEntity.getCourses());
            innerCourseAdapte.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            DividerLine dividerLine = new DividerLine(1, Boolean.valueOf(false));
            dividerLine.setSize(2);
            dividerLine.setColor(0xFFF3F3F3);
            recyclerView.addItemDecoration(dividerLine);
            recyclerView.setAdapter(innerCourseAdapte);
        }

        //内部课程的适配器
        public class InnerCourseAdapter extends BaseQuickAdapter {
            public InnerCourseAdapter(List data) {
                super(R.layout.home_item, data);
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, Object o) {
                PushBean.DataEntity.PushVOEntity.CoursesEntity course= (PushBean.DataEntity.PushVOEntity.CoursesEntity) o;
                // The duration text is getMinutes() divided by 60 with integer truncation, so a
                // value of 150 is shown as 2. The view count and period are printed as returned.
                baseViewHolder.setText(R.id.lesson_bofang_num,"点播次数:"+course.getCourseLesson().getViewed_num())
                        .setText(R.id.lesson_name,course.getCourseBase().getName())
                        .setText(R.id.lesson_time,"时长:"+course.getCourseBase().getMinutes()/60+"分")
                        .setText(R.id.lesson_learn_time,"学时:"+course.getCourseLearningSetting().getPeriod());
                Picasso.with(mContext).load(course.getCourseBase().getSmall_img()).into((ImageView) baseViewHolder.getView(R.id.lesson_img));
            }
        }
    }

    //跳转课程
    private void doCourseSkip(PushBean.DataEntity.PushVOEntity.CoursesEntity coursesEntity) {
        // Chooses the target screen from assemble_type. "4" opens VisualizationCourseActivity,
        // while "1" or "2" opens WeeklyOneLessonActivity. Both receive the same extras: id from
        // the lesson's course_id, plus uri and title from the course base.
        Intent intent;
        if (coursesEntity.getCourseLesson().getAssemble_type().equals("4")){
            intent = new Intent(getActivity(), VisualizationCourseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", coursesEntity.getCourseLesson().getCourse_id());
            bundle.putString("uri",coursesEntity.getCourseBase().getUrl());
            bundle.putString("title",coursesEntity.getCourseBase().getName());
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(coursesEntity.getCourseLesson().getAssemble_type().equals("1")||coursesEntity.getCourseLesson().getAssemble_type().equals("2")){
            intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", coursesEntity.getCourseLesson().getCourse_id());
            bundle.putString("uri",coursesEntity.getCourseBase().getUrl());
            bundle.putString("title",coursesEntity.getCourseBase().getName());
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            // Any other assemble_type, such as "3", stays on this screen and only shows a toast.
            App.showToast("课程无法识别！");
        }
    }

    @Override
    public void onDestroyView() {
        if (mHandler!=null) {
            // Drops any pending DATA_CHANGE message so that notifyDataChange and the dialog
            // dismissal do not run after the view is torn down.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }
}
